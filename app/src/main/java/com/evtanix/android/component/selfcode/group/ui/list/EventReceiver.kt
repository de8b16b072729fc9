/*
 * Sends each posted Event to one observer through LiveData, tied to the host's lifecycle when a
 * host is given and otherwise observed forever.
 */
package com.evtanix.android.component.selfcode.group.ui.list

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class EventReceiver(host: LifecycleOwner?, observer: Observer<Event>) {
    private val liveData = MutableLiveData<Event>()

    init {
        if (host != null) {
            liveData.observe(host, observer)
        } else {
            liveData.observeForever(observer)
        }
    }

    /**
     * Can be called from any thread; delivery happens later on the main thread, and rapid posts
     * may merge into the last one.
     */
    fun postEvent(event: Event) {
        liveData.postValue(event)
    }
}
