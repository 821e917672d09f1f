/*
 * Collects a name, a phone number and a wedding date in a dialog and submits them. The constructor
 * sets the message, the buttons and the inflated form body. onCreate binds and styles the fields
 * and routes the positive button to onClick, which validates the inputs and starts a SubmitTask.
 * The date field is a Button whose click listener is given this dialog, and showDatePicker opens a
 * picker seeded with today.
 */
package com.fenvelin.user.ui.module;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.dialog.DatePickerDialog;
import com.fenvelin.user.util.DateUtil;
import com.fenvelin.user.view.BaseDialog;

import fenvelin.util.ViewStyler;

import java.util.Calendar;

import rx.functions.Func0;

public class PreparDialog extends BaseDialog implements DialogInterface.OnClickListener {

    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.edit_text2)
    EditText editText2;
    @Bind(R.id.edit_text3)
    Button editText3;

    Func0<?> callback;

    public PreparDialog(Context context) {
        super(context);
        setMessage("提交您的婚礼信息，我们会为您定制专门的顾问");
        setupButtons();
        setContentBody(LayoutInflater.from(context).inflate(R.layout.layout_prepar, null));
    }

    /**
     * Seeds the picker with the current date; Calendar.MONTH is zero-based, so a March date passes
     * 2. DatePickedListener is handed this dialog to receive the chosen date.
     */
    final void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickedListener(this), year, month, day);
        datePicker.show();
    }

    public void setCallback(Func0<?> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        String name = editText.getText().toString();
        String phone = editText2.getText().toString();
        String date = editText3.getText().toString();
        if (name.isEmpty()) {
            Toast.makeText(getContext(), "请填写您的称呼", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.isEmpty()) {
            Toast.makeText(getContext(), "请填写您的电话", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(getContext(), "电话号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (date.isEmpty()) {
            Toast.makeText(getContext(), "请填写婚期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!DateUtil.matchesFormat("yyyy-MM-dd", date)) {
            Toast.makeText(getContext(), "婚期格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone is passed to SubmitTask on its own, next to the request built from all three
        // values.
        new SubmitTask(this, ApiClient.api.submitWeddingInfo(name, phone, date), phone)
                .start(new Object[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields stay null until this bind runs, so the styling below must come after it; the
        // content body was already set in the constructor.
        ButterKnife.bind(this);
        Resources resources = getContext().getResources();
        int color = resources.getColor(R.color.color_checked);
        int bg = resources.getColor(R.color.color_light_grey);
        ViewStyler.applyRoundStyle(editText, bg, color, 4);
        ViewStyler.applyRoundStyle(editText2, bg, color, 4);
        ViewStyler.applyRoundStyle(editText3, bg, color, 4);
        editText3.setOnClickListener(new SubmitClickListener(this));
        setPositiveListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show() so it lands on the name field once the dialog is
        // on screen.
        editText.requestFocus();
    }

}
