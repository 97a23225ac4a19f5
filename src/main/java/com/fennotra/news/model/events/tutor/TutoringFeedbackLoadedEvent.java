/*
 * Result event pairing a success flag with a list of appointments. The flag has no default and is
 * always set by the constructor.
 */
package com.fennotra.news.model.events.tutor;

import com.fennotra.news.model.tutoring.Appointment;

import java.util.List;

/***
 * RestEvent POJO for returning the appointments with tutoring feedback
 */
public class TutoringFeedbackLoadedEvent {

    private boolean success;
    private List<Appointment> appointments;

    public TutoringFeedbackLoadedEvent(boolean success, List<Appointment> appointments) {
        this.success = success;
        this.appointments = appointments;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Appointment> getAppointments() {
        // Returns whatever list the constructor received, including null, without copying it.
        return appointments;
    }
}
