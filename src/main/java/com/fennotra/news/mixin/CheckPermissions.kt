/*
 * Reports whether a set of runtime permissions is granted.
 */
package com.fennotra.news.mixin

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

/**
 * True only when every listed permission is granted; an empty array yields true, because all()
 * holds vacuously.
 */
fun hasPermissionsGranted(context: Context, permissions: Array<String>) = permissions.all {
    ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
}
