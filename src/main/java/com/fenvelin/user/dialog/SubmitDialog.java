/*
 * A dialog that shows a fixed step layout and can be switched into a success state whose button
 * closes it. createContentView sizes the window and returns an empty FrameLayout. bindContent
 * gives the content a white rounded background, inflates and binds the layout, and adds it to its
 * parent. showSubmitSuccess writes to the bound view fields, so it needs bindContent to have bound
 * them first.
 */
package com.fenvelin.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;

import fenvelin.dialogkit.BaseDialog;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.util.DensityUtil;
import fenvelin.util.ViewStyler;

public class SubmitDialog extends BaseDialog {

	@Bind(R.id.img_sign)
	ImageView imgSign;
	@Bind(R.id.text_title)
	TextView textTitle;
	@Bind(R.id.text_message)
	TextView textMessage;
	@Bind(R.id.text_step_1)
	TextView textStep1;
	@Bind(R.id.text_step_2)
	TextView textStep2;
	@Bind(R.id.text_step_3)
	TextView textStep3;
	@Bind(R.id.btn_confirm)
	Button btnConfirm;

	/**
	 * This is fixed at construction and only picks which of two literal texts bindContent puts in
	 * the third step.
	 */
	final boolean isPlanner;

	public SubmitDialog(Context context, boolean isPlanner) {
		super(context);
		this.isPlanner = isPlanner;
	}

	@Override
	public ViewGroup createContentView(Context context) {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// The window is narrowed by DensityUtil.dpToPxInt(30) pixels from the full display width.
		// The edited params take effect only when setAttributes passes them back to the window.
		params.width = width - DensityUtil.dpToPxInt(30);
		window.setAttributes(params);
		return new FrameLayout(context);
	}

	@Override
	public void bindContent(Context context, ViewGroup parent, Bundle savedState) {
		ShapeBuilder b = new ShapeBuilder();
		b.setCornerRadius(DensityUtil.dpToPx(4));
		b.setColor(Color.WHITE);
		setContentBackground(b);

		// Inflating with a null root means the layout root's own layout_ attributes are not
		// applied. The view is added to parent only after binding.
		View root = LayoutInflater.from(context).inflate(R.layout.layout_submit_planner, null);
		// Binding has to come before the setText below, because textStep3 is null until then.
		ButterKnife.bind(this, root);
		textStep3.setText(isPlanner ? "策划师联系您" : "TA联系您");

		parent.addView(root);
		setDimAmount(0.7f);
	}

	public void showSubmitSuccess(final DialogInterface.OnClickListener listener) {
		// Title and first step get the same green, 0xff58bb64, and the button gets a 4-radius
		// rounded background in R.color.color100.
		imgSign.setImageResource(R.mipmap.txfw_tjcgtb);
		textTitle.setText("提交成功");
		textTitle.setTextColor(0xff58bb64);
		textMessage.setText("工作人员会在24小时内联系您");
		textStep1.setTextColor(0xff58bb64);
		ViewStyler.setRoundedBackground(btnConfirm, -1, getContext().getResources().getColor(R.color.color100), 4);
		btnConfirm.setText("确定");
		btnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before either branch runs, so it is already closing when
				// the listener or finish is reached.
				dismiss();
				// With a null listener the Activity behind the window's context is finished instead.
				if (listener!=null){
					// The listener receives a null DialogInterface and the clicked view's id as
					// its second argument.
					listener.onClick(null, v.getId());
				} else {
					Window window = getWindow();
					Context context = window.getContext();
					// This peels ContextWrapper layers until an Activity is found. The cast below
					// requires that this chain really reaches one.
					while (context instanceof ContextWrapper && !(context instanceof Activity)) {
						context = ((ContextWrapper) context).getBaseContext();
					}
					Activity a = (Activity) context;
					a.finish();
				}
			}
		});
	}

}
