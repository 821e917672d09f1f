/*
 * Shows a list of provinces and cities together with the device's current location, and returns
 * the chosen province and city to the caller. onCreate binds the views, puts a LocationAdapter
 * into the RecyclerView and then calls onNewIntent, which starts locating and loads the city list
 * through CityListLoader. loadCityGroups reads the bundled JSON and splits each province's cities
 * into letter sections. Location updates reach the adapter through showLocation. A pick arrives
 * through the LocationPickerListener callbacks and ends the activity with "province" and "city"
 * extras and RESULT_OK. A shared Handler hides the letter bubble three seconds after
 * showLetterToast shows it.
 */
package com.fenvelin.user.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.fenvelin.user.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.bean.City;
import com.fenvelin.user.data.bean.Province;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.response.ApiResponse;
import com.fenvelin.user.holder.LocationPickerListener;
import com.fenvelin.user.holder.PickerDialog;
import com.fenvelin.user.util.JsonHelper;
import com.fenvelin.user.util.LocatingTask;
import com.fenvelin.user.view.ItemDivider;
import com.fenvelin.user.view.SelectorView;
import com.fenvelin.user.view.TitleView;

import fenvelin.drawable.DrawableBuilder;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.drawable.TextColorBuilder;
import fenvelin.util.DensityUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LocationActivity extends SuperActivity implements LocationPickerListener {
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.img_close)
	ImageView imgClose;
	@Bind(R.id.titleView)
	TitleView titleView;
	@Bind(R.id.viewSelector)
	SelectorView viewSelector;
	@Bind(R.id.text_toast)
	TextView textToast;
	
	/**
	 * Created in onCreate, so showLetterToast must not be called before onCreate has run.
	 */
	Handler handler;
	/**
	 * A single instance is kept so that removeCallbacks in showLetterToast can cancel the hide
	 * that was posted earlier.
	 */
	Runnable hideToastTask=new HideToastTask(this);

	/**
	 * Builds a 24dp grey section label row with a 15dp left indent. When the parent is a
	 * RecyclerView it uses RecyclerView.LayoutParams, and plain ViewGroup.LayoutParams otherwise.
	 */
	static View createTextItem(ViewGroup parent, String text) {
		Context context = parent.getContext();
		TextView textView = new TextView(context);
		textView.setBackgroundColor(context.getResources().getColor(
				R.color.light_pink));
		textView.setPadding(DensityUtil.dpToPx(15), 0, 0, 0);
		textView.setTextSize(14);
		textView.setTextColor(0xFF9B9B9B);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(text);
		LayoutParams lp = parent instanceof RecyclerView ? new RecyclerView.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(24))
				: new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
						DensityUtil.dpToPx(24));
		textView.setLayoutParams(lp);
		return textView;
	}

	/**
	 * The varargs form wraps the array with Arrays.asList and passes it to the list overload.
	 */
	static View createRadioGroup(ViewGroup parent, String... items) {
		return createRadioGroup(parent, Arrays.asList(items));
	}

	/**
	 * Adds one fixed 60x40dp RadioButton for each item, in list order, to a horizontal group with
	 * white padding. An empty list gives an empty group.
	 */
	static View createRadioGroup(ViewGroup parent, List<String> items) {
		Context context = parent.getContext();
		RadioGroup rg = new RadioGroup(context);
		int padding = DensityUtil.dpToPx(15);
		rg.setPadding(padding, padding, padding, padding);
		rg.setOrientation(RadioGroup.HORIZONTAL);
		rg.setBackgroundColor(0xFFFFFFFF);
		for (String item : items) {
			RadioButton button = new RadioButton(context);
			DrawableBuilder builder = new DrawableBuilder();
			ShapeBuilder shapeBuilder = new ShapeBuilder();
			shapeBuilder.fillColor(context.getResources().getColor(R.color.color_theme));
			shapeBuilder.radius(DensityUtil.dpToPxFloat(4));
			// The checked and pressed states share one filled, rounded theme-colour shape. The
			// normal state gets a separate white shape with a grey stroke.
			builder.checked(shapeBuilder);
			builder.pressed(shapeBuilder);
			shapeBuilder = new ShapeBuilder();
			shapeBuilder.fillColor(0xFFFFFFFF);
			shapeBuilder.stroke(2, 0xFF9B9B9B);
			shapeBuilder.radius(DensityUtil.dpToPxFloat(4));
			builder.normal(shapeBuilder);
			button.setBackgroundDrawable(builder.build());
			// Text is white over the filled checked and pressed background, and grey over the
			// white normal background.
			TextColorBuilder textColorBuilder = new TextColorBuilder();
			textColorBuilder.checked(0xFFFFFFFF);
			textColorBuilder.pressed(0xFFFFFFFF);
			textColorBuilder.normal(0xFF9B9B9B);
			button.setTextColor(textColorBuilder.build());
			button.setGravity(Gravity.CENTER);
			button.setText(item);
			button.setTextSize(17);
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
					DensityUtil.dpToPx(60), DensityUtil.dpToPx(40));
			lp.rightMargin = DensityUtil.dpToPx(15);
			button.setLayoutParams(lp);
			// An empty ColorDrawable replaces the default radio mark, so the background alone
			// shows whether the button is checked.
			button.setButtonDrawable(new ColorDrawable());
			rg.addView(button);
		}
		LayoutParams lp = parent instanceof RecyclerView ? new RecyclerView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
				: new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
		rg.setLayoutParams(lp);
		return rg;
	}

	/**
	 * Created in onCreate. showLocation passes data to it and needs it to exist.
	 */
	LocationAdapter adapter;

	/**
	 * Builds a white 17sp title row that is as wide as the parent and sized to its text. The same
	 * parent-dependent LayoutParams rule as createTextItem applies.
	 */
	static View createHeaderView(ViewGroup parent, String text) {
		TextView textView = new TextView(parent.getContext());
		textView.setBackgroundColor(0xFFFFFFFF);
		int padding = DensityUtil.dpToPx(15);
		textView.setPadding(padding, padding, 0, padding);
		textView.setTextSize(17);
		textView.setTextColor(0xFF555555);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(text);
		LayoutParams lp = parent instanceof RecyclerView ? new RecyclerView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
				: new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp);
		return textView;
	}

	/**
	 * Hands the location to the adapter, which then shows it as an entry.
	 */
	void showLocation(AMapLocation location) {
		adapter.setLocation(location);
	}

	@Override
	public void onLocationPicked(PickerDialog dialog, AMapLocation location) {
		// Returns the province and city of the located place, not of any list entry.
		finishWithResult(location.getProvince(), location.getCity());
	}

	@Override
	public void onCityPicked(PickerDialog dialog, City city) {
		finishWithResult(city.province, city.city);
	}

	/**
	 * Picking a province alone does nothing. The activity finishes only when a city or a located
	 * place is picked.
	 */
	@Override
	public void onProvincePicked(PickerDialog dialog, Province province) {

	}

	/**
	 * Sets RESULT_OK with both extras before finish, so the caller gets them in its result
	 * callback.
	 */
	private void finishWithResult(String province, String city) {
		Intent data = new Intent();
		data.putExtra("province", province);
		data.putExtra("city", city);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the shared locating task that startLocating began, so it no longer reports to this
		// activity once it is destroyed.
		LocatingTask.stop(context);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_locate);
		// Must come after setContentView, because the binding looks the views up in the layout
		// that was just set.
		ButterKnife.bind(this);
		titleView.setBackVisible(false);
		imgClose.setOnClickListener(new CloseClickListener(this));
		LinearLayoutManager llm = new LinearLayoutManager(context,
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(llm);
		adapter = new LocationAdapter(this);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new ItemDivider(context, 1));
		withLocation(new LocationPickCallback(this));
		viewSelector.setActionListener(new SelectorActionListener(this));
		ShapeBuilder shapeBuilder = new ShapeBuilder();
		shapeBuilder.radius(DensityUtil.dpToPxFloat(4));
		shapeBuilder.fillColor(0x55000000);
		textToast.setBackgroundDrawable(shapeBuilder);
		// Kept hidden until showLetterToast shows a letter.
		textToast.setVisibility(View.INVISIBLE);
		handler=new Handler();
		// Calls onNewIntent directly, so the first launch and every later intent run the same
		// start-up: locate, then fetch the cities.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Each call starts locating again and loads the city list again.
		startLocating();
		fetchCities();
	}

	private void fetchCities() {
		// The loader is typed to a list of CityGroup and reports through CityLoadListener.
		ApiLoader<ArrayList<CityGroup>> loader = new CityListLoader(this);
		loader.setCallback(new CityLoadListener(this));
		loader.load();
	}

	/**
	 * The pending hide is cancelled before a new one is posted, so the bubble stays up for 3 s
	 * after the latest call. Calls at 0 s and 2 s hide it at 5 s, not at 3 s.
	 */
	void showLetterToast(char letter) {
		textToast.setText(String.valueOf(letter));
		handler.removeCallbacks(hideToastTask);
		textToast.setVisibility(View.VISIBLE);
		handler.postDelayed(hideToastTask, 3000);
	}

	// Reads the bundled city list and splits each province's cities into
	// sections headed by the upper-case first pinyin letter.
	final ApiResponse<CityGroup> loadCityGroups() {
		InputStream is = null;
		try {
			AssetManager assetsManager = this.getResources().getAssets();
			is = assetsManager.open("data.json");
			// Lines are joined without newlines. That is harmless here because the content is
			// parsed as JSON.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			ApiResponse<Province> response = JsonHelper.getGson()
					.fromJson(sb.toString(), new CityTypeToken(this).getType());
			br.close();
			ArrayList<CityGroup> cityGroups = new ArrayList<CityGroup>();
			PinyinComparator comparator = new PinyinComparator(this);
			for (Province p : response.getData()) {
				// The sectioning below only compares each city with the one before it. It
				// therefore relies on this sort placing cities with the same head letter next to
				// each other.
				Collections.sort(p.list, comparator);
				// Each province needs at least one city, because an empty list makes get(0) throw
				// IndexOutOfBoundsException.
				char letter = p.list.get(0).pyHeadLetters.toUpperCase().charAt(
						0);
				// The result mixes String section headers with City entries. For head letters b,
				// b, c it becomes ["B", b1, b2, "C", c1]: the first B is added, b1 and b2 match
				// it, and c1 differs, so "C" is added before it and becomes the current letter.
				ArrayList<Object> cities = new ArrayList<Object>();
				cities.add(String.valueOf(letter));
				for (City c : p.list) {
					char temp = c.pyHeadLetters.toUpperCase().charAt(0);
					if (temp == letter) {
						cities.add(c);
					} else {
						cities.add(String.valueOf(temp));
						cities.add(c);
						letter = temp;
					}
				}
				CityGroup cityGroup = new CityGroup(this);
				cityGroup.cities = cities;
				cityGroup.province = p;
				cityGroups.add(cityGroup);
			}
			ApiResponse<CityGroup> result=new ApiResponse<CityGroup>();
			result.setCode("000000");
			result.setData(cityGroups);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// Closes the asset stream on every path, including when reading fails before
			// br.close() is reached. An error while closing is ignored.
			if(is!=null){
				try{
					is.close();
				}catch(IOException e){
					
				}
			}
		}
		return null;
	}

	private void startLocating() {
		// Passes the application context, not the activity, to the shared LocatingTask instance.
		LocatingTask.getInstance(getApplicationContext()).locate(new LocationCallback(this));
	}

	/**
	 * Finishes without setting a result, so the caller receives RESULT_CANCELED and no extras.
	 */
	static class CloseClickListener implements View.OnClickListener {
		final LocationActivity activity;

		CloseClickListener(LocationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	@Override
	public void onPause() {
		// Ends the analytics page session under the same page name that onResume started.
		MobclickAgent.onPageEnd(getPageName());
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(getPageName());
		super.onResume();
	}
}
