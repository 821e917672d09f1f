/*
 * Renders one post card: a white background with rounded corners, a resized cover image, a title
 * and a subtitle. create inflates the item layout, and the constructor installs a
 * PostItemClickListener on the content view through setItemClickListener, which can later replace
 * it. bindPostItem stores the item and fills the views, leaving them untouched for null.
 */
package com.fenvelin.user.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.PostItem;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.app.base.BaseStubView;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.util.DensityUtil;

public class PostItemViewHolder extends BaseStubView {
	@Bind(R.id.imgCover)
	ImageView imgCover;
	@Bind(R.id.textTitle)
	TextView textTitle;
	@Bind(R.id.textText)
	TextView textText;

	PostItem postItem;

	public PostItemViewHolder(View view) {
		super(view);
		{
			ShapeBuilder s = new ShapeBuilder();
			s.setColor(Color.WHITE);
			// The 2 dp corner radius is converted to pixels for the drawable.
			s.setRadius(DensityUtil.dp2px(2f));
			view.setBackgroundDrawable(s);
		}
		setItemClickListener(new PostItemClickListener(this));
	}

	public static PostItemViewHolder create(ViewGroup parent) {
		// Inflating with the parent but attachToRoot false gives the card the parent's layout
		// params without adding it to the parent.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_post_item, parent, false);
		return new PostItemViewHolder(v);
	}

	/**
	 * Sets the listener on getContentView, replacing the one the constructor installed.
	 */
	public void setItemClickListener(View.OnClickListener listener) {
		getContentView().setOnClickListener(listener);
	}

	public void bindPostItem(PostItem postItem) {
		this.postItem = postItem;

		// A null item is stored but the views keep whatever the previous bind left in them.
		if (postItem == null) {
			return;
		}

		{
			// The cover is requested resized to 512 by 512 through ImageUrls.resizedUrl.
			String cover = ImageUrls.resizedUrl(postItem.getCover(), 512, 512);
			Glide.with(getContext()).load(cover).into(imgCover);
		}
		{
			textTitle.setText(postItem.getTitle());
			// Colors and backgrounds are reset on every bind, overriding any earlier styling of a
			// reused view.
			textTitle.setTextColor(0xff333333);
			textTitle.setBackgroundColor(Color.TRANSPARENT);
		}
		{
			textText.setText(postItem.getSubtitle());
			textText.setTextColor(0xffb2b2b2);
			textText.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
