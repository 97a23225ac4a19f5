/*
 * Carries an id plus focus and topic strings, set once in the constructor. Unlike the booking
 * event, it has no duration or date-time.
 */
package com.fennotra.news.model.events.tutor;

public class PostUpdateTutorAppointmentEvent {

    private String id;
    private String focus;
    private String topic;

    public PostUpdateTutorAppointmentEvent(String id, String focus, String topic) {
        this.id = id;
        this.focus = focus;
        this.topic = topic;
    }

    public String getId() {
        return id;
    }

    public String getFocus() {
        return focus;
    }

    public String getTopic() {
        return topic;
    }
}
