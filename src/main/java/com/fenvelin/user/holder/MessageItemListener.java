package com.fenvelin.user.holder;

import com.fenvelin.user.Holder;
import com.fenvelin.user.data.bean.EventMsg;

/**
 * Told when a message row is tapped.
 */
public interface MessageItemListener {

    void onItemClick(Holder holder, EventMsg msg);
}
