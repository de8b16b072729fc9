/*
 * Declares the handler contract for three kinds of jump request. Each kind is handled either on
 * its own or inside a given NavigationHostFragment. A further method applies a back stack element
 * through a FragmentManager.
 */
package com.global.oem.servicecomponent.fragment_navigation.handler

import androidx.fragment.app.FragmentManager
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.data.JumpDeepLink
import com.global.oem.servicecomponent.fragment_navigation.data.JumpEvent
import com.global.oem.servicecomponent.fragment_navigation.data.JumpSingleFragment
import com.global.oem.servicecomponent.fragment_navigation.data.NavigationBackStackElement

abstract class AbstractJumpHandler {
    abstract fun handleEvent(event: JumpEvent)
    abstract fun handleEventInHost(event: JumpEvent, hostFragment: NavigationHostFragment)
    abstract fun handleDeepLink(event: JumpDeepLink)
    abstract fun handleDeepLinkInHost(event: JumpDeepLink, hostFragment: NavigationHostFragment)
    abstract fun handleSingleFragment(event: JumpSingleFragment)
    abstract fun handleSingleFragmentInHost(event: JumpSingleFragment, hostFragment: NavigationHostFragment)

    /**
     * Works against a FragmentManager that the caller supplies, rather than one reached through a
     * host fragment.
     */
    abstract fun handleBackStackElement(backStackElement: NavigationBackStackElement, fragmentManager: FragmentManager)
}
