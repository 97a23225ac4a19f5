/*
 * Tests the screens reachable from the session's menu in MeetingActivity. Most tests book a class,
 * join it and open the menu through openMenu. Every move is a touch followed by a wait until the
 * navigation controller reaches the expected destination. Helpers look up the nav host and its
 * current screen anew on each call, because the activity can be replaced. @After destroys the
 * activity, leaves any SDK session and switches blur back off through MeetingSetupImpl, since the
 * SDK instance and that setup state outlive a single test. Remote users, chat and audio devices
 * are driven from the test through the SDK and the shadowed AudioManager.
 */
package com.fennotra.news.view.meeting

import android.Manifest
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.classes.ClassesFlowSupport
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.texts
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.SignedInTest
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.touchCentre
import com.fennotra.news.view.meeting.repository.MeetingSetupImpl
import com.fennotra.news.view.meeting.settings.audioDevicesList.AudioDevicesListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.AudioDeviceInfoBuilder
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundDataType

/** The session's menu and what it opens, from a booked class joined through MeetingActivity; the Zoom stand-in plays the others. */
@RunWith(RobolectricTestRunner::class)
class MeetingMenuTest : SignedInTest() {
    /**
     * Read once from getInstance; leave() uses it to end whatever session a test left open.
     */
    private val sdk = ZoomVideoSDK.getInstance()
    /**
     * Set by openMenu or by the chat test; leave() checks isInitialized because a test can fail
     * before the activity is built.
     */
    private lateinit var controller: ActivityController<MeetingActivity>
    // Switching the night mode between screens recreates the activity.
    private val meeting get() = controller.get()

