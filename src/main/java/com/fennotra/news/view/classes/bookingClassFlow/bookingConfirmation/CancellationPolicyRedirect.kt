/*
 * Opens the cancellation policy link in whichever app handles viewing that URI, started from the
 * fragment's activity.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import android.content.Intent
import android.net.Uri

class CancellationPolicyRedirect(
    private val redirectLink: String,
    private val fragment: BookingConfirmationFragment,
) : () -> Unit {
    override fun invoke() {
        val browserIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse(redirectLink))
        fragment.requireActivity().startActivity(browserIntent)
    }
}
