// Placeholder, not a stand-in: the catalog's media tab plays a practice resource in this screen,
// the lesson player's form for practice, which "Older screens, part 3" writes with the player.
// Delete this file when it does.
package com.fennotra.news.view.activity

class ExploreSequenceActivity : ActionBarFragmentActivity()
