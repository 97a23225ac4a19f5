package com.fennotra.news.model

import com.fennotra.news.model.events.tracks.ActiveTracksSummaryLoadedEvent as ActiveTracksSummaryLoaded
import com.fennotra.news.model.events.tracks.SetActiveTrackRequestEvent as SetActiveTrackRequest
import com.fennotra.news.model.events.tracks.SetActiveTrackResponseEvent as SetActiveTrackResponse
import com.fennotra.news.model.events.tracks.StartTrackClickEvent as StartTrackClick

/**
 * The older screens' track events on the Otto bus, each the model.events.tracks event of its name,
 * so that TrackService and the cards that post those answer these too.
 */
class TrackEvent {
    class StartTrackClickEvent : StartTrackClick()

    /** Asks the units home to reload the active tracks' summaries. */
    class ReloadTrackSummaryEvent

    class ActiveTracksSummaryLoadedEvent(trackSummaries: List<TrackSummary>) : ActiveTracksSummaryLoaded(true, trackSummaries)

    /** Activates the unit (goal) of this id as a track. */
    class SetActiveTrackRequestEvent(val goalId: Int) : SetActiveTrackRequest(goalId.toString())

    class SetActiveTrackResponseEvent(success: Boolean, val trackId: String) : SetActiveTrackResponse(success)
}
