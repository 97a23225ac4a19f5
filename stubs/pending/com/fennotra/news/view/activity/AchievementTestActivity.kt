// Placeholder, not a stand-in: the units home starts this screen (the lesson player or its unit test), which
// "Older screens, part 3" brings into the build. Delete this file when
// src/main/java/com/fennotra/news/view/activity/AchievementTestActivity.kt leaves tools/excluded.txt.
package com.fennotra.news.view.activity

class AchievementTestActivity : ActionBarFragmentActivity()
