/*
 * Forwards values from a LiveData to an observer only while the owner is at least STARTED. Values
 * that arrive earlier are queued and replayed in arrival order on the next ON_START or ON_RESUME.
 * The LiveData is watched with observeForever, and ON_DESTROY detaches it and drops the owner,
 * queue and observer.
 */
package com.zenmenix.android.lib_component.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

/**
 * 事件类型的数据，如状态变量，不允许丢
 */
class UtilsEventObserver<T>(lv: LiveData<T>?, owner: LifecycleOwner?, o: Observer<T>?) :
    LifecycleObserver, Observer<T> {
    companion object {
        /**
         * An already DESTROYED owner returns null without registering anything, because no
         * ON_DESTROY would then come to remove the forever observer.
         */
        fun <T> observe(lv: LiveData<T>?, owner: LifecycleOwner, o: Observer<T>?): UtilsEventObserver<T>? {
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return null
            }
            return UtilsEventObserver(lv, owner, o)
        }
    }

    private val pendingValues = ArrayList<T>()

    private var liveData: LiveData<T>? = lv
    private var owner: LifecycleOwner? = owner
    private var observer: Observer<T>? = o

    init {
        // observeForever can call onChanged at once with the current value, so the fields above
        // must already be set and the owner must be known before this.
        owner!!.lifecycle.addObserver(this)
        liveData!!.observeForever(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        liveData!!.removeObserver(this)
        liveData = null
        owner!!.lifecycle.removeObserver(this)
        owner = null
        pendingValues.clear()
        observer = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    private fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Ignores events from any lifecycle other than the registered owner.
        if (owner != this.owner) {
            return
        }
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {
            // With an empty queue the range 0..-1 is empty, so nothing runs.
            for (i in 0..pendingValues.size - 1) {
                observer!!.onChanged(pendingValues[i])
            }
            pendingValues.clear()
        }
    }

    val isStarted: Boolean
        get() = owner!!.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun onChanged(t: T) {
        // Only STARTED or RESUMED delivers at once; for example a value sent after ON_STOP waits
        // for the next ON_START.
        if (isStarted) {
            observer!!.onChanged(t)
        } else {
            pendingValues.add(t)
        }
    }

}
