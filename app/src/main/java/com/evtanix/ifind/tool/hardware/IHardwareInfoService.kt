/*
 * Declares a service contract for reading device identifiers, the device model and OS version as
 * strings, and for setting a nullable server UDID.
 */
package com.evtanix.ifind.tool.hardware

interface IHardwareInfoService {
    fun getUdid(): String

    fun getDeviceModel(): String

    fun setServerUdid(serverUDID: String?)

    fun getMacAddress3(): String

    fun getImei(): String
    fun getOsVersion(): String
    fun getAndroidId(): String

    companion object {
        const val SERVICE_NAME = "iHardwareInfoService"
    }
}
