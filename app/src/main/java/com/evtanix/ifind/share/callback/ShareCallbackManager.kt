/*
 * Keeps a process-wide set of share callbacks, each tagged with an SDK type, and hands one result
 * to all of them under a single lock. Types are keyed by hashCode, so callbacks with equal hash
 * codes share one entry.
 */
package com.evtanix.ifind.share.callback

import android.util.SparseIntArray

class ShareCallbackManager private constructor() {
    companion object {
        private val lock = Any()
        private val callbackTypes = SparseIntArray()
        private val callbacks = ArrayList<IShareCallback>()
        fun register(callback: IShareCallback?, shareSdkType: Int) {
            if (callback != null) {
                synchronized(lock) {
                    // A duplicate by equals is ignored and keeps its first type.
                    if (!callbacks.contains(callback)) {
                        callbacks.add(callback)
                        callbackTypes.append(callback.hashCode(), shareSdkType)
                    }
                }
            }
        }

        fun unregister(callback: IShareCallback?) {
            if (null != callback) {
                synchronized(lock) {
                    callbacks.remove(callback)
                    callbackTypes.delete(callback.hashCode())
                }
            }
        }

        fun notifyResult(resCode: Int) {
            synchronized(lock) {
                for (callback in callbacks.toList()) {
                    // The loop runs over a copy, so onShareResult may register new callbacks,
                    // since the lock is reentrant. A missing type reads as 0.
                    callback.onShareResult(callbackTypes[callback.hashCode()], resCode)
                    callbackTypes.delete(callback.hashCode())
                }

                // Each notified callback is dropped, and only callbacks registered during this
                // dispatch stay.
                val restList = callbacks.filter { callbackTypes.indexOfKey(it.hashCode()) >= 0 }

                callbacks.clear()
                if (!restList.isEmpty()) {
                    callbacks.addAll(restList)
                }
            }
        }

        fun clearAll() {
            synchronized(lock) {
                callbacks.clear()
                callbackTypes.clear()
            }
        }
    }
}
