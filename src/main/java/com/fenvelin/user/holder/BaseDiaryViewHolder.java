/*
 * Base row for diary entries. It shows text, a label, like and comment counts, a location, and up
 * to nine pictures placed as a grid inside one FrameLayout. Subclasses provide the views through
 * bindViews and the content through the abstract getters. bindData reads those getters and places
 * each picture with loadPicture. Picture sizes come from containerWidth, which starts at 0 and is
 * set only by setContainerWidth, so that call should come before bindData.
 */
package com.fenvelin.user.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.DiaryPicture;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.app.base.BaseStubView;
import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;

import java.util.List;

public abstract class BaseDiaryViewHolder extends BaseStubView {

	/**
	 * Columns per grid, indexed by picture count: 2 and 4 pictures use two columns, 3 and 5 to 9
	 * use three. Count 1 is sized separately and count 0 returns early, so counts are expected to
	 * stay within 1..9.
	 */
	final static int[] columnCounts = new int[]{0, 1, 2, 3, 2, 3, 3, 3, 3, 3};

	@Bind(R.id.text_text)
	TextView textText;
	@Bind(R.id.text_label)
	TextView textLabel;
	@Bind(R.id.text_comments)
	TextView textComments;
	@Bind(R.id.text_likes)
	TextView textLikes;
	@Bind(R.id.text_location)
	TextView textLocation;
	@Bind(R.id.img_layout)
	FrameLayout imgLayout;

	/**
	 * These are static, so they are shared by every instance and loaded only by the first
	 * constructor that finds them null. Their bounds are set because setCompoundDrawables draws a
	 * drawable using its own bounds.
	 */
	static Drawable likeIcon;
	static Drawable commentIcon;

	int containerWidth;
	int gapPx = DensityUtil.dpToPxInt(1);

	public BaseDiaryViewHolder(View itemView) {
		super(itemView);

		bindViews(itemView);

		if (likeIcon == null) {
			likeIcon = getResources().getDrawable(R.mipmap.dt_xingxing);
			likeIcon.setBounds(0,0,likeIcon.getIntrinsicWidth(),likeIcon.getIntrinsicHeight());
		}
		if (commentIcon == null) {
			commentIcon = getResources().getDrawable(R.mipmap.dt_pinglun);
			commentIcon.setBounds(0,0,commentIcon.getIntrinsicWidth(),commentIcon.getIntrinsicHeight());
		}


		itemView.setBackgroundResource(R.drawable.bg_brown_selector);

		ViewStyler.setRoundedBackground(textLabel, 0xffffffff, 0xffb2b2b2, 4);
	}

	abstract void bindViews(View itemView);

	abstract List<DiaryPicture> getPictures();

	abstract String getLikesText();

	abstract String getCommentsText();

	abstract String getLocationText();

	abstract int getLabelVisibility();

	abstract String getTextContent();

	protected abstract Drawable getLikeDrawable();

	void loadPicture(boolean isScrolling, ImageView img, DiaryPicture picture, int count, int i, int containerWidth) {
		int px;
		int py;
		if (count == 1) {
			// A single picture uses its own width, capped at the container but never below a third
			// of it. For a 900px container, a 200px-wide picture becomes 300 and a 1200px one
			// becomes 900.
			px = Math.max(Math.min(containerWidth, picture.getWidth()), containerWidth / 3);
			// Landscape pictures keep their aspect ratio at width px. For example, 1200x600 in 900
			// gives height 450. Others become a px-by-px square.
			if (picture.getHeight() < picture.getWidth()) {
				py = px * picture.getHeight() / picture.getWidth();
			} else {
				py = px;
			}
		} else {
			int columnCount = columnCounts[count];
			// Cells are square: the container width minus the gaps between columns, split evenly.
			// With 4 pictures (2 columns), 900px and a gapPx of 3, each cell is (900 - 3) / 2 =
			// 448.
			px = py = (containerWidth - gapPx * (columnCount - 1)) / columnCount;
		}
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
		// If the view has no layout params, new ones are created. Otherwise the existing ones are
		// overwritten in place, including margins, so values from an earlier bind do not remain.
		if (params == null) {
			params = new FrameLayout.LayoutParams(px, py);
		} else {
			params.width = px;
			params.height = py;
		}
		if (count == 1) {
			params.topMargin = 0;
			params.leftMargin = 0;
		} else {
			int columnCount = columnCounts[count];
			// The offset is i % columnCount columns across and i / columnCount rows down, each
			// step px + gapPx. With 3 columns, picture 4 lands at column 1, row 1. The integer
			// division already truncates, so the floor call leaves it unchanged.
			params.leftMargin = (px + gapPx) * (i % columnCount);
			double floor = Math.floor(i / columnCount);
			params.topMargin = (int) ((px + gapPx) * (floor));
		}


		img.setLayoutParams(params);
		img.setVisibility(View.VISIBLE);
		// While scrolling, the slot is cleared and no image is requested, so it stays empty until
		// bindData runs again with isScrolling false.
		if (isScrolling) {
			img.setImageDrawable(null);
		} else {
			// The URL asks for the picture scaled to the exact slot size, px by py.
			String url = ImageUrls.scaledUrl(picture.getFile(), px, py);
			com.bumptech.glide.Glide.with(getContext()).load(url).into(img);
		}
	}

	void bindData(boolean isScrolling) {

		String textContent = getTextContent();
		if (TextUtils.isEmpty(textContent)) {
			textText.setVisibility(View.GONE);
		} else {
			textText.setText(textContent);
			textText.setVisibility(View.VISIBLE);
		}

		//标签
		int labelVisibility = getLabelVisibility();
		textLabel.setVisibility(labelVisibility);

		//评论 喜欢
		textComments.setText(getCommentsText());
		textLikes.setText(getLikesText());
		textLikes.setCompoundDrawables(getLikeDrawable(), null, null, null);

		String location = getLocationText();
		textLocation.setText(location);
		// A null location hides the view with INVISIBLE, which keeps its space, while an empty
		// string leaves it visible.
		textLocation.setVisibility(location == null ? View.INVISIBLE : View.VISIBLE);

		List<DiaryPicture> pictures = getPictures();
		// With no pictures, the whole grid is hidden and no slot is touched.
		if (pictures == null || pictures.isEmpty()) {
			imgLayout.setVisibility(View.GONE);
			return;
		}
		imgLayout.setVisibility(View.VISIBLE);
		int picturesCount = pictures.size();

		//图片
		for (int i = 0; i < 9; i++) {
			ImageView img = (ImageView) imgLayout.getChildAt(i);
			if (i >= picturesCount) {
				img.setVisibility(View.GONE);
			} else {
				DiaryPicture picture = pictures.get(i);
				loadPicture(isScrolling, img, picture, picturesCount, i, containerWidth);
			}
		}
	}

	public void setContainerWidth(int containerWidth) {
		this.containerWidth = containerWidth;
	}
}
