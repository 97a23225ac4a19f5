/*
 * Carries a background image URL and title as one Serializable value.
 */
package com.fennotra.news.view.activityLab.success

import java.io.Serializable

data class SuccessData(
    val backgroundImageUrl:String,
    val title:String,
) : Serializable
