package com.fenvelin.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.adapter.DiaryActionListener;
import com.fenvelin.user.adapter.DiaryAdapter;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryPicture;
import com.fenvelin.user.data.bean.DiaryUser;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.data.response.ApiResult;
import com.fenvelin.user.dialog.DialogHelper;
import com.fenvelin.user.event.diary.DiaryInsertEvent;
import com.fenvelin.user.event.diary.DiaryItemClickEvent;
import com.fenvelin.user.event.diary.DiaryRefreshEvent;
import com.fenvelin.user.event.diary.DiaryRemoveEvent;
import com.fenvelin.user.event.diary.DiaryUpdateEvent;
import com.fenvelin.user.event.upload.ImageUploadErrorEvent;
import com.fenvelin.user.event.upload.ImageUploadFailEvent;
import com.fenvelin.user.event.upload.ImageUploadSuccessEvent;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.service.AliImgUpdService;
import com.fenvelin.user.service.bean.Picture;
import com.fenvelin.user.util.ImageUrls;
import com.umeng.analytics.MobclickAgent;

import fenvelin.app.base.BaseActivity;
import fenvelin.app.base.ItemHolder;
import fenvelin.drawable.DrawableBuilder;
import fenvelin.drawable.RoundRectDrawable;
import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.Image;
import fenvelin.imagekit.UrlImage;
import fenvelin.imagekit.previewer.PreviewActivity;
import fenvelin.imagekit.selector.SelectorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Diary screen for one user. It can be opened by any of three start methods, and each one puts a
 * different extra that onNewIntent checks.
 */
public class DiaryActivity extends SuperActivity implements DiaryActionListener{


    /**
     * The view binder looks this field up by the same number, so the two must be changed together.
     */
    @Bind(2131558666)
    RecyclerView recyclerView;
    DiaryAdapter                            adapter;

    @Bind(R.id.img_back)
    ImageView imgBack;

    @Bind(R.id.img_camera)
    ImageView imgCamera;

    @Bind(R.id.title)
    FrameLayout layoutTitle;

    @Bind(R.id.text_title)
    TextView textTitle;
    DiaryUser diaryUser;
    RoundRectDrawable borderDrawable;

    // Tags the image uploads started by this screen
    public final String                     uniqueId          = UUID.randomUUID().toString();


    /**
     * Runs only after an upload tagged with this screen's uniqueId succeeds. It sends the uploaded
     * picture's id as the diary cover, so diaryUser must already be set by showDiary.
     */
    private void setCover(Picture cover){
        MobclickAgent.onEvent(context, "ExperienceChangeCover");
        showProgress("正在设置封面");

        String file = cover.getFileName();
        Observable<ApiResult<Void>> o = ApiClient.api.setDiaryCover(diaryUser.getDiaryId(),cover.getId());

        SetCoverLoader loader = new SetCoverLoader(this,o,file);
        loader.execute();

    }

    /**
     * The info already carries the user, so onNewIntent shows it without a diary request.
     */
    public static void startWithEvent(BaseActivity animActivity, DiaryEventInfo diaryEventInfo){
        Bundle bundle = new Bundle();
        bundle.putParcelable("DiaryEventInfo",diaryEventInfo);
        animActivity.openActivity(DiaryActivity.class,bundle);
    }

    public static void startWithDiaryId(BaseActivity animActivity,String diaryId){
        Bundle bundle = new Bundle();
        bundle.putString("diaryId",diaryId);
        animActivity.openActivity(DiaryActivity.class,bundle);
    }

    /**
     * The progress stays up until an upload event with this uniqueId arrives. The success path
     * goes on to setCover; fail and error events hide it.
     */
    private void uploadImage(final FileImage image) {
        showProgress("正在上传图片");
        AliImgUpdService.uploadImage(context,image,uniqueId);
    }

    private void loadUserDiary(String userId) {
        Observable<ApiResponse<DiaryUser>> o = ApiClient.api.getUserDiary(userId);
        UserDiaryLoader loader = new UserDiaryLoader(this,o);
        loader.execute();
    }

    public static void startWithUserId(String userId,BaseActivity animActivity){
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        animActivity.openActivity(DiaryActivity.class,bundle);
    }

    private void bindListeners() {

        recyclerView.a(new ScrollListener(this));
        imgCamera.setOnClickListener(new CameraClickListener(this));
        imgBack.setOnClickListener(new BackClickListener(this));

        layoutTitle.setOnClickListener(new TitleClickListener(this));
    }

    final void showPublishDialog() {
        MobclickAgent.onEvent(context,"ExperiencePublish");
        DialogHelper.show(context);
    }

    private void loadDiary(String diaryId) {

        Observable<ApiResponse<DiaryUser>> o = ApiClient.api.getDiary(diaryId);

        new DiaryLoader(this,o).execute();
    }

    @Override
    public void onPublishClicked() {
        showPublishDialog();
    }

    @Override
    protected void onResult(int requestCode, Intent data) {
        switch (requestCode){
            // cover image picked in SelectorActivity
            case 99:
                ArrayList<FileImage> list = data.getParcelableArrayListExtra("select_result");
                // A null or empty selection starts nothing. Only the first image is used, matching
                // the limit of 1 asked for in onAvatarClick.
                if(list != null && !list.isEmpty()){
                    FileImage image = list.get(0);
                    runTask(new UploadImageTask(this, image));
                }
                break;
        }
    }

