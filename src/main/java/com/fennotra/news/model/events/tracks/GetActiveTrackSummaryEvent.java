/*
 * Marker with no fields and an empty constructor; carries no data.
 */
package com.fennotra.news.model.events.tracks;

public class GetActiveTrackSummaryEvent {
    public GetActiveTrackSummaryEvent() {}
}
