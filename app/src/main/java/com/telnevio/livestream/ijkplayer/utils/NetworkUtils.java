/*
 * Classifies the device's connection into a NetworkType and passes connectivity broadcasts on to
 * registered listeners. getNetworkType checks ethernet first, then the active network's type and
 * mobile subtype. NetworkChangedReceiver is a lazily created singleton that keeps the last seen
 * type and a listener set. Registration and state requests are posted as tasks to its handler.
 * onReceive re-classifies the network on each connectivity broadcast and notifies listeners only
 * when the type differs from the stored one.
 */
package com.telnevio.livestream.ijkplayer.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import player.network.NetworkRegisterTask;
import player.network.NetworkUnregisterTask;

import java.util.HashSet;
import java.util.Set;

public class NetworkUtils {

    /**
     * Returns null when the connectivity service is unavailable; otherwise returns whatever the
     * manager reports as active.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Delegates to the singleton receiver, which ignores a null or already present listener.
     */
    public static void registerNetworkListener(Context context, NetworkChangeListener2 listener) {
        NetworkChangedReceiver.getInstance().registerListener(context, listener);
    }

    /**
     * CONNECTING counts as connected, so getNetworkType reports ethernet while that link is still
     * coming up; a missing service, info or state yields false.
     */
    public static boolean isEthernetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo ethernetNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (ethernetNetworkInfo == null) {
            return false;
        }
        NetworkInfo.State state = ethernetNetworkInfo.getState();
        if (state == null) {
            return false;
        }
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    /**
     * Ethernet wins over the active network. No active network, or one that is not available,
     * gives NETWORK_NO; an available network that is neither Wi-Fi nor mobile stays
     * NETWORK_UNKNOWN. Example: an active mobile network with subtype LTE gives NETWORK_4G.
     */
    public static NetworkType getNetworkType(Context context) {
        if (isEthernetConnected(context)) {
            return NetworkType.NETWORK_ETHERNET;
        }
        NetworkType result = NetworkType.NETWORK_UNKNOWN;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = NetworkType.NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Groups mobile subtypes into generations; IWLAN is counted with LTE as 4G.
                switch (networkInfo.getSubtype()) {
                    // 2G
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        result = NetworkType.NETWORK_2G;
                        break;
                    // 3G
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        result = NetworkType.NETWORK_3G;
                        break;
                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        result = NetworkType.NETWORK_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        result = NetworkType.NETWORK_5G;
                        break;
                    default:
                        // Unlisted subtypes fall back to a case-insensitive match on the subtype
                        // name, so a name of "wcdma" still yields 3G.
                        String subtypeName = networkInfo.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") ||
                                subtypeName.equalsIgnoreCase("WCDMA") ||
                                subtypeName.equalsIgnoreCase("CDMA2000")) {
                            result = NetworkType.NETWORK_3G;
                        } else {
                            result = NetworkType.NETWORK_UNKNOWN;
                        }
                        break;
                }
            }
        } else {
            result = NetworkType.NETWORK_NO;
        }
        return result;
    }

    /**
     * Posts a task built from the receiver, the listener and the context onto the receiver's
     * handler; a null listener is dropped.
     */
    public static void notifyCurrentState(Context context, NetworkChangeListener2 listener) {
        NetworkChangedReceiver.getInstance().postCurrentState(context, listener);
    }


    public static final class NetworkChangedReceiver extends BroadcastReceiver {

        /**
         * Holder idiom: the instance, and with it the handler, is created on the first call to
         * get(), so the handler binds to the looper of the thread that makes that call.
         */
        private static class InstanceHolder {
            public static final NetworkChangedReceiver instance = new NetworkChangedReceiver();

            public static NetworkChangedReceiver get() {
                return instance;
            }
        }

        public static NetworkChangedReceiver getInstance() {
            return getHolderInstance();
        }

        public static NetworkChangedReceiver getHolderInstance() {
            return InstanceHolder.get();
        }

        // Static accessors for code outside this class
        public static NetworkType setCurrentNetworkType(NetworkChangedReceiver receiver, NetworkType networkType) {
            // Writes the field directly, skipping the change check in onReceive, and returns the
            // same value.
            receiver.currentNetworkType = networkType;
            return networkType;
        }

        /**
         * Returns the live listener set, not a copy, so code outside the class can change the same
         * set that onReceive iterates.
         */
        public static Set getListeners(NetworkChangedReceiver receiver) {
            return receiver.listeners;
        }

        /**
         * Null until first written; volatile so a value set on one thread is seen by readers
         * outside the lock. getNetworkType never returns null, so the first connectivity broadcast
         * always counts as a change.
         */
        public volatile NetworkType currentNetworkType;

        /**
         * Runs the posted tasks in order on the looper captured at construction.
         */
        public Handler handler = new Handler(Looper.myLooper());

        // 监听网络变更的listeners
        public Set<NetworkChangeListener2> listeners = new HashSet<>();

        public void registerListener(Context context, NetworkChangeListener2 listener) {
            if (listener == null) {
                return;
            }

            // Checks for a duplicate on the caller's thread; this method does not change the set
            // itself.
            if (listeners.contains(listener)) {
                return;
            }
            handler.post(new NetworkRegisterTask(this, listener, context));
        }

        public void postCurrentState(Context context, NetworkChangeListener2 listener) {
            if (listener == null) {
                return;
            }
            handler.post(new NetworkUnregisterTask(this, listener, context));
        }

        @Override
        @SuppressLint("MissingPermission")
        public void onReceive(Context context, Intent intent) {
            // Locks the receiver so that classifying and notifying for one broadcast finishes
            // before the next starts; other actions are ignored.
            synchronized (this) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    NetworkType newNetworkType = getNetworkType(context);
                    // A repeat broadcast of the same type, such as Wi-Fi to Wi-Fi, notifies
                    // nobody.
                    if (currentNetworkType == newNetworkType) {
                        return;
                    }
                    currentNetworkType = newNetworkType;
                    // Loss and change are exclusive: moving to NETWORK_NO calls only
                    // onNetworkLost, and any other new type calls only onNetworkTypeChanged.
                    if (newNetworkType == NetworkType.NETWORK_NO) {
                        for (NetworkChangeListener2 listener : listeners) {
                            listener.onNetworkLost();
                        }
                    } else {
                        for (NetworkChangeListener2 listener : listeners) {
                            listener.onNetworkTypeChanged(newNetworkType);
                        }
                    }
                }
            }
        }
    }

    /**
     * NETWORK_UNKNOWN means a network is available but not classified; NETWORK_NO means there is
     * no available network.
     */
    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /**
     * Callbacks run on the thread that delivers the broadcast to onReceive, while the receiver's
     * lock is held.
     */
    public interface NetworkChangeListener2 {
        void onNetworkTypeChanged(NetworkType networkType);

        void onNetworkLost();
    }
}
