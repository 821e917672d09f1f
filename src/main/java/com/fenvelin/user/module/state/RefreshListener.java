package com.fenvelin.user.module.state;

/**
 * Told when the user pulls a refreshable view to refresh it.
 */
public interface RefreshListener {

    void onRefresh();
}
