/*
 * Shows one diary event with its comments below and a bar for writing comments, with emoji input,
 * delete for the event's owner and optimistic likes. It starts from a DiaryEventInfo extra or a
 * targetId extra; both reach showEvent, which fetches the current event by id, and that fetch then
 * loads the first page of comments through CommentsLoader and CommentsCallback. CommentAdapter
 * holds the paging state in cursor and hasMore and asks for the next page when its last row binds,
 * while the activity's loading flag keeps one comment request at a time. A comment is posted to
 * the server first; only after success is a local copy added and DiaryUpdateEvent sent.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvelin.user.event.diary.DiaryRemoveEvent;
import com.fenvelin.user.event.diary.DiaryUpdateEvent;
import com.fenvelin.user.Holder;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.holder.CommentItemViewHolder;
import com.fenvelin.user.holder.CommentListener;
import com.fenvelin.user.holder.DiaryListCallback;
import com.fenvelin.user.holder.StoryItemViewHolder;
import com.fenvelin.user.module.state.RefreshListener;
import com.fenvelin.user.view.OnEmojiActionListener;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.module.loader.ResultCallback;
import com.fenvelin.user.service.CoinSyncService;
import com.fenvelin.user.view.EmojiKeybord;
import com.fenvelin.user.view.RefreshView;
import com.umeng.analytics.MobclickAgent;

import fenvelin.drawable.ShapeBuilder;
import fenvelin.emojicon.EmojiconEditText;
import fenvelin.util.DensityUtil;
import fenvelin.app.base.BaseStubView;
import fenvelin.emojicon.emoji.Emojicon;
import fenvelin.util.ViewStyler;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class DiaryEventActivity extends SuperActivity{

    @Bind(R.id.content)
    RecyclerView content;

    @Bind(R.id.edit_input)
    EmojiconEditText editComment;

    @Bind(R.id.btn_comment)
    Button btnSubmit;

    @Bind(R.id.refresh)
    RefreshView refresh;

    /**
     * Made in initViews, before showEvent or loadEvent can run, so the loaders can use it
     * directly.
     */
    CommentAdapter adapter;

    /**
     * Set by showEvent and replaced by EventByIdLoader with the server's copy. It stays null until
     * one of them runs, which RefreshCallback and MoreClickListener check for.
     */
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
     * True from the moment a CommentsLoader is built until CommentsCallback reports back, so
     * loadComments drops calls while a page is in flight, such as repeated binds of the more row.
     */
    boolean loading = false;

    /**
     * The comment being answered, or null to comment on the event itself. A tap on a comment sets
     * it; a successful send or a tap on the event's comment action clears it.
     */
    EevntComment replyTo;

    /**
     * Both listeners are made once per activity and shared by every holder the adapter creates.
     */
    CommentListener commentListener = new CommentItemListener(this);

    DiaryListCallback eventCallback = new EventItemCallback(this);

    /**
     * Called from showEvent, so the controls get listeners only once an event is known.
     */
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
     * Asks for 10 comments starting at cursor and drops the call while loading is set.
     * CommentsCallback is built before load runs, so it records where the page will go from the
     * adapter's state at request time.
     */
    private void loadComments(int cursor) {
        if(!loading) {

            Observable<ApiPage<EevntComment>> o = ApiClient.api.getComments(getEventId2(), cursor, 10);

            ApiLoader<ArrayList<EevntComment>> loader = new CommentsLoader(this, o);

            loader.setCallback(new CommentsCallback(this));

            loader.load();

        }
    }

    /**
     * Type 0 keeps the more button hidden; startEventWithType with 1 shows it, as read in
     * onCreate.
     */
    public static void startEvent(Context context, DiaryEventInfo info){
        startEventWithType(context,info,0);
    }

    public static void startEventWithType(Context context,DiaryEventInfo info,int type){
        Intent intent = new Intent();
        intent.putExtra("DiaryEventInfo",info);
        intent.putExtra("type",type);
        intent.setClass(context,DiaryEventActivity.class);
        context.startActivity(intent);
    }

    /**
     * A known event shows at once and is then fetched again by id, which in turn loads the first
     * page of comments. Delete shows only for the logged-in owner, who also loses the more button.
     * For anyone else the more button keeps what onCreate set from the type extra.
     */
    private void showEvent(DiaryEventInfo info){
        this.eventInfo = info;
        bindListeners();
        DataManager dataManager = DataManager.getInstance();
        if(dataManager.isLoggedIn() && dataManager.getUserId().equals(info.getUser().getUserId())){
            textDelete.setVisibility(View.VISIBLE);
            textMore.setVisibility(View.GONE);
        }else {
            textDelete.setVisibility(View.GONE);
        }
        adapter.setEventInfo(info);
        loadEventById(info.getEvent().getEventId());
    }

    /**
     * Path for a targetId extra: EventLoader fetches the event and, if the server still has it,
     * passes it to showEvent.
     */
    private void loadEvent(String targetId){
        this.targetId = targetId;
        Observable<ApiResponse<DiaryEventInfo>> o = ApiClient.api.getEvent(targetId);

        EventLoader loader = new EventLoader(this,o);
        loader.execute();
    }

    /**
     * The input gets a rounded light grey background with a 4dp radius, and the submit button gets
     * a pressed style in the accent red through ViewStyler. The comment filter, the adapter and
     * the pull-to-refresh callback are set up here, and this has to run before showEvent, which
     * uses the adapter.
     */
    private void initViews(){
        ShapeBuilder sb = new ShapeBuilder();
        sb.setColor(0xfff6f4f4);

        sb.setRadius(DensityUtil.dp(4f));
        editComment.setBackgroundDrawable(sb);

        ViewStyler.OnPress(btnSubmit,colorOf(R.color.color_accent_red),0xffffffff,4);

        layoutInput.addOnLayoutChangeListener(new LayoutChangeListener(this));
        setupInputFilter();

        content.setAdapter(adapter = new CommentAdapter(this));
        refresh.setRefreshListener(new RefreshCallback(this));
    }

    /**
     * Appends CommentFilter after the filters already on the field instead of replacing them, so
     * existing ones keep working; for example, 2 filters become 3 with CommentFilter last.
     */
    private void setupInputFilter(){
        InputFilter[] filters = editComment.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];

        System.arraycopy(filters,0,newFilters,0,filters.length);

        newFilters[filters.length] = new CommentFilter(this);
        editComment.setFilters(newFilters);
    }

    /**
     * With no DiaryEventInfo and a null or empty targetId, nothing is loaded and the screen shows
     * an empty list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_event);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        int type = intent.getIntExtra("type",0);

        DiaryEventInfo tempInfo = intent.getParcelableExtra("DiaryEventInfo");
        String targetId = intent.getStringExtra("targetId");

        // Type 1 shows the more button and any other value hides it; showEvent and a login may
        // hide it again for the owner.
        textMore.setVisibility(type==1? View.VISIBLE:View.GONE);

        initViews();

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

    /**
     * Reached from the confirm dialog in DeleteClickListener; the loader shows its own progress as
     * it is built.
     */
    final void deleteEvent(){
        Observable<ApiResult<Void>> o = ApiClient.api.deleteEvent(eventInfo.getEvent().getEventId());
        DeleteEventLoader loader = new DeleteEventLoader(this,o);
        loader.execute();
    }

    /**
     * Checks run in order. Empty text refocuses the input and asks for text. Without a login the
     * user goes to AuthActivity. Otherwise the text is posted as a plain comment, or as a reply
     * carrying replyTo's comment id. The local copy is added only by sendComment once the server
     * accepts it.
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
     * submitComment checks. The event's comment count goes up by exactly 1, and DiaryUpdateEvent
     * passes the updated info to the diary screens.
     */
    final void sendComment(){
        DiaryEvent event = eventInfo.getEvent();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard and the emoji panel before the list changes, so the input bar
        // drops back down.
        imm.hideSoftInputFromWindow(editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        emojiKeybord.setVisibility(View.GONE);
        String text = editComment.getText().toString();
        User user = DataManager.getInstance().getData("LoginInfo", LoginInfo.class).getUser();
        EevntComment comment = new EevntComment();
        comment.setUserId(user.getUserId());
        comment.setEventId(event.getEventId());
        if(replyTo != null){
            // For a reply, the copy records the name of the answered writer and that comment's id
            // as its target.
            comment.setReply(replyTo.getNickName());
            comment.setTargetId(replyTo.getCommentId());
        }
        comment.setAvatar(user.getAvatar());
        comment.setCtime(new Date());
        comment.setNickName(user.getNickName());
        comment.setText(text);
        adapter.addComment(comment);
        // Clearing the text leaves replyTo and the hint in place; AddCommentLoader resets those
        // right after this returns.
        editComment.setText(null);
        // Row 0 is the event and the new comment sits at row 1, so this brings it into view.
        content.scrollToPosition(1);
        event.setComments(event.getComments() + 1);
        adapter.setEventInfo(eventInfo);
        EventBus.getDefault().post(new DiaryUpdateEvent(eventInfo));
        CoinSyncService.start(context,true);
    }

    /**
     * After a login, delete follows whether the new user owns the event, as in showEvent.
     * eventInfo is read directly, so this expects an event to be shown when a login arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event){
        if(eventInfo.getUser().getUserId().equals(event.loginInfo.getUser().getUserId())){
            textDelete.setVisibility(View.VISIBLE);
            textMore.setVisibility(View.GONE);
        }else {
            textDelete.setVisibility(View.GONE);
        }

    }

    /**
     * Any AuthEvent hides delete, whoever the user is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthEvent event){
        textDelete.setVisibility(View.GONE);
    }


    /**
     * Focus comes first so the soft keyboard opens for the comment input.
     */
    final void showKeyboard(){

        editComment.requestFocus();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editComment, 0);
    }

    /**
     * Reads the id from eventInfo on every call, so once EventByIdLoader replaces eventInfo the
     * new copy's id is used.
     */
    private String getEventId2(){
        DiaryEvent event = eventInfo.getEvent();
        return event.getEventId();
    }

    /**
     * Back first closes an open emoji panel; only the next press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(emojiKeybord.getVisibility() == View.VISIBLE){
            emojiKeybord.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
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
     * The event on top, then its comments (newest first, as the server pages them), then a
     * "more" row while another page may exist; binding that row loads the next page.
     */
    static class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final DiaryEventActivity activity;
        DiaryEventInfo eventInfo;
        final ArrayList<EevntComment> comments = new ArrayList<>();
        /** Comments fetched from the server so far: the cursor of the next page. */
        int cursor = 0;
        /**
         * True when the last page came back full at 10 items, which adds the more row at the end;
         * a short page or a failed load turns it off.
         */
        boolean hasMore = false;

        CommentAdapter(DiaryEventActivity activity) {
            this.activity = activity;
        }

        /**
         * Redraws the whole list, because row 0 shows the info and the row count depends on it
         * being set.
         */
        void setEventInfo(DiaryEventInfo eventInfo) {
            this.eventInfo = eventInfo;
            notifyDataSetChanged();
        }

        /** A comment just sent goes on top of the list. */
        void addComment(EevntComment comment) {
            comments.add(0, comment);
            notifyDataSetChanged();
        }

        /** A page of 10 from the cursor; the first page replaces what is shown. */
        void setComments(int start, ArrayList<EevntComment> page) {
            // Start 0 means a fresh first page, so earlier comments, including any added locally,
            // are dropped and counting restarts. Example: a full page of 10 at start 0 gives
            // cursor 10 and hasMore true; a next page of 4 gives cursor 14 and hasMore false.
            if (start == 0) {
                comments.clear();
                cursor = 0;
            }
            comments.addAll(page);
            cursor += page.size();
            hasMore = page.size() == 10;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // No rows at all until an event is set. Otherwise there is the event row, then the
            // comments, then the more row while hasMore is true; for example, 10 comments with
            // hasMore give 12 rows.
            return eventInfo == null ? 0 : 1 + comments.size() + (hasMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the event at position 0, type 1 the comments at positions 1 through
            // comments.size(), and type 2 the more row after them; with 10 comments, position 11
            // is type 2.
            if (position == 0) {
                return 0;
            }
            return position <= comments.size() ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    StoryItemViewHolder storyHolder = StoryItemViewHolder.create(parent);
                    // The event content is laid out for the list's width minus 30dp.
                    storyHolder.setContainerWidth(parent.getWidth() - DensityUtil.dpToPxInt(30));
                    storyHolder.setListener(activity.eventCallback);
                    return storyHolder;
                case 1:
                    CommentItemViewHolder commentHolder = CommentItemViewHolder.create(parent);
                    commentHolder.setActionListener(activity.commentListener);
                    return commentHolder;
                default:
                    // The more row carries no data: a centered grey text with 15dp padding above
                    // and below, held by an empty anonymous ViewHolder.
                    TextView more = new TextView(parent.getContext());
                    more.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    more.setGravity(android.view.Gravity.CENTER);
                    more.setPadding(0, DensityUtil.dpToPxInt(15), 0, DensityUtil.dpToPxInt(15));
                    more.setTextColor(0xff999999);
                    more.setText("加载中...");
                    return new RecyclerView.ViewHolder(more) {
                    };
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case 0:
                    ((StoryItemViewHolder) holder).bindEventInfo(false, eventInfo);
                    break;
                // Positions shift by one because row 0 is the event.
                case 1:
                    ((CommentItemViewHolder) holder).bind(comments.get(position - 1));
                    break;
                default:
                    // Binding the more row is what asks for the next page, at the adapter's
                    // cursor; loadComments drops the repeats that come while a page is still
                    // loading.
                    activity.loadComments(cursor);
                    break;
            }
        }
    }

    /**
     * Sets the shared loading flag as soon as it is built, before load is called, so a second
     * loadComments in between is refused.
     */
    static class CommentsLoader extends ApiLoader<ArrayList<EevntComment>> {
        final DiaryEventActivity activity;

        CommentsLoader(DiaryEventActivity activity, Observable<ApiPage<EevntComment>> observable) {
            super(observable);
            this.activity = activity;
            activity.loading = true;
        }
    }

    /**
     * Shows a page of comments where it belongs (the adapter's cursor when it was asked).
     */
    static class CommentsCallback implements ResultCallback<ArrayList<EevntComment>> {
        final DiaryEventActivity activity;
        final int start;

        CommentsCallback(DiaryEventActivity activity) {
            this.activity = activity;
            // start is the current cursor, or 0 for an adapter with nothing fetched and nothing
            // pending. For example, cursor 10 with hasMore gives 10, and a fresh adapter gives 0.
            this.start = activity.adapter.hasMore || activity.adapter.cursor > 0 ? activity.adapter.cursor : 0;
        }

        @Override
        public void onSuccess(ArrayList<EevntComment> result) {
            // Both outcomes clear loading and end the refresh spinner, so paging can go on after
            // either.
            activity.loading = false;
            activity.refresh.finishRefresh();
            // A null page counts as empty, which also ends paging because its size 0 is not 10.
            activity.adapter.setComments(start, result == null ? new ArrayList<EevntComment>() : result);
        }

        @Override
        public void onFailure(Exception e) {
            activity.loading = false;
            activity.refresh.finishRefresh();
            // A failure removes the more row; if it stayed, rebinding it would start another
            // request straight away.
            activity.adapter.hasMore = false;
            activity.adapter.notifyDataSetChanged();
            activity.showToast(e instanceof ApiException ? e.getMessage() : "评论加载失败");
        }
    }

    /** The event a push message points at, then shown as if it had been passed in. */
    static class EventLoader extends ApiLoader<ArrayList<DiaryEventInfo>> {
        final DiaryEventActivity activity;

        EventLoader(DiaryEventActivity activity, Observable<ApiResponse<DiaryEventInfo>> observable) {
            super(observable);
            this.activity = activity;
        }

        /**
         * An empty result is taken to mean the event was deleted, and a toast says so; the screen
         * stays empty.
         */
        @Override
        protected void onSuccess(ArrayList<DiaryEventInfo> data) {
            if (data != null && !data.isEmpty()) {
                activity.showEvent(data.get(0));
            } else {
                activity.showToast("经验已被删除");
            }
        }

        @Override
        protected void onFailure(Exception e) {
            activity.showToast(ApiException.messageOf(e));
        }
    }

    /** The event as the server has it now (counts, like), then its first page of comments. */
    static class EventByIdLoader extends ApiLoader<ArrayList<DiaryEventInfo>> {
        final DiaryEventActivity activity;

        EventByIdLoader(DiaryEventActivity activity, Observable<ApiResponse<DiaryEventInfo>> observable) {
            super(observable);
            this.activity = activity;
        }

        /**
         * Even with an empty result the comments are reloaded from the start. Resetting cursor and
         * hasMore makes CommentsCallback compute start 0, so setComments replaces the list rather
         * than adding to it.
         */
        @Override
        protected void onSuccess(ArrayList<DiaryEventInfo> data) {
            if (data != null && !data.isEmpty()) {
                activity.eventInfo = data.get(0);
                activity.adapter.setEventInfo(activity.eventInfo);
            }
            activity.adapter.cursor = 0;
            activity.adapter.hasMore = false;
            activity.loadComments(0);
        }

        @Override
        protected void onFailure(Exception e) {
            // When the event fetch fails, no comments are loaded; only the refresh ends and a
            // toast shows.
            activity.refresh.finishRefresh();
            activity.showToast(ApiException.messageOf(e));
        }
    }

    /** The event is gone: the diary screens drop it and this screen closes. */
    static class DeleteEventLoader extends ApiLoader<Void> {
        final DiaryEventActivity activity;

        DeleteEventLoader(DiaryEventActivity activity, Observable<ApiResult<Void>> observable) {
            super(observable);
            this.activity = activity;
            // Progress is shown while deleteEvent builds the loader and is hidden on both
            // outcomes.
            activity.showProgress("正在删除...");
        }

        @Override
        protected void onSuccess(Void data) {
            activity.hideProgress();
            // The diary screens get the removed event through the bus before this screen closes.
            EventBus.getDefault().post(new DiaryRemoveEvent(activity.eventInfo));
            activity.showToast("删除成功");
            activity.finish();
        }

        @Override
        protected void onFailure(Exception e) {
            activity.hideProgress();
            activity.showToast(e instanceof ApiException ? e.getMessage() : "删除失败");
        }
    }

    /** Once the server has the comment, the local copy is shown. */
    static class AddCommentLoader extends ApiLoader<Void> {
        final DiaryEventActivity activity;

        AddCommentLoader(DiaryEventActivity activity, Observable<ApiResult<Void>> observable) {
            super(observable);
            this.activity = activity;
        }

        @Override
        protected void onSuccess(Void data) {
            activity.hideProgress();
            // sendComment runs before replyTo is cleared, because it reads replyTo to mark the
            // local copy as a reply.
            activity.sendComment();
            activity.replyTo = null;
            activity.editComment.setHint(null);
        }

        @Override
        protected void onFailure(Exception e) {
            activity.hideProgress();
            activity.showToast(e instanceof ApiException ? e.getMessage() : "评论失败");
        }
    }

    /** A tap on a comment answers it; a tap on its avatar opens the writer's diary. */
    static class CommentItemListener implements CommentListener {
        final DiaryEventActivity activity;

        CommentItemListener(DiaryEventActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAvatarClick(Holder holder, EevntComment comment) {
            DiaryActivity.startWithUserId(comment.getUserId(), activity);
        }

        /** A comment just sent has no id until the list is reloaded, so it can't be answered yet. */
        @Override
        public void onItemClick(Holder holder, EevntComment comment) {
            if (comment.getCommentId() != null) {
                activity.replyTo = comment;
                activity.editComment.setHint("回复 " + comment.getNickName());
            }
            // The keyboard opens either way, so a tap on a comment that can't be answered still
            // starts a comment on the event.
            activity.showKeyboard();
        }
    }

    /**
     * On the event row: the avatar opens the diary, the like count likes it (once, signed in),
     * the comment count starts a comment on the event itself.
     */
    static class EventItemCallback implements DiaryListCallback {
        final DiaryEventActivity activity;

        EventItemCallback(DiaryEventActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDiaryClicked(BaseStubView holder, final DiaryEventInfo info, int action) {
            switch (action) {
                case ACTION_AVATAR:
                    DiaryActivity.startWithEvent(activity, info);
                    break;
                case ACTION_LIKE:
                    final DiaryEvent event = info.getEvent();
                    // An event already liked is left alone, so the count can only go up once from
                    // here.
                    if (event.getLiked() == 1) {
                        break;
                    }
                    if (!DataManager.getInstance().isLoggedIn()) {
                        activity.navigateTo(AuthActivity.class);
                        break;
                    }
                    // Optimistic: the event row shows the like at once. For example, 7 likes
                    // become 8, and on failure go back to 7, never below 0.
                    event.setLiked(1);
                    event.setLikes(event.getLikes() + 1);
                    activity.adapter.notifyItemChanged(0);
                    ApiLoader<Void> like = new ApiLoader<Void>(ApiClient.api.likeEvent(event.getEventId())) {
                        @Override
                        protected void onSuccess(Void data) {
                            // The diary screens hear of the like only after the server confirms
                            // it.
                            EventBus.getDefault().post(new DiaryUpdateEvent(info));
                        }

                        @Override
                        protected void onFailure(Exception e) {
                            event.setLiked(0);
                            event.setLikes(Math.max(0, event.getLikes() - 1));
                            activity.adapter.notifyItemChanged(0);
                        }
                    };
                    like.execute();
                    break;
                case ACTION_COMMENT:
                    // Commenting on the event itself drops any reply target and its hint.
                    activity.replyTo = null;
                    activity.editComment.setHint(null);
                    activity.showKeyboard();
                    break;
            }
        }
    }

    /** A pull reloads the event and its first comments. */
    static class RefreshCallback implements RefreshListener {
        final DiaryEventActivity activity;

        RefreshCallback(DiaryEventActivity activity) {
            this.activity = activity;
        }

        /**
         * With no event there is nothing to reload, so the spinner is stopped at once.
         */
        @Override
        public void onRefresh() {
            if (activity.eventInfo != null) {
                activity.loadEventById(activity.eventInfo.getEvent().getEventId());
            } else {
                activity.refresh.finishRefresh();
            }
        }
    }

    /** Comments are at most 200 characters; what goes past is cut with a note. */
    static class CommentFilter extends InputFilter.LengthFilter {
        static final int MAX = 200;
        final DiaryEventActivity activity;

        CommentFilter(DiaryEventActivity activity) {
            super(MAX);
            this.activity = activity;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // LengthFilter returns null when the whole input fits, and anything else means it was
            // cut, so the note shows only then. Example: typing into 200 characters returns an
            // empty result and shows the note; pasting 10 into 195 keeps 5 and shows it too.
            CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
            if (kept != null) {
                activity.showToast("评论最多" + MAX + "字");
            }
            return kept;
        }
    }

    static class SubmitClickListener implements View.OnClickListener {
        final DiaryEventActivity activity;

        SubmitClickListener(DiaryEventActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.submitComment();
        }
    }

    /** Asks before deleting the event. */
    static class DeleteClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
        final DiaryEventActivity activity;

        DeleteClickListener(DiaryEventActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showConfirmDialog("确定删除这条经验吗？", "取消", "删除", this);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button deletes; any other button does nothing.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                activity.deleteEvent();
            }
        }
    }

    /** Opens the whole diary of the event's writer. */
    static class MoreClickListener implements View.OnClickListener {
        final DiaryEventActivity activity;

        MoreClickListener(DiaryEventActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.eventInfo != null) {
                DiaryActivity.startWithEvent(activity, activity.eventInfo);
            }
        }
    }

    /** When the input grows or shrinks, the list keeps its last row in sight. */
    static class EditLayoutChangeListener implements View.OnLayoutChangeListener {
        final DiaryEventActivity activity;

        EditLayoutChangeListener(DiaryEventActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Scrolls the list by the change in the input's height, so growing from 40 to 80 px
            // scrolls by 40. An oldBottom of 0 marks the first layout, which is skipped.
            if (bottom - top != oldBottom - oldTop && oldBottom != 0) {
                activity.content.scrollBy(0, (bottom - top) - (oldBottom - oldTop));
            }
        }
    }

    /** When the input bar moves (a keyboard opens or closes), the list keeps its rows above it. */
    static class LayoutChangeListener implements View.OnLayoutChangeListener {
        final DiaryEventActivity activity;

        LayoutChangeListener(DiaryEventActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Scrolls the list by how far the bar's bottom moved, so a move from 1500 to 1200 px
            // scrolls by 300. The first layout, with oldBottom 0, is skipped.
            if (oldBottom != 0 && bottom != oldBottom) {
                activity.content.scrollBy(0, oldBottom - bottom);
            }
        }
    }

    /** Switches between the emoji keyboard and the soft keyboard. */
    static class EmojiClickListener implements View.OnClickListener {
        final DiaryEventActivity activity;

        EmojiClickListener(DiaryEventActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opening the panel hides the soft keyboard and keeps focus on the input, so emoji go
            // in at its cursor. Closing the panel brings the soft keyboard back.
            if (activity.emojiKeybord.getVisibility() == View.VISIBLE) {
                activity.emojiKeybord.setVisibility(View.GONE);
                activity.showKeyboard();
            } else {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.editComment.getWindowToken(), 0);
                activity.editComment.requestFocus();
                activity.emojiKeybord.setVisibility(View.VISIBLE);
            }
        }
    }

    /** A tap on the input goes back to the soft keyboard. */
    static class InputClickListener implements View.OnClickListener {
        final DiaryEventActivity activity;

        InputClickListener(DiaryEventActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.emojiKeybord.setVisibility(View.GONE);
        }
    }

    /** An emoji goes in at the cursor; the delete key removes what is before it. */
    static class EmojiActionListener implements OnEmojiActionListener {
        final DiaryEventActivity activity;

        EmojiActionListener(DiaryEventActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEmojiClick(Emojicon emoji) {
            Editable text = activity.editComment.getText();
            // Selection ends are -1 when there is no cursor, so both are floored at 0. min and max
            // put them in order, so a backwards selection from 8 to 3 has characters 3 through 8
            // replaced by the emoji.
            int start = Math.max(activity.editComment.getSelectionStart(), 0);
            int end = Math.max(activity.editComment.getSelectionEnd(), 0);
            text.replace(Math.min(start, end), Math.max(start, end), emoji.getEmoji());
        }

        @Override
        public void onBackKeyClick() {
            // Sends one key-down delete event to the input, which handles it like a press of its
            // own delete key.
            activity.editComment.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
        }
    }
}
