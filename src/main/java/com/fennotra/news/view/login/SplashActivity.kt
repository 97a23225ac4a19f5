/*
 * Decides where the app goes at launch and shows the splash layout while it does. When online,
 * onCreate builds the update dialog first and then fetches remote config, because the fetch
 * listener may show that dialog. The fetched brand list, minimum version and required flag decide
 * between the update dialog and checkPermissions; being offline or a failed fetch goes straight to
 * checkPermissions. checkPermissions asks for any missing permissions, then routes a deep link or
 * calls processUser. processUser picks a screen from the cached user's flags, possibly after a
 * needs-analysis request, and sends logged-out users to login after a short delay.
 */
package com.fennotra.news.view.login

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fennotra.news.R
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.model.LogoutEvent
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.custom.UpdateAlertDialog
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.fennotra.news.view.learnerHome.LearnerHomeActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisOrientationActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisTabActivity
import com.fennotra.news.view.needsAnalysis.PersonalizingActivity
import com.fennotra.news.view.privateClasses.PrivateClassesTabActivity
import com.fennotra.news.view.utils.showNoOptDialog
import com.fennotra.news.view.widget.dialog.NonEnglishLearnerDialog
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties
import org.json.JSONObject
import timber.log.Timber

class SplashActivity : VoxyActivity() {
    companion object {
        /**
         * onRequestPermissionsResult matches on this code; results for any other code are passed
         * to super.
         */
        const val PERMISSIONS_REQUEST_CODE = 321
    }

