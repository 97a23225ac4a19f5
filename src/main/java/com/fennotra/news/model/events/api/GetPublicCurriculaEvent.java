/*
 * Empty marker type with no fields and only a no-argument constructor.
 */
package com.fennotra.news.model.events.api;

public class GetPublicCurriculaEvent {


    public GetPublicCurriculaEvent() {
    }
}
