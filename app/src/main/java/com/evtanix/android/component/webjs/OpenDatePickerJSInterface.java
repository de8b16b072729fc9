/*
 * Handles a date-picker request from a web page. The message JSON is parsed into a
 * SearchDatePickerBean on the calling thread. A SearchDatePopupWindow anchored on the WebView is
 * then built and shown in a task posted to the main looper. The date the user completes with is
 * sent back by calling the page's changeDate JavaScript function.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.evtanix.android.component.searchdata.model.SearchDatePickerBean;
import com.evtanix.android.component.searchdata.popupwindow.SearchDatePopupWindow;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开日期选择器
 *
 */
public class OpenDatePickerJSInterface extends PrinterJavaScriptInterface {
    /**
     * When a Robust patch is loaded, PatchProxy.proxy consults this field. If the call is reported
     * as supported, the original method body is skipped, as at each proxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(final WebView webview, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webview, callbackId, message}, this, changeQuickRedirect, false, 37936, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Super runs first, so the base class logs the message and offers it to the section hook
        // before the popup is prepared.
        super.onEventAction(webview, callbackId, message);
        // A null message shows no popup. An unparseable one still shows it, with a null bean,
        // because getDataBean swallows the parse error.
        if (message != null){
            final SearchDatePickerBean bean = getDataBean(message);
            // Posting to the main looper builds the popup on the UI thread, whatever thread
            // delivered the message.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37939, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SearchDatePopupWindow popupWindow = new SearchDatePopupWindow(webview, bean,new SearchDatePopupWindow.OnCompleteInterface() {
                        @Override
                        public void onComplete(String date) {
                            if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 37940, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Each completed selection is pushed to the same webview that sent the
                            // request, captured when onEventAction ran.
                            loadDate(webview,date);
                        }
                    });
                    popupWindow.show();
                }
            });
        }
    }

    /**
     * 获取数据
     */
    private SearchDatePickerBean getDataBean(String json){
        // Gson parses the raw message. Any exception, such as malformed JSON or a type mismatch,
        // is printed and null is returned, so callers must accept a null bean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 37937, new Class[]{String.class}, SearchDatePickerBean.class);
        if (result.isSupported) {
            return (SearchDatePickerBean) result.result;
        }
        SearchDatePickerBean bean = null;
        try{
            bean = HexinUtils.getGson().fromJson(json, SearchDatePickerBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 调用js给H5数据
     */
    private void loadDate(WebView webView,String date){
        if (PatchProxy.proxy(new Object[]{webView, date}, this, changeQuickRedirect, false, 37938, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The date is wrapped as {"date": date} and passed as one single-quoted string, so date X
        // runs changeDate('{"date":"X"}'). A null date drops the key, since org.json put removes
        // null values, giving changeDate('{}').
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", date);
            String json = jsonObject.toString();
            webView.loadUrl("javascript:changeDate('"+ json +"')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
