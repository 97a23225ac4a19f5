package com.fennotra.news.model.tutoring;

import java.io.Serializable;

/**
 * Scores are ints and default to 0 when absent. freeform and next have no initial value and start
 * as null.
 */
public class TutorFeedback implements Serializable {
    public int fluency;
    public String freeform;
    public int grammar;
    public int listening;
    public String next;
    public boolean no_show;
    public int pronounciation;
    public boolean read;
    public boolean technical_issues;
    public boolean view;
    public int vocabulary;

    /**
     * "tutor_feedback" : {
     * "fluency"           : The user's speaking fluency score.
     * "freeform"          : The tutor's free-form comments on the tutoring session.
     * "grammar"           : The user's grammar knowledge score.
     * "listening"         : The user's listening comprehension score.
     * "next"              : The tutor's comments on the topic(s) for the next session.
     * "no_show"           : True if the user didn't show up to the session.
     * "pronounciation"    : The user's pronounciation score.
     * "read"              : True if the user has had their tutor feedback read before.
     * "technical_issues"  : If true, the tutor reported technical issues with that tutoring session.
     * "view"              : True if the user has viewed that tutor feedback.
     * "vocabulary"        : The user's vocabulary score.
     * }
     */

    // The getters that the older screens call.
    public int getFluency() { return fluency; }
    public String getFreeform() { return freeform; }
    public int getGrammar() { return grammar; }
    public int getListening() { return listening; }
    public String getNext() { return next; }
    public boolean getNoShow() { return no_show; }
    public int getPronounciation() { return pronounciation; }
    public boolean getRead() { return read; }
    public int getVocabulary() { return vocabulary; }
}
