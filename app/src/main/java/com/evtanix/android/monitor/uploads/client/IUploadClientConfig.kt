/*
 * Supplies the endpoint URL and the identity and key values an upload client reads.
 */
package com.evtanix.android.monitor.uploads.client

interface IUploadClientConfig {
    val url: String
    fun getAppId(): String?
    fun getKeyId(): String?
    fun getUuid(): String?
    fun getPublicKey(): String?
    fun getUserInfoMd5(): String?
}
