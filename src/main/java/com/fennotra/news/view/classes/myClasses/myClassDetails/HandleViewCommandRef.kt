/*
 * Wraps the fragment's handleViewCommand as a function value, so each command passed in goes
 * straight to that fragment.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal class HandleViewCommandRef(
    private val receiver: MyClassDetailsFragment,
) : (@JvmSuppressWildcards MyClassDetailsViewCommand) -> Unit {
  override fun invoke(command: MyClassDetailsViewCommand) {
    receiver.handleViewCommand(command)
  }
}
