package com.fennotra.news.view.classes

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.mixin.CacheManager
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Test support for the classes screens: the main looper runs while the server answers on other threads. */
object ClassesFlowSupport {
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The user's credits as the server holds them. */
    fun credits(server: StubServer): Int {
        val c = URL(server.baseUrl() + "api/v1/users/1").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer " + CacheManager.getInstance().userToken)
        return JsonParser.parseString(c.inputStream.readBytes().decodeToString()).asJsonObject["tutoring_credits_available"].asInt
    }

    /** The recycler view items, laid out so their views exist. */
    fun RecyclerView.items(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until childCount).map { getChildAt(it) }
    }

    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
