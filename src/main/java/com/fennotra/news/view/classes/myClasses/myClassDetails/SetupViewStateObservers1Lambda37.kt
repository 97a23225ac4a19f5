package com.fennotra.news.view.classes.myClasses.myClassDetails

internal class SetupViewStateObservers1Lambda37(
    private val receiver: MyClassDetailsFragment,
) : (@JvmSuppressWildcards MyClassDetailsViewCommand) -> Unit {
  override fun invoke(p1: MyClassDetailsViewCommand) {
    // Forwards every view command unchanged to the fragment's handleViewCommand.
    receiver.handleViewCommand(p1)
  }
}
