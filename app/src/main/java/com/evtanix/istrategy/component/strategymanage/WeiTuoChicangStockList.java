/*
 * Shows the stock positions of one strategy account as a list, fetched over HTTP and redrawn when
 * the response comes back. The flow runs as follows: onFinishInflate binds the views and the
 * adapter, parseRuntimeParam stores the account code, and onForeground themes the header and calls
 * requestByRefresh. The response reaches NotifyHttpFinish, where parseStrategyString turns the
 * JSON into nested maps and updateStockList builds StockListItem rows that MyAdapter binds into
 * row views. In transaction mode a row tap hands the stock to registered listeners; otherwise the
 * tap expands an inline button bar for quotes, buy or sell.
 */
package com.evtanix.istrategy.component.strategymanage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.HXToast;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each overridden or public method first asks PatchProxy whether a patch handles the call, and
 * returns the patched result without running its own body when it does. The same guard appears at
 * the top of every method below that calls PatchProxy.proxy.
 */
public class WeiTuoChicangStockList extends RelativeLayout implements Component, AdapterView.OnItemClickListener, IHttpNofity {

    /**
     * PatchProxy consults this static field to decide whether a patch replaces a method of this
     * class. The nested and anonymous classes each declare their own copy for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are slot numbers into COLUMN_KEYS and into the per-row arrays of StockListItem. Slots
     * 3 and 5 have no constant, so the accessors of StockListItem have no branch for the keys
     * stored there.
     */
    private static final int INDEX_NAME = 0;
    private static final int INDEX_PROFIT = 1;
    private static final int INDEX_TOTAL_RATE = 2;

    private static final int INDEX_CURRENT_PRICE = 4;
    private static final int INDEX_COST_PRICE = 6;
    private static final int INDEX_CURRENT_AMOUNT = 7;
    private static final int INDEX_MARKET_VALUE = 8;
    private static final int INDEX_STOCK_CODE = 9;
    private static final int INDEX_AVAILABLE_AMOUNT = 10;
    private static final int INDEX_MARKET_CODE = 11;
    private static final int INDEX_REASON = 12;
    private static final int INDEX_ENTRUST_NO = 13;

    //列字段key，下标与上面的INDEX_*常量对应
    private static final int[] COLUMN_KEYS = { //
    2103, //股票名称, INDEX_NAME
            2147, //收益, INDEX_PROFIT
            3616,  //累计盈亏比率,INDEX_TOTAL_RATE
            34818,
            2124, //现价, INDEX_CURRENT_PRICE
            34387,
            2122, //成本价, INDEX_COST_PRICE
            2117, //持仓股数 , INDEX_CURRENT_AMOUNT
            2125, //市值 , INDEX_MARKET_VALUE
            2102, //股票代码 , INDEX_STOCK_CODE
            2121, //可用股数   , INDEX_AVAILABLE_AMOUNT
            2108, //市场代码
            4000,//原因
            4001,//委托编号
    };
    /**
     * These views are looked up once in initViews; initTheme and onForeground use them, so both
     * must run after inflation.
     */
    private LinearLayout titleBarLayout;
    private LinearLayout titleBarLayout2;
    private View divider0View;
    private View divider1View;
    private TextView marketValueView;
    private TextView profitView;
    private TextView emptyView;
    private TextView positionAndAvailableView;
    private TextView costAndPriceView;
    /**
     * This list stays null until the first addItemClickStockSelectListner call. Each readiness
     * check treats null and empty alike.
     */
    private ArrayList<ItemClickStockSelectListner> itemClickListeners;

    private ListView listView;
    private MyAdapter adapter;
    /**
     * A value of -1 means no row shows its button bar. onItemClick toggles it, onFunctionClick
     * resets it, and getView compares every bound position against it.
     */
    private int selectedPosition = -1;
    /**
     * The Handler is created on the thread that constructs the view. updateStockList posts through
     * it, so view visibility and adapter contents change only on that thread.
     */
    private Handler handler = new Handler();

    /**
     * When true, a row tap notifies listeners with the stock instead of expanding the button bar.
     * It also swaps the two title bars and hides the reason column in newly inflated rows.
     */
    private boolean inTransaction = false;

    /**
     * It starts empty until parseRuntimeParam sets it. It fills the request URL template, heads
     * the trade page parameters, and is the last value sent to the reason page.
     */
    private String accountCode = "";

    /**
     * This holds the latest parsed response, with a "total" string and a "body" list of per-stock
     * maps. It is replaced on every successful HTTP result.
     */
    private Map<String, Object> responseData = null;

    public WeiTuoChicangStockList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeiTuoChicangStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public WeiTuoChicangStockList(Context context) {
        super(context);
    }

