/*
 * Shows the album grid from two lists that the activity's callbacks fill. albumImages holds the
 * loaded album and pendingImages holds pictures saved but not yet submitted. Both are indexed as
 * one run, album pictures first. In mode 3 an extra last tile opens the picker. Tiles are square,
 * itemSize on a side once the layout listener has set it.
 */
package com.fenvelin.user.ui.card;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvelin.user.data.bean.AlbumImage;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.imagekit.selector.SelectorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's pictures, then the ones uploaded but not yet saved; while editing (mode 3) a last
 * tile adds pictures (picker request 1).
 */
class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	final AlbumActivity activity;
	final List<AlbumImage> albumImages = new ArrayList<>();
	final List<AlbumImage> pendingImages = new ArrayList<>();
	int itemSize;

	AlbumAdapter(AlbumActivity activity) {
		this.activity = activity;
	}

	void refresh() {
		notifyDataSetChanged();
	}

	private int imageCount() {
		return albumImages.size() + pendingImages.size();
	}

	private AlbumImage getImage(int position) {
		// With 3 album and 2 pending pictures, position 4 reads pendingImages at index 4 - 3 = 1.
		return position < albumImages.size() ? albumImages.get(position) : pendingImages.get(position - albumImages.size());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView view = new ImageView(parent.getContext());
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Until itemSize is set, a quarter of the parent's width is used instead.
		int size = itemSize > 0 ? itemSize : parent.getWidth() / 4;
		view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ImageView view = (ImageView) holder.itemView;
		if (position < imageCount()) {
			// A recycled add tile still carries its click listener, so an image tile drops it
			// here.
			view.setOnClickListener(null);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tile's width gives both sides of the sized URL, and the floor of 1 keeps that
			// size positive.
			int size = Math.max(1, view.getLayoutParams().width);
			Glide.with(view.getContext()).load(ImageUrls.getSizedUrl(getImage(position).getImg_id(), size, size)).into(view);
		} else {
			// A recycled image tile may still have a Glide load running. Clearing it stops that
			// load from replacing the add icon.
			Glide.with(view.getContext()).clear(view);
			view.setScaleType(ImageView.ScaleType.CENTER);
			view.setImageResource(android.R.drawable.ic_input_add);
			// The picked pictures come back to the activity under request code 1.
			view.setOnClickListener(v -> SelectorActivity.startForResult(activity, 1, 1, 9));
		}
	}

	@Override
	public int getItemCount() {
		// With 3 album and 2 pending pictures there are 6 tiles in mode 3, and 5 tiles otherwise.
		return imageCount() + (activity.mode == 3 ? 1 : 0);
	}
}
