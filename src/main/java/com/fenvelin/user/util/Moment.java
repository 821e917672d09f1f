/*
 * A Date subclass that adds constructors from calendar fields or a pattern string, formatting
 * helpers and a relative "time ago" label in Chinese. fromNow measures the gap to the current
 * clock and picks the label from fixed millisecond buckets. isSameDay and toDay compare calendar
 * days in the default time zone by turning each instant into a local day index. setTime is
 * overridden so that each change of time also runs the cal hook.
 */
package com.fenvelin.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Moment extends Date {
    
    /**
     * 86,400,000 ms; the smaller units are derived from it by division, so each one stays exact.
     */
    public static final long DAY = 1000 * 60 * 60 * 24;
    final static long WEEK = DAY * 7;
    final static long HOUR = DAY / 24 ;
    final static long MINUTE = HOUR / 60;
    final static long SECOND = MINUTE / 60;

    public Moment() {
        super();
    }
    
    public Moment(Moment moment) {
        // The implicit Date() runs first and sets the current time, which this call then replaces
        // with the copied value.
        setTime(moment.getTime());
    }
    
    public Moment(Date moment) {
        setTime(moment.getTime());
    }
    
    public Moment(long milliseconds) {
        super(milliseconds);
        // Called here directly because this constructor sets the time through super instead of
        // through the overridden setTime.
        cal();
    }
    
    public Moment(int year, int month, int day) {
        // Calendar months are 0-based, and fields that are not passed keep the values from the
        // current moment, so seconds and milliseconds are not reset to zero.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        setTime(cal.getTimeInMillis());
    }
    public Moment(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day, hour, minute);
        setTime(cal.getTimeInMillis());
    }
    public Moment(int year, int month, int day, int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day, hour, minute, second);
        setTime(cal.getTimeInMillis());
    }
    
    /**
     * The formatter uses the default locale and time zone, and the ParseException from an
     * unparseable string reaches the caller.
     */
    public Moment(String time, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        setTime(sdf.parse(time).getTime());
    }
    
    /**
     * Private shortcut for the same pattern that format() writes.
     */
    private Moment(String time) throws ParseException {
        this(time, "yyyy-MM-dd HH:mm:ss");
    }
    
    public static Moment get() {
        return new Moment();
    }
    public String format(){
        return format("yyyy-MM-dd HH:mm:ss");
    }
    
    public String format(String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(this);
    }
    
    /**
     * Buckets by elapsed time: for example, 90 minutes gives 1 hour ("1小时前"), exactly 1 day gives
     * "昨天", and 40 days falls past 4 weeks so it is shown as 40/30 = 1 month ("1月前"). A year or
     * more gives an absolute date.
     */
    public String fromNow(){
    	long time = System.currentTimeMillis() - getTime(); 
    	// A future time makes the difference negative, so it also lands in this first bucket.
    	if(time < MINUTE){
    		return "刚刚";
    	}else if(time < HOUR ){
    		return time / MINUTE + "分钟前";
    	}else if(time < DAY){
    		return time / HOUR + "小时前";
    	}else if(time < WEEK){
    		long days = time / DAY;
    		if(days == 1){
    			return "昨天";
    		}
    		return days + "天前";
    	}else if(time < WEEK * 4){
    		long weeks = time / WEEK ;
    		return weeks+"周前";
    	}else if(time < DAY * 365){
    		long months = time / (DAY * 30) ;
    		return months+"月前";
    	}
    	
		// Reached once the gap is 365 days or more.
		return format("yyyy年MM月dd日");
    }
    
    @Override
    public void setTime(long milliseconds) {
        super.setTime(milliseconds);
        cal();
        
    }
    /**
     * Empty hook run after the time changes.
     */
    void cal(){
    	
    }
    public static boolean isSameDay(Date ctime, Date day) {
        return isSameDay(ctime.getTime(), day.getTime());
    }
    /**
     * Instants that are a day or more apart are rejected at once; otherwise both are reduced to
     * local day numbers and compared.
     */
    public static boolean isSameDay(long time1, long time2){
    	long inter = Math.abs(time1 - time2);
    	if(inter < DAY && inter > -DAY){
    		return toDay(time1) == toDay(time2);
    	}
    	return false;
    }
	/**
	 * Adds the zone offset that applies at that instant, so daylight-saving changes are respected,
	 * and then counts whole days since the epoch.
	 */
	private static long toDay(long millis) {
		return (millis + TimeZone.getDefault().getOffset(millis)) / (1000 * 60 * 60 * 24);
	}
}
