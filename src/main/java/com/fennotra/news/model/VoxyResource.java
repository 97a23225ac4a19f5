package com.fennotra.news.model;

import java.util.List;
import java.util.Map;

/**
 * A learning resource (article, song, video, image or place) as the server sends it, with its
 * words; EntityParser stores it as one resources row plus its strings.
 */
public class VoxyResource {

    public String _id;
    public String title;
    public String type;
    public VoxyString[] strings = new VoxyString[0];
    /** The read-aloud version: its "audio_url" and "text". */
    public Map<String, String> arod;
    public String audio_url;
    public String body;
    public String author;
    public String date_modified;
    public String date_published;
    public String date_relevance;
    public String dateline;
    public String difficulty;
    public String editor;
    public Boolean featured;
    public Boolean human_verified;
    public String intro;
    public String language;
    public String lesson_language_id;
    public Boolean machine_generated;
    public String photo_id;
    public PhotoUrls photo_urls;
    public Boolean published;
    public String publisher;
    public String copyright;
    public String source;
    public List<String> string_refs;
    public List<String> tags;
    public Double duration;
    public HotSpot[] hotspots;
    public Quiz[] quiz;
    public Quiz[] timestamp_quiz;
    public VideoURL video_raw_url;
    public VideoURL video_raw_hd_url;
    public Object transcript;
    public List<String> poi_categories_google;
    public List<String> poi_categories;
    public Boolean trial;
    public String protagonist;

    public String getAudioUrl() {
        return audio_url;
    }

    public String getBody() {
        return body;
    }

    public static class PhotoUrls {
        public String todo_thumbnail;
        public String imgres_preview;
    }
}
