/*
 * Shows one user's diary as a vertical list of events under a header image, with a title bar that
 * switches from white-on-transparent to colored-on-white once the header scrolls past it. It can
 * be opened with a full DiaryEventInfo, a diary id or a user id; each path reaches setUser, which
 * fills the title and the DiaryAdapter and, when the viewer owns the diary, shows the camera
 * button and tracks unread story messages. Broadcast receivers keep the adapter in step with
 * events created, changed or deleted elsewhere, and the adapter's ActionListener callbacks drive
 * likes, picture preview, cover change and event detail. Most requests go through the app's
 * Callback and AutoCallback wrappers; the cover upload posts a multipart OkHttp request directly.
 */
package com.fenvelin.user.ui;

import android.content.Context;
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

import com.google.gson.reflect.TypeToken;
import com.fenvelin.user.App;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.Holder;
import com.fenvelin.user.R;
import com.fenvelin.user.adapter.DiaryAdapter;
import com.fenvelin.user.common.Runner;
import com.fenvelin.user.data.ApiHost;
import com.fenvelin.user.data.AppNetWorkInter;
import com.fenvelin.user.data.AutoCallback;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryPicture;
import com.fenvelin.user.data.bean.DiaryUser;
import com.fenvelin.user.data.bean.UnreadMsgInfo;
import com.fenvelin.user.data.result.DataResult;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.dialog.StoryActionsDialog;
import com.fenvelin.user.recevier.DiaryEventChangedRecevier;
import com.fenvelin.user.recevier.DiaryEventCreateRecevier;
import com.fenvelin.user.recevier.DiaryEventDeletedRecevier;
import com.fenvelin.user.recevier.MessageClearRecevier;
import com.fenvelin.user.recevier.StoryPushRecevier;
import com.fenvelin.user.util.ImgUrlFixer;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.Image;
import fenvelin.imagekit.UrlImage;
import fenvelin.imagekit.previewer.PreviewActivity;
import fenvelin.imagekit.selector.SelectorActivity;
import fenvelin.uikit.RectDrawable;
import fenvelin.uikit.StateListDrawableBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.converter.ConversionException;
import retrofit.mime.TypedString;

import rx.Observable;

public class WedDiaryActivity extends BaseActivity implements DiaryAdapter.ActionListener{

    @Bind(R.id.img_back) ImageView imgBack;
    @Bind(R.id.text_title) TextView textTitle;
    @Bind(R.id.img_camera) ImageView imgCamera;
    @Bind(R.id.layout_title) FrameLayout layoutTitle;
    @Bind(R.id.diary_list) RecyclerView recyclerView;

    /**
     * Created in onCreate and set on recyclerView; every callback below changes the list through
     * it.
     */
    DiaryAdapter adapter;

    /**
     * Diary owner currently shown; null until setUser runs, and read by onItemClick and setCover.
     */
    DiaryUser user;

    /**
     * Created and registered at most once, on the first setUser call where the viewer is the
     * owner.
     */
    StoryPushRecevier storyPushRecevier;

