/*
 * Turns the presenter's templates into fixed-size tiles of a staggered grid, all sharing one click
 * listener. The receiver looks up tiles by template id to update them during downloads.
 */
package com.fenvelin.user.ui.card;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.DataSource;
import com.fenvelin.user.ui.card.bean.TempleteWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Template tiles of the picker, sized by the activity.
 */
class TplAdapter extends RecyclerView.Adapter<SelectTplActivity.TplViewHolder>
		implements ListPresenter.Bindable<TempleteWrap> {

	final SelectTplActivity activity;
	final TplItemListener listener;
	/**
	 * The adapter's own list; it is filled with copied references, so changes to the data source's
	 * list do not reach it until setDataSource runs again.
	 */
	final List<TempleteWrap> items = new ArrayList<>();

	TplAdapter(SelectTplActivity activity) {
		this.activity = activity;
		this.listener = new TplItemListener(activity);
	}

	@Override
	public void setDataSource(DataSource<TempleteWrap> dataSource) {
		// A null data source leaves the grid empty.
		items.clear();
		if (dataSource != null) {
			items.addAll(dataSource.getItems());
		}
	}

	/**
	 * Position of the template with this id, or -1.
	 */
	int indexOf(String id) {
		// Linear search by id; the first match wins, so a duplicate id always resolves to the
		// earlier tile.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).templete.getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public SelectTplActivity.TplViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SelectTplActivity.TplViewHolder holder = SelectTplActivity.TplViewHolder.create(parent);
		StaggeredGridLayoutManager.LayoutParams params =
				new StaggeredGridLayoutManager.LayoutParams(activity.itemWidth, activity.itemHeight);
		// Half the spacing on each side of every tile gives a full spacing between neighbours. For
		// example, spacing 10 gives 5 on each side, 10 between tiles and 5 at the edges.
		int half = activity.spacing / 2;
		params.setMargins(half, half, half, half);
		holder.itemView.setLayoutParams(params);
		// One listener is made in the constructor and shared by every holder.
		holder.setListener(listener);
		return holder;
	}

	@Override
	public void onBindViewHolder(SelectTplActivity.TplViewHolder holder, int position) {
		holder.bindTemplate(items.get(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
