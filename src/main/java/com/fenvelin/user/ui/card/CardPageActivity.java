/*
 * Edits one page of a card by stacking photo frames and a template image in a LayerView, then
 * saving the page as a rendered cover plus each frame's image id and rectangle. A non-null
 * cardPage means an existing page, whose images are downloaded into a per-card folder and placed
 * by frame id; a null one means a new page, whose picked photos fill the frames in template order.
 * setupLayers must run before prepareImages, loadLayerImages, uploadCover and saveCardPage, since
 * they all use layerView and frameLayers. Uploads go to Qiniu, and each consumes one token from
 * qiniuTokens.
 */
package com.fenvelin.user.ui.card;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.api.card.CardApi;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.bean.CardPage;
import com.fenvelin.user.data.bean.FrameImage;
import com.fenvelin.user.data.bean.QiniuToken;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.ui.card.bean.Frame;
import com.fenvelin.user.ui.card.bean.TempleteData;
import com.fenvelin.user.ui.card.bean.TplDir;
import com.fenvelin.user.data.ApiHost;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;

import fenvelin.flashcard.FrameLayer;
import fenvelin.flashcard.ImageLayer;
import fenvelin.flashcard.LayerView;
import fenvelin.imagekit.FileImage;
import fenvelin.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import rx.Observable;

public class CardPageActivity extends SuperActivity {

	@Bind(R.id.card_page_img_delete) ImageView imgDelete;
	@Bind(R.id.card_page_frame_layout) FrameLayout frameLayout;
	@Bind(R.id.card_page_img_return) ImageView imgReturn;
	@Bind(R.id.card_page_text_edit) TextView textEdit;
	@Bind(R.id.card_page_img_save) ImageView imgSave;

	CardPage cardPage;
	/**
	 * Built by setupLayers and null before it runs.
	 */
	LayerView layerView;
	/**
	 * Keyed by template frame id. Iteration follows template frame order, and new-page images are
	 * assigned to frames in that order.
	 */
	Map<String, FrameLayer> frameLayers = new LinkedHashMap<>();

	/**
	 * 分页对应的名片
	 */
	Card card;

	/**
	 * 分页对应的模板图片
	 */
	TempleteData templete;

	/**
	 * 图片模板目录
	 */
	TplDir tplDir;

	/**
	 * 新增分页时选择的图片
	 */
	ArrayList<FileImage> selectedImages;

	/**
	 * Created on first use by getUploadManager and reused for every later upload.
	 */
	UploadManager uploadManager;
	/**
	 * Canvas size kept while an existing page is reloaded.
	 */
	int canvasWidth, canvasHeight;
	/**
	 * Upload tokens are used first in, first out; uploadImage removes one per file and fetches
	 * more through a loader when the list is empty.
	 */
	List<QiniuToken> qiniuTokens = new ArrayList<QiniuToken>();

	/**
	 * Needs a non-null cardPage; the reply goes to CardPageLoadCallback.
	 */
	final void loadCardPage() {
		Observable observable = CardApi.getCardPage(cardPage.getId());
		ApiRequest request = new ApiRequest<>(observable);
		request.setCallback(new CardPageLoadCallback(this));
		request.execute();
	}

	private void uploadFile(File file, int type, UpCompletionHandler completionHandler, UpProgressHandler progressHandler) {
		uploadImage(file.getAbsolutePath(), type, completionHandler, progressHandler);
	}

	/**
	 * With no token left, the upload is deferred: the loader fetches tokens, and
	 * QiniuTokenUploadCallback is given every argument of this call. Otherwise the first token is
	 * consumed, and its key and token are used for the put.
	 */
	void uploadImage(String src, int type, UpCompletionHandler completionHandler, UpProgressHandler progressHandler) {
		if (qiniuTokens.isEmpty()) {
			ApiLoader<QiniuToken> qiniuTokenLoader = new QiniuTokenListCallback(this);
			qiniuTokenLoader.setCallback(new QiniuTokenUploadCallback(this, src, type, completionHandler, progressHandler));
			qiniuTokenLoader.load();
		} else {
			QiniuToken qiniuToken = qiniuTokens.remove(0);
			Map<String, String> params = new HashMap<String, String>();
			// type is sent as the custom variable x:img_type, so the cover's type 12 becomes "12".
			params.put("x:img_type", String.valueOf(type));
			// No MIME type, no CRC check and no cancellation signal are set; only the progress
			// handler is passed.
			UploadOptions options = new UploadOptions(params, null, false, progressHandler, null);
			getUploadManager().put(src, qiniuToken.getKey(), qiniuToken.getToken(), completionHandler, options);
		}
	}

