/*
 * Passes navigation requests to two handlers that are installed at setup. Jumps are converted from
 * a JumpOperation into events for the jump handler. Stack switches, pops and popTo go to the stack
 * handler, keyed by activity. Both handlers start null, so any call made before its setter runs is
 * dropped silently. startOrResumeStack reads NavigationRepository to choose between switching
 * stacks and jumping, and onHostStarted writes the starting host into that repository.
 */
package com.global.oem.servicecomponent.fragment_navigation_router_impl.core

import android.app.Activity
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.handler.AbstractJumpHandler
import com.global.oem.servicecomponent.fragment_navigation.handler.AbstractStackHandler
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation
import com.global.oem.servicecomponent.fragment_navigation_router_impl.core.ext.toJumpEvent

/**
 * 描述: 把跳转与堆栈操作交给初始化时设置的handler；未设置handler时操作被丢弃
 */
object NavigationManager {

    /**
     * Each setJumpHandler call replaces this, so only the last handler set receives events.
     */
    private var jumpHandler: AbstractJumpHandler? = null

    private var stackHandler: AbstractStackHandler? = null

    fun setJumpHandler(handler: AbstractJumpHandler) {
        jumpHandler = handler
    }

    fun setStackHandler(handler: AbstractStackHandler) {
        stackHandler = handler
    }

    /**
     * 由handler决定挂载的流容器
     */
    fun jump(operation: JumpOperation) {
        jumpHandler?.handleEvent(operation.toJumpEvent())
    }

    /**
     * 立即在[hostFragment]上跳转
     */
    fun jumpImmediately(operation: JumpOperation, hostFragment: NavigationHostFragment) {
        jumpHandler?.handleEventInHost(operation.toJumpEvent(), hostFragment)
    }

    /**
     * 目标堆栈已有页面时切换过去，否则在[hostFragment]上跳转并建立该堆栈
     */
    fun startOrResumeStack(operation: JumpOperation, hostFragment: NavigationHostFragment) {
        val activity = hostFragment.activity
        val stackName = operation.targetStackName
        // A stack counts as existing only when the activity is known, the name is non-empty and
        // its list holds at least one page. For example, a stack name mapped to an empty list
        // still takes the jump path.
        if (activity != null && stackName.isNotEmpty() &&
            !NavigationRepository.getNavigation(activity).stackMap[stackName].isNullOrEmpty()
        ) {
            changeStack(activity, stackName)
            return
        }
        jumpImmediately(operation, hostFragment)
    }

    fun changeStack(activity: Activity, stackName: String) {
        stackHandler?.changeStack(activity, stackName)
    }

    fun popBackStack(activity: Activity) {
        stackHandler?.popBackStack(activity)
    }

    fun popTo(activity: Activity, path: String, fromStackBottom: Boolean, inclusive: Boolean) {
        stackHandler?.popTo(activity, path, fromStackBottom, inclusive)
    }

    /**
     * 开始展示的流容器成为其Activity当前的流容器
     */
    fun onHostStarted(host: NavigationHostFragment) {
        // A host that has no activity is ignored.
        host.activity?.let { NavigationRepository.attachHost(it, host) }
    }
}
