/*
 * Base record for network log entries: cost, result, error code, error message and type. Gson
 * serializes these under the keys given in the annotations. Subclasses add their own fields, and
 * the upload filter in TCPLogMonitorUtils reads getResult() and getCost() from any subclass. The
 * result strings are shared constants, so callers and the filter compare the same values.
 */
package com.evtanix.tcpmonitor;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@KeepNotProguard
public class BaseTcpLogInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * TCPLogMonitorUtils.shouldUpload cost-filters only results equal to this value, so every
     * other result value is always uploaded.
     */
    public static final String SUCCESS = "Y";

    public static final String FAIL = "N";

    public static final String DISCONNECT = "DISCONNECT";

    public static final String TIMEOUT = "TIMEOUT";


    @SerializedName("cost")
    private long cost;


    @SerializedName("result")
    private String result;


    @SerializedName("errorcode")
    private int errorcode;

    @SerializedName("errormsg")
    private String errormsg;


    @SerializedName("type")
    private int type;

    /**
     * Six integers joined by underscores, filled in by getExt().
     */
    private static final String EXT_FORMAT = "%d_%d_%d_%d_%d_%d";

    public long getCost() {
        return cost;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }


    @SuppressLint("DefaultLocale")
    public String getExt() {
        // When a hot patch supports this method, the patch's result is returned and the body below
        // is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110345, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // 前五项暂传固定值 0，最后一项为耗时
        int isV6 = 0;
        int dnsSignV4 = 0;
        int dnsSignV6 = 0;
        int verificationCode = 0;
        // The long cost formats under %d the same way as the int zeros. For example, a cost of
        // 1500 gives "0_0_0_0_0_1500".
        return String.format(EXT_FORMAT, isV6, dnsSignV4, dnsSignV6, verificationCode, 0, cost);
    }

    public String getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Subclasses that take all base values at once chain here, as the AuthLoginLogInfo and
     * DnsLogInfo constructors do.
     */
    public BaseTcpLogInfo(long cost, String result, int errorcode, String errormsg, int type) {
        this.cost = cost;
        this.result = result;
        this.errorcode = errorcode;
        this.errormsg = errormsg;
        this.type = type;
    }

    /**
     * Needed by subclasses and callers that build a record field by field through setters, as
     * AuthLoginLogMonitor does.
     */
    public BaseTcpLogInfo() {
    }
}
