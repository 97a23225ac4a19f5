// Stand-in for Realm (realm-android-library's native library loads only on Android, so it can't
// be had here): an in-memory store, one per configuration name, with the members the app calls.
package io.realm

import android.content.Context

class Realm private constructor(val configuration: RealmConfiguration) : java.io.Closeable {
    private val store: MutableMap<Class<*>, MutableList<Any>> =
        stores.getOrPut(configuration.name) { mutableMapOf() }
    private val listeners: MutableList<Runnable> = changeListeners.getOrPut(configuration.name) { mutableListOf() }
    var isClosed = false
        private set

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun executeTransaction(transaction: Transaction) {
        check(!isClosed) { "This Realm instance has already been closed" }
        synchronized(store) { transaction.execute(this) }
        synchronized(listeners) { listeners.toList() }.forEach { it.run() }
    }

    /** Runs the listener after each committed transaction (query results' flowables hear of changes so). */
    fun addChangeListener(listener: Runnable) = synchronized(listeners) { listeners.add(listener) }
    fun removeChangeListener(listener: Runnable) = synchronized(listeners) { listeners.remove(listener) }

    fun deleteAll() = store.clear()

    @Suppress("UNCHECKED_CAST")
    fun <E> where(clazz: Class<E>): RealmQuery<E> =
        RealmQuery(this) { synchronized(store) { (store[clazz] ?: emptyList<Any>()).toList() as List<E> } }

    /** Stores the object, replacing a stored one of its class that it equals. */
    fun <E : Any> copyToRealmOrUpdate(obj: E): E {
        val list = store.getOrPut(obj::class.java) { mutableListOf() }
        list.remove(obj)
        list.add(obj)
        return obj
    }

    /** Deletes every stored object of the class. */
    fun delete(clazz: Class<*>) {
        store.remove(clazz)
    }

    override fun close() { isClosed = true }

    companion object {
        private val stores = mutableMapOf<String, MutableMap<Class<*>, MutableList<Any>>>()
        private val changeListeners = mutableMapOf<String, MutableList<Runnable>>()
        private var defaultConfiguration: RealmConfiguration? = null

        @JvmStatic fun init(context: Context) {}

        @JvmStatic fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic fun getDefaultInstance(): Realm =
            Realm(checkNotNull(defaultConfiguration) { "Call Realm.init and setDefaultConfiguration first" })
    }
}
