/*
 * Builds the header row for a bond's intraday chart. applyColumnSet picks one of two column
 * layouts, setting ids, titles and a column count. updateColumnValues then turns each configured
 * id into one display string and one color taken from a response data object. resolveColumnValue
 * dispatches on the id: it rounds yields and prices to four decimals and the BP change to two,
 * appends units, and maps deal-direction codes, falling back to the "--" placeholder.
 * clearColumnValues and updateColumnValues read the ids back through getDataIds, so they act on
 * whatever layout applyColumnSet last set. Each method first asks PatchProxy and returns its
 * result instead when the proxy reports support.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.handicap.model;

import android.text.TextUtils;

import com.evtanix.android.biz_quote.core.component.fenshitab.data.FenShiHeadLineData;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.DataUnitUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.RoundingMode;

public class BondFenShiHeadLineData extends FenShiHeadLineData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Layout selectors for applyColumnSet, which compares against the literals 0 and 1 that match
     * these values.
     */
    public static final int MODEL_TYPE_DEFAULT = 0;
    public static final int MODEL_TYPE_EXTENDED = 1;
    /**
     * Column ids that resolveColumnValue switches on; where an id sits in an id array sets its
     * display position.
     */
    public static final int LAST_PRICE_ID = 1;
    public static final int CHANGE_BP_ID = 2;
    public static final int DEAL_TYPE_ID = 3;
    public static final int DEAL_NUM_ID = 4;
    public static final int PRE_CLOSE_YIELD_ID = 5;
    public static final int HIGH_YIELD_ID = 6;
    public static final int AVG_YIELD_ID = 7;
    public static final int LOW_YIELD_ID = 8;
    public static final int NET_PRICE_ID = 9;
    public static final int FULL_PRICE_ID = 10;
    public static final int OPEN_YIELD_ID = 11;
    public static final int DEAL_AMOUNT_ID = 12;
    public static final int CFETS_LABEL_ID = 13;
    public static final int LAST_YIELD_ID = 14;

    /**
     * 空占位值。
     */
    public static final String EMPTY_VALUE = "--";
    /**
     * 成交方向：TKN。
     */
    public static final String TKN_TYPE = "TKN";
    /**
     * 成交方向：TRD。
     */
    public static final String TRD_TYPE = "TRD";
    /**
     * 成交方向：GVN。
     */
    public static final String GVN_TYPE = "GVN";
    /**
     * 成交方向简写，展示为 TKN。
     */
    public static final String T_TYPE = "T";
    /**
     * 成交方向简写，展示为 GVN。
     */
    public static final String G_TYPE = "G";
    /**
     * 成交方向简写，展示为 TRD。
     */
    public static final String D_TYPE = "D";
    /**
     * 成交笔的单位。
     */
    public static final String NOTE_UNIT = "笔";
    /**
     * 成交额的单位。
     */
    public static final String HUNDRED_MILLION_UNIT = "亿";
    /**
     * CFETS 标签文本。
     */
    public static final String CFETS_TEXT = "CFETS";
    /**
     * 涨跌单位。
     */
    public static final String BP_UNIT = "BP";
    /**
     * 需要保留两位小数时使用。
     */
    public static final int TWO_VALUE = 2;
    /**
     * 需要保留四位小数时使用。
     */
    public static final int FOUR_VALUE = 4;
    /**
     * Landscape titles for the extended layout; it lists the same six titled columns as
     * EXTENDED_COLUMN_TITLES but in a different order.
     */
    protected static final String[] ALT_COLUMN_TITLES = {"", "", "", "", "净价", "今开", "最高", "全价", "均价", "最低"};
    /**
     * One-character variants of ALT_COLUMN_TITLES, set by applyColumnSet only when the UI
     * controller is landscape.
     */
    protected static final String[] SHORT_COLUMN_TITLES = {"", "", "", "", "净", "开", "高", "全", "均", "低"};

    /**
     * Eight ids for layout 0, matched by position to DEFAULT_COLUMN_TITLES; the first four columns
     * carry no title.
     */
    protected static final Integer[] DEFAULT_COLUMN_IDS = {
        LAST_PRICE_ID, CHANGE_BP_ID, DEAL_TYPE_ID, DEAL_NUM_ID,
        PRE_CLOSE_YIELD_ID, HIGH_YIELD_ID, AVG_YIELD_ID, LOW_YIELD_ID
    };
    protected static final String[] DEFAULT_COLUMN_TITLES = {
        "", "", "", "", "昨收", "最高", "均价", "最低"
    };
    /**
     * Ten ids for layout 1, matched by position to EXTENDED_COLUMN_TITLES; slot 0 is the last
     * yield, not the last price as in the default layout.
     */
    protected static final Integer[] EXTENDED_COLUMN_IDS = {
        LAST_YIELD_ID, CHANGE_BP_ID, CFETS_LABEL_ID, DEAL_AMOUNT_ID,
        NET_PRICE_ID, FULL_PRICE_ID, OPEN_YIELD_ID,
        AVG_YIELD_ID, HIGH_YIELD_ID, LOW_YIELD_ID
    };

    protected static final String[] EXTENDED_COLUMN_TITLES = {
        "", "", "", "", "净价", "全价", "今开", "均价", "最高", "最低"
    };

    public BondFenShiHeadLineData(EQBasicStockInfo stockInfo, int currentHangQingType) {
        super(stockInfo, currentHangQingType);
    }

    /**
     * Colors a change by its sign: "0.5" gets the positive color, "-1.2" the negative one, and "0"
     * or any non-numeric text such as "--" gets the default color.
     */
    private int pickChangeColor(String bpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bpValue}, this, changeQuickRedirect, false, 108919, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int color = -16777216;
        if (HexinUtils.isNumeric(bpValue)) {
            double value = Double.parseDouble(bpValue);
            if (value > 0.0d) {
                return -16711936;
            }
            if (value < 0.0d) {
                return -65536;
            }
            return color;
        }
        return color;
    }

    /**
     * 格式化成交额展示值。
     *
     * @param originValue 原始成交额。
     * @return 带单位的成交额文本。
     */
    private String formatDealAmount(String originValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originValue}, this, changeQuickRedirect, false, 108922, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty text and the placeholder both stay "--", so the unit is never appended to a
        // missing value; "12.5" becomes "12.5亿".
        if (TextUtils.isEmpty(originValue) || EMPTY_VALUE.equals(originValue)) {
            return EMPTY_VALUE;
        }
        return originValue + HUNDRED_MILLION_UNIT;
    }

    /**
     * 格式化成交笔数展示值。
     *
     * @param originValue 原始成交笔数。
     * @return 带单位的成交笔数文本。
     */
    private String formatNoteCount(String originValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originValue}, this, changeQuickRedirect, false, 108921, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same placeholder rule as formatDealAmount: "30" becomes "30笔", while empty text or "--"
        // stays "--".
        if (TextUtils.isEmpty(originValue) || EMPTY_VALUE.equals(originValue)) {
            return EMPTY_VALUE;
        }
        return originValue + NOTE_UNIT;
    }

    /**
     * Maps a short or full direction code to the full code and writes its color into
     * dealTypeColor[0], so the array needs at least one slot; "G" and "GVN" both give "GVN".
     * Unknown codes give "--" with the default color.
     */
    private String resolveDealType(String rawDealType, int[] dealTypeColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawDealType, dealTypeColor}, this, changeQuickRedirect, false, 108920, new Class[]{String.class, int[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int defaultColor = -16777216;
        // A switch on a null String would throw NullPointerException. Returning here leaves
        // dealTypeColor untouched, so a fresh holder keeps 0.
        if (rawDealType == null) {
            return EMPTY_VALUE;
        }
        switch (rawDealType) {
            case D_TYPE:
            case TRD_TYPE:
                dealTypeColor[0] = -16711936;
                return TRD_TYPE;
            case G_TYPE:
            case GVN_TYPE:
                dealTypeColor[0] = -172;
                return GVN_TYPE;
            case T_TYPE:
            case TKN_TYPE:
                dealTypeColor[0] = -16711681;
                return TKN_TYPE;
            default:
                dealTypeColor[0] = defaultColor;
                return EMPTY_VALUE;
        }
    }

    /**
     * 取某一列的展示文本，颜色写入 colorHolder[0]。
     */
    private String resolveColumnValue(int columnId, TodayBrokerHandicapHistoryResponseModel.Data data, int[] colorHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnId), data, colorHolder}, this, changeQuickRedirect, false, 108918, new Class[]{Integer.TYPE, TodayBrokerHandicapHistoryResponseModel.Data.class, int[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With null data, every column reads "--" and colorHolder is left as the caller created
        // it.
        String value = EMPTY_VALUE;
        if (data == null) {
            return value;
        }
        int defaultColor = -16777216;
        // An id not listed below falls through with "--" and no color written.
        switch (columnId) {
            case LAST_PRICE_ID:
                // The price column shows the raw last price, but its color comes from the BP
                // change rounded to four places.
                String changeValue = DataUnitUtils.INSTANCE.roundStringValue(FOUR_VALUE, data.getLastChangeBp(), RoundingMode.HALF_UP);
                colorHolder[0] = pickChangeColor(changeValue);
                value = data.getLastPrice();
                break;
            case CHANGE_BP_ID:
                // A change of "3.456" rounds to "3.46", gets the positive color and shows as
                // "3.46BP". The unit is added only when the rounded text is neither empty nor the
                // placeholder.
                value = DataUnitUtils.INSTANCE.roundStringValue(TWO_VALUE, data.getLastChangeBp(), RoundingMode.HALF_UP);
                colorHolder[0] = pickChangeColor(value);
                if (!TextUtils.isEmpty(value) && !EMPTY_VALUE.equals(value)) {
                    value = value + "BP";
                }
                break;
            case DEAL_TYPE_ID:
                value = resolveDealType(data.getLastDealType(), colorHolder);
                break;
            case DEAL_NUM_ID:
                value = formatNoteCount(data.getDealNum());
                colorHolder[0] = defaultColor;
                break;
            case PRE_CLOSE_YIELD_ID:
                value = DataUnitUtils.INSTANCE.roundStringValue(FOUR_VALUE, data.getPreCloseYield(), RoundingMode.HALF_UP);
                colorHolder[0] = defaultColor;
                break;
            case HIGH_YIELD_ID:
                value = DataUnitUtils.INSTANCE.roundStringValue(FOUR_VALUE, data.getHighYield(), RoundingMode.HALF_UP);
                colorHolder[0] = defaultColor;
                break;
            case AVG_YIELD_ID:
                value = DataUnitUtils.INSTANCE.roundStringValue(FOUR_VALUE, data.getAvgYield(), RoundingMode.HALF_UP);
                colorHolder[0] = defaultColor;
                break;
            case LOW_YIELD_ID:
                value = DataUnitUtils.INSTANCE.roundStringValue(FOUR_VALUE, data.getLowYield(), RoundingMode.HALF_UP);
                colorHolder[0] = defaultColor;
                break;
            case NET_PRICE_ID:
                value = DataUnitUtils.INSTANCE.roundStringValue(FOUR_VALUE, data.getLastNetPrice(), RoundingMode.HALF_UP);
                colorHolder[0] = defaultColor;
                break;
            case FULL_PRICE_ID:
                value = DataUnitUtils.INSTANCE.roundStringValue(FOUR_VALUE, data.getLastFullPrice(), RoundingMode.HALF_UP);
                colorHolder[0] = defaultColor;
                break;
            case OPEN_YIELD_ID:
                value = DataUnitUtils.INSTANCE.roundStringValue(FOUR_VALUE, data.getOpenYield(), RoundingMode.HALF_UP);
                colorHolder[0] = defaultColor;
                break;
            case DEAL_AMOUNT_ID:
                value = formatDealAmount(data.getLastDealAmount());
                colorHolder[0] = defaultColor;
                break;
            // A fixed label that ignores the data's fields, though null data still yields "--".
            case CFETS_LABEL_ID:
                colorHolder[0] = defaultColor;
                value = CFETS_TEXT;
                break;
            case LAST_YIELD_ID:
                // Mirrors LAST_PRICE_ID: the color follows the BP change, and the text is the
                // unrounded last yield.
                String changeYieldValue = DataUnitUtils.INSTANCE.roundStringValue(FOUR_VALUE, data.getLastChangeBp(), RoundingMode.HALF_UP);
                colorHolder[0] = pickChangeColor(changeYieldValue);
                value = data.getLastYield();
                break;

        }
        return value;
    }

    /**
     * With 0, the layout has eight ids, one set of titles for both orientations, and four columns.
     * With 1, it has ten ids, separate landscape titles, and five columns when isModuleEnabled is
     * true, otherwise four. The short titles depend on orientation at call time. Any other value
     * changes nothing.
     */
    public void applyColumnSet(int modelType) {
        if (PatchProxy.proxy(new Object[]{modelType}, this, changeQuickRedirect, false, 108915, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (modelType == 0) {
            setDataIds(DEFAULT_COLUMN_IDS);
            setDataNames(DEFAULT_COLUMN_TITLES);
            setVerticalHorizonalDifferent(false);
            setColumnCount(FOUR_VALUE);
        } else if (modelType == 1) {
            setDataIds(EXTENDED_COLUMN_IDS);
            setDataNames(EXTENDED_COLUMN_TITLES);
            setLandscapeDataNames(ALT_COLUMN_TITLES);
            setVerticalHorizonalDifferent(true);
            setColumnCount(com.evtanix.util.HexinUtils.isModuleEnabled() ? 5 : FOUR_VALUE);
            if (AppProvider.instance.isUIControllerLandscape()) {
                setSimpleDataNames(SHORT_COLUMN_TITLES);
            }
        }
    }

    /**
     * Replaces the stored values and colors with arrays sized to the current ids but holding null
     * rows. It returns this for chaining, and with null or empty ids it leaves them as they were.
     */
    public BondFenShiHeadLineData clearColumnValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108917, new Class[0], BondFenShiHeadLineData.class);
        if (result.isSupported) {
            return (BondFenShiHeadLineData) result.result;
        }
        Integer[] ids = getDataIds();
        if (ids != null && ids.length > 0) {
            setValuesAndColors(new String[ids.length][], new int[ids.length][]);
        }
        return this;
    }

    /**
     * Builds one single-element text row and one single-element color row per id, where index i
     * belongs to ids[i]; in layout 0, index 1 holds the BP change. It returns false without
     * touching stored values when there are no ids, and true after storing.
     */
    public boolean updateColumnValues(TodayBrokerHandicapHistoryResponseModel.Data data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 108916, new Class[]{TodayBrokerHandicapHistoryResponseModel.Data.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Integer[] ids = getDataIds();
        if (ids == null || ids.length <= 0) {
            return false;
        }
        String[][] contents = new String[ids.length][];
        int[][] colors = new int[ids.length][];
        int emptyCount = 0;
        for (int i = 0; i < ids.length; i++) {
            // A fresh holder per column means a column that writes no color, such as one with null
            // data or a null deal type, keeps 0.
            int[] colorHolder = new int[1];
            contents[i] = new String[]{resolveColumnValue(ids[i], data, colorHolder)};
            colors[i] = colorHolder;
            if (contents[i] == null) {
                emptyCount++;
            }
        }
        if (emptyCount == ids.length) {
            return false;
        }
        setValuesAndColors(contents, colors);
        return true;
    }
}
