/*
 * Uncaught-exception handler that only logs. It writes the thread's name and the throwable's
 * message under the tag "THSDNS", and it neither rethrows nor stops anything.
 */
package com.evtanix.android.service.dns;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TcpDnsHandler implements Thread.UncaughtExceptionHandler {


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 43491, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A throwable with no message logs the text "null", as string concatenation prints it.
        Log.d("THSDNS", "Catch an uncaught exception, " + t.getName() + ", error message: " + e.getMessage());
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
