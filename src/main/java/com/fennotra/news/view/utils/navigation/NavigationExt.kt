/*
 * Wraps NavController.navigate so that a failed navigation is logged instead of crashing. Every
 * safeNavigate overload fills its missing arguments with null and forwards to the four-argument
 * version, which alone holds the try/catch.
 */
package com.fennotra.news.view.utils.navigation

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment

import timber.log.Timber

/*
* Navigation helpers that wrap navigate calls in try/catch, so navigating to a destination
* that does not exist only logs an error instead of crashing.
*/

fun FragmentActivity.safeFindNavController(viewId: Int): NavController {
    // Uses the NavHostFragment registered under viewId if there is one; otherwise Navigation looks
    // for a controller on the view with that id.
    return (supportFragmentManager.findFragmentById(viewId) as? NavHostFragment)?.navController ?: Navigation.findNavController(this, viewId)
}

fun NavController.safeNavigate(resId: Int) { safeNavigate(resId, null, null, null) }
fun NavController.safeNavigate(resId: Int, args: Bundle?) { safeNavigate(resId, args, null, null) }
fun NavController.safeNavigate(resId: Int, args: Bundle?, navOptions: NavOptions?) { safeNavigate(resId, args, navOptions, null) }
/**
 * NavDirections is split into its action id and argument bundle, so the action must be reachable
 * from the current destination.
 */
fun NavController.safeNavigate(directions: NavDirections) { safeNavigate(directions.actionId, directions.arguments, null) }
fun NavController.safeNavigate(directions: NavDirections, navOptions: NavOptions?) { safeNavigate(directions.actionId, directions.arguments, navOptions) }
fun NavController.safeNavigate(directions: NavDirections, navigatorExtras: Navigator.Extras) { safeNavigate(directions.actionId, directions.arguments, null, navigatorExtras) }

fun NavController.safeNavigate(resId: Int, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
    try {
        navigate(resId, args, navOptions, navigatorExtras)
    } catch (e: Exception) {
        Timber.tag("SafeNavigate").e("Attempt to navigate to non-existing destination")
    }
}
