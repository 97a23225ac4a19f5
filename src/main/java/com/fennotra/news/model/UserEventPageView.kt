/*
 * Builds a page_view analytics event for a screen, filling in the user agent and the stored user
 * id from the app's preferences. The three constructors repeat the same setup and differ only in
 * whether productCode and pageViewed are set; any field a constructor skips stays null.
 */
package com.fennotra.news.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.fennotra.news.AppController
import com.fennotra.news.mixin.Utility

class UserEventPageView {

    @SerializedName("user_id")
    var userId: Int = 0

    @SerializedName("platform")
    private var platform: String? = null

    @SerializedName("product_code")
    private var productCode: String? = null

    @SerializedName("event_type")
    private var eventType: String? = null

    @SerializedName("screen_viewed")
    private var screenViewed: String? = null

    @SerializedName("page_viewed")
    private var pageViewed: String? = null

    @SerializedName("user_agent")
    private var userAgent: String? = null

    constructor(context: Context, screenName: String) {
        // productCode and pageViewed stay null here; with Gson's default settings, null fields are
        // left out of the JSON.
        eventType = "page_view"
        platform = "Android"
        screenViewed = screenName
        userAgent = Utility.getUAString(context)
        // The application context must be an AppController, or this cast throws
        // ClassCastException.
        val appController = context.applicationContext as AppController
        val preferences = appController.preferences
        userId = preferences.userId
    }

    constructor(context: Context, productCode: String, screenName: String) {
        eventType = "page_view"
        platform = "Android"
        screenViewed = screenName
        userAgent = Utility.getUAString(context)
        val appController = context.applicationContext as AppController
        val preferences = appController.preferences
        userId = preferences.userId
        // Only productCode is added here; pageViewed stays null.
        this.productCode = productCode
    }

    /**
     * pageViewed comes before productCode. Both are strings, so swapped arguments compile
     * silently.
     */
    constructor(context: Context, pageViewed: String, productCode: String, screenName: String) {
        eventType = "page_view"
        platform = "Android"
        screenViewed = screenName
        userAgent = Utility.getUAString(context)
        val appController = context.applicationContext as AppController
        val preferences = appController.preferences
        // userId is copied once at construction, so later preference changes don't alter an event
        // that is already built.
        userId = preferences.userId
        this.pageViewed = pageViewed
        this.productCode = productCode
    }

}
