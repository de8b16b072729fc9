package com.evtanix.android.voiceassistant.bridge.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.voiceassistant.VAInterface;
import com.evtanix.android.voiceassistant.VoiceAssistantSDK;
import com.evtanix.android.voiceassistant.util.CommonUtils;
import com.evtanix.android.voiceassistant.util.GlobalHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The voice assistant's web view with a two-way bridge to its page.
 * <p>
 * Page to app: the page calls {@code window._dsbridge.call(name, args)}, where name is
 * "method" or "namespace.method" of an object added with {@link #addJavascriptObject}, and args
 * is a JSON text {"data": value, "_dscbstub": "callbackName"}. A bridged method annotated with
 * {@link JavascriptInterface} taking (Object) answers at once; one taking (Object,
 * CompletionHandler) answers later by calling the page's callback function with
 * {"code":0,"data":value,"complete":true|false}. The call itself returns {"code":0,"data":value}
 * or {"code":-1} when no such method exists.
 * <p>
 * App to page: {@link #callHandler} runs {@code window._handleMessageFromNative(
 * {"method":name,"data":[args]})} in the page.
 * <p>
 * A failed main-frame load shows a plain error page in the day or night colours, with a reload
 * link (the host's {@link VAInterface#refreshErrorPage} may take it over) and, when allowed, a
 * back link to the host's default back action.
 */
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    private final int containerType;
    private final Map<String, Object> javaScriptObjects = new HashMap<>();
    private VAInterface vaInterface;
    private boolean errorCanBack = true;
    private boolean isDay = true;
    private Bundle subViewBundle;
    private String failedUrl;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public DWebView(Context context, int containerType) {
        super(context);
        this.containerType = containerType;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                VAInterface va = getVAInterface();
                return va != null && va.shouldOverrideUrlLoading(url, view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                VAInterface va = getVAInterface();
                if (va != null) {
                    va.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                VAInterface va = getVAInterface();
                if (va != null) {
                    va.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    failedUrl = request.getUrl().toString();
                    jumpErrorUrlPage(error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }
        });
    }

    /**
     * The host whose url filter, page callbacks, user agent and error handling this view uses.
     */
    public void initVAInterface(VAInterface vaInterface) {
        this.vaInterface = vaInterface;
        String userAgent = vaInterface.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            getSettings().setUserAgentString(userAgent);
            // Native requests made for the page go out under the same user agent.
            CommonUtils.setUserAgent(userAgent);
        }
    }

    private VAInterface getVAInterface() {
        return vaInterface != null ? vaInterface : VoiceAssistantSDK.getVAInterface();
    }

    public void setErrorCanBack(boolean errorCanBack) {
        this.errorCanBack = errorCanBack;
    }

    public void setDay(boolean day) {
        isDay = day;
    }

    public void setSubViewBundle(Bundle subViewBundle) {
        this.subViewBundle = subViewBundle;
    }

    /**
     * Adds an object whose annotated methods the page may call, under the namespace ("" or null
     * for none).
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    /**
     * Calls the page's handler with the arguments; safe from any thread.
     */
    public void callHandler(String method, Object[] args) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            JSONArray data = new JSONArray();
            if (args != null) {
                for (Object arg : args) {
                    data.put(arg);
                }
            }
            message.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluate("window._handleMessageFromNative&&window._handleMessageFromNative(" + message + ")");
    }

    /**
     * Shows the error page for a failed load.
     */
    public void jumpErrorUrlPage(int errorCode, String description) {
        if (failedUrl == null) {
            failedUrl = getUrl();
        }
        String background = isDay ? "#FFFFFF" : "#191919";
        String text = isDay ? "#323232" : "#D2D2D3";
        StringBuilder html = new StringBuilder()
                .append("<html><body style=\"background:").append(background).append(";color:").append(text)
                .append(";text-align:center;padding-top:40%\"><p>页面加载失败");
        if (!TextUtils.isEmpty(description)) {
            html.append("（").append(TextUtils.htmlEncode(description)).append("）");
        }
        html.append("</p><p><a href=\"javascript:window.").append(BRIDGE_NAME)
                .append(".reloadPage()\">重新加载</a>");
        if (errorCanBack) {
            html.append("&nbsp;&nbsp;<a href=\"javascript:window.").append(BRIDGE_NAME)
                    .append(".backPage()\">返回</a>");
        }
        html.append("</p></body></html>");
        loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    private void evaluate(final String script) {
        GlobalHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private static Object parseData(String args) throws JSONException {
        if (TextUtils.isEmpty(args)) {
            return null;
        }
        Object value = new JSONObject(args).opt("data");
        if (value instanceof String) {
            // A JSON object or array sent as text reaches the method as that object.
            String text = ((String) value).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    return new JSONTokener(text).nextValue();
                } catch (JSONException e) {
                    return value;
                }
            }
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static String result(int code, Object data, Boolean complete) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            if (data != null) {
                result.put("data", data);
            }
            if (complete != null) {
                result.put("complete", complete.booleanValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    private Method findMethod(Object object, String name, boolean async) {
        for (Method method : object.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                    && (async ? types.length == 2 && types[1] == CompletionHandler.class : types.length == 1)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Entry point the page reaches through {@code window._dsbridge}.
     */
    class Bridge {
        @JavascriptInterface
        public String call(String name, String args) {
            int dot = name.lastIndexOf('.');
            String namespace = dot < 0 ? "" : name.substring(0, dot);
            String methodName = name.substring(dot + 1);
            Object object = javaScriptObjects.get(namespace);
            if (object == null) {
                return result(-1, null, null);
            }
            try {
                Object data = parseData(args);
                final String callback = TextUtils.isEmpty(args) ? null : new JSONObject(args).optString("_dscbstub", null);
                Method async = findMethod(object, methodName, true);
                if (async != null) {
                    async.invoke(object, data, new CompletionHandler<Object>() {
                        @Override
                        public void complete() {
                            reply(null, true);
                        }

                        @Override
                        public void complete(Object retValue) {
                            reply(retValue, true);
                        }

                        @Override
                        public void setProgressData(Object value) {
                            reply(value, false);
                        }

                        private void reply(Object value, boolean complete) {
                            if (callback != null) {
                                evaluate("window." + callback + "&&window." + callback + "("
                                        + result(0, value, complete) + ")");
                            }
                        }
                    });
                    return result(0, null, null);
                }
                Method sync = findMethod(object, methodName, false);
                if (sync != null) {
                    return result(0, sync.invoke(object, data), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result(-1, null, null);
        }

        @JavascriptInterface
        public void reloadPage() {
            GlobalHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    VAInterface va = getVAInterface();
                    if ((va == null || !va.refreshErrorPage()) && failedUrl != null) {
                        loadUrl(failedUrl);
                    }
                    failedUrl = null;
                }
            });
        }

        @JavascriptInterface
        public void backPage() {
            GlobalHandler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    VAInterface va = getVAInterface();
                    if (va != null) {
                        va.defaultBackPress();
                    }
                }
            });
        }
    }
}
