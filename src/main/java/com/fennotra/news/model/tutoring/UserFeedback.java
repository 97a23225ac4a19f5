package com.fennotra.news.model.tutoring;

import java.io.Serializable;

/**
 * helpful is a String, not a boolean. Both fields start as null.
 */
public class UserFeedback implements Serializable {
    public String comments;
    public String helpful;
    /**
     * "user_feedback" : {
     * "comments"          : The user's review of the tutoring session.
     * "helpful"           : Whether the user indicated this was helpful.
     * }
     */

    // The getters that the older screens call.
    public String getComments() { return comments; }
    public String getHelpful() { return helpful; }
}
