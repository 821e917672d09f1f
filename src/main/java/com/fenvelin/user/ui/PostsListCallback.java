/*
 * Serves pages to ListPresenter. Each loadPage call fetches start and size from the post API,
 * appends the page to the posts adapter and reports it back to the presenter. The adapter's
 * load-more hook calls back into the activity's list loader.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.adapter.PostsAdapter;
import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.PostItem;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.ArrayList;

/**
 * Loads the wedding-school posts page by page into the posts adapter; reaching the list's
 * loading row asks for the next page. A full page means there may be more.
 */
class PostsListCallback implements ListPresenter.PageLoader<PostItem> {

    final PostsActivity activity;

    /**
     * activity.postsAdapter must exist before this is built, since the listener is set on it here.
     */
    PostsListCallback(final PostsActivity activity) {
        this.activity = activity;
        activity.postsAdapter.setOnLoadMoreListener(new PostsAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int index) {
                activity.listLoader.loadMore();
            }
        });
    }

    @Override
    public void loadPage(final ListPresenter<PostItem> presenter, final int start, final int size) {
        ApiLoader<ArrayList<PostItem>> loader = new ApiLoader<>(Server.postApi.items(start, size));
        loader.setCallback(new ResultCallback<ArrayList<PostItem>>() {
            @Override
            public void onSuccess(ArrayList<PostItem> page) {
                // A full page may have more: with size 20, a page of 20 items gives true and a
                // page of 13 gives false.
                boolean hasMore = page.size() >= size;
                activity.postsAdapter.addItems(page);
                activity.postsAdapter.setHasMore(hasMore);
                presenter.onPageLoaded(start, page, hasMore);
            }

            @Override
            public void onFailure(Exception e) {
                // A failure clears the adapter's more flag, so it stops asking for the next page.
                activity.postsAdapter.setHasMore(false);
                presenter.onPageFailed(e);
            }
        });
        loader.load();
    }
}
