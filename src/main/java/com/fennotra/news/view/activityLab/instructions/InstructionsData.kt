/*
 * Serializable input for the instructions screen: the lab request, a step number defaulting to 1,
 * and a header title.
 */
package com.fennotra.news.view.activityLab.instructions

import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import java.io.Serializable

data class InstructionsData(
    val requestData: ActivityLabRequestData,
    val step: Int = 1,
    val title: String
) : Serializable
