package com.fennotra.news.mixin

fun String.fixHttp(): String {
    return if (startsWith("http://", ignoreCase = true)) {
        replace("http://", "https://", ignoreCase = true)
    } else this
}

fun String.getNameInitials(): String {
    // Example: "ab cd ef" yields "ac"; later words are ignored.
    return this.split(" ").take(2).map { it.first() }.joinToString("")
}

/** The URL without its query string ("a/b.mp3?x=1" gives "a/b.mp3"). */
fun String.clearQuery(): String = substringBefore('?')
