/*
 * Builds the text and color rows for a quote table. The constructor picks matching arrays of data
 * ids and row labels from the quote type and from window or panel mode, then lets a table object
 * from HangQingTableHelper replace them when one is created. fillFromStruct reads each id from a
 * StuffTableStruct and runs the row through a fixed chain of formatters that rewrite dates, flags,
 * computed amounts and suffixes. It stores the rows only when at least one row had data, and reads
 * a header value and a currency from the same struct. clearData resets every row to "--", and the
 * getters hand the current arrays to the view.
 */
package com.evtanix.ifind.market.detail.handicap.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.util.HangQingTableHelper;
import com.evtanix.ifind.market.detail.handicap.util.HangQingWLNXHelper;
import com.evtanix.ifind.market.detail.handicap.view.AbstractHangQingTable;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

public class HangQingInfoTableData {
    /**
     * Hook read by the PatchProxy.proxy guards at the top of most methods below. When a guard
     * reports isSupported, the patched result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MODE_SINGLE = 1;
    /**
     * Mode passed to HangQingTableHelper.createTable. The constructor sends MODE_WINDOW for window
     * tables and MODE_PANEL otherwise.
     */
    private static final int MODE_WINDOW = 2;
    private static final int MODE_PANEL = 4;
    private static final int MODE_FULL = 5;
    private final static String YES_TEXT = "是";
    private final static String NO_TEXT = "否";
    private final static String YEAR_SUFFIX = "年";
    /**
     * Market codes compared with the first value of row 34515 in applyExchangeAndYear. A matching
     * code is replaced by the exchange name below, and any other code is left as it came.
     */
    private final static String SHENZHEN_CODE = "35";
    private final static String SHANGHAI_CODE = "19";
    private final static String SHENZHEN_EXCHANGE = "深交所";
    private final static String SHANGHAI_EXCHANGE = "上交所";
    private static final String REAL_TURNOVER_LABEL = "换手(实)";
    private static final String GOODWILL_RATIO_LABEL = "商誉/净资产";
    /**
     * Label placed at the same position as NULL_VALUE_ID in the label arrays. When that padding
     * cell has no data, fillFromStruct gives it an empty string and color 0.
     */
    public static final String NULL_LABEL = "null";
    /**
     * Label that sits at the same positions as DIVIDER_ID in the id arrays. fillFromStruct gives
     * divider rows no special handling, so they are looked up in the struct like any other id.
     */
    public static final String DIVIDER_LABEL = "divider";
    public static final int NULL_VALUE_ID = -1;
    public static final int DIVIDER_ID = -2;
    /**
     * Ids and labels are matched by position: entry k of an id array is shown under entry k of its
     * label array. Editing one without the other shifts every later row. DEFAULT_IDS pairs with
     * DEFAULT_LABELS, 28 entries each, and serves panel type 17.
     */
    private static final int[] DEFAULT_IDS = new int[]{7, 8, 54, 9, 69, 50, 70, 13, 53, 19, 34311, 15, 34312, 14, DIVIDER_ID, DIVIDER_ID, 407, 34304, 34306, 91, 402, 36049, 34307, 34305, DIVIDER_ID, DIVIDER_ID, 36054, 36071};
    private static final String[] DEFAULT_LABELS = new String[]{"开盘", "最高", "均价", "最低", "涨停", "振幅", "跌停", "总手", "委比", "金额", "量比", "内盘", "换手", "外盘", DIVIDER_LABEL, DIVIDER_LABEL, "流通股", "市盈(动)", "流通值", "市盈(静)", "总股本", "市盈TTM", "总市值", "市净率", DIVIDER_LABEL, DIVIDER_LABEL, "质押比", GOODWILL_RATIO_LABEL};
    /**
     * Same as DEFAULT_IDS except that the first divider pair becomes id 2561 and a NULL_VALUE_ID
     * padding cell. Used for panel type 1.
     */
    private static final int[] ALT_IDS = new int[]{7, 8, 54, 9, 69, 50, 70, 13, 53, 19, 34311, 15, 34312, 14, 2561, NULL_VALUE_ID, 407, 34304, 34306, 91, 402, 36049, 34307, 34305, DIVIDER_ID, DIVIDER_ID, 36054, 36071};
    private static final String[] ALT_LABELS = new String[]{"开盘", "最高", "均价", "最低", "涨停", "振幅", "跌停", "总手", "委比", "金额", "量比", "内盘", "换手", "外盘", REAL_TURNOVER_LABEL, NULL_LABEL, "流通股", "市盈(动)", "流通值", "市盈(静)", "总股本", "市盈TTM", "总市值", "市净率", DIVIDER_LABEL, DIVIDER_LABEL, "质押比", GOODWILL_RATIO_LABEL};
    /**
     * Panel type 20, 28 entries. It includes 74 and 747474, whose cells applyComputedValue
     * rebuilds, 646, rewritten by applyBooleanFlag, and 85, rewritten by applyKcbProfitFlag for
     * KCB stocks.
     */
    private static final int[] INDEX_IDS = new int[]{7, 8, 54, 9, 34311, 69, 34312, 70, 13, 50, 19, 53, 15, 74, 14, 747474, 2561, NULL_VALUE_ID, 407, 34305, 34306, 91, 402, 34304, 34307, 36049, 646, 85};
    private static final String[] INDEX_LABELS = new String[]{"开盘", "最高", "均价", "最低", "量比", "涨停", "换手", "跌停", "总手", "振幅", "金额", "委比", "内盘", "盘后量", "外盘", "盘后额", REAL_TURNOVER_LABEL, NULL_LABEL, "流通股", "市净率", "流通值", "市盈(静)", "总股本", "市盈(动)", "总市值", "市盈TTM", "同股同权", "是否盈利"};
    /**
     * Panel type 23. It carries all four rows that applyBooleanFlag decodes from the flag string:
     * 747475, 646, 747476 and 747477.
     */
    private static final int[] FUND_IDS = new int[]{7, 8, 54, 9, 34311, 69, 34312, 70, 13, 50, 19, 53, 15, 14, 74, 747474, 2561, NULL_VALUE_ID, 407, 402, 34306, 34307, 34304, 36049, 91, 34305, 747475, 646, 747476, 747477, DIVIDER_ID, DIVIDER_ID, 36054, 36071};
    private static final String[] FUND_LABELS = new String[]{"开盘", "最高", "均价", "最低", "量比", "涨停", "换手", "跌停", "总手", "振幅", "金额", "委比", "内盘", "外盘", "盘后量", "盘后额", REAL_TURNOVER_LABEL, NULL_LABEL, "流通股", "总股本", "流通值", "总市值", "市盈(动)", "市盈TTM", "市盈(静)", "市净率", "是否盈利", "同股同权", "注册制", "协议控制架构", DIVIDER_LABEL, DIVIDER_LABEL, "质押比", GOODWILL_RATIO_LABEL};
    private static final int[] PANEL_IDS = new int[]{7, 8, 34311, 54, 9, 34312, 69, 13, 50, 70, 19, 53, 15, 14};
    private static final String[] PANEL_LABELS = new String[]{"开盘", "最高", "量比", "均价", "最低", "换手", "涨停", "总手", "振幅", "跌停", "金额", "委比", "内盘", "外盘"};
    private static final String[] LAND_PANEL_LABELS = new String[]{"开盘", "最高", "量比", "均价", "最低", "换手", "涨停", "总量", "振幅", "跌停", "金额", "委比", "内盘", "外盘"};
    private static final int[] CHUANGYEBAN_SHOW_IDS = new int[]{7, 34509, 6, 13, 34512, 19, 34503, 34507, 2025, 34516, 2039, 34513, 2041, 34514, 2040, 34517, 34505, 34504, 34511, 34502, 34501, 34506, 2026, 34515, 2027, 2028, 2029, 34500};
    private static final String[] CHUANGYEBAN_SHOW_LABELS = new String[]{"开盘", "正股名称", "昨收", "成交量", "转股价值", "成交额", "规模", "转股价", "剩余规模", "正股价", "纯债价值", "转股溢价率", "期权价值", "税前收益率", "回售价值", "纯债溢价率", "回售价", "回售触发价", "强赎价", "强赎触发价", "转股起始日", "回售起始日", "最新债券评级", "交易市场", "剩余期限", "期限", "起息日期", "到期日期"};
    private static final int[] BOND_FLAG_IDS = new int[]{7, 34509, 6, 13, 34503, 34507, 2025, 34516, 2041, 34514, 2040, 34517, 34505, 34504, 34511, 34502, 34518, 34519};
    private static final String[] BOND_FLAG_LABELS = new String[]{"开盘", "正股名称", "昨收", "成交量", "规模", "转股价", "剩余规模", "正股价", "期权价值", "税前收益率", "回售价值", "纯债溢价率", "回售价", "回售触发价", "强赎价", "强赎触发价", "是否可转股", "是否可回售"};
    /**
     * Panel columns for types 4 and 11.
     */
    private static final int[] INDEX_PANEL_IDS = new int[]{34311, 6, 8, 34312, 7, 9, 50, 13, 22, 34352, 19, 23, 38, 37, 90, 39, 661, 92};
    private static final String[] INDEX_PANEL_LABELS = new String[]{"量比", "昨收", "最高", "换手", "开盘", "最低", "振幅", "总手", "委买", "委比", "金额", "委卖", "上涨", "平盘", "流通值", "下跌", "市盈动", "总市值"};
    /**
     * Panel columns for type 13.
     */
    private static final int[] INDEX_BRIEF_IDS = new int[]{6, 50, 34311, 34352, 13, 22, 19, 23, 38, 37, 39};
    private static final String[] INDEX_BRIEF_LABELS = new String[]{"昨收", "振幅", "量比", "委比", "成交量", "委买", "成交额", "委卖", "上涨", "平盘", "下跌"};
    /**
     * Panel columns for type 12.
     */
    private static final int[] QUOTE_BRIEF_IDS = new int[]{7, 8, 6, 9, 13, 34315, 34318};
    private static final String[] QUOTE_BRIEF_LABELS = new String[]{"开盘", "最高", "昨收", "最低", "总量", "涨幅", "涨跌"};
    /**
     * Panel columns for type 6.
     */
    private static final int[] OPTION_IDS = new int[]{7, 8, 34311, 54, 9, 53, 69, 13, 34315, 70, 49, 34318, 15, 66, 283, 14, 72, 280, 19};
    private static final String[] OPTION_LABELS = new String[]{"开盘", "最高", "量比", "均价", "最低", "委比", "涨停", "总手", "涨幅", "跌停", "现手", "涨跌", "内盘", "昨结", "行权日", "外盘", "今结", "行权价", "金额"};
    /**
     * Panel columns for type 8. WINDOW_FUTURES_IDS holds the same ids in the same order.
     */
    private static final int[] FUTURES_IDS = new int[]{69, 8, 14, 70, 9, 15, 34311, 7, 53, 54, 50, 13, 72, 66, 34355, 65};
    private static final String[] FUTURES_LABELS = new String[]{"涨停", "最高", "外盘", "跌停", "最低", "内盘", "量比", "开盘", "委比", "均价", "振幅", "总手", "结算", "昨结", "日增仓", "持仓"};
    /**
     * Panel columns for type 9.
     */
    private static final int[] FUTURES2_IDS = new int[]{14, 66, 34355, 15, 7, 65, 50, 13, 53, 54, 72, 34311, 69, 70, 33284};
    private static final String[] FUTURES2_LABELS = new String[]{"外盘", "昨结", "日增仓", "内盘", "开盘", "持仓量", "振幅", "总手", "委比", "均价", "今结", "量比", "涨停", "跌停", "期现差"};
    /**
     * Panel columns for type 10.
     */
    private static final int[] HK_IDS = new int[]{7, 8, 34311, 54, 9, 34312, 50, 15, 13, 53, 14, 19, 34304, 407, 34307, 91, 34306, 402, 34305};
    private static final String[] HK_LABELS = new String[]{"开盘", "最高", "量比", "均价", "最低", "换手", "振幅", "内盘", "总手", "委比", "外盘", "金额", "市盈(动)", "流通股", "总市值", "市盈(静)", "流通值", "总股本", "市净率"};
    /**
     * Panel columns for type 18.
     */
    private static final int[] HK2_IDS = new int[]{7, 8, 54, 9, 69, 50, 70, 13, 53, 19, 34311, 15, 34312, 14, 36062, 36049, 36063, 91, 402, 34305, 36064, 36059, 294};
    private static final String[] HK2_LABELS = new String[]{"开盘", "最高", "均价", "最低", "涨停", "振幅", "跌停", "总手", "委比", "金额", "量比", "内盘", "换手", "外盘", "流通量", "市盈TTM", "流通值", "市盈(静)", "总股本", "市净率", "总市值", "换股比率", "流通变化"};
    /**
     * Window columns for type 17 when ModuleProxy reports simple mode.
     */
    private static final int[] HK_SHORT_IDS = new int[]{69, 54, 14, 70, 50, 15, 13, 34311, 91, 53, 34305, 34304, 407, 402, 36049, 34306, 34307};
    private static final String[] HK_SHORT_LABELS = new String[]{"涨停", "均价", "外盘", "跌停", "振幅", "内盘", "总手", "量比", "市盈(静)", "委比", "市净率", "市盈(动)", "流通股", "总股本", "市盈TTM", "流通值", "总市值"};
    private static final int[] KCB_IDS = new int[]{69, 54, 14, 70, 50, 15, 13, 34312, 2561, 91, 53, 34305, 34304, 407, 402, 36049, 34306, 34307};
    private static final String[] KCB_LABELS = new String[]{"涨停", "均价", "外盘", "跌停", "振幅", "内盘", "总手", "换手", REAL_TURNOVER_LABEL, "市盈(静)", "委比", "市净率", "市盈(动)", "流通股", "总股本", "市盈TTM", "流通值", "总市值"};
    /**
     * Window columns for type 17 outside simple mode.
     */
    private static final int[] KCB2_IDS = new int[]{69, 54, 70, 50, 13, 15, 53, 14, 34312, 2561, 407, 34305, 34306, 91, 402, 34304, 34307, 36049};
    private static final String[] KCB2_LABELS = new String[]{"涨停", "均价", "跌停", "振幅", "总手", "内盘", "委比", "外盘", "换手", REAL_TURNOVER_LABEL, "流通股", "市净率", "流通值", "市盈(静)", "总股本", "市盈(动)", "总市值", "市盈TTM"};
    /**
     * Window columns for type 20 outside simple mode. It equals STOCK_IDS_SIMPLE with 2561
     * inserted after 747474.
     */
    private static final int[] STOCK_IDS_B = new int[]{69, 54, 70, 50, 13, 15, 53, 14, 74, 34311, 747474, 2561, 407, 34305, 34306, 91, 402, 34304, 34307, 36049, 646, 85};
    private static final String[] STOCK_LABELS_B = new String[]{"涨停", "均价", "跌停", "振幅", "总手", "内盘", "委比", "外盘", "盘后量", "量比", "盘后额", REAL_TURNOVER_LABEL, "流通股", "市净率", "流通值", "市盈(静)", "总股本", "市盈(动)", "总市值", "市盈TTM", "同股同权", "是否盈利"};
    /**
     * Window columns for type 23 outside simple mode. It equals FUND_IDS_SIMPLE with 2561 inserted
     * after 34311.
     */
    private static final int[] STOCK_IDS_C = new int[]{69, 54, 70, 50, 13, 15, 53, 14, 34311, 2561, 74, 747474, 407, 34305, 34306, 91, 402, 34304, 34307, 36049, 747475, 646, 747476};
    private static final String[] STOCK_LABELS_C = new String[]{"涨停", "均价", "跌停", "振幅", "总手", "内盘", "委比", "外盘", "量比", REAL_TURNOVER_LABEL, "盘后量", "盘后额", "流通股", "市净率", "流通值", "市盈(静)", "总股本", "市盈(动)", "总市值", "市盈TTM", "是否盈利", "同股同权", "注册制"};
    private static final int[] GEM_IDS = new int[]{69, 54, 14, 70, 50, 15, 13, 34311, 53};
    private static final String[] GEM_LABELS = new String[]{"涨停", "均价", "外盘", "跌停", "振幅", "内盘", "总手", "量比", "委比"};
    private static final String[] GEM_ALT_LABELS = new String[]{"涨停", "均价", "外盘", "跌停", "振幅", "内盘", "总量", "量比", "委比"};
    /**
     * Panel columns for types 19 and 21. They are paired with BASIC_LABELS, not a GEM label array,
     * and both hold 13 entries.
     */
    private static final int[] GEM_ALT_IDS = new int[]{7, 8, 54, 9, 19, 13, 50, 34312, 34311, 53, 402, 34307, 34305};
    /**
     * Window columns for types 19 and 21, paired with WINDOW_BASIC_LABELS.
     */
    private static final int[] WINDOW_BASIC_IDS = new int[]{54, 50, 34311, 53, 402, 34307, 34305};
    /**
     * Window columns for types 4 and 11.
     */
    private static final int[] WINDOW_INDEX_IDS = new int[]{6, 13, 50, 7, 34311, 34352, 22, 38, 37, 23, 39, 661, 90, 92};
    private static final String[] WINDOW_INDEX_LABELS = new String[]{"昨收", "总手", "振幅", "开盘", "量比", "委比", "委买", "上涨", "平盘", "委卖", "下跌", "市盈动", "流通值", "总市值"};
    /**
     * Window columns for type 13.
     */
    private static final int[] WINDOW_INDEX_BRIEF_IDS = new int[]{6, 34311, 22, 50, 34352, 23, 38, 37, 19, 39};
    private static final String[] WINDOW_INDEX_BRIEF_LABELS = new String[]{"昨收", "量比", "委买", "振幅", "委比", "委卖", "上涨", "平盘", "成交额", "下跌"};
    /**
     * Used for type 24 in both modes. Runs of three dividers split the rows into groups, and a
     * NULL_VALUE_ID cell pads the first group.
     */
    private static final int[] INDEX_DIVIDED_IDS = new int[]{6, 13, 50, 7, 34311, NULL_VALUE_ID, DIVIDER_ID, DIVIDER_ID, DIVIDER_ID, 38, 39, 37, DIVIDER_ID, DIVIDER_ID, DIVIDER_ID, 90, 92};
    private static final String[] INDEX_DIVIDED_LABELS = new String[]{"昨收", "总手", "振幅", "开盘", "量比", NULL_LABEL, DIVIDER_LABEL, DIVIDER_LABEL, DIVIDER_LABEL, "上涨", "下跌", "平盘", DIVIDER_LABEL, DIVIDER_LABEL, DIVIDER_LABEL, "总流通", "总市值"};
    /**
     * Window columns for type 8.
     */
    private static final int[] WINDOW_FUTURES_IDS = new int[]{69, 8, 14, 70, 9, 15, 34311, 7, 53, 54, 50, 13, 72, 66, 34355, 65};
    private static final String[] WINDOW_FUTURES_LABELS = new String[]{"涨停", "最高", "外盘", "跌停", "最低", "内盘", "量比", "开盘", "委比", "均价", "振幅", "总手", "结算", "昨结", "日增仓", "持仓"};
    /**
     * Window columns for type 6.
     */
    private static final int[] WINDOW_OPTION_IDS = new int[]{69, 54, 66, 70, 7, 72, 34318, 15, 49, 34315, 14, 53, 13, 283, 19, 34311, 280};
    private static final String[] WINDOW_OPTION_LABELS = new String[]{"涨停", "均价", "昨结", "跌停", "开盘", "今结", "涨跌", "内盘", "现手", "涨幅", "外盘", "委比", "总手", "行权日", "金额", "量比", "行权价"};
    /**
     * Window columns for type 12.
     */
    private static final int[] WINDOW_QUOTE_BRIEF_IDS = new int[]{13, 34315, 34318};
    private static final String[] WINDOW_QUOTE_BRIEF_LABELS = new String[]{"总量", "涨幅", "涨跌"};
    /**
     * Window columns for type 10.
     */
    private static final int[] WINDOW_HK_IDS = new int[]{54, 14, 34312, 50, 15, 53, 34311, 91, 407, 34305, 34304, 34306, 402, 34307};
    private static final String[] WINDOW_HK_LABELS = new String[]{"均价", "外盘", "换手", "振幅", "内盘", "委比", "量比", "市盈(静)", "流通股", "市净率", "市盈(动)", "流通值", "总股本", "总市值"};
    /**
     * Window columns shared by types 9 and 14. Panel mode splits those types into FUTURES2_IDS and
     * FUTURES_SHORT_IDS.
     */
    private static final int WINDOW_FUTURES2_IDS[] = new int[]{69, 54, 14, 70, 50, 15, 66, 65, 53, 72, 34355, 34311, 7, 13};
    private static final String WINDOW_FUTURES2_LABELS[] = new String[]{"涨停", "均价", "外盘", "跌停", "振幅", "内盘", "昨结", "持仓量", "委比", "今结", "日增仓", "量比", "开盘", "总手"};
    /**
     * Panel columns for type 14.
     */
    private static final int FUTURES_SHORT_IDS[] = new int[]{69, 54, 14, 70, 50, 15, 66, 65, 53, 72, 34355, 34311, 13};
    private static final String FUTURES_SHORT_LABELS[] = new String[]{"涨停", "均价", "外盘", "跌停", "振幅", "内盘", "昨结", "持仓量", "委比", "今结", "日增仓", "量比", "总手"};
    /**
     * Used for type 15 in both modes.
     */
    private static final int COMPACT_IDS[] = new int[]{34312, 7, 8, 50, 53, 9};
    private static final String COMPACT_LABELS[] = new String[]{"换手", "开盘", "最高", "振幅", "委比", "最低"};
    /**
     * Window columns for type 18.
     */
    private static final int WINDOW_HK2_IDS[] = new int[]{69, 54, 70, 50, 13, 34311, 36062, 402, 36063, 36064, 294, 36059, 91, 34305, 36049};
    private static final String WINDOW_HK2_LABELS[] = new String[]{"涨停", "均价", "跌停", "振幅", "总手", "量比", "流通量", "总股本", "流通值", "总市值", "流通变化", "换股比率", "市盈(静)", "市净率", "市盈TTM"};
    private static final String WINDOW_BASIC_LABELS[] = new String[]{"均价", "振幅", "量比", "委比", "总股本", "总市值", "市净率"};
    private static final String BASIC_LABELS[] = new String[]{"开盘", "最高", "均价", "最低", "金额", "总手", "振幅", "换手", "量比", "委比", "总股本", "总市值", "市净率"};
    private static final int TICK_IDS[] = new int[]{54, 50, 13, 49, 53, 15, 34311, 14};
    private static final String TICK_LABELS[] = new String[]{"均价", "振幅", "量", "现手", "委比", "内盘", "量比", "外盘"};
    private static final int TRADE_DETAIL_IDS[] = new int[]{10, 7, 8, 34318, 6, 9, 34315, 49, 54, 50, 13, 66, 1313235};
    private static final String TRADE_DETAIL_LABELS[] = new String[]{"成交", "开盘", "最高", "涨跌", "昨收", "最低", "涨幅", "现手", "均价", "振幅", "量", "昨结", "开平"};
    /**
     * Window columns for type 20 in simple mode.
     */
    private static final int STOCK_IDS_SIMPLE[] = new int[]{69, 54, 70, 50, 13, 15, 53, 14, 74, 34311, 747474, 407, 34305, 34306, 91, 402, 34304, 34307, 36049, 646, 85};
    private static final String STOCK_LABELS_SIMPLE[] = new String[]{"涨停", "均价", "跌停", "振幅", "总手", "内盘", "委比", "外盘", "盘后量", "量比", "盘后额", "流通股", "市净率", "流通值", "市盈(静)", "总股本", "市盈(动)", "总市值", "市盈TTM", "同股同权", "是否盈利"};
    /**
     * Window columns for type 23 in simple mode.
     */
    private static final int FUND_IDS_SIMPLE[] = new int[]{69, 54, 70, 50, 13, 15, 53, 14, 34311, 74, 747474, 407, 34305, 34306, 91, 402, 34304, 34307, 36049, 747475, 646, 747476};
    private static final String FUND_LABELS_SIMPLE[] = new String[]{"涨停", "均价", "跌停", "振幅", "总手", "内盘", "委比", "外盘", "量比", "盘后量", "盘后额", "流通股", "市净率", "流通值", "市盈(静)", "总股本", "市盈(动)", "总市值", "市盈TTM", "是否盈利", "同股同权", "注册制"};
    /**
     * Rows as last set by fillFromStruct or clearData, one per data id in the same order. Null
     * until one of them has stored rows.
     */
    private String[][] data;
    /**
     * Colors matching data by index, read from the struct for each id, or -1 after clearData.
     */
    private int[][] colors;
    /**
     * First value of struct field 34870, kept from the last fill that carried it.
     */
    private String headerValue;
    /**
     * Set by updateHeaderAndCurrency. It keeps its old value when no market rule matches or the
     * matching field is empty, so it stays null until some fill finds one.
     */
    private String currency;
    /**
     * Quote type given to the constructor. It picks the column arrays and gates the type-specific
     * formatters for types 2 and 3.
     */
    private int hangQingType;
    private EQBasicStockInfo stockInfo;
    /**
     * Stays null when neither column switch covers the type and no table object was created.
     */
    private int[] dataIds;
    private String[] labels;
    /**
     * Created once in the constructor. When non-null, its ids and titles replace the arrays chosen
     * by type.
     */
    @Nullable
    private AbstractHangQingTable table;

