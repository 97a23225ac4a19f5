// Stand-in for the Branch SDK (outside code that can't be had here): the linked content as
// SplashActivity logs it.
package io.branch.indexing

import io.branch.referral.util.ContentMetadata

class BranchUniversalObject(
    val title: String? = null,
    val canonicalIdentifier: String? = null,
    val contentMetadata: ContentMetadata = ContentMetadata(),
)
