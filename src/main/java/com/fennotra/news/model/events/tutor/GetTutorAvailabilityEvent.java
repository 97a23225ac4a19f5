/*
 * Request event holding four strings: offset, duration, date and time. All are set once in the
 * constructor, with no parsing or validation.
 */
package com.fennotra.news.model.events.tutor;

public class GetTutorAvailabilityEvent {

    private String offset;
    private String duration;
    private String date;
    private String time;

    /**
     * All four parameters are Strings, so passing two in swapped order still compiles.
     */
    public GetTutorAvailabilityEvent(String offset, String duration, String date, String time) {
        this.offset = offset;
        this.duration = duration;
        this.date = date;
        this.time = time;
    }

    public String getOffset() {
        return offset;
    }

    public String getDuration() {
        return duration;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
