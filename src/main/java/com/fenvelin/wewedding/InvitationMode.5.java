package com.fenvelin.wewedding;
import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.services.core.PoiItem;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.fenvelin.modle.InvitationModel;
import com.fenvelin.modle.MouldModel;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.modle.UploadImageModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.publics.GlideEngine;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.publics.ImageLoaderUtils;
import com.fenvelin.publics.PopupWindows;
import com.fenvelin.publics.SceeanUtil;
import com.fenvelin.util.SharePreFerencesInter;
import com.fenvelin.view.LoadingDialogUtil;
import com.fenvelin.view.PermissDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that lists invitation templates, lets the user fill image slots, then uploads the images
 * and creates or updates the card.
 */
public class InvitationMode extends AppCompatActivity implements View.OnClickListener {

    /**
     * 布局相关xml
     */
    private ListView lv;
    /**
     * 数据相关
     */
    private List<MouldModel> listModeTemp;
    private MouldModel mouldModel;
    MyInviModel myInviModel;
    PoiItem poiItem;

    boolean isBuild;//是否制作
    private int joinType = 0;//是否编辑
    boolean isBuildUser = false;
    private boolean isOther = false;
    private int pages = 0;
    private String buildId;

    private Handler mHander = new Handler();
    private List<MouldModel> listModeTempDD = new ArrayList<>();


    InvitationModel invitationModel;
    LongImageAdapter longImageAdapter;
    List<UploadImageModel> listImages = null;
    Map<Integer, UploadImageModel> mapUpload = new HashMap<>();
    String imageUrl = null;

