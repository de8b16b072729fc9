/*
 * Holds the outcome of resolving one host: the raw address list, a filtered usable list, a split
 * into plain and TCP addresses, a result code, error text, timing, ttl and carrier type. setIpList
 * is the main entry point. It copies the list, derives usableIps, plainIps and tcpIps, and then
 * sets RES_OK, or it sets RES_EMPTY_IPS when nothing came back. markStart and markFinish bracket a
 * lookup, and finishTime plus ttl seconds then bounds how long isValid accepts the result.
 * removeUsableIp shrinks the usable list as addresses are rejected, and getIp reads its first
 * entry.
 */
package com.evtanix.android.service.dns;

import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *  dns请求包
 *
 */

public class DnsStruct {
    /**
     * Result codes are distinct powers of two, but setResCode stores just one value at a time and
     * isSuccess accepts only RES_OK.
     */
    public static final int RES_OK = 1;
    public static final int RES_CHECK_FAILED = 2;
    public static final int RES_CONNECT_FAILED = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int RES_EMPTY_IPS = 8;
    public static final int RES_FALLBACK = 16;
	public static final int RES_EXPIRED = 32;
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int ERR_UNKNOWN = -1;

    public static final int ERR_NETWORK = -2;

    /**
     * Lifetime in seconds; isValid multiplies it by 1000 and adds it to finishTime.
     */
    private long ttl;

    //网络运营商
    private int simOperatorType = 0;
    
    //访问域名
    private String host;

    //该dns结果返回的服务器ip地址
    private String serverIp;

    //返回的结果源ip地址
    private String[] ips;

    //过滤后可用的ips
    private String[] usableIps;

    /**
     * Filled by splitIps from every raw address, with TcpDnsUtil.isTcpIp deciding which array each
     * goes to; unlike usableIps, these arrays are not filtered.
     */
    private String[] plainIps;
    private String[] tcpIps;


    //备用ip的列表
    private String[] fallbackIps;

    private String v4Sign;

    private String v6Sign;

    //服务器的验证码
    private int verificationCode;

    private String signTxt;

    //结果的错误信息
    private String errInfo;

    //结果状态
    private int resCode;

    //用哪个ip去验证是否可连接
    private String checkIp;

    //数据是否从本地读取
    private boolean fromLocal = false;
    /** 解析时的网络类型，取自 HXNetworkManager.getNetworkType() */
    private int networkType;

    /**
     * Epoch milliseconds set by markStart and markFinish, or by setFinishTime; finishTime is also
     * the start of the ttl window that isValid checks.
     */
    private long startTime;
    private long finishTime;



    /**
     * Only the host is set here; resCode stays 0, so isSuccess is false until setIpList stores a
     * non-empty list.
     */
    public DnsStruct(String host) {
        this.host = host;
    }

