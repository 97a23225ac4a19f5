/*
 * Base activity that wires an optional toolbar and navigation drawer whenever content is set,
 * applies the app's chosen locale, and reports screen views and lifecycle starts and stops to
 * Google Analytics. The logout subscription on bus is made in onCreate and released in onDestroy,
 * while BusProvider registration spans onResume to onPause. The setContentView overloads store the
 * drawer and its toggle in two fields that onConfigurationChanged, onPostCreate, the home button
 * and the side-nav handler all read; both stay null when the layout has no drawer_layout.
 * Subclasses also get helpers for a tagged loading dialog, analytics events and a dialog that ends
 * at the login screen.
 */
package com.fennotra.news.view.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.RxBusSubscriber
import com.fennotra.news.mixin.getLocale
import com.fennotra.news.model.LogoutEvent
import com.fennotra.news.view.fragment.GoogleTranslateFragment
import com.fennotra.news.view.fragment.VoxyProgressDialog
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.login.SplashActivity

import java.util.Locale

import tt.uc.tests.TestableActivity

abstract class ActionBarFragmentActivity : TestableActivity() {
    /**
     * Null unless a layout passed to setContentView held R.id.drawer_layout; every use first
     * checks this field.
     */
    private var mDrawerLayout: DrawerLayout? = null
    /**
     * Set together with mDrawerLayout, so code that has checked mDrawerLayout dereferences this
     * with !!.
     */
    private var mDrawerToggle: ActionBarDrawerToggle? = null

    /**
     * Holds this activity's own subscriptions; the logout handler added in onCreate lives until
     * onDestroy unsubscribes it.
     */
    protected var bus: RxBusSubscriber = RxBusSubscriber()

    /**
     * Flips the start-edge drawer between open and closed, and does nothing without a drawer, so
     * callers need no check of their own.
     */
    private fun toggle() {
        if (mDrawerLayout != null) {
            if (mDrawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout!!.closeDrawer(GravityCompat.START)
            } else {
                mDrawerLayout!!.openDrawer(GravityCompat.START)
            }
        }
    }

    /**
     * Analytics start is paired with reportActivityStop in onStop.
     */
    override fun onStart() {
        try {
            super.onStart()

            Log.d("navigation", this.javaClass.getSimpleName() + " activity onResume")

            GoogleAnalytics.getInstance(this).reportActivityStart(this)
        } catch (e: RuntimeException) {
        }

    }

    /**
     * Undoes the BusProvider.register from onResume, so events reach this activity only while it
     * is resumed.
     */
    override fun onPause() {
        super.onPause()

        BusProvider.unregister(this)
    }

