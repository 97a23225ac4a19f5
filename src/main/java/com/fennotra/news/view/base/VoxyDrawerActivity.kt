package com.fennotra.news.view.base

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fennotra.news.R
import com.fennotra.news.databinding.NavigationBinding
import com.fennotra.news.databinding.SidenavHeaderLayoutBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.learnerHome.LearnerHomeActivity
import com.fennotra.news.view.profile.ProfileActivity
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination

/**
 * A screen with the side navigation drawer. The content given to setContentView becomes the
 * drawer's main view (a DrawerLayout root is used as it is), and the drawer from NavigationBinding
 * is added at its start edge.
 */
open class VoxyDrawerActivity : VoxyActivity() {
    private var drawer: DrawerLayout? = null

    override fun setContentView(view: View) {
        val layout = view as? DrawerLayout ?: DrawerLayout(this).apply {
            addView(view, DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        val navigation = NavigationBinding.inflate(layoutInflater, layout, false)
        (navigation.root.layoutParams as DrawerLayout.LayoutParams).gravity = GravityCompat.START
        layout.addView(navigation.root)
        navigation.vNavLayout.addHeaderView(SidenavHeaderLayoutBinding.inflate(layoutInflater, navigation.vNavLayout, false).root)
        navigation.vNavLayout.setNavigationItemSelectedListener { onDrawerItem(it.itemId) }
        val user = Interactors.cacheManager.user
        navigation.vTestLevelButton.setVisible(user.hasVpaEnabled)
        navigation.vTestLevelButton.setOnClickListener {
            toggleNavDrawer()
            startVpa()
        }
        navigation.vVpaReady.setVisible(user.mustTakeVpa)
        drawer = layout
        super.setContentView(layout)
    }

    fun toggleNavDrawer() {
        val drawer = drawer ?: return
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START) else drawer.openDrawer(GravityCompat.START)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (drawer?.isDrawerOpen(GravityCompat.START) == true) toggleNavDrawer() else super.onBackPressed()
    }

    /**
     * The screens open through LearnerHomeActivity, as startClearTopFromLearnerHome does; the entry
     * for the current screen only closes the drawer.
     */
    private fun onDrawerItem(itemId: Int): Boolean {
        toggleNavDrawer()
        val (screen, destination) = when (itemId) {
            R.id.drawer_home -> LearnerHomeActivity::class.java to null
            R.id.drawer_my_classes -> MyClassesActivity::class.java to LearnerHomeNavDestination.MY_CLASSES
            R.id.drawer_private_classes -> PrivateClassesActivity::class.java to LearnerHomeNavDestination.PRIVATE_CLASSES
            R.id.drawer_profile -> ProfileActivity::class.java to LearnerHomeNavDestination.PROFILE
            R.id.drawer_logout -> {
                appController().onUnauthorized()
                return true
            }
            else -> return false
        }
        if (screen != javaClass) {
            startActivity(Intent(this, LearnerHomeActivity::class.java).apply {
                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (destination != null) putExtra(LearnerHomeActivity.NAV_DESTINATION, destination)
            })
        }
        return true
    }
}
