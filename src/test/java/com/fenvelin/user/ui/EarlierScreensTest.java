/*
 * Covers the older screens against a local ApiServer that is started in setUp and stopped in
 * tearDown, so each test begins with an empty server. Users are signed in by phone number through
 * TaskTestUser.signIn, which switches the current account. That is how the story test plays an
 * owner and a fan in turn. Screens are built with Robolectric, and asynchronous replies are
 * awaited with idleUntil. Outcomes are then checked twice where possible: on screen, and by
 * reading the server directly through the Server APIs with blocking calls.
 */
package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.DiaryTestSupport.eventInfo;
import static com.fenvelin.user.ui.TaskTestUser.idleUntil;
import static com.fenvelin.user.ui.DiaryTestSupport.publish;
import static com.fenvelin.user.ui.TaskTestUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvelin.user.App;
import com.fenvelin.user.R;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.EevntComment;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.ui.filter.CaseFilterState;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fenvelin.imagekit.FileImage;

import server.ApiServer;

/**
 * The earlier-generation screens: the old home tab, a story's likes, comments and
 * replies, the nickname editor and the favorites list.
 */
@RunWith(RobolectricTestRunner.class)
public class EarlierScreensTest {

    /**
     * Set in setUp and used as the context for intents, the cache directory and the App cast in
     * the nickname test.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        AccountTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /**
     * Reads a story's comments straight from the server with a blocking call, so the checks do not
     * depend on what a screen has rendered. The paging arguments are 0 and 10.
     */
    static List<EevntComment> serverComments(String eventId) {
        return Server.diaryApi.comments(eventId, 0, 10).toBlocking().first().getData();
    }

    /** The old tab host switches to the case tab; the user tab asks a logged-out user to sign in. */
    @Test
    public void tabsSwitchAndUserTabNeedsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-looper work posted during setup, so the initial tab selection has settled
        // before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.tab_home, main.tabGroup.getCheckedRadioButtonId());

