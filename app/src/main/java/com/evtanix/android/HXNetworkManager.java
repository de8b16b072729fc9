package com.evtanix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.ApplicationUtil;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 网络状态：是否联网、网络类型（wifi/2G/3G/4G/5G）、运营商、APN、本机地址。
 */
public class HXNetworkManager {
    /**
     * 网络类型
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    public static final int NETWORK_MOBILE_UNKNOWN = 7;

    /**
     * 运营商
     */
    public static final int OPERATOR_UNKNOWN = 0;
    public static final int OPERATOR_CMCC = 1;
    public static final int OPERATOR_UNICOM = 2;
    public static final int OPERATOR_TELECOM = 3;

    /**
     * APN，下标即 getApnIndex() 的值
     */
    private static final String[] APNS = {"", "3gnet", "3gwap", "uninet", "uniwap", "cmnet", "cmwap", "ctnet", "ctwap"};

    private static int lastNetworkType = -1;

    private final Context context;

    /**
     * 检查网络后的后续操作
     */
    public interface GoNextAfterCheckNet {
        /**
         * @param netType the network type, see getNetworkType()
         */
        void goNextSuccess(int netType);

        void goNextFail();
    }

    public HXNetworkManager(Context context) {
        this.context = context;
    }

    /**
     * Checks the network on the calling thread, then goes on with goNextSuccess when the device is
     * online, goNextFail when it is not, on a thread of its own: the connection's next step
     * (ServerManager.start) prepares and loops a looper of its own on the thread it is called on, and
     * callers post their UI work to their handlers.
     */
    public void checkNetwork(final GoNextAfterCheckNet goNext) {
        if (goNext == null) {
            return;
        }
        final boolean connected = isNetworkConnected();
        final int networkType = connected ? getNetworkType() : NETWORK_NONE;
        new Thread("checkNetwork") {
            @Override
            public void run() {
                if (connected) {
                    goNext.goNextSuccess(networkType);
                } else {
                    goNext.goNextFail();
                }
            }
        }.start();
    }

    /**
     * Network type (see getNetworkType()) last reported by the connectivity receiver, NETWORK_NONE
     * before the first report.
     */
    private volatile int reportedNetworkType = NETWORK_NONE;

    /**
     * Called by the communication service when the connectivity receiver sees a new network:
     * notes its type, WIFI unless it is a mobile network, whose generation decides the code.
     */
    public void onNetworkChanged(boolean isMobile, NetworkInfo netInfo) {
        if (netInfo == null || !netInfo.isConnected()) {
            reportedNetworkType = NETWORK_NONE;
        } else {
            reportedNetworkType = isMobile ? toNetworkTypeCode(getNetworkClass(netInfo)) : NETWORK_WIFI;
        }
    }

    public int getReportedNetworkType() {
        return reportedNetworkType;
    }