    /**
     * 获取模板数据
     */
    private void getListModeData() {
        LoadingDialogUtil.getInstance().showLoadingDialog(InvitationMode.this);
        Map<String, String> data = new HashMap<>();
        data.put("mouldType", "BILL");
        data.put("start", "0");
        data.put("rows", "1000");
        OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/get_mould_list", data, false, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                listModeTemp = OkHttpManager.mGson.fromJson(responseBody, new TypeToken<List<MouldModel>>() {
                }.getType());
                listModeTempDD.clear();
                // 每次取10个模板，到末尾后从头循环
                for (int i = 0; i < 10; i++) {
                    if (listModeTemp.size() > pages) {
                        listModeTempDD.add(listModeTemp.get(pages));
                        pages++;
                    } else {
                        pages = 0;
                        listModeTempDD.add(listModeTemp.get(pages));
                    }
                }
                loadListMode(listModeTempDD);
                LoadingDialogUtil.getInstance().closeLoadingDialog();
            }

            @Override
            public void onFail(int code, String responseBody) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                Toast.makeText(InvitationMode.this, "当前没有模板列表！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void SaveModelImage() {
        List<UploadImageModel> uploadImageModels = new ArrayList<>();
        List<UploadImageModel> uploadImageNoteSize = new ArrayList<>();//不裁切或有一些图片上传特殊处理
        mapUpload.forEach((id, u) -> {
            if (u.getLocalPath() != null) {
                uploadImageModels.add(u);
            } else {
                uploadImageNoteSize.add(u);
            }
        });
        UploadImageModel uploadImageModel = new UploadImageModel();
        uploadImageModel.setImageId(9999);
        // Requires the list to have at least one laid-out child. Its drawing cache is enabled here
        // and only read inside the 500 ms task below.
        View viewSV = lv.getChildAt(0);
        viewSV.destroyDrawingCache();
        viewSV.setDrawingCacheEnabled(true);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Progress is shown as step/(uploads+2). With 3 local images this gives 1/5, so
                // 20%.
                PopupWindows.setPopProgress((int) (1.0 / (uploadImageModels.size() + 2) * 100));
            }
        }, 10);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                double getSceanMax = SceeanUtil.getSceanMax(InvitationMode.this, invitationModel.getWidth());
                String localPath = UpdateImage.saveBitmapToLocal(InvitationMode.this, viewSV.getDrawingCache(), 9999);
                uploadImageModel.setLocalPath(localPath);

                uploadImageModel.setmHeight(invitationModel.getHeight());
                uploadImageModel.setmWidth(invitationModel.getWidth());
                uploadImageModels.add(uploadImageModel);

                if (GolbalValue.getBitmapAmap() != null) {
                    String amapUrl = UpdateImage.saveBitmapToLocal(InvitationMode.this, GolbalValue.getBitmapAmap(), 10000);
                    UploadImageModel uploadImageModelMap = new UploadImageModel();
                    uploadImageModelMap.setImageId(10000);
                    uploadImageModelMap.setmHeight(GolbalValue.getBitmapAmap().getHeight());
                    uploadImageModelMap.setmWidth(GolbalValue.getBitmapAmap().getWidth());
                    uploadImageModelMap.setLocalPath(amapUrl);
                    uploadImageModels.add(uploadImageModelMap);
                }
                // By this point the list also holds the snapshot and maybe the map, so the
                // denominator grows. 3 images + snapshot + map gives 2/7, so 28%.
                PopupWindows.setPopProgress((int) (2.0 / (uploadImageModels.size() + 2) * 100));
                Log.d("gosntoimagelist" + uploadImageModels.size(), OkHttpManager.mGson.toJson(uploadImageModels));
                UpdateImage.ImageUpload(uploadImageModels, getSceanMax, new UpdateImage.OnImageUploadCallback() {
                    @Override
                    public void imageCallback(boolean uploadSuccess, List<UploadImageModel> imageList) {
                        if (uploadSuccess) {
                            Map<Integer, UploadImageModel> mapUpload2 = new HashMap<>();
                            imageList.forEach(image -> mapUpload2.put(image.getImageId(), image));
                            uploadImageNoteSize.forEach(uploadImage ->{
                                // This local imageUrl shadows the field of the same name. Changing
                                // it here never touches the cover path that SaveModel checks.
                                String imageUrl = uploadImage.getImgUrl();
                                // Only URLs containing "invi_" get processing parameters. Any
                                // other URL is stored unchanged as the result.
                                if(imageUrl!=null&&imageUrl.contains("invi_")){
                            if (uploadImage.getMatrix() != null) {
                                float[] matrixValue = new float[9];
                                uploadImage.getMatrix().getValues(matrixValue);
                                // Turns the crop matrix into OSS resize and crop parameters. Each
                                // matrix value is divided by getImageSctype to get back to source
                                // pixels. For example, scale 0.75 with sctype 1.5 gives p_50.
                                // Width 600 gives w_400. A translate of -90 gives x_60. With
                                // getSceanMax 2, t is 400/(600*2), which rounds to 33.
                                int imgPer = (int) Math.ceil(Math.round((matrixValue[0] / uploadImage.getImageSctype()) * 1000.0) / 1000.0 * 100);
                                int imgMaxWidth = (int) Math.ceil(uploadImage.getmWidth() / uploadImage.getImageSctype());
                                int imgMaxHeigth = (int) Math.ceil(uploadImage.getmHeight() / uploadImage.getImageSctype());
                                double imgQuality1 = Math.min(imgMaxWidth / (uploadImage.getmWidth() * getSceanMax), imgMaxHeigth / (uploadImage.getmHeight() * getSceanMax));
                                int imgQuality = (int) Math.round((imgQuality1 * 100));
                                int x = (int) Math.ceil(Math.abs(Math.round(matrixValue[2]/uploadImage.getImageSctype())));
                                int y = (int) Math.ceil(Math.abs(Math.round(matrixValue[5]/uploadImage.getImageSctype())));
                                int w = imgMaxWidth;
                                int h = imgMaxHeigth;
                                String imgResult = imageUrl + "?x-oss-process=image/resize,p_" + imgPer;
                                imgResult += "/crop,t_"+imgQuality+",x_"+x+",y_"+y+",w_"+w+",h_"+h+"/format,png";
                                imageUrl = imgResult;
                                System.out.println("this is Imagess:"+imageUrl);
                            }else {
                                // With no crop matrix, the image is filled to the element's own
                                // size. limit_0 lets OSS enlarge it past the original size.
                                imageUrl = imageUrl + "?x-oss-process=image/resize,m_fill,w_" + (int) uploadImage.getmWidth() + ",h_" + (int) uploadImage.getmHeight()+",limit_0";

                            }
                                }
                            Log.d("TAG", "imageCallback: "+imageUrl );
                            uploadImage.setImgResult(imageUrl);
                            mapUpload2.put(uploadImage.getImageId(), uploadImage);

                            });
                            // Each imgUpload element gets the URL of the image whose id matches
                            // the element id. Elements with no matching image keep their value.
                            invitationModel.getPages().forEach(page -> {
                                page.getElements().forEach(dto -> {
                                    if ("imgUpload".equals(dto.getType()) && mapUpload2.get(dto.getId()) != null) {
                                        dto.setValue(mapUpload2.get(dto.getId()).getImgResult());
                                    }
                                });
                            });
                            // Either value is null when that image was not in the upload result.
                            // getUpdateData then falls back to the template or card cover, and
                            // leaves location elements untouched.
                            SaveModel(mapUpload2.get(9999), mapUpload2.get(10000));


                        } else {
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            Toast.makeText(InvitationMode.this, "处理图片出现问题。请稍后再试!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }, 500);
    }

    private void SaveModel(UploadImageModel imageModel, UploadImageModel imageModelAmap) {
        // Editing, or a new card that already has an id, updates the card. When isOther is set, it
        // always creates a new one.
        String url = ((joinType != 0 && !isOther) || (joinType == 0 && myInviModel.getId() != null && !isOther)) ? "/icard/card/v1/update_card" : "/icard/card/v1/create_card";
        OkHttpManager.getInstance().HttpRequestUrlPost(url, getUpdateData(imageModel, imageModelAmap), new OkMyHttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                PopupWindows.setPopProgress(100);
                myInviModel = OkHttpManager.mGson.fromJson(responseBody, MyInviModel.class);
                GolbalValue.setMyInviModel(myInviModel);
                // 封面图为本地图片时先上传再更新
                if(imageUrl!=null&&(imageUrl.indexOf("https://")==-1&&imageUrl.indexOf("http://")==-1)){
                    UpdateImage.ImageUploadOne(imageUrl, new UpdateImage.OnImageUploadCallback() {
                        @Override
                        public void imageCallback(boolean uploadSuccess, List<UploadImageModel> imageList) {
                            if (uploadSuccess) {
                                System.out.println(imageList);
                                String url = imageList.get(0).getImgResult();
                                Map<String, String> map = new HashMap<>();
                                map.put("cardId", myInviModel.getId());
                                map.put("firstPage", url);
                                OkHttpManager.getInstance().HttpRequestUrlPostMate("/icard/card/v2/updateCardFirstPage", map, new OkMyHttpCallback() {
                                    @Override
                                    public void onSuccess(String responseBody) {
                                            // Every branch of the cover step ends in updateFinish,
                                            // so the loading dialog always closes.
                                            updateFinish();
                                    }

                                    @Override
                                    public void onFail(int code, String responseBody) {
                                            Toast.makeText(InvitationMode.this, "封面图设置失败，请重新设置", Toast.LENGTH_LONG).show();
                                            updateFinish();
                                    }
                                });

                            } else {
                                Toast.makeText(InvitationMode.this, "封面图设置失败，请重新设置", Toast.LENGTH_LONG).show();
                                updateFinish();
                            }
                        }
                    });
                }else {
                    updateFinish();
                }
            }
            @Override
            public void onFail(int code, String responseBody) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                Toast.makeText(InvitationMode.this, responseBody, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A newly built card with no buildId returns 99, and a rebuilt one returns 1. Both reopen this
     * screen in preview mode 2. Saved invitation preferences are cleared on every path.
     */
    private void updateFinish() {
        LoadingDialogUtil.getInstance().closeLoadingDialog();
        if (isBuild && joinType == 0 && buildId == null) {
            setResult(99);
            finish();
            startActivity(new Intent(InvitationMode.this, InvitationMode.class).putExtra("isBuild", false).putExtra("isPre", 2));

        } else if (isBuild) {
            setResult(1, null);
            finish();
            startActivity(new Intent(InvitationMode.this, InvitationMode.class).putExtra("isBuild", false).putExtra("isPre", 2));
        }
        SharePreFerencesInter.cleanInvitation(InvitationMode.this);
    }

    private Map<String, String> getUpdateData(UploadImageModel imageModel, UploadImageModel imageModelAmap) {
        Map<String, String> data = new HashMap<>();
        if (joinType == 0) {
            data.put("desc", mouldModel.getTitle());
            if (imageModel != null) {
                data.put("firstPage", imageModel.getImgResult());
                invitationModel.setCoverImg(imageModel.getImgResult());
            } else {
                data.put("firstPage", mouldModel.getPageAddress());
                invitationModel.setCoverImg(mouldModel.getPageAddress());
            }
            data.put("title", mouldModel.getTitle());
            data.put("musicAddress", musicUrl);
            data.put("musicName", TextUtils.isEmpty(musicName) ? mouldModel.getMouldMusic() : musicName);
            data.put("pageNum", mouldModel.getPageNum() + "");
            data.put("picNum", mouldModel.getPicNum() + "");
            data.put("mouldId", mouldModel.getId());
        } else {
            data.put("desc", myInviModel.getDesc());
            if (imageModel != null) {
                data.put("firstPage", imageModel.getImgResult());
                invitationModel.setCoverImg(imageModel.getImgResult());
            } else {
                data.put("firstPage", myInviModel.getFirstPage());
                invitationModel.setCoverImg(myInviModel.getFirstPage());
            }
            data.put("title", myInviModel.getTitle());
            data.put("musicAddress", musicUrl);
            data.put("pageNum", myInviModel.getPageNum() + "");
            data.put("picNum", myInviModel.getPicNum() + "");
            data.put("mouldId", myInviModel.getMouldId());
        }
        // The id is sent only when the card already has one.
        if (myInviModel != null && myInviModel.getId() != null) {
            data.put("id", myInviModel.getId());
        }
        data.put("isGuest", myInviModel.isGuest() + "");
        data.put("address", myInviModel.getAddress());
        data.put("creatorId", GolbalValue.getUserId());
        if (poiItem != null) {
            data.put("amapId", poiItem.getPoiId());
            data.put("latitude", poiItem.getLatLonPoint().getLatitude() + "");
            data.put("longitude", poiItem.getLatLonPoint().getLongitude() + "");
            data.put("province", poiItem.getProvinceName());
            data.put("city", poiItem.getCityName());
            data.put("zone", poiItem.getAdName());
        } else {
            if (joinType == 0) {
                // 未选择地点时使用默认地点
                data.put("amapId", "B0FFK9JHK3");
                data.put("latitude", "30.588781");
                data.put("longitude", "104.086439");
                data.put("province", "四川省");
                data.put("city", "成都市");
                data.put("zone", "锦江区");
            } else {
                data.put("amapId", myInviModel.getAmapId());
                data.put("latitude", myInviModel.getLatitude());
                data.put("longitude", myInviModel.getLongitude());
                data.put("province", myInviModel.getProvince());
                data.put("city", myInviModel.getCity());
                data.put("zone", myInviModel.getZone());
            }
        }

        data.put("brideName", myInviModel.getBrideName());
        data.put("groomName", myInviModel.getGroomName());
        data.put("weddingDate", myInviModel.getWeddingDate());
        data.put("platform", "android");
        data.put("version", SceeanUtil.getVerName(this));
        data.put("source", SceeanUtil.getChannelName(this));
        Log.d("tag", "update invitation" + OkHttpManager.mGson.toJson(data));

        invitationModel.setCustomSong(musicUrl);
        // The uploaded map image becomes the value of every location element.
        if (imageModelAmap != null) {
            invitationModel.getPages().forEach(dto -> {
                dto.getElements().forEach(dto2 -> {
                    if ("location".equals(dto2.getType())) {
                        dto2.setValue(imageModelAmap.getImgResult());
                    }
                });
            });
        }
        data.put("cardInfo", OkHttpManager.mGson.toJson(invitationModel));
        return data;
    }

    private String musicName;
    private String musicUrl;


    /**
     * Fills the image slots in order with the picked files, taking results from the front of the
     * list. Slots beyond the number of picks keep their previous path. The matrix is cleared so an
     * old crop is not applied to a new picture. Choosing 1 image switches the picker to single
     * mode.
     */
    public void getImageList(int ImgeNum) {
        perDialogShow(new OnCallBackDialog() {
            @Override
            public void callBack(boolean isSuccess) {
                if (isSuccess) {
                    PictureSelector.create(InvitationMode.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                            .setMaxSelectNum(ImgeNum)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .isEmptyResultReturn(true)
                            .isDisplayCamera(false)
                            .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                            .setSelectionMode(ImgeNum != 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    for (int i = 0; i < listImages.size(); i++) {
                                        if (result.size() > 0) {
                                            listImages.get(i).setLocalPath(result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath());
                                            listImages.get(i).setMatrix(null);
                                            result.remove(0);
                                        }
                                    }
                                    showTitleNumber();
                                    // mapUpload is keyed by image id, so picking again replaces
                                    // earlier entries rather than adding to them.
                                    listImages.forEach(item -> mapUpload.put(item.getImageId(), item));
                                    if (longImageAdapter != null) {
                                        longImageAdapter.notifyDataSetChanged();
                                    }
                                    isBuildUser = true;
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 is handled. Request 12 returns a PoiItem as JSON in the "map" extra,
        // which is then kept as temporary share data.
        if (resultCode == 1) {
            Log.d("TAG", "onActivityResult: " + requestCode);
            switch (requestCode) {
                case 12:
                    String map = data.getStringExtra("map");
                    poiItem = OkHttpManager.mGson.fromJson(map, PoiItem.class);
                    longImageAdapter.notifyDataSetChanged();
                    SaveShareTempData();

                    break;
            }
        }
    }

    public interface OnCallBackDialog {
        void callBack(boolean isSuccess);
    }

    /**
     * Runs the callback at once when storage read is already granted. Otherwise the explanation
     * dialog is pinned to the top while the system request shows. A partial grant reports false.
     */
    final void perDialogShow(OnCallBackDialog callback) {
        if (!XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissDialog permissDialog = new PermissDialog(InvitationMode.this, "权限说明：获取相册权限和拍照权限是为了读取和存储您选取给我们的图片。不授权上述权限，不影响App的正常使用。");
            permissDialog.getWindow().setGravity(Gravity.TOP);//自己写的window框大小布局在最上方
            permissDialog.show();
            permissDialog.nodeDismis(5);
            XXPermissions.with(this)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                callback.callBack(true);
                            } else {
                                callback.callBack(false);
                            }
                        }
                    });
        } else {
            callback.callBack(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    private int isPre;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only preview mode 4 clears the global image and file selections when the screen is
        // destroyed.
        if(isPre==4){
            GolbalValue.setListCheckImage(null);
            GolbalValue.setListCheckFile(null);
        }
    }
}
