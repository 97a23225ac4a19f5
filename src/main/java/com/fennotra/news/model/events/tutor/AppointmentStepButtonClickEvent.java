/*
 * Immutable event of the same shape as the schedule-button event: an int button id and a
 * scheduling flag, set once in the constructor.
 */
package com.fennotra.news.model.events.tutor;

public class AppointmentStepButtonClickEvent {

    private final boolean isScheduling;
    private final int button;

    public AppointmentStepButtonClickEvent(int id, boolean schedule) {
        button = id;
        isScheduling = schedule;
    }

    public boolean isScheduling() {
        return isScheduling;
    }

    public int getButton() {
        return button;
    }
}
