/*
 * Drives the two uploads behind saving a page: the first complete handles the rendered cover, the
 * batch callbacks follow the new photos with progress, and done passes the cover id and the photo
 * keys to saveCardPage. The cover id waits in a field between the two steps.
 */
package com.fenvelin.user.ui.card;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Once the rendered page is up (type 12), uploads the newly picked photos (type 11) one by one and
 * saves the page with their ids.
 */
class CoverUploadCallback implements UpCompletionHandler, MyBatchUploader.MyBatchUpCompleteHander {

	final CardPageActivity activity;
	final List<String> toSave;
	String cover;

	CoverUploadCallback(CardPageActivity activity, List<String> toSave) {
		this.activity = activity;
		this.toSave = toSave;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		if (!info.isOK()) {
			activity.hideProgress();
			activity.showToast("上传封面失败");
			return;
		}
		// The server's img_id is preferred, falling back to the upload key when the response lacks
		// one or is null.
		cover = response != null ? response.optString("img_id", key) : key;
		activity.showMessage("正在上传图片");
		new MyBatchUploader(toSave, 11, this).start();
	}

	@Override
	public void faild(String filePath) {
		activity.hideProgress();
		activity.showToast("上传图片失败");
	}

	@Override
	public void complete(String filePath, String key, int completes, int totals) {
		activity.showMessage("正在上传图片" + completes + "/" + totals);
	}

	@Override
	public void done(Map<String, String> completes) {
		activity.saveCardPage(cover, completes);
	}
}
