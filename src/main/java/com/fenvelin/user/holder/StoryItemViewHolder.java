/*
 * Shows one diary entry in a feed on top of BaseDiaryViewHolder. The base class renders pictures,
 * like and comment counts, location, label and text through the overridden getters, which all read
 * eventInfo; bindEventInfo therefore stores eventInfo before calling bindData, then fills the
 * avatar, name, date line and hot badge itself. The row, avatar, likes and comments each get a
 * listener built with this holder, while every picture child uses this holder's onClick, which
 * forwards to the DiaryListCallback set by setListener.
 */
package com.fenvelin.user.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.Holder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryPicture;
import com.fenvelin.user.data.bean.DiaryUser;
import com.fenvelin.user.util.DaysBetween;
import com.fenvelin.user.util.ImageUrls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StoryItemViewHolder extends BaseDiaryViewHolder implements View.OnClickListener, Holder {
	@Bind(R.id.imgAvatar)
	ImageView imgAvatar;
	@Bind(R.id.textName)
	TextView textName;
	@Bind(R.id.textWeddate)
	TextView textWeddate;
	@Bind(R.id.imgHot)
	ImageView imgHot;

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance from
	 * DateFormatInitializer.
	 */
	static ThreadLocal<SimpleDateFormat> dateFormat = new DateFormatInitializer();

	DiaryEventInfo eventInfo;
	DiaryListCallback listener;

	public StoryItemViewHolder(View view) {
		// textLikes, textComments and imgLayout come from the base class and are used right after
		// super, so the super constructor must already have bound them.
		super(view);
		view.setOnClickListener(new StoryItemClickListener(this));

		imgAvatar.setOnClickListener(new StoryAvatarClickListener(this));
		textLikes.setOnClickListener(new StoryLikesClickListener(this));
		textComments.setOnClickListener(new StoryCommentsClickListener(this));

		// Every child of the picture layout shares this holder as its click listener.
		for (int i = imgLayout.getChildCount() - 1; i >= 0; i--) {
			imgLayout.getChildAt(i).setOnClickListener(this);
		}
	}

	public static StoryItemViewHolder create(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_story_item, parent, false);
		return new StoryItemViewHolder(view);
	}

	@Override
	List<DiaryPicture> getPictures() {
		return eventInfo.getEvent().getPictures();
	}

	@Override
	String getLikesText() {
		// A count of 0 gives "0" and any other count gives its decimal form, so 12 likes shows 12.
		if (eventInfo.getEvent().getLikes() == 0) {
			return "0";
		} else {
			return String.valueOf(eventInfo.getEvent().getLikes());
		}
	}

	@Override
	String getCommentsText() {
		if (eventInfo.getEvent().getComments() == 0) {
			return "0";
		} else {
			return String.valueOf(eventInfo.getEvent().getComments());
		}
	}

	@Override
	String getLocationText() {
		DiaryEvent eventInfo = this.eventInfo.getEvent();
		// A null province yields a fixed fallback text; otherwise city and district are joined
		// with null parts taken as empty, so city A with no district gives A, and the province is
		// not included.
		if (eventInfo.getProvince() == null) {
			return "来自火星";
		}
		String city = eventInfo.getCity() == null ? "" : eventInfo.getCity();
		String district = eventInfo.getDistrict() == null ? "" : eventInfo.getDistrict();
		return new StringBuilder().append(city).append(district).toString();
	}

	@Override
	int getLabelVisibility() {
		// Only event type 1 shows the label; others use GONE so it takes no space.
		return eventInfo.getEvent().getType() == 1 ? View.VISIBLE : View.GONE;
	}

	@Override
	String getTextContent() {
		return eventInfo.getEvent().getText();
	}

	@Override
	protected void bindViews(View view) {
		ButterKnife.bind(this, view);
	}

	public void setListener(DiaryListCallback listener) {
		this.listener = listener;
	}

	public void bindEventInfo(boolean preScroll, DiaryEventInfo eventInfo) {
		this.eventInfo = eventInfo;

		bindData(preScroll);

		DiaryUser user = eventInfo.getUser();
		DiaryEvent event = eventInfo.getEvent();

		{
			// With preScroll set the avatar is cleared and not loaded; otherwise Glide loads it
			// with the default avatar as placeholder and error image.
			if (preScroll) {
				imgAvatar.setImageDrawable(null);
			} else {
				com.bumptech.glide.Glide.with(getContext()).load(ImageUrls.avatarUrl(user.getAvatar())).placeholder(R.mipmap.ic_avatar_default).error(R.mipmap.ic_avatar_default)
						.into(imgAvatar);
			}
			// A null or empty nickname shows a fixed placeholder.
			textName.setText(TextUtils.isEmpty(user.getNickName()) ? "暂无昵称" : user.getNickName());
		}
		{
			// The date line is the relative creation time from DaysBetween, then a middle-dot
			// separator, then a role-dependent part.
			String ctime = new DaysBetween(event.getCtime()).getText();
			String suffix = " · ";
			// Role 0 shows the user's wedding date, or a fixed placeholder if unset, in grey
			// 0xffb2b2b2; any other role shows a fixed label in the accent red color.
			if (event.getRole() == 0) {
				Date wedDate = user.getWedDate();
				if (wedDate != null) {
					textWeddate.setText(ctime + suffix + dateFormat.get().format(wedDate));
				} else {
					textWeddate.setText(ctime + suffix + "暂未设置婚期");
				}
				textWeddate.setTextColor(0xffb2b2b2);
			} else { // 婚礼小管家
				textWeddate.setTextColor(getColor(R.color.color_accent_red));
				textWeddate.setText(ctime + suffix + "婚礼小管家");
			}
		}
		{
			// An ishot of 0 hides the badge and any other value shows it.
			imgHot.setVisibility(event.getIshot() == 0 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onDiaryClicked(clickTarget, eventInfo, 0);
		}
	}

	@Override
	protected Drawable getLikeDrawable() {
		Drawable dra = eventInfo.getEvent().getLiked() == 0 ? commentIcon : likeIcon;
		return dra;
	}
}
