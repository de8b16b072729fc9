/*
 * Builds the one-line text records that get uploaded for network monitoring: DNS lookups, TCP
 * connects, auth logins and generic page records. Each record method starts from
 * buildCommonHeader, which writes a fixed list of key=value pairs joined by "&". It then adds its
 * own pairs and ends the line with "\n" instead of "&". appendLogText is separate: it writes an
 * ext/res fragment with "|" between fields into a builder the caller owns. All device, user,
 * server and delay values are read from shared singletons when the line is built, so each record
 * shows the state at that moment.
 */
package com.evtanix.hawkeye.imp

import android.os.Build

import com.evtanix.android.HXNetworkManager
import com.evtanix.hawkeye.HawkEyeInfo
import com.evtanix.hawkeye.HawkEyeUploadTextBuild
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.tool.date.AuthDataProvider
import com.evtanix.ifind.tool.log.Log
import com.evtanix.tcpmonitor.AuthLoginLogInfo
import com.evtanix.tcpmonitor.DnsLogInfo
import com.evtanix.tcpmonitor.TCPConnectLogInfo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps no per-instance state. Every value comes from the arguments, the companion constants or
 * singletons read on each call.
 */
class HawkEyeUploadTextImp : HawkEyeUploadTextBuild {

    /**
     * Returns a new builder that already ends with "&", so callers append their next key directly.
     * frameID becomes pageid: callers pass -1 for DNS, -2 or -3 for TCP, -4 for auth, and the info
     * frameId or 0 for header text. For example, frameID -1 with an empty ext gives
     * "appid=...&pageid=-1&...&ext=&nts=...&mltc=...&".
     */
    private fun buildCommonHeader(frameID: Int, ext: String): StringBuilder {
        val stringBuilder = StringBuilder()
        stringBuilder.append("appid=")
        stringBuilder.append("ifind-mobile-client-android")
        stringBuilder.append(paramSeparator)
        stringBuilder.append("ver=")
        stringBuilder.append("AF037.08.211")
        stringBuilder.append(paramSeparator)
        stringBuilder.append("pageid=")
        stringBuilder.append(frameID)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("serverip=")
        // If CommunicationService has no instance, serverip is written as an empty value rather
        // than "null".
        stringBuilder.append(CommunicationService.getInstance()?.serverIp ?: "")
        stringBuilder.append(paramSeparator)
        stringBuilder.append("time=")
        // time is epoch milliseconds. The t_ stamp in appendLogText is minute-precision formatted
        // text instead.
        stringBuilder.append(System.currentTimeMillis())
        stringBuilder.append(paramSeparator)
        stringBuilder.append("uid=")
        stringBuilder.append(UserInfoManager.instance.currentUserId())
        stringBuilder.append(paramSeparator)
        stringBuilder.append("cip=")
        stringBuilder.append(AuthDataProvider.serverDateText)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("isp=")
        // isp and op both come from getOperatorName(), and net and act both come from
        // getNetworkType(). Each pair is filled by two separate calls.
        stringBuilder.append(HXNetworkManager.getOperatorName())
        stringBuilder.append(paramSeparator)
        stringBuilder.append("pf=")
        stringBuilder.append(2)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("op=")
        stringBuilder.append(HXNetworkManager.getOperatorName())
        stringBuilder.append(paramSeparator)
        stringBuilder.append("net=")
        stringBuilder.append(HXNetworkManager.getNetworkType())
        stringBuilder.append(paramSeparator)
        stringBuilder.append("act=")
        stringBuilder.append(HXNetworkManager.getNetworkType())
        stringBuilder.append(paramSeparator)
        stringBuilder.append("dmd=")
        stringBuilder.append(Build.MODEL)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("ssv=")
        stringBuilder.append(Build.VERSION.SDK_INT)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("ext=")
        stringBuilder.append(ext)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("nts=")
        // The three delay values each come from a separate getInstance() call, at the moment the
        // header is built.
        stringBuilder.append(NetworkDelayManager.getInstance().networkState)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("ltc=")
        stringBuilder.append(NetworkDelayManager.getInstance().httpDelay)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("mltc=")
        stringBuilder.append(NetworkDelayManager.getInstance().tcpDelay)
        stringBuilder.append(paramSeparator)
        return stringBuilder
    }

