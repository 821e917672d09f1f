/*
 * A FrameLayout that holds two overlapping children, a loading view and a tips view, and shows
 * each one only while the other is hidden. Each setter swaps out the previous child and chooses
 * the new child's visibility from the state of the other child. The static factories build one
 * holder with a 120dp ProgressBar and a TextView of the same size and wrap it in a RecyclerView
 * ViewHolder. Because the loading view is set first, the progress bar starts visible and the text
 * view starts GONE.
 */
package com.fenvelin.user.widget;

import android.annotation.TargetApi;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fenvelin.toolkit.DimenUtil;

public class HolderView extends FrameLayout {
    /**
     * Null until the matching setter runs; the setters read each other's field to decide
     * visibility.
     */
    View loadingView;
    View tipsView;

    public HolderView(Context context) {
        super(context);
    }

    public HolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public HolderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The new view must not already have a parent, since addView rejects such a child; the old
     * view is removed only while it is still attached.
     */
    public void setLoadingView(View loadingView) {
        if (this.loadingView != null && this.loadingView.getParent() != null) {
            removeView(this.loadingView);
        }
        addView(loadingView);
        this.loadingView = loadingView;
        // The loading view goes GONE only if an attached tips view is visible; otherwise,
        // including when no tips view is set, it is VISIBLE.
        if (this.tipsView != null && this.tipsView.getParent() != null) {
            if (this.tipsView.getVisibility() == VISIBLE) {
                this.loadingView.setVisibility(GONE);
            } else {
                this.loadingView.setVisibility(VISIBLE);
            }
        } else {
            this.loadingView.setVisibility(VISIBLE);
        }
    }

    public void setTipsView(View tipsView) {
        if (this.tipsView != null && this.tipsView.getParent() != null) {
            removeView(this.tipsView);
        }
        addView(tipsView);
        this.tipsView = tipsView;
        // This mirrors setLoadingView: an attached, visible loading view hides the new tips view.
        if (this.loadingView != null && this.loadingView.getParent() != null) {
            if (this.loadingView.getVisibility() == VISIBLE) {
                this.tipsView.setVisibility(GONE);
            } else {
                this.tipsView.setVisibility(VISIBLE);
            }
        } else {
            this.tipsView.setVisibility(VISIBLE);
        }
    }

    /**
     * The item is sized to the RecyclerView's current pixel width and height, which are 0 if the
     * RecyclerView has not been laid out yet.
     */
    public static ViewHolder createHolder(RecyclerView parent) {
        ViewHolder ret = createHolder(parent.getContext());
        ret.itemView.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth(), parent.getHeight()));
        return ret;
    }

    public static ViewHolder createHolder(ViewGroup parent) {
        ViewHolder ret = createHolder(parent.getContext());
        ret.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return ret;
    }

    /**
     * Trace: setLoadingView finds no tips view, so the progress bar is VISIBLE; setTipsView then
     * sees a visible loading view, so the text view is GONE.
     */
    public static ViewHolder createHolder(Context context) {
        HolderView holderView = new HolderView(context);

        ProgressBar progressBar = new ProgressBar(context);
        int size = DimenUtil.dp2pxInt(120f);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        holderView.setLoadingView(progressBar);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        holderView.setTipsView(textView);

        return new ViewHolder(holderView){};
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void showLoading() {
            HolderView view = (HolderView) itemView;
        }
    }
}
