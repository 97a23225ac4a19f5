/*
 * Carries no data; subscribers can react only to its type arriving.
 */
package com.fennotra.news.model.events.AutoAssignedUnit;

public class AttemptAutoAssignNextUnitEvent {

    public AttemptAutoAssignNextUnitEvent() {

    }
}
