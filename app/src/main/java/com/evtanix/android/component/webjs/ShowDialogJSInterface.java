package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义弹框
 * 
 * 
 */
public class ShowDialogJSInterface extends PrinterJavaScriptInterface {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onEventAction(WebView view, String commond, String message) {
		if (PatchProxy.proxy(new Object[]{view, commond, message}, this, changeQuickRedirect, false, 37995, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onEventAction(view, commond, message);
		if (view != null) {
			// A null view or message is ignored silently.
			if (message == null) {
				return;
			}
			String info = null;
			try {
				JSONObject json = new JSONObject(message);
				// The fallback is null, so a missing "info" key passes null to showToast.
				info = json.optString("info", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final Map<String, String> params = new HashMap<String, String>();
			params.put("info", info);
			// view.getHandler() returns null when the view is not attached, so the main looper
			// is used then.
			Handler handler = view.getHandler() != null ? view.getHandler() : new Handler(Looper.getMainLooper());
			handler.post(new Runnable() { // 异步展示dialog
						@Override
						public void run() {
							MiddlewareProxy.showToast(params
									.get("info"),
									500);
						}
					});
		}
	}
}
