/*
 * Builds a five-tab main screen and routes push payloads into it. onCreate binds the views, draws
 * a gradient on the shadow strip, adds one RadioButton per tab to the TabGroup, registers a
 * fragment class per tab id with TabFragmentAdapter, and places three badge dots over the root
 * layout. onNewIntent handles both the launch intent and later ones: it selects tab 1, sets each
 * badge from counts kept in PreferenceStore, and passes any "extraMap" string to handleExtraMap.
 * EventBus subscribers on the main thread toggle badges from event counts, reload team data, and
 * send push payloads through the same handleExtraMap, which picks a tab and may open a screen or
 * update the stored coin total.
 */
package com.fenvelin.user.ui;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.event.coin.CoinChangeEvent;
import com.fenvelin.user.event.diary.DiaryRemoveEvent;
import com.fenvelin.user.event.ecard.EcardReplyEvent;
import com.fenvelin.user.event.push.PushMessageEvent;
import com.fenvelin.user.event.team.NewMessageEvent;
import com.fenvelin.user.event.team.TeamChangeEvent;
import com.fenvelin.user.recevier.PushExtraParser;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.storage.PreferenceStore;
import com.fenvelin.user.ui.card.ECardFragment;
import com.fenvelin.user.ui.card.ReplyActivity;

