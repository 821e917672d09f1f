/*
 * Builds its loader on the post API's banners request and passes 5 as the count; nothing else is
 * set up here.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.PostBanner;
import com.fenvelin.user.data.request.ApiLoader;

import java.util.ArrayList;

/**
 * Loads the wedding-school banners (at most 5).
 */
class PostBannerLoader extends ApiLoader<ArrayList<PostBanner>> {

    PostBannerLoader(PostsActivity activity) {
        super(Server.postApi.banners(5));
    }
}
