/*
 * Wraps one AttemptAutoAssignNextUnitJSONObject so a result can travel as a typed message; the
 * reference is stored as given and handed back unchanged by the single getter.
 */
package com.fennotra.news.model.events.AutoAssignedUnit;

import com.fennotra.news.model.AttemptAutoAssignNextUnitJSONObject;

public class AttemptAutoAssignNextUnitLoadedEvent {
    private AttemptAutoAssignNextUnitJSONObject attemptAutoAssignNextUnitJSONObject;

    public AttemptAutoAssignNextUnitLoadedEvent(AttemptAutoAssignNextUnitJSONObject attemptAutoAssignNextUnitJSONObject) {
        this.attemptAutoAssignNextUnitJSONObject = attemptAutoAssignNextUnitJSONObject;
    }

    public AttemptAutoAssignNextUnitJSONObject getAttemptAutoAssignNextUnitJSONObject() {
        return attemptAutoAssignNextUnitJSONObject;
    }
}
