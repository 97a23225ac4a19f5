/*
 * Second step of the code sign-in: it sends the typed code to the shared LoginViewModel and can
 * ask for a new code. It binds the model's state to the layout and disables both buttons while a
 * request runs. The binding lives only between onCreateView and onDestroyView.
 */
package com.fennotra.news.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fennotra.news.databinding.LoginTextCodeFragmentBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The step after a code was sent by e-mail: the code signs in; resend asks for a new one. */
class LoginTextCodeFragment : Fragment() {

    private var _binding: LoginTextCodeFragmentBinding? = null
    /**
     * Throws outside the view's lifetime, so it must not be used from callbacks that outlive the
     * view.
     */
    private val binding get() = _binding!!

    private val viewModel: LoginViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LoginTextCodeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.vSubmit.setOnClickListener {
            // A blank code is marked on the field by isFilled and sends nothing. The e-mail comes
            // from the model's state, not from this screen.
            if (binding.vCodeText.isFilled()) viewModel.signInWithCode(binding.vCodeText.trimmed())
        }
        // Resend reuses the e-mail in the bound state. Before the first state reaches the binding
        // this is null and the click does nothing.
        binding.vResend.setOnClickListener { binding.viewState?.let { viewModel.sendCode(it.email) } }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected on the view's lifecycle while started. Disabling both buttons during a
            // request stops a double submit or a resend racing a sign-in.
            viewModel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                binding.viewState = it
                binding.vSubmit.isEnabled = !it.isLoading
                binding.vResend.isEnabled = !it.isLoading
            }
        }
    }

    override fun onDestroyView() {
        // The fragment can outlive its view on the back stack, so the binding is dropped here.
        _binding = null
        super.onDestroyView()
    }
}
