package com.fenvelin.user.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Rows of an InfiniteListView: makes a row view and shows the item of an index in it (indices run
 * without bounds, negative too).
 */
public interface Adapter {

    View createView(ViewGroup parent);

    void bindView(View view, int index);
}
