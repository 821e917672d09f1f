/*
 * Fills the home banner pager. BannerAdapter supplies each page's ImageView and maps pager
 * positions to list positions through getRealPosition. This class loads the Banner's picture into
 * that view and stores the Banner as the view's tag. onClick reads the tag back and passes the
 * banner's link to the fragment.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvelin.user.adapter.BannerAdapter;
import com.fenvelin.user.data.bean.Banner;
import com.fenvelin.user.util.ImageUrls;

import java.util.ArrayList;

/**
 * The home banner pages; a tap runs the banner's JSON action.
 */
class IndexBannerAdapter extends BannerAdapter implements View.OnClickListener {

    final IndexFragment fragment;
    ArrayList<Banner> banners;

    IndexBannerAdapter(IndexFragment fragment, ArrayList<Banner> banners) {
        super(fragment.radioGroup);
        this.fragment = fragment;
        this.banners = banners == null ? new ArrayList<Banner>() : banners;
        // the dots were made in the super constructor, before the list was set
        notifyDataSetChanged();
    }

    @Override
    public int getRealCount() {
        // With an empty list this is 0, and instantiateItem then returns the super view with no
        // image or listener.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        ImageView view = (ImageView) super.instantiateItem(container, position);
        // Checking the count first keeps an empty list from reaching banners.get.
        if (getRealCount() != 0) {
            Banner banner = banners.get(getRealPosition(position));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(banner);
            view.setOnClickListener(this);
            // The image URL is requested at screen width by banner height, so the picture matches
            // the page size.
            Glide.with(container.getContext())
                    .load(ImageUrls.forBanner(banner.getPicture(), fragment.screenWidth, fragment.bannerHeight))
                    .into(view);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag set in instantiateItem carries the Banner; a view without one does nothing.
        Banner banner = (Banner) v.getTag();
        if (banner != null) {
            fragment.handleIndexAction(v.getContext(), banner.getLink());
        }
    }
}