    private val navController get() =
        (meeting.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    /**
     * The primary navigation fragment is the screen currently shown; the !! and requireView throw
     * if no screen is up or its view is not created.
     */
    private val screen: View get() =
        (meeting.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * Lookups are limited to the current screen, so matching ids in the activity's other layouts
     * are not picked up.
     */
    private fun <T : View> view(id: Int): T = screen.findViewById(id)

    /**
     * The destination is checked rather than assumed, because navigation after the touch may
     * happen later.
     */
    private fun open(destination: Int, click: Int) {
        view<View>(click).touchCentre()
        waitFor("destination") { navController.currentDestination?.id == destination }
    }

    /** Books a class, joins it and opens the session's menu. */
    private fun openMenu() {
        val booked = ClassesFlowSupport.bookThroughServer(server)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val intent = MeetingActivity.getIntent(RuntimeEnvironment.getApplication(), false, booked["id"].asString, true)
        controller = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup()
        // The ?. treats a join button that is not yet inflated as not shown, instead of throwing.
        waitFor("join screen") { meeting.findViewById<View>(R.id.join_meeting)?.isShown == true }
        open(R.id.sessionFragment, R.id.join_meeting)
        waitFor("session") { sdk.isInSession }
        open(R.id.menuFragment, R.id.meeting_options)
    }

    /**
     * flatMap keeps the rows in list order, so callers can compare positions of texts, as the
     * people test does with indexOf.
     */
    private fun texts(list: Int) = view<RecyclerView>(list).items().flatMap { it.texts() }

    @After
    fun leave() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        if (sdk.isInSession) sdk.leaveSession(true)
        // toggleBlurState flips the setting rather than setting it, so it is called only when blur
        // is on; calling it unconditionally would leave blur on for the next test.
        if (MeetingSetupImpl.setup.value.blur) MeetingSetupImpl.toggleBlurState()
    }

    @Test
    fun aSentMessageShowsInTheList() {
        openMenu()
        open(R.id.messagesFragment, R.id.messages)
        view<EditText>(R.id.message).setText("Good morning")
        // performClick is used here, not touchCentre, so the send button is not checked for
        // visible art.
        view<View>(R.id.send).performClick()

        waitFor("message") { "Good morning" in texts(R.id.messages) }
        // After sending, the input field is expected to be emptied.
        assertEquals("", view<EditText>(R.id.message).text.toString())
    }

    @Test
    fun peopleListsTheTeacherAndALearner() {
        openMenu()
        // setHost takes the user object that addRemoteUser returns.
        sdk.setHost(sdk.addRemoteUser("Ella Moreno"))
        sdk.addRemoteUser("Sam Park")
        open(R.id.peopleFragment, R.id.people)

        waitFor("people") { "Sam Park" in texts(R.id.people) }
        val rows = texts(R.id.people)
        // The filter keeps only these three texts in list order, so this asserts heading, teacher,
        // heading while ignoring any other rows.
        assertEquals(listOf("Teacher", "Ella Moreno", "Learners"), rows.filter { it in setOf("Teacher", "Ella Moreno", "Learners") })
        assertTrue(rows.indexOf("Learners") < rows.indexOf("Sam Park"))
        // Tapping a row shows its signal details.
        val sam = view<RecyclerView>(R.id.people).items().first { "Sam Park" in it.texts() }
        assertFalse(sam.findViewById<View>(R.id.signalDetails).isVisible)
        sam.performClick()
        waitFor("details") {
            // The row is looked up again on each poll, so a row rebound after the click is read
            // instead of the stale view.
            view<RecyclerView>(R.id.people).items().first { "Sam Park" in it.texts() }.findViewById<View>(R.id.signalDetails).isVisible
        }
    }

    @Test
    fun theBlurSwitchSetsTheVirtualBackground() {
        openMenu()
        open(R.id.settingsFragment, R.id.settings)
        // The switch is touched only once it is enabled, since a touch on a disabled switch does
        // nothing.
        waitFor("switch") { view<SwitchCompat>(R.id.switchBlur).isEnabled }
        view<SwitchCompat>(R.id.switchBlur).assertShowsArtOrWord()
        view<SwitchCompat>(R.id.switchBlur).touchCentre()

        // The result is checked on the SDK's virtual background helper, not on the switch's own
        // state.
        waitFor("blur") {
            sdk.virtualBackgroundHelper.selectedVirtualBackgroundItem.type ==
                ZoomVideoSDKVirtualBackgroundDataType.ZoomVideoSDKVirtualBackgroundDataType_Blur
        }
        view<View>(R.id.close).assertShowsArtOrWord()
        open(R.id.menuFragment, R.id.close)
    }

    /** Chat that came during the session is unread on the menu and in the history; reading it clears the count. */
    @Test
    fun chatFromTheSessionIsUnreadUntilMessagesOpens() {
        // Same steps as openMenu, but stopping on the session screen, so the chat arrives before
        // the menu is ever opened.
        val booked = ClassesFlowSupport.bookThroughServer(server)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        controller = Robolectric.buildActivity(MeetingActivity::class.java,
            MeetingActivity.getIntent(RuntimeEnvironment.getApplication(), false, booked["id"].asString, true)).setup()
        waitFor("join screen") { meeting.findViewById<View>(R.id.join_meeting)?.isShown == true }
        open(R.id.sessionFragment, R.id.join_meeting)
        waitFor("session") { sdk.isInSession }
        val ella = sdk.addRemoteUser("Ella Moreno")
        sdk.receiveChat(ella, "Welcome")
        waitFor("badge") { view<View>(R.id.unread).isVisible }

        open(R.id.menuFragment, R.id.meeting_options)
        waitFor("unread") { view<TextView>(R.id.unread).isVisible }
        // One received chat gives a count of exactly "1".
        assertEquals("1", view<TextView>(R.id.unread).text.toString())
        open(R.id.messagesFragment, R.id.messages)
        waitFor("history") { "Welcome" in texts(R.id.messages) }
        view<EditText>(R.id.message).setText("A draft")
        // The draft is typed and then left, to check below that it is still there on return.
        open(R.id.menuFragment, R.id.exit)
        // No wait: having opened messages is enough for the menu to hide the unread count.
        assertFalse(view<TextView>(R.id.unread).isVisible)
        open(R.id.messagesFragment, R.id.messages)
        assertEquals("A draft", view<EditText>(R.id.message).text.toString())
    }

    /** Settings' audio device opens the sheet of the devices AudioManager offers for calls; a tap routes the call there and closes it. */
    @Test
    fun anAudioDeviceTappedInTheSheetBecomesTheCallDevice() {
        val audio = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Builds two devices of different types; destructuring assigns them in list order.
        val (speaker, headset) = listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
            .map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() }
        // These two become the only devices AudioManager offers for calls.
        shadowOf(audio).setAvailableCommunicationDevices(listOf(speaker, headset))
        openMenu()
        open(R.id.settingsFragment, R.id.settings)
        open(R.id.audioDevicesListFragment, R.id.audio_device)

        val navHost = meeting.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<AudioDevicesListFragment>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.audioDevices).items()
        // Each row holds a single text, a type label followed by the product name, in the order
        // AudioManager offered them.
        assertEquals(listOf("Built-in Speaker ${speaker.productName}", "Bluetooth ${headset.productName}"), rows.map { it.texts().single() })
        rows[1].performClick()

        // Both are required: the destination alone could change before the sheet fragment is
        // actually removed.
        waitFor("sheet closed") { navController.currentDestination?.id == R.id.settingsFragment && !sheet.isAdded }
        // The shadowed AudioManager reports the device that was last set for communication.
        assertEquals(headset, audio.communicationDevice)
    }
}
