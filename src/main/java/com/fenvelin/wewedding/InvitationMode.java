/*
 * Shows a wedding-invitation card as a list of rendered pages and, according to intent extras,
 * previews a template, previews a saved card, browses one-key templates, or edits a card. Card
 * JSON from getModelData, or from a stored draft, becomes an InvitationModel, and loadData builds
 * listImages and mapUpload: one UploadImageModel per photo slot, keyed by an id the slot's element
 * shares. LongImageAdapter renders pages from these, the thumbnail strip reorders and fills the
 * same list, and background music follows the card. Saving re-renders in capture mode, snapshots
 * the first page, uploads local photos, rewrites slot values and posts the card.
 */
package com.fenvelin.wewedding;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.fenvelin.modle.InvitationModel;
import com.fenvelin.modle.MouldModel;
import com.fenvelin.modle.MyInviModel;
import com.fenvelin.modle.UploadImageModel;
import com.fenvelin.publics.MusicButton;
import com.fenvelin.publics.SceeanUtil;
import com.fenvelin.user.R;
import com.fenvelin.user.data.ApiHost;
import com.fenvelin.util.CacheUtil;
import com.fenvelin.view.HorizontalListView;
import com.fenvelin.view.LoadingImage;
import com.luck.picture.lib.entity.LocalMedia;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.AdapterView;
import com.fenvelin.datepicker.DateFormatUtils;
import com.fenvelin.network.OkHttpManager;
import com.fenvelin.network.OkMyHttpCallback;
import com.fenvelin.publics.GolbalValue;
import com.fenvelin.util.SharePreFerencesInter;
import com.fenvelin.view.LoadingDialogUtil;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Matrix;
import android.media.AudioManager;
import com.fenvelin.publics.PopupWindows;
import java.io.IOException;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.publics.BaiduMtj;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import android.Manifest;
import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.fenvelin.publics.GlideEngine;
import com.fenvelin.publics.ImageLoaderUtils;
import com.fenvelin.view.PermissDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import androidx.cardview.widget.CardView;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import java.io.File;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import java.util.concurrent.atomic.AtomicBoolean;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvelin.view.DownTimerView;
import com.fenvelin.view.RoundImageView;
import com.fenvelin.view.ZoomImageView;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Comparator;
import com.fenvelin.datepicker.CustomDatePicker;
import com.fenvelin.util.LunarCalendarlUtils;

/**
 * One activity serves every mode. isBuild picks edit versus view. In edit mode joinType picks the
 * source: 0 for a template, 1 for a saved card, 2 for a draft stored in preferences. In view mode
 * isPre picks the kind of preview. Several flows start a new InvitationMode and finish the current
 * one, so state that must survive the hand-over is passed through GolbalValue rather than through
 * fields.
 */
