/*
 * Refreshes the cached user by fetching user info from the API with the cached user's id, stores
 * it back in the cache, and wraps the outcome in a VoxyResult.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.api.VoxyApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.mixin.CacheManager
import java.util.concurrent.CancellationException

class UserRepositoryImpl(
    private val cacheManager: CacheManager,
    private val voxyApi: VoxyApi,
) : UserRepository {
    override suspend fun updateUserInfo(): VoxyResult<Unit, VoxyError> {
        return try {
            cacheManager.user = voxyApi.getUserInfo(cacheManager.user.id)
            VoxyResult.success(Unit)
        } catch (ce: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of being reported as an
            // UnknownError.
            throw ce
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }
}
