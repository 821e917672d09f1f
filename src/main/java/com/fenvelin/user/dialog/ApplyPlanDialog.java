/*
 * Dialog form that collects a phone number, a name and an optional wedding date and hands them to
 * a listener. onCreateContent inflates and styles the form and binds its fields, onStart wires the
 * apply button, and submit() validates the input before calling ActionListener.onSubmit with the
 * dialog itself. submit() does not close the dialog; the listener receives it to do so.
 */
package com.fenvelin.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;

import fenvelin.dialogkit.StyleDialog;
import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ApplyPlanDialog extends StyleDialog {

    /**
     * May be null, in which case a valid submit does nothing.
     */
    ActionListener actionListener;

    @Bind(R.id.edit_name)
    EditText editName;

    @Bind(R.id.edit_phone)
    EditText editPhone;

    @Bind(R.id.btn_apply)
    Button btnApply;

    @Bind(R.id.btn_notnow)
    Button btnNotnow;

    @Bind(R.id.btn_detail)
    Button btnDetail;

    @Bind(R.id.edit_weddate)
    EditText editWeddate;

    public ApplyPlanDialog(Context context) {
        super(context);
    }

    @Override
    public ViewGroup onCreateContainer(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void onCreateContent(Context context, ViewGroup container, Bundle savedInstanceState) {
        RoundDrawable drawable = new RoundDrawable();
        drawable.setRadius(DimenUtil.dp2px(4));
        drawable.setFillColor(0xFFFDFEFF);
        setContentDrawable(drawable);
        // Inflated without attaching, then added to the container only after binding and styling.
        View actionsView = LayoutInflater.from(context).inflate(R.layout.dialog_apply_plan, container, false);
        //初始化View
        ButterKnife.bind(this, actionsView);
        BaseHolder holder = new BaseHolder(actionsView);
        holder.setStrokeButtonStyle(btnApply, 0xFFFFFFFF, getContext().getResources().getColor(R.color.colorPrimary));
        setEditStyle(editName);
        setEditStyle(editPhone);
        setEditStyle(editWeddate);
        container.addView(actionsView);
        setDim(0.5f);
    }

    /**
     * Gives an input a rounded, filled background drawable in place of its default one.
     */
    void setEditStyle(EditText editText) {
        RoundDrawable drawable = new RoundDrawable();
        drawable.setRadius(DimenUtil.dp2px(2));
        drawable.setFillColor(0xFFF4F4F4);
        editText.setBackgroundDrawable(drawable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on btnApply having been bound in onCreateContent; the listener is set again on
        // each start.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = editName.getText().toString();
        String phone = editPhone.getText().toString();
        String weddate = editWeddate.getText().toString();
        // Phone is the only required field; name is passed on even when empty.
        if (phone.isEmpty()) {
            editPhone.requestFocus();
            Toast.makeText(getContext(), "请填写联系电话~", Toast.LENGTH_LONG).show();
        } else {
            // An empty date skips parsing and is passed on as an empty string.
            if (!weddate.isEmpty()) {
                try {
                    // Parsing is strict, so out-of-range fields fail rather than roll over.
                    // For example, 20161301 is rejected.
                    SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
                    parser.setLenient(false);
                    Date date = parser.parse(weddate);
                    // A parsed date is reformatted with dots, e.g. 20160512 becomes 2016.05.12.
                    weddate = new SimpleDateFormat("yyyy.MM.dd").format(date);
                } catch (ParseException e) {
                    editWeddate.requestFocus();
                    Toast.makeText(getContext(), "婚期格式不正确呢", Toast.LENGTH_LONG).show();
                    // Returning here keeps an invalid date from reaching the listener.
                    return;
                }
            }
            if (actionListener != null) {
                // Arguments go phone first, then name, then the reformatted date.
                actionListener.onSubmit(this, phone, name, weddate);
            }
        }
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public interface ActionListener {

        /**
         * phone and name are the raw field text; weddate is empty or in yyyy.MM.dd form.
         */
        public void onSubmit(ApplyPlanDialog dialog, String phone, String name, String weddate);
    }
}
