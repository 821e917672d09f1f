/*
 * Supplies CollectListAdapter with a case row from CollectCaseViewHolder.create and with each
 * item's collection id, taken from getCollectionId.
 */
package com.fenvelin.user.ui;

import android.view.ViewGroup;

import com.fenvelin.user.data.bean.CaseCollect;
import com.fenvelin.user.holder.CollectCaseViewHolder;
import com.fenvelin.user.holder.CollectViewHolder;

/**
 * The favorite cases the presenter loaded.
 */
class CaseCollectAdapter extends CollectListAdapter<CaseCollect> {

    CaseCollectAdapter(CollectActivity activity) {
        super(activity);
    }

    @Override
    CollectViewHolder<CaseCollect> createRow(ViewGroup parent) {
        return CollectCaseViewHolder.create(parent);
    }

    @Override
    String collectionId(CaseCollect item) {
        return item.getCollectionId();
    }
}
