/*
 * Contract for a repository that publishes the current ClassFocus as a Flow, accepts focus updates
 * that report success or a VoxyError, and can clear data changes.
 */
package com.fennotra.news.domain.classes.myClasses

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.view.classes.model.ClassFocus

import kotlinx.coroutines.flow.Flow

interface ClassFocusRepository {
    suspend fun updateClassFocus(focus: ClassFocus): VoxyResult<Unit, VoxyError>
    val classFocus: Flow<ClassFocus>
    suspend fun clearDataChanges()
}
