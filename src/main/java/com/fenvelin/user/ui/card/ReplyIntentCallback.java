package com.fenvelin.user.ui.card;

/**
 * Once a logged-in user is known, loads the checked tab's replies and the counts.
 */
class ReplyIntentCallback implements Runnable {

    final ReplyActivity activity;

    ReplyIntentCallback(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageLoader.setLoader(ReplyCheckedListener.loaderFor(activity));
        activity.loadFirstPage();
        activity.loadReplyMsgs();
    }
}
