/*
 * Covers the visitors screen, the failure paths of the HTTP helper, and the picker channel
 * replies, against a local ApiServer started once per class with templates seeded. Cards are added
 * straight to InvitationSeed's card list, and guest visits are recorded through real HTTP calls to
 * the card's page. OkHttpManager is pointed at ApiHost.ICARD_HOST before each screen or request.
 * Waiting reuses InvitationFlowTest.await; the picker tests register MutiPickerPlugin on a fresh
 * FlutterActivity, feed results through the plugin registry's onActivityResult, and collect the
 * success values with recorder.
 */
package com.fenvelin.wewedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.modle.MyInviModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.user.R;
import com.fenvelin.user.data.ApiHost;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import server.InvitationSeed;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisitorsAndPickerTest {

    static {
        // As in InvitationFlowTest, a system property that is already set is kept.
        if (System.getProperty("api.host") == null) {
            System.setProperty("api.host", "http://127.0.0.1:18080");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(URI.create(System.getProperty("api.host")).getPort());
        // Templates are seeded once for the whole class here, not once per test.
        InvitationSeed.templates();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * Builds the card JSON, appends it to the server's card list and returns it; isVisitor is
     * stored as a string, which is why the visitors test compares it with "false".
     */
    private static JsonObject card(String id, String userId) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("creatorId", userId);
        card.addProperty("mouldId", "tm1");
        card.addProperty("title", "测试模板1");
        card.addProperty("groomName", "阿强");
        card.addProperty("brideName", "小美");
        card.addProperty("weddingDate", "2027-05-20 12:00:00");
        card.addProperty("isVisitor", "true");
        InvitationSeed.cards().add(card);
        return card;
    }

    /** A guest opens the card's page from the share link. */
    private static void visit(String cardId, String guest) throws Exception {
        // A real GET to the card page; the response is closed at once because only the server's
        // record of the visit matters.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(ApiHost.HOST + "/ecard/index?cardId=" + cardId + "&nickname=" + guest).build()).execute().close();
    }

    @Test
    public void visitorsOfMyCardAreListedAndTheirSwitchIsSaved() throws Exception {
        JsonObject card = card("icv1", "u-visit");
        // The first guest visits twice, so two distinct guests and three views in total are
        // expected.
        visit("icv1", "来宾甲");
        visit("icv1", "来宾乙");
        visit("icv1", "来宾甲");
        // The user id matches the card's creatorId, so the card appears under my invitations.
        GolbalValue.setUserId("u-visit");
        // Points the helper's first two base addresses at ICARD_HOST and keeps the current share
        // and pay URLs.
        OkHttpManager.getInstance().setHttpUrl(ApiHost.ICARD_HOST, ApiHost.ICARD_HOST, OkHttpManager.SHARE_URL, OkHttpManager.PAY_URL);

        MyInvitationTab mine = Robolectric.buildActivity(MyInvitationTab.class).setup().get();
        ListView list = mine.findViewById(R.id.list_invitation_my_invi);
        InvitationFlowTest.await(() -> list.getAdapter().getCount() == 1 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.btn_invitation_my_item_visitors_invi).performClick();
        // The visitors button starts InvitationVisitors, and that intent is used to build it.
        Intent open = shadowOf(mine).getNextStartedActivity();
        InvitationVisitors visitors = Robolectric.buildActivity(InvitationVisitors.class, open).setup().get();

        RecyclerView recycler = visitors.findViewById(R.id.recy_invitation_visitors);
        InvitationFlowTest.await(() -> recycler.getAdapter() != null && recycler.getChildCount() >= 2);
        // The title is built from the groom and bride names joined by an ampersand.
        assertEquals("阿强&小美的婚礼邀请", ((TextView) visitors.findViewById(R.id.tv_invitation_visitors_title)).getText().toString());
        assertEquals("3", ((TextView) visitors.findViewById(R.id.tv_invitation_visitors_allsee)).getText().toString());
        assertEquals("来宾甲", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_invitation_visitors_item_name)).getText().toString());
        // The guest who visited twice is listed first with a count of 2; the other guest has 1.
        assertEquals("查看了 2 次", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_invitation_visitors_item_num)).getText().toString());
        assertEquals("查看了 1 次", ((TextView) recycler.getChildAt(1).findViewById(R.id.tv_invitation_visitors_item_num)).getText().toString());

        CheckBox show = visitors.findViewById(R.id.cb_invitation_visitors_check);
        assertTrue(show.isChecked());
        // Unchecking the switch sends the change, and the server's isVisitor becomes the string
        // false.
        show.performClick();
        InvitationFlowTest.await(() -> "false".equals(InvitationSeed.card("icv1").get("isVisitor").getAsString()));
    }

    @Test
    public void comingBackAfterASecondPageDoesNotListGuestsTwice() throws Exception {
        JsonObject card = card("icv2", "u-pages");
        // 25 guests are more than one page of 20.
        for (int i = 0; i < 25; i++) {
            visit("icv2", "来宾" + i);
        }
        // This screen is built without an intent and takes its card from GolbalValue instead.
        GolbalValue.setMyInviModel(OkHttpManager.mGson.fromJson(card, MyInviModel.class));
        OkHttpManager.getInstance().setHttpUrl(ApiHost.ICARD_HOST, ApiHost.ICARD_HOST, OkHttpManager.SHARE_URL, OkHttpManager.PAY_URL);
        ActivityController<InvitationVisitors> screen = Robolectric.buildActivity(InvitationVisitors.class).setup();
        RecyclerView recycler = screen.get().findViewById(R.id.recy_invitation_visitors);
        // 20 guests and the footer, then scrolling to the end loads the other 5.
        InvitationFlowTest.await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 21);
        // Scrolling to position 20, the footer, loads the second page: 20 guests, plus 5, plus the
        // footer gives 26.
        recycler.smoothScrollToPosition(20);
        InvitationFlowTest.await(() -> recycler.getAdapter().getItemCount() == 26);
        // Leaving and coming back reloads the list from its first page.
        screen.pause().stop().start().resume();
        // Waiting for any count other than 26 and then requiring exactly 21 rules out a list that
        // was appended to instead of reloaded.
        InvitationFlowTest.await(() -> recycler.getAdapter().getItemCount() != 26);
        assertEquals(21, recycler.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedVisitorSwitchIsTurnedBack() {
        // A card the server does not know: no visitors, and the switch is refused.
        MyInviModel unknown = OkHttpManager.mGson.fromJson("{\"id\":\"nope\",\"title\":\"x\",\"isVisitor\":true}", MyInviModel.class);
        GolbalValue.setMyInviModel(unknown);
        OkHttpManager.getInstance().setHttpUrl(ApiHost.ICARD_HOST, ApiHost.ICARD_HOST, OkHttpManager.SHARE_URL, OkHttpManager.PAY_URL);
        InvitationVisitors visitors = Robolectric.buildActivity(InvitationVisitors.class).setup().get();
        InvitationFlowTest.await(() -> visitors.findViewById(R.id.linear_invitation_visitors_null).getVisibility() == View.VISIBLE);
        CheckBox show = visitors.findViewById(R.id.cb_invitation_visitors_check);
        show.performClick();
        // After the failed request the switch is set back to checked, and a failure toast is
        // shown.
        InvitationFlowTest.await(() -> show.isChecked());
        assertEquals("操作失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedEnvelopeReachesOnFailWithTheServersMessage() {
        OkHttpManager.getInstance().setHttpUrl(ApiHost.ICARD_HOST, ApiHost.ICARD_HOST, OkHttpManager.SHARE_URL, OkHttpManager.PAY_URL);
        // got[0] ends up holding either the success marker or the error code, and got[1] the
        // message; the array lets the anonymous callback write results.
        final Object[] got = new Object[2];
        Map<String, String> params = new HashMap<>();
        params.put("cardId", "missing");
        // Requests a card id the server does not hold; the envelope's code and message must reach
        // onFail as 404 and the server's text.
        OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/get_card_by_id", params, false, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                got[0] = "success";
            }

            @Override
            public void onFail(int code, String msg) {
                got[0] = code;
                got[1] = msg;
            }
        });
        InvitationFlowTest.await(() -> got[0] != null);
        assertEquals(404, got[0]);
        assertEquals("请柬不存在", got[1]);
    }

    @Test
    public void aRequestWithoutCallbackThatCannotConnectIsIgnored() throws Exception {
        // The current base URL is kept so that finally can restore it for later tests.
        String base = OkHttpManager.BASE_URL;
        // Nothing listens on port 1, so the request fails on the network.
        OkHttpManager.getInstance().setHttpUrl("http://127.0.0.1:1", OkHttpManager.API_URL, OkHttpManager.SHARE_URL, OkHttpManager.PAY_URL);
        try {
            Map<String, String> params = new HashMap<>();
            params.put("mouldId", "tm1");
            OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/saveMouldRecord", params, false, null);
            // The failure is handed to the main thread, which must handle it without a callback.
            long end = System.currentTimeMillis() + 15000;
            // Polls until something is queued on the main looper, namely the posted failure; the
            // assertTrue fails once 15 seconds have passed.
            while (shadowOf(Looper.getMainLooper()).isIdle()) {
                assertTrue("no failure reached the main thread", System.currentTimeMillis() < end);
                Thread.sleep(10);
            }
            // Running the queued task must not throw, even though no callback was given.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            OkHttpManager.getInstance().setHttpUrl(base, OkHttpManager.API_URL, OkHttpManager.SHARE_URL, OkHttpManager.PAY_URL);
        }
    }

    @Test
    public void pickedImagesAnswerTheCompressedThenCroppedThenOriginalPath() {
        FlutterActivity host = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        MutiPickerPlugin.registerWith(host.getFlutterView(), host, host);
        final List<Object> replies = new ArrayList<>();
        Map<String, Object> args = new HashMap<>();
        args.put("maxCount", 3);
        args.put("allowCrop", false);
        new MethodChannel(host.getFlutterView(), "zw_multi_image_picker").deliver(new MethodCall("pickImages", args), recorder(replies));
        // Nothing is answered until the picker result comes back.
        assertTrue(replies.isEmpty());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        LocalMedia compressed = new LocalMedia();
        compressed.setPath("/p/a.jpg");
        compressed.setCompressed(true);
        compressed.setCompressPath("/c/a.jpg");
        compressed.setCut(true);
        compressed.setCutPath("/x/a.jpg");
        LocalMedia cut = new LocalMedia();
        cut.setPath("/p/b.jpg");
        cut.setCut(true);
        cut.setCutPath("/x/b.jpg");
        LocalMedia plain = new LocalMedia();
        plain.setPath("/p/c.jpg");
        picked.add(compressed);
        picked.add(cut);
        picked.add(plain);
        // The three items cover the path preference: compressed and cut, cut only, and plain.
        Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
        // A cancelled pick answers null.
        host.getFlutterView().getPluginRegistry().onActivityResult(188, Activity.RESULT_CANCELED, data);
        assertEquals(1, replies.size());
        assertNull(replies.get(0));
        host.getFlutterView().getPluginRegistry().onActivityResult(188, Activity.RESULT_OK, data);
        List<?> paths = (List<?>) replies.get(1);
        // A compressed path wins over a cut path, and a cut path wins over the original path.
        assertEquals("/c/a.jpg", paths.get(0));
        assertEquals("/x/b.jpg", paths.get(1));
        assertEquals("/p/c.jpg", paths.get(2));
    }

    @Test
    public void aPickedVideoWithoutAFrameAnswersANullCover() {
        FlutterActivity host = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        MutiPickerPlugin.registerWith(host.getFlutterView(), host, host);
        final List<Object> replies = new ArrayList<>();
        Map<String, Object> args = new HashMap<>();
        args.put("maxCount", 1);
        new MethodChannel(host.getFlutterView(), "zw_multi_image_picker").deliver(new MethodCall("pickVideos", args), recorder(replies));
        // The picked file is not a video, so no cover frame can be taken from it.
        LocalMedia video = new LocalMedia();
        video.setPath("/p/notes.txt");
        video.setDuration(12000);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(video);
        host.getFlutterView().getPluginRegistry().onActivityResult(188, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The reply is a map: cover is null because no frame can be read, asset is the original
        // path, and time is the duration in milliseconds as a string.
        Map<?, ?> reply = (Map<?, ?>) replies.get(0);
        assertNull(reply.get("cover"));
        assertEquals("/p/notes.txt", reply.get("asset"));
        assertEquals("12000", reply.get("time"));
    }

    /** A reply that keeps each success value in replies. */
    static MethodChannel.Result recorder(final List<Object> replies) {
        // Errors and notImplemented are dropped, so a test sees only the success values, in the
        // order they came.
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        };
    }
}
