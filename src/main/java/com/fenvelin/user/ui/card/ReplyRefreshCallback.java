/*
 * Clears the new-reply mark of the checked tab after its replies load, and toasts on a failed
 * load.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.CardReply;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;

/**
 * The checked tab's replies are shown, so its new-reply mark goes.
 */
class ReplyRefreshCallback implements ListPresenter.OnLoadListener<CardReply> {

    final ReplyActivity activity;

    ReplyRefreshCallback(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(DataSource<CardReply> dataSource) {
        // Status 1 clears the second mark, status 2 the third, and any other status the first,
        // matching the tab order.
        switch (activity.getCheckedStatus()) {
            case 1:
                activity.viewTag2.setVisibility(android.view.View.INVISIBLE);
                break;
            case 2:
                activity.viewTag3.setVisibility(android.view.View.INVISIBLE);
                break;
            default:
                activity.viewTag1.setVisibility(android.view.View.INVISIBLE);
        }
    }

    @Override
    public void onLoadFailed(Exception e) {
        activity.showToast("加载失败");
    }
}
