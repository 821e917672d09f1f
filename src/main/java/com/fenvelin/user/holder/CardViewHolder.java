/*
 * A card grid item. The constructor gives the item a white rounded background and two click
 * listeners built with this holder: one on the whole item and one on imageView. bindCard stores
 * the card and, once imgCover has a size, loads the cover cropped to that width and height.
 * setListener only stores the listener.
 */
package com.fenvelin.user.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.CardInfo;
import com.fenvelin.user.util.ImageUrls;
import com.fenvelin.user.util.SizedViews;

import fenvelin.app.base.BaseStubView;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.util.DensityUtil;

public class CardViewHolder extends BaseStubView {

	@Bind(R.id.img_cover)
	ImageView imgCover;
	@Bind(R.id.image_view)
	ImageView imageView;

	CardActionListener listener;
	CardInfo cardInfo;

	public CardViewHolder(View itemView) {
		super(itemView);
		ShapeBuilder b = new ShapeBuilder();
		b.setCornerRadius(DensityUtil.dpToPx(3));
		b.setColor(Color.WHITE);
		itemView.setBackgroundDrawable(b);

		itemView.setOnClickListener(new CardClickListener(this));
		// imageView must already be bound here, because the superclass constructor is the only
		// step that runs before this line.
		imageView.setOnClickListener(new CoverClickListener(this));
	}

	public static CardViewHolder create(ViewGroup parent) {
		return new CardViewHolder(inflate(R.layout.layout_card_item, parent));
	}

	public void bindCard(final CardInfo cardInfo) {
		this.cardInfo = cardInfo;
		// Sizes are read once laid out. Before the first layout pass getWidth and getHeight return
		// 0, so loading waits for the next draw, unless another card is bound by then.
		SizedViews.whenSized(imgCover, new Runnable() {
			@Override
			public void run() {
				// Reference equality drops stale callbacks. A runnable from an earlier bindCard
				// finds a different cardInfo and does nothing, so a reused holder never loads the
				// previous card's cover.
				if (CardViewHolder.this.cardInfo == cardInfo) {
					String url = ImageUrls.croppedUrl(cardInfo.getImg_id(), imgCover.getWidth(), imgCover.getHeight());
					Glide.with(getContext()).load(url).into(imgCover);
				}
			}
		});
	}

	public void setListener(CardActionListener listener) {
		this.listener = listener;
	}
}
