/*
 * A story item variant that limits the text to 10 lines and shows a more indicator when the text
 * reaches that limit. create2 inflates the same story layout as StoryItemViewHolder.
 */
package com.fenvelin.user.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.DiaryEventInfo;

public class StorysItemViewHolder extends StoryItemViewHolder {
	@Bind(R.id.textMore)
	TextView textMore;

	public static StorysItemViewHolder create2(ViewGroup p) {
		View v = LayoutInflater.from(p.getContext()).inflate(R.layout.layout_story_item, p, false);
		return new StorysItemViewHolder(v);
	}

	public StorysItemViewHolder(View view) {
		super(view);
		// Text is capped at 10 lines and made non-selectable.
		textText.setMaxLines(10);
		textText.setTextIsSelectable(false);
	}

	@Override
	public void bindEventInfo(boolean preScroll, DiaryEventInfo eventInfo) {
		super.bindEventInfo(preScroll, eventInfo);
		// When the text spans 10 or more lines textMore is shown; with fewer it is GONE and takes
		// no space.
		if (10 <= textText.getLineCount()) {
			textMore.setVisibility(View.VISIBLE);
		} else {
			textMore.setVisibility(View.GONE);
		}
	}
}
