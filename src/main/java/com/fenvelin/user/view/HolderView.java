/*
 * Holds at most one loading view and one tips view as children and keeps them from showing
 * together: each setter swaps out the previous view of its kind and gives the new one the opposite
 * of the other's current visibility.
 */
package com.fenvelin.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 占位视图，持有加载视图和提示视图，两者不同时显示
 */
public class HolderView extends FrameLayout {

    View loadingView, tipsView;

    public HolderView(Context context) {
        super(context);
    }

    public HolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingView(View loadingView) {
        if (this.loadingView != null && this.loadingView.getParent() != null){
            removeView(this.loadingView);
        }
        // addView runs before the field is replaced, and it throws if loadingView already has a
        // parent.
        addView(loadingView);
        this.loadingView = loadingView;
        if(tipsView!=null && tipsView.getParent()!=null){
            if(tipsView.getVisibility()==VISIBLE)
                this.loadingView.setVisibility(GONE);
            else
                this.loadingView.setVisibility(VISIBLE);
        }
        else
            this.loadingView.setVisibility(VISIBLE);
    }

    public void setTipsView(View tipsView) {
        if (this.tipsView != null && this.tipsView.getParent() != null)
            removeView(this.tipsView);
        addView(tipsView);
        this.tipsView = tipsView;
        // With no attached loading view, the tips view shows; otherwise it shows only when the
        // loading view is not VISIBLE.
        if(loadingView==null || loadingView.getParent()==null){
            this.tipsView.setVisibility(VISIBLE);
        }else{
            if(loadingView.getVisibility()==VISIBLE)
                this.tipsView.setVisibility(GONE);
            else
                this.tipsView.setVisibility(VISIBLE);
        }
    }


}
