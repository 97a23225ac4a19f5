package com.fennotra.news.view.activityLab.base

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fennotra.news.R
import com.fennotra.news.view.activities.ActivityCloseDialog
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.activityLab.resourceDialog.adapter.CopyrightsAdapter
import com.fennotra.news.view.widget.hideSystemBars

/**
 * Represents the structure of an activity lab. It should encapsulate
 * all the information such floating dialogs and actual content
 */
abstract class ActivityLabBaseFragmentOld<ViewBindingType: ViewBinding>: Fragment() {
    /**
     * Provide binding inflater, each fragment needs to provide it's
     * own viewBinding inflater so we don't deal with crashes
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType

    /**
     * Null until onCreateView runs. Reading binding before then throws.
     */
    private var _binding: ViewBindingType? = null
    /**
     * Get Fragment Binding
     */
    val binding: ViewBindingType get() = _binding!!

    /**
     * Exit Confirmation Dialog using our style
     */
    protected lateinit var dialog: ActivityCloseDialog

    /**
     * @suppress
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // False for attachToParent, because the fragment manager adds the returned root to the
        // container itself.
        _binding = bindingInflater(inflater, container, false)
        return requireNotNull(_binding).root
    }

    /**
     * @suppress
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lateinit dialog is assigned here, so showLeaveDialog before onViewCreated throws. It
        // must also be assigned before setupUi, which may show it.
        super.onViewCreated(view, savedInstanceState)
        /**
         * Build Exit Dialog
         */
        dialog = buildLeaveDialog(requireActivity())

        /**
         * Setup Fragment Content
         */
        setupUi()
    }

    /**
     * Setup Fragment Content
     */
    abstract fun setupUi()

    /**
     * Represents the Resource Dialog
     */
    protected var resourceDialog: AlertDialog? = null

    /**
     * Builds the dialog asking the user before leaving the activity
     * @param parentActivity Activity where the dialog will be attached to
     * @return Instance of the dialog ready to be shown
     */
    private fun buildLeaveDialog(parentActivity: Activity): ActivityCloseDialog {
        // Instantiate Close Dialog
        /**
         * Callback to close dialog
         */
        val onNoClick = View.OnClickListener {
            // No only closes the dialog. Yes also finishes the host activity.
            closeLeaveDialog()
        }

        /**
         * Callback to confirm leaving activity
         */
        val onYesClick = View.OnClickListener {
            // Dismiss dialog, dispose of the dialog
            closeLeaveDialog()
            // Exit Activity
            parentActivity.finish()
        }

        // Uses requireContext, so the fragment must be attached when this runs.
        return ActivityCloseDialog(
            requireContext(),
            R.string.activity_lab_leave_dialog,
            onNoClick,
            R.string.notext,
            onYesClick,
            R.string.yestext,
            R.color.primary_contrast
        )
    }


    /**
     * Populates and builds the resource dialog
     * @param data Data to populate the dialog
     */
    protected fun buildResourceDialog(data: ResourceDialogData) {
        // build alert dialog
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        // Inflated with no parent, since the dialog takes this view through setView.
        val fragmentView = layoutInflater.inflate(R.layout.fragment_dialog_activity_lab_resource, null)

        // Populates the date
        val dateText = fragmentView.requireViewById<TextView>(R.id.date)
        // Only show if there is a date so it doesnt take space in UI
        if(!data.datePublished.isNullOrEmpty()) {
            // When datePublished is null or empty, the view keeps whatever visibility the layout
            // gives it.
            dateText.text = data.datePublished
            dateText.visibility = View.VISIBLE
        }
        val copyrightsAdapter = CopyrightsAdapter(requireContext())

        // Populates the copyrights list
        val copyrightsList = fragmentView.requireViewById<RecyclerView>(R.id.copyrights)
        copyrightsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        copyrightsList.adapter = copyrightsAdapter
        copyrightsAdapter.submitList(
            data.copyrights
        )

        // Get Exit Button
        val exitButton = fragmentView.requireViewById<Button>(R.id.btn_close)
        // Handle on click button to close the alert dialog
        exitButton.setOnClickListener { resourceDialog?.dismiss() }

        // Populate the dialog
        dialogBuilder.setView(fragmentView)

        // create a dialog from the builder
        val alertDialog = dialogBuilder.create()

        // Make the window background of the dialog transparent
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The dialog is only stored here, not shown. The exit button reads resourceDialog when
        // clicked, so it dismisses whichever dialog this field holds at that moment.
        resourceDialog = alertDialog
    }

    /**
     * Shows dialog asking the user before leaving the activity
     */
    protected fun showLeaveDialog() {
        // Throws if called before onViewCreated has assigned dialog.
        dialog.showDialog()
    }

    /**
     * Closes leave dialog
     */
    private fun closeLeaveDialog() {
        dialog.closeDialog()
    }

    /**
     * @suppress
     */
    override fun onResume() {
        // The activity is null once the fragment is detached, and hiding the bars is then skipped.
        super.onResume()
        /**
         * Hide Navigation Bar and Status Bar
         */
        activity?.let {
            hideSystemBars(
                it,
                true
            )
        }
    }
}
