/*
 * Holds the selected start times as strings in a TreeSet, so they sort by character: "10:00" comes
 * before "9:00".
 */
package com.fennotra.news.model.events.tutor;

import java.util.SortedSet;
import java.util.TreeSet;

public class TutorAppointmentStartTimeEvent {

    private SortedSet<String> mSelectedStartTimes = new TreeSet<>();

    public SortedSet<String> getAppointmentStartTime() {
        // Returns null for an empty selection; otherwise it returns the stored set.
        return mSelectedStartTimes.isEmpty() ? null : mSelectedStartTimes;
    }

    public void setAppointmentStartTime(SortedSet<String> startTime) {
        mSelectedStartTimes = startTime;
    }
}
