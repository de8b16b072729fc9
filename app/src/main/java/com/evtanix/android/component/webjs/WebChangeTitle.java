/*
 * Reads a title from the page's JSON message and shows it as the title of the browser holding the
 * WebView, but only when the WebView's direct parent is a SimpleBrowser.
 */
package com.evtanix.android.component.webjs;

import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述：根据js传入的title修改所在浏览器的标题
 */
public class WebChangeTitle extends PrinterJavaScriptInterface  {
	private static final String TAG = "WebChangeTitle";
	private static final String KEY_TITLE = "title";

	@Override
	public void onEventAction(WebView webview, String callbackId, String message) {

		Log.debug(TAG, "WebChangeTitle onEventAction message=" + message);
		super.onEventAction(webview, callbackId, message);
		String title = null;
		if (webview == null || message == null || "".equals(message.trim())) {
			return;
		}
		try {
			JSONObject json = new JSONObject(message);
			// optString gives "" when the key is missing, so changeTitle is then called with an
			// empty title; only a parse failure leaves title null and skips the change.
			title = json.optString(KEY_TITLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ViewParent parent = webview.getParent();
		if(parent != null && parent instanceof SimpleBrowser && title != null){
			SimpleBrowser sb = (SimpleBrowser) parent;
			sb.changeTitle(title);
		}
	}

	@Override
	public void onEventAction(WebView webview, String callbackId, String handlerName, String message) {
		// The four-argument form ignores handlerName and uses the same handling.
		onEventAction(webview, callbackId, message);
	}
}
