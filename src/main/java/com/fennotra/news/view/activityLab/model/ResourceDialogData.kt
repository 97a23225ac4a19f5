package com.fennotra.news.view.activityLab.model

import com.fennotra.news.view.activityLab.resourceDialog.adapter.CopyrightItem

import java.io.Serializable

data class ResourceDialogData(
  val copyrights: List<CopyrightItem>,
  val datePublished: String,
) : Serializable
