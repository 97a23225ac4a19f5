/*
 * Maps the next_auto_assigned_unit JSON object into a string-to-string map, which is null when
 * absent.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.util.HashMap

class AttemptAutoAssignNextUnitJSONObject {
    @SerializedName("next_auto_assigned_unit")
    var nextAutoAssignedUnit: HashMap<String, String>? = null
}
