/*
 * Shows the wedding preparation screen: a countdown to the wedding, an avatar and a message badge
 * on top, and one list that two radio buttons switch between wedding tasks and team progress.
 * EventBus events arrive on the main thread. A WeddingEvent fills the countdown and calls
 * bindWedding, which builds both adapters and their loaders from the wedding's user service id and
 * selects the task list. setAdapter swaps the visible list, refreshing the loader behind an
 * adapter that has not loaded and showing a placeholder when it has no data.
 */
package com.fenvelin.user.ui.module;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.adapter.ListAdapterBase;
import com.fenvelin.user.adapter.TaskListAdapter;
import com.fenvelin.user.adapter.TeamPaceAdapter;
import com.fenvelin.user.adapter.WedTaskAdapter;
import com.fenvelin.user.drawable.RadioGroupBackground;
import com.fenvelin.user.event.user.UserInfoEvent;
import com.fenvelin.user.event.task.RefreshTaskEvent;
import com.fenvelin.user.event.team.NewMessageEvent;
import com.fenvelin.user.event.wedding.WeddingEvent;
import com.fenvelin.user.source.UserServiceDataSource;
import com.fenvelin.user.source.UserServiceLoader;
import com.fenvelin.user.data.bean.TeamPace;
import com.fenvelin.user.data.bean.UserInfo;
import com.fenvelin.user.data.bean.WedTask;
import com.fenvelin.user.data.bean.WeddingInfo;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.util.DaysBetween;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.util.DensityUtil;
import fenvelin.drawable.DrawableBuilder;
import fenvelin.drawable.RoundRectDrawable;
import fenvelin.drawable.TextColorBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreparTask extends FrameLayout {

    /**
     * The adapter most recently chosen by setAdapter; it can differ from what listView shows while
     * a placeholder is displayed or before loading starts.
     */
    ListAdapterBase adapter;
    WedTaskAdapter wedTaskAdapter;
    TeamPaceAdapter teamPaceAdapter;

    UserInfo user;
    WeddingInfo wedding;
    @Bind(R.id.layout_top)
    LinearLayout layoutTop;

    @Bind(R.id.img_msg_dots)
    ImageView imgMsgDots;

    @Bind(R.id.radio_1)
    RadioButton radio1;
    @Bind(R.id.radio_2)
    RadioButton radio2;

    @Bind(R.id.text_msgs)
    TextView textMsgs;
    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.text_team)
    TextView textTeam;
    @Bind(R.id.text_wedding_date)
    TextView textWedDate;
    @Bind(R.id.text_wedding_address)
    TextView textWedAddress;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.list_view)
    RecyclerView listView;
    @Bind(R.id.text_wedding_last)
    TextView textWedLast;
    ListPresenter<WedTask> wedTaskLoader;
    ListPresenter<TeamPace> teamPaceLoader;
    ListStateController listController;
    /**
     * Kept so bindWedding can remove the previous listener from layoutTop before it adds a new
     * one.
     */
    private LayoutChangeListener topLayoutListener;
    /**
     * Gates setAdapter: while false, a switch only records the adapter and neither refreshes a
     * loader nor touches listView.
     */
    boolean loaded = false;

    public PreparTask(Context context) {
        super(context);
        // Inflated with attachToRoot true so the layout becomes this view's child;
        // ButterKnife.bind and setUI both need those views to exist.
        LayoutInflater.from(context).inflate(R.layout.layout_prepar_task, this, true);
        ButterKnife.bind(this);
        setUI(context);
        this.addOnLayoutChangeListener(new TaskLayoutChangeListener(this));
    }

    private TextColorBuilder createTextStyle(Context context) {
        TextColorBuilder builder = new TextColorBuilder();
        builder.setCheckedColor(context.getResources().getColor(R.color.color_checked));
        builder.setNormalColor(Integer.valueOf(context.getResources().getColor(R.color.color_normal_grey)));
        return builder;
    }

    private void updateMessageBadge(Context context, int count) {
        // Zero hides both views. For 3 the text reads "3" and the dots stay hidden, while 12
        // clears the text and shows the dots.
        if (count == 0) {
            textMsgs.setVisibility(INVISIBLE);
            imgMsgDots.setVisibility(INVISIBLE);
        } else {
            // more than nine messages show only the dots instead of a number
            textMsgs.setVisibility(VISIBLE);
            textMsgs.setText(count > 9 ? null : String.valueOf(count));
            imgMsgDots.setVisibility(count > 9 ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Each call builds new adapters and loaders and replaces the old ones. Each call also replaces
     * the layout-change listener on layoutTop.
     */
    private void bindWedding(WeddingInfo wedding) {
        wedTaskAdapter = new WedTaskAdapter();
        teamPaceAdapter = new TeamPaceAdapter();

        // Both data sources are keyed by the same user service id; one feeds the task loader and
        // the other the team pace loader.
        UserServiceLoader dataSource1 = new UserServiceLoader(wedding.getUserServiceId());
        UserServiceDataSource dataSource2 = new UserServiceDataSource(wedding.getUserServiceId());

        wedTaskLoader = new WedTaskLoaderBinder(
                PreparTask.this, wedTaskAdapter, null, dataSource1);
        teamPaceLoader = new TeamPaceLoaderBinder(
                PreparTask.this, teamPaceAdapter, null, dataSource2);

        // Without this removal, each WeddingEvent would stack another listener on layoutTop.
        if (topLayoutListener != null) {
            layoutTop.removeOnLayoutChangeListener(topLayoutListener);
        }
        topLayoutListener = new LayoutChangeListener(this);
        layoutTop.addOnLayoutChangeListener(topLayoutListener);
        wedTaskAdapter.setOnItemSelectListener(new WedTaskSelectListener(PreparTask.this));
        teamPaceAdapter.setOnItemSelectListener(new TeamPaceSelectListener(PreparTask.this));

        // Each rebind returns to the task tab and zeroes the badge.
        radio1.setChecked(true);
        setAdapter(wedTaskAdapter);
        updateMessageBadge(getContext(),0);
    }

    /**
     * The checked state draws a white rounded rectangle with a 2dp theme-colored stroke; the
     * normal state is transparent.
     */
    private DrawableBuilder createRadioBackground(Context context) {
        DrawableBuilder builder = new DrawableBuilder();
        RoundRectDrawable round = new RoundRectDrawable();
        round.setFillColor(Color.WHITE);
        round.setStroke(DensityUtil.dpToPx(2.0F), context.getResources().getColor(R.color.color_theme));
        builder.setChecked(round);
        builder.setNormal(new ColorDrawable(Color.TRANSPARENT));
        return builder;
    }

    final void setAdapter(TaskListAdapter adapter) {
        // Reselecting the adapter that listView already shows does nothing, and listController is
        // not reset either.
        if (listView.getAdapter() != adapter) {
            this.adapter = adapter;
            if (listController != null) {
                listController.reset();
            }
            if (loaded) {
                // The loader that matches the adapter is refreshed: the task loader for
                // wedTaskAdapter, otherwise the team pace loader.
                if (!adapter.isLoaded()) {
                    (adapter == wedTaskAdapter ? wedTaskLoader : teamPaceLoader).refresh();
                }
                if (!adapter.hasData()) {
                    // With no data, the adapter is not attached to the list; the placeholder is
                    // sized from layoutTop's current height.
                    this.adapter.showPlaceholder(listView, layoutTop.getHeight());
                } else {
                    listView.setAdapter(adapter);
                }
            }
        }
    }

    private void setUI(Context context) {
        // Each radio button gets its own builder result, so the two buttons do not share one color
        // list or drawable instance.
        radio1.setTextColor(createTextStyle(context).build());
        radio2.setTextColor(createTextStyle(context).build());
        radio1.setBackgroundDrawable(createRadioBackground(context).build());
        radio2.setBackgroundDrawable(createRadioBackground(context).build());
        radioGroup.setBackgroundDrawable(new RadioGroupBackground(getContext()));
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        textTeam.setOnClickListener(new TeamClickListener(this));
        imgAvatar.setOnClickListener(new AvatarClickListener(this));
        textWedAddress.setOnClickListener(new AddressClickListener(this));
        textWedDate.setOnClickListener(new WedDateClickListener(PreparTask.this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEvent event) {
        // A null event or user only resets the avatar image; the user field keeps its previous
        // value.
        if (event == null || event.user == null) {
            imgAvatar.setImageResource(R.mipmap.ic_avatar_default);
        } else {
            user = event.user;
            Glide.with(getContext())
                    .load(ImageUrls.cropped(event.user.getAvatar(), 256))
                    .into(imgAvatar);
        }
    }

    /**
     * Sticky delivery means a refresh posted before this view registers still arrives when it
     * registers. Until a wedding has been bound the loader is null, and the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshTaskEvent event) {
        if (wedTaskLoader != null) {
            wedTaskLoader.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMessageEvent event) {
        // Only a positive count refreshes team progress, and the badge is not updated here.
        if (event.count > 0 && teamPaceLoader != null) {
            teamPaceLoader.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeddingEvent event) {
        wedding = event.wedding;
        // A null wedding clears the field but leaves the countdown text and the lists unchanged.
        if (wedding != null) {
            // DaysBetween gives a negative value for a future wedding. With diff -5 the text
            // becomes "5天后举行婚礼", because 0 - diff is computed as a number before the string is
            // appended. A positive diff marks the wedding as past.
            long diff = DaysBetween.compute(System.currentTimeMillis(), wedding.getWeddingDate());
            if (diff == 0) {
                textWedLast.setText("今日举行婚礼");
            } else if (diff < 0) {
                textWedLast.setText(0 - diff + "天后举行婚礼");
            } else {
                textWedLast.setText("婚礼已经举行");
            }

            bindWedding(wedding);
        }
    }

}
