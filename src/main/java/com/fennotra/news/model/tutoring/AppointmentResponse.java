package com.fennotra.news.model.tutoring;

/**
 * Wraps the list of appointments. Field names match the JSON keys below one for one, so keep them
 * in step.
 */
public class AppointmentResponse {
    /**
     * {
     * "appointments" :         A list of tutoring appointments.
     * [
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
     * ...
     * ]
     * }
     */
    public Appointment[] appointments;
}
