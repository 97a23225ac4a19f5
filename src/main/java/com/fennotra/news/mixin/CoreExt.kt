package com.fennotra.news.mixin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.fennotra.news.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import java.util.Locale
import kotlinx.serialization.json.Json

/** The app's kotlinx JSON settings: unknown keys are skipped, missing ones take defaults. */
val json = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
    explicitNulls = false
}

/** "pt_BR" or "pt-BR" gives Locale("pt", "BR"); "en" gives Locale("en"). */
fun String.createLocale(): Locale = split('_', '-').let {
    if (it.size > 1) Locale(it[0], it[1]) else Locale(it[0])
}

/** The configuration's first locale (the older screens compare its language with the app's). */
fun android.content.res.Configuration.getLocale(): Locale = locales[0]

/** Runs [action] on the main thread after [delayMillis]. */
fun postDelayed(delayMillis: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
}

/** Runs [action] on the main thread after [delayMillis]. */
fun postDelayed(delayMillis: Long, action: Runnable) {
    Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
}

/** `500L postDelayed action` runs [action] on the main thread after this many milliseconds. */
@JvmName("postDelayedAfter")
infix fun Long.postDelayed(action: Runnable) {
    postDelayed(this, action)
}

/**
 * A new ExoPlayer, prepared with [url] when one is given. With [showError], a playback error shows
 * a short "something went wrong" toast.
 */
fun Context.mediaPlayer(url: String? = null, showError: Boolean = false): ExoPlayer =
    ExoPlayer.Builder(this).build().apply {
        if (showError) addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                Toast.makeText(this@mediaPlayer, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            }
        })
        url?.let {
            setMediaItem(MediaItem.fromUri(it))
            prepare()
        }
    }
