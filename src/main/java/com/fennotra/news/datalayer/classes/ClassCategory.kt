/*
 * Pairs an optional type string with a required ClassLanguage, serializable by both kotlinx and
 * Java.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.Serializable

@Serializable
data class ClassCategory(
    val type: String = "",
    val language: ClassLanguage
): java.io.Serializable
