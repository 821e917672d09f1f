/*
 * Shows the case list as its own screen. On first creation it adds a CaseFragment whose arguments
 * turn on its back button.
 */
package com.fenvelin.user.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.R;

public class CaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case);
        // After a recreation the fragment manager restores the earlier fragment, so adding one
        // here again would stack a duplicate.
        if (savedInstanceState != null) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack",true);
        CaseFragment caseFragment = new CaseFragment();
        caseFragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.layout_content,caseFragment);
        transaction.commit();
    }
}
