/*
 * Callback pair reporting whether an upload finished or failed.
 */
package com.evtanix.android.monitor.uploads.client

interface IUploadCallback {
    fun onSuccess()
    fun onError(e: Exception?)
}
