/*
 * Fluent builder that gives a view a ProgressDrawable background made from a line width, a
 * progress color and a groove color; each setter returns the builder for chaining, and the values
 * are read only when build runs.
 */
package fenvelin.uikit;

import android.content.Context;
import android.view.View;

public class LoadingBuilder extends ViewBuilder{

	private int lineWidth = 2;
	/**
	 * Colors are ARGB ints with full alpha.
	 */
	private int progressColor = 0xff1e88e5;
	private int grooveColor = 0xffdddddd;
	
	public LoadingBuilder(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View build(View view) {
		super.build(view);
		ProgressDrawable drawable = new ProgressDrawable();
		drawable.setGrooveColor(grooveColor);
		drawable.setProgressColor(progressColor);
		drawable.setLineWidth(lineWidth);
		view.setBackgroundDrawable(drawable);
		return view;
	}
	
	public LoadingBuilder lineWidth(int lineWidth){
		this.lineWidth  = lineWidth;
		return this;
	}
	
	public LoadingBuilder progressColor(int progressColor){
		this.progressColor = progressColor;
		return this;
	}
	
	public LoadingBuilder grooveColor(int grooveColor){
		this.grooveColor = grooveColor;
		return this;
	}
}
