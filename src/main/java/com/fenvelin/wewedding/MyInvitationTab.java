package com.fenvelin.wewedding;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvelin.user.R;

/** The user's invitations on their own, opened to manage them when no more may be made. */
public class MyInvitationTab extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.frame_invitation_my_tab_invi);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_invitation_my_tab_invi, new MyInvitation()).commit();
        }
    }
}
