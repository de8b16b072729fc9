/*
 * Turns connectivity broadcasts into network-state updates for CommunicationService, NetProvider
 * and NetWorkStatusObservable. Each receiver instance ignores its first broadcast; for later ones
 * it derives a type name from the active NetworkInfo and reports a connected or disconnected
 * state. For android.net.conn.CONNECTIVITY_CHANGE intents it also publishes a numeric code and a
 * NetworkType. setReceiverEnabled switches the receiver's manifest component on or off through
 * PackageManager.
 */
package com.evtanix.ifind.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.commonservice.approvider.model.net.NetworkType;
import com.evtanix.commonservice.approvider.provider.NetProvider;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ConnectionChangeReceiver";
    public static final String NONE_NETWORK = "None_Network";
    /**
     * Per-instance flag; onReceive ignores the first broadcast this instance gets and only sets
     * it.
     */
    private boolean firstConnected = false;

    public static void setReceiverEnabled(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 60119, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, ConnectionChangeReceiver.class);
        if (enable) {
            Log.debug(TAG, "enable connection receiver");
            // State 0 is COMPONENT_ENABLED_STATE_DEFAULT and 2 below is
            // COMPONENT_ENABLED_STATE_DISABLED; flag 1 is DONT_KILL_APP, so the app process is not
            // stopped by the change.
            packageManager.setComponentEnabledSetting(componentName, 0, 1);
            return;
        }
        Log.debug(TAG, "disable connection receiver");
        packageManager.setComponentEnabledSetting(componentName, 2, 1);
    }

    private static String getNetworkTypeName(NetworkInfo networkInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkInfo}, null, changeQuickRedirect, true, 60118, new Class[]{NetworkInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing or unavailable network maps to NONE_NETWORK, as does a null type name below.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            Log.d(TAG, "activeNetworkInfo is null or activeNetworkInfo notAvailable !");
            return NONE_NETWORK;
        }
        String typeName = networkInfo.getTypeName();
        Log.d(TAG, "Network name:" + typeName + " subType name: " + networkInfo.getSubtypeName());
        return typeName != null ? typeName : NONE_NETWORK;
    }

    /**
     * Maps the active connected network to 0 for Wi-Fi (TYPE_WIFI, 1), 1 for mobile (TYPE_MOBILE,
     * 0) and -1 for no connection or any other type.
     */
    private int getNetworkTypeCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60120, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return -1;
        }
        if (networkInfo.getType() == 1) {
            return 0;
        }
        return networkInfo.getType() == 0 ? 1 : -1;
    }

    private NetworkType getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60121, new Class[]{Context.class}, NetworkType.class);
        if (result.isSupported) {
            return (NetworkType) result.result;
        }
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        // Same classification as getNetworkTypeCode but as a NetworkType, with NET_NONE for both
        // no connection and unknown types.
        return (networkInfo == null || !networkInfo.isConnected()) ? NetworkType.NET_NONE : networkInfo.getType() == 1 ? NetworkType.NET_WIFI : networkInfo.getType() == 0 ? NetworkType.NET_MOBILE : NetworkType.NET_NONE;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 60117, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "onReceive ConnectionChangeReceiver, ConnectionChangeReceiver is " + this);
        ElkLogUploadManager.logDebug("AM_NET", "onReceive ConnectionChangeReceiver");
        CommunicationService communicationService = CommunicationService.getInstance();
        if (!this.firstConnected) {
            Log.d(TAG, "isFirstConnected == true");
            ElkLogUploadManager.logDebug("AM_NET", "onReceive ConnectionChangeReceiver: isFirstConnected == true");
            this.firstConnected = true;
            return;
        }
        // "connectivity" is the CONNECTIVITY_SERVICE name; a null manager is handled below.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
        Date date = new Date(System.currentTimeMillis());
        // Text built only for the debug log at the end of onReceive.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("Connection Disconnect at ").append(simpleDateFormat.format(date)).append("\n");
        stringBuffer.append("networkType=");
        if (connectivityManager == null) {
            if (communicationService != null) {
                communicationService.setNetworkName(NONE_NETWORK);
            }
            stringBuffer.append("unknown:cm is null");
            ElkLogUploadManager.logDebug("AM_NET", "onReceive ConnectionChangeReceiver: connectivityManager is null");
        } else if (communicationService != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            String networkTypeName = getNetworkTypeName(activeNetworkInfo);
            if (!NONE_NETWORK.equals(networkTypeName)) {
                ElkLogUploadManager.logDebug("AM_NET", "onReceive ConnectionChangeReceiver: network connected, netTypeName = " + networkTypeName);
                // The mobile flag comes from the lowercased type name containing "mobile", e.g.
                // "MOBILE" gives true and "WIFI" false.
                communicationService.onNetworkChanged(networkTypeName.toLowerCase().contains("mobile"), activeNetworkInfo);
                // State true, name and connection type 0 are set only when the network is actually
                // connected, not merely available.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    NetProvider.INSTANCE.sendNetworkState(true);
                    communicationService.setNetworkName(networkTypeName);
                    communicationService.setConnectionType(0);
                }
            } else {
                // Disconnected path: state false and connection type 1; setNetworkType receives
                // NONE_NETWORK here.
                NetProvider.INSTANCE.sendNetworkState(false);
                ElkLogUploadManager.logDebug("AM_NET", "onReceive ConnectionChangeReceiver: network disconnected");
                communicationService.setNetworkType(networkTypeName);
                communicationService.setConnectionType(1);
                stringBuffer.append("activeinfo is null");
            }
        }
        // Runs even when CommunicationService is null or the manager was null, so the observable
        // and NetProvider still get the current type.
        if (intent != null && SecurityIntentUtils.getAction(intent).equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            int networkTypeCode = getNetworkTypeCode(context);
            NetWorkStatusObservable.getInstance().updateNetType(networkTypeCode);
            NetProvider.INSTANCE.sendNetworkType(getNetworkType(context));
        }
        Log.d(TAG, "" + stringBuffer.toString());
    }
}
