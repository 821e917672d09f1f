package com.fenvelin.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.EevntComment;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.response.ApiPage;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.data.response.ApiResult;
import com.fenvelin.user.event.account.AuthEvent;
import com.fenvelin.user.event.account.LoginEvent;
import com.fenvelin.user.event.diary.DiaryInsertEvent;
import com.fenvelin.user.holder.CommentListener;
import com.fenvelin.user.holder.DiaryListCallback;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.service.CoinSyncService;
import com.fenvelin.user.view.EmojiKeybord;
import com.fenvelin.user.view.RefreshView;
import com.umeng.analytics.MobclickAgent;

import fenvelin.drawable.ShapeBuilder;
import fenvelin.emojicon.EmojiconEditText;
import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Shows one diary event with its comments. It is opened with a DiaryEventInfo extra or, failing
 * that, a "targetId" extra.
 */
public class DiaryEventActivity extends SuperActivity{

    @Bind(R.id.content)
    RecyclerView content;

    @Bind(R.id.edit_input)
    EmojiconEditText editComment;

    @Bind(R.id.btn_comment)
    Button btnSubmit;

    @Bind(R.id.refresh)
    RefreshView refresh;

    CommentAdapter adapter;

    DiaryEventInfo eventInfo;

    @Bind(R.id.text_delete)
    TextView textDelete;

    @Bind(R.id.layout_input)
    LinearLayout layoutInput;

    @Bind(R.id.text_more)
    TextView textMore;

    @Bind(R.id.img_emoji)
    ImageView imgEmoji;

    @Bind(R.id.emoji_keybord)
    EmojiKeybord emojiKeybord;

    String targetId;
    /**
     * While this is true, loadComments sends no request.
     */
    boolean loading = false;

    /**
     * When set, submitting sends a reply to this comment instead of a top-level comment, and the
     * local copy shows its nick name as the reply target.
     */
    EevntComment replyTo;

    CommentListener commentListener = new CommentItemListener(this);

    DiaryListCallback eventCallback = new EventItemCallback(this);

    private void bindListeners() {
        btnSubmit.setOnClickListener(new SubmitClickListener(this));
        textDelete.setOnClickListener(new DeleteClickListener(this));
        textMore.setOnClickListener(new MoreClickListener(this));
        editComment.addOnLayoutChangeListener(new EditLayoutChangeListener(this));

        imgEmoji.setOnClickListener(new EmojiClickListener(this));
        editComment.setOnClickListener(new InputClickListener(this));
        emojiKeybord.setOnEmojiActionListener(new EmojiActionListener(this));
    }

    /**
     * Requests one page of 10 comments starting at the given cursor.
     */
    private void loadComments(int cursor) {
        if(!loading) {

            Observable<ApiPage<EevntComment>> o = ApiClient.api.getComments(getEventId2(), cursor, 10);

            ApiLoader<EevntComment> loader = new CommentsLoader(this, o);

            loader.setCallback(new CommentsCallback(this));

            loader.load();

        }
    }

    public static void startEvent(Context context, DiaryEventInfo info){
        startEventWithType(context,info,0);
    }

    /**
     * A type of 1 shows the "more" text in onCreate; any other value hides it. startEvent passes
     * 0.
     */
    public static void startEventWithType(Context context,DiaryEventInfo info,int type){
        Intent intent = new Intent();
        intent.putExtra("DiaryEventInfo",info);
        intent.putExtra("type",type);
        intent.setClass(context,DiaryEventActivity.class);
        context.startActivity(intent);
    }

    /**
     * Listeners are bound here rather than in onCreate, so they are attached only once an event
     * info exists. The event is then reloaded by its id.
     */
    private void showEvent(DiaryEventInfo info){
        this.eventInfo = info;
        bindListeners();
        DataManager dataManager = DataManager.getInstance();
        // The owner sees delete and not more. For other users, more keeps whatever onCreate chose
        // from the type.
        if(dataManager.isLoggedIn() && dataManager.getUserId().equals(info.getUser().getUserId())){
            textDelete.setVisibility(View.VISIBLE);
            textMore.setVisibility(View.GONE);
        }else {
            textDelete.setVisibility(View.GONE);
        }
        adapter.setEventInfo(info);
        loadEventById(info.getEvent().getEventId());
    }

    private void loadEvent(String targetId){
        this.targetId = targetId;
        Observable<ApiResponse<DiaryEventInfo>> o = ApiClient.api.getEvent(targetId);

        EventLoader loader = new EventLoader(this,o);
        loader.execute();
    }

