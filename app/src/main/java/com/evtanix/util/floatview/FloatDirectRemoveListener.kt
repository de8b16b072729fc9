/*
 * Callback FloatDirectAdapter calls with a cross-page position when a delete icon is tapped.
 */
package com.evtanix.util.floatview

interface FloatDirectRemoveListener {

    fun remove(position: Int)
}
