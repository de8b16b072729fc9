/*
 * Callback reporting an indicator uninstall's success flag or its error message.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.service

interface SystemIndicatorUninstallCallback {

    fun onUninstallResult(isUninstallSuccess: Boolean)

    fun onUninstallError(errorMessage:String,indicatorKey:String)

}
