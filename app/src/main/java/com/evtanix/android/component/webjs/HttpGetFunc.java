/*
 * Exposes an HTTP GET to web pages as a JavaScript interface. onEventAction receives a JSON
 * message, parseMessage fills the host and paramsMap fields, and doHttp sends the request
 * asynchronously. Every reply reaches the page through onActionCallBack, carrying the JSON built
 * by getResponseJsonObj: a string code plus doubly URL-encoded content. Because host and paramsMap
 * are instance fields, parseMessage must run before doHttp, and each new message overwrites them.
 * Subclasses reuse the parsing and reply format and replace only doHttp.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.android.net.http.HttpRequest;
import com.evtanix.ifind.android.net.http.HttpRequestProcessor;
import com.evtanix.netmodule.inter.HttpRequestListener;
import com.evtanix.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http get接口
 */
public class HttpGetFunc extends PrinterJavaScriptInterface {

    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    protected static final int TIME_OUT = 5000;
    /**
     * Reply code for an empty or unparsable message, a timeout, or an error string that does not
     * start with statusCode.
     */
    protected static final int CODE_PARAMS_ERROR = -1;
    private static final String HOST = "host";
    private static final String PARAMS = "params";
    private static final String CODE = "code";
    private static final String CONTENT = "content";
    protected String host = null;
    protected HashMap<String, String> paramsMap = new HashMap<String, String>();

    /**
     * 解析得到的message
     */
    private boolean parseMessage(String message) {
        // Cleared before parsing so that keys from an earlier message never reach the next
        // request.
        paramsMap.clear();
        if (null != message && !"".equals(message)) {
            try {
                JSONObject object = new JSONObject(message);
                // optString yields an empty string when host is missing; doHttp then returns
                // without sending anything or calling back.
                host = object.optString(HOST);
                JSONObject paramsObj = object.optJSONObject(PARAMS);
                // A message without a params object is still valid, and the request goes out with
                // no parameters.
                if (null == paramsObj) {
                    return true;
                }
                Iterator<String> keyIterator = paramsObj.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next().toString();
                    String value = paramsObj.optString(key);
                    if (null != key && null != value) {
                        paramsMap.put(key, value);
                    }
                }
                return true;
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        // Reached for null, empty or malformed JSON; the caller answers with CODE_PARAMS_ERROR.
        return false;
    }

    /**
     * 进行Http请求
     */
    public void doHttp() {
        // An empty host means no request is sent and the page receives no callback.
        if (host == null || "".equals(host)) {
            return;
        }
        HttpRequest httpRequest = new HttpRequest(host);
        httpRequest.params.putAll(paramsMap);
        httpRequest.connectTimeout = TIME_OUT;
        httpRequest.readTimeout = TIME_OUT;
        new HttpRequestProcessor().execute(httpRequest, new HttpRequestListener() {
            @Override
            public void onResponse(HttpResponse resp) {
            }

            @Override
            public void onError(Object error, String requestID) {
                if (error instanceof String) {
                    String er = (String) error;
                    int code = 200;
                    // Errors shaped like "statusCode404" carry the HTTP status; the prefix is
                    // stripped and 404 becomes the reply code.
                    boolean isStatusCode = er.startsWith("statusCode");
                    if (isStatusCode) {
                        try {
                            Integer nu = Integer.valueOf(er.replace("statusCode", ""));
                            onActionCallBack(getResponseJsonObj(null, nu));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        code = CODE_PARAMS_ERROR;
                        onActionCallBack(getResponseJsonObj(null, code));
                    }
                }
            }

            @Override
            public void onProgress(String requestID) {
            }

            @Override
            public void onSuccess(byte[] datas, String requestID, String tag) {
                // The body bytes are decoded with the platform default charset.
                String res = new String(datas);
                onActionCallBack(getResponseJsonObj(res, 200));
            }

            @Override
            public void onTimeout(Object arg0, String arg1) {
                // A timeout is reported with the same -1 code as a parameter error.
                onActionCallBack(getResponseJsonObj(null, CODE_PARAMS_ERROR));
            }

        });
    }


    /**
     * 获取统一返回的json
     */
    public JSONObject getResponseJsonObj(String resp, int code) {
        JSONObject o = new JSONObject();
        if (null == resp) {
            resp = "";
        }
        try {
            // The code is stored as a string, so 200 becomes "200".
            o.put(CODE, code + "");
            // Encodes twice and turns "+" into "%20" after each pass: "a b" becomes "a+b", then
            // "a%20b", then "a%2520b" after the second pass, so the page must decode twice.
            String contentStr = URLEncoder.encode(URLEncoder.encode(resp, "utf-8").replaceAll("[+]", "%20"), "utf-8").replaceAll("[+]", "%20");
            o.put(CONTENT, contentStr);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
        return o;
    }

    @Override
    public void onEventAction(WebView webview, String callbackId, String message) {
        super.onEventAction(webview, callbackId, message);
        // An empty message is rejected before parsing, with code -1.
        if (null == message || "".equals(message)) {
            onActionCallBack(getResponseJsonObj(null, CODE_PARAMS_ERROR));
            return;
        }
        boolean ret = parseMessage(message);
        if (!ret) {
            onActionCallBack(getResponseJsonObj(null, CODE_PARAMS_ERROR));
            return;
        }
        // The result arrives later through the listener; this method returns at once.
        doHttp();
    }
}
