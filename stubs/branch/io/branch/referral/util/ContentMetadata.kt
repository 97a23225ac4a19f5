// Stand-in for the Branch SDK (outside code that can't be had here): a link's custom metadata.
package io.branch.referral.util

import org.json.JSONObject

class ContentMetadata(val customMetadata: Map<String, String> = emptyMap()) {
    fun convertToJson(): JSONObject = JSONObject(customMetadata)
}
