/*
 * Marker event with no fields; its type alone carries the signal.
 */
package com.fennotra.news.model.events.tutor;

public class ScheduleAppointmentWithTutorEvent {

    public ScheduleAppointmentWithTutorEvent() {
    }
}
