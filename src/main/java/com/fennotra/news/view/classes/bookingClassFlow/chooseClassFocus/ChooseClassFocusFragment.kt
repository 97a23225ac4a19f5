package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus.adapter.ClassFocusAdapter
import com.fennotra.news.view.utils.observeProperty
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The class-focus chooser of the booking flow (to_choose_class_focus): picking a focus closes it. */
class ChooseClassFocusFragment : BottomSheetDialogFragment() {

    private val viewModel: ChooseClassFocusViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ClassFocusAdapter(requireContext()) {
            viewModel.onClassFocusClick(it)
            dismiss()
        }
        (view as RecyclerView).adapter = adapter
        observeProperty(viewModel.viewState, { it.availableFocuses }) { adapter.submitList(it) }
    }

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialogTheme
}
