/*
 * Fills a section header with a title, a click handler for the "more" text and a round icon tinted
 * with the primary color.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;

import fenvelin.uikit.RoundDrawable;

public class SubTitleViewHolder extends BaseHolder {


    @Bind(R.id.view_ico)
    View viewIco;
    @Bind(R.id.text_text)
    TextView textText;
    @Bind(R.id.text_more)
    TextView textMore;

    /**
     * Wraps the child of parent that has the given id, so that id must exist under parent.
     */
    public SubTitleViewHolder(View parent,int id) {
        this(parent.findViewById(id));
    }

    SubTitleViewHolder(View view) {
        super(view);
    }

    public void set(String title, View.OnClickListener onMoreClick) {
        textText.setText(title);
        textMore.setOnClickListener(onMoreClick);
        // Each call builds a fresh drawable, so repeated set calls replace the icon background
        // rather than share one.
        RoundDrawable ico = new RoundDrawable();
        ico.setFillColor(getResources().getColor(R.color.colorPrimary));
        viewIco.setBackgroundDrawable(ico);
    }

}
