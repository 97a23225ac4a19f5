/*
 * Converts a reading quiz lab response into the view-layer ReadingQuizData by collecting shared
 * lab metadata into CommonActivityLabData and passing the quiz capabilities through as they are.
 */
package com.fennotra.news.datalayer.activityLab.model.readingQuiz

import com.fennotra.news.datalayer.activityLab.model.toCopyrightItems
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYearOrEmpty

fun ReadingQuizLabResponse.mapToReadingQuizData(): ActivityLabData.ReadingQuizData {
    val commonData =
        CommonActivityLabData(
            title = this.title,
            id = this.labId,
            serviceId = this.idFromService,
            language = this.language,
            intro = this.intro,
            backgroundImageUrl = this.capabilities.content.image.url,
            resourceDialogData =
                ResourceDialogData(
                    copyrights = this.capabilities.content.toCopyrightItems(),
                    datePublished = this.datePublished.toLocalizedMonthYearOrEmpty(),
                ),
        )

    // The receiver's own capabilities object is handed over as the same reference, with no
    // filtering.
    return ActivityLabData.ReadingQuizData(capabilities = capabilities, commonData = commonData)
}
