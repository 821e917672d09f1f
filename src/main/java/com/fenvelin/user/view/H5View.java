/*
 * Wraps a HybridWebView together with a refresh view and a ContentStateView, all inflated from one
 * layout, and wires page-load, refresh and action listeners that each receive this view.
 * loadUrlWithParams merges the shared urlParams map into each url before loading, and the web view
 * is destroyed when this view leaves the window.
 */
package com.fenvelin.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.fenvelin.user.R;
import com.squareup.okhttp.HttpUrl;

import fenvelin.hybridbridge.ActionListener;
import fenvelin.hybridbridge.HybridWebView;

import java.util.HashMap;
import java.util.Map;

public class H5View extends FrameLayout {

    HybridWebView webView;
    RefreshView refreshView;
    ContentStateView stateView;

    //query params appended to loaded urls
    Map<String, String> urlParams = new HashMap<>();

    //extra init listeners;
    OnInitAppListener appInitListener;
    /**
     * These listeners are only stored by their setters, which can be called at any time after
     * construction.
     */
    OnInitShareListener shareListener;
    OnTitleListener titleListener;

    public H5View(Context context) {
        super(context);
        initView(context);
    }

    public H5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public H5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public H5View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * In the layout editor it returns right after inflating, which leaves webView, refreshView and
     * stateView null, so the null check in onDetachedFromWindow is needed.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_h5, this, true);
        if (isInEditMode())
            return;

        refreshView = (RefreshView) findViewById(R.id.refresh_view);
        webView = (HybridWebView) findViewById(R.id.webview);
        stateView = (ContentStateView) findViewById(R.id.state_view);

        webView.setPageLoadListener(new H5PageLoadListener(this));

        // This single instance is registered on both refreshView and stateView, so both refresh
        // paths share one handler object.
        H5RefreshListener onRefreshListener = new H5RefreshListener(this);

        refreshView.setRefreshListener(onRefreshListener);

        stateView.setOnRefreshListener(onRefreshListener);

        // A later setActionListener call replaces this H5ActionListener on the web view.
        webView.setActionListener(new H5ActionListener(this));
    }

    /**
     * urlParams is read on every call, so later edits apply to the next load. An entry is skipped
     * whenever the url already has a non-empty value for its key. Otherwise it is added through
     * builder, and the built result is what webView loads. A url that HttpUrl cannot parse is
     * loaded as given.
     */
    public void loadUrlWithParams(String url) {
        HttpUrl u = HttpUrl.parse(url);
        if (u == null) {
            webView.loadUrl(url);
            return;
        }

        HttpUrl.Builder builder = u.newBuilder();

        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            String key = entry.getKey();
            // Example: url ?a=1 with urlParams {a=2, b=3} loads ?a=1&b=3. An existing a= with an
            // empty value counts as missing, so a second a=2 is appended.
            if (TextUtils.isEmpty(u.queryParameter(key))) {
                builder.addQueryParameter(key, entry.getValue());
            }
        }

        webView.loadUrl(builder.build().toString());
    }

    /**
     * Returns the live map, so callers edit it in place to change what the next loadUrlWithParams
     * appends.
     */
    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public HybridWebView getWebView() {
        return webView;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The web view is destroyed before the superclass detach runs.
        if (webView != null)
            webView.destroy();
        super.onDetachedFromWindow();
    }

    public void setActionListener(ActionListener listener) {
        webView.setActionListener(listener);
    }

    public void setOnInitAppListener(OnInitAppListener l) {
        this.appInitListener = l;
    }

    public void setOnInitShareListener(OnInitShareListener l) {
        this.shareListener = l;
    }

    public void setOnTitleListener(OnTitleListener l) {
        this.titleListener = l;
    }

    public void setReafreshable(boolean reafreshable) {
        refreshView.setEnable(reafreshable);
    }
}
