/*
 * Holds one track id; the constructor argument always replaces the empty default.
 */
package com.fennotra.news.model.events.tracks;

public class SetActiveTrackRequestEvent {
    private String trackId = "";

    public SetActiveTrackRequestEvent(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackId() {
        return trackId;
    }
}
