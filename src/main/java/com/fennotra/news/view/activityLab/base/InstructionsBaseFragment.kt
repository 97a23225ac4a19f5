/*
 * Base for activity lab instruction screens: after the view is created, it binds the view model's
 * loading flag and header title to views found by id. Close taps open the leave dialog, and start
 * taps pass the checkbox state to the view model. Commands go to the subclass's handleViewCommand.
 * Subclasses supply viewModel and a layout with every id used here.
 */
package com.fennotra.news.view.activityLab.base

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.instructions.InstructionsViewCommand
import com.fennotra.news.view.activityLab.instructions.InstructionsViewModel
import com.fennotra.news.view.custom.LoadingView
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty

abstract class InstructionsBaseFragment<ViewBindingType : ViewBinding> : ActivityLabBaseFragmentOld<ViewBindingType>() {

    abstract val viewModel: InstructionsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProperty(viewModel.viewState, { it.isLoading }) {
            // The loading view is looked up again on each change, and requireViewById throws if
            // the layout lacks this id.
            val loadingProgress = binding.root.requireViewById<LoadingView>(R.id.loading_progress)
            if (it)
                loadingProgress.showLoadingScreen()
            else
                loadingProgress.hideLoadingScreen { }
        }

        val header = binding.root.requireViewById<LinearLayout>(R.id.header)
        observeProperty(viewModel.viewState, { it.headerTitle }) {
            header.requireViewById<TextView>(R.id.title).text = it
        }
        header.requireViewById<ImageButton>(R.id.close).setOnClickListener {
            showLeaveDialog()
        }

        val dontShowHint = binding.root.requireViewById<CheckBox>(R.id.dont_show_hint)
        // The checkbox is read when start is tapped, not when the listener is set.
        binding.root.requireViewById<Button>(R.id.start).setOnClickListener {
            viewModel.onStartActivityLab(dontShowHint.isChecked)
        }

        // Pending commands are delivered only while the view is resumed
        observeCommands(viewModel.viewCommands, ::handleViewCommand)
    }

    abstract fun handleViewCommand(command: InstructionsViewCommand)
}
