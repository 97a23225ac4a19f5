/*
 * Runs the login flow: one fragment container holds the current step, and a second container holds
 * the error panel. Every step talks to the same activity-scoped LoginViewModel. The activity
 * watches that model's state to show or hide the loading overlay. It also reads the model's
 * command queue to push steps, show errors and toasts, open URLs, or hand off to the splash once
 * signed in. The language button resets the app's locale and rebuilds the screen in it.
 */
package com.fennotra.news.view.login

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fennotra.news.R
import com.fennotra.news.databinding.LoginActivityBinding
import com.fennotra.news.mixin.createLocale
import com.fennotra.news.view.base.VoxyActivity
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Where SplashActivity sends a user who isn't logged in. Its steps (get started, the e-mailed
 * code, a password to set) share [LoginViewModel]; once signed in, the splash routes the user.
 */
class LoginActivity : VoxyActivity() {

    private lateinit var binding: LoginActivityBinding
    private val viewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.vToolbar)
        // The first step is added without a back stack entry, so the up arrow appears only once a
        // later step has been pushed by showStep.
        supportFragmentManager.addOnBackStackChangedListener {
            supportActionBar?.setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0)
        }
        // After a recreate, such as a language change, the fragment manager restores whichever
        // step was showing, so the first step is only added on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.vFragmentContainer, LoginGetStartedFragment()).commit()
        }
        binding.vLanguage.setImageResource(R.drawable.login_language)
        binding.vLanguage.contentDescription = getString(R.string.login_language)
        binding.vLanguage.setOnClickListener { chooseLanguage() }

        // The flowWithLifecycle default state is STARTED, so the overlay follows isLoading only
        // while the screen is visible.
        lifecycleScope.launch {
            viewModel.viewState.flowWithLifecycle(lifecycle).collect {
                if (it.isLoading) binding.vLoading.showLoadingScreen() else binding.vLoading.hideLoadingScreen()
            }
        }
        lifecycleScope.launch {
            // Commands are handled only while RESUMED. Each queue that arrives is emptied in order
            // by polling until it returns null, so several commands sent close together all run.
            viewModel.viewCommands.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collect { commands ->
                while (true) handleViewCommand(commands.poll() ?: break)
            }
        }
    }

    private fun handleViewCommand(command: LoginViewModel.Command) {
        when (command) {
            is LoginViewModel.Command.ShowError -> supportFragmentManager.beginTransaction()
                .replace(R.id.vDialogContainer, LoginDialogFragment.newInstance(command.message)).commit()
            is LoginViewModel.Command.ShowMessage -> Toast.makeText(this, command.message, Toast.LENGTH_LONG).show()
            is LoginViewModel.Command.OpenUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(command.url)))
            LoginViewModel.Command.ShowTextCode -> {
                // Resend also sends ShowTextCode. When the code step is already on top, it is not
                // pushed a second time and only the toast shows.
                if (currentStep !is LoginTextCodeFragment) showStep(LoginTextCodeFragment())
                Toast.makeText(this, R.string.passwordlessSignInSent, Toast.LENGTH_LONG).show()
            }
            // Created here with no parent fragment, so the step shows its own set-password button.
            LoginViewModel.Command.ShowCreatePassword -> showStep(CreatePasswordFragment())
            LoginViewModel.Command.LoggedIn -> {
                // The splash routes the signed-in user, following a deep link that waited for the login.
                val intent = Intent(this, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // A deep link saved before the login rides along as the intent's data. It is then
                // cleared so it is not followed again.
                appController().deepLink?.let { intent.data = Uri.parse(it) }
                appController().deepLink = null
                startActivity(intent)
                // With CLEAR_TASK the splash starts a fresh task, and finish also ends this
                // activity.
                finish()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes back one step; the back stack listener then updates the arrow.
        supportFragmentManager.popBackStack()
        return true
    }

    private val currentStep: Fragment? get() = supportFragmentManager.findFragmentById(R.id.vFragmentContainer)

    /**
     * Every step goes on the back stack, so back or up returns to the step before it.
     */
    private fun showStep(fragment: Fragment) = supportFragmentManager.beginTransaction()
        .replace(R.id.vFragmentContainer, fragment).addToBackStack(null).commit()

    /** The app's language (AppController.locale); the screen is shown again in it. */
    private fun chooseLanguage() {
        val codes = resources.getStringArray(R.array.login_languages)
        // Each entry is named in its own language, so a user can find their language whatever the
        // current one is.
        val names = codes.map { it.createLocale().let { locale -> locale.getDisplayName(locale) } }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle(R.string.login_language)
            .setItems(names) { _, which ->
                val locale = codes[which].createLocale()
                // The choice is saved on the app controller and set as the JVM default. It is also
                // applied to this activity's resources before recreate redraws the screen with the
                // new strings.
                appController().locale = locale
                Locale.setDefault(locale)
                val config = Configuration(resources.configuration).apply { setLocale(locale) }
                @Suppress("DEPRECATION")
                resources.updateConfiguration(config, resources.displayMetrics)
                recreate()
            }
            .show()
    }
}
