/*
 * Holds two process-wide flags for whether DNS requests and web DNS requests use HTTPS, along with
 * scheme and prefix constants. The static block loads both flags once, when the class is first
 * initialized, and afterwards the getters serve them from memory. Each setter updates the
 * in-memory flag and also writes it through to the SPConfig store under the same key it was read
 * from, so a later process start picks up the new value.
 */
package com.evtanix.android.component.switchserver;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc: 保存HttpOrHttps切换的变量
 */
public class HttpOrHttpsSwitch {

    /**
     * Patch hook consulted at the start of each setter; when a patch claims the method
     * (isSupported), the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";

    public static final String WS_PREFIX = "ws://";
    public static final String WSS_PREFIX = "wss://";

    private static boolean useHttpsDns = true;
    private static boolean useHttpsWebDns = true;

    static {
        //读取sp存值
        useHttpsDns = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_address_http_index", "sp_address_DNS_index_type", true);

        // Both flags share the sp_address_http_index store and differ only by key. The field
        // initializers of true are overwritten here, so true matters only as the default when
        // nothing is stored.
        useHttpsWebDns = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_address_http_index", "sp_address_web_dns_index_type", true);
    }

    public static boolean getUseHttpsDns() {
        return useHttpsDns;
    }


    public static boolean getUseHttpsWebDns() {
        return useHttpsWebDns;
    }


    public static void setUseHttpsDns(boolean useHttpsDns) {
        if (PatchProxy.proxy(new Object[]{new Byte(useHttpsDns ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 36467, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpOrHttpsSwitch.useHttpsDns = useHttpsDns;
        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_address_http_index", "sp_address_DNS_index_type", useHttpsDns);
    }

    public static void setUseHttpsWebDns(boolean useHttpsWebDns) {
        if (PatchProxy.proxy(new Object[]{new Byte(useHttpsWebDns ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 36468, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HttpOrHttpsSwitch.useHttpsWebDns = useHttpsWebDns;
        SPConfig.writeBoolean(HXCommonContext.getAppContext(), "sp_address_http_index", "sp_address_web_dns_index_type", useHttpsWebDns);
    }
}
