/*
 * Makes the hummer web engine initializer available, unchanged, under this package.
 */
package com.evtanix.android.hq.wap;

public class HxNativeWebEngineInitializaor extends com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor {
}
