/*
 * Log record of one DNS lookup. It extends the base record with the queried server and domain, the
 * resolved addresses, two signatures and a verification code. The constructor sets only the
 * server, the domain and the base fields. The other fields stay null or 0 until their setters run,
 * so a record reported before they are set carries no resolution data. Gson writes each field
 * under its short annotated key, not under the Java field name.
 */
package com.evtanix.tcpmonitor;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

@KeepNotProguard
public class DnsLogInfo extends BaseTcpLogInfo {

    public static ChangeQuickRedirect changeQuickRedirect;


    public static final int DNS_TYPE_SYSTEM = 0;    // 系统dns

    /**
     * Companion value to DNS_TYPE_SYSTEM.
     */
    public static final int DNS_TYPE_THS = 1;

    /**
     * Gson writes this under "ivc", so renaming the Java field keeps the JSON unchanged, while
     * changing the annotation changes the key.
     */
    @SerializedName("ivc")
    private int verificationCode; // 验证码

    @SerializedName("dsips")
    private String dnsIps;  // 域名解析结果

    @SerializedName("dsv4")
    private String dnsSignV4;   // 域名v4签名

    @SerializedName("dsv6")
    private String dnsSignV6;   // 域名v6签名

    @SerializedName("server")
    private String server;

    /**
     * The JSON key is taken from this annotation exactly as spelled, so it must stay "domin" to
     * keep the serialized output unchanged.
     */
    @SerializedName("domin")
    private String domin;

    /**
     * No setter exists for server or domin, so the values passed here cannot be changed later.
     */
    public DnsLogInfo(String server, String domin, long cost, String result, int errorcode, String errormsg, int type) {
        super(cost, result, errorcode, errormsg, type);
        this.server = server;
        this.domin = domin;
    }

    public String getDnsIps() {
        return dnsIps;
    }

    public String getDnsSignV4() {
        return dnsSignV4;
    }

    public String getDnsSignV6() {
        return dnsSignV6;
    }

    public String getDomin() {
        return domin;
    }

    public String getServer() {
        return server;
    }

    public int getVerificationCode() {
        return verificationCode;
    }

    public void setDnsIps(String dnsIps) {
        this.dnsIps = dnsIps;
    }

    public void setDnsSignV4(String dnsSignV4) {
        this.dnsSignV4 = dnsSignV4;
    }

    public void setDnsSignV6(String dnsSignV6) {
        this.dnsSignV6 = dnsSignV6;
    }

    public void setVerificationCode(int verificationCode) {
        this.verificationCode = verificationCode;
    }
}
