package com.fennotra.news.view.activity

import android.os.Bundle
import com.fennotra.news.R

/** The upgrade offer that the older screens open for a learner without premium. */
class UpgradeActivity : ActionBarFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade)
        setTitle(R.string.upgrade_title)
    }
}
