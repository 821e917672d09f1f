/*
 * Shows the test pay layout and attaches a PayClickListener to the text_pay_hint view; creation
 * starts no other work.
 */
package com.fenvelin.user.ui;

import android.os.Bundle;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;

public class TestPayActivity extends SuperActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pay);
        findViewById(R.id.text_pay_hint).setOnClickListener(new PayClickListener(this));
    }
}
