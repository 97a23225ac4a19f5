/*
 * Renders a user's profile from a view model shared with the host activity and wires the screen's
 * buttons. When the view is created, it observes three LiveData streams using the view lifecycle:
 * the user, the resolved country and the resolved language. The user observer fills the texts,
 * toggles optional rows and attaches click handlers for navigation, help and logout. The country
 * and language observers overwrite the raw codes that the user observer writes. Logout only
 * happens after the user confirms it in a dialog.
 */
package com.fennotra.news.view.profile

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.ProfileFragmentBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.widget.TextDrawable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.sdk27.coroutines.onClick

class ProfileFragment : VoxyFragment(R.layout.profile_fragment) {

  val binding by viewBinding<ProfileFragmentBinding>()
  /**
   * Scoped to the activity, so other fragments in the same activity get this same ProfileViewModel
   * instance.
   */
  val viewModel by activityViewModels<ProfileViewModel>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs again on every user emission, so every text and handler below is reapplied each time
    // rather than set once.
    viewModel.getUser().observe(viewLifecycleOwner) { user ->
      val label = "${user.firstName.firstOrNull() ?: ""}${user.lastName.firstOrNull() ?: ""}"
      val drawable = TextDrawable.Builder().buildRound(label, ContextCompat.getColor(requireContext(), R.color.primary))
      binding.vInitials.setImageDrawable(drawable)
      binding.vName.text = user.firstName + " " + user.lastName

      // A null, unparsable or differently formatted end date falls back to the current date
      // instead of throwing.
      val date = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(user.membershipEndDate) }.getOrNull() ?: Date()
      val readableDate = DateFormat.getDateInstance().format(date)

      binding.vSubscription.text = readableDate
      binding.vFirstName.text = user.firstName
      binding.vLastName.text = user.lastName
      binding.vLastNameField.setVisible(user.lastName.isNotBlank())
      binding.vEmail.text = user.email
      binding.vMobileNumber.text = user.phoneNumber
      binding.vMobileNumberField.setVisible(user.phoneNumber.isNotBlank())
      // countryCode may be null, unlike the other fields that are checked with isNotBlank.
      binding.vCountryField.setVisible(user.countryCode.isNullOrBlank().not())
      // Only writes the raw code while the field is empty, so a later user emission does not
      // replace the name already set by the country observer.
      if (binding.vCountry.text.isBlank()) {
        binding.vCountry.text = user.countryCode
      }
      // Same guard as country: once the language observer has set a name, the raw native language
      // value is not written again.
      if (binding.vLanguage.text.isBlank()) {
        binding.vLanguage.text = user.nativeLanguage
      }
      binding.vEmail.text = user.email
      binding.vTimeZone.text = user.timezone
      binding.vTimeZoneField.setVisible(user.timezone.isNotBlank())
      binding.vIsTranslate.setVisible(user.localizationIsDisabled)
      binding.vIsTranslate.text = getString(R.string.view_app_in_language)
      binding.vAppVersion.text = getString(R.string.app_version, "9.0.2", "912345133")
      // The edit entry depends on the cached feature flags and not on the user object.
      binding.vEdit.setVisible(Interactors.cacheManager.getFeatures().getEditableUserAccounts())
      binding.vEdit.onClick { findNavController().navigate(R.id.fromUserEditScreenToProfile) }
      binding.vResetPasswordButton.setVisible(user.hasPasswordUpdateEnabled)
      binding.vResetPasswordButton.onClick { findNavController().navigate(R.id.passwordResetFromProfile) }
      binding.vRateButton.onClick { findNavController().navigate(R.id.fromProfileScreenToRateApp) }
      binding.vHelpButton.onClick {
        Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/hc/en-us")).apply { startActivity(this) }
      }
      binding.vLogoutButton.onClick { logout() }
      binding.vTerms.onClick { findNavController().navigate(R.id.fromProfileScreenToTerms) }
    }

    viewModel.getCountry().observe(viewLifecycleOwner) { country -> binding.vCountry.text = country.name }
    viewModel.getLanguage().observe(viewLifecycleOwner) { language ->
      binding.vLanguage.text = if (UserInteractor.getLocale() == "en") language.englishName else language.nativeName
    }
  }

  /**
   * Asks for confirmation first; only the positive button reaches the view model, while cancel
   * just closes the dialog.
   */
  private fun logout() {
    val dialogBuilder = AlertDialog.Builder(requireContext())
    dialogBuilder.setTitle(R.string.logout_title)
      .setMessage(R.string.logout_text)
      .setPositiveButton(R.string.ok) { _, _ ->
        viewModel.onLogoutCalled()
      }
      .setNegativeButton(R.string.cancel) { d, _ ->
        d.dismiss()
      }
    val dialog = dialogBuilder.show()

    // Buttons are recolored after show() because AlertDialog creates them only when it is shown;
    // the safe call avoids a crash if one is missing.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
  }
}
