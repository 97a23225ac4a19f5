/*
 * Lists the activity lab kinds. Each kind ties a server key to the string and drawable resources
 * the menu shows. getByServerKey maps a server value to a kind and returns null for any key not
 * listed. Menu rows then read titleRes, menuDescriptionRes and menuIconRes.
 */
package com.fennotra.news.view.activityLab.model

import androidx.annotation.DrawableRes
import com.fennotra.news.R

/**
 * Only menuIconRes is annotated. titleRes and menuDescriptionRes are string resource ids, read
 * through getString.
 */
enum class ActivityLabType(
  val serverKey: String,
  val titleRes: Int,
  val menuDescriptionRes: Int,
  @DrawableRes val menuIconRes: Int,
) {
  /**
   * GRAMMAR_SWIPE, INFO_MATCH and READING_QUIZ share ic_activity_lab_item, so an icon alone does
   * not identify a kind.
   */
  GRAMMAR_SWIPE(
    serverKey = "grammar-swipe",
    titleRes = R.string.grammar_swipe_no_translations,
    menuDescriptionRes = R.string.grammar_swipe_instructions_description,
    menuIconRes = R.drawable.ic_activity_lab_item
  ),
  INFO_MATCH(
    serverKey = "info-match",
    titleRes = R.string.info_match_no_translation,
    menuDescriptionRes = R.string.info_match_description,
    menuIconRes = R.drawable.ic_activity_lab_item
  ),
  LISTENING_QUIZ(
    serverKey = "listening-quiz",
    titleRes = R.string.listening_quiz_no_translations,
    menuDescriptionRes = R.string.listening_quiz_description,
    menuIconRes = R.drawable.ic_listening_quiz_menu
  ),
  MEANING_MATCH(
    serverKey = "meaning-match",
    titleRes = R.string.meaning_match_no_translation,
    menuDescriptionRes = R.string.meaning_match_description,
    menuIconRes = R.drawable.ic_meaning_match_menu
  ),
  PICTURE_HUNT(
    serverKey = "picture-hunt",
    titleRes = R.string.picture_hunt_no_translation,
    menuDescriptionRes = R.string.picture_hunt_second_step_instruction,
    menuIconRes = R.drawable.ic_picture_hunt
  ),
  PRONUNCIATION(
    serverKey = "pronunciation",
    titleRes = R.string.pronunciation_no_translation,
    menuDescriptionRes = R.string.pronunciation_description,
    menuIconRes = R.drawable.ic_pronunciation_menu
  ),
  READING_QUIZ(
    serverKey = "reading-quiz",
    titleRes = R.string.reading_quiz_no_translation,
    menuDescriptionRes = R.string.reading_quiz_description,
    menuIconRes = R.drawable.ic_activity_lab_item
  ),
  SPELLING(
    serverKey = "spelling",
    titleRes = R.string.spelling_no_translation,
    menuDescriptionRes = R.string.spelling_description,
    menuIconRes = R.drawable.ic_spelling_menu
  ),
  WRITING(
    serverKey = "writing",
    titleRes = R.string.writing_no_translation,
    menuDescriptionRes = R.string.writing_description,
    menuIconRes = R.drawable.ic_writing_menu
  );

  companion object {
    /**
     * Scans values(), which builds a new array on each call, and compares keys exactly and
     * case-sensitively. For example, "spelling" gives SPELLING, while "Spelling" gives null. All
     * keys differ, so at most one kind can match.
     */
    fun getByServerKey(serverKey: String): ActivityLabType? {
      values().forEach {
        if (it.serverKey == serverKey) {
          return it
        }
      }

      return null
    }
  }
}
