package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.Case;

/**
 * Told when a home case card is tapped.
 */
interface OnCaseClickListener {
    void onCaseClick(Case item);
}
