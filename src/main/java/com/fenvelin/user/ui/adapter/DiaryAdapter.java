/*
 * Sends the wedding date to the server as the diary's "weddate" field. Only after the server
 * accepts it does the local diary change, and the profile is then refreshed through a
 * HeaderAdapter on the same activity. A refusal shows the server's description, and other errors
 * show a fixed network message.
 */
package com.fenvelin.user.ui.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.fenvelin.user.data.ApiClient;
import com.fenvelin.user.data.Callback;
import com.fenvelin.user.data.bean.Diary;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.ui.UserActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Saves the wedding date, kept on the user's diary, from the profile screen.
 */
public class DiaryAdapter {
    final Activity activity;
    final HeaderAdapter headerAdapter;

    public DiaryAdapter(Activity activity) {
        this.activity = activity;
        this.headerAdapter = new HeaderAdapter(activity);
    }

    /** month is 0-based, as a DatePicker gives it. Without a diary nothing is sent. */
    public void setWedDate(final int year, final int month, final int dayOfMonth) {
        // The activity must be a UserActivity, because the login info is read through that cast.
        final LoginInfo loginInfo = ((UserActivity) activity).getLoginInfo();
        if (loginInfo == null || loginInfo.getDiary() == null) {
            return;
        }
        final Diary diary = loginInfo.getDiary();
        // The 0-based month is shifted up by one, and each part is zero-padded: month 0 and day 5
        // become "01" and "05", and the year is padded to four digits.
        String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
        new Callback<Void>() {
            @Override
            public void success(Void data) {
                Calendar calendar = Calendar.getInstance();
                // clear drops the current time of day, so the stored date falls at midnight. set
                // then takes the same 0-based month the picker gave.
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                diary.setWedDate(calendar.getTime());
                // refresh stores the changed session and announces it, so other screens receive
                // the diary with its new date.
                headerAdapter.refresh();
            }

            @Override
            public void faild(String code, String desc) {
                Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(Throwable e) {
                Toast.makeText(activity, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }.accept(ApiClient.diary.updateDiary(diary.getDiaryId(), "weddate", date));
    }
}
