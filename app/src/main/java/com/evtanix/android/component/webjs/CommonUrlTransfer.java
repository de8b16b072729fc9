/*
 * Forwards a request described by a web page to the trade connection and returns the response to
 * the page. onEventAction checks frameid, host, requestText and flag from the message, then
 * creates a CommonUrlTransferClient whose request sends them as newline-separated text. The
 * client's receive method turns the reply into a callback and unregisters itself from
 * QueueManagement. Every answer, success or failure, is shaped by getResponseJsonObj into a code
 * and a double URL-encoded content string.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUrlTransfer extends PrinterJavaScriptInterface {
    private static final String CODE = "code";
    private static final String CONTENT = "content";
    private static final String FLAG = "flag";
    private static final String FRAMEID = "frameid";
    private static final String HOST = "host";
    /**
     * Reply codes: 1 for a resource response; 0 for a text response, for empty or invalid input,
     * and for a JSON error.
     */
    private static final int CODE_FAIL = 0;
    private static final int CODE_SUCCESS = 1;
    private static final String REQUESTTEXT = "requestText";
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonUrlTransfer() {
    }

    /**
     * Returns {code, content} with code as a string, and null content becomes empty. For example,
     * content "a b" first encodes to a+b and becomes a%20b; the second pass encodes % as %25,
     * giving a%2520b.
     */
    public JSONObject getResponseJsonObj(String content, int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(code)}, this, changeQuickRedirect, false, 37578, new Class[]{String.class, Integer.TYPE}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        if (content == null) {
            content = "";
        }
        try {
            jsonObject.put("code", String.valueOf(code));
            // Encoded twice, with spaces as %20 instead of +
            jsonObject.put("content", URLEncoder.encode(URLEncoder.encode(content, "utf-8").replaceAll("[+]", "%20"), "utf-8").replaceAll("[+]", "%20"));
        } catch (JSONException e) {
            Log.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
        return jsonObject;
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37577, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, handlerName, message);
        Log.info("ykfx_", "CommonUrlTransfer onEventAction");
        // An empty message is answered at once with code 0 and empty content.
        if (TextUtils.isEmpty(message)) {
            onActionCallBack(getResponseJsonObj(null, 0));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // optInt gives 0 and optString gives an empty string for missing keys, so absent
            // fields fail the check below.
            int frameId = jsonObject.optInt(FRAMEID);
            String host = jsonObject.optString(HOST);
            String requestText = jsonObject.optString(REQUESTTEXT);
            String flag = jsonObject.optString(FLAG);
            // flag defaults to get when it is missing or empty.
            if (TextUtils.isEmpty(flag)) {
                flag = "get";
            }
            // A zero frame id or an empty host or requestText is refused. So is a line break in
            // host, requestText or flag, because request() joins these values with newlines and a
            // break would add lines to that text.
            if (frameId != 0 && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(requestText)
                    && !hasLineBreak(host) && !hasLineBreak(requestText) && !hasLineBreak(flag)) {
                // No callback is sent here; the answer comes later through the client's receive
                // method.
                new CommonUrlTransferClient(frameId, host, requestText, flag).request();
            } else {
                onActionCallBack(getResponseJsonObj(null, 0));
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
            onActionCallBack(getResponseJsonObj(null, 0));
        }
    }

    /**
     * True when the value contains a newline or a carriage return; null gives false.
     */
    private static boolean hasLineBreak(String value) {
        return value != null && (value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0);
    }

    /**
     * One request-response exchange: it holds the checked fields, sends them and turns the reply
     * into a page callback.
     */
    public class CommonUrlTransferClient implements NetWorkClinet {
        private static final String SPLIT_QSID = "qsid=";
        public static ChangeQuickRedirect changeQuickRedirect;
        private int mFrameId;
        private String mFlag;
        private String mHost;
        private String mRequestText;

        CommonUrlTransferClient(int frameId, String host, String requestText, String flag) {
            this.mFrameId = frameId;
            this.mHost = host;
            this.mRequestText = requestText;
            this.mFlag = flag;
        }

        /**
         * Returns the text after the first qsid= up to the next &, or an empty string. The input
         * is lowercased first, so the value also comes back lowercased. Example: a=1&QSID=55&b=2
         * becomes a=1&qsid=55&b=2 and yields 55.
         */
        private String splitQsId(String requestText) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{requestText}, this, changeQuickRedirect, false, 37582, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else if (!TextUtils.isEmpty(requestText)) {
                String lowerCase = requestText.toLowerCase();
                if (lowerCase.contains("qsid=")) {
                    return lowerCase.substring(lowerCase.indexOf("qsid=") + 5, lowerCase.length()).split("&")[0];
                }
            }
            return "";
        }

        /**
         * Id that QueueManagement gives this client; request sends it along with the request text.
         */
        public int getInstanceId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37581, new Class[0], Integer.TYPE);
            return result.isSupported ? ((Integer) result.result).intValue() : QueueManagement.getInstanceId(this);
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 37579, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.info("ykfx_", "CommonUrlTransferClient receive");
            // A resource reply decodes its buffer with the platform default charset and answers
            // code 1; a null buffer gives empty content.
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
                byte[] buffer = stuffResourceStruct.getBuffer();
                String content = "";
                if (buffer != null) {
                    content = new String(stuffResourceStruct.getBuffer());
                }
                CommonUrlTransfer commonUrlTransfer = CommonUrlTransfer.this;
                commonUrlTransfer.onActionCallBack(commonUrlTransfer.getResponseJsonObj(content, 1));
            } else if (stuffBaseStruct instanceof StuffTextStruct) {
                StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffBaseStruct;
                stuffTextStruct.getCaption();
                CommonUrlTransfer commonUrlTransfer = CommonUrlTransfer.this;
                commonUrlTransfer.onActionCallBack(commonUrlTransfer.getResponseJsonObj(stuffTextStruct.getContent(), 0));
            }
            // The client unregisters after any reply, so each client handles a single response.
            QueueManagement.removeClient(this);
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37580, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String host = this.mHost;
            String requestText = this.mRequestText;
            String flag = this.mFlag;
            // The text holds three lines under the stored frame id, for example Host=h, then
            // Url=/q?x=1, then flag=get.
            TradeProxy.sendRequestWithWait(this.mFrameId, 1101, getInstanceId(), "Host=" + host + "\nUrl=" + requestText + "\nflag=" + flag, true, true, false);
        }
    }
}
