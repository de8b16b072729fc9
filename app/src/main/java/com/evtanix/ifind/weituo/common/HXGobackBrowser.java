/*
 * Handles a web page's back request that arrives through the JavaScript interface. The "type"
 * field of the JSON message chooses between leaving the whole web component and stepping back in
 * the page history. Both onEventAction overloads feed dealBackEvent, which answers the page
 * through onActionCallBack before it acts. Leaving goes through backHandler on the main looper,
 * which notifies the static listener and then runs an EQBackAction. History navigation is posted
 * through GlobalHandler and sends the same handler message when the WebView has no history.
 */
package com.evtanix.ifind.weituo.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HXGobackBrowser,网页返回键通用的JavaScriptInterface.
 */
public class HXGobackBrowser extends BaseJavaScriptInterface {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TYPE_KEY = "type";
    private static final String COMPONENT_TYPE = "component";
    private static final String WEBPAGE_TYPE = "webpage";

    /**
     * Shared by all instances, so setListener replaces any earlier listener, and null turns the
     * notification off.
     */
    private static WebBackComponentListener listener;

    public static WebBackComponentListener getListener() {
        return listener;
    }

    public interface WebBackComponentListener {
        void onWebViewBack();
    }

    private static final int MSG_GO_BACK = 1;
    private static final int RESPONSE_SUCCESS = 0;
    private static final int RESPONSE_FAILURE = -1;

    private static final String FAILURE_MSG = "请求失败";
    private static final String SUCCESS_MSG = "请求成功";

    private static final String RESPONSE_CODE_KEY = "responsecode";
    private static final String RESPONSE_MSG_KEY = "responsemsg";

    /**
     * Sends the outcome to the page as JSON, such as {"responsecode":0,"responsemsg":...}. If
     * building the JSON throws, nothing is sent and the stack trace is only logged.
     */
    private void callBack(int responseCode, String responseMsg) {
        JSONObject responseJson = new JSONObject();
        try {
            responseJson.put(RESPONSE_CODE_KEY, responseCode);
            responseJson.put(RESPONSE_MSG_KEY, responseMsg);
            onActionCallBack(responseJson.toString());
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }


    public static void setListener(WebBackComponentListener listener) {
        HXGobackBrowser.listener = listener;
    }

    /**
     * Success is answered only when the message parses, has a "type" string, the activity state
     * equals 6, and the type is "component" or "webpage". Every other path falls through to the
     * failure callback, including null inputs, an unknown type and JSON errors.
     */
    private void dealBackEvent(final WebView mWebView, String message) {
        if (mWebView != null && message != null) {
            try {
                JSONObject JSONObject = new JSONObject(message);
                String type = JSONObject.getString(TYPE_KEY);
                if (TradeProxy.getActivityState().state == 6) {

                    if (COMPONENT_TYPE.equals(type)) {// component
                        // The answer is sent before the back navigation is queued, so the page
                        // receives it while it is still loaded.
                        callBack(RESPONSE_SUCCESS, SUCCESS_MSG);
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                backHandler.sendEmptyMessage(MSG_GO_BACK);
                            }
                        });
                        return;
                    }else if (WEBPAGE_TYPE.equals(type)) {// webpage
                        callBack(RESPONSE_SUCCESS, SUCCESS_MSG);
                        goBack(mWebView);
                        return;
                    }
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }

        }
        if (mWebView != null) {
            mWebView.getContext();
        }
        callBack(RESPONSE_FAILURE, FAILURE_MSG);
    }

    private void goBack(final WebView mWebView) {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // With an empty history the page cannot step back, so the component is closed
                // through the same message path the component type uses.
                if (mWebView.canGoBack()) {// 可以退
                    mWebView.goBack();
                } else { //自动退出到上一级的页面
                    backHandler.sendEmptyMessage(MSG_GO_BACK);
                }
            }
        });
    }

    /**
     * Bound to the main looper, so the listener and the back action run on the UI thread whichever
     * thread sends MSG_GO_BACK.
     */
    private Handler backHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GO_BACK) {
                if (listener != null) {
                    listener.onWebViewBack();
                }

                // Runs only after the listener has been notified, so the listener sees the back
                // event before the action takes effect.
                TradeProxy.runOnMainThread(new EQBackAction(1));
            }
        }
    };

    @Override
    public void onEventAction(final WebView mWebView, String callBack, String message) {
        // Both overloads call the base implementation first and then share dealBackEvent; only
        // this overload logs the raw message.
        super.onEventAction(mWebView, callBack, message);
        Log.info("HXGobackBrowser", "onEventAction message=" + message);
        dealBackEvent(mWebView, message);
    }

    @Override
    public void onEventAction(WebView mWebView, String callBack, String handlerName, String message) {
        super.onEventAction(mWebView, callBack, handlerName, message);
        dealBackEvent(mWebView, message);
    }
}
