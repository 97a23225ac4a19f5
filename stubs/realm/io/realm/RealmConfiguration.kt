// Stand-in for Realm's configuration (realm-android-library's native library loads only on
// Android, so it can't be had here).
package io.realm

class RealmConfiguration private constructor(val name: String) {
    class Builder {
        private var name = "default.realm"
        fun name(name: String) = apply { this.name = name }
        fun deleteRealmIfMigrationNeeded() = this
        fun allowWritesOnUiThread(allow: Boolean) = this
        fun build() = RealmConfiguration(name)
    }
}
