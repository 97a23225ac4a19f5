// Stand-in for Realm's list (realm-android-library's native library loads only on Android): a
// plain list that stays valid.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public boolean isValid() { return true; }
}
