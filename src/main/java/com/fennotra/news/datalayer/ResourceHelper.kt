/*
 * Wraps one learning resource, identified by id, and serves its text, transcripts and media to
 * screens, preferring locally cached copies over remote URLs. Construction subscribes to the Realm
 * record for that id and also reads it once through the data helper. Each Realm update replaces
 * the cached record, drops the parsed copy and pushes the new loading state to every subscriber of
 * subscribeOnLoading. Most getters go through getResource, which parses the cached record's JSON
 * on demand and otherwise falls back to the resource given to the secondary constructor. Call
 * unsubscribe when done to release the Realm subscription.
 */
package com.fennotra.news.datalayer

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
import android.widget.ImageView
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.Vars.EResourceType
import com.fennotra.news.model.CUnit
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.ExploreItemClicked
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.Question
import com.fennotra.news.model.Quiz
import com.fennotra.news.model.VoxyResource
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.fragment.activities.VoxyActivityFragment
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class ResourceHelper(val id: String) {

  /**
   * The body runs after the init block and after the null initializer of notCachedResource, so the
   * passed resource is not overwritten.
   */
  constructor(resource: VoxyResource) : this(resource.id) {
    notCachedResource = resource
  }

  var conversationTranscript: List<CUnit> = ArrayList()
    get() {
      if (field.isEmpty()) {
        val transcript = getResource().transcript as? ArrayList<Map<String, Any>> ?: return field
        transcript.forEach { item ->
          CUnit().apply {
            // Numbers parsed by Gson arrive as Double, so 12.5 becomes "12.5" and then 12.5 again.
            time = item["time"].toString().toDouble()
            name = item["name"].toString()
            text = item["text"].toString()
          }.also { field += it }
        }
      }
      return field
    }

  private var musicTranscript: List<CUnit> = ArrayList()

  private lateinit var disposable: Disposable

  /**
   * Each subscription appends its emitter, which is removed again on dispose, so one change is
   * pushed to all current subscribers.
   */
  val subscribeOnLoading: Observable<Int> = Observable.create<Int> { e ->
    emitter += e
    e.setCancellable { emitter -= e }
  }

  private var emitter: List<ObservableEmitter<Int>> = emptyList()

  private var cachedResource: CachedVoxyResource? = null
  private var doubleCachedResource: VoxyResource? = null

  init {
    // Runs before cachedResource is read from the data helper, so a Realm emission can be
    // overwritten by that read.
    init()
    cachedResource = AppController.get().dataHelper.getResource(id)
  }

  private fun init() {
    disposable = AppController.get().realm
        .where(CachedVoxyResource::class.java)
        .equalTo("id", id)
        .findAll()
        .asFlowable()
        .subscribe({ list ->
          doubleCachedResource = null
          if (list.isEmpty()) {
            // A deleted record clears the cache and notifies no one.
            cachedResource = null
          } else {
            cachedResource = list.first()
            emitter.forEach { it.onNext(list.first()!!.loadingState) }
          }
        }, { })
  }

  /**
   * Throws when there is neither a cached record nor a resource from the secondary constructor.
   */
  fun getResource(): VoxyResource = getResourceNullable()!!

  private var notCachedResource: VoxyResource? = null

  fun getResourceNullable(): VoxyResource? {
    if (doubleCachedResource == null) {
      // The apply block stores the parsed object and let then returns it, so the parse is kept
      // until the next Realm update.
      doubleCachedResource = cachedResource?.apply {
        doubleCachedResource = if (this.isQuestion) {
          Gson().fromJson(this.resourceJson, Question::class.java)
        } else {
          Gson().fromJson(this.resourceJson, VoxyResource::class.java)
        }
      }?.let { doubleCachedResource }
    }
    return doubleCachedResource ?: notCachedResource
  }

  fun getLoadingState(): Int {
    // Without a cached record the state is 2.
    return cachedResource?.loadingState ?: 2
  }

  fun getTitle(): String {
    return getResource().title
  }

  // The catalog's screens read these as properties.
  val loadingState: Int @JvmName("loadingStateValue") get() = getLoadingState()
  val title: String @JvmName("titleValue") get() = getTitle()

  fun getAuthor(): String = getResource().author

  fun getIntro(): String {
    return getResource().intro
  }

  fun getQuiz(): Array<Quiz>? {
    return getResource().quiz
  }

  fun getTimestampQuiz(): List<Quiz>? {
    return getResource().timestampQuiz
  }

  fun getStrings(): List<VoxyString>? {
    return getResource().strings.toList()
  }

  fun getType(): String {
    return getResource().type
  }

  fun getHotspots(): Array<HotSpot>? {
    return getResource().hotspots
  }

  fun getProtagonist(): String {
    return getResource().protagonist
  }

  fun getVideoUri(): Uri? {
    // A cached local video path wins; otherwise the remote raw URL is used, and null comes back
    // when neither exists.
    return (cachedResource?.video
        ?: getResource().videoRawUrl?.url)?.let { Uri.parse(it) }
  }

  fun getDuration(): Double {
    return getResource().duration
  }
  val duration: Double @JvmName("durationValue") get() = getDuration()

  fun getAudio(): String? {
    // Blank or missing cached audio falls back to the formatted remote audio URL.
    return if (cachedResource != null && !cachedResource!!.audio.isNullOrEmpty()) {
      cachedResource?.audio
    } else {
      Utility.formatUrl(getResource().audioUrl)
    }
  }

  fun getAudioUrlForString(string: VoxyString): String? {
    // Finds the cached audio entry whose source URL matches and returns its local file, or the
    // original URL when none is cached.
    return (cachedResource?.stringsAudio?.firstOrNull {
      it.url == string.audioUrl
    }?.file ?: string.audioUrl)
  }

  fun getAudioUrlForString(distractor: DistractorItem): String? {
    return (cachedResource?.stringsAudio?.firstOrNull {
      it.url == distractor.audioUrl
    }?.file ?: distractor.audioUrl)
  }

  fun getResourceType(): EResourceType {
    // Any type string matching none of the listed values, including an unknown one, is treated as
    // video.
    return when (getType()) {
      EResourceType.ARTICLE.toString() -> EResourceType.ARTICLE
      EResourceType.MUSIC.toString() -> EResourceType.MUSIC
      EResourceType.IMAGE.toString() -> EResourceType.IMAGE
      EResourceType.POI.toString() -> EResourceType.POI
      else -> EResourceType.VIDEO
    }
  }

  fun setImgPreview(view: ImageView) {
    try {
      val bs = cachedResource?.imgresPreview
      // Cached bytes are decoded directly; otherwise Picasso loads the remote preview URL.
      if (bs == null)
        Picasso.get().load(getResource().photoUrls.imgresPreview).into(view)
      else view.setImageBitmap(BitmapFactory.decodeByteArray(bs, 0, bs.size))
    } catch (e: Exception) {
      Crashlytics.logException(e)
    }
  }

  fun setPhotoUrl(view: ImageView) {
    try {
      // The portrait_only flag selects the to-do thumbnail; otherwise the full photo is used. Only
      // OutOfMemoryError is caught here.
      if (AppController.get().resources.getBoolean(R.bool.portrait_only)) {
        val bs = cachedResource?.todoThumbnail
        if (bs == null)
          Picasso.get().load(getResource().photoUrls.todoThumbnail).into(view)
        else view.setImageBitmap(BitmapFactory.decodeByteArray(bs, 0, bs.size))
      } else {
        val bs = cachedResource?.photo
        if (bs == null)
          Picasso.get().load(getResource().photoUrl).into(view)
        else view.setImageBitmap(BitmapFactory.decodeByteArray(bs, 0, bs.size))
      }
    } catch (e: OutOfMemoryError) {
      Crashlytics.logException(e)
    }
  }

  @Throws(IOException::class)
  fun setDataSource(player: MediaPlayer, url: String) {
    val externalPath = AppController.get().getExternalFilesDir("/").toString()
    // Paths inside the app's external files directory are opened as a file and passed by
    // descriptor; use closes the stream after setDataSource returns.
    if (url.contains(externalPath)) {
      FileInputStream(File(url)).use { player.setDataSource(it.fd) }
    } else {
      player.setDataSource(url)
    }
  }

  fun getContextForKeyword(text: String): String {
    val lowerCaseKeyword = text.lowercase()
    return when {
      // Transcript lines are searched case-insensitively, and the first matching line's text is
      // returned.
      getResourceType() == EResourceType.POI -> conversationTranscript
          .firstOrNull { it.text!!.lowercase().contains(lowerCaseKeyword) }?.text

      getResourceType() == EResourceType.MUSIC -> getMusicTranscript()
          .firstOrNull { it.text!!.lowercase().contains(lowerCaseKeyword) }?.text

      // Split the body into sentences and return the first one containing the keyword
      (VoxyActivityFragment.getIndexForKeyword(StringBuilder(getBody()), lowerCaseKeyword) >= 0) ->
        getBody().split("(?<=[.!?])\\s+".toRegex()).dropLastWhile { it.isEmpty() }
            .firstOrNull { it.lowercase().contains(lowerCaseKeyword) }

      else -> ""
    } ?: ""
  }

  fun getBody(): String {
    val resource = getResource()
    return when {
      // A Question yields its paragraph, or its string's definition when the paragraph is null.
      resource is Question -> resource.paragraph ?: resource.string!!.definition!!
      // Each unit becomes "name: text" followed by a blank line, e.g. "A: Hi\n\n".
      getResourceType() == EResourceType.POI -> conversationTranscript.fold(StringBuilder()) { acc, next ->
        acc.append(next.name + ": " + next.text + "\n\n")
      }.toString()
      getResourceType() == EResourceType.MUSIC -> getMusicTranscript().fold(StringBuilder()) { acc, next ->
        acc.append(next.text + "\n\n")
      }.toString()

      else -> getResource().body
    }
  }

  private fun getMusicTranscript(): List<CUnit> {
    // Each transcript entry is a list of time, then text; the list is filled once and rebuilt only
    // while empty.
    if (musicTranscript.isEmpty()) {
      (getResource().transcript as? ArrayList<*>)?.forEach { entry ->
        with(entry as ArrayList<*>) {
          musicTranscript += CUnit().apply {
            this.time = this@with[0].toString().toDouble()
            this.text = this@with[1].toString()
          }
        }
      }
    }
    return musicTranscript
  }

  /**
   * After this call, Realm updates no longer refresh the cached record or reach subscribers.
   */
  fun unsubscribe() = disposable.dispose()

  fun deleteIt() {
    AppController.get().dataHelper.moveResourceToPartCached(id)
  }

  fun cacheIt() {
    // Throws through getResource when no resource is available.
    AppController.get().dataHelper.cacheResourceForPractice(getResource())
  }

  /** Opens the resource for practice: the media tab plays it once the access check lets it. */
  fun open(context: Context) = BusProvider.post(ExploreItemClicked(id))

  fun isThereUserExperience(): Boolean {
    // True only for a non-null, non-empty result.
    return AppController.get().dataHelper.getUserExperience(id)?.isNotEmpty() == true
  }

}
