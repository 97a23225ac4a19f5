/*
 * Checks ActivityLabListViewModel against the served labs. Once its filters match the number of
 * lab types, it fetches every lab, then sets two type filters and fetches again.
 */
package com.fennotra.news.view.catalog

import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.SignedInTest
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.ActivityLab
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.catalog.v1.activity_lab.ActivityLabListViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The catalog's activity-lab list (ActivityLabListViewModel): every served lab, then those of the chosen types. */
@RunWith(RobolectricTestRunner::class)
class ActivityLabListTest : SignedInTest() {
    @Test
    fun theListFiltersByType() {
        val list = ActivityLabListViewModel()
        waitFor("types") { list.getFilters().size == ActivityLabType.values().size }
        var result: VMResult<*>? = null
        // observeForever needs no lifecycle owner, so result always holds the latest value posted.
        list.onVMResult.observeForever { result = it }
        @Suppress("UNCHECKED_CAST")
        val types = { ((result as? VMResult.Success<*>)?.data as List<ActivityLab>?)?.map { it.type } }

        list.getActivityLabs()
        waitFor("every lab") { types() != null }
        assertEquals(ActivityLabType.values().map { it.serverKey }.toSet(), types()!!.toSet())

        list.updateFilters(mapOf(ActivityLabType.READING_QUIZ to true, ActivityLabType.SPELLING to true))
        list.getActivityLabs()
        // Waiting on a size of 2 skips the earlier full list still held in result.
        waitFor("filtered") { types()?.size == 2 }
        assertEquals(setOf("reading-quiz", "spelling"), types()!!.toSet())
    }
}
