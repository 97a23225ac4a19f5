/*
 * Empty marker type; it holds nothing and its constructor does nothing.
 */
package com.fennotra.news.model.events.tracks;

public class StartTrackClickEvent {
    public StartTrackClickEvent() {}
}
