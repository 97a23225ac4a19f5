package com.fennotra.news.model.tutoring;

import java.io.Serializable;

/**
 * Text fields start as "", but the array fields start as null and must be checked before looping
 * over them.
 */
public class Tutor implements Serializable {
    /**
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
     */

    private static final long serialVersionUID = 111089753233069828L;

    /**
     * Compared against the session lengths chosen in TutorAppointmentDataModel, which are Integers
     * in minutes.
     */
    public int[] appointment_lengths;
    public boolean certification;
    public String education = "";
    public String image_url_mobile = "";
    public String image_url_web = "";
    public String languages = "";
    public String name = "";
    public String nationality = "";
    public String personal = "";
    public int[] proficiency;
    public String specialty = "";
    public String teaching = "";
    /**
     * Availability slots as strings; this class does not parse them.
     */
    public String[] times;
    public String tutor_id = "";

    // The getters that the older screens call.
    public String getName() { return name; }
    public String getImageUrlMobile() { return image_url_mobile; }
}
