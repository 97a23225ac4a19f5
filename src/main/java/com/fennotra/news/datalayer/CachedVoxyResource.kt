package com.fennotra.news.datalayer

import io.realm.RealmObject

/**
 * A stored resource: its JSON (a unit-test question when isQuestion), its loading state and the
 * local copies of its media, where downloaded.
 */
open class CachedVoxyResource : RealmObject() {
    var id: String = ""
    var resourceJson: String = ""
    var isQuestion: Boolean = false
    var loadingState: Int = 0
    var audio: String? = null
    var video: String? = null
    var photo: ByteArray? = null
    var imgresPreview: ByteArray? = null
    var todoThumbnail: ByteArray? = null
    var stringsAudio: List<StringAudio>? = null

    override fun equals(other: Any?) = other is CachedVoxyResource && other.id == id
    override fun hashCode() = id.hashCode()
}
