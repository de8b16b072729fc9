/*
 * Requests a trading-day status from the server through MiddlewareProxy and decodes the table
 * reply into a status string and an update time. Each send calls queryQueue, which registers the
 * object with QueueManagement and passes the returned id along with the request. receive reads two
 * columns from the table, stores the status in the runtime data manager and passes both values to
 * the listener when one is set. unregisterQueue removes the object from QueueManagement again.
 */
package com.evtanix.middleware;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 沪港通交易日状态请求
 */
public class HGTJiaoYiRiZTClient implements NetWorkClinet {
    /**
     * 接收交易状态及其更新时间的回调
     */
    public interface OnReceiveJiaoYiZT {
        void onReceiveZT(String jyzt);

        void onReceiveZTUpdateTime(long updateTime);
    }

    private OnReceiveJiaoYiZT listener = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 在请求队列中的位置
     */
    public int queueResult;

    /**
     * 将自己加入请求队列
     *
     * @return 在请求队列中的位置
     */
    public int queryQueue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104916, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // On QueueFullException the stack trace is printed and the previous queueResult is
        // returned: 0 on a first call, otherwise the last id obtained.
        try {
            queueResult = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return queueResult;
    }

    /**
     * 将自己从队列中去掉
     */
    public void unregisterQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
    }

    /**
     * 发送请求到服务器
     */
    public void sendQueueData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both sendQueueData and request call queryQueue on every send, so the object registers
        // again each time; they differ only in using sendRequestText2 versus sendRequest2.
        MiddlewareProxy.sendRequestText2(2370,
                1344,
                queryQueue(),
                "");
    }

    /**
     * 处理服务器返回的数据包
     *
     * @param stuffBaseStruct 服务器返回的数据包
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 104917, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies of any other StuffBaseStruct type are ignored.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            final String positionJiaoYiZT = "34405";
            // The column ids are kept as strings and parsed here, giving 34405 for the status and
            // 34407 for the update time; only the first value of each column is used.
            String[] buff = stuffTableStruct.getData(Integer.parseInt(positionJiaoYiZT));
            // A missing or empty status column skips both the runtime store and onReceiveZT, but
            // the update time is still handled.
            if (buff != null && buff.length > 0) {
                String jiaoYiZT = buff[0];
                if (MiddlewareProxy.getRuntimeDataManager() != null) {
                    MiddlewareProxy.getRuntimeDataManager().setAccount(jiaoYiZT);
                }
                if (listener != null) {
                    listener.onReceiveZT(jiaoYiZT);
                }
            }
            final String positionUpdateTime = "34407";
            String[] updateTimeStr = stuffTableStruct.getData(Integer.parseInt(positionUpdateTime));
            long updateTime = 0;
            if (updateTimeStr != null && updateTimeStr.length > 0) {
                try {
                    // The value is read as seconds and scaled to milliseconds, e.g. "15" becomes
                    // 15000; text that does not parse leaves updateTime at 0.
                    updateTime = 1000L * Long.parseLong(updateTimeStr[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Only a non-zero parsed time marks the runtime data as updated.
                if (0 != updateTime) {
                    if (MiddlewareProxy.getRuntimeDataManager() != null) {
                        MiddlewareProxy.getRuntimeDataManager().setLastUpdateTime(System.currentTimeMillis());
                    }
                }
                // The listener is told 0 when the column exists but does not parse, and is not
                // called at all when the column is absent.
                if (listener != null) {
                    listener.onReceiveZTUpdateTime(updateTime);
                }
            }
        }
    }

    /**
     * 请求通讯
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.sendRequest2(2370,
                1344,
                queryQueue(),
                "");
    }

    /**
     * 设置接收交易状态的回调
     *
     * @param onReceiveJiaoYiZT 接收交易状态的对象
     */
    public void setListener(OnReceiveJiaoYiZT onReceiveJiaoYiZT) {
        listener = onReceiveJiaoYiZT;
    }

}
