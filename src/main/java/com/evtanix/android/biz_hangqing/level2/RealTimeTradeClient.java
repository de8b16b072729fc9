/*
 * Requests pages of trade-by-trade detail for one stock, parses the table replies into
 * TradeDetailResultModel objects and passes them to an OnReceiveDataListener. receive() sorts each
 * reply as a table or as text and posts its handling through GlobalHandler. Tables go through
 * parseResultModel and then either the paging logic in handleResultModel or the live-push path.
 * Text replies are routed to a retry or to a match-mode message. Request text comes from shared
 * state: the page counters, the end time, the clicked row and the mode flags. refresh,
 * initRequest, requestByClick and requestMore each set that state before building and sending.
 * setOnReceiveDataListener and setStockInfo must be called first: replies are dropped without a
 * listener, and no request text is built without stock info.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.component.weituo.datamodel.TradeDetailDataModel;
import com.evtanix.android.component.weituo.datamodel.TradeDetailResultModel;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RealTimeTradeClient implements NetWorkClinet {

    /**
     * Passed to every PatchProxy.proxy call below; when that call reports the invocation as
     * supported, its result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // column positions inside the requested data id list
    private static final int TIME_INDEX = 0;
    /**
     * Each index is a position in DATA_IDS, not a column id. For example, data[PRICE_INDEX] holds
     * the values read for id 10.
     */
    private static final int PRICE_INDEX = 1;
    private static final int NUM_INDEX = 2;
    private static final int VOLUME_INDEX = 3;
    private static final int COLUMN_74_INDEX = 4;
    private static final int COLUMN_75_INDEX = 5;
    private static final int COLUMN_34320_INDEX = 6;
    /**
     * Read on its own after the main columns, and allowed to be missing or short.
     */
    private static final int TYPE_DATA_ID = 18;

    /**
     * The order must match the *_INDEX constants above; reordering one without the other moves
     * values into the wrong fields.
     */
    private static final int[] DATA_IDS = {1, 10, 13, 56, 74, 75, 34320};

    /**
     * Sent as the rowcount field of every request.
     */
    public static final int ROW_COUNT = 500;
    private static final String NO_MATCHING_DATA = "暂无匹配数据";
    public static final String NO_MORE_DATA = "已经到底了";
    private static final String TAG = "TradeDetailNetWorkClient";

    /**
     * Both times are compared with clickTime after parsing with "HH:mm:ss", to choose which
     * no-data notification is sent.
     */
    private static final String CLOSE_TIME = "15:05:00";
    private static final String CALL_AUCTION_TIME = "9:25:00";

    /**
     * The row passed to requestByClick or requestMore. In match mode it supplies the end time, and
     * it always supplies bishu, volume and price for the request text.
     */
    @Nullable
    private TradeDetailDataModel clickDataModel;

    /**
     * The last element of the most recent non-null list. retryRequest uses it, and getEndTime
     * takes its timestamp when the end time must move back.
     */
    @Nullable
    private TradeDetailDataModel lastDataModel;

    @Nullable
    private OnReceiveDataListener onReceiveDataListener;

    /**
     * The page the next request asks for. A null parse result rolls it back to lastPage.
     */
    private int currentPage = 1;

    /**
     * The page whose reply last parsed without a null result.
     */
    private int lastPage = 1;

    /**
     * Counts retries since the last reply that carried data; only handleResultModel resets it.
     */
    private int retryCount = 0;

    /**
     * A millisecond timestamp as text, where "0" means no end time. An empty value stops
     * getRequestText from building a request.
     */
    private String requestEndTime = "0";

    /**
     * Time of the clicked row as "HH:mm:ss", where "0" means none. It is not cleared by
     * resetState.
     */
    private String clickTime = "0";

    /**
     * Set while a page or retry request is in flight; while it is set, pushed live tables are not
     * forwarded.
     */
    private boolean isRequestingMore = false;

    /**
     * The last formatted end time uploaded, so the same value is not logged twice in a row.
     */
    private String lastErrorSlide = "0";

    @Nullable
    private EQBasicStockInfo stockInfo;

    /**
     * A one-shot flag set by requestMore(true, ...); getEndTime clears it once it has derived a
     * new end time.
     */
    private boolean isNeedChangeEndTime = false;

    /**
     * In match mode past page 1, the first empty page triggers notifyShowAllData and later ones a
     * NO_MORE_DATA message.
     */
    private boolean isShowAllNotified = false;

    /**
     * While true, buildRequestText sends endtime "0" and bishu 2500, even when a row was clicked.
     */
    private boolean isFirstRequest = true;

    /**
     * Match requests carry volume, price and onlymatch=1; other requests carry ispush=1.
     */
    private boolean isMatchMode = false;

    private void uploadErrorSlide() {
        // Reads requestEndTime as milliseconds and formats it; a value that is not numeric is
        // ignored without logging.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            long slide = Long.parseLong(this.requestEndTime);
            String slideText = DateUtil.formatMillis(slide, "yyyy-MM-dd HH:mm:ss");
            if (slideText != null) {
                if (!slideText.equals(this.lastErrorSlide)) {
                    ElkLogUploadManager.uploadLog("trade_detail_error", "error slide " + slideText);
                    this.lastErrorSlide = slideText;
                }
            }
        } catch (NumberFormatException ignored) {

        }
    }

    /**
     * 获取最后一条数据并进行保存
     */
    private void saveLastDataModel(@NotNull TradeDetailResultModel tradeDetailResultModel) {
        // A null list keeps the previously saved row.
        if (PatchProxy.proxy(new Object[]{tradeDetailResultModel}, this, changeQuickRedirect, false, 4390,
                new Class[]{TradeDetailResultModel.class}, Void.TYPE).isSupported) {
            return;
        }
        List<TradeDetailDataModel> list = tradeDetailResultModel.getDataModels();
        if (list != null) {
            this.lastDataModel = list.get(list.size() - 1);
        }
    }

    private boolean isEndTimeChanged(String endTime) {
        // Only a non-null value that is neither "0" nor the current requestEndTime counts as
        // changed. For example, with requestEndTime "1700", "1700" gives false and "1650" gives
        // true; an empty string also gives true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{endTime}, this, changeQuickRedirect, false, 4405,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return endTime != null && !(endTime.equals("0") || endTime.equals(this.requestEndTime));
    }

    private void handleResultModel(@Nullable TradeDetailResultModel tradeDetailResultModel) {
        // A null result means a column failed validation: the page is rolled back and nothing is
        // notified. Otherwise the page is committed first, so retries and match handling see the
        // new lastPage. A list that is still null (fillDataModels sets none for zero rows) counts
        // as no data.
        if (PatchProxy.proxy(new Object[]{tradeDetailResultModel}, this, changeQuickRedirect, false, 4384,
                new Class[]{TradeDetailResultModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tradeDetailResultModel == null) {
            currentPage = lastPage;
            return;
        }
        lastPage = currentPage;
        List<TradeDetailDataModel> list = tradeDetailResultModel.getDataModels();
        if (list == null && lastPage > 0) {
            if (this.isMatchMode) {
                handleMatchNoData();
            } else {
                retryRequest();
            }
        } else {
            this.retryCount = 0;

            this.onReceiveDataListener.notifyDataModel(tradeDetailResultModel);
            saveLastDataModel(tradeDetailResultModel);
        }
        // Cleared after any non-null result, so later requests start sending the derived end time
        // and bishu.
        this.isFirstRequest = false;
    }

    private String getEndTime() {
        // Match mode uses the clicked row's end time, falling back to requestEndTime when it is
        // empty. When a move-back is pending, it uses the last row's timestamp minus 1, for
        // example "1700000000000" gives "1699999999999", and stores that value so later pages
        // reuse it. A timestamp that cannot be parsed sends "0" and leaves the flag set.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4395,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String endTime;
        if (this.isMatchMode) {
            endTime = TextUtils.isEmpty(clickDataModel.getEndTime()) ? requestEndTime : clickDataModel.getEndTime();
        } else if (this.isNeedChangeEndTime) {
            try {
                endTime = String.valueOf(Long.parseLong(lastDataModel.getTimeStamp()) - 1);
                requestEndTime = endTime;
                this.isNeedChangeEndTime = false;
            } catch (NumberFormatException e1) {
                HXLog.getInstance().e(TAG, "getEndTimeByClickDataModel error", e1);
                endTime = "0";
            }
        } else {
            endTime = requestEndTime;
        }
        return endTime;
    }

    @Nullable
    private TradeDetailResultModel fillDataModels(int[] present, TradeDetailResultModel tradeDetailResultModel, StuffTableStruct stuffTableStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{present, tradeDetailResultModel, stuffTableStruct},
                this, changeQuickRedirect, false, 4398,
                new Class[]{int[].class, TradeDetailResultModel.class, StuffTableStruct.class},
                TradeDetailResultModel.class);
        if (proxyResult.isSupported) {
            return (TradeDetailResultModel) proxyResult.result;
        }
        int row = stuffTableStruct.getRow();
        int length = present.length;
        if (row > 0) {
            String[][] data = new String[length][];
            int[][] dataColor = new int[length][];
            for (int index = 0; index < length; index++) {
                data[index] = stuffTableStruct.getData(present[index]);
                dataColor[index] = stuffTableStruct.getDataColor(present[index]);
                if (isDataInvalid(row, data[index], dataColor[index])) {
                    return null;
                }
            }
            String[] typeList = stuffTableStruct.getData(TYPE_DATA_ID);
            tradeDetailResultModel.setDataModels(getTradeDetailDataModels(row, data, dataColor, typeList));
        }
        return tradeDetailResultModel;
    }

    @NotNull
    private String buildRequestText(int id, String stockCode, String marketId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(id), stockCode, marketId}, this,
                changeQuickRedirect, false, 4394, new Class[]{Integer.TYPE, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String endTime = "0";
        String bishu = String.valueOf(2500);
        String volume = "0";
        String price = "0";
        if (clickDataModel != null) {
            if (!isFirstRequest) {
                endTime = getEndTime();
                bishu = getBishu();
            }
            volume = clickDataModel.getVolume();
            price = clickDataModel.getPrice();
        }
        StringBuilder requestInfo = new StringBuilder();
        requestInfo.append("\r\nstockcode=").append(stockCode);
        requestInfo.append("\r\ncurrentpage=").append(id);
        requestInfo.append("\r\nmarketcode=").append(marketId);
        requestInfo.append("\r\nrowcount=").append(ROW_COUNT);
        requestInfo.append("\r\nendtime=").append(endTime);
        requestInfo.append("\r\nbishu=").append(bishu);
        if (isMatchMode) {
            requestInfo.append("\r\nvolume=").append(volume);
            requestInfo.append("\r\nprice=").append(price);
            requestInfo.append("\r\nonlymatch=1");
        } else {
            requestInfo.append("\r\nispush=1");
        }
        return requestInfo.toString();
    }

    private String getRequestText() {
        // The page number is raised to at least 1. A null return (no stock info, empty
        // requestEndTime, or empty code or market) makes every caller skip sending.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4393,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int id = (currentPage > 0) ? currentPage : 1;
        if (stockInfo == null || TextUtils.isEmpty(requestEndTime)) {
            return null;
        }
        String stockCode = stockInfo.mStockCode;
        String marketId = stockInfo.mMarket;
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(marketId)) {
            return null;
        }
        return buildRequestText(id, stockCode, marketId);
    }

    private boolean isAfterCloseTime() {
        // A click time of "0" or null counts as not after close. For example, "15:10:00" is later
        // than "15:05:00", so it returns true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4386,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return clickTime != null && !"0".equals(clickTime)
                && DateUtil.dateToTimestamp(clickTime, "HH:mm:ss") > DateUtil.dateToTimestamp(CLOSE_TIME, "HH:mm:ss");
    }

    private boolean isBeforeOpenTime() {
        // Inclusive: a click at exactly "9:25:00" counts as before the open.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4387,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return clickTime != null && !"0".equals(clickTime)
                && DateUtil.dateToTimestamp(clickTime, "HH:mm:ss") <= DateUtil.dateToTimestamp(CALL_AUCTION_TIME, "HH:mm:ss");
    }

    /**
     * The first parameter is the table's row count; every column and its colour array must have
     * exactly that many entries.
     */
    private boolean isDataInvalid(int length, String[] timeData, int[] timeColorData) {
        return timeData == null || timeColorData == null || timeData.length != length || timeColorData.length != length;
    }

    private void handleTableStruct(StuffBaseStruct stuffBaseStruct) {
        // The table is parsed before the branch. Live pushes only reach notifyRealData while no
        // page request is pending. Any other reply clears the pending flag and goes through the
        // paging logic.
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 4407,
                new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        TradeDetailResultModel tradeDetailResultModel = parseResultModel(stuffBaseStruct, DATA_IDS);
        if (stuffBaseStruct.isRealData()) {
            if (!isRequestingMore) {
                onReceiveDataListener.notifyRealData(tradeDetailResultModel);
            }
        } else {
            isRequestingMore = false;
            handleResultModel(tradeDetailResultModel);
        }
    }

    private void handleTextContent(String content) {
        // A text reply carries no table. In match mode the page is rolled back, one notification
        // is chosen by the click time, and the shown data is cleared. Otherwise the reply is
        // treated like an empty page and retried.
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 4408,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isMatchMode) {
            currentPage = lastPage;
            if (isBeforeOpenTime()) {
                this.onReceiveDataListener.notifyNoMatching();
            } else {
                this.onReceiveDataListener.notifyMessage(content);
            }
            this.onReceiveDataListener.notifyCleanData();
        } else {
            retryRequest();
        }
    }

    private void handleMatchNoData() {
        // Past page 1 the shown data is kept. On page 1 the listener is told there is no match,
        // and then the data is cleared.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentPage > 1) {
            if (isShowAllNotified) {
                onReceiveDataListener.notifyMessage(NO_MORE_DATA);
            } else {
                onReceiveDataListener.notifyShowAllData();
                isShowAllNotified = true;
            }
        } else {
            if (isAfterCloseTime()) {
                onReceiveDataListener.notifyNoMatching();
            } else {
                onReceiveDataListener.notifyMessage(NO_MATCHING_DATA);
            }
            onReceiveDataListener.notifyCleanData();
        }
    }

    private void parseDownLevel(TradeDetailResultModel tradeDetailResultModel, StuffTableStruct stuffTableStruct) {
        if (PatchProxy.proxy(new Object[]{tradeDetailResultModel, stuffTableStruct}, this, changeQuickRedirect, false,
                4401, new Class[]{TradeDetailResultModel.class, StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set to -1 when the ext value is missing or not an Integer.
        Object downLevelObject = stuffTableStruct.getExtData(33284);
        int downLevel = -1;
        if (downLevelObject instanceof Integer) {
            downLevel = (Integer) downLevelObject;
        }
        tradeDetailResultModel.setDownLevel(downLevel);
    }

    private void parseShareStock(TradeDetailResultModel tradeDetailResultModel, StuffTableStruct stuffTableStruct) {
        if (PatchProxy.proxy(new Object[]{tradeDetailResultModel, stuffTableStruct}, this, changeQuickRedirect, false,
                4402, new Class[]{TradeDetailResultModel.class, StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing value becomes the text "null", which fails to parse, so the error is logged
        // and no share stock is set.
        String shareStock = String.valueOf(stuffTableStruct.getExtData(407));
        try {
            double totalShare = Double.parseDouble(shareStock);
            tradeDetailResultModel.setShareStock(totalShare);
        } catch (NumberFormatException e2) {
            HXLog.getInstance().e(TAG, "parseShareStock error", e2);
        }
    }

    private void parseMatchRatio(TradeDetailResultModel tradeDetailResultModel, StuffTableStruct stuffTableStruct) {
        if (PatchProxy.proxy(new Object[]{tradeDetailResultModel, stuffTableStruct}, this, changeQuickRedirect, false,
                4400, new Class[]{TradeDetailResultModel.class, StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set to -1 when the ext value is missing or not an Integer.
        Object matchRatioObject = stuffTableStruct.getExtData(34056);
        int matchRatio = -1;
        if (matchRatioObject instanceof Integer) {
            matchRatio = (Integer) matchRatioObject;
        }
        tradeDetailResultModel.setMatchRatio(matchRatio);
    }

    private void resetState() {
        // retryCount, isShowAllNotified, lastDataModel, clickTime and isNeedChangeEndTime are left
        // as they are.
        currentPage = 1;
        this.lastPage = 1;
        this.isFirstRequest = true;
        this.requestEndTime = "0";
        this.isMatchMode = false;
        clickDataModel = null;
        isRequestingMore = false;
    }

    private void retryRequest() {
        // The first two consecutive failures re-request from the last saved row with the end time
        // moved back. The third one shows all data and logs the end time. For example, retryCount
        // goes 0→1 (retry), 1→2 (retry), then 2→3 (give up).
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        retryCount++;
        if (retryCount <= 2) {
            requestMore(true, this.lastDataModel);
        } else {
            this.onReceiveDataListener.notifyShowAllData();
            uploadErrorSlide();
        }
    }

    public void requestByClick(TradeDetailDataModel tradeDetailDataModel, boolean isAdapterNull) {
        // Paging is reset and the row is stored even when nothing is sent. A request goes out only
        // if the row's end time differs from the current one or the caller reports no adapter.
        if (PatchProxy.proxy(new Object[]{tradeDetailDataModel, Byte.valueOf(isAdapterNull ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4404, new Class[]{TradeDetailDataModel.class, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        currentPage = 1;
        this.lastPage = 1;
        clickDataModel = tradeDetailDataModel;
        clickTime = tradeDetailDataModel.getTime();
        this.isShowAllNotified = false;
        String endtime = tradeDetailDataModel.getEndTime();
        if (isEndTimeChanged(endtime) || isAdapterNull) {
            this.isMatchMode = true;
            // An empty end time counts as changed and is stored as "0".
            this.requestEndTime = TextUtils.isEmpty(endtime) ? "0" : endtime;
            request();
        }
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears paging, mode and click state before sending, so the reply is handled as a fresh
        // first page.
        resetState();
        request();
    }

    public void setOnReceiveDataListener(@NonNull OnReceiveDataListener onReceiveDataListener) {
        this.onReceiveDataListener = onReceiveDataListener;
    }

    public void setStockInfo(@NotNull EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void initRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets state like refresh. It then queues the text under this object's QueueManagement
        // instance id instead of sending it through the realtime builder.
        resetState();
        String content = getRequestText();
        if (content != null) {
            RequestEmitter.getDefaultRequestManager().enqueueRequest(2310, 4013, QueueManagement.getInstanceId(this), content);
        }

    }

    public void postTableStruct(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 4383,
                new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reply is handled later on GlobalHandler, not on the thread that called receive.
        GlobalHandler.post(() -> handleTableStruct(stuffBaseStruct));
    }

    public void postTextStruct(StuffTextStruct stuffTextStruct) {
        if (PatchProxy.proxy(new Object[]{stuffTextStruct}, this, changeQuickRedirect, false, 4382,
                new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The content is read now, so only the string is captured by the posted task.
        final String content = stuffTextStruct.getContent();
        GlobalHandler.post(() -> handleTextContent(content));
    }

    @Override
    public void receive(final StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 4381,
                new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies that arrive before a listener is set are dropped, as are struct types other than
        // table and text.
        if (onReceiveDataListener == null) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            postTableStruct(stuffBaseStruct);
        } else if (stuffBaseStruct instanceof StuffTextStruct) {
            postTextStruct((StuffTextStruct) stuffBaseStruct);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String content = getRequestText();
        if (content != null) {
            // Registers this object as the client, so the replies come back through receive.
            RequestEmitter.createRealtimeBuilder().setTargetWithClient(2310, 4013, this, content)
                    .setEnabled(true).send();
        }
    }

    public void requestMore(boolean isNeedChangeEndTime, TradeDetailDataModel tradeDetailDataModel) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isNeedChangeEndTime ? (byte) 1 : (byte) 0), tradeDetailDataModel},
                this, changeQuickRedirect, false, 4403, new Class[]{Boolean.TYPE, TradeDetailDataModel.class},
                Void.TYPE).isSupported) {
            return;
        }
        // With true, paging restarts at page 1 from the given row and the next getEndTime moves
        // the end time back. With false, it asks for the next page, for example page 3 becomes
        // page 4. Either way, live pushes are held back until the reply arrives.
        if (isNeedChangeEndTime) {
            this.currentPage = 1;
            this.lastPage = 1;
            this.clickDataModel = tradeDetailDataModel;
            this.isNeedChangeEndTime = true;
        } else {
            this.currentPage++;
        }
        isRequestingMore = true;
        request();
    }

    public TradeDetailResultModel parseResultModel(StuffBaseStruct stuffBaseStruct, int[] present) {
        // Casts to StuffTableStruct without a check, and reads ext 4 as a String error id. Share
        // stock, down level, match ratio and the error id are set before the rows, and the call
        // can return null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffBaseStruct, present}, this,
                changeQuickRedirect, false, 4397, new Class[]{StuffBaseStruct.class, int[].class},
                TradeDetailResultModel.class);
        if (proxyResult.isSupported) {
            return (TradeDetailResultModel) proxyResult.result;
        }
        TradeDetailResultModel tradeDetailResultModel = new TradeDetailResultModel();
        StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
        String errorId = (String) stuffTableStruct.getExtData(4);

        parseShareStock(tradeDetailResultModel, stuffTableStruct);
        parseDownLevel(tradeDetailResultModel, stuffTableStruct);
        parseMatchRatio(tradeDetailResultModel, stuffTableStruct);
        tradeDetailResultModel.setErrorId(errorId);

        return fillDataModels(present, tradeDetailResultModel, stuffTableStruct);
    }

    private List<TradeDetailDataModel> getTradeDetailDataModels(int length, String[][] data, int[][] dataColor, String[] typeList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(length), data, dataColor, typeList},
                this, changeQuickRedirect, false, 4399,
                new Class[]{Integer.TYPE, String[][].class, int[][].class, String[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List<TradeDetailDataModel>) proxyResult.result;
        }
        List<TradeDetailDataModel> tradeDetailDataModels = new ArrayList<>();
        // Walks rows from last to first, so the list is the reverse of the table order. For
        // example, three rows give indices 2, 1, 0, and lastDataModel is the table's first row.
        for (int index = length - 1; index >= 0; index--) {
            String time = data[TIME_INDEX][index];
            String price = data[PRICE_INDEX][index];
            String num = data[NUM_INDEX][index];
            String volume = data[VOLUME_INDEX][index];
            int timeColor = dataColor[TIME_INDEX][index];
            int priceColor = dataColor[PRICE_INDEX][index];
            int numColor = dataColor[NUM_INDEX][index];

            TradeDetailDataModel tradeDetailDataModel = new TradeDetailDataModel(false, time, price, num, timeColor,
                                                                                 priceColor, numColor, volume);
            tradeDetailDataModel.setColumn74Value(data[COLUMN_74_INDEX][index]);
            tradeDetailDataModel.setColumn75Value(data[COLUMN_75_INDEX][index]);
            tradeDetailDataModel.setColumn34320Value(data[COLUMN_34320_INDEX][index]);
            // The type is -1 when the type column is absent, too short, null at this row, or not
            // an integer.
            if (null == typeList || typeList.length <= index || typeList[index] == null) {
                tradeDetailDataModel.setType(-1);
            } else {
                try {
                    tradeDetailDataModel.setType(Integer.parseInt(typeList[index]));
                } catch (NumberFormatException e1) {
                    HXLog.getInstance().e(TAG, "getTradeDetailDataModels Exception:e={}", e1);
                    tradeDetailDataModel.setType(-1);
                }
            }
            tradeDetailDataModels.add(tradeDetailDataModel);
        }
        return tradeDetailDataModels;
    }

    @NotNull
    private String getBishu() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4396,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String bishu = clickDataModel.getBishu();
        if (bishu == null) {
            bishu = String.valueOf(2500);
        }
        return bishu;
    }


    /**
     * Every callback is invoked from work posted through GlobalHandler. notifyCleanData always
     * follows a no-match or message notice on the first match page.
     */
    public interface OnReceiveDataListener {

        void notifyCleanData();

        void notifyMessage(String message);

        void notifyNoMatching();

        void notifyShowAllData();

        void notifyDataModel(TradeDetailResultModel tradeDetailResultModel);

        void notifyRealData(TradeDetailResultModel tradeDetailResultModel);
    }

}
