package com.fenvelin.user.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A list row holder with its root view and an inflater for its layout.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        // Bound here, so a subclass constructor can already use its bound views.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Inflates the row layout into parent's layout params, without attaching it.
     */
    public static View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public Context getContext() {
        return rootView.getContext();
    }

    public Resources getResources() {
        return rootView.getResources();
    }
}