        main.tabCase.performClick();
        // Applies the fragment switch at once; otherwise the fragment list below could still show
        // the previous tab.
        main.getFragmentManager().executePendingTransactions();
        assertEquals(R.id.tab_case, main.tabGroup.getCheckedRadioButtonId());
        boolean caseShown = false;
        // The tabs are kept as fragments that are shown and hidden, so the case tab counts as
        // visible only if a CaseFragment is present and not hidden.
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            caseShown |= f instanceof CaseFragment && !f.isHidden();
        }
        assertTrue(caseShown);

        // With nobody signed in, the user tab starts AuthActivity instead of switching. The next
        // assertion confirms that the checked tab stays on the case tab.
        main.tabUser.performClick();
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.tab_case, main.tabGroup.getCheckedRadioButtonId());
    }

    /** The filter screen's price bounds come back as its extras and narrow the case page. */
    @Test
    public void caseFilterResultNarrowsThePage() {
        CaseActivity screen = Robolectric.buildActivity(CaseActivity.class).setup().get();
        screen.getFragmentManager().executePendingTransactions();
        CaseFragment cases = (CaseFragment) screen.getFragmentManager().findFragmentById(R.id.layout_content);
        // The bounds travel the way the filter screen returns them: written into a Bundle by
        // CaseFilterState.writeTo and delivered as an OK result for req_filter_options.
        CaseFilterState filter = new CaseFilterState();
        filter.minPrice = 5000;
        filter.maxPrice = 20000;
        Bundle extras = new Bundle();
        filter.writeTo(extras);
        cases.onActivityResult(CaseFragment.req_filter_options, Activity.RESULT_OK, new Intent().putExtras(extras));
        // The URL is compared as an exact string, so the order of the parameters matters:
        // minc=5000 and maxc=20000 follow the fixed order and sort values.
        assertEquals("http://m.cases.example/inner/cases?order=1&sort=0&minc=5000&maxc=20000",
                shadowOf(cases.webView).getLastLoadedUrl());
    }

    /** The old home tab shows the server's banners, cases and posts. */
    @Test
    public void homeShowsServersSections() {
        // A bare Activity hosts the fragment, and commitNow attaches it synchronously so its views
        // exist before the waits begin.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The banner count is taken from getRealCount, and the server's two banners must be there
        // before the case and post rows are inspected.
        idleUntil(() -> home.bannerAdapter.getRealCount() == 2);
        // holders are filled from the last view up: the first case sits in the last slot
        ViewGroup lastRow = (ViewGroup) home.layoutCaseList.getChildAt(home.layoutCaseList.getChildCount() - 1);
        // The case title is in the last child of the last row, which matches the fill order noted
        // above.
        TextView caseTitle = lastRow.getChildAt(lastRow.getChildCount() - 1).findViewById(R.id.text_title);
        idleUntil(() -> "森系草坪婚礼".equals(caseTitle.getText().toString()));
        TextView postTitle = home.layoutPostList.getChildAt(home.layoutPostList.getChildCount() - 1).findViewById(R.id.textTitle);
        idleUntil(() -> "婚前三个月要做的事".equals(postTitle.getText().toString()));
    }

    /** Another user's story is liked, commented on, and the comment answered by the owner. */
    @Test
    public void storyLikedCommentedAndReplied() {
        // The owner publishes through the API and then the fan signs in, so the screen opens as
        // another user's story.
        LoginInfo owner = signIn("13900000021");
        DiaryEvent event = publish(owner, "试婚纱的一天");
        LoginInfo fan = signIn("13900000022");
        Intent intent = new Intent(app, StoreViewActivity.class)
                .putExtra("DiaryEventInfo", eventInfo(event.getEventId())).putExtra("type", StoreViewActivity.type_more);

        // The intent carries the story info fetched fresh from the server, together with
        // type_more.
        StoreViewActivity screen = Robolectric.buildActivity(StoreViewActivity.class, intent).setup().get();
        // liked once the story's likes have loaded, as on screen
        idleUntil(() -> screen.adapter.likes != null);
        // The like handler is called directly with a null view and the adapter's info. This only
        // works once the likes have loaded, which is why the wait above comes first.
        screen.onLikeClick(null, screen.adapter.info);
        // Success is judged by the server's like count for the event, not by the screen.
        idleUntil(() -> eventInfo(event.getEventId()).getEvent().getLikes() == 1);

        screen.editComment.setText("真美");
        screen.btnSubmit.performClick();
        idleUntil(() -> serverComments(event.getEventId()).size() == 1);

        // Signing in again switches back to the owner, and a new screen is built with the same
        // intent to see the story as the owner does.
        signIn("13900000021");
        StoreViewActivity ownView = Robolectric.buildActivity(StoreViewActivity.class, intent).setup().get();
        idleUntil(() -> ownView.adapter.getCommentSize() == 1 && ownView.adapter.getLikeSize() == 1);
        // Tapping the fan's comment makes the next submit a reply to it. The loop below finds the
        // reply by its text and checks that its reply field names the fan.
        ownView.onCommentAction.onItemClick(null, ownView.adapter.comments.get(0));
        ownView.editComment.setText("谢谢");
        ownView.btnSubmit.performClick();
        idleUntil(() -> serverComments(event.getEventId()).size() == 2);
        EevntComment reply = null;
        for (EevntComment c : serverComments(event.getEventId())) {
            if ("谢谢".equals(c.getText())) reply = c;
        }
        assertEquals(fan.getUser().getNickName(), reply.getReply());
    }

    /** An entry with two pictures is posted to the API host and listed in the diary. */
    @Test
    public void entryWithTwoPicturesWrittenAndListed() throws Exception {
        LoginInfo user = signIn("13900000025");
        // type_show opens the writer in the mode whose result is listed in the diary with its
        // pictures.
        WriteActivity writer = Robolectric.buildActivity(WriteActivity.class,
                new Intent(app, WriteActivity.class).putExtra("type", WriteActivity.type_show)).setup().get();
        ArrayList<FileImage> picked = new ArrayList<>();
        picked.add(new FileImage(picture("w1.png")));
        picked.add(new FileImage(picture("w2.png")));
        // The picked images arrive as the selector's result under "select_result", using the
        // activity's two-argument onActivityResult.
        writer.onActivityResult(WriteActivity.req_select_imgs, new Intent().putParcelableArrayListExtra("select_result", picked));
        writer.editText.setText("婚礼场地定好了");
        writer.textSubmit.performClick();
        idleUntil(() -> "发布成功~".equals(ShadowToast.getTextOfLatestToast()));
        // The screen finishes after the success toast rather than at once, so the looper is
        // advanced by one second before isFinishing is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(writer.isFinishing());

        // This user has published nothing else, so the first entry of the diary's first page is
        // the one just written.
        DiaryEvent published = Server.diaryApi.events(user.getDiary().getDiaryId(), 0, 10).toBlocking().first().getData().get(0);
        assertEquals("婚礼场地定好了", published.getText());
        assertEquals(2, published.getPictures().size());
    }

    /**
     * Writes a real 40 by 30 ARGB PNG into the cache directory, so the upload has an actual image
     * file to send. The try-with-resources block closes the stream before the file is handed out.
     */
    File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The nickname and the hotel are edited and kept by the server; an empty nickname is refused. */
    @Test
    public void nicknameEditedAndEmptyRefused() {
        signIn("13900000023");
        EditNameActivity screen = Robolectric.buildActivity(EditNameActivity.class).setup().get();
        // An empty name is refused on the spot with a toast; nothing is sent.
        screen.editName.setText("");
        screen.textSubmit.performClick();
        assertEquals("请输入昵称哦~", ShadowToast.getTextOfLatestToast());

        // The field filters its input, so the space and the exclamation mark never reach the text
        // and the stored name is the filtered one.
        screen.editName.setText("小 满!");
        assertEquals("小满", screen.editName.getText().toString());
        screen.textSubmit.performClick();
        // The server is checked through a fresh login with the same phone and password, which
        // returns the saved user.
        idleUntil(() -> "小满".equals(Server.userApi.login("13900000023", "secret1").toBlocking().first()
                .getData().getUser().getNickName()));
        // The app's in-memory user must also take the new name, not only the server.
        idleUntil(() -> "小满".equals(((App) app).getUser_2().getNickName()));

        EditHotelActivity hotel = Robolectric.buildActivity(EditHotelActivity.class).setup().get();
        hotel.editName.setText("湖畔酒店");
        hotel.textSubmit.performClick();
        idleUntil(() -> "湖畔酒店".equals(Server.userApi.login("13900000023", "secret1").toBlocking().first()
                .getData().getDiary().getHotel()));
    }

    /** A favorite case is listed and removed after the confirmation. */
    @Test
    public void favoriteListedAndRemoved() {
        signIn("13900000024");
        // The favorite is made through the API before the screen opens, so the list has one case
        // to load.
        Server.collectApi.collectCase("c1").toBlocking().first();
        CollectsActivity screen = Robolectric.buildActivity(CollectsActivity.class).setup().get();
        idleUntil(() -> screen.caseAdapter.collections != null && screen.caseAdapter.collections.size() == 1);
        assertEquals("森系草坪婚礼", screen.caseAdapter.collections.get(0).getTheme());

        // A long click, here with a null view, only asks for confirmation. The removal happens on
        // the dialog's positive button.
        screen.caseAdapter.longClick(null, screen.caseAdapter.collections.get(0));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> screen.caseAdapter.collections.isEmpty());
        // The server's favorite cases must be empty as well, not just the adapter's list.
        assertTrue(Server.collectApi.cases(0, 10).toBlocking().first().getData().isEmpty());
    }

    /** Scrolling the team tab to its end loads the next page of favorite teams. */
    @Test
    public void favoriteTeamsLoadTheirNextPageAtTheEnd() {
        signIn("13900000224");
        // Eleven teams, one more than the ten the first page shows, so exactly one item is left
        // for the next page.
        for (int i = 1; i <= 11; i++) {
            Server.collectApi.collectTeam("s" + i).toBlocking().first();
        }
        CollectsActivity screen = Robolectric.buildActivity(CollectsActivity.class).setup().get();
        idleUntil(() -> screen.teamAdapter.collections != null && screen.teamAdapter.collections.size() == 10);

        screen.radioGroup.check(R.id.radio_team);
        // The team list is the pager's second child. The next line checks that this really is the
        // team adapter's view before scrolling it.
        RecyclerView teams = (RecyclerView) screen.viewPager.getChildAt(1);
        assertEquals(screen.teamAdapter, teams.getAdapter());
        // Jumps to the last loaded row, then lays the list out so that row is actually bound and
        // the end-of-list load can start.
        teams.scrollToPosition(screen.teamAdapter.getItemCount() - 1);
        TaskTestUser.layout(teams);
        idleUntil(() -> screen.teamAdapter.collections.size() == 11);
    }

    /** The guide's pages move its indicator. */
    @Test
    public void guidePagesMoveTheirIndicator() {
        // The guide starts on page 0 with the first dot checked. Moving the pager to page 2 must
        // check the third dot.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RadioGroup dots = guide.findViewById(R.id.radio_group);
        assertEquals(dots.getChildAt(0).getId(), dots.getCheckedRadioButtonId());
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals(dots.getChildAt(2).getId(), dots.getCheckedRadioButtonId());
    }
}
