/*
 * Base fragment for activity-lab screens. It inflates the subclass's binding, builds a shared view
 * model from the request data in the arguments, and wires the common title, close, header, footer
 * and loading views. View state and queued commands are routed to the subclass hooks. onCreateView
 * must set the binding before onViewCreated uses it, and the binding is unusable after
 * onDestroyView.
 */
package com.fennotra.news.view.activityLab.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

import com.fennotra.news.R
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activities.ActivityCloseDialog
import com.fennotra.news.view.activityLab.main.ActivityLabViewCommand
import com.fennotra.news.view.activityLab.main.ActivityLabViewModel
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.custom.LoadingView
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.ActivityLabProgressView

import java.io.Serializable

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class ActivityLabBaseFragment<ViewBindingType : ViewBinding> : Fragment() {
    private var _binding : ViewBindingType? = null

    private var exitConfirmationDialog: ActivityCloseDialog? = null

    /**
     * Unchecked cast. It is valid only between onCreateView and onDestroyView, because _binding is
     * null outside that window.
     */
    val binding: ViewBindingType
        get() = _binding as ViewBindingType

    /**
     * Called with attachToParent false, because onCreateView returns the root itself.
     */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType

    /**
     * Created lazily. The request data is passed as a Koin parameter, and is null when there are
     * no arguments or the value is not Serializable.
     */
    protected val viewModel: ActivityLabViewModel by viewModel {
        parametersOf(
            arguments?.run {
                // API 33 and above use the typed overload. Older versions fall back to the untyped
                // call with a safe cast.
                if (isTiramisu()) {
                    getSerializable(ACTIVITY_LAB_REQUEST_DATA, Serializable::class.java)
                } else {
                    getSerializable(ACTIVITY_LAB_REQUEST_DATA) as? Serializable
                }
            }
        )
    }

    abstract fun handleViewCommand(command: ActivityLabViewCommand)

    abstract fun onFeedbackDismissed()

    abstract fun initTask(labData: ActivityLabData)

    companion object {
        const val ACTIVITY_LAB_REQUEST_DATA = "ACTIVITY_LAB_REQUEST_DATA"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, since the fragment can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built first, so the close button has a dialog to show.
        buildExitConfirmationDialog()

        // Another destination can write ON_FEEDBACK_DISMISSED into this entry's saved state. Any
        // value emitted for that key runs the hook, but only while the view lifecycle is active.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("ON_FEEDBACK_DISMISSED")?.observe(viewLifecycleOwner){
            onFeedbackDismissed()
        }

        // The title is set only when the arguments hold ActivityLabRequestData. Otherwise the
        // layout's own text remains.
        arguments?.run {
            (if (isTiramisu()) {
                getSerializable(ACTIVITY_LAB_REQUEST_DATA, ActivityLabRequestData::class.java)
            } else {
                getSerializable(ACTIVITY_LAB_REQUEST_DATA) as? ActivityLabRequestData
            })?.apply {
                // requireViewById throws if the id is missing, so every subclass layout needs
                // title, close, header and loading_progress views.
                binding.root.requireViewById<TextView>(R.id.title).setText(this@ActivityLabBaseFragment.getString(type.titleRes))
            }
        }

        binding.root.requireViewById<ImageView>(R.id.close).setOnClickListener {
            exitConfirmationDialog?.show()
        }

        binding.root.requireViewById<LinearLayout>(R.id.header).setOnClickListener {
            viewModel.onInformationClick()
        }

        if(binding.root.findViewById<LinearLayout>(R.id.footer) != null) {
            binding.root.requireViewById<TextView>(R.id.copyright).setOnClickListener {
                viewModel.onCopyrightClick()
            }
        }

        // Shows or hides the loading screen according to the isLoading part of the view state.
        observeProperty(viewModel.viewState, { it.isLoading }) {
            val loadingProgressView: LoadingView = binding.root.requireViewById(R.id.loading_progress)
            if (it) {
                loadingProgressView.showLoadingScreen()
            } else {
                loadingProgressView.hideLoadingScreen { }
            }
        }

        val commands = viewModel.viewCommands
        // Collection pauses when the view drops below RESUMED and restarts on resume. Commands
        // queued in the meantime wait in the queue until then.
        viewLifecycleOwner.lifecycleScope.launch {
            commands
                .flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.RESUMED
                )
                .onEach { commandsQueue ->
                    // Handle every queued command until the queue is empty
                    do {
                        // poll returns null once the queue is empty, which ends the loop. Commands
                        // are handled one at a time in queue order.
                        val viewCommand = commandsQueue.poll()
                        viewCommand?.let {
                            handleViewCommand(it)
                        }
                    } while (viewCommand != null)
                }
                .collect()
        }
    }

    /**
     * Needs a progress view in the layout. The percentage is forwarded unchanged.
     */
    fun updateProgress(progressPercent: Float) {
        binding.root.requireViewById<ActivityLabProgressView>(R.id.progress).setProgress(progressPercent)
    }

    private fun buildExitConfirmationDialog() {
        // The negative button only dismisses the dialog. The positive button also finishes the
        // host activity, which leaves the whole lab rather than a single screen.
        exitConfirmationDialog = ActivityCloseDialog(
            this.requireContext(),
            messageRes = R.string.activity_lab_leave_dialog,
            negativeListener = {
                exitConfirmationDialog?.dismiss()
            },
            negativeButtonText = R.string.notext,
            positiveListener = {
                exitConfirmationDialog?.dismiss()
                requireActivity().finish()
            },
            positiveButtonText = R.string.yestext,
            textColor = R.color.primary_contrast
        )
    }

}