    /**
     * Public type numbers. The column switches below compare hangQingType with plain literals
     * rather than with these names.
     */
    public static final int TABLE_TYPE_1 = 1;
    public static final int STATE_IDLE = 2;
    public static final int STATE_ACTIVE = 3;
    public static final int TABLE_TYPE_4 = 4;
    public static final int TABLE_TYPE_5 = 5;
    public static final int TABLE_TYPE_6 = 6;
    public static final int TABLE_TYPE_7 = 7;
    public static final int STATE_NONE = 8;
    public static final int TABLE_TYPE_9 = 9;
    public static final int TABLE_TYPE_10 = 10;
    public static final int TABLE_TYPE_11 = 11;
    public static final int TABLE_TYPE_12_ALT = 12;
    public static final int TABLE_TYPE_13_ALT = 13;
    public static final int TABLE_TYPE_14 = 14;
    public static final int TABLE_TYPE_15 = 15;
    public static final int TABLE_TYPE_16 = 16;
    public static final int TABLE_TYPE_17 = 17;
    public static final int TABLE_TYPE_18 = 18;
    public static final int TABLE_TYPE_19 = 19;
    public static final int TABLE_TYPE_20 = 20;
    public static final int TABLE_TYPE_21 = 21;
    public static final int TABLE_TYPE_22 = 22;
    public static final int TABLE_TYPE_23 = 23;

