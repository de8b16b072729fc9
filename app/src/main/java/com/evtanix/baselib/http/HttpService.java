/*
 * Static facade that hands out HTTP settings and services (the request service, the OkHttp TCP DNS
 * service, the API URL and the TCP mock URL) by forwarding to one IDataService registered through
 * setDataService. Every method except setDataService first asks the Robust PatchProxy whether a
 * patch handles the call, and returns the patched result when isSupported is set. Otherwise it
 * delegates to the registered service. Until a service is registered, the getters return null or
 * an empty string and setApiUrl does nothing, so setDataService must run before real values
 * appear.
 */
package com.evtanix.baselib.http;

import androidx.annotation.Nullable;

import com.evtanix.baselib.http.core.IHttpRequestTcpDnsService;
import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HttpService {

    /**
     * Single shared delegate; replacing it through setDataService changes the result of every
     * later call from any caller.
     */
    private static IDataService dataService;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static IHttpRequestTcpDnsService getRequestService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49620, new Class[0],
                IHttpRequestTcpDnsService.class);
        if (result.isSupported) {
            return (IHttpRequestTcpDnsService) result.result;
        }
        if (dataService != null) {
            return dataService.getRequestService();
        }
        return null;
    }

    @Nullable
    public static IOkhttpTcpDnsService getOkhttpTcpDnsService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49621, new Class[0],
                IOkhttpTcpDnsService.class);
        if (result.isSupported) {
            return (IOkhttpTcpDnsService) result.result;
        }
        if (dataService != null) {
            return dataService.getOkhttpTcpDnsService();
        }
        return null;
    }

    public static String getTcpMockUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49619, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (dataService != null) {
            return dataService.getTcpMockUrl();
        }
        // With no delegate registered, this returns an empty string rather than null; getApiUrl
        // below does the same.
        return "";
    }

    public static String getApiUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49618, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (dataService != null) {
            return dataService.getApiUrl();
        }
        return "";
    }

    /**
     * This setter is not routed through PatchProxy; passing null unregisters the delegate, so the
     * getters go back to their fallbacks.
     */
    public static void setDataService(IDataService dataService) {
        HttpService.dataService = dataService;
    }

    public static void setApiUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 49622, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (dataService != null) {
            dataService.setApiUrl(url);
        }
    }

    /**
     * HttpService keeps no state of its own beyond the reference to the implementation of this
     * interface.
     */
    public interface IDataService {

        IHttpRequestTcpDnsService getRequestService();

        IOkhttpTcpDnsService getOkhttpTcpDnsService();

        String getTcpMockUrl();

        String getApiUrl();

        void setApiUrl(String url);
    }
}
