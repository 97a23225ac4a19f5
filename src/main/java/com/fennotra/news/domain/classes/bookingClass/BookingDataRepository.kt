/*
 * Exposes booking data as a flow that changes when a transform is applied to the current value.
 * scheduleClass takes no arguments and returns the class data or a VoxyError.
 */
package com.fennotra.news.domain.classes.bookingClass

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.view.classes.model.MyClassData
import kotlinx.coroutines.flow.Flow

interface BookingDataRepository {
    val currentBookingData: Flow<BookingData>
    suspend fun updateData(updateBlock: (BookingData) -> BookingData)
    suspend fun clear()
    suspend fun scheduleClass(): VoxyResult<MyClassData, VoxyError>
}
