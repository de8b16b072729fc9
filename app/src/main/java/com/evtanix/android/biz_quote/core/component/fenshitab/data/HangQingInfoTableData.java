/*
 * Turns one quote response (a StuffTableStruct) into a table of display strings and colors, one
 * row per column id, for the quote panel. The constructor takes its column ids and titles from the
 * helper built by HangQingTableHelper.createTable. initColumnsByType and initLandscapeColumns can
 * instead pick them from the static parallel id/title arrays below, by hangQingType, market tests
 * and the module switch. fillDataFromStruct reads each column's values by id and passes them
 * through a fixed chain of per-id steps. These steps cover dates, computed amounts, yes/no flags
 * from the status strings in fields 85 and 130, exchange names and yield formatting. It stores the
 * result unless every column is empty, then reads extra text and currency. columnIds must be set
 * before any fill, and resetEmptyValues fills every cell with "--".
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.component.fenshitab.table.AbstractHangQingTable;
import com.evtanix.android.biz_quote.core.component.fenshitab.table.HangQingTableHelper;
import com.evtanix.android.biz_quote.core.component.fenshitab.table.HangQingWLNXHelper;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.NumberUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

/**
 * 分时看盘数据类，用于数据和字段号的映射等
 */
public class HangQingInfoTableData {


    /**
     * Values that hangQingType is compared against in initColumnsByType and initLandscapeColumns;
     * each equals the number in its name, and some (TYPE_7, TYPE_16, TYPE_22 among them) are case
     * labels in neither switch, so such a type leaves the columns as they were there.
     */
    public static final int               TYPE_12             = 12;
    public static final int               TYPE_5              = 5;
    public static final int               TYPE_17             = 17;
    public static final int               TYPE_23             = 23;
    public static final int               TYPE_25             = 25;
    public static final int               TYPE_26             = 26;
    public static final int               TYPE_27             = 27;
    public static final int               TYPE_28             = 28;
    public static final int               TYPE_51             = 51;
    public static final int               TYPE_54             = 54;
    public static final int               TYPE_6              = 6;
    public static final int               TYPE_7              = 7;
    public static final int               TYPE_8              = 8;
    public static final int               TYPE_9              = 9;
    public static final int               TYPE_29             = 29;
    public static final int               TYPE_13             = 13;
    public static final int               TYPE_14             = 14;
    public static final int               TYPE_15             = 15;
    public static final int               TYPE_16             = 16;
    public static final int               TYPE_30             = 30;
    public static final int               TYPE_4              = 4;
    /**
     * formatYieldValue and appendHkYieldSuffix compare hangQingType with the literal 48, which is
     * this constant's value.
     */
    public static final int               TYPE_48             = 48;
    public static final int               TYPE_64             = 64;
    public static final int               TYPE_65             = 65;
    public static final int               TYPE_66             = 66;
    public static final int               TYPE_67             = 67;
    public static final int               TYPE_68             = 68;
    public static final int               TYPE_69             = 69;
    public static final int               TYPE_70             = 70;
    public static final int               TYPE_55             = 55;
    public static final int               TYPE_49             = 49;
    /**
     * fillStockHandText compares hangQingType with the literal 50, which is this constant's value.
     */
    public static final int               TYPE_50             = 50;
    public static final int               TYPE_52             = 52;
    public static final int               TYPE_53             = 53;
    public static final int               TYPE_56             = 56;
    public static final int               TYPE_57             = 57;

    public static final int               TYPE_32             = 32;
    public static final int               TYPE_22             = 22;
    public static final int               TYPE_33             = 33;
    public static final int               TYPE_24             = 24;

    public static final int               TYPE_34             = 34;

    public static final int               TYPE_36             = 36;

    public static final int               TYPE_37             = 37;

    public static final int               TYPE_38             = 38;

    public static final int               TYPE_39             = 39;

    public static final int               TYPE_40             = 40;

    /**
     * 行情类型：做市商
     */
    public static final int               TYPE_41             = 41;

    /**
     * 无该列数据占位符
     */
    public static final int               NO_COLUMN           = -1;

    /**
     * 无数据占位
     */
    public static final String            NULL_TEXT           = "null";
    /**
     * 空格占位
     */
    public static final int               BLANK_ID            = -2;
    /**
     * 非处理占位符
     */
    public static final int               SPACER_ID           = -3;
    /**
     * 占位符
     */
    public static final String            DIVIDER_TEXT        = "divider";
    /**
     * 占位符
     */
    public static final String            ZONE_STAT_TEXT      = "zoneStat";
    /**
     * YES_TEXT and YES_TEXT_ALT hold the same string, as do NO_TEXT and NO_TEXT_ALT.
     */
    private static final String           YES_TEXT            = "是";
    private static final String           NO_TEXT             = "否";
    private static final String           YES_TEXT_ALT        = "是";
    private static final String           NO_TEXT_ALT         = "否";
    /**
     * formatExchangeCode appends this to the values of columns 2027 and 2028, so "5" becomes "5年".
     */
    private static final String           YEAR_SUFFIX         = "年";
    /**
     * formatExchangeCode replaces a column 34515 value equal to SZ_CODE with SZ_EXCHANGE and one
     * equal to SH_CODE with SH_EXCHANGE; any other code is shown as received.
     */
    private static final String           SZ_CODE             = "35";
    private static final String           SH_CODE             = "19";
    private static final String           SZ_EXCHANGE         = "深交所";
    private static final String           SH_EXCHANGE         = "上交所";

    public static final int               TYPE_11             = 11;
    /**
     * Equal to TYPE_12 and TYPE_13, so neither can be a separate case label next to those in the
     * switches below, since Java rejects duplicate case values.
     */
    public static final int               TYPE_12_ALT         = 12;
    public static final int               TYPE_13_ALT         = 13;
    /**
     * These strings match titles used in the arrays below: TURNOVER_LABEL is the title paired with
     * id 2561 in hkTab_titles, kcbTabB_titles and stockTabC_titles, and PE_LABEL is the last title
     * of defaultTab_titles and hkTab_titles, paired with id 36071.
     */
    public static final String          TURNOVER_LABEL      = "换手(实)";
    public static final String          PE_LABEL      = "商誉/净资产";
    public static final String          PE_STATIC_LABEL      = "市盈率(静)";
    public static final String          PE_DYNAMIC_LABEL      = "市盈率(动)";

    private static final int              FLAG_POS_1          = 1;
    private static final int              FLAG_POS_2          = 2;
    private static final int              FLAG_POS_4          = 4;
    private static final int              FLAG_POS_5          = 5;

    /**
     * Zero-based positions in the first value of field 85: getFlagYesNo7 and fillKcbProfitFlag
     * test index 7 for 'U', and getFlagYesNo8 tests index 8 for 'W'.
     */
    private static final int              CHAR_INDEX_SEVEN    = 7;
    private static final char             KCB_CODE_CHAR       = 'U';
    private static final int              CHAR_INDEX_EIGHT    = 8;
    private static final char             KCB_FLAG_CHAR       = 'W';


    /**
     * Set once by the constructor; besides choosing column arrays it gates the type-only steps in
     * formatYieldValue, appendHkYieldSuffix and fillStockHandText and is passed to the helper
     * check in formatNumberField.
     */
    private int hangQingType;
    /**
     * May be replaced by setStockInfo. The column choosers allow null, but isHkMarket and
     * isSpecialMarket dereference it, so it must be non-null whenever a column 747475, 747476,
     * 747477 or 84 is filled.
     */
    private EQBasicStockInfo              stockInfo;
    /**
     * Parallel to columnTitles, index for index; fillDataFromStruct builds one row of tableData
     * and cellColors per entry. In the static arrays below, NO_COLUMN entries pair with NULL_TEXT
     * titles and BLANK_ID entries with DIVIDER_TEXT titles.
     */
    private int[]                         columnIds;
    private String[]                      columnTitles;
    /**
     * Row i holds the strings for column i, usually one element; it stays null until
     * fillDataFromStruct stores a table or resetEmptyValues runs.
     */
    private String[][]                    tableData;
    /**
     * Parallel to tableData; rows come from struct.getDataColor, except empty NO_COLUMN rows set
     * to {0} by fillDataFromStruct and every row set to {-1} by resetEmptyValues.
     */
    private int[][]                       cellColors;
    /**
     * Written only by parseCurrency and never cleared, so a later struct without the currency
     * field keeps the earlier value.
     */
    private String                        currency;
    /**
     * Written only by parseCurrency from field 34870 and never cleared, so it keeps the last text
     * seen.
     */
    private String                        stockExtraText;
    @Nullable
    private AbstractHangQingTable tableHelper;

    /**
     * 初始化分时表格
     *
     * @param isWindow
     * @param hangQingType
     * @param stockInfo
     */
    public HangQingInfoTableData(boolean isWindow, int hangQingType, EQBasicStockInfo stockInfo) {
        this.hangQingType = hangQingType;
        this.stockInfo = stockInfo;
        // isWindow true passes 2 and false passes 4 as the orientation argument of createTable.
        int displayOrientation = isWindow ? 2 : 4;
        tableHelper = HangQingTableHelper.createTable(hangQingType, displayOrientation, stockInfo);
        // Without a helper both column fields stay null; resetEmptyValues then returns early, but
        // fillDataFromStruct reads columnIds.length, so it needs columns to have been set.
        if (tableHelper != null) {
            columnIds = tableHelper.getFieldIds();
            columnTitles = tableHelper.getFieldTitles();
        }
    }

