/*
 * Shows one diary event, with its likes and its comments, in a single RecyclerView, and lets the
 * user comment, reply, like or delete it. onCreate reads the DiaryEventInfo and a "type" flag from
 * the intent and binds the views. A posted runnable then shows the event and calls loadActs, which
 * fetches the likes and the first page of comments into ContentAdapter. The adapter lays these out
 * as a story row, optional likes title and avatar strip, optional comments title and comment rows,
 * and an optional loading row whose binding fetches the next page. The shared fields info, reply
 * and loading carry state between callbacks, and successful changes are broadcast through
 * DiaryEventChangedRecevier or DiaryEventDeletedRecevier.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.App;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.Holder;
import fenvelin.app.base.BaseStubView;
import com.fenvelin.user.R;
import com.fenvelin.user.common.ButtonUtil;
import com.fenvelin.user.data.AutoCallback;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryPicture;
import com.fenvelin.user.data.bean.EevntComment;
import com.fenvelin.user.data.bean.EventActs;
import com.fenvelin.user.data.bean.Like;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.data.result.Result;
import com.fenvelin.user.holder.CommentItemViewHolder;
import com.fenvelin.user.holder.CommentListener;
import com.fenvelin.user.holder.DiaryListCallback;
import com.fenvelin.user.holder.StoryItemViewHolder;
import com.fenvelin.user.holder.StoryLikeViewHolder;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.recevier.DiaryEventChangedRecevier;
import com.fenvelin.user.recevier.DiaryEventDeletedRecevier;
import com.fenvelin.user.recevier.LoginRecevier;
import com.fenvelin.user.recevier.LogoutRecevier;
import com.fenvelin.user.util.ImgUrlFixer;
import com.umeng.analytics.MobclickAgent;

import fenvelin.emojicon.EmojiconEditText;
import fenvelin.imagekit.Image;
import fenvelin.imagekit.UrlImage;
import fenvelin.imagekit.previewer.PreviewActivity;
import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class StoreViewActivity extends BaseActivity implements DiaryListCallback{

    /**
     * Values of the "type" intent extra. type_more shows the textMore link to the story list,
     * which is hidden again when the viewer owns the event.
     */
    public static final int type_none = 0;
    public static final int type_more = 1;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.layout_title)
    FrameLayout layoutTitle;
    @Bind(R.id.content)
    RecyclerView content;
    @Bind(R.id.edit_comment)
    EmojiconEditText editComment;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.text_delete)
    TextView textDelete;
    @Bind(R.id.layout_input)
    LinearLayout layoutInput;
    @Bind(R.id.text_more)
    TextView textMore;

    /**
     * Single adapter for the whole page, created in onCreate and updated by every load, like and
     * comment path.
     */
    ContentAdapter adapter;
    /**
     * The event shown, taken from the "DiaryEventInfo" extra. The posted runnable and the refresh
     * handler skip a null value, but deleteEvent, submitComment, getEventId and the login receiver
     * read it directly and expect it to be set.
     */
    DiaryEventInfo info;
    /**
     * Comment the next submission answers. When it is null, submitComment posts a top-level
     * comment. onCommentAction.onItemClick sets it and onCommentClick clears it.
     */
    EevntComment reply;
    /**
     * True while a comment page request is in flight, so that rebinding the loading row does not
     * start overlapping requests. completed resets it.
     */
    boolean loading = false;

    /**
     * Listener given to every comment row created in ContentAdapter.onCreateViewHolder.
     */
    CommentListener onCommentAction = new CommentListener() {

        @Override
        public void onAvatarClick(Holder holder, EevntComment eevntComment) {
            if (eevntComment != null) {
                MobclickAgent.onEvent(self, "ExperienceTouchAvatar");
                String userId = eevntComment.getUserId();
                // Opens the diary of the comment's author, identified by user id.
                WedDiaryActivity.open(userId, self);
            }
        }

        @Override
        public void onItemClick(Holder holder, EevntComment eevntComment) {
            if(eevntComment != null) {
                App app = (App)getApplication();
                // A logged-out user only gets the input focused; submitComment asks for login
                // later.
                if(!app.isLogin()){
                    focusOnCommentInput();
                }else{
                    // Tapping your own comment does nothing. Tapping someone else's comment makes
                    // it the reply target and changes the hint to name its author.
                    if(!eevntComment.getUserId().equals(app.getUser_2().getUserId())){
                        reply = eevntComment;
                        editComment.setHint("回复@"+eevntComment.getNickName()+":");
                        focusOnCommentInput();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_view);
        // Must follow setContentView, because the binder looks the ids up in the inflated layout.
        ButterKnife.bind(this);

        new TitleViewHolder(layoutTitle);

        Intent intent = getIntent();
        // A missing extra falls back to type_none, which hides textMore.
        int type = intent.getIntExtra("type",type_none);
        info = intent.getParcelableExtra("DiaryEventInfo");

        content.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
        content.setAdapter(adapter = new ContentAdapter());

        // Light rounded background with a 4dp radius for the comment box.
        RoundDrawable drawable = new RoundDrawable();
        drawable.setFillColor(0xFFF6F4F4);
        drawable.setRadius(DimenUtil.dp2px(4));
        editComment.setBackgroundDrawable(drawable);

        ButtonUtil.setFillButtonStyle(btnSubmit, getColorRes(R.color.colorPrimary), 0xFFFFFFFF, 4);

        // Runs once on the input bar's first layout. The bar's height becomes the refresh view's
        // bottom margin, so the list ends above the bar instead of under it. The listener removes
        // itself, so later height changes of the bar are not applied.
        layoutInput.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refresh.getLayoutParams();
                layoutParams.bottomMargin = v.getHeight();
                refresh.setLayoutParams(layoutParams);
            }
        });
        // Must run after binding, because it extends editComment's existing filters.
        filteCommentInput();

        textMore.setVisibility(type == type_more ? View.VISIBLE : View.GONE);

        //post后再设置数据并加载点赞和评论
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                // Runs after onCreate returns. When the logged-in user is the event's author, the
                // delete link is shown and the more link hidden.
                if (info != null) {
                    App app = (App) getApplication();
                    if (app.isLogin() && app.getUser_2().getUserId().equals(info.getUser().getUserId())) {
                        textDelete.setVisibility(View.VISIBLE);
                        textMore.setVisibility(View.GONE);
                    } else {
                        textDelete.setVisibility(View.GONE);
                    }
                    adapter.setInfo(info);
                    // Fetches likes and the first comment page for the event.
                    loadActs(info.getEvent().getEventId());
                }
            }
        });
        setupEvent();
    }

    /**
     * Appends one filter after the existing ones, so earlier filters such as length limits stay
     * active. The new filter drops leading whitespace from typed input when the field is empty or
     * already ends in a line break. For example, with text "hi\n", typing "\n" is trimmed to ""
     * and the second blank line never appears. It checks the last character of the whole text, not
     * the character before the cursor.
     */
    private void filteCommentInput() {
        InputFilter[] olds = editComment.getFilters();
        InputFilter[] filters = new InputFilter[olds.length + 1];
        System.arraycopy(olds, 0, filters, 0, olds.length);
        filters[olds.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                String exists = dest.toString();
                String input = source.toString();
                // Empty source means a deletion, which always passes through.
                if(input.isEmpty()) {
                    source = "";
                }else if(!exists.isEmpty()){
                    //利用exists、input分析删除回车键可能取消修改
                    char charLast = exists.charAt(exists.length()-1);
                    char charFirst = input.charAt(0);
                    if( (charLast == '\n' || charLast == '\r') &&
                            (charFirst == '\n' || charFirst == '\r')){
                        // trim strips every leading and trailing whitespace character, not only
                        // the line break, so pasting "\n  x " here leaves "x".
                        source = input.trim();
                    }
                }else{
                    char charFirst = input.charAt(0);
                    if(charFirst == '\n' || charFirst == '\r'){
                        source = input.trim();
                    }
                }
                return source;
            }
        };

        editComment.setFilters(filters);

    }

    /**
     * Wires the submit, refresh, delete and more actions and registers login and logout receivers
     * against this activity.
     */
    private void setupEvent(){
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh re-shows the header and reloads likes and comments;
                // loadActs.completed stops the spinner.
                if (info != null) {
                    adapter.setInfo(info);
                    loadActs(info.getEvent().getEventId());
                }
            }
        });

        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion happens only after the positive button of this confirmation dialog.
                new AlertDialog.Builder(self)
                        .setMessage(R.string.delete_event_message)
                        .setNegativeButton(R.string.delete_event_negative, null)
                        .setPositiveButton(R.string.delete_event_positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteEvent();
                            }
                        }).create().show();
            }
        });

        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到故事列表,关闭当前页
                startActivity(StorysActivity.class);
                finish();
            }
        });

        // After a login, reapplies the ownership check from onCreate against the new user, through
        // the activity's post.
        new LoginRecevier(){
            @Override
            public void onReceive(Context context, @NonNull final LoginInfo data) {
                StoreViewActivity.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info.getUser().getUserId().equals(data.getUser().getUserId())) {
                            textDelete.setVisibility(View.VISIBLE);
                            textMore.setVisibility(View.GONE);
                        } else {
                            textDelete.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }.regist(self);

        new LogoutRecevier(){
            @Override
            public void onReceive(Context context, Intent intent) {
                // On logout, the delete link is hidden, but textMore is not shown again.
                StoreViewActivity.this.post(new Runnable() {
                    @Override
                    public void run() {
                        textDelete.setVisibility(View.GONE);
                    }
                });

            }
        }.regist(self);
    }

    /**
     * On success, tells other screens the event is gone and closes this one. On failure, shows the
     * server's description and code.
     */
    private void deleteEvent(){
        Observable<Result<Void>> observable = Server.diaryApi.delevent(info.getEvent().getEventId());
        new AutoCallback<Void>(self, true){

            @Override
            public void success(Void data) {
                toast("已删除");
                DiaryEventDeletedRecevier.sendbroadcast(self, info);
                finish();
            }

            @Override
            public void faild(String code, String desc) {
                toast(desc+"("+code+")");
            }
        }.accept(observable);
    }
    /**
     * Checks run in order: empty text refocuses the input, a logged-out user is sent to
     * AuthActivity, and only then is a request built. The progress indicator shown before the
     * request is hidden in completed.
     */
    private void submitComment(){
        String text = editComment.getText().toString();
        if(text.isEmpty()){
            focusOnCommentInput();
            toast("填写你的评论哟~");
            return;
        }

        App app = (App)getApplication();
        if(!app.isLogin()){
            toast("还未登录,快来登录吧~");
            startActivity(AuthActivity.class);
            return;
        }
        final String eventId = getEventId();

        Observable<Result<Void>> observable;
        // reply decides between a top-level comment and a reply to reply's comment id.
        if(reply == null){
            observable = Server.diaryApi.comment(eventId, text);
        }else{
            observable = Server.diaryApi.reply(eventId, text, reply.getCommentId());
        }
        showProgress("评论提交中...");
        new AutoCallback<Void>(self, false){


            @Override
            public void completed() {
                hideProgress();
            }

            // Builds a local copy of the new comment from the current user instead of reloading
            // from the server. The text is read from the field again, so setText(null) further
            // down must stay after this read.
            @Override
            public void success(Void data) {
                DiaryEvent event = info.getEvent();
                InputMethodManager imm = (InputMethodManager)self.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                String text = editComment.getText().toString();

                App app = (App)getApplication();
                User user = app.getUser_2();
                EevntComment comment = new EevntComment();
                comment.setUserId(user.getUserId());
                comment.setEventId(event.getEventId());
                // Reply fields are copied only when the comment answered another one.
                if(reply != null){
                    comment.setReply(reply.getNickName());
                    comment.setTargetId(reply.getCommentId());
                }
                comment.setAvatar(user.getAvatar());
                comment.setCtime(new Date());
                comment.setNickName(user.getNickName());
                comment.setText(text);

                toast("评论成功~");
                // The new comment goes first in the list.
                adapter.insertComment(comment);
                editComment.setText(null);
                // Position 4 is the first comment row when the likes rows exist; without likes the
                // first comment row is at 2.
                content.scrollToPosition(4);

                // Bumps the event's comment count and rebinds the story row, then broadcasts the
                // changed info to other screens.
                event.setComments(event.getComments() + 1);
                adapter.setInfo(info);

                DiaryEventChangedRecevier.sendbroadcast(self, info);
            }

            @Override
            public void faild(String code, String desc) {
                toast(desc + "(" + code + ")");
            }
        }.accept(observable);
    }

    /**
     * Focuses the comment box and asks the input method to show the keyboard for it.
     */
    private void focusOnCommentInput(){
        editComment.requestFocus();
        InputMethodManager imm = (InputMethodManager)self.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editComment, 0);
    }

    /**
     * Fetches likes and the first comments in one call. hasMore is set when at least 10 comments
     * came back, which matches the page size of loadCommemts.
     */
    private void loadActs(String eventid){
        new Callback<EventActs>(){


            @Override
            public void completed() {
                // Runs after both success and failure of the request, so a pull-to-refresh spinner
                // is always stopped.
                if (refresh.isRefreshing()){
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void success(EventActs data) {
                adapter.setLikes(data.getLikes());

                ArrayList<EevntComment> comments = data.getComments();
                // Replaces the comment block wholesale; see ContentAdapter.setComments.
                adapter.setComments(comments);
                adapter.setHasMore(comments.size() >= 10);
            }

            @Override
            public void faild(String code, String desc) {
                toastLong(desc+"("+code+")");
            }

            @Override
            public void error(Throwable e) {
                toastLong("操作失败");
            }
        }.accept(Server.diaryApi.eventActs(eventid));
    }

    /**
     * Loads one page of 10 comments, using start as the offset, which is the number already shown.
     * For example, with 10 comments loaded the loading row asks for start 10; if 4 come back, they
     * are appended and hasMore turns false, which removes the loading row.
     */
    private void loadCommemts(int start){
        //评论加载中,
        if(loading){
            return;
        }
        loading = true;
        Observable<ListResult<EevntComment>> observable = Server.diaryApi.comments(getEventId(), start, 10);
        new Callback<ArrayList<EevntComment>>(){

            @Override
            public void completed() {
                loading = false;
            }

            @Override
            public void success(ArrayList<EevntComment> data) {
                adapter.addComments(data);
                // Only a full page of exactly 10 keeps the loading row.
                adapter.setHasMore(data.size() == 10);
            }

            // Failures show nothing and leave the list as it is.
            @Override
            public void faild(String code, String desc) {

            }

            @Override
            public void error(Throwable e) {

            }
        }.accept(observable);

    }

    private String getEventId(){
        return info.getEvent().getEventId();
    }

    /**
     * The story row's taps (the row or a picture, the avatar, the like and comment counts) go to
     * the handlers below.
     */
    @Override
    public void onDiaryClicked(BaseStubView holder, DiaryEventInfo info, int action) {
        // Maps the DiaryListCallback action codes from the story row to the handlers below.
        switch (action) {
            case ACTION_AVATAR:
                onUserClick((Holder) holder, info);
                break;
            case ACTION_LIKE:
                onLikeClick((Holder) holder, info);
                break;
            case ACTION_COMMENT:
                onCommentClick((Holder) holder, info);
                break;
            default:
                // Any unmatched action goes to onItemClick, which has no effect on this screen.
                onItemClick((Holder) holder, info);
                break;
        }
    }

    /**
     * Taps on the story row itself do nothing here.
     */
    public void onItemClick(Holder holder, DiaryEventInfo up) {

    }

    /**
     * Switches the input back to a top-level comment by clearing reply and the reply hint.
     */
    public void onCommentClick(Holder holder, DiaryEventInfo up) {
        reply = null;
        editComment.setHint("评论");
        focusOnCommentInput();
    }

    /**
     * Updates the screen before the server answers. An event already marked liked is ignored, and
     * a logged-out user is sent to AuthActivity. Otherwise the liked flag and count change at once
     * and a Like carrying the current user's avatar and id is inserted into the avatar strip. For
     * example, a count of 3 shows 4 immediately and goes back to 3 if the request fails.
     */
    public void onLikeClick(Holder holder, DiaryEventInfo up) {
        DiaryEvent event = up.getEvent();
        if(event.getLiked() == 1){
            return;
        }

        App app = (App) getApplication();
        if(!app.isLogin()){
            startActivity(AuthActivity.class);
            return;
        }

        event.setLiked(1);
        event.setLikes(event.getLikes() + 1);
        adapter.setInfo(up);
        final Like like = new Like();
        User user = app.getUser_2();
        like.setAvatar(user.getAvatar());
        like.setUserId(user.getUserId());
        adapter.addLike(like);

        String eventId = event.getEventId();

        Observable<Result<Void>> observable = Server.diaryApi.like(eventId);
        //提交点赞,失败时回滚
        new AutoCallback<Void>(self, false){

            // Undoes the optimistic update on the adapter's current info. It removes the same Like
            // object, which removeLike finds with indexOf.
            void reset(){
                DiaryEventInfo eventInfo = adapter.getInfo();
                DiaryEvent event = eventInfo.getEvent();
                event.setLiked(0);
                event.setLikes(event.getLikes() - 1);
                adapter.setInfo(eventInfo);
                adapter.removeLike(like);
            }

            @Override
            public void faild(String code, String desc) {
                toastLong(desc+"("+code+")");
                reset();
            }

            @Override
            public void error(Throwable e) {
                toastLong("操作失败");
                reset();
            }

            @Override
            public void success(Void data) {
                // Broadcasts the adapter's info, which now carries the new count and liked flag.
                DiaryEventInfo eventInfo = adapter.getInfo();
                DiaryEventChangedRecevier.sendbroadcast(self, eventInfo);
            }
        }.accept(observable);
    }

    /**
     * Opens the previewer on every picture of the event, starting at idx. Each file URL goes
     * through ImgUrlFixer.fixAliImgUrl with the screen width in pixels.
     */
    public void onPicClick(Holder holder, DiaryEventInfo up, int idx) {
        List<DiaryPicture> picts = up.getEvent().getPictures();
        ArrayList<Image> images = new ArrayList<>();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int maxWidth = displayMetrics.widthPixels;
        for(DiaryPicture pictrue : picts){
            images.add(new UrlImage(ImgUrlFixer.fixAliImgUrl(pictrue.getFile(), maxWidth)));
        }
        PreviewActivity.start(self, images, idx);
    }

    public void onUserClick(Holder holder, DiaryEventInfo up) {
        // Logs the same analytics event as a tap on a commenter's avatar.
        MobclickAgent.onEvent(self, "ExperienceTouchAvatar");
        WedDiaryActivity.open(self, up);
    }


    /**
     * The extra keys here must match those read in onCreate.
     */
    public static void open(Context context, DiaryEventInfo data, int type){
        Intent intent = new Intent();
        intent.putExtra("DiaryEventInfo", data);
        intent.putExtra("type", type);
        intent.setClass(context, StoreViewActivity.class);
        context.startActivity(intent);
    }
    /**
     * Opens the screen without the more link.
     */
    public static void open(Context context, DiaryEventInfo data){
        open(context, data, type_none);
    }

    /**
     * Lays out the page as one list. Position 0 is the story. When likes exist, 1 is the likes
     * title and 2 is the avatar strip. Next come the comments title and the comments, then a
     * loading row at the end when hasMore is set. For example, 3 likes, 10 comments and hasMore
     * give 1 + 2 + 11 + 1 = 15 rows, with the loading row at 14.
     */
    class ContentAdapter extends RecyclerView.Adapter{

        /**
         * Separate from the activity's info; setInfo fills it, and the like rollback reads it
         * back.
         */
        DiaryEventInfo info;
        ArrayList<Like> likes;
        ArrayList<EevntComment> comments;
        boolean hasMore = false;

        //用于显示当前帖子所有点赞列表的RecyclerView.Adapter
        LikesAdapter likesAdapter = new LikesAdapter();

        /**
         * Number of like avatars, or 0 before any list is set.
         */
        int getLikeSize(){
            return likes == null ? 0 : likes.size();
        }

        /**
         * Likes take two rows however many there are, because all avatars share one horizontal
         * strip.
         */
        int getLikeWithTitleSize(){
            int likeSize = getLikeSize();
            return likeSize > 0 ? 2 : 0;
        }

        int getCommentSize(){
            return comments == null ? 0 : comments.size();
        }
        /**
         * Adds one row for the comments title, but only when at least one comment exists.
         */
        int getCommentWithTitleSize(){
            int commentSize = getCommentSize();
            return commentSize > 0 ? commentSize + 1 : 0;
        }

        boolean isLoadingShow(){
            return hasMore;
        }

        int getLikePosition(){
            return 2;
        }

        /**
         * The first comment row sits after the story and the comments title, plus two more rows
         * when likes exist: 4 with likes, 2 without.
         */
        int getCommentStartPosition(){
            return getLikeSize() > 0 ? 2 + 2 : 0 + 2;
        }

        private static final int type_none = -1;
        private static final int type_story = 0;
        private static final int type_likes_title = 1;
        private static final int type_likes = 2;
        private static final int type_comments_title = 3;
        private static final int type_comment = 4;
        private static final int type_loading = 5;

        /**
         * The story row gets 10dp margins and a content width of the parent width minus both side
         * margins. Both title types share one TextView setup whose placeholder text is replaced
         * when bound. The likes type is a 40dp-high horizontal RecyclerView backed by the single
         * likesAdapter.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType){
                case type_story:
                    StoryItemViewHolder storyHolder = StoryItemViewHolder.create(parent);
                    holder = storyHolder;
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    int dp10 = DimenUtil.dp2pxInt(10);
                    layoutParams.topMargin = layoutParams.leftMargin = layoutParams.rightMargin = layoutParams.bottomMargin = dp10;
                    storyHolder.itemView.setLayoutParams(layoutParams);
                    storyHolder.setContainerWidth(parent.getWidth() - layoutParams.rightMargin - layoutParams.leftMargin);
                    storyHolder.setListener(StoreViewActivity.this);
                    break;
                case type_likes_title:
                case type_comments_title:
                    TextView textView = new TextView(parent.getContext());
                    textView.setTextColor(0xFF9B9B9B);
                    textView.setTextSize(16);
                    // Placeholder; onBindViewHolder replaces it only when info is set.
                    textView.setText("小标题");
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    int leftMargin = DimenUtil.dp2pxInt(10);
                    int topMargin = DimenUtil.dp2pxInt(15);
                    params.leftMargin = leftMargin;
                    params.bottomMargin = topMargin;
                    params.topMargin = topMargin;
                    textView.setLayoutParams(params);
                    holder = new RecyclerView.ViewHolder(textView) {
                    };
                    break;
                case type_likes:
                    RecyclerView recyclerView = new RecyclerView(parent.getContext());
                    recyclerView.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.HORIZONTAL, false));
                    recyclerView.setAdapter(likesAdapter);
                    params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtil.dp2pxInt(40));
                    params.bottomMargin = DimenUtil.dp2pxInt(10);
                    recyclerView.setLayoutParams(params);
                    holder = new RecyclerView.ViewHolder(recyclerView) {
                    };
                    break;
                case type_comment:
                    CommentItemViewHolder commentItemViewHolder = CommentItemViewHolder.create(parent);
                    commentItemViewHolder.setActionListener(onCommentAction);
                    holder = commentItemViewHolder;
                    break;
                case type_loading:
                    TextView txtLoading = new TextView(parent.getContext());
                    txtLoading.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    txtLoading.setGravity(Gravity.CENTER);
                    txtLoading.setTextSize(16);
                    txtLoading.setTextColor(0xFF999999);
                    txtLoading.setText("加载中...");

                    txtLoading.setPadding(0, DimenUtil.dp2pxInt(15), 0, DimenUtil.dp2pxInt(15));
                    holder = new RecyclerView.ViewHolder(txtLoading) {
                    };
                    break;
            }

            return holder;
        }

        /**
         * Title rows show counts from the event, not from the loaded lists. A comment's index is
         * its position minus the start position, so with likes present position 4 shows
         * comments[0].
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType){
                case type_story:
                    if(info != null){
                        StoryItemViewHolder storyItemViewHolder = (StoryItemViewHolder) holder;
                        storyItemViewHolder.bindEventInfo(false, info);
                    }
                    break;
                case type_likes_title:
                    TextView titleViewHolder = (TextView)holder.itemView;
                    if(info != null){
                        titleViewHolder.setText(info.getEvent().getLikes() + "人点赞");
                    }
                    break;
                case type_likes:
                    // Hands the shared like list to the strip's adapter, so both adapters hold the
                    // same list object.
                    likesAdapter.setLikes(likes);
                    break;
                case type_comments_title:
                    titleViewHolder = (TextView)holder.itemView;
                    if(info != null){
                        titleViewHolder.setText(info.getEvent().getComments() + "条评论");
                    }
                    break;
                case type_comment:
                    CommentItemViewHolder commentItemViewHolder = (CommentItemViewHolder) holder;
                    int commentStartPosition = getCommentStartPosition();
                    commentItemViewHolder.bind(comments.get(position - commentStartPosition));
                    break;
                case type_loading:
                    // Binding the loading row, which appears when it scrolls into view, requests
                    // the next page starting at the current comment count.
                    loadCommemts(getCommentSize());
                    break;
            }
        }

        /**
         * Every branch assigns a type from the layout described on this class. Positions past the
         * titles are comments, except the last position, which is the loading row when hasMore is
         * set. With no comments, any position after the story and the like rows is a loading row.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = type_none;
            if(position == 0){
                viewType = type_story;
            }else{
                int likeSize = getLikeSize();
                if(likeSize > 0){ //Like存在
                    if(position == 1){ //显示点赞标题
                        viewType = type_likes_title;
                    }else if(position == 2){
                        viewType = type_likes;
                    }else{
                        int commentSize = getCommentSize();
                        if(commentSize > 0){ //Comment存在
                            if(position == 3){
                                viewType = type_comments_title;
                            }else if(isLoadingShow() && position == (getItemCount()-1)) { //显示加载更多的提示
                                viewType = type_loading;
                            }else{
                                viewType = type_comment;
                            }
                        }else{ //Comment不存在
                            viewType = type_loading; //有点赞没有评论时, 最后一定是Loading状态
                        }
                    }
                }else{ //Like不存在
                    int commentSize = getCommentSize();
                    if(commentSize > 0){ //Comment存在
                        if(position == 1){
                            viewType = type_comments_title;
                        }else if(isLoadingShow() && position == (getItemCount()-1)) { //显示加载更多的提示
                            viewType = type_loading;
                        }else{
                            viewType = type_comment;
                        }
                    }else{ //Comment不存在, 不存在点赞和评论
                        viewType = type_loading;
                    }
                }
            }
            return viewType;
        }

        @Override
        public int getItemCount() {
            // Must stay consistent with getItemViewType.
            int itemCount = 1 + getLikeWithTitleSize() + getCommentWithTitleSize() + (isLoadingShow() ? 1 : 0);
            Log.e("TAGGG", "Item Count="+itemCount);
            return itemCount;
        }

        /**
         * Like rows appear or vanish only when the list goes between empty and non-empty. For
         * example, going from 0 likes to 5 changes the count by 2 and inserts positions 1 and 2.
         * An unchanged count only rebinds the strip at position 2. likes must not be null, because
         * its size is logged first.
         */
        public void setLikes(ArrayList<Like> likes){
            Log.e("TAGGG", "likes="+likes.size());
            int oldcount = getItemCount();
            this.likes = likes;
            int newcount = getItemCount();
            // Like rows that already existed leave the count unchanged, so only the avatar row is
            // rebound. Otherwise the title and avatar rows at positions 1 and 2 are announced as
            // inserted or removed.
            if(newcount == oldcount){
                notifyItemChanged(getLikePosition());
            }else if(newcount > oldcount){
                //新增了 标题+列表
                notifyItemRangeInserted(1,2);
            }else{
                notifyItemRangeRemoved(1,2);
            }
        }
        /**
         * Removes the old title and comment rows as one range and inserts the new block, rather
         * than diffing. comments is nulled before the removal notice, so the count already
         * matches. For example, with likes and 3 old comments, 4 rows are removed from position 3;
         * 10 new comments then insert 11 rows at 3.
         */
        public void setComments(ArrayList<EevntComment> comments){
            Log.e("TAGGG", "comments="+comments.size());
            int oldcomment = getCommentSize();
            if(oldcomment > 0){
                int offset = getCommentStartPosition() - 1;
                this.comments = null;
                notifyItemRangeRemoved(offset, oldcomment + 1);
            }
            this.comments = comments;
            int newcomment = comments.size();
            if(newcomment > 0) {
                notifyItemRangeInserted(getCommentStartPosition() - 1, newcomment + 1);
            }
        }

        /**
         * Stores the info and rebinds only the story row.
         */
        public void setInfo(DiaryEventInfo info){
            this.info = info;
            notifyItemChanged(0);
        }

        public DiaryEventInfo getInfo(){
            return info;
        }

        /**
         * Acts only when the flag changes, adding or removing the final loading row. For example,
         * a count of 14 becomes 15 and position 14 is inserted. Going back from 15 to 14, the
         * removed position 14 equals the new size.
         */
        public void setHasMore(boolean hasmore){
            if(hasMore != hasmore){
                int oldsize = getItemCount();
                hasMore = hasmore;
                int newsize = getItemCount();
                if(oldsize != newsize){
                    if(hasMore) {
                        this.notifyItemInserted(newsize - 1);
                    }else{
                        this.notifyItemRemoved(newsize);
                    }
                }
            }
        }

        /**
         * Keeps data itself as the list when it is the first page, so later pages are added into
         * that same object. The first page inserts its title and rows. Later pages insert rows
         * after the last comment; with likes and 10 comments, they start at 14.
         */
        public void addComments(ArrayList<EevntComment> data) {

            int commentSize = getCommentSize();
            if(commentSize == 0){
                this.comments = data;
                notifyItemRangeInserted(getCommentStartPosition() - 1, getCommentWithTitleSize());
            }else{
                this.comments.addAll(data);
                notifyItemRangeInserted(getCommentStartPosition() + commentSize, data.size());
            }

        }

        /**
         * Puts the comment at the top. When the list was empty, the comments title is inserted
         * together with the first row.
         */
        public void insertComment(EevntComment comment) {

            int commentSize = getCommentSize();
            if(commentSize == 0){
                if(this.comments == null) {
                    this.comments = new ArrayList<>();
                }
                this.comments.add(0, comment);
                notifyItemRangeInserted(getCommentStartPosition()-1, getCommentWithTitleSize());
            }else{
                this.comments.add(0, comment);
                notifyItemInserted(getCommentStartPosition());
            }
        }

        /**
         * The first like inserts the title and strip rows at 1 and 2. Later likes are inserted at
         * the front of the shared list and only the strip's adapter is notified.
         */
        public void addLike(Like like) {
            int likeSize = getLikeSize();
            if(likeSize == 0){
                if(likes == null) {
                    likes = new ArrayList<>();
                }
                likes.add(0, like);
                //点赞标题+列表
                notifyItemRangeInserted(getLikePosition() - 1, 2);
            }else{
                likes.add(0, like);
                likesAdapter.notifyItemInserted(0);
            }
        }

        /**
         * Finds the like with indexOf, which uses equals, and does nothing if it is absent.
         * Removing the last like also removes the title and strip rows at 1 and 2.
         */
        public void removeLike(Like like) {
            int idx = likes.indexOf(like);
            if(idx >= 0) {

                likes.remove(idx);
                likesAdapter.notifyItemRemoved(idx);

                if(getLikeWithTitleSize() == 0){
                    notifyItemRangeRemoved(getLikePosition() - 1, 2);
                }
            }
        }
    }

    /**
     * Adapter for the horizontal like-avatar strip. Its list is the same object as
     * ContentAdapter.likes, set on binding row 2, so the outer adapter's list changes show up here
     * once they are notified.
     */
    class LikesAdapter extends RecyclerView.Adapter{

        ArrayList<Like> likes;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return StoryLikeViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StoryLikeViewHolder viewHolder = (StoryLikeViewHolder) holder;
            // Binds one avatar per position, so position n shows likes[n].
            viewHolder.bind(likes.get(position));
        }

        @Override
        public int getItemCount() {
            // Empty until the strip row has been bound once.
            return likes == null ? 0 : likes.size();
        }

        /**
         * Stores the reference without notifying; ContentAdapter.setLikes triggers a rebind
         * through notifyItemChanged on the strip row.
         */
        public void setLikes(ArrayList<Like> likes) {
            this.likes = likes;
        }
    }
}
