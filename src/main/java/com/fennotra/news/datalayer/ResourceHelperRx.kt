/*
 * Wraps one resource id and resolves its content from three sources: a Realm-backed cached record,
 * a parsed copy of that record's JSON, and an uncached VoxyResource built by one of the secondary
 * constructors. Construction starts a Realm query that refreshes the cached record and parsed copy
 * whenever matching rows change, and pushes the record's loading state to every subscriber of
 * subscribeOnLoading. Getters for audio, video and images prefer the cached record's local data
 * over remote URLs. unsubscribe stops the Realm query, and cacheIt and deleteIt pass the resource
 * to the data helper.
 */
package com.fennotra.news.datalayer

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.Vars.EResourceType
import com.fennotra.news.mixin.fixHttp
import com.fennotra.news.mixin.fromBase64
import com.fennotra.news.mixin.json
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.model.ActivityLab
import com.fennotra.news.model.CatalogResource
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.HotSpot
import com.fennotra.news.model.MediaResource
import com.fennotra.news.model.Quiz
import com.fennotra.news.model.Transcript
import com.fennotra.news.model.VoxyResource
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.activities.VoxyActivityFragment
import com.fennotra.news.view.widget.loadImage
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import kotlinx.serialization.decodeFromString
import timber.log.Timber
import java.util.Locale

/**
 * This class is a wrapper around the [VoxyResource] class. It simplifies access to properties regarding the resource's content. It also allows you to save the resource for future practice.
 *
 * It also keeps track of the resource's cached copy and loading state.
 * @property id String, a universal identifier for a given resource.
 */
@Suppress("SameParameterValue")
class ResourceHelperRx(val id: String) {
    /**
     * Parsed copy of cachedResource's JSON; once non-null, getResourceNullable returns it and no
     * longer consults notCachedResource.
     */
    private var doubleCachedResource: VoxyResource? = null
    /**
     * Content built by a secondary constructor; used only while no parsed cached copy exists.
     */
    private var notCachedResource: VoxyResource? = null
    private var cachedResource: CachedVoxyResource? = null
    var levelName: String = ""
    var idFromService: String = ""
    /**
     * Filled from the resource's transcript on first read unless setConversationTranscript
     * supplied a non-empty list.
     */
    private var conversationTranscript: MutableList<Transcript> = ArrayList()
    private var musicTranscript: MutableList<Transcript> = ArrayList()

    /**
     * Handle of the Realm query started by init(); unsubscribe swaps it for an already-disposed
     * handle.
     */
    private lateinit var disposable: Disposable

    /**
     * One entry per active subscriber of subscribeOnLoading.
     */
    private var emitter: MutableList<ObservableEmitter<Int>> = ArrayList()

    /**
     * Each subscriber's emitter is appended and removed when disposed, and every emission goes to
     * all of them.
     */
    val subscribeOnLoading: Observable<Int> = Observable.create { e -> emitter.add(e); e.setCancellable { emitter.remove(e) } }

    /**
     * Realm emits the matching rows now and again on every change. An empty result clears only
     * cachedResource, so doubleCachedResource keeps its last parsed value. On error the exception
     * is recorded and the whole query is started again after a short delay.
     */
    fun init() {
        disposable = AppController.get().realm.where(CachedVoxyResource::class.java).equalTo("id", id)
            .findAll().asFlowable().subscribe({ resource ->
                if (resource.isEmpty()) cachedResource = null
                else {
                    cachedResource = (resource.first() as CachedVoxyResource)
                    doubleCachedResource = cachedResource?.resourceJson?.let { json.decodeFromString<VoxyResource?>(it) }
                    // Iterates a copy because a subscriber that disposes inside onNext removes
                    // itself from emitter through its cancellable.
                    for (e in emitter.toList()) e.onNext(resource.first()!!.loadingState)
                }

            }, { e ->
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.e(e)
                // retry the Realm subscription shortly after a failure
                postDelayed(20L) { init() }
            })
    }

    /**
     * Runs before any secondary constructor body, so notCachedResource is still null here. The
     * record is also read directly from the data helper rather than relying only on the Realm
     * query to set it.
     */
    init {
        init()
        cachedResource = AppController.get().dataHelper.getResource(id)
    }

