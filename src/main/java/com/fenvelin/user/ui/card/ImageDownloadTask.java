/*
 * A broadcast receiver that execute registers and that unregisters itself when the "cp" directory
 * finishes, reporting per-file progress in between; downloads with any other tag are ignored.
 */
package com.fenvelin.user.ui.card;

import android.content.Context;

import fenvelin.app.base.BaseActivity;

import java.io.File;

/**
 * Waits for a card's photos ("cp" downloads), then runs what puts them in their frames.
 */
class ImageDownloadTask extends ImageDownloadService.DownloadReceiver {

	final BaseActivity activity;
	final Runnable done;
	Context context;

	ImageDownloadTask(BaseActivity activity, Runnable done) {
		this.activity = activity;
		this.done = done;
	}

	void execute(Context context) {
		this.context = context;
		context.registerReceiver(this, getIntentFilter());
	}

	@Override
	public void onFileDownloaded(String tag, String fileUrl, File file, int count, int size) {
		if ("cp".equals(tag)) {
			activity.showMessage("正在下载图片" + count + "/" + size);
		}
	}

	@Override
	public void onDirectoryDownloaded(String tag, File dir, int count, int size) {
		if (!"cp".equals(tag)) {
			return;
		}
		// This pairs with execute, which must run first or context is null; done is skipped when
		// the activity is closing.
		context.unregisterReceiver(this);
		activity.hideProgress();
		if (!activity.isFinishing()) {
			done.run();
		}
	}
}
