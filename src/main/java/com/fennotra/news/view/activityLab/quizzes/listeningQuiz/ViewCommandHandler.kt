/*
 * Wraps a ListeningQuizFragment as a one-argument function that forwards each view command to the
 * fragment's handleViewCommand.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ViewCommandHandler(
    listeningQuizFragment: ListeningQuizFragment
) : FunctionReferenceImpl(1, listeningQuizFragment, ListeningQuizFragment::class.java, "handleViewCommand", "handleViewCommand(Lcom/fennotra/news/view/activityLab/quizzes/listeningQuiz/ListeningQuizViewCommand;)V", 0), Function1<ListeningQuizViewCommand, Unit> {
    /**
     * The fragment is held as the base class's receiver and cast back on every call; the name and
     * signature strings describe that target method.
     */
    override fun invoke(command: ListeningQuizViewCommand) {
        (receiver as ListeningQuizFragment).handleViewCommand(command)
    }
}