    /**
     * Chooses the id and title arrays from hangQingType and assigns the shared static arrays
     * themselves to both fields; an unlisted type leaves both as they were. Types 4 and 11 share
     * one pair, as do 51 and 54. Types 17, 38 and 53 delegate to initColumnsB,
     * initKeChuangTabColumns and initColumnsC.
     */
    private void initColumnsByType() {
        // When PatchProxy reports isSupported for this redirect the body is skipped; every
        // PatchProxy call in this class follows this pattern, and the methods that return a value
        // hand back the proxied result instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (hangQingType) {
            case TYPE_4:
            case TYPE_11:
                this.columnIds = lookupTab_ids;
                this.columnTitles = lookupTab_titles;
                break;
            case TYPE_5:
                // A convertible bond gets the long bond table. Otherwise markets in
                // ProtocalDef.SPECIAL_MARKET keep shortTab_ids but use totalShareTab_titles, which
                // differs from shortTab_titles only by 总量 in place of 总手 at index 7. A null
                // stockInfo falls through to the plain short table.
                if (stockInfo != null && StockMarketUtils.isConvertibleBond(stockInfo.mStockCode, stockInfo.mMarket)) {
                    this.columnIds = stockBasicTab_ids;
                    this.columnTitles = stockBasicTab_titles;
                    break;
                } else if (stockInfo != null && StockMarketUtils.arrayContains(ProtocalDef.SPECIAL_MARKET, stockInfo.mMarket)) {
                    this.columnIds = shortTab_ids;
                    this.columnTitles = totalShareTab_titles;
                    break;
                } else {
                    this.columnIds = shortTab_ids;
                    this.columnTitles = shortTab_titles;
                    break;
                }
            case TYPE_6:
                this.columnIds = optionTab_ids;
                this.columnTitles = optionTab_titles;
                break;
            case TYPE_8:
                this.columnIds = optionTab2_ids;
                this.columnTitles = optionTab2_titles;
                break;
            case TYPE_9:
                this.columnIds = futuresTab_ids;
                this.columnTitles = futuresTab_titles;
                break;
            case TYPE_17:
                this.initColumnsB();
                break;
            case TYPE_38:
                this.initKeChuangTabColumns();
                break;
            case TYPE_41:
                this.columnIds = marketMakerTab_ids;
                this.columnTitles = marketMakerTab_titles;
                break;
            case TYPE_12:
                this.columnIds = indexTab_ids;
                this.columnTitles = indexTab_titles;
                break;
            case TYPE_13:
                this.columnIds = volumeTab_ids;
                this.columnTitles = volumeTab_titles;
                break;
            case TYPE_14:
                this.columnIds = futuresTab3_ids;
                this.columnTitles = futuresTab3_titles;
                break;
            case TYPE_15:
                this.columnIds = dealTab_ids;
                this.columnTitles = dealTab_titles;
                break;
            case TYPE_23:
                // Types 23 and 25 to 30 take their arrays from the PanKouData holder classes,
                // whose tab arrays are named ids/labels or TYPES/LABELS.
                this.columnIds = ChuangYeBanPanKouData.TabData.ids;
                this.columnTitles = ChuangYeBanPanKouData.TabData.labels;
                break;
            case TYPE_24:
                this.columnIds = bondTab3_ids;
                this.columnTitles = bondTab3_titles;
                break;
            case TYPE_25:
                this.columnIds = ShenAPanKouData.TabData.TYPES;
                this.columnTitles = ShenAPanKouData.TabData.LABELS;
                break;
            case TYPE_26:
                this.columnIds = ShenExtraPanKouData.TabData.TYPES;
                this.columnTitles = ShenExtraPanKouData.TabData.LABELS;
                break;
            case TYPE_27:
                this.columnIds = ShenDefaultPanKouData.TabData.TYPES;
                this.columnTitles = ShenDefaultPanKouData.TabData.LABELS;
                break;
            case TYPE_28:
                this.columnIds = HuAPanKouData.TabData.ids;
                this.columnTitles = HuAPanKouData.TabData.labels;
                break;
            case TYPE_29:
                this.columnIds = HuExtraPanKouData.TabData.ids;
                this.columnTitles = HuExtraPanKouData.TabData.labels;
                break;
            case TYPE_30:
                this.columnIds = HuDefaultPanKouData.TabData.ids;
                this.columnTitles = HuDefaultPanKouData.TabData.labels;
                break;
            case TYPE_51:
            case TYPE_54:
                this.columnIds = stockTabF_ids;
                this.columnTitles = stockTabF_titles;
                break;
            case TYPE_52:
                this.columnIds = etfTab_ids;
                this.columnTitles = etfTab_titles;
                break;
            case TYPE_53:
                this.initColumnsC();
                break;
            default:
                break;
        }
    }

    /**
     * 设置表格的数据
     *
     * @param tableData
     * @param cellColors
     */
    private void setTableData(String[][] tableData, int[][] cellColors) {
        // Stores both arrays by reference and replaces any earlier table; callers pass arrays with
        // one row per entry of columnIds.
        this.cellColors = cellColors;
        this.tableData = tableData;
    }

    /**
     * Second set of choices for the same types as initColumnsByType; types 15 and 24 pick the same
     * arrays in both methods. Types 17, 23, 25 to 30 and 38 go through the module switch, and type
     * 53 does so only for K1 protocol markets via initColumnsF.
     */
    private void initLandscapeColumns() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (hangQingType) {
            case TYPE_4:
            case TYPE_11:
                columnIds = bondTab_ids;
                columnTitles = bondTab_titles;
                break;
            case TYPE_5:
                // Same three-way test as initColumnsByType: convertible bonds get warrantTab,
                // SPECIAL_MARKET markets get stockTabD_ids with stockTabE_titles (总量 instead of 总手
                // at index 6), and the rest, including a null stockInfo, get stockTabD.
                if (stockInfo != null && StockMarketUtils.isConvertibleBond(stockInfo.mStockCode, stockInfo.mMarket)) {
                    columnIds = warrantTab_ids;
                    columnTitles = warrantTab_titles;
                } else if (stockInfo != null && StockMarketUtils.arrayContains(ProtocalDef.SPECIAL_MARKET, stockInfo.mMarket)) {
                    columnIds = stockTabD_ids;
                    columnTitles = stockTabE_titles;
                } else {
                    columnIds = stockTabD_ids;
                    columnTitles = stockTabD_titles;
                }
                break;
            case TYPE_6:
                columnIds = warrantTab2_ids;
                columnTitles = warrantTab2_titles;
                break;
            case TYPE_8:
                columnIds = optionTab3_ids;
                columnTitles = optionTab3_titles;
                break;
            case TYPE_9:
                columnIds = futuresTab2_ids;
                columnTitles = futuresTab2_titles;
                break;
            case TYPE_17:
                chooseOrientationColumns(kcbTab_ids, kcbTab_titles, stockTabC_ids, stockTabC_titles);
                break;
            case TYPE_38:
                initKeChuangColumns();
                break;
            case TYPE_41:
                initZhuanZhaiColumns();
                break;
            case TYPE_12:
                columnIds = volumeTab2_ids;
                columnTitles = volumeTab2_titles;
                break;
            case TYPE_13:
                columnIds = bondTab2_ids;
                columnTitles = bondTab2_titles;
                break;
            // Types 9 and 14 both get futuresTab2 here, which ends with 开盘 and 总手; in
            // initColumnsByType type 14 gets futuresTab3, which has no 开盘 column.
            case TYPE_14:
                columnIds = futuresTab2_ids;
                columnTitles = futuresTab2_titles;
                break;
            case TYPE_15:
                columnIds = dealTab_ids;
                columnTitles = dealTab_titles;
                break;
            case TYPE_23:
                initChuangYeColumns();
                break;
            case TYPE_24:
                columnIds = bondTab3_ids;
                columnTitles = bondTab3_titles;
                break;
            case TYPE_25:
                // Types 25 and 26 share the ShenAHorizontalData arrays for the enabled case and
                // differ only in their vertical pair; types 28 and 29 do the same with
                // HuAHorizontalData.
                chooseOrientationColumns(ShenAHorizontalData.PopData.TYPES, ShenAHorizontalData.PopData.LABELS,
                        ShenAPanKouData.VerticalDialogData.TYPES, ShenAPanKouData.VerticalDialogData.LABELS);
                break;
            case TYPE_26:
                chooseOrientationColumns(ShenAHorizontalData.PopData.TYPES, ShenAHorizontalData.PopData.LABELS,
                        ShenExtraPanKouData.VerticalDialogData.TYPES, ShenExtraPanKouData.VerticalDialogData.LABELS);
                break;
            case TYPE_27:
                chooseOrientationColumns(ShenDefaultPanKouData.HorizontalDialogData.TYPES,
                        ShenDefaultPanKouData.HorizontalDialogData.LABELS,
                        ShenDefaultPanKouData.VerticalDialogData.TYPES,
                        ShenDefaultPanKouData.VerticalDialogData.LABELS);
                break;
            case TYPE_28:
                chooseOrientationColumns(HuAHorizontalData.PopData.ids, HuAHorizontalData.PopData.labels,
                        HuAPanKouData.VerticalDialogData.ids, HuAPanKouData.VerticalDialogData.labels);
                break;
            case TYPE_29:
                chooseOrientationColumns(HuAHorizontalData.PopData.ids, HuAHorizontalData.PopData.labels,
                        HuExtraPanKouData.VerticalDialogData.ids, HuExtraPanKouData.VerticalDialogData.labels);
                break;
            case TYPE_30:
                chooseOrientationColumns(HuDefaultPanKouData.HorizontalDialogData.ids,
                        HuDefaultPanKouData.HorizontalDialogData.labels,
                        HuDefaultPanKouData.VerticalDialogData.ids, HuDefaultPanKouData.VerticalDialogData.labels);
                break;
            case TYPE_51:
            case TYPE_54:
                // Keeps seven of the thirteen stockTabF columns: ids 54, 50, 34311, 53, 402, 34307
                // and 34305, with fundTab_titles giving the same titles stockTabF_titles gives
                // those ids.
                columnIds = stockTabF_subIds;
                columnTitles = fundTab_titles;
                break;
            case TYPE_52:
                columnIds = etfTab2_ids;
                columnTitles = etfTab2_titles;
                break;
            case TYPE_53:
                initColumnsF();
                break;
            default:
                break;
        }
    }

    /**
     * 根据模块化开关是否开启选择显示内容
     * @param hIds
     * @param hTitles
     * @param vIds
     * @param vTitles
     */
    private void chooseOrientationColumns(int[] hIds, String[] hTitles, int[] vIds, String[] vTitles) {
        // HexinUtils.isModuleEnabled() is read each time this runs, and the choice lasts until
        // another chooser runs; when enabled the first pair (hIds, hTitles) is assigned, otherwise
        // the second, by reference.
        if (PatchProxy.proxy(new Object[]{hIds, hTitles, vIds, vTitles}, this, changeQuickRedirect, false, 11656, new Class[]{int[].class, String[].class, int[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (HexinUtils.isModuleEnabled()) {
            this.columnIds = hIds;
            this.columnTitles = hTitles;
        } else {
            this.columnIds = vIds;
            this.columnTitles = vTitles;
        }
    }

    /**
     * A null stockInfo or a market failing isK1ProtocolMarket gets defaultTab, whose slots 14 and
     * 15 are BLANK_ID dividers; K1 protocol markets get hkTab, which puts column 2561 (换手(实)) and
     * a NO_COLUMN placeholder in those two slots.
     */
    private void initColumnsB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null || !StockMarketUtils.isK1ProtocolMarket(stockInfo.mMarket)) {
            this.columnIds = defaultTab_ids;
            this.columnTitles = defaultTab_titles;
        } else {
            this.columnIds = hkTab_ids;
            this.columnTitles = hkTab_titles;
        }
    }

    private void initColumnsC() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // N1 markets are tested first and get fxTab; after that the rule of initColumnsB applies,
        // and a null stockInfo skips the first test and lands on defaultTab.
        if (stockInfo != null && StockMarketUtils.isN1Market(stockInfo.mMarket)) {
            this.columnIds = fxTab_ids;
            this.columnTitles = fxTab_titles;
        } else if (stockInfo == null || !StockMarketUtils.isK1ProtocolMarket(stockInfo.mMarket)) {
            this.columnIds = defaultTab_ids;
            this.columnTitles = defaultTab_titles;
        } else {
            this.columnIds = hkTab_ids;
            this.columnTitles = hkTab_titles;
        }
    }

    /**
     * 填充分时表格数据
     *
     * @param struct
     * @return false if every column has no data, true otherwise
     */
    public boolean fillDataFromStruct(StuffTableStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 11665, new Class[]{StuffTableStruct.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // One row of values and one of colors per column id, in the order of columnIds, so the
        // stored table lines up with columnTitles.
        int[] ids = this.getColumnIds();
        int length = ids.length;
        String[][] values = new String[length][];
        int[][] colors = new int[length][];
        if (struct != null) {
            // Only the first element of fields 10, 74 and 130 is kept, and a missing or empty
            // field becomes the empty string; with an empty field-130 string fillFlagFields
            // returns at once, and with either of the first two empty the 747474 branch of
            // fillTurnoverValues is skipped.
            String[] timeStamps = struct.getData(10);
            String[] huanShou = struct.getData(74);
            String[] convertibleStatusFen = struct.getData(130);

            String timeStampValue = "";
            if (timeStamps != null && timeStamps.length > 0) {
                timeStampValue = timeStamps[0];
            }
            String turnoverValue = "";
            if (huanShou != null && huanShou.length > 0) {
                turnoverValue = huanShou[0];
            }
            String fenStringValue = "";
            if (convertibleStatusFen != null && convertibleStatusFen.length > 0) {
                fenStringValue = convertibleStatusFen[0];
            }

            // Counts the columns that have no value before formatExchangeCode fills them. A
            // placeholder column (id -1) still counts as empty even though it gets a blank cell.
            int emptyCount = 0;
            for (int i = 0; i < length; ++i) {
                // Row i comes straight from the struct by column id, then goes through the steps
                // below in a fixed order; each step acts only on its own ids and replaces
                // values[i] with a new array, except formatExchangeCode, which may edit element 0
                // in place.
                values[i] = struct.getData(ids[i]);
                colors[i] = struct.getDataColor(ids[i]);

                // Steps up to fillKcbStatusValue run before the emptiness check, so a column they
                // always fill, such as 747475 through fillStuffFields, never counts as empty;
                // later steps like fillStockHandText fill cells that can still count.
                this.formatDateFields(ids[i], values, i);
                // Receives the first values of fields 10 and 74 as its newPrice and panhouNumber
                // parameters.
                this.fillTurnoverValues(ids[i], values, timeStampValue, turnoverValue, i);
                this.fillStuffFields(ids[i], values, i, struct);
                this.fillKcbProfitFlag(ids[i], values, i);
                this.fillKcbProfitFlagAlt(ids[i], values, i);
                // Runs after fillStuffFields, so for columns 747475 and 747477 its field-130
                // result replaces the earlier one whenever that string is non-empty.
                this.fillFlagFields(ids[i], values, fenStringValue, i);
                this.fillKcbStatusValue(ids[i], values, i);
                boolean isEmpty = values[i] == null;
                // Turns any null or empty row into {"--"}, so the later steps can read values[i]
                // without a null check; formatYieldValue and appendHkYieldSuffix read its length
                // directly.
                this.formatExchangeCode(ids[i], values, i);
                this.fillStockHandText(ids[i], values, i);
                // Runs before appendHkYieldSuffix, so column 34858 is first formatted to two
                // decimals and only then gets its suffix.
                this.formatYieldValue(ids[i], values, i);
                this.appendHkYieldSuffix(ids[i], values, i);
                this.formatNumberField(ids[i], values, i);
                // This uses whether the cell was null before formatExchangeCode put "--" into it,
                // so empty columns are still counted and placeholder columns get a blank cell.
                if (isEmpty) {
                    // Only NO_COLUMN (-1) gets the blank cell; BLANK_ID (-2) columns are not
                    // special here and keep what the steps above left, which is "--" when the
                    // struct had nothing for them.
                    if (ids[i] == -1) {
                        values[i] = new String[]{""};
                        colors[i] = new int[]{0};
                    }
                    ++emptyCount;
                }
            }
            // Returning here skips setTableData and parseCurrency, so the previous table, colors,
            // currency and extra text stay. Example: four columns with three empty give emptyCount
            // 3, so the new table is stored.
            if (emptyCount == length){
                return false;
            }
            this.setTableData(values, colors);
        }

        // Also runs for a null struct, where it returns at once; the method then reports true and
        // leaves the table untouched.
        this.parseCurrency(struct);
        return true;
    }




    /**
     * Twenty-eight ids chosen by initColumnsB and initColumnsC for non-K1 markets; the BLANK_ID
     * entries at indexes 14, 15, 24 and 25 line up with DIVIDER_TEXT in defaultTab_titles.
     */
    private static final int[] defaultTab_ids = new int[]{
            7, 8, 54, 9, 69, 50, 70, 13, 53, 19, 34311, 15, 34312, 14, BLANK_ID, BLANK_ID, 407, 34304,
            34306, 2946, 402, 36049, 34307, 34305, BLANK_ID, BLANK_ID, 36054, 36071};
    private static final String[] defaultTab_titles  = new String[]{
            "开盘",
            "最高",
            "均价",
            "最低",
            "涨停",
            "振幅",
            "跌停",
            "总手",
            "委比",
            "金额",
            "量比",
            "内盘",
            "换手",
            "外盘",
            DIVIDER_TEXT,
            DIVIDER_TEXT,
            "流通股",
            "市盈(动)",
            "流通值",
            "市盈(静)",
            "总股本",
            "市盈TTM",
            "总市值",
            "市净率",
            DIVIDER_TEXT,
            DIVIDER_TEXT,
            "质押比",
            "商誉/净资产",
    };
    /**
     * Same as defaultTab_ids except indexes 14 and 15, which hold 2561 and NO_COLUMN instead of
     * two BLANK_ID entries.
     */
    private static final int[] hkTab_ids       = new int[]{
            7, 8, 54, 9, 69, 50, 70, 13, 53, 19, 34311, 15, 34312, 14, 2561, NO_COLUMN, 407, 34304,
            34306, 2946, 402, 36049, 34307, 34305, BLANK_ID, BLANK_ID, 36054, 36071};
    /**
     * Differs from defaultTab_titles only at indexes 14 and 15, which read 换手(实) and NULL_TEXT.
     */
    private static final String[] hkTab_titles = new String[]{
            "开盘",
            "最高",
            "均价",
            "最低",
            "涨停",
            "振幅",
            "跌停",
            "总手",
            "委比",
            "金额",
            "量比",
            "内盘",
            "换手",
            "外盘",
            "换手(实)",
            NULL_TEXT,
            "流通股",
            "市盈(动)",
            "流通值",
            "市盈(静)",
            "总股本",
            "市盈TTM",
            "总市值",
            "市净率",
            DIVIDER_TEXT,
            DIVIDER_TEXT,
            "质押比",
            "商誉/净资产",
    };

    /**
     * Fourteen ids shared by two title arrays, shortTab_titles and totalShareTab_titles, both of
     * that length.
     */
    private static final int[] shortTab_ids    = new int[]{
            7, 8, 34311, 54, 9, 34312, 69, 13, 50, 70, 19, 53, 15, 14};
    private static final String[] shortTab_titles = new String[]{
            "开盘",
            "最高",
            "量比",
            "均价",
            "最低",
            "换手",
            "涨停",
            "总手",
            "振幅",
            "跌停",
            "金额",
            "委比",
            "内盘",
            "外盘"};


    private static final String[] totalShareTab_titles = new String[]{
            "开盘",
            "最高",
            "量比",
            "均价",
            "最低",
            "换手",
            "涨停",
            "总量",
            "振幅",
            "跌停",
            "金额",
            "委比",
            "内盘",
            "外盘"};

    /**
     * Portrait convertible bond columns for type 5. Index 23 is 34515, whose code
     * formatExchangeCode turns into an exchange name, and indexes 24 and 25 are 2027 and 2028,
     * which get YEAR_SUFFIX.
     */
    private static final int[] stockBasicTab_ids = new int[]{
            7, 34509, 6, 13, 34512, 19, 34503, 34507, 2025, 34516, 2039, 34513, 2041, 34514,
            2040, 34517, 34505, 34504, 34511, 34502, 34501, 34506, 2026, 34515, 2027, 2028, 2029, 34500,
    };
    private static final String[] stockBasicTab_titles = new String[]{
            "开盘",
            "正股名称",
            "昨收",
            "成交量",
            "转股价值",
            "成交额",
            "规模",
            "转股价",
            "剩余规模",
            "正股价",
            "纯债价值",
            "转股溢价率",
            "期权价值",
            "税前收益率",
            "回售价值",
            "纯债溢价率",
            "回售价",
            "回售触发价",
            "强赎价",
            "强赎触发价",
            "转股起始日",
            "回售起始日",
            "最新债券评级",
            "交易市场",
            "剩余期限",
            "期限", "起息日期", "到期日期",

    };

    /**
     * Landscape convertible bond columns. The last two ids, 34518 and 34519 (是否可转股 and 是否可回售), are
     * the ones fillKcbStatusValue maps from "0" and "1" to the kcb_profit strings.
     */
    private static final int[] warrantTab_ids = new int[]{
            69, 7, 70, 6, 34509, 13, 34503, 34507, 2025, 34516, 2041, 34514, 2040, 34517,
            34505, 34504, 34511, 34502, 34518, 34519,
    };
    private static final String[] warrantTab_titles = new String[]{
            "涨停",
            "开盘",
            "跌停",
            "昨收",
            "正股名称",
            "成交量",
            "规模",
            "转股价",
            "剩余规模",
            "正股价",
            "期权价值",
            "税前收益率",
            "回售价值",
            "纯债溢价率",
            "回售价",
            "回售触发价",
            "强赎价",
            "强赎触发价",
            "是否可转股", "是否可回售"};

    /**
     * Portrait columns for types 4 and 11; eighteen ids, parallel to lookupTab_titles.
     */
    private static final int[] lookupTab_ids    = new int[]{
            34311, 6, 8, 34312, 7, 9, 50, 13, 22, 34352, 19, 23, 38, 37, 90, 39, 661, 92,
    };
    private static final String[] lookupTab_titles = new String[]{
            "量比",
            "昨收",
            "最高",
            "换手",
            "开盘",
            "最低",
            "振幅",
            "总手",
            "委买",
            "委比",
            "金额",
            "委卖",
            "上涨",
            "平盘",
            "流通值",
            "下跌",
            "市盈动",
            "总市值"};

    /**
     * Portrait columns for type 13.
     */
    private static final int[] volumeTab_ids    = new int[]{
            6, 50, 34311, 34352, 13, 22, 19, 23, 38, 37, 39,
    };
    private static final String[] volumeTab_titles = new String[]{
            "昨收",
            "振幅",
            "量比",
            "委比",
            "成交量",
            "委买",
            "成交额",
            "委卖",
            "上涨",
            "平盘",
            "下跌",
    };
    /**
     * Portrait columns for type 12; its landscape counterpart volumeTab2 keeps only 13, 34315 and
     * 34318.
     */
    private static final int[]    indexTab_ids      = new int[]{
            7, 8, 6, 9, 13, 34315, 34318,
    };

    private static final String[] indexTab_titles = new String[]{
            "开盘",
            "最高",
            "昨收",
            "最低",
            "总量",
            "涨幅",
            "涨跌",
    };

    /**
     * Portrait columns for type 6, nineteen ids in the same order as optionTab_titles.
     */
    private static final int[]    optionTab_ids      = new int[]{
            7, 8, 34311, 54, 9, 53, 69, 13, 34315, 70, 49, 34318, 15, 66, 283, 14, 72, 280, 19,
    };
    private static final String[] optionTab_titles = new String[]{
            "开盘",
            "最高",
            "量比",

            "均价",
            "最低",
            "委比",

            "涨停",
            "总手",
            "涨幅",

            "跌停",
            "现手",
            "涨跌",

            "内盘",
            "昨结",
            "行权日",

            "外盘",
            "今结",
            "行权价",
            "金额",
    };

    /**
     * Portrait columns for type 8; the ids and titles are identical to optionTab3, the landscape
     * choice for the same type.
     */
    private static final int[]  optionTab2_ids      = new int[]{
            69, 8, 14, 70, 9, 15, 34311, 7, 53, 54, 50, 13, 72, 66, 34355, 65
    };
    private static final String[]   optionTab2_titles   = new String[]{
            "涨停",
            "最高",
            "外盘",
            "跌停",
            "最低",
            "内盘",
            "量比",
            "开盘",
            "委比",
            "均价",
            "振幅",
            "总手",
            "结算",
            "昨结",
            "日增仓",
            "持仓"
    };

    /**
     * Portrait columns for type 9; the last id, 33284, is titled 期现差.
     */
    private static final int[]    futuresTab_ids      = new int[]{
            14, 66, 34355, 15, 7, 65, 50, 13, 53, 54, 72, 34311, 69, 70, 33284,
    };
    private static final String[] futuresTab_titles = new String[]{

            "外盘",
            "昨结",
            "日增仓",

            "内盘",
            "开盘",
            "持仓量",

            "振幅",
            "总手",
            "委比",
            "均价",
            "今结",
            "量比",
            "涨停",
            "跌停",
            "期现差",
    };


    /**
     * Portrait columns for type 41; the last id, 195, is titled 做市商.
     */
    private static final int[]    marketMakerTab_ids = new int[]{
            7, 8, 34311, 54, 9, 34312, 50, 15, 13, 53, 14, 19, 34304, 407, 34307, 2946, 34306,
            402, 34305, 195
    };
    private static final String[] marketMakerTab_titles = new String[]{
            "开盘",
            "最高",
            "量比",
            "均价",
            "最低",
            "换手",
            "振幅",
            "内盘",
            "总手",
            "委比",
            "外盘",
            "金额",
            "市盈(动)",
            "流通股",
            "总市值",
            "市盈(静)",
            "流通值",
            "总股本",
            "市净率",
            "做市商"};

    /**
     * Portrait columns for type 52; etfTab2_ids holds fifteen of these twenty-three ids in another
     * order.
     */
    private static final int[]    etfTab_ids           = new int[]{
            7, 8, 54, 9, 69, 50, 70, 13, 53, 19, 34311, 15, 34312, 14, 36062, 36049, 36063,
            2946, 402, 34305, 36064, 36059, 294,
    };
    private static final String[] etfTab_titles        = new String[]{
            "开盘",
            "最高",
            "均价",
            "最低",
            "涨停",
            "振幅",
            "跌停",

            "总手",
            "委比",
            "金额",
            "量比",

            "内盘",
            "换手",
            "外盘",
            "流通量",
            "市盈TTM",

            "流通值",
            "市盈(静)",
            "总股本",
            "市净率",
            "总市值",

            "换股比率",
            "流通变化",

    };

    private static final int[]    etfTab2_ids          = new int[]{
            69, 54, 70, 50, 13, 34311, 36062, 402, 36063, 36064, 294, 36059, 2946, 34305, 36049,
    };
    private static final String[] etfTab2_titles       = new String[]{
            "涨停",
            "均价",
            "跌停",
            "振幅",
            "总手",
            "量比",
            "流通量",
            "总股本",
            "流通值",
            "总市值",
            "流通变化",
            "换股比率",
            "市盈(静)",
            "市净率",
            "市盈TTM",
    };

    /**
     * Used by landscape type 17 when the module switch is on, and by initColumnsF for non-N1
     * markets except K1 ones with the switch off.
     */
    private static final int[]    kcbTab_ids    = new int[]{
            69, 54, 14, 70, 50, 15, 13, 34311, 2946, 53, 34305, 34304, 407, 402, 36049, 34306, 34307,
    };

    private static final String[] kcbTab_titles = new String[]{

            "涨停",
            "均价",
            "外盘",

            "跌停",
            "振幅",
            "内盘",

            "总手",
            "量比",
            "市盈(静)",
            "委比",

            "市净率",
            "市盈(动)",
            "流通股",

            "总股本",
            "市盈TTM",
            "流通值",

            "总市值",

    };

    /**
     * kcbTab_ids with 34311 (量比) replaced by 34312 (换手) and 2561 (换手(实)); initColumnsF picks it
     * only for K1 protocol markets with the module switch off.
     */
    private static final int[] kcbTabB_ids = new int[]{
            69, 54, 14, 70, 50, 15, 13, 34312, 2561, 2946, 53, 34305, 34304, 407, 402, 36049,
            34306, 34307,
    };
    private static final String[] kcbTabB_titles = new String[]{
            "涨停",
            "均价",
            "外盘",

            "跌停",
            "振幅",
            "内盘",

            "总手",
            "换手",
            "换手(实)",
            "市盈(静)",
            "委比",
            "市净率",

            "市盈(动)",
            "流通股",
            "总股本",

            "市盈TTM",
            "流通值",
            "总市值",
    };


    /**
     * Landscape type 17 when the module switch is off.
     */
    private static final int[] stockTabC_ids = new int[]{
            69, 54, 70, 50, 13, 15, 53, 14, 34312, 2561, 407, 34305, 34306, 2946, 402, 34304,
            34307, 36049,
    };

    private static final String[] stockTabC_titles = new String[]{
            "涨停",
            "均价",
            "跌停",

            "振幅",
            "总手",
            "内盘",

            "委比",
            "外盘",
            "换手",
            "换手(实)",
            "流通股",

            "市净率",
            "流通值",
            "市盈(静)",
            "总股本",
            "市盈(动)",
            "总市值",

            "市盈TTM",
    };

    /**
     * Landscape type 5 for markets that are not convertible bonds; shared by stockTabD_titles and
     * stockTabE_titles.
     */
    private static final int[] stockTabD_ids = new int[]{
            69, 54, 14, 70, 50, 15, 13, 34311, 53,
    };

    private static final String[] stockTabD_titles = new String[]{
            "涨停",
            "均价",
            "外盘",

            "跌停",
            "振幅",
            "内盘",

            "总手",
            "量比",
            "委比",
    };

    private static final String[] stockTabE_titles = new String[]{
            "涨停",
            "均价",
            "外盘",

            "跌停",
            "振幅",
            "内盘",

            "总量",
            "量比",
            "委比",
    };

    /**
     * Portrait columns for types 51 and 54.
     */
    private static final int[] stockTabF_ids = new int[]{
            7, 8, 54, 9, 19, 13, 50, 34312, 34311, 53, 402, 34307, 34305,
    };

    private static final String[] stockTabF_titles = new String[]{
            "开盘",
            "最高",
            "均价",
            "最低",
            "金额",
            "总手",
            "振幅",
            "换手",
            "量比",
            "委比",
            "总股本",
            "总市值",
            "市净率",
    };

    private static final int[] stockTabF_subIds    = new int[]{
            54, 50, 34311, 53, 402, 34307, 34305,
    };

    private static final String[] fundTab_titles = new String[]{
            "均价",
            "振幅",
            "量比",
            "委比",
            "总股本",
            "总市值",
            "市净率",
    };

    /**
     * Landscape columns for types 4 and 11: fourteen of the eighteen lookupTab ids, without 8,
     * 34312, 9 and 19.
     */
    private static final int[]    bondTab_ids      = new int[]{
            6, 13, 50, 7, 34311, 34352, 22, 38, 37, 23, 39, 661, 90, 92,
    };
    private static final String[] bondTab_titles = new String[]{
            "昨收",
            "总手",
            "振幅",

            "开盘",
            "量比",
            "委比",

            "委买",
            "上涨",
            "平盘",

            "委卖",
            "下跌",
            "市盈动",

            "流通值",
            "总市值",
    };

    /**
     * Landscape columns for type 13.
     */
    private static final int[] bondTab2_ids = new int[]{
            6, 50, 34311, 22, 23, 34352, 38, 39, 37,
    };

    private static final String[] bondTab2_titles = new String[]{
            "昨收",
            "振幅",
            "量比",
            "委买",
            "委卖",
            "委比",
            "上涨",
            "下跌",
            "平盘",
    };

    /**
     * Used for type 24 in both choosers; the NO_COLUMN at index 5 becomes an empty cell in
     * fillDataFromStruct, followed by three BLANK_ID slots paired with DIVIDER_TEXT.
     */
    private static final int[] bondTab3_ids = new int[]{
            6,
            50,
            34311,

            90,
            92,
            NO_COLUMN,
            BLANK_ID,
            BLANK_ID,
            BLANK_ID,
            38,
            39,
            37,
    };

    private static final String[] bondTab3_titles = new String[]{
            "昨收",
            "振幅",
            "量比",
            "流通值",
            "总市值",
            NULL_TEXT,
            DIVIDER_TEXT,
            DIVIDER_TEXT,
            DIVIDER_TEXT,
            "上涨",
            "下跌",
            "平盘",
    };

    /**
     * Landscape columns for type 8.
     */
    private static final int[]    optionTab3_ids      = new int[]{
            69, 8, 14, 70, 9, 15, 34311, 7, 53, 54, 50, 13, 72, 66, 34355, 65
    };
    private static final String[] optionTab3_titles = new String[]{
            "涨停",
            "最高",
            "外盘",

            "跌停",
            "最低",
            "内盘",
            "量比",

            "开盘",
            "委比",
            "均价",
            "振幅",
            "总手",
            "结算",
            "昨结",
            "日增仓",
            "持仓"
    };

    /**
     * Landscape columns for type 6, seventeen ids in the order of warrantTab2_titles.
     */
    private static final int[] warrantTab2_ids = new int[]{
            69, 54, 66, 70, 7, 72, 34318, 15, 49, 34315, 14, 53, 13, 283, 19, 34311, 280,
    };
    private static final String[] warrantTab2_titles = new String[]{
            "涨停",
            "均价",
            "昨结",
            "跌停",
            "开盘",
            "今结",

            "涨跌",
            "内盘",
            "现手",

            "涨幅",
            "外盘",
            "委比",
            "总手",
            "行权日",
            "金额",

            "量比",
            "行权价",
    };

    /**
     * Landscape columns for type 12.
     */
    private static final int[] volumeTab2_ids   = new int[]{
            13, 34315, 34318
    };
    private static final String[] volumeTab2_titles = new String[]{
            "总量",
            "涨幅",
            "涨跌",
    };

    /**
     * Chosen by initZhuanZhaiColumns for market "151". It is stockTabH_ids plus a final -100
     * titled 限制减持, which is none of the NO_COLUMN, BLANK_ID or SPACER_ID markers, so
     * fillDataFromStruct reads it from the struct like any other id.
     */
    private static final int[] stockTabG_ids = new int[]{
            54, 14, 34312, 50, 15, 53, 34311, 2946, 407, 34305, 34304, 34306, 402, 34307, 195,
            -100

    };

    private static final String[] stockTabG_titles = new String[]{
            "均价",
            "外盘",
            "换手",
            "振幅",
            "内盘",
            "委比",
            "量比",
            "市盈(静)",
            "流通股",
            "市净率",
            "市盈(动)",
            "流通值",
            "总股本",
            "总市值",
            "做市商",
            "限制减持",
    };

    /**
     * Chosen by initZhuanZhaiColumns for every market other than "151", including a null
     * stockInfo.
     */
    private static final int[] stockTabH_ids = new int[]{
            54, 14, 34312, 50, 15, 53, 34311, 2946, 407, 34305, 34304, 34306, 402, 34307, 195,
    };

    private static final String[] stockTabH_titles = new String[]{
            "均价",
            "外盘",
            "换手",
            "振幅",
            "内盘",
            "委比",
            "量比",
            "市盈(静)",
            "流通股",
            "市净率",
            "市盈(动)",
            "流通值",
            "总股本",
            "总市值",
            "做市商",
    };


    /**
     * Landscape columns for types 9 and 14.
     */
    private static final int[] futuresTab2_ids = new int[]{
            69, 54, 14, 70, 50, 15, 66, 65, 53, 72, 34355, 34311, 7, 13,

    };

    private static final String[] futuresTab2_titles = new String[]{
            "涨停",
            "均价",
            "外盘",
            "跌停",
            "振幅",
            "内盘",
            "昨结",
            "持仓量",
            "委比",
            "今结",
            "日增仓",
            "量比",
            "开盘",
            "总手",
    };

    /**
     * Portrait columns for type 14.
     */
    private static final int[] futuresTab3_ids = new int[]{
            69, 54, 14, 70, 50, 15, 66, 65, 53, 72, 34355, 34311, 13,

    };

    private static final String[] futuresTab3_titles = new String[]{
            "涨停",
            "均价",
            "外盘",
            "跌停",
            "振幅",
            "内盘",
            "昨结",
            "持仓量",
            "委比",
            "今结",
            "日增仓",
            "量比",
            "总手",
    };


    /**
     * Type 15 uses these six columns in both choosers.
     */
    private static final int[] dealTab_ids = new int[]{
            34312, 7, 8, 50, 53, 9,
    };

    private static final String[] dealTab_titles = new String[]{

            "换手",
            "开盘",
            "最高",
            "振幅",
            "委比",
            "最低",

    };
    /**
     * Chosen by initColumnsF for N1 markets.
     */
    private static final int[]    fundTab2_ids    = new int[]{
            54, 50, 13, 49, 53, 15, 34311, 14
    };
    private static final String[] fundTab2_titles = new String[]{
            "均价",
            "振幅",
            "量",
            "现手",
            "委比",
            "内盘",
            "量比",
            "外盘"
    };
    /**
     * Chosen by initColumnsC for N1 markets; the last id, 1313235, is titled 开平.
     */
    private static final int[]    fxTab_ids          = new int[]{
            10, 7, 8, 34318, 6, 9, 34315, 49, 54, 50, 13, 66, 1313235
    };
    private static final String[] fxTab_titles   = new String[]{
            "成交",
            "开盘",
            "最高",
            "涨跌",
            "昨收",
            "最低",

            "涨幅",
            "现手",
            "均价",
            "振幅",
            "量",
            "昨结",
            "开平"
    };

    /**
     * Columns 890 and 877 are the ones formatDateFields rewrites.
     */
    private boolean isDateField(int columnId) {
        return columnId == 890
                || columnId == 877;
    }

    private void formatDateFields(int columnId, String[][] tableData, int idx) {
        Object[] args = new Object[]{new Integer(columnId), tableData, new Integer(idx)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11688, types, Void.TYPE).isSupported) {
            return;
        }
        // Every element of the row is converted, not just the first. Empty elements are left null
        // in the new array, a value DateUtil.convertDateString turns into empty text becomes "--",
        // and a null or empty row is left alone so the emptiness check still sees it.
        if (isDateField(columnId)) {
            if (tableData != null && tableData[idx] != null && tableData[idx].length > 0) {
                String[] newDataTemp = new String[tableData[idx].length];

                for (int i = 0; i < tableData[idx].length; ++i) {
                    if (!TextUtils.isEmpty(tableData[idx][i])) {
                        String converted = DateUtil.convertDateString(tableData[idx][i], "yyyy-MM-dd");
                        if (TextUtils.isEmpty(converted)) {
                            newDataTemp[i] = "--";
                        } else {
                            newDataTemp[i] = converted;
                        }
                    }
                }
                tableData[idx] = newDataTemp;
            }
        }
    }

    /**
     * 处理由价格和数量计算出的字段
     * @param columnId
     * @param tableData
     * @param newPrice
     * @param panhouNumber
     * @param idx
     */
    private void fillTurnoverValues(int columnId, String[][] tableData, String newPrice, String panhouNumber, int idx) {
        Object[] args = new Object[]{new Integer(columnId), tableData, newPrice, panhouNumber, new Integer(idx)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, String.class, String.class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11685, types, Void.TYPE).isSupported) {
            return;
        }
        // Column 747474 becomes the product of newPrice and panhouNumber in BigDecimal, then goes
        // through formatAmountWithUnits. For example "12.5" and "200" give 2500.0, whose text
        // "2500.0" is formatted. Empty or non-numeric input leaves the row as the struct gave it.
        if (columnId == 747474
                && !TextUtils.isEmpty(newPrice)
                && !TextUtils.isEmpty(panhouNumber)
                && StringUtils.isNumeric(newPrice)
                && StringUtils.isNumeric(panhouNumber)) {
            BigDecimal value = new BigDecimal(newPrice).multiply(new BigDecimal(panhouNumber));
            String finalValue = value.toString();
            String result = StringUtils.formatAmountWithUnits(finalValue);
            tableData[idx] = new String[]{result};
        }
        // Column 74 is rebuilt from panhouNumber divided by 100 and rounded, whatever the struct
        // held. The size test is on the undivided number: "12345" is above 10000, so "123" goes to
        // formatAmountWithUnits, while "8000" is not, so "80" goes to formatPlainNumber.
        if (columnId == 74) {
            if (StringUtils.isNumeric(panhouNumber)) {
                Double volume = Double.valueOf(panhouNumber);
                if (volume.intValue() > 10000) {
                    tableData[idx] = new String[]{StringUtils.formatAmountWithUnits(String.valueOf(Math.round(volume / 100.0D)))};
                } else {
                    tableData[idx] = new String[]{StringUtils.formatPlainNumber(String.valueOf(Math.round(volume / 100.0D)))};
                }
            }
        }
    }

    /**
     * 处理由位域标识得出的是/否字段
     * @param columnId
     * @param tableData
     * @param idx
     */
    private void fillStuffFields(int columnId, String[][] tableData, int idx, StuffTableStruct struct) {
        Object[] args = new Object[]{new Integer(columnId), tableData, new Integer(idx), struct};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, Integer.TYPE, StuffTableStruct.class};
        if (PatchProxy.proxy(args, this, redirect, false, 11686, types, Void.TYPE).isSupported) {
            return;
        }
        // Each of the four ids gets one computed text regardless of the struct's own row. The
        // getStuffPrefix methods decide by market and return "--" for markets they do not handle,
        // and since this runs before the emptiness check these columns never count as empty.
        if (columnId == 747475) {
            String aValue = this.getStuffPrefixA(struct);
            String[] aaValue = new String[]{aValue};
            tableData[idx] = aaValue;
        } else if (columnId == 747476) {
            String bValue = this.getStuffPrefixB(struct);
            String[] bbValue = new String[]{bValue};
            tableData[idx] = bbValue;
        } else if (columnId == 84) {
            String dValue = this.getStuffPrefixD(struct);
            String[] ddValue = new String[]{dValue};
            tableData[idx] = ddValue;
        } else if (columnId == 747477) {
            String cValue = this.getStuffPrefixC(struct);
            String[] ccValue = new String[]{cValue};
            tableData[idx] = ccValue;
        }
    }

    /**
     * 根据位域标识填充是/否
     * @param dataId
     * @param targetArray
     * @param flagValue
     * @param index
     */
    private void fillFlagFields(int dataId, String[][] targetArray, String flagValue, int index) {
        Object[] args = new Object[]{new Integer(dataId), targetArray, flagValue, new Integer(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, String.class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11681, types, Void.TYPE).isSupported) {
            return;
        }
        // An empty field-130 string leaves every row as the earlier steps made it.
        if (TextUtils.isEmpty(flagValue)) {
            return;
        }
        // Each id reads one position counted from the end, and the meaning differs: for 747475 and
        // 646 a '1' gives 否 and a '2' gives 是, while the other ids give 是 for '1'. Example with
        // "12112": 747475 (position 1, '2') gets 是, 35042 (position 4, '2') gets 否, 646 (position
        // 2, '1') gets 否.
        if (dataId == 747475) {
            String[] data = this.pickFlagValue(flagValue, 1, "否", "是");
            targetArray[index] = data;
        } else if (dataId == 35042) {
            String[] data = this.pickFlagValue(flagValue, 4, "是", "否");
            targetArray[index] = data;
        } else if (dataId == 646) {
            String[] data = this.pickFlagValue(flagValue, 2, "否", "是");
            targetArray[index] = data;
        } else if (dataId == 747477) {
            String[] data = this.pickFlagValue(flagValue, 5, "是", "否");
            targetArray[index] = data;
        } else if (dataId == 35043) {
            String[] data = this.pickFlagValue(flagValue, 5, "是", "否");
            targetArray[index] = data;
        } else if (dataId == 35040) {
            String[] data = this.pickFlagValue(flagValue, 5, "是", "否");
            targetArray[index] = data;
        }

    }

    /**填充科创标识数据*/
    private void fillKcbProfitFlag(int dataId, String[][] tableData, int idx) {
        Object[] args = new Object[]{new Integer(dataId), tableData, new Integer(idx)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11683, types, Void.TYPE).isSupported) {
            return;
        }
        // Only for KCB stocks and column 85; for other stocks the row keeps the struct's value.
        if (stockInfo != null && com.evtanix.ifind.tool.util.StockMarketUtils.isKcbStock(stockInfo)) {
            if (dataId == 85) {
                if (tableData[idx] != null && tableData[idx].length > 0 && !TextUtils.isEmpty(tableData[idx][0])) {
                    String kcbHZ = tableData[idx][0];
                    String kcbProfitStr;
                    // Index 7 is compared after toUpperCase, so 'u' also yields kcb_profit_no. Any
                    // other non-empty value except "--" yields kcb_profit_yes, including values of
                    // eight characters or fewer, and "--" stays. Example: "ABCDEFGU" has 'U' at
                    // index 7.
                    if (kcbHZ.length() > CHAR_INDEX_SEVEN && "U".equals(String.valueOf(kcbHZ.charAt(CHAR_INDEX_SEVEN)).toUpperCase())) {
                        kcbProfitStr = AppProvider.INSTANCE.getApplication().getResources().getString(com.fennevex.R.string.kcb_profit_no);
                        tableData[idx] = new String[]{kcbProfitStr};
                    } else if (!"--".equals(kcbHZ)) {
                        kcbProfitStr = AppProvider.INSTANCE.getApplication().getResources().getString(com.fennevex.R.string.kcb_profit_yes);
                        tableData[idx] = new String[]{kcbProfitStr};
                    }
                } else {
                    // A null or empty first value becomes "--" here, so for KCB stocks column 85
                    // never counts as empty.
                    tableData[idx] = new String[]{"--"};
                }
            }
        }
    }

    /**
     * 填充科创标识数据-2
     * @param dataId
     * @param targetArray
     * @param index
     */
    private void fillKcbProfitFlagAlt(int dataId, String[][] targetArray, int index) {
        Object[] args = new Object[]{new Integer(dataId), targetArray, new Integer(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11684, types, Void.TYPE).isSupported) {
            return;
        }
        // Applies when the market id passes isIndexOrMarket18 or the stock is a KCB stock, and
        // only to column 83.
        if (stockInfo != null && (com.evtanix.ifind.tool.util.StockMarketUtils.isIndexOrMarket18(stockInfo.getMarketId())
                || com.evtanix.ifind.tool.util.StockMarketUtils.isKcbStock(stockInfo))) {
            if (dataId == 83) {
                if (targetArray[index] != null && targetArray[index].length > 0 && !TextUtils.isEmpty(targetArray[index][0])) {
                    String kcbHZ = targetArray[index][0];
                    String kcbStatus;
                    // Only index 10 matters: a value of eleven or more characters with 'Y' or 'y'
                    // there gives kcb_profit_yes, and a shorter value or any other character gives
                    // kcb_profit_no. Example: "ABCDEFGHIJY" has 'Y' at index 10.
                    if (kcbHZ.length() > 10) {
                        kcbStatus = String.valueOf(kcbHZ.charAt(10)).toUpperCase();
                        if ("Y".equals(kcbStatus)) {
                            kcbStatus = AppProvider.INSTANCE.getApplication().getResources().getString(com.fennevex.R.string.kcb_profit_yes);
                            targetArray[index] = new String[]{kcbStatus};
                        } else {
                            kcbStatus = AppProvider.INSTANCE.getApplication().getResources().getString(com.fennevex.R.string.kcb_profit_no);
                            targetArray[index] = new String[]{kcbStatus};
                        }
                    } else {
                        kcbStatus = AppProvider.INSTANCE.getApplication().getResources().getString(com.fennevex.R.string.kcb_profit_no);
                        targetArray[index] = new String[]{kcbStatus};
                    }
                } else {
                    targetArray[index] = new String[]{"--"};
                }
            }
        }
    }

    private void formatExchangeCode(int dataId, String[][] tableData, int idx) {
        Object[] args = new Object[]{new Integer(dataId), tableData, new Integer(idx)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11670, types, Void.TYPE).isSupported) {
            return;
        }
        // Three cases on the first element: missing or empty becomes "--"; for 2027 and 2028
        // YEAR_SUFFIX is appended in place; for 34515 the codes "35" and "19" become exchange
        // names and other codes stay.
        if ((tableData[idx] == null || tableData[idx].length <= 0 || TextUtils.isEmpty(tableData[idx][0]))) {
            tableData[idx] = new String[]{"--"};
        } else if (dataId != 2027 && dataId != 2028) {
            if (dataId == 34515) {
                if (SZ_CODE.equals(tableData[idx][0])) {
                    tableData[idx][0] = SZ_EXCHANGE;
                } else if (SH_CODE.equals(tableData[idx][0])) {
                    tableData[idx][0] = SH_EXCHANGE;
                }
            }
        } else {
            tableData[idx][0] = tableData[idx][0] + YEAR_SUFFIX;
        }

    }

    /***填充是否非盈利状态*/
    private void fillKcbStatusValue(int dataId, String[][] tableData, int idx) {
        Object[] args = new Object[]{new Integer(dataId), tableData, new Integer(idx)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11671, types, Void.TYPE).isSupported) {
            return;
        }
        // Columns 34518 and 34519 accept only "0" (kcb_profit_no) and "1" (kcb_profit_yes).
        // Anything else, including a missing value, shows "--", so these columns never count as
        // empty.
        if (dataId == 34518
                || dataId == 34519) {
            if (tableData[idx] != null && tableData[idx].length > 0 && !TextUtils.isEmpty(tableData[idx][0])) {
                String value = tableData[idx][0];
                if ("0".equals(value)) {
                    tableData[idx] = new String[]{HexinApplication.getApplication().getResources().getString(com.fennevex.R.string.kcb_profit_no)};
                } else if ("1".equals(value)) {
                    tableData[idx] = new String[]{HexinApplication.getApplication().getResources().getString(com.fennevex.R.string.kcb_profit_yes)};
                } else {
                    tableData[idx] = new String[]{"--"};
                }
            } else {
                tableData[idx] = new String[]{"--"};
            }
        }
    }

    /** 按倒数第 position 位字符取值：'1' 取 str1，'2' 取 str2 */
    private String[] pickFlagValue(@NonNull String flagValue, int position, String str1, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flagValue, new Integer(position), str1, str2}, this, changeQuickRedirect, false, 11682, new Class[]{String.class, Integer.TYPE, String.class, String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        } else if (flagValue.length() > 0 && flagValue.length() >= position) {
            char flag = flagValue.charAt(flagValue.length() - position);
            if ('1' == flag) {
                return new String[]{str1};
            } else {
                return '2' == flag ? new String[]{str2} : new String[]{"--"};
            }
        } else {
            return new String[]{"--"};
        }
    }

    private String getFlagYesNo7(StuffTableStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 11676, new Class[]{StuffTableStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Reads field 85 afresh. The test against KCB_CODE_CHAR is case-sensitive, unlike
            // fillKcbProfitFlag, and a string of eight or more characters gives 是 or 否, while a
            // shorter one, including getStatusText's empty string, gives "--".
            String statusflag = getStatusText(struct);
            if (statusflag != null && statusflag.length() > CHAR_INDEX_SEVEN) {
                char flag = statusflag.charAt(CHAR_INDEX_SEVEN);
                if (KCB_CODE_CHAR == flag) {
                    return "是";
                } else {
                    return "否";
                }
            } else {
                return "--";
            }
        }
    }

    private String getFlagYesNo8(StuffTableStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 11675, new Class[]{StuffTableStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Three outcomes at index 8: KCB_FLAG_CHAR gives 是, '*' gives 否, and any other
            // character gives "--". A string of eight characters or fewer also gives "--";
            // "ABCDEFGHW" has 'W' at index 8.
            String statusflag = getStatusText(struct);
            if (statusflag != null && statusflag.length() > CHAR_INDEX_EIGHT) {
                char flag = statusflag.charAt(CHAR_INDEX_EIGHT);
                if (KCB_FLAG_CHAR == flag) {
                    return "是";
                } else if ('*' == flag) {
                    return "否";
                } else {
                    return "--";
                }
            } else {
                return "--";
            }
        }
    }

    private String getStuffPrefixA(StuffTableStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 11672, new Class[]{StuffTableStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.isSpecialMarket()) {
            return this.getFlagFromField130(struct, 1);
        } else {
            return this.isHkMarket() ? this.getFlagYesNo7(struct) : "--";
        }
    }

    private String getStuffPrefixB(StuffTableStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 11673, new Class[]{StuffTableStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Position 4 of field 130 for stock-like markets, "--" for all others.
            return this.isSpecialMarket() ? this.getFlagFromField130(struct, 4) : "--";
        }
    }

    private String getStuffPrefixC(StuffTableStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 11678, new Class[]{StuffTableStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Position 5 of field 130 for stock-like markets, "--" for all others.
            return this.isSpecialMarket() ? this.getFlagFromField130(struct, 5) : "--";
        }
    }

    private String getStuffPrefixD(StuffTableStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 11674, new Class[]{StuffTableStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The index-8 test on field 85 for markets passing isIndexOrMarket18, "--" for all
            // others.
            return this.isHkMarket() ? this.getFlagYesNo8(struct) : "--";
        }
    }

    private boolean isHkMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11680, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Tests the mMarket field, so stockInfo must be non-null here.
            return com.evtanix.ifind.tool.util.StockMarketUtils.isIndexOrMarket18(this.stockInfo.mMarket);
        }
    }

    private boolean isSpecialMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11679, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Tests the mMarket field with isStockLikeMarket, so stockInfo must be non-null here.
            return com.evtanix.ifind.tool.util.StockMarketUtils.isStockLikeMarket(this.stockInfo.mMarket);
        }
    }

    /**
     * 读取85字段的状态标识
     */
    private String getStatusText(StuffTableStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 11677, new Class[]{StuffTableStruct.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Returns the first value of field 85, or the empty string when the field is missing
            // or empty.
            String output = "";
            String[] data = struct.getData(85);
            if (data != null && data.length > 0) {
                output = data[0];
            }

            return output;
        }
    }

    /**读取130字段位域中倒数第 targetIndex 位的是/否标识*/
    private String getFlagFromField130(@NonNull StuffTableStruct struct, int targetIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct, new Integer(targetIndex)}, this, changeQuickRedirect, false, 11687, new Class[]{StuffTableStruct.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Same end-relative lookup as pickFlagValue on a fresh read of field 130, with '1'
            // meaning 是 and '2' meaning 否. Example: "1212" gives 否 for targetIndex 1, 是 for 4, and
            // "--" for 5, as the string has only four characters.
            String[] value = struct.getData(130);
            if (value != null && value.length > 0 && targetIndex >= 1) {
                String flagStr = value[0];
                if (flagStr.length() > 0 && flagStr.length() >= targetIndex) {
                    char char1 = flagStr.charAt(flagStr.length() - targetIndex);
                    if ('1' == char1) {
                        return "是";
                    } else {
                        return '2' == char1 ? "否" : "--";
                    }
                } else {
                    return "--";
                }
            } else {
                return "--";
            }
        }
    }

    private void appendHkYieldSuffix(int dataId, String[][] tableData, int idx) {
        Object[] args = new Object[]{new Integer(dataId), tableData, new Integer(idx)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11668, types, Void.TYPE).isSupported) {
            return;
        }
        // Only for type 48 and column 34858. The endsWith check keeps the suffix from being added
        // twice, and reading the row's length directly relies on formatExchangeCode having made it
        // non-null.
        if (this.hangQingType == 48 && dataId == 34858) {
            if (tableData[idx].length > 0) {
                String value = tableData[idx][0];
                String specialString = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.hk_stock_dividend_yield_lfy_suffix);
                if (!TextUtils.isEmpty(value) && NumberUtils.INSTANCE.isNumeric(value) && !value.endsWith(specialString)) {
                    tableData[idx] = new String[]{value + specialString};
                }

            }
        }
    }

    /**
     * 处理港股收益率格式
     */
    private void formatYieldValue(int dataId, String[][] tableData, int idx) {
        Object[] args = new Object[]{new Integer(dataId), tableData, new Integer(idx)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11667, types, Void.TYPE).isSupported) {
            return;
        }
        // Type 48 only, for columns 34858, 34859 and 34860. Numeric text goes to formatTwoDecimals
        // with the same string as both arguments, and non-numeric text such as "--" is left alone.
        if (this.hangQingType == 48) {
            if (dataId == 34859 || dataId == 34858 || dataId == 34860) {
                if (tableData[idx].length > 0) {
                    String value = tableData[idx][0];
                    if (!TextUtils.isEmpty(value) && NumberUtils.INSTANCE.isNumeric(value)) {
                        String formatString = NumberUtils.INSTANCE.formatTwoDecimals(value, value);
                        tableData[idx] = new String[]{formatString};
                    }

                }
            }
        }
    }

    private void formatNumberField(int dataId, String[][] tableData, int idx) {
        Object[] args = new Object[]{new Integer(dataId), tableData, new Integer(idx)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11666, types, Void.TYPE).isSupported) {
            return;
        }
        // The decision is left to HangQingWLNXHelper.isBlankValue with the type, stock, id and
        // rows; when it returns true and the first element is numeric, that element is replaced by
        // its formatAmountWithUnits form.
        if (HangQingWLNXHelper.isBlankValue(this.hangQingType, stockInfo, dataId, tableData, idx)) {
            String value = tableData[idx][0];
            if (NumberUtils.INSTANCE.isNumeric(value)) {
                tableData[idx] = new String[]{StringUtils.formatAmountWithUnits(value)};
            }
        }

    }

    /** 填充每手股数提示 */
    private void fillStockHandText(int dataId, String[][] tableData, int idx) {
        Object[] args = new Object[]{new Integer(dataId), tableData, new Integer(idx)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, String[][].class, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 11669, types, Void.TYPE).isSupported) {
            return;
        }
        // For type 50, column 93 is replaced by fenshi_pankou_stock_hand_str formatted with the
        // number 1, whatever the struct held. It runs after the emptiness check, so an empty
        // column 93 still adds to emptyCount.
        if (this.hangQingType == 50) {
            if (dataId == 93) {
                String tipText1 = String.format(HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.fenshi_pankou_stock_hand_str), 1);
                tableData[idx] = new String[]{tipText1};
            }
        }

    }

    /**
     * 初始化科创板表格列
     */
    private void initKeChuangColumns() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Module switch on picks the horizontal KeChuangBanPanKouDataGrayVer arrays, off picks the
        // vertical ones, read at call time like chooseOrientationColumns.
        if (HexinUtils.isModuleEnabled()) {
            this.columnIds = KeChuangBanPanKouDataGrayVer.HorizontalDialogData.TYPES;
            this.columnTitles = KeChuangBanPanKouDataGrayVer.HorizontalDialogData.LABELS;
        } else {
            this.columnIds = KeChuangBanPanKouDataGrayVer.VerticalDialogData.TYPES;
            this.columnTitles = KeChuangBanPanKouDataGrayVer.VerticalDialogData.LABELS;
        }
    }

    /**
     * 初始化科创板页签表格列
     */
    private void initKeChuangTabColumns() {
        // Portrait type 38 always takes the TabData arrays with no market or switch test, and
        // unlike the other choosers this one has no PatchProxy check.
        this.columnIds = KeChuangBanPanKouDataGrayVer.TabData.TYPES;
        this.columnTitles = KeChuangBanPanKouDataGrayVer.TabData.LABELS;
    }

    /**
     * 初始化创业板表格列
     */
    private void initChuangYeColumns() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Module switch on picks the horizontal ChuangYeBanPanKouData arrays, off picks the
        // vertical ones.
        if (HexinUtils.isModuleEnabled()) {
            this.columnIds = ChuangYeBanPanKouData.HorizontalDialogData.ids;
            this.columnTitles = ChuangYeBanPanKouData.HorizontalDialogData.labels;
        } else {
            this.columnIds = ChuangYeBanPanKouData.VerticalDialogData.ids;
            this.columnTitles = ChuangYeBanPanKouData.VerticalDialogData.labels;
        }

    }

    private void initZhuanZhaiColumns() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.equals accepts a null mMarket, and a null stockInfo also falls to stockTabH.
        if (stockInfo != null && TextUtils.equals(stockInfo.mMarket, "151")) {
            this.columnIds = stockTabG_ids;
            this.columnTitles = stockTabG_titles;
        } else {
            this.columnIds = stockTabH_ids;
            this.columnTitles = stockTabH_titles;
        }

    }

    private void initColumnsF() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // N1 markets get fundTab2; K1 protocol markets choose kcbTab or kcbTabB by the module
        // switch; everything else, including a null stockInfo, gets kcbTab.
        if (stockInfo != null && StockMarketUtils.isN1Market(stockInfo.mMarket)) {
            this.columnIds = fundTab2_ids;
            this.columnTitles = fundTab2_titles;
        }  else if (stockInfo != null && StockMarketUtils.isK1ProtocolMarket(stockInfo.mMarket)) {
            if (HexinUtils.isModuleEnabled()) {
                columnIds = kcbTab_ids;
                columnTitles = kcbTab_titles;
            } else {
                columnIds = kcbTabB_ids;
                columnTitles = kcbTabB_titles;
            }
        } else {
            this.columnIds = kcbTab_ids;
            this.columnTitles = kcbTab_titles;
        }
    }

    public int getHangQingType() {
        return this.hangQingType;
    }

    /**
     * Returns the stored array itself, null before the first stored table.
     */
    public int[][] getCellColors() {
        return this.cellColors;
    }

    /**
     * Returns the array in use, which is one of the shared static arrays whenever a chooser set
     * it, so writing into it would change every instance using that array.
     */
    public int[] getColumnIds() {
        return this.columnIds;
    }

    public String[] getColumnTitles() {
        return this.columnTitles;
    }

    /**
     * Returns the stored rows themselves, null before the first stored table or reset.
     */
    public String[][] getTableData() {
        return this.tableData;
    }

    @Nullable
    public AbstractHangQingTable getTableHelper() {
        return this.tableHelper;
    }

    /**
     * Null until parseCurrency has seen a value in field 34870.
     */
    public String getStockExtraText() {
        return stockExtraText;
    }

    public  EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    /***将所有单元格重置为无数据占位*/
    public void resetEmptyValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns without change while columnIds is null. Otherwise each row becomes {"--"} with
        // color -1, unlike fillDataFromStruct, which gives empty NO_COLUMN rows "" and color 0.
        if (this.columnIds == null) {
            return;
        }
        int columnLength = this.columnIds.length;
        String[][] newTableData = new String[columnLength][1];
        int[][] newCellColors = new int[columnLength][1];

        for (int i = 0; i < columnLength; ++i) {
            newTableData[i][0] = "--";
            newCellColors[i][0] = -1;
        }

        setTableData(newTableData, newCellColors);
    }

    /**
     * Static, so one value is shared by every instance and passed to each PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private void parseCurrency(@Nullable StuffTableStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 11664, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns at once for a null struct, leaving both fields as they were.
        if (struct == null) {
            return;
        }
        // A missing field 34870 leaves the previous extra text.
        String[] prodNameArray = struct.getData(34870);
        if (prodNameArray != null && prodNameArray.length > 0) {
            stockExtraText = prodNameArray[0];
        }

        // Currency depends on the market, so a null stockInfo stops here after the extra text has
        // been read.
        if (stockInfo == null) {
            return;
        }
        // The market lists are tried in order: USD_MARKETS sets the fixed text "USD",
        // MARKETS_CURRENCY_94 reads field 94 and MARKETS_CURRENCY_2012 reads field 2012. A market
        // in none of them, or a missing field, leaves currency unchanged.
        if (StockMarketUtils.isMarketInArray(stockInfo.mMarket, ProtocalDef.USD_MARKETS)) {
            currency = "USD";
        } else if (StockMarketUtils.isMarketInArray(stockInfo.mMarket, ProtocalDef.MARKETS_CURRENCY_94)) {
            String[] fieldArray = struct.getData(94);
            if (fieldArray != null && fieldArray.length > 0) {
                currency = fieldArray[0];
            }
        } else if (StockMarketUtils.isMarketInArray(stockInfo.mMarket, ProtocalDef.MARKETS_CURRENCY_2012)) {

            String[] fieldArray = struct.getData(2012);
            if (fieldArray != null && fieldArray.length > 0) {
                currency = fieldArray[0];
            }
        }
    }

    /**
     * Null until parseCurrency has matched the market to one of its three lists.
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Replaces only the stock; the columns chosen at construction are not recomputed, but later
     * fills use the new stock for their market tests.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
}
