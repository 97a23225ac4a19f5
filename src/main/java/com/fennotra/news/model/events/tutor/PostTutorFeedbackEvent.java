/*
 * Carries an id, a helpful value and comments, all set once in the constructor. Helpful stays a
 * String, so its format is left to whoever builds and reads the event.
 */
package com.fennotra.news.model.events.tutor;

public class PostTutorFeedbackEvent {

    private String id;
    private String helpful;
    private String comments;

    public PostTutorFeedbackEvent(String id, String helpful, String comments) {
        this.id = id;
        this.helpful = helpful;
        this.comments = comments;
    }

    public String getId() {
        return this.id;
    }

    public String getHelpful() {
        return this.helpful;
    }

    public String getComments() {
        return this.comments;
    }
}