    /**
     * DNS records always use pageid -1. Keys are written literally, so changing a key's spelling
     * (e.g. "domin") changes what is uploaded.
     */
    override fun buildDnsText(dnsLogInfo: DnsLogInfo): String {
        val ext = dnsLogInfo.ext
        val stringBuilder = buildCommonHeader(-1, ext)
        stringBuilder.append("errorcode=")
        stringBuilder.append(dnsLogInfo.errorcode)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("server=")
        stringBuilder.append(dnsLogInfo.server)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("domin=")
        stringBuilder.append(dnsLogInfo.domin)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("result=")
        stringBuilder.append(dnsLogInfo.result)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("type=")
        stringBuilder.append(dnsLogInfo.type)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("ivc=")
        stringBuilder.append(dnsLogInfo.verificationCode)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("dsips=")
        stringBuilder.append(dnsLogInfo.dnsIps)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("dsv4=")
        stringBuilder.append(dnsLogInfo.dnsSignV4)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("dsv6=")
        stringBuilder.append(dnsLogInfo.dnsSignV6)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("errormsg=")
        stringBuilder.append(dnsLogInfo.errormsg)
        // The last field ends with a newline instead of "&", so several records joined together
        // split into one record per line.
        stringBuilder.append(lineSeparator)
        // The log message holds the whole line, trailing newline included.
        Log.debug("AM_HAWKEYE", "AM_NET_buildDnsUploadText:$stringBuilder")
        return stringBuilder.toString()
    }

    override fun buildTcpText(tcpConnectLogInfo: TCPConnectLogInfo): String {
        // Disconnect events are reported under their own page id
        val frameID = if (tcpConnectLogInfo.result == "DISCONNECT") -3 else -2
        val ext = tcpConnectLogInfo.ext
        val stringBuilder = buildCommonHeader(frameID, ext)
        stringBuilder.append("errorcode=")
        stringBuilder.append(tcpConnectLogInfo.errorcode)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("server=")
        stringBuilder.append(tcpConnectLogInfo.server)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("result=")
        stringBuilder.append(tcpConnectLogInfo.result)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("type=")
        stringBuilder.append(tcpConnectLogInfo.type)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("errormsg=")
        stringBuilder.append(tcpConnectLogInfo.errormsg)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("serverType=")
        stringBuilder.append(tcpConnectLogInfo.serverType)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("ntcs=")
        stringBuilder.append(tcpConnectLogInfo.netStatus)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("ipStack=")
        stringBuilder.append(tcpConnectLogInfo.ipStack)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("isV6=")
        stringBuilder.append(tcpConnectLogInfo.isV6)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("v6First=")
        stringBuilder.append(tcpConnectLogInfo.isV6First)
        // v6First is the final pair, so it is followed by the line break rather than a parameter
        // separator.
        stringBuilder.append(lineSeparator)
        Log.debug("AM_HAWKEYE", "AM_NET_buildTcpConnectUploadText:$stringBuilder")
        return stringBuilder.toString()
    }

    /**
     * Auth login records always use pageid -4.
     */
    override fun buildAuthText(authLoginLogInfo: AuthLoginLogInfo): String {
        val ext = authLoginLogInfo.ext
        val stringBuilder = buildCommonHeader(-4, ext)
        stringBuilder.append("errorcode=")
        stringBuilder.append(authLoginLogInfo.errorcode)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("result=")
        stringBuilder.append(authLoginLogInfo.result)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("type=")
        stringBuilder.append(authLoginLogInfo.type)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("errormsg=")
        stringBuilder.append(authLoginLogInfo.errormsg)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("sessionState=")
        stringBuilder.append(authLoginLogInfo.sessionState)
        stringBuilder.append(lineSeparator)
        Log.debug("AM_HAWKEYE", "AM_NET_buildAuthLoginUploadText:$stringBuilder")
        return stringBuilder.toString()
    }

