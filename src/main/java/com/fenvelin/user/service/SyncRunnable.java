package com.fenvelin.user.service;

/**
 * One tick of the user sync: sync now, then again after the interval.
 */
class SyncRunnable implements Runnable {
    final UserSyncService service;

    SyncRunnable(UserSyncService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.syncIfLoggedIn();
        service.scheduleSync();
    }
}
