/*
 * Exposes cancellation data as a flow that changes when a transform is applied to the current
 * value. It also returns the related booking data synchronously, and deleteClass reports either
 * success or a VoxyError.
 */
package com.fennotra.news.domain.classes.cancellationClass

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.datalayer.cancellationClass.CancellationData
import com.fennotra.news.domain.VoxyResult
import kotlinx.coroutines.flow.Flow

interface CancellationDataRepository {
    fun getCurrentCancellationData(): Flow<CancellationData>
    fun getBookingData(): BookingData
    suspend fun updateData(updateBlock: (CancellationData) -> CancellationData)
    suspend fun clear()
    suspend fun deleteClass(): VoxyResult<Unit, VoxyError>
}
