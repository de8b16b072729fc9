/*
 * Links a native caller with a web page that renders a share image. notifyWebCreateImageUrl stores
 * a listener and sends a generateShareImage request through the most recently active instance. The
 * page answers with an event whose method is shareImageHasGenerated and whose params carry the
 * imageUrl, which is handed to that listener. The instance and the listener are static, so one
 * page and one listener are tracked across all instances. Each event or callback makes the
 * receiving instance current, which means a page must have sent something before a request can
 * reach it.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知网页生成分享图片，并接收生成后的图片地址
 *
 */
public class TopicShareImage extends PrinterJavaScriptInterface {
    private static final String TAG = "topicShareImage";
    private static final String KEY_METHOD = "method";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_SUCESS = "shareImageHasGenerated";
    private static final String KEY_IMAGEURL = "imageUrl";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Points to the last instance that received an event or callback, and stays null until one
     * has.
     */
    private static TopicShareImage mInterface;
    /**
     * Each call to notifyWebCreateImageUrl replaces this listener, so only the latest caller
     * receives the URL.
     */
    private static OnImageUrlReceiveListener mlistener;

    public static void notifyWebCreateImageUrl(OnImageUrlReceiveListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect,
                true, 38022, new Class[]{OnImageUrlReceiveListener.class}, void.class).isSupported) {
            return;
        }
        // The listener is kept even when no page is current, so a later reply from a page can
        // still reach it.
        mlistener = listener;
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_METHOD, "generateShareImage");
            // With no current page the request is dropped without a log entry or an error to the
            // caller.
            if (mInterface != null) {
                mInterface.onActionCallBack(object);
                Log.verbose(TAG, "notifyWebCreateImageUrl jsonObject = " + object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActionCallBack(Object content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false,
                38020, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        super.onActionCallBack(content);
        mInterface = this;
    }

    @Override
    public void onEventAction(WebView view, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{view, callbackId, handlerName, message},
                this, changeQuickRedirect, false, 38018, new Class[]{WebView.class, String.class,
                        String.class, String.class}, void.class).isSupported) {
            return;
        }
        Log.verbose(TAG, "onEventAction message = " + message);
        // The parent receives an empty callbackId, not the one the page sent.
        super.onEventAction(view, "", handlerName, message);
        mInterface = this;
        try {
            if (!TextUtils.isEmpty(message)) {
                JSONObject messageObj = new JSONObject(message);
                String method = messageObj.optString(KEY_METHOD);
                // optString on a nested object returns its JSON text, which is parsed again below.
                // For example, {"method":"shareImageHasGenerated","params":{"imageUrl":"u"}} gives
                // params {"imageUrl":"u"}, then url "u".
                String params = messageObj.optString(KEY_PARAMS);
                if (KEY_SUCESS.equals(method)) {
                    // If params is missing, params is "", and parsing "" throws a JSONException
                    // that is caught below, so the listener is not called.
                    JSONObject paramsObj = new JSONObject(params);
                    String url = paramsObj.optString(KEY_IMAGEURL);
                    // The listener is not cleared after delivery, so any later success event
                    // reaches it again.
                    if (mlistener != null) {
                        mlistener.onImageUrlReceive(url);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38021,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        // Clears both statics so that a removed page and its listener are not retained, unless
        // another page has become the current one since.
        if (mInterface == this) {
            mInterface = null;
            mlistener = null;
        }
    }

    /**
     * 网页生成图片后回调
     */
    public interface OnImageUrlReceiveListener {
        /**
         * Receives the URL string from the page's params. It is "" when imageUrl is absent.
         */
        void onImageUrlReceive(String url);
    }

    @Override
    public void onEventAction(WebView view, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{view, callbackId, message}, this, changeQuickRedirect,
                false, 38019, new Class[]{WebView.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        super.onEventAction(view, callbackId, message);
        mInterface = this;
        // The parent handlers for both the three-argument and four-argument forms run for one
        // message, the second one with an empty callbackId.
        onEventAction(view, callbackId, "topicShareImage", message);
    }
}
