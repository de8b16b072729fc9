/*
 * String constants naming a resource source: remote or the app's bundled assets.
 */
package com.evtanix.android.bank.nativewebview.api;

/**
 * description: 常量
 */
public final class DataSourceType {

    public static final String REMOTE_TYPE = "remote";

    public static final String ASSETS_TYPE = "assets";


    private DataSourceType() {
    }
}
