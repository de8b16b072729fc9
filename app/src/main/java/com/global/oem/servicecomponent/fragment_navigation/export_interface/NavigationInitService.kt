/*
 * Setup contract for navigation: init receives a Context, two setters install the stack and jump
 * handlers, registerRootActivity takes a path, and two members return a Context.
 */
package com.global.oem.servicecomponent.fragment_navigation.export_interface

import android.content.Context
import com.global.oem.servicecomponent.fragment_navigation.handler.AbstractJumpHandler
import com.global.oem.servicecomponent.fragment_navigation.handler.AbstractStackHandler

interface NavigationInitService {
    val context: Context
    fun init(context: Context)
    fun setStackHandler(stackHandler: AbstractStackHandler)
    fun tryToGetActivityContext(): Context
    fun setJumpHandler(jumpHandler: AbstractJumpHandler)
    fun registerRootActivity(path: String)
}
