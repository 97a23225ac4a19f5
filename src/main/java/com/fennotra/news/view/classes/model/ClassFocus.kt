/*
 * Maps each class focus to a display string resource and to two server key spellings, with lookups
 * that fall back to NONE.
 */
package com.fennotra.news.view.classes.model

import androidx.annotation.StringRes
import com.fennotra.news.R

enum class ClassFocus(@StringRes val stringRes: Int, val serverReceiveKey: String, val serverUpdateKey: String) {
    GRAMMAR(R.string.class_focus_grammar, "focusChoiceGrammar", "Grammar"),
    CONVERSATION(R.string.class_focus_conversation, "focusChoiceConversation", "Conversation"),
    ORAL(R.string.class_focus_oral, "focusChoiceOral", "Oral"),
    ROLE_PLAY(R.string.class_focus_role_play, "focusChoiceRolePlay", "Role play"),
    WRITING(R.string.class_focus_writing, "focusChoiceWriting", "Writing"),
    SPEAKING_ASSESSMENT(R.string.class_focus_speaking_assessment, "focusSpeakingAssessment", "Speaking Assessment"),
    /**
     * Fallback for unmatched keys; its label is a single-space string resource.
     */
    NONE(R.string.one_space, "none", "none");

    companion object {
        /**
         * Matching ignores case, so "grammar" finds GRAMMAR; an unknown key yields NONE rather
         * than null.
         */
        fun getByUpdateKey(updateKey: String) =
            values().firstOrNull { it.serverUpdateKey.equals(updateKey, ignoreCase = true) } ?: NONE
        fun getByReceiveKey(receiveKey: String) =
            values().firstOrNull { it.serverReceiveKey.equals(receiveKey, ignoreCase = true) } ?: NONE
    }
}
