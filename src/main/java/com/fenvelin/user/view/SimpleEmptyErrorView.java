/*
 * Placeholder that serves as both the empty and the error view: a centered column of icon, message
 * and retry button whose icon and text are switched by showEmpty and showError. Hiding either
 * state makes the whole view invisible, and the retry button is shown only while a click listener
 * is set.
 */
package com.fenvelin.user.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvelin.user.R;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.module.state.EmptyView;
import com.fenvelin.user.module.state.ErrorView;

import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;

public class SimpleEmptyErrorView extends LinearLayout implements EmptyView, ErrorView {
    ImageView icon;
    Button retryButton;
    TextView messageView;

    public SimpleEmptyErrorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        icon = new ImageView(context);
        addView(icon);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dpToPx(15);
        params.bottomMargin = DensityUtil.dpToPx(30);
        messageView = new TextView(context);
        addView(messageView, params);

        retryButton = new Button(context);
        retryButton.setText("重新加载");
        LinearLayout.LayoutParams params1 = new LayoutParams(DensityUtil.dpToPx(160), DensityUtil.dpToPx(45));
        addView(retryButton, params1);

        icon.setImageResource(R.mipmap.ic_error_icon);
        messageView.setTextColor(0xff9b9b9b);
        messageView.setTextSize(14);

        int color = getResources().getColor(R.color.orange_deep);
        ViewStyler.styleButton(retryButton, color, 0xff9b9b9b);
        retryButton.setTextSize(14);
        // Goes through the override below, so the retry button starts hidden until a real listener
        // arrives.
        setOnClickListener(null);
    }

    @Override
    public void showEmpty() {
        setVisibility(VISIBLE);
        icon.setImageResource(R.mipmap.ic_empty_box);
        messageView.setText("暂无数据");
    }

    @Override
    public void showError(Throwable throwable) {
        setVisibility(VISIBLE);
        // Only an ApiException gets the load-failed icon and text; any other throwable, and null,
        // gets the network icon and check-connection text.
        if (throwable != null && throwable instanceof ApiException) {
            icon.setImageResource(R.mipmap.ic_error_icon);
            messageView.setText("数据加载失败,请重试");
        }else {
            icon.setImageResource(R.mipmap.ic_wifi_icon);
            messageView.setText("请检查网络,或重试");
        }
    }

    @Override
    public void hideEmpty() {
        // INVISIBLE rather than GONE, so the view keeps its place in the layout.
        setVisibility(INVISIBLE);
    }

    @Override
    public void hideError() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        retryButton.setOnClickListener(l);
        retryButton.setVisibility(l == null ? INVISIBLE : VISIBLE);
    }

    public void setTextColor(int color) {
        messageView.setTextColor(color);
    }
}
