/*
 * Builds and holds the header table of a quote page: the quote-page type picks arrays of field ids
 * and titles, and the class keeps one value row and one color row for each primary field id. Those
 * rows are refreshed from a StuffTableStruct through updateFromStruct or from a CurveHeadTextModel
 * through bindHeadText. The constructor must run initFields before resetValues, because
 * resetValues sizes both tables from the fieldIds that initFields chooses; initPlaceholders then
 * fills the extra head values with "--". Every configuration array is a two-entry group, and
 * selectTable picks one entry by display mode. copyFrom deep-copies the three tables but shares
 * every id and title array with its source.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.subbiz.oldermode.OlderModeHelper;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.component.fenshitab.data.BondNYHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteAssetsHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteBondHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteFundHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteGZHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteOptionHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteOverSeasHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteQiHuoHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteUSHeadLineData;
import com.evtanix.android.component.fenshitab.data.QuoteWHHeadLineData;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

/**
 * 行情页面-表头数据
 *
 */
public class PriceHeadLineDataNew {
    /**
     * Static hook passed to every PatchProxy.proxy call in the class; the int passed next to it
     * tells the calls apart, and a supported result replaces the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Value that initFields writes into dataMode and rowCount before the switch, so a branch only
     * assigns them when it needs something else.
     */
    public final static int DEFAULT_FLAG = 0;
    /**
     * Color written by resetValues for a slot with no data, and the result indexOfTitle returns
     * when no title matches.
     */
    private static final int INVALID_INDEX = -1;
    /**
     * Text stored in any cell that has no value to show, used by resetValues, initPlaceholders and
     * both placeholder-clearing paths.
     */
    private static final String EMPTY_VALUE = "--";
    /**
     * Same text as the label that LABEL_TABLE_A places in its titles.
     */
    private static final String PE_TTM_KEY = "PE_TTM";
    private static final String TAG = "PriceHeadLineDataNew";
    /**
     * Set at the end of initFields for every type, and false when stockInfo is null.
     */
    private boolean isB2Market = false;
    /**
     * False only for type 37; isDisplayable requires alternate ids of matching length while this
     * is true.
     */
    private boolean showSecondary = false;
    /**
     * 3 for most types, 2 for type 68, and 0 on an instance built with the no-arg constructor.
     */
    private int layoutType = 0;
    /**
     * Written only when stockInfo is non-null, so it stays false otherwise.
     */
    private boolean notIndexStock = false;
    /**
     * 2 for types 64, 65, 32, 69 and 70; every other type keeps DEFAULT_FLAG.
     */
    private int dataMode = DEFAULT_FLAG;
    /**
     * True only for type 37, and isSupportCursor returns its negation.
     */
    private boolean gzMode = false;
    /**
     * 2 for type 56, 0 for types 64, 65, 32, 55 and 37, and 1 for the remaining types, including
     * the default branch.
     */
    private int rowCount = 0;
    /**
     * Indexed in parallel with TURNOVER_LABELS_B, so the accepted pairs are (TURNOVER_LABELS_A[i],
     * TURNOVER_LABELS_B[i]); together they accept the short and full forms of the label in either
     * order.
     */
    private static final String[] TURNOVER_LABELS_A = {"换手", "换"};
    private static final String[] TURNOVER_LABELS_B = {"换", "换手"};
    /**
     * Indexed in parallel with PREV_CLOSE_LABELS_B; each index pairs a short form with its full
     * form, so both orders of both labels are accepted and two equal strings never match.
     */
    private static final String[] PREV_CLOSE_LABELS_A = {"昨", "昨收", "开", "今开"};
    private static final String[] PREV_CLOSE_LABELS_B = {"昨收", "昨", "今开", "开"};
    /**
     * Extra head field ids for every branch of initFields except type 68; headValues gets one row
     * per entry.
     */
    private static final int[] INT_IDS_A = {4, 34304, 34305};
    private static final int[] INT_IDS_B = {4, 36049};
    /**
     * Primary field ids for the default branch. selectTable uses row 0 outside older mode and row
     * 1 inside it; the two rows differ in order and length (16 and 15 entries), so a position in
     * one row does not mean the same field in the other.
     */
    private static final Integer[][] ID_TABLE_A = new Integer[][]{
            {10, 34318, 34315, 35000, 8, 34307, 34311, 9, 34306, 34312, 7, 36049, 19, 13, 36103, 34393},
            {10, 34318, 34315, 35000, 8, 34311, 9, 34312, 7, 19, 34306, 36049, 34307, 36103, 34393}
    };
    /**
     * Titles that indexOfTitle searches for the default branch; the first four entries are empty
     * strings.
     */
    private static final String[][] LABEL_TABLE_A = new String[][]{
            {"", "", "", "", "高", "市值", "量比", "低", "流通", "换", "开", "PE_TTM", "额", "量"},
            {"", "", "", "", "高", "量比", "低", "换", "开", "额", "流通", "PE_TTM", "市值", "量"}
    };
    /**
     * Alternate field ids for the default branch and type 50, chosen per row by selectTable in the
     * same way as ID_TABLE_A.
     */
    private static final Integer[][] ID_TABLE_B = new Integer[][]{
            {10, 34318, 34315, 35000, 8, 7, 13, 9, 34312, 19, 13, 36103, 34393},
            {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 13, 36103, 34393}
    };
    /**
     * Alternate titles; indexOfTitle maps each of them to a position in the primary titles.
     */
    private static final String[][] LABEL_TABLE_B = new String[][]{
            {"", "", "", "", "高", "开", "量", "低", "换", "额", "量"},
            {"", "", "", "", "高", "量", "低", "换", "开", "额", "量"}
    };
    /**
     * One row per extraFieldIds entry. initPlaceholders fills it with "--", and updateFromStruct
     * replaces it with raw struct rows, which may be null.
     */
    private String[][] headValues;
    private int[] extraFieldIds;
    private EQBasicStockInfo stockInfo;
    /**
     * Runs in parallel with valueTable: row i holds the colors for fieldIds[i].
     */
    private int[][] colorTable;
    private String[] fieldTitlesAlt;
    /**
     * Page type that picks the branch in initFields; applyMarketOverride and updateFromStruct also
     * test specific values of it.
     */
    private int hangQingType;
    private String[] fieldTitles;
    /**
     * Stays null for type 37, and for type 68 unless initBondNY assigns it; isDisplayable compares
     * its length with fieldIds.
     */
    private Integer[] fieldIdsAlt;
    private Integer[] fieldIds;
    /**
     * Row i holds the values for fieldIds[i]. After updateFromStruct a row is null when the struct
     * had no data for that id.
     */
    private String[][] valueTable;

