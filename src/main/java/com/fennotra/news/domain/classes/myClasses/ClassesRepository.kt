/*
 * Contract for a paged class list: fetchNextPage loads another page and reports success or a
 * VoxyError, while classes emits the resulting list.
 */
package com.fennotra.news.domain.classes.myClasses

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.view.classes.model.MyClassData

import kotlinx.coroutines.flow.Flow

interface ClassesRepository {
    suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError>
    val classes: Flow<List<MyClassData>>
}
