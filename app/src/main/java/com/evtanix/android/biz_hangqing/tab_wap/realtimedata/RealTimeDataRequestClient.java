/*
 * Combines a one-shot total-data request and an incremental-data subscription for a single request
 * model, and hands every result to one replaceable listener. Each sub-client callback, whether
 * data or parse error, becomes a RealTimeDtatResponseModel carrying a status, the source type and
 * the model's key. start() fires both requests and release() stops them and drops the listener.
 * Nothing is sent before start(), and a listener may be attached at construction or later.
 */
package com.evtanix.android.biz_hangqing.tab_wap.realtimedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.tab_wap.realtimedata.common.IncrementDataRequestClient;
import com.evtanix.android.biz_hangqing.tab_wap.realtimedata.common.TotalDataRequestClient;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.QueueManagement;

/**
 * 汇集了全量数据和增量数据
 * <p>
 * 对外暴露请求开关
 * 对外暴露接收回调
 */
public class RealTimeDataRequestClient {


    /**
     * Receives every wrapped result from both sources through notifyListener, for data and errors
     * alike.
     */
    public interface RealTimeDataReceiveListener {
        void onResponse(@NonNull RealTimeDtatResponseModel realTimeDtatResponseModel);
    }


    /**
     * dataType for results from the total client; it is numerically the same as the ALL_DATA value
     * used for parameter errors in the JS interface.
     */
    public static final int TOTAL_DATA_TYPE = 0;


    /**
     * dataType for results from the incremental client.
     */
    public static final int INCREMENT_DATA_TYPE = 1;


    private static final String TAG = "RealTimeDataRequestClient";


    /**
     * statusCode for delivered data; errors from either sub-client use STATUS_PARSE_ERROR, and -1
     * is used by the JS interface for bad parameters.
     */
    private static final int STATUS_OK = 0;

    private static final int STATUS_PARSE_ERROR = -2;


    /**
     * 增量数据请求客户端
     */
    @NonNull
    private final IncrementDataRequestClient incrementDataRequestClient;


    /**
     * 数据监听回调
     */
    @Nullable
    private RealTimeDataReceiveListener receiveListener;


    /**
     * 请求模型
     */
    @NonNull
    private final RealTimeDataRequestModel requestModel;


    /**
     * 全量数据请求客户端
     */
    @NonNull
    private final TotalDataRequestClient totalDataRequestClient;

    /**
     * Until setReceiveListener is called, every response is built and then discarded by
     * notifyListener.
     */
    public RealTimeDataRequestClient(@NonNull RealTimeDataRequestModel realTimeDataRequestModel) {
        this(realTimeDataRequestModel,null);
    }

    /**
     * Only logs the model and builds both sub-clients; no request is sent until start().
     */
    public RealTimeDataRequestClient(@NonNull RealTimeDataRequestModel realTimeDataRequestModel, @Nullable RealTimeDataReceiveListener receiveListener) {
        HXLog.realDataLogger().i(TAG, "RealTimeDataRequestClient Constructor,realTimeDataRequestModel={}", realTimeDataRequestModel);
        this.requestModel = realTimeDataRequestModel;
        this.receiveListener = receiveListener;
        // The total client is driven by requestParam, whereas the incremental client below uses
        // requestChannel.
        totalDataRequestClient = new TotalDataRequestClient(realTimeDataRequestModel.getRequestParam(), new TotalDataRequestClient.TotalDataReceiveListener() {

            @androidx.annotation.MainThread
            @Override
            public void onData(@Nullable String result) {
                HXLog.realDataLogger().i(TAG, "total data received:{}", result);
                // The key is read from requestModel when the callback runs, so a setKey after
                // construction changes the key on later responses.
                RealTimeDtatResponseModel realTimeDtatResponseModel = new RealTimeDtatResponseModel(STATUS_OK, TOTAL_DATA_TYPE, requestModel.getKey(), result);
                notifyListener(realTimeDtatResponseModel);
            }

            @Override
            public void onError(String message) {
                HXLog.realDataLogger().i(TAG, "total data parse error:{}", message);
                // The error message is passed as the data field; the JS side keeps data only when
                // it parses as a JSON object.
                RealTimeDtatResponseModel realTimeDtatResponseModel = new RealTimeDtatResponseModel(STATUS_PARSE_ERROR, TOTAL_DATA_TYPE, requestModel.getKey(), message);
                notifyListener(realTimeDtatResponseModel);
                ElkLogUploadManager.uploadLog("hq_market", "onTotalDataParseError:" + message);
            }
        });
        // Same wrapping as the total client, but tagged INCREMENT_DATA_TYPE.
        incrementDataRequestClient = new IncrementDataRequestClient(realTimeDataRequestModel.getRequestChannel(), new IncrementDataRequestClient.IncrementDataReceiveListener() {
            @androidx.annotation.MainThread
            @Override
            public void onData(@Nullable String content) {
                HXLog.realDataLogger().i(TAG, "increment data receive{}", content);
                RealTimeDtatResponseModel realTimeDtatResponseModel = new RealTimeDtatResponseModel(STATUS_OK, INCREMENT_DATA_TYPE, requestModel.getKey(), content);
                notifyListener(realTimeDtatResponseModel);
            }

            @Override
            public void onError(@NonNull String message) {
                HXLog.realDataLogger().i(TAG, "increment data parse error:{}", message);
                RealTimeDtatResponseModel realTimeDtatResponseModel = new RealTimeDtatResponseModel(STATUS_PARSE_ERROR, INCREMENT_DATA_TYPE, requestModel.getKey(), message);
                notifyListener(realTimeDtatResponseModel);
                ElkLogUploadManager.uploadLog("hq_market", "onIncrementDataParseError:" + message);
            }
        });
    }


    /**
     * 停止请求推送
     */
    @androidx.annotation.MainThread
    public void release() {
        // Removes the total client from QueueManagement and unsubscribes the incremental client,
        // so both sources are stopped before the listener is cleared.
        QueueManagement.removeClient(totalDataRequestClient);
        incrementDataRequestClient.unSubscribe();
        // Any callback that still arrives after this is dropped silently by notifyListener.
        receiveListener =null;
    }


    public void notifyListener(@NonNull RealTimeDtatResponseModel realTimeDtatResponseModel) {
        // Reads the field once, so a release() that nulls it between the check and the call cannot
        // cause a NullPointerException here.
        RealTimeDataReceiveListener listener = receiveListener;
        if (listener != null) {
            listener.onResponse(realTimeDtatResponseModel);
        }
    }

    /**
     * 开始请求，一次是全量，一次是增量
     */
    @androidx.annotation.MainThread
    public void start() {
        // Both requests go out back to back. The total snapshot and the increments are separated
        // by dataType, not by arrival order.
        totalDataRequestClient.request();
        incrementDataRequestClient.request();
    }

    /**
     * Replaces any earlier listener. Passing null stops delivery but leaves the requests running.
     */
    public void setReceiveListener(@Nullable RealTimeDataReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }
}
