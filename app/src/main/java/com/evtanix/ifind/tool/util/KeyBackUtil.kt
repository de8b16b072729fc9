/*
 * Holds the back-key handlers registered across the app in one shared list plus one optional
 * fallback, and dispatchKeyBack reports whether any of them consumed the key.
 */
package com.evtanix.ifind.tool.util

object KeyBackUtil {

    private var listeners = arrayListOf<OnKeyBackListener>()
    private var fallbackListener: OnKeyBackListener? = null

    fun addListener(listener: OnKeyBackListener?) {
        if (listener != null && !listeners.contains(listener)) {
            // Inserting at index 0 puts the newest listener first, while a listener that is
            // already present keeps its old position.
            listeners.add(0, listener)
        }
    }

    fun setFallbackListener(listener: OnKeyBackListener?) {
        this.fallbackListener = listener
    }

    fun removeListener(listener: OnKeyBackListener?) {
        if (listener != null) {
            listeners.remove(listener)
        }
    }


    /**
     * The most recently added listener is asked first; the fallback listener only when no listener handled it.
     */
    fun dispatchKeyBack(): Boolean {
        listeners.forEach {
            if (it.onKeyBack()) {
                return true
            }
        }
        // Returns false when no fallback is set.
        return fallbackListener?.onKeyBack() ?: false
    }


    fun interface OnKeyBackListener {
        fun onKeyBack(): Boolean
    }


}
