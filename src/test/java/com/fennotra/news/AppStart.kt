package com.fennotra.news

import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.PersCacheManager
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.mixin.json
import com.fennotra.news.model.Features
import com.fennotra.news.model.User
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.koin.core.context.stopKoin
import server.StubServer

/**
 * Test support: starts the app as a device does, against a running stubs/server. Robolectric has
 * already created AppController (with nothing stored); this stores the server's URL and, for a
 * user, the session a sign-in leaves (token, user, features), then runs AppController.onCreate
 * again, now as a start with that state.
 */
object AppStart {
    val dataDir = File("stubs/server/data")

    fun start(server: StubServer, userId: Int?): AppController {
        PersCacheManager.getInstance().url = server.baseUrl()
        val cache = CacheManager.getInstance()
        cache.clearCache()
        if (userId != null) {
            val user = server.readData("users.json").asJsonArray.map { it.asJsonObject }.first { it["id"].asInt == userId }
            cache.user = json.decodeFromString(User.serializer(), user.toString())
            cache.features = json.decodeFromString(Features.serializer(), user["features"].toString())
            cache.userToken = server.issueToken(userId)
        }
        // Kotlin objects outlive the app of an earlier test in the same sandbox; as in a fresh
        // process, the user is read from the cache.
        UserInteractor.recreate()
        stopKoin()
        return AppController.get().also { it.onCreate() }
    }

    /** Leaves nothing for the next test: no session, no fetched remote values, no Koin. */
    fun stop() {
        CacheManager.getInstance().clearCache()
        FirebaseRemoteConfig.getInstance().remoteValues.clear()
        stopKoin()
    }
}