    private void initViews(){
        ShapeBuilder sb = new ShapeBuilder();
        sb.setColor(0xfff6f4f4);

        // The input gets a light fill with 4dp rounded corners.
        sb.setRadius(DensityUtil.dp(4f));
        editComment.setBackgroundDrawable(sb);

        ViewStyler.OnPress(btnSubmit,colorOf(2131492896),0xffffffff,4);

        layoutInput.addOnLayoutChangeListener(new LayoutChangeListener(this));
        setupInputFilter();

        content.setAdapter(adapter = new CommentAdapter(this));
        refresh.setRefreshListener(new RefreshCallback(this));
    }

    /**
     * Appends CommentFilter after the filters already on the input instead of replacing them. With
     * no existing filters the array holds just this one.
     */
    private void setupInputFilter(){
        InputFilter[] filters = editComment.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];

        System.arraycopy(filters,0,newFilters,0,filters.length);

        newFilters[filters.length] = new CommentFilter(this);
        editComment.setFilters(newFilters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968613);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        int type = intent.getIntExtra("type",0);

        DiaryEventInfo tempInfo = intent.getParcelableExtra("DiaryEventInfo");
        String targetId = intent.getStringExtra("targetId");

        textMore.setVisibility(type==1? View.VISIBLE:View.GONE);

        initViews();

        // A passed event info takes priority over targetId. With no info and an empty or missing
        // targetId, nothing is loaded.
        if(tempInfo != null){
            showEvent(tempInfo);
        }else if(!TextUtils.isEmpty(targetId)){
            loadEvent(targetId);
        }
    }

    private void loadEventById(String eventId) {
        EventByIdLoader loader = new EventByIdLoader(this,ApiClient.api.getEventById(eventId));
        loader.execute();
    }

    final void deleteEvent(){
        Observable<ApiResult<Void>> o = ApiClient.api.deleteEvent(eventInfo.getEvent().getEventId());
        DeleteEventLoader loader = new DeleteEventLoader(this,o);
        loader.execute();
    }

    /**
     * Only zero-length text is rejected, by refocusing the input with a hint. Logged-out users are
     * sent to login.
     */
    final void submitComment(){
        String text = editComment.getText().toString();
        if(text.isEmpty()){
            showKeyboard();
            showToast("填写你的评论哟~");
        }else {

            if(!DataManager.getInstance().isLoggedIn()){
                showToast("还未登录,快来登录吧~");
                navigateTo(AuthActivity.class);
            }else {
                String eventId = getEventId2();
                Observable<ApiResult<Void>> o = replyTo == null ? ApiClient.api.addComment(eventId, text):
                                                                  ApiClient.api.replyComment(eventId,text,replyTo.getCommentId());

                showProgress("评论提交中...");

                AddCommentLoader loader = new AddCommentLoader(this,o);
                loader.execute();
            }
        }
    }

    /**
     * Builds the local copy of the comment from the logged-in user, so it expects login, as
     * submitComment checks. The event's comment count goes up by exactly 1, and DiaryInsertEvent
     * passes the updated info to the diary screen.
     */
    final void sendComment(){
        DiaryEvent event = eventInfo.getEvent();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        emojiKeybord.setVisibility(View.GONE);
        String text = editComment.getText().toString();
        User user = DataManager.getInstance().getData("LoginInfo", LoginInfo.class).getUser();
        EevntComment comment = new EevntComment();
        comment.setUserId(user.getUserId());
        comment.setEventId(event.getEventId());
        if(replyTo != null){
            comment.setReply(replyTo.getNickName());
            comment.setTargetId(replyTo.getCommentId());
        }
        comment.setAvatar(user.getAvatar());
        comment.setCtime(new Date());
        comment.setNickName(user.getNickName());
        comment.setText(text);
        adapter.addComment(comment);
        editComment.setText(null);
        content.a(4);
        event.setComments(event.getComments() + 1);
        adapter.setEventInfo(eventInfo);
        EventBus.getDefault().c(new DiaryInsertEvent(eventInfo));
        CoinSyncService.start(context,true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event){
        LoginInfo info = event.loginInfo;
        // Same owner rule as showEvent, applied to the user who just logged in.
        if(eventInfo.getUser().getUserId().equals(info.getUser().getUserId())){
            textDelete.setVisibility(View.VISIBLE);
            textMore.setVisibility(View.GONE);
        }else {
            textDelete.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event){
        // After an auth event the delete option is always hidden.
        textDelete.setVisibility(View.GONE);
    }


    final void showKeyboard(){

        editComment.requestFocus();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editComment, 0);
    }

    private String getEventId2(){
        DiaryEvent event = eventInfo.getEvent();
        return event.getEventId();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji keyboard and only leaves the screen once it is hidden.
        if(emojiKeybord.getVisibility() == View.VISIBLE){
            emojiKeybord.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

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
}
