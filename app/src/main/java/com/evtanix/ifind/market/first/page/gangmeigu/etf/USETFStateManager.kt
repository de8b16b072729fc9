/*
 * Holds one app-wide leverage filter state string for US ETFs, starting at "2", and maps it to a
 * label resource. Listeners register here, and setState calls each registered listener in
 * registration order, but only when the value actually changes.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf

import com.evtanix.ifind.market.R

object USETFStateManager {
        private val mStateChangeListeners: MutableList<OnStateChangeListener> by
            lazy { ArrayList() }

        /**
         * The starting value "2" shows the hq_us_etf_lever_no label until something sets another
         * state.
         */
        private var state: String = "2"

        val stateTextResId: Int
            get() {
            // Any value other than "0", "1" or "2" falls back to the same label as "2".
            return  when (getState()) {
                "0" -> R.string.hq_us_etf_lever_all
                "1" -> R.string.hq_us_etf_lever_yes
                "2" -> R.string.hq_us_etf_lever_no
                else -> R.string.hq_us_etf_lever_no
            }
        }

        fun getState(): String = state

        fun addOnStateChangeListener(stateChangeListener: OnStateChangeListener) {
            // A second registration of the same listener is ignored, so it gets one callback per
            // change.
            if (!mStateChangeListeners.contains(stateChangeListener)) {
                mStateChangeListeners.add(stateChangeListener)
            }
        }

        fun removeOnStateChangeListener(stateChangeListener: OnStateChangeListener) {
            mStateChangeListeners.remove(stateChangeListener)
        }

        fun setState(newState: String) {
            // Setting the current value again triggers no callbacks.
            if (state != newState) {
                state = newState
                notifyStateChange(newState)
            }
        }

        private fun notifyStateChange(newState: String) {
            for (listener in mStateChangeListeners) {
                listener.onStateChange(newState)
            }
        }

        interface OnStateChangeListener {
           fun onStateChange(newState: String)
        }

    }
