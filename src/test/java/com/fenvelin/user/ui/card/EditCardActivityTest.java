/*
 * Each test makes a fresh card for its own phone number through newCard and opens one screen of
 * the editor, with an intent carrying either the card's id or the whole Card parcel. The test
 * drives the screen's fields and views, waits until the screen finishes, then checks both the
 * result intent it set and the card as the server now stores it. The share tests reach the
 * ShareDialog through ShadowDialog and find a platform button by its tag with findTagged.
 */
package com.fenvelin.user.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvelin.user.data.api.Apis;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.dialog.ShareDialog;
import com.fenvelin.user.ui.card.bean.TplDir;
import com.fenvelin.user.wxapi.WXEntryActivity;

import fenvelin.imagekit.FileImage;
import fenvelin.socialkit.share.Platform;
import fenvelin.socialkit.share.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

/**
 * A card's music, welcome words, a new page and the share of its page, each through the
 * screen the editor opens, against the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditCardActivityTest extends CardTestSupport {

    /**
     * Logs in as a new phone user, creates a card on template tpl2, then fetches it again by id,
     * so the returned Card is what getCard gives rather than the create reply.
     */
    static Card newCard(String phone) {
        CardTestSupport.login(phone);
        Card created = Apis.service.createCard("tpl2", "张伟", "王芳", "2027-05-01 12:00:00", null, "花园酒店",
                null, null, null, "cover-tpl2", null, 0, 0, 0, 0, 0, 0).toBlocking().first().getData();
        return Apis.service.getCard(created.getId()).toBlocking().first().getData();
    }

    @Test
    public void chosenMusicIsSetOnTheCardAndReturned() {
        Card card = newCard("13900000821");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("cardId", card.getId());
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        // Three items must come from the server's music list before any row is touched.
        CardTestSupport.waitFor(() -> activity.adapter.getItemCount() == 3);
        // Gives the shadow MediaPlayer media info for this source, so it can prepare it if the
        // screen plays that track.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/files/music2.mp3"), new ShadowMediaPlayer.MediaInfo());
        // Waits for three laid-out children, not just three adapter items, because getChildAt(2)
        // below needs the third row as a view.
        CardTestSupport.waitFor(() -> activity.recyclerView.getChildCount() == 3);

        activity.recyclerView.getChildAt(2).performClick();
        activity.textSubmit.performClick();
        // Submitting goes through the server, so the result is read only after the activity
        // finishes.
        CardTestSupport.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("mu2", shadowOf(activity).getResultIntent().getStringExtra("musicId"));
        // Checks the server as well, so a result intent set without the update would still fail.
        assertEquals("mu2", Apis.service.getCard(card.getId()).toBlocking().first().getData().getMusic_id());
    }

    @Test
    public void emptyWelcomeWordsSendTheDefaultGreeting() {
        Card card = newCard("13900000822");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordsActivity.class).putExtra("Card", card);
        WordsActivity activity = Robolectric.buildActivity(WordsActivity.class, intent).setup().get();
        // An empty field is the case under test: the greeting asserted below has to come from the
        // screen, not from the text.
        activity.editWords.setText("");

        activity.textSubmit.performClick();
        CardTestSupport.waitFor(activity::isFinishing);

        // The screen returns the whole updated Card parcel under the same Card key it received.
        Card returned = shadowOf(activity).getResultIntent().getParcelableExtra("Card");
        assertEquals("欢迎参加我的婚礼，做我爱的见证人", returned.getWelcome_words());
        assertEquals("欢迎参加我的婚礼，做我爱的见证人",
                Apis.service.getCard(card.getId()).toBlocking().first().getData().getWelcome_words());
    }

    @Test
    public void newPageWithAPhotoIsAddedToTheCard() throws Exception {
        Card card = newCard("13900000823");
        Application app = RuntimeEnvironment.getApplication();
        // Writes the local folder tpl2_1 under the app's template directory; the page screen reads
        // its frames and images from the TplDir passed in.
        File dir = CardTestSupport.templateDir(CardUtil.getTplsDir(app), "tpl2", 1);
        ArrayList<FileImage> picked = new ArrayList<>();
        // A 300x300 picture goes in as the select_result list, as if the picker had already
        // returned it.
        picked.add(new FileImage(CardTestSupport.png(new File(app.getCacheDir(), "page.png"), 300, 300)));
        Intent intent = new Intent(app, CardPageActivity.class)
                .putExtra("Card", card)
                .putExtra("TplDir", new TplDir(dir, "tpl2"))
                .putParcelableArrayListExtra("select_result", picked);
        CardPageActivity activity = Robolectric.buildActivity(CardPageActivity.class, intent).setup().get();
        // Waits for the layer view to be created and measured to a non-zero width before save is
        // pressed.
        CardTestSupport.waitFor(() -> activity.layerView != null && activity.layerView.getWidth() > 0);

        activity.imgSave.performClick();
        CardTestSupport.waitFor(activity::isFinishing);

        Intent result = shadowOf(activity).getResultIntent();
        // The result must carry action 1; the 0 default makes a missing extra fail.
        assertEquals(1, result.getIntExtra("action", 0));
        Card saved = Apis.service.getCard(card.getId()).toBlocking().first().getData();
        // Two pages after the save: the one the card was created with plus the new one, whose
        // image id tplimg1-tpl2 and first frame f1 come from the tpl_img1 and tplImg1FrameList
        // that templateDir wrote.
        assertEquals(2, saved.getEpList().size());
        assertEquals("tplimg1-tpl2", saved.getEpList().get(1).getTpl_img_id());
        assertEquals("f1", saved.getEpList().get(1).getEpifList().get(0).getTpl_frame_id());
    }

    @Test
    public void sharedCardCarriesItsPageLink() {
        Card card = newCard("13900000824");
        card.setMusic_id("mu1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCardActivity.class).putExtra("Card", card);
        EditCardActivity activity = Robolectric.buildActivity(EditCardActivity.class, intent).setup().get();

        activity.textShare.performClick();
        // The sheet is polled for rather than read at once, and must be a ShareDialog.
        CardTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Platform buttons are found by their tag, Platform.WEIXIN, not by a view id.
        View weixin = findTagged(sheet.getWindow().getDecorView(), Platform.WEIXIN);
        weixin.performClick();

        // Picking this platform starts WXEntryActivity with the ShareData parcel; its url must end
        // with the card's view path and its title joins the two names newCard gave.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        ShareData data = share.getParcelableExtra("ShareData");
        assertNotNull(data.url);
        assertTrue(data.url.endsWith("/ecard/view?id=" + card.getId()));
        assertEquals("张伟 & 王芳的婚礼邀请", data.title);
    }

    @Test
    public void shareWithoutAnImageShowsThePlatformsAtOnce() {
        Card card = newCard("13900000826");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCardActivity.class).putExtra("Card", card);
        EditCardActivity activity = Robolectric.buildActivity(EditCardActivity.class, intent).setup().get();
        // ShareData with a url and no image: prepareShare is expected to show the dialog straight
        // away, so no wait comes before the assertion.
        ShareData data = new ShareData();
        data.url = "http://example.com/card";

        activity.prepareShare(data);

        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void pickedAlbumPicturesAreUploadedAndSaved() throws Exception {
        Card card = newCard("13900000825");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AlbumActivity.class).putExtra("cardId", card.getId());
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        // The first submit, before any picture is picked, must switch the screen to mode 3.
        activity.textSubmit.performClick();
        assertEquals(3, activity.mode);

        ArrayList<FileImage> picked = new ArrayList<>();
        picked.add(new FileImage(CardTestSupport.png(new File(app.getCacheDir(), "album.png"), 200, 200)));
        // Clicking the first row starts the picker; the picked list is fed back as its OK result
        // through receiveResult, the same path a real picker reply takes.
        CardTestSupport.waitFor(() -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("select_result", picked));
        // The picture first waits in pendingImages; the second submit uploads it, and the test
        // waits for mode 2.
        CardTestSupport.waitFor(() -> activity.adapter.pendingImages.size() == 1);
        activity.textSubmit.performClick();
        CardTestSupport.waitFor(() -> activity.mode == 2);

        assertEquals(1, activity.adapter.albumImages.size());
        // Compares the local album entry with the first image the server returns for the card, so
        // the upload and the save both reached the server.
        assertEquals(activity.adapter.albumImages.get(0).getImg_id(),
                com.fenvelin.user.data.api.card.CardApi.requestAlbumImages(card.getId()).toBlocking().first()
                        .getData().get(0).getImg_id());
    }

    /**
     * Depth-first search that tests a view before its children and returns the first view whose
     * tag equals the given one, or null if none does; tag must not be null, since equals is called
     * on it.
     */
    static View findTagged(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTagged(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
