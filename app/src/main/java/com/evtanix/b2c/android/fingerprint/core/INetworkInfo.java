/*
 * Declares network readings for the fingerprint. isNetworkAvailable is also what
 * DevicePassportHandler checks before each server request, so an implementation that always
 * returns false makes every request fall back to the cached passport.
 */
package com.evtanix.b2c.android.fingerprint.core;

import android.content.Context;

public interface INetworkInfo {

    String getNetworkType(Context context);

    String getWifiInfo(Context context); //wifi信息

    String getNetworkOperator(Context context); //运营商名称

    String getCurrentWifi(Context context); //当前Wifi

    String getGateway(Context context);

    String getWifiNetwork(Context context);

    String getPhoneInfo(Context context);

    String getIpAddress();

    double getNetworkStat(); //网络流量统计

    boolean isVpnConnected(); //是否开启VPN

    boolean isProxyEnabled(Context context); //是否开启代理


    boolean isNetworkAvailable(Context context); //网络是否可用
}
