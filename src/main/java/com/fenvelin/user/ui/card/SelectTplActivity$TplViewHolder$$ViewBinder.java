/*
 * Fills the five view fields of a TplViewHolder from its item view and sets them back to null on
 * unbind. Each lookup goes through findRequiredView, so a layout missing any of these ids stops
 * binding with an error naming the field. castView converts the found View to the field's declared
 * type. TplViewHolder's constructor calls ButterKnife.bind before it touches any of these fields.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class SelectTplActivity$TplViewHolder$$ViewBinder<T extends SelectTplActivity.TplViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'imgCover'");
        target.imgCover = finder.castView(view, R.id.iv_cover, "field 'imgCover'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.btn_preview, "field 'btnPreview'");
        target.btnPreview = finder.castView(view, R.id.btn_preview, "field 'btnPreview'");
        view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction'");
        target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
        view = finder.findRequiredView(source, R.id.iv_lock, "field 'imgLock'");
        target.imgLock = finder.castView(view, R.id.iv_lock, "field 'imgLock'");
    }

    /**
     * After this runs, the holder no longer holds its views, and any later use of these fields
     * sees null.
     */
    @Override
    public void unbind(T target) {
        target.imgCover = null;
        target.progress = null;
        target.btnPreview = null;
        target.btnAction = null;
        target.imgLock = null;
    }
}
