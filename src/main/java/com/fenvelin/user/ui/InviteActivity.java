package com.fenvelin.user.ui;

import android.os.Bundle;

import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.ui.card.ECardFragment;

/**
 * The invitation task's screen (opened from TaskViewActivity with the "WedTask" extra): the task
 * is done by making and sending an e-card, so the screen shows the user's e-cards, the same list
 * as the e-card tab, where a card is made from a template and shared.
 */
public class InviteActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ECardFragment())
                    .commit();
        }
    }
}
