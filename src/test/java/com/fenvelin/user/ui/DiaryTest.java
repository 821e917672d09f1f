/*
 * Robolectric tests for the diary screens, run against the stub server. Each test signs users in
 * by phone, seeds entries with publish or Server's blocking calls, and builds each screen from the
 * intent its opener starts. It then idles the main looper until the adapter shows the expected
 * rows. Uploads run by hand: uploadIntent takes the AliImgUpdService intent the screen started,
 * and UploadServiceRunner handles it on the test thread. Helpers at the end write PNG files to the
 * cache directory, find the first non-empty text view, and return the event screen only after it
 * has reloaded.
 */
package com.fenvelin.user.ui;

import static com.fenvelin.user.ui.DiaryTestSupport.eventInfo;
import static com.fenvelin.user.ui.TaskTestUser.idleUntil;
import static com.fenvelin.user.ui.TaskTestUser.layout;
import static com.fenvelin.user.ui.DiaryTestSupport.publish;
import static com.fenvelin.user.ui.TaskTestUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.fenvelin.user.R;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.EevntComment;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.event.diary.DiaryRemoveEvent;
import com.fenvelin.user.service.AliImgUpdService;
import com.fenvelin.user.service.UploadServiceRunner;

import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.previewer.PreviewActivity;
import fenvelin.imagekit.selector.SelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;
import server.ApiServer;

