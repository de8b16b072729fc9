/*
 * Shows the user's self-selected stocks as a result list to pick one for a condition order. On
 * inflate it finds its views, builds the adapter and fills it from TradeProxy's self-stock vector.
 * On foreground and after a self-stock sync it requests names for entries that lack one, then
 * refreshes the list once the table reply has filled them in. A click checks that the stock's
 * market offers condition orders and, when parseRuntimeParam has set the held-only flag, that the
 * account holds the stock, before posting a jump to frame 3031 with a copy of it. Every list
 * refresh goes through updateResults, which switches between the list and the empty view.
 */
package com.evtanix.ifind.weituo.stocksearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.control.GGTUtils;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionChiCang;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionOrderUtils;
import com.evtanix.ifind.weituo.util.WeituoToastUtil;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Several of the search-listener callbacks below have empty bodies, so typing in the search box
 * does not filter or change this list.
 */
public class ZixuanStockSearchResultView extends LinearLayout implements IStockSearchResultList, OnStockSearchListener, SelfStockChangeListener {

    /**
     * Patch hook: every method first calls PatchProxy.proxy with its own id, and when that reports
     * isSupported the patched result is used and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView listView;

    private View noStockView;

    /**
     * Created in initAdapter and used by updateResults and the item click handler, so it must
     * exist before any refresh runs.
     */
    private ConditionStockSearchAdapter adapter;

    /**
     * Set only through onBindStockSearch and may still be null, which is why onForeground checks
     * it before hiding the keyboard.
     */
    private StockSearch stockSearch;

    /**
     * Defaults to false and is set only by parseRuntimeParam; when true, a click opens the order
     * page only for stocks found in the account's positions.
     */
    private boolean chiCangOnly;

    public ZixuanStockSearchResultView(Context context) {
        super(context);
    }

    public ZixuanStockSearchResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFrameIdAndPageId(int frameId, int pageId, int layoutType) {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void selfStockChange(boolean isAddSelfStock, String stockCode) {

    }

    @Override
    public void afterTextChanged(String key) {

    }

    @Override
    public void beforeTextChanged(String key) {

    }

    @Override
    public void handleOnImeActionEvent(int actionType) {

    }

    @Override
    public void onBindStockSearch(StockSearch stockSearch) {
        this.stockSearch = stockSearch;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockSearch != null) {
            stockSearch.hideSoftKeyboard();
        }
        TradeProxy.removeSelfStockListener(this);
        // Re-requests names each time the view comes to the foreground, so entries added while it
        // was hidden get named on return.
        requestSelfStockQuotes();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.addSelfStockListener(this);
    }

    @Override
    public void parseRuntimeParam(EQParam data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 97563, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // value type 229 carries the "only stocks in position" flag
        if (data.getValueType() == 229
                && data.getValue() instanceof Boolean) {
            // The instanceof check guards the unboxing cast; a value of any other type, or another
            // value type, leaves the flag unchanged.
            chiCangOnly = (boolean) data.getValue();
        }
    }

