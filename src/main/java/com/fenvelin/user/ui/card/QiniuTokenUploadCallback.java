/*
 * Resumes a pending image upload once a batch of upload tokens arrives. The upload's arguments are
 * kept here so the same uploadImage call can be replayed. The fetched tokens are appended to the
 * activity's shared token list first.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.QiniuToken;
import com.fenvelin.user.module.loader.ResultCallback;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.List;

/**
 * Keeps the fetched tokens, then goes on with the upload that waited for them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class QiniuTokenUploadCallback implements ResultCallback {

	final CardPageActivity activity;
	final String src;
	final int type;
	final UpCompletionHandler completionHandler;
	final UpProgressHandler progressHandler;

	QiniuTokenUploadCallback(CardPageActivity activity, String src, int type, UpCompletionHandler completionHandler,
			UpProgressHandler progressHandler) {
		this.activity = activity;
		this.src = src;
		this.type = type;
		this.completionHandler = completionHandler;
		this.progressHandler = progressHandler;
	}

	@Override
	public void onSuccess(Object result) {
		// Raw callback, so the result is cast; a different element type would fail later, not
		// here.
		List<QiniuToken> tokens = (List<QiniuToken>) result;
		if (tokens == null || tokens.isEmpty()) {
			// Passing null routes an empty batch through the same path as a failed request: hide
			// the progress, then toast.
			onFailure(null);
			return;
		}
		// Tokens must be in the shared list before the retry, or uploadImage would find none
		// again.
		activity.qiniuTokens.addAll(tokens);
		activity.uploadImage(src, type, completionHandler, progressHandler);
	}

	@Override
	public void onFailure(Exception e) {
		activity.hideProgress();
		activity.showToast("上传失败");
	}
}
