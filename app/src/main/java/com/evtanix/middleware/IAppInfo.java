/*
 * Contract for supplying the app version string to middleware code.
 */
package com.evtanix.middleware;

public interface IAppInfo {
    String getVersion();
}
