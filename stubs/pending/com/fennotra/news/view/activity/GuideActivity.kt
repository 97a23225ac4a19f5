// Placeholder, not a stand-in: the older base (ActionBarFragmentActivity, SideNavFragment) names
// this screen, which "Older screens, part 2" brings into the build. Delete this file when
// src/main/java/com/fennotra/news/view/activity/GuideActivity.kt leaves tools/excluded.txt.
package com.fennotra.news.view.activity

open class GuideActivity : ActionBarFragmentActivity()
