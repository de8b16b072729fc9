/*
 * Callback with a single no-argument onInit notification hook.
 */
package com.zenvivo.android.b2c.xlog.callback;

public interface LoganInitCallback {
    void onInit();
}
