/*
 * Carries one success flag, fixed in the constructor and exposed read-only.
 */
package com.fennotra.news.model.events.tutor;

public class CancelTutorAppointmentLoadedEvent {

    private boolean success;

    public CancelTutorAppointmentLoadedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
