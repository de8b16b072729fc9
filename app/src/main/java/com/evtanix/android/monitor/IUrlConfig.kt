/*
 * Contract for supplying service URLs: a required primary, optional backup, test and gray, and
 * required upload, log, config and report endpoints.
 */
package com.evtanix.android.monitor

interface IUrlConfig {
    fun getPrimaryUrl(): String

    fun getBackupUrl(): String?

    fun getTestUrl(): String?

    fun getGrayUrl(): String?

    fun getUploadUrl(): String

    fun getLogUrl(): String

    fun getConfigUrl(): String

    fun getReportUrl(): String

}
