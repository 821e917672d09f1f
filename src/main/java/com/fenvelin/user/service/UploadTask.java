package com.fenvelin.user.service;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.event.upload.ImageUploadErrorEvent;
import com.fenvelin.user.event.upload.ImageUploadFailEvent;
import com.fenvelin.user.event.upload.ImageUploadSuccessEvent;
import com.fenvelin.user.service.bean.Picture;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

import retrofit.mime.TypedFile;

/**
 * Uploads the files one after the other and posts, tagged with the transaction, one success event
 * with every stored picture in order, or a fail event (the server refused one) or an error event
 * (a file or network error). mode is the upload channel; only the picture upload exists.
 */
class UploadTask implements Runnable {

    final ArrayList<String> paths;
    final String transaction;
    final int mode;

    UploadTask(ArrayList<String> paths, String transaction, int mode) {
        this.paths = paths;
        this.transaction = transaction;
        this.mode = mode;
    }

    @Override
    public void run() {
        ArrayList<Picture> pictures = new ArrayList<>();
        try {
            for (String path : paths) {
                File file = new File(path);
                String type = path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
                DataResult<JsonObject> result = Server.appApi.uploadPicture(new TypedFile(type, file))
                        .toBlocking().first();
                if (result == null || !result.success() || result.getData() == null) {
                    EventBus.getDefault().post(new ImageUploadFailEvent(transaction));
                    return;
                }
                JsonObject data = result.getData();
                pictures.add(new Picture(data.get("id").getAsString(), data.get("fileName").getAsString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ImageUploadErrorEvent(transaction));
            return;
        }
        EventBus.getDefault().post(new ImageUploadSuccessEvent(transaction, pictures));
    }
}
