package com.fennotra.news.model

import java.io.Serializable

/** One activity's configuration: its difficulty levels and the lesson panes it disables. */
class ActivityConfig : Serializable {
    var difficultyLevels: DifficultyLevels = DifficultyLevels()
    var disabledPanes: Array<String>? = null
}
