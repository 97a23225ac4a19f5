package com.fennotra.news.model.events.tutor;

/**
 * Request for loading the tutoring appointments.
 */
public class GetTutoringAppointmentEvent {

    /**
     * Carries no data; posting it alone asks for the appointment list.
     */
    public GetTutoringAppointmentEvent() {
    }
}
