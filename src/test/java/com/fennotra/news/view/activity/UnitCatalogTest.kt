/*
 * Robolectric tests that drive UnitCatalogActivity, and once ExploreActivity, as the signed-in
 * seeded user. They find rows by their visible label and click the buttons beside them, then check
 * both the screen and what the test server recorded in the CatalogRoutes maps. openController
 * builds the activity, waits for the pager's three pages, selects a tab and drains the main
 * looper, so every caller starts on a settled tab. Because ExploreFragment keeps its lists in a
 * static map, openController and the explore test clear it before building a screen.
 */
package com.fennotra.news.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.fennotra.news.AppController
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.view.fragment.ActivateGoalDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.CatalogRoutes

/** The older catalog (UnitCatalogActivity): its courses, units and media tabs. */
@RunWith(RobolectricTestRunner::class)
class UnitCatalogTest : SignedInTest() {
    /**
     * Returns only the activity; tests that need lifecycle calls such as pause and resume keep the
     * controller from openController instead.
     */
    private fun open(tab: Int): UnitCatalogActivity = openController(tab).get()

    /**
     * setup() runs the activity through create, start and resume, but the pager's adapter fills
     * later, so the page is chosen only once three pages exist and the index falls within them.
     */
    private fun openController(tab: Int): ActivityController<UnitCatalogActivity> {
        // The media tab's lists outlive an earlier test's app in this sandbox; a fresh process has none.
        com.fennotra.news.view.fragment.ExploreFragment.mResourcesHashMap.clear()
        return Robolectric.buildActivity(UnitCatalogActivity::class.java).setup().also { controller ->
            val pager = controller.get().findViewById<ViewPager>(R.id.viewpager)
            // Pages: 0 holds the courses, 1 the units and 2 the media, as the link test below maps
            // them.
            waitFor("tabs") { pager.adapter?.count == 3 }
            pager.currentItem = tab
            // Runs the main-thread work the page change posted before the activity reaches the
            // caller, so the chosen page's views can be searched at once.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    /** The visible views under [root] that show [text], deepest last. */
    private fun views(root: View, text: String): List<View> = when {
        // The whole text must match, so "Travel" matches only a view that shows exactly "Travel",
        // not "Travel essentials".
        root is TextView && root.text.toString() == text -> listOf(root)
        // Children are visited depth first in index order, so matches come back in layout order
        // and first() is the earliest one.
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), text) }
        else -> emptyList()
    }

    /** The button in the row (the name's parent's parent) that shows [name]. */
    private fun buttonBeside(root: View, name: String, buttonId: Int): Button {
        // The rows appear only after the screen opens, so this polls until at least one view shows
        // the name.
        waitFor(name) { views(root, name).isNotEmpty() }
        // The label must sit exactly two levels below the view that holds the button; if the row
        // layout gains or loses a wrapper level, the lookup searches the wrong view.
        return (views(root, name).first().parent.parent as View).findViewById(buttonId)
    }

    /**
     * Covers the activation round trip on the server and the swap dialog that a fourth activation
     * opens.
     */
    @Test
    fun activatingAUnitReachesTheServerAndAtThreeUnitsTheDialogShows() {
        // Page 1 is the units list.
        val catalog = open(1)
        // Travel is active, its lessons done and its test due.
        assertEquals("Activated", buttonBeside(catalog.window.decorView, "Travel", R.id.btn_skill_units_catalog_activate).text.toString())
        // Its row shows the unit's icon, the served picture.
        waitFor("icon") { (buttonBeside(catalog.window.decorView, "Travel", R.id.btn_skill_units_catalog_activate).parent as View).findViewById<ImageView>(R.id.img_skill_units_catalog_icon).drawable != null }
        // The started activity is the sign that the round trip finished, so the test waits on it
        // rather than on the server map.
        buttonBeside(catalog.window.decorView, "Work", R.id.btn_skill_units_catalog_activate).performClick()
        waitFor("activation") { shadowOf(catalog).peekNextStartedActivity() != null }
        // ACTIVE is keyed by user 1. After the click it holds 101, 102 and 103, so Work is unit
        // 103, which is why the guide is opened with "103".
        assertEquals(setOf(101, 102, 103), CatalogRoutes.ACTIVE.getValue(1).keys)
        // peekNextStartedActivity leaves the intent in place for the wait above;
        // nextStartedActivity removes it, so a later peek sees only newer starts.
        val guide = shadowOf(catalog).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, guide.component!!.className)
        assertEquals("103", guide.getStringExtra("unit"))

        // With three active (as the units home has loaded them), a fourth asks which one to remove.
        AppController.get().dataHelper.trackSummary.subscribe()
        waitFor("summaries") { AppController.get().cacheManager.activeTrackSummaries.size == 3 }
        // A new catalog, built after the cache is full, so its rows reflect three active units.
        val again = open(1)
        buttonBeside(again.window.decorView, "Health", R.id.btn_skill_units_catalog_activate).performClick()
        // Lets the dialog's fragment transaction commit; single() below fails if no dialog or more
        // than one dialog is attached.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = again.supportFragmentManager.fragments.filterIsInstance<ActivateGoalDialogFragment>().single()
        val titles = listOf(R.id.txt_goal_title_one, R.id.txt_goal_title_two, R.id.txt_goal_title_three)
            .map { dialog.requireView().findViewById<TextView>(it).text.toString() }
        // The titles in slot order: Everyday conversations is unit 101, Travel 102 and Work 103.
        assertEquals(listOf("Everyday conversations", "Travel", "Work"), titles)
        // Removing slot one drops unit 101 and activates Health, so ACTIVE becomes 102, 103 and
        // 104 and the guide opens with "104".
        dialog.requireView().findViewById<View>(R.id.btn_goal_remove_one).performClick()
        waitFor("swap") { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(setOf(102, 103, 104), CatalogRoutes.ACTIVE.getValue(1).keys)
        assertEquals("104", shadowOf(again).nextStartedActivity.getStringExtra("unit"))
    }

    /**
     * Each deep link must land on its own page of the pager.
     */
    @Test
    fun catalogLinksOpenTheirTab() {
        // The units link goes to page 1, the media link to page 2 and the course link to page 0;
        // the path serves as the assertion message.
        for ((path, tab) in listOf("learn/catalog/units/104" to 1, "learn/catalog/real-media?media_type=video" to 2, "learn/catalog/courses/21" to 0)) {
            val catalog = Robolectric.buildActivity(UnitCatalogActivity::class.java,
                android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://app.example/$path"))).setup().get()
            val pager = catalog.findViewById<ViewPager>(R.id.viewpager)
            // The page is checked only after the adapter holds all three pages.
            waitFor("tabs") { pager.adapter?.count == 3 }
            assertEquals(path, tab, pager.currentItem)
        }
    }

    @Test
    fun enrollingInACourse() {
        // Page 0 is the courses list.
        val catalog = open(0)
        val root = catalog.window.decorView
        // In the served data this course's button is disabled from the start.
        assertFalse(buttonBeside(root, "Exam preparation", R.id.btn_enroll_curriculum).isEnabled)
        val enroll = buttonBeside(root, "Travel essentials", R.id.btn_enroll_curriculum)
        assertEquals("Enroll", enroll.text.toString())
        // The row is looked up again on each poll below, so a row view rebuilt after enrolling is
        // still found.
        enroll.performClick()
        waitFor("enrolled") { buttonBeside(root, "Travel essentials", R.id.btn_enroll_curriculum).text.toString() == "Enrolled" }
        // Course 21 is the one the course link above also points to; ENROLLED is keyed by user 1.
        assertTrue(CatalogRoutes.ENROLLED.getValue(1).contains(21))
        // Once enrolled, the button can no longer be tapped.
        assertFalse(buttonBeside(root, "Travel essentials", R.id.btn_enroll_curriculum).isEnabled)
        // A course alone in its group.
        buttonBeside(root, "English for the workplace", R.id.btn_enroll_curriculum).performClick()
        // This course is enrolled the same way as one that shares its group.
        waitFor("enrolled alone") { buttonBeside(root, "English for the workplace", R.id.btn_enroll_curriculum).text.toString() == "Enrolled" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tab titles' text is measured
    fun exploreSearchShowsTheMatchingResources() {
        // The learner has granted what the app asks for (its manifest's permissions).
        val app = AppController.get()
        // Grants every permission the manifest requests; the !! fails if the manifest requests
        // none.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        // Page 2 is the media grid.
        val catalog = open(2)
        // Returns null until the grid is in the layout. It reads every adapter item, not only the
        // cells on screen.
        val titles = {
            catalog.findViewById<GridView>(R.id.grid_explore_grid)?.let { g -> (0 until g.adapter.count).map { (g.adapter.getItem(it) as com.fennotra.news.datalayer.ResourceHelper).title } }
        }
        // The first page holds ten resources.
        waitFor("first page") { titles()?.size == 10 }
        // No toast was shown while the first page loaded.
        assertEquals(null, ShadowToast.getLatestToast())
        val tabs = catalog.findViewById<TabLayout>(R.id.tab_layout)
        for (i in 0 until tabs.tabCount) {
            val title = views(tabs.getTabAt(i)!!.view, tabs.getTabAt(i)!!.text.toString()).single() as TextView
            // An ellipsis count of zero on the last line means the tab title is shown whole; the
            // title is the failure message.
            assertEquals(title.text.toString(), 0, title.layout.getEllipsisCount(title.lineCount - 1))
        }
        val search = catalog.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.explore_search).actionView as SearchView
        // Passing true submits the query, so the grid is refilled with the one matching resource.
        search.setQuery("market", true)
        waitFor("search") { titles() == listOf("A day at the market") }
    }

    @Test
    fun theMediaTabShowsItsFirstPageAgainAfterAPause() {
        // The controller is kept so the test can drive pause and resume.
        val controller = openController(2)
        val count = { controller.get().findViewById<GridView>(R.id.grid_explore_grid)?.adapter?.count }
        waitFor("first page") { count() == 10 }
        // After resuming, the grid must again hold exactly ten items: neither emptied nor loaded a
        // second time on top of the first page.
        controller.pause().resume()
        waitFor("first page again") { count() == 10 }
    }

    @Test
    fun openingMediaTurnsAFreeUserAwayAndPlaysItPastTheAccessCheck() {
        val catalog = open(2)
        val grid = { catalog.findViewById<GridView>(R.id.grid_explore_grid) }
        // Both the adapter count and laid-out cells are awaited, because the tap needs a child
        // view to click.
        waitFor("first page") { grid()?.adapter?.count == 10 && grid()!!.childCount > 0 }
        val first = grid()!!.adapter.getItem(0) as com.fennotra.news.datalayer.ResourceHelper
        // The tapped cell is the first item, recorded above so the player's extra can be checked
        // against it.
        grid()!!.getChildAt(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A free user gets the TrialExpiredDialog under the tag "push_dialog", and no screen is
        // started.
        assertTrue(catalog.supportFragmentManager.findFragmentByTag("push_dialog") is com.fennotra.news.view.fragment.TrialExpiredDialog)
        assertEquals(null, shadowOf(catalog).peekNextStartedActivity())

        // Test code alone makes the user paid.
        AppController.get().preferences = com.fennotra.news.model.Preferences().apply { premiumExpiration = "2099-01-01T00:00:00" }
        // The same cell tapped again, now by a paid user.
        grid()!!.getChildAt(0).performClick()
        waitFor("player") { shadowOf(catalog).peekNextStartedActivity() != null }
        val player = shadowOf(catalog).nextStartedActivity
        assertEquals(ActivitySequenceActivity::class.java.name, player.component!!.className)
        // The player receives the resource's id as the lesson and the explore flag as true.
        assertEquals(first.id, player.getStringExtra("lesson"))
        assertTrue(player.getBooleanExtra("explore", false))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tab titles' text is measured
    fun aTapInTheExploreScreenOpensTheResourcePastTheAccessCheck() {
        // This test builds ExploreActivity directly, so it clears the static lists here itself.
        com.fennotra.news.view.fragment.ExploreFragment.mResourcesHashMap.clear()
        val explore = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        // The seven tab titles read whole, each on one line.
        val tabs = explore.findViewById<TabLayout>(R.id.vSlidingTabs)
        for (i in 0 until tabs.tabCount) {
            val title = views(tabs.getTabAt(i)!!.view, tabs.getTabAt(i)!!.text.toString()).single() as TextView
            // Each title must fit on one line with nothing elided.
            assertTrue(title.text.toString(), title.lineCount == 1 && title.layout.getEllipsisCount(0) == 0)
        }
        // The first tab's (all the media) page.
        val grid = { explore.supportFragmentManager.fragments.filterIsInstance<com.fennotra.news.view.fragment.ExploreFragment>().first().view?.findViewById<GridView>(R.id.grid_explore_grid) }
        // childCount falls back to 0 while the fragment's view or grid does not exist yet.
        waitFor("first page") { (grid()?.childCount ?: 0) > 0 }
        grid()!!.getChildAt(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The free user is turned away here too, with the same dialog under the same tag.
        assertTrue(explore.supportFragmentManager.findFragmentByTag("push_dialog") is com.fennotra.news.view.fragment.TrialExpiredDialog)

        // The user is made paid in test code, as in the test above.
        AppController.get().preferences = com.fennotra.news.model.Preferences().apply { premiumExpiration = "2099-01-01T00:00:00" }
        // The same cell tapped again, now by a paid user.
        grid()!!.getChildAt(0).performClick()
        waitFor("player") { shadowOf(explore).peekNextStartedActivity() != null }
        assertEquals(ActivitySequenceActivity::class.java.name, shadowOf(explore).nextStartedActivity.component!!.className)
    }

    @Test
    fun mediaSavedForOfflineUseIsListedUnderDownloadedAndCanBeRemoved() {
        val catalog = open(2)
        val grid = { catalog.findViewById<GridView>(R.id.grid_explore_grid) }
        waitFor("first page") { grid()?.adapter?.count == 10 && grid()!!.childCount > 0 }
        val first = grid()!!.adapter.getItem(0) as com.fennotra.news.datalayer.ResourceHelper
        // The save button inside the first cell.
        val save = grid()!!.getChildAt(0).findViewById<ImageButton>(R.id.save_button)
        save.performClick()
        // Checked before the looper runs, so this is the value the click set directly.
        assertEquals(0, AppController.get().dataHelper.getResource(first.id)!!.loadingState)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Once the posted work has run, the button shows the saved drawable.
        assertEquals(R.drawable.saved, shadowOf(save.drawable).createdFromResId)

        val tabs = catalog.findViewById<TabLayout>(R.id.tab_layout)
        // The last tab lists the downloaded media.
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        // Only the one saved resource is listed.
        waitFor("downloaded") { grid()?.adapter?.count == 1 && grid()!!.childCount == 1 }
        grid()!!.getChildAt(0).findViewById<View>(R.id.save_button).performClick()
        // Tapping the save button in the downloaded list changes the resource's loadingState to 2.
        assertEquals(2, AppController.get().dataHelper.getResource(first.id)!!.loadingState)
    }
}
