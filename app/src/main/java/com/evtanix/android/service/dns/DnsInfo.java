/*
 * Collects network diagnostics for display. The constructor and refresh read the LAN IP, the
 * net.dns1 system property, the network type and the gateway from HXNetworkManager, but only while
 * a network is connected. updatePublicIp fetches a script-style JSON reply and stores its cip
 * value. resolveDomains runs one OriginalDnsRunnable per domain and stores each result under that
 * domain's name. getFullInfo and getSummary join these fields behind localized labels, so any
 * field not yet filled prints as null.
 */
package com.evtanix.android.service.dns;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.form.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsInfo {

    /**
     * When PatchProxy reports a call as supported for this redirect, each guarded method returns
     * the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only its length is used: updatePublicIp drops that many leading characters (19) so the
     * reply's script assignment is cut off before JSON parsing.
     */
    private static final String cityJsonPrefix = "var retrunCitySN = ";
    private static final String ipJsonKey = "cip";

    /**
     * 所有域名
     */
    private static final String[] domains = {
            "mobi2.vendor-one.example",
            "www.vendor-two.example",
            "eq.vendor-two.example",
            "vaserviece.vendor-two.example",
            "cachet.vendor-one.example",
            "news.vendor-two.example",
            "s.vendor-three.example",
            "adm.vendor-two.example",
            "backwash.vendor-two.example",
            "ozone.vendor-two.example",
            "fund.vendor-two.example",
            "mgkh.vendor-two.example",
            "stat.vendor-two.example",
            "mnews.vendor-one.example"
    };

    // 公网ip
    private String publicIp;

    /**
     * These four stay null until updateNetworkInfo runs while a network is connected, and they
     * keep their old values when it runs while disconnected.
     */
    private String dns;
    private String gateway;
    private String lanIp;
    private String networkType;

    /**
     * Filled by resolveDomains with one entry per domain; later runs overwrite entries, and
     * getDnsResults hands out this same map rather than a copy.
     */
    private Map<String, DnsStruct> dnsResults = new HashMap<>();

    /**
     * Falls back to a single space when no application context is available, so the labels in
     * getFullInfo and getSummary are never null.
     */
    private String getResString(int resId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[] { new Integer(resId) },
                this,
                changeQuickRedirect,
                false,
                43393,
                new Class[] { int.class },
                String.class
        );
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        Context appContext = HXCommonContext.getAppContext();
        if (appContext != null) {
            return appContext.getResources().getString(resId);
        }
        return " ";
    }

    private void updateNetworkInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HXNetworkManager.isNetworkConnected()) {
            this.lanIp = HXNetworkManager.getLocalIpAddress();
            this.dns = HXNetworkManager.getSystemProperty("net.dns1");
            this.networkType = HXNetworkManager.getNetworkTypeName();
            this.gateway = HXNetworkManager.getGateway();
        }
    }

    @NonNull
    public String getFullInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43391, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        }
        // StringBuffer appends a null field as the text null; labels and values are joined with no
        // separator beyond what each label string holds.
        return new StringBuffer()
                .append(getResString(R.string.dns_information_publicip))
                .append(publicIp)
                .append(getResString(R.string.dns_information_lanip))
                .append(lanIp)
                .append(getResString(R.string.dns_information_dns))
                .append(dns)
                .append(getResString(R.string.dns_information_type))
                .append(networkType)
                .append(getResString(R.string.dns_information_gateway))
                .append(gateway)
                .toString();
    }

    @NonNull
    public String getSummary() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43392, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String)patchProxyResult.result;
        }
        return new StringBuffer()
                .append(getResString(R.string.dns_information_type))
                .append(networkType)
                .append("\n")
                .append(getResString(R.string.dns_information_publicip))
                .append(publicIp)
                .toString();
    }

    /**
     * Re-reads only the local interface data; publicIp and dnsResults change only through
     * updatePublicIp and resolveDomains.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateNetworkInfo();
    }

    public String getDns() {
        return dns;
    }

    public Map<String, DnsStruct> getDnsResults() {
        return dnsResults;
    }

    /**
     * Returns the static array itself, so writing into it changes the list that every later
     * resolveDomains call walks.
     */
    public String[] getDomains() {
        return domains;
    }

    public String getGateway() {
        return gateway;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void updatePublicIp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String result = HttpUtils.fetchString("https://pv.sohu.com/cityjson?ie=utf-8");
        // A null reply leaves publicIp unchanged.
        if (result != null) {
            // Replies longer than the prefix lose their first 19 characters whatever those
            // characters are, so a reply made of the prefix followed by an object is left starting
            // at the opening brace; shorter replies are parsed unchanged.
            if (result.length() > 19) {
                result = result.substring(cityJsonPrefix.length());
            }
            try {
                JSONObject json = new JSONObject(result);
                // optString yields an empty string instead of throwing when the key is absent; a
                // JSONException is only logged and keeps the old publicIp.
                publicIp = json.optString(ipJsonKey);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    public void resolveDomains() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lookups run one domain after another through runSync, and put overwrites any result left
        // from an earlier call.
        for (String domain : DnsInfo.domains) {
            OriginalDnsRunnable dnsRunnable = new OriginalDnsRunnable(domain);
            dnsRunnable.runSync();
            dnsResults.put(domain, dnsRunnable.getResult());
        }
    }

    public DnsInfo() {
        updateNetworkInfo();
    }

}
