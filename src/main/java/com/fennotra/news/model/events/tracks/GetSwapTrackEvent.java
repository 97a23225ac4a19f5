/*
 * Holds one id string, set at construction and read by getId.
 */
package com.fennotra.news.model.events.tracks;

public class GetSwapTrackEvent {
    private String id;

    public GetSwapTrackEvent(String id) { this.id = id; }

    public String getId() { return id; }
}
