package com.fennotra.news.datalayer.activityLab.model

import com.fennotra.news.R
import com.fennotra.news.view.activityLab.resourceDialog.adapter.CopyrightItem
import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabContent (
    val video:ActivityLabVideo = ActivityLabVideo(),
    val audio:ActivityLabAudio = ActivityLabAudio(),
    val image:ActivityLabImage = ActivityLabImage(),
    val text:ActivityLabText = ActivityLabText()
): java.io.Serializable

/**
 * Checks the parts in the fixed order video, audio, image, text; for example, with only the image
 * and text sources set it yields two items with image first, and with all sources empty it returns
 * an empty list.
 */
fun ActivityLabContent.toCopyrightItems(): List<CopyrightItem> {
    val result = mutableListOf<CopyrightItem>()
    if(video.source.isNotEmpty()) result.add(CopyrightItem(R.string.video,video.source))
    if(audio.source.isNotEmpty()) result.add(CopyrightItem(R.string.audio,audio.source))
    if(image.source.isNotEmpty()) result.add(CopyrightItem(R.string.image,image.source))
    if(text.source.isNotEmpty()) result.add(CopyrightItem(R.string.text,text.source))
    return result
}
