/*
 * Contract for turning HawkEye header info and DNS, TCP-connect and auth-login log records into
 * upload text. appendLogText extends a builder and is told whether the text is the first log.
 */
package com.evtanix.hawkeye

import com.evtanix.tcpmonitor.AuthLoginLogInfo
import com.evtanix.tcpmonitor.DnsLogInfo
import com.evtanix.tcpmonitor.TCPConnectLogInfo

interface HawkEyeUploadTextBuild {

    fun buildHeaderText(info: HawkEyeInfo?, sas: String?): String

    fun appendLogText(stringBuilder: StringBuilder, firstLog: Boolean): StringBuilder

    fun buildDnsText(dnsLogInfo: DnsLogInfo): String

    fun buildTcpText(tcpConnectLogInfo: TCPConnectLogInfo): String

    fun buildAuthText(authLoginLogInfo: AuthLoginLogInfo): String
}
