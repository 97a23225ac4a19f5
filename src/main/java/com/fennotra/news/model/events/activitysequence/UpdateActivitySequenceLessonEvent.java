/*
 * Holds one Lesson passed in at construction and returns that same reference through getLesson.
 */
package com.fennotra.news.model.events.activitysequence;

import com.fennotra.news.model.Lesson;

public class UpdateActivitySequenceLessonEvent {

    private Lesson lesson;

    public UpdateActivitySequenceLessonEvent(Lesson lesson) {
        this.lesson = lesson;
    }

    public Lesson getLesson() {
        return lesson;
    }
}
