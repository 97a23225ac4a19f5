package com.fennotra.news.view.classes

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fennotra.news.assertShowsArtOrWord
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.mixin.CacheManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import androidx.viewpager2.widget.ViewPager2
import com.fennotra.news.R
import java.net.HttpURLConnection
import java.net.URL
import server.StubServer

/** Test support for the classes screens. */
object ClassesFlowSupport {
    /** The user's credits as the server holds them. */
    fun credits(server: StubServer): Int {
        val c = URL(server.baseUrl() + "api/v1/users/1").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer " + CacheManager.getInstance().userToken)
        return JsonParser.parseString(c.inputStream.readBytes().decodeToString()).asJsonObject["tutoring_credits_available"].asInt
    }

    /** Books t-ella's first free 30 minutes more than a day ahead through the server, as the booking flow does; returns the class. */
    fun bookThroughServer(server: StubServer): JsonObject {
        val start = (0..2).asSequence().flatMap { page ->
            val week = JsonParser.parseString(call(server, "GET", "live-instruction/v0/calendar/avail/by_week/$page?teacher_hashed_email=t-ella&student_timezone=America/New_York&slots_length=30", null)).asJsonObject
            week["days"].asJsonArray.flatMap { d -> d.asJsonObject["periods"].asJsonArray.flatMap { it.asJsonObject["slots"].asJsonArray } }
        }.map { it.asJsonObject["start"].asString }
            .first { java.time.ZonedDateTime.parse(it).isAfter(java.time.ZonedDateTime.now().plusHours(25)) }
        val body = """{"focus":"Grammar","scheduled_at":"$start","duration_minutes":30,"teacher_hashed_email":"t-ella","language_code":"en"}"""
        return JsonParser.parseString(call(server, "POST", "live-instruction/v0/calendar/classes/book/1-1/", body)).asJsonObject
    }

    /** The names of the teachers the server finds for the user at a day part, as the availability filter asks. */
    fun teachersFound(server: StubServer, dayPart: String): List<String> =
        JsonParser.parseString(call(server, "GET", "live-instruction/v0/search/teacher?student_learning_language=en&student_timezone=America/New_York&day_parts=$dayPart", null))
            .asJsonObject["teachers"].asJsonArray.map { it.asJsonObject["name"].asString }

    private fun call(server: StubServer, method: String, path: String, body: String?): String {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer " + CacheManager.getInstance().userToken)
        if (body != null) { c.doOutput = true; c.outputStream.write(body.toByteArray()) }
        return c.inputStream.readBytes().decodeToString()
    }

    /** The texts of the classes shown on a tab of my classes (0 upcoming, 1 past, 2 cancelled). */
    fun myClassesTab(pager: ViewPager2, tab: Int): List<String> = myClassesList(pager, tab)?.items()?.flatMap { it.texts() }.orEmpty()

    /** The class list on a tab of my classes, its tab shown; null until its page is made. */
    fun myClassesList(pager: ViewPager2, tab: Int): RecyclerView? = myClassesPage(pager, tab)?.findViewById(R.id.classes)

    /** The page of a tab of my classes, its tab shown; null until it is made. */
    fun myClassesPage(pager: ViewPager2, tab: Int): View? {
        pager.setCurrentItem(tab, false)
        val pages = pager.getChildAt(0) as RecyclerView
        pages.items()
        return pages.findViewHolderForAdapterPosition(tab)?.itemView
    }

    /** The recycler view items, laid out so their views exist; then the screen is laid out again, as its window lays it out, so the list lies in its place. */
    fun RecyclerView.items(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until childCount).map { getChildAt(it) }.also {
            generateSequence<View>(this) { it.parent as? View }.forEach(View::forceLayout)
            rootView.run {
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            }
        }
    }

    /** A close that shows its art or a word, and the close art that the other closes show. */
    fun ImageView.assertShowsCloseArt() {
        assertShowsArtOrWord()
        assertEquals(R.drawable.ic_classes_close, shadowOf(drawable).createdFromResId)
    }

    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
