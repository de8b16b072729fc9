/*
 * Requests trade detail rows for one stock, parses the table replies into models and hands them to
 * a listener, tracking how far the paging has got. request, sendRequestSync, refresh,
 * refreshAndSend and requestNextPage all send the body from buildRequestBody, and nothing goes out
 * until setStockInfo supplies a code and market. receive posts each reply through GlobalHandler.
 * Table replies become a TradeDetailResultModel: realtime ones go straight to notifyRealData,
 * others pass through onDataModel, which commits page state. Text replies roll the page back and
 * go to notifyMessage. The caller is expected to feed setEndTime after each page so the next body
 * carries an endtime.
 */
package com.evtanix.android.component.weituo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.component.weituo.datamodel.TradeDetailDataModel;
import com.evtanix.android.component.weituo.datamodel.TradeDetailResultModel;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.session.RequestEmitter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class TradeMergedClient implements NetWorkClinet {
    /**
     * Keys into the table's ext data: extKeyTotal is stored as the result's current page,
     * extKeyText as its stock code and extKeyPageCount as its total count.
     */
    public static final int extKeyTotal = 33284;
    public static final int extKeyText = 4;
    public static final int extKeyPageCount = 34056;
    private static final int stateIdle = 0;
    private static final int stateRequesting = 1;
    private static final int stateLoaded = 2;
    private static final int stateError = 3;
    private static final int stateEnded = 4;
    /**
     * Page the client is moving towards; requestNextPage advances it, onTextMessage rolls it back
     * to loadedPage and onDataModel commits it into loadedPage.
     */
    private int currentPage = 1;
    /**
     * Count from the last non-realtime result; zero or less makes requestNextPage restart at page
     * 1.
     */
    private int totalCount;
    private final static int pageSize = 50;
    private int loadedPage = 1;
    /**
     * Stays true until a non-realtime result is committed, and while true the request body has no
     * endtime line.
     */
    private boolean isFirstLoad = true;
    private String endTime;
    /**
     * Table column ids read in this order; buildDataModels takes index 0 as time, 1 as price, 2 as
     * volume, 3 as direction and 4 as a replacement volume.
     */
    private final static int[] dataColumns = {1, 10, 49, 56, 34353};

    @Nullable
    private EQBasicStockInfo stockInfo;
    @Nullable
    private OnReceiveDataListener dataListener;

    @Override
    public void request() {
        String requestBody = buildRequestBody();
        // A null body means there is no stock info or its code or market is empty, so nothing is
        // sent.
        if (requestBody != null) {
            RequestEmitter.createRealtimeBuilder()
                    .setTargetWithClient(2310, 1235, this, requestBody)
                    .setRealtime(true)
                    .sendNow();
        }
    }

    /**
     * Sends the same body as request, but through the default request manager under this client's
     * queue instance id instead of a realtime builder.
     */
    public void sendRequestSync() {
        String requestBody = buildRequestBody();
        if (requestBody != null) {
            RequestEmitter.getDefaultRequestManager()
                    .sendRequestWithPayload(2310, 1235, QueueManagement.getInstanceId(this), requestBody);
        }
    }

    /**
     * Each field is a CRLF-prefixed key=value line; the page number sent is the literal 1, so the
     * position in the list is carried only by the endtime line.
     */
    private String buildRequestBody() {
        if (stockInfo != null) {
            String stockCode = stockInfo.mStockCode;
            String market = stockInfo.mMarket;
            if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(market)) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("\r\nstockcode=").append(stockCode);
            builder.append("\r\ncurrentpage=").append(1);
            builder.append("\r\nmarketcode=").append(market);
            builder.append("\r\nrowcount=").append(pageSize);
            builder.append("\r\nnopush=").append(0);
            builder.append("\r\nunixtime=").append(1);
            builder.append("\r\ntimeaccuracy=").append("sec");
            // A fresh load or a reset sends no endtime, and later loads send whatever setEndTime
            // last stored.
            if (!isFirstLoad) {
                builder.append("\r\nendtime=").append(endTime);
            }
            return builder.toString();
        }
        return null;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // With no listener the reply is dropped; handling is posted through GlobalHandler, so
        // listener callbacks run there rather than on the thread that called receive.
        if (this.dataListener != null) {
            if (stuffBaseStruct instanceof StuffTableStruct) {
                GlobalHandler.post(() -> onTableData(stuffBaseStruct));
            } else if (stuffBaseStruct instanceof StuffTextStruct) {
                String content = ((StuffTextStruct) stuffBaseStruct).getContent();
                GlobalHandler.post(() -> onTextMessage(content));
            }
        }
    }

    private void onTextMessage(String content) {
        // A text reply restores currentPage to the last committed page, undoing the advance made
        // by requestNextPage before the failed load.
        currentPage = loadedPage;
        this.dataListener.notifyMessage(content);
    }

    private void onTableData(StuffBaseStruct stuffBaseStruct) {
        TradeDetailResultModel resultModel = buildResultModel(stuffBaseStruct);
        // Realtime pushes skip onDataModel and leave paging state alone; the model can be null
        // here when the columns do not match.
        if (stuffBaseStruct.isRealData()) {
            this.dataListener.notifyRealData(resultModel);
        } else {
            onDataModel(resultModel);
        }
    }

    /**
     * Returns null for non-table input or when any column's text or color array is missing or its
     * length differs from the row count; with zero rows the model has no row list, but the ext
     * fields are still filled.
     */
    public TradeDetailResultModel buildResultModel(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            TradeDetailResultModel resultModel = new TradeDetailResultModel();
            StuffTableStruct tempStruct = (StuffTableStruct) stuffBaseStruct;
            int row = tempStruct.getRow();
            int length = dataColumns.length;
            if (row > 0) {

                int[][] dataColors;

                String[][]
                        data;


                data = new String[length][];

                dataColors = new int[length][];

                for (int i = 0; i < length; i++) {
                    data[i] = tempStruct.getData(dataColumns[i]);

                    final int[] dataColor;

                    dataColor = tempStruct.getDataColor(dataColumns[i]);

                    dataColors[i] = dataColor;
                    if (isColumnMismatch(row, data[i], dataColor)) {
                        return null;
                    }
                }

                ArrayList<TradeDetailDataModel> models;

                models = buildDataModels(row, length, data, dataColors);

                resultModel.setDataModels(models);
            }
            // The stock code comes from the reply's ext data and is cast to String, not taken from
            // stockInfo.
            String stockCode = (String) tempStruct.getExtData(extKeyText);
            applyExtTotal(resultModel, tempStruct);
            applyExtPageCount(resultModel, tempStruct);
            resultModel.setStockCode(stockCode);
            return resultModel;
        }
        return null;
    }

    private boolean isColumnMismatch(int row, String[] data, int[] dataColor) {
        return data == null
                || dataColor == null
                || data.length != row
                || dataColor.length != row;
    }

    /**
     * @param row       行数
     * @param column    列数
     * @param data      各列数据
     * @param dataColor 各列颜色
     * @return 按行倒序生成的明细列表
     */
    @NotNull
    private ArrayList<TradeDetailDataModel> buildDataModels(int row, int column,
                                                            String[][] data, int[][] dataColor) {
        // Walks rows from last to first, so with row = 3 the list holds table rows 2, 1, 0 in that
        // order.
        ArrayList<TradeDetailDataModel> models = new ArrayList<>();
        for (int i = row - 1; i >= 0; i--) {
            String time = data[0][i];
            String price = data[1][i];
            String volume = data[2][i];
            String direction = data[3][i];
            int timeColor = dataColor[0][i];
            int priceColor = dataColor[1][i];
            // The direction color is taken from column index 2, the same column that supplies
            // volume.
            int directionColor = dataColor[2][i];
            TradeDetailDataModel model = new TradeDetailDataModel(false, time, price, volume,
                    timeColor, priceColor, directionColor, direction);
            // buildResultModel passes the five-entry dataColumns length, so this always runs and
            // the fifth column's text replaces the volume set above.
            if (4 < column) {
                model.setVolume(data[4][i]);
            }
            models.add(model);
        }
        return models;
    }

    private void applyExtTotal(TradeDetailResultModel resultModel, StuffTableStruct tempStruct) {
        // A missing or non-Integer value becomes -1.
        Object extData = tempStruct.getExtData(extKeyTotal);
        resultModel.setCurrentPage(extData instanceof Integer ? (int) extData : -1);
    }

    private void applyExtPageCount(TradeDetailResultModel resultModel, StuffTableStruct tempStruct) {
        Object extData = tempStruct.getExtData(extKeyPageCount);
        // This value, or -1, is what onDataModel later keeps as totalCount.
        resultModel.setTotalCount(extData instanceof Integer ? (int) extData : -1);
    }

    /**
     * Goes back to page 1 and sets isFirstLoad, so the next body is sent without an endtime.
     */
    public void resetPaging() {
        loadedPage = 1;
        currentPage = loadedPage;
        totalCount = 0;
        isFirstLoad = true;
    }

    public void refreshAndSend() {
        resetPaging();
        sendRequestSync();
    }

    public void refresh() {
        resetPaging();
        request();
    }

    public void requestNextPage() {
        if (totalCount > 0) {
            // Rounds the page count up: with totalCount 120, 120 % 50 = 20 and 120 / 50 = 2, so
            // totalPage is 3 and currentPage stops at 3.
            int lastPageSize = totalCount % pageSize;
            int totalPage = totalCount / pageSize;
            if (0 != lastPageSize) {
                totalPage += 1;
            }
            currentPage = Math.min(currentPage + 1, totalPage);
        } else {
            // Without a known total, which includes the -1 stored when the page count is missing,
            // paging starts again from page 1.
            currentPage = 0x1;
        }
        request();
    }

    public void onDataModel(TradeDetailResultModel resultModel) {
        // A null model, caused by mismatched columns, leaves the page, the total and isFirstLoad
        // unchanged.
        if (resultModel != null) {
            int total = resultModel.getTotalCount();
            loadedPage = currentPage;
            totalCount = total;
            isFirstLoad = false;
            if (dataListener != null) {
                dataListener.notifyDataModel(resultModel);
            }
        }
    }

    public void setOnReceiveDataListener(@NonNull OnReceiveDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStockInfo(@NonNull EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public interface OnReceiveDataListener {
        void notifyDataModel(TradeDetailResultModel resultModel);

        void notifyRealData(TradeDetailResultModel resultModel);

        void notifyMessage(String message);
    }

}
