/*
 * Immutable data class with a Moshi-generated JSON adapter; both lists default to empty when
 * absent.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveInterpretationConfigs(
    val languages: List<InterpretationLanguage> = emptyList(),
    val interpreters: List<String> = emptyList(),
    val intUid: String?,
    val id: String,
    val meetingId: String,
)