    @Override
    public void syncSelfStockSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After a self-stock sync the vector may hold new unnamed entries, so names are requested
        // again and the list rebuilt.
        requestSelfStockQuotes();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initViews must run before initAdapter, because initAdapter attaches the adapter to
        // listView and its updateResults call toggles listView and noStockView.
        super.onFinishInflate();
        initViews();
        initAdapter();
    }

    /**
     * Copies name, code and market of each StockInfo into a new EQBasicStockInfo in the same
     * order; a null list yields an empty list, which updateResults shows as the empty view.
     */
    final List<EQBasicStockInfo> toBasicStockInfoList(List<StockInfo> stockInfoVector) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfoVector}, this, changeQuickRedirect, false, 97576, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<EQBasicStockInfo> eqBasicStockInfoList = new ArrayList<>();
        if (stockInfoVector != null) {
            for (StockInfo stockInfo : stockInfoVector) {
                eqBasicStockInfoList.add(new EQBasicStockInfo(stockInfo.getName(), stockInfo.getCode(), stockInfo.getMarket()));
            }
        }
        return eqBasicStockInfoList;
    }

    /**
     * Builds a newline-separated key=value request text: fixed paging and sort fields, then the
     * codes and markets of unnamed stocks, each followed by "|". Example: stocks (name "", code
     * c1, market m1) and (name "X", code c2, market m2) give "stocklist=c1|" and "marketlist=m1|".
     * Returns "" when every stock already has a name, which the caller treats as nothing to
     * request.
     */
    private String buildQueryParam(List<StockInfo> stockVector) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockVector}, this, changeQuickRedirect, false, 97574, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("startrow=0")
                .append("\n")
                .append("rowcount=600")
                .append("\n")
                .append("sortid=-1")
                .append("\n")
                .append("sortorder=1")
                .append("\n")
                .append("selfstockcustom=1")
                .append("\n");

        StringBuffer codeSB = new StringBuffer();
        StringBuffer marketSB = new StringBuffer();

        // only stocks without a name need to be requested
        boolean needRequest = false;
        for (StockInfo stockInfo : stockVector) {
            if (TextUtils.isEmpty(stockInfo.getName())) {
                codeSB.append(stockInfo.getCode()).append("|");
                marketSB.append(stockInfo.getMarket()).append("|");
                needRequest = true;
            }
        }
        // The text ends after the market list with no trailing newline, unlike the header fields.
        sb.append("stocklist=")
                .append(codeSB)
                .append("\n")
                .append("marketlist=").append(marketSB);
        String request = needRequest ? sb.toString() : "";
        return request;
    }

    private void requestSelfStockQuotes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a network only a toast is shown for 2000 ms and the list keeps its current
        // contents.
        if (CommonUtils.isNetworkAvailable(getContext())) {
            final Vector<StockInfo> vector = TradeProxy.getStockInfoVector();
            String params = buildQueryParam(vector);
            if (!TextUtils.isEmpty(params)) {
                // A request goes out only when some stock lacks a name and the vector is
                // non-empty; otherwise the list is left as initAdapter or the last reply filled
                // it.
                if (vector != null && vector.size() > 0) {
                    // The reply is handled by a client registered with QueueManagement whose
                    // instance id goes with the request, and params is the text from
                    // buildQueryParam.
                    TradeProxy.sendSimpleRequest(2289, 1272,
                            QueueManagement.getInstanceId(new NetWorkClinet() {
                                @Override
                                public void receive(StuffBaseStruct stuff) {
                                    if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 97581, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The client removes itself at once, so it handles a single
                                    // reply per request.
                                    QueueManagement.removeClient(this);
                                    // Replies that are not a table are ignored and the list is not
                                    // refreshed.
                                    if (stuff instanceof StuffTableStruct) {
                                        StuffTableStruct structTable = (StuffTableStruct) stuff;
                                        int row = structTable.getRow();
                                        String[] names = structTable.getData(55);
                                        String[] stockCodes = structTable.getData(4);
                                        // Columns 55, 4 and 34338 are read as the names, codes and
                                        // markets arrays, each indexed by row up to getRow().
                                        String[] markets = structTable.getData(34338);
                                        // fill in the names of the matching self stocks
                                        for (StockInfo stockInfo : vector) {
                                            for (int index = 0; index < row; index++) {
                                                String stockCode = stockCodes[index];
                                                if (TextUtils.equals(stockCode, stockInfo.getCode())) {
                                                    // Codes that GGTUtils flags match on code alone;
                                                    // other codes also need an equal market, so the same
                                                    // code listed under two markets gets the name from
                                                    // its own market's row.
                                                    boolean isGGTCode = GGTUtils.isGgtStockCode(stockInfo.getCode());
                                                    if (isGGTCode) {
                                                        stockInfo.setName(names[index]);
                                                        break;

                                                    }
                                                    String market = markets[index];
                                                    if (TextUtils.equals(market, stockInfo.getMarket())) {
                                                        stockInfo.setName(names[index]);
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        // The names were written into the shared StockInfo objects
                                        // of vector, so the conversion here sees them; posting
                                        // runs the adapter update on the view's message queue.
                                        ZixuanStockSearchResultView.this.post(new Runnable() {
                                            public void run() {
                                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97582, new Class[0], Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                List<EQBasicStockInfo> eqBasicStockInfoList = toBasicStockInfoList(vector);
                                                updateResults(eqBasicStockInfoList);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void request() {
                                }
                            }), params);
                }
            }

        } else {
            ToastUtil.showResToastOnMain(getContext(), R.string.stockgroup_network_failure, 2000);
        }
    }

    /**
     * Replaces the adapter's items and shows the empty view when the adapter reports no items,
     * otherwise the list.
     */
    final void updateResults(List<EQBasicStockInfo> eqBasicStockInfoList) {
        if (PatchProxy.proxy(new Object[]{eqBasicStockInfoList}, this, changeQuickRedirect, false, 97575, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setItems(eqBasicStockInfoList);
        if (adapter.isEmpty()) {
            showEmpty();
        } else {
            showList();
        }
    }

    private void initAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter = new ConditionStockSearchAdapter(getContext());
        listView.setAdapter(adapter);
        // The first fill uses the vector as it is, so entries without a name stay unnamed until a
        // name reply arrives.
        Vector<StockInfo> stockInfoVector = TradeProxy.getStockInfoVector();
        List<EQBasicStockInfo> eqBasicStockInfoList = toBasicStockInfoList(stockInfoVector);
        updateResults(eqBasicStockInfoList);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView = (ListView) findViewById(R.id.lv_stock_search);
        noStockView = findViewById(R.id.view_no_stock);
        TextView textView = (TextView) findViewById(R.id.tips);
        // Sets up the empty-state view: the self-stock tip text, a theme color and the day-theme
        // image resolved through HxThemeManager.
        textView.setText(getResources().getString(R.string.stock_search_nodata_tips_zixuan));
        textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        ImageView imageView = (ImageView) findViewById(R.id.error_logo);
        int resId = HxThemeManager.resolveDayKey(getContext(), R.drawable.stock_search_no_data);
        imageView.setImageResource(resId);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 97577, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // getItem may give null for a position, in which case the click is ignored.
                EQBasicStockInfo info = (EQBasicStockInfo) adapter.getItem(position);
                if (info != null) {
                    onResultItemClick(info, position);
                }
            }
        });
    }

    private void onResultItemClick(EQBasicStockInfo stockInfo, int position) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(position)}, this, changeQuickRedirect, false, 97566, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handleStockClick(stockInfo, position);
    }

    private void handleStockClick(final EQBasicStockInfo stockInfo, final int position) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(position)}, this, changeQuickRedirect, false, 97567, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks on stock info that HexinUtils rejects do nothing, with no toast.
        if (!HexinUtils.isStockInfoValid(stockInfo)) {
            return;
        }
        // Stays 0 when mMarket is not a number, and the lookup below then uses market 0.
        int marketInt = 0;
        try {
            marketInt = Integer.parseInt(stockInfo.mMarket);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A value of 0 in FUNC_ID_MAP means condition orders are not offered for this
        // market. The click is recorded as "unable", a toast is shown, and nothing opens.
        if (ConditionOrderUtils.FUNC_ID_MAP.get(marketInt) == 0) {
            TradeCBASUtil.sendStandardFunctionCbas(1, TradeCBASUtil.getCurrentPageId() + ".unable", null, false);
            showToast(getResources().getString(R.string.new_order_setting_search_toast_notsupport));
            return;
        }
        // Held-only check is asynchronous: the decision is made in the listener once
        // ConditionChiCang's data is ready, not in this call.
        if (chiCangOnly) {
            final ConditionChiCang chiCang = new ConditionChiCang();
            // The listener is set before initWTDataCache so that it is in place when the data
            // arrives.
            chiCang.setJudgeListener(new ConditionChiCang.JudgeChiCangDataListener() {
                @Override
                public void judgeChiCangData() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97578, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // No row for the stock means it is not held: the click is recorded as
                    // ".noposition" and a toast is shown instead of opening the page.
                    if (chiCang.findStockRow(stockInfo) == null) {
                        TradeCBASUtil.sendStandardFunctionCbas(1, TradeCBASUtil.getCurrentPageId() + ".noposition", null, false);
                        String toast = getResources().getString(R.string.new_order_setting_search_toast_notchicang);
                        showToast(toast);
                    } else {
                        // A clone goes into the jump parameter so the target page does not share
                        // the adapter's item.
                        EQBasicStockInfo clone = stockInfo.cloneStockInfo();
                        EQAction gotoFrameAction = new EQGotoFrameAction(1, 3031);
                        reportClickStat(position, 3031, clone.mStockCode);
                        EQRunTimeParam param = new EQGotoParam(1, clone);
                        // Both branches build the same jump: frame 3031 with an EQGotoParam
                        // holding the clone, after the click statistic is sent.
                        param.resetDefaults();
                        gotoFrameAction.setParam(param);
                        postAction(gotoFrameAction);
                    }
                }
            });
            chiCang.initWTDataCache();
        } else {
            EQBasicStockInfo clone = stockInfo.cloneStockInfo();
            EQAction gotoFrameAction = new EQGotoFrameAction(1, 3031);
            reportClickStat(position, 3031, clone.mStockCode);
            EQRunTimeParam param = new EQGotoParam(1, clone);
            param.resetDefaults();
            gotoFrameAction.setParam(param);
            postAction(gotoFrameAction);
        }
    }

    private void postAction(final EQAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 97569, new Class[]{EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting defers the jump until the current click or data callback has returned;
        // TradeProxy then runs it on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97580, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TradeProxy.runOnMainThread(action);
            }
        });
    }

    private void reportClickStat(int position, int jumpId, String stockCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(jumpId), stockCode}, this, changeQuickRedirect, false, 97570, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Positions are 0-based, so the first row is reported as "sousuo.zixuan.1" and the tenth
        // as "sousuo.zixuan.10".
        String cbasCode = "sousuo.zixuan." + (position + 1);
        TradeCBASUtil.sendStockJumpCbas(cbasCode, jumpId, null, false, stockCode);
    }

    private void showEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Exactly one of the empty view and the list is visible after either show method.
        noStockView.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    private void showList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noStockView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    private void showToast(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 97568, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted to the view's queue so it can be called from the held-position callback as well
        // as from the click handler.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97579, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WeituoToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
            }
        });
    }


}
