/*
 * Fetches real-time quotes for a batch of YidongStockInfo stocks in one request and pushes the
 * parsed results to subscribers through a PublishSubject. Callers get the subject from
 * getStockSubject, which sends a new request only when the list holds stocks missing from the
 * current set. request replaces mStocks, builds a newline-separated parameter string and sends it
 * through MiddlewareProxy under this object's queue id. receive parses replies into a map and
 * emits it. clearStockRequest empties the set and releases the queue id, optionally stopping the
 * communication service.
 */
package com.evtanix.android.component.firstpage.feeds.feed.toutiao.data;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo;
import com.evtanix.android.component.selfcode.newslist.AReceivedParser;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 实时股票数据：一次请求，把所有用到的实时股票放到一个列表里面，请求这个列表里的股票。
 */

public class RealTimeStockData implements NetWorkClinet {


    /*
     * 请求的数据列 id
     * */
    private static final int[] REQUEST_COLUMN_IDS = {
            55,
            4,
            34338,
            34818,
    };
    /**
     * -1 means unset, and getFrameId then substitutes 2201.
     */
    private int mFrameId;
    /**
     * Stocks of the latest request; containsAllStocks compares against this set, so
     * YidongStockInfo's equality and hashing decide what counts as already requested.
     */
    private Set<YidongStockInfo> mStocks = new HashSet<>();
    /**
     * One subject per instance, and this class only calls onNext on it, so every parsed reply
     * reaches all current subscribers.
     */
    private PublishSubject<Map<String, YidongStockInfo>> mStockSubject = PublishSubject.create();

    /**
     * 实时行情数据构造函数
     */
    public RealTimeStockData() {
        mFrameId = -1;
    }

    /**
     * 实时行情数据构造函数
     *
     * @param frameId
     */
    public RealTimeStockData(int frameId) {
        mFrameId = frameId;
    }

    /**
     * 判断是否包含所有传入的股票
     *
     * @param stocks
     * @return if true, 则不请求，反之请求
     */
    private boolean containsAllStocks(List<YidongStockInfo> stocks) {
        // An empty set returns false, so the first getStockSubject call with stocks always
        // requests.
        if (mStocks == null || mStocks.size() == 0) {
            return false;
        }
        return new HashSet<>(mStocks).containsAll(stocks);
    }

    /**
     * 获取当前请求的frameid，未指定时使用默认值
     */
    private int getFrameId() {
        return (-1 == mFrameId) ? 2201 : mFrameId;
    }

    public int getPageId() {
        return 1264;
    }

