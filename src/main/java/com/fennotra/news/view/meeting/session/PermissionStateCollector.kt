/*
 * Flow collector that passes every emitted multiple-permission state to the session view model.
 */
package com.fennotra.news.view.meeting.session

import com.fennotra.news.mixin.permissionsFlow.MultiplePermissionState
import kotlinx.coroutines.flow.FlowCollector

internal class PermissionStateCollector(private val sessionFragment: SessionFragment) : FlowCollector<MultiplePermissionState> {
    override suspend fun emit(mps: MultiplePermissionState) {
        // The view model is read from the fragment at each emission, not captured once.
        sessionFragment.viewModel.updatePermissionState(mps)
    }
}
