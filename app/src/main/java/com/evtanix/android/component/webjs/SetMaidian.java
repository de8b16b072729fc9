/*
 * Delivers a pending payload to a page: cacheObject, a public static field, holds an object, and
 * the next 4-argument onEventAction or onPageShow sends it through onActionCallBack and clears it.
 * The static setMaidian points at the instance that handled the latest such call, and
 * onInterfaceRemoved drops that pointer.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetMaidian extends PrinterJavaScriptInterface {
	public static SetMaidian setMaidian;
	public static Object cacheObject;
	public static ChangeQuickRedirect changeQuickRedirect;
    @Override
	public void onEventAction(WebView webView, String command, String cbstring,
                              String webid) {
		if (PatchProxy.proxy(new Object[]{webView, command, cbstring, webid}, this, changeQuickRedirect, false, 37990, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onEventAction(webView, command, cbstring, webid);
		setMaidian = this;
		// Clearing after sending means each cached object is delivered once, to whichever instance
		// is called first.
		if(cacheObject!=null){
			onActionCallBack(cacheObject);
			cacheObject =null;
		}
	}

	@Override
	public void onActionCallBack(Object o) {
		if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 37993, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActionCallBack(o);
	}

	@Override
	public void onEventAction(WebView webView, String command, String message) {
		if (PatchProxy.proxy(new Object[]{webView, command, message}, this, changeQuickRedirect, false, 37992, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onEventAction(webView, command, message);

	}

	@Override
	public void onInterfaceRemoved() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37994, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onInterfaceRemoved();
		// This clears the static reference only if it still points to this instance.
		if (setMaidian == this) {
			setMaidian = null;
		}
	}

	public void onPageShow(WebView webView){
		if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 37991, new Class[]{WebView.class}, Void.TYPE).isSupported) {
			return;
		}

		// Calls the 3-argument onEventAction with an empty command and a null message, then does
		// the same registration and delivery as the 4-argument handler.
		onEventAction(webView,"",null);
		setMaidian = this;
		if(cacheObject!=null){
			onActionCallBack(cacheObject);
			cacheObject =null;
		}
	}
}
