package com.fennotra.news.model.events.tutor;

/**
 * Request for loading the tutoring feedback.
 */
public class GetTutoringFeedbackEvent {

    /**
     * Carries no data; posting it alone asks for the feedback list.
     */
    public GetTutoringFeedbackEvent() {
    }
}
