/*
 * Converts a writing lab response into the view's WritingData by passing capabilities through
 * unchanged and building the shared lab fields, including a resource dialog.
 */
package com.fennotra.news.datalayer.activityLab.model.writing

import com.fennotra.news.datalayer.activityLab.model.toCopyrightItems
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYearOrEmpty

fun WritingLabResponse.mapToWritingData(): ActivityLabData.WritingData = ActivityLabData.WritingData(
    capabilities = this.capabilities,
    commonData = CommonActivityLabData(
        title = this.title,
        id = this.labId,
        serviceId = this.idFromService,
        language = this.language,
        intro = this.intro,
        backgroundImageUrl = this.backgroundImage,
        resourceDialogData = ResourceDialogData(
            copyrights = this.capabilities.content.toCopyrightItems(),
            datePublished = this.datePublished.toLocalizedMonthYearOrEmpty()
        )
    )
)
