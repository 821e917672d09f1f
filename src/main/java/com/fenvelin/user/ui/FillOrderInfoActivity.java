/*
 * Collects the wedding details for an order named by the keys passed in the starting Intent, then
 * sends them to the order service. onCreate binds the views, styles them, clears the form and
 * requests existing order information; fillForm writes such a JSON object into the fields. The
 * chosen day is held in weddingDate through setWeddingDate, while the address text comes back
 * through onActivityResult. submitOrder checks the fields in a fixed order, turns the day and meal
 * choice into a start and end time, joins the keys and hands everything to an ApiRequest.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.dialog.DateRangePickerDialog;
import com.fenvelin.user.util.DateUtil;
import com.fenvelin.user.util.PhoneUtil;
import fenvelin.util.DensityUtil;
import fenvelin.drawable.DrawableBuilder;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.drawable.TextColorBuilder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

import rx.Observable;

public class FillOrderInfoActivity extends SuperActivity {

    @Bind(R.id.text_wed_time)
    TextView textWedTime;
    @Bind(R.id.view_wed_time)
    LinearLayout viewWedTime;
    @Bind(R.id.radio_lunch)
    RadioButton radioLunch;
    @Bind(R.id.radio_dinner)
    RadioButton radioDinner;
    @Bind(R.id.radio_group_time)
    RadioGroup radioGroupTime;
    @Bind(R.id.text_wed_addr)
    TextView textWedAddr;
    @Bind(R.id.view_wed_addr)
    LinearLayout viewWedAddr;
    @Bind(R.id.edit_hotel)
    EditText editHotel;
    @Bind(R.id.edit_name_1)
    EditText editName1;
    @Bind(R.id.text_add_contact)
    TextView textAddContact;
    @Bind(R.id.edit_name_2)
    EditText editName2;
    @Bind(R.id.edit_phone_2)
    EditText editPhone2;
    @Bind(R.id.view_second_contact)
    LinearLayout viewSecondContact;
    @Bind(R.id.edit_memo)
    EditText editMemo;
    @Bind(R.id.check_contract)
    CheckBox checkContract;
    @Bind(R.id.text_contract)
    TextView textContract;
    @Bind(R.id.text_next)
    TextView textNext;
    @Bind(R.id.edit_phone_1)
    EditText editPhone1;

    /**
     * Picked wedding day, null until the user chooses one or fillForm finds an etime. submitOrder
     * stops while it is null and copies its minutes and seconds into both submitted times.
     */
    Date weddingDate;

    /**
     * Non-empty list taken from the "keys" extra in onCreate. submitOrder joins it with commas, so
     * ["a","b","c"] is sent as "a,b,c".
     */
    ArrayList<String> orderKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fill);

        // Must run before any field is touched, because initViews and resetForm read the bound
        // views.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent == null) {
            // finish only schedules the close, so the return is what stops the rest of onCreate
            // from running.
            finish();
            return;
        }

        ArrayList<String> keys = intent.getStringArrayListExtra("keys");
        // A null list and an empty list are both rejected, so orderKeys is never empty once the
        // form is shown.
        if (keys == null || keys.isEmpty()) {
            finish();
            return;
        }
        orderKeys = keys;

        // initViews and resetForm run before loadData, so the lunch default and the hidden second
        // contact are in place before any server data can overwrite them.
        initViews();

        resetForm();

        loadData();
    }

    private void loadData() {
        Observable resp = ApiClient.orderService.getOrderInfo();
        ApiRequest r = new ApiRequest<>(resp);
        r.setCallback(new WordsSubmitTask(this));
        r.execute();
    }

    /**
     * Copies an order JSON object into the form. optString returns an empty string for a missing
     * key, so any absent field clears its view instead of keeping earlier text.
     */
    void fillForm(JSONObject j) {
        String wedAddr = j.optString("addr");
        String hotel = j.optString("addrDetail");
        String contactName1 = j.optString("contactName");
        String contactPhone1 = j.optString("contactTel");
        String contactName2 = j.optString("contactName2");
        String contactPhone2 = j.optString("contactTel2");
        // -1 is the fallback when etime is absent or not a number.
        long wedTime = j.optLong("etime", -1);
        String remark = j.optString("memo");

        textWedAddr.setText(wedAddr);
        editHotel.setText(hotel);
        editName1.setText(contactName1);
        editPhone1.setText(contactPhone1);
        editName2.setText(contactName2);
        editPhone2.setText(contactPhone2);

        // The second contact block is opened only when both name and phone are non-empty.
        // Otherwise its visibility is left as it was.
        if (!TextUtils.isEmpty(contactName2) && !TextUtils.isEmpty(contactPhone2)) {
            viewSecondContact.setVisibility(View.VISIBLE);
            textAddContact.setVisibility(View.GONE);
        }

        // -1 marks a missing etime; in that case the wedding date and the meal choice stay as they
        // were.
        if (wedTime != -1) {
            setWeddingDate(new Date(wedTime));

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(wedTime);
            // Hours above 16 select dinner. For example, 17:00 gives dinner, while 16:59 has hour
            // 16 and gives lunch.
            if (c.get(Calendar.HOUR_OF_DAY) > 16) {
                radioDinner.setChecked(true);
            } else {
                radioLunch.setChecked(true);
            }
        }

        editMemo.setText(remark);
    }

    private void initViews() {

        // Clears the default field backgrounds so only the layout's own styling shows.
        editHotel.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editName1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editPhone1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editName2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editPhone2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editMemo.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Button Style
        applyButtonStyle(radioDinner);
        // Both meal buttons share one state-based background and text colour.
        applyButtonStyle(radioLunch);

        // The click handlers receive the activity, so they can call back into it.
        textAddContact.setOnClickListener(new WordsUploadCallback(this));
        viewWedTime.setOnClickListener(new AvatarSaveTask(this));
        viewWedAddr.setOnClickListener(new WedAddrClickListener(this));
        textNext.setOnClickListener(new NextStepClickListener(this));
    }

    /**
     * Checks run in this order: date, address, hotel, first name, first phone present, terms
     * accepted, first phone format, then second phone format. Only the first failure is reported,
     * and some failures also move focus to the offending field.
     */
    final void submitOrder() {

        if (weddingDate == null) { // 婚礼日期
            showMessage("请选择婚礼日期");
            return;
        }

        String addr = textWedAddr.getText().toString();
        if (TextUtils.isEmpty(addr)) { // 婚礼地址
            showMessage("请选择酒店地址");
            return;
        }

        String hotel = editHotel.getText().toString();
        if (TextUtils.isEmpty(hotel)) { // 酒店名称
            showMessage("请填写酒店名称");
            editHotel.requestFocus();
            return;
        }

        String contactName1 = editName1.getText().toString();
        if (TextUtils.isEmpty(contactName1)) { // 联系人
            showMessage("请填写联系名称");
            editName1.requestFocus();
            return;
        }

        String contactPhone1 = editPhone1.getText().toString();
        if (TextUtils.isEmpty(contactPhone1)) { // 联系方式
            showMessage("请填写联系方式");
            editPhone1.requestFocus();
            return;
        }

        // Acceptance of the terms is checked before the phone format, so an unchecked box is
        // reported even when the phone is also invalid.
        if (!checkContract.isChecked()) { // 同意服务条款
            showMessage("请阅读并同意服务条款");
            return;
        }

        if (!PhoneUtil.isValidPhone(contactPhone1)) { // 联系方式不合法
            showMessage("请正确填写联系方式");
            editPhone1.requestFocus();
            return;
        }

        String contactName2 = editName2.getText().toString();
        String contactPhone2 = editPhone2.getText().toString();

        // The second phone is optional and is checked only when it is filled in. The second name
        // is sent without any check.
        if (!TextUtils.isEmpty(contactPhone2) && !PhoneUtil.isValidPhone(contactPhone2)) {
            showMessage("请正确填写联系方式");
            editPhone2.requestFocus();
            return;
        }

        Date startTime, endTime;
        // Lunch maps to hours 8 to 14 and dinner to hours 15 to 20 on the wedding day. Only the
        // hour is replaced, so a weddingDate from an etime of 18:30 gives dinner times of 15:30
        // and 20:30.
        if (radioLunch.isChecked()) { // 中餐
            Calendar c = Calendar.getInstance();
            c.setTime(weddingDate);
            c.set(Calendar.HOUR_OF_DAY, 8);
            startTime = c.getTime();
            c.set(Calendar.HOUR_OF_DAY, 14);
            endTime = c.getTime();
        } else { // 晚餐
            Calendar c = Calendar.getInstance();
            c.setTime(weddingDate);
            c.set(Calendar.HOUR_OF_DAY, 15);
            startTime = c.getTime();
            c.set(Calendar.HOUR_OF_DAY, 20);
            endTime = c.getTime();
        }

        String memo = editMemo.getText().toString();

        StringBuilder b = new StringBuilder();
        // Appends a comma only while another key follows, so no separator trails the last key.
        for (Iterator<String> it = orderKeys.iterator(); it.hasNext(); ) {
            b.append(it.next());
            if (it.hasNext()) {
                b.append(",");
            }
        }

        String k = b.toString();

        // Both times are sent as text in yyyy-MM-dd HH:mm:ss form.
        String ss = DateUtil.format("yyyy-MM-dd HH:mm:ss", startTime);
        String se = DateUtil.format("yyyy-MM-dd HH:mm:ss", endTime);

        // The values are passed in the service's parameter order, with both names placed before
        // both phones.
        Observable o = ApiClient.orderService.submitOrderInfo(
                k,
                addr,
                hotel,
                ss,
                se,
                contactName1,
                contactName2,
                contactPhone1,
                contactPhone2,
                memo);

        ApiRequest r = new ApiRequest<>(o);
        r.setCallback(new OrderSubmitCallback(this));
        r.execute();
    }

    /**
     * Empties every text field, hides the second contact block, shows the button that adds it, and
     * makes lunch the default meal.
     */
    private void resetForm() {

        // 地址
        textWedAddr.setText(null);

        // 酒店名
        editHotel.setText(null);

        // 联系名称1
        editName1.setText(null);

        // 联系方式1
        editPhone1.setText(null);

        // 联系人2
        editName2.setText(null);

        // 联系方式2
        editPhone2.setText(null);

        // 备注信息
        editMemo.setText(null);

        // 第二联系方式
        viewSecondContact.setVisibility(View.GONE);
        textAddContact.setVisibility(View.VISIBLE);

        // 婚礼时间
        radioLunch.setChecked(true);
        // Only the displayed date text is cleared here.
        textWedTime.setText(null);
    }

    final void showDatePicker() {

        // The picker's range runs from today to the same day two years later, both passed as
        // yyyyMMdd strings.
        Calendar c = Calendar.getInstance();
        String s = DateUtil.format("yyyyMMdd", c.getTime());
        c.add(Calendar.YEAR, 2);
        String e = DateUtil.format("yyyyMMdd", c.getTime());

        // The picker opens on the current choice, or on today when no day has been chosen yet.
        Date d = weddingDate == null ? new Date() : weddingDate;

        DatePickedCallback listener = new DatePickedCallback(this);

        try {
            new DateRangePickerDialog(context, listener, s, d, e).show();
        } catch (ParseException e1) {
            // When the dialog constructor throws ParseException, the trace is printed and no
            // picker is shown.
            e1.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Only request code 1 is handled, and it writes the address as "province,city". Any other
        // code is ignored.
        switch (requestCode) {
            case 1:
                String province = data.getStringExtra("province");
                String city = data.getStringExtra("city");
                textWedAddr.setText(province + "," + city);
                break;
        }
    }

    /**
     * Builds a background that changes with the view's state. The checked state is a filled shape
     * in the primary colour, and the selected state is the same with a primary stroke. The default
     * state is white with a translucent white stroke. All three shapes have 4 dp corners,
     * converted to pixels.
     */
    void applyButtonStyle(TextView tv) {
        int primary = getResColor(R.color.colorPrimary);

        DrawableBuilder b = new DrawableBuilder();

        ShapeBuilder sb = new ShapeBuilder();
        sb.setColor(primary);
        sb.setCornerRadius(DensityUtil.dp2px(4.0F));
        b.setCheckedShape(sb);

        ShapeBuilder sbSelected = new ShapeBuilder();
        sbSelected.setColor(primary);
        sbSelected.setStroke(1.0F, primary);
        sbSelected.setCornerRadius(DensityUtil.dp2px(4.0F));
        b.setSelectedShape(sbSelected);

        // Despite its name, this shape is registered as the default, unchecked look.
        ShapeBuilder checked = new ShapeBuilder();
        checked.setColor(Color.WHITE);
        checked.setCornerRadius(DensityUtil.dp2px(4.0F));
        checked.setStroke(1.0F, getResColor(R.color.translucent_white_75));
        b.setDefaultShape(checked);

        tv.setBackgroundDrawable(b.build());

        TextColorBuilder c = new TextColorBuilder();
        c.setCheckedColor(Color.WHITE);
        c.setSelectedColor(Color.WHITE);
        // The text is white in the checked and selected states and 0xff555555 otherwise.
        c.setDefaultColor(0xff555555);

        tv.setTextColor(c.build());
    }

    /**
     * Keeps weddingDate and the displayed text in step. A null date clears the text, and any other
     * date is shown as yyyy-MM-dd.
     */
    public void setWeddingDate(Date date) {
        weddingDate = date;

        if (date == null) {
            textWedTime.setText(null);
        } else {
            textWedTime.setText(DateUtil.format("yyyy-MM-dd", date));
        }
    }
}
