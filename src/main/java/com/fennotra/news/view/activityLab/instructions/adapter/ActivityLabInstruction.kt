/*
 * One instruction row: step number and string resource id of its text.
 */
package com.fennotra.news.view.activityLab.instructions.adapter

data class ActivityLabInstruction(
    val number: Int,
    val description: Int,
)
