/*
 * A share sheet anchored to the bottom of the screen. It shows one column for each Platform in the
 * given list, each an icon above its label, inside a horizontal container. Tapping an icon reports
 * the owning activity and that platform to the ShareListener, then dismisses the sheet. The list
 * is read once in onCreateContent, so changes made to it after that do not appear.
 */
package com.fenvelin.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;

import fenvelin.dialogkit.BaseDialog;
import fenvelin.socialkit.share.Platform;
import fenvelin.socialkit.share.ShareListener;
import fenvelin.util.DensityUtil;

import java.util.List;

public class ShareDialog extends BaseDialog {
	@Bind(R.id.text_title)
	TextView textTitle;

	@Bind(R.id.view_items)
	LinearLayout viewItems;

	Activity activity;
	final List<Platform> items;
	final ShareListener listener;
	View contentView;

	public ShareDialog(Activity activity, List<Platform> items, ShareListener listener) {
		super(activity);

		this.activity = activity;
		this.items = items;
		this.listener = listener;
	}

	/**
	 * QQ, QZONE, WEIXIN, TIMELINE and WEIBO each have their own icon; any other platform falls
	 * back to the default icon.
	 */
	private int getIconResId(Platform platform) {
		switch (platform) {
			case QQ:
				return R.mipmap.ic_share_qq;
			case QZONE:
				return R.mipmap.ic_share_qzone;
			case WEIXIN:
				return R.mipmap.ic_share_weixin;
			case TIMELINE:
				return R.mipmap.ic_share_timeline;
			case WEIBO:
				return R.mipmap.ic_share_weibo;
		}

		return R.mipmap.ic_share_default;
	}

	View createItemView(Context context, Platform platform) {
		int iconResId = getIconResId(platform);
		String text = platform.label;

		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1.0 and height -2 (wrap content) share the row equally; for example,
		// four platforms each get a quarter of the width.
		line.setLayoutParams(new LinearLayout.LayoutParams(0, - 2, 1.0F));
		line.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView iconView = new ImageView(context);
		// The platform is stored as the view's tag so the click handler reads it back from the
		// clicked view.
		iconView.setTag(platform);
		iconView.setImageResource(iconResId);
		iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onShare(activity, (Platform) v.getTag());

				dismiss();
			}
		});

		line.addView(iconView);

		TextView textView = new TextView(context);
		textView.setTextSize(12.0F);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xFF9B9B9B);
		textView.setText(text);

		line.addView(textView);
		// A 15dp top padding separates the label from the icon above it.
		textView.setPadding(0, DensityUtil.dpToPxInt(15.0F), 0, 0);
		return line;
	}

	@Override
	public ViewGroup createRootView(Context context) {
		return new FrameLayout(context);
	}

	@Override
	public void onCreateContent(Context context, ViewGroup root, Bundle savedInstanceState) {
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_share, root, false);
		ButterKnife.bind(this, contentView);

		for (Platform platform : items) {
			viewItems.addView(createItemView(context, platform));
		}

		// -1 (match parent) wide and -2 (wrap content) tall, placed at the bottom of the root.
		root.addView(contentView, new FrameLayout.LayoutParams(- 1, - 2, Gravity.BOTTOM));
		setDimAmount(0.75F);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Done after super.onCreate so the window exists. The width is set to full, the height to
		// wrap content and the gravity to bottom.
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = - 1;
		layoutParams.height = - 2;
		layoutParams.gravity = Gravity.BOTTOM;

		window.setAttributes(layoutParams);
	}

	/**
	 * Shows the dialog with no extra check, unlike PromptDialog, which requires a login first.
	 */
	@Override
	public void show() {
		super.show();
	}
}
