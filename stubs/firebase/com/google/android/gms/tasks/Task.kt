// Stand-in for Play Services' Task (outside code that can't be had here), as the Firebase
// stand-ins return it: always already complete, so listeners run at once.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class Task<T>(val result: T?, val exception: Exception? = null) {
    val isSuccessful: Boolean get() = exception == null

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }
}
