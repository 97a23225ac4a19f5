/*
 * Serializable id and version pair, without ActivityLabRequestData's type.
 */
package com.fennotra.news.view.activityLab.model

import java.io.Serializable

data class ActivityLabResourceRequestData(
  val id: String,
  val version: String,
) : Serializable
