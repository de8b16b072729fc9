/*
 * Holds the header fields of a quote chart: an array of field ids, their titles, and one value row
 * and one colour row per id. The constructor picks the id and title layout from hangQingType and
 * replaces it with a server table's layout when one has data. It then fills every row with a "--"
 * placeholder and every extra field with the same. fillFromStruct later pulls each id's value and
 * colour from a StuffTableStruct, applyHeadTextModel overlays items from a CurveHeadTextModel, and
 * copyFrom clones value rows from another instance while sharing its id and title arrays. Row i of
 * values and colours is read as belonging to dataIds[i].
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.subbiz.oldermode.OlderModeHelper;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable;
import com.evtanix.android.biz_quote.core.component.fenshitab.table.HangQingTableHelper;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.component.fenshitab.data.QuoteAssetsHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteBondHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteFundHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteGZHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteOptionHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteOverSeasHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteQiHuoHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteWHHeadLineData;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.Hashtable;

//显示界面头部的各个数据，开高低/成交量等
public class FenShiHeadLineData {
    /**
     * Starting value of columnCount. initFields sets 4 for each listed hangQingType except 57,
     * which gets 3, and its default branch leaves the value unchanged.
     */
    public static final int DEFAULT_COLUMN_COUNT = 4;
    public static final int THREE_COLUMNS = 3;
    public static final int FIVE_COLUMNS = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Colour stored by resetValues next to each placeholder value, before any packet has supplied
     * a real colour.
     */
    private static final int INVALID_COLOR = -1;
    /**
     * Text shown for a field before data arrives. clearInvalidRows also writes it over every entry
     * of a row whose id is 13.
     */
    private static final String PLACEHOLDER = "--";
    /**
     * Paired index by index with TURNOVER_LABELS_REVERSED. isTurnoverPair treats ("换手", "换") and
     * ("换", "换手") as the same title, so a full portrait title can be matched to its shortened
     * landscape title.
     */
    private static final String[] TURNOVER_LABELS = { "换手", "换" };
    private static final String[] TURNOVER_LABELS_REVERSED = { "换", "换手" };
    /**
     * Ids fetched into extraValues besides the main rows. The default branch of initFields and
     * several market branches assign this array.
     */
    private static final int[] EXTRA_IDS_A = {4, 34304, 34305};
    private static final int[] EXTRA_IDS_B = {4, 36049};
    /**
     * Each two-row table here holds the normal layout in row 0 and the older-mode layout in row 1,
     * chosen by pickTable. Ids and names are picked by the same rule, so names[i] labels ids[i].
     * The id rows are longer than the name rows (11 ids against 9 names here), so the trailing ids
     * are fetched and stored without a title. The leading empty names leave the first ids
     * unlabeled.
     */
    private static final Integer[][] DEFAULT_IDS = {
            {10, 34318, 34315, 8, 7, 34311, 9, 34312, 19, 36103, 34393},
            {10, 34318, 34315, 8, 13, 9, 34312, 7, 19, 36103, 34393},
    };
    private static final String[][] DEFAULT_NAMES = {
            {"", "", "", "高", "开", "量比", "低", "换", "金额"},
            {"", "", "", "高", "量", "低", "换", "开", "额"}
    };
    private static final Integer[][] FUND_SHARE_IDS = {
            {10, 34318, 34315, 35000, 8, 407, 13, 9, 34307, 34312, 7, 50, 19, 36103, 34393},
            {10, 34318, 34315, 35000, 8, 407, 13, 9, 34307, 34312, 7, 50, 19, 36103, 34393}
    };
    private static final String[][] FUND_SHARE_NAMES = {
            {"", "", "", "", "高", "份额", "量", "低", "市值", "换", "开", "振幅", "额"},
            {"", "", "", "", "高", "份额", "量", "低", "市值", "换", "开", "振幅", "额"}
    };
    private static final Integer[][] COMMON_IDS = {
            {10, 34318, 34315, 35000, 8, 7, 13, 9, 34312, 19, 36103, 34393},
            {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}
    };
    private static final String[][] COMMON_NAMES = {
            {"", "", "", "", "高", "开", "量", "低", "换", "额"},
            {"", "", "", "", "高", "量", "低", "换", "开", "额"}
    };
    private static final Integer[][] VALUATION_IDS = {
            {10, 34318, 34315, 35000, 8, 34307, 34311, 9, 34306, 34312, 7, 36049, 19, 36103, 34393},
            {10, 34318, 34315, 35000, 8, 34311, 9, 34312, 7, 19, 34306, 36049, 34307, 36103, 34393}
    };
    private static final Integer[][] VOLUME_RATIO_IDS = {
            {10, 34318, 34315, 8, 7, 34311, 9, 34312, 19, 36103, 34393},
            {10, 34318, 34315, 8, 34311, 9, 34312, 7, 19, 36103, 34393}
    };
    private static final String[][] VOLUME_RATIO_NAMES = {
            {"", "", "", "高", "开", "量比", "低", "换", "金额"},
            {"", "", "", "高", "量比", "低", "换手", "开", "金额"}
    };
    private static final Integer[][] VOLUME_RATIO_HEAD_IDS = {
            {10, 34318, 34315, 35000, 8, 7, 34311, 9, 34312, 19, 36103, 34393},
            {10, 34318, 34315, 35000, 8, 34311, 9, 34312, 7, 19, 36103, 34393}
    };
    private static final String[][] VOLUME_RATIO_HEAD_NAMES = {
            {"", "", "", "", "高", "开", "量比", "低", "换", "金额"},
            {"", "", "", "", "高", "量比", "低", "换手", "开", "金额"}
    };
    private static final String[][] VALUATION_NAMES = {
            {"", "", "", "", "高", "市值", "量比", "低", "流通", "换手", "开", "市盈_TTM", "金额"},
            {"", "", "", "", "高", "量比", "低", "换手", "开", "金额", "流通", "市盈_TTM", "市值"}
    };
    /**
     * Has a single row, so it is assigned directly rather than through pickTable. findDataIndex
     * maps each of its entries back to a position in the portrait dataNames.
     */
    private static final String[] VALUATION_LANDSCAPE_NAMES = {"", "", "", "", "高", "开", "量比", "低", "换", "金额"};

    private static final Integer[][] PRE_CLOSE_IDS = {
            {10, 34318, 34315, 8, 7, 13, 9, 6, 19, 36103, 34393},
            {10, 34318, 34315, 8, 13, 9, 6, 7, 19, 36103, 34393}
    };

    private static final String[][] PRE_CLOSE_NAMES = {
            {"", "", "", "高", "开", "量", "低", "昨", "额"},
            {"", "", "", "高", "量", "低", "昨", "开", "额"}
    };
    private static final Integer[][] BASIC_IDS = {
            {10, 34318, 34315, 35000, 8, 7, 13, 9, 19, 36103, 34393},
            {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}
    };
    private static final String[][] BASIC_NAMES = {
            {"", "", "", "", "高", "开", "量", "低", "额"},
            {"", "", "", "", "高", "量", "低", "换", "开", "额"}
    };
    /**
     * Single-row tables like this one are assigned without pickTable, so older mode does not
     * change them.
     */
    private static final Integer[] OPEN_CLOSE_IDS = {10, 34318, 34315, 35000, 8, 7, 9, 6, 36103, 34393};
    private static final String[] OPEN_CLOSE_NAMES = {"", "", "", "", "高", "今开", "低", "昨收"};
    private static final Integer[] LEVERAGE_IDS = {10, 34318, 34315, 8, 36009, 9, 36008};
    private static final String[] LEVERAGE_NAMES = {"", "", "", "最高", "杠杆", "最低", "溢价"};
    private static final Integer[] BID_ASK_SETTLE_IDS = {10, 34318, 34315, 20, 8, 21, 9, 7, 6, 50, 66};
    private static final String[] BID_ASK_SETTLE_NAMES = {"", "", "", "买价", "最高", "卖价", "最低", "开盘", "昨收", "振幅",
            "昨结算"};
    private static final Integer[] BID_ASK_IDS = {10, 34318, 34315, 24, 8, 30, 9, 7, 6, 50};
    private static final String[] BID_ASK_NAMES = {"", "", "", "买价", "最高", "卖价", "最低", "开盘", "昨收", "振幅"};
    private static final Integer[][] POSITION_IDS = {
            {10, 34318, 34315, 8, 66, 13, 9, 65, 34355, 36103, 34393},
            {10, 34318, 34315, 8, 13, 9, 65, 66, 34355, 36103, 34393}
    };
    private static final String[][] POSITION_NAMES = {
            {"", "", "", "高", "昨结", "量", "低", "持仓", "日增"},
            {"", "", "", "高", "量", "低", "持仓", "昨结", "日增"}
    };
    private static final Integer[][] POSITION_HEAD_IDS = {
            {10, 34318, 34315, 35000, 8, 66, 13, 9, 65, 34355, 36103, 34393},
            {10, 34318, 34315, 35000, 8, 13, 9, 65, 66, 34355, 36103, 34393}
    };
    private static final String[][] POSITION_HEAD_NAMES = {
            {"", "", "", "", "高", "昨结", "量", "低", "持仓", "日增"},
            {"", "", "", "", "高", "量", "低", "持仓", "昨结", "日增"}
    };
    private static final Integer[][] POSITION_HEAD_ALT_IDS = {
            {10, 34318, 34315, 35000, 8, 66, 13, 9, 65, 34355, 36103, 34393},
            {10, 34318, 34315, 35000, 8, 13, 9, 65, 66, 34355, 36103, 34393}
    };
    private static final String[][] POSITION_HEAD_ALT_NAMES = {
            {"", "", "", "", "高", "昨结", "量", "低", "持仓", "日增"},
            {"", "", "", "", "高", "量", "低", "持仓", "昨结", "日增"}
    };
    /**
     * Used by initSpecialMarket. It pairs 10 ids with 8 names, so the last two ids get no title.
     */
    private static final Integer[] CONVERTIBLE_IDS = {10, 34318, 34315, 35000, 34513, 19, 34512, 2039, 36103, 34393};
    private static final String[] CONVERTIBLE_NAMES = {"", "", "", "", "溢价率", "成交额", "转股价值", "纯债价值"};
    private static final Integer[][] SETTLE_IDS = {
            {10, 34318, 34315, 8, 7, 13, 9, 66, 65, 36103, 34393},
            {10, 34318, 34315, 8, 66, 9, 13, 7, 65, 36103, 34393}
    };
    private static final String[][] SETTLE_NAMES = {
            {"", "", "", "高", "开", "量", "低", "昨结", "持仓"},
            {"", "", "", "高", "昨结", "低", "量", "开", "持仓"}
    };
    private static final Integer[][] SETTLE_HEAD_IDS = {
            {10, 34318, 34315, 35000, 8, 7, 13, 9, 66, 65, 36103, 34393},
            {10, 34318, 34315, 35000, 8, 66, 9, 13, 7, 65, 36103, 34393}
    };
    private static final String[][] SETTLE_HEAD_NAMES = {
            {"", "", "", "", "高", "开", "量", "低", "昨结", "持仓"},
            {"", "", "", "", "高", "昨结", "低", "量", "开", "持仓"}
    };
    private static final Integer[][] TOTAL_HAND_IDS = {
            {10, 34318, 34315, 8, 7, 19, 9, 6, 13, 36103, 34393},
            {10, 34318, 34315, 8, 6, 9, 19, 7, 13, 36103, 34393}
    };
    private static final String[][] TOTAL_HAND_NAMES = {
            {"", "", "", "高", "开", "额", "低", "昨", "总手"},
            {"", "", "", "高", "昨", "低", "额", "开", "总手"}
    };
    private static final Integer[][] BUY_SELL_IDS = {
            {10, 34318, 34315, 8, 20, 7, 9, 21, 50, 36103, 34393},
            {10, 34318, 34315, 8, 20, 9, 21, 7, 50, 36103, 34393}
    };
    private static final String[][] BUY_SELL_NAMES = {
            {"", "", "", "高", "买", "开", "低", "卖", "振幅"},
            {"", "", "", "高", "买", "低", "卖", "开", "振幅"}
    };
    private static final Integer[] TURNOVER_IDS = {10, 34318, 34315, 8, 7, 34312, 9, 19, 34311, 63, 34393};
    private static final String[] TURNOVER_NAMES = {"", "", "", "高", "开", "换", "低", "额", "量比"};
    private static final Integer[] PRE_CLOSE_ONLY_IDS = {10, 34318, 34315, 6, 36103, 34393};
    private static final String[] PRE_CLOSE_ONLY_NAMES = {"", "", "", "昨收"};
    private static final Integer[][] SIMPLE_IDS = {
            {10, 34318, 34315, 8, 7, 13, 9, 34312, 19, 36103, 34393},
            {10, 34318, 34315, 8, 7, 9, 13, 34312, 19, 36103, 34393}
    };
    private static final String[][] SIMPLE_NAMES = {
            {"", "", "", "高", "开", "量", "低"},
            {"", "", "", "高", "开", "低", "量"}
    };

    /**
     * Instrument whose market is tested by the market branches. It is also passed to createTable
     * and clearInvalidRows, and initExchangeFields dereferences it without a null check.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Selects the layout in initFields and is passed to createTable. Type 4 turns on the blanking
     * in clearInvalidRows, and types 48 and 50 change how extraValues[0] is filled.
     */
    private int hangQingType;
    /**
     * Only set, copied and returned here; the layout code sets it to 4, or to 3 for type 57.
     */
    private int columnCount = DEFAULT_COLUMN_COUNT;
    /**
     * Within the market branches, it is set to true only where landscapeDataNames is also assigned
     * (the Y1 and X0 branches). findDataIndex depends on that array.
     */
    private boolean verticalHorizonalDifferent = false;
    /**
     * Set to true by the branches that also fix a full layout; nothing in this class reads it
     * except its getter and copyFrom.
     */
    private boolean dataEnabled = false;

    /**
     * Row i holds the strings for dataIds[i]. After fillFromStruct, a row is null when the packet
     * had no value for that id.
     */
    private String[][] dataValues;
    /**
     * Same shape and indexing as dataValues. It holds the colour ints for each value.
     */
    private int[][] dataColors;
    /**
     * Points at a static table or a Quote*HeadLineData array; it is shared rather than copied, and
     * copyFrom shares it too. Writing into it would therefore change every header using that
     * layout.
     */
    private Integer[] dataIds;
    /**
     * Ids whose values go to extraValues instead of the main rows. It stays null when no branch
     * assigns it, and then no extras are fetched.
     */
    private int[] extraIds;
    /**
     * One row per extraIds entry. initExtraNames fills it with "--", and fillFromStruct rebuilds
     * it from each packet.
     */
    private String[][] extraValues;
    /**
     * Titles aligned with dataIds by index; the title array may be shorter than the id array.
     */
    private String[] dataNames;
    private String[] simpleDataNames;
    /**
     * Alternate titles for the landscape layout. findDataIndex resolves them against dataNames.
     */
    private String[] landscapeDataNames;

    /**
     * The order matters. initFields fixes dataIds and extraIds, resetValues sizes its placeholder
     * rows from dataIds, and initExtraNames sizes extraValues from extraIds. Either later call
     * does nothing if the array it reads is still null.
     */
    public FenShiHeadLineData(EQBasicStockInfo stockInfo, int hangQingType) {
        this.stockInfo = stockInfo;
        this.hangQingType = hangQingType;
        initFields();
        resetValues();
        initExtraNames();
    }

    /**
     * Leaves every array null, columnCount at 4 and both flags false. Callers fill it through the
     * setters or copyFrom before reading values.
     */
    public FenShiHeadLineData() {}

    /**
     * Returns true only when a matches TURNOVER_LABELS[i] and b matches
     * TURNOVER_LABELS_REVERSED[i] at the same index. For example, ("换手", "换") matches at i = 0 and
     * ("换", "换手") matches at i = 1. Equal strings such as ("换", "换") return false here and are
     * left to the plain equality check in findDataIndex.
     */
    private boolean isTurnoverPair(String a, String b) {
        // PatchProxy gets the first chance at the call. When it reports isSupported, its result is
        // returned and the body is skipped. The other guarded methods start the same way, each
        // with its own number.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { a, b }, this, changeQuickRedirect, false, 11643,
                new Class[] { String.class, String.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isRight = false;
        // The loop runs over the shorter of the two label arrays, so neither is read past its end.
        // Both have two entries, so both pairs are checked.
        int labelLength = TURNOVER_LABELS.length;
        if(labelLength > TURNOVER_LABELS_REVERSED.length ) {
            labelLength = TURNOVER_LABELS_REVERSED.length;
        }
        for(int i = 0; i < labelLength; i++) {
            if(a.equals(TURNOVER_LABELS[i]) && b.equals(TURNOVER_LABELS_REVERSED[i]) ) {
                isRight = true;
                break;
            }
        }
        return isRight;
    }

    /**
     * Runs after the switch in initFields, so a server-defined table overrides whatever the switch
     * chose. The override happens only when the table exists and hasTableData is true. Ids and
     * titles both go through pickTable, while extraIds and the flags keep the switch's values.
     */
    private void loadTableNames() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11627, new Class[0], void.class).isSupported) {
            return ;
        }
        AbstractHangQingTable HQTable = HangQingTableHelper.createTable(hangQingType, 1, stockInfo);
        if(HQTable != null && HQTable.hasTableData()) {
            dataIds = pickTable(HQTable.getFieldIdGroups());
            dataNames = pickTable(HQTable.getFieldTitleGroups());
        }
    }

    /**
     * Copies the colour rows the same way as copyDataValues. The decision to clone row i is made
     * from other.dataColors.
     */
    private void copyDataColors(FenShiHeadLineData other) {
        if (PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, 11641,
                new Class[] { FenShiHeadLineData.class }, void.class).isSupported) {
            return ;
        }
        boolean vailed = other != null && other.dataColors != null &&
                other.dataColors.length > 0 && other.dataColors[0] != null;
        if (vailed) {
            // Rows are allocated at row 0's length, then each non-null source row replaces its
            // slot with a clone. A null source row leaves a zero-filled row of row 0's length in
            // place, so source rows {1, 2} and null give {1, 2} and {0, 0}.
            int len = other.dataColors.length;
            int elements = other.dataColors[0].length;
            dataColors = (int[][]) Array.newInstance(int.class,len,elements);
            for(int i=0;i<len;i++){
                if(other.dataColors[i] != null) {
                    dataColors[i] = other.dataColors[i].clone();
                }
            }
        } else {
            // Reached when other is null, has no rows or has a null row 0. The colours then become
            // an empty 0-by-0 array, and any later source rows are dropped.
            dataColors = (int[][]) Array.newInstance(int.class,0,0);
        }
    }

    /**
     * Rows are cloned so later slot writes, such as the ones in applyHeadTextModel, on either
     * instance do not reach the other; the String objects themselves are shared. A null source row
     * becomes a row of nulls at row 0's length, and an invalid source gives a 0-by-0 array.
     */
    private void copyDataValues(FenShiHeadLineData other) {
        if (PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, 11642,
                new Class[] { FenShiHeadLineData.class }, void.class).isSupported) {
            return ;
        }
        boolean vailed = other != null && other.dataValues != null &&
                other.dataValues.length > 0 && other.dataValues[0] != null;
        if (vailed) {
            int len = other.dataValues.length;
            int elements = other.dataValues[0].length;
            dataValues = (String[][]) Array.newInstance(String.class,len,elements);
            for(int i=0;i<len;i++){
                if(other.dataValues[i] != null) {
                    dataValues[i] = other.dataValues[i].clone();
                }
            }
        } else {
            dataValues = (String[][]) Array.newInstance(String.class,0,0);
        }
    }

    /**
     * Copies extras by the same rule as copyDataValues. The row shape comes from extraValues[0],
     * and a null or empty source gives a 0-by-0 array.
     */
    private void copyExtraValues(FenShiHeadLineData other) {
        if (PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, 11640,
                new Class[] { FenShiHeadLineData.class }, void.class).isSupported) {
            return ;
        }
        boolean vailed = other != null && other.extraValues != null &&
                other.extraValues.length > 0 && other.extraValues[0] != null;
        if (vailed) {
            int len = other.extraValues.length;
            int elements = other.extraValues[0].length;
            extraValues = (String[][]) Array.newInstance(String.class,len,elements);
            for(int i=0;i<len;i++){
                if(other.extraValues[i] != null) {
                    extraValues[i] = other.extraValues[i].clone();
                }
            }
        } else {
            extraValues = (String[][]) Array.newInstance(String.class,0,0);
        }
    }

    /**
     * Reads stockInfo.mMarket directly, so stockInfo must be set. Market 92 gets the four-label
     * head layout and sets both flags. Any other market gets the POSITION layout and keeps the
     * flags unchanged.
     */
    private void initExchangeFields() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11633, new Class[0], void.class).isSupported) {
            return ;
        }

        if(StockMarketUtils.isMarket92(stockInfo.mMarket)){
            dataIds = pickTable(POSITION_HEAD_IDS);
            dataNames = pickTable(POSITION_HEAD_NAMES);
            verticalHorizonalDifferent = false;
            dataEnabled = true;
        } else {
            dataIds = pickTable(POSITION_IDS);
            dataNames = pickTable(POSITION_NAMES);
        }
    }

    /**
     * Returns true after installing the single-row convertible layout for its market group, with
     * no older-mode choice. It returns false, with every field untouched, when stockInfo is null
     * or the market is outside the group.
     */
    private boolean initSpecialMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11628,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(stockInfo != null && StockMarketUtils.isMarket16Or20Or32Or36(stockInfo.mMarket)){
            dataIds = CONVERTIBLE_IDS;
            dataNames = CONVERTIBLE_NAMES;
            verticalHorizonalDifferent = false;
            dataEnabled = true;
            return true;
        }
        return false;
    }

    /**
     * The first matching market check wins and returns true. If stockInfo is null or no check
     * matches, it returns false and leaves the fields as they were. The M0/Y branch swaps only ids
     * and names, keeping extraIds and both flags.
     */
    private boolean initMarketA() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11630,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(stockInfo != null){
            if(StockMarketUtils.isM0OrYMarket(stockInfo.mMarket)){
                dataIds = OPEN_CLOSE_IDS;
                dataNames = OPEN_CLOSE_NAMES;
                return true;
            } else if(StockMarketUtils.isMarket176Checked(stockInfo.mMarket)){
                dataIds = pickTable(BASIC_IDS);
                dataNames = pickTable(BASIC_NAMES);
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                return true;
            } else if(StockMarketUtils.isB1Market(stockInfo.mMarket)){
                // The B1, C1, I0 and 120/Uzxi branches make identical assignments: the common
                // layout, EXTRA_IDS_A as extras, and flags set to false and true.
                dataIds = pickTable(COMMON_IDS);
                dataNames = pickTable(COMMON_NAMES);
                extraIds = EXTRA_IDS_A;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                return true;
            } else if(StockMarketUtils.isC1Market(stockInfo.mMarket)){
                dataIds = pickTable(COMMON_IDS);
                dataNames = pickTable(COMMON_NAMES);
                extraIds = EXTRA_IDS_A;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                return true;
            } else if(StockMarketUtils.isI0Market(stockInfo.mMarket)){
                dataIds = pickTable(COMMON_IDS);
                dataNames = pickTable(COMMON_NAMES);
                extraIds = EXTRA_IDS_A;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                return true;
            } else if(StockMarketUtils.isMarket120OrUzxi(stockInfo.mMarket)){
                dataIds = pickTable(COMMON_IDS);
                dataNames = pickTable(COMMON_NAMES);
                extraIds = EXTRA_IDS_A;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                return true;
            }
        }
        return false;
    }

    /**
     * The checks run in order and the first match returns true, so a market matching two checks
     * gets the earlier layout. It returns false with fields unchanged when stockInfo is null or
     * nothing matches.
     */
    private boolean initMarketB() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11631,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if(stockInfo != null){
            if(StockMarketUtils.isF1Market(stockInfo.mMarket)){
                // The F1 branch sets the total-hand layout and extras but leaves both flags as
                // they were.
                dataIds = pickTable(TOTAL_HAND_IDS);
                dataNames = pickTable(TOTAL_HAND_NAMES);
                extraIds = EXTRA_IDS_A;
                return true;
            } else if(com.evtanix.ifind.tool.util.StockMarketUtils.isMarket88(stockInfo.mMarket) ||
                    StockMarketUtils.isBStock(stockInfo) ||
                    StockMarketUtils.isMarket129(stockInfo.mMarket)) {
                // isMarket88 comes from the StockMarketUtils in com.evtanix.ifind.tool.util, and
                // isBStock tests the whole stockInfo rather than its market alone.
                dataIds = pickTable(POSITION_HEAD_ALT_IDS);
                dataNames = pickTable(POSITION_HEAD_ALT_NAMES);
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                return true;
            } else if (StockMarketUtils.isD1Market(stockInfo.mMarket)) {
                extraIds = EXTRA_IDS_A;
                dataIds = pickTable(COMMON_IDS);
                dataNames = pickTable(COMMON_NAMES);
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                return true;
            } else if(StockMarketUtils.isN1Market(stockInfo.mMarket)){
                dataIds = pickTable(SIMPLE_IDS);
                dataNames = pickTable(SIMPLE_NAMES);
                return true;
            } else if(StockMarketUtils.isY1Market(stockInfo.mMarket)){
                dataIds = pickTable(VALUATION_IDS);
                dataNames = pickTable(VALUATION_NAMES);
                extraIds = EXTRA_IDS_A;
                landscapeDataNames = VALUATION_LANDSCAPE_NAMES;
                verticalHorizonalDifferent = true;
                dataEnabled = true;
                return true;
            } else if (StockMarketUtils.isA1ToolMarket(stockInfo.mMarket)) {
                extraIds = EXTRA_IDS_A;
                dataIds = pickTable(VOLUME_RATIO_HEAD_IDS);
                dataNames = pickTable(VOLUME_RATIO_HEAD_NAMES);
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                return true;
            } else if (StockMarketUtils.isP0Market(stockInfo.mMarket)) {
                extraIds = EXTRA_IDS_A;
                // When the module is disabled, the fund layout adds ids 407, 34307 and 50 (15 ids
                // in all). When it is enabled, the shorter common layout of 12 ids is used
                // instead.
                if (!HexinUtils.isModuleEnabled()) {
                    dataIds = pickTable(FUND_SHARE_IDS);
                    dataNames = pickTable(FUND_SHARE_NAMES);
                } else {
                    dataIds = pickTable(COMMON_IDS);
                    dataNames = pickTable(COMMON_NAMES);
                }
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                return true;
            } else if (StockMarketUtils.isS0ProtocolMarket(stockInfo.mMarket)) {
                extraIds = EXTRA_IDS_A;
                dataIds = pickTable(COMMON_IDS);
                dataNames = pickTable(COMMON_NAMES);
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                return true;
            }
        }
        return false;
    }

    private boolean initMarketC() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11629,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Every market in the grouped set returns true. J0 gets the previous-close layout, X0 gets
        // the valuation layout with landscape names and a different landscape layout, and any
        // other grouped market gets the volume-ratio layout.
        if(stockInfo != null && StockMarketUtils.isGroupedMarket(stockInfo.mMarket)){
            if(StockMarketUtils.isJ0Market(stockInfo.mMarket)){
                dataIds = pickTable(PRE_CLOSE_IDS);
                dataNames = pickTable(PRE_CLOSE_NAMES);
            } else if(StockMarketUtils.isX0Market(stockInfo.mMarket)){
                dataIds = pickTable(VALUATION_IDS);
                dataNames = pickTable(VALUATION_NAMES);
                verticalHorizonalDifferent = true;
                landscapeDataNames = VALUATION_LANDSCAPE_NAMES;
                dataEnabled = true;
            } else {
                dataIds = pickTable(VOLUME_RATIO_IDS);
                dataNames = pickTable(VOLUME_RATIO_NAMES);
            }
            return true;
        }
        return false;
    }

    private void initMarketD() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11632, new Class[0], void.class).isSupported) {
            return ;
        }
        // There is no fallthrough result. A null stockInfo or a non-D1 market still gets the
        // SETTLE layout, and only the D1 branch sets the flags.
        if(stockInfo != null && StockMarketUtils.isD1Market(stockInfo.mMarket)){
            dataIds = pickTable(SETTLE_HEAD_IDS);
            dataNames = pickTable(SETTLE_HEAD_NAMES);
            verticalHorizonalDifferent = false;
            dataEnabled = true;
        } else {
            dataIds = pickTable(SETTLE_IDS);
            dataNames = pickTable(SETTLE_NAMES);
        }
    }

    private void clearInvalidRows(int rows, String[][] diffData) {
        if (PatchProxy.proxy(new Object[] { new Integer(rows), diffData }, this, changeQuickRedirect, false, 11635,
                new Class[] { int.class, String[][].class }, void.class).isSupported) {
            return ;
        }
        // Only for hangQingType 4 with a market that isMarketInListNotMapped accepts. Every row
        // whose id equals 13 has each entry overwritten with "--", in the caller's array before it
        // is stored. The rows argument must not exceed dataIds.length.
        if(hangQingType == 4) {
            if(StockMarketUtils.isMarketInListNotMapped(stockInfo)) {
                for (int i = 0; i < rows; i++) {
                    if (dataIds[i] == 13) {
                        if (diffData[i] != null) {
                            for (int j = 0; j < diffData[i].length; j++) {
                                diffData[i][j] = PLACEHOLDER;
                            }
                        }
                    }
                }
            }
        }
    }

    // 两套布局时，长辈模式下取第二套
    private <T> T[] pickTable(@NonNull T [][]tables) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { tables }, this, changeQuickRedirect, false, 11644,
                new Class[] { Object[][].class }, Object[].class);
        if (result.isSupported) {
            return (T[]) result.result;
        }
        // Only a two-row table has a choice, and row 1 needs both the module disabled and older
        // mode on. Any other row count returns row 0, and an empty outer array throws
        // ArrayIndexOutOfBoundsException.
        if (tables.length == 2) {
            if (!HexinUtils.isModuleEnabled() && OlderModeHelper.INSTANCE.isOlderMode()) {
                return tables[1];
            }
            return tables[0];
        }
        return tables[0];
    }

    /**
     * Gives each extra id a one-entry row of "--". For example, EXTRA_IDS_A's three ids give three
     * {"--"} rows. It does nothing when extraIds is null, leaving extraValues null.
     */
    private void initExtraNames() {
        if(extraIds != null){
            int len = extraIds.length;
            extraValues = (String[][]) Array.newInstance(String.class,len,1);
            for(int i=0;i<len;i++){
                extraValues[i][0] = PLACEHOLDER;
            }
        }
    }

    public boolean isVerticalHorizonalDifferent() {
        return verticalHorizonalDifferent;
    }

    public boolean fillFromStruct(StuffTableStruct data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 11634,
                new Class[] { StuffTableStruct.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An empty or null id layout stores nothing and returns false.
        if(dataIds != null && dataIds.length > 0){
            int len = dataIds.length;
            String[][] diffValues = new String[len][];
            int[][] diffColors = new int[len][];
            // Counts ids for which the packet has no value, not repeated values.
            int sameDataCount=0;
            for(int i=0;i<len;i++){
                diffValues[i] = data.getData(dataIds[i]);
                diffColors[i] = data.getDataColor(dataIds[i]);
                if (diffValues[i] == null) {
                    sameDataCount++;
                }
            }

            // A packet holding none of this header's ids is ignored, and the stored values and
            // colours stay as they were. With 11 ids all missing, the count reaches 11 and the
            // method returns false.
            if (sameDataCount == len) {
                return false;
            }

            // Blanking runs before storing, so the stored rows already carry "--" for the cleared
            // id.
            clearInvalidRows(len,diffValues);

            // Both arrays are replaced whole. An id that this packet lacked now has a null row
            // rather than the "--" placeholder.
            setValuesAndColors(diffValues,diffColors);
            if(extraIds != null){
                int extraLen = extraIds.length;
                // The extras are rebuilt from this packet, and an entry is null when the packet
                // lacks that id.
                extraValues = new String[extraLen][];
                for(int i=0;i<extraLen;i++){
                    extraValues[i] = data.getData(extraIds[i]);
                }

                // For types 50 and 48, the first extra is replaced by a one-entry row holding the
                // String.valueOf form of the packet's extended data for extraIds[0].
                if(hangQingType == 50 || hangQingType == 48){
                    String name = String.valueOf(data.getExtData(extraIds[0]));
                    extraValues[0] = new String[] { name };
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Whether the server table holds data for any of this header's ids, the same test fillFromStruct
     * makes before it stores a packet; nothing is stored here.
     */
    public boolean isValidData(StuffTableStruct data) {
        // Returns early at the first id with a value and skips null ids; it makes the same any-id
        // test that fillFromStruct uses to accept a packet.
        if (data == null || dataIds == null) {
            return false;
        }
        for (Integer id : dataIds) {
            if (id != null && data.getData(id) != null) {
                return true;
            }
        }
        return false;
    }

    public void resetValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11636, new Class[0], void.class).isSupported) {
            return ;
        }
        // With no layout yet, the call does nothing and earlier values stay in place.
        if(dataIds != null){
            int len = dataIds.length;
            // One single-entry row per id. DEFAULT_IDS, with 11 ids, gives 11 rows of {"--"}, each
            // paired with colour -1.
            String[][] diffValues = (String[][]) Array.newInstance(String.class,len,1);
            int[][] diffColors = (int[][]) Array.newInstance(int.class,len,1);
            for(int i=0;i<len;i++){
                diffValues[i][0] = PLACEHOLDER;
                diffColors[i][0] = INVALID_COLOR;
            }
            setValuesAndColors(diffValues,diffColors);
        }
    }

    /**
     * Stores the caller's arrays by reference, with no copy. Their rows must line up with dataIds
     * by index, because applyHeadTextModel and the getters index them that way.
     */
    public void setValuesAndColors(String[][] values,int[][] colors){
        dataColors = colors;
        dataValues = values;
    }

    public void setDataColors(int[][] dataColors) {
        this.dataColors = dataColors;
    }

    public void setDataValues(String[][] dataValues) {
        this.dataValues = dataValues;
    }

    public void setVerticalHorizonalDifferent(boolean verticalHorizonalDifferent) {
        this.verticalHorizonalDifferent = verticalHorizonalDifferent;
    }

    public void setColumnCount(int mColumn) {
        this.columnCount = mColumn;
    }

    /**
     * Changing the ids does not resize dataValues or dataColors. resetValues rebuilds them at the
     * new length.
     */
    public void setDataIds(Integer[] mDataIds) {
        this.dataIds = mDataIds;
    }

    public void setDataNames(String[] mDataNames) {
        this.dataNames = mDataNames;
    }

    public void setLandscapeDataNames(String[] mLandscapeDataNames) {
        this.landscapeDataNames = mLandscapeDataNames;
    }

    public void setSimpleDataNames(String[] mSimpleDataNames) {
        this.simpleDataNames = mSimpleDataNames;
    }

    /**
     * For each id, this scans the model's items for the first one whose getDataId equals that id,
     * then writes the item's value and colour into slot 0 of that row. Hashtable iteration order
     * is unspecified, so if two items share an id, which one wins is not fixed. It needs a
     * non-null model, and dataValues and dataColors must have at least as many rows as dataIds.
     */
    public void applyHeadTextModel(CurveHeadTextModel mHeadTextModel) {
        if (PatchProxy.proxy(new Object[] { mHeadTextModel }, this, changeQuickRedirect, false, 11637,
                new Class[] { CurveHeadTextModel.class }, void.class).isSupported) {
            return ;
        }
        Hashtable<Integer, ColorTextItem> itemMap = mHeadTextModel.getItemMap();
        if (dataIds != null && itemMap != null ) {
            for (int i = 0; i < dataIds.length; i++) {
                int column_dataIds = dataIds[i];
                for(Integer itemKey:itemMap.keySet()){
                    if (column_dataIds == itemMap.get(itemKey).getDataId()) {
                        // A row left null by a packet gets a fresh one-entry values row and
                        // colours row. An existing row keeps its entries after slot 0.
                        if (this.dataValues[i] == null) {
                            this.dataValues[i] = new String[1];
                            this.dataColors[i] = new int[1];
                            this.dataValues[i][0] = itemMap.get(itemKey).getValue();
                            this.dataColors[i][0] = itemMap.get(itemKey).getValueColor();
                        } else {
                            this.dataValues[i][0] = itemMap.get(itemKey).getValue();
                            this.dataColors[i][0] = itemMap.get(itemKey).getValueColor();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Value, colour and extra rows are cloned, while ids, titles, landscape titles and stockInfo
     * are shared by reference. simpleDataNames is left as it was. A null other changes nothing.
     */
    public void copyFrom(FenShiHeadLineData other) {
        if (PatchProxy.proxy(new Object[] { other }, this, changeQuickRedirect, false, 11639,
                new Class[] { FenShiHeadLineData.class }, void.class).isSupported) {
            return ;
        }
        if(other != null) {
            copyDataValues(other);
            copyDataColors(other);
            copyExtraValues(other);
            stockInfo = other.stockInfo;
            hangQingType = other.hangQingType;
            dataIds = other.dataIds;
            extraIds = other.extraIds;
            dataNames = other.dataNames;
            landscapeDataNames = other.landscapeDataNames;
            verticalHorizonalDifferent = other.verticalHorizonalDifferent;
            dataEnabled = other.dataEnabled;
            columnCount = other.columnCount;
        }
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getHangQingType() {
        return hangQingType;
    }

    public int[][] getDataColors() {
        return dataColors;
    }

    public Integer[] getDataIds() {
        return dataIds;
    }

    public String[][] getDataValues() {
        return dataValues;
    }

    public String[] getDataNames() {
        return dataNames;
    }

    public String[] getLandscapeDataNames() {
        return landscapeDataNames;
    }

    /**
     * Maps a landscape title index to the portrait index holding the same field, returning -1 if
     * none matches. Example: with the valuation layout, landscape index 8 is "换", and portrait
     * index 9 is "换手", which isTurnoverPair accepts, so the result is 9; landscape "开" at 5 maps
     * to 10. landscapeDataNames and every dataNames entry must be non-null, and nodeIndex must be
     * in range.
     */
    public int findDataIndex(int nodeIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(nodeIndex) }, this, changeQuickRedirect,
                false, 11638, new Class[] { int.class }, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        String landscapeNodeName = landscapeDataNames[nodeIndex];
        // The scan runs over the titles only, so ids past the end of dataNames can never be
        // returned.
        for(int i=0;i< dataNames.length;i++){
            if(isTurnoverPair(dataNames[i],landscapeNodeName)) {
                return i;
            }
            if(dataNames[i].equals(landscapeNodeName)) {
                return i;
            }
        }
        return -1;
    }

    public String[][] getExtraValues() {
        return extraValues;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public String[] getSimpleDataNames() {
        return simpleDataNames;
    }

    public void initFields() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11626, new Class[0], void.class).isSupported) {
            return ;
        }
        // Each listed type takes its ids and titles from the matching Quote*HeadLineData class,
        // sets dataEnabled and fixes the column count. The switch does not clear extraIds, so
        // listed types keep whatever extras were already set.
        switch (hangQingType) {
            case 36:
                dataIds = QuoteQiHuoHeadLineData.fieldIds;
                dataNames = QuoteQiHuoHeadLineData.titles;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 34:
                dataIds = QuoteOptionHeadLineData.optionFieldIdsSimple;
                dataNames = QuoteOptionHeadLineData.optionFieldTitlesSimple;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 37:
                dataIds = QuoteGZHeadLineData.gzFieldIdsSimple;
                dataNames = QuoteGZHeadLineData.gzFieldTitlesSimple;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 66:
            // Types 66 and 67 share the same overseas layout.
            case 67:
                dataIds = QuoteOverSeasHeadLineData.fieldIds;
                dataNames = QuoteOverSeasHeadLineData.titles;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 32:
                // Type 32's asset layout is a two-row table, so it goes through pickTable and
                // follows older mode. The other listed types use single arrays directly.
                dataIds = pickTable(QuoteAssetsHeadLineData.assetFieldIds);
                dataNames = pickTable(QuoteAssetsHeadLineData.assetFieldTitles);
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 55:
                dataIds = QuoteFundHeadLineData.fundFieldIdsSimple;
                dataNames = QuoteFundHeadLineData.fundFieldTitlesSimple;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 33:
                dataIds = QuoteAssetsHeadLineData.assetFieldIdsSingle;
                dataNames = QuoteAssetsHeadLineData.assetFieldTitlesSingle;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 69:
                dataIds = QuoteAssetsHeadLineData.assetFieldIdsSet;
                dataNames = QuoteAssetsHeadLineData.assetFieldTitlesSet;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 70:
                dataIds = QuoteAssetsHeadLineData.assetFieldIdsSimple;
                dataNames = QuoteAssetsHeadLineData.assetFieldTitlesSimple;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 64:
                dataIds = QuoteWHHeadLineData.fieldIds;
                dataNames = QuoteWHHeadLineData.titles;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 56:
                dataIds = QuoteBondHeadLineData.bondFieldIdsSingle;
                dataNames = QuoteBondHeadLineData.bondFieldTitlesSingle;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            case 57:
                dataIds = QuoteBondHeadLineData.bondFieldIdsSimple;
                dataNames = QuoteBondHeadLineData.bondFieldTitlesSimple;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                // Type 57 is the only listed type with three columns.
                columnCount = 3;
                break;
            case 65:
                dataIds = QuoteBondHeadLineData.bondFieldIdsRow;
                dataNames = QuoteBondHeadLineData.bondFieldTitlesRow;
                verticalHorizonalDifferent = false;
                dataEnabled = true;
                columnCount = 4;
                break;
            default:
                // Every unlisted type gets the default two-row layout plus EXTRA_IDS_A. Its flags
                // are not set.
                extraIds = EXTRA_IDS_A;
                dataIds = pickTable(DEFAULT_IDS);
                dataNames = pickTable(DEFAULT_NAMES);
        }

        // Runs after every branch, so a server table with data overrides both the listed and the
        // default layouts.
        loadTableNames();
    }

    public boolean isDataEnabled() {
        return dataEnabled;
    }
}
