/*
 * Groups a success flag, a current id string and a TrackSummary, all assigned by the single
 * constructor and exposed only through getters, so no field is reassigned afterward.
 */
package com.fennotra.news.model.events.tracks;

import com.fennotra.news.model.TrackSummary;

public class SwapTrackLoadedEvent {
    private boolean success;
    private String currentId;
    private TrackSummary trackSummary;

    public SwapTrackLoadedEvent(boolean success, String currentId, TrackSummary trackSummary) {
        this.success = success;
        this.currentId = currentId;
        this.trackSummary = trackSummary;
    }

    public String getCurrentId() { return currentId; }

    public boolean isSuccess() { return success; }

    public TrackSummary getTrackSummary() { return trackSummary; }
}
