/*
 * Holds the Appointment to cancel. It is given at construction and can be swapped later through
 * the setter, with no null check on either path.
 */
package com.fennotra.news.model.events.tutor;

import com.fennotra.news.model.tutoring.Appointment;

public class CancelTutorAppointmentEvent {

    private Appointment appointment;

    public CancelTutorAppointmentEvent(Appointment appt) {
        appointment = appt;
    }

    public Appointment getAppointment() {
        return appointment;
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }
}
