/*
 * Exposes a list holder's context and position.
 */
package com.fenvelin.user;

import android.content.Context;

public interface Holder {
    Context getContext();

    int getPosition();
}
