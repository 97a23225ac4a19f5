/*
 * Defines no fields or behavior; its class identity is the whole message.
 */
package com.fennotra.news.model.events.api;

public class PublicCurriculaLoadedEvent {



    public PublicCurriculaLoadedEvent() {
    }

}
