package com.fenvelin.user.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter of the lists whose rows come from their screen's data.
 */
public abstract class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
