package com.fennotra.news

import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.PersCacheManager
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.mixin.json
import com.fennotra.news.model.Features
import com.fennotra.news.model.User
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import android.os.Looper
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import server.ActivityLabRoutes
import server.CatalogRoutes
import server.ClassesRoutes
import server.LessonRoutes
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
        // The app turns some media URLs into https://, which the server answers with its own certificate: trust it.
        HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.sslContext().socketFactory)
        SSLContext.setDefault(StubServer.sslContext())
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
        // The older screens' cache (preferences, units) and store (tracks, saved resources) too.
        com.fennotra.news.persistence.CacheManager.getInstance().clearCache()
        AppController.get().dataHelper.clearDB()
        FirebaseRemoteConfig.getInstance().remoteValues.clear()
        stopKoin()
    }

    /** The main looper runs, its clock moving [stepMillis] a turn, while the server answers on other threads. */
    fun waitFor(what: String = "condition", stepMillis: Long = 0, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }
}

/** The start of the signed-in tests: the server, and the app signed in as seeded user 1; what they booked or posted is dropped after. */
abstract class SignedInTest {
    protected lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer(AppStart.dataDir).start(0)
        AppStart.start(server, 1)
    }

    /** The seeded user as the server holds it, which test code alone changes. */
    protected fun serverUser(): com.google.gson.JsonObject {
        @Suppress("UNCHECKED_CAST")
        val users = StubServer::class.java.getDeclaredField("users").apply { isAccessible = true }.get(server) as Map<Int, com.google.gson.JsonObject>
        return users.getValue(1)
    }

    /** Test code alone makes the seeded user paid, as the server would answer after a purchase. */
    protected fun paid() = serverUser().addProperty("premium_expiration", "2099-01-01T00:00:00")

    @After
    fun tearDown() {
        ClassesRoutes.CLASSES.clear()
        ActivityLabRoutes.PROGRESS.clear()
        ActivityLabRoutes.TIME_ON_TASK.clear()
        CatalogRoutes.ACTIVE.clear()
        CatalogRoutes.ENROLLED.clear()
        CatalogRoutes.COMPLETE.clear()
        LessonRoutes.clear()
        AppController.get().dataHelper.clearDB()
        AppStart.stop()
        server.stop()
    }
}
