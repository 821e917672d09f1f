/*
 * Shows a favorite case in the shared CollectViewHolder row; bind passes the case's theme as the
 * name and its display image as the picture.
 */
package com.fenvelin.user.holder;

import android.view.ViewGroup;

import com.fenvelin.user.data.bean.CaseCollect;

/**
 * A favorite case row: the case's picture and theme.
 */
public class CollectCaseViewHolder extends CollectViewHolder<CaseCollect> {

    private CollectCaseViewHolder(ViewGroup parent) {
        // Case pictures are 100 by 70 dp, wider than the square shop avatars.
        super(parent, 100, 70);
    }

    public static CollectCaseViewHolder create(ViewGroup parent) {
        return new CollectCaseViewHolder(parent);
    }

    @Override
    public void bind(CaseCollect data) {
        show(data, data.getTheme(), data.getDisplayImage());
    }

    public interface ActionListener extends Listener<CaseCollect> {
    }
}
