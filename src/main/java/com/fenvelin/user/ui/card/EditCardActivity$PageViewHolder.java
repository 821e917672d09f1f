package com.fenvelin.user.ui.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.CardPage;
import com.fenvelin.user.image.CoverTransformation;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.app.base.BaseStubView;
import fenvelin.drawable.ColorArcDrawable;
import fenvelin.util.DensityUtil;

/**
 * One page tile in the editor pager. Taps on the whole item go through PageItemClickListener.
 */
class EditCardActivity$PageViewHolder extends BaseStubView {
    CoverTransformation coverTransform;
    @Bind(R.id.imgCover)
    ImageView imgCover;
    OnPageClickListener listener;
    CardPage page;

    public static EditCardActivity$PageViewHolder create(ViewGroup parent) {
        return new EditCardActivity$PageViewHolder(inflate(R.layout.item_page, parent));
    }

    public EditCardActivity$PageViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new PageItemClickListener(this));
        // The size argument is 40dp converted to pixels for the current density, e.g. 120 px at
        // density 3.0.
        this.coverTransform = new CoverTransformation(new ColorArcDrawable(-7829368), DensityUtil.dp2px(40.0F));
    }

    public void setListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    public void bindPage(CardPage page) {
        this.page = page;
        // The url asks for the cover's laid-out width and height, so loading waits for layout when
        // the view has not been measured yet.
        if (this.imgCover.getWidth() == 0 || this.imgCover.getHeight() == 0) {
            this.imgCover.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    loadCover();
                }
            });
            return;
        }
        loadCover();
    }

    private void loadCover() {
        Glide.with(getContext()).load(ImageUrls.getSizedUrl(this.page.getBe_img_id(), this.imgCover.getWidth(), this.imgCover.getHeight())).into(this.imgCover);
    }
}
