/*
 * Holds the join choices: microphone and camera on, blur off, by default.
 */
package com.fennotra.news.view.meeting.join

data class Setup(
    val microphone: Boolean = true,
    val camera: Boolean = true,
    val blur: Boolean = false
)
