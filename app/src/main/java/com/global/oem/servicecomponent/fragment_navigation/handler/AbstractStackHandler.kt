/*
 * Declares the stack contract: activity-level calls that change, switch, pop or pop-to named
 * stacks, and FragmentManager-level calls that add a back stack element or clear the back stack.
 */
package com.global.oem.servicecomponent.fragment_navigation.handler

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.global.oem.servicecomponent.fragment_navigation.data.NavigationBackStackElement

abstract class AbstractStackHandler {
    abstract fun changeStack(activity: Activity, stackName: String)
    abstract fun switchStack(activity: Activity, targetStackName: String)
    abstract fun popBackStack(activity: Activity)
    abstract fun popTo(activity: Activity, path: String, fromStackBottom: Boolean, inclusive: Boolean)

    /**
     * Unlike the activity methods above, these two act on a FragmentManager that the caller
     * provides.
     */
    abstract fun addBackStackElement(fragmentManager: FragmentManager, jumpElement: NavigationBackStackElement)
    abstract fun clearBackStack(fragmentManager: FragmentManager)
}
