/*
 * Adds Fragment helpers that tie behaviour to the fragment's lifecycle. The first registers the
 * fragment with the default EventBus on one lifecycle event and unregisters it on another, the
 * second passes orientation changes to OrientationUtils, and the third returns a lazily built
 * shared view model. The first two do nothing if the fragment is detached or has no activity when
 * called.
 */
package com.evtanix.global.international.component_ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.evtanix.global.international.component_ktx.orientation.OrientationUtils
import com.evtanix.global.international.component_ktx.sharedvm.SharedViewModelLazy
import org.greenrobot.eventbus.EventBus

/**
 * 绑定EventBus
 */
fun Fragment.bindEventBus(
    registerState: Lifecycle.Event = Lifecycle.Event.ON_RESUME,
    unRegisterState: Lifecycle.Event = Lifecycle.Event.ON_PAUSE
) {
    if (isDetached) return
    activity?.let {
        // ON_DESTROY is matched first, so passing it as registerState or unRegisterState never
        // takes effect; removing the observer there stops it from outliving the fragment.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        lifecycle.removeObserver(this)
                    }
                    registerState -> {
                        // The registerState event can fire many times, such as each ON_RESUME, and
                        // EventBus throws on a second register, hence the check.
                        if (!EventBus.getDefault().isRegistered(this@bindEventBus)) {
                            EventBus.getDefault().register(this@bindEventBus)
                        }
                    }
                    unRegisterState -> {
                        EventBus.getDefault().unregister(this@bindEventBus)
                    }
                    else -> {}
                }
            }
        })
    }
}

/**
 * 监听方向改变
 */
fun Fragment.listenOrientation(listener: (isLandscape: Boolean) -> Unit) {
    if (isDetached) return
    activity?.let {
        OrientationUtils.addOrientationObserver(it, lifecycle, listener)
    }
}


/**
 * Returns a Lazy built from this fragment and vmClass; SharedViewModelLazy decides which scope the
 * view model is shared across.
 */
fun <VM : ViewModel> Fragment.sharedViewModel(vmClass: Class<VM>): Lazy<VM> {
    return SharedViewModelLazy(this, vmClass)
}
