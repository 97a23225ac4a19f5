package com.fennotra.news.model.events.tutor;

/**
 * This is used for grabbing the click event for the "Book Tutoring Appointment" button.
 */
public class BookTutoringAppointmentButtonClickEvent {

    /**
     * Carries no data; the event's type alone signals the click.
     */
    public BookTutoringAppointmentButtonClickEvent() {
    }
}
