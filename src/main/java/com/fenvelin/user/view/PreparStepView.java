/*
 * Builds one card for a vertical RecyclerView list. The constructor inflates the layout, binds its
 * views, styles them, and fixes the card's size and margins through RecyclerView.LayoutParams.
 * Clicks on the arrow and on the card go to listener objects built with this view. toggleState
 * starts a 0 to 100 value animation that drives an update listener. setState records the phase,
 * swaps the arrow icon in the two resting phases and reports each phase to the StepActionListener.
 */
package com.fenvelin.user.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.PreparStep;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.util.DensityUtil;

public class PreparStepView extends LinearLayout {

    static final int DEFAULT_PADDING = DensityUtil.dp2pxInt(15.0F);

    /**
     * STATE_EXPANDING and STATE_COLLAPSING mark a running animation; toggleState does nothing
     * during either of them.
     */
    private static final int STATE_EXPANDING = 0;
    private static final int STATE_EXPANDED = 1;
    private static final int STATE_COLLAPSED = 2;
    private static final int STATE_COLLAPSING = 3;

    @Bind(R.id.img)
    ImageView img;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.content)
    TextView content;

    @Bind(R.id.button)
    Button button;

    @Bind(R.id.img_arrow)
    ImageView imgArrow;

    /**
     * Holds the last params passed to setLayoutParams, already cast.
     */
    RecyclerView.LayoutParams mLayoutParams;

    int mState;
    StepActionListener mActionListener;

    /**
     * The height and margins given to the constructor, fixed for the life of the card.
     */
    final int mItemHeight;
    final int mTopMargin;
    final int mBottomMargin;

    public PreparStepView(Context context, int width, int height, int topMargin, int bottomMargin) {
        super(context);
        mItemHeight = height;
        mTopMargin = topMargin;
        mBottomMargin = bottomMargin;
        LayoutInflater.from(context).inflate(R.layout.layout_prepar_step, this, true);
        ButterKnife.bind(this);
        setupViews();
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, height);
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.height = height;
        setLayoutParams(layoutParams);

        // Starts collapsed without notifying, since no listener can be set yet; the only effect is
        // the collapsed arrow icon.
        setState(STATE_COLLAPSED, false);
    }

    /**
     * Calls the matching callback only when notifyListener is true and a listener is set. Only the
     * two resting phases change the arrow image.
     */
    final void setState(int state, boolean notifyListener) {
        mState = state;
        switch (state) {
            case STATE_COLLAPSED:
                imgArrow.setImageResource(R.mipmap.ic_arrow_collapsed);
                if (notifyListener && mActionListener != null) {
                    mActionListener.onCollapsed(this);
                }
                break;
            case STATE_COLLAPSING:
                if (notifyListener && mActionListener != null) {
                    mActionListener.onCollapsing(this);
                }
                break;
            case STATE_EXPANDING:
                if (notifyListener && mActionListener != null) {
                    mActionListener.onExpanding(this);
                }
                break;
            case STATE_EXPANDED:
                imgArrow.setImageResource(R.mipmap.ic_arrow_expanded);
                if (notifyListener && mActionListener != null) {
                    mActionListener.onExpanded(this);
                }
                break;
        }
    }

    private void setupViews() {
        ShapeBuilder shapeBuilder = new ShapeBuilder();
        shapeBuilder.setColor(0xffffffff);
        shapeBuilder.setRadius(DensityUtil.dp2px(2.0F));
        setBackgroundDrawable(shapeBuilder);

        shapeBuilder = new ShapeBuilder();
        shapeBuilder.setColor(getResources().getColor(R.color.color_theme));
        shapeBuilder.setStroke(DensityUtil.dp2px(2.0F), 0xffffffff);
        button.setBackgroundDrawable(shapeBuilder);

        imgArrow.setOnClickListener(new ArrowClickListener(this));
        setOnClickListener(new ItemClickListener(this));
    }

    /**
     * An expanded card collapses and any other resting card expands. A tap while an animation is
     * running is dropped.
     */
    final void toggleState() {
        // Ignore while an animation is running
        if (mState == STATE_EXPANDING || mState == STATE_COLLAPSING) {
            return;
        }
        if (mState == STATE_EXPANDED) {
            animateToEnd();
        } else {
            animateToStart();
        }
    }

    void animateToStart() {
        // Animates integers from 0 to 100, and the update listener receives each frame's value.
        // The phase is set before start, so onExpanding fires before the first frame.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new ExpandUpdateListener(this));
        setState(STATE_EXPANDING, true);
        valueAnimator.start();
    }

    public void animateToEnd() {
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new CollapseUpdateListener(this));
        setState(STATE_COLLAPSING, true);
        valueAnimator.start();
    }

    public void setActionListener(StepActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setData(int index, int imgResId, String titleStr, String contentStr) {
        img.setImageResource(imgResId);
        title.setText(titleStr);
        content.setText(contentStr);
        // The button shows a one-based step number, so index 0 shows step 1.
        button.setText("第" + (index + 1) + "步");
    }

    public void setData(PreparStep preparStep) {
        // When img is null the bundled resource id is used. Otherwise Glide loads img into the
        // same view asynchronously.
        if (preparStep.img == null) {
            img.setImageResource(preparStep.imgResId);
        } else {
            Glide.with(getContext()).load(preparStep.img).into(img);
        }
        title.setText(preparStep.title);
        content.setText(preparStep.content);
        button.setText(preparStep.step);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The cast requires RecyclerView.LayoutParams. Any other type throws ClassCastException
        // after the superclass has already applied the params.
        mLayoutParams = (RecyclerView.LayoutParams) params;
    }
}
