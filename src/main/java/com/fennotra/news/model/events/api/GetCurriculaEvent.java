/*
 * Holds no data; every instance is interchangeable and only the type matters.
 */
package com.fennotra.news.model.events.api;

public class GetCurriculaEvent {

    public GetCurriculaEvent() {
    }
}
