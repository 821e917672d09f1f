/*
 * Base RecyclerView holder that binds ButterKnife-annotated fields to the item view when
 * constructed and takes its context and resources from that view.
 */
package fenvelin.app.base;

import android.content.Context;
import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class BaseHolder extends RecyclerView.ViewHolder implements Holder {

    View parent;
    protected BaseHolder self = this;

    public BaseHolder(View itemView) {
        super(itemView);
        parent = itemView;
        ButterKnife.bind(this, itemView);
    }

    public View getParent() {
        return parent;
    }

    public Resources getResources() {
        return this.parent.getResources();
    }

    public int getColorRes(int id) {
        return getResources().getColor(id);
    }

    public static View inflate(int layout, ViewGroup parent){
        // attachToRoot is false: the view gets the parent's layout params, but the RecyclerView
        // adds it itself.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }
}
