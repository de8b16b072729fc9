/*
 * Thread factory that gives each thread it builds its own TcpDnsHandler, so an exception escaping
 * the Runnable is logged instead of going to the default handler.
 */
package com.evtanix.android.service.dns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ThreadFactory;

public class ThreadProductor implements ThreadFactory {


    @Override
    public Thread newThread(Runnable r) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 43500, new Class[]{Runnable.class}, Thread.class);
        if (proxyResult.isSupported) {
            return (Thread) proxyResult.result;
        }
        // The new thread inherits daemon status and priority from whichever thread calls
        // newThread.
        Thread t = new Thread(r);
        t.setUncaughtExceptionHandler(new TcpDnsHandler());
        return t;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