    /**
     * Reports the stop before super.onStop, closing the span opened in onStart.
     */
    override fun onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this)
        super.onStop()
    }

    /**
     * Narrows the return type so callers reach AppController members such as locale directly; the
     * cast throws ClassCastException if the application object is not an AppController.
     */
    override fun getApplicationContext(): AppController {
        return super.getApplicationContext() as AppController
    }

    /**
     * Releases the bus subscriptions, including the logout handler, before teardown.
     */
    override fun onDestroy() {
        bus.unsubscribe()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each activity built on this base sends one screen-view hit on create, with custom
        // dimension 1 set to the platform name.
        AppController.get().tracker.send(
            HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, "Android")
                .build()
        )

        // The portrait lock comes from a boolean resource, so it can vary with resource
        // configuration.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Only a chosen locale whose language differs from the resources' current one triggers the
        // update; e.g. chosen es against current en updates, while en_GB against en_US does not,
        // since only the language is compared.
        if (getApplicationContext().locale != null) {
            val current = resources.configuration.getLocale()
            if (getApplicationContext().locale!!.language != current.language) {
                Locale.setDefault(getApplicationContext().locale)
                val config = Configuration()
                Locale.setDefault(getApplicationContext().locale)
                config.setLocale(getApplicationContext().locale)
                // The new Configuration carries only the chosen locale.
                resources.updateConfiguration(config, resources.displayMetrics)
            }
        }

        // On LogoutEvent, clears the session through AppController and returns to SplashActivity
        // with wasBooted=true; SINGLE_TOP reuses a splash already at the top of the task instead
        // of stacking another.
        bus.subscribe(
            LogoutEvent::class, {
                AppController.get().logout()
                val intent = Intent(AppController.get(), SplashActivity::class.java)
                intent.putExtra("wasBooted", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            })

    }

    /**
     * Every layout set here gets optional wiring: a Toolbar with R.id.toolbar becomes the action
     * bar with home/up shown, and a drawer_layout gets an ActionBarDrawerToggle tied to that
     * toolbar; a layout with neither is left as is.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            // supportActionBar is non-null here because setSupportActionBar has just been given a
            // toolbar.
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
        }

        if (findViewById<View>(R.id.drawer_layout) != null) {
            mDrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
            // The toolbar passed here is null when the layout has a drawer but no toolbar; both
            // accessibility strings reuse R.string.explore.
            mDrawerToggle = object : ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                toolbar,
                R.string.explore,
                R.string.explore
            ) {
                override fun onDrawerClosed(view: View) {
                    super.onDrawerClosed(view)
                }

                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)
                }
            }

            // As a drawer listener the toggle animates the home icon with the drawer; syncState
            // then matches the icon to the drawer's current state.
            mDrawerLayout!!.addDrawerListener(mDrawerToggle!!)
            mDrawerToggle!!.syncState()
        }
    }

    /**
     * Same toolbar and drawer wiring as the layout-id overload, for content given as a view.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
        }

        if (findViewById<View>(R.id.drawer_layout) != null) {
            mDrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
            mDrawerToggle = object : ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                toolbar,
                R.string.explore,
                R.string.explore
            ) {
                override fun onDrawerClosed(view: View) {
                    super.onDrawerClosed(view)
                }

                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)
                }
            }

            mDrawerLayout!!.addDrawerListener(mDrawerToggle!!)
            mDrawerToggle!!.syncState()
        }
    }

    /**
     * The app's locale is written into the incoming configuration before super handles it, so the
     * activity sees the chosen locale after changes such as rotation; the toggle then refreshes
     * its icon for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        newConfig.setLocale(getApplicationContext().locale)
        super.onConfigurationChanged(newConfig)

        if (mDrawerLayout != null) {
            mDrawerToggle!!.onConfigurationChanged(newConfig)
        }
    }

    /**
     * Registers with BusProvider, undone in onPause, and repeats onCreate's language check, so a
     * locale chosen while this activity was paused is applied on return.
     */
    override fun onResume() {
        super.onResume()

        BusProvider.register(this)

        if (getApplicationContext().locale != null) {
            val current = resources.configuration.getLocale()
            if (getApplicationContext().locale!!.language != current.language) {
                Locale.setDefault(getApplicationContext().locale)
                val config = Configuration()
                Locale.setDefault(getApplicationContext().locale)
                config.setLocale(getApplicationContext().locale)
                resources.updateConfiguration(config, resources.displayMetrics)
            }
        }
    }

    /**
     * Each call creates a new translator dialog fragment and shows it under the tag
     * fragment_edit_name.
     */
    private fun showTranslator() {
        val fragmentTranslator = GoogleTranslateFragment()
        val fm = supportFragmentManager
        fragmentTranslator.show(fm, "fragment_edit_name")
    }

    /**
     * Home hides the soft keyboard, then toggles the drawer when one exists or otherwise navigates
     * to the parent activity declared for this one; R.id.translate opens the translator; other
     * items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val view = getWindow().getDecorView()
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0)

                if (mDrawerLayout != null) {
                    toggle()
                } else {
                    NavUtils.navigateUpFromSameTask(this)
                }
                return true
            }

            R.id.translate -> {
                showTranslator()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (mDrawerLayout != null) {
            // Sync the toggle state after onRestoreInstanceState has occurred.
            mDrawerToggle!!.syncState()
        }
    }

    /**
     * Each side-nav item toggles the drawer, closing it when the click came from the open drawer,
     * then, unless this activity already is the target, logs an Engagement event and starts the
     * target with CLEAR_TOP, which finishes activities above an existing instance in the task;
     * unmatched ids do nothing.
     */
    fun handleSideNavigationClick(view: View) {
        when (view.id) {
            R.id.sidenav_units -> {
                toggle()
                if (this !is GuideActivity) {
                    createGoogleAnalyticsEvent("Engagement", "Visited Units from Sidebar", "Visited Units from Sidebar")

                    val intent = Intent(this, GuideActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }

            R.id.sidenav_catalog -> {
                toggle()
                if (this !is UnitCatalogActivity) {
                    createGoogleAnalyticsEvent(
                        "Engagement",
                        "Visited Catalog from Sidebar",
                        "Visited Catalog from Sidebar"
                    )

                    val intent = Intent(this, UnitCatalogActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }

            R.id.sidenav_classes_private -> {
                toggle()
                if (this !is TutoringActivity) {
                    createGoogleAnalyticsEvent("Engagement", "Visited Tutor from Sidebar", "Visited Tutor from Sidebar")

                    val intent = Intent(this, TutoringActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }

            R.id.sidenav_classes_group -> {
                toggle()
                // The is-test goes through Any because Kotlin rejects an is-check between types it
                // sees as incompatible.
                if ((this as Any) !is GroupClassActivity) {
                    createGoogleAnalyticsEvent(
                        "Engagement",
                        "Visited Group Class from Sidebar",
                        "Visited Group Class from Sidebar"
                    )

                    val intent = Intent(this, GroupClassActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }

            R.id.sidenav_performance -> {
                toggle()
                if (this !is PerformanceActivity) {
                    createGoogleAnalyticsEvent(
                        "Engagement",
                        "Visited Performance from Sidebar",
                        "Visited Performance from Sidebar"
                    )

                    val intent = Intent(this, PerformanceActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }

            R.id.sidenav_profile -> {
                toggle()
                if (this !is MyAccountActivity) {
                    createGoogleAnalyticsEvent(
                        "Engagement",
                        "Visited Profile from Sidebar",
                        "Visited Profile from Sidebar"
                    )

                    val intent = Intent(this, MyAccountActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Sends one event hit with a fixed value of 0; the side-nav handler passes the same text as
     * action and label.
     */
    fun createGoogleAnalyticsEvent(category: String, action: String, label: String) {
        AppController.get().tracker.send(
            HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(0)
                .build()
        )
    }

    /**
     * Shows a non-cancelable progress dialog with msg under KEY_MESSAGE, tagged DIALOG_LOADING for
     * hideLoadingDialog; executePendingTransactions adds the fragment at once, so an immediately
     * following hide finds it, and an IllegalStateException from the fragment manager, e.g. after
     * state is saved, is caught.
     */
    fun showLoadingDialog(msg: String) {
        val args = Bundle()
        args.putString("KEY_MESSAGE", msg)
        val frag = VoxyProgressDialog()
        frag.arguments = args
        frag.isCancelable = false
        try {
            frag.show(supportFragmentManager, DIALOG_LOADING)
            supportFragmentManager.executePendingTransactions()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Dismisses the fragment holding the loading tag, allowing state loss so it can run after
     * state is saved; with none showing, nothing happens.
     */
    fun hideLoadingDialog() {
        val frag = supportFragmentManager.findFragmentByTag(DIALOG_LOADING) as VoxyProgressDialog?
        frag?.dismissAllowingStateLoss()
    }

    /**
     * Shows an alert addressed by the user's first name from preferences; the login redirect hangs
     * on the dismiss listener, not the button, so closing the dialog by any means, Back included,
     * leads to LoginActivity.
     */
    fun takeUserToForcedVpaActivity() {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(getString(R.string.forceVpaTitle))

        val message = String.format(
            getString(R.string.forceVpaMessage),
            AppController.get().preferences.firstName
        )
        alertDialog.setMessage(message)
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.forceVpaDismissButton),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
        alertDialog.setOnDismissListener {
            takeUserToLoginActivity()
        }
        alertDialog.show()
    }

    /**
     * CLEAR_TOP plus finish() drops this activity, so Back from login does not return here.
     */
    private fun takeUserToLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Tag shared by showLoadingDialog and hideLoadingDialog to locate the same dialog
         * fragment.
         */
        private val DIALOG_LOADING = "DIALOG_LOADING"
    }
}
