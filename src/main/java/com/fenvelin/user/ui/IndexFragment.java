/*
 * Builds the home tab: a recycler list fed by three cached loaders, under a title bar that starts
 * with a gradient background. onCreateView inflates the layout and sizes the banner pager and
 * category tiles from the screen width. onViewCreated binds the views and hands off to
 * initOnFirstLayout, which creates the loaders and the case presenter once and, for later views,
 * only re-attaches them. Loading is driven by CitySelectedEvent: the location-permission
 * subscriber and the city-picker result both post one, and onEvent reloads banners, modules and
 * cases when forced or when the province changes. handleIndexAction turns a JSON action string
 * into navigation or an H5 page.
 */
package com.fenvelin.user.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;

import com.fenvelin.user.R;
import com.fenvelin.user.base.BaseFragment;
import com.fenvelin.user.data.UserPrefs;
import com.fenvelin.user.data.api.IndexApi;
import com.fenvelin.user.data.bean.Banner;
import com.fenvelin.user.data.bean.Case;
import com.fenvelin.user.data.cache.CachedApiTask;
import com.fenvelin.user.event.city.CitySelectedEvent;
import com.fenvelin.user.module.loader.AdapterListPresenter;
import com.fenvelin.user.module.loader.AsyncLoader;
import com.fenvelin.user.module.list.ListPresenter;
import com.fenvelin.user.module.loader.ResultCallback;
import com.fenvelin.user.ui.filter.CaseFilterState;
import com.fenvelin.user.ui.model.FilterParams;
import com.fenvelin.user.util.ActivityUtil;
import com.fenvelin.user.util.ImageUrls;
import com.fenvelin.user.util.JsonHelper;
import com.fenvelin.user.util.ParamSigner;
import com.fenvelin.user.view.BannerPager;
import com.fenvelin.user.view.RecyclerListView;
import com.tbruyelle.rxpermissions.RxPermissions;

