package com.fennotra.news.view.activityLab.resourceDialog.adapter

data class CopyrightItem(
    val title: Int,
    val copyright: String
) : java.io.Serializable
