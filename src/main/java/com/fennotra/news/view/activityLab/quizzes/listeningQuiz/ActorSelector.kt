/*
 * Function object that reads the actor field out of a ListeningQuizViewState.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

internal object ActorSelector :  (ListeningQuizViewState)-> String{
        override operator fun invoke(state: ListeningQuizViewState): String {
            return state.actor
        }
    }
