/*
 * Single no-argument callback for telling a listener that an event occurred.
 */
package com.tordabex.actions

interface AimeEventListener {
    fun onEvent()
}
