// Stand-in for Realm's queries (realm-android-library's native library loads only on Android):
// equality on fields, over the in-memory store.
package io.realm

class RealmQuery<E> internal constructor(private val items: List<E>) {
    fun equalTo(field: String, value: Any?): RealmQuery<E> = RealmQuery(items.filter { item ->
        generateSequence<Class<*>>(item!!::class.java) { it.superclass }
            .mapNotNull { c -> c.declaredFields.firstOrNull { it.name == field } }.firstOrNull()
            ?.also { it.isAccessible = true }?.get(item) == value
    })

    fun findAll(): RealmResults<E> = RealmResults(items)
    fun findFirst(): E? = items.firstOrNull()
}
