package com.fennotra.news.model;

/**
 * A question of a resource: for a video, the stretch it asks about; the right answer and the
 * wrong ones.
 */
public class Quiz {
    public String question;
    public String correct;
    public String[] incorrect;
    public String start_timestamp;
    public String end_timestamp;
}
