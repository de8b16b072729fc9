/*
 * Keeps one process-wide list of auth listeners and passes the auth-success event to each of them.
 * The single instance sits in the nested Holder object, which is created the first time instance
 * is read. Every change to the list locks on the list itself. addListener replays success at once
 * when HangqingAuthManager already reports success, while addListenerOnly never does.
 * runWithHQAuthCallBack wraps a Runnable in a one-shot listener and registers it with
 * CommunicationService when one exists, otherwise with this manager.
 */
package com.evtanix.middleware.session

import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.android.HangqingAuthManager

/**
 * 认证结果监听器管理类.
 */
class AuthProcessListenerManager {

    /**
     * 内部持有者：延迟初始化单例.
     */
       private object Holder {
        private val MANAGER: AuthProcessListenerManager = AuthProcessListenerManager()

        fun getManager(): AuthProcessListenerManager {
            return MANAGER
        }
    }


    /**
     * The list is guarded by its own monitor, and adds refuse duplicates, so each listener appears
     * at most once.
     */
    private val listeners = ArrayList<AuthProcessListener>()

    fun addListener(authProcessListener: AuthProcessListener) {
        synchronized(listeners) {
            if (!listeners.contains(authProcessListener)) {
                listeners.add(authProcessListener)
            }
        }

        // This runs outside the lock and always passes false. A listener added after auth has
        // succeeded is called immediately, on the caller's thread.
        if (HangqingAuthManager.getAuthSucceeded()) {
            authProcessListener.onAuthSuccess(false)
        }
    }

    fun addListenerOnly(authProcessListener: AuthProcessListener) {
        synchronized(listeners) {
            if (!listeners.contains(authProcessListener)) {
                listeners.add(authProcessListener)
            }
        }
    }

    fun notifyAuthSuccess(isRefreshPassport: Boolean) {
        // The unlocked emptiness check is only a shortcut. Callbacks run on a copy while the lock
        // is held, so a listener that removes itself, as the one-shot one below does, re-enters
        // the lock without changing the list being iterated.
        if (listeners.isNotEmpty()) {
            synchronized(listeners) {
                val temp = ArrayList<AuthProcessListener>()
                temp.addAll(listeners)
                val size = temp.size
                if (size > 0) {
                    for (i in 0 until size) {
                        temp[i].onAuthSuccess(isRefreshPassport)
                    }
                }
            }
        }
    }

    fun clearListeners() {
        synchronized(listeners) {
            listeners.clear()
        }
    }

    fun removeListener(listener: AuthProcessListener) {
        synchronized(listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener)
            }
        }
    }

    fun runWithHQAuthCallBack(runnable: Runnable?) {
        // On its first success call, this listener detaches itself from both CommunicationService
        // and this manager before running runnable, so later successes do not run it again.
        val authProcessListener = object : AuthProcessListener {
            override fun onAuthSuccess(isRefreshPassport: Boolean) {
                val communicationService = CommunicationService.getInstance()
                if (communicationService != null) {
                    communicationService.removeAuthProcessListener(this)
                }
                instance.removeListener(this)
                runnable?.run()
            }
        }
        val communicationService = CommunicationService.getInstance()
        // The listener is held here only when no CommunicationService exists. In that case
        // addListener fires it immediately if auth has already succeeded.
        if (communicationService == null) {
            instance.addListener(authProcessListener)
        } else {
            communicationService.addAuthProcessListener(authProcessListener)
        }
    }

    companion object {

        val instance: AuthProcessListenerManager
            get() {
                return Holder.getManager()
            }
    }
}
