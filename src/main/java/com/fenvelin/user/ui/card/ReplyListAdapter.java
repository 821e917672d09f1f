/*
 * Loads one page of the user's replies for the checked tab and hands it to the list presenter.
 * Each call builds and runs its own request, so loads do not share state.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.api.CardApi;
import com.fenvelin.user.data.bean.CardReply;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the user's replies with the attendance of the checked tab (0 attend, 1 undecided,
 * 2 absent).
 */
class ReplyListAdapter implements ListPresenter.PageLoader<CardReply> {

    final ReplyActivity activity;

    ReplyListAdapter(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadPage(final ListPresenter<CardReply> presenter, final int start, final int size) {
        ApiRequest<List<CardReply>> request = new ApiRequest<>(
                CardApi.service.getReplies(activity.user.getUserId(), activity.getCheckedStatus(), start, size));
        request.setCallback(new ResultCallback<List<CardReply>>() {
            @Override
            public void onSuccess(List<CardReply> result) {
                // A null body counts as an empty page, so the presenter never receives null.
                List<CardReply> page = result == null ? new ArrayList<CardReply>() : result;
                // A full page is taken to mean more may follow. With size 20, 20 results pass
                // true, and 7 results or a null body pass false.
                presenter.onPageLoaded(start, page, page.size() >= size);
            }

            @Override
            public void onFailure(Exception e) {
                presenter.onPageFailed(e);
            }
        });
        request.execute();
    }
}
