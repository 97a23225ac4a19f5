/*
 * Pairs a success flag with a TrackSummary list, storing the list reference as given, so later
 * changes to that list show through the getter.
 */
package com.fennotra.news.model.events.tracks;

import com.fennotra.news.model.TrackSummary;

import java.util.List;

public class ActiveTracksSummaryLoadedEvent {
    private boolean success = true;
    private List<TrackSummary> trackSummaries;

    public ActiveTracksSummaryLoadedEvent(boolean success, List<TrackSummary> trackSummaries) {
        this.success = success;
        this.trackSummaries = trackSummaries;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<TrackSummary> getTrackSummaries() {
        return trackSummaries;
    }
}