    /**
     * It returns the adapter's current rows, or null once onRemove has dropped the adapter. It can
     * also return null when no response has filled the adapter yet.
     */
    private List<StockListItem> getModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 102100, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (adapter == null) {
            return null;
        }
        return adapter.getItems();
    }

    /**
     * The page action is built from the fixed target shown, with the caller's frame id;
     * onFunctionClick passes 10206 for buy and 10207 for sell.
     */
    private void gotoTradePage(int frameid, String stockName, String stockCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), stockName, stockCode}, this, changeQuickRedirect, false, 102099, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        EQAction action = new EQGotoPageNaviAction(1, 10205, frameid);//10205，进入交易后默认定到买入或者卖出
        // The parameter order is fixed: account code first, then stock name, then stock code.
        String param[] = {accountCode, stockName, stockCode};
        action.setParam(new EQGotoParam(124, param));
        PublicInterface.gotoFrameAction(action);
    }

    /**
     * Called from onFinishInflate, so every findViewById here sees the inflated children. The
     * adapter is attached only when the list view exists in the layout.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        titleBarLayout2 = (LinearLayout) findViewById(R.id.titlebar_layout2);
        divider0View = findViewById(R.id.divider0);
        divider1View = findViewById(R.id.divider1);
        marketValueView = (TextView) findViewById(R.id.shizhi);
        profitView = (TextView) findViewById(R.id.yingkui);
        emptyView = (TextView) findViewById(R.id.empty_textview);
        positionAndAvailableView = (TextView) findViewById(R.id.chicangandcanuse);
        costAndPriceView = (TextView) findViewById(R.id.chengbenandnewprice);
        listView = (ListView) findViewById(R.id.stockcodelist);
        // An existing adapter is kept, so a second call rebinds the same rows instead of
        // discarding them.
        if (adapter == null) {
            adapter = new MyAdapter();
        }
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

    /**
     * This turns responseData into StockListItem rows and swaps them into the adapter on the
     * handler thread; an absent or empty body shows the empty text instead.
     */
    private void updateStockList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // It relies on NotifyHttpFinish having just set responseData. parseStrategyString always
        // returns a map, but "body" is absent when the top level fails to parse, and then the else
        // branch below runs.
        List<Map<String, Object>> responseList = (List<Map<String, Object>>) responseData.get("body");
        if (responseList != null && responseList.size() > 0) {
            final ArrayList<StockListItem> items = new ArrayList<StockListItem>();
            int length = responseList.size();
            for (int i = 0; i < length; i++) {
                StockListItem item = new StockListItem();
                Map<String, Object> informationMap = responseList.get(i);
                // Each field is a map produced by parseSingleList with a "v" text and a "color"
                // text. A color such as "#E93030" is turned into an ARGB int by Color.parseColor.
                // A missing field map, or a color string it rejects, throws out of this loop
                // before anything is posted, so the screen keeps its previous rows.
                item.setValue(COLUMN_KEYS[INDEX_NAME], ((HashMap<String, String>) informationMap.get("name")).get("v").toString(), Color.parseColor(((HashMap<String, String>) informationMap.get("name")).get("color").toString()));
                item.setValue(COLUMN_KEYS[INDEX_MARKET_VALUE], ((HashMap<String, String>) informationMap.get("market_value")).get("v").toString(), Color.parseColor(((HashMap<String, String>) informationMap.get("market_value")).get("color").toString()));
                // The profit color is kept in a local because the reason and entrust number
                // columns reuse it below.
                String profitStr = ((HashMap<String, String>) informationMap.get("profit")).get("v").toString();
                String profitAndRateColor = ((HashMap<String, String>) informationMap.get("profit")).get("color").toString();
                item.setValue(COLUMN_KEYS[INDEX_PROFIT], profitStr, Color.parseColor(profitAndRateColor));
                item.setValue(COLUMN_KEYS[INDEX_TOTAL_RATE], ((HashMap<String, String>) informationMap.get("total_rate")).get("v").toString(), Color.parseColor(((HashMap<String, String>) informationMap.get("total_rate")).get("color").toString()));
                item.setValue(COLUMN_KEYS[INDEX_CURRENT_AMOUNT], ((HashMap<String, String>) informationMap.get("current_amount")).get("v").toString(), Color.parseColor(((HashMap<String, String>) informationMap.get("current_amount")).get("color").toString()));
                item.setValue(COLUMN_KEYS[INDEX_AVAILABLE_AMOUNT], ((HashMap<String, String>) informationMap.get("available_amount")).get("v").toString(), Color.parseColor(((HashMap<String, String>) informationMap.get("available_amount")).get("color").toString()));

                item.setValue(COLUMN_KEYS[INDEX_COST_PRICE], ((HashMap<String, String>) informationMap.get("cost_price")).get("v").toString(), Color.parseColor(((HashMap<String, String>) informationMap.get("cost_price")).get("color").toString()));
                item.setValue(COLUMN_KEYS[INDEX_CURRENT_PRICE], ((HashMap<String, String>) informationMap.get("current_price")).get("v").toString(), Color.parseColor(((HashMap<String, String>) informationMap.get("current_price")).get("color").toString()));

                // The same hqcode value and color go into both the stock code slot and the market
                // code slot.
                String hqcodeStr = ((HashMap<String, String>) informationMap.get("hqcode")).get("v").toString();
                String hqcodeAndRateColor = ((HashMap<String, String>) informationMap.get("hqcode")).get("color").toString();
                item.setValue(COLUMN_KEYS[INDEX_STOCK_CODE], hqcodeStr, Color.parseColor(hqcodeAndRateColor));
                item.setValue(COLUMN_KEYS[INDEX_MARKET_CODE], hqcodeStr, Color.parseColor(hqcodeAndRateColor));

                // An empty or absent reason shows as "--"; its color is read from the "reason"
                // map, or falls back to the profit color when that map is absent.
                Object reasonBody = informationMap.get("reason");
                String reasonStr = "--";
                if (reasonBody != null && ((HashMap<String, String>) reasonBody).get("v") != null && !((HashMap<String, String>) reasonBody).get("v").toString().equals("")) {
                    reasonStr = ((HashMap<String, String>) reasonBody).get("v").toString();
                }
                item.setValue(COLUMN_KEYS[INDEX_REASON], reasonStr, Color.parseColor(reasonBody != null ? ((HashMap<String, String>) reasonBody).get("color").toString() : profitAndRateColor));
                // The entrust number takes the profit color, not a color of its own. The reason
                // click handler in bindItemView later reads it back.
                item.setValue(COLUMN_KEYS[INDEX_ENTRUST_NO], ((HashMap<String, String>) informationMap.get("entrust_no")).get("v").toString(), Color.parseColor(profitAndRateColor));

                items.add(item);
            }
            // The full list is built before posting, so the adapter receives a complete new list
            // in one swap and is never filled row by row.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102113, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // On an empty body the adapter's old rows are left in place but hidden behind the
            // empty text.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102114, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * It wraps one stock, identified by its name and code, into a TitleLabelListStruct with the
     * given list index. The market id and hexin code lists stay empty. The struct is attached to
     * param under "stock_list" when param is not null, and the index MiddlewareProxy computes for
     * it is returned.
     */
    private int sendStockInfo(int index, String stockCode, String stockName, EQParam param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), stockCode, stockName, param}, this, changeQuickRedirect, false, 102107, new Class[]{Integer.TYPE, String.class, String.class, EQParam.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        TitleLabelListStruct stockListStruct = new TitleLabelListStruct();
        com.evtanix.ifind.tool.data.List nameList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List codeList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List hexinCodeList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List marketList = new com.evtanix.ifind.tool.data.List();
        nameList.add(stockName);
        codeList.add(stockCode);
        stockListStruct.setStockListIndex(index);
        stockListStruct.setStockNames(nameList);
        stockListStruct.setStockCodes(codeList);
        stockListStruct.setStockMarketIds(marketList);
        stockListStruct.setStockHexinCodes(hexinCodeList);
        if (param != null) {
            param.putExtraKeyValue("stock_list", stockListStruct);
        }
        return MiddlewareProxy.getStockListSortIndex(stockListStruct);
    }

    /**
     * Each row holds two parallel arrays sized to COLUMN_KEYS, here 14 slots. Slot i holds the
     * text and color for the column whose key is COLUMN_KEYS[i]. Slots never set keep null text
     * and color 0.
     */
    public static class StockListItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -1205800861414456942L;
        private String[] valueList = null;
        private int[] colorList = null;

        public StockListItem() {
            valueList = new String[COLUMN_KEYS.length];
            colorList = new int[COLUMN_KEYS.length];
        }

        /**
         * 根据列key获取单元格值
         */
        public String getDataValue(int key) {
            if (key == COLUMN_KEYS[INDEX_NAME]) {
                return valueList[INDEX_NAME];
            } else if (key == COLUMN_KEYS[INDEX_PROFIT]) {
                return valueList[INDEX_PROFIT];
            } else if (key == COLUMN_KEYS[INDEX_TOTAL_RATE]) {
                return valueList[INDEX_TOTAL_RATE];
            } else if (key == COLUMN_KEYS[INDEX_CURRENT_PRICE]) {
                return valueList[INDEX_CURRENT_PRICE];
            } else if (key == COLUMN_KEYS[INDEX_COST_PRICE]) {
                return valueList[INDEX_COST_PRICE];
            } else if (key == COLUMN_KEYS[INDEX_CURRENT_AMOUNT]) {
                return valueList[INDEX_CURRENT_AMOUNT];
            } else if (key == COLUMN_KEYS[INDEX_MARKET_VALUE]) {
                return valueList[INDEX_MARKET_VALUE];
            } else if (key == COLUMN_KEYS[INDEX_STOCK_CODE]) {
                return valueList[INDEX_STOCK_CODE];
            } else if (key == COLUMN_KEYS[INDEX_AVAILABLE_AMOUNT]) {
                return valueList[INDEX_AVAILABLE_AMOUNT];
            } else if (key == COLUMN_KEYS[INDEX_MARKET_CODE]) {
                return valueList[INDEX_MARKET_CODE];
            } else if (key == COLUMN_KEYS[INDEX_REASON]) {
                return valueList[INDEX_REASON];
            } else if (key == COLUMN_KEYS[INDEX_ENTRUST_NO]) {
                return valueList[INDEX_ENTRUST_NO];
            }
            return null;
        }

        /**
         * 根据列key获取单元格颜色值
         */
        public Integer getColorValue(int key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 102119, new Class[]{Integer.TYPE}, Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (key == COLUMN_KEYS[INDEX_NAME]) {
                return colorList[INDEX_NAME];
            } else if (key == COLUMN_KEYS[INDEX_PROFIT]) {
                return colorList[INDEX_PROFIT];
            } else if (key == COLUMN_KEYS[INDEX_TOTAL_RATE]) {
                return colorList[INDEX_TOTAL_RATE];
            } else if (key == COLUMN_KEYS[INDEX_CURRENT_PRICE]) {
                return colorList[INDEX_CURRENT_PRICE];
            } else if (key == COLUMN_KEYS[INDEX_COST_PRICE]) {
                return colorList[INDEX_COST_PRICE];
            } else if (key == COLUMN_KEYS[INDEX_CURRENT_AMOUNT]) {
                return colorList[INDEX_CURRENT_AMOUNT];
            } else if (key == COLUMN_KEYS[INDEX_MARKET_VALUE]) {
                return colorList[INDEX_MARKET_VALUE];
            } else if (key == COLUMN_KEYS[INDEX_STOCK_CODE]) {
                return colorList[INDEX_STOCK_CODE];
            } else if (key == COLUMN_KEYS[INDEX_AVAILABLE_AMOUNT]) {
                return colorList[INDEX_AVAILABLE_AMOUNT];
            } else if (key == COLUMN_KEYS[INDEX_REASON]) {
                return colorList[INDEX_REASON];
            } else if (key == COLUMN_KEYS[INDEX_ENTRUST_NO]) {
                return colorList[INDEX_ENTRUST_NO];
            }
            return null;
        }

        /**
         * The arrays are stored as given, not copied. They must be laid out like COLUMN_KEYS, with
         * at least 14 slots, or the key-based accessors will index past their end.
         */
        public void setValue(String[] valueList, int[] colorList) {
            this.valueList = valueList;
            this.colorList = colorList;
        }

        /**
         * 给指定列设置值
         */
        public void setValue(int key, String value, int color) {
            if (key == COLUMN_KEYS[INDEX_NAME]) {
                this.valueList[INDEX_NAME] = value;
                this.colorList[INDEX_NAME] = color;
            } else if (key == COLUMN_KEYS[INDEX_PROFIT]) {
                this.valueList[INDEX_PROFIT] = value;
                this.colorList[INDEX_PROFIT] = color;
            } else if (key == COLUMN_KEYS[INDEX_TOTAL_RATE]) {
                this.valueList[INDEX_TOTAL_RATE] = value;
                this.colorList[INDEX_TOTAL_RATE] = color;
            } else if (key == COLUMN_KEYS[INDEX_CURRENT_PRICE]) {
                this.valueList[INDEX_CURRENT_PRICE] = value;
                this.colorList[INDEX_CURRENT_PRICE] = color;
            } else if (key == COLUMN_KEYS[INDEX_COST_PRICE]) {
                this.valueList[INDEX_COST_PRICE] = value;
                this.colorList[INDEX_COST_PRICE] = color;
            } else if (key == COLUMN_KEYS[INDEX_CURRENT_AMOUNT]) {
                this.valueList[INDEX_CURRENT_AMOUNT] = value;
                this.colorList[INDEX_CURRENT_AMOUNT] = color;
            } else if (key == COLUMN_KEYS[INDEX_MARKET_VALUE]) {
                this.valueList[INDEX_MARKET_VALUE] = value;
                this.colorList[INDEX_MARKET_VALUE] = color;
            } else if (key == COLUMN_KEYS[INDEX_STOCK_CODE]) {
                this.valueList[INDEX_STOCK_CODE] = value;
                this.colorList[INDEX_STOCK_CODE] = color;
            } else if (key == COLUMN_KEYS[INDEX_AVAILABLE_AMOUNT]) {
                this.valueList[INDEX_AVAILABLE_AMOUNT] = value;
                this.colorList[INDEX_AVAILABLE_AMOUNT] = color;
            } else if (key == COLUMN_KEYS[INDEX_MARKET_CODE]) {
                this.valueList[INDEX_MARKET_CODE] = value;
                this.colorList[INDEX_MARKET_CODE] = color;
            } else if (key == COLUMN_KEYS[INDEX_REASON]) {
                this.valueList[INDEX_REASON] = value;
                this.colorList[INDEX_REASON] = color;
            } else if (key == COLUMN_KEYS[INDEX_ENTRUST_NO]) {
                this.valueList[INDEX_ENTRUST_NO] = value;
                this.colorList[INDEX_ENTRUST_NO] = color;
            }
        }
    }

    /**
     * The adapter serves the rows built by updateStockList and listens to every row's button bar.
     * Because it is an inner class, it reads selectedPosition, inTransaction and listView from the
     * enclosing view.
     */
    public class MyAdapter extends BaseAdapter implements ChiCangFunctionButton.OnChicangFunctionClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * This stays null until the first non-empty response, so every accessor below treats null
         * as an empty list.
         */
        private List<StockListItem> items;

        private MyAdapter() {
        }

        public List<StockListItem> getItems() {
            return items;
        }

        public void setItems(List<StockListItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102115, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list yields a count of 0, so the ListView draws no rows before the first
            // response.
            return (items == null || items.size() <= 0) ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 102116, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            } else if (items == null || items.size() <= 0 || items.size() <= position) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 102117, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            } else if (items == null || items.size() <= 0 || items.size() <= position) {
                return null;
            }
            View itemView = null;
            if (convertView == null) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_view_chicang_stock_list_item, null);
                // The reason column is hidden only at inflation time. A row inflated before
                // inTransaction changes keeps its old visibility when it is recycled.
                if (inTransaction) {
                    ((TextView)itemView.findViewById(R.id.result8)).setVisibility(View.GONE);
                }
                // The button bar listener is attached once per inflated row. The position it
                // reports is refreshed on every bind through setPosition below.
                ChiCangFunctionButton functionButton = (ChiCangFunctionButton) itemView.findViewById(R.id.functionlayout);
                if (functionButton != null) {
                    functionButton.setOnChicangFunctionClickListener(this);
                }
            } else {
                itemView = convertView;
            }

            StockListItem curItem = items.get(position);

            bindItemView(itemView, curItem);

            // Only the row equal to selectedPosition shows its button bar and separator line, and
            // the list scrolls to it. Every other row hides both, so a recycled row does not keep
            // a stale expanded bar.
            if (curItem != null) {
                itemView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.chicang_item_bg));
                ChiCangFunctionButton functionButton = (ChiCangFunctionButton) itemView.findViewById(R.id.functionlayout);
                View lineView = itemView.findViewById(com.evtanix.form.R.id.line0);
                lineView.setBackgroundColor(ThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.form.R.color.ifind_list_divide_color));
                functionButton.setPosition(position);
                if (selectedPosition == position) {
                    functionButton.setVisibility(VISIBLE);
                    lineView.setVisibility(VISIBLE);
                    listView.smoothScrollToPosition(position);
                    functionButton.initTheme();
                } else {
                    functionButton.setVisibility(GONE);
                    lineView.setVisibility(GONE);
                }
            }

            return itemView;
        }

        /**
         * The which argument selects the action: 2 opens the quote page, 0 opens buy, and 1 opens
         * sell. Any other value only clears the selection.
         */
        @Override
        public void onFunctionClick(int position, int which) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(which)}, this, changeQuickRedirect, false, 102118, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            StockListItem item = (StockListItem) getItem(position);
            if (item == null) {
                return;
            }
            String name = item.getDataValue(COLUMN_KEYS[INDEX_NAME]);
            String code = item.getDataValue(COLUMN_KEYS[INDEX_STOCK_CODE]);

            // A row without a name or code opens nothing and leaves the expanded bar as it is.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(code)) {
                return;
            }
            // The selection is cleared without notifyDataSetChanged, so the bar collapses only
            // when the rows are next rebound.
            selectedPosition = -1;
            switch (which) {
                case 2://行情
                    PublicInterface.recordBehavior("af_icl_gl_cc_hq");
                    EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 5233);
                    gotoFrameAction.setGoback2LastTab(true);
                    EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(name, code);
                    EQGotoParam tradeGotoParam = new EQGotoParam(1, basicStockInfo);
                    // The list index comes from sendStockInfo, which also stores the one-stock
                    // list in the parameter's extras. The code is then used as the hexin code
                    // before applyExtras runs.
                    tradeGotoParam.index = sendStockInfo(0, code, name, tradeGotoParam);
                    basicStockInfo.mHexinCode = code;
                    tradeGotoParam.applyExtras();
                    gotoFrameAction.setParam(tradeGotoParam);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoFrameAction);
                    break;
                case 0://买入
                    PublicInterface.recordBehavior("af_icl_gl_cc_mr");
                    gotoTradePage(10206, name, code);
                    break;
                case 1://卖出
                    PublicInterface.recordBehavior("af_icl_gl_cc_mc");
                    gotoTradePage(10207, name, code);
                    break;
            }
        }
    }

    /**
     * The list grows on demand and accepts the same listener more than once. Each such copy is
     * notified once per tap in transaction mode.
     */
    public void addItemClickStockSelectListner(ItemClickStockSelectListner l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 102102, new Class[]{ItemClickStockSelectListner.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemClickListeners == null) {
            itemClickListeners = new ArrayList<ItemClickStockSelectListner>();
        }
        itemClickListeners.add(l);
    }

    /**
     * The views found in initViews must exist, so this runs only after inflation; onForeground
     * calls it on every return to the screen. All the header texts share one dark text color, and
     * all the separators share the list divider color.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int textColor = ThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.form.R.color.ifind_text_dark_color);
        titleBarLayout.setBackgroundColor(ThemeManager.getSkinColorForTheme(getContext(), 1, com.fennevex.R.color.apply_item_bg));
        titleBarLayout2.setBackgroundColor(ThemeManager.getSkinColorForTheme(getContext(), 1, com.fennevex.R.color.apply_item_bg));
        marketValueView.setTextColor(textColor);
        profitView.setTextColor(textColor);
        positionAndAvailableView.setTextColor(textColor);
        costAndPriceView.setTextColor(textColor);
        emptyView.setTextColor(textColor);
        int divideColor = ThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.form.R.color.ifind_list_divide_color);
        divider0View.setBackgroundColor(divideColor);
        divider1View.setBackgroundColor(divideColor);
        findViewById(hux.m.R.id.line1).setBackgroundColor(divideColor);
        findViewById(com.evtanix.form.R.id.line2).setBackgroundColor(divideColor);
        findViewById(R.id.middle_line).setBackgroundColor(divideColor);
        // A one-pixel ColorDrawable divider replaces the list's default divider, so it follows the
        // theme color.
        listView.setDivider(new ColorDrawable(divideColor));
        listView.setDividerHeight(1);
        listView.setSelector(com.fennevex.R.color.transparent);
    }

    /**
     * The remaining IHttpNofity callbacks do no work. Only NotifyHttpFinish handles the response.
     */
    @Override
    public int OnNotifyProcess(String fileName) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String body) {
        return null;
    }

    /**
     * Any exception thrown while measuring a child is printed and dropped, so that child keeps
     * whatever size it had.
     */
    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(parentWidthMeasureSpec), new Integer(parentHeightMeasureSpec)}, this, changeQuickRedirect, false, 102106, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 102094, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
    }

    /**
     * The views are bound before super.onFinishInflate runs, so initViews has finished before the
     * parent's own inflation work.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initViews();
        super.onFinishInflate();
    }

    /**
     * Each return to the screen re-themes the header, picks the title bar for the current mode,
     * hides the empty text, and sends a fresh request. When the network is down a toast is shown,
     * but the request is still sent.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
        if (inTransaction) {
            titleBarLayout2.setVisibility(View.GONE);
            titleBarLayout.setVisibility(View.VISIBLE);
        } else {
            titleBarLayout.setVisibility(View.GONE);
            titleBarLayout2.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(GONE);
        if (!HXNetworkManager.isNetworkAvailable()) {
            HXToast.makeToast(getContext(), "连接失败，请检查您的网络", 2000, 3).showUnlessBusy();
        }
        requestByRefresh();
    }

    @Override
    public void onActivity() {

    }

    /**
     * The tap is ignored when there are no rows or the position is beyond them. Otherwise
     * transaction mode passes the stock to the listeners, and normal mode toggles the button bar.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 102098, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Object obj = getModel();
        if (obj != null && ((List) obj).size() > 0 && position < ((List) obj).size()) {
            StockListItem item = (StockListItem) ((List) obj).get(position);
            String name = item.getDataValue(COLUMN_KEYS[INDEX_NAME]);
            String code = item.getDataValue(COLUMN_KEYS[INDEX_STOCK_CODE]);
            String lastPrice = item.getDataValue(COLUMN_KEYS[INDEX_CURRENT_PRICE]);
            if (inTransaction) {
                EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(name, code);
                // In transaction mode the current price text travels with the stock name and code,
                // so a listener receives all three.
                basicStockInfo.mPrice = lastPrice;

                if (itemClickListeners != null && itemClickListeners.size() > 0) {
                    for (ItemClickStockSelectListner l : itemClickListeners) {
                        l.notifySelectStock(basicStockInfo);
                    }
                }
            } else {
                // The toggle works like this: tapping row 3 moves selectedPosition from -1 to 3,
                // and tapping row 3 again moves it back to -1. Tapping row 5 while row 3 is open
                // moves the selection straight to 5.
                if (selectedPosition == position) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                BaseAdapter baseAdapter = adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
            }

            // This behavior event is recorded for any tap on a row that is in range, in either
            // mode.
            PublicInterface.recordBehavior("af_icl_gl_cc_cc");
        }
    }

    /**
     * A NullPointerException raised by the parent layout is printed and dropped; other exceptions
     * still propagate.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 102104, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every exception from measuring is printed and dropped. The NullPointerException branch only
     * splits out that case.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 102105, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onBackground() {

    }

    /**
     * Dropping the adapter makes getModel return null, so later taps do nothing. A pending posted
     * update also skips setItems, because it checks the adapter for null.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter = null;
        if (listView != null) {
            listView.setAdapter(null);
        }
    }

    /**
     * The param must not be null. Type 122 carries the account code as a String, type 124 as the
     * first element of a String array, and any other type leaves accountCode unchanged.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 102097, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        int type = param.getValueType();
        if (type == 122) {
            accountCode = (String) param.getValue();
        } else if (type == 124) {
            accountCode = ((String[]) param.getValue())[0];
        }
    }

    public void removeItemClickStockSelectListner(ItemClickStockSelectListner l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 102103, new Class[]{ItemClickStockSelectListner.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemClickListeners != null) {
            itemClickListeners.remove(l);
        }
    }

    /**
     * A progress indicator is shown first and closed in NotifyHttpFinish. The account code is
     * formatted into the localized URL template, and the POST uses a timeout of 15000 with this
     * view as the receiver.
     */
    public void requestByRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.showProgress();
        String requestUrl = String.format(PublicInterface.getLocalizedValue("istrategy_chicang_data"), accountCode);
        EQHttpReqContent reqContent = new EQHttpReqContent("istrategy_chicang_data", requestUrl);
        EQHttpManager.sendPost(reqContent, null, 15000, PublicInterface.getCurrentPageTag(), this);
    }

    /**
     * The frame id is not used; the call is the same as requestByRefresh.
     */
    public void requestByRefreshByFrameid(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 102093, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        requestByRefresh();
    }

    /**
     * Set this before onForeground and before rows are inflated, since both read it at those
     * moments.
     */
    public void setInTransaction(boolean inTransaction) {
        this.inTransaction = inTransaction;
    }

    public interface ItemClickStockSelectListner {
        void notifySelectStock(EQBasicStockInfo basicStockInfo);
    }

    /**
     * Each named column except the market code, the stock code and the entrust number is written
     * to a fixed TextView in the row. The loop also visits slots 3 and 5, which find no view and
     * are skipped.
     */
    private void bindItemView(View view, final StockListItem item) {
        if (PatchProxy.proxy(new Object[]{view, item}, this, changeQuickRedirect, false, 102101, new Class[]{View.class, StockListItem.class}, Void.TYPE).isSupported) {
            return;
        } else if (COLUMN_KEYS == null || COLUMN_KEYS.length <= 0 || item == null) {
            return;
        }
        TextView textView;
        for (int i = 0, len = COLUMN_KEYS.length; i < len; i++) {
            textView = null;
            if (i == INDEX_NAME) {
                textView = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.result0);
            } else if (i == INDEX_PROFIT) {
                textView = (TextView) view.findViewById(R.id.result2);
            } else if (i == INDEX_TOTAL_RATE) {
                textView = (TextView) view.findViewById(R.id.result3);
            } else if (i == INDEX_CURRENT_PRICE) {
                textView = (TextView) view.findViewById(R.id.result7);
            } else if (i == INDEX_AVAILABLE_AMOUNT) {
                textView = (TextView) view.findViewById(R.id.result5);
            } else if (i == INDEX_REASON) {
                textView = (TextView) view.findViewById(R.id.result8);
            } else if (i == INDEX_COST_PRICE) {
                textView = (TextView) view.findViewById(R.id.result6);
            } else if (i == INDEX_CURRENT_AMOUNT) {
                textView = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.result4);
            } else if (i == INDEX_MARKET_VALUE) {
                textView = (TextView) view.findViewById(R.id.result1);
            }

            if (textView != null) {
                //给原因那一列添加单击事件
                if (i == INDEX_REASON && textView.getVisibility() != View.GONE) {
                    textView.setOnClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102112, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The reason page receives the entrust number, the reason text and the
                            // account code, in that order.
                            String entrustid = item.getDataValue(COLUMN_KEYS[INDEX_ENTRUST_NO]);
                            String entrustReason = item.getDataValue(COLUMN_KEYS[INDEX_REASON]);
                            EQAction gotoFrameAction = new EQGotoFrameAction(1, 10210);
                            EQGotoParam param = new EQGotoParam(122, new String[]{entrustid, entrustReason, accountCode});
                            gotoFrameAction.setParam(param);
                            PublicInterface.gotoFrameAction(gotoFrameAction);
                            PublicInterface.recordBehavior("af_icl_gl_cc_ccly");
                        }
                    });
                }

                // A null value is shown as empty text. The stored color is passed through the skin
                // lookup before use, so the same stored value can render differently per theme.
                String value = item.getDataValue(COLUMN_KEYS[i]);
                value = value == null ? "" : value;
                int colorValue = item.getColorValue(COLUMN_KEYS[i]);
                textView.setText(value);
                textView.setTextColor(HexinUtils.getSkinColor(colorValue, getContext()));
            }
        }
    }

    /**
     * This flattens a two-level JSON object into maps of strings. Each top-level value must itself
     * be a JSON object, or the JSONObject constructor throws JSONException. For example,
     * {"name":{"v":"A","color":"#000000"}} becomes name mapped to a map holding "v" as "A" and
     * "color" as "#000000". Inner values are kept as their string form, so a nested object becomes
     * its JSON text.
     */
    public static Map<String, Object> parseSingleList(String responseBody) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseBody}, null, changeQuickRedirect, true, 102111, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        JSONObject parentObject = new JSONObject(responseBody);
        Map<String, Object> parentMap = new HashMap<String, Object>();
        Iterator iterator = parentObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            JSONObject childObject = new JSONObject(parentObject.optString(key, ""));
            Map<String, Object> childMap = new HashMap<String, Object>();
            Iterator<String> innerIterator = childObject.keys();
            while (innerIterator.hasNext()) {
                String innerKey = innerIterator.next().toString();
                childMap.put(innerKey, childObject.optString(innerKey, ""));
            }
            parentMap.put(key, childMap);
        }
        return parentMap;
    }

    /**
     * It returns a map with "total", defaulting to "1", and "body", a list of per-stock maps from
     * parseSingleList. The JSONException is caught here, so the map is returned with only the keys
     * put before the failure. "body" is put only after every element has parsed, so one bad
     * element leaves it absent and updateStockList shows the empty text.
     */
    public static Map<String, Object> parseStrategyString(String responseBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseBody}, null, changeQuickRedirect, true, 102110, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        try {
            JSONObject topObject = new JSONObject(responseBody);
            dataMap.put("total", topObject.optString("total", "1"));

            JSONArray responseArray = new JSONArray(topObject.optString("body", "").toString());
            List<Map<String, Object>> responseList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject jsonObject = new JSONObject(responseArray.get(i).toString());
                Map<String, Object> stockMap = new HashMap<String, Object>();
                stockMap = parseSingleList(jsonObject.toString());
                responseList.add(stockMap);
            }
            dataMap.put("body", responseList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataMap;
    }

    @Override
    public void NotifyHttpFinish(int i, Object response, int statusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), response, new Integer(statusCode)}, this, changeQuickRedirect, false, 102108, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Parsing runs only for status 200 and a non-empty body; any other result changes
            // nothing on screen, though the progress dialog opened in requestByRefresh is closed
            // on every result.
            return;
        }
        // The progress dialog is closed before the status check, so a failed or empty response
        // still closes it.
        MiddlewareProxy.cancelProgressDialog();
        if (200 == statusCode && response != null && !response.toString().equals("")) {
            responseData = parseStrategyString(response.toString());
            // UI changes in updateStockList go through the handler, so this callback does not
            // touch the views directly.
            updateStockList();
        }
    }
}
