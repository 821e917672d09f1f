package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.CardPage;

/**
 * Taps in the card editor's page carousel.
 */
interface OnPageClickListener {

    void onPageClick(CardPage page);

    void onAddPage();
}
