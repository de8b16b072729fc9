/*
 * Thin facade that forwards stack commands to a StackOperationService obtained from Router. It
 * keeps no per-instance state, so any instance behaves the same.
 */
package com.global.oem.servicecomponent.fragment_navigation.request.operation

import android.app.Activity
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment
import com.global.oem.servicecomponent.fragment_navigation.export_interface.StackOperationService
import com.evtanix.router.Router

class StackOperation {

    companion object {
        val stackPath = "/stack"
        /**
         * Resolved once during class initialization; a null lookup throws, so no StackOperation
         * can be used without a registered service.
         */
        private val stackService: StackOperationService =
            Router.getService(StackOperationService::class.java, "STACK_SERVICE_KEY")
                ?: throw RuntimeException("navigation service init failed")
    }

    fun changeStack(activity: Activity, stackName: String) {
        stackService.changeStack(activity, stackName)
    }

    fun popBackStack(activity: Activity) {
        stackService.popBackStack(activity)
    }

    /**
     * Shorthand for popTo with fromStackBottom set to false.
     */
    fun popToPath(activity:Activity,path:String,inclusive: Boolean){
        popTo(activity, path, false, inclusive)
    }

    fun popTo(
        activity: Activity,
        path: String,
        fromStackBottom: Boolean,
        inclusive: Boolean
    ) {
        stackService.popTo(activity, path, fromStackBottom, inclusive)
    }

    /**
     * Passes the jump request to the service together with the host fragment it should run in.
     */
    fun startOrResumeStack(
        jumpOperation: JumpOperation,
        navigationHostFragment: NavigationHostFragment
    ) {
        stackService.startOrResumeStack(jumpOperation, navigationHostFragment)
    }
}
