/*
 * Shows one reply row. create inflates the reply layout, and bindReply writes the name, the text,
 * a date built by DaysBetween from the creation time, and one info line chosen by attendance
 * status.
 */
package com.fenvelin.user.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.CardReply;
import com.fenvelin.user.util.DaysBetween;

import fenvelin.app.base.BaseStubView;
import fenvelin.emojicon.EmojiconTextView;

public class CardReplyViewHolder extends BaseStubView {

	@Bind(R.id.img_avatar)
	ImageView imgAvatar;
	@Bind(R.id.text_name)
	EmojiconTextView textName;
	@Bind(R.id.text_text)
	EmojiconTextView textText;
	@Bind(R.id.text_info)
	TextView textInfo;
	@Bind(R.id.text_date)
	TextView textDate;

	public CardReplyViewHolder(View itemView) {
		super(itemView);
	}

	public static CardReplyViewHolder create (ViewGroup parent){
		return new CardReplyViewHolder(inflate(R.layout.layout_reply_item,parent));
	}

	public void bindReply(CardReply reply){
		textName.setText(reply.getNick_name());
		textText.setText(reply.getText());
		textDate.setText(new DaysBetween(reply.getCtime()).format());
		// Status 0 always shows the guest count. Any other status shows a reason after one of two
		// labels: 1 gets the first label and every other value the second. In that case the line
		// is hidden when the reason is null or empty.
		if (reply.getAttend_status()==0){
			textInfo.setVisibility(View.VISIBLE);
			textInfo.setText("来宾:"+reply.getAttend_num()+"人");
		} else {
			textInfo.setText((reply.getAttend_status()==1?"待定原因:":"缺席原因:")+reply.getAttend_text());
			textInfo.setVisibility(TextUtils.isEmpty(reply.getAttend_text())?View.GONE:View.VISIBLE);
		}
	}
}
