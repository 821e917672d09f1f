/*
 * Tests the template picker against the server's template list and zips, along with the two parts
 * it relies on: TplDownloadService, which fetches and unpacks a zip, and TempleteManager, which
 * scans a folder of unpacked templates. Started services do not run on their own here, so each
 * download intent is taken with nextService and run through onHandleIntent by hand. The zip tests
 * call unzipTo directly on archives built in the temp folder.
 */
package com.fenvelin.user.ui.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenvelin.user.ui.H5Activity;
import com.fenvelin.user.ui.card.bean.TplDir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The template picker lists the server's templates; downloading one fetches its zip from
 * the server, unpacks it as <id>_<version> and turns the tile into "使用", which opens the cover
 * editor on that folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectTplActivityTest extends CardTestSupport {

    @Test
    public void downloadedTemplateIsUnpackedAndOpensTheCoverEditor() throws Exception {
        CardTestSupport.login("13900000801");
        Application app = RuntimeEnvironment.getApplication();
        SelectTplActivity activity = Robolectric.buildActivity(SelectTplActivity.class).setup().get();
        // holderOf waits until the row is bound, so the button text is read from a real view.
        SelectTplActivity.TplViewHolder holder = holderOf(activity, "tpl2");
        assertEquals("下载", holder.btnAction.getText().toString());

        holder.btnAction.performClick();
        // The label changes as soon as the click queues the service, before any download has run.
        assertEquals("下载中", holder.btnAction.getText().toString());
        Intent download = CardTestSupport.nextService(TplDownloadService.class);
        assertNotNull(download);

        Robolectric.buildService(TplDownloadService.class, download).create().get().onHandleIntent(download);
        // The download ends when the wrapped template's state reaches 2, the state shown next with
        // the 使用 label.
        CardTestSupport.waitFor(() -> holder.templateWrap.state == 2);

        assertEquals("使用", holder.btnAction.getText().toString());
        // The folder is named id_version, tpl2_1 for version 1, and the zip stays beside it as
        // tpl2_1.zip.
        File dir = new File(CardUtil.getTplsDir(app), "tpl2_1");
        assertTrue(new File(dir, "data.json").isFile());
        assertTrue(new File(CardUtil.getTplsDir(app), "tpl2_1.zip").isFile());

        holder.btnAction.performClick();
        Intent cover = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstPageActivity.class.getName(), cover.getComponent().getClassName());
        // The cover editor receives a TplDir on that folder whose data.json parses to the same id.
        TplDir tplDir = cover.getParcelableExtra("TplDir");
        assertEquals(dir.getAbsolutePath(), tplDir.dir.getAbsolutePath());
        assertEquals("tpl2", tplDir.parseTempleteData().getId());
    }

    @Test
    public void lockedTemplateAsksForAShareInsteadOfDownloading() {
        CardTestSupport.login("13900000802");
        SelectTplActivity activity = Robolectric.buildActivity(SelectTplActivity.class).setup().get();
        // Here tpl1 is the locked template: the click queues no download, starts some other
        // activity and leaves the state at 0.
        SelectTplActivity.TplViewHolder holder = holderOf(activity, "tpl1");

        holder.btnAction.performClick();

        assertEquals(null, CardTestSupport.nextService(TplDownloadService.class));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(0, holder.templateWrap.state);
    }

    @Test
    public void previewOpensTheDemoPageOnItsRelativeAddress() {
        CardTestSupport.login("13900000803");
        SelectTplActivity activity = Robolectric.buildActivity(SelectTplActivity.class).setup().get();
        SelectTplActivity.TplViewHolder holder = holderOf(activity, "tpl1");

        // The seed's demo address is "/files/tpl1_demo.html"; the web screen must still come up.
        holder.btnPreview.performClick();
        // The relative url extra is passed on unchanged, and H5Activity must not finish when given
        // it.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals("/files/tpl1_demo.html", preview.getStringExtra("url"));
        H5Activity page = Robolectric.buildActivity(H5Activity.class, preview).setup().get();
        assertFalse(page.isFinishing());
    }

    @Test
    public void downloadingAgainReplacesTheOldFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File saveDir = CardUtil.getTplsDir(app);
        // An earlier tpl2_1 folder with an extra stale.png is laid down before the download.
        File old = CardTestSupport.templateDir(saveDir, "tpl2", 1);
        File stale = new File(old, "stale.png");
        CardTestSupport.png(stale, 4, 4);

        // The intent is built by hand with the id, url and dir extras, not through the picker
        // screen.
        Intent download = new Intent(app, TplDownloadService.class)
                .putExtra("id", "tpl2")
                .putExtra("url", System.getProperty("api.host") + "/files/tpl2.zip")
                .putExtra("dir", saveDir.getAbsolutePath());
        Robolectric.buildService(TplDownloadService.class, download).create().get().onHandleIntent(download);

        // After the run the folder holds the new data.json, stale.png is gone, and no tpl2_tmp
        // remains in the download folder.
        assertTrue(new File(old, "data.json").isFile());
        assertFalse(stale.exists());
        assertFalse(new File(CardUtil.getDownloadDir(app), "tpl2_tmp").exists());
    }

    @Test(expected = IOException.class)
    public void zipEntryLeavingTheTargetIsRefused() throws Exception {
        // The entry ../outside.txt would land beside the target folder; unzipTo must throw
        // IOException rather than write it.
        File zip = File.createTempFile("evil", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write(1);
            out.closeEntry();
        }
        File target = new File(zip.getParentFile(), "evil_target");
        TplDownloadService.unzipTo(zip, target);
    }

    @Test
    public void chineseEntryNamesAreUnzippedUnchanged() throws Exception {
        File zip = File.createTempFile("names", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("图片/页.txt"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        // The target name also has Chinese characters; the entry 图片/页.txt must come out with the
        // same path and the same three bytes.
        File target = new File(zip.getParentFile(), "模板_" + zip.getName());
        TplDownloadService.unzipTo(zip, target);

        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(target, "图片/页.txt").toPath()));
    }

    @Test
    public void templateStoreKeepsTheNewestVersionOfEachTemplate() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "store");
        // Versions 2 and 3 of t9 as folders, plus t9_3.zip and a t9_3.txt that is neither a folder
        // nor a zip.
        CardTestSupport.templateDir(root, "t9", 2);
        CardTestSupport.templateDir(root, "t9", 3);
        new File(root, "t9_3.zip").createNewFile();
        new File(root, "t9_3.txt").createNewFile();
        TempleteManager store = new TempleteManager(root);

        store.reload();

        // Only the newest version is kept: getDir and getZip give version 3, and asking for
        // version 2 gives null even though its folder exists.
        assertEquals(3, store.getDir("t9").version);
        assertEquals(null, store.getDir("t9", 2));
        assertEquals(3, store.getZip("t9", 3).version);
        assertEquals(null, store.getZip("t9", 2));
    }

    /** The row of the template with the given id, once the list shows it. */
    static SelectTplActivity.TplViewHolder holderOf(SelectTplActivity activity, String id) {
        // Waits for the id to appear in the adapter, then for the row at that position to be laid
        // out, since until then the holder lookup gives null.
        CardTestSupport.waitFor(() -> activity.adapter.indexOf(id) >= 0);
        int position = activity.adapter.indexOf(id);
        CardTestSupport.waitFor(() -> activity.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return (SelectTplActivity.TplViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }
}
