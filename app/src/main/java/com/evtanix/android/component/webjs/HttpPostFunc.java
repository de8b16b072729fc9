/*
 * Sends the same request as the GET interface but as a POST, reusing its message parsing, timeouts
 * and reply format; only doHttp is replaced. Replies follow the same rules: a "statusCodeNNN"
 * error yields NNN, any other error string or a timeout yields CODE_PARAMS_ERROR, and success
 * yields the body with code 200.
 */
package com.evtanix.android.component.webjs;

import com.evtanix.ifind.android.net.http.HttpRequest;
import com.evtanix.ifind.android.net.http.HttpRequestProcessor;
import com.evtanix.netmodule.inter.HttpRequestListener;

import org.apache.http.HttpResponse;

/**
 * Http Post请求
 */
public class HttpPostFunc extends HttpGetFunc {

    @Override
    public void doHttp() {
        // As in the GET version, an empty host means nothing is sent and the page gets no
        // callback.
        if (host == null || "".equals(host)) {
            return;
        }
        HttpRequest httpRequest = new HttpRequest(host);
        // 1: POST
        httpRequest.method = 1;
        // Assigns the field's map object itself rather than copying entries, so the request holds
        // the same map that the next parseMessage call clears.
        httpRequest.params = paramsMap;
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
                // The body is decoded with the default charset and then double-encoded by
                // getResponseJsonObj.
                String res = new String(datas);
                onActionCallBack(getResponseJsonObj(res, 200));
            }

            @Override
            public void onTimeout(Object arg0, String arg1) {
                onActionCallBack(getResponseJsonObj(null, CODE_PARAMS_ERROR));
            }

        });
    }
}
