/*
 * Builds one SDK request from the ShareData and sends it through the API objects held by the
 * SocialConfig singleton. The run method picks the builder by platform, and WeChat and QQ each
 * serve two platforms.
 */
package fenvelin.socialkit.share;

import android.os.Bundle;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import android.graphics.Bitmap;

import fenvelin.socialkit.SocialConfig;

/**
 * Hands the share to the platform's SDK. The result comes back to the activity: WeChat through
 * onResp, QQ through its IUiListener, Weibo through onResponse. A platform app that is not there
 * fails the share at once.
 */
class ShareRunnable implements Runnable {
	final BaseShareActivity activity;
	final Platform platform;
	final ShareData data;

	ShareRunnable(BaseShareActivity activity, Platform platform, ShareData data) {
		this.activity = activity;
		this.platform = platform;
		this.data = data;
	}

	@Override
	public void run() {
		switch (platform) {
			case WEIXIN:
			case TIMELINE:
				shareToWeixin();
				break;
			case QQ:
			case QZONE:
				shareToQq();
				break;
			case WEIBO:
				shareToWeibo();
				break;
		}
	}

	private void shareToWeixin() {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = data.url;
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = data.title;
		message.description = data.getDescription();
		// The thumbnail goes to WeChat as JPEG bytes at quality 85; without thumb the message
		// carries no picture.
		if (data.thumb != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			data.thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
			message.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is "webpage" followed by the current time in milliseconds.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		// TIMELINE posts to the timeline scene; WEIXIN, the only other platform routed here, posts
		// to a chat.
		req.scene = platform == Platform.TIMELINE ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// When sendReq answers false, WeChat could not take the request, so the share fails at
		// once instead of waiting for onResp.
		if (!SocialConfig.getInstance().getWxApi().sendReq(req)) {
			activity.onFail(platform);
		}
	}

	/** The keys are those of the QQ SDK's QQShare and QzoneShare (type 1: a web page). */
	private void shareToQq() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", data.title);
		params.putString("summary", data.getDescription());
		params.putString("targetUrl", data.url);
		// QZone takes a list of picture addresses, here empty or holding imageUrl alone; QQ takes
		// a single string, which may be null.
		if (platform == Platform.QZONE) {
			ArrayList<String> images = new ArrayList<>();
			if (data.imageUrl != null) {
				images.add(data.imageUrl);
			}
			params.putStringArrayList("imageUrl", images);
			// The activity is passed both as the one that launches the share and as the listener
			// the result comes back to.
			SocialConfig.getInstance().getTencent().shareToQzone(activity, params, activity);
		} else {
			params.putString("imageUrl", data.imageUrl);
			SocialConfig.getInstance().getTencent().shareToQQ(activity, params, activity);
		}
	}

	private void shareToWeibo() {
		IWeiboShareAPI api = SocialConfig.getInstance().getWeiboShareApi();
		// Without the Weibo app the share fails before any request is built.
		if (!api.isWeiboAppInstalled()) {
			activity.onWeiboFail();
			return;
		}
		TextObject text = new TextObject();
		// Weibo gets only text: the title and url joined by a space, with a null field appearing
		// as the text null.
		text.text = data.title + " " + data.url;
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.textObject = text;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = message;
		api.sendRequest(activity, request);
	}
}
