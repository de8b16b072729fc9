/*
 * Lifecycle callbacks a NavigationHostFragment reports to the controller: attach, which comes with
 * its Activity, then start, then detach.
 */
package com.global.oem.servicecomponent.fragment_navigation.manager_interface

import android.app.Activity
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment

interface NavigationControllerService {

    fun onHostAttached(activity: Activity, host: NavigationHostFragment)
    fun onHostStarted(host: NavigationHostFragment)
    fun onHostDetached(host: NavigationHostFragment)

}