    /**
     * Stays null when the device is offline at creation, so the null-safe show and dismiss calls
     * do nothing in that case.
     */
    private var dialog: UpdateAlertDialog? = null
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Read from the cache on every access, so a token cleared elsewhere is seen at the next check.
     */
    private val isLoggedIn: Boolean
        get() = Interactors.cacheManager.userToken.isNotEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.splash)

        // Offline launches skip the remote config fetch and the update check entirely.
        if (isDeviceOnline(applicationContext)) {
            dialog = buildUpdateDialog()
            checkForUpdates()
        } else {
            checkPermissions()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * On error only the failure message is logged; otherwise each non-null part is logged on its
     * own line.
     */
    private fun logBranchInit(branchObject: BranchUniversalObject?, properties: LinkProperties?, e: BranchError?) {
        if (e != null) {
            Timber.e("BranchSDK_Tester: branch init failed. Caused by -" + e.message)
        } else {
            Timber.i("BranchSDK_Tester: branch init complete!")
            if (branchObject != null) {
                Timber.i("BranchSDK_Tester: title " + branchObject.title)
                Timber.i("BranchSDK_Tester: CanonicalIdentifier " + branchObject.canonicalIdentifier)
                Timber.i("BranchSDK_Tester: metadata " + branchObject.contentMetadata.convertToJson())
            }
            if (properties != null) {
                Timber.i("BranchSDK_Tester: Channel " + properties.channel)
                Timber.i("BranchSDK_Tester: control params " + properties.controlParams)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private fun logBranchIntent(obj: JSONObject?, e: BranchError?) {
        if (e != null) {
            Timber.e("BranchSDK_Tester: " + e.message)
        } else {
            if (obj != null) {
                Timber.i("BranchSDK_Tester: $obj")
            }
        }
    }

    /**
     * With no active network the capabilities lookup yields null, so the device counts as offline;
     * any capabilities at all count as online.
     */
    private fun isDeviceOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.getNetworkCapabilities(cm.activeNetwork) != null
    }

    private fun checkForUpdates() {
        val brandsToUpdate = "android_brands_to_update"
        val minSupportVersion = "android_min_support_version"
        val updateRequired = "android_update_required"

        // With a 3600-second minimum interval, a launch within an hour of the last fetch can get
        // cached values instead of a network fetch.
        remoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build())

        // The XML defaults supply values for keys that the fetched config does not define.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Only a successful fetch continues to the update check; a failed fetch goes straight to
        // checkPermissions.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // These reads run after activation, so they see the fetched values or else the
                // defaults.
                checkForUpdates(
                        remoteConfig.getString(brandsToUpdate),
                        remoteConfig.getString(minSupportVersion),
                        remoteConfig.getBoolean(updateRequired)
                )
            } else {
                checkPermissions()
            }
        }
    }

    private fun checkForUpdates(brandsToUpdate: String, minSupportVersion: String, isUpdateRequired: Boolean) {
        // Brand names are rewritten, stripped of spaces and split on commas. For example, "harmon,
        // voxy" becomes "harmonhall,voxy" and then ["harmonhall", "voxy"]. An empty string gives
        // [""], which never contains "voxy".
        val brands = brandsToUpdate.replace("harmon", "harmonhall")
                .replace("pearsonturksa", "pearsonme")
                .replace("cyberuniversity", "cuenglish")
                .replace(" ", "").split(",")

        // Versions are split on dots and the parts compared as numbers. For example, "9.0.2" is
        // below a minimum of "9.1.0". The update dialog needs all three: this build below the
        // minimum, the required flag, and "voxy" in the brand list.
        if (isVersionBelow("9.0.2", minSupportVersion) && isUpdateRequired && brands.contains("voxy")) {
            // On this path checkPermissions is not called; the dialog's two callbacks take over
            // the flow.
            dialog?.show()
        } else {
            checkPermissions()
        }
    }

    /**
     * Missing or non-numeric parts count as 0, so "9.1" equals "9.1.0" and returns false. For
     * "9.0.2" against "9.1.0", index 0 gives 9 and 9, then index 1 gives 0 below 1, so the result
     * is true. An empty minimum becomes [0] and never exceeds a current version.
     */
    private fun isVersionBelow(current: String, minimum: String): Boolean {
        val a = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = minimum.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }

    /**
     * The first callback closes the dialog and ends the activity. The second opens the store
     * listing by market URI and falls back to the web URL when no activity can handle the market
     * link.
     */
    private fun buildUpdateDialog(): UpdateAlertDialog {
        return UpdateAlertDialog(this,
                {
                    closeUpdateDialog()
                    this.finish()
                },
                {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                    } catch (e: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                    }
                })
    }

    private fun closeUpdateDialog() {
        dialog?.dismiss()
    }

    private fun checkPermissions() {
        if (!hasPermissionsGranted()) {
            requestPermissions()
        } else {
            // A launch intent with a data URI goes to processDeepLink, whose callback opens the
            // learner home; without one, processUser runs.
            intent.data?.let {
                processDeepLink(intent.data) {
                    val intent = LearnerHomeActivity.newInstance(this)
                    // For a path such as /x/y/goal/abc there are four segments, segment 2 is
                    // "goal", and "abc" is passed as the goal extra.
                    if (it.pathSegments.size == 4 && it.pathSegments[2] == "goal") intent.putExtra("goal", it.pathSegments[3])
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }
            ?: processUser()
        }
    }

    /**
     * Notification permission is required only when isTiramisu() is true; the first permission not
     * granted makes this return false.
     */
    private fun hasPermissionsGranted(): Boolean {
        val permissions = if (isTiramisu()) {
            arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.RECORD_AUDIO
            )
        } else {
            arrayOf(
                    Manifest.permission.RECORD_AUDIO
            )
        }
        permissions.forEach {
            if (ActivityCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    /**
     * Each permission is marked as requested before the system prompt answers, so it is asked at
     * most once across launches. If both were asked before, processUser runs even though they may
     * still be denied.
     */
    private fun requestPermissions() {
        val permissionsToRequest = mutableListOf<String>()

        shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
        if (!Interactors.permissionsPreferences.getHasPermissionRequested(Manifest.permission.RECORD_AUDIO)) {
            permissionsToRequest.add(Manifest.permission.RECORD_AUDIO)
            Interactors.permissionsPreferences.setHasRequested(Manifest.permission.RECORD_AUDIO)
        }

        if (isTiramisu()) {
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)

            if (!Interactors.permissionsPreferences.getHasPermissionRequested(Manifest.permission.POST_NOTIFICATIONS)) {
                permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS)
                Interactors.permissionsPreferences.setHasRequested(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        if (permissionsToRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toTypedArray(), PERMISSIONS_REQUEST_CODE)
        } else {
            processUser()
        }
    }

    /**
     * Branches are checked in order and the first match wins, so expiry or a forced password
     * change leads to logout before any VPA or needs-analysis routing.
     */
    private fun processUser() {
        if (isLoggedIn) {
            when {
                // Only an event is posted here; this branch starts no screen itself.
                UserInteractor.isExpired || UserInteractor.user.mustSetPassword -> RxBus.post(LogoutEvent)
                UserInteractor.user.mustTakeVpa && !Interactors.cacheManager.isUserEnglishLearner -> {
                    showNoOptDialog(this, layoutInflater, UserInteractor.user.organization.customSupportUrl, R.string.vpa_forced_non_english_user_dialog_message)
                }
                // Reached only if the previous branch failed, that is when mustTakeVpa is false or
                // the user is an English learner.
                UserInteractor.user.isVpaOnly || UserInteractor.user.mustTakeVpa -> {
                    startVpa()
                    finish()
                }
                // A missing progress id is stored on the user as 0, so the non-null assertion on
                // the next line holds and later launches reuse 0.
                UserInteractor.user.mustTakeNeedsAnalysis && UserInteractor.user.naProgressId == null -> {
                    UserInteractor.user.naProgressId = 0
                    checkNeedsAnalysis(UserInteractor.user.naProgressId!!)
                }
                UserInteractor.user.mustTakeNeedsAnalysis -> checkNeedsAnalysis(UserInteractor.user.naProgressId!!)
                UserInteractor.features.showOnlyLiveInstruction && UserInteractor.features.hasGroupClassEnabled -> {
                    startActivity(GroupClassActivity.newInstance(this))
                }

                // With group classes off and private tutoring on, the redesigned-classes flag
                // chooses between this screen and the tab screen below.
                UserInteractor.features.showOnlyLiveInstruction && !UserInteractor.features.hasGroupClassEnabled && UserInteractor.features.hasPrivateTutoringEnabled && Interactors.cacheManager.isRedesignedPrivateClassesEnabled -> {
                    startActivity(Intent(this, PrivateClassesActivity::class.java))
                }

                UserInteractor.features.showOnlyLiveInstruction && !UserInteractor.features.hasGroupClassEnabled && UserInteractor.features.hasPrivateTutoringEnabled && !Interactors.cacheManager.isRedesignedPrivateClassesEnabled -> {
                    startActivity(Intent(this, PrivateClassesTabActivity::class.java))
                }

                // With no live-instruction option enabled, the dialog's callback logs out and
                // returns to login.
                UserInteractor.features.showOnlyLiveInstruction && !UserInteractor.features.hasGroupClassEnabled && !UserInteractor.features.hasPrivateTutoringEnabled -> {
                    NonEnglishLearnerDialog.showNonEnglishLearnerDialog(this) {
                        logout()
                        startLogin()
                    }
                }

                else -> {
                    startActivity(LearnerHomeActivity.newInstance(this))
                }
            }
        } else {
            startLogin()
        }
    }

    /**
     * A null body or a failed request leads to login. An incomplete analysis opens the module
     * screen, and a complete one marks it passed and opens home. The splash finishes after either
     * success path.
     */
    private fun checkNeedsAnalysis(naProgressId: Int) {
        executeRequest(
                this,
                Interactors.client.getNeedsAnalysisProgressCall(naProgressId),
                {
                    if (it == null) {
                        // An empty response is handled like a failed request.
                        startLogin()
                        return@executeRequest
                    }
                    if (!it.isComplete) {
                        // the first module that is not finished yet decides where to continue
                        val current = it.moduleProgresses?.firstOrNull {
                            !it.isComplete
                        }
                        val intent: Intent = when (current?.module?.slug) {
                            NeedsAnalysisProgress.NeedsAnalysisModuleSlug.ORIENTATION -> NeedsAnalysisOrientationActivity.newInstance(this)
                            NeedsAnalysisProgress.NeedsAnalysisModuleSlug.OVERVIEW -> PersonalizingActivity.newInstance(this, it.moduleProgresses!!.last())
                            else -> NeedsAnalysisTabActivity.newInstance(this, it)
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    } else {
                        UserInteractor.setNAPassed()
                        startActivity(LearnerHomeActivity.newInstance(this))
                    }

                    finish()
                },
                {
                    startLogin()
                }
        )
    }

    /**
     * The 1.5-second delay keeps the splash visible before it finishes and the login screen fades
     * in.
     */
    private fun startLogin() {
        postDelayed(1500L) {
            finish()
            startActivity(Intent(appController(), LoginActivity::class.java))
            overridePendingTransition(R.anim.fadeinslow, R.anim.fadeoutslow)
        }
    }

    /**
     * Only denials of permissions other than POST_NOTIFICATIONS and RECORD_AUDIO stop the flow,
     * and requestPermissions asks for only those two. This path calls processUser without checking
     * for a deep link.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            grantResults.forEachIndexed { index, result ->
                if (result != PackageManager.PERMISSION_GRANTED && permissions[index] != Manifest.permission.POST_NOTIFICATIONS && permissions[index] != Manifest.permission.RECORD_AUDIO) {
                    Toast.makeText(this, "You can't continue without read and write storage permissions", Toast.LENGTH_LONG).show()

                    return
                }
            }

            processUser()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
