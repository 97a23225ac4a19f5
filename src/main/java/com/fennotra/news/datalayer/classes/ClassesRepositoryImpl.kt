/*
 * Loads the user's classes from the server one page at a time and publishes each mapped page as a
 * state flow. Paging state lives in isLastPage and offset, which advance only after a successful
 * response, so a failed call can be retried with the same offset.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.model.MyClassData
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ClassesRepositoryImpl(
    private val cacheManager: CacheManager,
    private val classesMode: String,
    private val classesApi: ClassesApi,
) : ClassesRepository {

    private var isLastPage = false
    private var offset: Int = 0
    private val limit: Int = 8

    private val _classes = MutableStateFlow<List<MyClassData>>(listOf())
    override val classes: Flow<List<MyClassData>>
        get() = _classes

    override suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError> {
        return try {
            if(isLastPage) return VoxyResult.success(Unit)

            val response: ClassesResponse =
                classesApi.getClassesByPage( cacheManager.user.id, offset, classesMode)
            // Once the server reports no more pages, later calls return success without making a
            // request.
            isLastPage = !response.hasMore

            val appLocale = Locale.forLanguageTag(cacheManager.user.language)
            val appTimeZone: String = cacheManager.user.timezone
            // The new page replaces the emitted list rather than being appended to it.
            _classes.update {
                response.classes.map { classResponse -> classResponse.mapToMyClass(appLocale, appTimeZone) }
            }
            // The offset steps by the fixed limit whatever the page size, going 0, then 8, then
            // 16.
            offset += limit
            return VoxyResult.success(Unit)
        } catch (ce: CancellationException) {
            throw ce
        } catch (ex: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(ex))
        }
    }
}
