/*
 * Hands the log back to the caller when an upload task ends.
 */
package com.evtanix.android.monitor.uploads.task

interface IUploadCallback<T> {

    fun onFailure(log: T?)

    fun onSuccess(log: T?)

}
