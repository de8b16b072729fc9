/*
 * Runs one condition-order query for automatic subscription and reports the outcome to a listener.
 * request stores the listener and sends parameters built from isAuto under this client's queue
 * instance id. receiveData clears the data manager's pending condition request and unregisters
 * this client. It then decodes the buffer as GBK JSON into a ConditionResponse and hands the
 * condition list to onSuccess; failing that, it calls onError with the server message or an empty
 * string. onTimeOut calls onError with null.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.conditionorder.data.BaseBean;
import com.evtanix.ifind.weituo.conditionorder.data.Condition;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 自动申购订单查询
 */

public class StockApplyOrderQueryClient extends WeituoBaseNetworkClient {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "StockApplyOrderQueryClient";
    /**
     * Ten seconds, reported through getOutTime.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * Overwritten on each request, so only the most recent caller receives callbacks.
     */
    private IRequestListener listener;

    public void request(boolean isAuto, IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAuto ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 87781, new Class[]{boolean.class,
                IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "request");
        startOverTimeTask();
        this.listener = listener;
        MyOrderUtil.sendConditionRequest(QueueManagement.getInstanceId(this), AutoApplyUtils.buildConditionParams(isAuto), false);
    }

    @Override
    public long getOutTime() {
        return TIMEOUT_MS;
    }

    @Override
    public void onTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onTimeOut();
        if (listener != null) {
            // A null message marks a timeout; receiveData always passes a non-null string to
            // onError.
            listener.onError(null);
        }
    }

    @Override
    public void receiveData(StuffBaseStruct data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 87780, new Class[]{StuffBaseStruct.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        Log.d(TAG, "receiveData");
        boolean hasSuccess = false;
        String errorMessage = "";
        // Both clean-up steps run before any parsing, so they happen whatever the response
        // contains.
        AutoApplyDataManager.getInstance().resetConditionRequest();
        QueueManagement.removeClient(this);
        if (data instanceof StuffResourceStruct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) data;
            if (resourceStruct.getBuffer() != null) {
                String orderJson = null;
                try {
                    // The payload bytes are decoded as GBK, then trimmed and parsed as JSON.
                    orderJson = new String(resourceStruct.getBuffer(), "GBK");
                } catch (UnsupportedEncodingException e) {
                    Log.printStackTrace(e);
                    return;
                }
                if (!TextUtils.isEmpty(orderJson.trim())) {
                    Log.d(TAG, "receiveData:" + orderJson);
                    ConditionResponse conditionResponse = GsonUtil.fromJson(orderJson.trim(),
                            ConditionResponse.class);
                    if (conditionResponse != null) {
                        // A non-empty server error message wins over any data. Success also needs
                        // a non-empty funcid and a non-null base bean.
                        if (!TextUtils.isEmpty(conditionResponse.getErrorMessage())) {
                            errorMessage = conditionResponse.getErrorMessage();
                        } else if (!TextUtils.isEmpty(conditionResponse.getFuncid())) {
                            BaseBean baseBean = conditionResponse.getBaseBean();
                            if (baseBean != null) {
                                List<Condition> data1 = baseBean.getCondition();
                                if (listener != null) {
                                    listener.onSuccess(data1);
                                }
                                hasSuccess = true;
                            }
                        }
                    }
                }
            }
        }
        // Every path that did not reach onSuccess ends here. That includes a non-resource reply, a
        // null buffer, blank text, unparsable JSON, or a missing funcid or bean. The message is
        // the server error or an empty string.
        if (!hasSuccess && listener != null) {
            listener.onError(errorMessage);
        }

    }


    /**
     * 回调函数
     */
    public interface IRequestListener {

        void onSuccess(List<Condition> dataList);

        /**
         * Receives null after a timeout, and the server message or an empty string after a failed
         * reply.
         */
        void onError(String message);

    }
}