import fenvelin.drawable.DrawableBuilder;
import fenvelin.drawable.TextColorBuilder;
import fenvelin.util.DensityUtil;
import fenvelin.viewkit.TabGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TabActivity extends SuperActivity {

    @Bind(R.id.tabGroup)
    TabGroup tabGroup;
    @Bind(R.id.view_shadow)
    View viewShadow;
    @Bind(R.id.fl_root)
    FrameLayout layoutRoot;
    /**
     * Badge dots made by createBadges, which runs before the first onNewIntent. onNewIntent and
     * the event handlers only switch them between VISIBLE and INVISIBLE, so each dot keeps its
     * place in the layout.
     */
    View diaryBadge;
    View ecardBadge;
    View userTeamBadge;

    /**
     * True for 3000 ms after a first back press. A second press in that time lets the activity
     * close.
     */
    boolean exitPending = false;
    // resets the double-back-to-exit flag
    Runnable exitResetTask = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
        }
    };

    /**
     * Each left margin is a whole number of tab widths plus 0.640625 of one more tab, so each dot
     * sits inside a given tab. For example, on a screen 1080 px wide, width is 216: the diary dot
     * gets (int)(216*4.640625)=1002 (fifth tab), the ecard dot 786 (fourth tab) and the team dot
     * 570 (third tab).
     */
    private void createBadges() {
        int width = (int) (getResources().getDisplayMetrics().widthPixels / 5F);
        int diaryMarginLeft = (int) (width * 4.640625f);
        int userTeamMarginLeft = (int) (width * 2.640625f);
        int ecardMarginLeft = (int) (width * 3.640625f);
        int bottomMarignBottom = (int) (DensityUtil.dp2px(50f) * 0.75757575f);
        diaryBadge = createBadge(diaryMarginLeft, bottomMarignBottom);
        ecardBadge = createBadge(ecardMarginLeft, bottomMarignBottom);
        userTeamBadge = createBadge(userTeamMarginLeft, bottomMarignBottom);
    }

    /**
     * Adds a 6 dp dot to layoutRoot, anchored bottom-left, so leftMargin and bottomMargin count
     * from those edges. The caller keeps the returned view so it can show or hide the dot later.
     */
    private View createBadge(int leftMargin, int bottomMargin) {
        View badge = new View(self);
        int size = DensityUtil.dp2px(6f);
        FrameLayout.LayoutParams star = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.LEFT);
        star.leftMargin = leftMargin;
        star.bottomMargin = bottomMargin;
        star.topMargin = 0;
        star.rightMargin = 0;
        badge.setBackgroundResource(R.drawable.bg_badge);
        layoutRoot.addView(badge, star);
        return badge;
    }

    /**
     * The first press sets exitPending, shows a hint for 3000 ms and schedules exitResetTask after
     * the same delay. Only a press inside that window reaches super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            // Removes any reset that is already queued, so only one reset is ever scheduled.
            removeCallback(exitResetTask);
            runDelayed(3000, exitResetTask);
            showToast("再按一次退出", 3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);

        ButterKnife.bind(this);

        // Gradient from fully transparent at the top to black at alpha 0x11 at the bottom.
        GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0x11000000});
        viewShadow.setBackgroundDrawable(shadow);
        setupTabs();

        // Must come after ButterKnife.bind, because the dots are added to layoutRoot.
        createBadges();

        Intent intent = getIntent();
        // Sends the launch intent down the same path as later intents, so the first tab, the
        // badges and a push payload are handled in one place. This runs after the badges exist,
        // because onNewIntent uses them.
        onNewIntent(intent);
    }

    /**
     * Ids 1 to 5 are both the button ids and the keys the adapter maps to fragment classes, and
     * onNewIntent and handleExtraMap select tabs by the same numbers. Registration order does not
     * matter because it is keyed by id, but all of these places must keep the same numbering.
     */
    private void setupTabs() {

        List<TabItem> tabItems = new ArrayList<>(5);
        tabItems.add(new TabItem(this, 1, "首页", R.mipmap.ic_tab_home, R.mipmap.ic_tab_home_checked, null));
        tabItems.add(new TabItem(this, 2, "发现", R.mipmap.ic_tab_discover, R.mipmap.ic_tab_discover_checked, null));
        tabItems.add(new TabItem(this, 3, "筹备", R.mipmap.ic_tab_prepare, R.mipmap.ic_tab_prepare_checked, null));
        tabItems.add(new TabItem(this, 4, "请柬", R.mipmap.ic_tab_card, R.mipmap.ic_tab_card_checked, null));
        tabItems.add(new TabItem(this, 5, "我的", R.mipmap.ic_tab_me, R.mipmap.ic_tab_me_checked, null));
        addTabButtons(tabItems);
        FragmentManager manager = getFragmentManager();

        TabFragmentAdapter adapter = new TabFragmentAdapter(manager, R.id.frag_holder, tabGroup);
        adapter.register(3, PrepareFragment.class);
        adapter.register(2, DescFragment.class);
        adapter.register(5, UserFragment.class);
        adapter.register(1, IndexFragment.class);
        adapter.register(4, ECardFragment.class);
    }

    /**
     * Builds a full-height button with weight 1, hides the radio circle behind a transparent
     * drawable, and sets checked/normal text colours plus a checked/normal icon selector above the
     * text.
     */
    RadioButton createTabButton(TabItem tabItem) {
        RadioButton button = new RadioButton(this);
        button.setLayoutParams(new TabGroup.LayoutParams(0, TabGroup.LayoutParams.MATCH_PARENT, 1));
        button.setPadding(0, DensityUtil.dp2px(6f), 0, 0);
        button.setGravity(Gravity.CENTER);
        button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        button.setTextSize(10);
        // The view id is the tab id from setupTabs.
        button.setId(tabItem.id);

        TextColorBuilder colorBuilder = new TextColorBuilder();
        colorBuilder.setCheckedColor(getResColor(R.color.color_theme));
        colorBuilder.setNormalColor(getResColor(R.color.color_normal_grey));
        button.setTextColor(colorBuilder.build());
        button.setText(tabItem.title);

        Drawable normal;
        Drawable checked;
        // The getDrawable overload that takes a theme exists only from Lollipop, so older versions
        // use the one without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            normal = getResources().getDrawable(tabItem.normalIconRes, getTheme());
            checked = getResources().getDrawable(tabItem.checkedIconRes, getTheme());
        } else {
            normal = getResources().getDrawable(tabItem.normalIconRes);
            checked = getResources().getDrawable(tabItem.checkedIconRes);
        }
        Rect rect = new Rect();
        // setCompoundDrawables draws only within bounds that are set by hand, so both icon states
        // use the normal icon's intrinsic size.
        rect.set(0, 0, normal.getIntrinsicWidth(), normal.getIntrinsicHeight());

        DrawableBuilder builder = new DrawableBuilder();
        builder.setChecked(checked);
        builder.setNormal(normal);
        StateListDrawable selector = builder.build();
        selector.setBounds(rect);
        button.setCompoundDrawables(null, selector, null, null);
        return button;
    }

    void addTabButtons(List<TabItem> items) {
        for (TabItem tabItem : items) {
            RadioButton button = createTabButton(tabItem);
            tabGroup.addView(button);
        }
    }

    /**
     * A count above zero shows the diary dot; zero or less hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryRemoveEvent event) {
        diaryBadge.setVisibility(event.count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EcardReplyEvent event) {
        ecardBadge.setVisibility(event.count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Push payloads that arrive while this activity exists follow the same routing as one carried
     * in an intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushMessageEvent action) {
        handleExtraMap(action.extraMap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamChangeEvent event) {
        // Events without a team are ignored; otherwise the team is fetched again by its id through
        // TeamInfoTask.
        if (event.team != null) {
            String teamId = event.team.getTeamId();
            new TeamInfoTask(this, ApiClient.teamApi.getTeam(teamId)).execute();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMessageEvent event) {
        userTeamBadge.setVisibility(event.count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Selects tab 1 first, so that a payload handled below can still switch to another tab. Each
     * badge reads its stored count, which defaults to 0 and so hides the dot when the count is
     * missing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tabGroup.selectTab(1);

        PreferenceStore pf = PreferenceStore.getInstance();
        int ecardnum = pf.get("ecard_replys", 0);
        ecardBadge.setVisibility(ecardnum > 0 ? View.VISIBLE : View.INVISIBLE);

        int dirums = pf.get("diary_msgs", 0);
        diaryBadge.setVisibility(dirums > 0 ? View.VISIBLE : View.INVISIBLE);

        int userteams = pf.get("userteam_msgs", 0);
        userTeamBadge.setVisibility(userteams > 0 ? View.VISIBLE : View.INVISIBLE);

        String extraMap = intent.getStringExtra("extraMap");
        if (!TextUtils.isEmpty(extraMap)) {
            handleExtraMap(extraMap);
        }
    }

    /**
     * Routes by the payload's type, read with -1 as the default, which falls through to doing
     * nothing. Types 11, 12, 13 and 15 select tab 5 and open a diary screen; 40 selects tab 4 and
     * opens ReplyActivity; 80 updates coins; 50 selects tab 5 and opens CoinActivity; 36 and 37
     * select tab 3.
     */
    private void handleExtraMap(String extraMap) {
        if (TextUtils.isEmpty(extraMap)) {
            return;
        }
        int type = PushExtraParser.getType(extraMap, -1);
        switch (type) {
            case 11:
            case 12:
            case 13:
            case 15:
                tabGroup.selectTab(5);
                // With a target id the single diary event opens; without one the user's own diary opens.
                String eventId = PushExtraParser.getTargetId(extraMap, null);
                if (!TextUtils.isEmpty(eventId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("targetId", eventId);
                    openActivity(DiaryEventActivity.class, bundle);
                } else {
                    openActivity(DiaryActivity.class);
                }
                break;
            case 40:
                //ecard
                tabGroup.selectTab(4);
                openActivity(ReplyActivity.class);
                break;
            case 80:
                //refresh carrots
                try {
                    // Nothing changes unless addnum and totalnum are both nonzero and a user is
                    // logged in. For example, with stored coins 20 and a payload with addnum 5 and
                    // totalnum 25, coins becomes 25 and CoinChangeEvent(20, 25) is posted. With
                    // totalnum 20, nothing is stored, but the event is still posted.
                    JSONObject object = new JSONObject(extraMap);
                    int newCarrots =  object.optInt("addnum", 0);
                    if(newCarrots != 0){
                        int totalCarrots = object.optInt("totalnum", 0);
                        if(totalCarrots != 0){
                            DataManager dataManager = DataManager.getInstance();
                            if(dataManager.isLoggedIn()){
                                Integer currentCarrots = dataManager.get("coins", 0);
                                // The Integer is unboxed here, so this compares values, not
                                // references.
                                if(currentCarrots != totalCarrots){
                                    dataManager.put("coins", totalCarrots);
                                }
                                EventBus.getDefault().post(new CoinChangeEvent(currentCarrots, totalCarrots));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A payload that is not valid JSON is logged and the coin update is skipped.
                    e.printStackTrace();
                }
                break;
            case 50:
                tabGroup.selectTab(5);
                openActivity(CoinActivity.class);
                break;

            case 36:
            case 37:
                tabGroup.selectTab(3);
                break;
            default:
                break;

        }
    }
}
