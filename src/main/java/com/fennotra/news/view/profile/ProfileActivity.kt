/*
 * Hosts the profile navigation graph under a toolbar whose navigation icon toggles the drawer. It
 * turns the shared ProfileViewModel's one-shot outcomes into toasts, a return to the profile, or
 * the app's unauthorized handling.
 */
package com.fennotra.news.view.profile

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ProfileActivityBinding
import com.fennotra.news.view.base.VoxyDrawerActivity

/**
 * The profile (ProfileFragment, its edit screen and UpdatePasswordFragment in profile_nav_graph).
 * It tells the user how each change went and returns to the profile after one went through.
 */
class ProfileActivity : VoxyDrawerActivity() {
    private val viewModel: ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ProfileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationIcon(R.drawable.home_ic_menu)
        binding.toolbar.setNavigationContentDescription(R.string.home_open_drawer)
        binding.toolbar.setNavigationOnClickListener { toggleNavDrawer() }
        val navController = binding.vContainer.getFragment<NavHostFragment>().navController
        // LiveData redelivers its last value to a new observer, so each outcome is cleared through
        // onViewStateHandled once shown; the null that follows comes back here and is skipped
        // without another reset.
        viewModel.viewState.observe(this) { state ->
            when (state) {
                is ProfileViewModel.ViewState.Done -> {
                    Toast.makeText(this, state.message ?: getString(R.string.home_profile_updated), Toast.LENGTH_LONG).show()
                    // Pops every screen above profileFragment but keeps the profile itself, for
                    // example going from the edit screen back to the profile.
                    navController.popBackStack(R.id.profileFragment, false)
                }
                is ProfileViewModel.ViewState.Failed -> Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                ProfileViewModel.ViewState.LoggedOut -> appController().onUnauthorized()
                null -> return@observe
            }
            viewModel.onViewStateHandled()
        }
    }
}