import fenvelin.app.base.BaseStubView;
import fenvelin.util.DensityUtil;
import fenvelin.util.LogUtil;
import fenvelin.viewkit.RoundImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment {

    /**
     * ButterKnife fills these four fields in onViewCreated and nulls them in onDestroyView, so
     * they are only valid between the two calls.
     */
    @Bind(R.id.list_recycler_view)
    RecyclerListView listRecyclerView;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_city)
    TextView textCity;
    @Bind(R.id.title_view)
    FrameLayout titleView;

    /**
     * Both are rebuilt on every onCreateView, so references kept from an earlier view go stale.
     */
    BannerPager bannerPager;
    RadioGroup radioGroup;

    /**
     * Created once in setupLoaders and reused when the view is recreated.
     */
    HeaderAdapter headerAdapter;
    IndexAdapter adapter;

    /**
     * currentProvince starts null, so after setup the first CitySelectedEvent with a non-empty
     * province always triggers a reload; currentCity is what textCity shows.
     */
    String currentProvince, currentCity;
    /**
     * Pixel sizes filled in onCreateView; categoryWidth and categoryHeight size the image URLs
     * that CatViewHolder requests.
     */
    int titleTextColor, categoryHeight;
    int screenWidth, bannerHeight, categoryWidth;

    BaseStubView holder;

    /**
     * Set by the first initOnFirstLayout call; it gates the one-time setup and makes onEvent
     * ignore events until the loaders exist.
     */
    boolean initialized = false;

    /**
     * Created with the fragment and attached to the banner and module loaders in setupLoaders.
     */
    ResultCallback<ArrayList<Banner>> bannersCallback = new BannersCallback(this);

    ResultCallback<ArrayList<Banner>> modulesCallback = new ModulesCallback(this);

    /**
     * Drives the case list by pairing IndexAdapter with casesLoader; onEvent calls reload on it.
     */
    ListPresenter<Case> casesController;

    AsyncLoader<ArrayList<Banner>> bannersLoader, modulesLoader;

    /**
     * No callback is set on this loader here; it is handed to casesController instead.
     */
    AsyncLoader<ArrayList<Case>> casesLoader;

    /**
     * Opaque title style: white bar, city in the color read from resources, title in dark gray.
     */
    final void applyWhiteTitle() {
        titleView.setBackgroundColor(Color.WHITE);
        textCity.setTextColor(titleTextColor);
        textTitle.setTextColor(0xFF555555);
    }

    /**
     * Overlay title style applied when the view is created: the city turns white and the title is
     * hidden by a transparent text color.
     */
    final void applyGradientTitle() {

        // BOTTOM_TOP runs from transparent at the bottom edge to translucent black at the top
        // edge.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.TRANSPARENT, 0x55000000});

        titleView.setBackgroundDrawable(gradientDrawable);
        textCity.setTextColor(Color.WHITE);
        textTitle.setTextColor(Color.TRANSPARENT);
    }

    /**
     * Opens the target described by a JSON action string: {"type": ..., "data": ...}.
     */
    void handleIndexAction(final Context activity, final String url) {
        // Empty or null input does nothing; malformed JSON is caught below and also does nothing.
        if (!TextUtils.isEmpty(url)) {
            final JSONObject o;
            try {
                o = new JSONObject(url);


                // A missing type reads as -1 and, like any other unlisted value, matches no case.
                switch (o.optInt("type", -1)) {
                    case 0: //新帖列表
                        navigateTo(PostsActivity.class);
                        break;
                    case 1: //日记列表

                        navigateTo(DiaryListActivity.class);

                        break;
                    case 2:
                        // Type 2 expects data to hold a JSON object for CaseFilterState; its
                        // filters go into a parameter map from which ParamSigner.caseUrl builds
                        // the page address.
                        final String caseParams = o.optString("data");
                        final CaseFilterState state = JsonHelper.getInstance().fromJson(caseParams, CaseFilterState.class);

                        final HashMap<String, String> params = new HashMap<>();
                        state.putParams(params);

                        H5Activity.start(activity, ParamSigner.caseUrl(params));

                        break;
                    case 3:
                        // Same flow as type 2, but with FilterParams and ParamSigner.filterUrl.
                        final String hostParams = o.optString("data");
                        final FilterParams hostFilterState = JsonHelper.getInstance().fromJson(hostParams, FilterParams.class);

                        final HashMap<String, String> hostParametersMap = new HashMap<>();
                        hostFilterState.fillMap(hostParametersMap);

                        H5Activity.start(activity, ParamSigner.filterUrl(hostParametersMap));

                        break;
                    case 4: //H5
                        final String urlString = o.optString("data");
                        // An empty or absent data field opens nothing.
                        if (!TextUtils.isEmpty(urlString)) {
                            H5Activity.start(activity, urlString);
                        }
                        break;
                }

            } catch (JSONException ignored) {

            }
        }
    }

    private void onCityPicked(final String currentCity) {
    }

    /**
     * Setup runs once per fragment instance. Later calls from onViewCreated only rebind the new
     * views, with a new header and banners, and the layout listener is added only that first time.
     */
    private void initOnFirstLayout(Context cxt) {
        if (!initialized) {
            setupLoaders(cxt);
            initialized = true;

            listRecyclerView.addOnLayoutChangeListener(new ListLayoutChangeListener(this));
        } else {
            textCity.setText(currentCity);
            textCity.setOnClickListener(new CityClickListener(this));
            holder = null;
            // The new list view starts without an adapter or scroll listener, so the long-lived
            // adapter and listener are attached to it again.
            listRecyclerView.setAdapter(adapter);
            listRecyclerView.addOnScrollListener(scrollListener);
            // Only the banner loader is started here; modules and cases are not reloaded by this
            // branch.
            bannersLoader.load();
        }
    }

    /**
     * Order matters: the adapter must exist before the presenter wraps it, and the banner and
     * module loaders get their callbacks before onEvent can call load.
     */
    private void setupLoaders(Context cxt) {

        headerAdapter = new HeaderAdapter(this);

        adapter = new IndexAdapter(this);

        textCity.setText(currentCity);
        textCity.setOnClickListener(new CityClickListener(this));

        // One ArrayList<Banner> type serves both the modules and the banners caches.
        Type type = new BannerListTypeToken(this).getType();

        // Each loader has its own cache key, so modules, banners and cases are cached separately.
        modulesLoader = new CachedApiTask<ArrayList<Banner>>(
                "INDEX_MODULES", type, IndexApi.getModules());

        modulesLoader.setCallback(modulesCallback);

        bannersLoader = new CachedApiTask<ArrayList<Banner>>(
                "INDEX_BANNERS", type, IndexApi.getBanners(0));

        bannersLoader.setCallback(bannersCallback);

        type = new CaseListTypeToken(this).getType();

        casesLoader = new CachedApiTask<ArrayList<Case>>(
                "INDEX_CASES", type, IndexApi.getCases());

        listRecyclerView.setAdapter(adapter);
        listRecyclerView.addOnScrollListener(scrollListener);

        casesController = new AdapterListPresenter<>(adapter, null, casesLoader);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Only request code 1, the city picker, is handled; other codes are ignored.
        switch (requestCode) {
            case 1: //city

                String newCity = data.getStringExtra("city");
                String newProvince = data.getStringExtra("province");
                // Saving first means LocationPermissionSubscriber reads the new choice the next
                // time it posts.
                UserPrefs.getInstance().putString("province", newProvince);
                UserPrefs.getInstance().putString("city", newCity);

                CitySelectedEvent event = new CitySelectedEvent(newProvince, newCity);
                // forceRefresh makes onEvent reload even when the picked province equals the
                // current one, for example a new city in the same province.
                event.forceRefresh = true;

                EventBus.getDefault().post(event);
                break;
        }
    }

    void requestLocationPermission(final Context cxt) {
        // The result is always turned into a CitySelectedEvent, so this call both asks for
        // location and can start the first load through onEvent.
        RxPermissions.getInstance(cxt).request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new LocationPermissionSubscriber(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);

        titleTextColor = getResources().getColor(R.color.cityname);

        int width = getResources().getDisplayMetrics().widthPixels;

        // Built in code from the container's context; INVISIBLE hides it while keeping its space
        // in the layout.
        radioGroup = new RadioGroup(container.getContext());
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setGravity(Gravity.CENTER_HORIZONTAL);
        radioGroup.setPadding(0, DensityUtil.dpToPx(5), 0, DensityUtil.dpToPx(5));
        radioGroup.setVisibility(View.INVISIBLE);

        bannerPager = new BannerPager(container.getContext());
        // Banner height is 0.546875 of the screen width; a 1080 px screen gives (int) 590.625 =
        // 590 px.
        bannerPager.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight = (int) (width * 0.546875f)));

        screenWidth = width;

        // Fixed category tile size, used when requesting category images.
        categoryWidth = DensityUtil.dpToPx(110);
        categoryHeight = DensityUtil.dpToPx(70);
        return view;
    }

    @Override
    public void onDestroyView() {
        ActivityUtil.cleanUp(getActivity());
        super.onDestroyView();
        // Nulls the four bound fields, which is why onEvent checks textCity for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // Stops the banner timer while the fragment is paused; onResume starts it again.
        bannerPager.stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because bannerPager is only created in onCreateView; scrolling restarts at a
        // 3000 ms interval.
        if (null != bannerPager) {
            bannerPager.startAutoScroll(3000L);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because applyGradientTitle and initOnFirstLayout use the bound
        // views.
        ButterKnife.bind(this, view);

        applyGradientTitle();

        initOnFirstLayout(view.getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CitySelectedEvent event) {

        // Events arriving before setup are ignored. currentCity always takes event.city, which may
        // be null.
        if (initialized) {
            if (null != event.city && null != textCity) {
                // When the label is gone, only the field is updated; the next view picks the value
                // up in initOnFirstLayout.
                textCity.setText(this.currentCity = event.city);
            } else this.currentCity = event.city;

            // reload when forced or when the province changed
            if (event.forceRefresh || (!TextUtils.isEmpty(event.province) && !event.province.equals(currentProvince))) {
                // A forced event with an empty province also overwrites currentProvince with that
                // empty value.
                currentProvince = event.province;

                bannersLoader.load();
                modulesLoader.load();
                casesController.reload();
            }
        }
    }

    /**
     * Set during construction like the other field initializers, so it already exists when
     * setupLoaders attaches it.
     */
    RecyclerView.OnScrollListener scrollListener = new ListScrollListener(this);

    /**
     * Whatever the answer, the home tab starts with the saved city (Chengdu until one is picked).
     */
    static class LocationPermissionSubscriber extends Subscriber<Boolean> {
        final IndexFragment fragment;

        LocationPermissionSubscriber(IndexFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNext(Boolean granted) {
            UserPrefs prefs = UserPrefs.getInstance();
            EventBus.getDefault().post(new CitySelectedEvent(
                    prefs.getString("province", "四川省"), prefs.getString("city", "成都市")));
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A failed permission request still posts the saved city, by way of onNext.
            onNext(false);
        }
    }

    /**
     * Card for one Case in the list; its size is fixed from the parent's width when the holder is
     * constructed.
     */
    static class CaseViewHolder extends BaseStubView {
        @Bind(R.id.image)
        RoundImageView imageView;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_desc)
        TextView textDesc;
        @Bind(R.id.text_price)
        TextView textPrice;
        @Bind(R.id.text_tag)
        TextView textTag;
        @Bind(R.id.text_views)
        TextView textViews;
        @Bind(R.id.text_collects)
        TextView textCollects;

        final IndexFragment fragment;
        /**
         * contentWidth and imageHeight are computed once and also size the image URL requested in
         * bindCase.
         */
        final int contentWidth;
        final int imageHeight;

        OnCaseClickListener listener;
        Case caseItem;

        public CaseViewHolder(IndexFragment fragment, ViewGroup parent) {
            super(parent, R.layout.item_common_case);

            this.fragment = fragment;

            final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Vertical margins of 5 dp, and double that, 10 dp, on each side.
            lp.topMargin = lp.bottomMargin = DensityUtil.dpToPx(5);
            lp.leftMargin = lp.rightMargin = lp.topMargin * 2;

            // Example: with a 1000 px parent and 5 dp = 15 px, the side margins are 30 px,
            // contentWidth is 940 and imageHeight is (int) 595.33 = 595.
            contentWidth = parent.getWidth() - lp.leftMargin - lp.rightMargin;
            imageHeight = (int) (contentWidth * 0.6333333f);

            // Image height is forced to imageHeight; its width comes from the layout.
            ViewGroup.LayoutParams ilp = imageView.getLayoutParams();
            ilp.height = imageHeight;
            imageView.setLayoutParams(ilp);
            rootView.setLayoutParams(lp);
            rootView.setOnClickListener(new CaseItemClickListener(this, fragment));
        }

        public void bindCase(Case item) {
            caseItem = item;

            // Requests an image sized exactly to the card's image area.
            String url = ImageUrls.forCase(item.getDisplayImage(), contentWidth, imageHeight);

            Glide.with(getContext()).load(url).into(imageView);
            LogUtil.log(this, url);

            textTitle.setText(item.getTheme());
            textDesc.setText(item.getMemo());
            // Price is divided by 100 and truncated, so 12999 shows as 129.
            textPrice.setText(String.valueOf((int) (item.getArrangementPrice() * 0.01f)));
            textViews.setText(String.valueOf(item.getBrowseNum()));
            textCollects.setText(String.valueOf(item.getCollectNum()));

            // Commas become spaces, so "a,b" shows as "a b"; null tags clear the text.
            String tags = item.getCaseTags() == null
                    ? null
                    : item.getCaseTags().replaceAll(",", " ");

            textTag.setText(tags);
        }

        public void setListener(OnCaseClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Category tile for one Banner, whose image is sized by the fragment's categoryWidth and
     * categoryHeight.
     */
    static class CatViewHolder extends BaseStubView {

        @Bind(R.id.image)
        RoundImageView imageView;
        @Bind(R.id.text_view)
        TextView textView;

        final IndexFragment fragment;
        Banner banner;

        public CatViewHolder(IndexFragment fragment, ViewGroup parent) {
            super(parent, R.layout.item_banner);

            this.fragment = fragment;

            rootView.setOnClickListener(new CatItemClickListener(this, fragment));
        }

        public void bindBanner(Banner i) {

            banner = i;

            textView.setText(i.getName());
            // Needs onCreateView to have run first, since the category sizes are set there.
            Glide.with(getContext()).load(ImageUrls.forBanner(i.getPicture(), fragment.categoryWidth, fragment.categoryHeight)).into(imageView);
        }

        public void setItemMargins(int l, int r) {
            // The cast needs rootView to already carry RecyclerView.LayoutParams; any other type
            // throws ClassCastException.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            layoutParams.leftMargin = l;
            layoutParams.rightMargin = r;
            rootView.setLayoutParams(layoutParams);
        }
    }
}