    /**
     * 过滤异常的ip，１．１．１．１
     */
    private String[] filterIps(String[] srcIps){
        // When PatchProxy reports isSupported, its result is returned instead of running the body
        // below; most methods here repeat this pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcIps}, this, changeQuickRedirect, false, 43415,
                new Class[]{String[].class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        List<String> usableIps = new ArrayList<>();
        int length = srcIps == null ? 0 : srcIps.length;
        for (int i = 0; i < length; i++) {
            String ip = srcIps[i];
            if(!TextUtils.isEmpty(ip) && !ip.startsWith("1.1.")){
                usableIps.add(ip);
            }
        }
        return usableIps.toArray(new String[0]);
    }

    /**
     * 将udp和tcp的ip进行分类
     */
    private void splitIps(String[] ips) {
        if (PatchProxy.proxy(new Object[]{ips}, this, changeQuickRedirect, false, 43417, new Class[]{String[].class},
                void.class).isSupported) {
            return;
        }

        // A null list leaves plainIps and tcpIps unchanged.
        if (ips == null) {
            return;
        }

        List<String> plainIps = new ArrayList<>();
        List<String> tcpIps = new ArrayList<>();

        for (String ip : ips) {
            if (TcpDnsUtil.isTcpIp(ip)) {
                tcpIps.add(ip);
            } else {
                plainIps.add(ip);
            }
        }

        this.plainIps = plainIps.toArray(new String[0]);

        this.tcpIps = tcpIps.toArray(new String[0]);

    }

    public void setCheckIp(String checkIp) {
        this.checkIp = checkIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setErrInfo(String errInfo) {
        if (PatchProxy.proxy(new Object[]{errInfo}, this, changeQuickRedirect, false, 43413, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if(!TextUtils.isEmpty(errInfo)){
            // Spaces become underscores, so "read timed out" is stored as "read_timed_out"; null
            // and empty values are stored unchanged.
            this.errInfo = errInfo.replace(" ", "_");
        }else{
            this.errInfo = errInfo;
        }
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setFromLocal(boolean fromLocal) {
        this.fromLocal = fromLocal;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
        // Only RES_FALLBACK has a side effect: it copies the current ips reference into
        // fallbackIps. It must therefore be called after setIpList to capture the new list.
        switch (resCode) {
            case RES_FALLBACK:
                fallbackIps = ips;
                break;
            default:
                break;
        }
    }

    public void setSignTxt(String signTxt) {
        this.signTxt = signTxt;
    }

    public void setSimOperatorType(int simOperatorType) {
        this.simOperatorType = simOperatorType;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }



    public void setV4Sign(String v4Sign) {
        this.v4Sign = v4Sign;
    }

    public void setV6Sign(String v6Sign) {
        this.v6Sign = v6Sign;
    }

    public void setVerificationCode(int verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void markStart(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43411, new Class[0], void.class).isSupported) {
            return;
        }
        startTime = System.currentTimeMillis();
    }


    /**
     * 设置dns解析出来的ip列表
     */
    public void setIpList(List<String> ips) {
        if (PatchProxy.proxy(new Object[]{ips}, this, changeQuickRedirect, false, 43416, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }

        // Null or empty input sets RES_EMPTY_IPS with errInfo "empty_ips" and leaves any earlier
        // ips and usableIps in place.
        if (ips == null || ips.size() <= 0) {
            setResCode(RES_EMPTY_IPS);
            setErrInfo("empty_ips");
            return;
        }

        String[] ipsArray = new String[ips.size()];
        for (int i = 0; i < ips.size(); i++) {
            ipsArray[i] = ips.get(i);
        }


        //进行过滤
        this.usableIps = filterIps(ipsArray);
        this.ips = ipsArray;

        splitIps(ipsArray);

        setResCode(RES_OK);
    }

    /**
     * Clears only ttl and the two address arrays. With ttl 0 the window in isValid is empty, so
     * the object reads as expired and isSuccess becomes false.
     */
    public void reset() {

        ttl = 0;

        ips = null;
        usableIps = null;
    }
    void removeUsableIp(String ip) {
        if (PatchProxy.proxy(new Object[]{ip}, this, changeQuickRedirect, false, 43418, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Going through a HashSet also removes duplicates and does not keep the original order, so
        // getIp may return a different first address afterwards. The invalid-ip report is sent
        // only when the address was present.
        if(usableIps != null) {
            // 去掉ip
            Set<String> ipsSet = new HashSet<>();
            Collections.addAll(ipsSet, usableIps);
            if (ipsSet.contains(ip)) {
                ipsSet.remove(ip);
                ReportServer.reportInvalidIp(host, ip);
            }
            usableIps = ipsSet.toArray(new String[0]);
        }
    }

    public void markFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43412, new Class[0], void.class).isSupported) {
            return;
        }
        finishTime = System.currentTimeMillis();
    }

    public String getCheckIp() {
        return checkIp;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String[] getFallbackIps() {
        return fallbackIps;
    }

    public long getFinishTime() {
        return finishTime;
    }
    public String getHost() {
        return host;
    }

    public String[] getIps() {
        return ips;
    }

    public String[] getUsableIps() {
        return usableIps;
    }

    public int getResCode() {
        return resCode;
    }

    public String getSignTxt() {
        return signTxt;
    }

    public int getSimOperatorType() {
        return simOperatorType;
    }

    public long getTtl() {
        return ttl;
    }

    /**
     * Elapsed milliseconds between markStart and markFinish; if markStart never ran, startTime is
     * 0 and this returns finishTime itself.
     */
    public long getUseTime() {
        return finishTime - startTime;
    }


    public String[] getPlainIps() {
        return plainIps;
    }

    public String getV4Sign() {
        return v4Sign;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43419, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists the raw ips, not usableIps, one per line.
        String v = " host: " + host + " ttl: " + ttl + "\n useTime:" + (finishTime - startTime);
        if(ips!=null && ips.length>0){
            for(String ip : ips){
                v += "\n ip: " + ip;
            }
        } else {
            v +=  "\n ips is Empty.";
        }
        return v;
    }

    public String[] getTcpIps() {
        return tcpIps;
    }

    public String getV6Sign() {
        return v6Sign;
    }

    public int getVerificationCode() {
        return verificationCode;
    }

    public boolean isFromLocal() {
        return fromLocal;
    }

    public boolean isSuccess() {
        // resCode == 1(ok)并且ips有值，说明dns请求是成功的。
        return resCode == DnsStruct.RES_OK && ips != null && ips.length > 0;
    }

    public boolean isValid(boolean checkSimCard){

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(checkSimCard ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 43414, new Class[]{boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //保存时是否需要判断simcard
        if (checkSimCard && (simOperatorType != HXNetworkManager.getSimOperatorType())) {
            return false;
        }
        //判断dns请求返回的ttl是否结果在有效期内。
        return System.currentTimeMillis() < finishTime + ttl * 1000L &&
                System.currentTimeMillis() > finishTime;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * 上报用的ip：第一个可用ip，没有时为空串
     */
    public String getIp() {
        // Returns the empty string rather than null when no address is usable.
        return usableIps != null && usableIps.length > 0 ? usableIps[0] : "";
    }

    /**
     * 解析结果中的 IPv4 地址（含 1.1.x.x 校验ip）
     */
    public String[] getV4Ips() {
        return selectIps(false);
    }

    /**
     * 解析结果中的 IPv6 地址
     */
    public String[] getV6Ips() {
        return selectIps(true);
    }

    /**
     * Classifies by whether the string contains ':', so any non-null entry without a colon counts
     * as IPv4. Null entries and a null ips give an empty array. This reads ips, so addresses
     * removed from usableIps still appear here.
     */
    private String[] selectIps(boolean v6) {
        List<String> selected = new ArrayList<>();
        if (ips != null) {
            for (String ip : ips) {
                if (ip != null && ip.contains(":") == v6) {
                    selected.add(ip);
                }
            }
        }
        return selected.toArray(new String[0]);
    }
}
