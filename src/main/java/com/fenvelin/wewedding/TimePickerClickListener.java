/*
 * Click handler for a time element. In edit mode it prepares the adapter's time picker for the
 * element, shows it at the element's current value and logs an event; otherwise it does nothing.
 */
package com.fenvelin.wewedding;

import android.util.Log;
import android.view.View;

import com.fenvelin.modle.InvitationModel;
import com.fenvelin.publics.BaiduMtj;

class TimePickerClickListener implements View.OnClickListener {
    final InvitationMode.LongImageAdapter adapter;
    final InvitationModel.PagesDTO.ElementsDTO item;

    TimePickerClickListener(InvitationMode.LongImageAdapter adapter, InvitationModel.PagesDTO.ElementsDTO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        //是否时编辑模式
        if (adapter.invitationMode.isBuild) {
            Log.d("adbada", item.getValue());
            adapter.initTimerPicker(item);
            adapter.mTimerPicker.show(item.getValue());
            BaiduMtj.onEventBaidu(adapter.invitationMode,"invitation_edit_time");

        }


    }
}
