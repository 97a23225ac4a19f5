/*
 * Stateless message type; creating it needs no arguments and stores nothing.
 */
package com.fennotra.news.model.events.api;

public class GetUnitListEvent {

    public GetUnitListEvent() {
    }
}
