/*
 * Result event pairing a success flag with a list of Tutor objects, both fixed at construction.
 */
package com.fennotra.news.model.events.tutor;

import com.fennotra.news.model.tutoring.Tutor;

import java.util.List;

/***
 * RestEvent POJO for returning the tutor availability
 */
public class TutorAvailabilityLoadedEvent {

    /**
     * The only constructor always assigns this field, so the true initializer never takes effect.
     */
    private boolean success = true;
    private List<Tutor> tutors;

    public TutorAvailabilityLoadedEvent(boolean success, List<Tutor> tutors) {
        this.success = success;
        this.tutors = tutors;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Tutor> getTutors() {
        return tutors;
    }
}
