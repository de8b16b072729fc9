/*
 * Shows a tabbed, sortable list of trades for one stock. start() stores the full trade list, and
 * refreshList keeps only trades whose volume string passes the section threshold built from
 * nowValue. It then builds a sorted copy for the active column and narrows it to buy or sell rows
 * before handing it to MainForcesListAdapter. Header clicks advance ModelProcess's sort state and
 * rebuild that column's copy, while clicks on the All, Buy and Sell tabs slide animateDivider and
 * re-filter. ModelProcess.getActiveState() supplies the active column (index 0) and direction
 * (index 1) to every sort and display path. Views must be bound in onFinishInflate before data
 * arrives, and each user action also sends a statistics event tagged with stockInfo.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.core.component.FenshiTabNestedListView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The inflated layout must provide the list, tab, divider and sort header views looked up by id in
 * onFinishInflate and initViews. This view is the click listener for all six of those clickable
 * views.
 */
public class ListTab extends LinearLayout implements View.OnClickListener {

    public static final int STATUS_SORT_BY = 0;
    public static final int STATUS_SORT_UPDOWN = 1;
    /**
     * Tab indices. They also multiply the width third that the divider slides to, so All, Buy and
     * Sell must stay 0, 1 and 2 in that visual order.
     */
    public static final int TAB_ALL = 0;
    /**
     * Trade type codes compared with TradeData.getTradeType() by filterBuy and filterSell.
     */
    public static final String KEY_TRADE_BUY = "1";
    public static final String KEY_TRADE_SELL = "2";
    public static final String KEY_LIST = "list";
    public static final int TAB_BUY = 1;
    public static final int TAB_SELL = 2;
    public static final int ANIMATION_TIME = 100;
    public static final String KEY_ANIMATION = "TranslationX";
    /**
     * Number of equal-width tabs across the view; the divider offset math divides the width by it.
     */
    public static final int SECTION_COUNT = 3;
    /**
     * Column indices found in getActiveState()[0] and passed to ModelProcess.cycleState.
     */
    public static final int SORT_BY_VOLUMN = 0;
    public static final int SORT_BY_SUM = 1;
    public static final int SORT_BY_AVG_PRICE = 2;
    /**
     * Direction values found in getActiveState()[1]. SORT_DEFAULT is also used as a literal 0
     * elsewhere in this class: divider height, array index and the compareTo threshold.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_DOWN = 1;
    public static final int SORT_UP = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private View animateDivider;
    private TextView allTab;
    private TextView buyTab;
    private TextView sellTab;
    private DrawableTextView sortSumView;
    private DrawableTextView sortAvgPriceView;
    private DrawableTextView sortVolumeView;
    private ModelProcess modelProcess;
    /**
     * nowValue is the section threshold set from outside. lastNowValue records the value last
     * applied on attach, so onAttachedToWindow refreshes only when it differs.
     */
    private int lastNowValue = 0;
    private int nowValue;
    private MainForcesListAdapter adapter;
    private FenshiTabNestedListView listView;
    /**
     * Trades from allTradeData that pass the current section filter, in server order. It is only
     * assigned from filterBySection, which returns an ArrayList, and the clone() casts in the sort
     * methods depend on that.
     */
    private List<MainForcesServerData.TradeData> sectionData;
    /**
     * Sorted copies of sectionData, one per column. Only the active column's copy is rebuilt, so
     * the others can be stale or null until their header is clicked.
     */
    private List<MainForcesServerData.TradeData> sortedByVolume;
    private List<MainForcesServerData.TradeData> sortedBySum;
    private List<MainForcesServerData.TradeData> sortedByAvgPrice;
    @Nullable
    private List<MainForcesServerData.TradeData> allTradeData;

    private View[] scrollViews;
    private EQBasicStockInfo stockInfo;
    /**
     * Prefix of the list-bottom statistics event; it follows the last tab clicked.
     */
    private String statPrefix = "quanbu";
    private int currentTab = 0;

    public ListTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListTab(Context context) {
        super(context);
    }

