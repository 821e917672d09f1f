/*
 * Prepares picked photos off the main thread, then opens the page editor. onPreExecute shows a
 * loading message. doInBackground scales each photo to fit the given bounds and writes it to a new
 * file in the given folder. onPostExecute hides the loading, then shows a toast if no photo
 * survived or launches CardPageActivity with request 3, passing the card, the template folder and
 * the new files.
 */
package com.fenvelin.user.ui.card;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.ui.card.bean.TplDir;

import fenvelin.imagekit.FileImage;
import fenvelin.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Copies the picked photos, scaled down to the screen, into the image folder, then opens the page
 * editor on a new page of the card with them (request 3).
 */
class ApplyPhotosTask extends AsyncTask<PhotoParams, Void, ArrayList<FileImage>> {

    final EditCardActivity activity;
    final TplDir tplDir;
    final Card card;

    ApplyPhotosTask(EditCardActivity activity, TplDir tplDir, Card card) {
        this.activity = activity;
        this.tplDir = tplDir;
        this.card = card;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading("正在处理图片");
    }

    @Override
    protected ArrayList<FileImage> doInBackground(PhotoParams... params) {
        // Only the first parameter set is read.
        PhotoParams p = params[0];
        ArrayList<FileImage> result = new ArrayList<>();
        // No images gives an empty result, which onPostExecute reports as a failure.
        if (p.images == null) {
            return result;
        }
        for (FileImage image : p.images) {
            try {
                // A photo that cannot be decoded is skipped. A thrown error also skips only that
                // photo, so the result can be shorter than the input.
                Bitmap bitmap = CardUtil.loadImage(image.getFilePath(), p.maxWidth, p.maxHeight);
                if (bitmap == null) {
                    continue;
                }
                // A random name keeps each copy from overwriting earlier files in the same folder.
                File file = new File(p.dir, UUID.randomUUID().toString() + ".jpeg");
                FileUtil.saveBitmap(bitmap, file);
                // The bitmap is freed right after saving, so decoded photos are not carried from
                // one iteration to the next.
                bitmap.recycle();
                result.add(new FileImage(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<FileImage> images) {
        activity.hideLoading();
        if (images.isEmpty()) {
            activity.showToast("图片处理失败");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("Card", card);
        bundle.putParcelable("TplDir", tplDir);
        bundle.putParcelableArrayList("select_result", images);
        // The editor receives the scaled copies, not the paths of the original photos.
        activity.launchForResult(CardPageActivity.class, 3, bundle);
    }
}
