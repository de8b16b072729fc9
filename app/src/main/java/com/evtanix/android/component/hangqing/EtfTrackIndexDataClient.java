/*
 * Looks up the index an ETF tracks, then that index's live quote, in two stages.
 * requestInBackground runs requestTrackIndex on a pool thread. It fetches a JSON description of
 * the tracked index over HTTP and keeps it in trackIndexData; when an index exists and no cancel
 * came first, it sends a realtime request for that index's code and market. The reply reaches
 * receive, which parses price and change from a StuffTableStruct, copies them into trackIndexData,
 * notifies the listener and saves the result in EtfTracks. Failures at either stage go to
 * notifyEtfTrackIndexDataError, and cancel shares a lock with the send so the two cannot
 * interleave.
 */
package com.evtanix.android.component.hangqing;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.ITCPClient;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.landevex.utils.DecimalFormat;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 获取etf跟踪的指数数据
 */
public class EtfTrackIndexDataClient implements ITCPClient {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "EtfTrackIndexDataClient";
    private static final String DATA_KEY = "data";
    private static final String STATUS_CODE_KEY = "status_code";
    private static final String STATUS_MSG_KEY = "status_msg";
    private static final String HAS_TRACK_INDEX_KEY = "has_track_index";
    private static final String TRACK_INDEX_NAME_KEY = "track_index_name";
    private static final String TRACK_INDEX_STOCKCODE_KEY = "track_index_stockcode";
    private static final String TRACK_INDEX_MARKET_KEY = "track_index_market";
    private static final String ANNUAL_YIELD_KEY = "annual_yield";
    private static final String YIELD_DESC_KEY = "yield_desc";
    /**
     * Each parameter sits on its own line after a CRLF; for example, code C and market M give
     * "\r\nstockcode=C\r\nmarketcode=M".
     */
    private static final String REQUEST_PARAMS_FORMAT = "\r\nstockcode=%s\r\nmarketcode=%s";
    /**
     * 最新价的id,和涨跌幅的id
     */
    private static final int[] FIELD_IDS = {10, 34315};

    private static final int TYPE_NONE = 0;
    private static final int TYPE_TRACK = TYPE_NONE + 1;

    /**
     * Built in requestTrackIndex just before request, which sends whatever this field holds.
     */
    private String requestParams;

    /**
     * Written by the pool thread after the HTTP stage and updated in place by receive. receive
     * requires it to be set and throws from Objects.requireNonNull otherwise.
     */
    @Nullable
    private EtfTrackIndexDataModel trackIndexData;

    /**
     * Set once a request has been sent; cancel uses it to decide whether a queued request must be
     * removed.
     */
    private boolean isRequesting;

    /**
     * Volatile because cancel may run on a different thread from requestTrackIndex;
     * requestInBackground resets it.
     */
    private volatile boolean isCancelled;

    @NonNull
    private EQBasicStockInfo stockInfo;
    @NonNull
    private OnEtfTrackIndexDataArriveListener listener;

    public EtfTrackIndexDataClient(@NonNull final EQBasicStockInfo stockInfo,
                                   @NonNull final OnEtfTrackIndexDataArriveListener listener) {
        this.stockInfo = stockInfo;
        this.listener = listener;
    }

