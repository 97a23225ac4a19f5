package com.fennotra.news.model

import java.io.Serializable

/** The user's scores, handed whole to ScoresLoadedEvent subscribers. */
class Scores : Serializable
