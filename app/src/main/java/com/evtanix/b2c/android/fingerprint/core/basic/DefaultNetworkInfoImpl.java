/*
 * Reports connectivity state and details of the current network through INetworkInfo. This covers
 * the active connection, proxy, phone type, Wi-Fi scan list, DHCP gateway and netmask, SSID,
 * operator code and total received traffic. Each method queries a system service on demand and
 * keeps no state. Methods taking a Context return false or an empty string when it is null. DHCP
 * values pass through intToIp to become dotted addresses, and the current Wi-Fi info comes from
 * the AppInfoProvider singleton.
 */
package com.evtanix.b2c.android.fingerprint.core.basic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evtanix.b2c.android.fingerprint.base.MemoryUtils;
import com.evtanix.b2c.android.fingerprint.core.INetworkInfo;
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider;

import java.util.List;

/**
 * 默认：网络信息
 */
public class DefaultNetworkInfoImpl implements INetworkInfo {

    @Override
    public boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // Looks up the service through the application context. Returns true only when there is an
        // active network and it reports itself available.
        ConnectivityManager manager =
                (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public boolean isProxyEnabled(Context context) {
        if (context == null) {
            return false;
        }
        boolean isEnabled = false;
        String proxyHost;
        // From API 14 the proxy is read from JVM system properties; older releases use the
        // android.net.Proxy helpers instead.
        boolean isIceCreamSandwichOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        try {
            int proxyPort;
            if (isIceCreamSandwichOrHigher) {
                proxyHost = System.getProperty("http.proxyHost");
                String port = System.getProperty("http.proxyPort");
                // A missing port becomes -1, the no-proxy value. A non-numeric port throws
                // NumberFormatException, which is caught and leaves the result false.
                proxyPort = Integer.parseInt(port != null ? port : "-1");
            } else {
                proxyHost = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }

            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                isEnabled = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEnabled;
    }

    @Override
    public String getPhoneInfo(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // Codes 0 to 3 are TelephonyManager's PHONE_TYPE_NONE, GSM, CDMA and SIP; any other
            // code falls through to the empty string.
            switch (manager.getPhoneType()) {
                case 0: return "NONE";
                case 1: return "GSM";
                case 2: return "CDMA";
                case 3: return "SIP";
                default: break;
            }
        }

        return "";
    }

    @Override
    public String getWifiInfo(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = null;
        if (manager != null) {
            // getScanResults returns the results of the last completed scan; this method does not
            // start a new scan.
            results = manager.getScanResults();
        }
        StringBuilder wifiInfoBuilder = new StringBuilder();
        if (results != null && results.size() > 0) {
            for (int index = 0; index < results.size(); index ++) {
                ScanResult scanResult = results.get(index);
                if (scanResult != null) {
                    wifiInfoBuilder.append(scanResult.BSSID);
                    wifiInfoBuilder.append("_");
                    wifiInfoBuilder.append(scanResult.SSID);
                    wifiInfoBuilder.append("|");
                }
            }
            // Entries are BSSID and SSID joined by "_" and separated by "|", as in
            // "aa:bb:cc:dd:ee:ff_Home|11:22:33:44:55:66_Guest". This line removes the trailing
            // "|".
            wifiInfoBuilder.deleteCharAt(wifiInfoBuilder.length() - 1);
        }

        return wifiInfoBuilder.toString();
    }

    @Override
    public String getGateway(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The gateway is read only while Wi-Fi is switched on; otherwise, or when there is no DHCP
        // info, the result is an empty string.
        if (manager != null && manager.isWifiEnabled()) {
            DhcpInfo dhcpInfo = manager.getDhcpInfo();
            if (dhcpInfo != null) {
                return intToIp(dhcpInfo.gateway);
            }
        }

        return "";
    }

    @Override
    public String getWifiNetwork(Context context) {
        if (context == null) {
            return "";
        }

        WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager != null && manager.isWifiEnabled()) {
            DhcpInfo dhcpInfo = manager.getDhcpInfo();
            if (dhcpInfo != null) {
                return intToIp(dhcpInfo.netmask);
            }
        }

        return "";
    }

    @Override
    public String getCurrentWifi(Context context) {
        if (context == null) {
            return "";
        }

        WifiInfo wifiInfo = AppInfoProvider.getInstance().getWifiInfo(context);
        if (wifiInfo != null) {
            String ssid = wifiInfo.getSSID();
            // getSSID normally wraps the name in double quotes, and those quotes are kept.
            return TextUtils.isEmpty(ssid) ? "" : ssid;
        }

        return "";
    }

    @Override
    public boolean isVpnConnected() {
        return false;
    }

    @Override
    public String getIpAddress() {
        return "";
    }

    @Override
    public double getNetworkStat() {
        //即表示手机自开机以来所接收到的总的rx流量
        return MemoryUtils.bytesToGb(TrafficStats.getTotalRxBytes());
    }

    @Override
    public String getNetworkOperator(Context context) {
        if (context == null) {
            return "";
        }

        // The SIM operator code is preferred, as it keeps the MNC digits as issued. Otherwise this
        // concatenates the decimal MCC and MNC without padding, so an MNC of 1 gives "4601",
        // not "46001". When the configuration has no value, each part is "0".
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = manager != null ? manager.getSimOperator() : null;
        if (!TextUtils.isEmpty(simOperator)) {
            return simOperator;
        }
        String mcc = "" + context.getResources().getConfiguration().mcc;
        String mnc = "" + context.getResources().getConfiguration().mnc;
        return mcc+mnc;
    }

    @Override
    public String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager manager =
                (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // The type name is a label such as "WIFI" or "MOBILE".
                String name = networkInfo.getTypeName();
                return TextUtils.isEmpty(name) ? "" : name;
            }
        }

        return "";
    }

    private static String intToIp(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append((i & 0xFF))
                .append(".").append((i >> 8 & 0xFF))
                .append(".").append((i >> 16 & 0xFF))
                .append(".").append((i >> 24) & 0xFF);

        return sb.toString();
    }
}
