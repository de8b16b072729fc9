/*
 * Callback with a single no-argument method signalling an MD5 result.
 */
package com.evtanix.middleware.environment;

public interface ThsMD5GetListener {
    void onMd5Result();
}
