/*
 * Converts an info-match lab response into view-layer data. Shared lab fields are gathered into
 * one common block, and the capabilities object is passed along unchanged beside it.
 */
package com.fennotra.news.datalayer.activityLab.model.infoMatch

import com.fennotra.news.datalayer.activityLab.model.toCopyrightItems
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYearOrEmpty

fun InfoMatchLabResponse.mapToInfoMatchData(): ActivityLabData.InfoMatchData {
    val commonData =
        CommonActivityLabData(
            title = this.title,
            id = this.labId,
            serviceId = this.idFromService,
            language = this.language,
            intro = this.intro,
            backgroundImageUrl = this.backgroundImage,
            resourceDialogData =
                ResourceDialogData(
                    copyrights = this.capabilities.content.toCopyrightItems(),
                    // datePublished is an ISO zoned date-time string
                    datePublished = this.datePublished.toLocalizedMonthYearOrEmpty(),
                ),
        )

    // The response's capabilities object is passed as-is rather than copied, so the view data and
    // the response share one instance.
    return ActivityLabData.InfoMatchData(
        capabilities = capabilities,
        commonData = commonData,
    )
}
