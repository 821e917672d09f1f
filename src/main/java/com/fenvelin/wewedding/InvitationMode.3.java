package com.fenvelin.wewedding;

import android.content.Intent;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import com.fenvelin.modle.InvitationModel;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.modle.UploadImageModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.publics.MusicButton;
import com.fenvelin.publics.PopupWindows;
import com.fenvelin.publics.SceeanUtil;
import com.fenvelin.view.LoadingDialogUtil;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows an invitation as a long list of images, either in build mode or in preview mode.
 */
public class InvitationMode extends AppCompatActivity implements View.OnClickListener {

    private Handler mHander = new Handler();//公共handler
    /**
     * Static, so a new instance of this activity stops whatever music an earlier one started.
     */
    private static MediaPlayer mediaPlayer;//后台播放背景音乐
    private boolean isLoadinging;//判断listview是否在加载中
    boolean isBuild;//判断建造模式还是预览模式
    private boolean isSwitchMode = false;//此标志表明启动图片切换模式
    private MusicButton mBtn;//音乐播放按钮
    private int isPre;
    private ListView lv;
    int numberTemp;//前两页的图片数量

    private Runnable mCounter;//刷新自动滚动

    InvitationModel invitationModel;


    MyInviModel myInviModel;//当前制作的信息


    /**
     * 播放背景音乐
     * @param url 音乐播放地址
     */

