/*
 * Request event carrying five strings for a booking: tutor id, duration, a single date-time value,
 * focus and topic. Each is passed through unparsed, and there are no setters.
 */
package com.fennotra.news.model.events.tutor;

public class PostBookTutorAppointmentEvent {

    private String tutorId;
    private String duration;
    private String dateTime;
    private String focus;
    private String topic;

    /**
     * All five parameters are Strings, so the compiler cannot catch a swapped argument; callers
     * must keep this declared order.
     */
    public PostBookTutorAppointmentEvent(String tutorId, String duration, String dateTime, String focus, String topic) {
        this.tutorId = tutorId;
        this.duration = duration;
        this.dateTime = dateTime;
        this.focus = focus;
        this.topic = topic;
    }

    public String getTutorId() {
        return tutorId;
    }

    public String getDuration() {
        return duration;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getFocus() {
        return focus;
    }

    public String getTopic() {
        return topic;
    }
}