    /**
     * Only the logged-in owner of this diary gets their user set on the adapter and sees the
     * camera button. Everyone else gets a null user and no button.
     */
    public void showDiary(DiaryUser diaryUser){
        this.diaryUser = diaryUser;
        textTitle.setText(diaryUser.getNickName());
        adapter.setDiaryUser(diaryUser);
        DataManager dataManager = DataManager.getInstance();
        if(dataManager.isLoggedIn() && dataManager.getUserId().equals(diaryUser.getUserId())){
            LoginInfo info = dataManager.getData("LoginInfo",LoginInfo.class);
            adapter.setUser(info.getUser());
            imgCamera.setVisibility(View.VISIBLE);
            EventBus.getDefault().c(new DiaryRefreshEvent());
        }else {
            adapter.setUser((User)null);
            imgCamera.setVisibility(View.GONE);
        }
    }

    @Override
    public void openEvent(ItemHolder holder, DiaryEvent event) {
        DiaryEventInfo diaryEventInfo = new DiaryEventInfo();
        diaryEventInfo.setEvent(event);
        diaryEventInfo.setUser(diaryUser);
        DiaryEventActivity.startEvent(context,diaryEventInfo);
    }

    @Override
    public void previewPictures(ItemHolder holder, DiaryEvent event, int position) {

        // A null event or an event without pictures opens nothing.
        if (event != null) {

            List<DiaryPicture> pictures = event.getPictures();

            if (pictures != null && !pictures.isEmpty()) {

                ArrayList<Image> images = new ArrayList<>();

                // Every picture is resized to the screen width in pixels, e.g. 1080 on a
                // 1080-pixel-wide screen. position picks the picture shown first.
                int width = getResources().getDisplayMetrics().widthPixels;

                for (DiaryPicture urls : pictures) {
                    UrlImage img = new UrlImage(ImageUrls.resize(urls.getFile(), width));
                    images.add(img);
                }

                PreviewActivity.start(context, images, position);
            }
        }
    }

    @Override
    public void onAvatarClick(ItemHolder holder, DiaryUser user) {
        if(user != null){
            DataManager dataManager = DataManager.getInstance();
            // Only the logged-in owner tapping their own avatar opens the picker, for one image
            // under request code 99, which onResult handles.
            if(dataManager.isLoggedIn() && user.getUserId().equals(dataManager.getUserId())){
                SelectorActivity.startForResult(context,99,1);
            }
        }
    }

    @Override
    public void onEventCommentClick(ItemHolder holder, DiaryEvent event) {

    }

    @Override
    public void onLikeClick(ItemHolder holder, DiaryEvent event) {
        // A value of 1 means already liked, and then nothing happens. Logged-out users are sent to
        // login instead.
        if(event.getLiked() != 1){
            if(DataManager.getInstance().isLoggedIn()){
                // The like is shown locally (flag 1, count +1, row redrawn) before the request is
                // sent. LikeTask receives the row position and event id.
                event.setLiked(1);
                event.setLikes(event.getLikes() + 1);

                int position = holder.getPosition();

                adapter.notifyItem(position);

                String eventId = event.getEventId();

                Observable<ApiResult<Void>> o = ApiClient.api.likeEvent(eventId);

                LikeTask task = new LikeTask(this,o,position,eventId);

                task.execute();


            }else {
                navigateTo(AuthActivity.class);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968641);
        ButterKnife.bind(this);

        borderDrawable = new RoundRectDrawable();
        borderDrawable.setFillColor(Color.WHITE);
        borderDrawable.setStroke(1f,0xffeeeeee);

        // The adapter has to exist before onNewIntent runs below, since showDiary and the diaryId
        // branch both use it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter = new DiaryAdapter(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.a(new InitScrollListener(this));

        DrawableBuilder db = new DrawableBuilder();
        db.setPressedColor(getColorRes(2130903075));
        db.setNormalColor(getColorRes(2130903074));
        imgCamera.setImageDrawable(db.build());

        bindListeners();

        // The launch intent goes through the same path as any later intent.
        onNewIntent(getIntent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryItemClickEvent event){
        adapter.refreshItem(event.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryUpdateEvent event){
        adapter.updateEvent(event.info.getEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryRemoveEvent event){
        adapter.removeItem(event.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryInsertEvent event){
        adapter.insertEvent(event.info.getEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageUploadSuccessEvent event) {
        // Uploads tagged by other screens are ignored. Only the first uploaded picture becomes the
        // cover.
        if (uniqueId.equals(event.tag)) {
            List<Picture> list = event.pictures;
            setCover(list.get(0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageUploadFailEvent event){
        if(uniqueId.equals(event.tag)){
            hideProgress();
            showToast("图片上传失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageUploadErrorEvent event){
        if(uniqueId.equals(event.tag)){
            hideProgress();
            showToast("图片上传失败");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        DiaryEventInfo info = intent.getParcelableExtra("DiaryEventInfo");
        String diaryId = intent.getStringExtra("diaryId");
        String targetId = intent.getStringExtra("userId");
        if(info != null){
            DiaryUser user = info.getUser();
            runTask(new ShowDiaryTask(this,user));
        }else if(diaryId != null){
            loadDiary(diaryId);
            adapter.setUserId(diaryId);
        }else if(targetId != null){
            loadUserDiary(targetId);
        }
    }

    @Override
    public void onPause() {
        // Page start and end are paired with onResume so analytics time each visit.
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
