/*
 * Holds one tutoring booking's choices (slug, focus, topic, tutor, session lengths, dates and
 * start times) and turns them into comma-joined request strings and readable display strings. The
 * setters fill the fields, then the generate methods read them. The request and readable methods
 * return an empty string when their set is null. The confirmation and summary methods read the
 * first element of each set, so those sets must be non-null and non-empty. Different methods read
 * date and start-time entries in different forms.
 */
package com.fennotra.news.model.tutoring;

import android.text.format.DateFormat;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.mixin.Utility;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TimeZone;

public class TutorAppointmentDataModel implements Serializable {
    private String slug;
    private String focus;
    private String topic;
    private Tutor tutor;

    /**
     * Sorted sets keep every generated list ascending and free of duplicates; date and start-time
     * entries are strings, so they sort lexically, not numerically.
     */
    private SortedSet<Integer> length;
    /**
     * Most methods read entries as epoch-millisecond strings, but generateSummaryDate parses its
     * first entry as "yyyy-MM-dd'T'HH:mm:ss" text.
     */
    private SortedSet<String> date;
    private SortedSet<String> startTime;


    public TutorAppointmentDataModel() {

    }

    public SortedSet<Integer> getLength() {
        return length;
    }

    public void setLength(SortedSet<Integer> length) {
        this.length = length;
    }

    public SortedSet<String> getDate() {
        return date;
    }

    public void setDate(SortedSet<String> date) {
        this.date = date;
    }

    public SortedSet<String> getStartTime() {
        return startTime;
    }

    public void setStartTime(SortedSet<String> startTime) {
        this.startTime = startTime;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Tutor getTutor() {
        return tutor;
    }

    public void setTutor(Tutor tutor) {
        this.tutor = tutor;
    }

    public String generateRequestLength() {
        // Strips the brackets and spaces from the set's toString, so lengths {30, 60} become
        // "30,60".
        return this.length == null ? "" : this.length.toString().replace("[", "").replace("]", "").
                replaceAll(" ", "");
    }

    public String generateReadableLength() {
        // Keeps the ", " separator for display, so {30, 60} puts "30, 60" into the minute_session
        // format string.
        return this.length == null ? "" : String.format(AppController.get().getString(R.string.minute_session), length.toString().replace("[", "").replace("]", ""));
    }

    public String generateRequestStartTimes() {
        return this.startTime == null ? "" : this.startTime.toString().replace("[", "").replace("]", "")
                .replaceAll(" ", "");
    }

    /**
     * In 12-hour mode the entry "13:00-14:30" becomes "1:00-2:30PM", and lowercasing gives
     * "1:00-2:30pm"; only the end time carries the am/pm marker.
     */
    public String generateReadableStartTimes() {
        String formmatedTime = "";

        if (this.startTime != null) {
            boolean is24Hour = DateFormat.is24HourFormat(AppController.get());

            SimpleDateFormat twentyFourHourPre = new SimpleDateFormat("HH:mm");
            SimpleDateFormat twelveHourPreStart = new SimpleDateFormat("h:mm");
            SimpleDateFormat twelveHourPreEnd = new SimpleDateFormat("h:mma");

            if (is24Hour) {
                formmatedTime = startTime.toString().replace("[", "").replace("]", "");
            } else {
                // Each entry is a "start-end" range in 24-hour time.
                for (String time : startTime) {
                    try {
                        String start = time.split("-")[0];
                        String end = time.split("-")[1];

                        Date date1 = twentyFourHourPre.parse(start);
                        Date date2 = twentyFourHourPre.parse(end);

                        formmatedTime += twelveHourPreStart.format(date1) + "-" + twelveHourPreEnd.format(date2) + ", ";
                    } catch (ParseException e) {
                        // An entry whose start or end fails to parse is left out of the result.
                        e.printStackTrace();
                    }

                }
                // Cuts the trailing ", " left by the loop; if no entry parsed, there is no comma
                // and the string stays empty.
                if (formmatedTime.lastIndexOf(",") > -1) {
                    formmatedTime = formmatedTime.substring(0, formmatedTime.lastIndexOf(","));
                }
            }
        }
        return formmatedTime.toLowerCase().trim();
    }

    /**
     * Reads the first start time as UTC date-time text and adds the first length; a 09:30 start
     * with 30 minutes gives "9:30AM-10:00AM".
     */
    public String generateConfirmationStartTime() throws ParseException {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        originalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat formatter = new SimpleDateFormat("h:mmaa");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar startTimeCal = Calendar.getInstance();
        // first() throws when the set is empty, so startTime and length must both hold at least
        // one entry.
        startTimeCal.setTime(originalFormat.parse(startTime.first()));

        Calendar endTimeCal = (Calendar) startTimeCal.clone();
        endTimeCal.add(Calendar.MINUTE, length.first());

        return formatter.format(startTimeCal.getTime()) + "-" + formatter.format(endTimeCal.getTime());
    }

    public String generateRequestDates() {
        if (date == null) {
            return "";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar dateCal = Calendar.getInstance();

            String result = "";
            // Each epoch-millisecond entry is rendered as its UTC calendar day, e.g. "2024-05-01",
            // and the days are joined by commas.
            for (String timestamp : date) {
                dateCal.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateCal.setTimeInMillis(Long.valueOf(timestamp));
                result += formatter.format(dateCal.getTime()) + ",";
            }
            // Drops the comma after the last day.
            return result.substring(0, result.length() - 1);
        }
    }

    /**
     * One line per month, such as "March 3, 17", in the order of the earliest date.
     */
    public String generateReadableDates() {
        if (date == null) {
            return "";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("d");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat monthFormatter = new SimpleDateFormat("MMMM");
            monthFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Groups the days of the month by month name.
            HashMap<String, ArrayList<String>> dates = new LinkedHashMap<>();
            Calendar dateCal = Calendar.getInstance();
            for (String timestamp : date) {
                dateCal.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateCal.setTimeInMillis(Long.valueOf(timestamp));

                String month = monthFormatter.format(dateCal.getTime());
                if (!dates.containsKey(month)) {
                    dates.put(month, new ArrayList<String>());
                }
                dates.get(month).add(formatter.format(dateCal.getTime()));
            }

            String formmatedDate = "";
            for (Map.Entry<String, ArrayList<String>> entry : dates.entrySet()) {
                formmatedDate += entry.getKey() + " " + entry.getValue().toString().replace("[", "").replace("]", "") + "\n";
            }
            // trim removes the newline after the last month.
            return formmatedDate.trim();
        }
    }

    public String generateConfirmationDate() {
        SimpleDateFormat formatter = Utility.getDateFormat("E, MMMM d");
        Calendar dateCal = Calendar.getInstance();
        // Only the first, lowest-sorting entry is shown, read as epoch milliseconds.
        dateCal.setTimeInMillis(Long.valueOf(date.first()));
        return formatter.format(dateCal.getTime());
    }

    public String generateSummaryDate() throws ParseException {
        SimpleDateFormat originalFormat = Utility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat newFormat = Utility.getDateFormat("E, MMMM d");
        Calendar calendar = Calendar.getInstance();
        // Unlike the other date methods, this parses the first entry as date-time text; a
        // ParseException reaches the caller.
        calendar.setTime(originalFormat.parse(date.first()));
        return newFormat.format(calendar.getTime());
    }
}
