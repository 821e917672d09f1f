/*
 * Drives the invitation screens end to end under Robolectric against a local ApiServer that is
 * started once per class on the port of api.host. Before each test, setUp seeds templates, builds
 * a FlutterActivity and registers MutiPickerPlugin, so the openInvitation channel call can launch
 * the native screens. The tests then follow started intents from screen to screen with next,
 * started and hasStarted. They pump the main looper with await and pass while server replies
 * arrive, and fill text prompts with answerText. Assertions read both the views and the
 * server-side state through InvitationSeed.
 */
package com.fenvelin.wewedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvelin.modle.InvitationModel;
import com.fenvelin.modle.UploadImageModel;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.user.R;
import com.fenvelin.user.data.ApiHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.InvitationSeed;

/** The invitation editor as the Flutter app opens it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvitationFlowTest {

    static {
        // The default is set in a static initializer so it exists before startServer reads it; a
        // value already given as a system property is kept.
        if (System.getProperty("api.host") == null) {
            System.setProperty("api.host", "http://127.0.0.1:18080");
        }
    }

    /**
     * Host activity for the plugin, rebuilt by setUp before every test.
     */
    private FlutterActivity host;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the port of the api.host URI is passed; with the default this is 18080.
        ApiServer.start(URI.create(System.getProperty("api.host")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void setUp() {
        // Templates are seeded before every test, so preview tests such as the tm1 ones find their
        // template.
        InvitationSeed.templates();
        // registerWith hooks the plugin to this host's FlutterView, which is the view the channel
        // calls in openInvitation are delivered through.
        host = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        MutiPickerPlugin.registerWith(host.getFlutterView(), host, host);
    }

    /** Runs the main looper (and its clock) until the condition holds; the server answers on other threads. */
    static void await(BooleanSupplier condition) {
        // The 15-second deadline is wall-clock time, while each turn of the loop also advances the
        // looper clock by 10 ms, so delayed posts come due.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs queued main-thread work such as response callbacks; the sleep then gives
            // the server and client threads real time to answer.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Unlike await, this only advances the looper clock by the given amount and runs whatever
     * comes due, with no real waiting and no condition.
     */
    static void pass(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends the call the Flutter side would send: a modeNumber opens that template's preview, a
     * null one opens the type tabs, and userid becomes the creatorId on saved cards, as the album
     * test checks.
     */
    private void openInvitation(String modeNumber, String userId) {
        Map<String, Object> args = new HashMap<>();
        args.put("modeNumber", modeNumber);
        args.put("userid", userId);
        args.put("httph", ApiHost.ICARD_HOST);
        args.put("httpb", ApiHost.ICARD_HOST);
        // Success and error are ignored because the tests look at the screen the call starts;
        // notImplemented fails the test so that a missing handler shows up.
        new MethodChannel(host.getFlutterView(), "zw_multi_image_picker").deliver(new MethodCall("openInvitation", args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
                throw new AssertionError("openInvitation not handled");
            }
        });
    }

    /**
     * Builds the target from the very intent the source started, so its extras arrive as they
     * would in the app.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The next intent the activity started for that screen, skipping others (permission requests). */
    static Intent started(Activity from, Class<?> type) {
        // Pops started intents until one names the wanted class; intents with no component are
        // discarded, and running out of intents fails through assertNotNull.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(intent);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Whether that screen is the next one started, dropping other starts (permission requests) before it. */
    static boolean hasStarted(Activity from, Class<?> type) {
        // Peeks instead of popping, so the matching intent stays queued for started and next; only
        // the non-matching intents ahead of it are consumed.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
            shadowOf(from).getNextStartedActivity();
            intent = shadowOf(from).peekNextStartedActivity();
        }
        // False means the wanted start has not happened yet, which lets await poll on this.
        return intent != null;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; it
     * returns null when none matches, so a chained performClick would throw.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void answerText(String text) {
        // This expects the latest dialog's custom view to be the EditText itself; the positive
        // button submits the typed text.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private LocalMedia photo(String name) throws Exception {
        // Writes a real 40x60 JPEG into the cache dir so upload code can read it; every path field
        // points at this one file and it is marked compressed, so whichever path the code prefers
        // gives the same file.
        File file = new File(host.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        media.setCompressed(true);
        media.setFileName(name);
        return media;
    }

    @Test
    public void openInvitationPreviewsTheServersTemplate() {
        openInvitation("tm1", "u-preview");
        InvitationMode preview = next(host, InvitationMode.class);
        // longImageAdapter is set once the template has been loaded, so its presence marks the
        // preview as ready.
        await(() -> preview.longImageAdapter != null);
        assertEquals("测试模板1", ((TextView) preview.findViewById(R.id.tv_invitation_mode_title)).getText().toString());
        assertEquals("2图", ((TextView) preview.findViewById(R.id.tv_invitation_mode_number)).getText().toString());
        // Two pages and the closing row.
        assertEquals(3, preview.longImageAdapter.getCount());
        // After 4100 ms of looper time, the loading overlay must be gone.
        pass(4100);
        assertEquals(View.GONE, preview.findViewById(R.id.rela_invitation_mode_loading).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfTypes() {
        // The first server page holds 20 types; one has too few templates and is not shown.
        InvitationSeed.typesOverTwoPages();
        // A null modeNumber opens the type tabs instead of a template preview.
        openInvitation(null, "u-types");
        InvitationTablayout tabs = next(host, InvitationTablayout.class);
        ListView types = tabs.findViewById(R.id.list_home_tags);
        await(() -> types.getAdapter() != null);
        // Footer rows are subtracted, so only type rows are counted: 20 served minus the one
        // hidden type gives 19.
        assertEquals(19, types.getCount() - types.getFooterViewsCount());

        // The last row is selected and the idle scroll state is then delivered by hand through the
        // list's registered listener, which is the event the screen reacts to by loading more.
        types.setSelection(types.getCount() - 1);
        pass(10);
        shadowOf(types).getOnScrollListener().onScrollStateChanged(types, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        // Twenty rows means the second page added exactly one shown type.
        await(() -> types.getCount() - types.getFooterViewsCount() == 20);
    }

    @Test
    public void calendarPutsTheFirstOfTheMonthUnderItsWeekdayWhereWeeksStartOnMonday() {
        InvitationSeed.calendarTemplate();
        // The default locale is swapped for one whose weeks start on Monday and is restored in
        // finally, so later tests keep their locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            openInvitation("tmc", "u-calendar");
            InvitationMode preview = next(host, InvitationMode.class);
            await(() -> preview.longImageAdapter != null);
            ListView pages = preview.findViewById(R.id.lv_invitation_mode);
            await(() -> pages.getChildCount() > 0);

            // The header runs Monday to Sunday; 1 May 2027 is a Saturday, the sixth cell of the first row.
            View cell = (View) findText(pages.getChildAt(0), "1").getParent();
            ViewGroup week = (ViewGroup) cell.getParent();
            // The week row is the first row under its parent, and child index 5 is the sixth
            // column.
            assertEquals(0, ((ViewGroup) week.getParent()).indexOfChild(week));
            assertEquals(5, week.indexOfChild(cell));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void draftReopenedFromHomeKeepsThePickedPhotos() throws Exception {
        // Clears the picked-file list held in GolbalValue before this flow starts.
        GolbalValue.setListCheckFile(null);
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        openInvitation("tm1", "u-draft");
        InvitationMode preview = next(host, InvitationMode.class);
        await(() -> preview.longImageAdapter != null);
        pass(4100);
        // The new editor opens the picker, which ignores an open within 600 ms of the last.
        java.lang.reflect.Field lastOpen = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        lastOpen.set(null, 0L);
        pass(1000);
        // The user button on the preview starts a second InvitationMode, which acts as the editor.
        preview.findViewById(R.id.btn_invitation_mode_user).performClick();
        await(() -> hasStarted(preview, InvitationMode.class));
        InvitationMode editor = next(preview, InvitationMode.class);
        await(() -> editor.longImageAdapter != null);
        pass(4100);
        // Two photos picked, then a text edit stores the draft with them.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo("d1.jpg"));
        picked.add(photo("d2.jpg"));
        List<String> paths = Arrays.asList(picked.get(0).getPath(), picked.get(1).getPath());
        // Calls the picker's result listener directly, as the picker would when the user confirms,
        // handing it the two cached photos.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        ListView pages = editor.findViewById(R.id.lv_invitation_mode);
        await(() -> pages.getChildCount() > 0);
        findText(pages.getChildAt(0), "女士").performClick();
        answerText("小美");

        // The home screen's "save" reopens the draft with joinType 2.
        InvitationMode draft = Robolectric.buildActivity(InvitationMode.class, new Intent(host, InvitationMode.class)
                .putExtra("isBuild", true).putExtra("joinType", 2)).setup().get();
        // The draft keeps the photo order: the first picked path sits in slot numImageId and the
        // second in the slot after it.
        await(() -> draft.longImageAdapter != null);
        assertEquals("小美", draft.myInviModel.getBrideName());
        assertEquals(paths.get(0), draft.mapUpload.get(InvitationMode.numImageId).getLocalPath());
        assertEquals(paths.get(1), draft.mapUpload.get(InvitationMode.numImageId + 1).getLocalPath());
    }

    @Test
    public void albumFromTwoPhotosEditedSavedListedAndShared() throws Exception {
        // A null modeNumber opens the type tabs, where the one-key album button is.
        openInvitation(null, "u-album");
        InvitationTablayout tabs = next(host, InvitationTablayout.class);
        await(() -> ((ListView) tabs.findViewById(R.id.list_home_tags)).getAdapter() != null);

        // One-key album: the first time explains itself, then the picker answers two photos.
        // (The picker ignores a second open within 600 ms of the last, on a clock other tests moved.)
        java.lang.reflect.Field lastOpen = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        lastOpen.set(null, 0L);
        pass(1000);
        tabs.findViewById(R.id.im_invitation_home_onekey).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(10);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(photo("a.jpg"));
        picked.add(photo("b.jpg"));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // The picker result makes the tabs screen start InvitationMode as the album preview.
        await(() -> hasStarted(tabs, InvitationMode.class));
        InvitationMode album = next(tabs, InvitationMode.class);
        await(() -> album.longImageAdapter != null);
        pass(4100);

        // The build button on the album preview starts another InvitationMode as the editor.
        album.findViewById(R.id.btn_invitation_mode_buildright).performClick();
        await(() -> hasStarted(album, InvitationMode.class));
        InvitationMode editor = next(album, InvitationMode.class);
        await(() -> editor.longImageAdapter != null);
        pass(4100);
        // Counts the slots that received a local file, so the check holds however many slots the
        // template has.
        int placed = 0;
        for (UploadImageModel slot : editor.mapUpload.values()) {
            placed += slot.getLocalPath() != null ? 1 : 0;
        }
        assertEquals(2, placed);

        ListView pages = editor.findViewById(R.id.lv_invitation_mode);
        await(() -> pages.getChildCount() > 0);
        findText(pages.getChildAt(0), "女士").performClick();
        answerText("小美");
        assertEquals("小美", editor.myInviModel.getBrideName());

        // 音乐 offers the template's song; 试听 plays that address and 使用 keeps it.
        List<DataSource> played = new ArrayList<>();
        // Records every data source the shadow player is asked to load, so playback of the song
        // address can be checked without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        editor.findViewById(R.id.linear_invitation_mode_bmusic).performClick();
        // The music screen is started for a result, and its intent carries the template's song
        // address.
        Intent music = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("/files/music1.mp3", music.getStringExtra("musicAddress"));
        MusicMan songs = Robolectric.buildActivity(MusicMan.class, music).setup().get();
        // The song buttons are found by position under the root content view, so a change to that
        // layout's order breaks indexes 1 and 2.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) songs.findViewById(android.R.id.content)).getChildAt(0);
        played.clear();
        buttons.getChildAt(1).performClick();
        assertEquals(Arrays.asList(DataSource.toDataSource("/files/music1.mp3")), played);
        buttons.getChildAt(2).performClick();
        // The chosen song is handed back to the editor by hand, because the two activities were
        // built separately.
        shadowOf(editor).receiveResult(music, Activity.RESULT_OK, shadowOf(songs).getResultIntent());

        editor.findViewById(R.id.btn_invitation_mode_save).performClick();
        // Waits until the server holds a card and the editor is finishing, which together show the
        // save completed.
        await(() -> !InvitationSeed.cards().isEmpty() && editor.isFinishing());
        // The last stored card is the one just saved.
        JsonObject card = InvitationSeed.cards().get(InvitationSeed.cards().size() - 1);
        assertEquals("u-album", card.get("creatorId").getAsString());
        assertEquals("小美", card.get("brideName").getAsString());
        assertEquals("tm1", card.get("mouldId").getAsString());
        assertEquals("/files/music1.mp3", card.get("musicAddress").getAsString());
        // Both photo slots now hold the uploaded photos.
        InvitationModel saved = new Gson().fromJson(card.get("cardInfo").getAsString(), InvitationModel.class);
        int uploaded = 0;
        for (InvitationModel.PagesDTO page : saved.getPages()) {
            for (InvitationModel.PagesDTO.ElementsDTO element : page.getElements()) {
                // An imgUpload element counts only when its value points at an uploaded file under
                // /oss/icard/invi_, not at a local path.
                if ("imgUpload".equals(element.getType()) && element.getValue().contains("/oss/icard/invi_")) {
                    uploaded++;
                }
            }
        }
        assertEquals(2, uploaded);

        // The "my invitations" tab lists it; its share button opens the share screen.
        MyInvitationTab mine = Robolectric.buildActivity(MyInvitationTab.class).setup().get();
        ListView list = mine.findViewById(R.id.list_invitation_my_invi);
        // The first await requires exactly one listed card; the second makes sure a row view
        // exists before its share button is clicked.
        await(() -> list.getAdapter().getCount() == 1);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.btn_invitation_my_item_share_invi).performClick();
        InvitationShare share = next(mine, InvitationShare.class);
        TextView title = share.findViewById(R.id.tv_invitation_share_sharetitle);
        // The share title starts as the template's title.
        await(() -> "测试模板1".equals(title.getText().toString()));

        // An empty share title is refused; a new one is saved on the server.
        title.performClick();
        // A blank answer is refused: the prompt stays open and the title stored on the server is
        // unchanged.
        answerText("  ");
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("测试模板1", InvitationSeed.card(card.get("id").getAsString()).get("title").getAsString());
        // The refused prompt is dismissed so that the next click opens a fresh one.
        ShadowAlertDialog.getLatestDialog().dismiss();
        title.performClick();
        answerText("我们的婚礼");
        // The new title reaches the server asynchronously; after that the screen shows it as well.
        await(() -> "我们的婚礼".equals(InvitationSeed.card(card.get("id").getAsString()).get("title").getAsString()));
        assertEquals("我们的婚礼", title.getText().toString());
    }
}
