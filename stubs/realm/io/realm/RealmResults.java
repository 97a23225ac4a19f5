// Stand-in for Realm's query results (realm-android-library's native library loads only on
// Android): the matches at the time of the query; asFlowable emits them, then, as Realm's own do,
// the query's matches again after each committed transaction, on the subscribing thread's looper.
package io.realm;

import android.os.Handler;
import android.os.Looper;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;
    private final Function0<List<E>> query;

    RealmResults(Realm realm, Function0<List<E>> query) {
        super(query.invoke());
        this.realm = realm;
        this.query = query;
    }

    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            emitter.onNext(this);
            Looper looper = Looper.myLooper();
            Runnable emit = () -> emitter.onNext(new RealmResults<>(realm, query));
            Runnable listener = () -> {
                if (looper == null) emit.run();
                else new Handler(looper).post(emit);
            };
            realm.addChangeListener(listener);
            emitter.setCancellable(() -> realm.removeChangeListener(listener));
        }, BackpressureStrategy.LATEST);
    }
}
