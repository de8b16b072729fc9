/*
 * Holds a fixed set of ten integer ids, built once.
 */
package com.evtanix.router

object RouterSpecialId {
    private val specialIds = HashSet<Int>().apply {
        add(2833)
        add(2690)
        add(2201)
        add(2790)
        add(2807)
        add(5325)
        add(11114)
        add(5350)
        add(7340)
        add(2804)
    }

    /**
     * Returns the shared set itself, so one caller's edits reach every caller.
     */
    fun getSpecialIds(): HashSet<Int> {
        return specialIds
    }
}