	/**
	 * Each frame with a source yields userImgId^left^top^right^bottom^frameId, with the bounds
	 * truncated to int. For example, a path mapped to "a1" in bounds (10.7, 20, 300.9, 400) of
	 * frame "f2" gives "a1^10^20^300^400^f2". Entries are comma-separated in frame order.
	 */
	void saveCardPage(String cover, Map<String, String> fileIds){
		showMessage("正在保存数据");
		// The view size is sent with the rectangles, which are measured in the same view pixels.
		int width = layerView.getWidth();
		int height = layerView.getHeight();
		StringBuilder sb = new StringBuilder();
		Iterator<Entry<String, FrameLayer>> iterator = frameLayers.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, FrameLayer> entry = iterator.next();
			String tplFrameId = entry.getKey();

			FrameLayer layer = entry.getValue();
			RectF rect = layer.getImageLayer().getBounds();
			Object image = layer.getSource();
			// A frame with no source adds neither an entry nor a comma.
			if (image == null) {
				continue;
			}

			String userImgId = null;
			if (image instanceof String) { //图片已上传
				String src = (String) image;
				// fileIds maps a local path to its uploaded id; a path absent from the map appends
				// the text "null" as the id.
				userImgId = fileIds.get(src);
			} else if (image instanceof FrameImage) { //图片已存在服务器
				FrameImage frameImage = (FrameImage) image;
				userImgId = frameImage.getUser_img_id();
			}
			if (image instanceof String || image instanceof FrameImage) {
				sb.append(userImgId)
						.append("^").append((int) rect.left)
						.append("^").append((int) rect.top)
						.append("^").append((int) rect.right)
						.append("^").append((int) rect.bottom)
						.append("^").append(tplFrameId);
			}
			if (iterator.hasNext()) {
				sb.append(",");
			}
		}

