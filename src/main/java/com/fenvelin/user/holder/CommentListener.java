package com.fenvelin.user.holder;

import com.fenvelin.user.Holder;
import com.fenvelin.user.data.bean.EevntComment;

/**
 * Told of the taps on a comment row: its avatar, or the row itself.
 */
public interface CommentListener {

    void onAvatarClick(Holder holder, EevntComment comment);

    void onItemClick(Holder holder, EevntComment comment);
}
