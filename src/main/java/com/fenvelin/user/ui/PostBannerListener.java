/*
 * Passes each loaded banner list straight to the posts adapter, with no null or empty check here.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.PostBanner;
import com.fenvelin.user.data.request.ApiLoader;

import java.util.ArrayList;

/**
 * Shows the loaded banners in the posts list's header.
 */
class PostBannerListener implements ApiLoader.LoaderListener<ArrayList<PostBanner>> {

    final PostsActivity activity;

    PostBannerListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ArrayList<PostBanner> data) {
        activity.postsAdapter.setBanners(data);
    }
}
