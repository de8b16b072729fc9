/*
 * Provides a singleton whose only function, noOp, has no effect.
 */
package com.evtanix.android.oldermode

object OlderModeUtils {

    fun noOp() {
        // 什么事情都不做
    }
}
