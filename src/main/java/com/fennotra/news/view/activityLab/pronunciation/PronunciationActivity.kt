/*
 * Hosts the pronunciation flow: it reads InstructionsData from the launching intent, starts the
 * pronunciation navigation graph with that data as the instructions fragment's argument, and
 * relays the microphone permission outcome. A fragment starts the permission prompt through
 * requestRecordPermission. The answer arrives in onRequestPermissionsResult, which finds the
 * current primary navigation fragment and forwards the outcome only when that fragment is a
 * PronunciationMainFragment.
 */
package com.fennotra.news.view.activityLab.pronunciation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLabActivityBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.instructions.InstructionsData

class PronunciationActivity :
    ActivityLabBaseActivity<ActivityLabActivityBinding>(ActivityLabActivityBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Tiramisu and later the typed getSerializableExtra overload is used; older releases
        // use the untyped one with a safe cast, so an extra of the wrong type becomes null.
        val data = if (isTiramisu()) {
            intent.getSerializableExtra("INSTRUCTIONS_DATA", InstructionsData::class.java)
        } else {
            intent.getSerializableExtra("INSTRUCTIONS_DATA") as? InstructionsData
        }
        // Missing or mistyped data ends the activity with a toast rather than starting the graph
        // without its required argument.
        if (data == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
            val navGraph = navController.navInflater.inflate(R.navigation.pronunciation_nav_graph)
            // The bundle holds the data under the key "data", which
            // PronunciationInstructionsFragmentArgs.fromBundle reads back for the first fragment.
            navController.setGraph(navGraph, PronunciationInstructionsFragmentArgs(data).toBundle())
        }
    }

    fun requestRecordPermission() {
        val permissions = arrayListOf<String>()
        permissions.add(Manifest.permission.RECORD_AUDIO)
        ActivityCompat.requestPermissions(
            this,
            permissions.toTypedArray(),
            PERMISSIONS_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            val recordPermissionIndex = permissions.indexOf(Manifest.permission.RECORD_AUDIO)
            if (recordPermissionIndex != -1) {
                // getOrNull treats a grantResults array shorter than permissions, for example
                // after an interrupted request, as a denial instead of throwing.
                val isGranted: Boolean = grantResults.getOrNull(recordPermissionIndex) ==
                        PackageManager.PERMISSION_GRANTED
                val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
                // If the visible fragment is not the main fragment, the result is dropped without
                // notice.
                val currentFragment = navHost?.childFragmentManager?.primaryNavigationFragment
                (currentFragment as? PronunciationMainFragment)?.onRecordPermissionResult(isGranted)
            }
        } else {
            // Results with any other request code are left to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {

        const val PERMISSIONS_REQUEST_CODE = 321
    }
}
