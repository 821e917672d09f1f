package com.fenvelin.user.module.state;

/**
 * A view the user can pull to refresh; the loader ends the refresh with finishRefresh().
 */
public interface Refreshable {

    void finishRefresh();

    boolean isRefreshing();

    void setEnable(boolean enable);

    void setRefreshListener(RefreshListener listener);
}
