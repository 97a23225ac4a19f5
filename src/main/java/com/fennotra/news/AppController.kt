package com.fennotra.news

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.datalayer.DataHelper
import com.fennotra.news.di.getAllModules
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.createLocale
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.initDatadog
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.updateDatadogWithUserProperties
import com.fennotra.news.mixin.permissionsFlow.PermissionFlow
import com.fennotra.news.model.Curricula
import com.fennotra.news.model.Fue
import com.fennotra.news.model.Goals
import com.fennotra.news.model.Preferences
import com.fennotra.news.model.TrackSummary
import com.fennotra.news.model.User
import com.google.android.gms.analytics.Tracker
import com.fennotra.news.view.login.SplashActivity
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.squareup.picasso.Picasso
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import timber.log.Timber

class AppController : Application() {
    @JvmField var locale: Locale = Locale.getDefault()
    lateinit var realm: Realm
    lateinit var dataHelper: DataHelper
    var deepLink: String? = null

    companion object {
        lateinit var instance : AppController

        @JvmStatic fun get(): AppController {
            return instance
        }


        /**
         * Because BASE_URL can be replaced by the stored URL in onCreate, this follows that
         * override.
         */
        fun isDebug(): Boolean = Vars.BASE_URL == "https://web-stage.example/"

        // Members the older generations call statically.
        @JvmStatic fun getAppContext(): Context = instance.applicationContext

        /** Voxy's native-language id to an Android language; only "3" (Portuguese) is named in the code. */
        @JvmStatic fun convertVoxyLocaleToAndroid(id: String): String = if (id == "3") "pt" else Locale.getDefault().language

        // The static API of the oldest screens (Java): the old profile and passport, kept in
        // "profile_data" and "passport_data", and the flags those screens share.
        /** Set when the learner changes the difficulty; the lesson lists reload once. */
        @JvmField var changedDiff = false
        /** The screen that led to a purchase, for the purchase event. */
        @JvmField var previousScreen: String? = null
        private var profile: com.fennotra.news.model.Profile? = null
        private var passport: com.fennotra.news.model.Passport? = null
        private var facebook: com.facebook.android.Facebook? = null

        /** The old profile, restored from its cache on first use. */
        @JvmStatic fun getProfile(): com.fennotra.news.model.Profile =
            profile ?: com.fennotra.news.persistence.CacheManager.getInstance().restoreProfile().also { profile = it }
        @JvmStatic fun setProfile(p: com.fennotra.news.model.Profile) { profile = p }
        @JvmStatic fun getPassport(): com.fennotra.news.model.Passport =
            passport ?: com.fennotra.news.model.Passport().also { it.restorePassport(); passport = it }
        @JvmStatic fun getIsPremium(): Boolean = getProfile().is_premium.toBoolean()
        @JvmStatic fun isLoggedIn(): Boolean = UserInteractor.isLoggedIn
        @JvmStatic fun getCurrentUsername(): String? = getProfile().username
        @JvmStatic fun setDifficulty(difficulty: String) { getProfile().difficulty_id = difficulty }
        /** The analytics key the old screens open their (recording nothing) session with. */
        @JvmStatic fun getLocalyticsKey(): String = "YOUR_LOCALYTICS_KEY"
        @JvmStatic fun getFacebook(): com.facebook.android.Facebook =
            facebook ?: com.facebook.android.Facebook("YOUR_FACEBOOK_APP_ID").also { facebook = it }
        @JvmStatic fun logout() {
            instance.logout()
            profile = null
            passport = null
        }
        /** The Facebook sign-in's end: a signed-in learner already holds the server's session; false signs out. */
        @JvmStatic fun setLoggedIn(loggedIn: Boolean) { if (!loggedIn) logout() }
    }

    override fun onCreate() {
        // Set before super.onCreate so anything started during init can already reach the app
        // through get().
        instance = this
        super.onCreate()

        initDatadog(this)
        startKoin {
            androidLogger()
            androidContext(this@AppController)
            modules(getAllModules())
        }

        Timber.plant(Timber.DebugTree())

        VoxyApiHelper.subscribeEvents()

        // A stored URL replaces BASE_URL only when not blank, but the interactors are rebuilt
        // whenever a URL is stored.
        Interactors.persCacheManager.url?.let {
            if (it.isNotBlank()) {
                Vars.BASE_URL = it
                Vars.DEFAULT_URL = it
            }
            Interactors.invalidate()
        }
        client = Interactors.client

        if (UserInteractor.isLoggedIn) {
            locale = UserInteractor.locale.createLocale()
        }
        Realm.init(this)
        Realm.setDefaultConfiguration(
                RealmConfiguration.Builder()
                        .name("voxy-realm")
                        .deleteRealmIfMigrationNeeded()
                        .allowWritesOnUiThread(true)
                        .build()
        )
        // Must come after Realm.init and setDefaultConfiguration, or there is no default
        // configuration to open.
        realm = Realm.getDefaultInstance()
        dataHelper = DataHelper()
        // The older units home's cards load their pictures through Universal Image Loader.
        if (!ImageLoader.getInstance().isInited) ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
        // Picasso's provider gives it this context on a device; here the app hands it its instance once.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(this).build()) }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        NetworkHelper.subscribeOnNetworkChanges()
        com.fennotra.news.comm.VoxyVolley.init(this)
        setupUserProperties()

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // A single thread means permission work runs one job at a time.
        val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
        PermissionFlow.init(this, dispatcher)
    }

