/*
 * Binds setupTime on the receiver; any receiver that is not a BookingClassFragment throws
 * ClassCastException.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

@Suppress("FunctionName")
internal fun SetupTimeReference(receiver: Any): (String) -> Unit =
    (receiver as BookingClassFragment)::setupTime
