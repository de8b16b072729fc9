/*
 * Bridges web page requests for real-time data to RealTimeDataRequestClient and streams each
 * response back to the page as JSON through onActionCallBack. Both onEventAction overloads pass
 * the payload to sendRequestOnMainThread, which makes sure sendRequestFromJs runs on the main
 * thread. A valid payload starts a new client that is kept in a list. An invalid one gets a single
 * PARAM_ERROR reply. When the hosting Browser goes to background, every client is released and the
 * list is cleared, and on foreground the page gets an "onShow" event.
 */
package com.evtanix.android.biz_hangqing.tab_wap.realtimedata;

import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.component.webjs.PrinterJavaScriptInterface;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.gson.GsonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeDataRequestJsInterface extends PrinterJavaScriptInterface implements Browser.OnViewLifeCycleListener {


    /**
     * dataType reported with parameter errors, since no data source is involved.
     */
    private static final int ALL_DATA = 0;

    /**
     * statusCode for a payload that fails to parse or lacks key, requestParam or requestChannel.
     */
    private static final int PARAM_ERROR =-1;

    /**
     * Set on each request whose WebView is a Browser; onForeground uses it to send onShow, and it
     * stays null until such a request arrives.
     */
    private Browser browser;



    private static final String TAG = "RealTimeDataRequestJsInterface";

    /**
     * Static and shared by every instance. Each new request points it at the latest instance;
     * responses are delivered through the instance that started the request.
     */
    private static WeakReference<RealTimeDataRequestJsInterface> reference;

    /**
     * Clients started by this instance, kept so onBackground can release them all; it is changed
     * only from sendRequestFromJs and the lifecycle callbacks.
     */
    @NonNull
    private List<RealTimeDataRequestClient> realTimeDataRequestClients = new ArrayList<>();


    /**
     * 发送实时数据到js
     */
    @androidx.annotation.MainThread
    private void responseToJs(@NonNull RealTimeDtatResponseModel realTimeDtatResponseModel) {
        // Turns the model into JSON and sends it back through onActionCallBack on this instance.
        WeakReference<RealTimeDataRequestJsInterface> currentReference = new WeakReference<>(this);
        if (currentReference == null) {
            return;
        }


        RealTimeDataRequestJsInterface pjsi = currentReference.get();
        if (pjsi != null) {
            JSONObject jsonObject = transformResponseModelToJson(realTimeDtatResponseModel);
            HXLog.realDataLogger().i(TAG,"responseToJs,jsonObj={}",jsonObject);
            pjsi.onActionCallBack(jsonObject);
        }
    }


    /**
     * 调用JS的方法，与执行需要在主线程
     */
    private void sendRequestOnMainThread(@Nullable WebView webview, @Nullable String encryption) {
        // Off the main thread the work is posted through GlobalHandler; on it, the work runs
        // inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            GlobalHandler.post(() -> sendRequestFromJs(webview, encryption));
        } else {
            sendRequestFromJs(webview, encryption);
        }
    }

    /**
     * 调用JS的方法
     *
     * @param encryption 请求模型：实时数据请求模型encryption为json
     */
    private void sendRequestFromJs(@Nullable WebView webView, @Nullable String encryption) {
        // This is set before validation, so even a rejected request points it at this instance.
        reference = new WeakReference<>(this);
        // A null parse result, or any empty key, requestParam or requestChannel, takes the error
        // branch.
        RealTimeDataRequestModel realTimeDataRequestModel = GsonUtil.fromJsonClass(encryption, RealTimeDataRequestModel.class);
        if (realTimeDataRequestModel == null || TextUtils.isEmpty(realTimeDataRequestModel.getKey()) || TextUtils.isEmpty(realTimeDataRequestModel.getRequestParam()) || TextUtils.isEmpty(realTimeDataRequestModel.getRequestChannel())) {
            HXLog.realDataLogger().e(TAG, "param from js error,param={}", encryption);
            // The key is empty because the model may be null. The raw payload goes into data and
            // survives only if it is JSON object text.
            RealTimeDtatResponseModel param_error = new RealTimeDtatResponseModel(PARAM_ERROR, ALL_DATA, "", encryption);
            onActionCallBack(transformResponseModelToJson(param_error));
        } else {
            RealTimeDataRequestClient realTimeDataRequestClient = new RealTimeDataRequestClient(realTimeDataRequestModel);
            // The method reference ties responses to this instance, whatever the static reference
            // points at later.
            realTimeDataRequestClient.setReceiveListener(this::responseToJs);
            realTimeDataRequestClients.add(realTimeDataRequestClient);
            realTimeDataRequestClient.start();
        }
        // Lifecycle registration happens after every request, valid or rejected, whenever the view
        // is a Browser.
        if (webView instanceof Browser) {
            this.browser = (Browser) webView;
            this.browser.addOnViewLifeCycleListener(this);
        }
    }

    /**
     * Builds {statusCode, dataType, key, data} with data parsed as a JSON object. For example,
     * data "{\"p\":1}" becomes a nested object, while null or plain text like "timeout" throws.
     * That exception is caught and logged, and the object is returned with no data field.
     */
    private static JSONObject transformResponseModelToJson(@NonNull RealTimeDtatResponseModel realTimeDtatResponseModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statusCode", realTimeDtatResponseModel.getStatusCode());
            jsonObject.put("dataType", realTimeDtatResponseModel.getDataType());
            jsonObject.put("key", realTimeDtatResponseModel.getKey());
            jsonObject.put("data", new JSONObject(Objects.requireNonNull(realTimeDtatResponseModel.getData())));
        } catch (JSONException | NullPointerException e) {
            HXLog.realDataLogger().e(TAG, "realTimeDtatResponseModel to JSONObject exception,e={}", e);
        }
        return jsonObject;
    }

    @Override
    public void onBackground() {
        HXLog.realDataLogger().i(TAG, "browser onBackground");
        for (RealTimeDataRequestClient realTimeDataRequestClient : realTimeDataRequestClients) {
            realTimeDataRequestClient.release();
        }
        realTimeDataRequestClients.clear();
    }

    @Override
    public void onEventAction(WebView webView, String callBackId, String encryption) {
        super.onEventAction(webView, callBackId, encryption);
        // The payload named encryption here is the JSON request model.
        sendRequestOnMainThread(webView, encryption);
    }

    @Override
    public void onForeground() {
        HXLog.realDataLogger().i(TAG,"browser onForeground");
        // No client is restarted here; only the page is notified.
        WebViewJavaScriptBridgePlus.sendClientEventToWeb(browser,"onShow",null);

    }

    @Override
    public void onEventAction(WebView webview, String callbackid, String methodName, String data) {
        super.onEventAction(webview,callbackid,methodName,data);
        // In this overload the request model arrives in data, and methodName is not used for
        // routing.
        sendRequestOnMainThread(webview, data);
    }
}
