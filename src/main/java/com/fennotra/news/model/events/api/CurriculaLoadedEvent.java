/*
 * Has no fields or state, so only its type tells receivers anything.
 */
package com.fennotra.news.model.events.api;

public class CurriculaLoadedEvent {


    public CurriculaLoadedEvent() {
    }



}
