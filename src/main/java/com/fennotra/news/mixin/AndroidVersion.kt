/*
 * Runtime API-level checks: each property compares the device's SDK_INT with a platform version
 * code, so it is true on that version and every later one.
 */
package com.fennotra.news.mixin

import android.os.Build

val isUpsideDownCake: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

/**
 * The getter of an "is" property compiles to isTiramisu(), so the function needs another JVM name
 * to avoid a clash.
 */
@JvmName("isTiramisuNow") fun isTiramisu() = isTiramisu
val isTiramisu: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

@JvmName("isSNow") fun isS() = isS
val isS: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

val isR: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
