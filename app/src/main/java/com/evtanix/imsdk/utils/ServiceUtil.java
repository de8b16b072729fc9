/*
 * Checks whether a service of the given class is among the services the system reports as running,
 * by comparing class names. Any exception during the query is printed and reported as not running.
 */
package com.evtanix.imsdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ServiceUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ServiceUtil() {
    }

    public static boolean isServiceRunning(Context context, Class<?> cls) {
        boolean isRunning = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cls}, (Object)null, changeQuickRedirect, true, 101821, new Class[]{Context.class, Class.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            ActivityManager activityManager = (ActivityManager)context.getApplicationContext().getSystemService("activity");

            try {
                // Integer.MAX_VALUE asks for the whole list, so the size limit cannot cut off any
                // running service.
                List runningServiceInfos = activityManager.getRunningServices(2147483647);
                if(runningServiceInfos == null || runningServiceInfos.size() == 0) {
                    return false;
                }

                int i = 0;
                int size = runningServiceInfos.size();

                // Scans for the first entry whose component class name equals cls.getName(). The
                // loop leaves through the return either when a match sets isRunning to true or
                // when i reaches size, in which case it returns false.
                while(true) {
                    if(i < size) {
                        if(!cls.getName().equals(((ActivityManager.RunningServiceInfo)runningServiceInfos.get(i)).service.getClassName())) {
                            ++i;
                            continue;
                        }

                        isRunning = true;
                    }

                    return isRunning;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
