/*
 * Declares the router key, the two status bar styles and the single call that applies a style to
 * an activity.
 */
package com.evtanix.android.ui.statusbar

import android.app.Activity

interface IStatusBarService{
    companion object{
        const val SERVICE_KEY = "statusBarService"
    }
    enum class StatusBarType {
        HEXIN,LOGIN
    }
    fun setStatusBar(activity: Activity, statusBarType: StatusBarType)
}
