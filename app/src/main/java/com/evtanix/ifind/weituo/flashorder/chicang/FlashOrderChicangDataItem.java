/*
 * Holds one holdings row as parallel value and color arrays indexed by the public slot constants.
 * Server column ids reach their slots through setValue(int, String, int), and the array form of
 * setValue first maps fixed positions to those ids. Readers use getDataValue and getColor, which
 * fall back to an empty string and -1 for a slot that is unallocated or out of range. The arrays
 * must be allocated, by the length constructor or the array setValue, before the id setValue is
 * called.
 */
package com.evtanix.ifind.weituo.flashorder.chicang;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;

import java.util.Arrays;

public class FlashOrderChicangDataItem extends WeiTuoChicangStockList.StockListItem {
    public static final int STOCK_NAME = 0;

    public static final int YING_KUI = 1;

    public static final int YING_KUI_BI = 2;

    public static final int XIAN_JIA = 3;

    public static final int CHEN_BEN = 4;

    public static final int CHI_CANG = 5;

    public static final int SHI_ZHI = 6;

    public static final int STOCK_CODE = 7;

    public static final int KE_YONG = 8;

    public static final int LEI_XING = 9;

    public static final int SHAREHOLDER_ACCOUNT = 10;

    /**
     * Column ids in the server table data; setValue maps each one to a slot.
     */
    private static final int ID_STOCK_NAME = 2103;
    private static final int ID_TRADE_MARKET = 2109;
    private static final int ID_SHAREHOLDER_ACCOUNT = 2110;
    private static final int ID_YING_KUI = 2147;
    private static final int ID_YING_KUI_BI = 3616;
    private static final int ID_XIAN_JIA = 2124;
    private static final int ID_CHEN_BEN = 2122;
    private static final int ID_CHI_CANG = 2117;
    private static final int ID_SHI_ZHI = 2125;
    private static final int ID_STOCK_CODE = 2102;
    private static final String TAG = "FlashOrderChicangDataItem";
    private static final int ID_KE_YONG = 2121;
    private static final int ID_LEI_XING = 2218;

    private String[] valueList = null;
    private int[] colorList = null;

    /**
     * Returns -1 when the colors are unallocated or index is not below their length. This matches
     * the -1 that ChicangNetWorkClient uses for a missing color column.
     */
    public int getColor(int index) {
        if (colorList != null && colorList.length != 0 && colorList.length > index) {
            return colorList[index];
        }
        return -1;
    }

    @Override
    public String getDataValue(int index) {
        if (valueList != null && valueList.length != 0 && valueList.length > index) {
            return valueList[index];
        }
        return "";
    }

    public String getStockCode() {
        return getDataValue(STOCK_CODE);
    }

    public String getStockName() {
        return getDataValue(STOCK_NAME);
    }

    /**
     * Writes value and color into the slot for id. ID_TRADE_MARKET and ID_LEI_XING both write
     * LEI_XING, so the later call wins, and an unlisted id is only logged. The slot index must be
     * below the array length, or the write throws ArrayIndexOutOfBoundsException; for example,
     * ID_KE_YONG needs a length of 9 or more.
     */
    @Override
    public void setValue(int id, String value, int color) {
        switch (id) {
            case ID_STOCK_NAME:
                valueList[STOCK_NAME] = value;
                colorList[STOCK_NAME] = color;
                break;
            case ID_TRADE_MARKET:
                valueList[LEI_XING] = value;
                colorList[LEI_XING] = color;
                break;
            case ID_SHAREHOLDER_ACCOUNT:
                valueList[SHAREHOLDER_ACCOUNT] = value;
                colorList[SHAREHOLDER_ACCOUNT] = color;
                Log.d(TAG, "setValue: unknow key=" + id);
                break;
            case ID_YING_KUI:
                valueList[YING_KUI] = value;
                colorList[YING_KUI] = color;
                break;
            case ID_YING_KUI_BI:
                valueList[YING_KUI_BI] = value;
                colorList[YING_KUI_BI] = color;
                break;
            case ID_XIAN_JIA:
                valueList[XIAN_JIA] = value;
                colorList[XIAN_JIA] = color;
                break;
            case ID_CHEN_BEN:
                valueList[CHEN_BEN] = value;
                colorList[CHEN_BEN] = color;
                break;
            case ID_CHI_CANG:
                valueList[CHI_CANG] = value;
                colorList[CHI_CANG] = color;
                break;
            case ID_SHI_ZHI:
                valueList[SHI_ZHI] = value;
                colorList[SHI_ZHI] = color;
                break;
            case ID_STOCK_CODE:
                valueList[STOCK_CODE] = value;
                colorList[STOCK_CODE] = color;
                break;
            case ID_KE_YONG:
                valueList[KE_YONG] = value;
                colorList[KE_YONG] = color;
                break;
            case ID_LEI_XING:
                valueList[LEI_XING] = value;
                colorList[LEI_XING] = color;
                break;
            default:
                Log.d(TAG, "setValue: unknow key=" + id);
                break;
        }
    }

    /**
     * Shows the stored values, or "null" before the arrays exist.
     */
    @Override
    public String toString() {
        return Arrays.toString(valueList);
    }

    /**
     * Leaves both arrays null until the array setValue allocates them.
     */
    public FlashOrderChicangDataItem() {
    }

    /**
     * Sizes both arrays to length, with null values and zero colors. An unwritten slot therefore
     * reads as null (shown empty by fillColumns) and its color as 0, not -1.
     */
    public FlashOrderChicangDataItem(int length) {
        valueList = new String[length];
        colorList = new int[length];
    }

    /**
     * Does nothing when WeiTuoUtil reports either array as empty. Otherwise it reallocates both
     * arrays to values.length and routes known positions through the id setValue, skipping
     * positions 3, 5, 11, 13 to 17 and those above 18. Each mapped slot is at most its position,
     * so slots always fit: position 12 becomes ID_TRADE_MARKET and lands in slot 9. colors must be
     * at least as long as values for the positions used.
     */
    @Override
    public void setValue(String[] values, int[] colors) {
        if (WeiTuoUtil.arrayLength(values) <= 0 || WeiTuoUtil.intArrayLength(colors) <= 0) {
            return;
        }
        int length = values.length;
        valueList = new String[length];
        colorList = new int[length];
        for (int i = 0; i < length; i++) {
            switch (i) {
                case 0:
                    setValue(ID_STOCK_NAME, values[i], colors[i]);
                    break;
                case 1:
                    setValue(ID_YING_KUI, values[i], colors[i]);
                    break;
                case 2:
                    setValue(ID_YING_KUI_BI, values[i], colors[i]);
                    break;
                case 4:
                    setValue(ID_XIAN_JIA, values[i], colors[i]);
                    break;
                case 6:
                    setValue(ID_CHEN_BEN, values[i], colors[i]);
                    break;
                case 7:
                    setValue(ID_CHI_CANG, values[i], colors[i]);
                    break;
                case 8:
                    setValue(ID_SHI_ZHI, values[i], colors[i]);
                    break;
                case 9:
                    setValue(ID_STOCK_CODE, values[i], colors[i]);
                    break;
                case 10:
                    setValue(ID_KE_YONG, values[i], colors[i]);
                    break;
                case 12:
                    setValue(ID_TRADE_MARKET, values[i], colors[i]);
                    break;
                case 18:
                    setValue(ID_SHAREHOLDER_ACCOUNT, values[i], colors[i]);
                    break;
                default:
                    break;
            }
        }
    }
}
