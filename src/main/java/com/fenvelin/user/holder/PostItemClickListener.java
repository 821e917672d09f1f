/*
 * Opens the tapped post's school page in H5Activity, building the link from the post id and
 * showing the post title.
 */
package com.fenvelin.user.holder;

import android.view.View;

import com.fenvelin.user.ui.H5Activity;
import com.fenvelin.user.util.UrlFixer;

/**
 * A tap on a wedding-school post opens its page.
 */
class PostItemClickListener implements View.OnClickListener {

    final PostItemViewHolder holder;

    PostItemClickListener(PostItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A row not yet bound to a post ignores taps.
        if (holder.postItem != null) {
            H5Activity.open(v.getContext(), UrlFixer.fixSchoolPageLink(holder.postItem.getId()),
                    holder.postItem.getTitle());
        }
    }
}
