/*
 * Per-activity stack contract: named stacks map to lists of back-stack elements, LiveData holds
 * the current stack name, and the methods switch, pop or start stacks. NavigationHostFragment
 * compares that LiveData value with getDefaultStackName and with the size of the map entry to
 * decide whether it handles back presses.
 */
package com.global.oem.servicecomponent.fragment_navigation.export_interface

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.data.NavigationBackStackElement
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation

interface StackOperationService {
    fun getStackMap(activity: Activity): MutableMap<String, List<NavigationBackStackElement>>
    fun getStackLiveData(activity: Activity): MutableLiveData<String>
    fun getDefaultStackName(activity: Activity): String
    fun changeStack(activity: Activity, stackName: String)
    fun popTo(activity: Activity, path: String, fromStackBottom: Boolean, inclusive: Boolean)
    fun popBackStack(activity: Activity)
    fun startOrResumeStack(jumpOperation: JumpOperation, hostFragment: NavigationHostFragment)
}
