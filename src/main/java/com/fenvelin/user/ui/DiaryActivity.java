/*
 * Shows one user's diary in a list, with a title bar that turns solid once the cover scrolls under
 * it, and lets the diary's owner publish and change the cover. onNewIntent takes the diary from
 * the first intent extra that gives a value: a DiaryEventInfo shown at once, a diary id, or a user
 * id, falling back to the logged-in user's id. Each path ends in showDiary, which hands the data
 * to DiaryAdapter and decides from ownership what the owner may do. A cover change runs picker,
 * onResult, upload, then an upload event matched by uniqueId, then SetCoverLoader. Adapter clicks
 * come back through the ActionListener methods, and loaders and listeners are static nested
 * classes holding the activity.
 */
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

import com.fenvelin.user.Holder;
import com.fenvelin.user.R;
import com.fenvelin.user.adapter.DiaryAdapter;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryPicture;
import com.fenvelin.user.data.bean.DiaryUser;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.data.request.ApiLoader;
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

public class DiaryActivity extends SuperActivity implements DiaryAdapter.ActionListener{


    /**
     * The layout manager set in onCreate must stay a LinearLayoutManager, because
     * ScrollListener.update casts to that type.
     */
    @Bind(R.id.recyclerView_010a)
    RecyclerView recyclerView;
    /**
     * Created in onCreate before onNewIntent runs. showDiary, the loaders and the bus handlers all
     * use it without a null check.
     */
    DiaryAdapter                            adapter;

    @Bind(R.id.img_back)
    ImageView imgBack;

    @Bind(R.id.img_camera)
    ImageView imgCamera;

    /**
     * Title bar whose height is the line the cover row's bottom is measured against in
     * ScrollListener.update; its background switches between borderDrawable and none.
     */
    @Bind(R.id.title)
    FrameLayout layoutTitle;

    @Bind(R.id.text_title)
    TextView textTitle;
    /**
     * The diary on screen, set only by showDiary and null until then. setCover and SetCoverLoader
     * read it, so a cover change needs a diary to have been shown first.
     */
    DiaryUser diaryUser;
    /**
     * White fill with a light grey stroke of width 1, built once in onCreate and reused as the
     * title background every time the cover is scrolled under the bar.
     */
    RoundRectDrawable borderDrawable;

    // Tags the image uploads started by this screen
    public final String                     uniqueId          = UUID.randomUUID().toString();


    /**
     * Second half of a cover change: the picture is already uploaded, so this only asks the server
     * to use the picture's id as the cover of the shown diary. The picture's file name goes to the
     * loader so the header can show the new cover on success without reloading the diary.
     */
    private void setCover(Picture cover){
        MobclickAgent.onEvent(context, "ExperienceChangeCover");
        // The progress shown by uploadImage stays up and only changes its text here;
        // SetCoverLoader hides it on either outcome.
        showProgress("正在设置封面");

        String file = cover.getFileName();
        Observable<ApiResult<Void>> o = ApiClient.api.setDiaryCover(diaryUser.getDiaryId(),cover.getId());

        SetCoverLoader loader = new SetCoverLoader(this,o,file);
        loader.execute();

    }

    /**
     * The passed info already holds the diary's user, so onNewIntent shows it through
     * ShowDiaryTask without a request.
     */
    public static void startWithEvent(BaseActivity animActivity, DiaryEventInfo diaryEventInfo){
        Bundle bundle = new Bundle();
        bundle.putParcelable("DiaryEventInfo",diaryEventInfo);
        animActivity.openActivity(DiaryActivity.class,bundle);
    }

    /**
     * onNewIntent uses this id only when there is no DiaryEventInfo extra.
     */
    public static void startWithDiaryId(BaseActivity animActivity,String diaryId){
        Bundle bundle = new Bundle();
        bundle.putString("diaryId",diaryId);
        animActivity.openActivity(DiaryActivity.class,bundle);
    }

