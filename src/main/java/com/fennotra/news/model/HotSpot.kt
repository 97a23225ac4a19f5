package com.fennotra.news.model

import kotlinx.serialization.Serializable

/** A tappable area of a picture-hunt image: the word key and its upper-left and lower-right corners. */
@Serializable
data class HotSpot(var key: String = "", var ul: Point = Point(), var lr: Point = Point()) : java.io.Serializable {
    @Serializable
    data class Point(val x: Double = 0.0, val y: Double = 0.0) : java.io.Serializable
}
