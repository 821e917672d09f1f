/*
 * Reacts to a style box being checked or unchecked. The box's tag must hold its CaseStyle, and the
 * filter's selectedStyles list is created on first use.
 */
package com.fenvelin.user.ui;

import android.widget.CompoundButton;

import com.fenvelin.user.data.bean.CaseStyle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the filter's chosen styles in step with the style boxes (matched by style id).
 */
class StyleCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CaseFilterActivity activity;

    StyleCheckListener(CaseFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean checked) {
        CaseStyle style = (CaseStyle) box.getTag();
        if (activity.filter.selectedStyles == null) {
            activity.filter.selectedStyles = new ArrayList<>();
        }
        // Every entry with this id is removed through the iterator, which avoids a
        // ConcurrentModificationException. A checked box then adds one back, so after each change
        // the list holds at most one entry for this id.
        Iterator<CaseStyle> it = activity.filter.selectedStyles.iterator();
        while (it.hasNext()) {
            if (it.next().getId().equals(style.getId())) {
                it.remove();
            }
        }
        if (checked) {
            activity.filter.selectedStyles.add(style);
        }
    }
}
