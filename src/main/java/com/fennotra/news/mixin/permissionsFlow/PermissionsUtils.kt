/*
 * Extension helpers for registering a permission-request launcher on an activity or fragment that
 * uses RequestPermissionsContract, so every returned result also goes through the permission flow
 * notification. A vararg launch helper feeds that launcher. The default callback ignores the
 * result map, because the contract does the notifying.
 */
package com.fennotra.news.mixin.permissionsFlow

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.Fragment

/**
 * The vararg parameter arrives as Array<out String>, so it is copied into a List and back to get
 * the Array<String> the launcher expects.
 */
fun ActivityResultLauncher<Array<String>>.launch(vararg input: String) {
    launch(input.toList().toTypedArray())
}

@JvmOverloads
fun ComponentActivity.registerForPermissionFlowRequestsResult(
    requestPermissionsContract: RequestPermissionsContract = RequestPermissionsContract(),
    activityResultRegistry: ActivityResultRegistry = this.activityResultRegistry,
    callback: ActivityResultCallback<Map<String, Boolean>> = callback(),
): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(requestPermissionsContract, activityResultRegistry, callback)

/**
 * This variant takes an explicit registry with no default, so callers must pass one.
 */
@JvmOverloads
fun Fragment.registerForPermissionFlowRequestsResult(
    requestPermissionsContract: RequestPermissionsContract = RequestPermissionsContract(),
    activityResultRegistry: ActivityResultRegistry,
    callback: ActivityResultCallback<Map<String, Boolean>> = callback(),
): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(requestPermissionsContract, activityResultRegistry, callback)

/**
 * This variant uses the fragment's own default registry.
 */
@JvmOverloads
fun Fragment.registerForPermissionFlowRequestsResult(
    requestPermissionsContract: RequestPermissionsContract = RequestPermissionsContract(),
    callback: ActivityResultCallback<Map<String, Boolean>> = callback(),
): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(requestPermissionsContract, callback)

// No-op callback for callers that only rely on the permission flow being notified.
private fun <T> callback() = ActivityResultCallback<T> {}
