/*
 * One-time instructions from the cancel-class screen's logic to its view: open the policy dialog
 * with its data, show the result, or go back.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import com.fennotra.news.datalayer.cancellationClass.CancellationPolicyData
import com.fennotra.news.view.base.ViewCommand

sealed interface CancelClassViewCommand : ViewCommand {

    data class NavigateToCancellationPolicyDialog(val cancellationPolicyData: CancellationPolicyData) :
        CancelClassViewCommand

    object NavigateToCancellationResult : CancelClassViewCommand

    object NavigateBack : CancelClassViewCommand
}
