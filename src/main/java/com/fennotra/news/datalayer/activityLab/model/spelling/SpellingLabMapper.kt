package com.fennotra.news.datalayer.activityLab.model.spelling

import com.fennotra.news.datalayer.activityLab.model.toCopyrightItems
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYearOrEmpty

/**
 * Maps a [SpellingLabResponse] to [ActivityLabData.SpellingData].
 *
 * Combines the spelling-specific capabilities (keywords) with
 * the common activity data (title, intro, background image).
 *
 * @return [ActivityLabData.SpellingData] containing the mapped Spelling Lab data
 */
fun SpellingLabResponse.mapToSpellingData(): ActivityLabData.SpellingData {
    // ZonedDateTime.parse accepts only ISO-8601 text with an offset or zone, so a datePublished
    // without one throws DateTimeParseException and the whole mapping fails.
    val resourceDialogData = ResourceDialogData(
        copyrights = capabilities.content.toCopyrightItems(),
        datePublished = datePublished.toLocalizedMonthYearOrEmpty()
    )

    // Capabilities pass through unchanged, so the view gets the same keywords and content the
    // response carried.
    return ActivityLabData.SpellingData(
        capabilities = capabilities,
        commonData = CommonActivityLabData(
            title = title,
            id = labId,
            serviceId = idFromService,
            language = language,
            intro = intro,
            backgroundImageUrl = backgroundImage,
            resourceDialogData = resourceDialogData,
        )
    )
}
