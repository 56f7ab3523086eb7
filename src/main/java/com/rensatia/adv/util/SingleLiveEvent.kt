/*
 * setValue and the wrapper that observe builds share one AtomicBoolean, and that flag is the only
 * state involved. setValue raises the flag before dispatching. Each wrapper passes the value on
 * only if it is the one that lowers the flag.
 */
package com.rensatia.adv.util

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that delivers each value once: after a new value is set, only the first active
 * observer receives it, and a configuration change does not deliver it again. Values posted from
 * a background thread with postValue arrive through setValue on the main thread.
 *
 * T is covariant so that an event typed for its observers (or SingleLiveEvent<*>) can be handed to
 * the repos, which post whatever reply they get, or null on failure, into a SingleLiveEvent<Any?>.
 */
open class SingleLiveEvent<out T> : MutableLiveData<@UnsafeVariance T>() {

    /**
     * Starts false. It is true from setValue until one wrapper consumes the value, so an observer
     * that re-subscribes later finds it false and skips the stale value.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in @UnsafeVariance T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // Each call wraps the given observer in a new Observer, so removeObserver with the
        // original instance does not find the wrapper.
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                // This runs only for the wrapper whose compareAndSet turned the flag from true to
                // false, which is a single atomic step. No two wrappers can both pass for the same
                // value.
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: @UnsafeVariance T?) {
        // The flag is raised before super.setValue because super dispatches to active observers
        // synchronously within that call.
        pending.set(true)
        super.setValue(t)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
