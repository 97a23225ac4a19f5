/*
 * Adapts the fragment's handleViewCommand to a one-argument function, so view commands can be
 * delivered as a plain callback.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlin.Unit
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to BookingSummaryFragment::handleViewCommand; the receiver is the fragment
class HandleViewCommandReference(fragment : Any?)
    : FunctionReferenceImpl(1, fragment, BookingSummaryFragment::class.java,
    "handleViewCommand",
    "handleViewCommand(Lcom/fennotra/news/view/classes/bookingClassFlow/bookingSummary/BookingSummaryViewCommand;)V",
    0), Function1<BookingSummaryViewCommand, Unit> {

    /**
     * Casts the stored receiver back to the fragment, and a null or differently typed receiver
     * makes this cast throw.
     */
    override fun invoke(p1 : BookingSummaryViewCommand) {
        (receiver as BookingSummaryFragment).handleViewCommand(p1)
    }

}
