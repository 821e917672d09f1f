package com.fenvelin.wewedding;

import com.fenvelin.modle.MyInviModel;

/** The venue of the card being shown; extra invisite_key tells it was opened from a page. */
public class MyInvitatioSetActivity extends CardFieldActivity {
    @Override
    String field(MyInviModel m) {
        return m.getAddress();
    }
}
