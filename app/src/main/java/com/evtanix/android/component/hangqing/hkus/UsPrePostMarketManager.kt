/*
 * Holds one process-wide pre/post-market stage as a string code, which starts as "-1" for unset.
 * updateState stores a new value and synchronously notifies the registered listeners. toStateCode
 * maps a stage to a short code.
 */
package com.evtanix.android.component.hangqing.hkus

object UsPrePostMarketManager {

    private var currentState = "-1"

    private val stateChangeListeners: ArrayList<OnStateChangeListener> by lazy {
        ArrayList<OnStateChangeListener>()
    }

    @JvmStatic
    fun toStateCode(state: String = getCurrentState()): String {
        return when (state) {
            "0" -> {
                "pz"
            }
            "1" -> {
                "pq"
            }
            "2" -> {
                "ph"
            }
            else -> {
                "pz"
            }
        }
    }

    private fun notifyListeners(newState: String) {
        // Listeners run in the order they were added, on the caller's thread.
        stateChangeListeners.forEach { it.onStateChange(newState) }
    }

    fun getCurrentState(): String {
        return currentState
    }

    fun addStateChangeListener(stateChangeListener: OnStateChangeListener) {
        // Duplicates are skipped, so each listener hears a change once.
        if (!stateChangeListeners.contains(stateChangeListener)) {
            stateChangeListeners.add(stateChangeListener)
        }

    }

    fun removeStateChangeListener(stateChangeListener: OnStateChangeListener) {
        stateChangeListeners.remove(stateChangeListener)
    }

    fun updateState(newState: String) {
        // "-1" is never stored, so once a stage is set it cannot return to unset. Repeats are
        // ignored: "1" followed by "1" notifies only once.
        if (currentState != newState && newState != "-1") {
            currentState = newState
            notifyListeners(newState)
        }
    }

    interface OnStateChangeListener {
        fun onStateChange(newState: String)
    }
}
