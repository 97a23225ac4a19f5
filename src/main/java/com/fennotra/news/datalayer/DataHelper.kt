package com.fennotra.news.datalayer

import com.fennotra.news.AppController
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.scheduleIOUI
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.RAchievementTest
import com.fennotra.news.model.TrackSummary
import com.fennotra.news.model.VoxyResource
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Flowable
import io.reactivex.Observable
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
    // The units home's store: the active tracks and, for a track started or saved for offline use,
    // the track with its current lesson and that lesson's resource.

    /** The user's active tracks, fetched afresh and kept for the catalog's count; answered on the main thread. */
    val trackSummary: Observable<List<TrackSummary>>
        get() = AppController.get().client.getActiveTrackSummaries()
            .doOnNext { AppController.get().setActiveTrackSummaries(it) }.scheduleIOUI()

    /** The summary's track, fetched and stored with its current lesson and that lesson's resource. */
    fun getTrack(summary: TrackSummary): Observable<RTrack> = AppController.get().client.getTrack(summary.id).map { json ->
        val lessons = json.getAsJsonArray("lessons")
        val done = json["completed_lessons_count"].asInt
        val track = RTrack().apply { id = summary.id; track = json.toString() }
        realm.executeTransaction { r ->
            if (done < lessons.size()) track.currentLesson = storeLesson(r, lessons[done].asJsonObject)
            r.copyToRealmOrUpdate(track)
        }
        track
    }.scheduleIOUI()

    /** Stores a lesson as the server sends it, with its resource. */
    private fun storeLesson(r: Realm, lesson: JsonObject): RLesson {
        cacheResource(r, lesson.getAsJsonObject("resource"), false)
        return r.copyToRealmOrUpdate(RLesson().apply {
            id = lesson["id"].asString
            lesson.getAsJsonArray("activity_sequence").forEach { activitySequence.add(it.asString) }
        })
    }

    /** The media tab's resource as a lesson to practise, fetched and stored with the resource. */
    fun getPracticeResource(id: String): Observable<RLesson> = AppController.get().client.getPracticeLesson(id)
        .map { json -> lateinit var lesson: RLesson; realm.executeTransaction { lesson = storeLesson(it, json) }; lesson }
        .scheduleIOUI()

    /** The resources saved for practice offline whose titles hold the query. */
    fun getPracticeResources(query: String): Observable<List<CachedVoxyResource>> = Observable.fromCallable {
        realm.where(CachedVoxyResource::class.java).findAll().filter { it.loadingState != 2 }
            .filter { Gson().fromJson(it.resourceJson, VoxyResource::class.java).title.contains(query, ignoreCase = true) }
    }.scheduleIOUI()

    /** Drops the stored tracks; a track is fetched again when it is next started or saved. */
    fun deleteNotActualTrack() = realm.executeTransaction { it.delete(RTrack::class.java) }

    /** The activities recorded for every stored lesson. */
    val allUserExperience: List<RActivity>?
        get() = realm.where(RLesson::class.java).findAll().flatMap { it.activities }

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
