package com.fennotra.news.model.events.tutor;

/**
 * Asks TutorService to cancel the appointment with this id, giving the learner's reason.
 */
public class PostCancelTutorAppointmentEvent {

    private String id;
    private String reason;

    public PostCancelTutorAppointmentEvent(String id, String reason) {
        this.id = id;
        this.reason = reason;
    }

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
