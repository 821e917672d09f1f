/*
 * Screen that only shows the activity_tpls layout on top of BaseActivity's setup.
 */
package com.fenvelin.user.ui.card;

import android.os.Bundle;

import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;

public class TplsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpls);
    }
}
