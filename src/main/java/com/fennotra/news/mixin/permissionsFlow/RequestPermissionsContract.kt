/*
 * Wraps the standard multiple-permissions contract. It builds the same intent, and after parsing
 * the result it reports the affected permissions to PermissionFlow.
 */
package com.fennotra.news.mixin.permissionsFlow

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class RequestPermissionsContract(
    private val contract: ActivityResultContracts.RequestMultiplePermissions = ActivityResultContracts.RequestMultiplePermissions(),
    private val permissionFlow: PermissionFlow = PermissionFlow.getInstance(),
) : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(
        context: Context,
        input: Array<String>,
    ) = contract.createIntent(context, input)

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Map<String, Boolean> = contract.parseResult(resultCode, intent).also {
        // Every key in the result map is passed on, whether it was granted or denied. An empty map
        // gives a call with no permissions.
        permissionFlow.notifyPermissionsChanged(
            *it.keys.toList().toTypedArray(),
        )
    }
}
