/*
 * Runnable that, when run, records the given element as the activity's current element in imTemp.
 */
package com.fenvelin.wewedding;

import com.fenvelin.modle.InvitationModel;

class SelectItemRunnable implements Runnable {
    final InvitationMode.LongImageAdapter adapter;
    final InvitationModel.PagesDTO.ElementsDTO item;

    SelectItemRunnable(InvitationMode.LongImageAdapter adapter, InvitationModel.PagesDTO.ElementsDTO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        adapter.invitationMode.imTemp = item;
    }
}
