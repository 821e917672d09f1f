package com.fenvelin.user.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager of cards: pages are spaced by the item padding and the neighbours show beside the
 * current card inside the pager's own padding.
 */
public class CardViewPager extends ViewPager {

    public interface OnCardChangeListener {
        void onCardChanged(int position);
    }

    public CardViewPager(Context context) {
        super(context);
        setClipToPadding(false);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    public void setItemPadding(int padding) {
        setPageMargin(padding);
    }

    public void setOnCardChangeListener(final OnCardChangeListener listener) {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onCardChanged(position);
            }
        });
    }
}
