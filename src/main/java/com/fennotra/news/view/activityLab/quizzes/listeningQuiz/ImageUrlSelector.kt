/*
 * Function object that reads the image URL out of a ListeningQuizViewState.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

internal object ImageUrlSelector :  (ListeningQuizViewState)-> String{
        override operator fun invoke(state: ListeningQuizViewState): String {
            return state.imageUrl
        }
    }
