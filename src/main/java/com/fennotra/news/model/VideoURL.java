package com.fennotra.news.model;

/** Where a resource's video streams from. */
public class VideoURL implements java.io.Serializable {
    public String url;
}
