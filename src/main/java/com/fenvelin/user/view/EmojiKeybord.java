/*
 * A vertical emoji keyboard. On construction it flattens the emoji groups into one array, then
 * builds a ViewPager above a horizontal RadioGroup of tabs and attaches layout-change and
 * page-change listeners that receive this view. setOnEmojiActionListener stores its listener in a
 * field.
 */
package com.fenvelin.user.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import fenvelin.emojicon.emoji.EmojiData;
import fenvelin.emojicon.emoji.Emojicon;

public class EmojiKeybord extends LinearLayout {

    Emojicon[] emojis;

    ViewPager pager;
    RadioGroup tabGroup;
    EmojiPagerAdapter adapter;

    OnEmojiActionListener listener;

    public EmojiKeybord(Context context) {
        super(context);
        initEmojis(context);
    }

    public EmojiKeybord(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmojis(context);
    }

    public EmojiKeybord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEmojis(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmojiKeybord(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initEmojis(context);
    }

    private void initEmojis(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // merge all emoji groups into one array
        Emojicon[][] judge = new Emojicon[][]{
                EmojiData.ITEMS,
        };

        // Two passes: the first sums the group sizes so the array is allocated once, and the
        // second copies each group at the running offset pos. With groups of 3 and 5, the second
        // group lands at index 3 and the array holds 8.
        int length = 0;
        for (Emojicon[] em : judge) {
            length += em.length;
        }

        emojis = new Emojicon[length];

        int pos = 0;
        for (Emojicon[] em : judge) {
            System.arraycopy(em, 0, emojis, pos, em.length);
            pos += em.length;
        }

        setupViews(context);
    }

    /**
     * A fixed column count of 8, static so it can be read without an instance.
     */
    public static int getColums() {
        return 8;
    }

    private void setupViews(Context context) {
        addOnLayoutChangeListener(new EmojiLayoutChangeListener(this));

        pager = new ViewPager(context);
        // Added before tabGroup, so in this vertical layout the pages sit above the tabs.
        addView(pager);

        tabGroup = new RadioGroup(context);
        addView(tabGroup);
        tabGroup.setOrientation(HORIZONTAL);
        tabGroup.setGravity(Gravity.CENTER);

        pager.addOnPageChangeListener(new EmojiPageChangeListener(this));
    }

    public void setOnEmojiActionListener(OnEmojiActionListener listener) {
        this.listener = listener;
    }

}
