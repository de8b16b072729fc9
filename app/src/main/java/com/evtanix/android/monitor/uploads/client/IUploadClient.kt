/*
 * Contract for sending a message string, reporting through an upload callback.
 */
package com.evtanix.android.monitor.uploads.client

interface IUploadClient {
    fun upload(message: String, callback: IUploadCallback)
    fun post(message: String, userInfoMd5: String?, callback: IUploadCallback)
}
