/*
 * Holds nothing beyond its type, so any two instances carry identical information.
 */
package com.fennotra.news.model.events.api;

public class UnitListLoadedEvent {


    public UnitListLoadedEvent() {
    }

}
