/*
 * Marker with no fields; the empty constructor does nothing at all.
 */
package com.fennotra.news.model.events.auth;

public class InstitutionalUrlRequestEvent {

    public InstitutionalUrlRequestEvent() {

    }
}
