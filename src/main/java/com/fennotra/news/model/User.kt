/*
 * Describes the signed-in user for kotlinx.serialization. Every constructor parameter has a
 * default, so a body missing any key still decodes: empty strings, zeros and false, "en" for both
 * language fields, null for countryCode, group and naProgressId, and an empty Organization. Only
 * mustTakeNeedsAnalysis and naProgressId are var, so they are the only fields that can be changed
 * on a loaded User.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in user as the server sends it (api/v1/users/{id}) and as CacheManager stores it.
 * An id of 0 means no user is loaded.
 */
@Serializable
class User(
    val id: Int = 0,
    val email: String = "",
    @SerialName("first_name") val firstName: String = "",
    @SerialName("last_name") val lastName: String = "",
    @SerialName("phone_number") val phoneNumber: String = "",
    @SerialName("country_code") val countryCode: String? = null,
    val timezone: String = "",
    val language: String = "en",
    @SerialName("learning_language_id") val learningLanguageId: String = "en",
    @SerialName("native_language") val nativeLanguage: String = "",
    @SerialName("membership_start_date") val membershipStartDate: String = "",
    @SerialName("membership_end_date") val membershipEndDate: String = "",
    val organization: Organization = Organization(),
    val group: Group? = null,
    @SerialName("tutoring_credits_available") val tutoringCreditsAvailable: Int = 0,
    @SerialName("must_take_vpa") val mustTakeVpa: Boolean = false,
    @SerialName("is_vpa_only") val isVpaOnly: Boolean = false,
    @SerialName("must_take_needs_analysis") var mustTakeNeedsAnalysis: Boolean = false,
    @SerialName("must_set_password") val mustSetPassword: Boolean = false,
    @SerialName("has_vpa_enabled") val hasVpaEnabled: Boolean = false,
    @SerialName("has_password_update_enabled") val hasPasswordUpdateEnabled: Boolean = false,
    @SerialName("localization_is_disabled") val localizationIsDisabled: Boolean = false,
    @SerialName("na_progress_id") var naProgressId: Int? = null,
    @SerialName("days_till_next_assessment") val daysTillNextAssessment: Int = 0,
) {
    // Kotlin callers reach this as getTutoringCreditsAvailable() and Java callers as
    // tutoringCredits(). The JvmName avoids a JVM clash with the property's own generated getter,
    // which has the same name and signature.
    @JvmName("tutoringCredits") fun getTutoringCreditsAvailable() = tutoringCreditsAvailable

    // A missing organization decodes to an empty one with id 0, whereas a missing group stays
    // null, so only group needs a null check.
    @Serializable
    class Organization(
        val id: Int = 0,
        val name: String = "",
        @SerialName("terms_and_conditions_url") val termsAndConditionsUrl: String = "",
        @SerialName("custom_support_url") val customSupportUrl: String = "",
    )

    @Serializable
    class Group(val id: Int = 0, val name: String = "")
}
