package com.fennotra.news.model.events.tutor;

/**
 * This is used for grabbing the click event for the "View changes and cancellation policy"
 */
public class TutorChangesAndCancellationPolicyClickEvent {

    /**
     * Carries no data; the event's type alone signals the click.
     */
    public TutorChangesAndCancellationPolicyClickEvent() {
    }
}
