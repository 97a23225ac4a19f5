package com.fennotra.news.view.oldest

import com.fennotra.news.AppController
import com.fennotra.news.comm.DataServiceHelper
import org.junit.Before

/** The oldest screens' start with the old profile fetched, as the dashboard does: seeded user 1, native language Portuguese. */
abstract class ProfileFetched : OldScreenTest() {
    @Before
    fun fetchProfile() {
        DataServiceHelper.getInstance().getProfile()
        OldScreens.serveUntil("the old profile") { AppController.get().getNativeLanguage().isNotEmpty() }
    }
}
