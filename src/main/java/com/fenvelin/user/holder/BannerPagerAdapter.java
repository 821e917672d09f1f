/*
 * Feeds banner pictures to a pager through the BannerAdapter base, which is given the indicator
 * group. With two or more banners getCount reports Integer.MAX_VALUE, so the pager can keep going
 * in either direction, and getRealPosition, inherited from the base, turns a page position back
 * into a banner index. instantiateItem tags each page view with its banner. onClick reads that tag
 * to open the banner's link, and refresh redraws after the banners list changes.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.fenvelin.user.adapter.BannerAdapter;
import com.fenvelin.user.data.bean.PostBanner;
import com.fenvelin.user.ui.H5Activity;
import com.fenvelin.user.util.ImageUrls;

import java.util.ArrayList;

/**
 * The wedding-school banner pages. Two or more banners page endlessly; a tap opens the banner's
 * link.
 */
class BannerPagerAdapter extends BannerAdapter implements View.OnClickListener {

    final PostHeaderViewHolder holder;
    ArrayList<PostBanner> banners;

    BannerPagerAdapter(PostHeaderViewHolder holder, RadioGroup indicator) {
        super(indicator);
        this.holder = holder;
    }

    void refresh() {
        notifyDataSetChanged();
    }

    PostBanner getBanner(int position) {
        // Returns null while no banners are set, so instantiateItem leaves the page blank instead
        // of indexing an empty list.
        return getRealCount() == 0 ? null : banners.get(getRealPosition(position));
    }

    @Override
    public int getRealCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public int getCount() {
        // One banner gives a count of 1 and nothing to page to. Three banners give
        // Integer.MAX_VALUE pages, each mapped back onto one of the three.
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // The base adapter creates the page view; the cast relies on it being an ImageView.
        ImageView view = (ImageView) super.instantiateItem(container, position);
        PostBanner banner = getBanner(position);
        if (banner != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(banner);
            view.setOnClickListener(this);
            // The picture URL is sized to the container's current width and height before Glide
            // loads it.
            Glide.with(container.getContext())
                    .load(ImageUrls.resizedUrl(banner.getPicture(), container.getWidth(), container.getHeight()))
                    .into(view);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag set in instantiateItem; a banner without a link ignores the tap.
        PostBanner banner = (PostBanner) v.getTag();
        if (banner != null && banner.getLink() != null) {
            H5Activity.open(v.getContext(), banner.getLink(), banner.getTitle());
        }
    }
}
