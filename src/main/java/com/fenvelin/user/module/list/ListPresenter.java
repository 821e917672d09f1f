package com.fenvelin.user.module.list;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.module.loader.AsyncLoader;
import com.fenvelin.user.module.loader.DataSource;
import com.fenvelin.user.module.loader.ResultCallback;
import com.fenvelin.user.module.state.RefreshListener;
import com.fenvelin.user.view.RefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a paged list: loads its first page on refresh or reload and the next ones on loadMore,
 * keeps the loaded items as the list's DataSource, hands it to the adapter and ends the pull
 * refresh. The loader is an AsyncLoader whose data is the whole list (or a DataSource), or a
 * PageLoader that loads page by page and answers through onPageLoaded and onPageFailed; with
 * none, the list shows what setDataSource gave it.
 */
public class ListPresenter<T> implements RefreshListener {

    public static final int PAGE_SIZE = 10;

    /** Loads one page for the presenter and answers with onPageLoaded or onPageFailed. */
    public interface PageLoader<T> {
        void loadPage(ListPresenter<T> presenter, int start, int size);
    }

    /** An adapter that shows the presenter's items. */
    public interface Bindable<T> {
        void setDataSource(DataSource<T> dataSource);
    }

    /** Told after each load. */
    public interface OnLoadListener<T> {
        void onLoaded(DataSource<T> dataSource);

        void onLoadFailed(Exception e);
    }

    protected final RecyclerView.Adapter adapter;
    protected final RefreshView refreshView;
    private Object loader;
    private DataSource<T> dataSource = new Items<>(new ArrayList<T>(), false);
    private OnLoadListener<T> onLoadListener;
    private boolean loading;

    public ListPresenter(RecyclerView.Adapter adapter, RefreshView refreshView, Object loader) {
        this.adapter = adapter;
        this.refreshView = refreshView;
        if (refreshView != null) {
            refreshView.setRefreshListener(this);
        }
        setLoader(loader);
    }

    public void setLoader(Object loader) {
        this.loader = loader;
        loading = false;
    }

    public void setOnLoadListener(OnLoadListener<T> listener) {
        onLoadListener = listener;
    }

    public DataSource<T> getDataSource() {
        return dataSource;
    }

    /** Shows the given items as the whole list. */
    public void setDataSource(DataSource<T> dataSource) {
        this.dataSource = dataSource;
        bind();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /** Loads the first page again; the items shown stay until it arrives. */
    public void refresh() {
        load(0);
    }

    /** Empties the list, then loads its first page. */
    public void reload() {
        dataSource = new Items<>(new ArrayList<T>(), false);
        bind();
        load(0);
    }

    /** Loads the page after the items shown, when there is one. */
    public void loadMore() {
        if (dataSource.hasMore()) {
            load(dataSource.getCount());
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @SuppressWarnings("unchecked")
    private void load(final int start) {
        if (loading && start > 0) {
            return;
        }
        if (loader instanceof AsyncLoader) {
            loading = true;
            AsyncLoader<Object> asyncLoader = (AsyncLoader<Object>) loader;
            asyncLoader.setCallback(new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    if (result instanceof DataSource) {
                        loading = false;
                        setDataSource((DataSource<T>) result);
                        finish(null);
                    } else {
                        onPageLoaded(0, result == null ? new ArrayList<T>() : (List<T>) result, false);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onPageFailed(e);
                }
            });
            asyncLoader.execute();
        } else if (loader instanceof PageLoader) {
            loading = true;
            ((PageLoader<T>) loader).loadPage(this, start, PAGE_SIZE);
        } else {
            bind();
            finish(null);
        }
    }

    /** A page starting at start arrived: it replaces the list (start 0) or extends it. */
    public void onPageLoaded(int start, List<T> page, boolean hasMore) {
        loading = false;
        List<T> items = start == 0 ? new ArrayList<T>() : new ArrayList<T>(dataSource.getItems());
        items.addAll(page);
        setDataSource(new Items<>(items, hasMore));
        finish(null);
    }

    public void onPageFailed(Exception e) {
        loading = false;
        finish(e);
    }

    @SuppressWarnings("unchecked")
    private void bind() {
        if (adapter instanceof Bindable) {
            ((Bindable<T>) adapter).setDataSource(dataSource);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void finish(Exception e) {
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
        if (onLoadListener != null) {
            if (e == null) {
                onLoadListener.onLoaded(dataSource);
            } else {
                onLoadListener.onLoadFailed(e);
            }
        }
    }

    /** The loaded items of a list. */
    static class Items<T> implements DataSource<T> {
        final List<T> items;
        final boolean hasMore;

        Items(List<T> items, boolean hasMore) {
            this.items = items;
            this.hasMore = hasMore;
        }

        @Override
        public List<T> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getTotalCount() {
            return hasMore ? items.size() + 1 : items.size();
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }
    }
}
