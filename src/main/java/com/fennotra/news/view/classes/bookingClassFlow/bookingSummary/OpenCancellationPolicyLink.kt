/*
 * Opens the cancellation policy link by sending an ACTION_VIEW intent from the fragment's
 * activity.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import android.content.Intent
import android.net.Uri

import kotlin.Unit

class OpenCancellationPolicyLink(private val redirectLink : String,
                                 private val fragment : BookingSummaryFragment
) : Function0<Unit> {

    /**
     * requireActivity below throws IllegalStateException if the fragment is not attached when this
     * runs.
     */
    override fun invoke() {
        val intent=Intent(Intent.ACTION_VIEW, Uri.parse(redirectLink));
        (fragment.requireActivity()).startActivity(intent)

    }

}
