/*
 * Hands out sequential Int ids from zero, synchronized across threads.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

class UniqueIdGenerator {
    @Volatile
    private var value = 0

    @Synchronized
    fun nextId(): Int = value++
}
