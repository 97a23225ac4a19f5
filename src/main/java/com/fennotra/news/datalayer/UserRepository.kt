package com.fennotra.news.datalayer

import com.fennotra.news.domain.VoxyResult

interface UserRepository {
    /** Fetches the signed-in user from the server and replaces the cached one. */
    suspend fun updateUserInfo(): VoxyResult<Unit, VoxyError>
}
