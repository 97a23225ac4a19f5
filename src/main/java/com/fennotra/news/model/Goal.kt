/*
 * Serializable goal that Gson maps from JSON, with names, images, emphasis lists and per-unit
 * progress entries. The three status getters read only the first progress entry and compare its
 * status against fixed strings.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Goal : Serializable {

    var id: Int = 0

    @SerializedName("display_name")
    var displayName: String? = null

    var name: String? = null

    var image: String? = null

    var description: String? = null

    @SerializedName("private_to_organization_id")
    var privateToOrganizationId: Int = 0

    @SerializedName("thumbnail_image")
    var thumbnailImage: String? = null

    @SerializedName("unit_progresses")
    var progresses: List<UnitProgresses> = emptyList()

    // The emphasis lists EntityParser stores in a goals row.
    @SerializedName("modality_emphasis")
    var modalityEmphasis: List<String>? = null

    @SerializedName("topic_emphasis")
    var topicEmphasis: List<String>? = null

    /**
     * Throws IndexOutOfBoundsException when progresses is empty, which is its default; isStarted
     * and isComplete share this.
     */
    val isUnavailable: Boolean
        get() = UNAVAILABLE == progresses[0].status

    val isStarted: Boolean
        get() = STARTED == progresses[0].status

    val isComplete: Boolean
        get() = COMPLETE == progresses[0].status

    companion object {
        private const val UNAVAILABLE: String = "unavailable"
        private const val STARTED: String = "started"
        private const val COMPLETE: String = "complete"
        /**
         * Public image URL for the completed status; the status getters never use it.
         */
        const val STATUS_COMPLETE_IMAGE: String =
            "https://assets.example/unit-icons/green_check/full_color.png"
    }
}
