/*
 * Opens a company page from a web page message. getParams turns the JSON fields "company" and
 * "name" into a map under the keys "id" and "name". onEventAction then posts gotoCompanyPage to
 * the main looper, which wraps that map in a goto-frame action for frame 2903 and runs it against
 * the Activity that holds the WebView.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到公司页面
 */
public class GotoUCPageJSInterface extends PrinterJavaScriptInterface{

	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Missing fields become "" through optString, so {"company":"A1"} gives {id=A1, name=}. Text
	 * that is not JSON throws in the constructor and yields an empty map.
	 */
	private Map<String, String> getParams(String message) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 37722,
                new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(message);
            params.put("id", json.optString("company"));
            params.put("name", json.optString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    
    private void gotoCompanyPage(WebView webView, Map<String , String > params) {
    	if (PatchProxy.proxy(new Object[]{webView, params}, this, changeQuickRedirect, false, 37723,
                new Class[]{WebView.class, Map.class}, void.class).isSupported) {
            return;
        }
        EQAction eqAction = new EQGotoFrameAction(1, 2903);
        // The parsed map is handed to the frame unchanged as the goto parameter, under param type
        // 35.
        EQGotoParam eqGotoParam = new EQGotoParam(35, params);
        eqAction.setParam(eqGotoParam);
        // The Activity is resolved from the WebView's context, so this needs a WebView that
        // belongs to an Activity.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(webView.getContext()), eqAction);
    }

    @Override
    public void onEventAction(final WebView webView, String methodName, final String message) {
        if (PatchProxy.proxy(new Object[]{webView, methodName, message}, this, changeQuickRedirect, false, 37721,
                new Class[]{WebView.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        super.onEventAction(webView, methodName, message);
        // A null message runs only the parent handler. An empty or malformed message still
        // navigates, but with an empty map.
        if(message!=null) {
            final Map<String, String> params = getParams(message);
            // Parsing runs on the calling thread, and only the navigation is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37724, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    gotoCompanyPage(webView, params);
                }
            });
        }
    }
}