    /**
     * These share their values with TABLE_TYPE_12_ALT and TABLE_TYPE_13_ALT.
     */
    public static final int TABLE_TYPE_12 = 12;
    public static final int TABLE_TYPE_13 = 13;
    public static final int TABLE_TYPE_24 = 24;

    /**
     * Picks columns first and builds the table second. The table's ids win when it exists, so the
     * type switches only decide the layout when createTable returns null.
     */
    public HangQingInfoTableData(boolean isWindow, int type, EQBasicStockInfo stockInfo) {
        this.hangQingType =type;
        this.stockInfo = stockInfo;
        int mode;
        if (isWindow) {
            initWindowColumns();
            mode = MODE_WINDOW;
        } else {
            initPanelColumns();
            mode = MODE_PANEL;
        }
        // createTable receives the same type, the chosen mode and the stock. stockInfo may later
        // change through setStockInfo, but the table is not rebuilt.
        table = HangQingTableHelper.createTable(type, mode, stockInfo);
        if (table != null) {
            dataIds = table.getDataIds();
            labels = table.getTitles();
        }
    }

    /**
     * Picks panel columns by quote type. Types without a case, such as 2, 3, 5, 7, 16 or 22, leave
     * dataIds and labels untouched, which on a new object means null.
     */
    private void initPanelColumns() {
        // When a patch handles this method, the body is skipped and no columns are set here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (this.hangQingType) {
            // Type 1 gets ALT columns in panel mode, whereas window mode gives it no columns at
            // all.
            case 1:
                setDefaultColumnsAlt();
                break;
            case 4:
            case 11:
                this.dataIds = INDEX_PANEL_IDS;
                this.labels = INDEX_PANEL_LABELS;
                break;
            case 6:
                this.dataIds = OPTION_IDS;
                this.labels = OPTION_LABELS;
                break;
            case 8:
                this.dataIds = FUTURES_IDS;
                this.labels = FUTURES_LABELS;
                break;
            case 9:
                this.dataIds = FUTURES2_IDS;
                this.labels = FUTURES2_LABELS;
                break;
            case 10:
                this.dataIds = HK_IDS;
                this.labels = HK_LABELS;
                break;
            case 12:
                this.dataIds = QUOTE_BRIEF_IDS;
                this.labels = QUOTE_BRIEF_LABELS;
                break;
            case 13:
                this.dataIds = INDEX_BRIEF_IDS;
                this.labels = INDEX_BRIEF_LABELS;
                break;
            case 14:
                this.dataIds = FUTURES_SHORT_IDS;
                this.labels = FUTURES_SHORT_LABELS;
                break;
            case 15:
                this.dataIds = COMPACT_IDS;
                this.labels = COMPACT_LABELS;
                break;
            // Type 17 gets the default columns in panel mode. In window mode it gets HK_SHORT or
            // KCB2 depending on simple mode.
            case 17:
                setDefaultColumns();
                break;
            case 18:
                this.dataIds = HK2_IDS;
                this.labels = HK2_LABELS;
                break;
            case 19:
            case 21:
                this.dataIds = GEM_ALT_IDS;
                this.labels = BASIC_LABELS;
                break;
            case 20:
                this.dataIds = INDEX_IDS;
                this.labels = INDEX_LABELS;
                break;
            case 23:
                this.dataIds = FUND_IDS;
                this.labels = FUND_LABELS;
                break;
            case 24:
                this.dataIds = INDEX_DIVIDED_IDS;
                this.labels = INDEX_DIVIDED_LABELS;
                break;
            default:
                break;
        }
    }

    /**
     * Window columns for type 23. Simple mode is read once here at construction, so switching mode
     * later does not change an existing object's columns.
     */
    private void setFundColumns() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ModuleProxy.isSimpleMode()) {
            this.dataIds = FUND_IDS_SIMPLE;
            this.labels = FUND_LABELS_SIMPLE;
            return;
        }
        this.dataIds = STOCK_IDS_C;
        this.labels = STOCK_LABELS_C;
    }

    /**
     * Panel columns for type 1.
     */
    private void setDefaultColumnsAlt() {
        this.dataIds = ALT_IDS;
        this.labels = ALT_LABELS;
    }

    /**
     * Panel columns for type 17.
     */
    private void setDefaultColumns() {
        this.dataIds = DEFAULT_IDS;
        this.labels = DEFAULT_LABELS;
    }

    /**
     * Window columns for type 20. The simple and full lists differ only by row 2561.
     */
    private void setStockColumns() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ModuleProxy.isSimpleMode()) {
            this.dataIds = STOCK_IDS_SIMPLE;
            this.labels = STOCK_LABELS_SIMPLE;
            return;
        }
        this.dataIds = STOCK_IDS_B;
        this.labels = STOCK_LABELS_B;
    }

    /**
     * Picks window columns by quote type. Types without a case leave dataIds and labels untouched.
     */
    private void initWindowColumns() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (this.hangQingType) {
            // setEmptyColumns does nothing, so for type 1 dataIds stays null unless createTable
            // returns a table.
            case 1:
                setEmptyColumns();
                break;
            case 4:
            case 11:
                this.dataIds = WINDOW_INDEX_IDS;
                this.labels = WINDOW_INDEX_LABELS;
                break;
            case 6:
                this.dataIds = WINDOW_OPTION_IDS;
                this.labels = WINDOW_OPTION_LABELS;
                break;
            case 8:
                this.dataIds = WINDOW_FUTURES_IDS;
                this.labels = WINDOW_FUTURES_LABELS;
                break;
            // Types 9 and 14 share one window layout.
            case 9:
            case 14:
                this.dataIds = WINDOW_FUTURES2_IDS;
                this.labels = WINDOW_FUTURES2_LABELS;
                break;
            case 10:
                this.dataIds = WINDOW_HK_IDS;
                this.labels = WINDOW_HK_LABELS;
                break;
            case 12:
                this.dataIds = WINDOW_QUOTE_BRIEF_IDS;
                this.labels = WINDOW_QUOTE_BRIEF_LABELS;
                break;
            case 13:
                this.dataIds = WINDOW_INDEX_BRIEF_IDS;
                this.labels = WINDOW_INDEX_BRIEF_LABELS;
                break;
            case 15:
                this.dataIds = COMPACT_IDS;
                this.labels = COMPACT_LABELS;
                break;
            case 17:
                if (ModuleProxy.isSimpleMode()) {
                    this.dataIds = HK_SHORT_IDS;
                    this.labels = HK_SHORT_LABELS;
                    break;
                }
                this.dataIds = KCB2_IDS;
                this.labels = KCB2_LABELS;
                break;
            case 18:
                this.dataIds = WINDOW_HK2_IDS;
                this.labels = WINDOW_HK2_LABELS;
                break;
            case 19:
            case 21:
                this.dataIds = WINDOW_BASIC_IDS;
                this.labels = WINDOW_BASIC_LABELS;
                break;
            case 20:
                setStockColumns();
                break;
            case 23:
                setFundColumns();
                break;
            case 24:
                this.dataIds = INDEX_DIVIDED_IDS;
                this.labels = INDEX_DIVIDED_LABELS;
                break;
            default:
                break;
        }
    }

    /**
     * Leaves dataIds and labels as they are.
     */
    private void setEmptyColumns() {

    }

    /**
     * Reads the header from field 34870, then picks the currency by the stock's market. A null
     * struct changes nothing.
     */
    private void updateHeaderAndCurrency(@Nullable StuffTableStruct tableStruct) {
        if (PatchProxy.proxy(new Object[]{tableStruct}, this, changeQuickRedirect, false, 73847, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tableStruct == null) {
            return;
        }
        // Only the first entry is kept. A missing or empty field leaves the previous header.
        String[] headerValues = tableStruct.getData(34870);
        if (headerValues != null && headerValues.length > 0) {
            this.headerValue = headerValues[0];
        }
        // Without a stock the market is unknown, so the currency is left as it was while the
        // header above is still updated.
        if (this.stockInfo == null) {
            return;
        }
        // The USD list is tested first, so a market also found in another list reports USD without
        // reading any field.
        if (StockMarketUtils.isMarketInList(this.stockInfo.mMarket, com.evtanix.android.base_common_util.constant.ProtocalDef.USD_MARKETS)) {
            this.currency = "USD";
            return;
        }
        // If field 94 is missing or empty, this returns without trying the 2012 list, and the old
        // currency stays.
        if (StockMarketUtils.isMarketInList(this.stockInfo.mMarket, com.evtanix.android.base_common_util.constant.ProtocalDef.MARKETS_CURRENCY_94)) {
            String[] strCurrency = tableStruct.getData(94);
            if (strCurrency != null && strCurrency.length > 0) {
                this.currency = strCurrency[0];
                return;
            }
            return;
        }
        if (StockMarketUtils.isMarketInList(this.stockInfo.mMarket, com.evtanix.android.base_common_util.constant.ProtocalDef.MARKETS_CURRENCY_2012)) {
            String[] strCurrency = tableStruct.getData(2012);
            if (strCurrency != null && strCurrency.length > 0) {
                this.currency = strCurrency[0];
            }
        }
    }

    /**
     * Replaces both arrays together so data and colors keep the same row order.
     */
    private void setTableData(String[][] datas, int[][] dataColors) {
        this.colors = dataColors;
        this.data = datas;
    }

    /**
     * Reads one character of flag, counted from the end: index 1 is the last character and index 2
     * the one before. Its value picks the label.
     */
    private String[] getFlagLabels(@NonNull String flag, int index, String oneStr, String twoStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flag, new Integer(index), oneStr, twoStr}, this, changeQuickRedirect, false, 73858, new Class[]{String.class, Integer.TYPE, String.class, String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // An empty flag, or one shorter than index, yields "--" instead of reading out of range.
        if (flag.length() <= 0 || flag.length() < index) {
            return new String[]{"--"};
        }
        char sN = flag.charAt(flag.length() - index);
        // '1' gives oneStr and '2' gives twoStr. Any other character, such as '0', gives "--".
        if ('1' == sN) {
            return new String[]{oneStr};
        }
        if ('2' == sN) {
            return new String[]{twoStr};
        }
        return new String[]{"--"};
    }

    /**
     * Decodes several yes/no rows from one flag string, the first value of field 130. Each row
     * reads its own position from the end.
     */
    private void applyBooleanFlag(int id, String[][] mData, String hkStockBoolFlag, int i) {
        // An empty flag string leaves the row exactly as the struct gave it, possibly null.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), mData, hkStockBoolFlag, Integer.valueOf(i)}, this, changeQuickRedirect, false, 73857, new Class[]{Integer.TYPE, String[][].class, String.class, Integer.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(hkStockBoolFlag)) {
            return;
        }
        // With flag "12112", index 1 reads '2', so 747475 shows "是". Index 2 reads '1', so 646
        // shows "否". Index 4 reads '2', so 747476 shows "否". Index 5 reads '1', so 747477 shows
        // "是". The '1'/'2' mapping is reversed for 747476 and 747477.
        if (id == 747475) {
            mData[i] = getFlagLabels(hkStockBoolFlag, 1, "否", "是");
        } else if (id == 747476) {
            mData[i] = getFlagLabels(hkStockBoolFlag, 4, "是", "否");
        } else if (id == 646) {
            mData[i] = getFlagLabels(hkStockBoolFlag, 2, "否", "是");
        } else if (id == 747477) {
            mData[i] = getFlagLabels(hkStockBoolFlag, 5, "是", "否");
        }
    }

    /**
     * Rows 747474 and 74 are worked out from the price and amount instead of read directly. For
     * 747474 the value is price × amount, done with BigDecimal so no precision is lost: for
     * example, 12.5 × 3000 = 37500, which is then passed to formatAmountWithUnit.
     */
    private void applyComputedValue(int id, String[][] mData, String xianjia, String amount, int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), mData, xianjia, amount, Integer.valueOf(i)}, this, changeQuickRedirect, false, 73856, new Class[]{Integer.TYPE, String[][].class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both inputs must be present and numeric. Otherwise the 747474 row keeps the struct
        // value, which may be null. xianjia is the first value of field 10 and amount the first
        // value of field 74.
        if (id == 747474 && !TextUtils.isEmpty(xianjia) && !TextUtils.isEmpty(amount) && StringUtils.isNumeric(xianjia) && StringUtils.isNumeric(amount)) {
            mData[i] = new String[]{StringUtils.formatAmountWithUnit(new BigDecimal(xianjia).multiply(new BigDecimal(amount)).toString())};
        }
        // The 74 row is rebuilt from amount divided by 100 and rounded. For amount "2500000",
        // intValue 2500000 exceeds 10000, so round(25000.0) = 25000 goes to formatAmountWithUnit.
        // For "8000", the limit is not passed, so round(80.0) = 80 goes to formatPlainNumber.
        if (id == 74 && StringUtils.isNumeric(amount)) {
            Double chengjiaoEr = Double.valueOf(amount);
            // The limit is tested on the raw amount, before dividing by 100. A double beyond int
            // range converts to Integer.MAX_VALUE and still takes the unit branch.
            if (chengjiaoEr.intValue() > 10000) {
                mData[i] = new String[]{StringUtils.formatAmountWithUnit(String.valueOf(Math.round(chengjiaoEr.doubleValue() / 100.0d)))};
            } else {
                mData[i] = new String[]{com.landevex.utils.StringUtils.formatPlainNumber(String.valueOf(Math.round(chengjiaoEr.doubleValue() / 100.0d)))};
            }
        }
    }

    /**
     * Rows 890 and 877 hold compact dates that formatDateValues rewrites.
     */
    private boolean isDateField(int id) {
        return id == 890 || id == 877;
    }

    /**
     * Rewrites each entry of a date row to yyyy-MM-dd through DateUtil. Rows with other ids, and
     * null or empty rows, are left alone.
     */
    private void formatDateValues(int id, String[][] mData, int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), mData, Integer.valueOf(i)}, this, changeQuickRedirect, false, 73859, new Class[]{Integer.TYPE, String[][].class, Integer.TYPE}, Void.TYPE).isSupported || !isDateField(id) || mData == null || mData[i] == null || mData[i].length <= 0) {
            return;
        }
        // A new array is filled, so entries that were empty stay null in the result. Non-empty
        // entries that DateUtil cannot reformat become "--".
        String[] labelfrom = new String[mData[i].length];
        for (int j = 0; j < mData[i].length; j++) {
            if (!TextUtils.isEmpty(mData[i][j])) {
                String pubDate = DateUtil.reformatCompactDate(mData[i][j], "yyyy-MM-dd");
                if (TextUtils.isEmpty(pubDate)) {
                    labelfrom[j] = "--";
                } else {
                    labelfrom[j] = pubDate;
                }
            }
        }
        mData[i] = labelfrom;
    }

    private void appendHkSuffix(int id, String[][] mData, int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), mData, Integer.valueOf(i)}, this, changeQuickRedirect, false, 73851, new Class[]{Integer.TYPE, String[][].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Applies only to type 2 and row 34858. fillFromStruct calls this after
        // applyExchangeAndYear, so the row is never null here. formatPercentValue has already
        // rewritten the same row.
        if (this.hangQingType == 2 && id == 34858 && mData[i].length > 0) {
            String div = mData[i][0];
            String iFndApp = AppProvider.instance.getApplication().getResources().getString(R.string.hk_stock_dividend_yield_lfy_suffix);
            // The endsWith check keeps a value that already carries the suffix from getting it
            // twice.
            if (!TextUtils.isEmpty(div) && HexinUtils.isNumeric(div) && !div.endsWith(iFndApp)) {
                mData[i] = new String[]{div + iFndApp};
            }
        }
    }

    private void formatPercentValue(int id, String[][] mData, int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), mData, Integer.valueOf(i)}, this, changeQuickRedirect, false, 73850, new Class[]{Integer.TYPE, String[][].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For type 2 rows 34859, 34858 and 34860, a numeric first value is passed through
        // formatPlainNumber. The row is replaced by a one-element array, dropping any further
        // entries.
        if (this.hangQingType == 2 && (id == 34859 || id == 34858 || id == 34860) && mData[i].length > 0) {
            String maoli = mData[i][0];
            if (!TextUtils.isEmpty(maoli) && HexinUtils.isNumeric(maoli)) {
                mData[i] = new String[]{com.landevex.utils.StringUtils.formatPlainNumber(maoli)};
            }
        }
    }

    private void applyKcbProfitFlag(int id, String[][] mData, int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), mData, Integer.valueOf(i)}, this, changeQuickRedirect, false, 73855, new Class[]{Integer.TYPE, String[][].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only KCB stocks and row 85 are rewritten. Other stocks keep the struct value.
        if (this.stockInfo != null && StockMarketUtils.isKcbStock(this.stockInfo) && id == 85) {
            // This runs before fillFromStruct records noData, so a missing row 85 on a KCB stock
            // becomes "--" and counts as having data.
            if (mData[i] == null || mData[i].length <= 0 || TextUtils.isEmpty(mData[i][0])) {
                mData[i] = new String[]{"--"};
                return;
            }
            String data = mData[i][0];
            // the 8th character of the flag marks a not-yet-profitable company
            if (data.length() > 7 && "U".equals(String.valueOf(data.charAt(7)).toUpperCase())) {
                mData[i] = new String[]{AppProvider.instance.getApplication().getResources().getString(R.string.kcb_profit_no)};
            } else if (!"--".equals(data)) {
                mData[i] = new String[]{AppProvider.instance.getApplication().getResources().getString(R.string.kcb_profit_yes)};
            }
        }
    }

    /**
     * Runs for every id as the placeholder step, then adds the year suffix or the exchange name
     * for three bond rows.
     */
    private void applyExchangeAndYear(int id, String[][] mData, int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), mData, Integer.valueOf(i)}, this, changeQuickRedirect, false, 73853, new Class[]{Integer.TYPE, String[][].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null row, an empty row or a row with an empty first value becomes {"--"}. This lets
        // the formatters that follow use mData[i] without a null check.
        if (mData[i] == null || mData[i].length <= 0 || TextUtils.isEmpty(mData[i][0])) {
            mData[i] = new String[]{"--"};
            return;
        }
        if (id == 2027 || id == 2028) {
            // Edits the first entry in place, so "6" becomes "6" followed by YEAR_SUFFIX.
            mData[i][0] = mData[i][0] + YEAR_SUFFIX;
            return;
        }
        // Only the codes "35" and "19" are translated. Other codes, including "--" set above, pass
        // through.
        if (id == 34515) {
            if (SHENZHEN_CODE.equals(mData[i][0])) {
                mData[i][0] = SHENZHEN_EXCHANGE;
            } else if (SHANGHAI_CODE.equals(mData[i][0])) {
                mData[i][0] = SHANGHAI_EXCHANGE;
            }
        }
    }

    private void applyYesNoFlag(int id, String[][] mData, int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), mData, Integer.valueOf(i)}, this, changeQuickRedirect, false, 73854, new Class[]{Integer.TYPE, String[][].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rows 34518 and 34519 map "0" to the kcb_profit_no string and "1" to kcb_profit_yes. Any
        // other value, and a missing value, shows "--", which fillFromStruct then counts as data.
        if (id == 34518 || id == 34519) {
            if (mData[i] == null || mData[i].length <= 0 || TextUtils.isEmpty(mData[i][0])) {
                mData[i] = new String[]{"--"};
                return;
            }
            String flag = mData[i][0];
            if ("0".equals(flag)) {
                mData[i] = new String[]{AppProvider.instance.getApplication().getResources().getString(R.string.kcb_profit_no)};
            } else if ("1".equals(flag)) {
                mData[i] = new String[]{AppProvider.instance.getApplication().getResources().getString(R.string.kcb_profit_yes)};
            } else {
                mData[i] = new String[]{"--"};
            }
        }
    }

    private void applyHandLabel(int id, String[][] mData, int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), mData, Integer.valueOf(i)}, this, changeQuickRedirect, false, 73852, new Class[]{Integer.TYPE, String[][].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For type 3 row 93, the struct value is replaced by the hand-string resource formatted
        // with 1, whatever the struct sent.
        if (this.hangQingType == 3 && id == 93) {
            mData[i] = new String[]{String.format(AppProvider.instance.getApplication().getResources().getString(R.string.fenshi_pankou_stock_hand_str), 1)};
        }
    }

    private void applyWlnxPercent(int id, String[][] mData, int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id), mData, Integer.valueOf(i)}, this, changeQuickRedirect, false, 73849, new Class[]{Integer.TYPE, String[][].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // HangQingWLNXHelper decides from the type, the stock, the id and the row whether this
        // cell applies. The code then relies on that check to read mData[i][0], and reformats it
        // as a percent only when numeric.
        if (HangQingWLNXHelper.isDataAvailable(this.hangQingType, this.stockInfo, id, mData, i)) {
            String wl = mData[i][0];
            if (HexinUtils.isNumeric(wl)) {
                mData[i] = new String[]{StringUtils.formatPercent(wl)};
            }
        }
    }

    /**
     * Fills every row from the struct and reports whether any row had data. When it returns false,
     * the previous rows, colors, header and currency are all kept.
     */
    public boolean fillFromStruct(StuffTableStruct tableStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tableStruct}, this, changeQuickRedirect, false, 73848, new Class[]{StuffTableStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Uses getDataIds, so the ids come from the table object when one was created. Values and
        // colors are sized to match the labels by index.
        int[] realIds = getDataIds();
        int count = realIds.length;
        String[][] values = new String[count][];
        int[][] colors = new int[count][];
        if (tableStruct != null) {
            // Inputs shared by all rows. Field 10 feeds the 747474 product, field 74 the 74 and
            // 747474 rows, and field 130 the flag rows. Each stays "" when missing, which the
            // formatters treat as absent.
            String pankou = "";
            String xianjiaZhangdie = "";
            String xianjiaNum = "";

            String[] temp = tableStruct.getData(10);
            if (temp != null && temp.length > 0) {
                xianjiaZhangdie = temp[0];
            }
            String[] temp2 = tableStruct.getData(74);
            if (temp2 != null && temp2.length > 0) {
                xianjiaNum = temp2[0];
            }
            String[] tempFlags = tableStruct.getData(130);
            if (tempFlags != null && tempFlags.length > 0) {
                pankou = tempFlags[0];
            }
            int noDataCount = 0;
            // The formatter order matters: each step may replace the row array, and later steps
            // see what earlier ones wrote.
            for (int i = 0; i < count; i++) {
                values[i] = tableStruct.getData(realIds[i]);
                colors[i] = tableStruct.getDataColor(realIds[i]);
                formatDateValues(realIds[i], values, i);
                applyComputedValue(realIds[i], values, xianjiaZhangdie, xianjiaNum, i);
                applyKcbProfitFlag(realIds[i], values, i);
                applyBooleanFlag(realIds[i], values, pankou, i);
                applyYesNoFlag(realIds[i], values, i);
                // Recorded after the first five formatters. Rows they filled, such as a computed
                // 747474, a decoded flag or a "--" for a missing KCB 85 or 34518, count as having
                // data.
                boolean noData = values[i] == null;
                applyExchangeAndYear(realIds[i], values, i);
                applyHandLabel(realIds[i], values, i);
                formatPercentValue(realIds[i], values, i);
                appendHkSuffix(realIds[i], values, i);
                applyWlnxPercent(realIds[i], values, i);
                // This uses whether the slot was null before applyExchangeAndYear put "--" into it,
                // so empty rows are still counted and padding cells still get their placeholder.
                if (noData) {
                    // A padding cell with no data shows an empty string with color 0 rather than
                    // "--". It still adds to noDataCount.
                    if (realIds[i] == NULL_VALUE_ID) {
                        values[i] = new String[]{""};
                        colors[i] = new int[]{0};
                    }
                    noDataCount++;
                }
            }
            // With zero ids and a non-null struct, 0 == 0 also returns false. A table where every
            // row is empty keeps its old contents.
            if (noDataCount == count) return false;
            setTableData(values, colors);
        }
        // A null struct skips the rows, and updateHeaderAndCurrency returns at once, so the call
        // reports true with nothing changed.
        updateHeaderAndCurrency(tableStruct);
        return true;
    }

    /**
     * Resets every row to "--" with color -1, sized from dataIds. It does nothing while dataIds is
     * null and leaves header and currency as they were.
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73846, new Class[0], Void.TYPE).isSupported || dataIds == null) {
            return;
        }
        int len = this.dataIds.length;
        // The one-slot inner arrays made here are replaced in the loop below.
        String[][] data = new String[len][1];
        int[][] color = new int[len][1];
        for (int i = 0; i < len; i++) {
            data[i] = new String[]{"--"};
            color[i] = new int[]{-1};

        }
        setTableData(data, color);
    }


    /**
     * Only later fills see the new stock, through the KCB check, the currency lists and the WLNX
     * helper. The columns and table chosen in the constructor are not rebuilt.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Null until a fill matched one of the market rules in updateHeaderAndCurrency.
     */
    public String getCurrency() {
        return this.currency;
    }

    /**
     * The total market value cell (data id 34307) as last filled, or null when the table has no
     * such row or no data yet; the multi-currency dialog converts this value.
     */
    @Nullable
    public String getMarketValue() {
        if (dataIds == null || data == null) {
            return null;
        }
        // Stops at the shorter of the two arrays and returns the first 34307 row that has a value.
        for (int i = 0; i < dataIds.length && i < data.length; i++) {
            if (dataIds[i] == 34307 && data[i] != null && data[i].length > 0) {
                return data[i][0];
            }
        }
        return null;
    }

    public int getHangQingType() {
        return this.hangQingType;
    }

    /**
     * Returns the stored array itself, so a caller's edits change this object's colors.
     */
    public int[][] getColors() {
        return colors;
    }

    /**
     * The table's ids when one was created, otherwise those picked by type. May be null.
     */
    public int[] getDataIds() {
        return dataIds;
    }

    /**
     * Matches getDataIds by index, and comes from the table's titles when a table exists.
     */
    public String[] getLabels() {
        return labels;
    }

    /**
     * Returns the stored array itself. It is null before the first successful fill or clearData.
     */
    public String[][] getData() {
        return data;
    }

    /**
     * Null when HangQingTableHelper built no table for this type and mode.
     */
    @Nullable
    public AbstractHangQingTable getTable() {
        return this.table;
    }

    /**
     * First value of field 34870 from the last fill that had it, otherwise null.
     */
    public String getHeaderValue() {
        return headerValue;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

}
