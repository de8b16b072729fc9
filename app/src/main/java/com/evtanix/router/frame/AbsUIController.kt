package com.evtanix.router.frame

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.evtanix.commonservice.provider.AppProvider

/**
 * Base of the page controllers: a [LifecycleOwner] whose lifecycle the controller moves itself
 * with [makeState] (its registry is made on first use, so a controller never shown has none), and
 * the application that a controller without a fragment falls back to.
 */
abstract class AbsUIController : LifecycleOwner {

    var mLifecycleRegistry: LifecycleRegistry? = null
        private set

    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry ?: LifecycleRegistry(this).also { mLifecycleRegistry = it }

    fun makeState(state: Lifecycle.State) {
        (lifecycle as LifecycleRegistry).currentState = state
    }

    fun getApplication(): Application = AppProvider.getApplication()
}
