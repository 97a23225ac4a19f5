/*
 * Builds an analytics event tagged with the Android platform, a user id and an event type; the
 * second constructor also records a success flag.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

class UserEvent {

    @SerializedName("user_id")
    private var userId: Int = 0

    internal var platform: String


    @SerializedName("event_type")
    private var eventType: String? = null

    @SerializedName("Success_Flag")
    private var successFlag: Int? = null

    constructor(userId: Int, eventType: String) {
        platform = "Android"
        this.userId = userId
        this.eventType = eventType
    }

    constructor(success: Boolean, userId: Int, eventType: String) {
        platform = "Android"
        // Stored as 1 or 0; the first constructor leaves it null.
        this.successFlag = if (success) 1 else 0
        this.userId = userId
        this.eventType = eventType
    }

}