    /**
     * Switches the visible tab. It fetches the list for the active column and direction, keeps
     * only buy or sell rows for those tabs, and rebinds the adapter through setAdapter.
     */
    private void showTab(int tab) {
        // When a hot-patch redirect for this method is installed, it runs instead and the body is
        // skipped; the same guard opens most methods here.
        if (PatchProxy.proxy(new Object[]{new Integer(tab)}, this, changeQuickRedirect, false, 4465, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentTab = tab;
        int[] info = modelProcess.getActiveState();
        List<MainForcesServerData.TradeData> original = getSortedList(info[0], info[1]);
        if (currentTab == TAB_BUY) {
            original = filterBuy(original);
        } else if (currentTab == TAB_SELL) {
            original = filterSell(original);
        }
        adapter.setTradeList(original);
        listView.setAdapter(adapter);
    }

    /**
     * Keeps trades whose volume string is at least the threshold string, formed by appending the
     * section resource text to the number. Null input gives an empty list, and the result is
     * always a new ArrayList.
     */
    private List<MainForcesServerData.TradeData> filterBySection(@Nullable List<MainForcesServerData.TradeData> all, int section) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{all, new Integer(section)}, this, changeQuickRedirect, false, 4463, new Class[]{List.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Volumes are compared with this threshold as strings by isStringGreater, not parsed as
        // numbers.
        String sectionStr = section + getResources().getString(R.string.mainforces_section);
        List<MainForcesServerData.TradeData> result = new ArrayList<>();
        if (all == null) {
            return result;
        }
        for (MainForcesServerData.TradeData trade : all) {
            if (isStringGreater(trade.getVolume(), sectionStr)) {
                result.add(trade);
            }
        }
        return result;
    }

    /**
     * Returns a new list of the trades whose type equals KEY_TRADE_BUY, keeping their order. Null
     * input, which getSortedList can return, yields an empty list instead of an exception.
     */
    private List<MainForcesServerData.TradeData> filterBuy(List<MainForcesServerData.TradeData> all) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{all}, this, changeQuickRedirect, false, 4461, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<MainForcesServerData.TradeData> result = new ArrayList<>();
        if (all == null) {
            return result;
        }
        for (MainForcesServerData.TradeData trade : all) {
            if (KEY_TRADE_BUY.equals(trade.getTradeType())) {
                result.add(trade);
            }
        }
        return result;
    }

    /**
     * Same as filterBuy, but it keeps KEY_TRADE_SELL trades.
     */
    private List<MainForcesServerData.TradeData> filterSell(List<MainForcesServerData.TradeData> all) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{all}, this, changeQuickRedirect, false, 4462, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<MainForcesServerData.TradeData> result = new ArrayList<>();
        if (all == null) {
            return result;
        }
        for (MainForcesServerData.TradeData trade : all) {
            if (KEY_TRADE_SELL.equals(trade.getTradeType())) {
                result.add(trade);
            }
        }
        return result;
    }

    /**
     * Maps the active column and direction to a list. The default direction returns section order.
     * Down and up both return the column's sorted copy, because that copy was already sorted in
     * the chosen direction. Returns null when no branch matches.
     */
    private List<MainForcesServerData.TradeData> getSortedList(int sort, int section) {
        switch (sort) {
            case SORT_BY_VOLUMN:
                if (section == SORT_DEFAULT) {
                    return sectionData;
                } else if (section == SORT_DOWN) {
                    return sortedByVolume;
                } else if (section == SORT_UP) {
                    return sortedByVolume;
                }
            case SORT_BY_SUM:
                if (section == SORT_DEFAULT) {
                    return sectionData;
                } else if (section == SORT_DOWN) {
                    return sortedBySum;
                } else if (section == SORT_UP) {
                    return sortedBySum;
                }
            case SORT_BY_AVG_PRICE:
                if (section == SORT_DEFAULT) {
                    return sectionData;
                } else if (section == SORT_DOWN) {
                    return sortedByAvgPrice;
                } else if (section == SORT_UP) {
                    return sortedByAvgPrice;
                }
        }
        return null;
    }

