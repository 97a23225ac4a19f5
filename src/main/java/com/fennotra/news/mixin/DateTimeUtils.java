/*
 * Formats how long ago a timestamp was as localized text, used for the widget's date line.
 * getTimeDiffString picks a bucket (hours, minutes, just now, today, yesterday, days) and
 * isYesterday gives a calendar-day check. Text comes from resources of
 * AppController.getAppContext().
 */
package com.fennotra.news.mixin;

import android.text.format.DateUtils;

import com.fennotra.news.AppController;
import com.fennotra.news.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DateTimeUtils extends DateUtils{
	private static DateTimeUtils instance;
	public static final long millisInADay = DAY_IN_MILLIS;
	public static String[] weekdays = new DateFormatSymbols().getWeekdays();

	/**
	 * Lazy single instance; the methods keep no instance state.
	 */
	public static DateTimeUtils getInstance(){
		if (instance == null){
			instance = new DateTimeUtils();
		}
		return instance;
	}
	
	/**
	 * Compares year and day-of-year against one calendar day back in the default time zone. On 1
	 * January, yesterday rolls to 31 December of the previous year.
	 */
	public static boolean isYesterday(long timeMilli) {
	    Calendar time = Calendar.getInstance();
	    time.setTimeInMillis(timeMilli);
	    Calendar yesterday = Calendar.getInstance();
	    yesterday.add(Calendar.DATE, -1);  // number of days to add
	    return (yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR)
	         && yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR));
	}
	public String getTimeDiffString(long timedate) {
		Calendar the_start_calendar = Calendar.getInstance();

		Calendar the_end_calendar = Calendar.getInstance();
		the_end_calendar.setTimeInMillis(timedate);
        // Gets time in milliseconds.
        long nowMillis = the_start_calendar.getTimeInMillis();
        long thenMillis = the_end_calendar.getTimeInMillis();

        // Minutes are the remainder after whole hours: with 2h35m elapsed, hours is 2 and minutes
        // is 155 - 120 = 35.
        long diff = (nowMillis - thenMillis);
        long hours = diff / HOUR_IN_MILLIS;
        long hoursInMinutes = 60 * hours; // convert hours to minutes
        long minutes = diff / MINUTE_IN_MILLIS;
        minutes = minutes - hoursInMinutes;     

        boolean todayTest = isToday(timedate);
        boolean yesterdayTest = isYesterday(timedate);
        
        // Order matters. 1 to 11 hours gives hour text. 0 or fewer gives minutes or just now,
        // which also covers future times, since -30 minutes divides to 0 hours. 12 or more falls
        // through to the today, yesterday and days checks.
        if (hours > 0 && hours < 12) {
        		return (hours == 1) ? String.format(AppController.getAppContext().getResources().getString(R.string.WidgetProvider_timestamp_hour_ago), hours) : String.format(AppController.getAppContext().getResources().getString(R.string.WidgetProvider_timestamp_hours_ago), hours);
        } else if (hours <= 0) {
        	if (minutes > 0) {
        		return String.format(AppController.getAppContext().getResources().getString(R.string.WidgetProvider_timestamp_minutes_ago), minutes);
        	} else {
        		return AppController.getAppContext().getResources().getString(R.string.WidgetProvider_timestamp_just_now);
        	}
        } else if(todayTest) { 
        	return AppController.getAppContext().getResources().getString(R.string.WidgetProvider_timestamp_today);
        } else if (yesterdayTest) {
        	return AppController.getAppContext().getResources().getString(R.string.WidgetProvider_timestamp_yesterday);
        } 
        // Days are measured from the current time again, as a fraction. For example, 1.67 becomes
        // the text "1.67", is cut at the dot to "1", and takes the singular day string.
        Double days = (System.currentTimeMillis() - timedate)/(1000 * 60 * 60 * 24.0);
        String daysString = days.toString();
        int index = daysString.indexOf(".") < 1 ? 1 : daysString.indexOf(".");
        // keep only the whole number of days
        daysString = daysString.subSequence(0, index).toString();
        
		return (daysString.equals("1")) ? String.format(AppController.getAppContext().getResources().getString(R.string.WidgetProvider_timestamp_day_ago), daysString) : String.format(AppController.getAppContext().getResources().getString(R.string.WidgetProvider_timestamp_days_ago), daysString);
	}
}