    /**
     * The upload result never returns here: it arrives as an upload event on the EventBus carrying
     * a tag. The handlers act only when the tag equals uniqueId, so the progress stays up until
     * one of those events comes back.
     */
    private void uploadImage(final FileImage image) {
        showProgress("正在上传图片");
        AliImgUpdService.uploadImage(context,image,uniqueId);
    }

    /**
     * UserDiaryLoader handles the response exactly as DiaryLoader does, showing the first diary
     * user returned.
     */
    private void loadUserDiary(String userId) {
        Observable<ApiResponse<DiaryUser>> o = ApiClient.api.getUserDiary(userId);
        UserDiaryLoader loader = new UserDiaryLoader(this,o);
        loader.execute();
    }

    /**
     * Unlike the other two starters, the user id is the first argument. In onNewIntent the userId
     * extra is used only when neither a DiaryEventInfo nor a diaryId is present.
     */
    public static void startWithUserId(String userId,BaseActivity animActivity){
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        animActivity.openActivity(DiaryActivity.class,bundle);
    }

    /**
     * Called once from onCreate. ScrollListener updates the title bar on every scroll, while the
     * InitScrollListener added earlier handles only the first layout.
     */
    private void bindListeners() {

        recyclerView.addOnScrollListener(new ScrollListener(this));
        imgCamera.setOnClickListener(new CameraClickListener(this));
        imgBack.setOnClickListener(new BackClickListener(this));

        layoutTitle.setOnClickListener(new TitleClickListener(this));
    }

    /**
     * Shared by the camera button and the adapter's write action; the analytics event is logged
     * before the dialog opens.
     */
    final void showPublishDialog() {
        MobclickAgent.onEvent(context,"ExperiencePublish");
        DialogHelper.showPublishDialog(context);
    }

    private void loadDiary(String diaryId) {

        Observable<ApiResponse<DiaryUser>> o = ApiClient.api.getDiary(diaryId);

        new DiaryLoader(this,o).execute();
    }

    @Override
    public void onWriteClick() {
        showPublishDialog();
    }

    /**
     * Only request code 99 is handled; results for any other code are ignored here.
     */
    @Override
    protected void onResult(int requestCode, Intent data) {
        switch (requestCode){
            // cover image picked in SelectorActivity
            case 99:
                ArrayList<FileImage> list = data.getParcelableArrayListExtra("select_result");
                // A null or empty selection starts nothing. Only the first image is used, matching
                // the limit of 1 asked for in onDiaryImageClick.
                if(list != null && !list.isEmpty()){
                    FileImage image = list.get(0);
                    runTask(new UploadImageTask(this, image));
                }
                break;
        }
    }

