/*
 * Click handler for a text element. In edit mode it logs an event, marks the edit as user-made,
 * then routes by element type. colorBlock stops there, timePicker opens the adapter's time picker
 * at the current value, and any other type opens the text popup, whose result TextPopupCallback
 * applies. The dashed TextView is kept so the callback can show new text at once.
 */
package com.fenvelin.wewedding;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvelin.modle.InvitationModel;
import com.fenvelin.network.UpdateImage;
import com.fenvelin.publics.BaiduMtj;
import com.fenvelin.publics.PopupWindows;

class TextEditClickListener implements View.OnClickListener {
    final InvitationMode.LongImageAdapter adapter;
    final InvitationModel.PagesDTO.ElementsDTO item;
    final Context context;
    final TextView dashTextView;

    TextEditClickListener(InvitationMode.LongImageAdapter adapter, InvitationModel.PagesDTO.ElementsDTO item, Context context
            , TextView dashedTx) {
        this.adapter = adapter;
        this.item = item;
        this.context = context;
        this.dashTextView = dashedTx;
    }

    @Override
    public void onClick(View view) {
        //如果是编辑模式
        if (adapter.isBuilds) {

            UpdateImage.SaveEvent(adapter.invitationMode, "invitation_edit", "invitation_edit_word", adapter.invitationMode.tongjiMouilId, adapter.invitationMode.tongjiCardId, adapter.invitationMode.localImagenumber);
            //是否更新本地缓存
            adapter.invitationMode.isBuildUser = true;
            // colorBlock elements still log the word event and set isBuildUser, but no editor
            // opens for them.
            if (!item.getType().equals("colorBlock")) {
                //判断是否时间
                if (item.getType().equals("timePicker")) {
                    Log.d("adbada", item.getValue());
                    // initTimerPicker runs with this element before mTimerPicker.show, in the same
                    // order as TimePickerClickListener.
                    adapter.initTimerPicker(item);
                    adapter.mTimerPicker.show(item.getValue());
                    BaiduMtj.onEventBaidu(adapter.invitationMode, "invitation_edit_time");

                } else {
                    //文本配置
                    PopupWindows.showPopupWindowBuildTxt(adapter.mAcity, context, adapter.mAcity.getWindow().getDecorView(), item.getValue(), PopupWindows.getTypeNumber(item.getType()), new TextPopupCallback(this));
                }

            }
        }

    }
}
