/*
 * Lays out orders as cards between two blank spacer cells. When the list is empty it shows one
 * placeholder card with a message instead, and all cell widths are fractions of the parent's
 * width. A RadioGroup handed to the constructor acts as an indicator with one dot per order, and
 * updateIndicator rebuilds it from the same list. setData only swaps the list, so callers follow
 * it with updateIndicator and a RecyclerView refresh to keep the dots and cells in step.
 */
package com.fenvelin.user.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.Order;
import com.fenvelin.user.holder.EmptyViewHolder;
import com.fenvelin.user.holder.OrderItemViewHolder;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;
import fenvelin.uikit.StateListDrawableBuilder;

import java.util.ArrayList;

public class OrdersAdapter extends RecyclerView.Adapter{
    ArrayList<Order> data = new ArrayList<>();
    RadioGroup bannerIndicator;

    public OrdersAdapter(RadioGroup indicator) {
        bannerIndicator = indicator;
        // The list is still empty here, so this strips any buttons already in the group and adds
        // no dots.
        updateIndicator();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret;
        if(viewType == 1) {
            ret = OrderItemViewHolder.create(parent);
        } else if(viewType == 2){
            EmptyViewHolder emptyViewHolder = EmptyViewHolder.create(parent);
            ret = emptyViewHolder;
            emptyViewHolder.setText("您还未预订团队");

            int parentWidth = parent.getWidth();
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) (parentWidth * 0.7f), RecyclerView.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = layoutParams.rightMargin = DimenUtil.dp2pxInt(7.5f);
            layoutParams.topMargin = DimenUtil.dp2pxInt(10f);
            emptyViewHolder.itemView.setLayoutParams(layoutParams);
        } else {
            View itemView = new View(parent.getContext());

            int parentWidth = parent.getWidth();
            // The spacer is 15% of the parent's width less 7.5dp. With a 1000px parent and 7.5dp
            // equal to 15px, each spacer is 135px, and 135 + 15 + 700 + 15 + 135 fills exactly
            // 1000px, centring the 70% placeholder.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) (parentWidth * 0.15f - DimenUtil.dp2pxInt(7.5f)), RecyclerView.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);

            ret = new RecyclerView.ViewHolder(itemView) {
            };
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        int viewType = getItemViewType(position);
        // Only order cards (type 1) take data. The index is shifted because the leading spacer
        // holds position 0, so position 1 shows order 0.
        if(viewType != 0 && viewType != 2) {
            OrderItemViewHolder holder = (OrderItemViewHolder) h;
            holder.bind(data.get(position - 1));
        }
    }


    @Override
    public int getItemCount() {
        // Three orders give 5 cells (spacer, 3 cards, spacer), and no orders give 3 (spacer,
        // placeholder, spacer).
        int realCount = getRealCount();
        return realCount + ((realCount == 0 ? 1 : 0) + 2); // 左右各一个占位，无数据时再加一个空视图
    }

    public int getRealCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int ret;
        int realCount = getRealCount();
        if(realCount == 0) {
            if(position == 0 || position == 2) ret = 0;
            else ret = 2;
        } else {
            // With orders, position 0 and position size + 1 are spacers and 1..size are cards.
            // With 3 orders, positions 1-3 are cards and position 4 is a spacer.
            ret = (position == 0 || position > data.size()) ? 0 : 1;
        }
        return ret;
    }

    public void setData(ArrayList<Order> data) {
        this.data = data;
    }

    public void updateIndicator() {
        // Looping backwards while inserting at index 0 leaves the dots in order 0..n-1. Existing
        // buttons are removed first, and no orders means nothing is added.
        bannerIndicator.clearCheck();
        bannerIndicator.removeAllViews();
        for (int i = getRealCount() - 1; i >= 0; i--) {
            RadioButton radioButton = new RadioButton(bannerIndicator.getContext());
            radioButton.setText(null);
            radioButton.setButtonDrawable(null);

            StateListDrawableBuilder builder = new StateListDrawableBuilder();
            RoundDrawable selected = new RoundDrawable();
            selected.setFillColor(bannerIndicator.getResources().getColor(R.color.colorPrimary));
            builder.addCheckedState(selected);

            RoundDrawable normal = new RoundDrawable();
            normal.setFillColor(0xFFBDB4B9);
            builder.addNormalState(normal);

            radioButton.setBackgroundDrawable(builder.build());
            int d = DimenUtil.dp2pxInt(6);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(d, d);
            // A gap of one dot width goes between dots, but none before the first.
            if (i != 0) {
                params.leftMargin = d;
            }
            // Each dot's id is its order index plus 100, and check() selects by that id, so the
            // first order's dot starts checked.
            radioButton.setId(i + 100);
            bannerIndicator.addView(radioButton, 0, params);

            if (i == 0) {
                bannerIndicator.check(i + 100);
            }
        }
    }
}
