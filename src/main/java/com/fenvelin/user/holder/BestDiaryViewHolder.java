/*
 * A card row for one diary event. The constructor inflates the card layout, gives the row equal
 * margins on all four sides, and attaches an ItemClickListener built with this holder. bindEvent
 * keeps the DiaryEventInfo in eventInfo, then fills the cover image, avatar, name, text and counts
 * from its event and user. setEventListener only stores the listener on the holder.
 */
package com.fenvelin.user.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryPicture;
import com.fenvelin.user.data.bean.DiaryUser;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.app.base.BaseStubView;
import fenvelin.util.LogUtil;
import fenvelin.viewkit.RoundImageView;

import java.util.List;

public class BestDiaryViewHolder extends BaseStubView {

	@Bind(R.id.image_view)
	RoundImageView imageView;
	@Bind(R.id.text_content)
	TextView textContent;
	@Bind(R.id.text_likes)
	TextView textLikes;
	@Bind(R.id.text_comments)
	TextView textComments;
	@Bind(R.id.img_avatar)
	RoundImageView imgAvatar;
	@Bind(R.id.text_name)
	TextView textName;

	final int column;
	final int margin;
	/**
	 * This width in pixels is requested from ImageUrls.fixedWidthUrl for the cover.
	 */
	final int imageWidth;
	DiaryEventInfo eventInfo;
	DiaryEventListener listener;

	public BestDiaryViewHolder(ViewGroup parent, int margin, int column, int imageWidth) {
		super(inflate(R.layout.layout_card_best_diary, parent));
		this.column = column;
		this.margin = margin;
		this.imageWidth = imageWidth;
		// New params replace whatever the inflated root had: full parent width, height wrapping
		// the content, and margin on every side.
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
		params.topMargin = margin;
		params.bottomMargin = margin;
		params.rightMargin = margin;
		params.leftMargin = margin;
		rootView.setLayoutParams(params);
		rootView.setOnClickListener(new ItemClickListener(this));
	}

	public void bindEvent(int position, DiaryEventInfo eventInfo) {
		this.eventInfo = eventInfo;
		DiaryEvent event = eventInfo.getEvent();
		DiaryUser user = eventInfo.getUser();
		List<DiaryPicture> pictures = event.getPictures();
		// Only the first picture is shown, and an empty list hides the cover. The list is used
		// directly, so getPictures must not return null here.
		if (pictures.size() == 0) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			String url = ImageUrls.fixedWidthUrl(pictures.get(0).getFile(), imageWidth);
			LogUtil.log(this, url);
			com.bumptech.glide.Glide.with(getContext()).load(url).into(imageView);
		}

		String url = ImageUrls.avatarUrl(user.getAvatar());
		// The same resource is used as the placeholder while loading and as the image when loading
		// fails.
		com.bumptech.glide.Glide.with(getContext()).load(url).placeholder(R.mipmap.grzxmrtx2).error(R.mipmap.grzxmrtx2).into(imgAvatar);
		textName.setText(user.getNickName());
		textContent.setText(event.getText());
		// Counts appear as plain decimal numbers through String.valueOf.
		textComments.setText(String.valueOf(event.getComments()));
		textLikes.setText(String.valueOf(event.getLikes()));
	}

	public void setEventListener(DiaryEventListener listener) {
		this.listener = listener;
	}
}
