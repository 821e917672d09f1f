package com.fenvelin.user.ui.card;

import android.widget.DatePicker;

import com.fenvelin.user.dialog.DatePickerDialog;

import java.util.Calendar;

/**
 * Keeps the picked day (with the stored time of day, or now), then asks for the time.
 */
class WeddateSetListener implements DatePickerDialog.OnDateSetListener {

	final EditInfoActivity activity;

	WeddateSetListener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		Long weddate = activity.cardInfo.getWeddate();
		c.setTimeInMillis(weddate == 0 ? System.currentTimeMillis() : weddate);
		c.set(year, monthOfYear, dayOfMonth);
		activity.cardInfo.setWeddate(c.getTimeInMillis());
		activity.showWeddate(c.getTimeInMillis());
		activity.showTimePicker();
	}
}
