package com.evtanix.android.biz_hangqing.customview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiOverLayComponent;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.component.GGButtonHelper;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.constants.HQDataConstant;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GGButton extends LinearLayout implements Component, View.OnClickListener, ClearDataListener,
        SelfStockChangeListener, OnThemeChangeListener, CurveUnit.OnCurveZoneClickListener, IChiCangRefreshable,
        WeituoLoginMoniManager.MoniGoldLoginSuccessListener, UnitiveFrameidChangedListener {

    private static final int MAX_ITEM_COUNT = 50;

    private static final int MAX_ROWS_D = 3;

    private static final int RETRY_COUNT = 3;

    private static final int DELAY_MS = 200;

    private static final int DEFAULT_VISIBLE = 3;

    private static final int DEFAULT_HIDDEN = 5;

    private static final int MAX_ROWS_L = 4;

    private static final String CLASS_NAME_TO_KEY = "classNameTo";

    private static final int FLASH_ORDER_STATE_A = 4;
    private static final int FLASH_ORDER_STATE_GGT = 5;
    /**
     * 大盘请求的id [55, 10, 34318, 34315, 4, 36103]
     */
    public static final int[] DATAIDS_DP_PRICE = new int[] { 55, 10, 34318, 34315, 4, 36103 };
    /**
     * 行业请求的id [55, 34818, 4, 36103]
     */
    public static final int[] DATAIDS_INDUSTRY = new int[] { 55, 34818, 4, 36103 };

    /**
     * Three slots each, overwritten per row by UK responses; they start with defaults used before
     * any response arrives.
     */
    private String[] exchangeCodes = { "FTSE", "AXX", "ASX" };
    private String[] INDEX_TYPES_OTHER = { "88", "216", "216" };

    private FenshiOverLayComponent fenshiOverLay;
    protected SimpleIndexView indexView;
    private boolean dialogSuppressed = false;
    private String stockCode;
    private String industryCode;
    /**
     * 市场id, 用于请求个股信息使用
     */
    private String marketCode;
    private String cachedMarketName;
    private int cachedMarketType;

    private DataHolder dataHolder;
    private DataHolder currentDataHolder = null;
    private PriceClient priceClient;

    private List<DataHolder> dataHolderList = new ArrayList<>();
    protected EQBasicStockInfo stockInfo;
    private Stock stock;
    private String[] latestPrices = new String[3];

    private List<String> blockCodes;

    /**
     * 获取大盘信息
     */
    public class PriceClient implements NetWorkClinet {

        /**
         * Registers this client for a queue id on every request; if the queue is full the
         * exception is only logged and the id from the last successful registration, kept in
         * cachedMarketType, is returned.
         */
        private int obtainQueueId() {
            try {
                cachedMarketType = QueueManagement.registerClient(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }
            return cachedMarketType;
        }

        public void sendClassifyRequest() {
            // 请求板块下的全部指数
            if (!TextUtils.isEmpty(stockCode)) {
                if (isUKGGButton()) {
                    // UK mode ignores stockCode's value and asks for the fixed classify list
                    // (classifyId=15, rows 0 to 8); only non-UK codes send stock and market.
                    RequestEmitter.getInstance().sendRequest(getFrameId(), 1206,
                            obtainQueueId(), "classifyId=15\r\nstartrow=0\r\nrowcount=9\r\nsortid=None");
                } else {
                    String content = "\r\nstockcode=" + stockCode;
                    // The market code is appended only when valid, so the server falls back to
                    // looking up by stock code alone.
                    if (HexinUtils.isValidMarketId(marketCode)) {
                        content += ("\r\nmarketcode=" + marketCode);
                    }
                    MiddlewareProxy.sendRequest2(getFrameId(), 1253,
                            obtainQueueId(), content);
                }
            }
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            if (struct instanceof StuffTableStruct) {
                DataHolder firstDataHolder = null;
                if (isUKGGButton()) {
                    HQDataModel model = HQDataModel.parseStuffTableStruct((StuffTableStruct) struct, HQDataConstant.FIELDS_P);
                    // The list is replaced on every UK response; the holder whose name (id 55)
                    // matches the one currently shown is picked, so a refresh keeps the same index
                    // selected rather than jumping back to the first row.
                    dataHolderList = buildHolders(model);
                    if (currentDataHolder != null) {
                        for (DataHolder dataHolder : dataHolderList) {
                            // getValue returns null when the id was never set, so a row without a
                            // name would throw here; buildHolders always sets id 55, possibly to
                            // whatever the model returns.
                            if (dataHolder.getValue(DATAIDS_DP_PRICE[0])
                                    .equals(currentDataHolder.getValue(DATAIDS_DP_PRICE[0]))) {
                                firstDataHolder = dataHolder;
                                break;
                            }
                        }
                    } else if (dataHolderList != null && dataHolderList.size() > 0) {
                        firstDataHolder = dataHolderList.get(0);
                    }
                    int rowCount = model.rows;
                    rowCount = rowCount > MAX_ROWS_D ? MAX_ROWS_D : rowCount;
                    for (int i = 0; i < rowCount; i++) {
                        // Only the first min(model.rows, MAX_ROWS_D) rows are copied, so the fixed
                        // three-slot arrays are never indexed past their end; slots beyond the row
                        // count keep their earlier values.
                        exchangeCodes[i] = model.getValueById(i, 4);
                        INDEX_TYPES_OTHER[i] = model.getValueById(i, 36103);
                    }
                } else {
                    // 解析数据
                    firstDataHolder = buildDataHolder(struct, DATAIDS_DP_PRICE);
                }
                if (firstDataHolder != null && firstDataHolder.getCount() > 0) {
                    // receive may run off the UI thread, so view updates are posted; the local
                    // snapshot is final so the Runnable sees this response's holder even if later
                    // responses arrive first.
                    final DataHolder snapshot = firstDataHolder;
                    post(new Runnable() {

                        @Override
                        public void run() {
                            // When the helper binds the view itself, the local price and name
                            // logic is skipped and dataHolder is not updated.
                            if (GGButtonHelper.bindIndexView(indexView, snapshot)) {
                                return;
                            }

                            dataHolder = snapshot;
                            String code = stockCode;
                            String nameValue = snapshot.getValue(DATAIDS_DP_PRICE[0]);
                            String price;
                            int priceColor;
                            if (isUKGGButton()) {
                                price = snapshot.getValue(DATAIDS_DP_PRICE[1]);
                                priceColor = snapshot.getColor(DATAIDS_DP_PRICE[1]);
                            } else if (blockCodes.contains(code)) {
                                price = snapshot.getValue(DATAIDS_DP_PRICE[1]);
                                priceColor = snapshot.getColor(DATAIDS_DP_PRICE[1]);
                            } else {
                                price = snapshot.getValue(DATAIDS_DP_PRICE[3]);
                                priceColor = snapshot.getColor(DATAIDS_DP_PRICE[3]);
                            }
                            if (indexView != null) {
                                indexView.setCurrentPrice(price, priceColor);
                                indexView.setStockName(nameValue);
                            }
                        }
                    });
                    if (fenshiOverLay != null) {
                        final FenshiOverLayComponent.IndexBarData data = FenshiOverLayComponent.parseIndexData(firstDataHolder);
                        if (data != null) {
                            post(new Runnable() {

                                @Override
                                public void run() {
                                    // Checked again inside the Runnable because fenshiOverLay may
                                    // be cleared between posting and running.
                                    if (fenshiOverLay != null) {
                                        fenshiOverLay.setDataAndUpdateUI(data);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        @Override
        public void request() {
            // 换成请求个股排序信息，获取涨跌幅
            if (!TextUtils.isEmpty(stockCode)) {
                String content = "\r\nstockcode=" + stockCode;
                if (HexinUtils.isValidMarketId(marketCode)) {
                    content += ("\r\nmarketcode=" + marketCode);
                }
                // Sends the same 1253 request twice, through RequestEmitter and through
                // MiddlewareProxy, each with its own newly registered queue id.
                RequestEmitter.getInstance().sendRequest(getFrameId(), 1253, obtainQueueId(), content);
                MiddlewareProxy.sendRequest(getFrameId(), 1253,
                        obtainQueueId(), content, true, false);
            }
        }

        public List<DataHolder> buildHolders(HQDataModel mModel) {
            List<DataHolder> list = new ArrayList<>();
            int rowCount = mModel.rows;
            rowCount = rowCount > MAX_ROWS_D ? MAX_ROWS_D : rowCount;
            for (int r = 0; r < rowCount; r++) {
                DataHolder holder = new DataHolder();
                // Source ids differ from target slots: 34821 is stored under slot 34318 and 34818
                // under slot 34315, so readers use the DATAIDS_DP_PRICE positions, not the model's
                // ids.
                holder.setValue(DATAIDS_DP_PRICE[0], mModel.getValueById(r, 55));
                holder.setValue(DATAIDS_DP_PRICE[1], mModel.getValueById(r, 10));
                holder.setValue(DATAIDS_DP_PRICE[2], mModel.getValueById(r, 34821));
                holder.setValue(DATAIDS_DP_PRICE[3], mModel.getValueById(r, 34818));

                holder.setValue(DATAIDS_DP_PRICE[4], mModel.getValueById(r, 4));
                holder.setValue(DATAIDS_DP_PRICE[5], mModel.getValueById(r, 36103));

                // Field 10's skin color is reused for slot 34318, so both are drawn in the same
                // color.
                int lastColor = HexinUtils.getSkinColor(mModel.getColorById(r, 10), getContext());
                holder.setColor(DATAIDS_DP_PRICE[1], lastColor);
                holder.setColor(DATAIDS_DP_PRICE[0],
                        HexinUtils.getSkinColor(mModel.getColorById(r, 55), getContext()));
                holder.setColor(DATAIDS_DP_PRICE[2], lastColor);
                list.add(holder);
                // Like exchangeCodes, latestPrices has three slots, matching the row cap of
                // MAX_ROWS_D.
                latestPrices[r] = mModel.getValueById(r, 55);
            }
            return list;
        }
    }

    /**
     * 获取行业信息
     */
    public class IndustryClient implements NetWorkClinet {

        /**
         * Same queue-id fallback as PriceClient: on a full queue the previous cachedMarketType is
         * reused.
         */
        private int obtainQueueId() {
            try {
                cachedMarketType = QueueManagement.registerClient(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }
            return cachedMarketType;
        }

        /**
         * Order matters: the page request goes out before this client is unregistered, and the
         * price request runs last using the stockCode and marketCode just set.
         */
        private void afterIndustryLoaded() {
            MiddlewareProxy.sendPageRequest(getFrameId(), 1213,
                    obtainQueueId());
            QueueManagement.unregisterClient(this);

            // When dialogs are suppressed, the industry chain stops here and no price request is
            // sent.
            if (dialogSuppressed) {
                return;
            }
            priceClient.request();
        }

        @Override
        public void receive(StuffBaseStruct struct) {

            final DataHolder info = buildDataHolder(struct, DATAIDS_INDUSTRY);

            // With no industry data, an empty stockCode falls back to the first Dapan HS code and
            // market so the price request still has a target.
            if (info == null) {
                if (TextUtils.isEmpty(stockCode)) {
                    stockCode = getDapanHSCodes()[0];
                    marketCode = getDapanHSMarkets()[0];
                }
                afterIndustryLoaded();
                return;
            }

            post(new Runnable() {
                @Override
                public void run() {
                    if (indexView != null) {
                        indexView.setStockName(info.getValue(DATAIDS_INDUSTRY[0]));
                        indexView.setCurrentPrice(info.getValue(DATAIDS_INDUSTRY[1]),
                                info.getColor(DATAIDS_INDUSTRY[1]));
                    }
                    industryCode = info.getValue(DATAIDS_INDUSTRY[2]);
                    cachedMarketName = info.getValue(DATAIDS_INDUSTRY[3]);
                    // The industry code and its market replace the stock's own, so the following
                    // price request is for the industry index; an empty industry code falls back
                    // to the Dapan HS default.
                    stockCode = industryCode;
                    marketCode = cachedMarketName;

                    if (TextUtils.isEmpty(stockCode)) {
                        stockCode = getDapanHSCodes()[0];
                        marketCode = getDapanHSMarkets()[0];
                    }
                    afterIndustryLoaded();
                }
            });

        }

        @Override
        public void request() {
            // Nothing is sent until stockInfo has been set, so the industry chain never starts
            // without it.
            if (stockInfo == null) {
                return;
            }
            String content = "\r\nstockcode=" + stockInfo.mStockCode;
            if (stockInfo.isMarketIdValiable()) {
                content += ("\r\nmarketcode=" + stockInfo.mMarket);
            }
            MiddlewareProxy.sendRequest2(getFrameId(), 1213,
                    obtainQueueId(), content);
        }

    }

    public static class TabHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Only message 2 is handled; its Bundle carries "toastBody", "toastInCenter" and
            // "toastLengthShort". An empty body shows nothing.
            if (msg.what == 2) {
                Bundle bundle = (Bundle) msg.obj;
                String toastContent = HxBundleUtil.getStringFromBundle(bundle, "toastBody");
                if (toastContent == null || toastContent.equals("")) {
                    return;
                }
                boolean toastInCenter = HxBundleUtil.getBooleanFromBundleOrDefault(bundle,
                        "toastInCenter", false);
                boolean lengthShort = HxBundleUtil.getBooleanFromBundleOrDefault(bundle,
                        "toastLengthShort", false);
                // Short toasts last 2000 ms, all others 4000 ms.
                int toastDuration = lengthShort ? 2000 : 4000;
                HXToast toast = HXToast.makeTyped(MiddlewareProxy.getCurrentActivity2(), toastContent,
                        toastDuration, 0);
                if (toast != null) {
                    if (toastInCenter) {
                        toast.setGravity(Gravity.CENTER);
                    }
                    toast.show();
                }
            }
        }
    }

    /**
     * Field values and colors keyed by data id. getCount counts only values, so colors set without
     * values leave the holder empty.
     */
    public static class DataHolder {
        public SparseArray<String> values = new SparseArray<String>();
        public SparseIntArray colors = new SparseIntArray();

        public void setValue(int id, String value) {
            values.put(id, value);
        }

        public String getValue(int id) {
            return values.get(id);
        }

        public void setColor(int id, int color) {
            colors.put(id, color);
        }

        /**
         * An id with no color set yields 0.
         */
        public int getColor(int id) {
            return colors.get(id);
        }

        public int getCount() {
            return values.size();
        }
    }
}
