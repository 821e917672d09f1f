package com.fenvelin.user.view;

/**
 * Told the title of the page an H5View shows.
 */
public interface OnTitleListener {
    void onTitle(String title);
}
