/*
 * Connects a Flutter method channel named "zw_multi_image_picker" to a native gallery picker and
 * to two invitation screens. registerWith creates one plugin instance, makes it both the channel's
 * call handler and an activity-result listener, and then asks for storage permission. onMethodCall
 * stores the pending Result and sets isVideo. pickImages or pickVideos then starts the picker
 * under PictureConfig.CHOOSE_REQUEST, and onActivityResult reads isVideo to answer that stored
 * Result with image paths or with a map describing a video. A video's cover frame comes from
 * getBitmap and is written by saveBitmap as a randomly named JPEG under the public Downloads
 * folder.
 */
package com.fenvelin.wewedding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.fenvelin.modle.MouldModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.publics.GlideEngine;
import com.fenvelin.publics.ImageLoaderUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MutiPickerPlugin implements  MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener {
    final Context context;
    final Activity activity;
    /**
     * Request code given to requestPermissions in verifyStoragePermissions; this class has no
     * handler that reads the permission answer.
     */
    private static final int       REQUEST_EXTERNAL_STORAGE = 1;
    private static String[]        PERMISSIONS_STORAGE      = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Set in onMethodCall before each picker launch and read in onActivityResult to choose between
     * a list of paths and a video map.
     */
    boolean isVideo=false;
    /**
     * Resolved once when the plugin is constructed; saveBitmap writes video covers into this
     * directory.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    public MutiPickerPlugin(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public static void registerWith(BinaryMessenger binaryMessenger, Context context, Activity activity) {
        final MutiPickerPlugin mutiPickerPlugin = new MutiPickerPlugin(context,activity);
        final MethodChannel channel = new MethodChannel(binaryMessenger, "zw_multi_image_picker");
        channel.setMethodCallHandler(mutiPickerPlugin);
        // The cast requires the messenger to be a FlutterView. Its plugin registry is what routes
        // activity results to this instance.
        FlutterView flutterView = (FlutterView) binaryMessenger;
        flutterView.getPluginRegistry().registrarFor("com.fenvelin.plugin.MutiPickerPlugin").addActivityResultListener(mutiPickerPlugin);
        verifyStoragePermissions(activity);
    }

    /**
     * Holds the Result of the latest call, which onActivityResult answers. A second call made
     * before the picker returns overwrites it, so the first call never gets a reply.
     */
    MethodChannel.Result result;

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        this.result = result;
        switch (methodCall.method) {
            case "pickImages":
                isVideo=false;
                pickImages(methodCall, result);
                break;
            case "pickVideos":
                isVideo=true;
                pickVideos(methodCall, result);
                break;
            case "openInvitation":
                Log.d("openInvitation", "进入了调用");
                // All four arguments are read as Strings; httph and httpb are passed to
                // OkHttpManager together with its own SHARE_URL and PAY_URL constants.
                String modeNumber = methodCall.argument("modeNumber");
                String userid = methodCall.argument("userid");
                String httph = methodCall.argument("httph");
                String httpb = methodCall.argument("httpb");
                OkHttpManager.getInstance().setHttpUrl(httph,httpb,OkHttpManager.SHARE_URL,OkHttpManager.PAY_URL);
                // The Result is stored in GolbalValue and not answered here; this branch never
                // calls success.
                GolbalValue.setResult(result);
                GolbalValue.setUserId(userid);
                GolbalValue.setModelId(modeNumber);
                // A non-empty modeNumber opens InvitationMode for that one model id, with isBuild
                // false and isPre 1. Null or "" opens InvitationTablayout instead.
                if (modeNumber!=null&&!TextUtils.isEmpty(modeNumber)) {
                    MouldModel mouldModel=new MouldModel();
                    mouldModel.setId(modeNumber);
                    GolbalValue.setMouldModel(mouldModel);
                    activity.startActivity(new Intent(activity, InvitationMode.class).putExtra("isBuild", false).putExtra("isPre",1));
                }else{
                    activity.startActivity(new Intent(activity,InvitationTablayout.class).putExtra("isTrue",true));
                }
                break;

            default:
                result.notImplemented();
                break;
        }
    }

    private void pickImages(MethodCall call, final MethodChannel.Result result) {
        Log.d("MutiPickerPlugin", "使用三方视频选择器");
        // Both arguments are unboxed from their wrapper types, so a missing maxCount or allowCrop
        // throws NullPointerException.
        int maxImages = call.argument("maxCount");
        boolean isCrop = call.argument("allowCrop");
        // Casting context means the Context given to the constructor must be an Activity. A
        // maxCount of 1 selects single mode; any other value selects multiple mode.
        PictureSelector.create((Activity) context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())//是否压缩
                .setCropEngine(isCrop ? new ImageLoaderUtils.ImageFileCropEngine() : null)// 是否裁剪（1:1）
                .setMaxSelectNum(maxImages)// 最大图片选择数量
                .setSelectionMode(maxImages == 1 ? SelectModeConfig.SINGLE : SelectModeConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void pickVideos(MethodCall call, MethodChannel.Result result) {
        Log.d("MutiPickerPlugin", "使用三方图片选择器");
        // Gallery videos are filtered by a 10-second minimum and a 91-second maximum, and
        // recording is capped at 90 seconds.
        int maxVideos = call.argument("maxCount");
        PictureSelector.create((Activity) context)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxVideos)// 最大视频选择数量
                .setFilterVideoMaxSecond(91)
                .setFilterVideoMinSecond(10)
                .setRecordVideoMaxSecond(90)
                .setSelectionMode(maxVideos == 1 ? SelectModeConfig.SINGLE : SelectModeConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 如果资源返回与请求返回成功OK,进行下一步处理
         */
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Both branches below assume the picker returned at least one item.
            List<LocalMedia> localMedia = PictureSelector.obtainSelectorList(data);
            if(!isVideo) {
                for (LocalMedia media : localMedia) {
                    Log.i("RxPermissions", "是否压缩:" + media.isCompressed());
                    Log.i("RxPermissions", "压缩地址:" + media.getCompressPath());
                    Log.i("RxPermissions", "是否裁剪:" + media.isCut());
                    Log.i("RxPermissions", "裁剪地址:" + media.getCutPath());
                    Log.i("RxPermissions", "原图地址:" + media.getPath());
                }
                List<String> filePaths = new ArrayList<>();
                // 图片选择结果回调
                for (LocalMedia media : localMedia) {
                    // Each item reports one path, in this order of preference: compressed, then
                    // cropped, then original. For example, an image that was both cropped and
                    // compressed reports its compressed path.
                    if (media.isCompressed())
                        filePaths.add(media.getCompressPath());
                    else if (media.isCut())
                        filePaths.add(media.getCutPath());
                    else
                    filePaths.add(media.getPath());
                }
                result.success(filePaths);
            }else{
                // 视频选择结果
                LocalMedia media = localMedia.get(0);
                Map<String,String> data2=new HashMap<>();
                // "cover" is a saved frame path, or null when frame extraction or saving fails.
                // "time" is the duration written as a decimal string.
                data2.put("cover",saveBitmap(getBitmap(context, media.getPath(),true),outputDir));
                data2.put("time",media.getDuration()+"");
                data2.put("asset",media.getPath());
                result.success(data2);
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            result.success(null);
        }
        // Returning true claims only CHOOSE_REQUEST results and leaves other request codes to
        // other listeners.
        return requestCode == PictureConfig.CHOOSE_REQUEST;
    }

    /**
     * Draws each of the length characters uniformly from 62 letters and digits. Length 0 gives "";
     * saveBitmap asks for 22.
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public static Bitmap getBitmap(Context context, String path, boolean isFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        Bitmap bitmap = null;

        try {
            if (isFile) {
                // When isFile is true, the path is read as a local file through a file Uri.
                // Otherwise it is passed as-is, with an empty header map.
                retriever.setDataSource(context, Uri.fromFile(new File(path)));
            } else {
                retriever.setDataSource(path, new HashMap());
            }
            // When no time is given, the retriever chooses the frame itself. An
            // IllegalArgumentException from either step leaves bitmap null.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // Running release in finally frees the retriever whether or not extraction
                // succeeded.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static String saveBitmap(Bitmap bitmap, String strFilePath) {

        // A null bitmap, such as one from a failed getBitmap, yields null without touching the
        // disk.
        if (bitmap == null) {
            return null;
        }
        File fileParent = null;
        try {
            // The name is 22 random characters plus ".jpg"; an existing file with that name is
            // deleted first.
            fileParent = new File(strFilePath + "/" + getRandomString(22) + ".jpg");
            if (fileParent.exists()) {
                fileParent.delete();
            }

            // Creates the target directory if it is missing.
            fileParent.getParentFile().mkdirs();
            fileParent.createNewFile();
            FileOutputStream fos = null;
            fos = new FileOutputStream(fileParent);
            // Writes JPEG at quality 100. An IOException at any step returns null; success returns
            // the absolute path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("xxx", "saveBitmap: 2return");
            return null;
        }
        Log.d("xxx", "saveBitmap: " + fileParent.getAbsolutePath());
        return fileParent.getAbsolutePath();
    }

    public static void verifyStoragePermissions(Activity activity) {

        try {
            // Only WRITE_EXTERNAL_STORAGE is checked, but when it is missing both the read and
            // write permissions are requested. Any exception is logged and then ignored.
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
