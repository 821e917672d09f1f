/*
 * Feeds the home RecyclerView, where position 0 is one header view and each later position shows
 * cases[position - 1]. The case list arrives from the presenter through setDataSource. The header
 * is built once and kept in fragment.holder. Each case holder reports taps back here, so
 * onCaseClick can open the case page.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.data.bean.Case;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;
import com.fenvelin.user.util.UrlFixer;

import fenvelin.app.base.BaseStubView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list: row 0 is the header (banner pager with its dots, then the module tiles), then one
 * card per case, as the cases presenter loaded them. A tapped case opens its page.
 */
class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnCaseClickListener, ListPresenter.Bindable<Case> {

    final IndexFragment fragment;
    /**
     * Starts empty, so before the first setDataSource getItemCount is 1 and only the header shows.
     * After that it holds whatever list the data source returns.
     */
    List<Case> cases = new ArrayList<>();

    IndexAdapter(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setDataSource(DataSource<Case> dataSource) {
        cases = dataSource.getItems();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 a case card; onCreateViewHolder branches on these two
        // values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. With 3 cases the list has 4 rows, and positions 1..3 show
        // cases 0..2.
        return 1 + cases.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The header views (banner pager, dots, module list) belong to the fragment and can
            // sit in only one parent. Caching the holder on the fragment means createHeader adds
            // them once.
            if (fragment.holder == null) {
                fragment.holder = new BaseStubView(createHeader(parent.getContext()));
            }
            return fragment.holder;
        }
        IndexFragment.CaseViewHolder holder = new IndexFragment.CaseViewHolder(fragment, parent);
        holder.setListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is not bound here; the header's content comes from the banner and module
        // adapters.
        if (position > 0) {
            ((IndexFragment.CaseViewHolder) holder).bindCase(cases.get(position - 1));
        }
    }

    @Override
    public void onCaseClick(Case item) {
        // The case id is turned into a page link by UrlFixer and opened in the H5 screen.
        H5Activity.start(fragment.getActivity(), UrlFixer.fixCasePageLink(item.getId()));
    }

    private LinearLayout createHeader(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout bannerFrame = new FrameLayout(context);
        bannerFrame.addView(fragment.bannerPager);
        // The dots are laid over the bottom edge of the banner, full width.
        FrameLayout.LayoutParams dots = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        bannerFrame.addView(fragment.radioGroup, dots);
        header.addView(bannerFrame);

        RecyclerView modules = new RecyclerView(context);
        modules.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        modules.setAdapter(fragment.headerAdapter);
        header.addView(modules, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return header;
    }
}