    public void openNetworkSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        (activity != null ? activity : context).startActivity(intent);
    }

    /**
     * @return 1 3gnet, 2 3gwap, 3 uninet, 4 uniwap, 5 cmnet, 6 cmwap, 7 ctnet, 8 ctwap, 0 other
     */
    public int getApnIndex() {
        return getApnTypeCode();
    }

    /**
     * Network type code of a mobile network class (2 to 5); any other class is an unknown mobile
     * network.
     */
    public int toNetworkTypeCode(int networkClass) {
        return networkClass >= NETWORK_2G && networkClass <= NETWORK_5G ? networkClass : NETWORK_MOBILE_UNKNOWN;
    }

    /**
     * @return the generation (2 to 5) of a mobile network, 0 when unknown
     */
    public static int getNetworkClass(NetworkInfo ni) {
        if (ni == null) {
            return 0;
        }
        switch (ni.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            default:
                return 0;
        }
    }

    private static Context appContext() {
        return ApplicationUtil.getContext();
    }

    @SuppressLint("MissingPermission")
    private static NetworkInfo activeNetwork() {
        Context context = appContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkConnected() {
        NetworkInfo ni = activeNetwork();
        return ni != null && ni.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }

    public static boolean isNetworkUnavailable() {
        return !isNetworkConnected();
    }

    /**
     * @return 0 none, 1 wifi, 2 to 5 the mobile generation, 7 a mobile network of unknown class
     */
    public static int getNetworkType() {
        NetworkInfo ni = activeNetwork();
        if (ni == null || !ni.isConnected()) {
            return NETWORK_NONE;
        }
        if (ni.getType() == ConnectivityManager.TYPE_WIFI || ni.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        int networkClass = getNetworkClass(ni);
        return networkClass >= NETWORK_2G ? networkClass : NETWORK_MOBILE_UNKNOWN;
    }

    public static int getNetworkState() {
        return getNetworkType();
    }

    /**
     * @return "none", "wifi", "2g" to "5g", or "mobile"
     */
    public static String getNetworkTypeName() {
        int type = getNetworkType();
        switch (type) {
            case NETWORK_NONE:
                return "none";
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE_UNKNOWN:
                return "mobile";
            default:
                return type + "g";
        }
    }

    public static String getNetTypeName() {
        return getNetworkTypeName();
    }

    public static String getNetWorkType() {
        return getNetworkTypeName();
    }

    public static String getNetType() {
        return getNetworkTypeName();
    }

    public static String getConnectionType() {
        return getNetworkTypeName();
    }

    public static String getNetworkInfo() {
        return getNetworkTypeName();
    }

    /**
     * True once for each change of the network type since the last call, so that pages drop data
     * pushed over the old connection.
     */
    public static synchronized boolean isNetworkReset() {
        int type = getNetworkType();
        boolean reset = lastNetworkType != -1 && lastNetworkType != type;
        lastNetworkType = type;
        return reset;
    }

    public static boolean shouldClearUI() {
        return isNetworkReset();
    }

    private static TelephonyManager telephony() {
        Context context = appContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * @param mccMnc operator code such as "46000"
     * @return 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other
     */
    static int toOperatorType(String mccMnc) {
        if (TextUtils.isEmpty(mccMnc)) {
            return OPERATOR_UNKNOWN;
        }
        switch (mccMnc) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OPERATOR_CMCC;
            case "46001":
            case "46006":
            case "46009":
                return OPERATOR_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return OPERATOR_TELECOM;
            default:
                return OPERATOR_UNKNOWN;
        }
    }

    /**
     * Operator of the network in use.
     */
    public static int getOperatorType() {
        TelephonyManager tm = telephony();
        return tm == null ? OPERATOR_UNKNOWN : toOperatorType(tm.getNetworkOperator());
    }

    public static int getOperatorCode() {
        return getOperatorType();
    }

    public static int getOperatorInfo() {
        return getOperatorType();
    }

    /**
     * Operator of the SIM card.
     */
    public static int getSimOperatorType() {
        TelephonyManager tm = telephony();
        return tm == null ? OPERATOR_UNKNOWN : toOperatorType(tm.getSimOperator());
    }

    public static String getOperatorName() {
        TelephonyManager tm = telephony();
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static Object getIsp() {
        return getOperatorName();
    }

    /**
     * @return the APN of the mobile network in use, "" on wifi or when unknown
     */
    @SuppressWarnings("deprecation")
    public static String getApnType() {
        NetworkInfo ni = activeNetwork();
        if (ni == null || ni.getType() != ConnectivityManager.TYPE_MOBILE || ni.getExtraInfo() == null) {
            return "";
        }
        return ni.getExtraInfo().toLowerCase(Locale.ROOT);
    }

    public static int getApnTypeCode() {
        String apn = getApnType();
        for (int i = 1; i < APNS.length; i++) {
            if (APNS[i].equals(apn)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * @return the first non-loopback IPv4 address of this device, "" when there is none
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public static String getLocalIp() {
        return getLocalIpAddress();
    }

    /**
     * @return the wifi gateway as a dotted address, "" off wifi
     */
    public static String getGateway() {
        Context context = appContext();
        WifiManager wm = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wm == null ? null : wm.getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            return "";
        }
        int g = dhcp.gateway;
        return (g & 0xFF) + "." + ((g >> 8) & 0xFF) + "." + ((g >> 16) & 0xFF) + "." + ((g >> 24) & 0xFF);
    }

    /**
     * @return the system property (such as "net.dns1"), "" when unset or unreadable
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
