/*
 * Builds the list of chart period tabs for one stock and publishes it through LiveData for the
 * chart UI, together with an expanded flag and the selected period. refresh first copies the
 * process-wide expanded value into the expand LiveData. It then rebuilds the tab list from
 * PeriodRepository, moves the price line tab to the front, applies market rules, and publishes the
 * list only if it changed. The first five tabs count as visible, and the rest form the more list,
 * which a mapped LiveData derives from the tab list. Lookups read the current tab list value, so
 * before the first refresh they return 0, null, false or an empty list.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

public class ChartsStateHolder {
    /**
     * Read by addStockTabs during refresh, so a value set later only takes effect at the next
     * refresh.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Each method first asks PatchProxy whether a loaded patch handles the call; if it does, the
     * patch's result is used and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ChartsStateHolder";
    private static final String LABEL_240_MIN = "240\u5206";
    /**
     * The number of tabs shown before the rest move to the more list; isMoreTab uses the same
     * count as a literal.
     */
    private static final int MAX_VISIBLE_TABS = 5;

    @NonNull
    private final Stock stock;
    @NonNull
    private final MutableLiveData<Boolean> expandStatus;
    @NonNull
    private final MutableLiveData<List<AbstractTab>> tabsLiveData;
    @NonNull
    private final LiveData<Integer> periodLiveData;
    @NonNull
    private final LiveData<List<AbstractTab>> moreTabsLiveData;

    /**
     * Static, so the expanded choice is shared by every instance in the process and outlives each
     * one; refresh copies it into expandStatus.
     */
    private static boolean expanded = false;

    public ChartsStateHolder(@NonNull Stock stock, @NonNull LiveData<Integer> selectPeriod) {
        this.stock = stock;
        this.expandStatus = new MutableLiveData<>();
        this.tabsLiveData = new MutableLiveData<>();
        // 过滤相同的值
        this.periodLiveData = Transformations.distinctUntilChanged(selectPeriod);
        // The more list is the tail after the first five tabs. With 8 tabs it is indices 5 to 7;
        // with 3 tabs the start is clamped to 3 and the sublist is empty. It is a view of the
        // published list, and equal successive results are not re-emitted.
        this.moreTabsLiveData = Transformations.distinctUntilChanged(Transformations.map(tabsLiveData, (tabs) -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tabs}, null, changeQuickRedirect, true, 13384, new Class[]{List.class}, List.class);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
            if (tabs != null) {
                int size = tabs.size();
                return tabs.subList(Math.min(MAX_VISIBLE_TABS, size), size);
            }
            return Collections.emptyList();
        }));
    }

    private void addStockTabs(List<AbstractTab> tabs) {
        if (PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 13369, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An A1 market stock gets an extra candlestick tab labelled LABEL_240_MIN with period 11,
        // appended at the end.
        if (StockMarketUtils.isA1Market(stock.getMarketId())) {
            tabs.add(new AbstractTab.CandleStickChartTab(LABEL_240_MIN, 11));
        }

        // When isBondNyStock accepts stockInfo, the whole list is replaced by five candlestick
        // tabs with periods 5 to 9, which also drops the price line tab that loadTabs put first.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isBondNyStock(stockInfo)) {
            tabs.clear();
            tabs.add(new AbstractTab.CandleStickChartTab("\u65e5K", 5));
            tabs.add(new AbstractTab.CandleStickChartTab("\u5468K", 6));
            tabs.add(new AbstractTab.CandleStickChartTab("\u6708K", 7));
            tabs.add(new AbstractTab.CandleStickChartTab("\u5b63K", 8));
            tabs.add(new AbstractTab.CandleStickChartTab("\u5e74K", 9));

            // This runs after syncExpandStatus in refresh, so this false wins for this instance,
            // while the static flag keeps its old value.
            setExpandStatus(false);
        }
    }

    /**
     * 把分时 Tab 移到第一位，列表中没有时新建一个
     */
    private void putPriceLineTabFirst(@NonNull List<AbstractTab> tabs) {
        if (PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 13374, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first PriceLineChartTabDay1 found is moved; any later ones stay where they are.
        AbstractTab.PriceLineChartTabDay1 targetTab = null;
        for (AbstractTab tab : tabs) {
            if (tab instanceof AbstractTab.PriceLineChartTabDay1) {
                targetTab = (AbstractTab.PriceLineChartTabDay1) tab;
                break;
            }
        }
        if (targetTab == null) {
            targetTab = new AbstractTab.PriceLineChartTabDay1();
        } else {
            tabs.remove(targetTab);
        }
        tabs.add(0, targetTab);
    }

    private void syncExpandStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setExpandStatus(readExpanded());
    }

    private void refreshTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Building always produces a new list, so the equals check below is what keeps observers
        // from being notified with the same content.
        List<AbstractTab> tabs = loadTabs();
        // 如果需要每次都触发，可以去掉这个判断
        if (!tabs.equals(tabsLiveData.getValue())) {
            // setValue must be called on the main thread, so refresh has to run there.
            tabsLiveData.setValue(tabs);
        }
    }

    @NonNull
    private List<AbstractTab> loadTabs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13368, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The order matters: the price line tab is placed first before the market rules run, so
        // the A1 tab lands after it and the bond rule can discard it.
        List<AbstractTab> tabs = new PeriodRepository().loadTabs();
        putPriceLineTabFirst(tabs);
        addStockTabs(tabs);
        return tabs;
    }

    private boolean readExpanded() {
        return expanded;
    }

    private void storeExpanded(boolean isExpand) {
        expanded = isExpand;
    }

    private void setExpandStatus(Boolean isExpand) {
        if (PatchProxy.proxy(new Object[]{isExpand}, this, changeQuickRedirect, false, 13372, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a change is logged and dispatched; isExpand must not be null, because equals is
        // called on it.
        if (!isExpand.equals(expandStatus.getValue())) {
            HXLog.quoteLogger().i(TAG, "setExpandStatus isExpand = {}", isExpand);
            expandStatus.setValue(isExpand);
        }
    }

    @NonNull
    public LiveData<List<AbstractTab>> getTabsLiveData() {
        return tabsLiveData;
    }

    @NonNull
    public LiveData<Boolean> getExpandLiveData() {
        return expandStatus;
    }

    public LiveData<List<AbstractTab>> getMoreTabsLiveData() {
        return moreTabsLiveData;
    }


    /**
     * 返回找到的 Tab 应该所在的位置，支持 {@link #getTabAt}
     *
     * @param period 要查找的 period
     * @return 未找到时返回 0，和找到第一个 Tab 的结果相同
     */
    public int indexOfPeriod(Integer period) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{period}, this, changeQuickRedirect, false, 13376, new Class[]{Integer.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A linear scan returns the first tab whose period matches; a null period, a null list or
        // no match leaves the index at 0.
        List<AbstractTab> tabs = tabsLiveData.getValue();
        int index = 0;
        if (tabs != null) {
            int size = tabs.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                } else if (period != null && tabs.get(i) != null && tabs.get(i).getPeriod() == period.intValue()) {
                    index = i;
                    break;
                } else {
                    i++;
                }
            }
        }
        return Math.max(index, 0);
    }

    /**
     * 支持 {@link #getTabAt}
     *
     * @return 选中的 Tab 的 index，支持 {@link #getTabAt}
     */
    public int getSelectedIndex() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13375, new Class[0], Integer.TYPE);
        // Because indexOfPeriod falls back to 0, an unknown or unset period selects the first
        // tab's index.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : indexOfPeriod(periodLiveData.getValue());
    }

    @NonNull
    public LiveData<Integer> getPeriodLiveData() {
        return periodLiveData;
    }

    /**
     * @return 返回当前选中的 Tab，不存在时返回 {@code null}
     */
    public AbstractTab getSelectedTab() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13378, new Class[0], AbstractTab.class);
        if (proxy.isSupported) {
            return (AbstractTab) proxy.result;
        }
        // Unlike getSelectedIndex, an unmatched period yields null here rather than the first tab.
        List<AbstractTab> tabs = tabsLiveData.getValue();
        Integer period = periodLiveData.getValue();
        if (tabs != null && period != null) {
            for (AbstractTab tab : tabs) {
                if (tab != null && tab.getPeriod() == period) {
                    return tab;
                }
            }
        }
        return null;
    }

    /**
     * @param position 负值和越界不会抛出异常，返回 {@code null}
     * @return 位于当前列表中第 {@code position} 位的 Tab
     */
    public AbstractTab getTabAt(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13379, new Class[]{Integer.TYPE}, AbstractTab.class);
        if (proxy.isSupported) {
            return (AbstractTab) proxy.result;
        }
        List<AbstractTab> tabs = tabsLiveData.getValue();
        if (tabs != null && position >= 0 && position < tabs.size()) {
            return tabs.get(position);
        }
        return null;
    }

    /**
     * @return 前 5 个 Tab，选中的 Tab 不在其中时追加在末尾
     */
    public List<AbstractTab> getVisibleTabs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13377, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Example: with 8 tabs and selected index 6, the result is tabs 0 to 4 plus tab 6, six
        // entries in all.
        List<AbstractTab> tabs = tabsLiveData.getValue();
        if (tabs != null) {
            int visibleSize = Math.min(MAX_VISIBLE_TABS, tabs.size());
            int selected = getSelectedIndex();
            List<AbstractTab> out = tabs.subList(0, visibleSize);
            // An unmatched period gives index 0 and so lands here; in this case the result is a
            // sublist view of the published list, not a copy.
            if (selected < visibleSize) {
                return out;
            }
            AbstractTab tab = getSelectedTab();
            if (tab != null) {
                // The sublist is copied before the append, because adding to the view would insert
                // into the published tab list itself.
                out = Lists.newArrayList(out);
                out.add(tab);
            }
            return out;
        }
        return Collections.emptyList();
    }

    public boolean isExpandStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13367, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Boolean ret = expandStatus.getValue();
        // No value yet counts as collapsed.
        return ret != null ? ret : false;
    }

    @NonNull
    public boolean isMoreTab(AbstractTab tab) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 13380, new Class[]{AbstractTab.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<AbstractTab> tabs = tabsLiveData.getValue();
        if (tab == null || tabs == null) {
            return false;
        }
        // indexOf uses equals, so a tab equal to one at index 5 or beyond counts as a more tab;
        // this five matches MAX_VISIBLE_TABS, where moreTabsLiveData starts its tail.
        return tabs.indexOf(tab) >= 5;
    }

    public boolean containsPeriod(@Nullable Integer period) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{period}, this, changeQuickRedirect, false, 13381, new Class[]{Integer.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        List<AbstractTab> tabs = tabsLiveData.getValue();
        if (tabs == null || period == null) {
            return false;
        }
        // True as soon as any non-null tab has the given period.
        return Iterables.any(tabs, tab -> {
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{period, tab}, null, changeQuickRedirect, true, 13383, new Class[]{Integer.class, AbstractTab.class}, Boolean.TYPE);
            if (proxy2.isSupported) {
                return ((Boolean) proxy2.result).booleanValue();
            }
            return (tab == null || tab.getPeriod() != period.intValue()) ? false : true;
        });
    }

    public void reportPeriodClick(AbstractTab selectTab) {
        if (PatchProxy.proxy(new Object[]{selectTab}, this, changeQuickRedirect, false, 13382, new Class[]{AbstractTab.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectTab == null) {
            return;
        }
        // The event name ends in second for a tab in the more list and first otherwise, after the
        // period string from PeriodSwipeCBAS.
        String feel = isMoreTab(selectTab) ? "second" : "first";
        HexinCBASUtil.sendBehaviorCbas("newfenshi_" + PeriodSwipeCBAS.periodToString(selectTab.getPeriod()) + ".clickperiod." + feel, false);
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void toggleExpandStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An unset value counts as collapsed, so the first toggle expands. The new value goes both
        // to the LiveData and to the static flag, so later refreshes in any instance keep it.
        boolean newValue = !isExpandStatus();
        setExpandStatus(newValue);
        storeExpanded(newValue);
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Expand state is synced before the tabs are rebuilt, so the bond rule in addStockTabs,
        // which runs during refreshTabs, has the last word.
        syncExpandStatus();
        refreshTabs();
    }
}
