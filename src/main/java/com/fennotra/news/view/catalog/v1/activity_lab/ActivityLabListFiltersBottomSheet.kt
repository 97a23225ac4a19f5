/*
 * Shows a bottom sheet where the user ticks the activity lab types to filter by. The incoming map
 * is copied into a working map when the view is created. One checkable row is built per entry, and
 * each toggle writes back into that map. Apply hands the working map to the listener, clear-all
 * first sets every entry to false, and both then close the sheet, which also runs the onDismiss
 * callback.
 */
package com.fennotra.news.view.catalog.v1.activity_lab

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBottomSheetActivityLabFiltersBinding
import com.fennotra.news.databinding.ItemActivityLabFilterBinding
import com.fennotra.news.view.activityLab.model.ActivityLabType
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

/**
 * The defaults let the system rebuild the sheet after a turn; the rebuilt sheet has no listener
 * until one is set again.
 */
class ActivityLabListFiltersBottomSheet(
    private val filterToIsChecked: Map<ActivityLabType, Boolean> = emptyMap(),
    private val onDismiss: () -> Unit = {}
) : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentBottomSheetActivityLabFiltersBinding
    // While null, apply and clear-all only close the sheet.
    private var listener: OnFiltersConfirmedListener? = null

    // The rows edit this map, and the listener receives this same map rather than a snapshot of
    // it.
    private val currentFilters = mutableMapOf<ActivityLabType, Boolean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBottomSheetActivityLabFiltersBinding.inflate(inflater, container, false)
        // Filled before onViewCreated runs, so the rows start from the caller's state; a type that
        // is already present is overwritten, not duplicated.
        currentFilters.putAll(filterToIsChecked)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rows appear in the order of the caller's keys, because mutableMapOf keeps insertion
        // order.
        currentFilters.forEach {
            ItemActivityLabFilterBinding.inflate(layoutInflater, binding.alFiltersContainer, true).root.apply {
                text = getString(it.key.titleRes)
                isChecked = it.value
                onCheckedChange { _, isChecked ->
                    currentFilters[it.key] = isChecked
                }
            }
        }

        binding.alFilterByType.setOnClickListener {
            // The icon follows the panel, showing a down arrow when it is collapsed and an up
            // arrow when it is expanded.
            if (binding.alFiltersLayout.isExpanded) {
                (it as MaterialButton).setIconResource(R.drawable.angle_down)
                binding.alFiltersLayout.collapse()
            } else {
                (it as MaterialButton).setIconResource(R.drawable.angle_up)
                binding.alFiltersLayout.expand()
            }
        }
        binding.alFiltersApply.setOnClickListener {
            listener?.onFiltersConfirmed(currentFilters)
            dismiss()
        }
        binding.alFiltersClearAll.setOnClickListener {
            // Only the values of existing keys change, so writing while iterating adds no entries;
            // a map of three types ends with three false values.
            currentFilters.forEach { currentFilters[it.key] = false }
            listener?.onFiltersConfirmed(currentFilters)
            dismiss()
        }
        binding.alFiltersBack.setOnClickListener {
            dismiss()
        }
    }

    fun setOnFiltersConfirmedListener(listener: OnFiltersConfirmedListener) {
        this.listener = listener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismiss()
    }

    // Apply, clear-all and back all close through this method, so each of them also runs
    // onDismiss.
    override fun dismiss() {
        super.dismiss()
        onDismiss()
    }

    interface OnFiltersConfirmedListener {
        fun onFiltersConfirmed(filters: Map<ActivityLabType, Boolean>)
    }

    companion object {
        const val tag = "al_filters_fragment"

        fun newInstance(
            filtersToIsChecked: Map<ActivityLabType, Boolean>,
            onDismiss: () -> Unit
        ): ActivityLabListFiltersBottomSheet {
            return ActivityLabListFiltersBottomSheet(filtersToIsChecked, onDismiss).also {
                // The arguments bundle stays empty, so the filters and the callback reach the
                // sheet only through the constructor.
                it.arguments = Bundle()
            }
        }
    }
}
