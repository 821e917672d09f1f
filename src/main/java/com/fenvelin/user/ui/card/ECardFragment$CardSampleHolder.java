package com.fenvelin.user.ui.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.fenvelin.user.R;

import fenvelin.app.base.BaseStubView;

/**
 * Sample card tile. The whole item is clickable, not just the cover image.
 */
class ECardFragment$CardSampleHolder extends BaseStubView {
    /**
     * Uses the same raw view id that its binder looks up.
     */
    @Bind(R.id.imgCover)
    ImageView imgCover;

    public static ECardFragment$CardSampleHolder create(ViewGroup parent) {
        return new ECardFragment$CardSampleHolder(inflate(R.layout.item_sample_card, parent));
    }

    public ECardFragment$CardSampleHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new SampleClickListener(this));
    }
}
