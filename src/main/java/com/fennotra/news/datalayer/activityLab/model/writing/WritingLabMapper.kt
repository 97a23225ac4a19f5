package com.fennotra.news.datalayer.activityLab.model.writing

import com.fennotra.news.datalayer.activityLab.model.toCopyrightItems
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYear
import java.time.ZonedDateTime

/**
 * datePublished must be an ISO-8601 date-time with an offset or zone, such as
 * 2021-03-05T10:00:00Z. Otherwise ZonedDateTime.parse throws DateTimeParseException and no
 * WritingData is built.
 */
fun WritingLabResponse.mapToWritingData(): ActivityLabData.WritingData = ActivityLabData.WritingData(
    capabilities = this.capabilities,
    data = CommonActivityLabData(
        title = this.title,
        labId = this.labId,
        idFromService = this.idFromService,
        language = this.language,
        intro = this.intro,
        backgroundImage = this.backgroundImage,
        resourceDialogData = ResourceDialogData(
            copyrightItems = this.capabilities.content.toCopyrightItems(),
            publicationDate =  ZonedDateTime.parse(this.datePublished).toLocalizedMonthYear()
        )
    )
)