/**
 * The diary list and one diary, an entry with its comments, writing an entry with
 * pictures, and the diary messages, each opened with the intent its opener builds.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * The application, used to build intents and to reach the cache directory and the content
     * resolver.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        // Starts the server and logs out, so no session carries over from another test.
        AccountTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /**
     * Reads the comments through a blocking call, so assertions check the server's state, not what
     * a screen shows.
     */
    static List<EevntComment> serverComments(String eventId) {
        return Server.diaryApi.comments(eventId, 0, 10).toBlocking().first().getData();
    }

    /** The list shows another user's entry; its avatar opens the diary, where a like is sent. */
    @Test
    public void diaryListOpensDiaryWhereEntryIsLiked() {
        // The entry belongs to a different user from the one who then signs in, so the list shows
        // someone else's diary.
        DiaryEvent event = publish(signIn("13900000002"), "婚纱照拍好了");
        signIn("13900000001");

        DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class,
                new Intent(app, DiaryListActivity.class)).setup().get();
        // Waiting until there is at least one diary, then laying out the list, makes row 0's view
        // holder available.
        idleUntil(() -> list.adapter.getDiaryCount() > 0);
        layout(list.storyList);
        // the newest entry comes first
        android.view.View first = list.storyList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("婚纱照拍好了", ((TextView) first.findViewById(R.id.text_text)).getText().toString());
        first.findViewById(R.id.imgAvatar).performClick();
        // The avatar click started DiaryActivity, and the diary screen is built from that exact
        // intent.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), opened.getComponent().getClassName());

        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, opened).setup().get();
        // the diary head, the day and the entry
        idleUntil(() -> diary.adapter.getItemCount() == 3 && diary.adapter.getItemViewType(2) == 3);
        layout(diary.recyclerView);
        RecyclerView.ViewHolder row = diary.recyclerView.findViewHolderForAdapterPosition(2);
        assertEquals("婚纱照拍好了", ((TextView) row.itemView.findViewById(R.id.text_text)).getText().toString());
        // The like is sent in the background; the next line polls the server until the like count
        // reaches 1.
        row.itemView.findViewById(R.id.text_likes).performClick();

        idleUntil(() -> eventInfo(event.getEventId()).getEvent().getLikes() == 1);
        // The user who liked is still signed in when the event is read back, and it reads as
        // liked.
        assertEquals(1, eventInfo(event.getEventId()).getEvent().getLiked());
    }

    /** An empty comment is refused; a comment and a reply are stored and shown again; the owner deletes. */
    @Test
    public void eventCommentsReplyAndDelete() {
        LoginInfo owner = signIn("13900000003");
        DiaryEvent event = publish(owner, "今天去试妆");
        // The same intent opens three screens in turn; each one reloads the event and its comments
        // on open.
        Intent intent = new Intent(app, DiaryEventActivity.class)
                .putExtra("DiaryEventInfo", eventInfo(event.getEventId())).putExtra("type", 0);

        DiaryEventActivity screen = open(intent);
        // An empty comment is refused on the device with a toast, and nothing reaches the server.
        screen.btnSubmit.performClick();
        assertEquals("填写你的评论哟~", ShadowToast.getTextOfLatestToast());
        assertTrue(serverComments(event.getEventId()).isEmpty());

        screen.editComment.setText("真好看");
        screen.btnSubmit.performClick();
        idleUntil(() -> serverComments(event.getEventId()).size() == 1);
        // Besides the server, the open screen must show the new comment: its adapter grows to two
        // rows.
        idleUntil(() -> screen.adapter.getItemCount() == 2);

        // A fresh screen shows two rows right after reloading, so the comment came back from the
        // server.
        DiaryEventActivity second = open(intent);
        assertEquals(2, second.adapter.getItemCount());
        layout(second.content);
        // Tapping the comment row makes the next submit a reply to that comment.
        second.content.findViewHolderForAdapterPosition(1).itemView.performClick();
        second.editComment.setText("谢谢");
        second.btnSubmit.performClick();
        idleUntil(() -> serverComments(event.getEventId()).size() == 2);
        EevntComment reply = null;
        for (EevntComment c : serverComments(event.getEventId())) {
            if ("谢谢".equals(c.getText())) reply = c;
        }
        // The owner wrote both the comment and the reply, so the reply names the owner's own
        // nickname.
        assertEquals(owner.getUser().getNickName(), reply.getReply());

        DiaryEventActivity reopened = open(intent);
        // Three rows: the two from before plus the reply.
        assertEquals(3, reopened.adapter.getItemCount());
        // This delete removes the whole entry once the dialog is confirmed.
        reopened.textDelete.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen closes after the delete succeeds, and the owner's diary is then empty on the
        // server.
        idleUntil(reopened::isFinishing);
        assertTrue(Server.diaryApi.events(owner.getDiary().getDiaryId(), 0, 10).toBlocking().first().getData().isEmpty());
    }

    /** Two pictures picked in the selector upload to the server and the entry appears in the diary. */
    @Test
    public void writeEntryWithTwoPictures() throws Exception {
        LoginInfo user = signIn("13900000004");
        DiaryWriteActivity writer = Robolectric.buildActivity(DiaryWriteActivity.class,
                new Intent(app, DiaryWriteActivity.class).putExtra("type", 0)).setup().get();
        // With type 0 the writer opens the image selector on its own, which can happen after setup
        // returns, so the test waits for it.
        idleUntil(() -> shadowOf(writer).peekNextStartedActivityForResult() != null);
        Intent selector = shadowOf(writer).getNextStartedActivityForResult().intent;
        assertEquals(SelectorActivity.class.getName(), selector.getComponent().getClassName());

        ArrayList<FileImage> picked = new ArrayList<>();
        picked.add(new FileImage(picture("a.png")));
        picked.add(new FileImage(picture("b.png")));
        // The selection is handed back under select_result with RESULT_OK, the same way the
        // selector's commit returns it (see selectorCommitsItsSelection).
        shadowOf(writer).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("select_result", picked));
        writer.editText.setText("我们的婚纱照");
        // Submitting starts the upload service; nothing is published until that service runs.
        writer.textSubmit.performClick();

        // Runs the service synchronously with the intent the writer started.
        UploadServiceRunner.handle(uploadIntent());
        // The writer finishes once the entry with the uploaded pictures has been published.
        idleUntil(writer::isFinishing);

        // The owner's diary has only this entry, so index 0 is the one just written.
        DiaryEvent published = Server.diaryApi.events(user.getDiary().getDiaryId(), 0, 10).toBlocking().first().getData().get(0);
        assertEquals("我们的婚纱照", published.getText());
        assertEquals(2, published.getPictures().size());

        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class,
                new Intent(app, DiaryActivity.class).putExtra("diaryId", user.getDiary().getDiaryId())).setup().get();
        // This diary is opened by diaryId; other tests here open it by userId or with no extras.
        idleUntil(() -> diary.adapter.getItemCount() == 3 && diary.adapter.getItemViewType(2) == 3);
        assertEquals(published.getEventId(), ((DiaryEvent) diary.adapter.getEventByPosition(2)).getEventId());
    }

    /** The messages screen lists the entries others commented on. */
    @Test
    public void messagesListCommentedEntries() {
        LoginInfo owner = signIn("13900000005");
        DiaryEvent event = publish(owner, "场地定好了");
        signIn("13900000006");
        // The comment comes from a second user, which is what makes it a message for the owner.
        Server.diaryApi.comment(event.getEventId(), "恭喜").toBlocking().first();
        // Back as the owner, whose messages the screen loads.
        signIn("13900000005");

        DiaryMsgsActivity messages = Robolectric.buildActivity(DiaryMsgsActivity.class,
                new Intent(app, DiaryMsgsActivity.class)).setup().get();
        idleUntil(() -> messages.adapter.getItemCount() == 1);
        assertEquals(event.getEventId(), messages.adapter.items.get(0).getEvent().getEventId());
    }

    /** The owner's messages read a comment with its words and a like as a like. */
    @Test
    public void messagesNameCommentsAndLikes() {
        LoginInfo owner = signIn("13900000015");
        DiaryEvent event = publish(owner, "婚纱选好了");
        signIn("13900000016");
        Server.diaryApi.comment(event.getEventId(), "真好看").toBlocking().first();
        // Two notifications on one entry: a comment, then a like.
        Server.diaryApi.like(event.getEventId()).toBlocking().first();
        signIn("13900000015");

        DiaryEventsActivity messages = Robolectric.buildActivity(DiaryEventsActivity.class).setup().get();
        // Each row is bound by hand through row(), so its text can be read without scrolling the
        // list.
        idleUntil(() -> messages.adapter.getMessageCount() == 2);
        // The like is at position 0 even though it was sent after the comment.
        View like = row(messages, 0), comment = row(messages, 1);
        assertEquals("赞了你的经验", ((TextView) like.findViewById(R.id.textAction)).getText().toString());
        assertEquals("回复了你的经验", ((TextView) comment.findViewById(R.id.textAction)).getText().toString());
        assertEquals("真好看", ((TextView) comment.findViewById(R.id.textContent)).getText().toString());
        // both rows fit on one screen
        layout(messages.getWindow().getDecorView());
        // getChildCount counts only laid-out rows, so 2 means both rows fit on screen.
        assertEquals(2, messages.recyclerView.getChildCount());
    }

    private static View row(DiaryEventsActivity messages, int position) {
        // Makes a detached row with view type 0 and binds the message at that position into it.
        RecyclerView.ViewHolder holder = messages.adapter.createViewHolder(messages.recyclerView, 0);
        messages.adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The owner's side: a picture opens the previewer; the cover picked in the selector is uploaded and set. */
    @Test
    public void ownDiaryPreviewAndCoverChange() throws Exception {
        LoginInfo owner = signIn("13900000010");
        // The picture is uploaded first, and its returned id is passed to publishDiary. This
        // publishes without going through the writer screen.
        String pictureId = Server.appApi.uploadPicture(new TypedFile("image/png", picture("p.png"))).toBlocking().first()
                .getData().get("id").getAsString();
        ApiClient.service.publishDiary(owner.getDiary().getDiaryId(), "看看场地", 0, null, null, null, null, null, pictureId)
                .toBlocking().first();

        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class,
                new Intent(app, DiaryActivity.class).putExtra("userId", owner.getUser().getUserId())).setup().get();
        idleUntil(() -> diary.adapter.getItemCount() == 3 && diary.adapter.getItemViewType(2) == 3);
        layout(diary.recyclerView);
        // img_layout holds the entry's pictures, and clicking the first one starts the previewer.
        ViewGroup pictures = diary.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_layout);
        pictures.getChildAt(0).performClick();
        Intent preview = shadowOf(diary).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        PreviewActivity gallery = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) gallery.findViewById(R.id.container)).getChildAt(0);
        // The previewer's pager has one page for the entry's one picture.
        assertEquals(1, pager.getAdapter().getCount());

        ((ViewGroup) diary.recyclerView.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        // The first child of the diary head opens the selector for the cover, with request code
        // 99.
        ShadowActivity.IntentForResult selector = shadowOf(diary).getNextStartedActivityForResult();
        assertEquals(99, selector.requestCode);
        ArrayList<FileImage> picked = new ArrayList<>();
        picked.add(new FileImage(picture("cover.png")));
        shadowOf(diary).receiveResult(selector.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("select_result", picked));
        // Idling lets the result be processed and the upload service be started before
        // uploadIntent looks for it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        UploadServiceRunner.handle(uploadIntent());
        // The server has a cover once the upload finishes; the toast shows the screen handled the
        // reply.
        idleUntil(() -> Server.diaryApi.userinfo(owner.getDiary().getDiaryId()).toBlocking().first().getData().getCover() != null);
        idleUntil(() -> "封面设置成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An entry deleted from the first page does not make the next page skip one. */
    @Test
    public void nextPageAfterADeletedEntryStartsAtTheEntryAfterTheShownOnes() {
        LoginInfo owner = signIn("13900000031");
        // Eleven entries, one more than the ten shown on the first page.
        for (int i = 1; i <= 11; i++) publish(owner, "第" + i + "篇");
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class,
                new Intent(app, DiaryActivity.class).putExtra("userId", owner.getUser().getUserId())).setup().get();
        // the head, the day, ten entries and the loading row
        idleUntil(() -> diary.adapter.getItemCount() == 13 && diary.adapter.getItemViewType(12) == 5);
        // The head is at position 0, the day at 1 and entries at 2 to 11, newest first. So
        // position 11 is 第2篇, the second oldest.
        DiaryEvent second = (DiaryEvent) diary.adapter.getEventByPosition(11);
        DiaryRemoveEvent removed = new DiaryRemoveEvent(eventInfo(second.getEventId()));
        // Deleted on the server first, then the removal is posted on the bus for the open screen
        // to drop the row.
        Server.diaryApi.delevent(second.getEventId()).toBlocking().first();
        EventBus.getDefault().post(removed);

        // Scrolling to the last row makes the list ask for the next page.
        diary.recyclerView.scrollToPosition(11);
        layout(diary.recyclerView);
        // After the delete, 9 entries are shown and the server holds 10. The next page must start
        // at the 10th, 第1篇, which leaves 12 rows and no loading row. Starting after the 10 entries
        // shown before the delete would skip it.
        idleUntil(() -> diary.adapter.getItemCount() == 12 && diary.adapter.getItemViewType(11) == 3);
        assertEquals("第1篇", ((DiaryEvent) diary.adapter.getEventByPosition(11)).getText());
    }

    /** The me tab's 我的日记 opens the diary with no extras: it shows the signed-in user's own entries. */
    @Test
    public void meTabOpensOwnDiary() {
        DiaryEvent event = publish(signIn("13900000012"), "请柬做好了");
        // The tab screen's Me tab has the diary menu, and clicking it starts DiaryActivity with no
        // extras.
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ProfileTest.meTab(tabs).menuDiary.performClick();
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        idleUntil(() -> diary.adapter.getItemCount() == 3 && diary.adapter.getItemViewType(2) == 3);
        assertEquals(event.getEventId(), ((DiaryEvent) diary.adapter.getEventByPosition(2)).getEventId());
    }

    /** The selector hands back the pictures it was opened with when they are committed. */
    @Test
    public void selectorCommitsItsSelection() throws Exception {
        // The selector reads external storage, so both permissions are granted before it opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<FileImage> chosen = new ArrayList<>();
        chosen.add(new FileImage(picture("s1.png")));
        chosen.add(new FileImage(picture("s2.png")));
        DiaryWriteActivity writer = Robolectric.buildActivity(DiaryWriteActivity.class,
                new Intent(app, DiaryWriteActivity.class).putExtra("type", 1)).setup().get();
        // Pictures set on the adapter are what the writer passes to the selector as already
        // chosen.
        writer.adapter.setImages(chosen);
        writer.openImageSelector();
        ShadowActivity.IntentForResult opened = shadowOf(writer).getNextStartedActivityForResult();
        // Request code 999 here, where the cover selector uses 99.
        assertEquals(999, opened.requestCode);

        SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class, opened.intent).setup().get();
        // The commit button turns enabled once the preselected pictures are loaded.
        idleUntil(() -> selector.findViewById(R.id.commit).isEnabled());
        Button commit = selector.findViewById(R.id.commit);
        // The label counts 2 chosen out of a limit of 9.
        assertEquals("完成(2/9)", commit.getText().toString());
        commit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        ArrayList<FileImage> result = shadowOf(selector).getResultIntent().getParcelableArrayListExtra("select_result");
        // ArrayList equality is checked element by element and in order, so the same pictures come
        // back in the same order.
        assertEquals(chosen, result);
    }

    /** Opened with nothing picked, the selector marks the cells picked in its grid. */
    @Test
    public void selectorMarksPickedCells() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two PNGs are inserted into MediaStore through the content resolver, so the selector's
        // grid finds them.
        for (String name : new String[]{"m1.png", "m2.png"}) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            try (java.io.OutputStream out = app.getContentResolver().openOutputStream(
                    app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image))) {
                // The bytes written by picture() become the new MediaStore entry's content.
                java.nio.file.Files.copy(picture(name).toPath(), out);
            }
        }

        SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class,
                new Intent(app, SelectorActivity.class)).setup().get();
        // the camera cell and the two pictures
        idleUntil(() -> selector.findViewById(R.id.grid) != null
                && ((RecyclerView) selector.findViewById(R.id.grid)).getAdapter().getItemCount() == 3);
        RecyclerView grid = selector.findViewById(R.id.grid);
        layout(grid);
        // Children 1 and 2 are the pictures; child 0 is the camera cell.
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        // Laid out again so the rebinding caused by the clicks shows in the children read below.
        layout(grid);
        assertEquals("完成(2/9)", ((Button) selector.findViewById(R.id.commit)).getText().toString());
        // The second child of each picked cell is its mark, now visible.
        assertEquals(android.view.View.VISIBLE, ((ViewGroup) grid.getChildAt(1)).getChildAt(1).getVisibility());
        assertEquals(android.view.View.VISIBLE, ((ViewGroup) grid.getChildAt(2)).getChildAt(1).getVisibility());
    }

    /** The emoji keyboard types into the comment and closes on back before the screen does. */
    @Test
    public void emojiKeyboardTypesAndClosesOnBack() {
        LoginInfo owner = signIn("13900000011");
        DiaryEvent event = publish(owner, "蛋糕选好了");
        DiaryEventActivity screen = open(new Intent(app, DiaryEventActivity.class)
                .putExtra("DiaryEventInfo", eventInfo(event.getEventId())).putExtra("type", 0));
        screen.imgEmoji.performClick();
        assertEquals(android.view.View.VISIBLE, screen.emojiKeybord.getVisibility());
        // The keyboard's cells appear only after layout, so each poll lays out the content root
        // again.
        idleUntil(() -> {
            layout(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
            return firstText(screen.emojiKeybord) != null;
        });
        TextView cell = firstText(screen.emojiKeybord);
        // Tapping a cell types its text into the empty comment, so the two texts match.
        cell.performClick();
        assertEquals(cell.getText().toString(), screen.editComment.getText().toString());

        // Back first hides the keyboard and leaves the screen open.
        screen.onBackPressed();
        assertEquals(android.view.View.GONE, screen.emojiKeybord.getVisibility());
        assertTrue(!screen.isFinishing());
    }

    /**
     * Depth-first search, visiting children in index order, for the first TextView that has any
     * text; returns null if there is none.
     */
    static TextView firstText(android.view.View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Without a picture a mood is refused before anything is sent. */
    @Test
    public void moodWithoutPictureIsRefused() {
        LoginInfo user = signIn("13900000007");
        DiaryWriteActivity writer = Robolectric.buildActivity(DiaryWriteActivity.class,
                new Intent(app, DiaryWriteActivity.class).putExtra("type", 0)).setup().get();
        writer.editText.setText("心情不错");
        writer.textSubmit.performClick();
        // The refusal comes before anything is sent: the next two checks find no upload started
        // and nothing stored.
        assertEquals("无图无真相啊，还是晒张图呗~", ShadowToast.getTextOfLatestToast());
        assertNull(uploadIntent());
        assertTrue(Server.diaryApi.events(user.getDiary().getDiaryId(), 0, 10).toBlocking().first().getData().isEmpty());
    }

    /** A failed upload shows its toast and publishes nothing. */
    @Test
    public void failedUploadPublishesNothing() {
        LoginInfo user = signIn("13900000008");
        DiaryWriteActivity writer = Robolectric.buildActivity(DiaryWriteActivity.class,
                new Intent(app, DiaryWriteActivity.class).putExtra("type", 1)).setup().get();
        ArrayList<FileImage> picked = new ArrayList<>();
        // This file is never written, so the upload fails when it tries to read it.
        picked.add(new FileImage(new File(app.getCacheDir(), "missing.png")));
        // Set on the adapter directly instead of through the selector.
        writer.adapter.setImages(picked);
        writer.editText.setText("问一下场地");
        writer.textSubmit.performClick();
        UploadServiceRunner.handle(uploadIntent());
        idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the writer stays open, so the user can try again.
        assertTrue(!writer.isFinishing());
        assertTrue(Server.diaryApi.events(user.getDiary().getDiaryId(), 0, 10).toBlocking().first().getData().isEmpty());
    }

    /** Liking from the diary list while logged out sends the user to sign in and likes nothing. */
    @Test
    public void loggedOutLikeGoesToSignIn() {
        DiaryEvent event = publish(signIn("13900000009"), "订好酒店了");
        // Logged out before the list opens, so its first load requests nothing.
        com.fenvelin.user.manager.DataManager.getInstance().logout();
        DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class,
                new Intent(app, DiaryListActivity.class)).setup().get();
        // logged out, nothing is requested
        assertEquals(0, list.adapter.getDiaryCount());
        signIn("13900000009");
        // After signing in, loading is started by calling loadDiaries directly.
        list.loadDiaries();
        idleUntil(() -> list.adapter.getDiaryCount() > 0);
        // Logged out again before the click, so the like meets a signed-out user.
        com.fenvelin.user.manager.DataManager.getInstance().logout();
        layout(list.storyList);
        list.storyList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_likes).performClick();
        assertEquals(AuthActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Signed in again only to read the event back; its like count is still 0.
        signIn("13900000009");
        assertEquals(0, eventInfo(event.getEventId()).getEvent().getLikes());
    }

    /** The event screen once it has reloaded the event and its first comments. */
    DiaryEventActivity open(Intent intent) {
        DiaryEventActivity screen = Robolectric.buildActivity(DiaryEventActivity.class, intent).setup().get();
        // the event is loaded again by its id (a new instance), then its first comments
        Object passed = intent.getParcelableExtra("DiaryEventInfo");
        // Checked by reference: the screen counts as reloaded once its eventInfo is no longer the
        // object held in the intent and it is no longer loading.
        idleUntil(() -> screen.eventInfo != passed && !screen.loading);
        return screen;
    }

    /** The next start of the upload service, past the app's other services. */
    Intent uploadIntent() {
        Intent intent;
        // Takes started services off the queue one at a time. Other services are skipped and
        // consumed, and null means no upload was started.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (AliImgUpdService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    File picture(String name) throws Exception {
        // Written to the app's cache directory; FileOutputStream overwrites any existing file with
        // the same name.
        File file = new File(app.getCacheDir(), name);
        // A 40 by 30 bitmap filled with one colour, which is enough for a valid PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffd8c3a5);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
