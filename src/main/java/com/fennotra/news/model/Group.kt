/*
 * Holds a group's cobranding; reading it never gives null.
 */
package com.fennotra.news.model

class Group {

    var cobranding: Cobranding? = null
        get() = field ?: Cobranding()

}
