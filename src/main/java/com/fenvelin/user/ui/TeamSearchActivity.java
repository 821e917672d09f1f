/*
 * Lets the user type a keyword, shows matching teams in a web view and reports the keyword back to
 * the caller as the result. The button label follows the input: cancel when it is empty, search
 * otherwise. A tap on the button either finishes the screen or loads the results. A keyword passed
 * in under "text" prefills the input and loads at once. Page load callbacks drive the refresh
 * spinner and the retry text, and onDestroy tears down the web view before unbinding.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;
import com.fenvelin.user.holder.TitleViewHolder;
import com.fenvelin.user.hybrid.HybridWebView;
import com.fenvelin.user.widget.H5WebView;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TeamSearchActivity extends BaseActivity {

    @Bind(R.id.edit_search) EditText editSearch;
    @Bind(R.id.layout_title) LinearLayout layoutTitle;
    @Bind(R.id.text_search) TextView textSearch;
    @Bind(R.id.text_empty) TextView textEmpty;
    @Bind(R.id.web_view) H5WebView webView;
    @Bind(R.id.refresh) SwipeRefreshLayout refresh;

    static final String url = "http://m.app.example/inner/teams";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_search);
        ButterKnife.bind(this);

        new TitleViewHolder(layoutTitle);

        // The input's background is a rounded 4dp corner converted to pixels, a light fill and a
        // thin grey outline.
        RoundDrawable drawable = new RoundDrawable();
        drawable.setRadius(DimenUtil.dp2px(4.0f));
        drawable.setFillColor(0xfff6f4f4);
        drawable.setStroke(1.0f, 0xffeeeeee);

        editSearch.setBackgroundDrawable(drawable);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText further down, so the button label
                // tracks the text as it is typed.
                updateSearchState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        textSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same test as updateSearchState. Empty input means the button reads
                // cancel, and the screen closes without setting a new result.
                String key = editSearch.getText().toString();
                if (key.isEmpty()) {
                    finish();
                } else {
                    search(key);
                }
            }
        });

        setupWebView();

        String key = getIntent().getStringExtra("text");
        editSearch.setText(key);
        // The cursor moves to the end of a prefilled keyword. A null or empty keyword leaves the
        // page unloaded.
        if (key != null && !key.isEmpty()) {
            editSearch.setSelection(key.length());

            loadUrl(key);
        }

        updateSearchState();

    }

    private void search(String key) {
        // The result is set on every search, so the caller receives the last keyword searched once
        // the screen finishes. The screen itself stays open to show the results.
        Intent intent = new Intent();
        intent.putExtra("text", key);
        setResult(RESULT_OK, intent);
        loadUrl(key);
    }

    private void loadUrl(String keyword) {
        try {
            // The keyword is URL-encoded as UTF-8, so "red team" becomes key=red+team. UTF-8 is a
            // standard charset, so the catch only satisfies the checked exception.
            webView.loadUrl(url + "?key=" + URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void updateSearchState() {
        String key = editSearch.getText().toString();
        // Empty input gives a grey cancel label. Any text gives a search label in the primary
        // color.
        if (key.isEmpty()) {
            textSearch.setTextColor(0xff9b9b9b);
            textSearch.setText("取消");
        } else {
            textSearch.setTextColor(getColorRes(R.color.colorPrimary));
            textSearch.setText("搜索");
        }
    }

    private void setupWebView() {

        textEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });

        webView.setOnPageLoadListener(new HybridWebView.OnPageLoadListener() {
            // Same load state as in TeamFragment: reset on start, set by onPageFaild and read on
            // finish, so a failed page keeps the retry text shown.
            boolean faild = false;
            @Override
            public void onPageStarted(HybridWebView view, String url) {
                refresh.setRefreshing(true);
                textEmpty.setText("");
                view.setVisibility(View.INVISIBLE);
                textEmpty.setVisibility(View.VISIBLE);
                faild = false;
                Log.i("TAGGG", "onPageStarted");
            }

            @Override
            public void onPageFinished(HybridWebView view, String url) {
                refresh.setRefreshing(false);
                Log.i("TAGGG", "onPageFinished");
                if(!faild) {
                    view.setVisibility(View.VISIBLE);
                    textEmpty.setVisibility(View.INVISIBLE);
                    Log.i("TAGGG", "onPageSuccess");
                }
            }

            @Override
            public void onPageFaild(HybridWebView view, String url) {
                textEmpty.setText("加载失败，点击重试");
                refresh.setRefreshing(false);
                faild = true;
                Log.i("TAGGG", "onPageFaild");
            }
        });
    }

    @Override
    protected void onDestroy() {

        // The web view is blanked, detached and destroyed before unbind, which nulls the fields
        // used here.
        webView.loadUrl("about:blank");
        refresh.removeView(webView);
        webView.destroy();

        ButterKnife.unbind(this);

        super.onDestroy();
    }

}
