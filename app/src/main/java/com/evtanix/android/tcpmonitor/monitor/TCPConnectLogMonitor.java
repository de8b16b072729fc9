/*
 * Fills in network details on a TCPConnectLogInfo record and uploads it to HawkEye under the
 * "tcp_connect" type. report overwrites the caller's error message with an empty string. It also
 * records the current IP stack type and the IPv6-first setting, and marks whether the server
 * string is a valid IPv6 address. Only then does TCPLogMonitorUtils.shouldUpload decide whether
 * the record is sent. The record is logged as JSON afterwards whether or not it was uploaded, and
 * callers reach the single instance through getInstance.
 */
package com.evtanix.android.tcpmonitor.monitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.connection.IPStackProxy;
import com.evtanix.android.connection.Ipv6SupportUtils;
import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.hawkeye.HawkEyeUploadTextBuild;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.tcpmonitor.ITCPLogMonitor;
import com.evtanix.tcpmonitor.TCPConnectLogInfo;
import com.evtanix.tcpmonitor.monitor.TCPLogMonitorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.bouncycastle.util.IPAddress;

/**
 * Tcp请求日志上传监视器，用于上传tcp请求、长链网络请求等信息
 */
public class TCPConnectLogMonitor implements ITCPLogMonitor<TCPConnectLogInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns the instance that Holder creates once, when Holder is first used.
     */
    public static TCPConnectLogMonitor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43550, new Class[0], TCPConnectLogMonitor.class);
        if (result.isSupported) {
            return (TCPConnectLogMonitor) result.result;
        }
        return TCPConnectLogMonitor.Holder.instance;
    }

    /**
     * 日志上报
     * 部分字段需特殊处理后赋值再上传
     */
    @Override
    public void report(@NonNull TCPConnectLogInfo tcpConnectLogInfo) {
        if (PatchProxy.proxy(new Object[]{tcpConnectLogInfo}, this, changeQuickRedirect, false, 43551, new Class[]{TCPConnectLogInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        tcpConnectLogInfo.setErrormsg("");
        tcpConnectLogInfo.setIpStack(IPStackProxy.getIpStackType());
        tcpConnectLogInfo.setV6First(Ipv6SupportUtils.isIpv6FirstPlan());
        // The v6 flag is set only when a server is present; with a null or empty server it keeps
        // whatever value the caller left.
        if (!TextUtils.isEmpty(tcpConnectLogInfo.getServer())) {
            tcpConnectLogInfo.setV6(IPAddress.isValidIPv6(tcpConnectLogInfo.getServer()));
        }

        if (TCPLogMonitorUtils.shouldUpload(tcpConnectLogInfo, "tcp_connect")) {
            HawkEyeUploadTextBuild build = HawkEyeManager.Companion.getInstance().getTextBuild();
            if (build != null) {
                // Network status is read only when the record will be uploaded, so filtered
                // records, or records with no text builder, carry no fresh status in the JSON log
                // below.
                tcpConnectLogInfo.setNetStatus(MiddlewareProxy.getNetworkStatus());
                HawkEyeManager.Companion.getInstance().upload(build.buildTcpText(tcpConnectLogInfo), "tcp_connect");
            } else {
                HXLog.hawkeyeLogger().d("AM_NET", "addUploadInfo text build is null!");
            }
        }
        HXLog.hawkeyeLogger().d("AM_NET", "addUploadInfo {}", GsonUtil.toJson(tcpConnectLogInfo));
    }

    private TCPConnectLogMonitor() {}

    /**
     * Holds the instance in a static field, so it is created on first use of Holder. The private
     * constructor keeps Holder itself from being instantiated.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static TCPConnectLogMonitor instance = new TCPConnectLogMonitor();

        private Holder() {}
    }
}