		String epifListStr = sb.toString();
		Observable observable;
		if (cardPage != null) { //修改分页
			String cardPageId = cardPage.getId();
			observable = CardApi.updateCardPage(cardPageId, cover, width, height, epifListStr);
		} else { //添加分页
			String cardId = card.getId();
			// A new page picks the template image by the number of photos chosen, matching the
			// frame list that setupLayers used.
			String tplImg = getTemplateImage(templete, selectedImages.size());
			observable = CardApi.createCardPage(cardId, cover, tplImg, width, height, epifListStr);
		}
		ApiRequest request = new ApiRequest<>(observable);
		request.setCallback(new CardPageSaveCallback(this));
		request.execute();
	}

	void setupLayers(int canvasWidth, int canvasHeight) {
		// layoutWidth is derived from the canvas height, and template coordinates are multiplied
		// by layoutWidth / 1242. For example, canvasHeight 1000 gives layoutWidth 616 and a ratio
		// of about 0.496, so a frame starting at x = 200 lands at about 99.2.
		int layoutWidth = (int) (canvasHeight * 0.61668324f);
		this.layerView = new LayerView(context);
		float ratio = layoutWidth /1242f; //layer缩放比
		Bitmap imagePlaceholder = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_frame_placeholder);
		List<Frame> frameList;
		// The frame set depends on the image count: the existing page's epifList size or the
		// number of photos picked.
		if (cardPage != null) {
			frameList = getFrames(templete, cardPage);
		} else {
			frameList = getFrames(templete, selectedImages.size());
		}
		if (frameList != null && !frameList.isEmpty()) {
			for (Frame frame : frameList) {
				String tplFrameId = frame.getId();
				// Frames without an id are left out, so they get no layer and no map entry.
				if (tplFrameId == null) {
					continue;
				}
				RectF rectF = new RectF(frame.getSx() * ratio,
						frame.getSy() * ratio,
						frame.getEx() * ratio,
						frame.getEy() * ratio);
				FrameLayer fl = new FrameLayer(context, rectF);
				fl.setBorders(6);
				layerView.addLayer(fl);
				frameLayers.put(tplFrameId, fl);
			}

			// A second pass adds one placeholder image layer per frame, tagged with the frame id
			// that keys frameLayers, after all frame layers have been added.
			for (Entry<String, FrameLayer> entry : frameLayers.entrySet()) {
				String tplFrameId = entry.getKey();
				FrameLayer fl = entry.getValue();
				ImageLayer flashLayer = new ImageLayer(imagePlaceholder);
				flashLayer.setTag(tplFrameId);
				flashLayer.setCallback(new FlashLayerCallback(this));
				fl.setImageLayer(flashLayer);
				layerView.addLayer(flashLayer);
			}
		}
		Bitmap templateImage;
		if (cardPage == null) {
			// The template image comes from the same count, as 1.png to 5.png in tplDir, decoded
			// for the canvas size.
			templateImage = CardUtil.loadImage(getTemplatePath(selectedImages.size(), tplDir), canvasWidth, canvasHeight);
		} else {
			templateImage = CardUtil.loadImage(getTemplatePath(cardPage, tplDir), canvasWidth, canvasHeight);
		}
		ImageLayer tplLayer = new ImageLayer(templateImage);
		// The template cannot be touched and is scaled so its width equals layoutWidth; it is
		// added after every frame and image layer.
		tplLayer.setTouchable(false);
		tplLayer.setScale(layoutWidth / tplLayer.getBounds().width(), 0f, 0f);
		layerView.addLayer(tplLayer);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, canvasHeight, Gravity.CENTER);
		// Index 0 puts the layer view beneath the container's other children, centred at
		// layoutWidth by canvasHeight.
		frameLayout.addView(layerView, 0, params);
	}

	/**
	 * Every frame needs a bitmap: the first one without a bitmap stops the save, is highlighted
	 * and a toast is shown. Only String sources, the local paths of newly picked photos, are
	 * collected for upload; the cover goes up as type 12, and CoverUploadCallback receives those
	 * paths.
	 */
	final void uploadCover() { //上传封面
		List<String> toSave = new ArrayList<>();
		Iterator<Entry<String, FrameLayer>> iterator = frameLayers.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, FrameLayer> entry = iterator.next();
			FrameLayer frameLayer = entry.getValue();
			ImageLayer photoLayer = frameLayer.getImageLayer();
			Bitmap bitmap = photoLayer.getBitmap();
			if (bitmap == null) {
				frameLayer.setHighlight(true);
				layerView.postInvalidate();
				showToast("还没有选择图片");
				return;
			} else {
				// Clearing the highlight here undoes one set by an earlier failed attempt.
				frameLayer.setHighlight(false);
				Object o = frameLayer.getSource();
				if (o instanceof String) {
					String src = (String) o;
					toSave.add(src);
				}
			}
		}
		showMessage("正在上传封面");
		File coverFile;
		try {
			coverFile = createCoverFile();
		} catch (Exception e) {
			e.printStackTrace();
			hideProgress();
			showToast("保存封面失败");
			return;
		}
		uploadFile(coverFile, 12, new CoverUploadCallback(this, toSave), null);
	}

	/**
	 * One manager per activity, created lazily with the Qiniu zone from ApiHost.
	 */
	private UploadManager getUploadManager() {
		if (uploadManager != null) {
			return uploadManager;
		}
		Configuration config = new Configuration.Builder()
				.chunkSize(256 * 1024)  //分片上传时，每片的大小
				.putThreshhold(512 * 1024)  // 启用分片上传阀值
				.connectTimeout(10) // 链接超时
				.responseTimeout(60) // 服务器响应超时
				.zone(ApiHost.qiniuZone()) // 设置上传区域
				.build();
		uploadManager = new UploadManager(config);
		return uploadManager;
	}

	/**
	 * Renders the layer view through its drawing cache, then writes the copy as a JPEG at quality
	 * 90 under a random UUID name in the temp folder. The copy is recycled in finally whether or
	 * not the write succeeds, and a write error is rethrown as RuntimeException for uploadCover to
	 * catch.
	 */
	private File createCoverFile() throws Exception {
		layerView.setDrawingCacheEnabled(true);
		Bitmap frameBitmap = Bitmap.createBitmap(layerView.getDrawingCache());//这地方要复制一份才行，cache会被覆盖的
		layerView.setDrawingCacheEnabled(false);
		File coverDir = CardUtil.getTempDir(context);
		File coverFile = new File(coverDir, UUID.randomUUID().toString() + ".jpeg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(coverFile);
			frameBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			frameBitmap.recycle();
		}
		return coverFile;
	}

	/**
	 * For an existing page, only images whose user_img_id file is missing from the card's download
	 * folder are fetched, and ImageDownloadTask then calls loadLayerImages. If every file is
	 * already there, DownloadFinishCallback runs once the activity is ready instead. A new page
	 * has local photos and loads at once.
	 */
	final void prepareImages() {
		if (cardPage != null) { //下载图片
			List<FrameImage> epifList = cardPage.getEpifList();
			File downloadDir = CardUtil.getDownloadDir(context);
			File dir = new File(downloadDir, card.getId());
			ArrayList<String> images = new ArrayList<>();
			for (FrameImage in : epifList) {
				String fname = in.getUser_img_id();
				File f = new File(dir, fname);
				if (!f.exists()) {
					images.add(fname);
				}
			}
			if (!images.isEmpty()) { //开始下载
				String path = dir.getAbsolutePath();
				ImageDownloadService.startDownload(context, "cp", path, images);
				showMessage("正在下载图片");
				new ImageDownloadTask(this, this::loadLayerImages).execute(context);
			} else {
				runWhenReady(new DownloadFinishCallback(this));
			}
		} else {
			loadLayerImages();
		}
	}

	final void loadLayerImages() {
		FrameLayer selectedLayer = null;
		// Existing pages load each saved image with Glide at its frame's size, skipping any whose
		// frame id has no layer; the layer gets its bitmap in ImageLoadCallback, and the last
		// frame matched is selected.
		if (cardPage != null) {
			File downloadDir = CardUtil.getDownloadDir(context);
			String cardId = card.getId();
			File dir = new File(downloadDir, cardId);
			for (FrameImage in : cardPage.getEpifList()) {
				String tplFrameId = in.getTpl_frame_id();
				FrameLayer frameLayer = frameLayers.get(tplFrameId);
				String path = dir.getAbsolutePath() + File.separator + in.getUser_img_id();
				if (frameLayer != null) {
					RectF rect = frameLayer.getFrame();
					Glide.with(context).asBitmap().load(path).override((int) rect.width(), (int) rect.height())
							.into(new ImageLoadCallback(this, frameLayer, in));
					selectedLayer = frameLayer;
				}
			}
		} else {
			// New pages fill frames in map order, and idx moves on only when a photo decodes, so a
			// photo that fails is tried again in the next frame. For example, with photos p0, p1
			// and p2 and p0 failing in frame A, frame B gets p0 if it decodes there, and frame C
			// gets p1.
			int idx = 0;
			Iterator<Entry<String, FrameLayer>> iterator = frameLayers.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, FrameLayer> entry = iterator.next();
				FrameLayer frameLayer = entry.getValue();
				if (idx < selectedImages.size()) {
					FileImage fileImage = selectedImages.get(idx);
					String src = fileImage.getFilePath();
					RectF rect = frameLayer.getFrame();
					if (frameLayer != null) {
						Bitmap bitmap = CardUtil.loadImage(src, (int) rect.width(), (int) rect.height());
						if (frameLayer != null && bitmap != null) {
							frameLayer.setBitmap(bitmap);
							frameLayer.setSource(src);
							frameLayer.setHighlight(false);
							selectedLayer = frameLayer;
							idx++;
						}
					}
				}
			}
		}
		if (selectedLayer != null) {
			layerView.selectLayer(selectedLayer);
		}
		layerView.postInvalidate();
	}

	/**
	 * Counts 1 to 5 map to "<count>.png" in the template folder, so 3 gives ".../3.png"; any other
	 * count leaves the name empty, giving the folder path with a trailing separator.
	 */
	String getTemplatePath(int count, TplDir dir) {
		String name = "";
		switch (count) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			name = count + ".png";
			break;
		}
		return dir.dir.getAbsolutePath() + File.separator + name;
	}

	/**
	 * An existing page is counted by its saved images.
	 */
	String getTemplatePath(CardPage cardPage, TplDir dir) {
		return getTemplatePath(cardPage.getEpifList().size(), dir);
	}

	/**
	 * Counts 1 to 4 pick their own list; any other count, including 0 and anything above 5, falls
	 * back to the five-frame list.
	 */
	List<Frame> getFrames(TempleteData templete, int count) {
		List<Frame> frameList;
		switch (count) {
		case 1:
			frameList = templete.getTplImg1FrameList();
			break;
		case 2:
			frameList = templete.getTplImg2FrameList();
			break;
		case 3:
			frameList = templete.getTplImg3FrameList();
			break;
		case 4:
			frameList = templete.getTplImg4FrameList();
			break;
		default:
			frameList = templete.getTplImg5FrameList();
			break;
		}
		return frameList;
	}

	List<Frame> getFrames(TempleteData templete, CardPage cardPage) {
		return getFrames(templete, cardPage.getEpifList().size());
	}

	/**
	 * Request 10 replaces the image of the frame whose id is in the tag extra, using the first
	 * picked image. The old bitmap is recycled once the new one decodes. The source stays the picked path, which
	 * saveCardPage maps to an uploaded id.
	 */
	@Override
	protected void onSelectResult(int req, Intent data) {
		switch (req) {
		case 10: //新的选择图片结束
			String id = data.getStringExtra("tag");
			ArrayList<FileImage> images = data.getParcelableArrayListExtra("select_result");
			FileImage fileImage = images.get(0);
			// A missing tag or an unknown frame id leaves every frame unchanged.
			if (id != null) {
				FrameLayer frameLayer = frameLayers.get(id);
				if (frameLayer != null) {
					Bitmap old = frameLayer.getImageLayer().getBitmap();

					File cacheDir = CardUtil.getTempDir(context);
					String cacheImageName = UUID.randomUUID().toString();
					// The picked file is copied to a UUID name in the temp folder and overwritten
					// with a version decoded at the layer view's size, so the frame decodes from
					// that copy.
					File cacheFile = FileUtil.copyFile(fileImage.getFilePath(), cacheDir, cacheImageName);
					FileUtil.saveBitmap(CardUtil.loadImage(cacheFile.getAbsolutePath(), layerView.getWidth(), layerView.getHeight()), cacheFile);

					RectF rect = frameLayer.getFrame();
					Bitmap stretch = CardUtil.loadImage(cacheFile.getAbsolutePath(),
							(int) rect.width(), (int) rect.height());
					// If decoding fails, nothing changes and the old bitmap is kept.
					if (stretch != null) {
						frameLayer.setBitmap(stretch);
						if (old != null) {
							old.recycle();
						}
						frameLayer.setSource(fileImage.getFilePath());
						layerView.postInvalidate();
					}
				}
			}
			break;
		}
	}

	/**
	 * Uses the same count rule as getFrames: 1 to 4 map directly, and anything else uses the fifth
	 * template image.
	 */
	String getTemplateImage(TempleteData templete, int count) {
		String tplImg;
		switch (count) {
		case 1:
			tplImg = templete.getTpl_img1();
			break;
		case 2:
			tplImg = templete.getTpl_img2();
			break;
		case 3:
			tplImg = templete.getTpl_img3();
			break;
		case 4:
			tplImg = templete.getTpl_img4();
			break;
		default:
			tplImg = templete.getTpl_img5();
			break;

		}
		return tplImg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_page);
		ButterKnife.bind(this);
		// The opener passes the card, its template, and either the page or the photos of a new one.
		card = getIntent().getParcelableExtra("Card");
		cardPage = getIntent().getParcelableExtra("CardPage");
		tplDir = getIntent().getParcelableExtra("TplDir");
		selectedImages = getIntent().getParcelableArrayListExtra("select_result");
		// If the template cannot be parsed, the activity closes before any listener is set.
		try {
			templete = tplDir.parseTempleteData();
		} catch (IOException e) {
			e.printStackTrace();
			finish();
			return;
		}
		// The edit label is hidden on this screen.
		textEdit.setVisibility(View.INVISIBLE);
		imgReturn.setOnClickListener(new ReturnClickListener(this));
		imgDelete.setOnClickListener(new DeleteClickListener(this));
		// Frame layers need the container's size, which is only known after layout; the listener
		// gets this activity.
		frameLayout.addOnLayoutChangeListener(new FrameLayoutChangeListener(this));
		imgSave.setOnClickListener(new CardSaveClickListener(this));
	}

	@Override
	public void onPause() {
		// Analytics page timing is paired: it ends on pause and starts on resume.
		MobclickAgent.onPageEnd(getPageName());
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 0x3dd:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户允许该权限
			} else {//用户拒绝权限
			}
		}
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(getPageName());
		super.onResume();
	}
}
