package fenvelin.app.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder that gives its Context and its position in the adapter.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements Holder, ItemHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The adapter position, or RecyclerView.NO_POSITION when the holder is no longer bound.
     */
    public int getItemPosition() {
        return getAdapterPosition();
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }
}
