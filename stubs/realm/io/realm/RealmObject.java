// Stand-in for Realm's object base (realm-android-library's native library loads only on Android):
// objects held by the in-memory Realm stay valid.
package io.realm;

public abstract class RealmObject {
    public boolean isValid() { return true; }
}
