/*
 * onCreate binds the drawer toggle and the two class buttons, shows the cached user and acts on
 * the launch intent's extras; onNewIntent does the same for each later intent. onStart reloads the
 * user and the first future class behind a loading screen, and showClassSoon decides from that
 * class's times whether the join banner appears.
 */
package com.fennotra.news.view.learnerHome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.databinding.LearnerHomeActivityBinding
import com.fennotra.news.datalayer.UserRepository
import com.fennotra.news.datalayer.classes.ClassResponse
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.joinMeeting
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.model.User
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.profile.ProfileActivity
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Where the app lands after login: the user's welcome and credits, the banner of the class about
 * to start, and the way to the classes and the profile. The extras of ActivityNavigationExt open a
 * screen (NAV_DESTINATION) or join a class (SHOULD_NAVIGATE_TO_VIDEO_MEETING).
 */
class LearnerHomeActivity : VoxyDrawerActivity() {
    private lateinit var binding: LearnerHomeActivityBinding
    private val cacheManager: CacheManager by inject()
    private val userRepository: UserRepository by inject()
    private val voxyApiProvider: VoxyApiProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LearnerHomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationIcon(R.drawable.home_ic_menu)
        binding.toolbar.setNavigationContentDescription(R.string.home_open_drawer)
        binding.toolbar.setNavigationOnClickListener { toggleNavDrawer() }
        binding.vClassesLayout.vMyClassesButton.setOnClickListener { open(LearnerHomeNavDestination.MY_CLASSES) }
        binding.vClassesLayout.vPrivateClassesButton.setOnClickListener { open(LearnerHomeNavDestination.PRIVATE_CLASSES) }
        showUser(cacheManager.user)
        handleExtras(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of getIntent return this intent, with the extras that
        // handleExtras removes.
        setIntent(intent)
        handleExtras(intent)
    }

    /** Each return to the home refreshes the user (credits change with bookings) and the banner. */
    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            // A failing class query becomes null through runCatching, which hides the banner
            // instead of ending the coroutine before the loading screen hides.
            binding.vLoading.showLoadingScreen()
            userRepository.updateUserInfo()
            showUser(cacheManager.user)
            // Only the first class returned on page 0 of "future" is checked; a later one is never
            // considered for the banner.
            showClassSoon(runCatching { voxyApiProvider.classesApi.getClassesByPage(cacheManager.user.id, 0, "future") }
                .getOrNull()?.classes?.firstOrNull())
            binding.vLoading.hideLoadingScreen()
        }
    }

    private fun showUser(user: User) {
        binding.vWelcomeText.text = getString(R.string.home_welcome, user.firstName)
        binding.vClassesLayout.vCreditsText.text = getString(R.string.home_credits, user.tutoringCreditsAvailable)
    }

    /** Shown from the class's join time until it ends; Join is the same route as startMeetingActivity. */
    private fun showClassSoon(item: ClassResponse?) {
        // The user's zone when its id parses, else the device zone, e.g. for a null or unknown id.
        val zone = runCatching { ZoneId.of(cacheManager.user.timezone) }.getOrDefault(ZoneId.systemDefault())
        val now = ZonedDateTime.now(zone)
        val joinFrom = item?.let { runCatching { ZonedDateTime.parse(it.joinTimeMin) }.getOrNull() }
        val end = item?.let { runCatching { ZonedDateTime.parse(it.scheduledEndingTime) }.getOrNull() }
        // Shown when now is in [joinFrom, end): with joinTimeMin 10:50 and scheduledEndingTime
        // 12:00 the banner appears at 10:50, stays at 11:59 and is gone at 12:00. isBefore
        // compares instants, so the strings' own offsets do not matter.
        val show = item != null && joinFrom != null && end != null && !now.isBefore(joinFrom) && now.isBefore(end)
        // Set before the early return, so an old banner is hidden when none applies.
        binding.vClassSoonContainer.setVisible(show)
        if (!show) return
        // The scheduled start in the user's zone; if it does not parse, the join time is shown
        // instead, in its own parsed offset.
        val start = runCatching { ZonedDateTime.parse(item!!.scheduledStartTime).withZoneSameInstant(zone) }.getOrDefault(joinFrom!!)
        binding.vClassSoonText.text = getString(R.string.home_class_soon, item!!.teacherSettingsResponse.name, start.format(DateTimeFormatter.ofPattern("HH:mm")))
        binding.vClassSoonButton.setOnClickListener {
            // A category type beginning with "1_1" joins as a private class, any other type as a
            // group class.
            joinClass(item.joinClassUrl, item.id, !item.category.type.startsWith("1_1"))
        }
    }

    private fun open(destination: LearnerHomeNavDestination) {
        // The when is exhaustive over the enum, so a new destination must be mapped here before
        // the code compiles.
        val screen = when (destination) {
            LearnerHomeNavDestination.MY_CLASSES -> MyClassesActivity::class.java
            LearnerHomeNavDestination.PRIVATE_CLASSES -> PrivateClassesActivity::class.java
            LearnerHomeNavDestination.PROFILE -> ProfileActivity::class.java
        }
        startActivity(Intent(this, screen))
    }

    /** Acts on the extras once; they are removed so a recreated home does not act again. */
    private fun handleExtras(intent: Intent) {
        (intent.getSerializableExtra(NAV_DESTINATION) as? LearnerHomeNavDestination)?.let(::open)
        // The safe cast ignores a missing or other-typed extra; the extra is removed either way.
        intent.removeExtra(NAV_DESTINATION)
        if (intent.getBooleanExtra(SHOULD_NAVIGATE_TO_VIDEO_MEETING, false)) {
            intent.removeExtra(SHOULD_NAVIGATE_TO_VIDEO_MEETING)
            // With no URL the flag is already gone, so the join request is dropped, not retried.
            val url = intent.getStringExtra(CLASS_JOIN_URL) ?: return
            // A missing IS_GROUP counts as a group class, and the class id may be null.
            joinClass(url, intent.getStringExtra(CLASS_ID), intent.getBooleanExtra(IS_GROUP, true))
        }
    }

    /** Starts MeetingActivity or the web meeting (mixin/JoinMeeting.kt). */
    private fun joinClass(url: String, classId: String?, isGroup: Boolean) {
        joinMeeting(joinOnUrl = true, url = url, isGroup = isGroup, classId = classId)
    }

    companion object {
        const val NAV_DESTINATION = "NAV_DESTINATION"
        const val CLASS_JOIN_URL = "CLASS_JOIN_URL"
        const val CLASS_ID = "CLASS_ID"
        const val IS_GROUP = "IS_GROUP"
        const val SHOULD_NAVIGATE_TO_VIDEO_MEETING = "SHOULD_NAVIGATE_TO_VIDEO_MEETING"
        const val SESSION_ENDED = "SESSION_ENDED"

        /**
         * newInstance is a plain launch; createIntent adds SESSION_ENDED and
         * FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing home in its
         * task.
         */
        fun newInstance(context: Context) = Intent(context, LearnerHomeActivity::class.java)

        /** [sessionEnded] is true when a class session ended, false when the user left it. */
        fun createIntent(context: Context, sessionEnded: Boolean) = newInstance(context)
            .putExtra(SESSION_ENDED, sessionEnded)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
