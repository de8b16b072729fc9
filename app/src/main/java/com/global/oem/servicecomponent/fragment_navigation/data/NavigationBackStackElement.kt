/*
 * Back-stack entry wrapping a JumpOperation with a mutable stack name, target stack and index.
 */
package com.global.oem.servicecomponent.fragment_navigation.data

import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation
import java.util.UUID

data class NavigationBackStackElement(val jumpOperation: JumpOperation){
    /**
     * The first path plus a random UUID keeps keys distinct, although data-class equality compares
     * only jumpOperation.
     */
    val uniqueKey = "${if(jumpOperation.path.isNotEmpty()) jumpOperation.path[0] else ""}_${UUID.randomUUID()}"
    var stackName: String? = null
    var targetStack:String? = null
    var index = 0
}
