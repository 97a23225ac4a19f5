package com.fennotra.news.model;

/** A wrong answer offered beside a word: its text and audio. */
public class Distractor {
    public String text;
    public String audio_url;
}
