/*
 * Builds explicit intents that open the learner home, booking and cancellation screens, each
 * carrying its input as a string-keyed extra. The two learner home helpers bring an existing
 * LearnerHomeActivity forward with FLAG_ACTIVITY_CLEAR_TOP and pass their instructions as extras.
 * The booking and cancellation helpers either start their screen directly or hand the intent to an
 * ActivityResultLauncher owned by the caller.
 */
package com.fennotra.news.view.utils.navigation

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.datalayer.cancellationClass.CancellationData
import com.fennotra.news.view.classes.bookingClassFlow.BookingClassActivity
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationClassActivity
import com.fennotra.news.view.learnerHome.LearnerHomeActivity

fun Activity.startMeetingActivity(classJoinUrl: String?, classId: String?, isGroup: Boolean = true) {
    val intent = Intent(this, LearnerHomeActivity::class.java).apply {
        // setFlags replaces any flags already on the intent, and CLEAR_TOP closes the activities
        // above an existing LearnerHomeActivity in the task before the intent reaches it.
        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("CLASS_JOIN_URL", classJoinUrl)
        putExtra("CLASS_ID", classId)
        putExtra("IS_GROUP", isGroup)
        putExtra("SHOULD_NAVIGATE_TO_VIDEO_MEETING", true)
    }
    startActivity(intent)
}

fun Activity.startBookingClassFlow(bookingData: BookingData) {
    val intent = Intent(this, BookingClassActivity::class.java).apply {
        // The receiver must read the same "booking_data" key.
        putExtra("booking_data", bookingData)
    }
    startActivity(intent)
}

/**
 * The result comes back through the callback the caller registered with the launcher, not through
 * this activity.
 */
fun Activity.startBookingClassFlowForResult(activityResultLauncher: ActivityResultLauncher<Intent>, bookingData: BookingData) {
    val intent = Intent(this, BookingClassActivity::class.java).apply {
        putExtra("booking_data", bookingData)
    }
    activityResultLauncher.launch(intent)
}

fun Activity.startCancellationClassFlowForResult(activityResultLauncher: ActivityResultLauncher<Intent>, cancellationData: CancellationData) {
    val intent = Intent(this, CancellationClassActivity::class.java).apply {
        putExtra(
            "cancellation_data",
            cancellationData
        )
    }
    activityResultLauncher.launch(intent)
}

fun Activity.startClearTopFromLearnerHome(navDestination: LearnerHomeNavDestination) {
    val intent = Intent(this, LearnerHomeActivity::class.java).apply {
        setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The enum goes in through the Serializable overload of putExtra, so the receiver must
        // read it back as that enum type.
        putExtra("NAV_DESTINATION", navDestination)
    }
    startActivity(intent)
}
