/*
 * Runs a sign-up screen with name, email, password, phone and access-code fields. Text watchers
 * switch the register button on once every field has content, and a separate watcher keeps the
 * phone text as a single leading '+' followed by the rest of the typed characters. Either a button
 * tap or the keyboard's Go action leads to handleRegisterButtonPress. That method checks the
 * button is enabled, validates the fields in a fixed order, shows a loading dialog and passes the
 * values to the inherited register call.
 */
package com.fennotra.news.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText

import com.fennotra.news.R
import com.fennotra.news.mixin.Utility

class RegisterActivity : BaseAuthActivity() {

    internal lateinit var mUserNameText: EditText
    internal lateinit var mUserEmailText: AutoCompleteTextView
    internal lateinit var mUserPasswordText: EditText
    internal lateinit var mRegisterButton: Button
    private lateinit var mOrgAccessCodeText: EditText
    internal lateinit var mUserPhoneText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        title = getString(R.string.register)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        mUserNameText = this.findViewById(R.id.etxt_user_name) as EditText
        mUserEmailText = this.findViewById(R.id.atxt_user_email) as AutoCompleteTextView
        mUserPasswordText = this.findViewById(R.id.etxt_user_password) as EditText
        mUserPhoneText = this.findViewById(R.id.etxt_user_phone) as EditText
        mRegisterButton = this.findViewById(R.id.btn_register) as Button
        mOrgAccessCodeText = this.findViewById(R.id.etxt_access_code) as EditText

        // This looks up the same view as mRegisterButton and attaches the click handler to it.
        findViewById<View>(R.id.btn_register).setOnClickListener { handleRegisterButtonPress() }

        // The email field offers suggestions drawn from Utility.getAccounts for this activity.
        val adapter =
            ArrayAdapter<String>(this, android.R.layout.select_dialog_item, Utility.getAccounts(this))
        mUserEmailText.setAdapter(adapter)

        // Each field gets its own watcher instance, and every one recomputes the same enablement
        // rule, so editing any field re-evaluates the button.
        mUserEmailText.addTextChangedListener(RegisterTextWatcher())
        mUserNameText.addTextChangedListener(RegisterTextWatcher())
        mUserPasswordText.addTextChangedListener(RegisterTextWatcher())
        mUserPhoneText.addTextChangedListener(RegisterTextWatcher())
        mOrgAccessCodeText.addTextChangedListener(RegisterTextWatcher())

        // Keeps the phone number prefixed with a single '+'
        mUserPhoneText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // The nested checks only change anything for a single digit with no '+', where "5"
            // becomes "+5". In every case the result is '+' plus the text with all '+' removed:
            // "12+3" gives "+123", and clearing the field gives "+".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var country = s.toString()
                if (s.isNotEmpty()) {
                    if (s[0] != '+' || s.length > 1) {
                        if (s[0] != '+' || s[s.length - 1] == '+') {
                            if (s[0] != '+' && s.length == 1 && s[0].isDigit()) {
                                val decimal = Integer.decode(s.toString())
                                country = "+$decimal"
                            }
                        }
                    }
                }
                val phone = "+" + country.replace("+", "")

                if (phone != s.toString()) {
                    // setText fires this listener again, and that second pass stops because the
                    // text already matches. It also fires the RegisterTextWatcher instances.
                    mUserPhoneText.setText(phone)
                }
                // When the edit began at index 0, the cursor is moved to the end so it is not left
                // before the inserted '+'.
                if (start == 0) {
                    mUserPhoneText.setSelection(phone.length)
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        // Go from the keyboard on any field submits the form. Other actions return false, so
        // default handling still runs.
        listOf(mUserNameText, mUserEmailText, mUserPasswordText, mUserPhoneText, mOrgAccessCodeText).forEach { field -> field.setOnEditorActionListener { _, actionId, _ ->
            var handled = false

            if (actionId == EditorInfo.IME_ACTION_GO) {
                handleRegisterButtonPress()
                handled = true
            }
            handled
        } }
    }

