/*
 * Shows the share screen for one invitation card and lets the user edit and send its share card.
 * onCreate reads the card id from the global model and calls getMyinviMod, which fetches the full
 * card. On success loadData fills default cover, title and description, then getShareContent
 * fetches saved share settings that override those defaults. Editing the title or description, or
 * uploading a new cover, calls saveShareContent, which posts all three fields. Sharing sends a
 * webpage message to chat or moments through iwxapi, with a thumbnail read from imImg's drawing
 * cache, or copies shareUrl to the clipboard.
 */
package com.fenvelin.wewedding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenvelin.modle.InvitationModel;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.modle.UploadImageModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.publics.BaiduMtj;
import com.fenvelin.publics.GlideEngine;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.publics.ImageLoaderUtils;
import com.fenvelin.publics.PopupWindows;
import com.fenvelin.publics.SceeanUtil;
import com.fenvelin.user.R;
import com.fenvelin.view.LoadingDialogUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationShare extends AppCompatActivity implements View.OnClickListener {

    private Button btnFinish;
    private MyInviModel myInviModel;
    private TextView tvTitles, tvContent;
    private ImageView imHome, imImg;
    /**
     * Read from the "isFinish" intent extra; decides whether the finish button shows and which
     * screen title is used.
     */
    private boolean isFinish;
    /**
     * Set only in loadData, after the card request succeeds; both share buttons and the copy
     * button read it.
     */
    private String shareUrl;

    private ClipboardManager cm;
    private ClipData mClipData;
    /**
     * imageUrlv is the cover URL that saveShareContent sends, set by getShareContent or by an
     * upload; imageUrl is the value of the first "imgUpload" element found on page 0 in loadData.
     */
    private String imageUrlv, imageUrl;
    /**
     * Assigned in onWindowFocusChanged, and showShareWeix relies on it.
     */
    private IWXAPI iwxapi;
    private String App_id;
    private ProgressBar pb;
    private RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_share);
        btnFinish = (Button) findViewById(R.id.btn_invitation_share_finish);
        btnFinish.setOnClickListener(this);
        findViewById(R.id.btn_invitation_share_ret).setOnClickListener(this);
        findViewById(R.id.linear_invitation_share_weixin).setOnClickListener(this);
        findViewById(R.id.linear_invitation_share_pengyouquan).setOnClickListener(this);
        findViewById(R.id.linear_invitation_share_copyurl).setOnClickListener(this);
        tvTitles = findViewById(R.id.tv_invitation_share_sharetitle);
        tvTitles.setOnClickListener(this);
        tvContent = findViewById(R.id.tv_invitation_share_shareContent);
        tvContent.setOnClickListener(this);
        imImg = findViewById(R.id.im_invitation_share_img);
        imImg.setOnClickListener(this);

        // Lets showShareWeix read the bitmap shown in imImg as the share thumbnail; each later
        // destroyDrawingCache makes the next getDrawingCache rebuild it from the image then shown.
        imImg.setDrawingCacheEnabled(true);
        imHome = (ImageView) findViewById(R.id.im_invitation_share_pageimg);
        relativeLayout = findViewById(R.id.rela_invitation_share_imagebg);
        relativeLayout.setOnClickListener(this);
        pb = findViewById(R.id.pb_invitation_share_loading);

        // Without the extra, the default false gives the "预览/分享" title and a hidden finish button.
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        // The global model must be set before this screen opens, since getMyinviMod reads its id
        // straight away.
        myInviModel = GolbalValue.getMyInviModel();

        // initView depends only on isFinish, so it can run before any network data arrives.
        initView();
        getMyinviMod();
    }

    /**
     * Replaces myInviModel with the server copy before loadData runs. On failure the dialog
     * closes, an error is shown and the screen finishes, so loadData and getShareContent never run.
     */
    private void getMyinviMod() {
        LoadingDialogUtil.getInstance().showLoadingDialog(InvitationShare.this, "正在加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("cardId", myInviModel.getId());
        OkMyHttpCallback okMyHttpCallback = new OkMyHttpCallback() {
            @Override
            public void onSuccess(String str) {
                // The server copy replaces the global one for the rest of the screen, and loadData
                // runs before the loading dialog closes.
                myInviModel = OkHttpManager.mGson.fromJson(str, MyInviModel.class);
                loadData();
                LoadingDialogUtil.getInstance().closeLoadingDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                Toast.makeText(InvitationShare.this, "加载失败", Toast.LENGTH_LONG).show();
                finish();
            }
        };
        OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/get_card_by_id", map, false, okMyHttpCallback);
    }

    private void loadData() {
        // cardInfo is itself a JSON string; it is parsed into InvitationModel, and its page list
        // must hold at least one page because page 0 is read.
        InvitationModel invitationModel = OkHttpManager.mGson.fromJson(myInviModel.getCardInfo(), InvitationModel.class);

        // A lambda cannot assign a local variable, so the found flag is kept in an AtomicBoolean.
        AtomicBoolean hasUploadImage = new AtomicBoolean(false); // 用于跟踪是否找到了 "imgUpload" 类型

        invitationModel.getPages().get(0).getElements().forEach(imgEl -> {
            // The imageUrl == null test means only the first "imgUpload" element on page 0 is
            // loaded; later matches are skipped.
            if ("imgUpload".equals(imgEl.getType()) && imageUrl == null) {
                hasUploadImage.set(true); // 找到了
                imageUrl = imgEl.getValue();

                Glide.with(InvitationShare.this).load(imageUrl).into(imImg);
            }
        });

        // 如果没有找到 "imgUpload" 类型，则加载封面图
        if (!hasUploadImage.get()) {
            Glide.with(InvitationShare.this).load(invitationModel.getCoverImg()).into(imImg);
        }

        String date = myInviModel.getWeddingDate();
        date = date.substring(0, date.length() - 3);
        // Default title built from the groom and bride names, for example "A&B的婚礼邀请";
        // getShareContent may overwrite it and the description.
        tvTitles.setText(myInviModel.getGroomName() + "&" + myInviModel.getBrideName() + "的婚礼邀请");
        tvContent.setText("婚期已定，敬备筵席，诚邀您见证我们的婚礼！");

        // The link combines a fixed page with the card id; it is used for both share scenes and
        // for copying.
        shareUrl = "http://m.invite-app.example/ecard/index" + "?cardId=" + myInviModel.getId();
        // Runs only after the defaults are set, so saved share values replace them rather than
        // being replaced by them.
        getShareContent();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The preview keeps a 172:271 shape: its height is the container height minus dl and its
        // width is 172/271 of that. For example, a container 311 px tall with dl = 40 gives a view
        // 271 px tall and 172 px wide.
        int height = relativeLayout.getHeight();
        double dl = SceeanUtil.getSceeaDptoPx(InvitationShare.this, 40);

        ViewGroup.LayoutParams params = imHome.getLayoutParams();
        params.width = (int) (172.0 * ((height - dl) / 271.0));
        params.height = height - (int) dl;
        imHome.setLayoutParams(params);
        // Loads the first-page image from whichever model is current when focus changes, the
        // global copy or the server copy.
        Glide.with(InvitationShare.this).load(myInviModel.getFirstPage()).into(imHome);


        // The app id comes from the manifest meta-data "wechat_app_id"; this block runs on each
        // focus change.
        App_id = SceeanUtil.getMetaValue(this, "wechat_app_id");
        iwxapi = WXAPIFactory.createWXAPI(this, App_id, true);
        iwxapi.registerApp(App_id);
    }

    /**
     * 获取分享内容
     */
    private void getShareContent() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cardId", myInviModel.getId() + "");
        OkMyHttpCallback okMyHttpCallback = new OkMyHttpCallback() {
            @Override
            public void onSuccess(String str) {
                // Every getString throws JSONException when its key is missing, so a missing
                // "title" skips the description and cover updates too.
                if (str != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // org.json returns the text "null" for a JSON null value, which is why
                        // that string is also rejected.
                        if (jsonObject.getString("title") != null && !"null".equals(jsonObject.getString("title"))) {
                            tvTitles.setText(jsonObject.getString("title"));
                        }
                        if (jsonObject.getString("desc") != null && !"null".equals(jsonObject.getString("desc"))) {
                            tvContent.setText(jsonObject.getString("desc"));
                        }
                        // The saved cover is applied only when it contains "http"; it then also
                        // becomes imageUrlv, so later saves resend it.
                        if (jsonObject.has("firstPage") && jsonObject.getString("firstPage").contains("http")) {
                            Glide.with(InvitationShare.this)
                                    .load(jsonObject.getString("firstPage"))
                                    .into(imImg);
                            // Drops the cached bitmap so the next share thumbnail is built from
                            // the new image.
                            imImg.destroyDrawingCache();
                            imageUrlv = jsonObject.getString("firstPage");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        };
        OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/getCardShare", hashMap, false, okMyHttpCallback);
    }

    private void initView() {
        if (isFinish) {
            btnFinish.setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.tv_invitation_share_title)).setText("预览/分享");
            btnFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invitation_share_ret:
                finish();
                break;
            case R.id.btn_invitation_share_finish:
                // Only the finish button returns result code 111 to the caller; the back button
                // finishes with the default result.
                setResult(111);
                finish();
                break;
            case R.id.rela_invitation_share_imagebg:
                BaiduMtj.onEventBaidu(this, "invitation_edit_save_preview");
                // Opens InvitationMode as a preview, with isBuild false and isPre 2.
                startActivity(new Intent(InvitationShare.this, InvitationMode.class).putExtra("isBuild", false).putExtra("isPre", 2));
                break;
            case R.id.linear_invitation_share_weixin:
                // Scene 0 is the SDK's chat scene; 1, used below, is moments.
                showShareWeix(0, shareUrl);
                BaiduMtj.onEventBaidu(this, "invitation_edit_save_WeChat");
                break;
            case R.id.linear_invitation_share_pengyouquan:
                showShareWeix(1, shareUrl);
                BaiduMtj.onEventBaidu(this, "invitation_edit_save_moments");
                break;
            case R.id.linear_invitation_share_copyurl:
                BaiduMtj.onEventBaidu(this, "invitation_edit_save_link");
                cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("Label", shareUrl);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(InvitationShare.this, "复制成功", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_invitation_share_sharetitle:
                BaiduMtj.onEventBaidu(this, "invitation_edit_save_title");
                // On confirm (type true) the new title is shown and saved together with the
                // current description and cover.
                PopupWindows.showPopupWindowBuildTxt(InvitationShare.this, InvitationShare.this, getWindow().getDecorView(), tvTitles.getText().toString(), 20, new PopupWindows.OnCallBackPopupWindow() {
                    @Override
                    public void callBack(boolean type, String str) {
                        if (type) {
                            tvTitles.setText(str);
                            saveShareContent();
                        }
                    }
                });
                break;
            case R.id.tv_invitation_share_shareContent:
                // Same flow as the title, for the description.
                PopupWindows.showPopupWindowBuildTxt(InvitationShare.this, InvitationShare.this, getWindow().getDecorView(), tvContent.getText().toString(), 30, new PopupWindows.OnCallBackPopupWindow() {
                    @Override
                    public void callBack(boolean type, String str) {
                        if (type) {
                            tvContent.setText(str);
                            saveShareContent();
                        }
                    }
                });
                break;
            case R.id.im_invitation_share_img:
                // The progress bar is visible while an upload runs, so taps during an upload are
                // ignored and only one upload runs at a time.
                if (pb.getVisibility() == View.GONE) {
                    BaiduMtj.onEventBaidu(this, "invitation_edit_save_cover");
                    PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                            .setMaxSelectNum(1)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .isEmptyResultReturn(true)
                            .isDisplayCamera(false)
                            .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                            .setCropEngine(new ImageLoaderUtils.ImageFileCropEngine())
                            .setSelectionMode(SelectModeConfig.SINGLE)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // Single selection mode with one image at most, so this loop
                                    // handles a single item.
                                    for (LocalMedia media : result) {
                                        Log.i("TAG", "是否压缩:" + media.isCompressed());
                                        Log.i("TAG", "压缩地址:" + media.getCompressPath());
                                        Log.i("TAG", "是否裁剪:" + media.isCut());
                                        Log.i("TAG", "裁剪地址:" + media.getCutPath());
                                        Log.i("TAG", "原图地址:" + media.getPath());
                                        pb.setVisibility(View.VISIBLE);
                                        // The cropped file path is uploaded, since a crop engine
                                        // is set on the selector.
                                        UpdateImage.ImageUploadOne(media.getCutPath(), new UpdateImage.OnImageUploadCallback() {
                                            @Override
                                            public void imageCallback(boolean type, List<UploadImageModel> list) {
                                                // The progress bar is hidden on both success and
                                                // failure, which allows the next pick.
                                                pb.setVisibility(View.GONE);
                                                if (type) {
                                                    System.out.println(list);
                                                    // The first returned result's URL becomes the share
                                                    // cover that saveShareContent sends.
                                                    imageUrlv = list.get(0).getImgResult();

                                                    Glide.with(InvitationShare.this).load(imageUrlv).into(imImg);
                                                    imImg.destroyDrawingCache();
                                                    saveShareContent();
                                                } else {
                                                    Toast.makeText(InvitationShare.this, "图片上传失败", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
                break;
        }
    }

    /**
     * 保存分享内容
     */
    private void saveShareContent() {
        // Each save sends title, text and cover together, so editing one field resends the others.
        // firstPage is null if no cover was ever set. Success is ignored; a failure is reported.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cardId", myInviModel.getId() + "");
        hashMap.put("desc", tvContent.getText().toString());
        hashMap.put("title", tvTitles.getText().toString());
        hashMap.put("firstPage", imageUrlv);
        OkHttpManager.getInstance().HttpRequestUrlPostMate("/icard/card/v2/saveCardShare", hashMap, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String str) {

            }

            @Override
            public void onFail(int code, String msg) {
                Toast.makeText(InvitationShare.this, "保存失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * type is the share scene passed from onClick: 0 for chat, 1 for moments.
     */
    public void showShareWeix(final int type, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = tvTitles.getText().toString();
        msg.description = tvContent.getText().toString();
        // The thumbnail is whatever imImg currently shows, read from the drawing cache enabled in
        // onCreate.
        msg.thumbData = SceeanUtil.bmpToByteArray(imImg.getDrawingCache(), false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp serves as the request's transaction id, which the SDK echoes back in its
        // response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type;
        iwxapi.sendReq(req);
    }
}
