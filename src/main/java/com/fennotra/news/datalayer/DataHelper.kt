package com.fennotra.news.datalayer

import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.RAchievementTest
import com.fennotra.news.model.VoxyResource
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import timber.log.Timber

/** The app's offline store, on the default Realm (AppController sets up "voxy-realm"). */
class DataHelper {
    private val realm: Realm = Realm.getDefaultInstance()

    /** Deletes everything stored, e.g. at logout. */
    fun clearDB() {
        realm.executeTransaction { it.deleteAll() }
    }

    // The lesson player's and the unit test's store: lessons and their resources, unit tests'
    // questions (each a resource of its own), fetched from the server when not stored yet.

    /** The stored lesson, fetched with its resource when not stored yet; null when the server has none. */
    fun getLesson(id: String?): RLesson? {
        if (id == null) return null
        realm.where(RLesson::class.java).equalTo("id", id).findFirst()?.let { return it }
        val fetched = runCatching { Interactors.client.getLesson(id).subscribeOn(Schedulers.io()).blockingGet() }
            .onFailure { Timber.w(it, "Fetching lesson %s failed", id) }.getOrNull() ?: return null
        val lesson = RLesson().apply {
            this.id = fetched.id
            activityDifficulty = fetched.activity_difficulty
            activitySequence.addAll(fetched.activity_sequence)
            lessonProgress = RLessonProgress().apply {
                fetched.activity_progresses.forEach { p -> activityProgresses.add(RActivityProgress().also { it.id = p }) }
            }
        }
        realm.executeTransaction {
            cacheResource(it, Gson().toJsonTree(fetched.resource).asJsonObject, false)
            it.copyToRealmOrUpdate(lesson)
        }
        return lesson
    }

    fun getLessonFlowable(id: String): Flowable<RealmResults<RLesson>> =
        realm.where(RLesson::class.java).equalTo("id", id).findAll().asFlowable()

    fun getResource(id: String): CachedVoxyResource? =
        realm.where(CachedVoxyResource::class.java).equalTo("id", id).findFirst()

    /** Stores a resource that was fetched whole (e.g. a level-test section); nothing is left to load. */
    fun cacheResource(resource: VoxyResource) = realm.executeTransaction {
        cacheResource(it, Gson().toJsonTree(resource).asJsonObject, false)
    }

    private fun cacheResource(realm: Realm, resource: JsonObject, isQuestion: Boolean) {
        realm.copyToRealmOrUpdate(CachedVoxyResource().also {
            it.id = resource["id"].asString
            it.resourceJson = resource.toString()
            it.isQuestion = isQuestion
        })
    }

    /** Reports a finished activity; a failure is only logged (the lesson's own record is kept). */
    fun sendActivityComplete(info: ActivityCompleteInfo, source: Any) {
        Interactors.client.sendActivityComplete(info).subscribeOn(Schedulers.io())
            .subscribe({ }, { Timber.w(it, "Reporting a finished activity from %s failed", source) })
    }

    /** The track's unit test, once fetched, with each question stored as a resource; results on the main thread. */
    fun getTrackTest(trackId: String): Flowable<List<RAchievementTest>> =
        Interactors.client.getTrackTest(trackId).subscribeOn(Schedulers.io())
            .doOnSuccess { test ->
                realm.executeTransaction { r ->
                    test.test_2?.questions?.forEach { cacheResource(r, Gson().toJsonTree(it).asJsonObject, true) }
                }
            }
            .map { listOf(it) }.toFlowable().observeOn(AndroidSchedulers.mainThread())

    /** Keeps a resource stored for practice offline. */
    fun cacheResourceForPractice(resource: VoxyResource) = cacheResource(resource)

    /** Drops a resource's downloaded media; its text stays (loading state 2: not downloaded). */
    fun moveResourceToPartCached(id: String) = realm.executeTransaction {
        getResource(id)?.apply { loadingState = 2; audio = null; video = null; photo = null; stringsAudio = null }
    }

    /** The activities recorded for the resource's lesson. */
    fun getUserExperience(id: String): List<RActivity>? =
        realm.where(RLesson::class.java).equalTo("id", id).findFirst()?.activities
}
