/*
 * An editor for a diary entry of type 0 (a mood, which needs a picture) or type 1 (an experience),
 * with up to 9 pictures, at most 1000 characters and an optional location. On submit, submitDiary
 * checks the account and the input and shows a loading dialog. It then publishes at once if there
 * are no pictures, or else starts an upload tagged with requestId, and a matching upload-success
 * event publishes with the picture ids. WordsSubmitListener takes the created event, and
 * EventLoadedRunnable posts it as a sticky DiaryInsertEvent and closes the screen. At start, the
 * location permission is requested, and one location fix fills textLocation and the location used
 * in publishing.
 */
package com.fenvelin.user.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.bean.Diary;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryUser;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.event.diary.DiaryInsertEvent;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.event.upload.ImageUploadErrorEvent;
import com.fenvelin.user.event.upload.ImageUploadFailEvent;
import com.fenvelin.user.event.upload.ImageUploadSuccessEvent;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.service.AliImgUpdService;
import com.fenvelin.user.service.bean.Picture;
import com.umeng.analytics.MobclickAgent;

import fenvelin.drawable.RoundRectDrawable;
import fenvelin.imagekit.FileImage;
import fenvelin.imagekit.selector.SelectorActivity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import android.content.DialogInterface;
import android.text.Spanned;
import android.widget.Toast;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class DiaryWriteActivity extends SuperActivity {
	@Bind(R.id.img_back) TextView imgBack;
	@Bind(R.id.text_title) TextView textTitle;
	@Bind(R.id.text_submit) TextView textSubmit;
	@Bind(R.id.layout_title) FrameLayout layoutTitle;
	@Bind(R.id.edittext) EditText editText;
	@Bind(R.id.recyclerview) RecyclerView recyclerview;

	@Bind(R.id.text_location) TextView textLocation;

	/**
	 * Built in onCreate; holds the chosen pictures that submit, discard and the selector all read.
	 */
	WordsAvatarListener adapter;

	/**
	 * One id per editor instance; upload events carry it back, so events from another editor's
	 * upload are ignored.
	 */
	public final String requestId = UUID.randomUUID().toString();

	/**
	 * 0 or 1, set by setType from the "type" extra.
	 */
	int type = 0;

	/**
	 * Copies the existing filters and adds the length filter at the end, so any filters set on the
	 * field are kept.
	 */
	private void addLengthFilter() {
		InputFilter[] originFilters = editText.getFilters();

		InputFilter[] filters = new InputFilter[originFilters.length + 1];

		System.arraycopy(originFilters, 0, filters, 0, originFilters.length);

		filters[originFilters.length] = new LengthInputFilter(this);

		editText.setFilters(filters);
	}

	final void confirmDiscard() {
		// With no text and no pictures there is nothing to lose, so the editor closes without
		// asking.
		if(editText.getText().toString().isEmpty() && adapter.getSelectedPaths().isEmpty()) {
			finish();
			return;
		}

		showConfirmDialog("别轻易放弃哟", "放弃", "继续", new DiscardDialogListener(this));
	}

	/**
	 * Posts a toast with the title on the UI thread, since input filters may call it while text is
	 * being changed.
	 */
	final void showMessage(String title, String content) {
		runOnUiThread(new MessageRunnable(this, title));
	}
	
	/**
	 * Prints the stack trace, then hides the loading dialog and shows a network error toast on the
	 * UI thread.
	 */
	private void showError(Throwable throwable) {
		throwable.printStackTrace();
		
		runOnUiThread(new ErrorToastRunnable(this));
	}
	
	/**
	 * Reads the diary from the stored LoginInfo. The location fields stay null when there is no
	 * fix, and the pictures string stays null when pictures is null. Picture ids are joined with
	 * commas: ids a, b and c give "a,b,c".
	 */
	private void publishDiary(final ArrayList<Picture> pictures) {
		final String content = editText.getText().toString();
		
		Diary diary = DataManager.getInstance().get("LoginInfo", LoginInfo.class).getDiary();
		
		String lat = null, lng = null, province = null, city = null, district = null;
		
		if(this.location != null) {
			lat = String.valueOf(this.location.getLatitude());
			lng = String.valueOf(this.location.getLongitude());
			
			province = this.location.getProvince();
			city = this.location.getCity();
			district = this.location.getDistrict();
		}
		
		String pictures_str = null;
		
		if(pictures != null) {
			StringBuffer buffer = new StringBuffer();
			
			for(Iterator<Picture> it = pictures.iterator(); it.hasNext();) {
				buffer.append(it.next().getId());
				
				// A comma goes only between ids, never after the last one.
				if(it.hasNext()) buffer.append(",");
			}
			
			pictures_str = buffer.toString();
		}
		
		Observable<ApiResponse<DiaryEvent>> observable = ApiClient.service.publishDiary(diary.getDiaryId(), content, type, lat, lng, province, city, district, pictures_str);
		
		new WordsSubmitListener(this, observable).execute();
	}
	
	private void onDiaryEventLoaded(final DiaryEvent data) {
		// Posted, so the insert event and finish run on the main loop.
		post(new EventLoadedRunnable(this, data));
	}
	
	/**
	 * A null location hides the label but keeps its space (INVISIBLE). Otherwise the name is the
	 * province without "省", replaced by the city without "市" when a city is given, and the
	 * district is appended. So province "A省", city "B市" and district "C" show "BC". The province
	 * must not be null here; the location callback only passes fixes that have one.
	 */
	private void showLocation(final AMapLocation location) {
		this.location = location;
		
		if(this.location == null) {
			textLocation.setVisibility(View.INVISIBLE);
		} else {
			textLocation.setVisibility(View.VISIBLE);
			
			String province = location.getProvince();
			String city = location.getCity();
			String district = location.getDistrict();
			
			// the city, when known, replaces the province
			String name = province.replaceAll("省", "");
			if(city != null) name = city.replaceAll("市", "");
			
			String location_str = (name != null ? name : "") + (district != null ? district : "");
			
			textLocation.setText(location_str);
		}
	}
	
	/**
	 * The last fix shown, or null; publishDiary reads its coordinates and address.
	 */
	AMapLocation location;
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ImageUploadSuccessEvent event) {
		// Only this editor's upload leads to a publish with the uploaded pictures.
		if(requestId.equals(event.requestId)) {
			publishDiary(event.picture);
		}
	}
	
	/**
	 * Failure and error events are handled the same way: the loading dialog is dismissed and the
	 * same toast is shown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ImageUploadFailEvent event) {
		if(requestId.equals(event.requestId)) {
			dismissLoading();
			showToast("图片上传失败");
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ImageUploadErrorEvent event) {
		if(requestId.equals(event.requestId)) {
			dismissLoading();
			showToast("图片上传失败");
		}
	}

	private void showKeyboard() {
		// Focus is requested first, so the soft input opens for this field.
		editText.requestFocus();

		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	final void requestLocationPermission() {
		// Both location permissions are asked for together; the callback gets one combined grant
		// result.
		com.tbruyelle.rxpermissions.RxPermissions.getInstance(context)
		.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
		.subscribe(new LocationPermissionCallback(this));
	}

	public final void hideLoading() {
		// Runs the dismissal on the UI thread, so loader callbacks and the error path can call it
		// from any thread.
		runOnUiThread(new HideLoadingRunnable(this));
	}

	final void submitDiary() {
		DataManager manager = DataManager.getInstance();

		// Without a login the tap does nothing, and nothing is shown either.
		if(!manager.isLogin()) return;

		Diary diary = manager.get("LoginInfo", LoginInfo.class).getDiary();
		
		if(diary != null) {
			// Checks run in order: a disabled account (state 1), then empty text, then a mood
			// (type 0) with no picture. Each one stops the submit with a toast. When diary is
			// null, nothing happens.
			if(diary.getState() == 1) {
				showToast("亲，您的账号已经被禁用，暂不允许发布经验");
				return;
			}

			if(editText.getText().toString().isEmpty()) {
				showKeyboard();
				showToast("还没有填写内容~");
				return;
			}

			if(type == 0 && adapter.getSelectedPaths().isEmpty()) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				showToast("无图无真相啊，还是晒张图呗~");
				return;
			}

			// From here the dialog stays up until the publish result, a failed upload or showError
			// dismisses it.
			showLoading("努力提交中...");

			// Only an experience can reach this point without pictures; it publishes straight away
			// with no pictures string.
			if(adapter.getSelectedPaths().isEmpty()) {
				publishDiary(null);
			} else {
				AliImgUpdService.startUpload(context, adapter.selectedImages, requestId);
			}
		}
	}

	/**
	 * onCreate reads the type extra and falls back to 0 when it is missing.
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.setClass(context, DiaryWriteActivity.class);
		context.startActivity(intent);
	}

	final void openImageSelector() {
		// Request code 999 is the one onActivityResult checks. The current choice is passed in, so
		// the selector opens with it, and 9 matches the grid's maximum.
		SelectorActivity.startForResult(context, 999, adapter.selectedImages, 0, 9, true);
	}

	@Override
	protected void onActivityResult(int requestCode, Intent data) {
		// The result replaces the whole choice; setImages turns a null list into an empty one. The
		// grid height is then recomputed for the new cell count.
		if(requestCode == 999) {
			ArrayList images = data.getParcelableArrayListExtra("select_result");

			adapter.setImages(images);
			adapter.refresh();

			adjustPictureGridHeight();
		}
	}

	/**
	 * Cells are square: four columns share the width left after three gaps. The count includes the
	 * add cell. For example, width 400, spacing 10 and 5 cells give item width 92 and 2 rows, so
	 * the height is 2*92 + 10 = 194. Before layout the width is 0, which is why the layout-change
	 * listener calls this again.
	 */
	final void adjustPictureGridHeight() {
		int GRID_COLS = 4;

		int spacing = adapter.spacing;

		int width = recyclerview.getWidth() - spacing * (GRID_COLS - 1);

		int item_width = (int) ((double) width * (1D / (double) GRID_COLS));

		int count = (int) Math.ceil((1F / (float) GRID_COLS) * adapter.getImageCount());

		int item_height = item_width;

		int height = count * item_height + (count - 1) * spacing;

		ViewGroup.LayoutParams params = recyclerview.getLayoutParams();

		params.height = height;

		recyclerview.setLayoutParams(params);
	}

	@Override
	public void onBackPressed() {
		// Same emptiness test as confirmDiscard: empty editors close normally, and others ask
		// first.
		if(editText.getText().toString().isEmpty() && adapter.getSelectedPaths().isEmpty()) super.onBackPressed();
		else confirmDiscard();
	}

	/**
	 * Other values are stored, but the title and hint are left as the layout sets them.
	 */
	public void setType(int type) {
		this.type = type;

		if(type == 0) {
			textTitle.setText(R.string.mood);
			editText.setHint(R.string.edit_hint2);
		} else if(type == 1) {
			textTitle.setText(R.string.experience);
			editText.setHint(R.string.edit_hint);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_write);
		ButterKnife.bind(this);

		// Four columns, matching GRID_COLS in adjustPictureGridHeight and the cell size in the
		// adapter.
		GridLayoutManager manager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);

		recyclerview.setLayoutManager(manager);
		recyclerview.setAdapter(adapter = new WordsAvatarListener(this));

		int type = getIntent().getIntExtra("type", 0);

		setType(type);

		textSubmit.setOnClickListener(new SubmitClickListener(this));

		imgBack.setOnClickListener(new BackClickListener(this));

		addLengthFilter();

		RoundRectDrawable drawable = new RoundRectDrawable();
		drawable.setFillColor(Color.WHITE);
		drawable.setBorder(1.0F, 0xffdddddd);
		drawable.setShadow(1.0F, 0xffdddddd);
		textLocation.setBackgroundDrawable(drawable);

		// The width is 0 at this point, so the grid height is set when layout gives it a real
		// width.
		recyclerview.addOnLayoutChangeListener(new GridLayoutChangeListener(this));

		// Both posts run after onCreate, in order: a mood opens the selector first, then location
		// permission is asked.
		if(type == 0) post(new LoadEventRunnable(this));
		post(new LoadProfileRunnable(this));
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(getPageName());
		super.onPause();
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onPageStart(getPageName());
		super.onResume();
	}


	/**
	 * The picture grid: the chosen pictures, then an add cell while fewer than 9 are chosen. A
	 * tap on any cell opens the selector with the current choice.
	 */
	static class WordsAvatarListener extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
		/**
		 * Maximum number of pictures; at this count the add cell disappears.
		 */
		static final int MAX = 9;
		final DiaryWriteActivity activity;
		ArrayList<FileImage> selectedImages = new ArrayList<>();
		final int spacing;

		WordsAvatarListener(DiaryWriteActivity activity) {
			this.activity = activity;
			// 5dp in pixels; at density 2 that is 10.
			this.spacing = (int) (activity.getResources().getDisplayMetrics().density * 5);
		}

		ArrayList<String> getSelectedPaths() {
			ArrayList<String> paths = new ArrayList<>();
			for (FileImage image : selectedImages) {
				paths.add(image.getFilePath());
			}
			return paths;
		}

		/** Cells in the grid: the pictures and the add cell. */
		int getImageCount() {
			return getItemCount();
		}

		void setImages(ArrayList<FileImage> images) {
			// Null becomes a new empty list, so later size and path calls never see null.
			selectedImages = images == null ? new ArrayList<FileImage>() : images;
		}

		void refresh() {
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			// The add cell shows only below MAX: 3 pictures give 4 cells, and 9 give 9.
			return selectedImages.size() + (selectedImages.size() < MAX ? 1 : 0);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			ImageView cell = new ImageView(parent.getContext());
			// The cell size is the width less three gaps, divided by four. Before the parent is
			// laid out this is not positive, so the height falls back to wrap_content.
			int size = (parent.getWidth() - spacing * 3) / 4;
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT);
			// Right and bottom margins make the gaps between cells.
			params.bottomMargin = spacing;
			params.rightMargin = spacing;
			cell.setLayoutParams(params);
			cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.setOnClickListener(this);
			return new RecyclerView.ViewHolder(cell) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ImageView cell = (ImageView) holder.itemView;
			// Positions past the pictures can only be the add cell.
			if (position < selectedImages.size()) {
				Glide.with(activity).load(selectedImages.get(position).getUri()).centerCrop().into(cell);
			} else {
				cell.setImageResource(R.drawable.diary_add_picture);
			}
		}

		@Override
		public void onClick(View v) {
			activity.openImageSelector();
		}
	}

	/** Publishes the entry; the new event then goes to the diary screens. */
	static class WordsSubmitListener extends ApiLoader<ArrayList<DiaryEvent>> {
		final DiaryWriteActivity activity;

		WordsSubmitListener(DiaryWriteActivity activity, Observable<ApiResponse<DiaryEvent>> observable) {
			super(observable);
			this.activity = activity;
		}

		@Override
		protected void onSuccess(ArrayList<DiaryEvent> data) {
			// The dialog is hidden in every success case. With no event in the data, the editor
			// simply stays open.
			activity.hideLoading();
			if (data != null && !data.isEmpty()) {
				activity.onDiaryEventLoaded(data.get(0));
			}
		}

		@Override
		protected void onFailure(Exception e) {
			// An ApiException shows its own message; any other failure goes through showError and
			// its network error toast.
			if (e instanceof ApiException) {
				activity.hideLoading();
				activity.showToast(e.getMessage());
			} else {
				activity.showError(e);
			}
		}
	}

	/** The entry is at most 1000 characters; what goes past is cut with a note. */
	static class LengthInputFilter extends InputFilter.LengthFilter {
		static final int MAX = 1000;
		final DiaryWriteActivity activity;

		LengthInputFilter(DiaryWriteActivity activity) {
			super(MAX);
			this.activity = activity;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// The parent filter returns null when the input fits, and otherwise the part that
			// still fits, which may be empty. For example, pasting 10 characters into 995 keeps 5
			// and shows the note.
			CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
			if (kept != null) {
				activity.showMessage("最多输入" + MAX + "字", null);
			}
			return kept;
		}
	}

	/** "放弃" (the negative button) closes the editor; "继续" keeps it. */
	static class DiscardDialogListener implements DialogInterface.OnClickListener {
		final DiaryWriteActivity activity;

		DiscardDialogListener(DiaryWriteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Any other button only closes the dialog.
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				activity.finish();
			}
		}
	}

	static class MessageRunnable implements Runnable {
		final DiaryWriteActivity activity;
		final String message;

		MessageRunnable(DiaryWriteActivity activity, String message) {
			this.activity = activity;
			this.message = message;
		}

		@Override
		public void run() {
			activity.showToast(message);
		}
	}

	static class ErrorToastRunnable implements Runnable {
		final DiaryWriteActivity activity;

		ErrorToastRunnable(DiaryWriteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.hideLoading();
			activity.showToast("网络错误，请稍后重试");
		}
	}

	/** Tells the diary screens of the new event (sticky, for the discover tab) and closes. */
	static class EventLoadedRunnable implements Runnable {
		final DiaryWriteActivity activity;
		final DiaryEvent event;

		EventLoadedRunnable(DiaryWriteActivity activity, DiaryEvent event) {
			this.activity = activity;
			this.event = event;
		}

		@Override
		public void run() {
			// The event is wrapped with the writer as a DiaryUser built from the logged-in user's
			// fields plus the event's diary id. Without a user, the info carries only the event.
			LoginInfo info = DataManager.getInstance().get("LoginInfo", LoginInfo.class);
			DiaryEventInfo eventInfo = new DiaryEventInfo();
			eventInfo.setEvent(event);
			if (info != null && info.getUser() != null) {
				// The writer as a diary user: the account's user fields and its diary id.
				com.google.gson.Gson gson = new com.google.gson.Gson();
				com.google.gson.JsonObject user = gson.toJsonTree(info.getUser()).getAsJsonObject();
				user.addProperty("diaryId", event.getDiaryId());
				eventInfo.setUser(gson.fromJson(user, DiaryUser.class));
			}
			// Sticky, so a subscriber that registers after this screen closes still receives the
			// new entry.
			EventBus.getDefault().postSticky(new DiaryInsertEvent(eventInfo));
			activity.showToast("发布成功");
			activity.finish();
		}
	}

	/** Dismisses the loading dialog itself (hideLoading posts this, so it must not call back). */
	static class HideLoadingRunnable implements Runnable {
		final DiaryWriteActivity activity;

		HideLoadingRunnable(DiaryWriteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Dismisses only a dialog that is showing, so repeated hides do nothing.
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
	}

	/** A mood is about pictures: the selector opens at once. */
	static class LoadEventRunnable implements Runnable {
		final DiaryWriteActivity activity;

		LoadEventRunnable(DiaryWriteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.openImageSelector();
		}
	}

	/** Asks for the location the entry is published from. */
	static class LoadProfileRunnable implements Runnable {
		final DiaryWriteActivity activity;

		LoadProfileRunnable(DiaryWriteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.requestLocationPermission();
		}
	}

	/** With the permission, one location fix (with its address) is shown; without, none. */
	static class LocationPermissionCallback implements Action1<Boolean>, AMapLocationListener {
		final DiaryWriteActivity activity;
		AMapLocationClient client;

		LocationPermissionCallback(DiaryWriteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void call(Boolean granted) {
			// A denied or null grant hides the location label and leaves location null.
			if (granted == null || !granted) {
				activity.showLocation(null);
				return;
			}
			client = new AMapLocationClient(activity);
			// The address is needed for province, city and district. A single fix means one
			// callback, after which the client is destroyed.
			client.setLocationOption(new AMapLocationClientOption().setNeedAddress(true).setOnceLocation(true));
			client.setLocationListener(this);
			client.startLocation();
		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			// The client is released before anything else. If the activity is closing, the fix is
			// dropped.
			client.onDestroy();
			if (activity.isFinishing()) {
				return;
			}
			// A fix counts only with error code 0 and a province, since showLocation reads the
			// province without a null check.
			boolean found = location != null && location.getErrorCode() == 0 && location.getProvince() != null;
			activity.showLocation(found ? location : null);
		}
	}

	static class SubmitClickListener implements View.OnClickListener {
		final DiaryWriteActivity activity;

		SubmitClickListener(DiaryWriteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.submitDiary();
		}
	}

	static class BackClickListener implements View.OnClickListener {
		final DiaryWriteActivity activity;

		BackClickListener(DiaryWriteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.onBackPressed();
		}
	}

	/** The grid's height follows its width. */
	static class GridLayoutChangeListener implements View.OnLayoutChangeListener {
		final DiaryWriteActivity activity;

		GridLayoutChangeListener(DiaryWriteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom,
								   int oldLeft, int oldTop, int oldRight, int oldBottom) {
			// Only a width change matters. The recompute is posted, so it reads the grid's new
			// width after this layout pass.
			if (right - left != oldRight - oldLeft) {
				v.post(new Runnable() {
					@Override
					public void run() {
						activity.adjustPictureGridHeight();
					}
				});
			}
		}
	}
}
