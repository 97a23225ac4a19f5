// Stand-in for Realm's queries (realm-android-library's native library loads only on Android):
// equality on fields, over the in-memory store as it is when the query runs.
package io.realm

class RealmQuery<E> internal constructor(private val realm: Realm, private val items: () -> List<E>) {
    fun equalTo(field: String, value: Any?): RealmQuery<E> = RealmQuery(realm) { items().filter { item ->
        generateSequence<Class<*>>(item!!::class.java) { it.superclass }
            .mapNotNull { c -> c.declaredFields.firstOrNull { it.name == field } }.firstOrNull()
            ?.also { it.isAccessible = true }?.get(item) == value
    } }

    fun findAll(): RealmResults<E> = RealmResults(realm, items)
    fun findFirst(): E? = items().firstOrNull()
}