    /**
     * White fill with a light bottom stroke of width 1.0F, built once and reused each time the
     * scroll listener switches to the scrolled style.
     */
    RectDrawable titleDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wed_diary);
        ButterKnife.bind(this);

        titleDrawable = new RectDrawable();
        titleDrawable.setFillColor(0xffffffff);
        titleDrawable.setStrokeBottom(1.0F,0xffeeeeee);

        recyclerView.setLayoutManager(new LinearLayoutManager(self,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter=new DiaryAdapter(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // The camera icon shows its pressed image while touched; the scroll listener later
        // replaces it with single images.
        StateListDrawableBuilder builder = new StateListDrawableBuilder();
        builder.addPressedState(getDrawableRes(R.mipmap.ic_camera_white_press));
        builder.addNormalState(getDrawableRes(R.mipmap.ic_camera_white));
        imgCamera.setImageDrawable(builder.build());

        // Must run after ButterKnife.bind, since it attaches listeners to the bound views.
        setupEvent();

        listenBroadcast();

        // The first non-null extra in the order DiaryEventInfo, diaryId, userId picks the loading
        // path; if none is present nothing is loaded.
        final Intent data = getIntent();

        final DiaryEventInfo diaryEventInfo = data.getParcelableExtra("DiaryEventInfo");
        final String diaryId = data.getStringExtra("diaryId");
        final String userId = data.getStringExtra("userId");

        if (diaryEventInfo!=null){
            final DiaryUser user = diaryEventInfo.getUser();
            // The user is already inside the extra, so no request is needed; setUser and
            // adapter.start are posted to run after onCreate returns.
            post(new Runnable() {
                @Override
                public void run() {
                    setUser(user);
                    adapter.start(user.getDiaryId());
                }
            });
        }else if (diaryId!=null){
            // The diary id is known, so the list starts loading at once while the owner's details
            // are fetched alongside.
            loadUserInfo(diaryId);
            adapter.start(diaryId);
        }else if (userId!=null){
            // Only the user id is known; the diary id arrives in the response, so the list is
            // started inside the callback.
            loadDiaryByUser(userId);
        }
    }

    /**
     * On success sets the user and starts the adapter with the returned diary id; server failures
     * toast desc(code), transport errors a generic network toast.
     */
    private void loadDiaryByUser(String userId) {
        Observable<DataResult<DiaryUser>> observable=Server.diaryApi.getUserDiary(userId);
        Callback<DiaryUser> callback = new Callback<DiaryUser>() {
            @Override
            public void success(DiaryUser data) {
                setUser(data);
                adapter.start(data.getDiaryId());
            }

            @Override
            public void faild(String code, String desc) {
                toast(desc + "(" + code + ")");
            }

            @Override
            public void error(Throwable e) {
                toastLong("请检查网络");
            }
        };
        callback.accept(observable);
    }

    /**
     * Only success changes the screen; server failures toast desc(code) and transport errors
     * change nothing.
     */
    private void loadUserInfo(String diaryId) {
        Observable<DataResult<DiaryUser>> observable=Server.diaryApi.userinfo(diaryId);
        Callback<DiaryUser> callback = new Callback<DiaryUser>() {
            @Override
            public void success(DiaryUser data) {
                setUser(data);
            }

            @Override
            public void faild(String code, String desc) {
                toast(desc + "(" + code + ")");
            }

            @Override
            public void error(Throwable e) {

            }
        };
        callback.accept(observable);
    }

    /**
     * Runs again after a cover change, so repeated calls must stay harmless: the receiver null
     * check below keeps registration to one.
     */
    public void setUser(DiaryUser user){
        this.user = user;
        textTitle.setText(user.getNickName());
        adapter.setUserInfo(user);

        App app = (App) getApplication();
        // Owner check: a logged-in app user whose id equals the diary user's id; anyone else gets
        // the read-only view.
        if (app.isLogin() && app.getUser_2().getUserId().equals(user.getUserId())){
            // Passing the local user gives the adapter the owner's view; the else branch passes
            // null to clear it.
            adapter.setLocal(app.getUser_2());

            imgCamera.setVisibility(View.VISIBLE);

            //设置故事未读消息
            loadMessages();

            // Each story push reloads the unread counts on the main thread.
            if (storyPushRecevier == null) {
                storyPushRecevier = new StoryPushRecevier(){
                    @Override
                    public void onReceive(Context context, int numbers) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadMessages();
                            }
                        });
                    }
                };
                storyPushRecevier.regist(self);
            }
        }else{
            adapter.setLocal(null);

            imgCamera.setVisibility(View.GONE);
        }
    }

    /**
     * Requests unread counts and hands the adapter the sum of num over entries whose type is 11
     * through 14 inclusive. Example: entries (type 11, num 2), (13, 3), (20, 5) give 2 + 3 = 5.
     * Failures leave the shown count unchanged.
     */
    void loadMessages(){
        Observable<ListResult<UnreadMsgInfo>> observable = Server.diaryApi.unreads();
        Callback<ArrayList<UnreadMsgInfo>> callback = new Callback<ArrayList<UnreadMsgInfo>>() {
            @Override
            public void success(ArrayList<UnreadMsgInfo> data) {
                int num=0;
                for (UnreadMsgInfo info : data) {
                    int type = info.getType();
                    if (11 <= type && type <= 14) {
                        num += info.getNum();
                    }
                }
                adapter.setMessages(num);
            }

            @Override
            public void faild(String code, String desc) {

            }

            @Override
            public void error(Throwable e) {

            }
        };
        callback.accept(observable);
    }

    /**
     * Wires the scroll-driven title styling and the clicks on the camera icon, back icon and title
     * bar.
     */
    private void setupEvent(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running total of dy since the listener was added, used as the list's scroll offset.
            int scrollY;
            final int state_unknow=-1;
            final int state_white=0,state_red=1;
            // Offset at which the header image's bottom meets the title bar: header height minus
            // title height. Example: a 300px header and a 48px title give max = 252.
            final int max=getResources().getDimensionPixelOffset(R.dimen.weddiary_header_image_height)-getResources().getDimensionPixelOffset(R.dimen.activity_title_height);
            // Starts unknown so the first onScrolled always applies one of the two styles.
            int state=state_unknow;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY+=dy;

                // The state check makes each switch happen once per crossing rather than on every
                // scroll event. Example with max 252: scrollY 260 switches to red, and scrolling
                // back to 252 or less switches to white.
                if (state!=state_red && scrollY>max){
                    state=state_red;
                    layoutTitle.setBackgroundDrawable(titleDrawable);
                    imgBack.setImageResource(R.mipmap.ic_back_red);
                    textTitle.setTextColor(getColorRes(R.color.colorPrimary));
                    imgCamera.setImageResource(R.mipmap.ic_camera_red);
                }else if (state!=state_white && scrollY<=max){
                    state=state_white;
                    layoutTitle.setBackgroundColor(Color.TRANSPARENT);
                    imgBack.setImageResource(R.mipmap.ic_back_white);
                    textTitle.setTextColor(Color.WHITE);
                    imgCamera.setImageResource(R.mipmap.ic_camera_white);
                }
            }
        });

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActions();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title bar scrolls the list back to the top.
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Registers four receivers that forward to the adapter on the main thread via post: a changed
     * event is refreshed, a created one inserted, a deleted one removed, and a message clear
     * resets the unread count to 0.
     */
    private void listenBroadcast(){
        //切换通知
        new DiaryEventChangedRecevier(){
            @Override
            public void onReceive(Context context, DiaryEventInfo eventInfo) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notify(eventInfo.getEvent());
                    }
                });
            }
        }.regist(self);
        //创建通知
        new DiaryEventCreateRecevier(){
            @Override
            public void onReceive(Context context, DiaryEvent eventInfo) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.insert(eventInfo);
                    }
                });
            }
        }.regist(self);
        //删除通知
        new DiaryEventDeletedRecevier(){
            @Override
            public void onReceive(Context context, DiaryEventInfo eventInfo) {
                post(new Runner<DiaryEventInfo>(eventInfo) {
                    @Override
                    public void doJob(DiaryEventInfo data) {
                        adapter.delete(data.getEvent());
                    }
                });
            }
        }.regist(self);
        //故事信息清空通知
        new MessageClearRecevier(){
            @Override
            public void onReceive(Context context, Intent intent) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setMessages(0);
                    }
                });
            }
        }.regist(self);
    }

    /**
     * Logs an analytics event, then opens the story actions dialog; shared by the camera button
     * and the adapter's write action.
     */
    private void showActions(){
        MobclickAgent.onEvent(self, "ExperiencePublish");
        StoryActionsDialog.showDialog(self);
    }

    /**
     * Passes the whole DiaryEventInfo, which lets onCreate skip the user request.
     */
    public static void open(BaseActivity context,DiaryEventInfo info){
        Bundle bundle = new Bundle();
        bundle.putParcelable("DiaryEventInfo",info);
        context.startActivity(WedDiaryActivity.class,bundle);
    }

    /**
     * The two String overloads differ only in argument order: (context, diaryId) opens by diary,
     * (userId, context) opens by user.
     */
    public static void open(BaseActivity context,String diaryId){
        Bundle bundle = new Bundle();
        bundle.putString("diaryId",diaryId);
        context.startActivity(WedDiaryActivity.class,bundle);
    }

    public static void open(String userId,BaseActivity context){
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        context.startActivity(WedDiaryActivity.class,bundle);
    }

    /**
     * Pairs the tapped event with the shown owner in a new DiaryEventInfo for StoreViewActivity.
     */
    @Override
    public void onItemClick(Holder holder, DiaryEvent info) {
        DiaryEventInfo data = new DiaryEventInfo();
        data.setEvent(info);
        data.setUser(user);

        StoreViewActivity.open(self,data);
    }

    @Override
    public void onCommentClick(Holder holder, DiaryEvent info) {

    }

    /**
     * A like is one-way: an event with liked == 1 ignores the tap, and a logged-out user is sent
     * to AuthActivity instead.
     */
    @Override
    public void onLikeClick(Holder holder, final DiaryEvent info) {
        if (info.getLiked()!=1) {

            App app = (App) getApplication();
            if (!app.isLogin()){
                startActivity(AuthActivity.class);
            }else {

                // Optimistic update: the row shows liked and one more like before the request
                // returns. Example: 4 likes become 5 at once and go back to 4 if the request
                // fails.
                info.setLiked(1);
                info.setLikes(info.getLikes() + 1);
                final int position = holder.getPosition();
                adapter.notifyItemChanged(position);

                final String eventId = info.getEventId();
                AutoCallback<Void> callback = new AutoCallback<Void>(self,false) {

                    // Undoes the optimistic like only if the saved position is still in range and
                    // holds the same event id, since rows may be inserted or removed while the
                    // request runs; otherwise the row now at that position is left alone.
                    void reset(){
                        if (position < adapter.getItemCount()) {
                            Object object = adapter.getEventByPosition(position);
                            if (object!=null && object instanceof DiaryEvent) {
                                DiaryEvent info = (DiaryEvent) object;
                                if (info.getEventId().equals(eventId)) {
                                    info.setLiked(0);
                                    info.setLikes(info.getLikes() - 1);
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }

                    @Override
                    public void faild(String code, String desc) {
                        toastLong(desc + "(" + code + ")");
                        reset();
                    }

                    @Override
                    public void error(Throwable e) {
                        toastLong("操作失败");
                        reset();

                    }
                };
                // The callback overrides only faild and error, so on success the optimistic state
                // stays as shown.
                callback.accept(Server.diaryApi.like(eventId));
            }
        }
    }

    /**
     * Opens the previewer at idx over all the event's pictures, each file passed through
     * ImgUrlFixer.fixAliImgUrl with the screen width in pixels; an event without pictures does
     * nothing.
     */
    @Override
    public void onPicClick(Holder holder,DiaryEvent info,int idx) {
        if (info!=null && info.getPictures()!=null && !info.getPictures().isEmpty()) {
            List<DiaryPicture> pictures = info.getPictures();
            ArrayList<Image> imgs = new ArrayList<>();

            int maxWidth = getResources().getDisplayMetrics().widthPixels;

            for (DiaryPicture picture : pictures) {
                imgs.add(new UrlImage(ImgUrlFixer.fixAliImgUrl(picture.getFile(),maxWidth)));
            }

            PreviewActivity.start(self, imgs, idx);
        }

    }

    /**
     * Only the logged-in owner may change the cover; it opens the image selector for one image
     * under req_select_img.
     */
    @Override
    public void onDiaryImageClick(Holder holder, DiaryUser user) {
        if (user!=null){
            App app = (App) getApplication();
            if (app.isLogin() && user.getUserId().equals(app.getUser_2().getUserId())){

                SelectorActivity.startForResult(self,req_select_img,1);
            }
        }
    }

    @Override
    public void onWriteClick() {
        showActions();
    }

    /**
     * Request code that links the selector launch in onDiaryImageClick to onActivityResult.
     */
    static final int req_select_img=99;
    @Override
    protected void onActivityResult(int requestCode, Intent data) {
        if (requestCode==req_select_img){
            ArrayList<FileImage> list = data.getParcelableArrayListExtra("select_result");

            if (list!=null && !list.isEmpty()){
                final FileImage image = list.get(0);
                post(new Runnable() {
                    @Override
                    public void run() {
                        setCover(image);
                    }
                });
            }
        }
    }

    /**
     * Uploads the image as the new cover in a multipart form POST to /v1/diary/me/editcover with
     * the file, the diary id as "did" and the shared parameters from AppNetWorkInter. The OkHttp
     * callback runs off the main thread, so every UI effect goes through runOnUiThread.
     */
    private void setCover(FileImage image){
        MobclickAgent.onEvent(self, "ExperienceChangeCover");
        final MultipartBuilder builder = new MultipartBuilder();
        final MediaType mediaType = MediaType.parse("image/jpeg");
        // Sent as image/jpeg under the selected file name, whatever the file's actual format.
        builder.addFormDataPart("file", image.getFileName(), RequestBody.create(mediaType,
                new File(image.getFilePath())));
        // Reads the diary id from user, so setUser must have run before a cover can be set.
        builder.addFormDataPart("did",user.getDiaryId());
        Map<String, String> params = AppNetWorkInter.getInstance().getParams();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addFormDataPart(param.getKey(), param.getValue());
        }
        builder.type(MultipartBuilder.FORM);

        final Request.Builder requestBuilder = new Request.Builder()
                .url(ApiHost.url("/v1/diary/me/editcover"))
                .post(builder.build());

        final Request request = requestBuilder.build();

        // Each outcome first hides the progress dialog through completed, then reports one of
        // success, faild or error.
        final com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                completed();
                error(e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                completed();
                if (response.isSuccessful()) {
                    final Type type = new TypeToken<DataResult<String>>(){}.getType();
                    // string() reads the whole body and closes it; the unsuccessful branch closes
                    // the body explicitly instead.
                    final TypedString body = new TypedString(response.body().string());
                    try {
                        // Parsed with the app's shared converter into DataResult<String>;
                        // result.success() separates a server rejection from a returned cover
                        // value.
                        DataResult<String> result = (DataResult<String>) Server.converter.fromBody(body, type);
                        if (result.success()) {
                            success(result.getData());
                        } else {
                            faild(result.getCode(), result.getDesc());
                        }
                    } catch (ConversionException e) {
                        error(e);
                    }
                } else {
                    response.body().close();
                    error(new RuntimeException("网络错误"));
                }
            }

            private void completed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }

            private void faild(final String code,final String desc){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastLong("设置失败(" + code + ")");
                    }
                });
            }

            private void success(final String data){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the returned string as the cover and runs setUser again to
                        // redraw; the null check there keeps the push receiver from registering
                        // twice.
                        user.setCover(data);
                        setUser(user);
                        toast("设置成功~");
                    }
                });
            }

            private void error(final Exception e){
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastLong("请检查网络");
                    }
                });
            }
        };

        // enqueue runs the call on OkHttp's threads and returns at once, so the progress dialog
        // below opens while the upload is in flight.
        Server.client.newCall(request).enqueue(callback);

        showProgress("正在设置封面...");
    }
}
