/*
 * Runs the app's main screen as a row of radio-button tabs that swap fragments in one container,
 * with badge labels on the home and prepare tabs. onCreate binds the views, styles the tabs, pairs
 * each tab id with a fragment class, and blocks the user tab while logged out. It then registers
 * broadcast receivers and posts two jobs: picking the opening tab from stored push counts, and an
 * update check. The logined flag is the shared state: receivers set it, the tab guard reads it,
 * and onPause/onResume compare it to return to home after a logout.
 */
package com.fenvelin.user.ui;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.App;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;
import com.fenvelin.user.common.Runner;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.recevier.ClearStoryPushRecevier;
import com.fenvelin.user.recevier.ClearWedTaskPushRecevier;
import com.fenvelin.user.recevier.ClearWedTeamPushRecevier;
import com.fenvelin.user.recevier.LoginRecevier;
import com.fenvelin.user.recevier.LogoutRecevier;
import com.fenvelin.user.recevier.StoryPushRecevier;
import com.fenvelin.user.recevier.WedTaskPushRecevier;
import com.fenvelin.user.recevier.WedTeamPushRecevier;
import com.fenvelin.user.ui.card.ECardFragment;
import com.umeng.update.UmengUpdateAgent;

import fenvelin.toolkit.AppPreference;
import fenvelin.uikit.ColorStateListBuilder;
import fenvelin.uikit.RectDrawable;
import fenvelin.uikit.StateListDrawableBuilder;
import fenvelin.viewkit.AppFragmentTabBinder;
import fenvelin.viewkit.TabGroup;

/**
 * 首页,目前其实就是个tab控件
 */
public class MainActivity extends BaseActivity {

    /**
     * Filled in by MainActivity$$ViewBinder during ButterKnife.bind; these fields are null until
     * that call in onCreate.
     */
    @Bind(R.id.tab_content)
    FrameLayout tabContent;
    @Bind(R.id.tab_home)
    RadioButton tabHome;
    @Bind(R.id.tab_case)
    RadioButton tabCase;
    @Bind(R.id.tab_prepare)
    RadioButton tabPrepare;
    @Bind(R.id.tab_card)
    RadioButton tabCard;
    @Bind(R.id.tab_user)
    RadioButton tabUser;
    @Bind(R.id.tab_group)
    TabGroup tabGroup;
    @Bind(R.id.dot_home)
    TextView dotHome;
    @Bind(R.id.dot_prepare)
    TextView dotPrepare;

    /**
     * Read from App during onCreate, then flipped by the login and logout receivers; read by the
     * tab guard and by onResume.
     */
    boolean logined = false;
    /**
     * Copy of logined taken in onPause, so onResume can detect a logout that happened while the
     * activity was in the background.
     */
    boolean loginedBeforePaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and setupUi must come after the bind
        // because it reads the bound tab fields.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupUi();
        //tab组装
        FragmentManager fm = getFragmentManager();
        // The binder gets the fragment manager, the container id and the tab group; each bindTab
        // call below pairs one radio id with the fragment class shown for it.
        AppFragmentTabBinder binder = new AppFragmentTabBinder(fm, R.id.tab_content, tabGroup);

        binder.bindTab(R.id.tab_home, HomeFragment.class);
        binder.bindTab(R.id.tab_user, UserFragment.class);
        binder.bindTab(R.id.tab_prepare, PrepareFragment.class);
        binder.bindTab(R.id.tab_case, CaseFragment.class);
        binder.bindTab(R.id.tab_card, ECardFragment.class);

        tabGroup.setBeforeChange(new TabGroup.BeforeChangeListener() {
            @Override
            public boolean beforeChange(int checkedId) {
                // Returning false vetoes the switch: while logged out, choosing the user tab opens
                // AuthActivity and the current tab stays checked; any other choice is allowed.
                boolean p = true;
                if (!logined && checkedId == R.id.tab_user) {//阻止跳到用户页未登录
                    startActivity(AuthActivity.class);
                    p = false;
                }
                return p;
            }
        });
        //监听登录状态
        listenBroadcast();

