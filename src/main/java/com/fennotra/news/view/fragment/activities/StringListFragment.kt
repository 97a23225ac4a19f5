/*
 * Shows a dialog of a resource's words, each as "word: definition", built from the arguments that
 * newInstance stores.
 */
package com.fennotra.news.view.fragment.activities

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelper

/** The lesson's word list: each word of the resource with its definition, a tapped word first. */
class StringListFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val word = requireArguments().getString(KEY_WORD)
        // A null resource id throws through the !!, and a null list from getStrings becomes empty.
        // sortedByDescending on the Boolean match puts true first and is stable, so a word equal
        // to the tapped one in any case rises to the top while the rest keep their order.
        val strings = ResourceHelper(requireArguments().getString(KEY_RESOURCE)!!).getStrings().orEmpty()
            .sortedByDescending { it.text.equals(word, ignoreCase = true) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.word_list)
            .setItems(strings.map { "${it.text}: ${it.definition}" }.toTypedArray(), null)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    companion object {
        private const val KEY_WORD = "word"
        private const val KEY_RESOURCE = "resId"

        fun newInstance(resId: String) = newInstance(null, resId)

        fun newInstance(word: String?, resId: String) = StringListFragment().apply {
            arguments = Bundle().apply { putString(KEY_WORD, word); putString(KEY_RESOURCE, resId) }
        }
    }
}
