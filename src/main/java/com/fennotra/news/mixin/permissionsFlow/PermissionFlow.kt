/*
 * Exposes permission grants as flows. init stores one instance on the application context. Each
 * getMultiplePermissionState flow maps every value of a shared counter to a fresh
 * checkSelfPermission pass over its permissions, run on the given dispatcher. A StateFlow emits
 * its current value on collection, so a new collector gets the state at once; bumping the counter
 * makes every such flow re-check.
 */
package com.fennotra.news.mixin.permissionsFlow

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/** One permission's state; isRationaleRequired is null where no activity can tell. */
data class PermissionState(
    val permission: String,
    val isGranted: Boolean,
    val isRationaleRequired: Boolean? = null,
)

data class MultiplePermissionState(val permissions: List<PermissionState>) {
    val grantedPermissions: List<String> get() = permissions.filter { it.isGranted }.map { it.permission }
    val deniedPermissions: List<String> get() = permissions.filterNot { it.isGranted }.map { it.permission }
}

/**
 * Permission states as flows. They are re-read whenever [notifyPermissionsChanged] reports a
 * change (RequestPermissionsContract does after each request); the checks run on the dispatcher
 * given to [init].
 */
class PermissionFlow private constructor(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
) {
    private val changes = MutableStateFlow(0)

    fun notifyPermissionsChanged(vararg permissions: String) {
        // The names are not looked at: any non-empty call re-checks all flows, an empty call none.
        if (permissions.isNotEmpty()) changes.value++
    }

    fun getMultiplePermissionState(vararg permissions: String): Flow<MultiplePermissionState> =
        changes.map {
            MultiplePermissionState(permissions.map {
                PermissionState(it, ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED)
            })
        }.flowOn(dispatcher).distinctUntilChanged()

    companion object {
        @Volatile private var instance: PermissionFlow? = null

        @JvmStatic fun init(context: Context, dispatcher: CoroutineDispatcher) {
            instance = PermissionFlow(context.applicationContext, dispatcher)
        }

        @JvmStatic fun getInstance(): PermissionFlow =
            checkNotNull(instance) { "PermissionFlow.init must run first (AppController.onCreate)" }
    }
}
