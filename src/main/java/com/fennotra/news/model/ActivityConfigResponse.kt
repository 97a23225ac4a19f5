package com.fennotra.news.model

import java.io.Serializable

/** The per-activity configuration (difficulty levels, disabled panes), kept whole in the cache. */
class ActivityConfigResponse : Serializable
