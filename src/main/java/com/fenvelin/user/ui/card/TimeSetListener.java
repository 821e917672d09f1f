/*
 * Applies a picked time of day to the stored wedding date and shows the result.
 */
package com.fenvelin.user.ui.card;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Sets the time of day of the wedding date.
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final EditInfoActivity activity;

	TimeSetListener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Calendar c = Calendar.getInstance();
		Long weddate = activity.cardInfo.getWeddate();
		// A stored value of 0 means no date yet, so today is used as the base.
		c.setTimeInMillis(weddate == 0 ? System.currentTimeMillis() : weddate);
		c.set(Calendar.HOUR_OF_DAY, hourOfDay);
		c.set(Calendar.MINUTE, minute);
		// Seconds and milliseconds are zeroed. For example, a stored 14:30:27 with 18:05 picked
		// becomes 18:05:00.000 on the same day.
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		activity.cardInfo.setWeddate(c.getTimeInMillis());
		activity.showWeddate(c.getTimeInMillis());
	}
}
