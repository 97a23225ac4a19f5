package com.fennotra.news.view.login

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.fennotra.news.R
import com.google.android.material.textfield.TextInputEditText
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.fennotra.news.view.base.ViewState as BaseViewState

/**
 * The login screen's first step: e-mail and password, or a code sent by e-mail, the forgotten
 * password and the institutional sign-in.
 */
class LoginGetStartedFragment : Fragment(R.layout.login_get_started_fragment) {

    /** What the login steps share: the e-mail being signed in, and whether a request runs. */
    data class ViewState(val email: String = "", val isLoading: Boolean = false) : BaseViewState

    private val viewModel: LoginViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val email = ViewCompat.requireViewById<TextInputEditText>(view, R.id.vEmailText)
        val password = ViewCompat.requireViewById<TextInputEditText>(view, R.id.vPasswordText)
        if (savedInstanceState == null) email.setText(viewModel.viewState.value.email)
        ViewCompat.requireViewById<View>(view, R.id.vSignIn).setOnClickListener {
            if (email.isFilled() and password.isFilled()) viewModel.login(email.trimmed(), password.text.toString())
        }
        ViewCompat.requireViewById<View>(view, R.id.vSendCode).setOnClickListener {
            if (email.isFilled()) viewModel.sendCode(email.trimmed())
        }
        ViewCompat.requireViewById<View>(view, R.id.vForgotPassword).setOnClickListener {
            if (email.isFilled()) viewModel.forgotPassword(email.trimmed(), getString(R.string.instructionsSent))
        }
        ViewCompat.requireViewById<View>(view, R.id.vInstitutional).setOnClickListener { viewModel.openInstitutionalSignIn() }
    }
}

internal fun TextInputEditText.trimmed() = text.toString().trim()

/** An empty field is marked and stops the request. */
internal fun TextInputEditText.isFilled(): Boolean =
    trimmed().isNotEmpty().also { if (!it) error = context.getString(R.string.login_field_required) }
