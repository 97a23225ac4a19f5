package com.fennotra.news.view.login

import androidx.fragment.app.Fragment

/**
 * The login screen's get-started step. Only its ViewState, the variable of
 * login_text_code_fragment's binding, is written so far.
 */
class LoginGetStartedFragment : Fragment() {
    class ViewState
}
