/*
 * Shows a web page inside the app. start and open build an intent carrying the url and title
 * extras. onCreate wires the views and then passes its own launch intent through onNewIntent, so a
 * first launch and a reused activity load the page the same way. A page's title reaches the title
 * bar only while no title extra is set. Back goes through the web history before closing the
 * screen, and pause and resume report the page to analytics.
 */
package com.fenvelin.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.view.H5View;
import com.fenvelin.user.view.OnTitleListener;
import com.fenvelin.user.view.TitleView;
import com.umeng.analytics.MobclickAgent;

/**
 * A web page in the app: the "url" extra in an H5View under a title bar. The title is the "title"
 * extra, or the page's own title when none is given.
 */
public class H5Activity extends SuperActivity {

    TitleView titleView;
    H5View h5View;
    String title;

    public static void start(Context context, String url) {
        open(context, url, null);
    }

    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // When started from a non-Activity context, such as the application context, the intent
        // needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        titleView = (TitleView) findViewById(R.id.titleView);
        h5View = (H5View) findViewById(R.id.h5view);
        h5View.setOnTitleListener(new OnTitleListener() {
            @Override
            public void onTitle(String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleView.setTitle(pageTitle);
                }
            }
        });
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Each new intent replaces title, so the page-title listener checks the current title
        // extra, not the one from the first launch.
        title = intent.getStringExtra("title");
        titleView.setTitle(title);
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            h5View.loadUrlWithParams(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (h5View.getWebView().canGoBack()) {
            h5View.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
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
