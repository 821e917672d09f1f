/*
 * Lists posts in a RecyclerView and loads banners for the same screen. onCreate sets a
 * PostsAdapter on the list, hands it to a ListPresenter with a PostsListCallback, then calls
 * onNewIntent. onNewIntent reloads the list and starts a new banner loader. onResume and onPause
 * report the page to the analytics agent.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelin.user.adapter.PostsAdapter;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.bean.PostBanner;
import com.fenvelin.user.data.bean.PostItem;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.module.list.ListPresenter;

import java.util.ArrayList;

public class PostsActivity extends SuperActivity {

    ListPresenter<PostItem>listLoader;
    @Bind(R.id.postsList)
    RecyclerView postsList;
    PostsAdapter postsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);
        ButterKnife.bind(this);

        postsAdapter = new PostsAdapter();
        postsList.setAdapter(postsAdapter);
        PostsListCallback callback = new PostsListCallback(this);
        // The presenter gets the same adapter the list shows, so its loaded items reach the
        // RecyclerView through it.
        listLoader = new ListPresenter<>(postsAdapter,null,callback);

        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        listLoader.reload();
        // A new loader and listener are built on every intent, so banners are fetched again each
        // time rather than reused.
        ApiLoader<ArrayList<PostBanner>> bannerLoader = new PostBannerLoader(this);
        bannerLoader.setListener(new PostBannerListener(this));
        bannerLoader.load();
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
