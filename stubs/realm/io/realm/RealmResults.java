// Stand-in for Realm's query results (realm-android-library's native library loads only on
// Android): the matches at the time of the query; asFlowable emits them once.
package io.realm;

import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> items) { super(items); }

    public Flowable<RealmResults<E>> asFlowable() { return Flowable.just(this); }
}
