/*
 * Result event pairing a success flag with a list of appointments, both fixed at construction.
 */
package com.fennotra.news.model.events.tutor;

import com.fennotra.news.model.tutoring.Appointment;

import java.util.List;

/***
 * RestEvent POJO for returning the tutoring appointments
 */
public class TutoringAppointmentLoadedEvent {

    /**
     * The constructor always overwrites this field, so the true default has no effect.
     */
    private boolean success = true;
    private List<Appointment> appointments;

    public TutoringAppointmentLoadedEvent(boolean success, List<Appointment> appointments) {
        this.success = success;
        this.appointments = appointments;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Appointment> getAppointments() {
        // Returns the stored list itself, so a change made through it is seen by every holder of
        // this event.
        return appointments;
    }
}
