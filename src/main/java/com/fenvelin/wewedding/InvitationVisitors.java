/*
 * Shows VisitorsFagment in a FrameLayout built in code.
 */
package com.fenvelin.wewedding;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvelin.invi.VisitorsFagment;
import com.fenvelin.user.R;

/** Hosts the visitors of the card in GolbalValue.getMyInviModel(). */
public class InvitationVisitors extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction finds its container by this id.
        container.setId(R.id.frame_invitation_visitors_invi);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_invitation_visitors_invi, new VisitorsFagment()).commit();
        }
    }
}