public class InvitationMode extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so every InvitationMode instance shares one player. playUrl, the template-switch
     * handlers and onPause each stop and release it and set it to null before anything else plays,
     * so at most one track plays at a time.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Base for photo-slot ids. The slot at list index i gets id 1000 + i, and code that turns an
     * id back into an index subtracts this value. SaveModelImage uses the ids 9999 and 10000 for
     * the cover snapshot and the map bitmap, so those ids stay unique only while a card has fewer
     * than 8999 slots.
     */
    static final int numImageId = 1000;
    private HorizontalListView hlvMode, hvlOneKey;
    private Button btnRets, btnModeShare, btnMake, btnFinish, btnBuildRight;
    private TextView tvNumber, tvTitle, tvBar;
    private LinearLayout linearUser, linearHead, linearPreBg, linearBuildBG, linearNext, linearBuildbg, linearTips
            , linearImgnum, LinearImgnumBg,linearOneKey,linearOneKeyE,linearOneKeyS;
    private ImageView imModeIco, imMusicIco, imVipMode;
    private RelativeLayout relaLoading, relaNullbg, relaDialogTop;
    private MusicButton mBtn;
    private TextView tvImgnum, tvImgTitle,tvOnekeyNum;
    private LoadingImage loadingImage;
    private RecyclerView recy;
    private View viewDd;
    /**
     * 0 means editing from a template and 1 means editing a saved card, both read from the intent.
     * 2 means restoring the draft that SaveShareTempData stored. Picking another template in the
     * switch strip resets it to 0, and getUpdateData and SaveModel branch on it.
     */
    private int joinType = 0;
    /**
     * Read once from the intent. It decides edit versus view for the whole life of the activity.
     */
    boolean isBuild;
    /**
     * Set whenever the user changes, fills or reorders a photo. closeActivity offers the save
     * popup only when this is true.
     */
    boolean isBuildUser = false;
    /**
     * The first imgUpload element that getItemView renders in edit mode. ShowDialog uses its
     * position and size to place the guide highlight, so the guide waits until a page with a photo
     * slot has been rendered.
     */
    InvitationModel.PagesDTO.ElementsDTO imTemp;
    InvitationModel invitationModel;
    MyInviModel myInviModel;
    private LocalMedia oneImage;
    PoiItem poiItem;
    LongImageAdapter longImageAdapter;
    ImageListAdapter imageListAdapter; //图片列表样板
    private SwithModeAdapter swithModeAdapter;
    /**
     * Set by the save-or-save-as popup. When true, SaveModel calls the create endpoint even if the
     * card already has an id, so the edits become a new card.
     */
    private boolean isOther = false;
    private boolean isPopupShow = false;
    /**
     * True after the user pauses music with the button. onResume and the music-picker result then
     * do not start playback on their own.
     */
    private boolean isMpauseMusic = false;
    /**
     * Read by ImageListAdapter. The batch-add tile at position 0 is shown only while some slot is
     * still unfilled, and showTitleNumber recomputes this.
     */
    private boolean isShowIamgelistHead = false;
    /**
     * Capture mode, set just before a save. Pages are rebuilt without edit borders and add buttons
     * so the snapshot looks like the finished card, and slot, address and cover tap handlers stop
     * editing.
     */
    private boolean isScean = false;
    private int musicIntPosstion = 0;
    /**
     * Cursor into listModeTemp for the ten-at-a-time template window. It wraps to 0 at the end of
     * the list and is reset to 0 each time the switch strip is opened.
     */
    private int pages = 0;
    private String musicUrl;
    /**
     * Kind of preview, read only when isBuild is false; the intent default is 1. 1 previews a
     * template, 2 shows a card just saved, 4 shows one-key results, and any other value views a
     * saved card. In edit mode the field stays 0.
     */
    private int isPre;
    /**
     * Template id of the saved card being edited. The save button compares it with the current
     * template id to tell whether the user switched templates before saving.
     */
    private String buildId;
    /**
     * Full template list from getListModeData, fetched once and kept for later openings of the
     * switch strip.
     */
    private List<MouldModel> listModeTemp;
    private LinearLayoutManager mLayoutManager;
    /**
     * Main-thread handler. It carries every delayed step in the file: auto-scroll ticks, overlay
     * hiding, save staging and tip hiding. onDestroy clears everything queued on it.
     */
    private Handler mHander = new Handler();
    /**
     * When true, loadData moves the photos already chosen onto the slots of the newly loaded
     * template instead of rebuilding the slots from the template's own values.
     */
    private boolean isSwitchMode = false;
    /**
     * The ten templates now shown in the switch strip. It is cleared and refilled in place, so
     * adapters built over it see each new window.
     */
    private List<MouldModel> listModeTempDD = new ArrayList<>();

    /**
     * One entry per imgUpload slot, in page and element order. Index i holds the slot whose id is
     * numImageId + i. The drag code and the single-add button rely on that match.
     */
    List<UploadImageModel> listImages = null;
    /**
     * Same entries as listImages, keyed by slot id. getItemView reads a slot's local path and crop
     * matrix from here, and SaveModelImage walks it to decide what to upload. Each edit to
     * listImages is followed by a refill of this map.
     */
    Map<Integer, UploadImageModel> mapUpload = new HashMap<>();

    /**
     * Page counter used while loadData walks the pages. Each slot records the 1-based page it sits
     * on, and the thumbnail strip uses that to scroll the list.
     */
    private int pageNum = 0;
    /**
     * Slot id chosen by a thumbnail's add icon. The picker callback turns it back into a list
     * index by subtracting numImageId.
     */
    int listImageNumCheck = -1;
    /**
     * Index of the highlighted thumbnail, set by a single tap on that thumbnail.
     */
    private int listImageNumItemPosstion = -1;
    /**
     * Count of filled slots, computed by showTitleNumber. It is sent with the analytics events and
     * caps the batch picker at the number of unfilled slots.
     */
    int localImagenumber = 0;
    /**
     * Cover image of the card. It may be an http URL from getShareContent, a local file picked on
     * the cover tile, or the template cover. SaveModel uploads it first when it is a local path.
     */
    String imageUrl = null;
    /**
     * Format tried first when parsing a calendar element's value. The calendar code falls back to
     * a slash-separated pattern.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    LinearLayout relaDialog;
    ImageView btnDialogCloase;
    ImageView imgShowLeft, imgCenter, imgRight;
    private ListView lv;
    private final String FONT_NUMSIYUAN = "SimSun";
    /**
     * Count of image and imgUpload elements on the first two pages. requestListener decrements it
     * as each load finishes, and closeLoadingDialog hides the overlay once it drops below 1.
     */
    int numberTemp = 0;
    private boolean isShowOneKey = false;
    /**
     * True while getModelData waits on the network. scrollBy does nothing during that time.
     */
    private boolean isLoadinging = false;
    private String musicName;
    private String musicUrlTemp;
    private MouldModel mouldModel;

    /**
     * Ids sent with every UpdateImage.SaveEvent call. They are refreshed whenever a template or
     * card is loaded.
     */
    String tongjiCardId;
    String tongjiMouilId;

    /**
     * Auto-scroll tick for previews: it moves the list up by 2 px and re-posts itself after 6 ms.
     * A touch sets this field to null to stop scrolling, and the one-key strip puts a new runnable
     * back.
     */
    private Runnable mCounter = new Runnable() {//自动滚动
        @Override
        public void run() {
            InvitationMode.this.scrollBy(2);
            mHander.postDelayed(this, 6);
        }
    };

    /**
     * Result of the music picker. The extra is ignored when it is null or the literal text "null".
     * A new track starts only if the user has not paused music.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            String musicAddress = result.getData().getStringExtra("musicAddress");
            Log.d("TAG", "intentActivityResultLauncher: "+musicAddress);
            if (musicAddress != null&&!"null".equals(musicAddress)) {
                musicUrl = musicAddress;
                if (!isMpauseMusic) playUrl(musicUrl);
            }
        }
    });

    /**
     * Drag-to-reorder for the thumbnail strip. Adapter positions are one higher than list indexes
     * because position 0 is the batch-add header.
     */
    ItemTouchHelper mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(final RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getAdapterPosition() == 0) {
                return 0;
            }
            Log.e("hsjkkk", "getMovementFlags()");
            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//拖拽
                return makeMovementFlags(dragFlags, 0);
            }
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//拖拽
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(final RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Log.e("hsjkkk", "onMove()");
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();

            // Dropping onto the header is reported as handled but moves nothing, so the header
            // stays first.
            if (toPosition == 0) {//第一个不做交换
                return true;
            }
            Log.e("hsjkkk", "onMove()" + fromPosition + "__" + toPosition);
            // Moving right from adapter position 2 to 4 swaps list indexes (1,2) and then (2,3),
            // carrying the dragged image from index 1 to index 3. Moving left runs the same chain
            // backwards with (i-1, i-2).
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(listImages, i - 1, i);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(listImages, i - 1, i - 2);
                }
            }
            imageListAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Log.e("hsjkkk", "拖拽完成 方向" + direction);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            Log.e("hsjkkk", "onSelectedChanged()");
            if (actionState != 0) {
                viewHolder.itemView.setBackgroundColor(0xFFCCCCCC);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Log.e("hsjkkk", "clearView()");
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

            int fromPosition = viewHolder.getAdapterPosition();
            // Adapter position minus one is the list index where the dragged image now sits.
            int toPosition = fromPosition - 1;

            // The dragged item still carries its old id, so id − numImageId is the index it
            // started from, for example 1003 − 1000 = 3.
            int start = listImages.get(toPosition).getImageId() - numImageId;//获取数组原始位置
            Log.e("hsjkkk", "clearView()" + toPosition + "___" + start);
            // Positive means the image moved right, negative left, and 0 means it was dropped
            // where it started.
            fromPosition = toPosition - start;
            if (fromPosition == 0) { //没变化
                return;
            }

            // The neighbour on the side it came from is the slot the image will trade with. That
            // is the left neighbour after a move right and the right neighbour after a move left.
            int positionCheck;
            if (fromPosition > 0) {
                positionCheck = toPosition - 1;
            } else {
                positionCheck = toPosition + 1;
            }

            // The neighbour has no local file and no uploaded URL, so it still shows the
            // template's placeholder. The dragged image is put back at its start index, which
            // restores the old order, and the move is refused with a toast.
            if (listImages.get(positionCheck).getLocalPath() == null) {
                if (!listImages.get(positionCheck).getImgUrl().contains("invi_")) {
                    //位置不合法
                    UploadImageModel	 temp = listImages.get(toPosition);
                    listImages.remove(toPosition);
                    listImages.add(start,temp);
                    Toast.makeText(InvitationMode.this,"仅支持图片切换位置",Toast.LENGTH_LONG).show();
                    imageListAdapter.notifyDataSetChanged();
                    return;
                }
            }


            // The dragged image adopts the neighbour's slot: id, page and pixel size. Its crop
            // matrix and scale are reset because a crop made for the old slot size would not fit
            // the new one.
            int pageNum = listImages.get(toPosition).getPageNum();
            double getmWidth = listImages.get(toPosition).getmWidth();
            double getmHeight = listImages.get(toPosition).getmHeight();
            listImages.get(toPosition).setImageId(listImages.get(positionCheck).getImageId());
            listImages.get(toPosition).setPageNum(listImages.get(positionCheck).getPageNum());
            listImages.get(toPosition).setmWidth(listImages.get(positionCheck).getmWidth());
            listImages.get(toPosition).setmHeight(listImages.get(positionCheck).getmHeight());
            listImages.get(toPosition).setMatrix(null);
            listImages.get(toPosition).setImageSctype(1.0);

            // The neighbour receives the dragged image's old slot values and goes back to the
            // start index, so every other item ends where it was before the drag.
            UploadImageModel	 models = listImages.get(positionCheck);
            listImages.remove(positionCheck);
            models.setImageId(start + numImageId);
            models.setPageNum(pageNum);
            models.setmWidth(getmWidth);
            models.setmHeight(getmHeight);
            models.setMatrix(null);
            models.setImageSctype(1.0);
            listImages.add(start, models);

            // Ids changed, so the id-keyed map is rebuilt from the list, otherwise getItemView
            // would look up the old pairing.
            mapUpload.clear();
            listImages.forEach((temp)->{
                mapUpload.put(temp.getImageId(),temp);
            });
            showTitleNumber();
            isBuildUser = true;
            // Posted so the strip and the page list refresh after ItemTouchHelper's own clearView
            // handling has returned.
            recy.post(new Runnable() {
                @Override
                public void run() {
                    imageListAdapter.notifyDataSetChanged();
                    longImageAdapter.notifyDataSetInvalidated();
                    longImageAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public boolean isLongPressDragEnabled() {
            Log.e("hsjkkk", "isLongPressDragEnabled()");
            return true;
        }
    });

    /**
     * Time and adapter position of the last thumbnail tap. Together they detect a second tap on
     * the same thumbnail within 500 ms.
     */
    private long lastClickTime = 0L;
    private int lastClickPosition = -1;

    public InvitationMode() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_mode);
        btnRets = (Button) findViewById(R.id.btn_invitation_mode_rets);
        btnRets.setOnClickListener(this);
        linearUser = (LinearLayout) findViewById(R.id.linear_invitation_mode_user);
        btnModeShare = (Button) findViewById(R.id.btn_invitation_mode_modeshare);
        btnModeShare.setOnClickListener(this);
        findViewById(R.id.btn_invitation_mode_user).setOnClickListener(this);
        btnMake = (Button) findViewById(R.id.btn_invitation_mode_user);
        btnMake.setOnClickListener(this);
        tvNumber = (TextView) findViewById(R.id.tv_invitation_mode_number);
        tvTitle = (TextView) findViewById(R.id.tv_invitation_mode_title);
        findViewById(R.id.btn_invitation_mode_ret).setOnClickListener(this);
        linearHead = (LinearLayout) findViewById(R.id.linear_invitation_mode_prefee);
        findViewById(R.id.linear_invitation_mode_pre_share).setOnClickListener(this);
        linearPreBg = (LinearLayout) findViewById(R.id.linear_invitation_mode_prebg);
        linearBuildBG = (LinearLayout) findViewById(R.id.linear_invitation_mode_pre_build);
        linearBuildBG.setOnClickListener(this);
        tvBar = (TextView) findViewById(R.id.tv_invitation_mode_tabar);
        btnFinish = (Button) findViewById(R.id.btn_invitation_mode_finish);
        btnFinish.setOnClickListener(this);
        btnBuildRight = (Button) findViewById(R.id.btn_invitation_mode_buildright);
        btnBuildRight.setOnClickListener(this);
        viewDd = findViewById(R.id.view_invitation_dd);
        viewDd.setOnClickListener(this);
        loadingImage = (LoadingImage) findViewById(R.id.loading_invitation_mode_load);
        linearBuildbg = (LinearLayout) findViewById(R.id.linear_invitation_mode_buildlinear);
        linearBuildbg.setOnClickListener(this);
        findViewById(R.id.linear_invitation_mode_bmode).setOnClickListener(this);
        imModeIco = (ImageView) findViewById(R.id.im_invitation_mode_smode_ico);
        findViewById(R.id.linear_invitation_mode_bmusic).setOnClickListener(this);
        imMusicIco = (ImageView) findViewById(R.id.im_invitation_mode_bmusic_ico);
        relaNullbg = (RelativeLayout) findViewById(R.id.rela_invitation_mode_switch_nullbg);
        relaNullbg.setOnClickListener(this);
        hlvMode = (HorizontalListView) findViewById(R.id.hlv_invitation_mode_munu_filtermode);
        linearNext = (LinearLayout) findViewById(R.id.linear_invitation_mode_next);
        linearNext.setOnClickListener(this);
        findViewById(R.id.linear_invitation_mode_bsuggest).setOnClickListener(this);
        findViewById(R.id.btn_invitation_mode_save).setOnClickListener(this);
        linearTips = (LinearLayout) findViewById(R.id.linear_invitation_imagenum_tip);
        linearImgnum = (LinearLayout) findViewById(R.id.linear_invitation_mode_imgnum_view);
        tvImgnum = (TextView) findViewById(R.id.tv_invitation_mode_imgnum_num);
        linearImgnum.setOnClickListener(this);
        tvImgTitle = (TextView) findViewById(R.id.tv_invitation_mode_imgnum_title);
        recy = (RecyclerView) findViewById(R.id.recyclerView_invitation_mode_imgnum);
        LinearImgnumBg = (LinearLayout) findViewById(R.id.linear_invitation_mode_imagenumbg);
        mLayoutManager = new LinearLayoutManager(this);
//      设置为横向模式
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The thumbnail strip scrolls horizontally through the same LinearLayoutManager.
        recy.setLayoutManager(mLayoutManager);
        findViewById(R.id.btn_invitation_mode_imgnum_close).setOnClickListener(this);
        findViewById(R.id.btn_invitation_mode_numimg_tip_close).setOnClickListener(this);
        mBtn = (MusicButton) findViewById(R.id.mbtn_invitation_mode_music);
        mBtn.setOnClickListener(this);
        imVipMode = (ImageView) findViewById(R.id.im_invitation_mode_vipmode);
        lv = (ListView) findViewById(R.id.lv_invitation_mode); //模板邀请函样式
        relaLoading = (RelativeLayout) findViewById(R.id.rela_invitation_mode_loading);
        relaLoading.setOnClickListener(this);
        relaLoading.setVisibility(View.VISIBLE);
        relaDialog = (LinearLayout) findViewById(R.id.rela_invitation_home_dialog_tip);
        relaDialogTop = (RelativeLayout) findViewById(R.id.rela_invitation_mode_dialog_topshow);
        imgShowLeft = (ImageView) findViewById(R.id.zim_invitation_mode_build_tipleft);
        imgCenter = (ImageView) findViewById(R.id.zim_invitation_mode_build_tip);
        imgRight = (ImageView) findViewById(R.id.zim_invitation_mode_build_tipright);
        btnDialogCloase = (ImageView) findViewById(R.id.btn_invitation_home_dialog_close);
        hvlOneKey = (HorizontalListView) findViewById(R.id.hlv_invitation_mode_pre_onekey);
        tvOnekeyNum = (TextView) findViewById(R.id.tv_invitation_mode_pre_onekey);
        linearOneKey = (LinearLayout) findViewById(R.id.linear_invitation_mode_pre_onekey);
        linearOneKeyS = (LinearLayout) findViewById(R.id.linear_invitation_mode_dialog_onkeys);
        linearOneKeyE = (LinearLayout) findViewById(R.id.linear_invitation_mode_dialog_onkey);
        linearOneKeyS.setOnClickListener(this);
        linearOneKeyE.setOnClickListener(this);
        linearOneKey.setOnClickListener(this);
        // Must run after every view is bound, since it starts requests and touches many of the
        // views above.
        getIntentData();
        CacheUtil.clearAllCache(this);
        // On screens that SceeanUtil.isBigPhone reports as large, the page list is held to the
        // width that getSceanBi gives for 375 units instead of filling the screen.
        if (SceeanUtil.isBigPhone(this)) {
            ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
            layoutParams.width = SceeanUtil.getSceanBi(this, 375.0);
            lv.setLayoutParams(layoutParams);
        }
    }


    //禁用系统字体设置对App的影响
    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call. Sizes in sp therefore ignore the
        // system font-scale setting, which would otherwise break page layouts computed from
        // template coordinates.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


	/**
	 * Sets up the mode from the intent and starts loading. In edit mode, joinType 0 starts from
	 * the global template with placeholder names, address and the current time, and joinType 1
	 * starts from the global saved card. joinType 2 restores a stored draft without any network
	 * call. In view mode, isPre picks between template preview, one-key results and a saved card.
	 */
	private void getIntentData() {
		isBuild = getIntent().getBooleanExtra("isBuild", false);
		if (isBuild) {
			linearImgnum.setVisibility(View.VISIBLE);
			viewDd.setVisibility(View.GONE);
			btnModeShare.setVisibility(View.GONE);
			linearBuildbg.setVisibility(View.VISIBLE);
			joinType = getIntent().getIntExtra("joinType", 0);
			if (joinType == 0) {//创建的编辑
				mouldModel = GolbalValue.getMouldModel();
				tongjiMouilId = mouldModel.getId(); //模板的统计id
				myInviModel = new MyInviModel();
				myInviModel.setAddress("示例礼堂");
				myInviModel.setBrideName("女士");
				myInviModel.setGroomName("先生");
				myInviModel.setGuest(true);
				// The ":00" seconds suffix matches the timePicker values that updateNotice writes.
				// The template-switch path in loadData strips the last three characters again.
				myInviModel.setWeddingDate(DateFormatUtils.long2Str(System.currentTimeMillis(), true) + ":00");
				loadingImage.loadBitmap(mouldModel.getPageAddress());
				getModelData(0);
				// With no photos chosen beforehand, the gallery opens at once. Its selection limit
				// is the template's picture count, and the picks fill the slots in order.
				if (GolbalValue.getListCheckFile() == null || GolbalValue.getListCheckFile().isEmpty()) {
					getImageList(mouldModel.getPicNum());
				}
			} else if (joinType == 1) {//我的制作过的作品编辑
				myInviModel = GolbalValue.getMyInviModel();
				myInviModel.setGuest(true);
				loadingImage.loadBitmap(myInviModel.getFirstPage());
				getModelData(1);
				tongjiMouilId = myInviModel.getMouldId(); //模板的统计id
				buildId = myInviModel.getMouldId();
				tongjiCardId = myInviModel.getId(); //制作的统计id
			} else if (joinType == 2) {//分享出来的跳转过来做编辑
				// The stored card JSON is the map built by getUpdateData. It is parsed here as
				// MyInviModel, and its cardInfo entry holds the serialized InvitationModel. The
				// stored image JSON restores mapUpload, and loadData keeps those entries for slots
				// that hold a picked file.
				String cardUrl = SharePreFerencesInter.getInvitationContent(this);
				String picUrl = SharePreFerencesInter.getInvitationImage(this);
				myInviModel = OkHttpManager.mGson.fromJson(cardUrl, MyInviModel.class);
				mapUpload = OkHttpManager.mGson.fromJson(picUrl, new TypeToken<HashMap<Integer, UploadImageModel>>() {
				}.getType());
				invitationModel = OkHttpManager.mGson.fromJson(myInviModel.getCardInfo(), InvitationModel.class);
				tongjiMouilId = myInviModel.getMouldId(); //模板的统计id
				buildId = myInviModel.getMouldId();
				loadingImage.loadBitmap(myInviModel.getFirstPage());
				initViewShow();
				loadData();
				// No request runs in this branch, so nothing else would hide the loading overlay.
				// A fixed 1.3 s delay does it.
				mHander.postDelayed(new Runnable() {
					@Override
					public void run() {
						relaLoading.setVisibility(View.GONE);
					}
				}, 1300);

			}
		} else {
			linearImgnum.setVisibility(View.GONE);
			viewDd.setVisibility(View.VISIBLE);
			linearBuildbg.setVisibility(View.GONE);
			isPre = getIntent().getIntExtra("isPre", 1);
			if (isPre == 1) {//内部跳转
				GolbalValue.addActivity(this);
				mouldModel = GolbalValue.getMouldModel();
				tongjiMouilId = mouldModel.getId();
				loadingImage.loadBitmap(mouldModel.getPageAddress());
				// Records the template view on the server only for this entry point.
				LogSeeModel();//记录查看模板
				getModelData(0);
				// A non-null amount marks a paid template, which shows the VIP badge.
				if(mouldModel.getAmount()!=null){
					imVipMode.setVisibility(View.VISIBLE);//如果是免费模板就隐藏
				}
				btnMake.setVisibility(View.VISIBLE);
			}else if(isPre == 4){//一键成册
				GolbalValue.addActivity(this);
				// One-key results: the first generated template becomes the current one and is
				// published to GolbalValue, where the build screen reads it.
				isShowOneKey = true;
				int showNumber =GolbalValue.getListCheckImage().size();

				tvOnekeyNum.setText("已为你智能生成"+showNumber+"份作品");
				mouldModel = GolbalValue.getListCheckImage().get(0);
				loadingImage.loadBitmap(mouldModel.getPageAddress());
				GolbalValue.setMouldModel(mouldModel);
				tongjiMouilId = mouldModel.getId();
				getModelData(0);

			}
			else {
				myInviModel = GolbalValue.getMyInviModel();
				tongjiMouilId = myInviModel.getMouldId();
				tongjiCardId = myInviModel.getId();
				loadingImage.loadBitmap(myInviModel.getFirstPage());
				getModelData(1);
				linearHead.setVisibility(View.GONE);
			}
		}

	}


	/**
	 * Posts the auto-scroll after delay ms, first removing a pending post, so only one chain runs.
	 */
	void restartAutoScroll(long delay) {
		mHander.removeCallbacks(mCounter);
		mHander.postDelayed(mCounter, delay);
	}

	/**
	 * fromPage 0 fetches a template by id, passing the user id when someone is logged in. fromPage
	 * 1 fetches a saved card by cardId. Which parse runs on success depends on the activity mode,
	 * not on fromPage. The loading flag is cleared on both outcomes, so scrollBy resumes either
	 * way.
	 */
	private void getModelData(int fromPage) {
		// Cleared when the request succeeds or fails.
		isLoadinging = true;
		String urlText;
		Map<String, String> param = new HashMap<>();
		if (fromPage == 0) {//模板
			param.put("mouldId", mouldModel.getId() + "");
			if (GolbalValue.getUserId() != null) {
				param.put("userId", GolbalValue.getUserId());
			}
			urlText = "/icard/card/v1/getMouldById";
		} else {//作品
			param.put("cardId", myInviModel.getId() + "");
			urlText = "/icard/card/v1/get_card_by_id";
		}
		OkHttpManager.getInstance().HttpRequestUrlGet(urlText, param, false, new OkMyHttpCallback() {
			@Override
			public void onSuccess(String str) {
				// Template-based modes get a MouldModel whose first element's mouldInfo holds the
				// InvitationModel JSON. Saved-card modes get a MyInviModel whose cardInfo holds
				// it.
				if ((isBuild && joinType == 0) || (!isBuild && (isPre == 1 || isPre == 4))) {//1.缓存的模板 2.预览模板
					mouldModel = OkHttpManager.mGson.fromJson(str, MouldModel.class);
					String tempStr = mouldModel.getElementVOList().get(0).getMouldInfo();
					tempStr = tempStr.substring(0, tempStr.length());
					invitationModel = OkHttpManager.mGson.fromJson(tempStr, InvitationModel.class);
					tongjiMouilId = mouldModel.getId(); //模板的统计id
					if (!isBuild) {
						Log.d("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa", "getIntentData: "+mouldModel.getAmount()+ GolbalValue.isIsUnlockAll()+ mouldModel.isLock());
						// The make button reads "免费试做" (free trial) only for a paid template that
						// is locked while unlock-all is off. Every other case shows "制作同款" (make
						// the same style).
						if (mouldModel != null && mouldModel.getAmount() != null) {
							if (!GolbalValue.isIsUnlockAll()) {
								if (!mouldModel.isLock()) {
									btnMake.setText("制作同款");
								} else {
									btnMake.setText("免费试做");
								}
							} else {
								btnMake.setText("制作同款");
							}
						} else {
							btnMake.setText("制作同款");
						}
					}

				} else {//2.我的作品 3.分享
					myInviModel = OkHttpManager.mGson.fromJson(str, MyInviModel.class);
					Log.d("TAG----abbabbbabbbbbbbbbbbbbbbbbbbbbbbb", "onSuccess: "+myInviModel.isLock()+myInviModel.getAmount());
					invitationModel = OkHttpManager.mGson.fromJson(myInviModel.getCardInfo(), InvitationModel.class);
					tongjiMouilId = myInviModel.getMouldId();//模板的统计id
					tongjiCardId = myInviModel.getId(); //制作的统计id
				}
				// initViewShow runs before loadData. loadData in view mode then starts auto-scroll
				// and, in edit mode, builds the slot list from the model just parsed.
				initViewShow();
				loadData();
				// The one-key strip is built only once. Later template switches reuse it and
				// refresh it through notifyDataSetChanged.
				if (isPre == 4 && swithModeAdapter == null) {
					loadImageCheckList();
				}
				// A fixed 4 s fallback hides the overlay and restarts preview scrolling even if
				// some images never load. closeLoadingDialog can do both earlier once all counted
				// images are ready.
				mHander.postDelayed(new Runnable() {
					@Override
					public void run() {
						relaLoading.setVisibility(View.GONE);
						if (!isBuild) {
							// 是预览
							restartAutoScroll(100);

						}
					}
				}, 4000);
				isLoadinging = false;
			}

			@Override
			public void onFail(int status, String info) {
				isLoadinging = false;
				Toast.makeText(InvitationMode.this, "请柬数据出错", Toast.LENGTH_SHORT).show();
				// With nothing loaded the screen leaves as the back button does.
				if (longImageAdapter == null) {
					setResult(111);
					finish();
				}
			}
		});
	}


	/**
	 * 加载一键成册的模板列表
	 */
	private void loadImageCheckList() {
		swithModeAdapter = new SwithModeAdapter(GolbalValue.getListCheckImage(), InvitationMode.this);
		hvlOneKey.setAdapter(swithModeAdapter);
		hvlOneKey.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LoadingDialogUtil.getInstance().showLoadingDialog(InvitationMode.this, "切换中...");
				if (mediaPlayer != null) {
					mediaPlayer.pause();
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
					mBtn.stopMusic();
				}


				mouldModel = GolbalValue.getListCheckImage().get(position);
				GolbalValue.setMouldModel(mouldModel);
				tongjiMouilId = mouldModel.getId(); //模板的统计id
				getModelData(0);
				mHander.postDelayed(new Runnable() {
					@Override
					public void run() {
						/**
						 * 手动刷页面
						 */
						LoadingDialogUtil.getInstance().closeLoadingDialog();
						viewDd.setVisibility(View.VISIBLE);
						mHander.removeCallbacks(mCounter);
						mCounter = new Runnable() {
							@Override
							public void run() {
								scrollBy(2);
								mHander.postDelayed(this, 6);
							}
						};

					}
				}, 1500);

				// Refreshes the strip so the highlight follows mouldModel, which SwithModeAdapter
				// compares against.
				swithModeAdapter.notifyDataSetChanged();
			}
		});
	}


	/*
	 *  获取分享的内容
	 */
	private void getShareContent() {
		Map<String, String> param = new HashMap<>();
		param.put("cardId", myInviModel.getId() + "");
		OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/getCardShare", param, false, new OkMyHttpCallback() {
			@Override
			public void onSuccess(String str) {
				if (str != null) {
					try {
						JSONObject object = new JSONObject(str);
						if (object.has("firstPage") && object.getString("firstPage").contains("http")) {
							imageUrl = object.getString("firstPage");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFail(int status, String info) {
			}
		});
	}


	/************
	 * 记录查看某一个模板
	 ****************/
	private void LogSeeModel() {
		Map<String, String> param = new HashMap<>();
		param.put("isUser", "false");
		param.put("mouldId", mouldModel.getId());
		param.put("userId", GolbalValue.getUserId());
		OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/saveMouldRecord", param, false, null);
	} // 预览时的自动滚动任务

	/**
	 * Sizes a three-piece guide overlay around the first photo slot. The left piece is as wide as
	 * the slot's left offset, the centre matches the slot, and the right piece takes the remaining
	 * screen width. For a 1080 px screen with a slot at left 100 px and width 400 px, the right
	 * piece is 580 px wide. The top block spans the build bar height plus the slot's top offset,
	 * so the row lines up with the slot.
	 */
	private void ShowDialog() {
		relaDialog.setVisibility(View.VISIBLE);
		int widhWindows = getWindowManager().getDefaultDisplay().getWidth();
		int heda = linearBuildbg.getHeight();

		int cardx = SceeanUtil.gSc(this, imTemp.getStyles().getLeft(), invitationModel.getWidth());

		int cardTop = SceeanUtil.gSc(this, imTemp.getStyles().getTop(), invitationModel.getWidth());
		int cardw = SceeanUtil.gSc(this, imTemp.getStyles().getWidth(), invitationModel.getWidth());
		int cardh = SceeanUtil.gSc(this, imTemp.getStyles().getHeight(), invitationModel.getWidth());
		LinearLayout.LayoutParams x = new LinearLayout.LayoutParams(cardw, cardh);
		imgCenter.setLayoutParams(x);

		LinearLayout.LayoutParams xleft = new LinearLayout.LayoutParams(cardx, cardh);
		imgShowLeft.setLayoutParams(xleft);

		LinearLayout.LayoutParams xright = new LinearLayout.LayoutParams(widhWindows - cardx - cardw, cardh);
		imgRight.setLayoutParams(xright);

		LinearLayout.LayoutParams xd = new LinearLayout.LayoutParams(widhWindows, heda + cardTop);
		relaDialogTop.setLayoutParams(xd);
	}

	/**
	 * Hides every optional bar first and then shows the set for the current mode, so calling it
	 * again after a template switch leaves nothing from the previous mode. Every branch except a
	 * template preview without a loaded template starts music; a card's custom song wins over its
	 * original song when it is non-empty.
	 */
	private void initViewShow() {

		linearPreBg.setVisibility(View.GONE);
		LinearImgnumBg.setVisibility(View.GONE);
		tvBar.setVisibility(View.GONE);
		btnFinish.setVisibility(View.GONE);
		btnBuildRight.setVisibility(View.GONE);

		linearOneKey.setVisibility(View.GONE);//一键成册
		linearOneKeyS.setVisibility(View.GONE);
		linearOneKeyE.setVisibility(View.GONE);

		if (isBuild) {//如果是制作main页面
			linearUser.setVisibility(View.GONE);
			btnRets.setVisibility(View.GONE);
			btnModeShare.setVisibility(View.GONE);
			linearHead.setVisibility(View.VISIBLE);
			linearBuildbg.setVisibility(View.VISIBLE);
			musicUrl = invitationModel.getOriginSong();
			if (invitationModel.getCustomSong() != null && invitationModel.getCustomSong().length() > 0) {
				musicUrl = invitationModel.getCustomSong();
			}
			playUrl(musicUrl);//创建的请柬预览
		} else {//预览
			if (isPre == 1) { //首页预览
				linearUser.setVisibility(View.VISIBLE);//底部用户设置可见
				btnModeShare.setVisibility(View.VISIBLE);
				linearHead.setVisibility(View.GONE);
				// With no template loaded the bottom bar stays hidden and no music starts.
				if (mouldModel == null) {//获取模板
					linearUser.setVisibility(View.GONE);//底部用户设置隐藏GONE  INVISIBLE
				} else {
					musicUrl = mouldModel.getMouldMusic();
					tvTitle.setText(mouldModel.getTitle());
					tvNumber.setText(mouldModel.getPicNum() + "图");
					Log.d("TAG", "initViewShow: "+musicUrl);

					playUrl(musicUrl);
				}
			} else if (isPre == 3 || isPre == 2) {
				linearUser.setVisibility(View.GONE);//底部用户设置隐藏GONE  INVISIBLE
				btnModeShare.setVisibility(View.GONE);
				btnRets.setVisibility(View.GONE);
				linearBuildbg.setVisibility(View.GONE);
				tvBar.setVisibility(View.VISIBLE);
				linearHead.setVisibility(View.VISIBLE);
				linearPreBg.setVisibility(View.VISIBLE);
				musicUrl = invitationModel.getOriginSong();
				if (invitationModel.getCustomSong() != null && invitationModel.getCustomSong().length() > 0) {
					musicUrl = invitationModel.getCustomSong();
				}
				playUrl(musicUrl);
				// isPre 2 is the screen shown right after a save: it shows the saved title, a
				// finish button and no edit bar. isPre 3 hides the finish button but keeps its
				// space.
				if (isPre == 2) {
					tvBar.setText("保存成功");
					btnFinish.setVisibility(View.VISIBLE);
					linearBuildBG.setVisibility(View.GONE);
				} else {
					btnFinish.setVisibility(View.INVISIBLE);
				}
			}else if(isPre == 4){
				tvBar.setText(mouldModel.getTitle());
				linearUser.setVisibility(View.GONE);//底部用户设置隐藏GONE  INVISIBLE
				btnModeShare.setVisibility(View.GONE);
				btnRets.setVisibility(View.GONE);
				tvBar.setVisibility(View.VISIBLE);//标题
				tvBar.setGravity(Gravity.LEFT);//标题居左
				btnBuildRight.setVisibility(View.VISIBLE);
				linearOneKey.setVisibility(View.VISIBLE);//图片显示
				linearOneKeyE.setVisibility(View.VISIBLE);//结束显示


				musicUrl = invitationModel.getOriginSong();
				if (invitationModel.getCustomSong() != null && invitationModel.getCustomSong().length() > 0) {
					musicUrl = invitationModel.getCustomSong();
				}
				playUrl(musicUrl);
			} else {//个人预览
				linearUser.setVisibility(View.GONE);//底部用户设置隐藏GONE  INVISIBLE
				btnModeShare.setVisibility(View.GONE);
				musicUrl = invitationModel.getOriginSong();
				if (invitationModel.getCustomSong() != null && invitationModel.getCustomSong().length() > 0) {
					musicUrl = invitationModel.getCustomSong();
				}
				playUrl(musicUrl);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restores the music button's playing state when focus returns while the track is still
		// playing.
		if (hasFocus && mediaPlayer != null && mediaPlayer.isPlaying()) {
			if (mBtn.state != 1){
				mBtn.playMusic();
			}
		}
		if (hasFocus) {
			final SharedPreferences spShare = getSharedPreferences("myInvitation", MODE_PRIVATE);
			// The first-time guide is shown only in edit mode and only once. The flag is written
			// only when the guide is actually shown, after the first photo slot has rendered and
			// set imTemp, so a focus change that comes too early simply tries again next time.
			if (!spShare.getBoolean("isInvitationDialog", false) && isBuild) {
				mHander.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (imTemp == null || invitationModel == null) return;
						spShare.edit().putBoolean("isInvitationDialog", true).commit();
						ShowDialog();
					}
				}, 500);
			}
			// The sorting tip bubble stays until the user closes it or opens the sorting panel,
			// both of which set this flag.
			if (!spShare.getBoolean("isInvitationDialogTip", false) && isBuild) {
				linearTips.setVisibility(View.VISIBLE);
			}

		}
	}//当前制作的信息


    /**
     * 播放背景音乐
     * @param url 音乐播放地址
     */

    private void playUrl(String url) {
        // Any previous player is stopped and released before a new one is made, because only one
        // track should sound at a time.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            System.gc();
        }
        // A null or empty url still leaves a new idle player in mediaPlayer, which simply never
        // starts.
        mediaPlayer = new MediaPlayer();
        //设置音频流类型 --多媒体
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.reset();
            Log.d("TAG", "initViewShow:url " + url);
            if (url != null && !url.equals("")) {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();//准备播放资源--异步
                // The prepared listener is attached after prepareAsync; the callback is delivered
                // through the main looper, after this method has returned. On prepare the track
                // starts looping and the button is set to playing if it is not already.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mp.setLooping(true);//循环播放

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

    /**
     * 加载数据
     */
    private void loadData() {

        if(invitationModel != null) {
            /**
             * 统计图片数量
             */
            for (int i = 0; i < Math.min(2,invitationModel.getPages().size()); i++) {
                // Counts image and imgUpload elements on at most the first two pages, the ones
                // likely visible while the overlay is up. requestListener decrements the count as
                // those images finish loading.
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
            // Preview pages scroll by themselves, starting 1 s after the list is filled.
            if(!isBuild) restartAutoScroll(1000);//启动滑动
        }

        if (isBuild) {

            //1.获取所有选图url
            pageNum = 0;
            // Photos picked before entering (one-key flows) put the method in switch mode. Only
            // media with a compress path are kept, and they get consecutive ids from numImageId.
            if (GolbalValue.getListCheckFile() != null && !GolbalValue.getListCheckFile().isEmpty()) {
                //切换模式开启
                isSwitchMode = true;
                listImages = new ArrayList<>();

                int imageId = numImageId;//只为有压缩路径的图片递增
                for (int i = 0; i < GolbalValue.getListCheckFile().size(); i++) {

                    LocalMedia media = GolbalValue.getListCheckFile().get(i);

                    // Media without a compress path are skipped and do not consume an id, so the
                    // list stays dense.
                    if (media.getCompressPath() != null) {
                        UploadImageModel uploadImageModel = new UploadImageModel();
                        uploadImageModel.setImageId(imageId);
                        //判断本地压缩图片
                        uploadImageModel.setLocalPath(media.isCompressed() ? media.getCompressPath() : media.getRealPath());

                        listImages.add(uploadImageModel);
                        imageId++;

                    }
                }
            }
            //非切换模式，直接加载制作数据
            if (!isSwitchMode) {

                listImages = new ArrayList<>();
                // Cleared so ids from an earlier load do not remain beside the rebuilt ones. A
                // restored draft's entries are kept aside first, so a picked photo comes back below.
                Map<Integer, UploadImageModel> restored = new HashMap<>(mapUpload);
                mapUpload.clear();

                //获取倍数
                SceeanUtil.getSceanMax(this, invitationModel.getWidth());
                // getSceanMax is called here only for its effect inside SceeanUtil; its return
                // value is not kept.
                invitationModel.getPages().forEach(item -> {

                    pageNum++;

                    item.getElements().forEach(elementsDTO -> {
                        //遍历元素
                        if ("imgUpload".equals(elementsDTO.getType())) {

                            // Ids equal the running count of imgUpload elements plus numImageId
                            // (1000), so the third one across all pages gets 1002; the element,
                            // listImages and mapUpload all share this id.
                            int id = listImages.size() + numImageId;//等同总数从numImageId递增
                            UploadImageModel uploadImageModel = new UploadImageModel();
                            uploadImageModel.setImageId(id);
                            elementsDTO.setId(id);

                            uploadImageModel.setPageNum(pageNum);
                            uploadImageModel.setmWidth(SceeanUtil.gSc(this, elementsDTO.getStyles().getWidth(), invitationModel.getWidth()));
                            uploadImageModel.setmHeight(SceeanUtil.gSc(this, elementsDTO.getStyles().getHeight(), invitationModel.getWidth()));

                            //本地切换数据处理
                            float[] f = SceeanUtil.getMatrixInit(this, elementsDTO.getValue(), invitationModel.getWidth(), uploadImageModel);
                            // A null f means SceeanUtil.getMatrixInit found no crop in the value.
                            // A value containing both invi_ and x-oss is a processed upload, and
                            // the processing query is cut off so the raw image loads. Other
                            // values, such as template placeholders, are used as they are.
                            if (f == null) {
                                if (elementsDTO.getValue().contains("invi_") && elementsDTO.getValue().contains("x-oss")) {
                                    //表明已经下载过的网络
                                    uploadImageModel.setImgUrl(elementsDTO.getValue().split("\\?x-oss")[0]);
                                } else {
                                    uploadImageModel.setImgUrl(elementsDTO.getValue());
                                }

                            } else {

                                //切换数据处理
                                Matrix origin = new Matrix();
                                // f carries the nine matrix values and, at index 9, the scale
                                // saved as imageSctype. setValues reads only the first nine. The
                                // URL is stripped back to the raw image so that SaveModelImage can
                                // rebuild the crop from this matrix.
                                origin.setValues(f);

                                uploadImageModel.setImageSctype(f[9]);
                                uploadImageModel.setImgUrl(elementsDTO.getValue().split("\\?x-oss")[0]);
                                uploadImageModel.setMatrix(origin);

                            }
                            // A draft slot holding a picked photo is taken as the draft saved it.
                            UploadImageModel saved = restored.get(id);
                            // A draft slot that held a picked local file wins over what the
                            // template value would give, so a restored draft still shows the
                            // user's photo.
                            if (saved != null && saved.getLocalPath() != null) uploadImageModel = saved;
                            listImages.add(uploadImageModel);
                            mapUpload.put(id, uploadImageModel);

                        }

                        // Every element, not just photo slots, passes through updateNotice, which
                        // copies the template's date, address and names into myInviModel.
                        updateNotice(elementsDTO);
                    });
                });

            } else {
                //切换模式
                List<UploadImageModel> list = new ArrayList<>();
                listImages.forEach(elementsDTO -> {
                    // Keeps only filled slots, meaning a local file or an uploaded invi_ URL, in
                    // their current order. Placeholders of the old template are dropped.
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

                            int id = listImages.size() + numImageId;//等同总数从numImageId递增
                            UploadImageModel uploadImageModel = new UploadImageModel();
                            uploadImageModel.setImageId(id);
                            elementsDTO.setId(id);

                            uploadImageModel.setPageNum(pageNum);
                            uploadImageModel.setmWidth(SceeanUtil.gSc(this, elementsDTO.getStyles().getWidth(), invitationModel.getWidth()));
                            uploadImageModel.setmHeight(SceeanUtil.gSc(this, elementsDTO.getStyles().getHeight(), invitationModel.getWidth()));

                            //本地切换数据处理
                            if (list.size() > 0) {
                                // Filled photos are dealt into the new template's slots in order.
                                // Example: kept [P1, P2] and three new slots give 1000 → P1, 1001
                                // → P2 and 1002 → the new template's own placeholder. Photos
                                // beyond the slot count are dropped. Crop matrices are cleared
                                // because the slot sizes differ.
                                if (list.get(0).getLocalPath() != null)
                                    uploadImageModel.setLocalPath(list.get(0).getLocalPath());
                                else
                                    uploadImageModel.setImgUrl(list.get(0).getImgUrl());
                                list.remove(0);
                            } else {
                                uploadImageModel.setImgUrl(elementsDTO.getValue());
                            }
                            uploadImageModel.setMatrix(null);
                            listImages.add(uploadImageModel);
                            mapUpload.put(id, uploadImageModel);


                        } else if ("address".equals(elementsDTO.getType())) {
                            // The opposite direction from updateNotice: names, address and date
                            // already entered in myInviModel are written into the new template's
                            // text elements.
                            elementsDTO.setValue(myInviModel.getAddress());
                        } else if ("bride".equals(elementsDTO.getType())) {
                            elementsDTO.setValue(myInviModel.getBrideName());
                        } else if ("bridegroom".equals(elementsDTO.getType())) {
                            elementsDTO.setValue(myInviModel.getGroomName());
                        } else if ("timePicker".equals(elementsDTO.getType())) {
                            // Drops the last three characters, the ":00" seconds suffix, to match
                            // the timePicker value format.
                            elementsDTO.setValue(myInviModel.getWeddingDate().substring(0, myInviModel.getWeddingDate().length() - 3));
                        }
                    });
                });
            }

            // Refreshes the filled-slot counter and the header flag for the thumbnail strip.
            showTitleNumber();
        } else {
            // One-key preview fills the slots the same way switch mode does, from the chosen files
            // in order. It also replaces listImages and mapUpload with new objects rather than
            // clearing them.
            if (isPre == 4) {
                //选图预览
                List<UploadImageModel> listImagesTemp = new ArrayList<>();

                int imageId = numImageId;//只为有压缩路径的图片递增
                for (int i = 0; i < GolbalValue.getListCheckFile().size(); i++) {

                    LocalMedia media = GolbalValue.getListCheckFile().get(i);

                    if (media.getCompressPath() != null) {
                        UploadImageModel uploadImageModel = new UploadImageModel();
                        uploadImageModel.setImageId(imageId);
                        //判断本地压缩图片
                        uploadImageModel.setLocalPath(media.isCompressed() ? media.getCompressPath() : media.getRealPath());

                        listImagesTemp.add(uploadImageModel);
                        imageId++;

                    }
                }

                listImages = new ArrayList<>();
                mapUpload = new HashMap<Integer, UploadImageModel>();


                invitationModel.getPages().forEach(item -> {

                    pageNum++;

                    item.getElements().forEach(elementsDTO -> {
                        //遍历元素
                        if ("imgUpload".equals(elementsDTO.getType())) {

                            int id = listImages.size() + numImageId;//等同总数从numImageId递增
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
        // Looks up the share cover only when none is known yet, for edit mode and for saved-card
        // previews (isPre 2 or 3). Template and one-key previews do not call it.
        if(imageUrl == null && (isBuild || isPre > 1 && isPre != 4))
            getShareContent();
    }

    /**
     * 滚动
     * @param y
     */
    public void scrollBy(int y) {

        if (!isLoadinging && lv != null && lv.getChildAt(0) != null)
            lv.setSelectionFromTop(lv.getFirstVisiblePosition(), lv.getChildAt(0).getTop() - y);

    }

    /**
     * Asks the server whether this user may create another card. On "true" it opens an edit
     * instance with joinType 0, which picks up the current template from GolbalValue. Any other
     * answer shows a limit popup that can open the user's card list. The loading dialog is closed
     * on every outcome.
     */
    private void getIsUserModel(boolean isPreiew) {

        LoadingDialogUtil.getInstance().showLoadingDialog(this,"正在加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("userId", GolbalValue.getUserId());
        OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/checkCard", params, false, new OkMyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                //请求成功
                if ("true".equals(result)) {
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

                LoadingDialogUtil.getInstance().closeLoadingDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                //请求失败
                LoadingDialogUtil.getInstance().closeLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // All clicks land here, dispatched on view id. Most branches also send analytics events
        // with the current template and card ids.
        switch (view.getId() ){
            case R.id.btn_invitation_mode_imgnum_close://关闭图片整理
                LinearImgnumBg.setVisibility(View.GONE);
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit_managepic", "invitation_edit_managepic_close", tongjiMouilId, tongjiCardId, 0);
                BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_closepopup");
                break;
            case R.id.btn_invitation_mode_numimg_tip_close://关闭提示气泡
                getSharedPreferences("myInvitation", MODE_PRIVATE).edit()
                        .putBoolean("isInvitationDialogTip", true).commit();
                linearTips.setVisibility(View.GONE);
                BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_tipsort");
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_closetips", tongjiMouilId, tongjiCardId, localImagenumber);
                break;
            case R.id.btn_invitation_mode_finish://我的邀约完成点击
                // Finishes every activity GolbalValue tracks, returning past the preview flow.
                GolbalValue.clearActivity();
                finish();
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_my_preview", "invitation_my_preview_done", tongjiMouilId, tongjiCardId, 0);
                break;
            case R.id.btn_invitation_mode_buildright://选择模板编辑
                // Ignored while the loading overlay is up, so no build screen opens before the
                // template has loaded.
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
                closeActivity();
                // Which analytics event is sent depends on the screen being left.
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
                // A saved card whose template was switched (buildId differs from the current
                // template id) first checks the card quota. It then offers save, which updates the
                // existing card, or save-as, which sets isOther so SaveModel creates a new card.
                // Every other case saves directly.
                if (buildId != null && mouldModel != null && !buildId.equals(mouldModel.getId())) {
                    BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_save");
                    LoadingDialogUtil.getInstance().showLoadingDialog(this, "正在加载中...");
                    Map<String, String> mapShardRoles = new HashMap<>();
                    mapShardRoles.put("userId", GolbalValue.getUserId());
                    OkHttpManager.getInstance().HttpRequestUrlGet("/icard/card/v1/checkCard", mapShardRoles, false, new OkMyHttpCallback() {
                        @Override
                        public void onSuccess(String json) {
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            // The first popup argument is true when the quota check did not return
                            // "true".
                            PopupWindows.showPopupWindowSaveCheck(InvitationMode.this, !"true".equals(json), mouldModel.getId(), myInviModel == null ? null : myInviModel.getId(), localImagenumber, new PopupWindows.OnCallBackPopupWindow() {
                                @Override
                                public void callBack(boolean isOK, String msg) {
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
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                        }
                    });
                } else {
                    UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_save", tongjiMouilId, tongjiCardId, localImagenumber);
                    saveData();
                }
                break;

            case R.id.linear_invitation_mode_imgnum_view://图片整理
                BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_sort");
                // A new adapter is built over the same listImages object on each opening, so
                // changes made in the strip write straight into the data the pages use.
                imageListAdapter = new ImageListAdapter(InvitationMode.this, listImages);
                recy.setAdapter(imageListAdapter);
                LinearImgnumBg.setVisibility(View.VISIBLE);
                // Attaching again is harmless; ItemTouchHelper ignores an attach to the
                // RecyclerView it is already attached to.
                mItemHelper.attachToRecyclerView(recy);
                getSharedPreferences("myInvitation", MODE_PRIVATE).edit()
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
                // Toggles the track. With no player, for example after onPause released it, a new
                // one is prepared from musicUrl. isMpauseMusic records the user's choice so
                // onResume respects it.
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
                // Each opening shows the first ten templates again. Tapping while the strip is
                // open closes it.
                pages = 0;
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
                // The picker receives the current address; its answer comes back through
                // intentActivityResultLauncher.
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
                // The customer-service chat is opened only when the installed client reports at
                // least a fixed minimum SDK support level. Otherwise a toast and the in-app
                // suggestion popup are shown.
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
                // The transparent shield over a preview. The first tap stops auto-scroll for good
                // by removing the tick and setting mCounter to null, then hides the shield.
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
                // Expands the one-key strip and swaps the open control for the close control; the
                // next case does the reverse.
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
                // Reopens the same saved card in edit mode and finishes this preview. The card is
                // handed over through GolbalValue.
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
                // A bitmap of the whole screen becomes the share screen's background.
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
     * Counts filled slots: a local file or an invi_ URL. With 3 of 5 filled the title reads
     * "已添加（3/5)" and the badge "5张". isShowIamgelistHead becomes true while any slot is unfilled,
     * so the batch-add tile appears. listImages must already be built.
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
        if (localImagenumber == listImages.size()) {
            isShowIamgelistHead = false;
        } else {
            isShowIamgelistHead = true;
        }
    }

    /**
     * Switches to capture mode and re-renders, so borders and add buttons vanish. At 300 ms it
     * scrolls to the top, so the first child of the list is the first page, and at 1000 ms it runs
     * SaveModelImage to snapshot that child.
     */
    private void saveData() {//保存图片
        BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_save");
        PopupWindows.showPopupWindowImagePro(InvitationMode.this, null);
        isScean = true;
        longImageAdapter.notifyDataSetChanged();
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

    /**
     * Takes the next ten templates, wrapping to the start. With 23 templates and pages at 20 it
     * shows indexes 20, 21, 22, 0 … 6 and leaves pages at 7. The list must not be empty.
     */
    private void checkNextMode() {
        listModeTempDD.clear();
        for (int i = 0; i < 10; i++) {
            if (listModeTemp.size() > pages) {
                listModeTempDD.add(listModeTemp.get(pages));
                pages += 1;
            } else {
                pages = 0;
                listModeTempDD.add(listModeTemp.get(0));
                pages += 1;
            }
        }
        loadListMode(listModeTempDD);
    }

    /**
     * The template list is fetched on first use; later openings reuse it and only advance the
     * window.
     */
    private void switchMode() {
        BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_model");
        if (listModeTemp == null) {
            getListModeData();
        } else {
            listModeTempDD.clear();
            for (int i = 0; i < 10; i++) {
                if (listModeTemp.size() > pages) {
                    listModeTempDD.add(listModeTemp.get(pages));
                    pages += 1;
                } else {
                    pages = 0;
                    listModeTempDD.add(listModeTemp.get(0));
                    pages += 1;
                }

            }
            loadListMode(listModeTempDD);
        }
    }

    /**
     * The parameter is the ten-item window, while this.listModeTemp is the full list. The
     * next-group arrow appears only when the full list has more than ten templates.
     */
    private void loadListMode(List<MouldModel> listModeTemp) {
        relaNullbg.setVisibility(View.VISIBLE);
        hlvMode.setVisibility(View.VISIBLE);
        imModeIco.setVisibility(View.VISIBLE);
        imMusicIco.setVisibility(View.INVISIBLE);
        if (this.listModeTemp.size() > 10) {
            linearNext.setVisibility(View.VISIBLE);
        }
        swithModeAdapter = new SwithModeAdapter(listModeTemp, InvitationMode.this);
        hlvMode.setAdapter(swithModeAdapter);
        hlvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LoadingDialogUtil.getInstance().showLoadingDialog(InvitationMode.this, "切换中...");
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mBtn.stopMusic();
                }
                // Choosing a template enters switch mode and resets joinType to 0. loadData then
                // moves the existing photos onto the new slots, and saving is treated as
                // template-based; SaveModel still updates when the card already has an id.
                isSwitchMode = true;
                joinType = 0;
                // This reads listModeTempDD rather than the adapter's list. Both callers pass that
                // same instance, which checkNextMode clears and refills in place, so position
                // matches what is displayed.
                mouldModel = listModeTempDD.get(position);
                tongjiMouilId = mouldModel.getId();
                UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit", "invitation_edit_usemodel", tongjiMouilId, tongjiCardId, localImagenumber);
                getModelData(0);//获取模板数据
                mHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                    }
                }, 1000);
                // Redraws the strip so the highlight moves to the chosen template. The loading
                // dialog closes after a fixed 1 s whether or not the fetch has finished.
                swithModeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取模板数据
     */
    private void getListModeData() {
        // Fetches every template of one type in a single page (rows 1000 from start 0). Later
        // openings of the strip reuse this list.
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
                        pages++;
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

    /**
     * Sorts slots into local files, which must be uploaded, and the rest, whose URLs only get a
     * processing query. The first list child, which is the first page after saveData scrolled to
     * the top, becomes a snapshot with id 9999, and a map bitmap, if present, gets id 10000.
     * Everything is uploaded together, each imgUpload element receives its final URL, and
     * SaveModel posts the card.
     */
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
        View viewSV = lv.getChildAt(0);
        // Clearing and re-enabling the drawing cache makes getDrawingCache, 500 ms later, draw the
        // page as it looks in capture mode.
        viewSV.destroyDrawingCache();
        viewSV.setDrawingCacheEnabled(true);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Progress starts at 1/(n+2), with n the number of local photos. Three photos show
                // 1/5 = 20%.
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
                // The list has now grown by the snapshot and possibly the map, so with three
                // photos and a map the step shows 2/(5+2) = 28%.
                PopupWindows.setPopProgress((int) (2.0 / (uploadImageModels.size() + 2) * 100));
                Log.d("gosntoimagelist" + uploadImageModels.size(), OkHttpManager.mGson.toJson(uploadImageModels));
                UpdateImage.ImageUpload(uploadImageModels, getSceanMax, new UpdateImage.OnImageUploadCallback() {
                    @Override
                    public void imageCallback(boolean uploadSuccess, List<UploadImageModel> imageList) {
                        if (uploadSuccess) {
                            // Uploaded results come back keyed by id, including the snapshot at
                            // 9999 and the map at 10000.
                            Map<Integer, UploadImageModel> mapUpload2 = new HashMap<>();
                            imageList.forEach(image -> mapUpload2.put(image.getImageId(), image));
                            uploadImageNoteSize.forEach(uploadImage ->{
                                // This local imageUrl shadows the cover field; it holds one slot's
                                // URL.
                                String imageUrl = uploadImage.getImgUrl();
                                if(imageUrl!=null&&imageUrl.contains("invi_")){
                            // An uploaded image with a crop matrix gets a resize-then-crop query.
                            // Example: matrix scale 0.6 and imageSctype 1.2 give resize p_50. A
                            // 300×200 slot gives w_250 and h_167. A translation of −120 gives
                            // x_100. With getSceanMax 2, t is round(250/600 × 100) = 42.
                            if (uploadImage.getMatrix() != null) {
                                float[] matrixValue = new float[9];
                                uploadImage.getMatrix().getValues(matrixValue);
                                int imgPer = (int) Math.ceil(Math.round((matrixValue[0] / uploadImage.getImageSctype()) * 1000.0) / 1000.0 * 100);
                                int imgMaxWidth = (int) Math.ceil(uploadImage.getmWidth() / uploadImage.getImageSctype());
                                int imgMaxHeigth = (int) Math.ceil(uploadImage.getmHeight() / uploadImage.getImageSctype());
                                double imgQuality1 = Math.min(imgMaxWidth / (uploadImage.getmWidth() * getSceanMax), imgMaxHeigth / (uploadImage.getmHeight() * getSceanMax));
                                int imgQuality = (int) Math.round((imgQuality1 * 100));
                                int x = (int) Math.ceil(Math.abs(Math.round(matrixValue[2]/uploadImage.getImageSctype())));
                                int y = (int) Math.ceil(Math.abs(Math.round(matrixValue[5]/uploadImage.getImageSctype())));
                                String imgResult = imageUrl + "?x-oss-process=image/resize,p_" + imgPer;
                                imgResult += "/crop,t_"+imgQuality+",x_"+x+",y_"+y+",w_"+imgMaxWidth+",h_"+imgMaxHeigth+"/format,png";
                                imageUrl = imgResult;
                                System.out.println("this is Imagess:"+imageUrl);
                            }else {
                                // Without a matrix the image is resized to fill the slot's pixel
                                // size. Values without invi_, such as template placeholders, keep
                                // their URL unchanged.
                                imageUrl = imageUrl + "?x-oss-process=image/resize,m_fill,w_" + (int) uploadImage.getmWidth() + ",h_" + (int) uploadImage.getmHeight()+",limit_0";

                            }
                                }
                            Log.d("TAG", "imageCallback: "+imageUrl );
                            uploadImage.setImgResult(imageUrl);
                            mapUpload2.put(uploadImage.getImageId(), uploadImage);

                            });
                            // Writes each slot's final URL into its element by the shared id.
                            // Elements without a result keep their value.
                            invitationModel.getPages().forEach(page -> {
                                page.getElements().forEach(dto -> {
                                    if ("imgUpload".equals(dto.getType()) && mapUpload2.get(dto.getId()) != null) {
                                        dto.setValue(mapUpload2.get(dto.getId()).getImgResult());
                                    }
                                });
                            });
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
        // Picks the endpoint: update for a card-based edit that is not save-as, and for a
        // template-based edit whose card already has an id that is not save-as; create otherwise.
        // A new card from a template, or any save-as, creates.
        String url = ((joinType != 0 && !isOther) || (joinType == 0 && myInviModel.getId() != null && !isOther)) ? "/icard/card/v1/update_card" : "/icard/card/v1/create_card";
        OkHttpManager.getInstance().HttpRequestUrlPost(url, getUpdateData(imageModel, imageModelAmap), new OkMyHttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                PopupWindows.setPopProgress(100);
                // The server's card replaces myInviModel and is published to GolbalValue for the
                // preview that updateFinish opens.
                myInviModel = OkHttpManager.mGson.fromJson(responseBody, MyInviModel.class);
                GolbalValue.setMyInviModel(myInviModel);
                // 封面图为本地图片时先上传再更新
                if(imageUrl!=null&&(imageUrl.indexOf("https://")==-1&&imageUrl.indexOf("http://")==-1)){
                    // A cover with no http scheme is a local file picked on the cover tile. It is
                    // uploaded first and then set as firstPage through a second request. Every
                    // outcome, success or failure, ends in updateFinish, so the screen always
                    // moves on.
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
                // On failure the server message is shown and the user stays on the edit screen
                // with the cover left as it was.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                Toast.makeText(InvitationMode.this, responseBody, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Closes the loading dialog, and in edit mode finishes and opens a fresh isPre 2 preview of
     * the saved card. Result 99 marks a new card made from a template with no earlier card; other
     * edits return 1. The stored draft is cleared in every mode.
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

    /**
     * Builds the form for create, update and draft storage. Template-based edits take title,
     * counts and music name from the template, and card-based edits take them from the card. As
     * side effects it writes the cover and custom song into invitationModel and puts the map image
     * into location elements. cardInfo is serialized last, so it includes those changes.
     */
    private Map<String, String> getUpdateData(UploadImageModel imageModel, UploadImageModel imageModelAmap) {
        Map<String, String> data = new HashMap<>();
        if (joinType == 0) {
            data.put("desc", mouldModel.getTitle());
            // A snapshot result becomes the cover. Without one, as when SaveShareTempData passes
            // null, the template or card's existing cover is used.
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
        // An id makes the update endpoint change this card. Create requests carry it too whenever
        // the card already has one.
        if (myInviModel != null && myInviModel.getId() != null) {
            data.put("id", myInviModel.getId());
        }
        data.put("isGuest", myInviModel.isGuest() + "");
        data.put("address", myInviModel.getAddress());
        data.put("creatorId", GolbalValue.getUserId());
        // A picked place wins. Without one, template-based edits send a fixed default place and
        // card-based edits resend the card's stored place.
        if (poiItem != null) {
            data.put("amapId", poiItem.getPoiId());
            data.put("latitude", poiItem.getLatLonPoint().getLatitude() + "");
            data.put("longitude", poiItem.getLatLonPoint().getLongitude() + "");
            data.put("province", poiItem.getProvinceName());
            data.put("city", poiItem.getCityName());
            data.put("zone", poiItem.getAdName());
        } else {
            // This default place id is the same one the location element treats as "no address
            // chosen yet".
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
        // Only a freshly uploaded map replaces the value of location elements; otherwise they keep
        // their current image.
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


    /**
     * Opens the gallery for up to ImgeNum photos and writes the picks into slots in order,
     * replacing whatever each slot held. Five slots and three picks fill slots 1–3 and leave 4–5
     * as they were. Nothing happens if permission is refused or the user cancels.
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
                                    // Changes go into both the id map, which the pages read, and
                                    // the list the strip reads.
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
        // Only result code 1 with request 12 is handled. Its data carries a place as JSON, which
        // is re-rendered and stored in the draft.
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

    /**
     * Receives whether the storage permission is usable.
     */
    public interface OnCallBackDialog {
        void callBack(boolean isSuccess);
    }

    /**
     * Reports true at once when read access is already granted. Otherwise it shows an explanation
     * dialog at the top while the system request runs, and reports true only if every requested
     * permission was granted.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending delayed task, including scroll ticks and the save stages, so none
        // runs against a destroyed screen.
        mHander.removeCallbacksAndMessages(null);
        // One-key flows own the global picked lists and clear them on exit.
        if(isPre==4){
            GolbalValue.setListCheckImage(null);
            GolbalValue.setListCheckFile(null);
        }
    }//上次点击位置

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, " invitation_edit");
        // Music stops whenever the screen leaves the foreground. The shared player is released and
        // set to null, and onResume builds a new one.
        mBtn.stopMusic();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // 释放MediaPlayer的资源
            mediaPlayer.release();
            mediaPlayer = null;
            System.gc();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts music after onPause released the player, unless the user had paused it.
        if (mediaPlayer == null) {
            if (musicUrl != null) {
                if (!isMpauseMusic)
                    playUrl(musicUrl);
            }
        }
        StatService.onPageStart(this, " invitation_edit");
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed also stop auto-scroll for good.
        if (mCounter != null) {
            mHander.removeCallbacks(mCounter);
            mCounter = null;
            viewDd.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the current edit as a draft under joinType: the form from getUpdateData, built
     * without snapshot or map, plus the id-keyed slot map. joinType 2 reads both back on the next
     * entry.
     */
    public void SaveShareTempData() {
        String minfo = OkHttpManager.mGson.toJson(getUpdateData(null, null));
        String fs = OkHttpManager.mGson.toJson(mapUpload);
        Log.d("TAG", "SaveShareTempData: content : " + minfo);
        Log.d("TAG", "SaveShareTempData: imagelist : " + fs);
        SharePreFerencesInter.InsertInvitationMode(this, joinType, minfo, fs);

    }


    /**
     * Copies an edited text element back into the card: the date gains the ":00" seconds suffix,
     * and address and names are stored as they are. Other element types are ignored.
     */
    final void updateNotice(InvitationModel.PagesDTO.ElementsDTO elementsDTO) {
        Log.d("gettypes", elementsDTO.getType() + "  " + elementsDTO.getValue());
        switch (elementsDTO.getType()) {
            case "timePicker":
                myInviModel.setWeddingDate(elementsDTO.getValue() + ":00");
                break;
            case "address":
                myInviModel.setAddress(elementsDTO.getValue());
                break;
            case "bridegroom":
                myInviModel.setGroomName(elementsDTO.getValue());
                break;
            case "bride":
                myInviModel.setBrideName(elementsDTO.getValue());
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same close logic as the on-screen back buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * In edit mode with unsaved photo changes the save popup either saves, following the same
     * staged steps as saveData, or closes with result 111 and clears the draft. Otherwise, backing
     * out of the post-save preview reopens the saved card for editing, and every other case closes
     * with result 111.
     */
    private void closeActivity() {
        if (isBuild && isBuildUser) {
            PopupWindows.showPopupWindowSave(this, getWindow().getDecorView(), new PopupWindows.OnCallBackPopupWindow() {
                @Override
                public void callBack(boolean isSuccess, String str) {
                    if (isSuccess) {// 保存
                        UpdateImage.SaveEvent(InvitationMode.this, "invitation_savepopup_save", "invitation_savepopup_save_save", tongjiMouilId, tongjiCardId, localImagenumber);
                        PopupWindows.showPopupWindowImagePro(InvitationMode.this, null);
                        isScean = true;
                        longImageAdapter.notifyDataSetChanged();
                        mHander.postDelayed(() -> {
                            lv.setSelectionFromTop(0, 0);
                        }, 300);
                        mHander.postDelayed(() -> SaveModelImage(), 1000);
                    } else { //关闭
                        UpdateImage.SaveEvent(InvitationMode.this, "invitation_savepopup_save", "invitation_savepopup_save_close", tongjiMouilId, tongjiCardId, localImagenumber);
                        InvitationMode.this.setResult(111);
                        finish();
                        SharePreFerencesInter.cleanInvitation(InvitationMode.this);
                    }


                }
            });
        } else {

            if (isPre == 2)// 再次生成跳回生成页
            {
                SharePreFerencesInter.cleanInvitation(InvitationMode.this);
                GolbalValue.setMyInviModel(myInviModel);
                startActivity(new Intent(InvitationMode.this, InvitationMode.class).putExtra("isBuild", true).putExtra("joinType", 1));
                finish();
            } else {

                SharePreFerencesInter.cleanInvitation(InvitationMode.this);
                InvitationMode.this.setResult(111);
                finish();
            }

        }
    }


    /**
     * Thumbnail strip over listImages. Adapter position 0 is a batch-add tile, and position p
     * shows list item p − 1.
     */
    class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
        private LayoutInflater inflater;
        private List<UploadImageModel> listStr;
        private Activity activitys;

        public ImageListAdapter(Activity context, List<UploadImageModel> strList) {
            inflater = LayoutInflater.from(context);
            listStr = strList;
            activitys = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.invitation_pop_imagenum_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // With every slot filled the header is collapsed to 0×0 instead of removed, so
            // positions stay offset by one.
            if (position == 0) {
                if (!isShowIamgelistHead) {
                    ViewGroup.LayoutParams lp = holder.relativeLayout.getLayoutParams();
                    holder.relativeLayout.setVisibility(View.GONE);
                    lp.width = 0;
                    lp.height = 0;
                    holder.relativeLayout.setLayoutParams(lp);
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.setIsRecyclable(true);
                    holder.tvNum.setText("");
                    holder.relabg.setBackgroundColor(getColor(R.color.white));
                    holder.linearAdd.setVisibility(View.VISIBLE);
                    holder.imAdd.setVisibility(View.GONE);
                    holder.tvNum.setBackgroundColor(getColor(R.color.transparent));
                    holder.tvNum.setVisibility(View.GONE);

                    holder.imImg.setImageResource(R.mipmap.invitaton_mode_addmore_ico);
                    holder.cardView.setCardBackgroundColor(getColor(R.color.transparent));
                    holder.imImg.setOnClickListener(v1 -> {
                        UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit_managepic", "invitation_edit_managepic_addbatch", tongjiMouilId, tongjiCardId, 0);
                        BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_batch");
                        // Number of unfilled slots, which caps the batch picker. Five slots with
                        // three filled allow two picks.
                        int timeNumber = listImages.size() - localImagenumber;
                        perDialogShow(new OnCallBackDialog() {
                            @Override
                            public void callBack(boolean isSuccess) {
                                if (isSuccess) {
                                    PictureSelector.create(InvitationMode.this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                            .setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                                            .setMaxSelectNum(timeNumber)
                                            .setMinSelectNum(1)
                                            .setImageSpanCount(4)
                                            .isEmptyResultReturn(true)
                                            .isDisplayCamera(false)
                                            .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                                            .setSelectionMode(timeNumber == 1 ? SelectModeConfig.SINGLE : SelectModeConfig.MULTIPLE)
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    Log.d("setSelectionMode", "onResult: " + result.toString());
                                                    // 依次填入尚未替换的可替换图片
                                                    for (int i = 0; i < listImages.size(); i++) {
                                                        if (result.size() > 0) {
                                                            // Fills only slots with no local file and no
                                                            // uploaded invi_ image, in list order. Filled slots
                                                            // keep their photos, and extra picks are ignored.
                                                            if (listImages.get(i).getLocalPath() == null && !listImages.get(i).getImgUrl().contains("invi_")) {
                                                                listImages.get(i).setLocalPath(result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getPath());
                                                                listImages.get(i).setMatrix(null);
                                                                result.remove(0);
                                                            }
                                                        }
                                                    }
                                                    listImages.forEach(e -> mapUpload.put(e.getImageId(), e));
                                                    showTitleNumber();
                                                    if (longImageAdapter != null) {
                                                        longImageAdapter.notifyDataSetChanged();
                                                    }
                                                    if (imageListAdapter != null) {
                                                        imageListAdapter.notifyDataSetChanged();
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
                    });
                }
            } else {
                // List index for this row, one less than the adapter position.
                int finalPost = position - 1;
                holder.setIsRecyclable(true);
                // Labels are 1-based, so the first photo slot reads "1".
                holder.tvNum.setText("" + (finalPost + 1));
                holder.imAdd.setVisibility(View.GONE);
                // A local file is shown with the filled badge. A template URL without invi_ shows
                // the add icon and a transparent badge. An uploaded invi_ URL shows the filled
                // badge.
                if (listStr.get(finalPost).getLocalPath() != null) {
                    Glide.with(activitys).load(new File(listStr.get(finalPost).getLocalPath())).into(holder.imImg);
                    holder.tvNum.setBackgroundResource(R.drawable.shape_invitaiton_imagenum_bg);
                } else if (listStr.get(finalPost).getImgUrl() != null) {
                    Glide.with(activitys).load(listStr.get(finalPost).getImgUrl()).into(holder.imImg);
                    if (!listStr.get(finalPost).getImgUrl().contains("invi_")) {
                        holder.imAdd.setVisibility(View.VISIBLE);
                        holder.tvNum.setBackgroundResource(R.color.transparent);
                    } else
                        holder.tvNum.setBackgroundResource(R.drawable.shape_invitaiton_imagenum_bg);
                } else {
                    holder.imImg.setImageResource(R.mipmap.invitation_mode_imgnum_itembg);
                }

                if (listImageNumItemPosstion == finalPost) {
                    holder.cardView.setCardBackgroundColor(getColor(R.color.color_DEA));
                } else {
                    holder.cardView.setCardBackgroundColor(getColor(android.R.color.transparent));
                }
                // Long-press starts a drag through mItemHelper. Returning false lets the press
                // still reach other listeners.
                holder.imImg.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mItemHelper.startDrag(holder);
                        return false;
                    }
                });
                holder.imImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long clickTime = System.currentTimeMillis();
                        // 同一位置500ms内再次点击视为双击，直接替换图片
                        if (lastClickPosition == position && (clickTime - lastClickTime) < 500) {
                            PictureSelector.create(InvitationMode.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                                    .setMaxSelectNum(1)
                                    .setMinSelectNum(1)
                                    .setImageSpanCount(4)
                                    .isEmptyResultReturn(true)
                                    .isDisplayCamera(false)
                                    .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            if (result.isEmpty()) {
                                                return;
                                            }
                                            LocalMedia media = result.get(0);
                                            listImages.get(finalPost).setLocalPath(media.isCompressed() ? media.getCompressPath() : media.getRealPath());
                                            listImages.get(finalPost).setMatrix(null);
                                            showTitleNumber();
                                            listImages.forEach(e -> {
                                                mapUpload.put(e.getImageId(), e);
                                            });
                                            if (longImageAdapter != null) {
                                                longImageAdapter.notifyDataSetChanged();
                                            }
                                            if (imageListAdapter != null) {
                                                imageListAdapter.notifyDataSetChanged();
                                            }
                                            isBuildUser = true;
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        } else {
                            // A single tap highlights this thumbnail and scrolls the page list to
                            // the slot's page. pageNum is 1-based and list rows are 0-based, so
                            // page 3 selects row 2. A value below 1 clamps to row 0.
                            UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit_managepic", "invitation_edit_managepic_pic", tongjiMouilId, tongjiCardId, 0);
                            BaiduMtj.onEventBaidu(InvitationMode.this, "invitation_edit_thumbnail");

                            listImageNumItemPosstion = finalPost;
                            int pageNumber = listImages.get(listImageNumItemPosstion).getPageNum() - 1;
                            pageNumber = pageNumber >= 0 ? pageNumber : 0;
                            lv.setSelection(pageNumber);
                            notifyDataSetChanged();
                        }

                        lastClickPosition = position;
                        lastClickTime = clickTime;
                    }
                });
                holder.imAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateImage.SaveEvent(InvitationMode.this, "invitation_edit_managepic", "invitation_edit_managepic_addsingle", tongjiMouilId, tongjiCardId, 0);
                        // Remembers the target by slot id rather than by row, for the asynchronous
                        // picker result.
                        listImageNumCheck = listImages.get(finalPost).getImageId();

                        perDialogShow(new OnCallBackDialog() {
                            @Override
                            public void callBack(boolean isSuccess) {
                                if (isSuccess) {
                                    PictureSelector.create(InvitationMode.this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                            .setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                                            .setMaxSelectNum(1)
                                            .setMinSelectNum(1)
                                            .setImageSpanCount(4)
                                            .isEmptyResultReturn(true)
                                            .isDisplayCamera(false)
                                            .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                                            .setSelectionMode(SelectModeConfig.SINGLE)
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    if (result.isEmpty()) {
                                                        return;
                                                    }
                                                    LocalMedia media = result.get(0);
                                                    // Turns the stored image id back into a list index
                                                    // by subtracting numImageId (1000), e.g. id 1003
                                                    // points at listImages[3]. This holds only while ids
                                                    // equal numImageId plus their position.
                                                    listImages.get(listImageNumCheck - InvitationMode.numImageId).setLocalPath(media.isCompressed() ? media.getCompressPath() : media.getPath());
                                                    listImages.get(listImageNumCheck - InvitationMode.numImageId).setMatrix(null);
                                                    showTitleNumber();
                                                    listImages.forEach(e -> {
                                                        mapUpload.put(e.getImageId(), e);
                                                    });
                                                    if (longImageAdapter != null) {
                                                        longImageAdapter.notifyDataSetChanged();
                                                    }
                                                    if (imageListAdapter != null) {
                                                        imageListAdapter.notifyDataSetChanged();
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
                });
            }

        }

        @Override
        public int getItemCount() {
            // One extra row for the batch-add header.
            return listStr.size() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            // Header gets its own view type so recycled headers are not mixed with thumbnail rows.
            if (position == 0) {
                return ITEM_HEADER;
            }
            return super.getItemViewType(position);
        }

        private static final int ITEM_HEADER = 10001;

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imImg;
            ImageView imAdd;
            TextView tvNum;
            CardView cardView;
            View relativeLayout;
            RelativeLayout relabg;
            LinearLayout linearAdd;

            public ViewHolder(View view) {
                super(view);
                relativeLayout = view;
                linearAdd = view.findViewById(R.id.linear_inviatation_addall);
                imImg = view.findViewById(R.id.im_invitation_mode_imagenum_item);
                tvNum = view.findViewById(R.id.tv_invitation_mode_imagenum_item);
                cardView = view.findViewById(R.id.cardview_invitaiton_mode_imagebg_item);
                imAdd = view.findViewById(R.id.im_invitation_mode_imagenum_item_add);
                relabg = view.findViewById(R.id.rela_invitation_mode_imgnum_bg);
            }
        }
    }

    /**
     * Strip of template thumbnails. The entry whose id matches the current template (mouldModel in
     * template-based edits, otherwise the card's template id) is drawn in the selected frame.
     */
    class SwithModeAdapter extends BaseAdapter {

        public SwithModeAdapter(List<MouldModel> liststr, InvitationMode invitationModes) {
            this.invitationModes = invitationModes;
            this.liststr = liststr;
        }

        InvitationMode invitationModes;
        List<MouldModel> liststr;

        @Override
        public int getCount() {
            return liststr.size();
        }

        @Override
        public Object getItem(int i) {
            return liststr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(invitationModes).inflate(R.layout.invitation_pop_mode_item, null);
            }
            RelativeLayout rellayout = (RelativeLayout) view.findViewById(R.id.rela_invitation_mode_itemswi);
            ImageView imsel = (ImageView) view.findViewById(R.id.im_invitation_mode_itemswi);
            ImageView imnosel = (ImageView) view.findViewById(R.id.im_invitation_mode_itemswis);
            String tempsel = "0";
            if (joinType == 0) {
                tempsel = mouldModel.getId();
            } else {
                tempsel = myInviModel.getMouldId();
            }
            if (liststr.get(i).getId().equals(tempsel)) {
                imnosel.setVisibility(View.GONE);
                rellayout.setVisibility(View.VISIBLE);
                Glide.with(view).load(liststr.get(i).getPageAddress()).into(imsel);
            } else {
                imnosel.setVisibility(View.VISIBLE);
                rellayout.setVisibility(View.GONE);
                Glide.with(view).load(liststr.get(i).getPageAddress()).into(imnosel);
            }
            return view;
        }
    }


    /**
     * One row per page plus a final cover-and-guests row. Every page row is rebuilt on each
     * getView call, so notifyDataSetChanged fully redraws pages after a change to slot data,
     * isScean or the model.
     */
    class LongImageAdapter extends BaseAdapter {

        Context mContext;

        private InvitationModel invitationModels;
        //存放的有所的元素
        List<InvitationModel.PagesDTO> listStr;

        LayoutInflater layoutInflater;

        //是否是构建者模式
        boolean isBuilds;
        final InvitationMode invitationMode = InvitationMode.this;

        int maxWidth;
        int heightvos;

        public LongImageAdapter(InvitationMode mContext, InvitationModel invitationModels, boolean isBuilds) {
            this.invitationModels = invitationModels;
            this.listStr = invitationModels.getPages();
            this.layoutInflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
            this.mAcity = mContext;
            //设置这个模式
            this.isBuilds = isBuilds;

            maxWidth = this.invitationModels.getWidth();
            // Page height in pixels. Text elements that would extend past it are shortened to fit.
            heightvos = SceeanUtil.gSc(this.mContext, this.invitationModels.getHeight(), maxWidth);

        }

        @Override
        public int getCount() {
            return listStr.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return listStr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        Activity mAcity;


        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // Recycled views are ignored, so every page is rebuilt from the model.
            if (position < listStr.size()) {
                return getItemView(mContext, listStr.get(position));
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.invitation_mode_cover, null, false);

                ImageView imImgtemp = (ImageView) view.findViewById(R.id.img_invitation_mode_cover_headss);

                LinearLayout linemore = (LinearLayout) view.findViewById(R.id.linear_invatation_mode_cover_addmore);
                LinearLayout lineadd = (LinearLayout) view.findViewById(R.id.linear_invatation_mode_cover_addmod);

                //底部tip
                TextView bottomTipView = (TextView) view.findViewById(R.id.tv_invitation_mode_bottom_tip);
                //提示
                ImageView imDel = (ImageView) view.findViewById(R.id.im_invitation_mode_del_tip);

                //初始化操作
                Button button = view.findViewById(R.id.btn_invitation_mode_delmode);

                // Only in edit mode, a tap picks one cropped cover photo. Its compressed path
                // becomes imageUrl, and SaveModel uploads it when the card is saved.
                imImgtemp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isBuilds) return;
                        perDialogShow(new OnCallBackDialog() {
                            @Override
                            public void callBack(boolean isagree) {
                                if (isagree) {
                                    PictureSelector.create(mAcity)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(GlideEngine.createGlideEngine())
                                            .setSelectorUIStyle(ImageLoaderUtils.getWhiteStyle())
                                            .setMaxSelectNum(1)
                                            .setMinSelectNum(1)
                                            .setImageSpanCount(4)
                                            .isEmptyResultReturn(true)
                                            .isDisplayCamera(false)
                                            .setCompressEngine(new ImageLoaderUtils.ImageFileCompressEngine())
                                            .setCropEngine(new ImageLoaderUtils.ImageFileCropEngine())
                                            .setEditMediaInterceptListener(new ImageLoaderUtils.MeOnMediaEditInterceptListener(ImageLoaderUtils.getSandboxPath(getApplicationContext()), ImageLoaderUtils.buildOptions(1, 1, getApplicationContext())))
                                            .setSelectionMode(SelectModeConfig.SINGLE)
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    for (LocalMedia media : result) {
                                                        Log.i("TAG", "是否压缩:" + media.isCompressed());
                                                        Log.i("TAG", "压缩地址:" + media.getCompressPath());
                                                        Log.i("TAG", "是否裁剪:" + media.isCut());
                                                        Log.i("TAG", "裁剪地址:" + media.getCutPath());
                                                        Log.i("TAG", "原图地址:" + media.getPath());


                                                        //设置当前值
                                                        imageUrl = media.getCompressPath();
                                                        Glide.with(mContext).load(imageUrl).into(imImgtemp);


                                                    }
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });

                                }
                            }
                        });
                    }
                });
                // Without a known cover, the cover view loads every imgUpload value on the first
                // page into the same view, so the last one shown remains. With none, the template
                // cover is shown and kept as imageUrl.
                if (imageUrl == null) {
                    AtomicBoolean ab = new AtomicBoolean(false);
                    invitationModel.getPages().get(0).getElements().forEach(pagesDTO -> {
                        if ("imgUpload".equals(pagesDTO.getType())) {
                            ab.set(true);
                            String value = pagesDTO.getValue();
                            Glide.with(mAcity).load(value).into(imImgtemp);
                        }
                    });
                    if (!ab.get()) {
                        Glide.with(mAcity).load(invitationModel.getCoverImg()).into(imImgtemp);
                        imageUrl = invitationModel.getCoverImg();
                    }

                } else {
                    Glide.with(mAcity).load(imageUrl).into(imImgtemp);
                }
                //当前是否为创建模式
                if (isBuild) {
                    // In edit mode the guest section shows the full block when guests are on and
                    // the re-add block when they are off.
                    bottomTipView.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    //当前为构建模式
                    if (myInviModel.isGuest()) {
                        linemore.setVisibility(View.VISIBLE);
                        lineadd.setVisibility(View.GONE);
                    } else {
                        linemore.setVisibility(View.GONE);
                        lineadd.setVisibility(View.VISIBLE);
                    }

                    SharedPreferences sp = getSharedPreferences("myInvitation", Context.MODE_PRIVATE);
                    // The delete tip shows only once ever, and the preference flag is written
                    // before it is shown.
                    if (sp.getString("isShowInviModeDelTip", "0").equals("0")) {
                        imDel.setVisibility(View.VISIBLE);

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("isShowInviModeDelTip", "1");
                        editor.commit();

                        // hide the delete tip again after 4 seconds
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(4000);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                mHander.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imDel.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }.start();
                    }

                } else {
                    //当前为主程序
                    if (myInviModel != null) {
                        if (myInviModel.isGuest()) {
                            linemore.setVisibility(View.VISIBLE);
                            lineadd.setVisibility(View.GONE);
                        } else {
                            linemore.setVisibility(View.GONE);
                            lineadd.setVisibility(View.GONE);
                        }
                        button.setVisibility(View.GONE);

                    }
                }
                // Removing the guest section only flips isGuest on the card; it is sent as isGuest
                // when the card is saved.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        myInviModel.setGuest(false);
                        linemore.setVisibility(View.GONE);
                        lineadd.setVisibility(View.VISIBLE);

                        imDel.setVisibility(View.GONE);

                    }
                });

                lineadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myInviModel.setGuest(true);
                        linemore.setVisibility(View.VISIBLE);
                        lineadd.setVisibility(View.GONE);
                    }
                });


            }
            return view;
        }

        com.fenvelin.datepicker.CustomDatePicker mTimerPicker;

        /**
         * Each finished image load lowers the count of pending first-page images and may hide the
         * overlay. Failed loads do not lower it, so getModelData's 4 s timer covers that case.
         */
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                numberTemp--;
                closeLoadingDialog();
                return false;
            }


        };


        /**
         * Builds one page as a ConstraintLayout whose children are all pinned to its top-left
         * corner with pixel margins. Every position and size is a template value scaled with
         * SceeanUtil.gSc against the template width. Children are added in z order, so later ones
         * draw on top.
         */
        private View getItemView(Context context, InvitationModel.PagesDTO elements){
            ConstraintLayout baseView = new ConstraintLayout(context);
            baseView.setId(R.id.idConten);
            ConstraintLayout.LayoutParams baseLayoutParams = new ConstraintLayout.LayoutParams(SceeanUtil.gSc(context, (double) invitationModels.getWidth(),maxWidth), SceeanUtil.gSc(context, invitationModels.getHeight(),maxWidth));

            baseView.setLayoutParams(baseLayoutParams);
            // The background image fills the whole page, and a background colour is applied only
            // in 7-character #RRGGBB form.
            if (!TextUtils.isEmpty(elements.getStyles().getBackgroundImage())) {
                ImageView imageView = new ImageView(context);

                Glide.with(context).load(elements.getStyles().getBackgroundImage()).into(imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                baseView.addView(imageView, baseLayoutParams);
            }
            if (!TextUtils.isEmpty(elements.getStyles().getBackgroundColor()) &&
                    elements.getStyles().getBackgroundColor().length() == 7) {
                baseView.setBackgroundColor(Color.parseColor(elements.getStyles().getBackgroundColor()));
            }
            // Sorts the page's elements in place by zIndex, so the model's element list is in z
            // order from now on.
            elements.getElements().sort(new Comparator<InvitationModel.PagesDTO.ElementsDTO>() {
                @Override
                public int compare(InvitationModel.PagesDTO.ElementsDTO o1, InvitationModel.PagesDTO.ElementsDTO o2) {
                    Integer zIndex1 = o1.getStyles().getZIndex();
                    Integer zIndex2 = o2.getStyles().getZIndex();
                    return zIndex1 - zIndex2;
                }
            });
            elements.getElements().forEach(imTemp->{
                ConstraintLayout.LayoutParams InmageParams = new ConstraintLayout.LayoutParams(SceeanUtil.gSc(context, imTemp.getStyles().getWidth(),maxWidth), SceeanUtil.gSc(context, imTemp.getStyles().getHeight(),maxWidth));
                InmageParams.leftToLeft = R.id.idConten;
                InmageParams.topToTop = R.id.idConten;

                InmageParams.leftMargin = SceeanUtil.gSc(context, imTemp.getStyles().getLeft(),maxWidth);
                InmageParams.topMargin = SceeanUtil.gSc(context, imTemp.getStyles().getTop(),maxWidth);
                switch (imTemp.getType()){
                    case "bride":
                    case "bridegroom":
                    case "text":
                    case "timePicker":
                    case "timeLunarPicker":
                    case "address":
                        {
                        // Shortens text that would overflow the page. A 1000 px page with an
                        // element at top 980 and height 40 gets height 24.
                        if (InmageParams.topMargin+InmageParams.height>heightvos){
                            InmageParams.height = heightvos-InmageParams.topMargin+4;
                        }
                        TextView textView1 = new TextView(context);
                        // The SimSun face comes from SceeanUtil. Plain text also gets a top
                        // padding of lineHeight minus fontSize to mimic the template's line
                        // height.
                        if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                            textView1.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            if (imTemp.getType().equals("text")) {
                                textView1.setPadding(textView1.getLeft(), SceeanUtil.gSc(InvitationMode.this, imTemp.getStyles().getLineHeight() - imTemp.getStyles().getFontSize(), invitationModel.getWidth()), textView1.getRight(),textView1.getBottom());
                            }
                        }
                        if ("timePicker".equals(imTemp.getType())){
                            // A date format in the child styles reformats the stored time;
                            // otherwise the raw value is shown.
                            if (imTemp.getChildStyles()!=null&&imTemp.getChildStyles().getDateFormat()!=null&&!imTemp.getChildStyles().getDateFormat().isEmpty()){
                                java.text.DateFormat format1 = new java.text.SimpleDateFormat(imTemp.getChildStyles().getDateFormat());
                                long time= DateFormatUtils.str2Long(imTemp.getValue(),true);
                                String d = format1.format(time);
                                textView1.setText(d);
                            }else {
                                textView1.setText(imTemp.getValue());
                            }
                        }else {
                            // Non-time text gets 10 extra pixels of height.
                            InmageParams.height += 10; // 预留文本高度
                            textView1.setText(imTemp.getValue());
                        }
                        // Font size is scaled against 2.8 times the template width, unlike the
                        // positions, which use the template width itself.
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP ,SceeanUtil.gSc(InvitationMode.this, imTemp.getStyles().getFontSize(), maxWidth*2.8));
                        textView1.setIncludeFontPadding(false);
                        if ("bold".equals(imTemp.getStyles().getFontWeight())&&"italic".equals(imTemp.getStyles().getFontStyle())) {
                            textView1.setTypeface(textView1.getTypeface(), Typeface.BOLD_ITALIC);
                        } else if ("italic".equals(imTemp.getStyles().getFontStyle())){
                            textView1.setTypeface(textView1.getTypeface(), Typeface.ITALIC);
                        }else if ("bold".equals(imTemp.getStyles().getFontWeight())){
                            textView1.setTypeface(textView1.getTypeface(), Typeface.BOLD);
                        }
                        textView1.setLineSpacing(SceeanUtil.gSc(context, imTemp.getStyles().getLineHeight()-imTemp.getStyles().getFontSize()-4, maxWidth), 1.0f);
                        // Letter spacing is set in ems, the template spacing divided by the font
                        // size: 4 with a 16 font gives 0.25.
                        textView1.setLetterSpacing((float) (imTemp.getStyles().getLetterSpacing()/imTemp.getStyles().getFontSize()));
                        textView1.setTextColor(Color.parseColor(imTemp.getStyles().getColor()));
                        textView1.setGravity(getTextAlignment(imTemp.getStyles().getTextAlign()));

                        if (!TextUtils.isEmpty(imTemp.getStyles().getTextDecoration())) {
                            if ("underline".equals(imTemp.getStyles().getTextDecoration())) {
                                textView1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                textView1.getPaint().setAntiAlias(true);
                            }
                        }
                        textView1.setAlpha((float) imTemp.getStyles().getOpacity());
                        // In edit mode, outside capture mode, a border marks the text as tappable.
                        if (isBuild&&!isScean&&!imTemp.getType().equals("colorBlock"))
                            textView1.setBackgroundResource(R.drawable.shape_textview_border);
                        // A second view behind the text carries the element's rounded background
                        // colour. It is added first so the text draws over it.
                        TextView textView = new TextView(context);
                        textView.setBackground(getBackground(imTemp.getStyles().getBackgroundColor(),SceeanUtil.gSc(InvitationMode.this,Double.parseDouble(imTemp.getStyles().getBorderRadius()), maxWidth)));
                        textView1.setAlpha((float) imTemp.getStyles().getOpacity());
                        textView1.setRotation((int)imTemp.getStyles().getRotate());
                        textView.setAlpha((float) imTemp.getStyles().getOpacity());
                        textView.setRotation((int)imTemp.getStyles().getRotate());
                        // In view mode taps open the bride details, appointment or address
                        // screens. The address screen stays closed during capture.
                        textView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (imTemp.getType().equals("bride")) {
                                    Intent intent = new Intent(context, MyIntorDetailsActivity.class);
                                    startActivity(intent);
                                }else if(imTemp.getType().equals("calendar")){
                                    Intent intent = new Intent(context, MyAppointmentActivity.class);
                                    startActivity(intent);
                                }else if ("address".equals(imTemp.getType())){
                                    if (isScean)
                                        return;
                                    Intent intent = new Intent(InvitationMode.this, MyInvitatioSetActivity.class);
                                    intent.putExtra("invisite_key", true);
                                    startActivity(intent);
                                }
                            }
                        });
                        // In edit mode a tap edits the text (or picks the time) instead.
                        if (isBuilds) textView1.setOnClickListener(new TextEditClickListener(this, imTemp, context, textView1));
                        baseView.addView(textView, InmageParams);
                        baseView.addView(textView1, InmageParams);
                        break;
                    }
                    // Parses the element value twice, once for display (calendar) and once for
                    // grid arithmetic (cal). A value matching neither format throws.
                    case "calendar":
                        Calendar calendar = Calendar.getInstance();
                        try {
                            calendar.setTime(sdf.parse(imTemp.getValue()));
                        } catch (ParseException e) {
                            try {
                                calendar.setTime(new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(imTemp.getValue()));
                            } catch (ParseException ex) {
                                throw new RuntimeException(ex);
                            }
                        }



                        Calendar cal = Calendar.getInstance();
                        try {
                            cal.setTime(sdf.parse(imTemp.getValue()));
                        } catch (ParseException e) {
                            try {
                                cal.setTime(new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(imTemp.getValue()));
                            } catch (ParseException ex) {
                                throw new RuntimeException(ex);
                            }
                        }
                        // From here cal works out the Monday-first grid. DAY_OF_WEEK runs from
                        // Sunday = 1 through Saturday = 7 in every locale, so Monday
                        // becomes 0 and Sunday becomes 6. For example, a month starting on a
                        // Wednesday (4) gets 2 leading blank cells.
                        cal.set(Calendar.DATE, 1);
                        boolean firstDayIsSun = true;
                        if (cal.getFirstDayOfWeek() == Calendar.SUNDAY){
                            firstDayIsSun = true;
                        }
                        int firstDayWeek = cal.get(Calendar.DAY_OF_WEEK);
                        if (firstDayIsSun){

                            if (firstDayWeek<2){//第一天为周日，且处于周日
                                firstDayWeek = 6;
                            }else {//第一天为周日，且处于当周的某一天
                                firstDayWeek = firstDayWeek -2;
                            }
                        }
                        // Moving one month on and then setting day 0 lands on the last day of the
                        // original month.
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1); //加一个月
                        cal.set(Calendar.DATE, 0); //设置为0号,当前日期既为本月最后一天
                        int lastMonthMaxDay = cal.get(Calendar.DAY_OF_MONTH);
                        // Total cells, blanks included. A 30-day month starting on a Wednesday has
                        // 2 + 30 = 32 cells: four full rows and a last row of four, holding days
                        // 27–30.
                        int monthDay = firstDayWeek+lastMonthMaxDay;

                        List<String[]> weeks = new ArrayList<>();
                        String[] day_week = new String[7];
                        for (int d = 0; d < monthDay; d++) {
                            if (d % 7 == 0) {
                                day_week = new String[7];
                            }
                            if (d < firstDayWeek) {
                                day_week[d % 7] = "";
                            } else {
                                int x = d - firstDayWeek;
                                String day = (x + 1) + "";
                                day_week[d % 7] = day;
                            }
                            // A row is saved after its seventh cell or at the last cell. The
                            // unused places in a short final row stay null, and the render loop
                            // stops at them.
                            if (d % 7 == 6) {
                                weeks.add(day_week);
                            } else {
                                if ((monthDay - 1) == d) {
                                    weeks.add(day_week);
                                }
                            }
                        }
                        // The border width is reused to inset the inner block on every side.
                        // style1 draws a large month / day title, Chinese weekday heads and a
                        // faint year behind the grid; any other subtype draws a year-led title,
                        // English heads and a rule.
                        int stroke = SceeanUtil.gSc(InvitationMode.this, imTemp.getChildStyles().getBorderWidth(), maxWidth);
                        LinearLayout lineLayout = new LinearLayout(InvitationMode.this);
                        // 判断月份样式1 、2 的语言类型
                        if (imTemp.getChildStyles().getSubType().equals("style1")) {
                            int calenderwidth = SceeanUtil.gSc(InvitationMode.this, imTemp.getStyles().getWidth(), maxWidth);
                            // Grid width is the element width minus both borders and 72 units of
                            // side padding, and each day cell takes a seventh of it.
                            int dayWidth = calenderwidth - stroke *2 - SceeanUtil.gSc(InvitationMode.this, 72, maxWidth);
                            LinearLayout linear = new LinearLayout(InvitationMode.this);
                            linear.setOrientation(LinearLayout.VERTICAL);
                            linear.setBackgroundColor(Color.parseColor(imTemp.getChildStyles().getBackgroundColor()));
                            linear.getBackground().setAlpha((int)(Double.parseDouble(imTemp.getChildStyles().getBackgroundOpacity())*255));

                            LinearLayout title = new LinearLayout(InvitationMode.this);
                            title.setOrientation(LinearLayout.HORIZONTAL);
                            title.setGravity(Gravity.CENTER_VERTICAL);

                            TextView month = new TextView(InvitationMode.this);
                            month.setTypeface(month.getTypeface(), Typeface.BOLD);
                            month.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 40, maxWidth*2.8));
                            month.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            month.setText(((calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + ""));
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                month.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            title.addView(month);
                            TextView other = new TextView(InvitationMode.this);
                            other.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 30, maxWidth*2.8));
                            other.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            other.setText(" / ");
                            title.addView(other);
                            TextView day = new TextView(InvitationMode.this);
                            day.setTypeface(day.getTypeface(), Typeface.BOLD);
                            day.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 40, maxWidth*2.8));
                            day.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            day.setText(calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) : calendar.get(Calendar.DATE) + "");
                            title.addView(day);
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                day.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            title.setFocusable(false);
                            linear.addView(title);

                            LinearLayout top = new LinearLayout(InvitationMode.this);
                            top.setOrientation(LinearLayout.HORIZONTAL);

                            String[] node = {"一", "二", "三", "四", "五", "六", "日"};
                            LinearLayout.LayoutParams tbLayoutPmParams = new LinearLayout.LayoutParams(dayWidth / 7, LinearLayout.LayoutParams.WRAP_CONTENT);

                            tbLayoutPmParams.setMargins(0,SceeanUtil.gSc(InvitationMode.this, 2, maxWidth),0, SceeanUtil.gSc(InvitationMode.this, 9, maxWidth));
                            for (int i = 0; i < node.length; i++) {
                                String week = node[i];
                                TextView weeks_rl = new TextView(InvitationMode.this);
                                weeks_rl.setText(week);
                                weeks_rl.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                weeks_rl.setGravity(Gravity.CENTER_HORIZONTAL);
                                weeks_rl.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 12, maxWidth*2.8));
                                if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                    weeks_rl.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                                }
                                top.addView(weeks_rl, tbLayoutPmParams);
                            }
                            top.setFocusable(false);
                            linear.addView(top);


                            RelativeLayout relativeyear = new RelativeLayout(InvitationMode.this);

                            TextView yearText = new TextView(InvitationMode.this);
                            yearText.setText(calendar.get(Calendar.YEAR) + "");
                            yearText.setWidth(dayWidth);
                            yearText.setGravity(Gravity.CENTER_HORIZONTAL);
                            yearText.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 70, maxWidth*2.8));
                            StringBuilder sb = new StringBuilder(imTemp.getChildStyles().getColor());
                            // Inserts alpha 1a after the '#', turning #RRGGBB into #1aRRGGBB,
                            // which is about 10% opacity for the large year behind the grid.
                            sb.insert(1, Integer.toHexString(26));
                            yearText.setTextColor(Color.parseColor(sb.toString()));
                            yearText.setTypeface(day.getTypeface(), Typeface.BOLD);
                            yearText.setPadding(0, SceeanUtil.gSc(InvitationMode.this, 14, maxWidth), 0, 0);
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                yearText.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            yearText.setFocusable(false);
                            relativeyear.addView(yearText);


                            LinearLayout tword = new LinearLayout(InvitationMode.this);
                            tword.setOrientation(LinearLayout.VERTICAL);
                            for (int i = 0; i < weeks.size(); i++) {
                                LinearLayout rl = new LinearLayout(InvitationMode.this);
                                for (int j = 0; j < weeks.get(i).length; j++) {
                                    // A null marks the end of the month's days, so the rest of the
                                    // row stays empty.
                                    if (weeks.get(i)[j] == null) {
                                        break;
                                    }
                                    RelativeLayout rlyt = new RelativeLayout(InvitationMode.this);
                                    TextView tv = new TextView(InvitationMode.this);
                                    tv.setText(weeks.get(i)[j] + "");
                                    tv.setWidth(dayWidth / 7);
                                    tv.setHeight(dayWidth / 7);
                                    tv.setGravity(Gravity.CENTER);
                                    tv.setTypeface(day.getTypeface(), Typeface.BOLD);
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 12, maxWidth*2.8));
                                    tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                    if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                        tv.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                                    }
                                    // The wedding day gets the icon, a ninth of the grid width and
                                    // centred in its cell, plus the current-date colour when one
                                    // is set.
                                    if (imTemp.getChildStyles().getIconUrl() != null) {
                                        if (weeks.get(i)[j].equals(calendar.get(Calendar.DATE) + "")) {
                                            int hw = dayWidth / 9;
                                            RelativeLayout.LayoutParams vhLayoutPmParams = new RelativeLayout.LayoutParams(hw, hw);
                                            vhLayoutPmParams.setMargins((dayWidth / 7 - hw) / 2, (dayWidth / 7 - hw) / 2, 0, 0);
                                            ImageView imageami = new RoundImageView(context);
                                            Glide.with(context).load(imTemp.getChildStyles().getIconUrl()).into(imageami);
                                            imageami.setAlpha((float) imTemp.getStyles().getOpacity());
                                            imageami.setFocusable(false);
                                            imageami.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            imageami.setRotation((int)imTemp.getStyles().getRotate());
                                            imageami.setFocusable(false);
                                            rlyt.addView(imageami, vhLayoutPmParams);
                                            if (imTemp.getChildStyles().getCurDateColor()!=null){
                                                tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getCurDateColor()));
                                            }else {
                                                tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                            }
                                        }else {
                                            tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                        }
                                    }else {
                                        tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                    }
                                    rlyt.addView(tv);
                                    rl.addView(rlyt);
                                }
                                rl.setFocusable(false);
                                tword.addView(rl);
                            }
                            tword.setFocusable(false);
                            relativeyear.setFocusable(false);
                            relativeyear.addView(tword);
                            linear.addView(relativeyear);

                            linear.setPadding(SceeanUtil.gSc(InvitationMode.this, 36, maxWidth),SceeanUtil.gSc(InvitationMode.this, 50, maxWidth),SceeanUtil.gSc(InvitationMode.this, 36, maxWidth),SceeanUtil.gSc(InvitationMode.this, 0, maxWidth));

                            ViewGroup.LayoutParams dayLayoutParams = new LinearLayout.LayoutParams(SceeanUtil.gSc(context, imTemp.getStyles().getWidth(), maxWidth)-(stroke*2),SceeanUtil.gSc(context, imTemp.getStyles().getHeight(),maxWidth)-(stroke*2));

                            linear.setFocusable(false);
                            lineLayout.setFocusable(false);
                            lineLayout.addView(linear,dayLayoutParams);
                            lineLayout.setPadding(stroke,stroke,stroke,stroke);
                        } else {
                            int calenderwidth = SceeanUtil.gSc(InvitationMode.this, imTemp.getStyles().getWidth(), maxWidth);
                            // Same layout as style1 but with 64 units of side padding.
                            int dayWidth = calenderwidth - stroke *2 - SceeanUtil.gSc(InvitationMode.this, 64, maxWidth);
                            LinearLayout linear = new LinearLayout(InvitationMode.this);
                            linear.setOrientation(LinearLayout.VERTICAL);
                            linear.setBackgroundColor(Color.parseColor(imTemp.getChildStyles().getBackgroundColor()));
                            linear.getBackground().setAlpha((int)(Double.parseDouble(imTemp.getChildStyles().getBackgroundOpacity())*255));

                            LinearLayout title = new LinearLayout(InvitationMode.this);
                            title.setOrientation(LinearLayout.HORIZONTAL);
                            title.setGravity(Gravity.CENTER_VERTICAL);

                            TextView month = new TextView(InvitationMode.this);
                            month.setText("-"+calendar.get(Calendar.YEAR)+"-");
                            month.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            month.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 18, maxWidth*2.8));
                            month.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));

                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            textParams.weight = 1;
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                month.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            title.addView(month,textParams);
                            TextView other = new TextView(InvitationMode.this);
                            other.setText((calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + "");
                            other.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 20, maxWidth*2.8));
                            other.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            other.setTypeface(other.getTypeface(), Typeface.BOLD);
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                other.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            title.addView(other);
                            TextView day = new TextView(InvitationMode.this);
                            day.setText(" / ");
                            day.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 12, maxWidth*2.8));
                            day.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            title.addView(day);
                            TextView dayText = new TextView(InvitationMode.this);
                            dayText.setText(calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) : calendar.get(Calendar.DATE) + "");
                            dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 20, maxWidth*2.8));
                            dayText.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            dayText.setTypeface(dayText.getTypeface(), Typeface.BOLD);
                            if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                dayText.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                            }
                            title.addView(dayText);
                            title.setFocusable(false);
                            linear.addView(title);


                            LinearLayout top = new LinearLayout(InvitationMode.this);
                            top.setOrientation(LinearLayout.HORIZONTAL);

                            String[] node = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
                            for (int i = 0; i < node.length; i++) {
                                String week = node[i];
                                TextView weeks_rl = new TextView(InvitationMode.this);
                                weeks_rl.setText(week);
                                weeks_rl.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                weeks_rl.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 8, maxWidth*2.8));
                                weeks_rl.setGravity(Gravity.CENTER_HORIZONTAL);
                                weeks_rl.setWidth(dayWidth / 7);
                                if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                    weeks_rl.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                                }
                                top.addView(weeks_rl);
                            }
                            top.setPadding(0,SceeanUtil.gSc(InvitationMode.this, 12, maxWidth),0,SceeanUtil.gSc(InvitationMode.this, 5, maxWidth));
                            top.setFocusable(false);
                            linear.addView(top);



                            TextView line = new TextView(InvitationMode.this);
                            line.setBackgroundColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SceeanUtil.gSc(InvitationMode.this, 1, maxWidth));
                            line.setFocusable(false);
                            linear.addView(line, lineLayoutParams);

                            LinearLayout tword = new LinearLayout(InvitationMode.this);
                            tword.setOrientation(LinearLayout.VERTICAL);
                            for (int i = 0; i < weeks.size(); i++) {
                                LinearLayout rl = new LinearLayout(InvitationMode.this);
                                for (int j = 0; j < weeks.get(i).length; j++) {
                                    if (weeks.get(i)[j] == null) {
                                        break;
                                    }
                                    RelativeLayout rlyt = new RelativeLayout(InvitationMode.this);
                                    TextView tv = new TextView(InvitationMode.this);
                                    tv.setText(weeks.get(i)[j] + "");
                                    tv.setWidth(dayWidth / 7);
                                    tv.setHeight(dayWidth / 7);
                                    tv.setGravity(Gravity.CENTER);
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP , SceeanUtil.gSc(InvitationMode.this, 12, maxWidth*2.8));
                                    tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                    if ("SimSun".equals(imTemp.getStyles().getFontFamily())){
                                        tv.setTypeface(SceeanUtil.setFont(InvitationMode.this));
                                    }
                                    if (weeks.get(i)[j].equals(calendar.get(Calendar.DATE) + "")&&imTemp.getChildStyles().getIconUrl() != null) {
                                        int hw = dayWidth / 9;
                                        RelativeLayout.LayoutParams vhLayoutPmParams = new RelativeLayout.LayoutParams(hw, hw);
                                        vhLayoutPmParams.setMargins((dayWidth / 7 - hw) / 2, (dayWidth / 7 - hw) / 2, 0, 0);
                                        RoundImageView imageami = new RoundImageView(context);
                                        Glide.with(context).load(imTemp.getChildStyles().getIconUrl()).into(imageami);
                                        imageami.setAlpha((float) imTemp.getStyles().getOpacity());
                                        imageami.setFocusable(false);
                                        imageami.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        imageami.setRotation((int)imTemp.getStyles().getRotate());
                                        imageami.setFocusable(false);
                                        imageami.setAllRadius(InvitationMode.this,imTemp.getStyles().getBorderRadius(),invitationModel.getWidth());
                                        rlyt.addView(imageami, vhLayoutPmParams);
                                        if (imTemp.getChildStyles().getCurDateColor()!=null){
                                            tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getCurDateColor()));
                                        }else {
                                            tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                        }
                                    }else {
                                        tv.setTextColor(Color.parseColor(imTemp.getChildStyles().getColor()));
                                    }
                                    rlyt.addView(tv);
                                    rl.addView(rlyt);
                                }
                                rl.setFocusable(false);
                                tword.addView(rl);
                            }
                            tword.setFocusable(false);
                            linear.addView(tword);
                            linear.setPadding(SceeanUtil.gSc(InvitationMode.this, 32, maxWidth),SceeanUtil.gSc(InvitationMode.this, 58, maxWidth),SceeanUtil.gSc(InvitationMode.this, 32, maxWidth),SceeanUtil.gSc(InvitationMode.this, 0, maxWidth));
                            ViewGroup.LayoutParams daLayoutParams = new LinearLayout.LayoutParams(SceeanUtil.gSc(context, imTemp.getStyles().getWidth(), maxWidth)-(stroke*2),SceeanUtil.gSc(context, imTemp.getStyles().getHeight(),maxWidth)-(stroke*2));

                            linear.setFocusable(false);
                            lineLayout.setFocusable(false);
                            lineLayout.addView(linear,daLayoutParams);
                            lineLayout.setPadding(stroke,stroke,stroke,stroke);
                        }
                        // The stroke that the inner padding left space for.
                        GradientDrawable border = new GradientDrawable();

                        border.setStroke(SceeanUtil.gSc(InvitationMode.this,imTemp.getChildStyles().getBorderWidth(),maxWidth),Color.parseColor(imTemp.getChildStyles().getBorderColor()));
                        lineLayout.setBackground(border);
                        baseView.addView(lineLayout, InmageParams);
                        break;
                    // Static template images. Each load feeds requestListener for the overlay
                    // count.
                    case "image":
                        RoundImageView imageView = new RoundImageView(context);
                        Glide.with(context).load(imTemp.getValue()).listener(requestListener).into(imageView);
                        imageView.setAlpha((float) imTemp.getStyles().getOpacity());
                        imageView.setFocusable(false);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setRotation((int)imTemp.getStyles().getRotate());
                        imageView.setAllRadius(InvitationMode.this,imTemp.getStyles().getBorderRadius(),invitationModel.getWidth());
                        baseView.addView(imageView, InmageParams);
                        break;
                    // Edit-mode photo slot: a zoomable view restored with the slot's saved crop
                    // matrix. Its source is, in order of precedence, the mapped local file, the
                    // mapped URL, or the element's own value.
                    case "imgUpload":
                        if (isBuild) {
                            Matrix matrix = null;
                            if (mapUpload!=null&&mapUpload.get(imTemp.getId())!=null){
                                matrix = mapUpload.get(imTemp.getId()).getMatrix();
                            }
                            ZoomImageView upImageView = new ZoomImageView(context, isBuild, new ZoomImageView.AddImgClick() {

                                @Override
                                public void onClick() {
                                    // In capture mode the tap handlers return RESULT_OK and finish
                                    // instead of opening the editor.
                                    if (isScean){
                                        Intent intent_tejia = new Intent(InvitationMode.this, InvitationAvtivity.class);
                                        setResult(RESULT_OK, intent_tejia);
                                        finish();
                                        return;
                                    }

                                    Intent intent = new Intent(InvitationMode.this, MyInvitationHeta.class);
                                    intent.putExtra("width", imTemp.getStyles().getWidth());
                                    intent.putExtra("height", imTemp.getStyles().getHeight());
                                    intent.putExtra("type", imTemp.getType());
                                    intent.putExtra("matrix", mapUpload.get(imTemp.getId()));
                                    startActivity(intent);
                                }
                            },matrix);
                            String imgurl = imTemp.getValue();
                            if (mapUpload.get(imTemp.getId())!=null){
                                if (mapUpload.get(imTemp.getId()).getLocalPath()!=null){
                                    imgurl = mapUpload.get(imTemp.getId()).getLocalPath();
                                }else {
                                    imgurl = mapUpload.get(imTemp.getId()).getImgUrl();
                                }
                            }
                            if (matrix==null&&isBuild){
                                upImageView.setOncebool(true);
                            }
                            // True when the slot already holds the user's image, an invi_ URL or a
                            // local file. False for a template placeholder or no image, and only
                            // then does the centred add button show.
                            boolean isNetImgUrl = true;
                            if (imgurl != null && imgurl.contains("http")) {
                                Glide.with(context).asBitmap().load(imgurl).into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        upImageView.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                                if (!imgurl.contains("invi_")){
                                    isNetImgUrl = false;
                                }
                            }else if (imgurl==null){
                                isNetImgUrl = false;
                            }
                            else {
                                Glide.with(context).asBitmap().load(new File(imgurl)).into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        upImageView.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                            }

                            upImageView.setAlpha((float) imTemp.getStyles().getOpacity());
                            upImageView.setRotation((int)imTemp.getStyles().getRotate());

                            // The add button is 52 units square and centred on the slot. A slot at
                            // left 100 and width 200 puts it at 100 + 100 − 26 = 174.
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(SceeanUtil.gSc(context, (double) 52,maxWidth), SceeanUtil.gSc(context, (double) 52,maxWidth));
                            layoutParams.leftToLeft = R.id.idConten;
                            layoutParams.topToTop = R.id.idConten;
                            double left = imTemp.getStyles().getLeft() + (imTemp.getStyles().getWidth()) / 2.0 - 26;
                            double top = imTemp.getStyles().getTop() + (imTemp.getStyles().getHeight()) / 2.0 - 26;
                            layoutParams.leftMargin = SceeanUtil.gSc(context, left,maxWidth);
                            layoutParams.topMargin = SceeanUtil.gSc(context, top,maxWidth);
                            Button button = new Button(context);


                            button.setBackgroundResource(R.drawable.invitation_img_build);

                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (isScean){
                                        Intent intent_tejia = new Intent(InvitationMode.this, InvitationAvtivity.class);
                                        setResult(RESULT_OK, intent_tejia);
                                        finish();
                                        return;
                                    }
                                    Intent intent = new Intent(InvitationMode.this, MyInvitationHeta.class);
                                    intent.putExtra("width", imTemp.getStyles().getWidth());
                                    intent.putExtra("height", imTemp.getStyles().getHeight());
                                    intent.putExtra("type", imTemp.getType());
                                    intent.putExtra("matrix", mapUpload.get(imTemp.getId()));
                                    InvitationMode.this.startActivity(intent);
                                }
                            });
                            upImageView.setButtonGone(button,isNetImgUrl||!isBuild||isScean);
                            upImageView.setImageOnclickLister(v -> {
                                if (!isBuild){
                                    return;
                                }
                                if (isScean){
                                    Intent intent_tejia = new Intent(InvitationMode.this, InvitationAvtivity.class);
                                    setResult(RESULT_OK, intent_tejia);
                                    finish();
                                    return;
                                }

                                Intent intent = new Intent(InvitationMode.this, MyInvitationHeta.class);
                                // Like the two listeners above, these extras use the lambda's
                                // element, the one this view was built for.
                                intent.putExtra("width", imTemp.getStyles().getWidth());
                                intent.putExtra("height", imTemp.getStyles().getHeight());
                                intent.putExtra("type", imTemp.getType());
                                intent.putExtra("matrix", mapUpload.get(imTemp.getId()));
                                startActivity(intent);
                            },isBuild);
                            // 添加被圆角
                            upImageView.setAllRadius(InvitationMode.this,imTemp.getStyles().getBorderRadius(),invitationModel.getWidth());
                            baseView.addView(upImageView, InmageParams);
                            // The first photo slot rendered is remembered for the guide overlay.
                            // Only if capture mode is on 200 ms later does it open the clip screen
                            // with this slot's size.
                            if (InvitationMode.this.imTemp==null){
                                InvitationMode.this.imTemp = imTemp;
                                mHander.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isScean) {
                                            Intent i = new Intent(InvitationMode.this, HetaIamgeClipActivity.class);
                                            if (imTemp.getType().equals("imgUpload")) {
                                                i.putExtra("shape", 1 + "");
                                            }
                                            i.putExtra("width", imTemp.getStyles().getWidth());
                                            i.putExtra("height", imTemp.getStyles().getHeight());
                                            i.putExtra("type", imTemp.getType());
                                            startActivity(i);
                                        }
                                    }
                                }, 200);
                            }
                            // Template placeholder images (http without invi_) get a 90×24
                            // watermark centred at the slot's bottom edge. A slot at left 100 and
                            // width 300 puts it at 100 + (300 − 90)/2 = 205.
                            if (imTemp.getChildStyles()!=null&&imTemp.getChildStyles().getWatermark()!=null&&!imTemp.getChildStyles().getWatermark().equals("none")
                                    &&!imgurl.contains("invi_")&&imgurl.contains("http")){
                                ConstraintLayout.LayoutParams layout_ima = new ConstraintLayout.LayoutParams(SceeanUtil.gSc(context, 90.0,maxWidth), SceeanUtil.gSc(context, 24.0,maxWidth));
                                layout_ima.leftToLeft = R.id.idConten;
                                layout_ima.topToTop = R.id.idConten;

                                double line =imTemp.getStyles().getLeft()+(imTemp.getStyles().getWidth()-90)/2.0;
                                double tops = imTemp.getStyles().getTop()+(imTemp.getStyles().getHeight()-24);
                                layout_ima.leftMargin = SceeanUtil.gSc(context, line,maxWidth);
                                layout_ima.topMargin = SceeanUtil.gSc(context, tops,maxWidth);
                                ImageView imageami = new ImageView(InvitationMode.this);

                                if (imTemp.getChildStyles().getWatermark().equals("white")){
                                    Glide.with(context).load(ApiHost.image("https://img.example/img/invitation/watermark_white.png")).into(imageami);
                                }else {
                                    Glide.with(context).load(ApiHost.image("https://img.example/img/invitation/watermark_black.png")).into(imageami);
                                }
                                baseView.addView(imageami, layout_ima);
                            }


                            // Added last so the add button sits above the photo and the watermark.
                            baseView.addView(button, layoutParams);

                        }else {
                            // View-mode slot: a local file from the slot map if there is one,
                            // otherwise the element's value.
                            RoundImageView imageViewslu = new RoundImageView(context);
                            String imgUrl = null;
                            if (mapUpload.get(imTemp.getId())!=null&&mapUpload.get(imTemp.getId()).getLocalPath()!=null){
                                imgUrl = mapUpload.get(imTemp.getId()).getLocalPath();
                            }
                            if (imgUrl==null)
                                Glide.with(context).load(imTemp.getValue()).listener(requestListener).into(imageViewslu);
                            else {
                                Glide.with(context).load(new File(imgUrl)).listener(requestListener).into(imageViewslu);
                            }
                            imageViewslu.setAlpha((float) imTemp.getStyles().getOpacity());
                            imageViewslu.setFocusable(false);
                            imageViewslu.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageViewslu.setRotation((int)imTemp.getStyles().getRotate());
                            imageViewslu.setAllRadius(InvitationMode.this,imTemp.getStyles().getBorderRadius(),invitationModel.getWidth());
                            baseView.addView(imageViewslu, InmageParams);

                            if (imTemp.getChildStyles()!=null&&imTemp.getChildStyles().getWatermark()!=null&&!imTemp.getChildStyles().getWatermark().equals("none")
                                    &&!imTemp.getValue().contains("invi_")&&imTemp.getValue().contains("http")){
                                ConstraintLayout.LayoutParams layout_ima = new ConstraintLayout.LayoutParams(SceeanUtil.gSc(context, 90.0,maxWidth), SceeanUtil.gSc(context, 24.0,maxWidth));
                                layout_ima.leftToLeft = R.id.idConten;
                                layout_ima.topToTop = R.id.idConten;

                                double line =imTemp.getStyles().getLeft()+(imTemp.getStyles().getWidth()-90)/2.0;
                                double tops = imTemp.getStyles().getTop()+(imTemp.getStyles().getHeight()-24);
                                layout_ima.leftMargin = SceeanUtil.gSc(context, line,maxWidth);
                                layout_ima.topMargin = SceeanUtil.gSc(context, tops,maxWidth);
                                ImageView imageami = new ImageView(InvitationMode.this);

                                if (imTemp.getChildStyles().getWatermark().equals("white")){
                                    Glide.with(context).load(ApiHost.image("https://img.example/img/invitation/watermark_white.png")).into(imageami);
                                }else {
                                    Glide.with(context).load(ApiHost.image("https://img.example/img/invitation/watermark_black.png")).into(imageami);
                                }
                                baseView.addView(imageami, layout_ima);
                            }
                        }
                        break;
                    case "colorBlock": {
                        RelativeLayout relativeLayout = new RelativeLayout(context);
                        GradientDrawable drawable = new GradientDrawable();
                        // A comma list gives per-corner radii; a single number rounds every corner
                        // alike.
                        if (imTemp.getStyles().getBorderRadius().contains(",")){
                            drawable.setCornerRadii(getRadiusArr(imTemp.getStyles().getBorderRadius()));
                        }else {
                            drawable.setCornerRadius(SceeanUtil.gSc(InvitationMode.this,Double.parseDouble(imTemp.getStyles().getBorderRadius()), invitationModel.getWidth()));
                        }

                        // A '|' in the colour or opacity makes a two-stop gradient. Child colour
                        // plus opacity gives a flat fill. Otherwise the element's own colour and
                        // opacity are used.
                        if (imTemp.getChildStyles()!=null&&(imTemp.getChildStyles().getBackgroundColor()!=null&&imTemp.getChildStyles().getBackgroundColor().contains("|")||imTemp.getChildStyles().getBackgroundOpacity()!=null&&imTemp.getChildStyles().getBackgroundOpacity().contains("|"))){
                            drawable.setColors(parserColorNum(imTemp.getChildStyles().getBackgroundColor(),imTemp.getChildStyles().getBackgroundOpacity()));
                        }else if (imTemp.getChildStyles()!=null&&imTemp.getChildStyles().getBackgroundColor()!=null&&imTemp.getChildStyles().getBackgroundOpacity()!=null) {
                            drawable.setColor(Color.parseColor(imTemp.getChildStyles().getBackgroundColor()));
                            drawable.setAlpha((int)(Double.parseDouble(imTemp.getChildStyles().getBackgroundOpacity())*255));
                        }else {
                            drawable.setColor(Color.parseColor(imTemp.getStyles().getBackgroundColor()));
                            drawable.setAlpha((int) (imTemp.getStyles().getOpacity()*255));
                        }
                        if (imTemp.getChildStyles()!=null&&imTemp.getChildStyles().getBorderColor()!=null){
                            drawable.setStroke(SceeanUtil.gSc(InvitationMode.this,imTemp.getChildStyles().getBorderWidth(), invitationModel.getWidth()),Color.parseColor(imTemp.getChildStyles().getBorderColor()));
                        }

                        relativeLayout.setBackground(drawable);
                        relativeLayout.setRotation(Float.parseFloat(imTemp.getStyles().getRotate()+""));
                        baseView.addView(relativeLayout, InmageParams);
                        break;
                    }
                    case "countdown":
                        // Laid out horizontally only when the child style says "horizontal". The
                        // four parts are indexes 0 to 3 of the same countdown value, and a tap
                        // opens the appointment screen.
                        LinearLayout layout = new LinearLayout(InvitationMode.this);
                        if (imTemp.getChildStyles().getOrientation().equals("horizontal")){
                            layout.setOrientation(LinearLayout.HORIZONTAL);
                        }else {
                            layout.setOrientation(LinearLayout.VERTICAL);
                        }
                        for (int i = 0; i < 4; i++) {
                            DownTimerView downTimerView = new DownTimerView(InvitationMode.this,imTemp.getValue(),i,imTemp,maxWidth);
                            layout.addView(downTimerView);
                        }
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(InvitationMode.this, MyAppointmentActivity.class);
                                startActivity(intent);
                            }
                        });
                        baseView.addView(layout, InmageParams);
                        break;
                    case "location":
                        CardView address_cardview = new CardView(InvitationMode.this);
                        address_cardview.setCardElevation(0);
                        address_cardview.setRadius(SceeanUtil.gSc(InvitationMode.this,Double.parseDouble(imTemp.getStyles().getBorderRadius()), invitationModel.getWidth()));
                        ImageView address_imageView = new ImageView(context);
                        address_imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        address_imageView.setAlpha((float) imTemp.getStyles().getOpacity());
                        address_imageView.setRotation((int)imTemp.getStyles().getRotate());
                        // Without a picked place the globally held map bitmap is shown if there is
                        // one, otherwise the template image.
                        if (poiItem==null){
                            if (GolbalValue.getBitmapAmap()!=null){
                                address_imageView.setImageBitmap(GolbalValue.getBitmapAmap());
                            }else {
                                Glide.with(context).load(imTemp.getValue()).into(address_imageView);
                            }
                        }else {
                            Glide.with(context).load(GolbalValue.getBitmapAmap()).into(address_imageView);
                        }
                        address_cardview.addView(address_imageView);
                        baseView.addView(address_cardview, InmageParams);
                        // The add-address badge shows in edit mode, outside capture, while no
                        // place is picked and the card's place id is missing or still the default
                        // that getUpdateData sends.
                        if (poiItem==null&&!isScean&&isBuild&&(myInviModel.getAmapId()==null||"B0FFK9JHK3".equals(myInviModel.getAmapId()))){
                            View lintout = LayoutInflater.from(context).inflate(R.layout.invitation_mode_addaddress, null, false);
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) SceeanUtil.getSceeaDptoPx(context,80), (int) SceeanUtil.getSceeaDptoPx(context,30));
                            layoutParams.leftToLeft =  R.id.idConten;
                            layoutParams.topToTop = R.id.idConten;

                            layoutParams.leftMargin = SceeanUtil.gSc(context, imTemp.getStyles().getLeft(),maxWidth)+(SceeanUtil.gSc(context, imTemp.getStyles().getWidth(), maxWidth)-(int) SceeanUtil.getSceeaDptoPx(context,76))/2;
                            layoutParams.topMargin = SceeanUtil.gSc(context, imTemp.getStyles().getTop(),maxWidth)+(SceeanUtil.gSc(context, imTemp.getStyles().getHeight(), maxWidth)-(int) SceeanUtil.getSceeaDptoPx(context,22))/2;
                            baseView.addView(lintout, layoutParams);
                        }
                        address_imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isScean)
                                    return;
                                Intent intent = new Intent(InvitationMode.this, MyInvitatioSetActivity.class);
                                intent.putExtra("invisite_key", true);
                                startActivity(intent);
                            }
                        });
                        break;
                }
            });
            return baseView;
        }

        /**
         * Once every counted first-page image has loaded, the overlay hides and preview scrolling
         * restarts after 100 ms.
         */
        final void closeLoadingDialog() {
            if (numberTemp < 1) {
                relaLoading.setVisibility(View.GONE);
                if (!isBuild) {
                    restartAutoScroll(100);
                }
            }
        }

        /**
         * Only 7-character #RRGGBB colours are used. Empty, "transparent" or other forms give a
         * fully transparent fill.
         */
        private Drawable getBackground(String color, double border) {
            int backColor = Color.parseColor("#00ffffff");
            if (!TextUtils.isEmpty(color) && !color.equals("transparent")) {
                backColor = Color.parseColor(color.length() == 7 ? color : "#00ffffff");
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(backColor);
            gradientDrawable.setCornerRadius((int) border);
            return gradientDrawable;
        }

        /**
         * Four values map to top-left, top-right, bottom-right and bottom-left. Each is repeated
         * as an x,y pair, the order setCornerRadii expects. Any other count is parsed as a single
         * radius for all corners.
         */
        private float[] getRadiusArr(String radius) {
            String[] radiusArrStr = radius.split(",");
            if (radiusArrStr.length == 4) {
                float jdl = SceeanUtil.gSc(InvitationMode.this, Double.parseDouble(radiusArrStr[0]), maxWidth);
                float jdr = SceeanUtil.gSc(InvitationMode.this, Double.parseDouble(radiusArrStr[1]), maxWidth);
                float jbr = SceeanUtil.gSc(InvitationMode.this, Double.parseDouble(radiusArrStr[2]), maxWidth);
                float jbl = SceeanUtil.gSc(InvitationMode.this, Double.parseDouble(radiusArrStr[3]), maxWidth);
                return new float[]{
                        jdl, jdl,
                        jdr, jdr,
                        jbr, jbr,
                        jbl, jbl
                };
            } else {
                float jdl = SceeanUtil.gSc(InvitationMode.this, Double.parseDouble(radius), maxWidth);
                return new float[]{
                        jdl, jdl,
                        jdl, jdl,
                        jdl, jdl,
                        jdl, jdl
                };
            }

        }

        // Builds ARGB colours by inserting the opacity (0..1 scaled to a hex byte) right after '#'
        private int[] parserColorNum(String color, String colorNum) {
            // Example: "#ff0000|#0000ff" with "0.5|1". 0.5 × 255 truncates to 127, which is "7f",
            // giving #7fff0000. 1 gives "ff", giving #ff0000ff. A single colour or opacity is used
            // for both ends.
            int[] resp = new int[2];
            String[] colorTh = new String[2];
            String[] colorNumTh = new String[2];
            if (color.contains("|")) {
                colorTh = color.split("[|]");
            } else {
                colorTh[0] = color;
                colorTh[1] = color;
            }
            if (colorNum.contains("|")) {
                colorNumTh = colorNum.split("[|]");
            } else {
                colorNumTh[0] = colorNum;
                colorNumTh[1] = colorNum;
            }

            double backColor1Num = Double.parseDouble(colorNumTh[0]);
            double backColor2Num = Double.parseDouble(colorNumTh[1]);

            StringBuilder builder1 = new StringBuilder(colorTh[0]);
            String colorNum1 = Integer.toHexString((int) (backColor1Num * 255));
            colorNum1 = colorNum1.length() == 1 ? ("0" + colorNum1) : colorNum1;
            builder1.insert(1, colorNum1);

            StringBuilder builder2 = new StringBuilder(colorTh[1]);
            String colorNum2 = Integer.toHexString((int) (backColor2Num * 255));
            colorNum2 = colorNum2.length() == 1 ? ("0" + colorNum2) : colorNum2;
            builder2.insert(1, colorNum2);

            resp[0] = Color.parseColor(builder1.toString());
            resp[1] = Color.parseColor(builder2.toString());

            return resp;
        }

        private int getTextAlignment(String textAlign) {
            // Unknown alignment values keep START.
            int textAlignment = Gravity.START;
            switch (textAlign) {
                case "center":
                    textAlignment = Gravity.CENTER_HORIZONTAL;
                    break;
                case "left":
                    textAlignment = Gravity.START;
                    break;
                case "right":
                    textAlignment = Gravity.END;
                    break;
            }
            return textAlignment;
        }

        /**
         * The date picker covers the current time up to a fixed end date. A selection writes the
         * time into every timePicker, calendar and countdown element, and builds the lunar string
         * for timeLunarPicker elements. It also passes elements of the tapped element's type
         * through updateNotice and stores the draft.
         */
        final void initTimerPicker(InvitationModel.PagesDTO.ElementsDTO dto) {
            String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
            String endTime = "2030-12-31 23:59:00";
            mTimerPicker = new CustomDatePicker(mAcity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(long timestamp) {
                    String now = DateFormatUtils.long2Str(timestamp, true);
                    longImageAdapter.notifyDataSetChanged();
                    invitationModel.getPages().forEach(pagesDTO -> {
                        pagesDTO.getElements().forEach(elements -> {
                            if (elements.getType().equals("timePicker") || elements.getType().equals("calendar") || elements.getType().equals("countdown")) {
                                elements.setValue(now);
                            }
                            if (elements.getType().equals(dto.getType())) {
                                updateNotice(elements);
                            }
                            if (elements.getType().equals("timeLunarPicker")) {
                                String nowYear = DateFormatUtils.long2Str(timestamp, false);
                                LunarCalendarlUtils lunarCalendarUtil = new LunarCalendarlUtils();
                                lunarCalendarUtil.initLunarCalendarInfo(nowYear);
                                String lunarTime = "";
                                // The lunar text is the stem-branch year, the lunar month and day,
                                // and the weekday of the chosen date.
                                lunarTime += lunarCalendarUtil.getGanZhiYear() + "年 "
                                        + lunarCalendarUtil.getLunarMonth() + "月"
                                        + lunarCalendarUtil.getLunarDay() + "日 (星期" + DateFormatUtils.long2week(timestamp) + ")";
                                elements.setValue(lunarTime);
                            }
                        });
                    });
                    SaveShareTempData();
                }
            }, beginTime, endTime);
            mTimerPicker.setCancelable(true);//是否可以取消
            mTimerPicker.setCanShowPreciseTime(true);//是否展示到时分秒
            mTimerPicker.setScrollLoop(true);//是否滚动循环
            mTimerPicker.setCanShowAnim(true);//是否展示动画
        }

        /**
         * Pairs a button with the layout parameters that place it on a page.
         */
        class ModeButton {
            Button btn;
            ConstraintLayout.LayoutParams layoutParams;

            public ModeButton(Button btn, ConstraintLayout.LayoutParams layoutParams) {
                this.btn = btn;
                this.layoutParams = layoutParams;
            }
        }
    }
}