    /**
     * Leaves every array null and every flag at its default, so the getters return null until
     * copyFrom or a setter fills the instance.
     */
    public PriceHeadLineDataNew() {
    }

    public PriceHeadLineDataNew(EQBasicStockInfo stockInfo, int currentHangQingType) {
        this.stockInfo = stockInfo;
        this.hangQingType = currentHangQingType;
        this.initFields();
        // Must follow initFields, because it sizes both tables from fieldIds; run earlier, it
        // would find fieldIds null and leave the tables null.
        this.resetValues();
        this.initPlaceholders();
    }

    /**
     * Scans the two turnover arrays index by index, up to the shorter length (2), and returns true
     * only when first and second occupy the same index. For example, ("换手", "换") matches at i = 0,
     * while ("换", "换") never matches. first must be non-null.
     */
    private boolean isTurnoverPair(String first, String second) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{first, second},
                this,
                changeQuickRedirect, false, 13961,
                new Class[]{String.class, String.class},
                Boolean.TYPE
        );
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        boolean match = false;
        int length = TURNOVER_LABELS_A.length > TURNOVER_LABELS_B.length ? TURNOVER_LABELS_B.length : TURNOVER_LABELS_A.length;

        for (int i = 0; i < length; i++) {
            if ((first.equals(TURNOVER_LABELS_A[i]) && second.equals(TURNOVER_LABELS_B[i]))) {
                match = true;
                break;
            }
        }

        return match;
    }

    /**
     * Copies the item's value and color into slot 0 of row x. The map must hold key: a missing key
     * makes get return null before getValue is called.
     */
    private void updateValueAt(Hashtable<Integer, ColorTextItem> itemList, int x, Integer key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{itemList, Integer.valueOf(x), key},
                this,
                changeQuickRedirect, false, 13955,
                new Class[]{Hashtable.class, Integer.TYPE, Integer.class},
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        // A row of length zero is left as it is, and so is a null row.
        if (this.valueTable[x] != null && this.valueTable[x].length > 0) {
            this.valueTable[x][0] = itemList.get(key).getValue();
        }

        if (this.colorTable[x] != null && this.colorTable[x].length > 0) {
            this.colorTable[x][0] = itemList.get(key).getValueColor();
        }
    }

    /**
     * Bounds guard that bindValue uses before it touches row index.
     */
    private boolean hasColorRow(int index) {
        return this.colorTable != null && this.colorTable.length > index;
    }

    private boolean hasValueRow(int index) {
        return this.valueTable != null && this.valueTable.length > index;
    }

    /**
     * Deep-copies the source colors: it allocates count rows sized by row 0's width, then replaces
     * each non-null source row with its clone, so copied rows keep their own lengths. A null
     * source row leaves a zero-filled row of that width. A null or empty source, or a null first
     * row, gives an empty 0 x 0 table.
     */
    private void copyColorTable(PriceHeadLineDataNew source) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{source},
                this,
                changeQuickRedirect, false, 13959,
                new Class[]{PriceHeadLineDataNew.class},
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        // Row 0 must be non-null because its length sets the width of rows the source leaves null.
        boolean hasData = source != null && source.colorTable != null && source.colorTable.length > 0 && source.colorTable[0] != null;
        if (hasData) {
            int count = source.colorTable.length;
            int width = source.colorTable[0].length;
            this.colorTable = new int[count][width];
            for (int i = 0; i < count; ++i) {
                if (source.colorTable[i] != null) {
                    this.colorTable[i] = source.colorTable[i].clone();
                }
            }
            return;
        }
        this.colorTable = new int[0][0];
    }

    /**
     * Same deep copy as copyColorTable, applied to the value rows; a source row that is null
     * becomes a row of nulls of row 0's width.
     */
    private void copyValueTable(PriceHeadLineDataNew source) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{source},
                this,
                changeQuickRedirect, false, 13960,
                new Class[]{PriceHeadLineDataNew.class},
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        boolean hasData = source != null && source.valueTable != null && source.valueTable.length > 0 && source.valueTable[0] != null;
        if (hasData) {
            int count = source.valueTable.length;
            int width = source.valueTable[0].length;
            this.valueTable = new String[count][width];
            for (int i = 0; i < count; ++i) {
                if (source.valueTable[i] != null) {
                    this.valueTable[i] = source.valueTable[i].clone();
                }
            }
            return;
        }
        this.valueTable = new String[0][0];
    }

    /**
     * Same deep copy, applied to headValues; here a missing or empty source gives an empty table
     * instead of the "--" placeholders.
     */
    private void copyHeadValues(PriceHeadLineDataNew source) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{source},
                this,
                changeQuickRedirect, false, 13958,
                new Class[]{PriceHeadLineDataNew.class},
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        boolean hasData = source != null && source.headValues != null && source.headValues.length > 0 && source.headValues[0] != null;
        if (hasData) {
            int count = source.headValues.length;
            int width = source.headValues[0].length;
            this.headValues = new String[count][width];
            for (int i = 0; i < count; ++i) {
                if (source.headValues[i] != null) {
                    this.headValues[i] = source.headValues[i].clone();
                }
            }
            return;
        }
        this.headValues = new String[0][0];
    }

    /**
     * length must not exceed fieldIds.length, because fieldIds[i] is read for every i below
     * length. A null row is skipped.
     */
    private void clearPlaceholderRows(int length, String[][] data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{Integer.valueOf(length), data},
                this,
                changeQuickRedirect, false, 13950,
                new Class[]{Integer.TYPE, String[][].class},
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        // 字段 13 的整行都显示为占位符
        for (int i = 0; i < length; ++i) {
            if (this.fieldIds[i] == 13 && data[i] != null) {
                for (int j = 0; j < data[i].length; ++j) {
                    data[i][j] = EMPTY_VALUE;
                }
            }
        }
    }

    /**
     * Writes "--" only into slot 0 of row i. It returns true for a field id of 13 even when that
     * row is null, which still ends the loop in clearLeadingPlaceholders.
     */
    private boolean clearIfPlaceholder(int i) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{Integer.valueOf(i)},
                this,
                changeQuickRedirect, false, 13966,
                new Class[]{Integer.TYPE},
                Boolean.TYPE
        );
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        if (this.fieldIds[i] == 13) {
            if (this.valueTable[i] != null) {
                this.valueTable[i][0] = EMPTY_VALUE;
            }
            return true;
        }

        return false;
    }

    /**
     * Scans the whole item map for an item whose getDataId equals fieldIds[x]. The first match in
     * Hashtable iteration order wins, and with no match row x is left untouched.
     */
    private void bindItem(Hashtable<Integer, ColorTextItem> itemList, int x) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{itemList, Integer.valueOf(x)},
                this,
                changeQuickRedirect, false, 13953,
                new Class[]{Hashtable.class, Integer.TYPE},
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        int fieldId = this.fieldIds[x];

        for (Integer key : itemList.keySet()) {
            if (fieldId == itemList.get(key).getDataId()) {
                bindValue(itemList, x, key);
                break;
            }
        }
    }

    /**
     * Rows at or beyond either table's length are skipped. A null value row gets one-slot value
     * and color rows before the write, and that replaces any existing color row at x.
     */
    private void bindValue(Hashtable<Integer, ColorTextItem> itemList, int x, Integer key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{itemList, Integer.valueOf(x), key},
                this,
                changeQuickRedirect, false, 13954,
                new Class[]{Hashtable.class, Integer.TYPE, Integer.class},
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        if (this.hasValueRow(x) && this.hasColorRow(x)) {
            if (this.valueTable[x] == null) {
                this.valueTable[x] = new String[1];
                this.colorTable[x] = new int[1];
                updateValueAt(itemList, x, key);
            } else {
                updateValueAt(itemList, x, key);
            }
        }
    }

    /**
     * Blanks rows only for page type 4 and only when StockMarketUtils reports the stock's market
     * as listed but not mapped. Type 4 has no case of its own in initFields, so it uses the
     * default tables.
     */
    private void applyMarketOverride(int count, String[][] data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{Integer.valueOf(count), data},
                this,
                changeQuickRedirect, false, 13949,
                new Class[]{Integer.TYPE, String[][].class},
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        if (this.hangQingType == 4 && StockMarketUtils.isMarketInListNotMapped(this.stockInfo)) {
            clearPlaceholderRows(count, data);
        }
    }

    // 两组配置时，老年模式下取第二组，否则取第一组
    private <T> T[] selectTable(@NonNull T[][] tables) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{tables},
                this,
                changeQuickRedirect, false, 13964,
                new Class[]{Object[][].class},
                Object[].class
        );
        if (patchProxyResult.isSupported) {
            return (T[]) patchProxyResult.result;
        }

        if (tables.length == 2) {
            // Row 0 is also chosen whenever HexinUtils.isModuleEnabled returns true, even in older
            // mode. A group of any length other than 2 always yields row 0.
            if (HexinUtils.isModuleEnabled() || !OlderModeHelper.INSTANCE.isOlderMode()) {
                return tables[0];
            }
            return tables[1];
        }
        return tables[0];
    }

    /**
     * 初始化各设置字段
     */
    private void initFields() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect, false, 13946,
                new Class[0],
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        // With a null stockInfo, nothing is logged and notIndexStock keeps its current value.
        if (stockInfo != null) {
            Log.info(TAG, "market id is " + stockInfo.mMarket);
            notIndexStock = StockMarketUtils.isNotIndexStock(stockInfo);
        }
        dataMode = DEFAULT_FLAG;
        rowCount = DEFAULT_FLAG;
        // Each case sets primary and alternate id and title arrays plus the layout flags. Type 37
        // assigns no alternate arrays, and type 68 delegates to initBondNY.
        switch (hangQingType) {
            case 36:
                fieldIds = selectTable(QuoteQiHuoHeadLineData.fieldIdGroups);
                fieldTitles = selectTable(QuoteQiHuoHeadLineData.titleGroups);

                fieldIdsAlt = selectTable(QuoteQiHuoHeadLineData.fieldIdRowGroups);
                fieldTitlesAlt = selectTable(QuoteQiHuoHeadLineData.titleRowGroups);

                extraFieldIds = INT_IDS_A;
                layoutType = 3;
                showSecondary = true;
                gzMode = false;
                rowCount = 1;
                break;
            case 50:
                fieldIds = selectTable(QuoteUSHeadLineData.fieldIdGroups);
                fieldTitles = selectTable(QuoteUSHeadLineData.titleGroups);
                extraFieldIds = INT_IDS_A;
                layoutType = 3;
                showSecondary = true;
                gzMode = false;
                fieldTitlesAlt = selectTable(LABEL_TABLE_B);
                fieldIdsAlt = selectTable(ID_TABLE_B);
                rowCount = 1;
                break;
            case 66:
            case 67:
                fieldIds = selectTable(QuoteOverSeasHeadLineData.fieldIdGroups);
                fieldTitles = selectTable(QuoteOverSeasHeadLineData.titleGroups);
                extraFieldIds = INT_IDS_A;
                layoutType = 3;
                showSecondary = true;
                gzMode = false;

                fieldIdsAlt = selectTable(QuoteOverSeasHeadLineData.fieldIdRowGroups);
                fieldTitlesAlt = selectTable(QuoteOverSeasHeadLineData.titleRowGroups);
                rowCount = 1;
                break;
            case 64:
                fieldIds = selectTable(QuoteWHHeadLineData.fieldIdGroups);
                fieldTitles = selectTable(QuoteWHHeadLineData.titleGroups);

                fieldIdsAlt = selectTable(QuoteWHHeadLineData.fieldIdRowGroups);
                fieldTitlesAlt = selectTable(QuoteWHHeadLineData.titleRowGroups);

                extraFieldIds = INT_IDS_A;
                layoutType = 3;
                dataMode = 2;
                showSecondary = true;
                gzMode = false;
                break;
            case 68:
                initBondNY();
                break;
            case 56:
                fieldIds = selectTable(QuoteBondHeadLineData.bondFieldIds);
                fieldTitles = selectTable(QuoteBondHeadLineData.bondFieldTitles);

                fieldIdsAlt = selectTable(QuoteBondHeadLineData.bondFieldIdsAlt);
                fieldTitlesAlt = selectTable(QuoteBondHeadLineData.bondFieldTitlesAlt);

                extraFieldIds = INT_IDS_A;
                layoutType = 3;
                showSecondary = true;
                gzMode = false;
                rowCount = 2;
                break;
            case 65:
                fieldIds = selectTable(QuoteBondHeadLineData.bondFieldIdsSet);
                fieldTitles = selectTable(QuoteBondHeadLineData.bondFieldTitlesSet);
                fieldIdsAlt = selectTable(QuoteBondHeadLineData.bondFieldIdsCompact);
                fieldTitlesAlt = selectTable(QuoteBondHeadLineData.bondFieldTitlesCompact);

                extraFieldIds = INT_IDS_A;
                layoutType = 3;
                dataMode = 2;
                showSecondary = true;
                gzMode = false;
                break;
            case 57:
                fieldIds = selectTable(QuoteBondHeadLineData.bondFieldIdsWide);
                fieldTitles = selectTable(QuoteBondHeadLineData.bondFieldTitlesWide);
                fieldIdsAlt = selectTable(QuoteBondHeadLineData.bondFieldIdsExtended);
                fieldTitlesAlt = selectTable(QuoteBondHeadLineData.bondFieldTitlesExtended);

                extraFieldIds = INT_IDS_A;
                layoutType = 3;
                showSecondary = true;
                gzMode = false;
                rowCount = 1;
                break;
            case 34:
                fieldIds = selectTable(QuoteOptionHeadLineData.optionFieldIds);
                fieldTitles = selectTable(QuoteOptionHeadLineData.optionFieldTitles);

                fieldIdsAlt = selectTable(QuoteOptionHeadLineData.optionFieldIdsAlt);
                fieldTitlesAlt = selectTable(QuoteOptionHeadLineData.optionFieldTitlesAlt);

                extraFieldIds = INT_IDS_A;
                showSecondary = true;
                gzMode = false;
                layoutType = 3;
                rowCount = 1;
                break;
            case 32:
                fieldIds = selectTable(QuoteAssetsHeadLineData.assetFieldIds);
                fieldTitles = selectTable(QuoteAssetsHeadLineData.assetFieldTitles);

                fieldIdsAlt = selectTable(QuoteAssetsHeadLineData.assetFieldIdsAlt);
                fieldTitlesAlt = selectTable(QuoteAssetsHeadLineData.assetFieldTitlesAlt);

                extraFieldIds = INT_IDS_A;
                showSecondary = true;
                gzMode = false;
                dataMode = 2;
                layoutType = 3;
                break;
            case 33:
                fieldIds = selectTable(QuoteAssetsHeadLineData.assetFieldIdsExtended);
                fieldTitles = selectTable(QuoteAssetsHeadLineData.assetFieldTitlesExtended);

                fieldIdsAlt = selectTable(QuoteAssetsHeadLineData.assetFieldIdsCompact);
                fieldTitlesAlt = selectTable(QuoteAssetsHeadLineData.assetFieldTitlesCompact);

                extraFieldIds = INT_IDS_A;
                layoutType = 3;
                showSecondary = true;
                gzMode = false;
                rowCount = 1;
                break;
            case 69:
                fieldIds = selectTable(QuoteAssetsHeadLineData.assetFieldIdsWide);
                fieldTitles = selectTable(QuoteAssetsHeadLineData.assetFieldTitlesWide);

                fieldIdsAlt = selectTable(QuoteAssetsHeadLineData.assetFieldIdsFund);
                fieldTitlesAlt = selectTable(QuoteAssetsHeadLineData.assetFieldTitlesFund);

                extraFieldIds = INT_IDS_A;
                showSecondary = true;
                gzMode = false;
                dataMode = 2;
                layoutType = 3;

                rowCount = 1;
                break;
            case 70:
                fieldIds = selectTable(QuoteAssetsHeadLineData.assetFieldIdsMargin);
                fieldTitles = selectTable(QuoteAssetsHeadLineData.assetFieldTitlesMargin);

                fieldIdsAlt = selectTable(QuoteAssetsHeadLineData.assetFieldIdsBalance);
                fieldTitlesAlt = selectTable(QuoteAssetsHeadLineData.assetFieldTitlesBalance);

                extraFieldIds = INT_IDS_A;
                showSecondary = true;
                gzMode = false;
                dataMode = 2;
                layoutType = 3;
                rowCount = 1;
                break;
            case 55:
                fieldIds = selectTable(QuoteFundHeadLineData.fundFieldIds);
                fieldTitles = selectTable(QuoteFundHeadLineData.fundFieldTitles);

                fieldIdsAlt = selectTable(QuoteFundHeadLineData.fundFieldIdsAlt);
                fieldTitlesAlt = selectTable(QuoteFundHeadLineData.fundFieldTitlesAlt);

                showSecondary = true;
                extraFieldIds = INT_IDS_A;
                gzMode = false;
                layoutType = 3;
                break;
            case 37:
                fieldIds = selectTable(QuoteGZHeadLineData.gzFieldIds);
                fieldTitles = selectTable(QuoteGZHeadLineData.gzFieldTitles);
                extraFieldIds = INT_IDS_A;
                showSecondary = false;
                layoutType = 3;
                gzMode = true;
                break;
            // Reached by every type without a case above, including 4 and 48, which other methods
            // test.
            default:
                fieldIds = selectTable(ID_TABLE_A);
                fieldTitles = selectTable(LABEL_TABLE_A);
                extraFieldIds = INT_IDS_A;
                showSecondary = true;
                gzMode = false;

                fieldIdsAlt = selectTable(ID_TABLE_B);
                fieldTitlesAlt = selectTable(LABEL_TABLE_B);
                rowCount = 1;
                layoutType = 3;
                break;
        }

        // Computed after the switch, so it holds for every type.
        isB2Market = stockInfo != null && StockMarketUtils.isB2Market(stockInfo.mMarket);
    }

    /**
     * The only path that sets layoutType to 2. It does not assign extraFieldIds, so on a new
     * instance head values stay null and updateFromStruct skips them.
     */
    private void initBondNY() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect, false, 13947,
                new Class[0],
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        fieldIds = selectTable(BondNYHeadLineData.intTable);
        fieldTitles = selectTable(BondNYHeadLineData.stringTable);
        layoutType = 2;
        showSecondary = true;
        gzMode = false;

        fieldIdsAlt = selectTable(BondNYHeadLineData.intTableAlt);
        fieldTitlesAlt = selectTable(BondNYHeadLineData.stringTableAlt);
        rowCount = 1;
    }

    /**
     * Builds one-slot rows of "--", one per extra id. When extraFieldIds is null, such as for type
     * 68, headValues stays null.
     */
    private void initPlaceholders() {
        if (extraFieldIds != null) {
            headValues = new String[extraFieldIds.length][1];
            for (int i = 0; i < extraFieldIds.length; i++) {
                headValues[i][0] = EMPTY_VALUE;
            }
        }
    }

    /**
     * Checks the four index-aligned pairs up to the shorter array length (4). For example, ("昨",
     * "昨收") matches at i = 0 and ("开", "今开") matches at i = 2, while the same label twice never
     * matches.
     */
    private boolean isPrevClosePair(String first, String second) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{first, second},
                this,
                changeQuickRedirect, false, 13962,
                new Class[]{String.class, String.class},
                Boolean.TYPE
        );
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        boolean match = false;
        int length = PREV_CLOSE_LABELS_A.length > PREV_CLOSE_LABELS_B.length ? PREV_CLOSE_LABELS_B.length : PREV_CLOSE_LABELS_A.length;

        for (int i = 0; i < length; i++) {
            if (first.equals(PREV_CLOSE_LABELS_A[i]) && second.equals(PREV_CLOSE_LABELS_B[i])) {
                match = true;
                break;
            }
        }

        return match;
    }


    /**
     * True only for page type 37.
     */
    public boolean isGzMode() {
        return this.gzMode;
    }

    /**
     * The time-share head shows cursor values for every layout but the valuation (gz) one, which
     * has no secondary row to show them in.
     */
    public boolean isSupportCursor() {
        return !this.gzMode;
    }

    public boolean isSecondaryShown() {
        return this.showSecondary;
    }

    /**
     * True only in older mode for a stock that is not an index, and only when either the secondary
     * row is off or the alternate ids have exactly as many entries as the primary ones. For
     * example, type 37 turns the secondary row off, so it passes without any alternate ids.
     */
    public boolean isDisplayable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect, false, 13963,
                new Class[0],
                Boolean.TYPE
        );
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        boolean hasAltIds = this.fieldIdsAlt != null && this.fieldIds != null && this.fieldIdsAlt.length == this.fieldIds.length;
        boolean isOlder = OlderModeHelper.INSTANCE.isOlderMode();
        return (!this.showSecondary || hasAltIds) && isNotIndex() && isOlder;
    }

    public boolean isNotIndex() {
        return this.notIndexStock;
    }

    /**
     * Reads the value and color rows for every primary field id. If fieldIds is null or empty, or
     * every value comes back null (three ids with three nulls, say), it returns false and keeps
     * the old tables. If at least one value is present, it installs the new rows, rebuilds the
     * head values and returns true.
     */
    public boolean updateFromStruct(StuffTableStruct struct) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{struct},
                this,
                changeQuickRedirect, false, 13948,
                new Class[]{StuffTableStruct.class},
                Boolean.TYPE
        );
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        if (this.fieldIds != null && this.fieldIds.length > 0) {
            int nullCount = 0;
            String[][] newValues = new String[this.fieldIds.length][];
            int[][] newColors = new int[this.fieldIds.length][];

            for (int i = 0; i < this.fieldIds.length; ++i) {
                newValues[i] = struct.getData(this.fieldIds[i]);
                newColors[i] = struct.getDataColor(this.fieldIds[i]);
                if (newValues[i] == null) {
                    nullCount++;
                }
            }

            if (nullCount == this.fieldIds.length) {
                return false;
            }

            // Runs on the new rows before they are installed, so any blanking lands in the stored
            // values.
            applyMarketOverride(newValues.length, newValues);
            setTables(newValues, newColors);

            if (this.extraFieldIds != null) {
                // Replaces the placeholders outright, so an extra id with no struct data leaves a
                // null row rather than "--".
                this.headValues = new String[this.extraFieldIds.length][];
                for (int t = 0; t < this.extraFieldIds.length; ++t) {
                    this.headValues[t] = struct.getData(this.extraFieldIds[t]);
                }

                // For types 50 and 48, the first head value is the struct's extended data for that
                // id, converted to text with String.valueOf.
                if (this.hangQingType == 50 || this.hangQingType == 48) {
                    this.headValues[0] = new String[]{String.valueOf(struct.getExtData(this.extraFieldIds[0]))};
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Gives every primary field a one-slot row holding "--" and INVALID_INDEX. It does nothing
     * while fieldIds is null.
     */
    public final void resetValues() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect, false, 13951,
                new Class[0],
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        if (this.fieldIds != null) {
            String[][] newValues = new String[this.fieldIds.length][1];
            int[][] newColors = new int[this.fieldIds.length][1];

            for (int i = 0; i < this.fieldIds.length; ++i) {
                newValues[i][0] = EMPTY_VALUE;
                newColors[i][0] = INVALID_INDEX;
            }

            setTables(newValues, newColors);
        }
    }

    /**
     * Stores the references without copying them, so the caller and this object share the same
     * arrays.
     */
    public void setTables(String[][] values, int[][] colors) {
        this.colorTable = colors;
        this.valueTable = values;
    }

    public void setColorTable(int[][] table) {
        this.colorTable = table;
    }

    public void setValueTable(String[][] table) {
        this.valueTable = table;
    }

    /**
     * Stops at the first field id of 13 even when that row is null; any later rows with id 13 keep
     * their values.
     */
    public void clearLeadingPlaceholders() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect, false, 13965,
                new Class[0],
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        // 只处理第一个字段 13
        if (this.fieldIds != null) {
            for (int i = 0; i < this.fieldIds.length; ++i) {
                if (clearIfPlaceholder(i)) {
                    break;
                }
            }
        }
    }

    /**
     * For each primary field id, copies the value and color of the model item with the matching
     * data id into slot 0. mHeadTextModel must be non-null, and ids with no matching item keep
     * their current cells.
     */
    public void bindHeadText(CurveHeadTextModel mHeadTextModel) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{mHeadTextModel},
                this,
                changeQuickRedirect, false, 13952,
                new Class[]{CurveHeadTextModel.class},
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        Hashtable<Integer, ColorTextItem> itemMap = mHeadTextModel.getItemMap();

        if (this.fieldIds != null && itemMap != null) {
            for (int i = 0; i < this.fieldIds.length; ++i) {
                bindItem(itemMap, i);
            }
        }
    }

    /**
     * Does nothing for a null model. Otherwise it copies the three tables into new arrays and then
     * takes every other field directly.
     */
    public void copyFrom(PriceHeadLineDataNew model) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{model},
                this,
                changeQuickRedirect, false, 13957,
                new Class[]{PriceHeadLineDataNew.class},
                Void.TYPE
        );
        if (patchProxyResult.isSupported) {
            return;
        }

        if (model != null) {
            // clone arrays
            copyValueTable(model);
            copyColorTable(model);
            copyHeadValues(model);

            // copy simple fields
            this.stockInfo = model.stockInfo;
            this.hangQingType = model.hangQingType;
            this.fieldIds = model.fieldIds;
            this.extraFieldIds = model.extraFieldIds;
            this.fieldTitles = model.fieldTitles;
            this.isB2Market = model.isB2Market;
            this.showSecondary = model.showSecondary;
            this.fieldTitlesAlt = model.fieldTitlesAlt;

            this.fieldIdsAlt = model.fieldIdsAlt;
            this.layoutType = model.layoutType;
            this.notIndexStock = model.notIndexStock;
            this.dataMode = model.dataMode;
            this.gzMode = model.gzMode;
            this.rowCount = model.rowCount;
        }
    }

    public int getLayoutType() {
        return this.layoutType;
    }

    /**
     * Returns the live table rather than a copy; writes to it change this object's state.
     */
    public int[][] getColorTable() {
        return this.colorTable;
    }

    public Integer[] getFieldIds() {
        return this.fieldIds;
    }

    public String[][] getValueTable() {
        return this.valueTable;
    }


    public String[] getFieldTitles() {
        return this.fieldTitles;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public String[] getFieldTitlesAlt() {
        return this.fieldTitlesAlt;
    }

    /**
     * Maps the alternate title at index to the first primary title that either forms a short and
     * full prev-close pair with it or equals it, and returns -1 when neither happens. For example,
     * with row 0 of the default tables, alternate title 5 ("开") first equals primary title 10, so
     * the result is 10. fieldTitlesAlt must be non-null, and index must be within its range.
     */
    public int indexOfTitle(int index) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{Integer.valueOf(index)},
                this,
                changeQuickRedirect, false, 13956,
                new Class[]{Integer.TYPE},
                Integer.TYPE
        );
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }

        int result = INVALID_INDEX;
        String altTitle = this.fieldTitlesAlt[index];

        for (int i = 0; i < this.fieldTitles.length; ++i) {
            // The pair test runs before the equality test at each position, so a short and full
            // form pair can match at an earlier index than an exact equal.
            if (isPrevClosePair(this.fieldTitles[i], altTitle)) {
                result = i;
                break;
            }

            if (this.fieldTitles[i].equals(altTitle)) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * May be null (for type 68) and may hold null rows after updateFromStruct.
     */
    public String[][] getHeadValues() {
        return this.headValues;
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    /**
     * Either 2 or 0, as set in initFields.
     */
    public int getDataMode() {
        return this.dataMode;
    }

    public boolean isB2() {
        return this.isB2Market;
    }
}
