/*
 * A row that shows a text message and reports taps on itself. create inflates the loading layout
 * and wraps it, setText changes the message, and a tap anywhere on the row goes to the listener
 * given through setActionListener.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.Holder;
import com.fenvelin.user.R;

/**
 * 加载更多
 *
 */
public class LoadingViewHolder extends BaseHolder {

    @Bind(R.id.text_loading) TextView textLoading;

    ActionListener actionListener;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before a listener is set are ignored.
                if (actionListener != null)
                    actionListener.onItemClick(LoadingViewHolder.this);
            }
        });
    }

    public static LoadingViewHolder create(ViewGroup container) {
        View view = inflate(R.layout.layout_loading, container);
        LoadingViewHolder h = new LoadingViewHolder(view);
        return h;
    }

    public void setText(String text) {
        textLoading.setText(text);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {

        /**
         * Receives the tapped holder itself, typed as Holder.
         */
        void onItemClick(Holder holder);

    }

}
