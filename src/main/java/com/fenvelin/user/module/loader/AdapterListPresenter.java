package com.fenvelin.user.module.loader;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.view.RefreshView;

/**
 * A ListPresenter for an adapter that shows the loader's items as they are, all of them at once:
 * each load replaces the list and no further page is asked for.
 */
public class AdapterListPresenter<T> extends ListPresenter<T> {

    public AdapterListPresenter(RecyclerView.Adapter adapter, RefreshView refreshView, Object loader) {
        super(adapter, refreshView, loader);
    }

    @Override
    public void onPageLoaded(int start, java.util.List<T> page, boolean hasMore) {
        super.onPageLoaded(0, page, false);
    }
}