    private fun handleRegisterButtonPress() {
        // The keyboard path does not pass through the button, so this guard keeps incomplete forms
        // from being submitted that way.
        if (!mRegisterButton.isEnabled) {
            // noinspection UnnecessaryReturnStatement
            return
        }

        if (validateUserInput()) {

            val message = getString(R.string.registering)

            showLoadingDialog(message)

            val userName = mUserNameText.text.toString()
            val userEmail = mUserEmailText.text.toString()
            val userPassword = mUserPasswordText.text.toString()
            val number = mUserPhoneText.text.toString()
            val accessCode = mOrgAccessCodeText.text.toString()

            onUserRegisterRequest(userName, userEmail, number, userPassword, accessCode)
        }
    }

    private fun onUserRegisterRequest(
        userName: String,
        userEmail: String,
        number: String,
        userPassword: String,
        accessCode: String
    ) {
        // The two empty strings fill the register parameters between the password and the access
        // code.
        register(userName, userEmail, number, userPassword, "", "", accessCode)
    }

    private fun validateUserInput(): Boolean {
        // Because of short-circuiting, only the first failing field gets an error and focus. For
        // example, with an empty name the email and phone are not checked.
        return validateUserName() && validateUserPassword() && validateUserEmail() && validateOrgAccessCode() && validateUserPhone()
    }

    private fun validateOrgAccessCode(): Boolean {
        // Hyphens are ignored, so "ABCD-EFGH-IJKL-MNOP" counts as 16 characters. Any other
        // characters count toward the length.
        val code = (mOrgAccessCodeText.text.toString().replace("-", ""))
        if (!(code.length == 16)) {
            mOrgAccessCodeText.error = getString( R.string.redemptionInvalid )
            mOrgAccessCodeText.requestFocus()
            return false
        } else {
            return true
        }
    }

    private fun validateUserEmail(): Boolean {

        val userEmail = mUserEmailText.text.toString()

        // The format check comes before the 75-character limit, so a malformed address shows the
        // format error even when it is also too long.
        if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            mUserEmailText.error = getString(R.string.invalidUsername)
            mUserEmailText.requestFocus()
            return false
        }

        if (userEmail.length > 75) {
            mUserEmailText.error = getString(R.string.username_length)
            mUserEmailText.requestFocus()

            return false
        }

        return true
    }

    private fun validateUserPassword(): Boolean {

        val userPassword = mUserPasswordText.text.toString()

        // Four characters is the minimum. No other rule is applied to the password.
        if (userPassword.length < 4) {

            mUserPasswordText.error = getString(R.string.passwordNotLongEnough)
            mUserPasswordText.requestFocus()
            return false
        }

        return true
    }

    private fun validateUserName(): Boolean {
        val userName = mUserNameText.text.toString()

        // A name must have 1 to 30 characters. Whitespace counts, so "   " passes.
        if (userName.isEmpty()) {
            mUserNameText.error = getString(R.string.namerequired)
            mUserNameText.requestFocus()
            return false
        } else if (userName.length > 30) {
            mUserNameText.error = getString(R.string.name_length)
            mUserNameText.requestFocus()

            return false
        }

        return true
    }

    private fun validateUserPhone(): Boolean {
        val dialNum = mUserPhoneText.text.toString()
        // The length includes the '+', so "+12345" (five digits) is the shortest value accepted.
        val isValid = dialNum.length >= 6 && dialNum[0] == '+'
        if (!isValid) {
            mUserPhoneText.error = getString(R.string.phonerequired)
            mUserPhoneText.requestFocus()
        }
        return isValid
    }

    private inner class RegisterTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        /**
         * This gate only checks that fields are non-empty, which is looser than the validators.
         * The phone needs more than one character because the phone watcher leaves "+" in an
         * emptied field.
         */
        override fun afterTextChanged(s: Editable) {
            mRegisterButton.isEnabled =
                mUserNameText.text.toString().length != 0 && mUserEmailText.text.toString().length != 0 &&
                        mUserPasswordText.text.toString().length != 0 && mUserPhoneText.text.toString().length > 1 && mOrgAccessCodeText.text.toString().length > 0
        }
    }
}
