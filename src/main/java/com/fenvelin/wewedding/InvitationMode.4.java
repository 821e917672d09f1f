package com.fenvelin.wewedding;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvelin.invi.InvitationShare;
import com.fenvelin.modle.MouldModel;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.modle.UploadImageModel;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.publics.BaiduMtj;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.publics.MusicButton;
import com.fenvelin.publics.PopupWindows;
import com.fenvelin.publics.SceeanUtil;
import com.fenvelin.user.R;
import com.fenvelin.view.HorizontalListView;
import com.fenvelin.view.LoadingDialogUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationMode extends AppCompatActivity implements View.OnClickListener {

    /**
     * This is static and outlives a single activity instance. Switching templates stops it and
     * sets it to null.
     */
    private static MediaPlayer mediaPlayer;
    private LinearLayout LinearImgnumBg;
    private String buildId;
    private HorizontalListView hlvMode;
    private ImageView imModeIco;
    private ImageView imMusicIco;
    ImageListAdapter imageListAdapter;
    private LinearLayout linearNext;
    private LinearLayout linearOneKey;
    private LinearLayout linearOneKeyE;
    private LinearLayout linearOneKeyS;
    private LinearLayout linearTips;
    private List<MouldModel> listModeTemp;
    LongImageAdapter longImageAdapter;
    private ListView lv;
    private MusicButton mBtn;
    private String musicUrl;
    MyInviModel myInviModel;
    private RecyclerView recy;
    private RelativeLayout relaLoading;
    private RelativeLayout relaNullbg;
    private SwithModeAdapter swithModeAdapter;
    private TextView tvImgTitle;
    private TextView tvImgnum;
    private View viewDd;

    String tongjiCardId;//请柬id
    private int isPre = 0;//1 模板预览 2、3 我的邀约预览
    private boolean isOther = false;//是否另存
    boolean isBuild;//编辑模式
    private int joinType = 0;//入口参数
    private boolean isMpauseMusic = false;
    private boolean isShowIamgelistHead = false;//图片管理 头部提示显示
    private boolean isScean = false;

    private Handler mHander = new Handler();
    private Runnable mCounter;
    private boolean isSwitchMode = false;//是否切换了模板
    /**
     * This is the batch currently shown in the template picker. Item clicks index into it.
     */
    private List<MouldModel> listModeTempDD = new ArrayList<>();//临时数据
    List<UploadImageModel> listImages = null;//可移动图片的数据
    int localImagenumber = 0;
    //声明ActivityResultLauncher
    ActivityResultLauncher<Intent> intentActivityResultLauncher;
    ItemTouchHelper mItemHelper;

    @Override
    public void onClick(View view) {
        switch (view.getId() ){
            case R.id.btn_invitation_mode_imgnum_close://关闭图片整理
                LinearImgnumBg.setVisibility(View.GONE);
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit_managepic", "invitation_edit_managepic_close", tongjiMouilId, tongjiCardId, 0);
                BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_closepopup");
                break;
            case R.id.btn_invitation_mode_numimg_tip_close://关闭提示气泡
                // The dismissal is persisted, so the tip bubble stays closed on later visits.
                // commit writes synchronously.
                getSharedPreferences("myInvitation", 0).edit()
                        .putBoolean("isInvitationDialogTip", true).commit();
                linearTips.setVisibility(View.GONE);
                BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_tipsort");
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_closetips", tongjiMouilId, tongjiCardId, localImagenumber);
                break;
            case R.id.btn_invitation_mode_finish://我的邀约完成点击
                GolbalValue.clearActivity();
                finish();
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_my_preview", "invitation_my_preview_done", tongjiMouilId, tongjiCardId, 0);
                break;
            case R.id.btn_invitation_mode_buildright://选择模板编辑
                // Taps are ignored while the loading overlay is visible.
                if (relaLoading.getVisibility() == View.GONE) {
                    getIsUserModel(false);
                    UpdateImage.SaveEvent(InvitationMode.this, "select_model", "select_model_edit", null, null, 0);
                }
                break;
            case R.id.btn_invitation_mode_user://点击确认使用【模板】
                if (relaLoading.getVisibility() == View.GONE) {
                    BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_preview_use");
                    BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_card_edit");
                    getIsUserModel(true);
                    UpdateImage.SaveEvent(InvitationMode.this, "invitation_model_preview", "invitation_model_preview_use", tongjiMouilId, tongjiCardId, 0);
                }
                break;
            case R.id.btn_invitation_mode_ret://返回
            case R.id.btn_invitation_mode_rets:
                // The activity is closed first. The back event is then logged by mode: template
                // preview (isPre 1), my-invitation preview (2 or 3), or edit mode.
                closeActivity();
                if (!isBuild && isPre == 1) {
                    UpdateImage.SaveEvent(InvitationMode.this, "invitation_model_preview", "invitation_model_preview_back", tongjiMouilId, tongjiCardId, 0);
                    BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_card_back");
                } else if (!isBuild && (isPre == 2 || isPre == 3)) {
                    UpdateImage.SaveEvent(InvitationMode.this, "invitation_my_preview", "invitation_my_preview_back", tongjiMouilId, tongjiCardId, 0);
                } else if (isBuild) {
                    UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_back", tongjiMouilId, tongjiCardId, localImagenumber);
                }
                break;
            case R.id.btn_invitation_mode_modeshare://模板预览分享
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_model_preview", "invitation_model_preview_share", tongjiMouilId, tongjiCardId, 0);
                PopupWindows.showPopupWindowShareMode(InvitationMode.this, mouldModel, new PopupWindows.OnCallBackPopupWindow() {
                    @Override
                    public void callBack(boolean isOK, String msg) {
                    }
                });
                break;
            case R.id.btn_invitation_mode_save://保存
                // The save-choice popup appears only when the current template differs from
                // buildId, meaning the user switched templates. Otherwise the data is saved
                // directly.
                if (buildId != null && mouldModel != null && !buildId.equals(mouldModel.getId())) {
                    BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_save");
                    LoadingDialogUtil.getInstance().showLoadingDialog(this, "正在加载中...");
                    Map<String, String> mapShardRoles = new HashMap<>();
                    mapShardRoles.put("userId", GolbalValue.getUserId());
                    OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/checkCard", mapShardRoles, false, new OkMyHttpCallback() {
                        @Override
                        public void onSuccess(String json) {
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            // The server reply is compared as the literal text "true". Any other
                            // body, including an empty one, counts as false.
                            PopupWindows.showPopupWindowSaveCheck(InvitationMode.this, !"true".equals(json), mouldModel.getId(), myInviModel == null ? null : myInviModel.getId(), localImagenumber, new PopupWindows.OnCallBackPopupWindow() {
                                @Override
                                public void callBack(boolean isOK, String msg) {
                                    // isOther must be set before saveData, so the save or save-as
                                    // choice is already in place when saving starts.
                                    if (isOK) {//保存
                                        isOther = false;
                                        UpdateImage.SaveEvent(InvitationMode.this, "invitation_savepopup_changemodel", "invitation_savepopup_changemodel_save", tongjiMouilId, tongjiCardId, localImagenumber);
                                    } else {//另存
                                        isOther = true;
                                        UpdateImage.SaveEvent(InvitationMode.this, "invitation_savepopup_changemodel", "invitation_savepopup_changemodel_saveas", tongjiMouilId, tongjiCardId, localImagenumber);
                                    }
                                    saveData();

                                }
                            });
                        }

                        @Override
                        public void onFail(int id, String msg) {
                        }
                    });
                } else {
                    UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_save", tongjiMouilId, tongjiCardId, localImagenumber);
                    saveData();
                }
                break;

            case R.id.linear_invitation_mode_imgnum_view://图片整理
                BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_sort");
                // A new adapter is built over listImages each time the panel opens, and the drag
                // helper is attached to it.
                imageListAdapter = new ImageListAdapter(InvitationMode.this, listImages);
                recy.setAdapter(imageListAdapter);
                LinearImgnumBg.setVisibility(View.VISIBLE);
                mItemHelper.attachToRecyclerView(recy);
                getSharedPreferences("myInvitation", 0).edit()
                        .putBoolean("isInvitationDialogTip", true).commit();
                linearTips.setVisibility(View.GONE);
                BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_sort");
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_managepic", tongjiMouilId, tongjiCardId, localImagenumber);
                break;
            case R.id.mbtn_invitation_mode_music:
                BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_preview_music");
                if (!isBuild && isPre == 1) {
                    UpdateImage.SaveEvent(InvitationMode.this, "invitation_model_preview", "invitation_model_preview_bgm", tongjiMouilId, tongjiCardId, 0);
                    BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_card_music");
                } else if (isBuild) {
                    UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_bgm", tongjiMouilId, tongjiCardId, localImagenumber);
                }
                // mediaPlayer is static, so it is shared across instances of this screen. When it
                // is null, nothing is loaded yet and musicUrl is played from the start.
                // isMpauseMusic records only a pause made by the user.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        isMpauseMusic = true;
                        mediaPlayer.pause();
                        mBtn.playMusic();
                    } else {
                        isMpauseMusic = false;
                        mediaPlayer.start();
                        mBtn.playMusic();
                    }
                } else {
                    isMpauseMusic = false;
                    playUrl(musicUrl);
                    mBtn.playMusic();
                }
                break;
            case R.id.linear_invitation_mode_bmode://点击切换模板
                // Reopening the picker always starts from the first batch.
                pages = 0;
                // If the picker is already open, this tap only hides its overlay instead of
                // reloading.
                if (hlvMode.getVisibility() == View.VISIBLE && relaNullbg.getVisibility() == View.VISIBLE) {
                    relaNullbg.setVisibility(View.GONE);
                    imModeIco.setVisibility(View.INVISIBLE);
                } else {
                    UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_modelicon", tongjiMouilId, tongjiCardId, localImagenumber);
                    switchMode();
                }
                break;
            case R.id.linear_invitation_mode_bmusic://点击切换音乐
                Intent intent = new Intent(InvitationMode.this, MusicMan.class);
                intent.putExtra("musicAddress", musicUrl);
                intent.putExtra("duration", "100");
                intent.putExtra("name", "模板音乐");
                intentActivityResultLauncher.launch(intent);
                break;
            case R.id.linear_invitation_mode_bsuggest://意见反馈，企业微信客服
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_feedback", tongjiMouilId, tongjiCardId, localImagenumber);
                BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_feedback");

                IWXAPI api = null;
                api = WXAPIFactory.createWXAPI(InvitationMode.this, "YOUR_WX_APP_ID");
                // The customer-service request is sent only when the installed WeChat reports a
                // supported API level of at least this value. Below it, a toast is shown and the
                // in-app suggestion popup is used instead.
                if (api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    api.sendReq(req);
                } else {
                    Toast.makeText(InvitationMode.this
                            , "当前版本不支持微信客服！"
                            , Toast.LENGTH_SHORT).show();
                    PopupWindows.showPopupWindowSuggest(InvitationMode.this, "", null);
                }
                break;
            case R.id.linear_invitation_mode_next://切换模板右上角下一组的点击
                checkNextMode();
                break;
            case R.id.view_invitation_dd://屏蔽其他点击操作
                // Only a pending mCounter is cancelled. A tap with nothing pending leaves the
                // blocking view as it is.
                if (mCounter != null) {
                    mHander.removeCallbacks(mCounter);
                    mCounter = null;
                    viewDd.setVisibility(View.GONE);
                }
                break;
            case R.id.rela_invitation_mode_switch_nullbg:
                imModeIco.setVisibility(View.INVISIBLE);
                imMusicIco.setVisibility(View.INVISIBLE);
                relaNullbg.setVisibility(View.GONE);
                linearNext.setVisibility(View.GONE);
                break;

            case R.id.linear_invitation_mode_dialog_onkeys:
                //一键生成显示
                linearOneKey.setVisibility(View.VISIBLE);
                linearOneKeyS.setVisibility(View.GONE);
                linearOneKeyE.setVisibility(View.VISIBLE);

                break;
            case R.id.linear_invitation_mode_dialog_onkey:
                //一键生成隐藏
                linearOneKey.setVisibility(View.GONE);
                linearOneKeyS.setVisibility(View.VISIBLE);
                linearOneKeyE.setVisibility(View.GONE);
                break;
            case R.id.linear_invitation_mode_pre_onekey:
                view.setVisibility(View.GONE);
                break;
            case R.id.linear_invitation_mode_pre_build:
                // The model is passed to the new instance through GolbalValue, not through the
                // Intent. This screen then finishes, so only the edit-mode copy remains.
                GolbalValue.setMyInviModel(myInviModel);
                startActivityForResult(new Intent(InvitationMode.this, InvitationMode.class)
                                .putExtra("isBuild", true)
                                .putExtra("joinType", 1)
                        , 19);
                finish();
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_my_preview", "invitation_my_preview_edit", tongjiMouilId, tongjiCardId, 0);
                break;
            case R.id.linear_invitation_mode_pre_share:
                BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_my_share");
                // The screen is captured before the share screen starts, so the bitmap shows this
                // preview.
                GolbalValue.setBitmapShareBg(SceeanUtil.viewConversionBitmap(getWindow().getDecorView()));
                GolbalValue.setMyInviModel(myInviModel);
                startActivity(new Intent().setClass(InvitationMode.this, InvitationShare.class).putExtra("isShow", true));
                if (!isBuild && isPre != 1) {
                    UpdateImage.SaveEvent(InvitationMode.this, "invitation_my_preview", "invitation_my_preview_share", tongjiMouilId, tongjiCardId, 0);
                    BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_card_share");
                }

                break;
        }
    }

    /**
     * listImages must be non-null. An image counts as added when it has a local path or its URL
     * contains "invi_". Otherwise getImgUrl must not be null. Example: 8 images with 5 counted
     * gives "已添加（5/8)" and "8张", and the header hint stays on.
     */
    final void showTitleNumber() {
        localImagenumber = 0;
        listImages.forEach(model -> {
            if (model.getLocalPath() != null || model.getImgUrl().contains("invi_")) {
                localImagenumber += 1;
            }
        });
        String title = "已添加（" + localImagenumber + "/" + listImages.size() + ")";
        tvImgTitle.setText(title);
        tvImgnum.setText(listImages.size() + "张");
        // The header hint is hidden only when every image has been added.
        if (localImagenumber == listImages.size()) {
            isShowIamgelistHead = false;
        } else {
            isShowIamgelistHead = true;
        }
    }

    private void saveData() {//保存图片
        BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_save");
        PopupWindows.showPopupWindowImagePro(InvitationMode.this, null);
        isScean = true;
        longImageAdapter.notifyDataSetChanged();
        // Two ordered delays: the list is scrolled to the top at 300 ms, and SaveModelImage runs
        // only later, at 1000 ms. isScean and the adapter refresh happen first, so both delays
        // follow them.
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.setSelectionFromTop(0, 0);
            }
        }, 300);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                SaveModelImage();
            }
        }, 1000);
    }

    private void checkNextMode() {
        listModeTempDD.clear();
        for (int i = 0; i < 10; i++) {
            // The batch always holds 10 entries. For 13 templates starting at pages 0, the first
            // call takes templates 0–9 and leaves pages at 10. When the cursor passes the end, it
            // restarts from the first template, so a list shorter than 10 repeats entries.
            // listModeTemp must not be empty, or get(0) throws.
            if (listModeTemp.size() > pages) {
                listModeTempDD.add(listModeTemp.get(pages));
                pages += 1;
            } else {
                pages = 0;
                listModeTempDD.add(listModeTemp.get(0));
            }
        }
        loadListMode(listModeTempDD);
    }

    private MouldModel mouldModel;
    String tongjiMouilId;//模板id
    /**
     * This is the cursor into listModeTemp for the next batch of 10 templates.
     */
    private int pages = 0;

    private void switchMode() {
        BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_model");
        if (listModeTemp == null) {
            getListModeData();
        } else {
            listModeTempDD.clear();
            // This is the same 10-entry batching as checkNextMode, and it continues from the
            // current pages cursor.
            for (int i = 0; i < 10; i++) {
                if (listModeTemp.size() > pages) {
                    listModeTempDD.add(listModeTemp.get(pages));
                    pages += 1;
                } else {
                    pages = 0;
                    listModeTempDD.add(listModeTemp.get(0));
                }

            }
            loadListMode(listModeTempDD);
        }
    }

    /**
     * The parameter hides the field of the same name. The batch is shown, but the size check below
     * reads the full template list.
     */
    private void loadListMode(List<MouldModel> listModeTemp) {
        relaNullbg.setVisibility(View.VISIBLE);
        hlvMode.setVisibility(View.VISIBLE);
        imModeIco.setVisibility(View.VISIBLE);
        imMusicIco.setVisibility(View.INVISIBLE);
        // "Next group" is offered only when more templates exist than fit in one batch of 10.
        if (this.listModeTemp.size() > 10) {
            linearNext.setVisibility(View.VISIBLE);
        }
        swithModeAdapter = new SwithModeAdapter(listModeTemp, InvitationMode.this);
        hlvMode.setAdapter(swithModeAdapter);
        hlvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LoadingDialogUtil.getInstance().showLoadingDialog(InvitationMode.this, "切换中...");
                // The static player is stopped and nulled before the new template loads. A later
                // music tap then goes through playUrl and starts fresh.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer = null;
                    mBtn.stopMusic();
                }
                isSwitchMode = true;
                joinType = 0;
                // This reads listModeTempDD rather than the adapter's list. Both callers pass that
                // same instance, which checkNextMode clears and refills in place, so position i
                // matches what is displayed.
                mouldModel = listModeTempDD.get(i);
                tongjiMouilId = mouldModel.getId();
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_usemodel", tongjiMouilId, tongjiCardId, localImagenumber);
                getModelData(0);//获取模板数据
                // The "切换中" dialog closes on a fixed 1000 ms timer, not when getModelData
                // finishes.
                mHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                    }
                }, 1000);
                swithModeAdapter.notifyDataSetChanged();
            }
        });
    }

}
