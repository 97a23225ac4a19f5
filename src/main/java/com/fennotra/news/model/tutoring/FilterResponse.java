package com.fennotra.news.model.tutoring;

/**
 * Wraps the tutors that match a search filter. The field name must match the "tutors" key.
 */
public class FilterResponse {
    /**
     * {
     * "tutors" : A list of the tutors that match the filters.
     * [
     * {
     * "appointment_lengths"   : A list of the available lengths for appointments with the tutor.
     * "certification"         : Whether the tutor is certified.
     * "education"             : A string describing the tutor's education.
     * "image_url_mobile"      : A URL to the tutor's mobile avatar image.
     * "image_url_web"         : A URL to the tutor's web avatar image.
     * "languages"             : A string describing the tutor's spoken languages.
     * "name"                  : The tutor's name.
     * "nationality"           : A string describing the tutor's nationality.
     * "personal"              : Some personal information about the tutor.
     * "proficiency"           : The language proficiencies of the tutor.
     * "specialty"             : A string describing the tutor's subject matter expertise.
     * "teaching"              : Some information about the tutor's teaching style.
     * "times"                 : What times the tutor is available to teach.
     * "tutor_id"              : The tutor's ID.
     * },
     * ...
     * ]
     * }
     */
    public Tutor[] tutors;
}
