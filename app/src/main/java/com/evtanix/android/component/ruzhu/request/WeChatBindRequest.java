/*
 * Reduces a response's JSON to an integer status taken from its errno field. getRequestId returns
 * the id passed at construction.
 */
package com.evtanix.android.component.ruzhu.request;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatBindRequest extends BaseRequest<Integer> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String requestId;

    public WeChatBindRequest(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public Integer parseJson(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 29602, new Class[]{String.class}, Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Null or empty text and malformed JSON both yield -1. A missing errno reads as 0 and is
        // returned unchanged. A negative errno shows the error string through ToastUtil and also
        // yields -1, so {"errno":-5,"error":"msg"} returns -1 while {"errno":2} returns 2.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int optInt = jsonObject.optInt("errno");
                String optString = jsonObject.optString("error");
                if (optInt < 0) {
                    ToastUtil.showTextToastOnMain(MiddlewareProxy.getAppContext(), optString, 2000);
                    return -1;
                }
                return Integer.valueOf(optInt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public String getRequestId() {
        return this.requestId;
    }
}
