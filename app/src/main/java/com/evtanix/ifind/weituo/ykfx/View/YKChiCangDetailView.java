/*
 * Drives a detail view of profit and loss for one held stock. It merges history records parsed
 * from a JSON result with today's fills, which come from the account's cache or from a fresh
 * request. parseSuccessExData fills historyJianCangList and calls refreshView. Today's fills reach
 * currentDrcjList in one of two ways: directly in loadDrcjFromAccount during onForeground, or
 * later through notifyDRCJDataArrive, which appends them on the UI thread and calls refreshView
 * again. refreshView recalculates only after dataReceived is set: it trims the lists when the
 * position nets to zero, sums fees and per-sell profit, then redraws the texts and record list.
 * Most methods first ask the Robust PatchProxy whether a loaded patch replaces them and, if so,
 * return without running their own body.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoCapitalYKManager;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.data.WTDRCJDataItem;
import com.evtanix.ifind.weituo.data.WeituoYKCalculateUtil;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.ChiCangStocksOptRecordListView;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.StocksOptRecordEntity;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.IWeituoAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盈亏分析-持仓盈亏-按股详情页面
 */
public class YKChiCangDetailView extends AbsYKMingXiView implements
        WeituoCapitalYKManager.WeituoDRCJDataListener, IWeituoAccountListener {

    /**
     * Format with one %s slot, filled by refreshHoldText with holdDayCount or with "--" when the
     * data is marked bad.
     */
    private static final String HOLD_DAYS_FORMAT = "\u6301\u4ed3\u4e2d\uff0c\u5df2\u6301\u80a1%s\u5929";
    /**
     * Robust patch redirect for this class; while a patch covers a method, that method's
     * PatchProxy.proxy call reports isSupported and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onFinishInflate with this view as its data listener and set to null in onRemove,
     * so loadDrcjFromAccount must check it before requesting data.
     */
    private WeituoCapitalYKManager capitalYkManager;
    /**
     * Set in refreshView from the holdDays of the last history entry (the first JSON element), and
     * forced to 1 when today's fills net the position to zero.
     */
    private int holdDayCount = 0;                       //持仓天数
    private TextView refreshTimeTipsView;               //刷新时间TipsTextView

    /**
     * Sum of optFee over the history records, reset at the start of every computeFeeAndCostPrice
     * run so repeated refreshes do not add up.
     */
    private double totalTransactionFee = 0d;    //交易费用

    /**
     * Becomes true on the first parseSuccessExData call and is never cleared here; until then
     * refreshView skips all calculation and only toggles the no-data tips.
     */
    private boolean dataReceived = false;       //数据是否收到
    /**
     * Set when newstockflag is anything but "0"; once true, notifyDRCJDataArrive ignores incoming
     * fills, and nothing here resets it.
     */
    private boolean isNewStock = false;     //是否是新股

    /**
     * Filled by parseHistoryJianCang in reverse JSON order, so index 0 holds the JSON's last
     * element and the last index its first.
     */
    private final List<StocksOptRecordEntity> historyJianCangList
            = new ArrayList<>();      //历史操作记录
    /**
     * Today's fills for this stock only: rebuilt by loadDrcjFromAccount, extended by
     * notifyDRCJDataArrive, sorted newest first by refreshView.
     */
    private final List<DRCJModel> currentDrcjList = new ArrayList<>();   //当日成交

    public YKChiCangDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YKChiCangDetailView(Context context) {
        super(context);
    }

    @Override
    public void onBackground() {
        // Undoes the addListener in onForeground, so account list changes are not delivered while
        // the view is in the background.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        WeituoAccountManager.getInstance().removeListener(this);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Tapping the refresh-time tip opens the trade page through openTradePage.
        refreshTimeTipsView = findViewById(R.id.tv_refresh_time_tips);
        refreshTimeTipsView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 99239, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                YKChiCangDetailView.this.openTradePage();
            }
        });
        this.capitalYkManager = new WeituoCapitalYKManager();
        // Setting the listener field routes same-day fill data from the manager to
        // notifyDRCJDataArrive on this view.
        this.capitalYkManager.dataListener = this;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is registered and the hold text drawn before the account is resolved; fills
        // are loaded last, before the superclass runs its own foreground work.
        WeituoAccountManager.getInstance().addListener(this);
        refreshHoldText();
        // Falls back to getLatestAccount(119) when no account is set yet; a logged-in account then
        // hides the offline refresh tip.
        if (account == null) {
            account = WeituoAccountUtils.getLatestAccount(119);
        }
        if (account != null && account.isLoggedIn()) {
            refreshTimeTipsView.setVisibility(GONE);
        }
        loadDrcjFromAccount();
        super.onForeground();
    }

    /**
     * Rebuilds today's fills from the cached table when getCachedDrcjStruct returns one. Only when
     * nothing usable is cached, the account is logged in and the manager still exists does it
     * request today's data, which later arrives through notifyDRCJDataArrive. A null account
     * leaves the list empty.
     */
    private void loadDrcjFromAccount() {
        int cacheFound = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes each foreground pass start from the cache instead of adding the
        // same fills again to those kept from the last visit.
        currentDrcjList.clear();
        if (account != null) {
            StuffBaseStruct stuff = getCachedDrcjStruct(account);
            if (stuff != null) {
                cacheFound = 1;
                parseDrcjStruct(stuff, currentDrcjList);
            }
            if (cacheFound == 0 && account.isLoggedIn() && capitalYkManager != null) {
                capitalYkManager.startRequestDRYKDataOnlyToday(account);
            }
        }
    }

    /**
     * Used for a new-stock result: shows placeholders for profit and rate and hides the record
     * list instead of calculating anything.
     */
    private void resetDisplayValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        yingKuiText.setText("--");
        yingKuiRateText.setText("--");
        optRecordListView.setVisibility(GONE);
    }

    /**
     * Three cases. Bad data puts "--" inside the hold-day format. No history and no fills at all
     * shows a bare "--". Otherwise it shows the computed day count and the fee formatted to two
     * decimals. Bad data wins even when the lists have entries.
     */
    private void refreshHoldText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stockNameText.setText(getContext().getString(R.string.new_order_chicangyingkyi));
        if (hasBadData) {
            holdDaysText.setText(String.format(Locale.getDefault(), HOLD_DAYS_FORMAT, "--"));
            transactionFeeValueText.setText("--");
        } else if (historyJianCangList.size() == 0 && currentDrcjList.size() == 0) {
            holdDaysText.setText("--");
            transactionFeeValueText.setText("--");
        } else {
            holdDaysText.setText(String.format(Locale.getDefault(), HOLD_DAYS_FORMAT, String.valueOf(holdDayCount)));
            transactionFeeValueText.setText(WeiTuoUtil.formatTwoDecimals(totalTransactionFee));
        }
    }

    /**
     * Shows the record list when either list has an entry, but passes both lists to it only when
     * it is a ChiCangStocksOptRecordListView; any other view type is made visible without data.
     */
    private void updateRecordList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.listSize(historyJianCangList) != 0 || WeiTuoUtil.listSize(currentDrcjList) != 0) {
            optRecordListView.setVisibility(VISIBLE);
            if (optRecordListView instanceof ChiCangStocksOptRecordListView) {
                ((ChiCangStocksOptRecordListView) optRecordListView).setData(historyJianCangList, currentDrcjList);
                return;
            }
            return;
        }
        optRecordListView.setVisibility(GONE);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases the manager's data and request client and unhooks its listener before dropping
        // it, so a later loadDrcjFromAccount finds it null and requests nothing.
        super.onRemove();
        if (this.capitalYkManager != null) {
            this.capitalYkManager.clearData(true);
            this.capitalYkManager.removeRequestClient();
            this.capitalYkManager.dataListener = null;
            this.capitalYkManager = null;
        }
        this.currentDrcjList.clear();
        // 清理列表
        this.historyJianCangList.clear();
    }

    /**
     * Shows the last refresh date for an offline account and hides the fee value.
     */
    private void showNoLoginTips(String lastRefreshTime) {
        if (PatchProxy.proxy(new Object[]{lastRefreshTime}, this, changeQuickRedirect, false, 99217, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (refreshTimeTipsView != null) {
            refreshTimeTipsView.setVisibility(VISIBLE);
        }
        if (transactionFeeValueText != null) {
            transactionFeeValueText.setVisibility(GONE);
        }
        String format = String.format(getResources().getString(R.string.wtyk_nologin_tips), lastRefreshTime);
        if (refreshTimeTipsView != null) {
            refreshTimeTipsView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wtyk_text_yellow));
            // The blue span covers the characters from six before the end up to two before the
            // end, so its position depends on how the formatted resource text ends; for a
            // 30-character text it colours indices 24 to 27.
            refreshTimeTipsView.setText(buildColoredText(format, (format.length() - 6), (format.length() - 2), R.color.wtyk_text_blue));
        }
    }

    /**
     * Only ever makes the fee visible and never hides it; it needs at least one fill today, data
     * not marked bad and a logged-in account. The fee is hidden in showNoLoginTips and in
     * refreshView's bad-data branch.
     */
    private void showFeeIfLoggedIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean loggedIn = account != null && account.isLoggedIn();
        if (currentDrcjList.size() > 0 && !isBadDataState() && loggedIn) {
            transactionFeeValueText.setVisibility(VISIBLE);
        }
    }

    private void sortDrcjByTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sorts by time string in descending order, so "14:30:00" comes before "09:35:00"; a
        // second argument with an empty time compares equal, and lists of zero or one fill are
        // left as they are.
        if (currentDrcjList.size() > 1) {
            Collections.sort(currentDrcjList, new Comparator<DRCJModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(DRCJModel drcjModel1, DRCJModel drcjModel2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drcjModel1, drcjModel2}, this, changeQuickRedirect, false, 99240, new Class[]{DRCJModel.class, DRCJModel.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Integer) proxyResult.result).intValue();
                    }
                    if (TextUtils.isEmpty(drcjModel2.time)) {
                        return 0;
                    }
                    return drcjModel2.time.compareTo(drcjModel1.time);
                }
            });
        }
    }

    /**
     * Reads six parallel columns and builds models only when allArraysMatchRow accepts them for
     * the row count; anything other than a StuffTableStruct adds nothing. Results go into the
     * caller's list, so notifyDRCJDataArrive can parse into its own list before posting it.
     */
    private void parseDrcjStruct(final StuffBaseStruct stuffBaseStruct, final List<DRCJModel> drcjStockList) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct, drcjStockList}, this, changeQuickRedirect, false, 99234,
                new Class[]{StuffBaseStruct.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            final int row = stuffTableStruct.getRow();
            final String[] codes = stuffTableStruct.getData(2102);
            final String[] prices = stuffTableStruct.getData(2129);
            final String[] volumes = stuffTableStruct.getData(2128);
            final String[] operations = stuffTableStruct.getData(2109);
            final String[] dates = stuffTableStruct.getData(2141);
            final String[] times = stuffTableStruct.getData(2142);
            if (WeiTuoUtil.allArraysMatchRow(row, new String[][]{codes, prices, volumes, operations, dates, times})) {
                for (int i = 0; i < row; i++) {
                    final String stockCode = codes[i];
                    // Rows for other stocks are dropped, and every row is rejected when stockInfo
                    // is null or the code is null.
                    if (isTargetStock(stockCode)) {
                        DRCJModel model = new DRCJModel();
                        model.stockCode = stockCode;
                        model.chengjiaoPrice = prices[i];
                        model.chengjiaoNum = volumes[i];
                        model.date = dates[i];
                        model.time = times[i];
                        if (model.isTradeTimeValid() && model.parseBuySell(operations[i]) && model.isValid()) {
                            // Inserting at index 0 reverses the row order of the table. Only rows
                            // for the page's own stock are kept, and only if trade time, operation
                            // flag and the whole model validate.
                            drcjStockList.add(0, model);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the history list from the JSON array, skipping an element that throws
     * JSONException, and inserts each at index 0 so the list ends up reversed.
     */
    private void parseHistoryJianCang(JSONArray jsonArray) {
        if (PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 99230, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // 清空列表
        historyJianCangList.clear();
        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    StocksOptRecordEntity entity = parseHistoryJianCangData(jsonObject);
                    historyJianCangList.add(0, entity);// 倒序存放
                    // Only the first JSON element can set the position-opening date. Example:
                    // bizCode 0 with chicangNum 500 and optNum 500 makes its optDate the opening
                    // date; chicangNum 500 with optNum 200 leaves fuDongYingKuiDisplay as it was.
                    if (i == 0 && entity.getBizCode() == 0) {
                        if (entity.getChicangNum() > 0 && entity.getChicangNum() == entity.getOptNum()) {
                            fuDongYingKuiDisplay = entity.getOptDate();
                        }
                    }
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        }
        // Runs for a null or empty array too, so the date text then shows whatever
        // fuDongYingKuiDisplay already held; the cleared-date field always gets the fixed
        // in-holding label.
        jianCangDateValueText.setText(getFormateedDetailDate(fuDongYingKuiDisplay));
        if (stockInfo != null) {
            stockInfo.mJianCangRiQi = fuDongYingKuiDisplay;
        }
        clearedDateValueText.setText("持仓中");
    }

    /**
     * The fee is the sum of every history entry's optFee; today's fills add no fee here. Each sell
     * of this stock gets its priceValue from history index 0, the last JSON element.
     */
    private void computeFeeAndCostPrice(List<StocksOptRecordEntity> historyJianCangDataList, List<DRCJModel> currentStockDrcjList) {
        if (PatchProxy.proxy(new Object[]{historyJianCangDataList, currentStockDrcjList}, this, changeQuickRedirect, false, 99225,
                new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        resetTotalFee();
        if (historyJianCangDataList.size() > 0) {
            for (StocksOptRecordEntity entity : historyJianCangDataList) {
                totalTransactionFee += entity.getOptFee();
            }
        }
        for (DRCJModel drcjModel : currentStockDrcjList) {
            // Buys and other stocks are skipped, so they never get a profit here.
            if (!drcjModel.isBuy && stockInfo != null && stockInfo.mStockCode.equals(drcjModel.stockCode)) {
                int volume = WeiTuoUtil.parseIntOrFloat(drcjModel.chengjiaoNum);
                double amount = volume * Double.valueOf(drcjModel.chengjiaoPrice);
                if (historyJianCangDataList.size() > 0) {
                    StocksOptRecordEntity latestEntity = historyJianCangDataList.get(0);
                    if (latestEntity != null && latestEntity.getOptNum() != 0) {
                        // Profit of a sell today against the average price of the entry at index 0.
                        // Example: optAmount 1000 over optVolume 100 gives 10 per share. Selling 50
                        // at 12 gives amount 600, so profit is 600 - 10 * 50 = 100. A zero
                        // optVolume skips the division and leaves profit unchanged.
                        drcjModel.priceValue = amount - latestEntity.getOptMoney() / latestEntity.getOptNum() * volume;
                    }
                }
            }
        }
    }

    private void resetTotalFee() {
        totalTransactionFee = 0.0d;
    }

    /**
     * Reads hasBadData, which parseSuccessExData sets to false on every result.
     */
    private boolean isBadDataState() {
        return hasBadData;
    }

    /***
     * 持仓与当日成交累计为0时，清空历史记录，只保留到该笔为止的当日成交，持仓天数记为1
     */
    private void adjustHoldDays() {
        int i = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99228, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Walks the fills newest first, working back from the current holding: a buy is undone by
        // subtracting its volume, a sell by adding it. Example: holding 300 with fills buy 100,
        // buy 200, sell 50 gives 200, then 0 at i = 1, so history is cleared, days become 1 and
        // the sell at index 2 is removed.
        if (currentDrcjList.size() > 0 && stockInfo != null) {
            int size = currentDrcjList.size();
            int holdVolume = WeiTuoUtil.parseIntOrFloat(stockInfo.mChiCang);
            while (i < size) {
                DRCJModel drcjModel = currentDrcjList.get(i);
                int volume = WeiTuoUtil.parseIntOrFloat(drcjModel.chengjiaoNum);
                if (drcjModel.isBuy) {
                    holdVolume -= volume;
                } else {
                    holdVolume += volume;
                }
                if (holdVolume == 0) {
                    historyJianCangList.clear();
                    holdDayCount = 1;
                    // Removing from the end leaves the lower indices in place while the older
                    // fills are dropped.
                    for (int j = size - 1; j > i; j--) {
                        currentDrcjList.remove(j);
                    }
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Returns the table cached under key 4 of the account's current items. It returns null when
     * the account, cache manager, map, item or data is missing, or when the item reports
     * isNeedRefresh, and a null result makes loadDrcjFromAccount request fresh data.
     */
    private StuffBaseStruct getCachedDrcjStruct(BaseAccount baseAccount) {
        AbsWTDataItem value;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 99233,
                new Class[]{BaseAccount.class}, StuffBaseStruct.class);
        if (proxyResult.isSupported) {
            return (StuffBaseStruct) proxyResult.result;
        }
        if (baseAccount == null) {
            return null;
        }
        AbsWTDataCacheManager dataCacheManager = baseAccount.getDataCacheManager();
        if (dataCacheManager == null) {
            return null;
        }
        Map<Integer, AbsWTDataItem> currentItems = dataCacheManager.getCurrentItems(false);
        if (currentItems == null || (value = currentItems.get(4)) == null
                || value.isNeedRefresh() || value.getData() == null) {
            return null;
        }
        return value.getData();
    }

    /**
     * Colours content from start to end, end exclusive, with the skin colour for colorResId;
     * SPAN_EXCLUSIVE_INCLUSIVE also colours text inserted at the end of the span.
     */
    private SpannableStringBuilder buildColoredText(String content, int start, int end, int colorResId) {
        Object[] objArr = {content, new Integer(start), new Integer(end), new Integer(colorResId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = String.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 99218, clsArr, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        spannable.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), colorResId)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Registers an EQBackAction as the pending jump action first. With an account it opens that
     * account's capital page; without one it builds a frame jump with fixed ids and runs it on the
     * main thread.
     */
    private void openTradePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                99215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setWeiTuoJumpPageAction(new EQBackAction(1));
        }
        if (this.account != null) {
            ChiCangSyncManagerUtil.gotoCapitalPage(this.account, true, false);
            return;
        }
        EQGotoParam eQGotoParam = new EQGotoParam(230, null);
        EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 2602);
        eQGotoFrameAction.setParam(eQGotoParam);
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    /***
     * 更新持仓天数
     */
    private void computeHoldDaysFallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                99229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Same netting as adjustHoldDays, but over all fills and without trimming anything;
            // refreshView calls it only when history is empty. Example: holding 0 after buy 100
            // then sell 100 gives -100 and then 0, so the count becomes 1. A thrown exception is
            // logged and leaves the count unchanged.
            if (this.stockInfo != null) {
                int sum = WeiTuoUtil.parseIntOrFloat(stockInfo.mChiCang);
                for (DRCJModel drcjModel : this.currentDrcjList) {
                    int qty = WeiTuoUtil.parseIntOrFloat(drcjModel.chengjiaoNum);

                    if (drcjModel.isBuy) {
                        sum -= qty;
                    } else {
                        sum += qty;
                    }
                }

                if (sum == 0) {
                    holdDayCount = 1;
                }
            }

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    private boolean isTargetStock(final String stockCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 99235, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only for a non-null code equal to stockInfo.mStockCode.
        return stockCode != null && this.stockInfo != null && stockCode.equals(this.stockInfo.mStockCode);
    }

    @Override
    public int getDataSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99221, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Counts history entries only; today's fills are not included.
        return historyJianCangList.size();
    }

    @Override
    public void notifyClosePriceGet(Map<String, double[]> resultMap, StocksOptRecordEntity optRecordEntity) {
    }

    /**
     * 收到当日成交数据的时候，刷新界面
     */
    @Override
    public void notifyDRCJDataArrive(final StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 99237, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        WeituoYKCalculateUtil.logYkInfo("AbsDuiZhangDanDetailPage", "notifyDRCJDataArrive:mIsNewStock " + this.isNewStock);
        // New stocks skip fills entirely. Otherwise a WTDRCJDataItem wrapping the table, with a
        // new snapshot id from nextSequence, is passed to removeDataItem on the account's cache,
        // and the table is parsed into a local list.
        if (!this.isNewStock) {
            AbsWTDataItem wTDataItem = new WTDRCJDataItem();
            if (stuffBaseStruct instanceof StuffTableStruct) {
                wTDataItem.setData((StuffTableStruct) stuffBaseStruct);
            } else {
                wTDataItem.setData(null);
            }
            wTDataItem.setSnapshotId(AbsWTDataCacheManager.nextSequence());
            if (this.account != null && this.account.getDataCacheManager() != null) {
                this.account.getDataCacheManager().removeDataItem(wTDataItem);
            }
            final ArrayList<DRCJModel> arrayList = new ArrayList<>();
            parseDrcjStruct(stuffBaseStruct, arrayList);
            // The append and redraw are posted to the view, so both run on the UI thread; the new
            // fills are added to those loadDrcjFromAccount already put in the list.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99241,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    currentDrcjList.addAll(arrayList);
                    YKChiCangDetailView.this.refreshView();
                }
            });
        }
    }

    @Override
    public void onWeituoAccountListArrive(boolean isEmpty) {
    }

    @Override
    public void onWeituoAccountListChange() {
        boolean accountExists;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when getIntEvent8 returns 2167 and an account is set. The loop below looks for
        // a default account that isSameAccount reports as matching this one.
        if (TradeProxy.getIntEvent8() != 2167 || account == null) {
            return;
        }
        Iterator<BaseAccount> it = WeituoAccountManager.getInstance().getDefaultHsAccounts().iterator();
        while (true) {
            if (!it.hasNext()) {
                accountExists = false;
                break;
            } else if (it.next().isSameAccount(account)) {
                accountExists = true;
                break;
            }
        }
        // When the current account is no longer listed, a dialog is shown, and on dismiss the
        // count of syncable accounts picks the target: none goes to page 2252, exactly one opens
        // that account, more opens the asset page.
        if (!accountExists) {
            WeiTuoUtil.showYybChangedDialog(getContext(), new WeiTuoUtil.YYBListChangedDialogListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onYYBListChangedDialogDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99242, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (WeiTuoUtil.listSize(ChiCangSyncManagerUtil.getSyncableAccounts()) == 0) {
                        ChiCangSyncManagerUtil.gotoPage2252Thread(true);
                    } else if (WeiTuoUtil.listSize(ChiCangSyncManagerUtil.getSyncableAccounts()) == 1) {
                        ChiCangSyncManagerUtil.gotoAccountPage((BaseAccount) ChiCangSyncManagerUtil.getSyncableAccounts().get(0));
                    } else {
                        ChiCangSyncManagerUtil.gotoAssetPage(true);
                    }
                }
            });
        }
    }

    @Override
    public void parseSuccessExData(JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 99222, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every result clears the bad-data flag and marks data as received before parsing, which
        // lets refreshView calculate from now on.
        hasBadData = false;
        dataReceived = true;
        JSONArray optJSONArray = jSONObject.optJSONArray("table_data");
        String optString = jSONObject.optString("refreshtime");
        String optString2 = jSONObject.optString("newstockflag");
        // optString never returns null; a missing newstockflag gives an empty string, which is not
        // "0" and so takes the new-stock branch.
        if (optString2 != null) {
            if (TextUtils.equals(optString2, "0")) {
                parseHistoryJianCang(optJSONArray);
                refreshView();
            } else {
                isNewStock = true;
                resetDisplayValues();
            }
        }
        BaseAccount selectedAccount = account;
        // For an account that is not logged in and a non-empty refreshtime, the value is converted
        // from yyyyMMdd to yyyy/MM/dd and shown in the offline tip.
        if (selectedAccount != null && !selectedAccount.isLoggedIn() && !TextUtils.isEmpty(optString)) {
            showNoLoginTips(DateUtil.formatDate(optString, "yyyyMMdd", "yyyy/MM/dd"));
        }
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order is fixed. Sorting must come before adjustHoldDays, which walks from newest to
        // oldest; the fallback runs only when no history is left. Fees and profits come next, and
        // the texts and list are redrawn last.
        if (dataReceived) {
            if (!this.historyJianCangList.isEmpty()) {
                this.holdDayCount = this.historyJianCangList.get(this.historyJianCangList.size() - 1).getHoldDays();
            }
            sortDrcjByTime();
            adjustHoldDays();
            if (this.historyJianCangList.size() == 0 && this.currentDrcjList.size() > 0) {
                computeHoldDaysFallback();
            }
            // Bad data skips the fee and profit calculation; a logged-in account then hides the
            // fee and shows the error layout, while an offline one hides the error view.
            if (!isBadDataState()) {
                computeFeeAndCostPrice(this.historyJianCangList, this.currentDrcjList);
            } else if (account != null && account.isLoggedIn()) {
                transactionFeeValueText.setVisibility(GONE);
                dataErrorView.showErrorLayout();
            } else {
                dataErrorView.setVisibility(GONE);
            }
            refreshHoldText();
            showFeeIfLoggedIn();
            updateRecordList();
        }
        // Runs even before data arrives; 0 and 8 match the values of View.VISIBLE and View.GONE.
        if (WeiTuoUtil.listSize(this.historyJianCangList) <= 0 && WeiTuoUtil.listSize(this.currentDrcjList) <= 0) {
            showNodataTipsView(0);
        } else {
            showNodataTipsView(8);
        }
    }
}
