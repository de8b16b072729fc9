/*
 * Holds settings for the ELK loggers. Java callers get overloads taking leading arguments, and the
 * network fields are read fresh from NetworkManager on every access.
 */
package com.global.oem.servicecomponent.elk

import com.global.oem.servicecomponent.elk.network.NetworkManager
import com.evtanix.lib.utils.Utils

class ElkConfig @JvmOverloads constructor(
    var appVersion: String="",
    var businessAppId: String = "",
    var businessLogFilePath: String = "",
    var traceLogFilePath: String = "",
    var aInvestAppId: String="",
    var aInvestLogFilePath: String = "",
    var uploadServerUrl:String = "",
){
    val netType: String
        get() = NetworkManager.getNetType(Utils.getApp()).toString()
    val isp: String
        get() = NetworkManager.getIsp(Utils.getApp())
}
