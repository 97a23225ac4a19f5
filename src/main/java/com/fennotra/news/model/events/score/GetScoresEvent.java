/*
 * Request marker with no payload; the type alone identifies it.
 */
package com.fennotra.news.model.events.score;

public class GetScoresEvent {

    public GetScoresEvent() {
    }
}