    /**
     * Appends to the builder it is given and returns that same builder, so calls can be chained or
     * repeated on one buffer. The first call writes the ext= block and then a res entry; later
     * calls add only "&res=t_<time>|". For example, a call with true followed by one with false
     * gives "ext=v_...|net_...|op_...|cip_...|uid_...|sip_<ip>&res=t_<time>|&res=t_<time>|".
     */
    override fun appendLogText(stringBuilder: StringBuilder, firstLog: Boolean): StringBuilder {
        if (firstLog) {
            stringBuilder.append("ext=")
            stringBuilder.append("v_")
            stringBuilder.append("AF037.08.211")
            stringBuilder.append(fieldSeparator)
            stringBuilder.append("net_")
            stringBuilder.append(HXNetworkManager.getNetworkType())
            stringBuilder.append(fieldSeparator)
            stringBuilder.append("op_")
            stringBuilder.append(HXNetworkManager.getOperatorName())
            stringBuilder.append(fieldSeparator)
            stringBuilder.append("cip_")
            stringBuilder.append(AuthDataProvider.serverDateText)
            stringBuilder.append(fieldSeparator)
            stringBuilder.append("uid_")
            stringBuilder.append(UserInfoManager.instance.currentUserId())
            stringBuilder.append(fieldSeparator)
            stringBuilder.append("sip_")
            stringBuilder.append(CommunicationService.getInstance()?.serverIp ?: "")
            // sip_ has no "|" after it: the "&res=" parameter follows it directly.
            stringBuilder.append("&res=")
            stringBuilder.append("t_")
            stringBuilder.append(currentTimeStamp())
            // Each res entry ends with "|", in both branches.
            stringBuilder.append(fieldSeparator)
        } else {
            stringBuilder.append("&res=")
            stringBuilder.append("t_")
            stringBuilder.append(currentTimeStamp())
            stringBuilder.append(fieldSeparator)
        }
        return stringBuilder
    }

    /**
     * A null info still produces a full line: pageid 0, an empty ext, and the text "null" for key,
     * protocolid, packageid, vpn, traceid and instanceid. A null sas is also written as "null".
     */
    override fun buildHeaderText(info: HawkEyeInfo?, sas: String?): String {
        val frameID = info?.frameId ?: 0
        val ext = info?.getExtend() ?: ""
        val stringBuilder = buildCommonHeader(frameID, ext)
        stringBuilder.append("info=")
        stringBuilder.append(info?.getKey())
        stringBuilder.append(paramSeparator)
        stringBuilder.append("sas=")
        stringBuilder.append(sas)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("protocolid=")
        // protocolid takes info.pageId, while the header's pageid key was filled from
        // info.frameId.
        stringBuilder.append(info?.pageId)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("packageid=")
        stringBuilder.append(info?.packageId)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("vpn=")
        // The vpn key carries info.result.
        stringBuilder.append(info?.result)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("traceid=")
        stringBuilder.append(info?.traceId)
        stringBuilder.append(paramSeparator)
        stringBuilder.append("instanceid=")
        stringBuilder.append(info?.instanceId)
        stringBuilder.append(lineSeparator)
        // This line is logged at info level; the other build methods log at debug.
        Log.i("AM_HAWKEYE", "AM_NET_buildUploadText:$stringBuilder")
        return stringBuilder.toString()
    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * calls. The pattern gives 12 digits with minute precision in the device's default time zone.
     * Locale.CHINA does not change the output here, because every field in the pattern is numeric.
     */
    fun currentTimeStamp(): String {
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA)
        return simpleDateFormat.format(Date())
    }

    companion object {

        /**
         * Joins key=value pairs in every record line and in appendLogText's "&res=" parameter.
         */
        private const val paramSeparator = "&"

        /**
         * Ends each complete record built by the build*Text methods.
         */
        private const val lineSeparator = "\n"

        /**
         * Separates the prefixed fields inside appendLogText's ext and res values.
         */
        private const val fieldSeparator = "|"
    }
}
