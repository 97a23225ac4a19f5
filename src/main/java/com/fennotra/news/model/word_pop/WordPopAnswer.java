package com.fennotra.news.model.word_pop;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Records one Word Pop answer. How points is read depends on the question type, as noted below.
 */
public class WordPopAnswer implements Serializable {

    public ArrayList<String> chosen_distractors;
    public String string_key;
    public String stringID;
    /**
     * Milliseconds spent answering.
     */
    public long duration;
    public int points;
    public String wordString;
    public String audioURL;
    public String wordDefinition;

    /**
     * Kept as strings; this class does not parse them.
     */
    public String start;
    public String end;

/*
            'chosen_distractors'     : A list of the distractors that the user picked.
            'string_key'             : A unique identifier for the word string. If multiple instances of the same underlying sentence exist, this key will remain the same.
            'stringID'               : The ID for the word string asked in this question.
            'duration'               : How long the user spent responding to the question, in milliseconds.
            'points'                 : If a multiple-choice question, whether or not the user answered correctly. If immersive audio, how many points the user gained.
            'wordString'             : The word string being asked about in this question.
*/
}
