package com.fennotra.news.mixin

import android.os.Build

/**
 * Each flag is true on its API level and above.
 */
val isUpsideDownCake: Boolean
    get() = Build.VERSION.SDK_INT >= 34

@JvmName("isTiramisuNow") fun isTiramisu() = isTiramisu
val isTiramisu: Boolean
    get() = Build.VERSION.SDK_INT >= 33

@JvmName("isSNow") fun isS() = isS
val isS: Boolean
    get() = Build.VERSION.SDK_INT >= 31

val isR: Boolean
    get() = Build.VERSION.SDK_INT >= 30
