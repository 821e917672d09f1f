/*
 * Fills the endless banner pager with HomeBanner images shown in Fresco SimpleDraweeViews, reusing
 * the base class's view pool and page folding. Each page view carries its HomeBanner as a tag, and
 * a tap opens the banner's link in H5Activity when it is a network URL.
 */
package com.fenvelin.user.adapter;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.RadioGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.data.bean.HomeBanner;
import com.fenvelin.user.ui.H5Activity;
import com.fenvelin.user.util.ImgUrlFixer;

import java.util.ArrayList;

public class HomeBannerAdapter extends BannerAdapter implements View.OnClickListener {
    ArrayList<HomeBanner> datas = new ArrayList<>();
    /**
     * A shared builder. Each build() call gives a view its own hierarchy with a 300 ms fade and a
     * light grey background.
     */
    GenericDraweeHierarchyBuilder builder;

    public HomeBannerAdapter(RadioGroup indicator) {
        super(indicator);
        builder = new GenericDraweeHierarchyBuilder(indicator.getResources())
                .setFadeDuration(300)
                .setBackground(new ColorDrawable(0xffeeeeee));
    }

    @Override
    public int getRealCount() {
        // This also runs from the superclass constructor before datas is assigned, while it is
        // still null, so the indicator starts with no dots.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view
                = (SimpleDraweeView) super.instantiateItem(container, position);
        // Without data, the recycled or fresh view is returned unbound.
        if(getRealCount() != 0) {
            HomeBanner item = datas.get(getRealPosition(position));
            // The picture URL goes through ImgUrlFixer with the container's size before loading.
            // The tag set next is what onClick reads back.
            view.setImageURI(Uri.parse(ImgUrlFixer.fixAliImgUrl(item.getPicture(), container.getWidth(), container.getHeight())));
            view.setTag(item);
        }
        return view;
    }

    @NonNull
    @Override
    public View createView(ViewGroup container) {
        SimpleDraweeView view = new SimpleDraweeView(container.getContext());
        view.setHierarchy(builder.build());
        view.setBackgroundColor(0xffeeeeee);
        view.setLayoutParams(new ViewPager.LayoutParams());
        view.setOnClickListener(this);
        return view;
    }

    public void setDatas(ArrayList<HomeBanner> banners) {
        datas = banners;
    }

    @Override
    public void onClick(View view) {
        HomeBanner item = (HomeBanner) view.getTag();
        if(item != null) {
            String link = item.getLink();
            // Only http and https links open. Other links, and views with no tag, are ignored.
            if(URLUtil.isNetworkUrl(link)) {
                H5Activity.open(view.getContext(), link, null);
            }
        }
    }
}
