/*
 * Wraps one Scores reference, stored at construction and returned unchanged by getScores.
 */
package com.fennotra.news.model.events.score;

import com.fennotra.news.model.Scores;

public class ScoresLoadedEvent {
    private Scores scores;

    public ScoresLoadedEvent(Scores scores) {

        this.scores = scores;
    }

    public Scores getScores() {
        return scores;
    }
}
