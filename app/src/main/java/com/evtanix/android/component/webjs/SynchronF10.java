/*
 * Passes sjl and syl values for a stock code from native code to a page, whichever side arrives
 * first. The static notifyData(sjl, syl, code) stores the latest values and sends them at once if
 * they match the code the page last asked for. The page's onEventAction registers the instance in
 * sInterface and, through notifyData(message), either replays stored values for a matching
 * stockcode or records the new code and drops the old values. All state is static and shared by
 * every instance.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchronF10 extends PrinterJavaScriptInterface {
	private static final String TAG = "SynchronF10";
	private static final String KEY_SJL = "sjl";
	private static final String KEY_SYL = "syl";
	private static final String KEY_CODE = "stockcode";
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Holds the instance that last received a page call; the stored code and values outlive its
	 * removal.
	 */
	private static SynchronF10 sInterface = null;
	private static String code = null;
	private static String mSjl = null;
	private static String mSyl = null;

	static public void notifyData(String sjl, String syl, String code) {
		if (PatchProxy.proxy(new Object[]{sjl, syl, code}, null, changeQuickRedirect, true, 38009, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		Log.debug(TAG, "notifyData sjl=" + sjl + " syl=" + syl);
		// Any null argument drops the update without changing the stored state.
		if (sjl == null || syl == null || code == null) {
			return;
		}
		// For example, if the page last asked for 600000 and this call brings 600000, the page
		// gets {"stockcode":"600000","sjl":...,"syl":...}; a call for another code sends nothing.
		if (TextUtils.equals(SynchronF10.code, code)) {
			if (sInterface != null) {
				try {
					JSONObject jsonO = new JSONObject();
					jsonO.put(KEY_CODE, code);
					jsonO.put(KEY_SJL, sjl);
					jsonO.put(KEY_SYL, syl);
					sInterface.onActionCallBack(jsonO);
				} catch (Exception e) {
					Log.printStackTrace(e);
				}
			}
		}
		// Storing happens in both cases, so values that arrive before the page asks are kept for
		// replay.
		SynchronF10.code = code;
		mSjl = sjl;
		mSyl = syl;

	}

	@Override
	public void onInterfaceRemoved() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38008, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onInterfaceRemoved();
		if (sInterface == this) {
			sInterface = null;
		}
		Log.debug(TAG, "notifyData onremove");
	}

	@Override
	public void onEventAction(WebView webView, String callbackId, String message) {
		if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 38006, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onEventAction(webView, callbackId, message);
		sInterface = this;
		Log.debug(TAG, "nonEventAction1 otifyData sjl=" + mSjl + " syl=" + mSyl + " " + sInterface);
		notifyData(message);
	}

	@Override
	public void onEventAction(WebView webView, String callbackId, String handlerName,
                              String message) {
		if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 38007, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onEventAction(webView, callbackId, handlerName, message);
		sInterface = this;
		Log.debug(TAG, "nonEventAction2 otifyData sjl=" + mSjl + " syl=" + mSyl + " " + sInterface);
		notifyData(message);
	}

	public void notifyData(String message) {
		if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 38010, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// optString returns an empty string for a missing stockcode, so only a null or malformed
		// message returns here; an empty code is stored like any other.
		String code = paraseMessage(message);
		if (code == null) {
			return;
		}
		if (SynchronF10.code != null && TextUtils.equals(SynchronF10.code, code)) {
			if (TextUtils.equals(SynchronF10.code, code)) {
				// Replays the stored values; if an earlier code change cleared them, the static
				// notifyData receives nulls and sends nothing.
				notifyData(mSjl, mSyl, SynchronF10.code);
			}
			return;
		}
		// A different code replaces the stored one and clears the values, so values for the old
		// code are not replayed, and the next native update for this code is sent straight
		// through.
		SynchronF10.code = code;
		mSjl = null;
		mSyl = null;
	}

	private String paraseMessage(String message) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 38011, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		if (message == null) {
			return null;
		}

		try {
			JSONObject json;
			json = new JSONObject(message);
			return json.optString(KEY_CODE);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
