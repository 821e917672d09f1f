/*
 * A section header whose constructor inflates the header layout into parent through the
 * superclass. setName writes the title text and setMoreListener attaches a click listener to
 * textMore.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.R;

import fenvelin.app.base.BaseStubView;

public class CategoryIndexHolder extends BaseStubView {

	@Bind(R.id.text_name)
	TextView textName;
	@Bind(R.id.text_more)
	TextView textMore;

	public CategoryIndexHolder(ViewGroup parent) {
		super(parent,R.layout.layout_index_header);
	}

	public void setMoreListener(View.OnClickListener listener){
		textMore.setOnClickListener(listener);
	}

	public void setName(String name){
		textName.setText(name);
	}
}
