/*
 * Builds the whole layout in code in the constructor: a white vertical column of title, message,
 * body frame and a right-aligned button row, in a window with a transparent background. The
 * overridden setContentView routes callers' views into the body frame, so the title, message and
 * buttons stay in place. setTitle and setMessage show or hide their views depending on whether the
 * text is empty. The buttons stay hidden until setup or setupButtons makes the row visible.
 */
package com.fenvelin.user.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenvelin.util.DensityUtil;

/**
 * A dialog with a title, a message, a body view and a cancel / confirm button row. The title and
 * the message show only once set, the buttons once setup() or setupButtons() is called. Cancel
 * closes the dialog; confirm calls the positive listener (which decides whether to close) or the
 * confirm listener (after which the dialog closes).
 */
public class BaseDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(View v);
    }

    final TextView textTitle;
    final TextView textMessage;
    final FrameLayout body;
    final LinearLayout buttons;

    OnConfirmListener confirmListener;
    DialogInterface.OnClickListener positiveListener;

    public BaseDialog(Context context) {
        super(context);
        // Must run before any content is set, because requesting a window feature after that
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtil.dpToPx(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The bottom padding is half the other sides, 10dp when padding is 20dp.
        root.setPadding(padding, padding, padding, padding / 2);

        textTitle = new TextView(context);
        textTitle.setTextSize(18);
        textTitle.setTextColor(0xFF333333);
        textTitle.setGravity(Gravity.CENTER);
        textTitle.setVisibility(View.GONE);
        root.addView(textTitle);

        textMessage = new TextView(context);
        textMessage.setTextSize(14);
        textMessage.setTextColor(0xFF666666);
        textMessage.setPadding(0, padding / 2, 0, 0);
        textMessage.setVisibility(View.GONE);
        root.addView(textMessage);

        body = new FrameLayout(context);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setVisibility(View.GONE);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.cancel calls any cancel listener, then dismisses.
                cancel();
            }
        });
        buttons.addView(cancel);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(v);
            }
        });
        buttons.addView(confirm);
        root.addView(buttons);

        // Uses super here because this class's own setContentView puts views into the body
        // instead.
        super.setContentView(root);
        // Lets only the white root show, not the platform's dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * If a positive listener is set, only it runs, and the dialog stays open unless that listener
     * dismisses it. Otherwise the confirm listener runs if there is one, and the dialog always
     * closes, even when no listener is set.
     */
    final void confirm(View v) {
        if (positiveListener != null) {
            // Passes BUTTON_POSITIVE as the button, the same way AlertDialog calls its listeners.
            positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            return;
        }
        if (confirmListener != null) {
            confirmListener.onConfirm(v);
        }
        dismiss();
    }

    @Override
    public void setTitle(CharSequence title) {
        textTitle.setText(title);
        // Null or empty text hides the title again.
        textTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        textMessage.setText(message);
        textMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the cancel / confirm buttons.
     */
    public void setupButtons() {
        buttons.setVisibility(View.VISIBLE);
    }

    public void setup() {
        setupButtons();
    }

    /**
     * Puts the view into the body, in place of any earlier one.
     */
    public void setContentBody(View view) {
        body.removeAllViews();
        body.addView(view);
    }

    @Override
    public void setContentView(View view) {
        setContentBody(view);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }
}
