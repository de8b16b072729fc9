/*
 * Lists the stocks held in the account as search results and opens frame 3031 for the one tapped.
 * After inflation, ConditionChiCang loads its holdings cache, and judgeChiCangData hands that list
 * to StockSearchClient to fill in market info. The client posts the result to resultHandler, which
 * loads it into the adapter and reveals the list. onForeground shows the list or an empty page
 * from the cached holdings. A tap goes through resolveMarketAndSelect and onStockSelected. These
 * check the market and, when parseRuntimeParam has set holdingsOnly, that the stock is held,
 * before posting a goto action.
 */
package com.evtanix.ifind.weituo.stocksearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.component.search.StockSearchClient;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionChiCang;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionOrderUtils;
import com.evtanix.ifind.weituo.util.WeituoToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ChicangStockSearchResultView extends LinearLayout implements IStockSearchResultList, ConditionChiCang.JudgeChiCangDataListener, OnStockSearchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ConditionChiCang conditionChiCang;
    private ConditionStockSearchAdapter resultAdapter;
    private StockSearchClient stockSearchClient;
    private ListView listView;
    private View emptyView;
    private StockSearch stockSearch;
    /**
     * Set only by runtime parameter type 229 and false by default. When true, a tapped stock must
     * be found in the holdings cache before the jump happens.
     */
    private boolean holdingsOnly;
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 97446, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1005 carries the filled stock list. An empty list still clears the
                // adapter but does not switch to the empty page, so whatever was visible stays.
                case 1005: {
                    if (msg.obj != null) {
                        List<EQBasicStockInfo> resultList = (ArrayList<EQBasicStockInfo>) msg.obj;
                        if (resultAdapter != null) {
                            resultAdapter.setItems(resultList);
                            if (!resultList.isEmpty()) {
                                showResultList();
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    public ChicangStockSearchResultView(Context context) {
        super(context);
    }

    public ChicangStockSearchResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void onStockSelected(final EQBasicStockInfo stockInfo, int position) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(position)}, this, changeQuickRedirect, false, 97440, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Invalid stock info ends the click silently, with no toast and no report.
        boolean isStockInfoValid = HexinUtils.isStockInfoValid(stockInfo);
        if (!isStockInfoValid) {
            return;
        }
        // Stays 0 if mMarket is not a number, and 0 then goes through the same support lookup as
        // any other id.
        int marketId = 0;
        try {
            marketId = Integer.parseInt(stockInfo.mMarket);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A zero entry means the market is not supported. In that case a .unable event is reported
        // for the current page and a not-supported toast replaces the jump.
        int marketSupported = ConditionOrderUtils.FUNC_ID_MAP.get(marketId);
        if (marketSupported == 0) { // 市场不支持
            TradeCBASUtil.sendStandardFunctionCbas(1, TradeCBASUtil.getCurrentPageId() + ".unable", null, false);
            showToast(this.getResources().getString(R.string.new_order_setting_search_toast_notsupport));
            return;
        }
        // In holdings-only mode the stock needs a row in the holdings cache; without one, a
        // .noposition event and a toast are sent instead of the jump.
        if (holdingsOnly) {
            SparseArray<String> holdingInfo = conditionChiCang.findStockRow(stockInfo);
            if (holdingInfo == null) {
                TradeCBASUtil.sendStandardFunctionCbas(1, TradeCBASUtil.getCurrentPageId() + ".noposition", null, false);
                showToast(this.getResources().getString(R.string.new_order_setting_search_toast_notchicang));
            } else {
                // 执行跳转
                EQBasicStockInfo copyStockInfo = stockInfo.cloneStockInfo();
                final int HANDLE_CONDITION_ORDER_FRAME_ID = 3031;
                final EQAction action = new EQGotoFrameAction(1, HANDLE_CONDITION_ORDER_FRAME_ID);
                reportClickCbas(position, HANDLE_CONDITION_ORDER_FRAME_ID, copyStockInfo.mStockCode);
                EQRunTimeParam param = new EQGotoParam(1, copyStockInfo);
                param.resetDefaults();
                action.setParam(param);
                postAction(action);
            }
        } else {
            // 执行跳转
            EQBasicStockInfo copyStockInfo = stockInfo.cloneStockInfo();
            final int HANDLE_CONDITION_ORDER_FRAME_ID = 3031;
            final EQAction action = new EQGotoFrameAction(1, HANDLE_CONDITION_ORDER_FRAME_ID);

            reportClickCbas(position, HANDLE_CONDITION_ORDER_FRAME_ID, copyStockInfo.mStockCode);

            EQRunTimeParam param = new EQGotoParam(1, copyStockInfo);
            param.resetDefaults();
            action.setParam(param);
            postAction(action);
        }

    }

    private void postAction(final EQAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 97443, new Class[]{EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting defers the action until the current click handling has returned, and
        // TradeProxy.runOnMainThread then runs it.
        this.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97449, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TradeProxy.runOnMainThread(action);
            }
        });

    }

    @Override
    public void setFrameIdAndPageId(int frameId, int pageId, int funcId) {
        //ignored
    }

    private void resolveMarketAndSelect(EQBasicStockInfo stockInfo, int position) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(position)}, this, changeQuickRedirect, false, 97439, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rows without a market have it looked up from the stock code and written back into the
        // item, so that onStockSelected can parse it.
        if (TextUtils.isEmpty(stockInfo.mMarket)) {
            String market = TradeProxy.getStockInfoString(stockInfo.mStockCode);
            stockInfo.mMarket = market;
        }
        onStockSelected(stockInfo, position);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 97434, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        int valueType = param.getValueType();
        // Other value types, or type 229 with a non-Boolean value, leave holdingsOnly unchanged.
        if (valueType == 229 && param.getValue() instanceof Boolean) {
            holdingsOnly = (boolean) param.getValue();
        }

    }

    @Override
    public void beforeTextChanged(String text) {
        //ignored
    }

    @Override
    public void afterTextChanged(String s) {
        // ignored
    }

    /**
     * 隐藏列表展示空页面
     */
    private void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

    }

    /**
     * 显示列表展示数据，隐藏空页面
     */
    private void showResultList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

    }

    private void initSearchData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        conditionChiCang = new ConditionChiCang();
        // The client reports its results to resultHandler, which is why the handler must exist
        // before this line.
        stockSearchClient = new StockSearchClient(resultHandler);
        resultAdapter = new ConditionStockSearchAdapter(getContext());
        listView.setAdapter(resultAdapter);

        // The listener is registered before initWTDataCache, so any callback made while the cache
        // loads reaches judgeChiCangData.
        conditionChiCang.setJudgeListener(this);
        conditionChiCang.initWTDataCache();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The views come from the inflated layout. This must run in onFinishInflate before
        // initSearchData attaches the adapter to listView.
        listView = (ListView) findViewById(R.id.lv_stock_search);
        emptyView = findViewById(R.id.view_no_stock);
        TextView textView = (TextView) findViewById(R.id.tips);
        textView.setText(getResources().getString(R.string.stock_search_nodata_tips_chicang));
        textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        final Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.stock_search_no_data);
        ((ImageView) findViewById(R.id.error_logo)).setImageDrawable(drawable);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 97447, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The click position indexes the adapter list directly, and null rows are ignored.
                EQBasicStockInfo clickItem = (EQBasicStockInfo) resultAdapter.getItem(position);
                if (clickItem != null) {
                    resolveMarketAndSelect(clickItem, position);
                }
            }
        });
    }

    @Override
    public void handleOnImeActionEvent(int actionId) {
        //ignored
    }

    @Override
    public void judgeChiCangData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until initSearchData has created both helpers. Its results come back to
        // resultHandler as message 1005.
        if (WeiTuoUtil.allNotNull(conditionChiCang, stockSearchClient)) {
            stockSearchClient.fillMarketInfoCached(conditionChiCang.getStockList(), true);
        }
    }

    @Override
    public void onBindStockSearch(StockSearch stockSearch) {
        this.stockSearch = stockSearch;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        initSearchData();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stockSearch is present only after onBindStockSearch; without it the keyboard is left as
        // it is.
        if (stockSearch != null) {
            stockSearch.hideSoftKeyboard();
        }
        // Needs onFinishInflate to have run, because conditionChiCang is created there. With
        // cached holdings, the list is shown at once and its market info is refreshed; otherwise
        // the empty page is shown.
        List<EQBasicStockInfo> giLevel1StockInfoList = conditionChiCang.getStockList();
        if (giLevel1StockInfoList != null && !giLevel1StockInfoList.isEmpty()) {
            showResultList();
            stockSearchClient.fillMarketInfoCached(giLevel1StockInfoList, true);
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onBackground() {
        //ignored
    }

    @Override
    public void onRemove() {
        //ignored
    }

    /**
     * 点击跳转事件上报
     */
    private void reportClickCbas(int position, int frameId, String stockcode) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(frameId), stockcode}, this, changeQuickRedirect, false, 97442, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Positions are reported one-based: position 0 becomes the element sousuo.chicang.1.
        int realPosition = position + 1;
        String elementNode = "sousuo.chicang." + realPosition;
        TradeCBASUtil.sendStockJumpCbas(elementNode, frameId, null, false, stockcode);
    }

    /**
     * toast提示
     */
    private void showToast(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 97441, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast is posted to this view's queue, so it appears after the current call returns.
        this.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97448, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeituoToastUtil.showToast(ChicangStockSearchResultView.this.getContext(), msg, Toast.LENGTH_SHORT);
            }
        });
    }
}
