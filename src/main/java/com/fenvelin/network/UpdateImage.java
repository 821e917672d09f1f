package com.fenvelin.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.fenvelin.modle.ImageSignModel;
import com.fenvelin.modle.UploadImageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture uploads of the invitation module (a signed form post to the storage host, one sign per
 * batch) and its event log.
 */
public class UpdateImage {

    public interface OnImageUploadCallback {
        void imageCallback(boolean uploadSuccess, List<UploadImageModel> imageList);
    }

    /** Logs what the user did on which page, with the template, the card and the photos placed. */
    public static void SaveEvent(Context context, String page, String event, String mouldId, String cardId, int imageNum) {
        Log.d("UpdateImage", page + "/" + event + " mould=" + mouldId + " card=" + cardId + " images=" + imageNum);
    }

    /** Writes the bitmap as a JPEG in the cache; null when there is no bitmap. */
    public static String saveBitmapToLocal(Context context, Bitmap bitmap, int imageId) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "invi_" + imageId + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Uploads every model's local file; each gets its URL as imgResult. The URL of a photo that
     * was panned or zoomed carries the matching OSS resize and crop. Models without a file are
     * passed through. Any failure answers false.
     */
    public static void ImageUpload(List<UploadImageModel> images, double sceanMax, OnImageUploadCallback callback) {
        OkHttpManager.getInstance().HttpRequestUrlGetImageSign("/icard/oss/v1/getSign", new OkMyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                ImageSignModel sign = OkHttpManager.mGson.fromJson(response, ImageSignModel.class);
                upload(sign, new ArrayList<>(images), new ArrayList<>(), sceanMax, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.imageCallback(false, null);
            }
        });
    }

    /** Uploads one local picture; the callback's single model holds its URL. */
    public static void ImageUploadOne(String path, OnImageUploadCallback callback) {
        UploadImageModel model = new UploadImageModel();
        model.setLocalPath(path);
        List<UploadImageModel> one = new ArrayList<>();
        one.add(model);
        ImageUpload(one, 1.0, callback);
    }

    private static void upload(ImageSignModel sign, List<UploadImageModel> left, List<UploadImageModel> done, double sceanMax, OnImageUploadCallback callback) {
        if (left.isEmpty()) {
            callback.imageCallback(true, done);
            return;
        }
        UploadImageModel model = left.remove(0);
        if (model.getLocalPath() == null) {
            done.add(model);
            upload(sign, left, done, sceanMax, callback);
            return;
        }
        String path = model.getLocalPath();
        String fileName = "invi_" + System.currentTimeMillis() + "_" + model.getImageId() + (path.endsWith(".png") ? ".png" : ".jpg");
        OkHttpManager.getInstance().HttpRequestPostImageBitmap(sign.getHost(), sign.getDir(), sign, fileName, path, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String url) {
                model.setImgUrl(url);
                model.setImgResult(processed(model, url, sceanMax));
                done.add(model);
                upload(sign, left, done, sceanMax, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.imageCallback(false, null);
            }
        });
    }

    /** The same resize/crop the editor writes for a moved photo; the plain URL otherwise. */
    static String processed(UploadImageModel image, String url, double sceanMax) {
        if (image.getMatrix() == null || image.getmWidth() <= 0) {
            return url;
        }
        float[] v = new float[9];
        image.getMatrix().getValues(v);
        double sctype = image.getImageSctype();
        int per = (int) Math.ceil(Math.round((v[0] / sctype) * 1000.0) / 1000.0 * 100);
        int w = (int) Math.ceil(image.getmWidth() / sctype);
        int h = (int) Math.ceil(image.getmHeight() / sctype);
        int quality = (int) Math.round(Math.min(w / (image.getmWidth() * sceanMax), h / (image.getmHeight() * sceanMax)) * 100);
        int x = (int) Math.abs(Math.round(v[2] / sctype));
        int y = (int) Math.abs(Math.round(v[5] / sctype));
        return url + "?x-oss-process=image/resize,p_" + per + "/crop,t_" + quality + ",x_" + x + ",y_" + y + ",w_" + w + ",h_" + h + "/format,png";
    }
}
