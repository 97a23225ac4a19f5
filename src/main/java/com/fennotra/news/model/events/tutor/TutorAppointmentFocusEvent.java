/*
 * Holds a focus string and a slug, both null until their setters run.
 */
package com.fennotra.news.model.events.tutor;

public class TutorAppointmentFocusEvent {

    private String focus;
    private String slug;

    public String getAppointmentFocus() {
        // Returns focus unchanged in both branches. setAppointmentFocus must run first, because
        // isEmpty is called on the field.
        return focus.isEmpty() ? "" : this.focus;
    }

    public void setAppointmentFocus(String focus) {
        this.focus = focus;
    }

    public String getAppointmentSlug() {
        return slug.isEmpty() ? "" : this.slug;
    }

    public void setAppointmentSlug(String slug) {
        this.slug = slug;
    }
}