    /**
     * Full rebuild for new data or a new threshold. It re-filters allTradeData by section,
     * regenerates the active column's sorted copy and picks section order when the direction is
     * default. It then applies the tab filter and either rebinds the adapter or only notifies it.
     */
    private void refreshList(int section, boolean force) {
        if (PatchProxy.proxy(new Object[]{new Integer(section), new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4473, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Must come before the sort call, since each sort method clones sectionData.
        sectionData = filterBySection(allTradeData, section);
        int[] info = modelProcess.getActiveState();
        List<MainForcesServerData.TradeData> original = sectionData;
        if (info[0] == ListTab.SORT_BY_VOLUMN) {
            sortByVolume();
            if (info[1] > SORT_DEFAULT) {
                original = sortedByVolume;
            }
        } else if (info[0] == ListTab.SORT_BY_SUM) {
            sortBySum();
            if (info[1] > SORT_DEFAULT) {
                original = sortedBySum;
            }
        } else if (info[0] == ListTab.SORT_BY_AVG_PRICE) {
            sortByAvgPrice();
            if (info[1] > SORT_DEFAULT) {
                original = sortedByAvgPrice;
            }
        } else {
            // An unknown column index leaves nothing to show.
            original = null;
        }
        if (currentTab == TAB_BUY) {
            original = filterBuy(original);
        } else if (currentTab == TAB_SELL) {
            original = filterSell(original);
        }
        adapter.setTradeList(original);
        // Rebinds with setAdapter when forced or on the first bind. Otherwise only a data-change
        // notification is sent, avoiding a full rebind.
        if (listView.getAdapter() == null || force) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Places the divider under the first tab and sets the list width. Example: width 1080 gives
     * itemWidth 360. If dp_70 resolves to 210 px, (360 - 210) / 2 = 75 in integer arithmetic, so
     * the divider animates to translationX 75.
     */
    private void layoutListByWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 4476, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int itemWidth = width / SECTION_COUNT;
        int widthDel = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_70);
        float tranX = (itemWidth - widthDel) / 2;
        ObjectAnimator anim = ObjectAnimator.ofFloat(animateDivider, KEY_ANIMATION, tranX);
        anim.setDuration(ANIMATION_TIME);
        anim.start();
        if (listView != null) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.width = width;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Colors the initial state: the All tab in highlight red as the selected tab, Buy and Sell in
     * unselected gray, and header, dividers and background from the theme. It reads the sort
     * header views, so it must run after onFinishInflate binds them.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        allTab.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
        buyTab.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_666666));
        sellTab.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_666666));
        sortAvgPriceView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_999999));
        sortVolumeView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_999999));
        sortSumView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_999999));
        ((TextView) findViewById(R.id.sortname)).setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_999999));
        findViewById(R.id.sorthead).setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.white_FFFFFF));
        findViewById(com.fennevex.R.id.divide).setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE));
        findViewById(R.id.divideBg).setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.white_FFFFFF));
        findViewById(R.id.divideSort).setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE));
        setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.white_FFFFFF));
    }

    /**
     * Orders two digit strings without parsing them: the longer string wins, and same-length
     * strings compare lexically, which matches numeric order for plain digits without leading
     * zeros. Example: "1200" vs "950" is true by length. If either string is null or empty, the
     * result is false.
     */
    private boolean isStringGreater(String o1, String o2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 4464, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(o1) || TextUtils.isEmpty(o2)) {
            return false;
        }
        if (o1.length() > o2.length()) {
            return true;
        } else if (o1.length() < o2.length()) {
            return false;
        }
        // Using >= 0 lets equal strings pass, so the section threshold is inclusive, e.g. "950" vs
        // "950" is true.
        return o1.compareTo(o2) >= SORT_DEFAULT;
    }


    /**
     * Applies the divider and list layout using the view's current measured width.
     */
    private void layoutByCurrentWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layoutListByWidth(getWidth());
    }

    /**
     * Binds the list and tab views, hooks the scroll and click listeners, applies the theme and
     * creates an adapter with no data. It is called once from onFinishInflate, after the sort
     * views and modelProcess exist.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView = findViewById(com.evtanix.form.R.id.list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener () {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 4487, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Scroll state 0 is AbsListView.SCROLL_STATE_IDLE. The bottom event fires when
                // scrolling stops with the last row visible, tagged with the current tab's prefix.
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    HexinCBASUtil.sendOperateCbas(1, statPrefix + ".bottom", stockInfo);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        allTab = findViewById(R.id.all);
        buyTab = findViewById(R.id.buy);
        sellTab = findViewById(R.id.sell);
        animateDivider = findViewById(R.id.animateDividi);
        allTab.setOnClickListener(this);
        buyTab.setOnClickListener(this);
        sellTab.setOnClickListener(this);
        LinearLayout head = findViewById(R.id.head);
        head.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.white_FFFFFF));
        applyTheme();
        final ListTab tab = this;
        // Posted to the message queue because getWidth() is 0 until the view has been laid out,
        // and the divider position depends on the width.
        post(() -> {
            tab.layoutByCurrentWidth();
        });
        // Removes row dividers by setting their height to 0.
        listView.setDividerHeight(SORT_DEFAULT);
        // The adapter starts empty; start() supplies data through refreshList.
        adapter = new MainForcesListAdapter(getContext(), null);
    }

    /**
     * Sends the tab-click event as the fixed prefix plus the tab name, e.g.
     * "maimaiduilie.zljk.mairu" for Buy.
     */
    private void reportTradeStat(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 4466, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbas(1, "maimaiduilie.zljk." + type, stockInfo);
    }

    /**
     * Appends a direction suffix to the column prefix, so "chengjiaoliang." with SORT_DOWN becomes
     * "chengjiaoliang.desc". A status outside the three values sends the prefix unchanged.
     */
    private void reportSortStat(String info, int status) {
        if (PatchProxy.proxy(new Object[]{info, new Integer(status)}, this, changeQuickRedirect, false, 4467, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String type = info;
        switch (status) {
            case SORT_DEFAULT:
                type += "default";
                break;
            case SORT_DOWN:
                type += "desc";
                break;
            case SORT_UP:
                type += "asc";
                break;
        }
        HexinCBASUtil.sendOperateCbas(1, type, stockInfo);
    }

    /**
     * Rebuilds sortedByAvgPrice from a copy of sectionData in the active direction. With no
     * section data or a default direction it returns and leaves the previous copy.
     */
    private void sortByAvgPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sectionData == null) {
            return;
        }
        final int[] sort = modelProcess.getActiveState();
        if (sort[1] == SORT_DEFAULT) {
            return;
        }
        // Copying keeps sectionData in server order for the default direction. The cast holds
        // because sectionData always comes from filterBySection's ArrayList.
        sortedByAvgPrice = (ArrayList<MainForcesServerData.TradeData>) ((ArrayList) sectionData).clone();
        Collections.sort(sortedByAvgPrice, (o1, o2) -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sort, o1, o2}, null, changeQuickRedirect, true, 4484, new Class[]{int[].class, MainForcesServerData.TradeData.class, MainForcesServerData.TradeData.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String first = o1.getAvgPrice();
            String second = o2.getAvgPrice();
            boolean firstNumeric = HexinUtils.isNumeric(first);
            boolean secondNumeric = HexinUtils.isNumeric(second);
            // Non-numeric prices sort after numeric ones and compare as equal among themselves,
            // leaving those trades where the stable merge sort puts them.
            if (!firstNumeric || !secondNumeric) {
                return Boolean.compare(!firstNumeric, !secondNumeric);
            }
            // Identical price strings put the trade with the larger getCTime() first, in either
            // direction.
            if (TextUtils.equals(first, second)) {
                return o2.getCTime().compareTo(o1.getCTime());
            }
            // Parsing happens only after both strings pass isNumeric. Strings that differ as text
            // but parse to the same float compare as equal.
            float firstF = Float.parseFloat(first);
            float secondF = Float.parseFloat(second);
            if (sort[1] == SORT_DOWN) {
                return Float.compare(secondF, firstF);
            } else {
                return Float.compare(firstF, secondF);
            }
        });
    }

    /**
     * Applies the volume scheme to getValue(): equal strings put the larger getCTime() first,
     * different lengths order by length, and equal lengths order lexically, with both flipped for
     * SORT_DOWN. Descending example: "12000" precedes "9800" by length, and "9800" precedes "9500"
     * lexically.
     */
    private void sortBySum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sectionData == null) {
            return;
        }
        final int[] sort = modelProcess.getActiveState();
        if (sort[1] == SORT_DEFAULT) {
            return;
        }
        sortedBySum = (ArrayList<MainForcesServerData.TradeData>) ((ArrayList) sectionData).clone();
        Collections.sort(sortedBySum, new Comparator<MainForcesServerData.TradeData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(MainForcesServerData.TradeData o1, MainForcesServerData.TradeData o2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 4486, new Class[]{MainForcesServerData.TradeData.class, MainForcesServerData.TradeData.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                if (TextUtils.equals(o1.getValue(), o2.getValue())) {
                    return o2.getCTime().compareTo(o1.getCTime());
                }
                if (o1.getValue().length() != o2.getValue().length()) {
                    if (sort[1] == ListTab.SORT_DOWN) {
                        return o2.getValue().length() - o1.getValue().length();
                    } else {
                        return o1.getValue().length() - o2.getValue().length();
                    }
                }
                if (sort[1] == ListTab.SORT_DOWN) {
                    return o2.getValue().compareTo(o1.getValue());
                } else {
                    return o1.getValue().compareTo(o2.getValue());
                }
            }
        });
    }

    /**
     * Builds sortedByVolume from a copy of sectionData using getVolume() strings. The direction is
     * copied into status so the comparator reads one fixed value.
     */
    private void sortByVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int[] sort = modelProcess.getActiveState();
        final int status = sort[1];
        if (sectionData == null) {
            return;
        }
        if (sort[1] == SORT_DEFAULT) {
            return;
        }
        sortedByVolume = (ArrayList<MainForcesServerData.TradeData>) ((ArrayList) sectionData).clone();
        // Ascending example: "800" sorts before "1500" because it is shorter, and "1500" before
        // "1600" lexically. Equal volumes put the larger getCTime() first.
        Collections.sort(sortedByVolume, (o1, o2) -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(status), o1, o2}, null, changeQuickRedirect, true, 4485, new Class[]{Integer.TYPE, MainForcesServerData.TradeData.class, MainForcesServerData.TradeData.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            if (TextUtils.equals(o1.getVolume(), o2.getVolume())) {
                return o2.getCTime().compareTo(o1.getCTime());
            }
            if (o1.getVolume().length() != o2.getVolume().length()) {
                if (status == SORT_DOWN) {
                    return o2.getVolume().length() - o1.getVolume().length();
                } else {
                    return o1.getVolume().length() - o2.getVolume().length();
                }
            }
            if (status == SORT_DOWN) {
                return o2.getVolume().compareTo(o1.getVolume());
            } else {
                return o1.getVolume().compareTo(o2.getVolume());
            }
        });
    }

    /**
     * Runs after a header click. It shows the active column's list for the current tab, refreshes
     * the three header arrows from the new state, and reports the sort event with the new
     * direction.
     */
    private void reloadSorted(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4481, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int[] status = modelProcess.getActiveState();
        // Relies on onClick having rebuilt the clicked column's copy first; otherwise that copy
        // may be stale.
        List<MainForcesServerData.TradeData> result = getSortedList(status[0], status[1]);
        if (currentTab == TAB_BUY) {
            result = filterBuy(result);
        } else if (currentTab == TAB_SELL) {
            result = filterSell(result);
        }
        adapter.setTradeList(result);
        listView.setAdapter(adapter);

        modelProcess.setArrowDrawables(sortVolumeView, sortSumView, sortAvgPriceView);
        int[] statusArray = modelProcess.getActiveState();
        reportSortStat(info, statusArray[1]);
    }

    /**
     * Resets all three tabs to gray, then colors the clicked one red, so exactly one tab stays
     * highlighted.
     */
    private void highlightTab(TextView selected) {
        if (PatchProxy.proxy(new Object[]{selected}, this, changeQuickRedirect, false, 4479, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        allTab.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_666666));
        sellTab.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_666666));
        buyTab.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_666666));

        selected.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
    }

    /**
     * 设置列表是否响应事件
     *
     * @param disableTouchProcess ture设置列表为禁用状态
     */
    public void disableListViewTouchProcess(boolean disableTouchProcess) {
        if (PatchProxy.proxy(new Object[]{new Byte(disableTouchProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4482, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        listView.setDisableTouchProcess(disableTouchProcess);
    }

    /**
     * Lazily wraps the list view in a one-element array and caches it; later calls return the same
     * array.
     */
    @Nullable
    public View[] getScrollViews() {
        if (scrollViews == null) {
            scrollViews = new View[1];
            scrollViews[SORT_DEFAULT] = listView;
        }
        return scrollViews;
    }

    /**
     * Redraws rows from the adapter's current list without re-filtering or re-sorting. It does
     * nothing before initViews creates the adapter.
     */
    public void notifyListDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-applies the section threshold when setNowValue changed it since the last attach, forcing
     * an adapter rebind.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        if (nowValue != lastNowValue) {
            lastNowValue = nowValue;
            refreshList(nowValue, true);
        }
    }

    /**
     * Handles two kinds of click. The three sort headers advance the sort state and rebuild the
     * list; the three tabs move the divider and re-filter.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4480, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean changed = false;
        String tradeType = null;
        String resolveTradeType = null;
        if (v == sortVolumeView) {
            // Column index 0 matches SORT_BY_VOLUMN. The sort must run after cycleState so it
            // reads the new direction.
            modelProcess.cycleState(0);
            sortByVolume();
            tradeType = "chengjiaoliang.";
            changed = true;
        } else if (v == sortSumView) {
            modelProcess.cycleState(1);
            sortBySum();
            tradeType = "chengjiaoe.";
            changed = true;
        } else if (v == sortAvgPriceView) {
            modelProcess.cycleState(2);
            sortByAvgPrice();
            tradeType = "chengjiaojunjia.";
            changed = true;
        }

        if (changed) {
            reloadSorted(tradeType);
            return;
        }
        // The divider target for tab n is the first tab's offset plus n thirds of the width.
        // Example: width 1080 and a 210 px dp_70 give startAt 75, so Buy ends at 75 + 360 = 435
        // and Sell at 75 + 720 = 795.
        int width = getWidth();
        int itemWidth = width / SECTION_COUNT;
        int widthDel = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_70);
        float startAt = (itemWidth - widthDel) / 2;
        float endAt;
        int newTab;
        if (v == allTab) {
            // Clicking the tab already shown returns early, so no animation, rebind or event is
            // repeated.
            if (currentTab == TAB_ALL) return;
            endAt = startAt + width * TAB_ALL / SECTION_COUNT;
            resolveTradeType = "quanbu";
            newTab = TAB_ALL;
        } else if (v == buyTab) {
            if (currentTab == TAB_BUY) return;
            endAt = startAt + width * TAB_BUY / SECTION_COUNT;
            resolveTradeType = "mairu";
            newTab = TAB_BUY;
        } else if (v == sellTab) {
            if (currentTab == TAB_SELL) return;
            endAt = startAt + width * TAB_SELL / SECTION_COUNT;
            resolveTradeType = "maichu";
            newTab = TAB_SELL;
        } else {
            endAt = startAt + width * TAB_ALL / SECTION_COUNT;
            newTab = TAB_ALL;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(animateDivider, KEY_ANIMATION, endAt);
        anim.setDuration(ANIMATION_TIME);
        anim.start();
        showTab(newTab);
        // The prefix for the bottom-scroll event changes only for a recognised tab.
        if (resolveTradeType != null) {
            statPrefix = resolveTradeType;
        }
        highlightTab((TextView) v);
        reportTradeStat(resolveTradeType);
    }

    /**
     * Binds the three sort header views and creates modelProcess before initViews, because
     * applyTheme reads those views and later clicks read modelProcess.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        sortVolumeView = findViewById(R.id.sortVolumnlayer);
        sortSumView = findViewById(R.id.sortsumlayer);
        sortAvgPriceView = findViewById(R.id.sortavgpriceLayer);

        // Sets a dp_16 right margin on the average-price header when its layout params support
        // margins.
        ViewGroup.LayoutParams layoutParams = sortAvgPriceView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
        }

        modelProcess = new ModelProcess();
        // Draws the initial header arrows from the new state.
        modelProcess.setArrowDrawables(sortVolumeView, sortSumView, sortAvgPriceView);

        sortVolumeView.setOnClickListener(this);
        sortSumView.setOnClickListener(this);
        sortAvgPriceView.setOnClickListener(this);
        initViews();
    }

    public void setEQBasicStockInfo(EQBasicStockInfo mStockInfo) {
        this.stockInfo = mStockInfo;
    }

    /**
     * Only stores the threshold. It takes effect on the next start(), or on attach when it differs
     * from lastNowValue.
     */
    public void setNowValue(int nowValue) {
        this.nowValue = nowValue;
    }

    /**
     * Entry point for new data. It replaces the full trade list and rebuilds without forcing a
     * rebind, so an already bound list updates in place. Null data leaves sectionData empty.
     */
    @UiThread
    public void start(@Nullable List<MainForcesServerData.TradeData> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4474, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        allTradeData = data;
        refreshList(nowValue, false);
    }
}
