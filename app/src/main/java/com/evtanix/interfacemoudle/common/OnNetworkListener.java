/*
 * Callbacks for network changes: one takes a string, one takes the NetworkInfo, and one takes the
 * raw connectivity broadcast with its Context and Intent.
 */
package com.evtanix.interfacemoudle.common;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

public interface OnNetworkListener {

    public static final String NONE_NETWORK = "None_Network";

    public void onNetworkChanged(String e);

	public void onNetworkInfoChanged(NetworkInfo info);

	/**
	 * 收到网络连接变化时调用。
	 * @param activity
	 * @param intent
	 */
	public void onConnectivityReceived(Context activity, Intent intent);
}
