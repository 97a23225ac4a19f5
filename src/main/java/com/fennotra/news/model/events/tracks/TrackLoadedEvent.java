/*
 * Pairs a success flag with a Track; the field's true default is always overwritten because the
 * only constructor assigns success.
 */
package com.fennotra.news.model.events.tracks;

import com.fennotra.news.model.Track;

public class TrackLoadedEvent {
    private boolean success = true;
    private Track track;

    public TrackLoadedEvent(boolean success, Track track) {
        this.success = success;
        this.track = track;
    }

    public boolean isSuccess() {
        return success;
    }

    public Track getTrack() {
        return track;
    }
}
