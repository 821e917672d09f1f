package com.fenvelin.user.ui.card;

/**
 * First load of the user's cards when the list is created.
 */
class InitialLoadTask implements Runnable {

    final ECardFragment fragment;

    InitialLoadTask(ECardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadUserCards();
    }
}
