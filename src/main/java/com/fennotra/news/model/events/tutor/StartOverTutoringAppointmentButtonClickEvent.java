package com.fennotra.news.model.events.tutor;

/**
 * This is used for grabbing the click event for the "Start over" button
 */
public class StartOverTutoringAppointmentButtonClickEvent {

    public StartOverTutoringAppointmentButtonClickEvent() {
    }
}
