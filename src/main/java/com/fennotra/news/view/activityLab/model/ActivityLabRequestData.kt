/*
 * Serializable request holding an activity's id, version and lab type.
 */
package com.fennotra.news.view.activityLab.model

import java.io.Serializable

data class ActivityLabRequestData(
  val id: String,
  val version: String,
  val type: ActivityLabType,
) : Serializable
