/*
 * Supplies the HK funds-type chart from a pushed JSON resource, and separately checks over HTTP
 * whether the day is a trading day. start() and stop() send subscribe and unsubscribe requests
 * built from one format string, each sent twice, once buffered and once typed; request() just
 * calls start(). Pushed replies reach receive(), which digs out the nested value and data object
 * and passes it to fillLineModels. That method cuts the hgt and sgt series to the slice between
 * the 09:30 and 15:00 time entries and records their last values. queryTradeDate runs on a pool
 * thread and reports on that thread.
 */
package com.evtanix.ifind.market.first.item.fundsline;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKFundsDataManager extends FundsDataManager implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used both as the subscription key and as the name of the top-level array read from pushed
     * replies.
     */
    private static final String KEY_HS_REALCHART = "hsgt_realchart_hs";
    private static final String KEY_VALUE = "value";
    private static final String KEY_DATA = "data";
    private static final String KEY_HGT = "hgt";
    private static final String KEY_SGT = "sgt";
    private static final String KEY_TIME = "time";

    private static final String KEY_CALENDAR = "calendar";
    private static final String KEY_IS_OPEN = "is_open";
    private static final int CLOSED_FLAG = 2;

    public static final String SUBSCRIBE_ACTION = "subscribe";
    public static final String UNSUBSCRIBE_ACTION = "unsubscribe";

    /**
     * Labels searched for in the time array to bound the slice taken from each series.
     */
    private static final String MORNING_OPEN = "09:30";
    private static final String AFTERNOON_CLOSE = "15:00";
    public static final int TRADE_STATUS_CLOSED = 2;
    private static final String LOG_TAG = "HKFundsDataManager";

    public HKFundsDataManager(Context context) {
        super(context);
    }

    /**
     * The %s takes SUBSCRIBE_ACTION or UNSUBSCRIBE_ACTION; the codes are fixed, so every instance
     * subscribes to the same stream.
     */
    private static final String SUBSCRIBE_FORMAT = "key=" + KEY_HS_REALCHART +
            "\r\naction=%s" +
            "\r\nstockcode=1A0001" +
            "\r\nmarketcode=16" +
            "\r\n";
    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String requestBody = String.format(SUBSCRIBE_FORMAT, UNSUBSCRIBE_ACTION);
        // Both sends use this instance's queue id and the same body; start() mirrors this with the
        // subscribe action.
        MarketRequest.sendBufferedRequest(6001, 1002, QueueManagement.getInstanceId(this), requestBody);
        MarketRequest.sendTypedRequest(6001, 1002, QueueManagement.getInstanceId(this), requestBody, 262144);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String requestBody = String.format(SUBSCRIBE_FORMAT, SUBSCRIBE_ACTION);
        MarketRequest.sendBufferedRequest(6001, 1002, QueueManagement.getInstanceId(this), requestBody);
        MarketRequest.sendTypedRequest(6001, 1002, QueueManagement.getInstanceId(this), requestBody, 262144);
    }

    @Override
    public void setFrameId(int mFrameId) {
    }

    public interface OnTradeDateUpdateListener {
        void onTradeDateUpdate(boolean isTradeDate);
    }

    /**
     * Calls the listener with false only when both the sgt and hgt calendars report is_open equal
     * to TRADE_STATUS_CLOSED, and with true otherwise. A null listener makes this a no-op. The
     * callback runs on the pool thread, and it is never called when the response is empty or an
     * expected JSON field is missing.
     */
    public void queryTradeDate(final OnTradeDateUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 80864, new Class[]{OnTradeDateUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == listener) {
            return ;
        }
        HexinThreadPool.execute(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80865, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                OkHttpUtils httpUtils = OkHttpUtils.getInstance();
                // Blocking GET to the URL held in the hsgt_trade_state string resource, made here
                // because this runs off the caller's thread.
                String result = OkHttpUtils.get().url(context.getString(R.string.hsgt_trade_state)).params(null).build().executeForString();
                if (TextUtils.isEmpty(result)) {
                    return ;
                }
                try {
                    // Expects data.calendar to hold hgt and sgt objects, each with an integer
                    // is_open; getJSONObject and getInt throw on a missing key, which lands in the
                    // catch below.
                    JSONObject calendar = new JSONObject(result).getJSONObject("data").getJSONObject(KEY_CALENDAR);
                    if (calendar.getJSONObject(KEY_SGT).getInt(KEY_IS_OPEN) == TRADE_STATUS_CLOSED
                            && calendar.getJSONObject(KEY_HGT).getInt(KEY_IS_OPEN) == TRADE_STATUS_CLOSED) {
                        listener.onTradeDateUpdate(false);
                    } else {
                        listener.onTradeDateUpdate(true);
                    }
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Appends two lines, hgt then sgt, and writes their last values into values[0] and values[1];
     * values needs at least two slots. When the data does not qualify, it returns with lines and
     * values untouched. Example: with time ["09:25","09:30",…,"15:00"], startIndex is 1 and
     * endIndex is the index of "15:00".
     */
    private void fillLineModels(JSONObject jsonObject, List<LineModel> lines, float[] values) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject, lines, values}, this, changeQuickRedirect, false, 80861, new Class[]{JSONObject.class, List.class, float[].class}, Void.TYPE).isSupported) {
            return;
        }
        int startIndex = findTimeIndex(jsonObject.optJSONArray(KEY_TIME), MORNING_OPEN);
        // 没有09:30的数据时不处理
        if (startIndex < 0){
            return ;
        }

        JSONArray hgt = jsonObject.optJSONArray(KEY_HGT);
        JSONArray sgt = jsonObject.optJSONArray(KEY_SGT);
        // hgt and sgt must both be present and of equal length; their length is not compared with
        // the time array's length.
        if (hgt == null || sgt == null || hgt.length() < startIndex
                || sgt.length() < startIndex || hgt.length() != sgt.length()) {
            return ;
        }
        // Without a 15:00 entry the slice runs to the last hgt element, so partial data is drawn
        // up to its latest point.
        int endIndex = findTimeIndex(jsonObject.optJSONArray(KEY_TIME), AFTERNOON_CLOSE);
        if (endIndex < 0){
            endIndex = hgt.length() - 1;
        }
        // If 15:00 comes before 09:30 in the time array, nothing is drawn.
        if (endIndex < startIndex) {
            return ;
        }
        // The slice includes both ends: with start 1 and end 4, each line gets four points.
        List<Float> hgtValues = new ArrayList<>(endIndex - startIndex);
        List<Float> sgtValues = new ArrayList<>(endIndex - startIndex);
        float realValue;
        for (int i = startIndex; i <= endIndex; i++) {
            realValue = (float)hgt.getDouble(i);
            hgtValues.add(realValue);
            realValue = (float)sgt.getDouble(i);
            sgtValues.add(realValue);
        }
        lines.add(new LineModel(hgtValues, false, lineWidth, SkinManager.getInstance().getColor(R.color.common_chart_color_A32222_F06F6F), true));
        lines.add(new LineModel(sgtValues, false, lineWidth, SkinManager.getInstance().getColor(R.color.common_chart_color_3165A6_7EB2F3), true));
        // The slice holds at least one point here, because endIndex is never below startIndex.
        values[0] = hgtValues.get(hgtValues.size() - 1);
        values[1] = sgtValues.get(sgtValues.size() - 1);
    }

    /**
     * Linear search that returns the first index whose element equals time, or -1 for a null or
     * empty array or when nothing matches; non-string entries never match.
     */
    private int findTimeIndex(JSONArray timeArray, String time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeArray, time}, this, changeQuickRedirect, false, 80862, new Class[]{JSONArray.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (timeArray != null && timeArray.length() != 0) {
            int len = timeArray.length();
            for (int i = 0; i < len; i++) {
                if (time.equals(timeArray.opt(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 80860, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuff instanceof StuffResourceStruct && listener != null) {
            StuffResourceStruct struct = (StuffResourceStruct) stuff;
            // Only resource replies of type 5 are read; others return without any callback.
            if (struct.getType() != 5) {
                return ;
            }
            try {
                // Decodes the buffer with the platform default charset.
                String receivedData = new String(struct.getBuffer());
                Log.info(LOG_TAG, LOG_TAG + "_receive(): receive data = " + receivedData);
                JSONObject jsonObject = new JSONObject(receivedData);
                JSONArray hsgtRealChart = jsonObject.optJSONArray(KEY_HS_REALCHART);
                // A missing or empty array returns without notifying, so the view keeps its
                // previous HK data.
                if (hsgtRealChart == null || hsgtRealChart.length() < 1) {
                    Log.info(LOG_TAG, LOG_TAG + "_receive(): json array length less than 1...");
                    return ;
                }
                // getJsonObject throws when value or data is missing or empty; that exception is
                // caught below and leads to a null update.
                JSONObject dataObject = JSONUtil.getJsonObject(hsgtRealChart.getJSONObject(0), KEY_VALUE);
                dataObject = JSONUtil.getJsonObject(dataObject, KEY_DATA);
                FundsDataModel model = new FundsDataModel();
                List<LineModel> lines = new ArrayList<>(2);
                float[] values = new float[2];
                // If fillLineModels returns early, the model is still sent, with no lines and
                // values {0, 0}.
                fillLineModels(dataObject, lines, values);
                model.setLineModels(lines);
                model.setValues(values);
                listener.onDataUpdate(model, FundsInflowContainer.FundsType.HK);
                return ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception; the null model tells the listener to clear the HK
            // data.
            listener.onDataUpdate(null, FundsInflowContainer.FundsType.HK);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        start();
    }
}
