/*
 * Holds an activity's difficulty levels and disabled pane names, and maps each difficulty constant
 * to its lowercase slug through EActivityLevel.
 */
package com.fennotra.news.view.fragment.activities;

import com.fennotra.news.model.DifficultyLevels;

public class ActivityConfig {
	public static final String DIAGNOSTIC_SLUG = "diagnostic";
	public static final String EASY_SLUG = "easy";
	public static final String MEDIUM_SLUG = "medium";
	public static final String HARD_SLUG = "hard";

	public DifficultyLevels difficultyLevels;
	public String[] disabledPanes;

	public enum EActivityLevel {
		EASY(EASY_SLUG),
		MEDIUM(MEDIUM_SLUG),
		HARD(HARD_SLUG),
		DIAGNOSTIC(DIAGNOSTIC_SLUG);

		private final String val;

		EActivityLevel(String s) {
			val = s;
		}

		/**
		 * Returns the slug rather than the constant name, so MEDIUM prints as "medium".
		 */
		public String toString() {
			return this.val;
		}
	}
}
