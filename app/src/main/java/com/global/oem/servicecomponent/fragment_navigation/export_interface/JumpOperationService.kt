/*
 * Contract for running jumps: startJump takes only the operation, while startJumpImmediately also
 * gets the host, which NavigationHostFragment passes as itself.
 */
package com.global.oem.servicecomponent.fragment_navigation.export_interface

import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation

interface JumpOperationService {
    fun startJump(operation: JumpOperation)

    fun startJumpImmediately(operation: JumpOperation, hostFragment: NavigationHostFragment)
}