    private void playUrl(String url) {
        // The old player is stopped and dropped before a new one is made; with an empty url the
        // new player is never prepared, so nothing plays.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer = null;
            System.gc();
        }
        mediaPlayer = new MediaPlayer();
        //设置音频流类型 --多媒体
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.reset();
            Log.d("TAG", "initViewShow:url " + url);
            if (url != null && !url.equals("")) {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();//准备播放资源--异步
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mp.setLooping(true);//循环播放

                        // playMusic runs only when the button state is not 1, so a repeated
                        // prepare does not trigger it again.
                        if (mBtn.state != 1) {
                            mBtn.playMusic();
                        }
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    LongImageAdapter longImageAdapter;//主要数据适配器

    /**
     * 上传图片相关工具
     */
    List<UploadImageModel> listImages = null;//所有要上传的图片对象集合
    /**
     * Upload images keyed by their id, which starts at 1000.
     */
    Map<Integer, UploadImageModel> mapUpload = new HashMap<Integer, UploadImageModel>();
    private int pageNum = 0;//图片为第几页
    String imageUrl = null;

    /**
     * 加载数据
     */
    private void loadData() {

        if(invitationModel != null) {
            /**
             * 统计图片数量
             */
            for (int i = 0; i < Math.min(2,invitationModel.getPages().size()); i++) {
                invitationModel.getPages().get(i).getElements().forEach(elementsDTO -> {
                    switch (elementsDTO.getType()) {
                        case "image":
                        case "imgUpload":
                            numberTemp++;
                            break;
                    }
                });
            }

            longImageAdapter = new LongImageAdapter(this, invitationModel, isBuild);
            lv.setAdapter(longImageAdapter);
            // Auto-scroll starts only in preview mode, one second after the adapter is set.
            if(!isBuild) mHander.postDelayed(mCounter, 1000);//启动滑动
        }

        if (isBuild) {

            //1.获取所有选图url
            pageNum = 0;
            if (GolbalValue.getListCheckFile() != null && !GolbalValue.getListCheckFile().isEmpty()) {
                //切换模式开启
                isSwitchMode = true;
                listImages = new ArrayList<>();

                // These ids rise only for images with a compress path; the list is rebuilt below,
                // where fresh ids replace them.
                int imageId = 1000;//只为有压缩路径的图片递增
                for (int i = 0; i < GolbalValue.getListCheckFile().size(); i++) {

                    LocalMedia l = GolbalValue.getListCheckFile().get(i);

                    // Images without a compress path are skipped even though the real path could
                    // serve.
                    if (l.getCompressPath() != null) {
                        UploadImageModel uploadImageModel = new UploadImageModel();
                        uploadImageModel.setImageId(imageId);
                        //判断本地压缩图片
                        uploadImageModel.setLocalPath(l.isCompressed() ? l.getCompressPath() : l.getRealPath());

                        listImages.add(uploadImageModel);
                        imageId++;

                    }
                }
            }
            //非切换模式，直接加载制作数据
            if (!isSwitchMode) {

                listImages = new ArrayList<>();
                // Cleared so ids from an earlier load do not remain beside the rebuilt ones.
                mapUpload.clear();

                //获取倍数
                SceeanUtil.getSceanMax(this, invitationModel.getWidth());
                invitationModel.getPages().forEach(item -> {

                    pageNum++;

                    item.getElements().forEach(elementsDTO -> {
                        //遍历元素
                        if ("imgUpload".equals(elementsDTO.getType())) {

                            // Ids equal the running count of imgUpload elements plus 1000, so the
                            // third one across all pages gets 1002; the element, listImages and
                            // mapUpload all share this id.
                            int id = listImages.size() + 1000;//等同总数从1000递增
                            UploadImageModel uploadImageModel = new UploadImageModel();
                            uploadImageModel.setImageId(id);
                            elementsDTO.setId(id);

                            uploadImageModel.setPageNum(pageNum);
                            // Element size is scaled against the template width.
                            uploadImageModel.setmWidth(SceeanUtil.gSc(this, elementsDTO.getStyles().getWidth(), invitationModel.getWidth()));
                            uploadImageModel.setmHeight(SceeanUtil.gSc(this, elementsDTO.getStyles().getHeight(), invitationModel.getWidth()));

                            //本地切换数据处理
                            float[] f = SceeanUtil.getMatrixInit(this, elementsDTO.getValue(), invitationModel.getWidth(), uploadImageModel);
                            if (f == null) {
                                // Only values with both markers are cut at "?x-oss", so
                                // "p/invi_a.jpg?x-oss-x" becomes "p/invi_a.jpg"; other values are
                                // kept whole.
                                if (elementsDTO.getValue().contains("invi_") && elementsDTO.getValue().contains("x-oss")) {
                                    //表明已经下载过的网络
                                    uploadImageModel.setImgUrl(elementsDTO.getValue().split("\\?x-oss")[0]);
                                } else {
                                    uploadImageModel.setImgUrl(elementsDTO.getValue());
                                }

                            } else {

                                //切换数据处理
                                Matrix origin = new Matrix();
                                origin.setValues(f);

                                // Index 9 holds an extra scale-type value beyond the nine matrix
                                // entries; setValues reads only the first nine, so f needs at
                                // least ten entries here.
                                uploadImageModel.setImageSctype(f[9]);
                                uploadImageModel.setImgUrl(elementsDTO.getValue().split("\\?x-oss")[0]);
                                uploadImageModel.setMatrix(origin);

                            }
                            listImages.add(uploadImageModel);
                            mapUpload.put(id, uploadImageModel);

                        }

                        // Every element goes through updateNotice here; switch mode instead fills
                        // the text fields from myInviModel directly.
                        updateNotice(elementsDTO);
                    });
                });

            } else {
                //切换模式
                List<UploadImageModel> list = new ArrayList<>();
                listImages.forEach(elementsDTO -> {
                    // Only entries with a local path or an "invi_" url are carried into the
                    // rebuilt list.
                    if (elementsDTO.getLocalPath() != null || elementsDTO.getImgUrl().contains("invi_"))
                        list.add(elementsDTO);
                });

                listImages.clear();
                mapUpload.clear();


                invitationModel.getPages().forEach(item -> {

                    pageNum++;

                    item.getElements().forEach(elementsDTO -> {
                        //遍历元素
                        if ("imgUpload".equals(elementsDTO.getType())) {

                            int id = listImages.size() + 1000;//等同总数从1000递增
                            UploadImageModel uploadImageModel = new UploadImageModel();
                            uploadImageModel.setImageId(id);
                            elementsDTO.setId(id);

                            uploadImageModel.setPageNum(pageNum);
                            uploadImageModel.setmWidth(SceeanUtil.gSc(this, elementsDTO.getStyles().getWidth(), invitationModel.getWidth()));
                            uploadImageModel.setmHeight(SceeanUtil.gSc(this, elementsDTO.getStyles().getHeight(), invitationModel.getWidth()));

                            //本地切换数据处理
                            if (list.size() > 0) {
                                // Picked images fill imgUpload slots in page order, one each;
                                // spare slots keep the template value and spare pictures are
                                // dropped.
                                if (list.get(0).getLocalPath() != null)
                                    uploadImageModel.setLocalPath(list.get(0).getLocalPath());
                                else
                                    uploadImageModel.setImgUrl(list.get(0).getImgUrl());
                                list.remove(0);
                            } else {
                                uploadImageModel.setImgUrl(elementsDTO.getValue());
                            }
                            // Switched images start without the saved transform.
                            uploadImageModel.setMatrix(null);
                            listImages.add(uploadImageModel);
                            mapUpload.put(id, uploadImageModel);


                        } else if ("address".equals(elementsDTO.getType())) {
                            elementsDTO.setValue(myInviModel.getAddress());
                        } else if ("bride".equals(elementsDTO.getType())) {
                            elementsDTO.setValue(myInviModel.getBrideName());
                        } else if ("bridegroom".equals(elementsDTO.getType())) {
                            elementsDTO.setValue(myInviModel.getGroomName());
                        } else if ("timePicker".equals(elementsDTO.getType())) {
                            // Drops the last three characters of the date; a value shorter than
                            // three characters throws StringIndexOutOfBoundsException.
                            elementsDTO.setValue(myInviModel.getWeddingDate().substring(0, myInviModel.getWeddingDate().length() - 3));
                        }
                    });
                });
            }

            showTitleNumber();
        } else {
            if (isPre == 4) {
                //选图预览
                List<UploadImageModel> listImagesTemp = new ArrayList<>();

                int imageId = 1000;//只为有压缩路径的图片递增
                for (int i = 0; i < GolbalValue.getListCheckFile().size(); i++) {

                    LocalMedia l = GolbalValue.getListCheckFile().get(i);

                    if (l.getCompressPath() != null) {
                        UploadImageModel uploadImageModel = new UploadImageModel();
                        uploadImageModel.setImageId(imageId);
                        //判断本地压缩图片
                        uploadImageModel.setLocalPath(l.isCompressed() ? l.getCompressPath() : l.getRealPath());

                        listImagesTemp.add(uploadImageModel);
                        imageId++;

                    }
                }

                listImages = new ArrayList<>();
                // A new map, not a clear, so anything still holding the old map keeps its entries.
                mapUpload = new HashMap<Integer, UploadImageModel>();


                invitationModel.getPages().forEach(item -> {

                    pageNum++;

                    item.getElements().forEach(elementsDTO -> {
                        //遍历元素
                        if ("imgUpload".equals(elementsDTO.getType())) {

                            int id = listImages.size() + 1000;//等同总数从1000递增
                            UploadImageModel uploadImageModel = new UploadImageModel();
                            uploadImageModel.setImageId(id);
                            elementsDTO.setId(id);

                            uploadImageModel.setPageNum(pageNum);
                            uploadImageModel.setmWidth(SceeanUtil.gSc(this, elementsDTO.getStyles().getWidth(), invitationModel.getWidth()));
                            uploadImageModel.setmHeight(SceeanUtil.gSc(this, elementsDTO.getStyles().getHeight(), invitationModel.getWidth()));

                            //本地切换数据处理
                            if (listImagesTemp.size() > 0) {
                                if (listImagesTemp.get(0).getLocalPath() != null)
                                    uploadImageModel.setLocalPath(listImagesTemp.get(0).getLocalPath());
                                else
                                    uploadImageModel.setImgUrl(listImagesTemp.get(0).getImgUrl());
                                listImagesTemp.remove(0);
                            } else {
                                uploadImageModel.setImgUrl(elementsDTO.getValue());
                            }
                            uploadImageModel.setMatrix(null);
                            listImages.add(uploadImageModel);
                            mapUpload.put(id, uploadImageModel);


                        } else if ("address".equals(elementsDTO.getType())) {
                        } else if ("bride".equals(elementsDTO.getType())) {
                        } else if ("bridegroom".equals(elementsDTO.getType())) {
                        } else if ("timePicker".equals(elementsDTO.getType())) {
                        }
                    });
                });
            }

        }
        // && binds tighter than ||, so this reads isBuild || (isPre > 1 && isPre != 4); it runs
        // only while imageUrl is still null.
        if(imageUrl == null && (isBuild || isPre > 1 && isPre != 4))
            getShareContent();
    }

    /**
     * 滚动
     * @param y
     */
    public void scrollBy(int y) {

        // Skipped while loading or before any row exists; keeps the first visible row and moves
        // its top by -y, so a top of -20 with y 5 becomes -25.
        if (!isLoadinging && lv != null && lv.getChildAt(0) != null)
            lv.setSelectionFromTop(lv.getFirstVisiblePosition(), lv.getChildAt(0).getTop() - y);

    }

    private void getIsUserModel(boolean isPreiew) {

        LoadingDialogUtil.getInstance().showLoadingDialog(this,"正在加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("userId", GolbalValue.getUserId());
        OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/checkCard", params, false, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                //请求成功
                if ("true".equals(result)) {
                    // The current model is handed to the new instance through GolbalValue before
                    // it starts with isBuild true.
                    GolbalValue.setInvitationModel(invitationModel);
                    startActivity(new Intent(InvitationMode.this, InvitationMode.class)
                            .putExtra("isBuild", true).putExtra("joinType",0));
                } else {
                    //弹出提示窗
                    PopupWindows.showPopupWindowCeilling(InvitationMode.this,InvitationMode.this,getWindow().getDecorView(), new PopupWindows.OnCallBackPopupWindow() {
                        @Override
                        public void callBack(boolean isSuccess, String msgString) {
                            if(isSuccess)
                                startActivity(new Intent(InvitationMode.this, MyInvitationTab.class));
                        }
                    });

                }

                // The loading dialog is closed on both success and failure.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                //请求失败
                LoadingDialogUtil.getInstance().closeLoadingDialog();
            }
        });
    }

}
