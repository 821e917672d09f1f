/*
 * Shows a card's album as a four-column grid and switches the header between browse mode (2) and
 * edit mode (3). Picked photos arrive through onSelectResult as file paths and are handed to a
 * callback via runWhenReady. uploadImages, saveAlbum, submit and loadAlbum start uploads or
 * CardApi requests, and each of their callback objects receives this activity. The adapter owns
 * the albumImages and pendingImages lists that these methods read and change, and cardId, read in
 * onCreate, is passed to every CardApi call here.
 */
package com.fenvelin.user.ui.card;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.api.card.CardApi;
import com.fenvelin.user.data.bean.AlbumImage;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.request.ApiRequest;
import com.umeng.analytics.MobclickAgent;

import fenvelin.imagekit.FileImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import rx.Observable;

public class AlbumActivity extends SuperActivity {

	@Bind(R.id.album_image_text_submit) TextView textSubmit;
	@Bind(R.id.album_image_recycler) RecyclerView recyclerView;
	@Bind(R.id.album_image_img_back) ImageView imgBack;
	@Bind(R.id.album_image_text_cancel) TextView textCancel;
	String cardId;
	/**
	 * 2 is browse and 3 is edit; setMode treats every value other than 2 as edit, while
	 * onBackPressed checks for 3.
	 */
	int mode = 2;
	final AlbumAdapter adapter = new AlbumAdapter(this);

	/**
	 * The progress text always starts at the first item, so three paths show "1/3"; the batch
	 * uploader gets the paths, 11 and a callback holding this activity.
	 */
	void uploadImages(List<String> pending) {
		showMessage("正在上传图片" + "1/" + pending.size());
		MyBatchUploader uploader = new MyBatchUploader(pending, 11, new AlbumUploadCallback(this));
		uploader.start();
	}

	/**
	 * Only the map values are used: each becomes an AlbumImage for the callback, and all are
	 * joined by commas in map order, so ids a and b give "a,b" and an empty map sends an empty
	 * string.
	 */
	void saveAlbum(Map<String, String> fileIds) {
		List<AlbumImage> images = new ArrayList<AlbumImage>();
		StringBuilder sb = new StringBuilder();
		Iterator<Entry<String, String>> i = fileIds.entrySet().iterator();
		while (i.hasNext()) {
			Entry<String, String> entry = i.next();
			String fileId = entry.getValue();
			AlbumImage image = new AlbumImage();
			image.setImg_id(fileId);
			images.add(image);
			sb.append(fileId);
			if (i.hasNext()) {
				sb.append(",");
			}
		}
		String albumImgs = sb.toString();
		Observable observable = CardApi.saveAlbumImages(cardId, albumImgs);
		ApiRequest apiRequest = new ApiRequest<>(observable);
		apiRequest.setCallback(new AlbumSaveCallback(this, images));
		apiRequest.execute();
	}

	final void confirmPending() {
		// Adding before clearing matters, because clearing first would drop the pending images
		// instead of moving them.
		adapter.albumImages.addAll(adapter.pendingImages);
		adapter.pendingImages.clear();
		adapter.refresh();
	}

	final void submit() {
		// With nothing pending the button only switches to edit mode; otherwise the pending ids go
		// out comma-joined, with no trailing comma.
		if (adapter.pendingImages.isEmpty()) {
			setMode(3);
			adapter.refresh();
		} else {
			StringBuilder sb = new StringBuilder();
			Iterator<AlbumImage> iterator = adapter.pendingImages.iterator();
			while (iterator.hasNext()) {
				AlbumImage albumImage = iterator.next();
				sb.append(albumImage.getImg_id());
				if (iterator.hasNext()) {
					sb.append(",");
				}
			}

			Observable observable = CardApi.submitAlbumImages(cardId, sb.toString());
			ApiRequest apiRequest = new ApiRequest<>(observable);
			apiRequest.setCallback(new AlbumSubmitCallback(this));
			apiRequest.execute();
		}
	}

	void loadAlbum() {
		CardApi.requestAlbumImages(cardId);
		ApiLoader<AlbumImage> apiLoader = new AlbumListCallback(this);
		apiLoader.setCallback(new AlbumLoadCallback(this));
		apiLoader.load();
	}

	/**
	 * Only the header changes here; callers that need the grid redrawn call adapter.refresh
	 * themselves.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == 2) { //浏览状态
			imgBack.setVisibility(View.VISIBLE);
			textCancel.setVisibility(View.GONE);
			textSubmit.setText("编辑");
		} else { //编辑状态
			imgBack.setVisibility(View.GONE);
			textCancel.setVisibility(View.VISIBLE);
			textSubmit.setText("保存");
		}
	}
	@Override
	protected void onSelectResult(int requestCode, Intent data) {
		switch (requestCode) {
		// Request 1 carries the picked images under "select_result"; other request codes are
		// ignored.
		case 1:
			ArrayList<FileImage> albums = data.getParcelableArrayListExtra("select_result");
			List<String> pending = new ArrayList<String>(albums.size());
			for (FileImage fileImage : albums) {
				pending.add(fileImage.getFilePath());
			}
			runWhenReady(new AlbumUploadFinishCallback(this, pending));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (mode == 3) { //编辑状态
			setMode(2);
			adapter.refresh();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		ButterKnife.bind(this);
		cardId = getIntent().getStringExtra("cardId");
		recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);
		recyclerView.addOnLayoutChangeListener(new AlbumImageLayoutListener(this));
		// Must follow ButterKnife.bind, since setMode touches the bound header views.
		setMode(2);
		textSubmit.setOnClickListener(new AlbumSubmitClickListener(this));
		imgBack.setOnClickListener(new AlbumBackClickListener(this));
		textCancel.setOnClickListener(new AlbumCancelClickListener(this));
	}

	@Override
	public void onPause() {
		// Analytics page timing is paired: it ends on pause and starts on resume.
		MobclickAgent.onPageEnd(getPageName());
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(getPageName());
		super.onResume();
	}
}