    /**
     * Constructor that builds new instance from [VoxyResource] object.
     * @param resource VoxyResource, a [VoxyResource] object.
     */
    constructor(resource: VoxyResource) : this(resource.id) {
        notCachedResource = resource
    }

    /**
     * Constructor that builds new instance from [MediaResource] object.
     * @param resource MediaResource, a [MediaResource] object.
     */
    constructor(resource: MediaResource) : this(resource.id) {
        // Only id, title and photoUrl are copied; the image goes to photoUrl, not photoUrls.
        notCachedResource = VoxyResource()
        notCachedResource!!.id = resource.id
        notCachedResource!!.title = resource.title
        notCachedResource!!.photoUrl = resource.image
        levelName = resource.levelName
    }

    /**
     * Constructor that builds a new instance from ActivityLab object
     */
    constructor(resource: ActivityLab) : this(resource.labId.toString()) {
        val r = VoxyResource()
        resource.labId?.let { r.id = it }
        r.title = resource.title
        r.intro = resource.intro
        // The preview URL is set only if the new VoxyResource's photoUrls is non-null.
        r.photoUrls?.imgresPreview = resource.backgroundImage.toString()
        notCachedResource = r
        levelName = resource.levelName.toString()
    }

    /**
     * Constructor that builds a new instance from CatalogResource object
     */
    constructor(resource: CatalogResource) : this(resource.objectId!!) {
        notCachedResource = VoxyResource()
        notCachedResource!!.id = resource.objectId
    }

    /**
     * Runs [toDo] each time the cached resource's loading state is emitted
     */
    fun addSubscription(toDo: () -> Unit): Disposable =
        subscribeOnLoading.subscribe({ toDo() }) { }


    fun getResource() = getResourceNullable()

    /**
     * Resolution order: memoised parsed copy, then parse cachedResource's JSON and memoise it,
     * then notCachedResource. Example: built from a MediaResource with no cached row, both cached
     * values are null and the built VoxyResource with only id, title and photoUrl is returned.
     */
    private fun getResourceNullable() =
        if (doubleCachedResource == null) { // this is a cache
            cachedResource?.resourceJson?.let { json.decodeFromString<VoxyResource?>(it) }.also { doubleCachedResource = it }
            doubleCachedResource ?: notCachedResource // not a cache
        } else doubleCachedResource

    /**
     * 2 is returned when there is no cached record.
     */
    val loadingState: Int
        get() = cachedResource?.loadingState ?: 2

    val title: String get() = getResource()?.title ?: ""
    val intro get() = getResource()?.intro ?: ""

    val quiz: List<Quiz> get() = getResource()?.quiz?.toList() ?: emptyList()
    val timestampQuiz: List<Quiz> get() = getResource()?.timestampQuiz  ?: ArrayList()
    val strings: List<VoxyString?> get() = getResource()?.strings ?: ArrayList()
    val type get() = getResource()?.type
    val hotspots: Array<HotSpot> get() = getResource()?.hotspots ?: emptyArray()
    /**
     * A cached video path wins over the remote raw URL; the result is null if neither exists.
     */
    val videoUri: Uri? get () = (cachedResource?.video ?: getResource()?.videoRawUrl?.url)?.let { Uri.parse(it) }
    /**
     * A null or empty cached audio value falls back to the formatted remote audio URL.
     */
    val audio get() = if (cachedResource?.audio?.isNotEmpty() == true) cachedResource?.audio else Utility.formatUrl(getResource()?.audioUrl)
    val duration get() = getResource()?.duration

    /**
     * Looks up the cached audio file whose url equals the string's audioUrl; without a match the
     * string's own URL is used, and fixHttp is applied either way.
     */
    fun getAudioUrlForString(string: VoxyString): String? = (cachedResource?.stringsAudio?.find { it.url == string.audioUrl }?.file ?: string.audioUrl)?.fixHttp()
    fun getAudioUrlForString(string: DistractorItem): String? = (cachedResource?.stringsAudio?.find { it.url == string.audioUrl }?.file ?: string.audioUrl)?.fixHttp()

