/*
 * Downloads stored data for WeituoYYBInfoManager and hands the raw bytes back to it.
 * requestVersion records the current user id as the token, starts the timeout and sends a
 * background request whose text carries the version and user id. On a reply, receiveData resets
 * the manager's sync data and drops the payload if the user id changed meanwhile. Otherwise it
 * passes any buffer to handleDownloadResult, and every reply and timeout ends in clearSyncClient.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SyncUdataYybClient extends WeituoBaseNetworkClient {
	
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "SyncUdataYybClient";

	private WeituoYYBInfoManager infoManager;

	/**
	 * User id captured by requestVersion and compared with the current one in receiveData.
	 */
	private String token = "";

	SyncUdataYybClient(@NonNull WeituoYYBInfoManager manager) {
		infoManager = manager;
	}

	@Override
	public void request() {
	}
	
	/**
	 * Each line of the request text ends in CRLF: a Url line with the download type, store path,
	 * version and user id as token, then a post flag and a Host line; for example, version 5 puts
	 * version=5 in the Url.
	 */
	private String buildDownloadUrl(long version){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(version)}, this, changeQuickRedirect, false, 100128, new Class[]{Long.TYPE}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		return "Url=reqtype=download&clienttype=mobileAndroid&storepath=/mobile,custom,yyblistnew&version="+String.valueOf(version)+"&token="+TradeProxy.getUserId()+"&appname=meter\r\nflag=post\r\nHost=cloud_store\r\n";
	}

	void removeFromQueue() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100129, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		QueueManagement.removeClient(this);
	}

	void requestVersion(long version) {
		if (PatchProxy.proxy(new Object[]{Long.valueOf(version)}, this, changeQuickRedirect, false, 100127, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		WeituoYYBProxyBridgeManager.logInfo(TAG, "requestGet:version " + version);
		this.token = TradeProxy.getUserId();
		// The timer starts before the send, so a reply that never arrives reaches onTimeOut after
		// getOutTime, 8000 ms.
		startOverTimeTask();
		TradeRequestBuilder.createDefault()
				.setNetWorkTarget(4215, 1101, this, buildDownloadUrl(version))
				.setAutoRequest(true)
				.sendInBackground();
	}
	@Override
	public long getOutTime() {
		return 8000L;
	}
	
	@Override
	public void onTimeOut() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100126, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		WeituoYYBProxyBridgeManager.logInfo(TAG, "onTimeOut:");
        // A timeout only releases the client; sync data is not reset here.
        infoManager.clearSyncClient();
	}
	
	@Override
	public void receiveData(StuffBaseStruct stuff) {
		if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 100125, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
			return;
		}
		WeituoYYBProxyBridgeManager.logInfo(TAG, "receive:");
		// Sync data is reset for every reply, before the type and user checks.
		infoManager.resetSyncData();
		// Replies of any other type skip the payload but still release the client.
		if (stuff instanceof StuffResourceStruct) {
			String lastToken = TradeProxy.getUserId();
			// 请求发出后账号已变化，丢弃本次数据
			if (!TextUtils.equals(lastToken, token)) {
				infoManager.clearSyncClient();
				return;
			}
			StuffResourceStruct resource = (StuffResourceStruct)stuff;
			byte[] data = resource.getBuffer();
			if (data != null) {
				infoManager.handleDownloadResult(data);
			}
		}
		infoManager.clearSyncClient();
	}
}
