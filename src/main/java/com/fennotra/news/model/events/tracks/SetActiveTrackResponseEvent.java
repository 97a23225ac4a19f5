/*
 * Carries only a success flag, set once at construction and never changed.
 */
package com.fennotra.news.model.events.tracks;

public class SetActiveTrackResponseEvent {
    private boolean success;

    public SetActiveTrackResponseEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
