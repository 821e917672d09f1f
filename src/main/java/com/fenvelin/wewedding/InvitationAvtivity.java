package com.fenvelin.wewedding;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Names the result the editor hands back when a photo slot is tapped while its page is being
 * captured; it is never shown.
 */
public class InvitationAvtivity extends AppCompatActivity {
}
