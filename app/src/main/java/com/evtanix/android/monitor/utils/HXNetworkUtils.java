/*
 * Reads connectivity facts for the monitor: whether a network is up, a coarse network type label,
 * the SIM operator as an int code, and the first DNS server address. Each lookup first checks a
 * manifest permission through hasPermission. Methods without a Context parameter take the
 * application from the HXMonitor singleton and give up with the unknown value if it is absent.
 * Failures become sentinel results rather than exceptions: TYPE_UNKNOWN for strings and
 * OPERATOR_UNKNOWN for operators. getDnsAddress chooses between the LinkProperties and DhcpInfo
 * helpers by API level.
 */
package com.evtanix.android.monitor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.evtanix.android.monitor.HXMonitor;

public final class HXNetworkUtils {

    private static final String TAG = "Monitor.net";

    /**
     * Labels returned by getNetworkType2; TYPE_UNKNOWN is also the string getDnsAddress returns
     * when no address is found, so callers cannot tell those cases apart by value.
     */
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_4G = "4G";
    public static final String TYPE_5G = "5G";
    public static final String TYPE_NONE = "none";
    public static final String TYPE_UNKNOWN = "unKnow";

    /**
     * Codes returned by getOperatorType and getSimOperatorType; 0 means the operator string was
     * empty or matched no case.
     */
    public static final int OPERATOR_UNKNOWN = 0;
    public static final int OPERATOR_CHINA_MOBILE = 1;
    public static final int OPERATOR_CHINA_UNICOM = 2;
    public static final int OPERATOR_CHINA_TELECOM = 3;

    /**
     * Bit offsets used by getDnsFromWifi to pull the second, third and fourth bytes out of a
     * packed IPv4 int.
     */
    public static final int SHIFT_8 = 8;
    public static final int SHIFT_16 = 16;
    public static final int SHIFT_24 = 24;

    private HXNetworkUtils() {
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        // 判断是否具有相关权限
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            // Without ACCESS_NETWORK_STATE the state cannot be queried, and this path reports
            // connected rather than disconnected.
            return true;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnected();
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType2() {
        HXMonitor monitor = HXMonitor.Companion.getInstance();
        if (monitor == null) {
            return TYPE_UNKNOWN;
        }
        Context context = monitor.getApplication();
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return TYPE_UNKNOWN;
        }
        // Both permissions are checked up front, so without READ_PHONE_STATE even a Wi-Fi
        // connection is reported as TYPE_UNKNOWN.
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return TYPE_UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return TYPE_UNKNOWN;
        }
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            // No active network means offline, which is reported apart from TYPE_UNKNOWN.
            return TYPE_NONE;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        } else {
            try {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_NR) {
                        return TYPE_5G;
                    }
                    // Any mobile network other than NR, including older generations, is labelled
                    // 4G.
                    return TYPE_4G;
                }
                // Active types other than Wi-Fi and mobile, such as Ethernet, end up as
                // TYPE_UNKNOWN.
                return TYPE_UNKNOWN;
            } catch (Exception e) {
                e.printStackTrace();
                return TYPE_UNKNOWN;
            }
        }
    }

    public static int getSimOperatorType() {
        HXMonitor monitor = HXMonitor.Companion.getInstance();
        if (monitor == null) {
            return OPERATOR_UNKNOWN;
        }
        TelephonyManager telephonyManager = (TelephonyManager) monitor.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return OPERATOR_UNKNOWN;
        }
        try {
            String simOperator = telephonyManager.getSimOperator();
            if (TextUtils.isEmpty(simOperator)) {
                return OPERATOR_UNKNOWN;
            }
            // getSimOperator gives the SIM's MCC+MNC, for example "46001", which getOperatorType
            // maps to OPERATOR_CHINA_UNICOM.
            return getOperatorType(simOperator.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return OPERATOR_UNKNOWN;
    }

    public static int getOperatorType(String operator) {
        if (TextUtils.isEmpty(operator)) {
            return OPERATOR_UNKNOWN;
        }
        // Matches the trimmed five-digit code exactly; " 46001 " still maps to
        // OPERATOR_CHINA_UNICOM, while any code not listed returns OPERATOR_UNKNOWN.
        switch (operator.trim()) {
            // 中国移动
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
            case "46013":
                return OPERATOR_CHINA_MOBILE;
            // 中国联通
            case "46001":
            case "46006":
            case "46009":
                return OPERATOR_CHINA_UNICOM;
            // 中国电信
            case "46003":
            case "46005":
            case "46011":
                return OPERATOR_CHINA_TELECOM;
            default:
                return OPERATOR_UNKNOWN;
        }
    }

    /**
     * 获取网络Dns地址
     */
    @SuppressLint("MissingPermission")
    public static String getDnsAddress(Context context) {
        // Dns地址需要ACCESS_NETWORK_STATE权限
        // 判断是否具有相关权限
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return TYPE_UNKNOWN;
        }

        ConnectivityManager manager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (manager == null) {
            return TYPE_UNKNOWN;
        }

        try {
            // LinkProperties and getActiveNetwork need API 23; older devices fall back to the DHCP
            // lease, which only covers Wi-Fi and Ethernet.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return getDnsFromLinkProperties(manager);
            } else {
                return getDnsFromWifi(manager, context);
            }
        } catch (Exception e) {
            HXMonitorLogger.logErrorWithStack(TAG, e, e.getMessage());
        }
        return TYPE_UNKNOWN;
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.M)
    private static String getDnsFromLinkProperties(ConnectivityManager connMgr) {
        LinkProperties linkProperties = connMgr.getLinkProperties(connMgr.getActiveNetwork());
        // Only the first listed DNS server is reported; an active network with none yields
        // TYPE_UNKNOWN.
        if (linkProperties == null || linkProperties.getDnsServers().isEmpty()) {
            return TYPE_UNKNOWN;
        }
        return linkProperties.getDnsServers().get(0).getHostAddress();
    }

    @SuppressLint("MissingPermission")
    private static String getDnsFromWifi(ConnectivityManager connMgr, Context context) {
        //过时的方法获取DNS
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return TYPE_UNKNOWN;
        }

        if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI
                && activeNetworkInfo.getType() != ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_UNKNOWN;
        }

        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return TYPE_UNKNOWN;
        }
        DhcpInfo dhcpInfo = wm.getDhcpInfo();
        if (dhcpInfo == null) {
            return TYPE_UNKNOWN;
        }
        // Prefers the primary DNS and falls back to the secondary; a 0 in either field is treated
        // as absent.
        int dns1 = dhcpInfo.dns1;
        if (dns1 != 0) {
        } else if (dhcpInfo.dns2 != 0) {
            dns1 = dhcpInfo.dns2;
        } else {
            dns1 = 0;
        }
        if (dns1 == 0) {
            return TYPE_UNKNOWN;
        }
        // The lowest byte is taken as the first octet and the rest follow from low to high, so
        // 0x0101A8C0 becomes 192.168.1.1. Masking with 0xFF also drops the sign bits that >>
        // copies in when the top byte is 128 or more.
        return ((dns1) & 0xFF) + "."
                + ((dns1 >> SHIFT_8) & 0xFF) + "."
                + ((dns1 >> SHIFT_16) & 0xFF) + "."
                + ((dns1 >> SHIFT_24) & 0xFF);

    }

    // 判断是否具有相关权限
    private static boolean hasPermission(Context context, String permission) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.checkPermission(permission, context.getPackageName())
                    == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
