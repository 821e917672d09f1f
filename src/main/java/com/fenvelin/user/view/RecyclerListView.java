/*
 * A RecyclerView that sets itself up as a vertical, non-reversed list with no overscroll effect.
 * Each constructor calls init after the superclass is built.
 */
package com.fenvelin.user.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerListView extends RecyclerView {

    public RecyclerListView(Context context) {
        super(context);
        init(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        // A layout manager set later from outside replaces this one.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
