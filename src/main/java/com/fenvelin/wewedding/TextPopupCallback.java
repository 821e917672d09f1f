/*
 * Applies the text from the edit popup. Empty text is ignored, even on confirm. Shared types copy
 * the text to every matching element; other types change only the tapped element and its dashed
 * TextView. Both paths notify, save the share data and refresh the long-image adapter.
 */
package com.fenvelin.wewedding;

import com.fenvelin.publics.PopupWindows;

class TextPopupCallback implements PopupWindows.OnCallBackPopupWindow {
    final TextEditClickListener parent;

    TextPopupCallback(TextEditClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void callBack(boolean confirm, String newText) {
        // This check runs before confirm is read, so empty text returns here whether confirmed or
        // cancelled, and newText must not be null.
        if (newText.length() == 0) {
            return;
        }
        // Bride, groom and address are shared: every element of the same type on every page gets
        // the text when confirm is true.
        if (confirm && ("bride".equals(parent.item.getType()) ||"bridegroom".equals(parent.item.getType()) ||"address".equals(parent.item.getType()))) {
            parent.adapter.invitationMode.invitationModel.getPages().forEach(hvModel -> {
                hvModel.getElements().forEach(item -> {
                    if (parent.item.getType().equals(item.getType())) {
                        item.setValue(newText);
                        parent.adapter.invitationMode.updateNotice(item);
                    }
                });
            });

            // Saving and refreshing happen once after the loop rather than once per element.
            parent.adapter.invitationMode.SaveShareTempData();
            parent.adapter.invitationMode.longImageAdapter.notifyDataSetChanged();
            return;
        }
        // Other types change only this element, and the dashed TextView is set directly so the
        // text shows before the adapter rebinds.
        if (confirm) {
            if (newText.length() > 0) {
                parent.item.setValue(newText);
                parent.dashTextView.setText(newText);
                parent.adapter.invitationMode.updateNotice(parent.item);
                parent.adapter.invitationMode.SaveShareTempData();
                parent.adapter.invitationMode.longImageAdapter.notifyDataSetChanged();
            }
        }

    }

}
