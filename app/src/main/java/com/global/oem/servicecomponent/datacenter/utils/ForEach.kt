/*
 * continueLoop and breakLoop never return; each throws a shared singleton exception that a
 * controlling loop catches.
 */
package com.global.oem.servicecomponent.datacenter.utils

object ForEach {
    object BreakException : RuntimeException()
    object ContinueException : RuntimeException()

    fun continueLoop(): Nothing {
        throw ContinueException
    }

    fun breakLoop(): Nothing {
        throw BreakException
    }
}
