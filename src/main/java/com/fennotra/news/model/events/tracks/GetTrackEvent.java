/*
 * Carries a single id string supplied to its only constructor.
 */
package com.fennotra.news.model.events.tracks;

public class GetTrackEvent {
    private String id;

    public GetTrackEvent(String id) {
        this.id = id;
    }

    public String getId(){
        return id;
    }
}
