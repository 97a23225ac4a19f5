/*
 * Holds the selected dates as strings in a TreeSet, so they iterate in character order.
 */
package com.fennotra.news.model.events.tutor;

import java.util.SortedSet;
import java.util.TreeSet;

public class TutorAppointmentDateEvent {

    private SortedSet<String> mSelectedDates = new TreeSet<>();

    public SortedSet<String> getAppointmentDate() {
        // Returns null instead of an empty set. A set given to the setter is stored as passed.
        return mSelectedDates.isEmpty() ? null : mSelectedDates;
    }

    public void setAppointmentDate(SortedSet<String> date) {
        mSelectedDates = date;
    }
}
