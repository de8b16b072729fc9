/*
 * Builds self-stock error records and reports each one as JSON under the EXCEPTION_EVENT name
 * through ElkSelfStockLogUploadManager.logDebug. The string constants are the operation names and
 * codes that callers pass in, and SelfStockLogData carries one record's nine fields. The overloads
 * form two chains that fill in missing arguments with empty strings or DEFAULT_ERROR_CODE. Stock
 * errors go through logStockError, logError, logSelfStockError and then logSelfStockLog. Group
 * errors go through logGroupError or logGroupStockError into logGroupStockErrorWithCode. Both
 * chain ends build a record and call pushLog, which sends nothing while TraceLogHandler reports
 * logging disabled.
 */
package com.evtanix.android.component.hangqing.selfstock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.elk.TraceLogHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfStockLogUtils {
    /**
     * Each static method here returns at once, skipping its body, when PatchProxy.proxy reports
     * isSupported for this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only when logging a JSONException raised while pushLog fills the object.
     */
    private static final String TAG = "SelfStockLogUtils";

    /**
     * 自选股统计类型 ：  自选股相关异常（报错等）
     */
    public static final String EXCEPTION_EVENT = "selfstock_exception";

    /**
     * 推送添加自选股到自选服务器
     */
    public static final String ADD_TO_SERVER = "addToServer";

    /**
     * 推送删除自选股到自选服务器
     */
    public static final String DELETE_TO_SERVER = "deleteToServer";

    /**
     * 推送同步自选股到自选服务器
     */
    public static final String SYNC_TO_SERVER = "syncToServer";

    /**
     * 推送添加自选股到本地
     */
    public static final String ADD_TO_LOCAL = "addToLocal";

    /**
     * 推送删除自选股到本地
     */
    public static final String DELETE_TO_LOCAL = "deleteToLocal";

    /**
     * 推送同步自选股到本地
     */
    public static final String SYNC_TO_LOCAL = "syncToLocal";

    /**
     * 推送添加自选股组到自选股服务器
     */
    public static final String ADD_STOCK_GROUP = "addStockGroup";

    /**
     * The javadoc of logStockError lists this and the next two names as operation types, so
     * callers pass them as operation and pushLog writes them under the operation key;
     * UPDATE_STOCK_IN_GROUP is not in that list.
     */
    public static final String UPDATE_STOCK_GROUP = "updateStockGroup";

    public static final String UPDATE_ALL_STOCK_GROUP = "updateAllStockGroup";

    public static final String UPDATE_STOCK_LIST_IN_GROUP = "updateStockListInGroup";

    public static final String UPDATE_STOCK_IN_GROUP = "updateStockInGroup";

    /**
     * 用户未登录时删除自选股组
     */
    public static final String CODE_0301 = "0301";

    /**
     * 进入app首次请求自选股组同步到自选服务器前在删除本地数据
     */
    public static final String CODE_0302 = "0302";

    /**
     * 推送行情或财富页面更新缓存服务器数据时删除所有本地数据（只删除已退出登录用户存在的）
     */
    public static final String CODE_0303 = "0303";

    /**
     * All three names are among the operation types listed for logStockError.
     */
    public static final String RENAME_STOCK_GROUP = "renameStockGroup";

    public static final String RENAME_ALL_STOCK_GROUP = "renameAllStockGroup";

    public static final String REMOVE_STOCK_FROM_GROUP = "removeStockFromStockGroup";

    /**
     * 获取本地文件数据失败
     */
    public static final String CODE_0101 = "0101";

    /**
     * 获取服务器文件数据失败
     */
    public static final String CODE_0102 = "0102";

    /**
     * 服务器返回数据异常
     */
    public static final String CODE_0103 = "0103";

    /**
     * 同步服务器以及本地数据异常
     */
    public static final String CODE_0104 = "0104";

    /**
     * 服务器返回ststatus中status值异常
     */
    public static final String CODE_0105 = "0105";

    /**
     * 通过暖服务器返回股票信息获得股票本地数据失败
     */
    public static final String CODE_0106 = "0106";
    /**
     * 服务器stockcodes与stockname对应的数据个数不匹配
     */
    public static final String CODE_0107 = "0107";

    /**
     * 个股页面请求个股数据异常
     */
    public static final String CODE_0108 = "0108";

    /**
     * Listed as an operation type for logStockError, as is IS_DATA_INVALID below.
     */
    public static final String RECEIVE_DATA = "receiveData";

    /**
     * 删除服务器自选股组返回数据异常
     */
    public static final String CODE_0400 = "0400";

    /**
     * 更新服务器自选股组名称返回的数据异常
     */
    public static final String CODE_0401 = "0401";

    public static final String IS_DATA_INVALID = "isDataInvalid";

    /**
     * 自选股备份到服务器 返回数据错误
     */
    public static final String CODE_0501 = "0501";

    /**
     * 自选股超过上限 服务器不存储 自选股
     */
    public static final String CODE_0502 = "0502";

    /**
     * 退出登录清除用户未同步上服务器数据 本地自选股与服务器数据不一致
     */
    public static final String CODE_0503 = "0503";

    public static final String ADD_OVER_UPPER_LIMIT = "addOverUpperLimit";

    public static final String SERVER_NOT_SYNC_WITH_LOCAL = "serverIsNotSyncWithLocalData";

    /**
     * 本地文件创建 失败
     */
    public static final String CODE_0700 = "0700";

    /**
     * 同步文件失败
     */
    public static final String CODE_0701 = "0701";

    public static final String CODE_0702 = "0702";

    public static final String SYNC_TO_FILE_FAIL = "syncToFileFail";

    public static final String RECEIVE_DATA_ERROR = "receiveDataError";

    public static final String CODE_0801 = "0801";

    public static final String APP_IS_EXIT = "appIsExit";

    public static final String CODE_0802 = "0802";

    public static final String CODE_0803 = "0803";

    public static final String SYNC_REQUEST_TO_SERVER_ERROR = "syncRequestToServerError";

    public static final String RECEIVE_OPERATION_FAIL = "receiveOperationFail";

    /**
     * Code used when a caller supplies none: it is SelfStockLogData's initial errorCode, and
     * logError, logGroupError and logGroupStockError pass it on explicitly.
     */
    public static final String DEFAULT_ERROR_CODE ="0000";

    /**
     * Plain holder for one record. Every field starts as an empty string except errorCode, which
     * starts as DEFAULT_ERROR_CODE, so a record built only through the overloads has all nine
     * values set. If a setter is given null, JSONObject.put removes that key, and the field is
     * missing from the sent JSON.
     */
    public static class SelfStockLogData {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String stockGroupList = "";
        private String stockCodes = "";
        private String marketIds = "";
        private String frameId = "";
        private String selfStockList = "";
        private String operation = "";
        private String errorType = "";
        private String errorMsg = "";
        private String errorCode = DEFAULT_ERROR_CODE;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getErrorType() {
            return errorType;
        }

        public String getFrameId() {
            return frameId;
        }

        public String getMarketIds() {
            return marketIds;
        }

        public String getOperation() {
            return operation;
        }

        public String getSelfStockList() {
            return selfStockList;
        }

        public String getStockCodes() {
            return stockCodes;
        }

        public String getStockGroupList() {
            return stockGroupList;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setErrorType(String errorType) {
            this.errorType = errorType;
        }

        public void setFrameId(String frameId) {
            this.frameId = frameId;
        }

        public void setMarketIds(String marketIds) {
            this.marketIds = marketIds;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public void setSelfStockList(String selfStockList) {
            this.selfStockList = selfStockList;
        }

        public void setStockCodes(String stockCodes) {
            this.stockCodes = stockCodes;
        }

        public void setStockGroupList(String stockGroupList) {
            this.stockGroupList = stockGroupList;
        }
    }

    /**
     * 上报自选股日志
     */
    public static void pushLog(@NonNull SelfStockLogData selfStockLogData) {
        if (PatchProxy.proxy(new Object[]{selfStockLogData}, null, changeQuickRedirect,
                true, 24360, new Class[]{SelfStockLogData.class}, Void.TYPE).isSupported) {
            return;
        }
        // While logging is disabled no JSON is built and nothing is handed to the upload manager.
        if (TraceLogHandler.isEnabled()) {
            // Keys are the lowercase field names, such as stockgrouplist for getStockGroupList,
            // and each getter feeds exactly one key.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("stockgrouplist", selfStockLogData.getStockGroupList());
                jsonObject.put("stockcodes", selfStockLogData.getStockCodes());
                jsonObject.put("marketids", selfStockLogData.getMarketIds());
                jsonObject.put("frameid", selfStockLogData.getFrameId());
                jsonObject.put("selfstocklist", selfStockLogData.getSelfStockList());
                jsonObject.put("operation", selfStockLogData.getOperation());
                jsonObject.put("errortype", selfStockLogData.getErrorType());
                jsonObject.put("errormsg", selfStockLogData.getErrorMsg());
                jsonObject.put("errorcode", selfStockLogData.getErrorCode());
            } catch (JSONException e) {
                Log.e(TAG, "pushSelfStockLog", e);
            }
            // Every record goes out under EXCEPTION_EVENT; operation and errorType inside the JSON
            // tell records apart.
            ElkSelfStockLogUploadManager.logDebug(EXCEPTION_EVENT, jsonObject);
        }
    }

    /**
     * @param eqBasicStockInfo 表示股票
     * @param frameId          表示页面id
     * @param operation        表示操作的内容
     * @param errorType        表示错误类型
     *                         <p>
     *                         其中操作类型的细分类型包括
     *                         <p>
     *                         操作类型
     *                         {@link #ADD_TO_SERVER}
     *                         {@link #DELETE_TO_SERVER}
     *                         {@link #SYNC_TO_SERVER}
     *                         {@link #ADD_TO_LOCAL}
     *                         {@link #ADD_STOCK_GROUP}
     *                         {@link #UPDATE_STOCK_GROUP}
     *                         {@link #UPDATE_ALL_STOCK_GROUP}
     *                         {@link #UPDATE_STOCK_LIST_IN_GROUP}
     *                         {@link #RENAME_STOCK_GROUP}
     *                         {@link #RENAME_ALL_STOCK_GROUP}
     *                         {@link #REMOVE_STOCK_FROM_GROUP}
     *                         {@link #RECEIVE_DATA}
     *                         {@link #IS_DATA_INVALID}
     */
    public static void logStockError(@Nullable EQBasicStockInfo eqBasicStockInfo, int frameId,
                                     @NonNull String operation, @NonNull String errorType) {
        if (PatchProxy.proxy(new Object[]{eqBasicStockInfo, new Integer(frameId), operation, errorType}, null, changeQuickRedirect,
                true, 24356, new Class[]{EQBasicStockInfo.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null stock is not rejected; it is logged with an empty code and market, and logError
        // adds an empty message and the default code.
        if (eqBasicStockInfo != null) {
            logError(eqBasicStockInfo.mStockCode, eqBasicStockInfo.mMarket, frameId, operation, errorType);
        } else {
            logError("", "", frameId, operation, errorType);
        }
    }

    public static void logStockErrorWithCode(@Nullable EQBasicStockInfo eqBasicStockInfo, int frameId,
                                             @NonNull String operation, @NonNull String errorType,
                                             @NonNull String errorMsg, @NonNull String errorCode) {

        if (PatchProxy.proxy(new Object[]{eqBasicStockInfo, new Integer(frameId), operation, errorType, errorMsg, errorCode},
                null, changeQuickRedirect, true, 24355, new Class[]{EQBasicStockInfo.class, int.class, String.class,
                        String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same null handling as logStockError, but the caller's message and code are kept instead
        // of the defaults.
        if (eqBasicStockInfo != null) {
            logSelfStockError(eqBasicStockInfo.mStockCode, eqBasicStockInfo.mMarket,
                    frameId, operation, errorType, errorMsg, errorCode);
        } else {
            logSelfStockError("", "", frameId, operation, errorType, errorMsg, errorCode);
        }
    }

    public static void logError(@NonNull String stockCode, @NonNull String market, int frameId,
                                @NonNull String operation, @NonNull String errorType) {

        if (PatchProxy.proxy(new Object[]{stockCode, market, new Integer(frameId), operation, errorType},
                null, changeQuickRedirect, true, 24357, new Class[]{String.class, String.class, int.class,
                        String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Fills in an empty message and DEFAULT_ERROR_CODE for callers that have neither.
        logSelfStockError(stockCode, market, frameId, operation, errorType, "", DEFAULT_ERROR_CODE);
    }

    public static void logSelfStockError(@NonNull String stockCode, @NonNull String market, int frameId,
                                         @NonNull String operation, @NonNull String errorType,
                                         @NonNull String errorMsg, @NonNull String errorCode ) {

        if (PatchProxy.proxy(new Object[]{stockCode, market, new Integer(frameId), operation, errorType, errorMsg, errorCode},
                null, changeQuickRedirect, true, 24358, new Class[]{String.class, String.class, int.class,
                        String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The group name is fixed to the literal "自选股" and the stock list to empty, so every
        // record from the stock chain carries that group name.
        logSelfStockLog("自选股", stockCode, market, frameId, "", operation, errorType, errorMsg, errorCode);
    }

    public static void logSelfStockLog(@NonNull String stockGroupName, @NonNull String stockCode, @NonNull String market, int frameId,
                                       @NonNull String selfStocks, @NonNull String operation, @NonNull String errorType,
                                       @NonNull String errorMsg, @NonNull String errorCode) {
        if (PatchProxy.proxy(new Object[]{stockGroupName, stockCode, market, new Integer(frameId),
                        selfStocks, operation, errorType, errorMsg, errorCode}, null, changeQuickRedirect,
                true, 24359, new Class[]{String.class, String.class, String.class, int.class, String.class,
                        String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        SelfStockLogData selfStockLogData = new SelfStockLogData();
        // frameId is stored as its decimal string, so -1 becomes "-1".
        selfStockLogData.setFrameId(String.valueOf(frameId));
        selfStockLogData.setStockGroupList(stockGroupName);
        selfStockLogData.setOperation(operation);
        selfStockLogData.setErrorType(errorType);
        selfStockLogData.setSelfStockList(selfStocks);
        selfStockLogData.setStockCodes(stockCode);
        selfStockLogData.setMarketIds(market);
        selfStockLogData.setErrorMsg(errorMsg);
        selfStockLogData.setErrorCode(errorCode);
        // Setters are called before pushLog because pushLog only reads the record through its
        // getters.
        pushLog(selfStockLogData);
    }

    public static void logGroupError(@NonNull String stockGroupName, int frameId, @NonNull String operation,
                                     @NonNull String errorType) {
        if (PatchProxy.proxy(new Object[]{stockGroupName, new Integer(frameId), operation, errorType}, null,
                changeQuickRedirect, true, 24351, new Class[]{String.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty message and DEFAULT_ERROR_CODE are added before going on to the group-with-code
        // overload.
        logGroupErrorWithCode(stockGroupName, frameId, operation, errorType, "", DEFAULT_ERROR_CODE);
    }

    public static void logGroupErrorWithCode(@NonNull String stockGroupName, int frameId, @NonNull String operation,
                                             @NonNull String errorType, @NonNull String errorMsg, @NonNull String errorCode) {
        if (PatchProxy.proxy(new Object[]{stockGroupName, new Integer(frameId), operation, errorType, errorMsg, errorCode},
                null, changeQuickRedirect, true, 24352, new Class[]{String.class, int.class, String.class,
                        String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The stock code and market are passed as empty strings, so these group records carry no
        // stock.
        logGroupStockErrorWithCode(stockGroupName, "", "", frameId, operation, errorType, errorMsg, errorCode);
    }

    public static void logGroupStockError(@NonNull String stockGroupName, @NonNull String stockCode, @NonNull String marketCode,
                                          int frameId, @NonNull String operation, @NonNull String errorType) {
        if (PatchProxy.proxy(new Object[]{stockGroupName, stockCode, marketCode, new Integer(frameId), operation, errorType},
                null, changeQuickRedirect, true, 24353, new Class[]{String.class, String.class, String.class,
                        int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The stock fields are kept and only the message and code are defaulted, ending at the
        // same method as the other group overloads.
        logGroupStockErrorWithCode(stockGroupName, stockCode, marketCode,
                frameId, operation, errorType, "", DEFAULT_ERROR_CODE);
    }

    public static void logGroupStockErrorWithCode(@NonNull String stockGroupName, @NonNull String stockCode, @NonNull String marketCode,
                                                  int frameId, @NonNull String operation, @NonNull String errorType,
                                                  @NonNull String errorMsg, @NonNull String errorCode) {
        if (PatchProxy.proxy(new Object[]{stockGroupName, stockCode, marketCode, new Integer(frameId),
                        operation, errorType, errorMsg, errorCode}, null, changeQuickRedirect,
                true, 24354, new Class[]{String.class, String.class, String.class, int.class, String.class,
                        String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike logSelfStockLog, this never sets selfStockList, so that field keeps its empty
        // default in group records.
        SelfStockLogData selfStockLogData = new SelfStockLogData();
        selfStockLogData.setFrameId(String.valueOf(frameId));
        selfStockLogData.setStockGroupList(stockGroupName);
        selfStockLogData.setStockCodes(stockCode);
        selfStockLogData.setMarketIds(marketCode);
        selfStockLogData.setOperation(operation);
        selfStockLogData.setErrorType(errorType);
        selfStockLogData.setErrorMsg(errorMsg);
        selfStockLogData.setErrorCode(errorCode);
        pushLog(selfStockLogData);
    }
}
