/*
 * Static helper that builds a TLS socket factory for the MQ connection; the private constructor
 * keeps it from being instantiated.
 */
package com.evtanix.imsdk.mq.expands;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class MQSocketFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MQSocketFactory() {
    }

    public static SocketFactory getSSLDefaultSocketFactory() {
        // When the change redirect reports the call as handled, its result is returned and the TLS
        // setup below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 101159, new Class[0], SocketFactory.class);
        if (proxy.isSupported) {
            return (SocketFactory) proxy.result;
        }
        SSLSocketFactory factory = null;
        try {
            SSLContext instance = SSLContext.getInstance("TLS");
            // null trust managers use the platform's default certificate validation
            instance.init(null, null, new SecureRandom());
            factory = instance.getSocketFactory();
            return factory;
        } catch (Exception e) {
            return factory;
        }
    }
}
