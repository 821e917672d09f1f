/*
 * Feeds a list with a banner header at position 0, post items after it and, while more pages
 * exist, a loading row at the end. addItems appends posts and reports the inserted range, and
 * setHasMore adds or removes the footer. Binding the footer asks the OnLoadMoreListener for the
 * next page, so reaching the end of the list drives paging.
 */
package com.fenvelin.user.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.PostBanner;
import com.fenvelin.user.data.bean.PostItem;
import com.fenvelin.user.holder.PostHeaderViewHolder;
import com.fenvelin.user.holder.PostItemViewHolder;

import fenvelin.toolkit.DimenUtil;

import java.util.ArrayList;

public class PostsAdapter extends RecyclerView.Adapter {

    ArrayList<PostItem> items = new ArrayList<>();
    /**
     * This stays null until setBanners is called, and the header is bound with whatever value is
     * here.
     */
    ArrayList<PostBanner> banners;
    private boolean hasMore = false;
    OnLoadMoreListener onLoadMoreListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret;
        if (viewType == 0) {
            // A new header holder is created each time RecyclerView asks, as a changed header needs
            // one of its own.
            ret = new PostHeaderViewHolder(parent, R.layout.layout_post_header);
        } else if (viewType == 1) {
            // Post cards get 10dp margins on the left, top and right only, so the space between
            // cards comes from each card's top margin.
            ret = PostItemViewHolder.create(parent);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            int m = DimenUtil.dp2pxInt(10);
            layoutParams.leftMargin = layoutParams.topMargin = layoutParams.rightMargin = m;
            ret.itemView.setLayoutParams(layoutParams);
        } else {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16f);
            textView.setTextColor(0xFF999999);
            textView.setText("加载中...");

            int m = DimenUtil.dp2pxInt(15);
            textView.setPadding(0, m, 0, m);

            ret = new RecyclerView.ViewHolder(textView) {
            };
        }

        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        switch (getItemViewType(position)) {
            case 0:
                PostHeaderViewHolder headerViewHolder = (PostHeaderViewHolder) h;
                headerViewHolder.setBanners(banners);
                break;
            case 1:
                PostItemViewHolder itemViewHolder = (PostItemViewHolder) h;
                // Item positions are shifted by one for the header, so position 1 shows items[0].
                itemViewHolder.bindPostItem(items.get(position - 1));
                break;
            case 2:
                if (onLoadMoreListener != null)
                    onLoadMoreListener.onLoadMore(items.size() + 1);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and hasMore, the count is 7 and position 6 is the footer. Without hasMore,
        // the last position is 5 and it holds an item.
        return (position == 0) ? 0 : (position == getItemCount() - 1 && hasMore ? 2 : 1);
    }

    @Override
    public int getItemCount() {
        return items.size() + 1 + (hasMore ? 1 : 0);
    }

    public void setBanners(ArrayList<PostBanner> banners) {
        this.banners = banners;
        notifyItemChanged(0);
    }

    public void addItems(ArrayList<PostItem> items) {
        int size = this.items.size();
        this.items.addAll(items);
        // The start is size + 1 because the header holds position 0. With 5 items, 3 new ones are
        // reported at positions 6-8, ahead of any footer.
        notifyItemRangeInserted(size + 1, items.size());
    }

    public void setHasMore(boolean hasMore) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            if (hasMore) {
                // hasMore is already updated at this point, so getItemCount() - 1 is the new
                // footer's position. On removal the count has already dropped, so getItemCount()
                // equals the old footer's position.
                notifyItemInserted(getItemCount() - 1);
            } else {
                notifyItemRemoved(getItemCount());
            }
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int index);
    }
}