    /**
     * The no-argument request does nothing; requests go through request(List).
     */
    @Override
    public void request() {

    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            Map<String, YidongStockInfo> yidongStockInfoMap = parsingReceivedData((StuffTableStruct) stuffBaseStruct);
            if (yidongStockInfoMap == null) {
                // An empty reply is only logged, so the subject stays open for later onNext calls.
                Log.printStackTrace(new Exception("mStockData is null "));
            } else {
                mStockSubject.onNext(yidongStockInfoMap);
            }
        }
    }

    public void request(List<YidongStockInfo> stockInfos) {
        // A null or empty list sends nothing and leaves mStocks as it was; otherwise the set is
        // fully replaced, not merged.
        if (stockInfos != null && stockInfos.size() > 0) {
            if (mStocks.size() > 0) {
                mStocks.clear();
            }
            mStocks.addAll(stockInfos);
            String params = buildRequestParams(mStocks);
            // No request is sent when the built parameters are empty.
            if (TextUtils.isEmpty(params)) {
                return;
            }
            int frameId = getFrameId();
            int pageId = getPageId();
            // The same queue id is released later in clearStockRequest.
            int queueId = QueueManagement.getInstanceId(this);
            MiddlewareProxy.sendRequestWithIds(frameId, pageId, queueId, params, true, false, REQUEST_COLUMN_IDS, 1);
            MiddlewareProxy.requestRealDataWithList(getFrameId(), getPageId(), QueueManagement.getInstanceId(this), params, REQUEST_COLUMN_IDS, null, 1);
        }
    }

    /**
     * 请求参数
     * columnorder|sortid|newrealtime|sortorder|rowcount|startrow
     */
    public String buildRequestParams(Set<YidongStockInfo> stocks) {

        // With two stocks, rowcount=2 and startrow=0 are written, and appendStockParams then adds
        // the stock and market lists.
        StringBuilder params = new StringBuilder();
        // 列ID
        params.append("columnorder=").append("55|4|34338|36103|34818|34393|10");
        params.append("\r\n");
        // 排序ID
        params.append("sortid=34818");
        params.append('\n');
        // 是否使用实时行情刷新数据
        params.append("newrealtime=0");
        params.append('\n');
        // 排序方式
        params.append("sortorder=0");
        params.append('\n');
        // 总行数
        params.append("rowcount=").append(stocks.size());
        params.append('\n');
        // 起始行数
        params.append("startrow=").append(0);
        appendStockParams(params, stocks);
        return params.toString();
    }

    public void appendStockParams(StringBuilder builder, Set<YidongStockInfo> stocks) {
        StringBuilder stocksCode = new StringBuilder();
        StringBuilder market = new StringBuilder();
        // Iterates the HashSet, so the listed order need not match the caller's list order.
        for (EQBasicStockInfo stock : stocks) {
            if (stock != null) {
                String code = stock.mStockCode;
                String marketId = stock.mMarket;
                // A stock with an empty market is skipped, and the remaining stocks are still listed.
                if (TextUtils.isEmpty(marketId)) {
                    continue;
                }
                // Each code and market is followed by '|', so codes A and B in market M give
                // stocklist=A|B| and marketlist=M|M|.
                stocksCode.append(code).append('|');
                market.append(marketId).append('|');
            }
        }
        builder.append('\n');
        builder.append("selfstockcustom=").append(1);
        builder.append('\n');
        builder.append("stocklist=").append(stocksCode);
        builder.append('\n');
        builder.append("marketlist=").append(market);
        builder.append('\n');
        builder.append("update=1");
    }

    public PublishSubject<Map<String, YidongStockInfo>> getStockSubject(List<YidongStockInfo> stockInfos) {
        // A null or empty list skips requesting but still returns the shared subject.
        if (stockInfos != null && stockInfos.size() != 0) {
            if (!containsAllStocks(stockInfos)) {
                request(stockInfos);
            }
        }
        return mStockSubject;
    }

    /**
     * 停止实时行情的数据请求
     */
    public void stopRealDataRequest() {
        // Stops requests by clearing stocks and also stopping the communication service.
        clearStockRequest(true);
    }

    /**
     * 清除已请求的股票并释放请求队列，按需停止通信服务
     *
     * @param stopService 是否停止通信服务
     */
    public void clearStockRequest(boolean stopService) {
        if (mStocks != null) {
            mStocks.clear();
        }
        // Releasing the queue id happens even when no request was ever sent.
        MiddlewareProxy.releaseInstance(QueueManagement.getInstanceId(this));
        if (stopService) {
            MiddlewareProxy.stopCommunicationService();
        }
    }

    public Map<String, YidongStockInfo> parsingReceivedData(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct == null || !(stuffBaseStruct instanceof StuffTableStruct)) {
            return null;
        }
        StuffTableStruct table = (StuffTableStruct) stuffBaseStruct;
        // Reads each column of the reply by its id; the color array comes from the 34818 column.
        String[] codes = table.getData(55);
        String[] markets = table.getData(4);
        String[] stockPrices = table.getData(34338);
        String[] stockPrice = table.getData(34393);
        String[] changeValues = table.getData(34818);
        String[] column10Values = table.getData(10);

        int[] colors = table.getDataColor(34818);

        codes = AReceivedParser.INSTANCE.checkStruct(codes);
        markets = AReceivedParser.INSTANCE.checkStruct(markets);
        stockPrices = AReceivedParser.INSTANCE.checkStruct(stockPrices);
        stockPrice = AReceivedParser.INSTANCE.checkStruct(stockPrice);
        changeValues = AReceivedParser.INSTANCE.checkStruct(changeValues);
        column10Values = AReceivedParser.INSTANCE.checkStruct(column10Values);
        colors = AReceivedParser.INSTANCE.checkColorStruct(colors);

        Map<String, YidongStockInfo> linkedListStockInfoMap = new HashMap<>();
        Context context = HexinApplication.getApplication().getBaseContext();

        // The loop is bounded by codes; if another column is shorter, the
        // IndexOutOfBoundsException ends the loop and the rows built so far are kept.
        try {
            for (int i = 0; i < codes.length; i++) {
                StringBuffer curChangeValue = new StringBuffer();
                String curChangeValuePrefix = StringUtils.addPlusSign(changeValues[i], curChangeValue);
                int color = colors[i];
                // A color of -1 falls back to the theme's gray text color; any other value is
                // passed through HexinUtils.getSkinColor.
                if (-1 == color) {
                    color = ThemeManager.getThemeColor(context, R.color.text_gray_color);
                } else {
                    color = HexinUtils.getSkinColor(color, context);
                }
                // The key joins the market with the 34338 column value, so two rows with the same
                // pair leave only the later row in the map.
                String stockId = markets[i] + stockPrices[i];
                // The loop index i is stored as the row's position.
                YidongStockInfo yidongStockInfo = new YidongStockInfo(codes[i],
                        markets[i], stockPrices[i],
                        stockPrice[i], curChangeValuePrefix, color, i, column10Values[i]);
                linkedListStockInfoMap.put(stockId, yidongStockInfo);
            }
        } catch (IndexOutOfBoundsException e) {
            Log.printStackTrace(e);
        }
        // An empty result is returned as null, and receive only logs it.
        return linkedListStockInfoMap.size() > 0 ? linkedListStockInfoMap : null;
    }
}
