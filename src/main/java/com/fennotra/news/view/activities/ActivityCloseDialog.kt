/*
 * Wraps one platform Dialog whose content is inflated once in init from a view binding. Callers
 * show it, dismiss it or ask whether it is showing through the wrapper; showDialog and closeDialog
 * are plain aliases of show and dismiss.
 */
package com.fennotra.news.view.activities

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.fennotra.news.databinding.ActivityCloseDialogBinding

/** The "leave?" confirmation: a message with a negative and a positive button. */
class ActivityCloseDialog(
    context: Context,
    @StringRes messageRes: Int,
    negativeListener: View.OnClickListener,
    @StringRes negativeButtonText: Int,
    positiveListener: View.OnClickListener,
    @StringRes positiveButtonText: Int,
    @ColorRes textColor: Int,
) {
    /**
     * Created before init runs, so init can set its content. The wrapper owns this one dialog for
     * its whole life.
     */
    private val dialog = Dialog(context)

    init {
        val binding = ActivityCloseDialogBinding.inflate(LayoutInflater.from(context))
        binding.vTitle.setText(messageRes)
        binding.vNoButton.setText(negativeButtonText)
        // Only the negative button gets the given color; the positive button keeps the text color
        // from its layout.
        binding.vNoButton.setTextColor(ContextCompat.getColor(context, textColor))
        binding.vNoButton.setOnClickListener(negativeListener)
        binding.vYesButton.setText(positiveButtonText)
        binding.vYesButton.setOnClickListener(positiveListener)
        dialog.setContentView(binding.root)
    }

    val isShowing: Boolean get() = dialog.isShowing

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    fun showDialog() = show()

    fun closeDialog() = dismiss()
}
