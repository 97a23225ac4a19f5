/*
 * Pairs the teacher name with the class-with string resource id, matching the pair order
 * ClassWithTextBinder reads.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object TeacherNameWithClassResSelector : (MyClassDetailsViewState) -> Pair<String, Int> by {
    it.teacherName to it.classWithRes
}
