package com.dravevel.data

import androidx.lifecycle.MutableLiveData

/**
 * 始终有值的 LiveData
 */
class NullSafeLiveData<T : Any>(initial: T) : MutableLiveData<T>(initial) {
    /**
     * Unchecked cast; T : Any keeps Kotlin callers from setting null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(): T = super.getValue() as T
}
