/*
 * Read with kotlinx.serialization from snake_case keys; every flag defaults to false except
 * redesignedPrivateClassesEnabled, which defaults to true, so a key missing from the response
 * takes that default.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What the user's organization enables, as the server sends it and CacheManager stores it. */
@Serializable
class Features(
    @SerialName("show_only_live_instruction") val showOnlyLiveInstruction: Boolean = false,
    @SerialName("has_group_class_enabled") val hasGroupClassEnabled: Boolean = false,
    @SerialName("has_private_tutoring_enabled") val hasPrivateTutoringEnabled: Boolean = false,
    @SerialName("is_group_class_enabled") val isGroupClassEnabled: Boolean = false,
    @SerialName("editable_user_accounts") val editableUserAccounts: Boolean = false,
    @SerialName("zoom_classes_enabled") val zoomClassesEnabled: Boolean = false,
    @SerialName("reading_quiz_feedback_enabled") val readingQuizFeedbackEnabled: Boolean = false,
    @SerialName("redesigned_private_classes_enabled") val redesignedPrivateClassesEnabled: Boolean = true,
) {
    /**
     * The property's getter already has the JVM name getEditableUserAccounts, so this function is
     * renamed; Java callers call editableAccounts().
     */
    @JvmName("editableAccounts") fun getEditableUserAccounts() = editableUserAccounts
}
