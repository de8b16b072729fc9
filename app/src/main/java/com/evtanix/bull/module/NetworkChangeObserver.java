/*
 * Fans connectivity-change broadcasts out to registered listeners through one process-wide
 * instance. Code that receives the broadcast hands its Intent to dispatchNetworkChange. The intent
 * is forwarded only when its action is ConnectivityManager.CONNECTIVITY_ACTION; any other intent
 * is dropped. Listeners are kept in registration order, and each is added at most once.
 */
package com.evtanix.bull.module;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class NetworkChangeObserver {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**************************    NetworkChangeListener       **************************************/
	
	public interface NetworkChangeListener{
		
		void onNetworkChanged(Intent intent);
	}

	private static NetworkChangeObserver instance = null;

	/**
	 * A plain ArrayList with no locking, so add, remove and dispatch are meant to be called from
	 * the same thread.
	 */
	private ArrayList<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();
	
	public static synchronized NetworkChangeObserver getInstance(){

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49780, new Class[0], NetworkChangeObserver.class);
		if (result.isSupported) {
			return (NetworkChangeObserver) result.result;
		}
		if(instance == null){
			instance = new NetworkChangeObserver();
		}
		return instance;
	}
	
	private NetworkChangeObserver() {
	}
	
	/**
	 * Ignores null and duplicates, so registering the same listener twice still produces only one
	 * callback per broadcast.
	 */
	public void addListener(NetworkChangeListener listener){

		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 49781, new Class[]{NetworkChangeListener.class}, Void.TYPE).isSupported) {
			return;
		}
		if(listener == null) return;
		if(listeners.contains(listener)) return;
		listeners.add(listener);
	}
	
	/**
	 * A null listener, or one not registered, is a no-op.
	 */
	public void removeListener(NetworkChangeListener listener){

		if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 49782, new Class[]{NetworkChangeListener.class}, Void.TYPE).isSupported) {
			return;
		}
		if(listener == null) return;
		if(!listeners.contains(listener)) return;
		listeners.remove(listener);
	}
	
	public void dispatchNetworkChange(Intent intent){

		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 49783, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		// Intents that are null or have another action are dropped. TextUtils.equals also treats a
		// null action as not matching.
		if(intent == null) return;
		if(!TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) return;
		// Listeners are called synchronously in the order they were added; a listener that throws
		// stops delivery to the listeners after it.
		for (NetworkChangeListener listener : listeners) {
			listener.onNetworkChanged(intent);
		}
	}

}
