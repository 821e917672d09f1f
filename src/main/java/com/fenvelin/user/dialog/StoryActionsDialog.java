/*
 * Full-screen overlay with three animated image buttons, two action buttons and a close button,
 * plus two text labels. onStart plays an entry animation, and every close path (back key, tapping
 * the content view, dismiss(), listener callbacks) runs the reverse animation before the real
 * dismissal. Clicks go to a replaceable ActionListener whose defaults just close; showDialog
 * builds and shows the dialog, and its one-argument form logs an analytics event and opens
 * WriteActivity after the close animation ends.
 */
package com.fenvelin.user.dialog;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;

import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;
import com.fenvelin.user.common.ButtonUtil;
import com.fenvelin.user.ui.WriteActivity;
import com.umeng.analytics.MobclickAgent;

public class StoryActionsDialog extends AlertDialog {

    ImageView imgWriteStory;
    ImageView imgWriteQuestion;
    ImageView imgClose;
    View sjy;
    View qjy;

    /**
     * Milliseconds for each animation in startAnimation, and the delay before the real dismissal
     * after close().
     */
    final int duraton = 600;

    /**
     * True from the start of a close until the delayed dismissal runs, so repeated close requests
     * in that window are ignored.
     */
    boolean pending = false;

    /**
     * Defaults to a listener whose callbacks only close the dialog; setActionListener may replace
     * it or set it to null, in which case the three buttons do nothing.
     */
    ActionListener actionListener = new ActionListener();

    private StoryActionsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Filling the window makes the dialog cover the whole screen, with the window background
        // drawn behind the buttons.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 1.0f;
        window.setBackgroundDrawable(new ColorDrawable(0xAA000000));
        window.setAttributes(lp);
        setContentView(R.layout.layout_story_actions);
        View content = findViewById(R.id.layout_story_actions);
        imgWriteStory = (ImageView) findViewById(R.id.img_write_story);
        imgWriteQuestion = (ImageView) findViewById(R.id.img_write_question);
        imgClose = (ImageView) findViewById(R.id.img_close);
        sjy = findViewById(R.id.text_sjy);
        qjy = findViewById(R.id.text_qjy);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onCloseClick(StoryActionsDialog.this);
                }
            }
        });
        imgWriteStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onButton1Click(StoryActionsDialog.this);
                }
            }
        });
        imgWriteQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onButton2Click(StoryActionsDialog.this);
                }
            }
        });
        // A tap on the content view outside the buttons closes the dialog.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        ButtonUtil.setImageButtonStyle(imgWriteStory, R.mipmap.ic_sjy, R.mipmap.ic_sjy_press);
        ButtonUtil.setImageButtonStyle(imgWriteQuestion, R.mipmap.ic_question, R.mipmap.ic_question_press);
        ButtonUtil.setImageButtonStyle(imgClose, R.mipmap.ic_close, R.mipmap.ic_close_press);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onStart() {
        // Values run from 1 to 0, so the buttons move from their hidden offsets into place.
        startAnimation(1.0f, 0.0f);
    }

    @Override
    public void dismiss() {
        // Routed through close() so callers, including ActionListener's defaults, get the exit
        // animation; the window is removed only by the delayed super.dismiss().
        close();
    }

    public void close() {
        if (!pending) {
            pending = true;
            startAnimation(0.0f, 1.0f);
            // The delay equals the close animation's length, so the window goes away as the
            // animation ends; pending is cleared first so later close requests are accepted again.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pending = false;
                    StoryActionsDialog.super.dismiss();
                }
            }, duraton);
        }
    }

    /**
     * Drives three animators over start..end: the buttons' vertical offset, their alpha and
     * rotation, and the labels' alpha. A value of 1 is the hidden state and 0 the shown state.
     */
    private void startAnimation(final float start, final float end) {
        ValueAnimator animator_y = ValueAnimator.ofFloat(start, end);
        animator_y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                update(value, imgWriteStory);
                update(value, imgWriteQuestion);
                update(value, imgClose);
            }

            void update(Float value, View target) {
                ViewGroup group = (ViewGroup) target.getParent();
                // The offset is value times the distance from the view's top to its parent's
                // bottom; parent height 1920 and top 1500 give 420 at value 1, putting the view's
                // top at the parent's bottom edge, and 0 at value 0.
                target.setTranslationY(value * (group.getHeight() - target.getTop()));
            }
        });
        animator_y.setInterpolator(new AnticipateOvershootInterpolator());

        ValueAnimator animator_a_r = ValueAnimator.ofFloat(start, end);
        animator_a_r.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                update(value, imgWriteStory);
                update(value, imgWriteQuestion);
                update(value, imgClose);
            }

            void update(Float value, View target) {
                target.setAlpha(1.0f - value);
                // At value 1 a button is transparent and turned -360 degrees, so it spins one full
                // turn while fading.
                target.setRotation(-value * 360);
            }
        });

        ValueAnimator animator_ay = ValueAnimator.ofFloat(start, end);
        animator_ay.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                update(value, sjy);
                update(value, qjy);
            }

            void update(Float value, View target) {
                target.setAlpha(1.0f - value);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // Opening: labels start hidden and fade in only after the buttons arrive; closing:
        // everything animates together.
        if (start == 1.0f) {
            sjy.setAlpha(0);
            qjy.setAlpha(0);
            animatorSet.play(animator_y).with(animator_a_r).before(animator_ay);
        } else {
            animatorSet.play(animator_ay).with(animator_y).with(animator_a_r);
        }
        // The set's duration applies to each child, so opening takes twice duraton in total while
        // closing takes one, matching the dismissal delay.
        animatorSet.setDuration(duraton);
        animatorSet.start();
    }

    public static class ActionListener {
        public void onButton1Click(StoryActionsDialog dialog) {
            // Each default callback calls dismiss(), which runs the close animation.
            dialog.dismiss();
        }

        public void onButton2Click(StoryActionsDialog dialog) {
            dialog.dismiss();
        }

        public void onCloseClick(StoryActionsDialog dialog) {
            dialog.dismiss();
        }
    }

    public static void showDialog(BaseActivity activity, ActionListener listener) {
        StoryActionsDialog dialog = new StoryActionsDialog(activity);
        dialog.setActionListener(listener);
        dialog.show();
    }

    public static void showDialog(BaseActivity activity) {
        showDialog(activity, new ActionListener() {
            @Override
            public void onButton1Click(final StoryActionsDialog dialog) {
                final Context context = dialog.getContext();
                // The action waits for the dismissal, which fires after the close animation, so
                // WriteActivity opens once the overlay is gone; the context is captured first for
                // use in that callback.
                dialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MobclickAgent.onEvent(context, "ExperiencePublish_1");
                        WriteActivity.open(context, 0);
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onButton2Click(final StoryActionsDialog dialog) {
                final Context context = dialog.getContext();
                dialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MobclickAgent.onEvent(context, "ExperiencePublish_2");
                        WriteActivity.open(context, 1);
                    }
                });
                dialog.dismiss();
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
