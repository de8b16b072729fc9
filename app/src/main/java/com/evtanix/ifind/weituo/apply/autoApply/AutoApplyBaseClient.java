/*
 * Sends one background trade request and turns its JSON reply into listener callbacks; subclasses
 * supply only the request text through buildParams. request() starts the timeout task, reads the
 * latest account, picks a frame and page pair from the account flags, and sends with this client's
 * queue instance id. The reply reaches receiveData, which first removes the client from
 * QueueManagement and then calls listener.onStart or listener.onResult. onTimeOut also removes the
 * client and shows a network-error toast. The listener is read at reply time, so it must be set
 * before a reply arrives, and a null listener means no callback. Methods that begin with a
 * PatchProxy.proxy check skip their body when that check reports isSupported.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AutoApplyBaseClient extends WeituoBaseNetworkClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "AutoApplyBaseClient";
    /**
     * Ten seconds, handed to the base client through getOutTime.
     */
    private static final int timeoutMillis = 10000;

    /**
     * Only the presence of this key marks success; its value is never read.
     */
    private static final String resultKey = "result";

    /**
     * The error value must be a JSON object that carries the code and message keys below.
     */
    private static final String errorKey = "error";
    private static final String messageKey = "message";
    private static final String codeKey = "code";

    /**
     * 相应监听
     */
    protected IRequestListener listener;

    /**
     * 接口请求
     */
    AutoApplyBaseClient() {
    }

    /**
     * 设置监听中
     */
    public void setListener(IRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public long getOutTime() {
        return timeoutMillis;
    }

    @Override
    public void onTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onTimeOut();
        Log.debug(logTag, "onTimeOut");
        // The client is dropped from the queue before the toast, and the toast appears only when a
        // current activity exists.
        QueueManagement.removeClient(AutoApplyBaseClient.this);
        Context context = TradeProxy.getCurrentActivity();
        if (context != null) {
            AutoApplyUtils.showToastOnApplyPage(context, context.getResources().getString(R.string.conditionorder_new_network_error));
        }
    }

    @Override
    public void receiveData(StuffBaseStruct buffer) {
        if (PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 87515, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deregistration happens before any check, so every early return below still leaves the
        // client out of the queue.
        QueueManagement.removeClient(AutoApplyBaseClient.this);
        //获得返回结果
        String conditionResult = null;
        // Any other buffer type is ignored and the listener is not called.
        if (buffer instanceof StuffResourceStruct) {
            byte[] dataBuff = ((StuffResourceStruct) buffer).getBuffer();
            if (dataBuff == null) {
                return;
            }
            try {
                // The reply bytes are decoded as GBK and trimmed, so a reply of only whitespace
                // returns without a callback.
                conditionResult = new String(dataBuff, "GBK").trim();
                if (TextUtils.isEmpty(conditionResult)) {
                    return;
                }
                Log.debug(logTag, "receiveData conditionResult " + conditionResult);
                JSONObject jsonObject = new JSONObject(conditionResult);
                String error = "";
                String code = "";
                // The success key is checked first, so a reply that has both result and error
                // counts as success.
                if (jsonObject.has(resultKey)) {
                    //成功
                    if (listener != null) {
                        listener.onStart();
                    }
                } else {
                    // With neither key present, onResult still fires with the empty code and error
                    // set above, for example "{}" yields onResult("", "").
                    if (jsonObject.has(errorKey)) {
                        //失败
                        JSONObject errorObject = jsonObject.optJSONObject(errorKey);
                        // An error value that is not an object, such as a plain string, ends the
                        // method without any callback.
                        if (errorObject == null) {
                            return;
                        }
                        // A missing code gives an empty string, and a missing message gives "".
                        code = errorObject.optString(codeKey);
                        error = errorObject.optString(messageKey, "");
                    }
                    if (listener != null) {
                        listener.onResult(code, error);
                    }
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                // Bad JSON or an unknown charset reports the submit-failed text with an empty
                // code, but only when a current activity exists; otherwise nothing is reported.
                Log.printStackTrace(e);
                Context context = TradeProxy.getCurrentActivity();
                if (context != null) {
                    String msg = context.getResources().getString(R.string.new_order_confirm_submit_failed);
                    if (listener != null) {
                        listener.onResult("", msg);
                    }
                }
            }
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(logTag, "request");
        // The timeout task starts before the account and parameter checks, so it runs even when
        // those checks send nothing.
        startOverTimeTask();
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            boolean isYybAllowed = WTModuleManager.getInstance().isYybAllowedWithModule(account.getWeituoYYBInfo());
            boolean isQuick = account.isSupportQuickCounter();
            // Both flags go to the subclass and are also used below to choose the route.
            String requestParams = buildParams(isYybAllowed, isQuick);

            if (!TextUtils.isEmpty(requestParams)) {
                TradeRequestBuilder builder;
                // Only a YYB-allowed account without a quick counter uses the default builder with
                // 4234/1101; every other flag combination uses create(true) with 3033/1842.
                if (isYybAllowed && !isQuick) {
                    //非快速柜台使用4234
                    builder = TradeRequestBuilder.createDefault()
                            .setFrameId(4234)
                            .setPageId(1101);
                } else {
                    builder = TradeRequestBuilder.create(true)
                            .setFrameId(3033)
                            .setPageId(1842);
                }

                // The queue instance id on the request is what links the reply back to this
                // client.
                builder.setInstanceId(QueueManagement.getInstanceId(AutoApplyBaseClient.this))
                        .setRequestInBackground(true)
                        .setRequestText(requestParams)
                        .send();
            }


        }
    }

    /**
     * 根据开户类型创建不同的参数
     */
    public abstract String buildParams(boolean isYybAllowed, boolean isQuick);
}
