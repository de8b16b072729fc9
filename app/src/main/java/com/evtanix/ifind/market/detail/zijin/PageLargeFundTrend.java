/*
 * Shows a live list of large trades for one stock. It subscribes through MarketRequest, receives
 * pushed JSON, parses it into LargeFundTrendData rows and hands them to LargeFundTrendAdapter. The
 * stock arrives in parseRuntimeParam and is kept in stockInfo, which buildSubscribeParams,
 * parseStocks and onForeground all read. Pushed data flows from receive to handleResource,
 * parseLargeTrendData, parseStocks, parseTrendItems and getShowList, and the final list is posted
 * to the UI thread. Auth flag 12 picks both the subscription key and the response key, and also
 * turns on detailType parsing and per-user filtering. Each method first consults PatchProxy and
 * returns its result early when the call is reported as handled.
 */
package com.evtanix.ifind.market.detail.zijin;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大资金动向
 */
public class PageLargeFundTrend extends LinearLayout implements Component, ComponentContainer, NetWorkClinet {
    /**
     * 大资金动向
     */
    private static final String KEY_LEVEL2_CAPITAL = "level2Capital";
    /**
     * 免费版大资金动向
     */
    private static final String KEY_LEVEL2_CAPITAL_FREE = "level2CapitalFree";
    /**
     * Field name of the stock code, used both in the subscribe string and in each element of the
     * response array.
     */
    private static final String KEY_STOCK_CODE = "stockcode";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The value of a stock entry is itself a JSON string, which parseStocks parses a second time.
     */
    private static final String KEY_VALUE = "value";
    private static final String KEY_DATA = "data";
    private static final String KEY_TIME = "time";
    private static final String KEY_TYPE = "type";
    private static final String KEY_MONEY = "money";
    private static final String KEY_VOL = "vol";
    private static final String KEY_PRICE = "price";
    private static final String KEY_DETAIL_TYPE = "detailType";
    private static final int HOUR_END_INDEX = 2;
    private static final int MINUTE_END_INDEX = 4;
    private static final int SECOND_END_INDEX = 6;
    /**
     * Separates the key=value pairs built by buildSubscribeParams.
     */
    private static final String LINE_BREAK = "\r\n";
    private TextView timeView;
    private TextView moneyView;
    private TextView amountView;
    private TextView priceView;
    private View topDividerView;
    /**
     * Set by bindViews and initRecyclerView during onFinishInflate; the runnable posted by
     * handleResource expects fundTrendAdapter to be set already.
     */
    private RecyclerView fundTrendListView;
    private LargeFundTrendAdapter fundTrendAdapter;
    /**
     * The stock being shown; it is null until parseRuntimeParam receives an EQBasicStockInfo.
     */
    private EQBasicStockInfo stockInfo;

    public PageLargeFundTrend(Context context) {
        super(context);
    }

