/*
 * Holds two compile-time string constants, a scheme and a host.
 */
package com.evtanix.router

object RouterConfig {
    const val scheme = "hexin"
    const val host = "ifind"
}
