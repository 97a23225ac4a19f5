package com.fennotra.news.datalayer

import io.realm.Realm

/** The app's offline store, on the default Realm (AppController sets up "voxy-realm"). */
class DataHelper {
    private val realm: Realm = Realm.getDefaultInstance()

    /** Deletes everything stored, e.g. at logout. */
    fun clearDB() {
        realm.executeTransaction { it.deleteAll() }
    }
}
