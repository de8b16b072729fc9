/*
 * Receives a risk-assessment update from a web page and copies it into the app's risk state. The
 * message is parsed as a JSON object, and its status, riskName and lastRiskDate fields are read.
 * All three go to WeituoRiskManager's shared instance in one call.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步风险测评状态、风险等级和最近一次测评时间
 */
public class UpdateRiskInfoJSInterface extends PrinterJavaScriptInterface {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_STATUS = "status";
    private static final String KEY_RISK_NAME = "riskName";
    private static final String KEY_LAST_RISK_DATE = "lastRiskDate";

    @Override
    public void onEventAction(WebView webView, String id, String message) {
        if (PatchProxy.proxy(new Object[]{webView, id, message}, this, changeQuickRedirect, false, 38060, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, id, message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // optString gives an empty string for a missing key, so a partial message still
            // updates all three values, with blanks for the absent ones.
            String status = jsonObject.optString(KEY_STATUS);//测评状态
            String riskName = jsonObject.optString(KEY_RISK_NAME);//风险承受能力等级
            String lastRiskDate = jsonObject.optString(KEY_LAST_RISK_DATE);//最近一次测评时间
            WeituoRiskManager.getInstance().updateRiskStatus(status, riskName, lastRiskDate);
        } catch (JSONException e) {
            // Text that is not a JSON object is only logged; no reply goes back to the page and
            // the stored risk state is left unchanged.
            Log.printStackTrace(e);
        }
    }
}
