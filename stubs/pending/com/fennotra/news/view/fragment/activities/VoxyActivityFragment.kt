// Placeholder, not a stand-in: ResourceHelper looks a keyword up in a resource's body through this
// class of the lesson player, which "Older screens, part 3" brings into the build. Delete this
// file when src/main/java/com/fennotra/news/view/fragment/activities/VoxyActivityFragment.kt
// leaves tools/excluded.txt.
package com.fennotra.news.view.fragment.activities

abstract class VoxyActivityFragment {
    companion object {
        /** Where the keyword starts in the body, ignoring case; -1 when absent. */
        fun getIndexForKeyword(oldBody: StringBuilder, oldKeyword: String): Int =
            oldBody.toString().lowercase().indexOf(oldKeyword.lowercase())
    }
}
