/*
 * Holds the places of the last search and draws each one as a plain TextView row built in code. A
 * tap hides the list, puts the place's title in the address field and moves the map marker to the
 * place's coordinates.
 */
package com.fenvelin.user.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found for the typed address; a tap moves the marker there.
 */
class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	final MapLocateActivity activity;
	final List<PoiItem> items = new ArrayList<>();

	PoiAdapter(MapLocateActivity activity) {
		this.activity = activity;
	}

	/**
	 * This replaces the whole list, so a null result or a null place list leaves it empty.
	 */
	void setPoiResult(PoiResult result) {
		items.clear();
		if (result != null && result.getPois() != null) {
			items.addAll(result.getPois());
		}
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView view = new TextView(parent.getContext());
		// This is 12 dp in pixels, for example 24 px at density 2.0.
		int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setTextColor(0xFF333333);
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// An empty anonymous holder is enough, since the row is the TextView itself.
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final PoiItem item = items.get(position);
		TextView view = (TextView) holder.itemView;
		// With no snippet the row shows only the title; otherwise it shows the title and the
		// snippet on two lines.
		view.setText(item.getSnippet() == null ? item.getTitle() : item.getTitle() + "\n" + item.getSnippet());
		view.setOnClickListener(v -> {
			activity.hideList();
			activity.editAddr.setText(item.getTitle());
			activity.moveMarker(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
