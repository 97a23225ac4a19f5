/*
 * A password-change screen that takes the current password in its own field and the new one from a
 * child fragment tagged "Password", then passes both to an activity-scoped ProfileViewModel. A
 * local ViewState of observable flags is bound into the layout, and its isPasswordOK field is
 * handed to the child fragment to update. Pressing continue sets isLoading, and any later emission
 * from the view model's viewState clears it.
 */
package com.fennotra.news.view.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import androidx.fragment.app.activityViewModels
import com.fennotra.news.R
import com.fennotra.news.databinding.UpdatePasswordFragmentBinding
import com.fennotra.news.mixin.onFocusLost
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.login.CreatePasswordFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class UpdatePasswordFragment : VoxyFragment(R.layout.update_password_fragment) {

	private var _binding: UpdatePasswordFragmentBinding? = null

	/**
	 * Throws if read before onCreateView has assigned _binding.
	 */
	val binding get() = _binding!!

	/**
	 * Looked up on first use, so the child must already be attached under that tag; the cast
	 * throws if it is absent or of another type.
	 */
	private val passwordFragment by lazy { childFragmentManager.findFragmentByTag("Password") as CreatePasswordFragment }

	private val viewModel: ProfileViewModel by activityViewModels()

	class ViewState : BaseObservable() {
		var isLoading = ObservableField(false)
		var isPasswordOK = ObservableField(false)
		var isOldPasswordOK = ObservableField(false)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = UpdatePasswordFragmentBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val viewState = ViewState()
		binding.viewState = viewState

		passwordFragment.setPasswordOK(viewState.isPasswordOK)

		binding.vContinueButton.onClick {
			viewState.isLoading.set(true)
			viewModel.onUpdatePassword(binding.vEnterPasswordText.text.toString(), passwordFragment.password)
		}

		binding.vEnterPasswordText.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				binding.vEnterPasswordInput.error = null
				// Needs at least four characters: "abcd" passes, "abc" does not.
				viewState.isOldPasswordOK.set(binding.vEnterPasswordText.text.toString().length > 3)
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			}
		})
		// Same four-character rule; the error shown here is cleared again by the next edit in
		// afterTextChanged.
		binding.vEnterPasswordText.onFocusLost {
			binding.vEnterPasswordInput.error =
				if (binding.vEnterPasswordText.text.toString().length > 3) null else context?.getString(R.string.invalid_password)
		}

		// Any emission ends loading, whatever its content.
		viewModel.viewState.observe(viewLifecycleOwner) {
			viewState.isLoading.set(false)
		}
	}

	companion object {
		fun newInstance(): UpdatePasswordFragment {
			return UpdatePasswordFragment()
		}
	}
}
