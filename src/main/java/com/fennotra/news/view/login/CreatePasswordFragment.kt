package com.fennotra.news.view.login

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.ObservableField
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.fennotra.news.R
import com.google.android.material.textfield.TextInputEditText
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * A new password, typed twice. Inside another screen (the profile's password update) the host
 * reads [password] and its own button follows [setPasswordOK]; on the login screen, for a user who
 * must set a password, its own button sets it.
 */
class CreatePasswordFragment : Fragment(R.layout.create_password_fragment) {

    private var passwordOK: ObservableField<Boolean>? = null

    /** Only the login screen's button reaches it. */
    private val loginViewModel: LoginViewModel by activityViewModel()

    val password: String get() = view?.findViewById<TextInputEditText>(R.id.vNewPasswordText)?.text?.toString().orEmpty()

    private val confirmation: String get() = view?.findViewById<TextInputEditText>(R.id.vConfirmPasswordText)?.text?.toString().orEmpty()

    fun setPasswordOK(ok: ObservableField<Boolean>) {
        passwordOK = ok
        check()
    }

    /** Long enough (at least eight characters, as the server asks) and typed the same twice. */
    private fun check(): Boolean = (password.length >= 8 && password == confirmation).also { passwordOK?.set(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val confirm = ViewCompat.requireViewById<TextInputEditText>(view, R.id.vConfirmPasswordText)
        ViewCompat.requireViewById<TextInputEditText>(view, R.id.vNewPasswordText).doAfterTextChanged { check() }
        confirm.doAfterTextChanged { confirm.error = null; check() }
        val setPassword = ViewCompat.requireViewById<View>(view, R.id.vSetPassword)
        setPassword.visibility = if (parentFragment == null) View.VISIBLE else View.GONE
        setPassword.setOnClickListener {
            if (check()) {
                loginViewModel.setPassword(password)
            } else {
                confirm.error = getString(if (password.length < 8) R.string.invalid_password else R.string.login_passwords_differ)
            }
        }
    }
}
