package com.fennotra.news.model;

/** The user's tracks (units), as the server lists them. */
public class TrackListResponse {
    public Track[] tracks;
}
