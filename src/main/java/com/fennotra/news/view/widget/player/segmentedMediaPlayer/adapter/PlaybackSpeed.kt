/*
 * Fixed set of playback rates, each pairing a label for display with the float rate reported when
 * that speed is chosen.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter

enum class PlaybackSpeed(
    val displayText: String,
    val value: Float
) {
    SPEED_0_25("0.25", 0.25f),
    SPEED_0_50("0.5", 0.50f),
    SPEED_0_75("0.75", 0.75f),
    SPEED_1("1.0", 1.0f),
    SPEED_1_50("1.5", 1.50f),
    SPEED_1_75("1.75", 1.75f),
    SPEED_2_00("2.0", 2.00f),
}
