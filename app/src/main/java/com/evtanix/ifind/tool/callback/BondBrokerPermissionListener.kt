/*
 * Has a single callback, for when a requested permission is granted.
 */
package com.evtanix.ifind.tool.callback

/**
 * 权限请求监听
 */
interface BondBrokerPermissionListener {


    fun onPermissionRequestSuccess()
}
