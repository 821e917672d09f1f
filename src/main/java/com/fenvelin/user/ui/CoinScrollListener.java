package com.fenvelin.user.ui;

import fenvelin.viewkit.ScrollListener;

/**
 * The title bar fills with the theme colour as the page scrolls towards the intro cards.
 */
class CoinScrollListener implements ScrollListener {
    final CoinActivity activity;

    CoinScrollListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int scrollY) {
        applyTitleAlpha(activity, scrollY);
    }

    static void applyTitleAlpha(CoinActivity activity, int scrollY) {
        int limit = Math.max(1, activity.layoutIntro1.getTop());
        int alpha = Math.min(255, Math.max(0, scrollY * 255 / limit));
        int color = activity.getColorCompat(com.fenvelin.user.R.color.app_theme_color);
        activity.layoutTitle.setBackgroundColor((alpha << 24) | (color & 0xFFFFFF));
    }
}
