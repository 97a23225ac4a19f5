/*
 * Holds the cancellation flow's state in one MutableStateFlow that callers observe, change through
 * updateBlock functions and reset with clear. deleteClass reads the current snapshot, sends its
 * class id and reason fields to CalendarApi, and turns the HTTP outcome into a VoxyResult.
 * getBookingData takes the teacher fields from the same snapshot, so both rely on updateData
 * having filled them first.
 */
package com.fennotra.news.datalayer.cancellationClass

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.datalayer.bookingClass.CalendarApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.cancellationClass.CancellationDataRepository
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * In-memory implementation of CancellationDataRepository that holds the
 * current cancellation data in a state flow.
 */
class CancellationDataRepositoryImpl(
    private val calendarApi: CalendarApi,
) : CancellationDataRepository {
    /**
     * Starts with all defaults (empty ids, zero duration), which is also the state clear restores.
     */
    private val _currentCancellationData = MutableStateFlow(CancellationData())
    private val currentCancellationData: Flow<CancellationData> = _currentCancellationData

    override fun getCurrentCancellationData(): Flow<CancellationData> = currentCancellationData

    override suspend fun updateData(updateBlock: (CancellationData) -> CancellationData) {
        // MutableStateFlow.update applies the block in a compare-and-set loop, so under contention
        // the block may run more than once and should have no side effects.
        _currentCancellationData.update(updateBlock)
    }

    override suspend fun clear() {
        _currentCancellationData.update { CancellationData() }
    }

    /**
     * Performs the class cancellation API call.
     * Maps API response codes to errors.
     * @return VoxyResult with Unit on success, or VoxyError on failure
     */
    override suspend fun deleteClass(): VoxyResult<Unit, VoxyError> =
        try {
            // A single snapshot is read, so later updates don't change a request already being
            // built.
            val cancellationData = _currentCancellationData.value
            val response =
                calendarApi.deleteClass(
                    classId = cancellationData.classId,
                    deleteClassData =
                        DeleteClassDataRequest(
                            reasonServerMessage = cancellationData.cancellationReason,
                            reasonServerKey = cancellationData.cancellationReasonServerKey,
                        ),
                )

            // Success is checked first; only 404, 422 and 502 get specific errors, and any other
            // failing code, such as 500, becomes UnknownApiError.
            when {
                response.isSuccessful -> VoxyResult.Success(Unit)
                response.code() == HttpURLConnection.HTTP_NOT_FOUND -> VoxyResult.failure(VoxyError.VoxyApiError.ClassNotFound())
                response.code() == 422 -> VoxyResult.failure(VoxyError.VoxyApiError.ValidationError())
                response.code() == HttpURLConnection.HTTP_BAD_GATEWAY -> VoxyResult.failure(VoxyError.VoxyApiError.WebackendError())
                else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError())
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a failed
            // result.
            throw e
        } catch (e: Exception) {
            // Any other thrown exception, such as a network failure, is wrapped rather than thrown
            // to the caller.
            VoxyResult.failure(VoxyError.UnknownError(e))
        }

    override fun getBookingData(): com.fennotra.news.datalayer.bookingClass.BookingData {
        val data = _currentCancellationData.value
        return BookingData(
            teacherId = data.teacherId,
            teacherName = data.teacherName,
            teacherImageUrl = data.teacherImageUrl,
        )
    }
}
