package com.fenvelin.user.module.state;

/**
 * Told when the user asks a content state view to load again (a tap on its empty or error state).
 */
public interface OnRefreshListener {

    void onRefresh();
}
