/*
 * Shows an invite prompt with SMS, timeline, QQ and close options. show opens it only when
 * DataManager reports a login; otherwise it starts AuthActivity. Each share option builds a
 * promotion link from the user's id and a channel code ("sms", "wx" or "qq"), plus a message that
 * puts the user's nickname in front of that link. It then hands them to SmsController or the share
 * handler and dismisses. Views are bound in onCreateContent and listeners attached in onStart, so
 * binding must finish before onStart runs.
 */
package com.fenvelin.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.bean.User;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.module.loader.ResultCallback;
import com.fenvelin.user.ui.AuthActivity;

import fenvelin.dialogkit.BaseDialog;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.socialkit.share.Platform;
import fenvelin.util.DensityUtil;

import java.util.Locale;

import rx.Observable;

public class PromptDialog extends BaseDialog {
	@Bind(R.id.text_sms)
	TextView textSms;

	@Bind(R.id.text_weixin)
	TextView textWeixin;

	@Bind(R.id.text_qq)
	TextView textQq;

	@Bind(R.id.img_close)
	ImageView imgClose;

	public PromptDialog(Context context) {
		super(context);
	}

	@Override
	public ViewGroup createRootView(Context context) {
		return new FrameLayout(context);
	}

	/**
	 * Cached after the first successful load, so this dialog instance does not see later changes
	 * to the stored login.
	 */
	User user;

	/**
	 * Loads lazily from the object stored under the "LoginInfo" key in DataManager.
	 */
	private User loadUser() {
		if (user == null) {
			user = DataManager.getInstance().getObject("LoginInfo", LoginInfo.class).getUser();
		}

		return user;
	}

	/**
	 * Any platform other than QQ maps to "wx", so the TIMELINE share uses channel "wx".
	 */
	private String buildShareLink(Platform platform) {
		return buildChannelLink(platform == Platform.QQ ? "qq" : "wx");
	}

	private String buildShareMessage(Platform platform) {
		return buildInviteMessage(platform == Platform.QQ ? "qq" : "wx");
	}

	/**
	 * Appends id and channel as query values exactly as given; for example, id 42 and channel qq
	 * end the URL with id=42&c=qq.
	 */
	private String buildPromoUrl(String id, String channel) {
		return "http://promo.example/promotion/html/index.html?id=" + id + "&c=" + channel;
	}

	private String buildChannelLink(String channel) {
		User user = loadUser();
		return buildPromoUrl(user.getUserId(), channel);
	}

	private String buildInviteMessage(String channel) {
		User user = loadUser();
		String nickName = user.getNickName();

		return buildPromoMessage(user.getUserId(), nickName, channel);
	}

	/**
	 * Builds the same link as buildChannelLink but from an explicit id, then wraps it in the
	 * invite sentence.
	 */
	private String buildPromoMessage(String id, String nickName, String channel) {
		String link = buildPromoUrl(id, channel);
		return buildInviteText(nickName, link);
	}

	/**
	 * The first %s takes the nickname and the second the link. A null or empty nickname becomes
	 * "", so the sentence then starts directly with the gift text. Locale.CHINA fixes the
	 * formatting locale.
	 */
	private String buildInviteText(String nickName, String link) {
		String promoText = "%s送您喜庆汇定制婚礼200枚金币，积满1000枚金币可兑换300元布置费抵用券，点击下载喜庆汇APP:%s";
		String name = TextUtils.isEmpty(nickName) ? "" : nickName;
		return String.format(Locale.CHINA, promoText, name, link);
	}

	/**
	 * Builds the long channel link, asks promotionService to shorten it and delivers the result
	 * through the given callback.
	 */
	private void requestPromoText(String channel, ResultCallback<String> callback) {
		String link = buildChannelLink(channel);
		Observable observable = ApiClient.promotionService.getShortUrl(link);
		ApiRequest<String> request = new ApiRequest<>(observable);
		request.setCallback(callback);
		request.execute();
	}

	/**
	 * Wraps a link supplied by the caller, rather than one built here, in the invite text with the
	 * current nickname.
	 */
	private String buildInviteTextWithLink(String link) {
		String nickName = loadUser().getNickName();
		return buildInviteText(nickName, link);
	}

	@Override
	public void onCreateContent(Context context, ViewGroup root, Bundle savedInstanceState) {
		// A rounded background with a 4dp radius and a near-white colour.
		ShapeBuilder builder = new ShapeBuilder();
		builder.setRadius(DensityUtil.dpToPx(4.0F));
		builder.setColor(0xFFFDFEFF);
		setBackgroundShape(builder);

		// Inflated with attachToRoot false so the views can be bound first and then added to root
		// explicitly.
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_prompt, root, false);
		ButterKnife.bind(this, contentView);

		root.addView(contentView);
		setDimAmount(0.5F);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Listeners are set each time the dialog starts, replacing any set by an earlier start.
		textSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = getOwnerActivity();
				// SMS uses channel "sms", so its link differs from the share links only in the c
				// value.
				String message = buildInviteMessage("sms");
				SmsController.send(activity, "", message);

				dismiss();
			}
		});

		textWeixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Activity activity = getOwnerActivity();
				// The Weixin option shares to the TIMELINE platform; its link and description both
				// use channel "wx".
				String link = buildShareLink(Platform.TIMELINE);

				final fenvelin.socialkit.share.Handler handler = PromoManager.getInstance().getHandler();
				final ShareEvent event = new ShareEvent(link);
				event.setTitle("喜庆汇送您50元布置费抵用券和10000打赏币，最高可获得950元布置费！");
				event.setDescription(buildShareMessage(Platform.TIMELINE));

				handler.send(activity, Platform.TIMELINE, event);
				dismiss();
			}
		});

		textQq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// QQ passes Platform.QQ to both builders, so the link and description carry
				// channel "qq".
				Activity activity = getOwnerActivity();

				fenvelin.socialkit.share.Handler handler = PromoManager.getInstance().getHandler();
				ShareEvent event = new ShareEvent(buildShareLink(Platform.QQ));
				event.setTitle("下载喜庆汇APP，海量WiFi，免费下单，打赏币抵用礼金！");
				event.setDescription(buildShareMessage(Platform.QQ));

				handler.send(activity, Platform.QQ, event);
				dismiss();
			}
		});

		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Without a login the dialog never appears. Instead AuthActivity starts from the owner
	 * activity with overridePendingTransition(0, 0), which turns off the transition animation.
	 */
	@Override
	public void show() {
		Activity activity = getOwnerActivity();
		if (DataManager.getInstance().isLogin()) {
			super.show();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, AuthActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}
	}
}
