/*
 * Builds the side navigation panel shared by several activities. onCreateView tints the item icons
 * one dark colour, shows the account email, and either sets up the upgrade button or hides it. It
 * also ties the group-class item's visibility to bus events. onActivityCreated then highlights the
 * item that matches the hosting activity and applies app configuration: listed items are hidden,
 * and co-branding replaces the default branding when the current group has it. onResume re-reads
 * the cached feature flags, so the group-class item matches them each time the fragment resumes.
 */
package com.fennotra.news.view.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.squareup.picasso.Picasso
import com.fennotra.news.AppController
import com.fennotra.news.BuildConfig
import com.fennotra.news.R
import com.fennotra.news.model.EnabledFuturesLoaded
import com.fennotra.news.view.activity.GuideActivity
import com.fennotra.news.view.activity.MyAccountActivity
import com.fennotra.news.view.activity.PerformanceActivity
import com.fennotra.news.view.activity.TutoringActivity
import com.fennotra.news.view.activity.UnitCatalogActivity
import com.fennotra.news.view.activity.UpgradeActivity
import com.fennotra.news.view.groupclass.GroupClassActivity

class SideNavFragment : VoxyFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val sidenav = inflater.inflate(R.layout.sidenavlayout, container, false)
        // compoundDrawables is ordered left, top, right, bottom, so first() is the left icon.
        // MULTIPLY multiplies each of its channels by the dark colour.
        sidenav.findViewById<TextView>(R.id.sidenav_units).compoundDrawables.first()
                .setColorFilter(ContextCompat.getColor(activity!!, R.color.font_content_color_dark), PorterDuff.Mode.MULTIPLY)
        sidenav.findViewById<TextView>(R.id.sidenav_classes_private).compoundDrawables.first()
                .setColorFilter(ContextCompat.getColor(activity!!, R.color.font_content_color_dark), PorterDuff.Mode.MULTIPLY)
        sidenav.findViewById<TextView>(R.id.sidenav_classes_group).compoundDrawables.first()
                .setColorFilter(ContextCompat.getColor(activity!!, R.color.font_content_color_dark), PorterDuff.Mode.MULTIPLY)
        sidenav.findViewById<TextView>(R.id.sidenav_performance).compoundDrawables.first()
                .setColorFilter(ContextCompat.getColor(activity!!, R.color.font_content_color_dark), PorterDuff.Mode.MULTIPLY)
        sidenav.findViewById<TextView>(R.id.sidenav_catalog).compoundDrawables.first()
                .setColorFilter(ContextCompat.getColor(activity!!, R.color.font_content_color_dark), PorterDuff.Mode.MULTIPLY)
        sidenav.findViewById<TextView>(R.id.sidenav_profile).compoundDrawables.first()
                .setColorFilter(ContextCompat.getColor(activity!!, R.color.font_content_color_dark), PorterDuff.Mode.MULTIPLY)
        sidenav.findViewById<TextView>(R.id.sidenav_profile).text = AppController.get().preferences.email
        val voxybox = sidenav.findViewById<Button>(R.id.sidenav_voxybox)
        // The button appears only for non-premium users in builds that allow upgrading, and its
        // label fills daysRemaining into the sidenav_upgrade format string.
        if (!AppController.get().isPremium && BuildConfig.allowUpgrade) {
            voxybox.text = getString(R.string.sidenav_upgrade, AppController.get().daysRemaining)
            voxybox.setOnClickListener {
                // compareBan is read on each click rather than at inflation, so its current value
                // decides whether the paywall dialog or UpgradeActivity opens.
                if (AppController.get().compareBan) {
                    val dialog = VaguePaywallDialog()
                    dialog.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.InstitutionalDialogFragmentStyle
                    )
                    val transaction = activity!!.supportFragmentManager.beginTransaction()
                    dialog.show(transaction, "dialog")
                } else {
                    startActivity(Intent(activity, UpgradeActivity::class.java))
                }
            }
        } else {
            voxybox.visibility = View.GONE
        }
        // Each EnabledFuturesLoaded event shows or hides the group-class item according to its
        // isGroupClassEnabled flag; onResume applies the same rule from cached features.
        bus.subscribe(EnabledFuturesLoaded::class) {
            sidenav.findViewById<View>(R.id.sidenav_classes_group).visibility = if (it.features.isGroupClassEnabled) View.VISIBLE else View.GONE
        }
        return sidenav
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Maps the hosting activity's type to its navigation item; any other host leaves no item
        // selected.
        val current: View? = when (activity) {
            is GuideActivity -> view!!.findViewById(R.id.sidenav_units)
            is TutoringActivity -> view!!.findViewById(R.id.sidenav_classes_private)
            is GroupClassActivity -> view!!.findViewById(R.id.sidenav_classes_group)
            is PerformanceActivity -> view!!.findViewById(R.id.sidenav_performance)
            is UnitCatalogActivity -> view!!.findViewById(R.id.sidenav_catalog)
            is MyAccountActivity -> view!!.findViewById(R.id.sidenav_profile)
            else -> {
                null
            }
        }
        current?.let {
            it.isSelected = true
            // The cast assumes every mapped item is a TextView, as the icon tinting in
            // onCreateView does. The primary colour replaces the dark tint on both its text and
            // its icon.
            val textView: TextView = (it as TextView)
            textView.setTextColor(ContextCompat.getColor(activity!!, R.color.primary))
            textView.compoundDrawables.first().setColorFilter(ContextCompat.getColor(activity!!, R.color.primary), PorterDuff.Mode.MULTIPLY)
        }

        configureSideNavigation()
    }

    private fun configureSideNavigation() {
        val app = AppController.get()
        // hiddenItems holds view ids, and the null check below skips any id that this layout does
        // not contain.
        val hiddenItems = app.leftNavigationConfiguration

        // Children of the container LinearLayout in our view:
        val groupLabelLayout = view!!.findViewById<LinearLayout>(R.id.sidenav_cobranding_container)
        val yletNameLayout = view!!.findViewById<RelativeLayout>(R.id.sidenav_branding)

        // Hide any side navigation items that should be hidden
        for (id in hiddenItems) {
            val v = view!!.findViewById<View>(id)
            if (v != null) {
                v.visibility = View.GONE
            }
        }

        // Get the active group and whether it is cobranded
        val activeGroup = app.getCurrentGroup()
        val isCobranded = app.isCobranded

        // If our active group is co-branded
        if (isCobranded && activeGroup!!.cobranding != null) {
            var accentColor = activeGroup.cobranding!!.color

            // If it lacks a "#" prefix add one
            if (accentColor[0] != '#') {
                accentColor = "#$accentColor"
            }

            // Load the image into the ImageView
            Picasso.get().load(activeGroup.cobranding!!.imageUrl)
                    .into(groupLabelLayout.findViewById<View>(R.id.sidenav_cobranding_logo) as ImageView)

            // Color the background view with the branding color
            val bgView = groupLabelLayout.findViewById<View>(R.id.sidenav_cobranding_bg)
            bgView.setBackgroundColor(Color.parseColor(accentColor))

            // Each branch leaves exactly one of the two branding blocks visible.
            groupLabelLayout.visibility = View.VISIBLE
            yletNameLayout.visibility = View.GONE
        } else {
            // Hide the cobranding and show the regular branding
            groupLabelLayout.visibility = View.GONE
            yletNameLayout.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and reads the cached features instead of waiting for an
        // EnabledFuturesLoaded event.
        view!!.findViewById<View>(R.id.sidenav_classes_group).visibility = if (AppController.get().cacheManager.features.isGroupClassEnabled) View.VISIBLE else View.GONE
    }
}
