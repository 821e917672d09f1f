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

/**
 * Screen for editing a template invitation. The image strip in recy shows a fixed first item
 * followed by listImages, so list index = adapter position - 1.
 */
public class InvitationMode extends AppCompatActivity implements View.OnClickListener {
    private static MediaPlayer mediaPlayer;
    /**
     * Base added to an image's list index to form its imageId. An imageId of 1003 maps back to
     * list index 3, and clearView relies on this to find where a dragged image started.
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
    private int joinType = 0;
    boolean isBuild;
    boolean isBuildUser = false;
    InvitationModel.PagesDTO.ElementsDTO imTemp;
    InvitationModel invitationModel;
    MyInviModel myInviModel;
    private LocalMedia oneImage;
    PoiItem poiItem;
    LongImageAdapter longImageAdapter;
    ImageListAdapter imageListAdapter; //图片列表样板
    private SwithModeAdapter swithModeAdapter;
    private boolean isOther = false;
    private boolean isPopupShow = false;
    private boolean isMpauseMusic = false;
    private boolean isShowIamgelistHead = false;
    private boolean isScean = false;
    private int musicIntPosstion = 0;
    private int pages = 0;
    private String musicUrl;
    private int isPre;
    private String buildId;
    private List<MouldModel> listModeTemp;
    private LinearLayoutManager mLayoutManager;
    private Handler mHander = new Handler();
    private boolean isSwitchMode = false;
    private List<MouldModel> listModeTempDD = new ArrayList<>();

    List<UploadImageModel> listImages = null;
    Map<Integer, UploadImageModel> mapUpload = new HashMap<>();

    private int pageNum = 0;
    int listImageNumCheck = -1;
    private int listImageNumItemPosstion = -1;
    int localImagenumber = 0;
    String imageUrl = null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    LinearLayout relaDialog;
    ImageView btnDialogCloase;
    ImageView imgShowLeft, imgCenter, imgRight;
    private ListView lv;
    private final String FONT_NUMSIYUAN = "SimSun";
    int numberTemp = 0;
    private boolean isShowOneKey = false;
    private boolean isLoadinging = false;
    private SwithcAdapter swithcAdapter;
    private String musicName;
    private String musicUrlTemp;
    private MouldModel mouldModel;

    String tongjiCardId;
    String tongjiMouilId;

    /**
     * Scrolls 2 px and reposts itself every 6 ms, so it keeps running until it is removed from
     * mHander.
     */
    private Runnable mCounter = new Runnable() {//自动滚动
        @Override
        public void run() {
            InvitationMode.this.scrollBy(2);
            mHander.postDelayed(this, 6);
        }
    };

    /**
     * The picker can return the literal text "null", so it is filtered out together with a real
     * null. New music only starts if the user has not paused playback.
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
     * Drag-to-reorder for the image strip. Swiping is disabled because the swipe flags are always
     * 0.
     */
    ItemTouchHelper mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(final RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Position 0 is the fixed first item, so it can never be dragged.
            if (viewHolder.getAdapterPosition() == 0) {
                return 0;
            }
            Log.e("hsjkkk", "getMovementFlags()");
            int dragFlags = 0;
            // recy uses a LinearLayoutManager, so in practice this branch applies and items can
            // move in all four directions.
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

            // Dropping onto the fixed first item changes nothing, but returning true keeps the
            // drag alive.
            if (toPosition == 0) {//第一个不做交换
                return true;
            }
            Log.e("hsjkkk", "onMove()" + fromPosition + "__" + toPosition);
            // The swaps use i - 1 and i - 2 because list indices trail adapter positions by one.
            // For example, dragging from position 2 to 4 swaps indices (1,2) and then (2,3), so
            // the item moves from index 1 to index 3.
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
            viewHolder.itemView.setBackgroundColor(0);

            // Runs when the drag ends. The dragged item's current list index is compared with the
            // index encoded in its imageId.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = fromPosition - 1;

            int start = listImages.get(toPosition).getImageId() - numImageId;//获取数组原始位置
            Log.e("hsjkkk", "clearView()" + toPosition + "___" + start);
            // fromPosition now holds the displacement. A positive value means the item moved
            // forward, a negative value backward, and zero means it returned to its own slot.
            fromPosition = toPosition - start;
            if (fromPosition == 0) { //没变化
                return;
            }

            // positionCheck is the item that originally sat in the drop slot; the others shifted
            // by one to make room. In [x,A,B,C], dragging A to index 3 gives [x,B,C,A], so
            // positionCheck is index 2 (C).
            int positionCheck;
            if (fromPosition > 0) {
                positionCheck = toPosition - 1;
            } else {
                positionCheck = toPosition + 1;
            }

            // If the displaced item has no local path and its URL lacks "invi_", the drag is
            // undone. The dragged item goes back to its starting index and the toast is shown.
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


            // The dragged item takes over the slot identity of positionCheck: its imageId, page,
            // width and height. Its old values are saved first so they can go to the other item.
            int pageNum = listImages.get(toPosition).getPageNum();
            double getmWidth = listImages.get(toPosition).getmWidth();
            double getmHeight = listImages.get(toPosition).getmHeight();
            listImages.get(toPosition).setImageId(listImages.get(positionCheck).getImageId());
            listImages.get(toPosition).setPageNum(listImages.get(positionCheck).getPageNum());
            listImages.get(toPosition).setmWidth(listImages.get(positionCheck).getmWidth());
            listImages.get(toPosition).setmHeight(listImages.get(positionCheck).getmHeight());
            // Matrix and scale are reset because the item now fills a slot with a different width
            // and height.
            listImages.get(toPosition).setMatrix(null);
            listImages.get(toPosition).setImageSctype(1.0);

            // The displaced item moves to the dragged item's starting index with that slot's old
            // identity. The net effect is a two-item swap: [x,B,C,A] becomes [x,C,B,A], C gets
            // imageId 1001, and B is unchanged.
            UploadImageModel	 models = listImages.get(positionCheck);
            listImages.remove(positionCheck);
            models.setImageId(start + numImageId);
            models.setPageNum(pageNum);
            models.setmWidth(getmWidth);
            models.setmHeight(getmHeight);
            models.setMatrix(null);
            models.setImageSctype(1.0);
            listImages.add(start, models);

            // mapUpload is keyed by imageId, and the ids just changed, so the map is rebuilt from
            // the reordered list.
            mapUpload.clear();
            listImages.forEach((temp)->{
                mapUpload.put(temp.getImageId(),temp);
            });
            showTitleNumber();
            isBuildUser = true;
            // The adapter refresh is posted so it runs after the drag callback has returned, not
            // while RecyclerView is still inside it.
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
        // getIntentData runs before the cache is cleared and before lv's width is adjusted.
        getIntentData();
        CacheUtil.clearAllCache(this);
        // On large screens the template list is given a width scaled from a 375-unit base.
        if (SceeanUtil.isBigPhone(this)) {
            ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
            layoutParams.width = SceeanUtil.getSceanBi(this, 375.0);
            lv.setLayoutParams(layoutParams);
        }
    }


    //禁用系统字体设置对App的影响
    @Override
    public Resources getResources() {
        // Every call replaces the configuration with defaults, resetting font scale to 1.0, so the
        // user's system font size cannot resize this screen's text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
