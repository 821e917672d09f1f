/*
 * Form screen that collects a wedding date and an address for a case id taken from the intent.
 * showDatePicker reads the date button's own text to preselect the dialog. The address arrives
 * through onActivityResult under request code 99 and is kept in province and city. submitCase
 * sends the values through ApiClient and runs the resulting observable in a SubmitTask. The click
 * listeners built in onCreate with this activity drive the picker, address selection, closing and
 * submission.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.umeng.analytics.MobclickAgent;
import com.fenvelin.user.base.SuperActivity;
import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.model.ApiResponse;
import com.fenvelin.user.dialog.WeddingDateDialog;
import com.fenvelin.user.util.DateUtil;
import com.fenvelin.user.view.TitleView;

import fenvelin.util.ViewStyler;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import rx.Observable;

public class SubmitActivity extends SuperActivity {

    @Bind(R.id.im_login_close)
    ImageView imgX;
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.btn_submit_weddate)
    Button btnWeddate;
    @Bind(R.id.btn_submit_wedaddr)
    Button btnWedaddr;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * onNewIntent sets caseId. province and city are set only by setAddress and stay null until an
     * address result arrives.
     */
    String caseId;
    String province;
    String city;

    /**
     * Empty or unparsable button text leaves the calendar at today, while yyyy-MM-dd text
     * preselects that day. The month passed on is Calendar's zero-based value.
     */
    final void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        String weddingDate = btnWeddate.getText().toString();
        if (!TextUtils.isEmpty(weddingDate)) {
            try {
                Date date = DateUtil.parse("yyyy-MM-dd", weddingDate);
                calendar.setTime(date);
            } catch (ParseException ignored) {
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        WeddingDateDialog dialog = new WeddingDateDialog(context, new DatePickedListener(this), year, month, day);
        dialog.show();
    }

    final void submitCase(String caseId, String province, String city, String address, String weddingDate, String remark) {
        // Passes null for the argument between weddingDate and remark.
        Observable<ApiResponse<Object>> observable = ApiClient.service.submitCase(caseId, province, city, address, weddingDate, null, remark);
        // SubmitTask receives this activity and the observable; execute starts it.
        SubmitTask task = new SubmitTask(this, observable);
        task.execute();
    }

    private void setAddress(String province, String city) {
        this.province = province;
        this.city = city;
        // Shows both names separated by one space; province P and city C display "P C".
        btnWedaddr.setText(province + " " + city);
    }

    /**
     * Overrides the two-argument form declared by SuperActivity. Only code 99 is handled, and data
     * is read without a null check, so that result must carry an intent.
     */
    @Override
    protected void onActivityResult(int requestCode, Intent data) {
        if (requestCode == 99) {
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            setAddress(province, city);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);
        ButterKnife.bind(this);
        titleView.setBackVisible(false);
        // Both buttons get the same light background and dark text.
        ViewStyler.apply(btnWeddate, 0xFFF4F4F4, 0xFF333333);
        ViewStyler.apply(btnWedaddr, 0xFFF4F4F4, 0xFF333333);
        btnWedaddr.setOnClickListener(new AddressClickListener(this));
        imgX.setOnClickListener(new CloseClickListener2(this));
        btnSubmit.setOnClickListener(new SubmitClickListener2(this));
        btnWeddate.setOnClickListener(new DateClickListener(this));
        // Runs onNewIntent once so caseId is read from the starting intent.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces caseId with the new intent's value, which is null when the extra is absent. The
        // chosen date and address keep their values.
        caseId = intent.getStringExtra("caseId");
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getPageName());
        super.onResume();
    }
}
