/*
 * Holds the selected lengths as Integers, which the TreeSet keeps in ascending numeric order.
 */
package com.fennotra.news.model.events.tutor;

import java.util.SortedSet;
import java.util.TreeSet;

public class TutorAppointmentLengthEvent {

    private SortedSet<Integer> mSelectedLengths = new TreeSet<>();

    public SortedSet<Integer> getAppointmentLength() {
        // Returns null for an empty selection, so callers should test for null rather than for
        // isEmpty.
        return mSelectedLengths.isEmpty() ? null : mSelectedLengths;
    }

    public void setAppointmentLength(SortedSet<Integer> length) {
        mSelectedLengths = length;
    }
}
