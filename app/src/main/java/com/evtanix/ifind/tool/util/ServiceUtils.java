/*
 * Starts a service while absorbing any exception the start throws.
 */
package com.evtanix.ifind.tool.util;

import android.content.Context;
import android.content.Intent;

import com.evtanix.ifind.tool.log.Log;

public class ServiceUtils {

    /**
     * 启动服务，并捕获启动时抛出的异常
     */
    public static void startServiceSafely(Context context, Intent service) {
        // A null context or intent does nothing.
        if(context == null || service == null) {
            return;
        }
        // Exceptions are logged, not rethrown.
        try {
            context.startService(service);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }
}
