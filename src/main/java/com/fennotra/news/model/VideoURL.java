package com.fennotra.news.model;

/** Where a resource's video streams from. */
public class VideoURL {
    public String url;
}
