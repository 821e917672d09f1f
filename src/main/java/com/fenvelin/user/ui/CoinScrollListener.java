package com.fenvelin.user.ui;

import fenvelin.viewkit.ScrollViewImpl;

/**
 * The title bar fills with the theme colour as the page scrolls towards the intro cards.
 */
class CoinScrollListener implements ScrollViewImpl.OnScrollListener {
    final CoinActivity activity;

    CoinScrollListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        applyTitleAlpha(activity, y);
    }

    static void applyTitleAlpha(CoinActivity activity, int scrollY) {
        int limit = Math.max(1, activity.layoutIntro1.getTop());
        int alpha = Math.min(255, Math.max(0, scrollY * 255 / limit));
        int color = activity.getColorCompat(com.fenvelin.user.R.color.app_theme_color);
        activity.layoutTitle.setBackgroundColor((alpha << 24) | (color & 0xFFFFFF));
    }
}