    /**
     * Every way into the screen ends here. The adapter first gets the user and is started on the
     * diary id. The owner check then decides the rest: the logged-in owner gets the stored login
     * user set as local in the adapter, a visible camera and a posted DiaryRefreshEvent. Anyone
     * else gets no local user and a hidden camera.
     */
    public void showDiary(DiaryUser diaryUser){
        this.diaryUser = diaryUser;
        textTitle.setText(diaryUser.getNickName());
        adapter.setUserInfo(diaryUser);
        adapter.start(diaryUser.getDiaryId());
        DataManager dataManager = DataManager.getInstance();
        // isLoggedIn is tested first, so by short-circuit getUserId is only called for a logged-in
        // user.
        if(dataManager.isLoggedIn() && dataManager.getUserId().equals(diaryUser.getUserId())){
            // The stored LoginInfo is dereferenced directly, so it has to be present whenever
            // isLoggedIn is true.
            LoginInfo info = dataManager.getData("LoginInfo",LoginInfo.class);
            adapter.setLocal(info.getUser());
            imgCamera.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new DiaryRefreshEvent());
        }else {
            // The cast fixes the parameter type of the null argument.
            adapter.setLocal((User)null);
            imgCamera.setVisibility(View.GONE);
        }
    }

    /**
     * DiaryEventActivity needs the event together with the diary's user, for example to decide
     * whether to offer delete, so the user shown here is attached to the tapped event.
     */
    @Override
    public void onItemClick(Holder holder, DiaryEvent event) {
        DiaryEventInfo diaryEventInfo = new DiaryEventInfo();
        diaryEventInfo.setEvent(event);
        diaryEventInfo.setUser(diaryUser);
        DiaryEventActivity.startEvent(context,diaryEventInfo);
    }

    /**
     * Opens the previewer on every picture of the event, starting at the tapped one. A null event,
     * a null picture list or an empty one opens nothing.
     */
    @Override
    public void onPicClick(Holder holder, DiaryEvent event, int position) {

        if (event != null) {

            List<DiaryPicture> pictures = event.getPictures();

            if (pictures != null && !pictures.isEmpty()) {

                ArrayList<Image> images = new ArrayList<>();

                // Each picture file goes through ImageUrls.resize with the screen width in pixels,
                // for example 1080 on a screen 1080 pixels wide.
                int width = getResources().getDisplayMetrics().widthPixels;

                for (DiaryPicture urls : pictures) {
                    UrlImage img = new UrlImage(ImageUrls.resize(urls.getFile(), width));
                    images.add(img);
                }

                // position comes from the adapter as is and is taken as an index into pictures, so
                // the tapped picture opens first.
                PreviewActivity.start(context, images, position);
            }
        }
    }

    @Override
    public void onDiaryImageClick(Holder holder, DiaryUser user) {
        if(user != null){
            DataManager dataManager = DataManager.getInstance();
            // Only the logged-in owner tapping their own diary picture opens the picker, for one image
            // under request code 99, which onResult handles.
            if(dataManager.isLoggedIn() && user.getUserId().equals(dataManager.getUserId())){
                SelectorActivity.startForResult(context,99,1);
            }
        }
    }

    @Override
    public void onCommentClick(Holder holder, DiaryEvent event) {

    }

    /**
     * Optimistic like: the row shows liked and one more like before the request is sent, and
     * LikeTask takes it back if the request fails. An event already liked is left alone. A
     * logged-out user goes to AuthActivity with nothing changed. Example: 4 likes shows 5 at once
     * and goes back to 4 on failure.
     */
    @Override
    public void onLikeClick(Holder holder, DiaryEvent event) {
        if(event.getLiked() != 1){
            if(DataManager.getInstance().isLoggedIn()){
                event.setLiked(1);
                event.setLikes(event.getLikes() + 1);

                // The position is captured now so LikeTask can find the row later; LikeTask checks
                // the event id again because the row at that position may hold another event by
                // then.
                int position = holder.getPosition();

                adapter.notifyItemChanged(position);

                String eventId = event.getEventId();

                Observable<ApiResult<Void>> o = ApiClient.api.likeEvent(eventId);

                LikeTask task = new LikeTask(this,o,position,eventId);

                task.execute();


            }else {
                navigateTo(AuthActivity.class);
            }
        }
    }

    /**
     * Views are bound before anything touches them, the adapter is set before onNewIntent so
     * showDiary can use it, and the listeners are in place before the first layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        ButterKnife.bind(this);

        borderDrawable = new RoundRectDrawable();
        borderDrawable.setFillColor(Color.WHITE);
        borderDrawable.setStroke(1f,0xffeeeeee);

        // The adapter has to exist before onNewIntent runs below, since showDiary uses it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter = new DiaryAdapter(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // RecyclerView also calls onScrolled with zero deltas when a layout changes the visible
        // range, so this sets the title bar for the first layout even if the user never scrolls.
        recyclerView.addOnScrollListener(new InitScrollListener(this));

        // Camera icon with separate pressed and normal images, so a tap shows the pressed image
        // while the finger is down.
        DrawableBuilder db = new DrawableBuilder();
        db.setPressed(getResources().getDrawable(R.mipmap.ic_camera_pressed));
        db.setNormal(getResources().getDrawable(R.mipmap.ic_camera_normal));
        imgCamera.setImageDrawable(db.build());

        bindListeners();

        // The launch intent takes the same path as a later one, so the choice of diary source
        // lives only in onNewIntent.
        onNewIntent(getIntent());
    }

    /**
     * Every bus handler here runs on the main thread because each changes the adapter and its
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryItemClickEvent event){
        adapter.notify(event.item);
    }

    /**
     * DiaryEventActivity posts this after a comment is sent or a like is confirmed; the adapter
     * refreshes its copy of that event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryUpdateEvent event){
        adapter.notify(event.info.getEvent());
    }

    /**
     * Posted by DiaryEventActivity after a successful delete, carrying the removed item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryRemoveEvent event){
        adapter.delete(event.item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryInsertEvent event){
        adapter.insert(event.info.getEvent());
    }

    /**
     * Upload events go to every subscriber, so each handler acts only on its own tag. Only the
     * first uploaded picture becomes the cover, matching the single image picked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageUploadSuccessEvent event) {
        if (uniqueId.equals(event.tag)) {
            setCover(event.pictures.get(0));
        }
    }

    /**
     * A failure and an error end the upload the same way: the progress from uploadImage is hidden
     * and the same toast is shown.
     */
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


    /**
     * When no extra gives a value and no user is logged in, nothing is loaded and the list stays
     * empty.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        DiaryEventInfo info = intent.getParcelableExtra("DiaryEventInfo");
        String diaryId = intent.getStringExtra("diaryId");
        // Opened bare (the me tab, a diary push without a target), it is the signed-in user's own diary.
        String targetId = intent.hasExtra("userId") ? intent.getStringExtra("userId") : DataManager.getInstance().getUserId();
        if(info != null){
            DiaryUser user = info.getUser();
            runTask(new ShowDiaryTask(this,user));
        }else if(diaryId != null){
            loadDiary(diaryId);
        }else if(targetId != null){
            loadUserDiary(targetId);
        }
    }

    /**
     * Analytics page timing is paired: it starts in onResume and ends in onPause under the same
     * page name.
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }


    /**
     * Sets the uploaded picture as the diary cover; on success the header shows the new cover.
     */
    static class SetCoverLoader extends ApiLoader<Void> {
        final DiaryActivity activity;
        final String file;

        SetCoverLoader(DiaryActivity activity, Observable<ApiResult<Void>> observable, String file) {
            super(observable);
            this.activity = activity;
            this.file = file;
        }

        /**
         * The cover is changed on the held diaryUser, and the adapter is given it again so the
         * header redraws.
         */
        @Override
        protected void onSuccess(Void data) {
            activity.hideProgress();
            activity.diaryUser.setCover(file);
            activity.adapter.setUserInfo(activity.diaryUser);
            activity.showToast("封面设置成功");
        }

        /**
         * An ApiException carries a message fit to show, so it becomes the toast; any other
         * failure gets the fixed text.
         */
        @Override
        protected void onFailure(Exception e) {
            activity.hideProgress();
            activity.showToast(e instanceof ApiException ? e.getMessage() : "封面设置失败");
        }
    }

    /**
     * Loads a diary (by its id or its user's id) and shows its first diary user.
     */
    static class DiaryLoader extends ApiLoader<ArrayList<DiaryUser>> {
        final DiaryActivity activity;

        DiaryLoader(DiaryActivity activity, Observable<ApiResponse<DiaryUser>> observable) {
            super(observable);
            this.activity = activity;
        }

        /**
         * A null or empty result shows nothing and no message, and the screen stays empty.
         */
        @Override
        protected void onSuccess(ArrayList<DiaryUser> data) {
            if (data != null && !data.isEmpty()) {
                activity.showDiary(data.get(0));
            }
        }

        /**
         * On failure only a toast is shown; diaryUser and the list stay as they were.
         */
        @Override
        protected void onFailure(Exception e) {
            activity.showToast(ApiException.messageOf(e));
        }
    }

    /**
     * It adds nothing to DiaryLoader, so the user-id path behaves exactly like the diary-id path.
     */
    static class UserDiaryLoader extends DiaryLoader {
        UserDiaryLoader(DiaryActivity activity, Observable<ApiResponse<DiaryUser>> observable) {
            super(activity, observable);
        }
    }

    /**
     * Sends a like that is already shown; when it fails the row goes back to unliked.
     */
    static class LikeTask extends ApiLoader<Void> {
        final DiaryActivity activity;
        /**
         * The adapter position when the like was tapped; it may point at another row by the time
         * the request fails.
         */
        final int position;
        final String eventId;

        LikeTask(DiaryActivity activity, Observable<ApiResult<Void>> observable, int position, String eventId) {
            super(observable);
            this.activity = activity;
            this.position = position;
            this.eventId = eventId;
        }

        /**
         * The undo only touches the row if the position is still in range and still holds the same
         * event id, so a row that now shows another event is left alone. Likes are taken back with
         * a floor of 0, so 5 goes to 4 and 0 stays 0. The toast shows either way.
         */
        @Override
        protected void onFailure(Exception e) {
            if (position >= 0 && position < activity.adapter.getItemCount()) {
                Object item = activity.adapter.getEventByPosition(position);
                if (item instanceof DiaryEvent && eventId.equals(((DiaryEvent) item).getEventId())) {
                    DiaryEvent event = (DiaryEvent) item;
                    event.setLiked(0);
                    event.setLikes(Math.max(0, event.getLikes() - 1));
                    activity.adapter.notifyItemChanged(position);
                }
            }
            activity.showToast(e instanceof ApiException ? e.getMessage() : "点赞失败");
        }
    }

    /**
     * The title bar is clear over the cover and turns white with the nick name once the cover has
     * scrolled under it.
     */
    static class ScrollListener extends RecyclerView.OnScrollListener {
        final DiaryActivity activity;

        ScrollListener(DiaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            update(activity);
        }

        /**
         * Covered means the first row has left the screen or its bottom has reached the bottom of
         * the title bar. Example: with a 48px bar and the cover row's bottom at 40px covered is
         * true, at 200px it is false. When covered the bar gets borderDrawable and the nick name
         * shows. Otherwise the bar is clear and the text INVISIBLE, so it keeps its space in the
         * layout.
         */
        static void update(DiaryActivity activity) {
            LinearLayoutManager manager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
            // findViewByPosition gives null when row 0 is not laid out; then only the
            // first-visible test decides.
            View first = manager.findViewByPosition(0);
            boolean covered = manager.findFirstVisibleItemPosition() > 0
                    || (first != null && first.getBottom() <= activity.layoutTitle.getHeight());
            activity.layoutTitle.setBackgroundDrawable(covered ? activity.borderDrawable : null);
            activity.textTitle.setVisibility(covered ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Sets the title bar for the first layout of the list, then leaves.
     */
    static class InitScrollListener extends RecyclerView.OnScrollListener {
        final DiaryActivity activity;

        InitScrollListener(DiaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            ScrollListener.update(activity);
            // Removing itself inside its own callback limits it to a single run.
            recyclerView.removeOnScrollListener(this);
        }
    }

    /**
     * The camera button publishes; showDiary makes it visible only to the diary's logged-in owner.
     */
    static class CameraClickListener implements View.OnClickListener {
        final DiaryActivity activity;

        CameraClickListener(DiaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showPublishDialog();
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final DiaryActivity activity;

        BackClickListener(DiaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    /** A tap on the title goes back to the top of the diary. */
    static class TitleClickListener implements View.OnClickListener {
        final DiaryActivity activity;

        TitleClickListener(DiaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Wraps uploadImage so onResult can hand the upload to runTask.
     */
    static class UploadImageTask implements Runnable {
        final DiaryActivity activity;
        final FileImage image;

        UploadImageTask(DiaryActivity activity, FileImage image) {
            this.activity = activity;
            this.image = image;
        }

        @Override
        public void run() {
            activity.uploadImage(image);
        }
    }

    /**
     * Wraps showDiary so onNewIntent can pass runTask a diary user that arrived with the intent.
     */
    static class ShowDiaryTask implements Runnable {
        final DiaryActivity activity;
        final DiaryUser user;

        ShowDiaryTask(DiaryActivity activity, DiaryUser user) {
            this.activity = activity;
            this.user = user;
        }

        @Override
        public void run() {
            activity.showDiary(user);
        }
    }
}
