package com.vallavan.armyeditor

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-off events: each value that is set after an observer's key is registered is
 * handed to that key once, so a dialog is not shown again when the observer is re-attached.
 */
class LiveEvent<T> : MutableLiveData<T>() {

    /** Keys that have not yet seen the latest value. */
    private val pendingKeys = mutableSetOf<String>()
    private val knownKeys = mutableSetOf<String>()

    fun observe(owner: LifecycleOwner, key: String, observer: Observer<in T>) {
        knownKeys.add(key)
        super.observe(owner) { value ->
            if (pendingKeys.remove(key)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        pendingKeys.addAll(knownKeys)
        super.setValue(value)
    }
}
