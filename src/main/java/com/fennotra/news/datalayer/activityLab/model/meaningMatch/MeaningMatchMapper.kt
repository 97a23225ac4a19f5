/*
 * Converts a decoded meaning-match lab response into the view-layer
 * ActivityLabData.MeaningMatchData, regrouping its flat fields into common lab data plus resource
 * dialog data.
 */
package com.fennotra.news.datalayer.activityLab.model.meaningMatch

import com.fennotra.news.datalayer.activityLab.model.toCopyrightItems
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYearOrEmpty

fun MeaningMatchLabResponse.mapToMeaningMatchData(): ActivityLabData.MeaningMatchData {
    return ActivityLabData.MeaningMatchData(
        capabilities = capabilities,
        commonData = CommonActivityLabData(
            title = title,
            id = labId,
            serviceId = idFromService,
            language = language,
            intro = intro,
            backgroundImageUrl = backgroundImage,
            resourceDialogData = ResourceDialogData(
                copyrights = capabilities.content.toCopyrightItems(),
                datePublished = datePublished.toLocalizedMonthYearOrEmpty()
            )
        )
    )
}
