package fenvelin.app.base;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Holder of an inflated item view. ButterKnife binds fields against the view in this constructor,
 * so subclass constructor bodies can already use them.
 */
public class BaseStubView extends BaseViewHolder {

    protected final View rootView;
    /**
     * What click callbacks are given as the clicked item: this holder.
     */
    protected final BaseStubView clickTarget = this;

    public BaseStubView(View view) {
        super(view);
        rootView = view;
        ButterKnife.bind(this, view);
    }

    /**
     * Inflates layout for parent (not attached: RecyclerView attaches it).
     */
    public BaseStubView(ViewGroup parent, int layout) {
        this(inflate(layout, parent));
    }

    public static View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public View getContentView() {
        return rootView;
    }

    public Resources getResources() {
        return rootView.getResources();
    }

    public int getColor(int id) {
        return getResources().getColor(id);
    }
}
