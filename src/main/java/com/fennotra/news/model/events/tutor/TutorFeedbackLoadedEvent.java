/*
 * Carries one success flag, set in the constructor and exposed read-only.
 */
package com.fennotra.news.model.events.tutor;

public class TutorFeedbackLoadedEvent {

    private boolean success;

    public TutorFeedbackLoadedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
