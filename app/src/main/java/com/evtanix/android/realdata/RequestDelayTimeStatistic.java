/*
 * Answers a delay-time event by sending one request through the middleware that echoes the event's
 * timeStamp in a control parameter. handleDelayTimeEvent reads eventData.timeStamp, registers this
 * object with QueueManagement to get a queue id, sends the request, then removes itself from the
 * queue. request and receive are empty, so no reply is processed by this class.
 */
package com.evtanix.android.realdata;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 请求延时统计
 */

public class RequestDelayTimeStatistic implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void request() {
    }


    /**
     * Requires a nested "eventData" object with a non-empty "timeStamp" and returns silently
     * otherwise. For example, {"eventID":"00000002","eventData":{"timeStamp":"123"}} sends a
     * request, while a missing or empty timeStamp sends nothing.
     */
    void handleDelayTimeEvent(JSONObject eventData) {
        if (PatchProxy.proxy(new Object[]{eventData}, this, changeQuickRedirect, false, 42432,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        if (eventData == null) {
            return;
        }
        JSONObject eventDataObj = eventData.optJSONObject("eventData");
        if (eventDataObj == null) {
            return;
        }
        String timeStamp = eventDataObj.optString("timeStamp");
        if (TextUtils.isEmpty(timeStamp)) {
            return;
        }
        // getQueueId runs while the arguments are built, so the registration happens before the
        // send. removeClient afterwards releases that slot. If the queue was full, the request
        // still goes out with id -1.
        MiddlewareProxy.sendRequest(2001,
                2031, getQueueId(),
                buildControlParams(timeStamp), true, true);

        QueueManagement.removeClient(this);
    }

    /**
     * 构造携带服务器时间戳的控制参数
     *
     * @param timeStamp 服务器时间戳
     */
    private String buildControlParams(String timeStamp) {
        PatchProxyResult patchProxy =
                PatchProxy.proxy(new Object[]{timeStamp}, this,
                        changeQuickRedirect, false, 42433, new Class[]{String.class}, String.class);
        // Builds a single control entry. For timeStamp "123" the result is
        // "ctrlcount=1\nctrlid_0=20310\r\nctrlvalue_0=123".
        return patchProxy.isSupported ? (String) patchProxy.result
                : "ctrlcount=" + 1 + "\nctrlid_" + 0 + "=" + 20310 + "\r\n" + "ctrlvalue_" + 0 + "="
                        +
                        timeStamp;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
    }


    public int getQueueId() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42434,
                        new Class[0], int.class);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        } else {
            // The id stays -1 when QueueManagement throws QueueFullException, and the caller
            // passes that -1 on unchanged.
            int queueId = -1;
            try {
                queueId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            return queueId;
        }
    }
}
