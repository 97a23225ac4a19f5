/*
 * Keeps the current focus of one class as a state flow seeded from the class data, and sends focus
 * changes to the server through the classes API. The local value changes only after the server
 * answers with a success status, so collectors of classFocus never see a focus the server
 * rejected.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.myClasses.ClassFocusRepository
import com.fennotra.news.view.classes.model.ClassFocus
import com.fennotra.news.view.classes.model.MyClassData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the focus of a single class and pushes focus changes to the server.
 */
class ClassFocusRepositoryImpl(
    private val classData: MyClassData,
    private val classesApi: ClassesApi,
) : ClassFocusRepository {

    private val _classFocus = MutableStateFlow(classData.focus)
    override val classFocus: Flow<ClassFocus>
        get() = _classFocus

    /**
     * Non-success HTTP statuses become an API error and thrown exceptions an unknown error, while
     * cancellation is rethrown so the calling coroutine still stops.
     */
    override suspend fun updateClassFocus(focus: ClassFocus): VoxyResult<Unit, VoxyError> {
        return try {
            val result = classesApi.updateClassFocus(classData.id, UpdateClassFocusRequest(focus = focus.serverUpdateKey))
            if(result.isSuccessful) {
                _classFocus.emit(focus)
                VoxyResult.success(Unit)
            } else {
                VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }

    override suspend fun clearDataChanges() {
        _classFocus.emit(_classFocus.value)
    }
}
