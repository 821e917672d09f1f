/*
 * Each test either lays down the template folder tpl2_1 under the app's template directory and
 * opens the cover editor on it, or opens the info form alone. Names and the venue pass from the
 * form to the editor through CardPreference stored in AppPreference. The main test goes all the
 * way: it picks a photo and saves, reads the card back from the server, reopens the editor with
 * that card, runs the ImageDownloadService request by hand, saves again and decodes the stored
 * cover to check the photo's colour inside the frame. The other tests cover a missing photo, a
 * cover with no frames, a failed download, the form's name check and the map pick.
 */
package com.fenvelin.user.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.fenvelin.user.data.api.Apis;
import com.fenvelin.user.util.ImgUrlFixer;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardInfo;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.ui.card.bean.TplDir;

import fenvelin.imagekit.FileImage;
import fenvelin.toolkit.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cover editor builds its layers from the template, takes a photo, renders and
 * uploads the cover and the photo through Qiniu to the server, and creates the card there. The
 * info form refuses an empty name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstPageActivityTest extends CardTestSupport {

    @Test
    public void coverWithPhotoAndNamesCreatesTheCard() throws Exception {
        LoginInfo login = CardTestSupport.login("13900000811");
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the names and address in the preference, as the info form would leave them; the
        // saved card is later checked for the same names.
        CardPreference info = new CardPreference(AppPreference.getInstance());
        info.setSirName("张伟");
        info.setLadyName("王芳");
        info.setWedAddr("花园酒店");
        File dir = CardTestSupport.templateDir(CardUtil.getTplsDir(app), "tpl2", 1);
        // the template's overlay leaves the photo frame see-through
        try (FileOutputStream out = new FileOutputStream(new File(dir, "c.png"))) {
            // A new ARGB_8888 bitmap starts fully transparent, so this replaces the pink c.png
            // from templateDir and lets the pixel check at the end see only the photo.
            Bitmap.createBitmap(124, 220, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, FirstPageActivity.class).putExtra("TplDir", new TplDir(dir, "tpl2"));

        FirstPageActivity activity = Robolectric.buildActivity(FirstPageActivity.class, intent).setup().get();
        CardTestSupport.waitFor(() -> activity.layerView != null && activity.layerView.getWidth() > 0);
        // The template has one cover frame, and frameLayout is expected to hold one child.
        assertEquals(1, activity.frameLayout.getChildCount());

        File photo = CardTestSupport.png(new File(app.getCacheDir(), "photo.png"), 300, 400);
        ArrayList<FileImage> picked = new ArrayList<>();
        picked.add(new FileImage(photo));
        // Calls onActivityResult directly with the request code and the select_result list,
        // skipping a real picker; the photo must be on the cover layer at once.
        activity.onActivityResult(FirstPageActivity.REQUEST_PICTURE_FILE, new Intent().putParcelableArrayListExtra("select_result", picked));
        assertNotNull(activity.coverLayer.getImageLayer().getBitmap());

        activity.imgSave.performClick();
        // Saving talks to the server, so the test waits for the activity to finish before reading
        // anything back.
        CardTestSupport.waitFor(activity::isFinishing);

        // Exactly one card for this user shows that the save created one, neither none nor a
        // duplicate.
        List<CardInfo> cards = Apis.service.listCards(login.getUser().getUserId(), 0).toBlocking().first().getData();
        assertEquals(1, cards.size());
        Card card = Apis.service.getCard(cards.get(0).getId()).toBlocking().first().getData();
        assertEquals("张伟", card.getGroom_name());
        assertEquals("王芳", card.getBride_name());
        assertEquals("tpl2", card.getEcard_tpl_id());
        assertNotNull(card.getCoverPage().getBe_img_id());
        // The cover page's first frame keeps the uploaded photo's id, which the update below has
        // to download again.
        String photoId = card.getCoverPage().getEpifList().get(0).getUser_img_id();
        assertNotNull(photoId);

        // Updating the cover fetches the card's photo under its id, places it, and the new cover holds it.
        FirstPageActivity update = Robolectric.buildActivity(FirstPageActivity.class,
                new Intent(intent).putExtra("Card", card)).setup().get();
        CardTestSupport.waitFor(() -> update.layerView != null && update.layerView.getWidth() > 0);
        // The update screen hands the photo fetch to ImageDownloadService; Robolectric does not
        // run started services, so the test takes that intent, checks its folder and single name,
        // and runs onHandleIntent itself.
        Intent fetch = CardTestSupport.nextService(ImageDownloadService.class);
        assertEquals(CardUtil.getImageDir(app).getAbsolutePath(), fetch.getStringExtra("dirPath"));
        assertEquals(Arrays.asList(photoId), fetch.getStringArrayListExtra("names"));
        Robolectric.buildService(ImageDownloadService.class, fetch).create().get().onHandleIntent(fetch);
        // The photo layer gets a bitmap only after the downloaded file is placed, so this wait
        // comes after the service run.
        CardTestSupport.waitFor(() -> update.coverLayer.getImageLayer().getBitmap() != null);
        update.imgSave.performClick();
        CardTestSupport.waitFor(update::isFinishing);

        String coverId = Apis.service.getCard(card.getId()).toBlocking().first().getData().getCoverPage().getBe_img_id();
        // Fetches the stored cover over HTTP from the url ImgUrlFixer builds out of the new cover
        // id.
        byte[] stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(ImgUrlFixer.fix7niuUrl(coverId)).build()).execute().body().bytes();
        Bitmap cover = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // the middle of the photo frame (100..1142 x 200..1400 of 1242) shows the photo's colour
        int pixel = cover.getPixel(cover.getWidth() / 2, cover.getWidth() * 800 / 1242);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 0xFF) + Math.abs(Color.green(pixel) - 0xE0)
                + Math.abs(Color.blue(pixel) - 0xF0) < 24);
    }

    @Test
    public void coverWithoutPhotoIsNotSaved() throws Exception {
        CardTestSupport.login("13900000812");
        Application app = RuntimeEnvironment.getApplication();
        File dir = CardTestSupport.templateDir(CardUtil.getTplsDir(app), "tpl2", 1);
        Intent intent = new Intent(app, FirstPageActivity.class).putExtra("TplDir", new TplDir(dir, "tpl2"));
        FirstPageActivity activity = Robolectric.buildActivity(FirstPageActivity.class, intent).setup().get();
        CardTestSupport.waitFor(() -> activity.layerView != null && activity.layerView.getWidth() > 0);

        // The cover's one frame has no picture, so save must stop with this toast and leave the
        // screen open.
        activity.imgSave.performClick();

        assertEquals("还没有选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void coverOfATemplateWithoutPhotoFramesIsSaved() throws Exception {
        LoginInfo login = CardTestSupport.login("13900000813");
        Application app = RuntimeEnvironment.getApplication();
        File dir = CardTestSupport.templateDir(CardUtil.getTplsDir(app), "tpl2", 1);
        // this template's cover has no photo frame, so no photo is asked for
        File data = new File(dir, "data.json");
        String json = new String(Files.readAllBytes(data.toPath()), "UTF-8");
        // The regex empties coverFrameList by matching up to its first closing bracket, which
        // works because the frame object inside contains no brackets.
        Files.write(data.toPath(), json.replaceFirst("\"coverFrameList\":\\[[^\\]]*]", "\"coverFrameList\":[]").getBytes("UTF-8"));
        Intent intent = new Intent(app, FirstPageActivity.class).putExtra("TplDir", new TplDir(dir, "tpl2"));
        FirstPageActivity activity = Robolectric.buildActivity(FirstPageActivity.class, intent).setup().get();
        CardTestSupport.waitFor(() -> activity.layerView != null && activity.layerView.getWidth() > 0);

        activity.imgSave.performClick();
        // With no frame to fill, save goes through without a photo and creates one card.
        CardTestSupport.waitFor(activity::isFinishing);

        assertEquals(1, Apis.service.listCards(login.getUser().getUserId(), 0).toBlocking().first().getData().size());
    }

    @Test
    public void pictureTheServerDoesNotHaveLeavesNoFile() {
        Application app = RuntimeEnvironment.getApplication();
        File dir = CardUtil.getImageDir(app);
        // Asks for an id the server lacks; startDownload only starts the service, so the started
        // intent is taken and handled by hand.
        ImageDownloadService.startDownload(app, "cp", dir.getAbsolutePath(), new ArrayList<>(Arrays.asList("no-such-id")));
        Intent fetch = CardTestSupport.nextService(ImageDownloadService.class);

        Robolectric.buildService(ImageDownloadService.class, fetch).create().get().onHandleIntent(fetch);

        // a missing picture must not stay behind as an empty file, which would never be fetched again
        assertFalse(new File(dir, "no-such-id").exists());
    }

    @Test
    public void infoFormRefusesAnEmptyNameAndKeepsTheNames() {
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        activity.editSirName.setText("张伟");
        // A name made only of spaces counts as empty, so the bride's name is refused while the
        // groom's is filled in.
        activity.editLadyName.setText("  ");

        activity.textSubmit.performClick();

        assertEquals("请输入新娘姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With a real name the same submit finishes the activity and stores both names in
        // CardPreference.
        activity.editLadyName.setText("王芳");
        activity.textSubmit.performClick();

        assertTrue(activity.isFinishing());
        CardPreference saved = new CardPreference(AppPreference.getInstance());
        assertEquals("张伟", saved.getSirName());
        assertEquals("王芳", saved.getLadyName());
    }

    @Test
    public void venuePickedOnTheMapIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();

        activity.textMap.performClick();
        // The map link starts LocationActivity; its reply arrives through receiveResult with an
        // address and a LatLng.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("address", "花园酒店宴会厅")
                .putExtra("LatLng", new com.amap.api.maps2d.model.LatLng(31.23, 121.47)));

        // The form keeps the address and latitude in CardPreference and shows the address behind
        // its label.
        CardPreference saved = new CardPreference(AppPreference.getInstance());
        assertEquals("花园酒店宴会厅", saved.getMapAddr());
        assertEquals(31.23, saved.getLatitude(), 1e-9);
        assertEquals("地址:花园酒店宴会厅", activity.textMapAddress.getText().toString());
    }

    @Test
    public void editLinkOpensTheInfoForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = CardTestSupport.templateDir(CardUtil.getTplsDir(app), "tpl2", 1);
        Intent intent = new Intent(app, FirstPageActivity.class).putExtra("TplDir", new TplDir(dir, "tpl2"));
        FirstPageActivity activity = Robolectric.buildActivity(FirstPageActivity.class, intent).setup().get();

        // The edit link on the cover editor must lead to the info form.
        activity.textEdit.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
