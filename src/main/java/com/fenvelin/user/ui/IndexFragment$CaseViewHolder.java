package com.fenvelin.user.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.Case;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.app.base.BaseStubView;
import fenvelin.util.DensityUtil;
import fenvelin.util.LogUtil;
import fenvelin.viewkit.RoundImageView;

/**
 * One case card. Its image size is fixed at construction from the parent's width.
 */
class IndexFragment$CaseViewHolder extends BaseStubView {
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
    final int contentWidth;
    final int imageHeight;

    OnCaseClickListener listener;
    Case caseItem;

    public IndexFragment$CaseViewHolder(IndexFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_common_case);

        this.fragment = fragment;

        final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 5 dp above and below the card, and twice that, 10 dp, on each side.
        lp.topMargin = lp.bottomMargin = DensityUtil.dpToPx(5);
        lp.leftMargin = lp.rightMargin = lp.topMargin * 2;

        // The parent must already be laid out. For example, a 1060 px parent with 30 px side
        // margins gives contentWidth 1000 and imageHeight 633.
        contentWidth = parent.getWidth() - lp.leftMargin - lp.rightMargin;
        imageHeight = (int) (contentWidth * 0.6333333f);

        ViewGroup.LayoutParams ilp = imageView.getLayoutParams();
        ilp.height = imageHeight;
        imageView.setLayoutParams(ilp);
        rootView.setLayoutParams(lp);
        rootView.setOnClickListener(new CaseItemClickListener(this, fragment));
    }

    public void bindCase(Case i) {
        caseItem = i;

        // The URL asks for the image at the card's computed size.
        String url = ImageUrls.forCase(i.getDisplayImage(), contentWidth, imageHeight);

        Glide.with(getContext()).load(url).into(imageView);
        LogUtil.log(this, url);

        textTitle.setText(i.getTheme());
        textDesc.setText(i.getMemo());
        // The price is stored in hundredths and shown as a whole number, truncated. For example,
        // 123456 shows as 1234.
        textPrice.setText(String.valueOf(Float.valueOf(i.getArrangementPrice() * 0.01f).intValue()));
        textViews.setText(String.valueOf(i.getBrowseNum()));
        textCollects.setText(String.valueOf(i.getCollectNum()));

        // Commas become spaces. Null tags leave the label empty.
        String tags = i.getCaseTags() == null
                ? null
                : i.getCaseTags().replaceAll(",", " ");

        textTag.setText(tags);
    }

    public void setListener(OnCaseClickListener listener) {
        this.listener = listener;
    }
}
