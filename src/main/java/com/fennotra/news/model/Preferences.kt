/*
 * Gson model of a user's account preferences: identity, levels, a language map, disabled features,
 * groups, expiration strings and tutoring credits. Fields missing from the JSON keep the initial
 * values shown. The private tempCredits field is used only by revertTempCredits.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

class Preferences {
    @SerializedName("user_id")
    var userId: Int = 0
    @SerializedName("email")
    var email: String = ""
    @SerializedName("first_name")
    var firstName: String = ""
    @SerializedName("proficiency_level")
    var proficiencyLevel: Int? = 1
    @SerializedName("assessment_level")
    var assessmentLevel: Int = 1
    @SerializedName("ralnoren_user")
    var ralnorenUser: Boolean = true
    @SerializedName("lang")
    var lang: Map<String, String> = HashMap()
    @SerializedName("disabled_features")
    var disabledFeatures: List<String> = ArrayList()
    @SerializedName("groups")
    var groups: List<Group> = ArrayList()
    @SerializedName("trial_expiration")
    var trialExpiration: String? = null
    @SerializedName("premium_trial_expiration")
    var premiumTrialExpiration: String? = null
    @SerializedName("premium_expiration")
    var premiumExpiration: String? = null
    @SerializedName("timezone")
    var timezone: String? = null
    @SerializedName("available_tutoring_credits")
    var availableTutoringCredits: Int = 0
    @SerializedName("tempCredits")
    private var tempCredits: Int = 0
    @SerializedName("google_id")
    var googleId: String? = null

    @SerializedName("proprietary_proficiency")
    /**
     * If the user has proprietary proficiency
     */
    var proprietaryProficiency: Boolean = false

    /**
     * With a private setter, outside code can read this flag, but only Gson's reflection or this
     * class can change it.
     */
    @SerializedName("must_take_vpa")
    var mustTakeVpa: Int = 0
        private set

    @SerializedName("has_vpa_enabled")
    var hasVpaEnabled: Boolean = false
        private set

    /**
     * Removes the temporary credits from the available tutoring credits.
     */
    fun revertTempCredits() {
        // For example, 5 available and 2 temporary gives 3, and zeroing afterwards makes a second
        // call subtract nothing.
        availableTutoringCredits -= tempCredits
        tempCredits = 0
    }
}
