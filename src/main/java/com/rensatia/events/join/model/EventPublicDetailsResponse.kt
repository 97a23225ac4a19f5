/*
 * Holds an event's public details as decoded from a JSON response: access and registration flags,
 * schedule and timezone, service URLs, and optional capacity data.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at compile time; when the JSON omits eventTitle or
 * restrictedInviteOnly the constructor defaults apply, while a missing or null value for any other
 * non-nullable field fails parsing.
 */
@JsonClass(generateAdapter = true)
data class EventPublicDetailsResponse(
    val restricted: Boolean,
    val enableRegistration: Boolean,
    val enterpriseId: Int,
    val instanceId: String?,
    val start: Long,
    val end: Long,
    val timezone: String,
    val tzShortName: String,
    val eventId: String,
    val role: String,
    val eventTitle: String = "Sample Event",
    val description: String?,
    val sharingUrl: String,
    val joinUrl: String,
    val loggerServiceUrl: String,
    val baseApiUrl: String,
    val onPremBaseUrl: String,
    val pollShortUrl: String,
    val authenticationType: String,
    val eventSocketUrl: String,
    val whitelistedDomains: String,
    val systemCapacity: SystemCapacity?,
    val billingCapacity: BillingCapacity?,
    val allowInvitedAttendeesOnly: Boolean,
    val pstnEnabled: Boolean,
    val requireEmail: Boolean,
    val restrictedInviteOnly: Boolean = false
)
