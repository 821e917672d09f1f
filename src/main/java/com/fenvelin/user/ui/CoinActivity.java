/*
 * Displays the user's coin score with four intro panels and two action buttons. onCreate binds
 * views, wires click listeners, styles the buttons and panels in setupViews and then starts
 * CoinLoadTask through runTask. Score changes arrive as ScoreChangeEvent on the main thread and
 * are handed to ScoreCounter, which was given textScore to write into. Analytics page start and
 * end are reported in onResume and onPause, so each visible period is paired.
 */
package com.fenvelin.user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.event.coin.ScoreChangeEvent;
import com.fenvelin.user.service.CoinSyncService;
import com.umeng.analytics.MobclickAgent;

import fenvelin.drawable.ShapeBuilder;
import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;
import fenvelin.viewkit.RoundImageView;
import fenvelin.viewkit.ScrollViewImpl;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinActivity extends SuperActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.layout_title_bar)
    FrameLayout layoutTitle;
    @Bind(R.id.text_score)
    TextView textScore;
    @Bind(R.id.layout_intro1)
    LinearLayout layoutIntro1;
    @Bind(R.id.img_intro1)
    RoundImageView imgIntro1;
    @Bind(R.id.layout_intro2)
    LinearLayout layoutIntro2;
    @Bind(R.id.img_intro2)
    RoundImageView imgIntro2;
    @Bind(R.id.layout_intro3)
    LinearLayout layoutIntro3;
    @Bind(R.id.img_intro3)
    RoundImageView imgIntro3;
    @Bind(R.id.scrollview)
    ScrollViewImpl scrollview;
    @Bind(R.id.img_intro4)
    RoundImageView imgIntro4;
    @Bind(R.id.layout_intro4)
    LinearLayout layoutIntro4;
    @Bind(R.id.img_button4)
    ImageView imgButton4;
    @Bind(R.id.btn_action)
    Button btnAction;
    @Bind(R.id.btn_prompt)
    Button btnPrompt;

    ScoreCounter scoreCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin);
        ButterKnife.bind(this);
        imgBack.setOnClickListener(new CoinBackClickListener(this));

        View.OnClickListener action1 = new CoinActionClickListener(this);

        View.OnClickListener action2 = new CoinPromptClickListener(this);

        btnAction.setOnClickListener(action1);
        btnPrompt.setOnClickListener(action2);
        ViewStyler.applyColors(btnAction, getColorCompat(R.color.app_theme_color), 0xFFFFFFFF);


        // Alpha 0x88 gives white at about half opacity, 136 of 255.
        textScore.setTextColor(0x88FFFFFF);
        // onEvent forwards scores to this instance, so it has to be built here in onCreate before
        // score updates are handled.
        scoreCounter = new ScoreCounter(this, textScore);
        setupViews();
        runTask(new CoinLoadTask(this));
    }

    private void setupViews() {
        ViewStyler.applyColors(btnAction, getColorCompat(R.color.app_theme_color), 0xFFFFFFFF);
        // The prompt button gets a literal color in place of the theme color used for btnAction.
        ViewStyler.applyColors(btnPrompt, 0xFFFFB34D, 0xFFFFFFFF);
        layoutIntro1.addOnLayoutChangeListener(new IntroLayoutChangeListener(this));

        // Each panel receives its own ShapeBuilder from a separate call, so changing one panel's
        // background object leaves the others untouched.
        layoutIntro1.setBackgroundDrawable(createRoundBackground());
        layoutIntro2.setBackgroundDrawable(createRoundBackground());
        layoutIntro3.setBackgroundDrawable(createRoundBackground());
        layoutIntro4.setBackgroundDrawable(createRoundBackground());

        // Scroll callbacks go to CoinScrollListener, which is given this activity.
        scrollview.setOnScrollListener(new CoinScrollListener(this));
    }

    /**
     * White fill with 4dp corners, e.g. 8px at density 2.0.
     */
    private ShapeBuilder createRoundBackground() {
        ShapeBuilder shape = new ShapeBuilder();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(DensityUtil.dp2pxF(4.0F));
        return shape;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScoreChangeEvent event) {
        scoreCounter.update(event.score);
    }

    /**
     * Starts the coin sync service with the activity's context field; nothing is returned to this
     * method.
     */
    final void syncCoins() {
        CoinSyncService.start(context);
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
