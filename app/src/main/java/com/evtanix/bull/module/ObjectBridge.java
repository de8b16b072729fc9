/*
 * Process-wide string-keyed registry through which objects are shared behind the IObjectBridge
 * interface. putObject stores non-null objects under non-empty keys. getObject and
 * contains(String) look objects up by key, and contains(Object) searches the stored values. Empty
 * keys and nulls are filtered out before reaching the Hashtable, which would otherwise throw on
 * null.
 */
package com.evtanix.bull.module;

import android.text.TextUtils;

import com.evtanix.bull.outinterface.IObjectBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

public class ObjectBridge implements IObjectBridge {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static ObjectBridge instance = null;
	/**
	 * Hashtable methods are synchronized, so single puts and gets from different threads do not
	 * corrupt the map.
	 */
	private Hashtable<String, Object> objects = new Hashtable<String, Object>();
	
	private ObjectBridge(){}
	
	public static synchronized ObjectBridge getInstance(){

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49784, new Class[0], ObjectBridge.class);
		if (result.isSupported) {
			return (ObjectBridge) result.result;
		}
		if(instance == null){
			instance = new ObjectBridge();
		}
		return instance;
	}
	
	@Override
	public void putObject(String key, Object obj) {

		if (PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, 49785, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
			return;
		}
		// Empty keys and null values are silently dropped, and a put under an existing key
		// replaces the old object.
		if(!TextUtils.isEmpty(key) && obj != null){
			objects.put(key, obj);
		}
	}

	@Override
	public Object getObject(String key) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 49786, new Class[]{String.class}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		// An empty or null key returns null, the same result as an unknown key.
		if(TextUtils.isEmpty(key)) return null;
		return objects.get(key);
	}

	@Override
	public boolean contains(String key) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 49787, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// An empty or null key is never present, because putObject never stores one.
		if(TextUtils.isEmpty(key)) return false;
		return objects.containsKey(key);
	}
	
	@Override
	public boolean contains(Object obj) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 49788, new Class[]{Object.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if(obj == null) return false;
		// Hashtable.contains searches values rather than keys, using equals. This makes it a
		// linear scan over all stored objects.
		return objects.contains(obj);
	}

}
