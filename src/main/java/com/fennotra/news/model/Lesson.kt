package com.fennotra.news.model

/**
 * A lesson as the server sends it: its resource, the activity slugs it plays in order and their
 * progress records' ids. Fields as the JSON names them (the older screens set them directly).
 */
class Lesson {
    @JvmField var id: String = ""
    @JvmField var activity_difficulty: String = "medium"
    @JvmField var activity_sequence: Array<String> = arrayOf()
    @JvmField var activity_progresses: Array<Int> = arrayOf()
    @JvmField var resource: VoxyResource = VoxyResource()
}
