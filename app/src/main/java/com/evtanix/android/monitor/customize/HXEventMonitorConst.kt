/*
 * Holds the shared log tag and the integer values for a switch being on or off.
 */
package com.evtanix.android.monitor.customize

const val LOG_TAG = "Monitor.Event"

const val SWITCH_ON = 1
const val SWITCH_OFF = 0
