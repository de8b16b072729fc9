/*
 * JumpEvent subtype that adds nothing to the inherited jump operation.
 */
package com.global.oem.servicecomponent.fragment_navigation.data

class JumpDeepLink: JumpEvent()
