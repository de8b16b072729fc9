/*
 * String tags for where package data comes from: bundled assets, the network or debug. The private
 * constructor keeps the class from being instantiated.
 */
package com.zenvivo.android.b2c.falcon.version.common;

/**
 * 数据源类型
 *
 */
public final class DataSourceType {

    // 数据源来自assets
    public static final String SOURCE_ASSETS = "assets";

    // 数据源来自网络
    public static final String SOURCE_REMOTE = "remote";

    public static final String SOURCE_DEBUG = "debug";

    private DataSourceType() {

    }

}
