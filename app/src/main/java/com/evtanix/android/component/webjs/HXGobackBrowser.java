/*
 * Handles a back request from a web page, given as JSON {type:...}, by closing the hosting
 * component or stepping back in the WebView history, and replies to the page with a code and
 * message. Both onEventAction overloads pass the JSON to dealBackEvent, which checks the host
 * activity state, may hide the soft keyboard first, then calls doGoBack. Closing the component
 * goes through a main-looper handler that notifies the static WebBackComponentListener and runs
 * EQBackAction. The webpage path does the same when the WebView has no history left, and the one
 * static listener is shared by all instances.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class HXGobackBrowser extends PrinterJavaScriptInterface {
    private static final String TYPE = "type";
    private static final String COMPONENT = "component";
    private static final String WEBPAGE = "webpage";//gobackbrowser基于webkit的事件
    private static final String RESPONSE_CODE = "responsecode";
    private static final String RESPONSE_MSG = "responsemsg";
    //请求结果信息
    private static final String RESPONSE_MSG_OK = "请求成功";
    private static final String RESPONSE_MSG_ERROR = "请求失败";
    private static final int RESPONSE_VALUE_OK = 0;// 请求成功
    private static final int RESPONSE_VALUE_ERROR = -1;// 请求失败
    private static final int REDIRECT_INTERVAL_TIME = 500;
    private static final int HANDLER_COMPONENT_WHAT = 1;

    /**
     * Shared by every instance and kept until replaced; handleMessage checks it for null before
     * each use.
     */
    private static WebBackComponentListener mWebBackComponentListener;

    public interface WebBackComponentListener {
        void onWebViewBack();
    }

    public static WebBackComponentListener getWebBackComponentListener(){
        return mWebBackComponentListener;
    }

    public static void setWebBackComponentListener(WebBackComponentListener listener) {
        mWebBackComponentListener = listener;
    }

    /**
     * 事件处理函数
     */
    @Override
    public void onEventAction(WebView view, String action, String lvl, String level2) {
        super.onEventAction(view, action, lvl, level2);
        Log.info("HXJSInterface", "protocol name: goback/webgoback");
        Log.info("HXJSInterface", "HXGobackBrowser onEventAction message=" + level2);
        Log.info("HXGobackBrowser", "onEventAction message=" + level2);
        // In this overload the JSON arrives as the fourth argument, level2.
        dealBackEvent(view, level2);
    }

    @Override
    public void onEventAction(WebView webView, String action, String message) {
        super.onEventAction(webView, action, message);
        dealBackEvent(webView, message);
    }

    /**
     * 处理webviews返回事件，json格式为{"type":""}
     *
     * @param message 传递过来的参数（json串）
     */
    private void dealBackEvent(WebView view, String message) {
        // A missing view or message gets the -1 failure reply at once.
        if (view == null || message == null) {
            callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            final String type = jsonObject.getString(TYPE);
            final AbstractHexin hexin = UIFrameUtils.getHexinFromContext(view.getContext());

            // Acts only when the host is found and its state value is 6; otherwise, or on a JSON
            // error, control falls to the failure reply at the end.
            if (hexin != null && hexin.getActivityStateValue() == 6) {
                // For component with the keyboard up, the keyboard is hidden and the back step
                // waits 500 ms; the success reply is delayed too, since doGoBack sends it.
                if (HexinCommonSoftKeyboard.isSoftInputShowing() && COMPONENT.equals(type)) {
                    MiddlewareProxy.hideSoftKeyboard();//隐藏软键盘
                    GlobalHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doGoBack(type, view);
                        }
                    }, REDIRECT_INTERVAL_TIME);
                } else {
                    doGoBack(type, view);
                }
                // Known types return here because doGoBack already replied with success; any other
                // type reaches the failure reply below, doGoBack having done nothing for it.
                if (COMPONENT.equals(type) || WEBPAGE.equals(type)) {
                    return;
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        // 回调公用方法
        callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR);
    }

    private void doGoBack(String type, WebView view) {
        if (COMPONENT.equals(type)) {
            // 回调公用方法
            callBack(RESPONSE_VALUE_OK, RESPONSE_MSG_OK);
            final WebView webView = view;
            // Posting to the WebView and then sending a message makes the close run on the main
            // looper through handler.
            webView.post(new Runnable() {

                @Override
                public void run() {
                    // 操作组件。发送Handler
                    Message message = Message.obtain();
                    message.what = HANDLER_COMPONENT_WHAT;
                    message.obj = webView.getContext();
                    handler.sendMessage(message);
                }
            });
        } else if (WEBPAGE.equals(type)) {
            // 回调公用方法
            callBack(RESPONSE_VALUE_OK, RESPONSE_MSG_OK);
            goBack(view);

        }
    }

    /**
     * Bound to the main looper, so listener calls and EQBackAction run on the main thread
     * whichever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_COMPONENT_WHAT) {
                if (mWebBackComponentListener != null) {
                    mWebBackComponentListener.onWebViewBack();
                }
                // The context carried in obj finds the activity on which the back action runs; a
                // non-Context obj skips it, but the listener still fires.
                if (msg.obj instanceof Context) {
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity((Context) msg.obj), new EQBackAction(1));
                }
            }
        }

    };

    /**
     * webpage类型的返回
     */
    private void goBack(final WebView view) {
        GlobalHandler.post(new Runnable() {
            public void run() {
                // With no history left, the webpage request falls back to the same close path as
                // component.
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    Message message = Message.obtain();
                    message.what = HANDLER_COMPONENT_WHAT;
                    message.obj = view.getContext();
                    handler.sendMessage(message);
                }
            }
        });

    }

    /**
     * 回调方法
     *
     * @param responsecode;
     *            -1 失败，0 成功
     * @param responseInfo;请求结果信息
     *            如“请求成功”，“请求失败”
     */
    private void callBack(int responsecode, String responseInfo) {
        // The reply goes to the page as a JSON string, e.g.
        // {"responsecode":0,"responsemsg":"请求成功"} on success or responsecode -1 with the failure
        // text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(RESPONSE_CODE, responsecode);
            jsonObject.put(RESPONSE_MSG, responseInfo);
            onActionCallBack(jsonObject.toString());
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

}
