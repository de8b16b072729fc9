/*
 * Stand-in for WMRouter's DefaultLogger (not served by any registry): writes the router's
 * messages to the Android log under the tag "WMRouter".
 */
package com.sankuai.waimai.router.components;

import android.util.Log;

import com.sankuai.waimai.router.core.Debugger;

public class DefaultLogger implements Debugger.Logger {
    private static final String TAG = "WMRouter";

    @Override
    public void d(String msg, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? msg : String.format(msg, args));
    }

    @Override
    public void e(Throwable t) {
        Log.e(TAG, "", t);
    }
}
