package com.fennotra.news.datalayer.activityLab.model.pictureHunt

import com.fennotra.news.datalayer.activityLab.model.toCopyrightItems
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYearOrEmpty

fun PictureHuntLabResponse.mapToPictureHuntData(wordToTranslation: Map<String, String>): ActivityLabData.PictureHuntData {
    // Arguments are positional, so their order must match the constructor's parameter order.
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
    return ActivityLabData.PictureHuntData(
        capabilities,
        wordToTranslation,
        commonData
    )
}
