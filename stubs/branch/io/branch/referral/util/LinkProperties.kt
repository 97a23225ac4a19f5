// Stand-in for the Branch SDK (outside code that can't be had here): how a link was shared.
package io.branch.referral.util

class LinkProperties(val channel: String? = null, val controlParams: Map<String, String> = emptyMap())
