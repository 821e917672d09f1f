/*
 * An IntentService that queues image uploads. Its static helpers pack FileImage objects and a
 * transaction tag into an intent and start the service. onHandleIntent turns the extras into one
 * list of file paths and hands it to an UploadTask running on a new thread.
 */
package com.fenvelin.user.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import fenvelin.imagekit.FileImage;

import java.util.ArrayList;
import java.util.UUID;

public class AliImgUpdService extends IntentService{
    final static String TAG = AliImgUpdService.class.getSimpleName();

    public AliImgUpdService() {
        super(AliImgUpdService.class.getSimpleName());
    }

    /**
     * 上传单张图片
     *
     * @param ctx       上下文
     * @param fileImage 待上传的图片
     */
    public static void uploadImage(Context ctx, FileImage fileImage,String transaction) {
        ArrayList<FileImage> fileImages = new ArrayList<>();
        fileImages.add(fileImage);
        startUpload(ctx, fileImages, transaction);
    }

    /**
     * 批量上传，启动上传服务
     *
     * @param cxt           上下文
     * @param listFileImage 图片列表
     * @param transaction    随上传一起传递的标识
     */
    public static void startUpload(Context cxt, ArrayList<FileImage> listFileImage,String transaction) {
        Intent intent = new Intent();
        intent.setClass(cxt, AliImgUpdService.class);
        intent.putParcelableArrayListExtra("FileImages", listFileImage);
        intent.putExtra("transaction", transaction);
        cxt.startService(intent);
    }

    /**
     * The argument becomes the text after the dot, so "jpg" gives "8_" followed by a random UUID
     * and ".jpg".
     */
    static String generateFileName(String name) {
        return "8_" + UUID.randomUUID().toString() + "." + name;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Neither helper sets "mode" or "FileArrays", so uploads started through them run with
        // mode 1 and only the FileImage paths.
        int mode = intent.getIntExtra("mode", 1);
        String transaction = intent.getStringExtra("transaction");
        ArrayList<FileImage> listFileImage = intent.getParcelableArrayListExtra("FileImages");//针对FileImage
        ArrayList<String> listString = intent.getStringArrayListExtra("FileArrays");
        if (listString == null) {
            listString = new ArrayList<>();
        }
        // Paths from "FileArrays" come first, followed by the path of each FileImage in list
        // order.
        if (listFileImage != null) {
            for (FileImage fileImage : listFileImage) {
                listString.add(fileImage.getFilePath());
            }
        }
        UploadTask demo = new UploadTask(listString, transaction, mode);
        // The upload runs on its own thread, so onHandleIntent returns before the upload finishes.
        new Thread(demo).start();
    }

}
