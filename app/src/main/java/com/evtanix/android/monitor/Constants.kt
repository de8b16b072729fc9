/*
 * Shared integer flags for the closed and open states, plus a dash separator.
 */
package com.evtanix.android.monitor

const val STATE_CLOSED: Int = 0
const val STATE_OPEN: Int = 1
const val SEPARATOR: String = "-"
