/*
 * Shows the activity_order_pay_info layout and nothing else; it keeps no state and sets no
 * listeners.
 */
package com.fenvelin.user.ui;

import android.os.Bundle;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;

public class OrderPayInfoActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_info);
    }
}
