/*
 * Gives Hummer JS pages a native request channel. init stores a RequestModel and a JSCallback,
 * builds a ForwardRequestClient from the model and posts its request through GlobalHandler. The
 * client sends the text through MiddlewareProxy, or through Request9001Util for frame 9001 when an
 * online id is set, and arms a 20-second timeout on the main looper. When data arrives, the
 * returned StuffBaseStruct is turned into a map with a head and a body by one of the
 * StuffStructTransformer classes. Success and error replies both go to mCallBack, with a head
 * holding errorCode, errorMsg, pageId, protocolId, type and onlineId. onDisappear later removes
 * the client, sends any cancel text and clears mCallBack.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.core.engine.JSCallback;
import com.evtanix.android.component.hangqing.globalindex.Request9001Util;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

@Component("UnifiedRequestBridge")
public class HummerUnifiedRequestBridge {
    private static final String TAG = "HummerUnifiedRequestBridge";
    /**
     * Timeout in milliseconds: 20 * 1000 = 20000. request() uses it to deliver CODE_ERROR_TIME_OUT
     * when no data has arrived.
     */
    private static final long OUT_TIME = 20 * 1000;
    /**
     * Limit on request text length in chars: 10 * 1024 = 10240.
     */
    private static final int MAX_REQUEST_TEXT_LENGTH = 10 * 1024;
    /**
     * Compared case-sensitively with the model's compressType. Only this exact value makes
     * resource buffers get snappy-decompressed before Base64 encoding.
     */
    private static final String SNAPPY = "snappy";

    // 错误码
    private static final int CODE_SUCC = 0;
    /**
     * Values written to head.errorCode. CODE_SUCC (0) marks a parsed body, and each negative code
     * is paired with its MSG_ string in getErrorJsonObj calls.
     */
    public static final int CODE_ERROR_NO_PARAM = -100;
    public static final int CODE_ERROR_PARAM_NOT_JSON = -101;
    public static final int CODE_ERROR_NO_NET = -130;
    public static final int CODE_ERROR_TIME_OUT = -131;
    public static final int CODE_ERROR_TYPE = -132;
    public static final int CODE_ERROR_CANT_PARSE_DATA = -160;

    // 与错误码对应的错误信息
    public static final String MSG_NO_PARAM = "入参为空";
    public static final String MSG_PARAM_NOT_JSON = "入参无法解析为json格式";
    public static final String MSG_NO_NET = "无网络";
    public static final String MSG_TIME_OUT = "请求超时";
    public static final String MSG_TYPE = "请求类型错误";
    public static final String MSG_CANT_PARSE_DATA = "不支持的解析返回数据类型";

    // 字符串常量
    private static final String TYPE_RESOURCE = "RES";
    private static final String TYPE_TABLE = "TABLE";
    private static final String TYPE_TEXT = "TEXT";
    private static final String TYPE_CTRL = "CTRL";
    private static final String TYPE_CURVE = "CURVE";
    private static final String TYPE_UNKNOW = "UNKNOW";

    /**
     * Keys for the reply head, the body entry and the account JSON that buildRequestClient reads.
     */
    private static final String KEY_QS_ID = "qsid";
    private static final String KEY_PROTOCOL_ID = "protocolId";
    private static final String KEY_PAGE_ID = "pageId";
    private static final String KEY_TYPE = "type";
    private static final String KEY_HEAD = "head";
    private static final String KEY_BODY = "body";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_ERROR_MSG = "errorMsg";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ACCOUNT_NATURE = "accountNature";
    private static final String KEY_ONLINEID = "onlineId";

    /**
     * 请求成功后的结果最终通过JSCallback返回给js
     */
    @Nullable
    private JSCallback mCallBack;

    /**
     * Created only by buildRequestClient when the model has request text. Otherwise it stays null,
     * and startRequest and removeRequest then do nothing.
     */
    @Nullable
    private ForwardRequestClient mRequestClient;

    @Nullable
    private RequestModel mRequestData;

    /**
     * A non-empty value switches request() and removeRequest() to the online path, and it is
     * copied into every reply head.
     */
    private String mOnLineId;
    /**
     * Frame ids stored as strings. Each online request adds one entry and removeRequest removes
     * one; the add runs in a GlobalHandler post and the remove on the main thread.
     */
    private List<String> mOnlineFrameids = new Vector<>();

    /**
     * Order matters here. The model and callback must be stored before buildRequestClient, which
     * reads both, and the client must exist before startRequest posts the send. A null model or
     * missing request text leaves no client, so the posted task sends nothing.
     */
    @JsMethod("init")
    public void init(RequestModel data, @Nullable JSCallback callBack) {
        mRequestData = data;
        mCallBack = callBack;
        buildRequestClient();
        startRequest();
    }

    /**
     * Removal is posted to the main thread, the same looper that runs the client's timeout task.
     */
    @JsMethod("onDisappear")
    public void onDisappear() {
        HXLog.hummerLogger().i(TAG, "onDisappear()");
        GlobalHandler.runOnMain(() -> {
            removeRequest();
        });
    }

    /**
     * 将页面将request中存储的信息，转换到ForwardRequestClient中
     */
    private void buildRequestClient() {
        // A null model produces no client and no callback at all.
        if (mRequestData == null) {
            return;
        }
        // Missing request text is reported at once as CODE_ERROR_NO_PARAM, and no client is
        // created.
        if (mRequestData.getRequestDic() == null) {
            if (mCallBack != null) {
                mCallBack.call(getErrorJsonObj(CODE_ERROR_NO_PARAM, MSG_NO_PARAM,
                        mRequestData.getPageId(), mRequestData.getProtocolId()));
            }
            return;
        }

        mRequestClient = new ForwardRequestClient();
        // The fields are crossed: the client's pageid takes the protocol id and its frameid takes
        // the page id. Replies map them back, writing frameid under pageId and pageid under
        // protocolId.
        mRequestClient.pageid = mRequestData.getProtocolId();
        mRequestClient.frameid = mRequestData.getPageId();
        int requestType = mRequestData.getRequestType();
        mOnLineId = mRequestData.getOnlineId();
        HXLog.hummerLogger().i(TAG, "mOnLineId = {}", mOnLineId);
        // Only 65536 and 262144 are passed on. For example, a model type of 0 or 131072 is sent as
        // 65536.
        if (requestType == 65536
                || requestType == 262144) {
            mRequestClient.requestType = requestType;
        } else {
            // 其他请求类型一律按 65536 处理
            mRequestClient.requestType = 65536;
        }

        mRequestClient.compressType = mRequestData.getCompressType();
        mRequestClient.requestText = mRequestData.getRequestDic();
        mRequestClient.cancelText = mRequestData.getCancelRequestDic();

        Log.i(TAG, "mForwardRequestClient.requestText: " + mRequestClient.requestText);

        // Returning here leaves the client already built, but no account is attached to it.
        if (mRequestClient.requestText.length() > MAX_REQUEST_TEXT_LENGTH) {
            Log.d(TAG, "request text is too long, length = " + mRequestClient.requestText.length());
            return;
        }
        // Account fields are read with optString and optInt, so absent keys give an empty string
        // or 0 instead of throwing.
        JSONObject dic = mRequestData.getReqAccount();
        if (dic != null) {
            BaseAccount account = new BaseAccount();
            account.setAccount(dic.optString(KEY_ACCOUNT));
            account.setQsId(dic.optString(KEY_QS_ID));
            account.setAccountNature(dic.optInt(KEY_ACCOUNT_NATURE));
            mRequestClient.account = account;
        }
    }

    /**
     * 开启请求
     */
    private void startRequest() {
        // The send is posted rather than run inline, so init returns to JS before QueueManagement
        // and MiddlewareProxy are touched. The null check covers models that produced no client.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRequestClient != null) {
                    mRequestClient.request();
                }
            }
        });

    }

    /**
     * Undoes what request() registered. The queue entry is always removed; for online requests it
     * also removes the frame id entry and the page or 9001 registration, and sends the cancel
     * request. Clearing mCallBack makes any later receive or timeout skip its callback.
     */
    private void removeRequest() {
        if (mRequestClient != null) {
            QueueManagement.removeClient(mRequestClient);
            Log.verbose(TAG, "onInterfaceRemoved onlineid = " + mOnLineId);
            if (!TextUtils.isEmpty(mOnLineId)) {
                int frameid = mRequestClient.frameid;
                String sFrameId = String.valueOf(frameid);
                // Vector.remove(Object) drops only the first equal string, so two online requests
                // for the same frame leave one entry behind.
                mOnlineFrameids.remove(sFrameId);
                // 9001 页面的请求由 Request9001Util 单独处理
                if (frameid == 9001) {
                    Request9001Util.INSTANCE.removeInstance(
                            mRequestClient.instanceid);
                } else {
                    MiddlewareProxy.sendPageRequest(frameid, mRequestClient.pageid, mRequestClient.instanceid);
                }
                // Sends cancelText only when it is non-empty. Offline requests never send it here.
                mRequestClient.cancelRequest();
            }
            mCallBack = null;
        }
    }

    /**
     * 请求的入参
     */
    public static class RequestModel {
        /**
         * protocolId and pageId become the client's pageid and frameid respectively. requestDic
         * and cancelRequestDic are the raw texts sent for the request and for its cancel.
         */
        private int protocolId;
        private int pageId;
        private String compressType;
        private int requestType;
        private JSONObject reqAccount;
        private String requestDic;
        private String cancelRequestDic;
        private String onlineId;


        /**
         * The returned string leaves out onlineId.
         */
        @Override
        public String toString() {
            return "RequestModel{" +
                    "protocolId=" + protocolId +
                    ", pageId=" + pageId +
                    ", compressType='" + compressType + '\'' +
                    ", requestType=" + requestType +
                    ", reqAccount=" + reqAccount +
                    ", requestDic='" + requestDic + '\'' +
                    ", cancelRequestDic='" + cancelRequestDic + '\'' +
                    '}';
        }

        public int getProtocolId() {
            return protocolId;
        }

        public void setProtocolId(int protocolId) {
            this.protocolId = protocolId;
        }

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public String getCompressType() {
            return compressType;
        }

        public void setCompressType(String compressType) {
            this.compressType = compressType;
        }

        public int getRequestType() {
            return requestType;
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        public JSONObject getReqAccount() {
            return reqAccount;
        }

        public void setReqAccount(JSONObject reqAccount) {
            this.reqAccount = reqAccount;
        }

        public String getRequestDic() {
            return requestDic;
        }

        public void setRequestDic(String requestDic) {
            this.requestDic = requestDic;
        }

        public String getCancelRequestDic() {
            return cancelRequestDic;
        }

        public void setCancelRequestDic(String cancelRequestDic) {
            this.cancelRequestDic = cancelRequestDic;
        }

        public String getOnlineId() {
            return onlineId;
        }

        public void setOnlineId(String onlineId) {
            this.onlineId = onlineId;
        }
    }

    /**
     * 请求发送后的回调接口
     */
    public class ForwardRequestClient implements NetWorkClinet {
        /**
         * Per-request state set by buildRequestClient. instanceid is known only after request()
         * registers the client with QueueManagement.
         */
        private String requestText;
        private String cancelText;
        private int frameid;
        private int pageid;
        private int instanceid;
        private int requestType;
        private String compressType;
        private Handler mHandler;
        private BaseAccount account;

        /**
         * The handler is bound to the main looper, so the timeout task and its callback run on the
         * main thread whichever thread calls request().
         */
        private ForwardRequestClient() {
            mHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void request() {
            // This id is passed with every send and reused by removeRequest and cancelRequest, so
            // request() must run before either of them.
            instanceid = QueueManagement.getInstanceId(this);
            // With an online id, frame 9001 goes to Request9001Util, and other frames use
            // sendRequest2 followed by requestWithType with the chosen type. Without an online id,
            // sendRequest is used and the request type is not sent.
            if (!TextUtils.isEmpty(mOnLineId)) {
                // 9001 页面的请求由 Request9001Util 单独处理
                if (frameid == 9001) {
                    Request9001Util.INSTANCE.sendRequestWithBackground(pageid, this,
                            requestText, true);
                } else {
                    MiddlewareProxy.sendRequest2(frameid,
                            pageid, instanceid, requestText);
                    MiddlewareProxy.requestWithType(true, requestType);
                }
                mOnlineFrameids.add(String.valueOf(frameid));
            } else {
                MiddlewareProxy.sendRequest(frameid,
                        pageid, instanceid, requestText, true, false);
            }
            // If no receive arrives within 20000 ms, the client is removed from the queue and JS
            // gets CODE_ERROR_TIME_OUT with type TEXT. receive cancels this task by clearing the
            // handler.
            mHandler.postDelayed(() -> {
                QueueManagement.removeClient(this);
                // 开启一个异步，超时没有取消数据请求，则给出提示，请求超时，然后将数据队列remove 掉
                if (mCallBack != null) {
                    mCallBack.call(getErrorJsonObj(CODE_ERROR_TIME_OUT, MSG_TIME_OUT, frameid, pageid));
                }
            }, OUT_TIME);
        }

        @Override
        public void receive(final StuffBaseStruct struct) {
            // Clearing every message on mHandler cancels the pending timeout. Once any data has
            // arrived, the timeout never fires.
            mHandler.removeCallbacksAndMessages(null);
            // Conversion and the callback run on GlobalHandler. mCallBack is checked inside the
            // post, so a removal that happens before the post runs drops the data.
            GlobalHandler.post(() -> {
                if (mCallBack != null) {
                    Map<?, ?> map = getResponseJsonObj(struct, frameid, pageid, compressType);
                    HXLog.logLogger().i(TAG, "receive data {}", map);
                    mCallBack.call(map);
                }
            });
        }

        /**
         * Sent with the same frame, page, instance id and request type as the original request.
         */
        private void cancelRequest() {
            if (!TextUtils.isEmpty(cancelText)) {
                MiddlewareProxy.sendRequestByType(frameid, pageid, instanceid, requestType, cancelText);
            }
        }
    }

    // 组装正确返回数据格式
    @NonNull
    private Map<String, Object> getResponseJsonObj(@NonNull StuffBaseStruct struct, int frameid, int pageid, String compressType) {
        // The type comes from the first matching instanceof, in the order RES, TEXT, TABLE, CTRL,
        // CURVE. Any other struct keeps UNKNOW and gets no transformer.
        String type = TYPE_UNKNOW;
        StuffStructTransformer transformer = null;
        if (struct instanceof StuffResourceStruct) {
            type = TYPE_RESOURCE;
            transformer = new StuffResourceStructTransformer(compressType);
        } else if (struct instanceof StuffTextStruct) {
            type = TYPE_TEXT;
            transformer = new StuffTextStructTransformer();
        } else if (struct instanceof StuffTableStruct) {
            type = TYPE_TABLE;
            transformer = new StuffTableStructTransformer();
        } else if (struct instanceof StuffCtrlStruct) {
            type = TYPE_CTRL;
            transformer = new StuffCtrlStructTransformer();
        } else if (struct instanceof StuffCurveStruct) {
            type = TYPE_CURVE;
            transformer = new StuffCurveStructTransformer();
        }

        // A missing transformer or a null transform result, such as a failed resource decode,
        // becomes CODE_ERROR_CANT_PARSE_DATA. For example, a StuffTextStruct yields a head with
        // errorCode 0, errorMsg "" and type "TEXT", and a body with textId, title and text.
        Object body = transformer == null ? null : transformer.transform(struct);
        if (body != null) {
            Map<String, Object> response = getInitJsonObj(CODE_SUCC, "", type, frameid, pageid);
            response.put(KEY_BODY, body);
            return response;
        } else {
            return getErrorJsonObj(CODE_ERROR_CANT_PARSE_DATA, MSG_CANT_PARSE_DATA, frameid, pageid);
        }
    }

    /**
     * Null becomes "", so text replies always carry strings for title and text.
     */
    private String trimString(String text) {
        if (text == null) {
            return "";
        }
        return text.trim();
    }

    /**
     * Error replies always use type TEXT and carry no body entry.
     */
    @NonNull
    private Map<String, Object> getErrorJsonObj(int errorCode, String errorMsg, int frameid, int pageid) {
        return getInitJsonObj(errorCode, errorMsg, TYPE_TEXT, frameid, pageid);
    }

    /**
     * Builds only the head: resultMap holds the single key head, and callers add body. onlineId is
     * read from the bridge field, so it can be null, which HashMap accepts.
     */
    @NonNull
    private Map<String, Object> getInitJsonObj(int errorCode, String errorMsg, String type, int frameid, int pageid) {
        Map<String, Object> resultMap = new HashMap<>();
        Map<String, Object> headerMap = new HashMap<>();

        headerMap.put(KEY_ERROR_CODE, errorCode);
        headerMap.put(KEY_ERROR_MSG, errorMsg);
        headerMap.put(KEY_PAGE_ID, frameid);
        headerMap.put(KEY_PROTOCOL_ID, pageid);
        headerMap.put(KEY_TYPE, type);
        headerMap.put(KEY_ONLINEID, mOnLineId);
        resultMap.put(KEY_HEAD, headerMap);

        return resultMap;
    }

    /**
     * Each implementation casts without checking, so it must only receive the struct class that
     * getResponseJsonObj matched it to.
     */
    public interface StuffStructTransformer {
        Object transform(StuffBaseStruct struct);
    }

    /**
     * Non-static because it calls the bridge's trimString on caption and content.
     */
    public class StuffTextStructTransformer implements StuffStructTransformer {
        private static final String KEY_TEXT_ID = "textId";
        private static final String KEY_TITLE = "title";
        private static final String KEY_TEXT = "text";

        private StuffTextStructTransformer() {
        }

        @Override
        public Object transform(StuffBaseStruct struct) {
            StuffTextStruct textStruct = (StuffTextStruct) struct;
            Map<String, Object> stuffTextMap = new HashMap<>();
            stuffTextMap.put(KEY_TEXT_ID, textStruct.getId());
            stuffTextMap.put(KEY_TITLE, trimString(textStruct.getCaption()));
            stuffTextMap.put(KEY_TEXT, trimString(textStruct.getContent()));
            return stuffTextMap;
        }
    }

    public class StuffCurveStructTransformer implements StuffStructTransformer {
        private static final String KEY_EXT_DATA_DICT = "extDataDict";
        private static final String KEY_CONTENT = "content";
        private static final String KEY_TYPE = "type";

        private StuffCurveStructTransformer() {
        }

        @Override
        public Object transform(StuffBaseStruct struct) {
            StuffCurveStruct curveStruct = (StuffCurveStruct) struct;
            Map<String, Object> stuffCurveMap = new HashMap<>();
            // Each table is serialized by GsonUtil into a JSON string, so JS receives strings to
            // parse rather than nested objects.
            String contentStr = GsonUtil.toJson(curveStruct.dataTable);
            String typeStr = GsonUtil.toJson(curveStruct.getTypeTable());
            String extDataDictStr = GsonUtil.toJson(curveStruct.extDataTable);
            stuffCurveMap.put(KEY_CONTENT, contentStr);
            stuffCurveMap.put(KEY_TYPE, typeStr);
            stuffCurveMap.put(KEY_EXT_DATA_DICT, extDataDictStr);
            return stuffCurveMap;
        }
    }

    /**
     * Encodes its tables as strings like the curve transformer, but through GsonUtil.getGson() and
     * without an extDataDict entry.
     */
    public static class StuffCtrlStructTransformer implements StuffStructTransformer {
        private static final String KEY_CONTENT = "content";
        private static final String KEY_TYPE = "type";

        private StuffCtrlStructTransformer() {
        }

        @Override
        public Object transform(StuffBaseStruct struct) {
            StuffCtrlStruct ctrlStuffStruct = (StuffCtrlStruct) struct;
            Map<String, Object> ctrlMap = new HashMap<>();
            String contentStr = GsonUtil.getGson().toJson(ctrlStuffStruct.getContentTable());
            String typeStr = GsonUtil.getGson().toJson(ctrlStuffStruct.getTypeTable());
            ctrlMap.put(KEY_CONTENT, contentStr);
            ctrlMap.put(KEY_TYPE, typeStr);
            return ctrlMap;
        }
    }

    /**
     * Unlike the ctrl and curve transformers, this one puts the tables in as objects, not strings,
     * and the caption is not trimmed.
     */
    public static class StuffTableStructTransformer implements StuffStructTransformer {
        private static final String KEY_TITLE = "title";
        private static final String KEY_TABLE_TITLE_ARRAY = "tableTitleArray";
        private static final String KEY_DATA_DICT = "dataDict";
        private static final String KEY_EXT_DATA_DICT = "extDataDict";
        private static final String KEY_EXT_INT_DICT = "extIntDict";

        private StuffTableStructTransformer() {
        }

        @Override
        public Object transform(StuffBaseStruct struct) {
            StuffTableStruct tableStruct = (StuffTableStruct) struct;
            Map<String, Object> tableMap = new HashMap<>();
            tableMap.put(KEY_TITLE, tableStruct.getCaption());
            tableMap.put(KEY_TABLE_TITLE_ARRAY, tableStruct.getTableHead());
            tableMap.put(KEY_DATA_DICT, tableStruct.getDataTable());
            Hashtable<Integer, Object> extDataSet = tableStruct.getExtDataTable();
            tableMap.put(KEY_EXT_DATA_DICT, extDataSet);
            // The same ext-data table is stored under both extDataDict and extIntDict.
            tableMap.put(KEY_EXT_INT_DICT, extDataSet);
            return tableMap;
        }
    }

    public static class StuffResourceStructTransformer implements StuffStructTransformer {
        private static final String KEY_TYPE = "type";
        private static final String KEY_DATA = "data";

        private String compressType;

        /**
         * compressType comes from the model. Since SNAPPY.equals(null) is false, a null value
         * means no decompression.
         */
        StuffResourceStructTransformer(String compressType) {
            this.compressType = compressType;
        }

        @Override
        public Object transform(StuffBaseStruct struct) {
            StuffResourceStruct resourceStruct = (StuffResourceStruct) struct;
            Map<String, Object> resourceMap = new HashMap<>();
            // Only AssertionError is caught. It makes transform return null, which the caller
            // reports as CODE_ERROR_CANT_PARSE_DATA; other throwables propagate.
            try {
                resourceMap.put(KEY_TYPE, resourceStruct.getType());
                byte[] buffer = resourceStruct.getBuffer();
                buffer = SNAPPY.equals(compressType) ? HexinUtils.decompressSnappy(buffer) : buffer;
                resourceMap.put(KEY_DATA, Base64.encodeToString(buffer, 0));
            } catch (AssertionError e) {
                HXLog.hummerLogger().e(TAG, "StuffResourceStructTransformer transform error {}", e);
                return null;
            }
            return resourceMap;
        }
    }
}
