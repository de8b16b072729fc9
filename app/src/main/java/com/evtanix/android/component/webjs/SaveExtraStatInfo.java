/*
 * Receives a JSON message from a web page, copies its top-level entries into a string map and, 50
 * ms later on the main thread, passes that map to HexinCBASUtil.setExtraStatInfo before answering
 * the page. The answer is built by buildCallbackJsonData from the page models HexinCBASUtil holds
 * when the delayed task runs, not when the message arrived.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveExtraStatInfo extends PrinterJavaScriptInterface {
    private static final String TAG = "SaveExtraStatInfo";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper, so the delayed work in onEventAction runs on the UI thread
     * whichever thread delivers the page's call.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private static final int TIME_DELAY = 50;

    public SaveExtraStatInfo() {

    }


    @Override
    public void onEventAction(WebView webView, final String cbString, String message) {
        if (PatchProxy.proxy(new Object[]{webView, cbString, message}, this, changeQuickRedirect, false, 37973, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, cbString, message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.info(TAG, "SaveExtraStatInfo.onEventAction() message=" + message);
        // An empty message has already returned above, so parseMessage gets a non-empty string
        // here; malformed JSON yields an empty map, which is still passed on.
        final HashMap<String, String> result = parseMessage(message);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HexinCBASUtil.setExtraStatInfo(result);
                JSONObject resultJson = buildCallbackJsonData();
                if (resultJson != null) {
                    onActionCallBack(resultJson);
                }

            }
        }, TIME_DELAY);

    }

    /**
     * Yields {"is_fanhui": v}, where v is the mBackType of the second-to-last page model when one
     * exists, else that of the last page model, else "0"; for example a null last2Page and a
     * lastPage with mBackType 2 give {"is_fanhui":"2"}.
     */
    private JSONObject buildCallbackJsonData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37974, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            String is_fanhui = "0";
            CbasJumpPageModel last2Page = HexinCBASUtil.getLast2PageModel();
            CbasJumpPageModel lastPage = HexinCBASUtil.getLastPageModel();
            if (last2Page != null) {
                is_fanhui = String.valueOf(last2Page.mBackType);
            } else if (lastPage != null) {
                is_fanhui = String.valueOf(lastPage.mBackType);
            }
            jsonObject.put("is_fanhui", is_fanhui);
            return jsonObject;
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return jsonObject;
    }

    /**
     * Flattens only the top level, so a nested object or array is stored as its JSON text. If the
     * JSON cannot be parsed, the constructor throws before any key is read and the result is an
     * empty map rather than null.
     */
    private HashMap<String, String> parseMessage(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 37975, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap<String, String>) proxyResult.result;
        }
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        HashMap<String, String> resultMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(message);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                resultMap.put(key, value);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return resultMap;
    }

}
