/*
 * Wraps a single Track, which the constructor leaves null until set.
 */
package com.fennotra.news.model;

public class TrackResponse {

    public Track track;

    public TrackResponse() {
        track = null;
    }
}
