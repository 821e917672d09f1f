package com.fenvelin.wewedding;

import com.fenvelin.modle.MyInviModel;

/** The couple of the card being shown: groom and bride. */
public class MyIntorDetailsActivity extends CardFieldActivity {
    @Override
    String field(MyInviModel m) {
        return m.getGroomName() + " & " + m.getBrideName();
    }
}