    private fun setupUserProperties() {
        FirebaseCrashlytics.getInstance().setUserId(UserInteractor.id.toString())
        FirebaseCrashlytics.getInstance().setCustomKey("email_cl", UserInteractor.email)
        updateDatadogWithUserProperties()

        val user = UserInteractor.user
        // An id of 0 means no user is loaded, so no analytics profile is set.
        if (user.id == 0) return
        setupGeneralUserProperties(user)

        if (user.hasVpaEnabled) {
            FirebaseAnalytics.getInstance(this).setUserProperty("days_till_next_vpa", user.daysTillNextAssessment.toString())
            this.executeRequest(Interactors.client.getUserVPAs()) {
                // Takes the greatest completedAt by string order and keeps its first 10
                // characters, the date part of a yyyy-MM-dd timestamp.
                val lastDate = it?.results?.map { it.completedAt }?.maxOrNull()?.substring(0, 10)
                FirebaseAnalytics.getInstance(this).setUserProperty("last_vpa_date", lastDate)
            }
        }
    }

    private fun setupGeneralUserProperties(user: User) {
        with(FirebaseAnalytics.getInstance(this)) {
            setUserId(user.id.toString())
            setUserProperty("email", user.email)
            setUserProperty("organization_name", user.organization.name)
            setUserProperty("membership_start_date", user.membershipStartDate)
            setUserProperty("membership_end_date", user.membershipEndDate)
            setUserProperty("has_group_classes", Interactors.cacheManager.features.hasGroupClassEnabled.toString())
            setUserProperty("has_private_classes", Interactors.cacheManager.features.hasPrivateTutoringEnabled.toString())
        }
    }

    fun create() {
        // Runs only the framework's onCreate, none of this class's setup.
        super.onCreate()
    }

    override fun onTerminate() {
        Realm.getDefaultInstance().close()
        super.onTerminate()
    }

    fun terminate() {
        super.onTerminate()
    }

