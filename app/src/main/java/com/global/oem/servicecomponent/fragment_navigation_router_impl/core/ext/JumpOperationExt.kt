/*
 * Wraps a JumpOperation in a JumpEvent subtype, chosen by how many path entries the operation has.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.core.ext

import com.global.oem.servicecomponent.fragment_navigation.data.JumpDeepLink
import com.global.oem.servicecomponent.fragment_navigation.data.JumpEvent
import com.global.oem.servicecomponent.fragment_navigation.data.JumpSingleFragment
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation

/**
 * 转换JumpOperation到JumpEvent
 */
fun JumpOperation.toJumpEvent(): JumpEvent{
    // Two or more entries give JumpDeepLink; size 0 or 1 gives JumpSingleFragment.
    return if (this.path.size > 1){
        JumpDeepLink().apply {
            // The label is needed because inside apply, this is the new event.
            jumpOperation = this@toJumpEvent
        }
    }else{
        JumpSingleFragment().apply {
            jumpOperation = this@toJumpEvent
        }
    }
}
