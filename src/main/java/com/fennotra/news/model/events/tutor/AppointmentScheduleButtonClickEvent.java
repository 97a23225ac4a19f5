/*
 * Immutable event holding a button id and a scheduling flag; both are set once in the constructor
 * and only read afterwards.
 */
package com.fennotra.news.model.events.tutor;

public class AppointmentScheduleButtonClickEvent {

    private final boolean isScheduling;
    private final int button;

    /**
     * Takes the id before the flag.
     */
    public AppointmentScheduleButtonClickEvent(int id, boolean schedule) {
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