        // Receivers are registered first, then the current login state is read from the
        // application; later changes reach the flag through the login and logout receivers.
        App app = (App) getApplication();
        logined = app.isLogin();

        // Posted rather than run inline, so the opening tab and badges are chosen after onCreate
        // returns.
        post(new Runnable() {
            @Override
            public void run() {
                setRedDot();
            }
        });

        //检测更新
        post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateAgent.update(self);
            }
        });
    }

    /**
     * 监听各种广播
     */
    private void listenBroadcast() {
        registerRecevier(new LoginRecevier() {

            @Override
            public void onReceive(Context context, @NonNull LoginInfo info) {
                logined = true;
            }
        });
        registerRecevier(new LogoutRecevier() {

            @Override
            public void onReceive(Context context, Intent intent) {
                logined = false;
            }
        });
        registerRecevier(new StoryPushRecevier() {

            @Override
            public void onReceive(Context context, int numbers) {
                post(new Runner<Integer>(numbers) {

                    @Override
                    public void doJob(Integer numbers) {
                        // The Integer is unboxed for the != check, so ids compare by value. The
                        // badge appears only when home is not the checked tab: a count of 5 shows
                        // "5", and 150 shows three dots.
                        Integer id = tabGroup.getCheckedRadioButtonId();
                        if (id != R.id.tab_home) {//不在故事时显示小点
                            dotHome.setVisibility(View.VISIBLE);
                            dotHome.setText(numbers > 99 ? "···" : String.valueOf(numbers));
                        }
                    }
                });
            }
        });
        registerRecevier(new WedTaskPushRecevier() {

            @Override
            public void onReceive(Context context, Intent intent) {
                post(new Runnable() {
                    public void run() {
                        Integer id = tabGroup.getCheckedRadioButtonId();
                        if (id != R.id.tab_prepare) {//不在筹备时显示小点
                            // Task and team pushes share this badge and each sets it to a fixed
                            // "1", not a running count.
                            dotPrepare.setVisibility(View.VISIBLE);
                            dotPrepare.setText("1");
                        }
                    }
                });
            }
        });

        registerRecevier(new WedTeamPushRecevier() {

            @Override
            public void onReceive(Context context, Intent intent) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        Integer id = tabGroup.getCheckedRadioButtonId();
                        if (id != R.id.tab_prepare) {//不在筹备时显示小点
                            dotPrepare.setVisibility(View.VISIBLE);
                            dotPrepare.setText("1");
                        }
                    }
                });
            }
        });

        new ClearStoryPushRecevier() {

            @Override
            public void onReceive(Context context, Intent intent) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        dotHome.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }.regist(self);
        new ClearWedTaskPushRecevier() {

            @Override
            public void onReceive(Context context, Intent intent) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        // The task and team clear receivers both hide the same prepare badge,
                        // whichever kind of push set it.
                        dotPrepare.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }.regist(self);
        new ClearWedTeamPushRecevier() {

            @Override
            public void onReceive(Context context, Intent intent) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        dotPrepare.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }.regist(self);
    }

    /**
     * 设定tab样式
     */
    private void setupUi() {
        setTabStyle(tabHome, R.mipmap.ic_home, R.mipmap.ic_home_press);
        setTabStyle(tabCase, R.mipmap.ic_case, R.mipmap.ic_case_press);
        setTabStyle(tabPrepare, R.mipmap.ic_prepare, R.mipmap.ic_prepare_press);
        setTabStyle(tabCard, R.mipmap.ic_card, R.mipmap.ic_card_press);
        setTabStyle(tabUser, R.mipmap.ic_user, R.mipmap.ic_user_press);

        setTabBarStyle();
    }

    /**
     * 设定tab栏顶部边线
     */
    private void setTabBarStyle() {
        RectDrawable mDrawable = new RectDrawable();
        // Opaque white fill with a 1-unit light-grey stroke on the top edge only, which separates
        // the tab bar from the content above it.
        mDrawable.setFillColor(0xFFFFFFFF);
        mDrawable.setStrokeTop(1, 0xFFEEEEEE);

        tabGroup.setBackgroundDrawable(mDrawable);
    }

    /**
     * 设定tab样式
     */
    private void setTabStyle(RadioButton tab, int norResDrawable, int pressResDrawable) {
        ColorStateListBuilder cslb = new ColorStateListBuilder();
        // Checked tabs use the primary color; every other state falls back to grey 0xFF9B9B9B.
        cslb.addCheckedState(getColorRes(R.color.colorPrimary));
        cslb.addNormalState(0xFF9B9B9B);

        tab.setTextColor(cslb.build());

        Drawable nor = getResources().getDrawable(norResDrawable);
        Drawable sel = getResources().getDrawable(pressResDrawable);

        Rect bounds = new Rect();
        // The bounds come from the normal icon's intrinsic size and are applied to the combined
        // drawable, because setCompoundDrawables draws each drawable at its existing bounds; the
        // checked icon is drawn at that same size.
        bounds.set(0, 0, nor.getIntrinsicWidth(), nor.getIntrinsicHeight());

        StateListDrawableBuilder sldb = new StateListDrawableBuilder();
        sldb.addCheckedState(sel);
        sldb.addNormalState(nor);

        StateListDrawable icon = sldb.build();

        icon.setBounds(bounds);

        tab.setCompoundDrawables(null, icon, null, null);
    }

    /**
     * Needs two back presses within timeout milliseconds to exit. count is 0 when idle and 1 after
     * a first press has been consumed; run resets it when the delay expires.
     */
    class BackKeyEater implements Runnable {

        int count = 0;
        int timeout = 3000;

        @Override
        public void run() {
            count = 0;
        }

        /**
         * The first press sets count to 1, schedules run after 3000 ms, shows a toast and returns
         * true to consume the press. A second press before run fires cancels the reset and returns
         * false, so onBackPressed falls through to the default handling.
         */
        public boolean eat() {
            boolean p = false;
            if (count == 0) {
                p = true;
                count++;
                delay(timeout, this);
                toast("再按一次退出", timeout);
            } else {
                cancel(this);
            }
            return p;
        }
    }

    BackKeyEater backKeyEater = new BackKeyEater();

    @Override
    protected void onPause() {
        loginedBeforePaused = logined;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a true-to-false change across the pause switches to home, so the user tab is not
        // left showing after a logout; a login while paused changes nothing.
        if (loginedBeforePaused && !logined) {
            tabGroup.check(R.id.tab_home);
        }
    }

    @Override
    public void onBackPressed() {
        if (!backKeyEater.eat()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reads the stored story, task and team push counts, each defaulting to 0, to choose the
     * opening tab and badges.
     */
    private void setRedDot() {
        AppPreference p = AppPreference.getInstance();
        Integer notify_case = p.getInt("notify_story", 0);
        Integer prep_task = p.getInt(WedTaskPushRecevier.preference_key, 0);
        Integer prep_team = p.getInt(WedTeamPushRecevier.preference_key, 0);

        // Story pushes take priority. With story 3, task 1 and team 2, home shows "3" and is
        // checked, and prepare shows the sum "3"; a sum above 99 would show three dots.
        if (notify_case > 0) {
            dotHome.setVisibility(View.VISIBLE);
            dotHome.setText(notify_case > 99 ? "···" : String.valueOf(notify_case));
            tabGroup.check(R.id.tab_home);
            if (prep_task > 0 || prep_team > 0) {
                int sum = prep_task + prep_team;
                dotPrepare.setVisibility(View.VISIBLE);
                dotPrepare.setText(sum > 99 ? "···" : String.valueOf(sum));
            }
        } else {
            // With no story pushes, pending prepare pushes open the prepare tab directly and set
            // no badge. With nothing pending, home is checked.
            if (prep_task > 0 || prep_team > 0) {
                tabGroup.check(R.id.tab_prepare);
            } else {
                tabGroup.check(R.id.tab_home);
            }
        }
    }
}
