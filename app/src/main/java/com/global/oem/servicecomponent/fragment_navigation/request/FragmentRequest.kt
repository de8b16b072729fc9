/*
 * Singleton entry point that returns a new JumpOperation or StackOperation on every call.
 */
package com.global.oem.servicecomponent.fragment_navigation.request

import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation
import com.global.oem.servicecomponent.fragment_navigation.request.operation.StackOperation

object FragmentRequest {
    /**
     * Exposes the object as a static field, so Java callers can write FragmentRequest.instance.
     */
    @JvmField
    val instance: FragmentRequest = this

    fun newJumpOperation(): JumpOperation = JumpOperation()
    fun newStackOperation(): StackOperation = StackOperation()
}
