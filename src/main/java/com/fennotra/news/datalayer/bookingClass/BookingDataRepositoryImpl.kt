/*
 * Holds an in-progress class booking in a MutableStateFlow and sends it to the calendar service.
 * Callers build the state through updateData, then call scheduleClass, which reads the current
 * snapshot. If a cancellation id is set, it first dismisses that class with the reschedule reason
 * and books the new one only if the dismiss succeeds. Both network paths turn HTTP failures into
 * VoxyError results and let coroutine cancellation propagate. clear resets the state to a fresh
 * BookingData.
 */
package com.fennotra.news.datalayer.bookingClass

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.cancellationClass.DeleteClassDataRequest
import com.fennotra.news.datalayer.classes.mapToMyClass
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationReason
import com.fennotra.news.view.classes.model.MyClassData
import java.net.HttpURLConnection
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import retrofit2.HttpException

class BookingDataRepositoryImpl(
    private val languageCode: String,
    private val calendarApi: CalendarApi,
    private val cacheManager: CacheManager
) : BookingDataRepository {

    /**
     * Starts from a default BookingData, so an empty classCancellationId sends scheduleClass
     * straight to booking.
     */
    private val _currentBookingData: MutableStateFlow<BookingData> = MutableStateFlow(
        BookingData()
    )

    override val currentBookingData: Flow<BookingData>
        get() = _currentBookingData

    override suspend fun updateData(updateBlock: (BookingData) -> BookingData) {
        // update retries the block if another caller changed the value at the same time, so the
        // block may run more than once and should have no side effects.
        _currentBookingData.update(updateBlock)
    }

    override suspend fun clear() {
        _currentBookingData.update { BookingData() }
    }

    // A pending cancellation id means the existing class is dismissed first, then the new one is booked.
    override suspend fun scheduleClass(): VoxyResult<MyClassData, VoxyError> {
        return if (_currentBookingData.value.classCancellationId.isNotEmpty()) {
            deleteClass()
        } else {
            postClassBooking()
        }
    }

    private suspend fun postClassBooking(): VoxyResult<MyClassData, VoxyError> =
        try {
            // Every field comes from the shared state except the language code, which is fixed at
            // construction.
            val bookingData = PostBookingDataRequest(
                _currentBookingData.value.selectedClassFocus.serverUpdateKey,
                _currentBookingData.value.scheduledClassTime,
                _currentBookingData.value.lessonDuration,
                _currentBookingData.value.teacherId,
                languageCode,
            )
            val response = calendarApi.postPrivateClassBooking(bookingData)
            // Clearing the id after a successful booking stops a later scheduleClass call from
            // dismissing a class again; scheduleClass clears it as soon as the dismiss succeeds.
            updateData { it.copy(classCancellationId = "") }
            // The booked class is mapped with the cached user's language tag and timezone, not
            // with the constructor's language code.
            VoxyResult.success(
                response.mapToMyClass(
                    Locale.forLanguageTag(cacheManager.user.language),
                    cacheManager.user.timezone,
                )
            )
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being reported as an UnknownError,
            // which would happen if the generic Exception catch below handled it.
            throw e
        } catch (e: HttpException) {
            // A 404 becomes TeacherNotFoundError and a 400 becomes SchedulingConflictError; any
            // other code, such as 500, becomes UnknownApiError.
            when (e.code()) {
                HttpURLConnection.HTTP_NOT_FOUND -> VoxyResult.failure(VoxyError.VoxyApiError.TeacherNotFoundError())
                HttpURLConnection.HTTP_BAD_REQUEST -> VoxyResult.failure(VoxyError.VoxyApiError.SchedulingConflictError())
                else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError())
            }
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }

    private suspend fun deleteClass(): VoxyResult<MyClassData, VoxyError> =
        try {
            val bookingData = _currentBookingData.value
            val response = calendarApi.deleteClass(
                classId = bookingData.classCancellationId,
                deleteClassData = DeleteClassDataRequest(
                    "",
                    CancellationReason.RESCHEDULE.serverKey,
                )
            )
            // This endpoint returns a Response, so error statuses arrive here as codes rather than
            // as an HttpException.
            if (response.isSuccessful) {
                updateData { it.copy(classCancellationId = "") }
                // After a successful dismiss, the booking's result, success or failure, becomes
                // the result of the whole call.
                postClassBooking()
            } else {
                when (response.code()) {
                    HttpURLConnection.HTTP_NOT_FOUND -> VoxyResult.failure(VoxyError.VoxyApiError.ClassNotFound())
                    // A 422 maps to ClassAlreadyDismissed.
                    422 -> VoxyResult.failure(VoxyError.VoxyApiError.ClassAlreadyDismissed())
                    HttpURLConnection.HTTP_BAD_GATEWAY -> VoxyResult.failure(VoxyError.VoxyApiError.WebackendError())
                    else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
}
