/*
 * Shows a vertical, pull-to-refresh list of diary story rows and keeps it in step with other
 * screens through broadcasts. onCreate binds the views, attaches a StoryAdapter that also reports
 * row taps back here through DiaryListCallback, then posts the first reload and, for a logged-in
 * user, the unread-message count and a push listener. All five receivers in listenBroadcast hand
 * their work to post before touching the adapter. A like is applied to the row at once and undone
 * if the server call fails, and each onStart sends the ClearStoryPushRecevier broadcast.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.App;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.Holder;
import fenvelin.app.base.BaseStubView;
import com.fenvelin.user.R;
import com.fenvelin.user.adapter.StoryAdapter;
import com.fenvelin.user.common.ButtonUtil;
import com.fenvelin.user.common.Runner;
import com.fenvelin.user.data.AutoCallback;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryPicture;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.UnreadMsgInfo;
import com.fenvelin.user.data.result.ListResult;
import com.fenvelin.user.dialog.StoryActionsDialog;
import com.fenvelin.user.holder.DiaryListCallback;
import com.fenvelin.user.holder.StoryItemViewHolder;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.recevier.ClearStoryPushRecevier;
import com.fenvelin.user.recevier.DiaryEventChangedRecevier;
import com.fenvelin.user.recevier.DiaryEventCreateRecevier;
import com.fenvelin.user.recevier.DiaryEventDeletedRecevier;
import com.fenvelin.user.recevier.LoginRecevier;
import com.fenvelin.user.recevier.MessageClearRecevier;
import com.fenvelin.user.recevier.StoryPushRecevier;
import com.fenvelin.user.util.ImgUrlFixer;
import com.umeng.analytics.MobclickAgent;

import fenvelin.imagekit.Image;
import fenvelin.imagekit.UrlImage;
import fenvelin.imagekit.previewer.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class StorysActivity extends BaseActivity implements DiaryListCallback {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_camera)
    ImageView imgCamera;
    @Bind(R.id.layout_title)
    FrameLayout layoutTitle;

    @Bind(R.id.story_list)
    RecyclerView storyList;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Owns the row data and the message counter; the receivers, the like undo and loadMessages all
     * read or change the list through this one adapter.
     */
    StoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storys);
        // Binding must run before any bound field is used below, or those fields are still null.
        ButterKnife.bind(this);

        TitleViewHolder titleViewHolder = new TitleViewHolder(layoutTitle);

        storyList.setLayoutManager(new LinearLayoutManager(self, OrientationHelper.VERTICAL, false));
        // The adapter gets the SwipeRefreshLayout and this activity, so its row taps arrive in
        // onDiaryClicked.
        storyList.setAdapter(adapter = new StoryAdapter(refresh, this));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ButtonUtil.setImageButtonStyle(imgCamera, R.mipmap.ic_camera_red, R.mipmap.ic_camera_red_press);
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App app = (App) getApplication();
                // Logged-in users get the publish action dialog; others are sent to AuthActivity
                // and no dialog is shown.
                if (app.isLogin()) {
                    showActions();
                } else {
                    startActivity(AuthActivity.class);
                }
            }
        });

        // 侦听广播
        listenBroadcast();

        // 加载数据
        post(new Runnable() {
            @Override
            public void run() {
                // The first load runs from the posted task, after onCreate has returned, not
                // inline.
                adapter.reload();

                App app = (App) getApplication();
                // 加载消息
                if (app.isLogin()) {
                    // The unread count and the push receiver are set up only if the user is logged
                    // in at this moment; a later login reloads the list but does not register
                    // them.
                    loadMessages();

                    new StoryPushRecevier() {
                        @Override
                        public void onReceive(Context context, int numbers) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Each push adds exactly one to the counter, whatever the
                                    // numbers argument says, then scrolls back to the top row.
                                    adapter.setMessages(adapter.getMessages() + 1);
                                    storyList.smoothScrollToPosition(0);
                                }
                            });
                        }
                    }.regist(self);
                }
            }
        });
    }

    // 侦听广播
    private void listenBroadcast() {
        // 日记事件变更
        new DiaryEventChangedRecevier() {
            @Override
            public void onReceive(Context context, DiaryEventInfo eventInfo) {
                post(new Runner<DiaryEventInfo>(eventInfo) {
                    @Override
                    public void doJob(DiaryEventInfo data) {
                        // A changed event updates its row through the adapter rather than
                        // reloading the whole list.
                        adapter.notify(data);
                    }
                });
            }
        }.regist(self);

        // 日记事件添加
        new DiaryEventCreateRecevier() {
            @Override
            public void onReceive(Context context, DiaryEvent eventInfo) {
                post(new Runner<DiaryEvent>(eventInfo) {
                    @Override
                    public void doJob(DiaryEvent data) {
                        // A newly created event is not inserted here; its diary is opened in
                        // WedDiaryActivity instead.
                        WedDiaryActivity.open(self, data.getDiaryId());
                    }
                });
            }
        }.regist(self);

        // 日记事件删除
        new DiaryEventDeletedRecevier() {
            @Override
            public void onReceive(Context context, DiaryEventInfo eventInfo) {
                post(new Runner<DiaryEventInfo>(eventInfo) {
                    @Override
                    public void doJob(DiaryEventInfo data) {
                        adapter.delete(data);
                    }
                });
            }
        }.regist(self);

        // 侦听消息清除
        new MessageClearRecevier() {
            @Override
            public void onReceive(Context context, Intent intent) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing messages elsewhere resets the counter to zero without a server
                        // call.
                        adapter.setMessages(0);
                    }
                });
            }
        }.regist(self);

        // 侦听登录
        new LoginRecevier() {
            @Override
            public void onReceive(Context context, @NonNull LoginInfo info) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A login reloads the list so rows reflect the new user.
                        adapter.reload();
                    }
                });
            }
        }.regist(self);
    }

    /**
     * 提示操作选择
     */
    private void showActions() {
        MobclickAgent.onEvent(self, "ExperiencePublish");
        StoryActionsDialog.showDialog(self);
    }

    /**
     * The story row's taps (the row or a picture, the avatar, the like and comment counts) go to
     * the handlers below.
     */
    @Override
    public void onDiaryClicked(BaseStubView holder, DiaryEventInfo info, int action) {
        // Any action other than avatar, like or comment falls through to onItemClick; the holder
        // must be a Holder or the cast throws.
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
                onItemClick((Holder) holder, info);
                break;
        }
    }

    public void onItemClick(Holder holder, DiaryEventInfo info) {
        StoreViewActivity.open(self, info);
    }

    /**
     * Comment taps open the same StoreViewActivity screen as a plain row tap.
     */
    public void onCommentClick(Holder holder, DiaryEventInfo info) {
        StoreViewActivity.open(self, info);
    }

    public void onLikeClick(Holder holder, DiaryEventInfo info) {
        DiaryEvent event = info.getEvent();
        // An already liked event (liked == 1) returns at once, so a second tap sends no request
        // and never counts twice.
        if (event.getLiked() == 1) return;
        App app = (App) this.getApplication();
        if (!app.isLogin()) {
            // Logged-out users are sent to AuthActivity and the row is left unchanged.
            startActivity(AuthActivity.class);
        } else {
            // The like is shown before the server answers: liked becomes 1, likes grows by one,
            // and the row is redrawn.
            event.setLiked(1);
            event.setLikes(event.getLikes() + 1);
            // Position and event id are captured now, because the list may be reloaded or changed
            // before the request fails.
            final int position = holder.getPosition();
            adapter.notifyItemChanged(position);

            final String eventId = info.getEvent().getEventId();
            new AutoCallback<Void>(self, false) {

                // 请求失败时撤销本地点赞
                void reset() {
                    // The undo runs only if the row still exists and still holds the same event;
                    // for example, if a reload puts a different event at row 3, that event's likes
                    // are left alone.
                    if (position < adapter.getDataSize()) {
                        DiaryEventInfo eventInfo = adapter.getDataList().get(position);
                        DiaryEvent event = eventInfo.getEvent();
                        if (event.getEventId().equals(eventId)) {
                            event.setLiked(0);
                            event.setLikes(event.getLikes() - 1);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }

                @Override
                public void faild(String code, String desc) {
                    // The server's description and code are shown together, as description
                    // followed by the code in parentheses.
                    toastLong(desc + "(" + code + ")");
                    reset();
                }

                @Override
                public void error(Throwable e) {
                    toastLong("操作失败");
                    reset();
                }
            }.accept(Server.diaryApi.like(eventId));
        }
    }

    public void onPicClick(Holder holder, DiaryEventInfo info, int idx) {
        // Returns without opening anything when the info or its event is null or the event has no
        // pictures.
        if (info == null || info.getEvent() == null || info.getEvent().getPictures().isEmpty()) return;

        List<DiaryPicture> pictures = info.getEvent().getPictures();
        ArrayList<Image> imgs = new ArrayList<>();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        for (DiaryPicture dp : pictures) {
            // Each picture address is passed through ImgUrlFixer with the screen width in pixels
            // before it is wrapped for the previewer.
            imgs.add(new UrlImage(ImgUrlFixer.fixAliImgUrl(dp.getFile(), dm.widthPixels)));
        }

        // The previewer opens on picture idx of the full list.
        PreviewActivity.start(self, imgs, idx);
    }

    public void onUserClick(Holder holder, DiaryEventInfo info) {
        MobclickAgent.onEvent(self, "ExperienceTouchAvatar");
        WedDiaryActivity.open(self, info);
    }

    /**
     * 更新消息数
     */
    void loadMessages() {
        // Asks the server for the unread entries; the callback below turns them into the counter
        // value.
        Observable<ListResult<UnreadMsgInfo>> observable = Server.diaryApi.unreads();

        new Callback<ArrayList<UnreadMsgInfo>>() {
            // Failures and errors are ignored, so the counter keeps whatever value it had.
            @Override
            public void faild(String code, String desc) {
            }

            @Override
            public void error(Throwable e) {
            }

            @Override
            public void success(ArrayList<UnreadMsgInfo> data) {
                int count = 0;
                for (UnreadMsgInfo info : data) {
                    int type = info.getType();
                    // Only entries of type 11, 12 or 13 count; for entries (type 11, num 2), (type
                    // 5, num 4), (type 13, num 1) the counter becomes 3.
                    if (type != 11 && type != 12 && type != 13) continue;
                    count += info.getNum();
                }
                adapter.setMessages(count);
            }
        }.accept(observable);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sent on every start, including each return to this screen, not only the first one.
        ClearStoryPushRecevier.sendbroadcast(self);
    }
}
