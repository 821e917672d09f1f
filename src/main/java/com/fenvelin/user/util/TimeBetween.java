/*
 * Counts calendar-day boundaries between two instants in the default time zone. Each instant is
 * shifted by its own zone offset and truncated to a whole-day index, and the result is date1's day
 * minus date2's day. It is negative when date1 falls on an earlier day.
 */
package com.fenvelin.user.util;

import java.util.Date;
import java.util.TimeZone;

public class TimeBetween {
	 public static long daysBetween(long date1,long date2) {

		 TimeZone tz = TimeZone.getDefault();
		 
		 // The offset is taken at each instant separately, so a daylight-saving change between the
		 // two dates does not shift the day index.
		 long date1ms = date1 + tz.getOffset(date1);
		 long date2ms = date2 + tz.getOffset(date2);
		 
		 // Subtracting the remainder before dividing keeps the result at a whole-day boundary; for
		 // example, 23:00 and 01:00 on the next local day give a difference of 1.
		 long date1z = (date1ms - date1ms % 86400000) / 86400000;
		 long date2z = (date2ms - date2ms % 86400000) / 86400000;
		 
	
	        return date1z - date2z;
	    }
	 public static long daysBetween(Date date1,Date date2) {
		 return daysBetween(date1.getTime(), date2.getTime());
	 }
}