    fun onUnauthorized() {
        logout()
        // The Application context has no task, so NEW_TASK is needed, and CLEAR_TASK drops any
        // screens left from the session.
        with(Intent(get(), SplashActivity::class.java)) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

    @JvmName("logoutSession") fun logout() {
        Interactors.invalidate(true)
        cacheManager.clearCache()
        heldPreferences = null
        UserInteractor.recreate()
        // The database is cleared one second later, not before logout returns.
        postDelayed(1000L) { dataHelper.clearDB() }
    }


    // Values of 24 or more chars are cut to 200 chars and split into 24-char parts under indexed keys
    fun sendEvent(name: String, values: Map<String, Any> = emptyMap()) {
        with(Bundle()) {
            values.forEach {
                val value = it.value.toString()
                // Example: a 60-char value goes under key_0, key_1 and key_2 with 24, 24 and 12
                // chars. A 250-char value is cut to 200 and gives nine parts, key_0 to key_8.
                if (value.length < 24) {
                    putString(it.key, value)
                    return@forEach
                }
                value.substring(0, minOf(value.length, 200)).chunked(24).forEachIndexed { index, str ->
                    putString("${it.key}_$index", str) }
            }
            FirebaseAnalytics.getInstance(this@AppController).logEvent(name, this)
        }
    }



    fun logEvent(name: String, values: Map<String, Any> = emptyMap()) {
        FirebaseCrashlytics.getInstance().log("$name: $values")
    }

    // Members the older generations (api/*Service, comm/, persistence/, models) call.
    @JvmField val cacheManager: com.fennotra.news.persistence.CacheManager = com.fennotra.news.persistence.CacheManager.getInstance(this)
    /** The stored preferences, read once and held, so that a change made to them (revertTempCredits) is what the next reader sees. */
    private var heldPreferences: Preferences? = null
    var preferences: Preferences
        get() = heldPreferences ?: cacheManager.preferences?.also { heldPreferences = it } ?: Preferences()
        set(value) { cacheManager.preferences = value; heldPreferences = value }
    val tracker: Tracker by lazy { Tracker() }
    fun setFue(fue: Fue) = cacheManager.setFue(fue)
    fun setCurricula(curricula: Curricula) = cacheManager.setCurricula(curricula)
    fun setPublicCurricula(curricula: Curricula) = cacheManager.setPublicCurricula(curricula)
    fun setGoals(goals: Goals) = cacheManager.setGoals(goals)
    fun setActiveTrackSummaries(summaries: List<TrackSummary>) = cacheManager.setActiveTrackSummaries(summaries)
    fun getUserAgent(): String = Utility.getUAString(this)
    /** The Voxy id of the learner's native language, as the old profile stored it. */
    fun getNativeLanguage(): String = getSharedPreferences("profile_data", MODE_PRIVATE).getString("native_language_id", "") ?: ""

    // Members the older screens (view/activity on ActionBarFragmentActivity, view/fragment) call.
    // The purchase and trial checks read the expirations in the preferences the server sends.
    /** The older screens' API client (Java reads it as a field), set in onCreate. */
    lateinit var client: com.fennotra.news.api.VoxyApi
    val isPremium: Boolean get() = daysUntil(preferences.premiumExpiration) >= 0
    val isActiveTrial: Boolean get() = daysUntil(preferences.trialExpiration) >= 0
    val canAccessLessons: Boolean get() = isPremium || isActiveTrial
    /** Days left in the trial, none once it has ended. */
    val daysRemaining: Int get() = maxOf(daysUntil(preferences.trialExpiration), 0)
    /** A learner of an institution (a group) is told to ask it, not offered an upgrade. */
    val compareBan: Boolean get() = preferences.groups.isNotEmpty()
    val currentGroup: com.fennotra.news.model.Group get() = preferences.groups.firstOrNull() ?: com.fennotra.news.model.Group()
    @JvmName("currentGroupOf") fun getCurrentGroup() = currentGroup
    val isCobranded: Boolean get() = currentGroup.cobranding!!.imageUrl.isNotEmpty()
    /** The older drawer's items that the organization's features leave out. */
    val leftNavigationConfiguration: List<Int>
        get() = listOfNotNull(R.id.sidenav_classes_private.takeUnless { cacheManager.features.hasPrivateTutoringEnabled },
            R.id.sidenav_performance.takeUnless { preferences.hasVpaEnabled })
    @JvmName("preferencesOf") fun getPreferences() = preferences
    /** The goal of the lesson last started from the units home, for this run of the app. */
    private var latestLessonGoal: String? = null
    val latestLesson: String? get() = latestLessonGoal
    fun setLatestLesson(goal: String?) { latestLessonGoal = goal }
    fun getNativeLanguageString(): String = locale.language
    val isSamsungFlavor: Boolean get() = false
    /** The tutoring credit packs on sale, which the upgrade screen lists as it opens (fetched off the main thread, waited for). */
    fun getTutoringProducts(): ArrayList<com.fennotra.news.model.VoxyProduct> = ArrayList(java.util.concurrent.ForkJoinPool.commonPool().submit(
        java.util.concurrent.Callable { client.getTutoringProducts().execute().body()?.tutoring?.values?.mapNotNull { it.full }
            ?.onEach { cacheManager.setPrice(it.productCode, it.price) } ?: emptyList() }).get())

    /** Whole days from today to a backend date ("yyyy-MM-dd'T'HH:mm:ss"); -1 for none. */
    private fun daysUntil(date: String?): Int {
        val end = date?.takeIf { it.isNotBlank() }?.let { Utility.backendDateFormat.parse(it) } ?: return -1
        val left = end.time - System.currentTimeMillis()
        return if (left < 0) -1 else java.util.concurrent.TimeUnit.MILLISECONDS.toDays(left).toInt()
    }

    // Members the oldest screens and their data layer call on the instance.
    /** Set after a purchase; the dashboard clears it again. */
    var purchased = false
    fun setLanguage(languageId: Any) {
        getSharedPreferences("profile_data", MODE_PRIVATE).edit().putString("native_language_id", languageId.toString()).commit()
        locale = Locale(convertVoxyLocaleToAndroid(languageId.toString()))
    }
    fun setTags(tags: com.fennotra.news.model.Tags) = cacheManager.setTags(tags)
    fun setActivityConfig(config: com.fennotra.news.model.ActivityConfigResponse) = cacheManager.setActivityConfig(config)
    fun getConvoCategorySet(): java.util.HashSet<String> = cacheManager.conversationsCats
    /** The place categories as one "a|b|c" value for a places search. */
    fun getConvoCategoryString(): String = getConvoCategorySet().joinToString("|")
}
