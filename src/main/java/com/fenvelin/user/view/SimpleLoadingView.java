/*
 * Loading indicator that is a plain view whose background is the drawable made by a
 * ColorArcDrawable in the light green color; showing and hiding toggle visibility.
 */
package com.fenvelin.user.view;

import android.content.Context;
import android.view.View;

import com.fenvelin.user.R;
import com.fenvelin.user.module.state.LoadingListener;
import com.fenvelin.user.module.state.LoadingView;

import fenvelin.drawable.ColorArcDrawable;

public class SimpleLoadingView extends View implements LoadingView {
    public SimpleLoadingView(Context context) {
        super(context);
        ColorArcDrawable arcDrawable = new ColorArcDrawable(context.getResources().getColor(R.color.green_light));
        setBackgroundDrawable(arcDrawable.create());
    }

    @Override
    public boolean isLoading() {
        // Read straight from visibility, so a view hidden by other code also reports not loading.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void hideLoading() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void showLoading() {
        setVisibility(VISIBLE);
    }

    @Override
    public void setLoadingListener(LoadingListener _listener) {

    }
}
