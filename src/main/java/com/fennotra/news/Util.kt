/*
 * Small text helpers: one turns a nullable Int into a String with a fallback, and one builds a
 * SpannableString that imitates small caps.
 */
package com.fennotra.news

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan

object Util {
    /**
     * Returns def as text when i is null; for example, intToString(null, 5) gives "5".
     */
    fun intToString(i: Int?, def: Int): String {
        return i?.toString() ?: def.toString()
    }

    /**
     * Uppercases each run of ASCII a to z and shrinks that run to 70 percent size, leaving other
     * characters at full size. For "Hello World", the runs [1,5) and [7,11) become spans over
     * "HELLO WORLD". An empty string yields an empty result.
     */
    fun getSmallCapsString(inputString: String): SpannableString {
        val startIndexes: IntArray
        val endIndexes: IntArray
        val inputChar = inputString.toCharArray()
        var numItems = 0
        var inASpan = false
        // only allocate as many space as we need
        startIndexes = IntArray(inputChar.size)
        // Runs are separated by at least one other character, so there are never more runs than
        // characters.
        endIndexes = IntArray(inputChar.size)

        val size = inputChar.size - 1
        for (i in 0..size) {
            if (inputChar[i] in 'a'..'z') {
                // need to capitalize my chars
                if (!inASpan) {
                    inASpan = true
                    startIndexes[numItems] = i
                }
                inputChar[i] = Character.toUpperCase(inputChar[i])
            } else {
                if (inASpan) {
                    inASpan = false
                    // The run ends before the first character that is not lowercase, so that index
                    // is the exclusive end.
                    endIndexes[numItems++] = i
                }
            }
        }
        // close a span that runs to the end of the input
        if (inASpan) {
            endIndexes[numItems++] = inputChar.size
        }
        val finalString = SpannableString(String(inputChar))
        val numBoldItems = numItems - 1
        for (i in 0..numBoldItems) {
            // EXCLUSIVE_INCLUSIVE lets text inserted at a span's end take the smaller size.
            finalString.setSpan(RelativeSizeSpan(.7f), startIndexes[i], endIndexes[i], Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return finalString
    }
}
