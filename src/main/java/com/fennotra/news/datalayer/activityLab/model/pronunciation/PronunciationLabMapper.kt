package com.fennotra.news.datalayer.activityLab.model.pronunciation

import com.fennotra.news.datalayer.activityLab.model.toCopyrightItems
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYearOrEmpty

fun PronunciationLabResponse.mapToPronunciationData(): ActivityLabData.PronunciationData {
    // Arguments are positional, so they must stay in step with the constructor's parameter order.
    val commonData = CommonActivityLabData(
        this.title,
        this.labId,
        this.idFromService,
        this.language,
        this.intro,
        this.backgroundImage,
        ResourceDialogData(
            this.capabilities.content.toCopyrightItems(),
            this.datePublished.toLocalizedMonthYearOrEmpty()
        )
    )
    return ActivityLabData.PronunciationData(
        capabilities,
        commonData
    )
}
