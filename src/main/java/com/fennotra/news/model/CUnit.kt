/*
 * Serializable text entry stamped with a time and an optional name.
 */
package com.fennotra.news.model

import java.io.Serializable

class CUnit : Serializable {
    var time: Double = 0.0
    var text: String = ""

    /**
     * Throws when name is null; a name of "host" yields "host:".
     */
    val person: String
        get() = name!! + ":"

    var name: String? = null
}
