/*
 * Backs a list view with history strings. add and clear change the list, and getView draws each
 * entry as a TextView made in code, reusing the one the list hands back.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fenvelin.util.DensityUtil;

import java.util.ArrayList;

/**
 * The search history in the order searched. A word searched again moves to the end instead of
 * showing twice; empty words are not kept.
 */
class SearchHistoryAdapter extends BaseAdapter {

    final ArrayList<String> history = new ArrayList<>();

    /**
     * remove drops the first equal entry, so adding a to [a, b, c] gives [b, c, a]. The word is
     * kept as given, not trimmed, and neither add nor clear calls notifyDataSetChanged.
     */
    void add(String tag) {
        if (tag == null || tag.trim().isEmpty()) {
            return;
        }
        history.remove(tag);
        history.add(tag);
    }

    void clear() {
        history.clear();
    }

    String getHistory(int position) {
        return history.get(position);
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(parent.getContext());
            int padding = DensityUtil.dpToPx(12);
            // The padding is 15 dp on the left and 12 dp on the other sides.
            textView.setPadding(DensityUtil.dpToPx(15), padding, padding, padding);
            textView.setTextSize(15);
            textView.setTextColor(0xFF555555);
        }
        textView.setText(history.get(position));
        return textView;
    }
}
