/*
 * Shows one row of a message list: a Glide-loaded avatar, the sender's nickname, an action label
 * chosen by the message type, and the message title or text. create inflates the row layout, and
 * the @Bind fields are filled by the matching $$ViewBinder. Clicks on the whole row go to a
 * MessageItemClickListener built with this holder, and bindEvent stores the bound message on the
 * holder where package code can read it.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.Holder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.EventMsg;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.app.base.BaseStubView;

public class MessageItemViewHolder extends BaseStubView implements View.OnClickListener, Holder {
	@Bind(R.id.imgAvatar)
	ImageView imgAvatar;
	@Bind(R.id.textNickName)
	TextView textNickName;
	@Bind(R.id.textAction)
	TextView textAction;
	@Bind(R.id.textContent)
	TextView textContent;

	EventMsg eventMsg;
	MessageItemListener listener;

	public MessageItemViewHolder(View view) {
		super(view);
		// The row-wide click handler is a separate listener object given this holder, not the
		// holder's own onClick.
		view.setOnClickListener(new MessageItemClickListener(this));
	}

	public static MessageItemViewHolder create(ViewGroup parent) {
		return new MessageItemViewHolder(inflate(R.layout.layout_message_item, parent));
	}

	public void bindEvent(EventMsg eventMsg) {
		this.eventMsg = eventMsg;
		// The placeholder shows while the avatar loads and the default avatar replaces it if
		// loading fails.
		com.bumptech.glide.Glide.with(getContext()).load(ImageUrls.avatarUrl(eventMsg.getAvatar())).error(R.mipmap.ic_avatar_default).placeholder(R.mipmap.ic_avatar_default)
				.into(imgAvatar);
		textNickName.setText(eventMsg.getNickName());
		textAction.setText(getActionText(eventMsg.getType()));
		// A null title shows the plain text; otherwise the title is shown in double quotes, so a
		// title of Foo displays as "Foo".
		if (eventMsg.getTitle() == null) {
			textContent.setText(eventMsg.getText());
		} else {
			textContent.setText("\"" + eventMsg.getTitle() + "\"");
		}
	}

	/**
	 * Only types 11, 12 and 13 map to a label; any other type returns the empty string, so the
	 * action view is blanked rather than keeping text from a recycled row.
	 */
	String getActionText(int type) {
		String action = "";
		switch (type) {
		case 11:
			action = "回复了你的经验";
			break;
		case 12:
			action = "赞了你的经验";
			break;
		case 13:
			action = "回复了你的评论";
			break;
		}
		return action;
	}

	public void setListener(MessageItemListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// item clicks are handled by MessageItemClickListener
	}
}
