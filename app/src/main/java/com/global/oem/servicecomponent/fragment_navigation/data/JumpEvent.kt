/*
 * Sealed base for jump events; jumpOperation must be set before it is read.
 */
package com.global.oem.servicecomponent.fragment_navigation.data

import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation

sealed class JumpEvent {
    lateinit var jumpOperation: JumpOperation
}