    val resourceType: EResourceType
        get() = type.let {
            // Matches type against each enum value's toString(); any other value, including null,
            // maps to VIDEO.
            when (it) {
                EResourceType.ARTICLE.toString() -> EResourceType.ARTICLE
                EResourceType.MUSIC.toString() -> EResourceType.MUSIC
                EResourceType.IMAGE.toString() -> EResourceType.IMAGE
                EResourceType.POI.toString() -> EResourceType.POI
                else -> EResourceType.VIDEO
            }
        }

    /**
     * A cached base64 preview takes priority over loading the remote URL; a null
     * withGrayPlaceholder is treated as true, and any Exception is recorded and swallowed.
     */
    fun setImgPreview(view: ImageView, withGrayPlaceholder: Boolean? = true) =
        try {
            if (cachedResource?.imgresPreview == null)
                view.loadImage(getResource()?.photoUrls?.imgresPreview, gray = withGrayPlaceholder ?: true)
            else view.setImageBitmap(
                cachedResource?.imgresPreview?.fromBase64()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    /**
     * Only OutOfMemoryError is caught here; other exceptions propagate to the caller.
     */
    fun setPhotoUrl(view: ImageView) =
        try {
            if (cachedResource?.photo == null)
                view.loadImage(getResource()?.photoUrl, gray = true)
            else view.setImageBitmap(
                cachedResource?.photo?.fromBase64()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            )
        } catch(e: OutOfMemoryError) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    fun getContextForKeyword(text: String): String {
        val textLower = text.lowercase(Locale.getDefault())
        return when {
            resourceType == EResourceType.POI -> getConversationTranscript().find { it.text.lowercase(Locale.getDefault()).contains(textLower) }?.text

            resourceType == EResourceType.MUSIC -> getMusicTranscript().find { it.text.lowercase(Locale.getDefault()).contains(textLower) }?.text

            VoxyActivityFragment.getIndexForKeyword(
                StringBuilder(body),
                keyword = textLower
            ) >= 0
            -> body.split(Regex("(?<=[.!?])\\s+")).let {
                // Drops trailing empty pieces; if every piece is empty, indexOfLast gives -1 and
                // the list becomes empty.
                it.subList(
                    0,
                    it.indexOfLast { it.isNotEmpty() } + 1
                )
            }.find { it.lowercase(Locale.getDefault()).contains(textLower) }

            else -> ""
        } ?: ""
    }

    val body: String
        get() {
            return when {
                // Each POI line is rendered as "name: text" and, like MUSIC lines, is followed by
                // a blank line.
                resourceType == EResourceType.POI -> getConversationTranscript().joinToString(separator = "") { "${it.name}: ${it.text}\n\n" }

                resourceType == EResourceType.MUSIC -> getMusicTranscript().joinToString(separator = "") { "${it.text}\n\n" }

                else -> getResource()?.body ?: ""
            }
        }

    fun setConversationTranscript(conversationTranscript: MutableList<Transcript>) {
        this.conversationTranscript = conversationTranscript
    }

    fun getConversationTranscript(): MutableList<Transcript> {
        val transcript = getResource()?.transcript
        // Appends into the current list object, so an empty list passed to
        // setConversationTranscript is filled in place.
        if (this.conversationTranscript.isEmpty() && !transcript.isNullOrEmpty()) for (i in transcript) this.conversationTranscript.add(i)
        return this.conversationTranscript
    }

    private fun getMusicTranscript(): MutableList<Transcript> {
        // Filled once from the resource's transcript; later calls return the same list even if the
        // resource changes.
        if (this.musicTranscript.isEmpty()) getResource()?.transcript?.let { t -> for (i in t) this.musicTranscript.add(i) }
        return musicTranscript
    }

    /**
     * After disposal the handle is replaced, so a second call only disposes an already-disposed
     * handle.
     */
    fun unsubscribe() {
        disposable.dispose()
        disposable = Disposables.disposed()
    }

    fun deleteIt() {
        // Delegates removal to the data helper, which receives only the id.
        AppController.get().dataHelper.moveResourceToPartCached(id)
    }

    fun cacheIt() {
        // Does nothing when no resource can be resolved.
        getResource()?.let { AppController.get().dataHelper.cacheResourceForPractice(it) }
    }

}
