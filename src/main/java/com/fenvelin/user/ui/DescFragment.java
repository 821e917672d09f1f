/*
 * Shows diaries in a two-column staggered grid, loaded through a cached API task keyed
 * "DESC_DIARYS" and driven by a ListPresenter with no refresh view. onViewCreated creates the
 * adapter and loaders and starts the first load. onAttach refreshes again only when the loader
 * already exists and is idle, and onDetach cancels a running load. Sticky DiaryInsertEvent posts
 * add a new diary to the adapter once it exists.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.cache.CachedApiTask;
import com.fenvelin.user.event.diary.DiaryInsertEvent;
import com.fenvelin.user.module.loader.AsyncLoader;
import com.fenvelin.user.module.list.ListPresenter;

import fenvelin.app.base.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DescFragment extends BaseFragment {
    @Bind(R.id.grid_view)
    RecyclerView gridView;

    @Bind(R.id.text_search)
    TextView textSearch;

    DiaryGridAdapter adapter;
    ListPresenter<DiaryEventInfo> pageLoader;
    AsyncLoader<ArrayList<DiaryEventInfo>> diaryLoader;
    int itemWidth;

    @Override
    protected String getPageName() {
        return "DescFragment";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On the first attach the loader is still null because onViewCreated has not run, so no
        // refresh happens here.
        if (diaryLoader != null && !diaryLoader.isRunning()) {
            pageLoader.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_desc, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the hierarchy is gone; a new view is bound again in
        // onViewCreated.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        if (diaryLoader.isRunning()) {
            diaryLoader.cancel();
        }
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(DiaryInsertEvent event) {
        // While the adapter is null the sticky event is not removed, so it stays on the bus
        // instead of being dropped.
        if (adapter != null) {
            EventBus.getDefault().removeStickyEvent(event);
            adapter.insert(event.info);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        textSearch.setOnTouchListener(new DescSearchTouchListener(this));
        gridView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new DiaryGridAdapter(this);
        // With load-more off, the grid shows only what the single listDiaries request below
        // returns.
        adapter.setLoadMoreEnabled(false);
        Type type = new DiaryListTypeToken(this).getType();

        diaryLoader = new CachedApiTask<>("DESC_DIARYS", type, ApiClient.diaryApi.listDiaries(15).cache());
        pageLoader = new ListPresenter<>(adapter, null, diaryLoader);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // At or below xhdpi a 1080px-wide screen gives 1080 × 0.2857143 = 308px after truncation,
        // while denser screens give 1080 × 0.2 = 216px.
        if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            itemWidth = (int) (screenWidth * 0.2857143f);
        } else
            itemWidth = (int) (screenWidth * 0.2f);
        gridView.setAdapter(adapter);
        pageLoader.refresh();
    }
}
