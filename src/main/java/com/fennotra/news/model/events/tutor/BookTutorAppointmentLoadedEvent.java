package com.fennotra.news.model.events.tutor;

/**
 * The result of a booking request: success, and the HTTP status of a failure (0 on success or
 * when no response was received).
 */
public class BookTutorAppointmentLoadedEvent {

    private boolean success;
    private int status;

    public BookTutorAppointmentLoadedEvent(boolean success, int status) {
        this.success = success;
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }
}
