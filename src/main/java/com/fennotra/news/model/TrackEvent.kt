package com.fennotra.news.model

/** Events about the learner's tracks (units) posted on the bus. */
class TrackEvent {
    /** Asks the units home to load the active tracks' summaries again (e.g. after a unit test). */
    class ReloadTrackSummaryEvent
}
