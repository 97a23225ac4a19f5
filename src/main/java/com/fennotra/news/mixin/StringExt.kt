package com.fennotra.news.mixin

import androidx.core.text.HtmlCompat

fun String.fixHttp(): String {
    return if (startsWith("http://", ignoreCase = true)) {
        replace("http://", "https://", ignoreCase = true)
    } else this
}

fun String.getNameInitials(): String {
    // Example: "ab cd ef" yields "ac"; later words are ignored.
    return this.split(" ").filter { it.isNotEmpty() }.take(2).map { it.first() }.joinToString("")
}

val String.nameInitials: String @JvmName("nameInitialsOf") get() = getNameInitials()

/** The first character in title case: "fennotra" gives "Fennotra". */
fun String.capitalize(): String = replaceFirstChar { it.titlecase() }

/** Styled text from HTML markup: "<b>9:00</b>" gives a bold "9:00". */
fun fromHTML(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** The URL without its query string ("a/b.mp3?x=1" gives "a/b.mp3"). */
fun String.clearQuery(): String = substringBefore('?')
