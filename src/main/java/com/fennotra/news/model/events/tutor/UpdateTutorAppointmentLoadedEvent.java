/*
 * Carries one success flag; the constructor argument always replaces its true initializer.
 */
package com.fennotra.news.model.events.tutor;

public class UpdateTutorAppointmentLoadedEvent {

    private boolean success = true;

    public UpdateTutorAppointmentLoadedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