    public PageLargeFundTrend(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageLargeFundTrend(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used by both requestData and onBackground, so subscribe and unsubscribe go out with the same
     * frame, page and instance ids.
     */
    private int getFrameId() {
        return 6001;
    }

    // Removes the item when the user's setting hides its buy/sell kind
    private void filterTrendItem(Iterator iterator, LargeFundTrendData trendData) {
        if (PatchProxy.proxy(new Object[]{iterator, trendData}, this, changeQuickRedirect, false, 79581, new Class[]{Iterator.class, LargeFundTrendData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The four checks cover the four (detailType, type) pairs and exclude each other, so
        // iterator.remove runs at most once per item. Items with other values are never removed.
        // Every setting defaults to true, so an unset flag keeps the item.
        int detailType = trendData.getDetailType();
        int type = trendData.getType();
        if (!getSettingFlag("sp_key_trend_active_buy", true) && detailType == 0 && type == 0) {
            iterator.remove();
        }
        if (!getSettingFlag("sp_key_trend_passive_buy", true) && detailType == 1 && type == 0) {
            iterator.remove();
        }
        if (!getSettingFlag("sp_key_trend_active_sell", true) && detailType == 0 && type == 1) {
            iterator.remove();
        }
        if (!getSettingFlag("sp_key_trend_passive_sell", true) && detailType == 1 && type == 1) {
            iterator.remove();
        }
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before initRecyclerView and applySkin, because both use these views.
        this.fundTrendListView = (RecyclerView) findViewById(R.id.rv_fund_trend_list);
        this.timeView = (TextView) findViewById(R.id.tv_fund_trend_time);
        this.moneyView = (TextView) findViewById(R.id.tv_fund_trend_money);
        this.amountView = (TextView) findViewById(R.id.tv_fund_trend_amount);
        this.priceView = (TextView) findViewById(R.id.tv_fund_trend_price);
        this.topDividerView = findViewById(R.id.view_top_divider);
    }

    private double roundDouble(double value, int scale) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(value), new Integer(scale)}, this, changeQuickRedirect, false, 79588, new Class[]{Double.TYPE, Integer.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        // new BigDecimal(double) keeps the exact binary value and HALF_UP then rounds it; for
        // example, 10.125 with scale 2 gives 10.13.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    private int toInt(double value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 79587, new Class[]{Double.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // intValue drops the fractional part, so 12345.9 becomes 12345 and -3.7 becomes -3.
        return new BigDecimal(value).intValue();
    }

    private String formatTime(String time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 79586, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Expects HHmmss text: "093015" yields "09:30:15". Characters after the sixth are
            // ignored. A shorter string throws and yields null, and parseTrendItems then skips
            // that row.
            return time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    private String buildSubscribeParams(boolean isStop) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isStop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79579, new Class[]{Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // onBackground can reach this point before any stock is set, and then it sends this empty
        // string.
        if (this.stockInfo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Must choose the same key as parseLargeTrendData, which looks up the response array under
        // that key name.
        if (MarketUtil.hasUserAuthFlag(12)) {
            sb.append("key=");
            sb.append(KEY_LEVEL2_CAPITAL);
        } else {
            sb.append("key=");
            sb.append(KEY_LEVEL2_CAPITAL_FREE);
        }
        sb.append(LINE_BREAK);
        sb.append(KEY_STOCK_CODE);
        sb.append('=');
        sb.append(this.stockInfo.mStockCode);
        sb.append(LINE_BREAK);
        sb.append("marketcode");
        sb.append('=');
        sb.append(this.stockInfo.mMarket);
        sb.append(LINE_BREAK);
        // A subscribe example is key=level2CapitalFree, stockcode=<code>, marketcode=<market>,
        // action=subscribe, with CRLF between the pairs and no separator at the end.
        if (isStop) {
            sb.append("action");
            sb.append('=');
            sb.append("unsubscribe");
        } else {
            sb.append("action");
            sb.append('=');
            sb.append("subscribe");
        }
        return sb.toString();
    }

    private int getInstanceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79578, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The same id goes out with both subscribe and unsubscribe requests.
        return QueueManagement.getInstanceId(this);
    }

    private void handleResource(StuffResourceStruct resourceStruct) {
        if (PatchProxy.proxy(new Object[]{resourceStruct}, this, changeQuickRedirect, false, 79576, new Class[]{StuffResourceStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Decodes the bytes with the platform default charset. Parsing and filtering happen on the
        // calling thread; only setData is posted to the UI thread.
        String text = new String(resourceStruct.getBuffer());
        // An empty payload leaves the list on screen unchanged.
        if (!TextUtils.isEmpty(text)) {
            final List<LargeFundTrendData> showList = getShowList(parseLargeTrendData(text));
            // The displayed order is the reverse of the order in the response.
            Collections.reverse(showList);
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79589, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PageLargeFundTrend.this.fundTrendAdapter.setData(showList);
                }
            });
        }
    }

    private boolean getSettingFlag(String key, boolean defaultFlag) {
        Object[] params = {key, new Byte(defaultFlag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = String.class;
        Class returnType = Boolean.TYPE;
        paramTypes[1] = returnType;
        PatchProxyResult proxy = PatchProxy.proxy(params, this, redirect, false, 79582, paramTypes, returnType);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Settings are stored per user. With no current user id, every flag falls back to
        // defaultFlag, which is true at every call site, so nothing is filtered.
        String currentUserSid = MarketUtil.getCurrentUserSid();
        if (TextUtils.isEmpty(currentUserSid)) {
            return defaultFlag;
        }
        // For example, the key sp_key_trend_active_buy_<sid> is read from the
        // sp_large_find_trend_setting store.
        return SPUtils.getBoolean(getContext(), "sp_large_find_trend_setting", key + "_" + currentUserSid, defaultFlag);
    }

    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // buildSubscribeParams(false) sets action=subscribe; onBackground sends the matching
        // unsubscribe with the same ids.
        MarketRequest.sendAutoRequest(getFrameId(), 1002, getInstanceId(), buildSubscribeParams(false), true, true, false, 262144);
    }

    private void applySkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors are read from SkinManager only when applySkin runs, which in this class happens
        // only from onFinishInflate.
        int bgColor = SkinManager.getInstance().getColor(R.color.common_content_bg);
        int textColor = SkinManager.getInstance().getColor(R.color.ifind_gray_999999);
        setBackgroundColor(bgColor);
        this.timeView.setTextColor(textColor);
        this.moneyView.setTextColor(textColor);
        this.amountView.setTextColor(textColor);
        this.priceView.setTextColor(textColor);
        this.topDividerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE));
    }

    private void parseStocks(JSONArray data, List<LargeFundTrendData> items) throws JSONException {
        if (PatchProxy.proxy(new Object[]{data, items}, this, changeQuickRedirect, false, 79584, new Class[]{JSONArray.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Entries for other stocks, or entries without a stock code, are skipped. Several matching
        // entries would all append to items.
        for (int index = 0; index < data.length(); index++) {
            JSONObject stockObject = data.getJSONObject(index);
            String stockCode = stockObject.optString(KEY_STOCK_CODE);
            if (!TextUtils.isEmpty(stockCode)) {
                EQBasicStockInfo currentStockInfo = this.stockInfo;
                if (currentStockInfo != null && currentStockInfo.mStockCode.equals(stockCode)) {
                    // A JSONException here propagates to parseLargeTrendData, and the rows added
                    // so far are kept.
                    parseTrendItems(new JSONObject(stockObject.getString(KEY_VALUE)).getJSONArray("data"), items);
                }
            }
        }
    }

    private void parseTrendItems(JSONArray item, List<LargeFundTrendData> items) throws JSONException {
        if (PatchProxy.proxy(new Object[]{item, items}, this, changeQuickRedirect, false, 79585, new Class[]{JSONArray.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Declared outside the loop and assigned only with auth flag 12, so without that flag
        // every row gets detailType 0. With the flag, a missing detailType throws.
        int detailType = 0;
        for (int index = 0; index < item.length(); index++) {
            JSONObject itemObject = item.getJSONObject(index);
            String formatTime = formatTime(itemObject.getString("time"));
            if (MarketUtil.hasUserAuthFlag(12)) {
                detailType = itemObject.getInt(KEY_DETAIL_TYPE);
            }
            int type = itemObject.getInt("type");
            int money = toInt(itemObject.getDouble(KEY_MONEY));
            int vol = itemObject.getInt("vol");
            double roundDouble = roundDouble(itemObject.getDouble("price"), 2);
            // If formatTime returns null, the row is dropped. The other fields are read first, so
            // a missing field throws before this check.
            if (!TextUtils.isEmpty(formatTime)) {
                items.add(new LargeFundTrendData(formatTime, detailType, type, money, vol, roundDouble));
            }
        }
    }

    private void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter must exist before pushed data arrives, because handleResource posts straight
        // to it.
        this.fundTrendAdapter = new LargeFundTrendAdapter();
        this.fundTrendListView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.fundTrendListView.setAdapter(this.fundTrendAdapter);
    }

    public List<LargeFundTrendData> getShowList(List<LargeFundTrendData> dataList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 79580, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Users without auth flag 12 get every parsed row; the per-user buy/sell settings apply
        // only with that flag.
        if (!MarketUtil.hasUserAuthFlag(12)) {
            return dataList;
        }
        // Rows are removed through the iterator, so dataList is changed in place and the same list
        // is returned.
        Iterator<LargeFundTrendData> it = dataList.iterator();
        while (it.hasNext()) {
            LargeFundTrendData next = it.next();
            if (next instanceof LargeFundTrendData) {
                filterTrendItem(it, next);
            }
        }
        return dataList;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public int OnNotifyProcess(String key) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the unsubscribe counterpart of requestData with the same frame, page and instance
        // ids, and it does not check stockInfo.
        MarketRequest.sendAutoRequest(getFrameId(), 1002, getInstanceId(), buildSubscribeParams(true), true, true, false, 262144);
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls super first, then bindViews, then initRecyclerView and applySkin, because the last
        // two use the views bound by bindViews.
        super.onFinishInflate();
        bindViews();
        initRecyclerView();
        applySkin();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Subscribes again on return to the foreground for any market, whereas parseRuntimeParam
        // filters by market.
        if (this.stockInfo != null) {
            requestData();
        }
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void lock() {
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public boolean getBottomVisiable() {
        return false;
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public void onRemove() {
    }

    @Override // com.evtanix.ifind.tool.frame.ComponentContainer
    public void unlock() {
    }

    public List<LargeFundTrendData> parseLargeTrendData(String response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 79583, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList<LargeFundTrendData> list = new ArrayList<>();
        try {
            // Malformed JSON or a missing key is logged. The method then returns the rows parsed
            // before the failure, possibly an empty list, and never null.
            JSONObject responseObject = new JSONObject(response);
            boolean hasUserAuthFlag = MarketUtil.hasUserAuthFlag(12);
            // Uses the same key that buildSubscribeParams subscribed with.
            String key = KEY_LEVEL2_CAPITAL_FREE;
            if (hasUserAuthFlag) {
                key = KEY_LEVEL2_CAPITAL;
            }
            parseStocks(responseObject.getJSONArray(key), list);
        } catch (JSONException | ClassCastException e) {
            Log.printStackTrace(e);
        }
        return list;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 79574, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                // The stock is stored for any market. The immediate request is made only for
                // market "17" when the stock is not a CDR, or for market "33"; other markets wait
                // for onForeground.
                this.stockInfo = (EQBasicStockInfo) value;
                String market = this.stockInfo.mMarket;
                if ((TextUtils.equals(market, "17") && !StockMarketUtils.isCdrStock(this.stockInfo)) || TextUtils.equals(market, "33")) {
                    requestData();
                }
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 79575, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
            // Only type 5 resources with a non-null buffer are handled; anything else is ignored.
            if (stuffResourceStruct.getType() == 5 && stuffResourceStruct.getBuffer() != null) {
                handleResource(stuffResourceStruct);
            }
        }
    }

    @Override
    public void request() {
    }
}
