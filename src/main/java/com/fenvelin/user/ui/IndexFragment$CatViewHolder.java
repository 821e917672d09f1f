package com.fenvelin.user.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.Banner;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.app.base.BaseStubView;
import fenvelin.viewkit.RoundImageView;

/**
 * One category tile, filled from a Banner. Clicks go to CatItemClickListener.
 */
class IndexFragment$CatViewHolder extends BaseStubView {

    @Bind(R.id.image)
    RoundImageView imageView;
    @Bind(R.id.text_view)
    TextView textView;

    final IndexFragment fragment;
    Banner banner;

    public IndexFragment$CatViewHolder(IndexFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_banner);

        this.fragment = fragment;

        rootView.setOnClickListener(new CatItemClickListener(this, fragment));
    }

    public void bindBanner(Banner i) {

        banner = i;

        textView.setText(i.getName());
        // Uses the fragment's categoryWidth and categoryHeight, which onCreateView must have set
        // before any tile binds.
        Glide.with(getContext()).load(ImageUrls.forBanner(i.getPicture(), fragment.categoryWidth, fragment.categoryHeight)).into(imageView);
    }

    /**
     * Replaces only the horizontal margins. The existing layout params must be
     * RecyclerView.LayoutParams, or the cast fails.
     */
    public void setItemMargins(int l, int r) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        layoutParams.leftMargin = l;
        layoutParams.rightMargin = r;
        rootView.setLayoutParams(layoutParams);
    }
}