    @Override
    public void request() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23005, new Class[0], Void.TYPE);
        if (patch.isSupported)
            return;

        // The instance id from QueueManagement is the same one cancel uses to remove this request.
        RequestEmitter.createRealtimeBuilder()
                .setPageId(1269/*type*/)
                .setInstanceId(QueueManagement.getInstanceId(this)/*clientNo*/)
                .setRequestText(requestParams)
                .sendNow();
        isRequesting = true;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 23004, new Class[]{StuffBaseStruct.class}, Void.TYPE);
        if (patch.isSupported)
            return;

        // Other struct types are ignored.
        if (stuffBaseStruct instanceof StuffTableStruct) {

            EtfTrackIndexDataModel trackIndexQuoteData;
            try {
                // A parse failure reports the exception and leaves trackIndexData as it was.
                trackIndexQuoteData = parseQuoteData((StuffTableStruct) stuffBaseStruct);
            } catch (Exception exception) {
                listener.notifyEtfTrackIndexDataError(exception);
                HXLog.hqMarketLogger().e(TAG, "receive IllegalArgumentException:e={}", exception);
                return;
            }

            Objects.requireNonNull(trackIndexData);
            // Only the quote fields are overwritten; the name, code, market and yield from the
            // HTTP stage stay.
            trackIndexData.price = trackIndexQuoteData.price;
            trackIndexData.priceColor = trackIndexQuoteData.priceColor;
            trackIndexData.increase = trackIndexQuoteData.increase;
            trackIndexData.increaseColor = trackIndexQuoteData.increaseColor;

            listener.notifyEtfTrackIndexDataArrive(trackIndexData);

            // The cache key is the ETF's own code, not the tracked index's code; nothing is saved
            // without it.
            if (stockInfo.mStockCode != null) {
                EtfTracks.getInstance().saveStockInfo(stockInfo.mStockCode, trackIndexData);
            }
        }
    }

    private EtfTrackIndexDataModel parseQuoteData(@NonNull final StuffTableStruct struct) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 23002, new Class[]{StuffTableStruct.class}, EtfTrackIndexDataModel.class);
        if (patch.isSupported)
            return (EtfTrackIndexDataModel) patch.result;

        final int[] keys = FIELD_IDS;
        // A missing column reads as "--", which isValidValue rejects, so an absent price or change
        // ends in an exception.
        final String price = getFirstData(struct.getData(keys[0]));
        final String increase = getFirstData(struct.getData(keys[1]));
        if (!isValidValue(price)) {
            throw new IllegalArgumentException("price is invalid , price = " + price);
        }
        // Only unsigned values pass: "12.34" matches, while "-1.5", ".5" and "12." do not.
        if (!isNumber(price)) {
            throw new IllegalArgumentException("price is not number , price = " + price);
        }
        // The change is only checked for presence and is kept as the raw, unformatted string.
        if (!isValidValue(increase)) {
            throw new IllegalArgumentException("increase is invalid , increase = " + increase);
        }
        final String formatPrice = formatPrice(price);
        final EtfTrackIndexDataModel model = new EtfTrackIndexDataModel();
        model.price = formatPrice;
        model.increase = increase;
        // The color falls back to black when the column has no color array.
        model.priceColor = getFirstColor(struct.getDataColor(keys[0]));
        model.increaseColor = getFirstColor(struct.getDataColor(keys[1]));
        return model;
    }

    private int getFirstColor(@Nullable final int[] colorArray) {
        int color = Color.BLACK;
        if (colorArray != null && colorArray.length >= 1) {
            color = colorArray[0];
        }
        return color;
    }

    private String formatPrice(@NonNull final String price) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 23008, new Class[]{String.class}, String.class);
        if (patch.isSupported)
            return (String) patch.result;

        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // BigDecimal takes the decimal string exactly, so no binary floating-point rounding
        // happens before formatting with "0.00".
        return decimalFormat.format(new BigDecimal(price));
    }

    private String getFirstData(@Nullable final String[] dataArray) {
        // Returns the same "--" marker that isValidValue treats as empty when the array is null or
        // empty.
        String value = "--";
        if (dataArray != null && dataArray.length >= 1) {
            value = dataArray[0];
        }
        return value;
    }

    private boolean isNumber(@NonNull final String data) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23007, new Class[]{String.class}, Boolean.TYPE);
        if (patch.isSupported)
            return (Boolean) patch.result;

        //数字
        final String pattern = "^[0-9]+(.[0-9]+)?$";
        return data.matches(pattern);
    }


    private EtfTrackIndexDataModel parseResponse(@NonNull final String httpData) throws JSONException {

        PatchProxyResult patch = PatchProxy.proxy(new Object[]{httpData}, this, changeQuickRedirect, false, 23010, new Class[]{String.class}, EtfTrackIndexDataModel.class);
        if (patch.isSupported)
            return (EtfTrackIndexDataModel) patch.result;

        final JSONObject object = new JSONObject(httpData);
        // getString throws JSONException when a key is missing and coerces non-string values, so a
        // numeric status of 0 still compares equal to "0" below.
        final String status = object.getString(STATUS_CODE_KEY);
        final String statusMsg = object.getString(STATUS_MSG_KEY);
        final JSONObject eftData = object.optJSONObject(DATA_KEY);

        // Success needs status "0" and a data object. Anything else throws, and requestTrackIndex
        // reports it to the listener.
        if (!"0".equals(status) || eftData == null) {
            throw new IllegalArgumentException("httpData is error , status = "
                    + status + " msg = " + statusMsg);
        }

        final EtfTrackIndexDataModel model = new EtfTrackIndexDataModel();
        // optString yields "" when the key is missing and "true" for a JSON boolean true, so
        // either form of true counts and absence means false.
        model.hasTrackIndex = eftData.optString(HAS_TRACK_INDEX_KEY).equals("true");
        // Without a tracked index the other fields stay null, which later stops the quote request.
        if (model.hasTrackIndex) {
            model.name = eftData.optString(TRACK_INDEX_NAME_KEY);
            model.stockCode = eftData.optString(TRACK_INDEX_STOCKCODE_KEY);
            model.market = eftData.optString(TRACK_INDEX_MARKET_KEY);
            model.annualYield = eftData.optString(ANNUAL_YIELD_KEY);
            model.yieldDesc = eftData.optString(YIELD_DESC_KEY);
        }
        return model;
    }

    public void requestInBackground() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23009, new Class[0], Void.TYPE);
        if (patch.isSupported)
            return;

        // Cleared before scheduling, so a cancel from an earlier run does not block this one.
        isCancelled = false;
        HexinThreadPool.getThreadPool()
                .execute(() -> requestTrackIndex());
    }

    private void requestTrackIndex() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23011, new Class[0], Void.TYPE);
        if (patch.isSupported)
            return;

        //获取etf对应指数的数据
        final EtfTrackIndexDataModel model;
        // URL formatting, network, JSON and status errors all land in the single catch below.
        try {
            final String url =
                    String.format(
                            UnifyUrlManager.getInstance().getUrl(R.string.etf_index_tracking_url),
                            stockInfo.mStockCode,
                            stockInfo.mMarket
                    );

            final String httpData = OkHttpUtils.get()
                    .url(url.trim())
                    .headers(HxHttpTools.getHeaders())
                    .build().executeForString();

            HXLog.hqMarketLogger().i(TAG, "etf track index response={}", httpData);

            // A null body throws NullPointerException from requireNonNull and is reported like any
            // other failure.
            model = parseResponse(Objects.requireNonNull(httpData));
            // Stored before the cancel check, so receive finds it once a quote arrives.
            trackIndexData = model;
        } catch (Exception exception) {
            // This runs on the pool thread, so the listener is called off the thread that started
            // the request.
            listener.notifyEtfTrackIndexDataError(exception);
            HXLog.hqMarketLogger().e(TAG, "requestEtfTrackIndexInfo IllegalArgumentException:e={}", exception);
            return;
        }

        // Shares the lock with cancel. Either cancel runs first and nothing is sent, or the send
        // finishes with isRequesting true and cancel then removes it.
        synchronized (this) {
            // The quote needs a tracked index with a usable code and market. model and
            // trackIndexData here refer to the object assigned just above.
            if (!isCancelled &&
                    model.hasTrackIndex &&
                    isValidValue(model.stockCode) &&
                    isValidValue(trackIndexData.market)) {
                requestParams = String.format(
                        REQUEST_PARAMS_FORMAT,
                        trackIndexData.stockCode,
                        trackIndexData.market);
                request();
            }
        }
    }

    public void cancel() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23006, new Class[0], Void.TYPE);
        if (patch.isSupported)
            return;

        synchronized (this) {
            isCancelled = true;
            // If nothing was sent, there is nothing to remove, but isCancelled still blocks a
            // later send.
            if (isRequesting) {
                RequestEmitter.getDefaultRequestManager().removeRequestById(
                        QueueManagement.getInstanceId(this));
                QueueManagement.removeClient(this);
                isRequesting = false;
            }
        }
    }

    /**
     * 是否是有效值
     * 即不是null、空串或'--'
     *
     * @param value 待检查的值
     * @return true有效
     */
    private boolean isValidValue(@Nullable String value) {

        PatchProxyResult patch = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23003, new Class[]{String.class}, Boolean.TYPE);
        if (patch.isSupported)
            return (Boolean) patch.result;

        // Rejects null, "" and the "--" placeholder that getFirstData uses.
        return value != null && !value.equals("") && !value.equals("--");
    }

}
