package com.fennotra.news.model.tutoring;

import java.io.Serializable;

/**
 * Serializable so an appointment can be passed whole between screens. String fields start as "",
 * but tutor, tutor_feedback and user_feedback start as null, so check them before use.
 */
public class Appointment implements Serializable {
    /**
     * {
     * "_id"               : The tutoring appointment ID.
     * "duration"          : Length of the session in minutes.
     * "focus"             : The focus of the tutoring session, specified when it was booked.
     * "status"            : The status of the tutoring session.
     * "time"              : When the tutoring session occurred.
     * "topics"            : A string describing the topic keyword.
     * "tutor" : {
     * "education"         : A string describing the tutor's education.
     * "image_url_mobile"  : A URL to the tutor's mobile avatar image.
     * "image_url_web"     : A URL to the tutor's web avatar image.
     * "languages"         : A string describing the tutor's spoken languages.
     * "name"              : The tutor's name.
     * "nationality"       : A string describing the tutor's nationality.
     * "personal"          : Some personal information about the tutor.
     * "specialty"         : A string describing the tutor's subject matter expertise.
     * "teaching"          : Some information on the tutor's teaching style.
     * "tutor_id"          : The tutor's ID.
     * }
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
     * "user_feedback" : {
     * "comments"          : The user's review of the tutoring session.
     * "helpful"           : Whether the user indicated this was helpful.
     * }
     * "user_id"           : The user's ID.
     * }
     */
    public String _id = "";
    /**
     * Minutes; getCredits divides this by 15.
     */
    public int duration;
    public String focus = "";
    public String status = "";
    public String time = "";
    public String topics = "";
    public Tutor tutor;
    public TutorFeedback tutor_feedback;
    public UserFeedback user_feedback;
    /**
     * Numeric, unlike the String IDs on appointments and tutors.
     */
    public int user_id;

    // One credit per 15 minutes of session time.
    public int getCredits() {
        // Integer division rounds down: 45 gives 3, 50 gives 3, and anything under 15 gives 0.
        return duration / 15;
    }

    // The getters that the older screens call.
    public String getId() { return _id; }
    public int getDuration() { return duration; }
    public Tutor getTutor() { return tutor; }
    public TutorFeedback getTutorFeedback() { return tutor_feedback; }
    public UserFeedback getUserFeedback() { return user_feedback; }
}
