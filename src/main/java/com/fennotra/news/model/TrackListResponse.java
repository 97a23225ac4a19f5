package com.fennotra.news.model;

/** The learner's tracks; a single fetched track comes wrapped as a list of one. */
public class TrackListResponse {
    public Track[] tracks;
}
