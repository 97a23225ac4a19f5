/*
 * Converts a lab resource response into menu data, passing fields to MenuData by position.
 */
package com.fennotra.news.datalayer.activityLab.model

import com.fennotra.news.view.activityLab.menu.MenuData
import com.fennotra.news.view.activityLab.model.ActivityLabType

fun ActivityLabResourceResponse.mapToActivityResource(): MenuData = MenuData(
    this.intro,
    this.availableTypes.mapNotNull {
        // Slugs for which getByServerKey returns null are dropped, so the menu may list fewer
        // types than the response.
        ActivityLabType.getByServerKey(it.slug)
    },
    this.labId,
    this.title,
    this.backgroundImage
)
