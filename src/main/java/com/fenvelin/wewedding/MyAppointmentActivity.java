package com.fenvelin.wewedding;

import com.fenvelin.modle.MyInviModel;

/** The wedding time of the card being shown. */
public class MyAppointmentActivity extends CardFieldActivity {
    @Override
    String field(MyInviModel m) {
        return m.getWeddingDate();
    }
}
