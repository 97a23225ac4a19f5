/*
 * Function object that reads the question text out of a ListeningQuizViewState.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

internal object QuestionSelector:  (ListeningQuizViewState)-> String{
        override fun invoke(state: ListeningQuizViewState): String {
            return state.question
        }
    }
