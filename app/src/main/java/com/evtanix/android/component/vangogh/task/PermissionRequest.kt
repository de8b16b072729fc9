/*
 * Host-supplied permission requester; Callback.onResult carries no outcome, so callers re-check
 * the permission.
 */
package com.evtanix.android.component.vangogh.task

interface PermissionRequest {
    interface Callback {
        fun onResult()
    }

    fun requestPermission(permission: String, callback: Callback)

    fun requestPermissionWithRationale(permission: String, callback: Callback)

    fun requestPermissions(permission: Array<String>, callback: Callback)
}
