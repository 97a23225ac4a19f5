/*
 * Serializable details shared by an activity lab: ids, language, intro, background URL and
 * resource dialog data.
 */
package com.fennotra.news.view.activityLab.model

import java.io.Serializable

data class CommonActivityLabData(
  val title: String,
  val id: String,
  val serviceId: String,
  val language: String,
  val intro: String,
  val backgroundImageUrl: String,
  val resourceDialogData: ResourceDialogData,
) : Serializable
