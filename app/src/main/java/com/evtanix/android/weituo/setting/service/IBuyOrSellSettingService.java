/*
 * Declares the contract for buy and sell order-entry settings. Most methods take an isBuy flag so
 * one implementation can serve either side. Together they cover default and adjusted quantities,
 * price steps, validation against upper and lower limit prices, prices drawn from order-book
 * (pankou) lists, and lifecycle calls such as updateSetting, refreshPrice and release.
 * BuyOrSellSettingServiceFactory supplies implementations whose methods do nothing.
 */
package com.evtanix.android.weituo.setting.service;

import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.math.BigInteger;
import java.util.List;

public interface IBuyOrSellSettingService {
    /**
     * String keys for the buy and sell sides; each constant's value is the same as its own name.
     */
    public static final String BUY_CALLBACK = "BUY_CALLBACK";
    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;
    /**
     * STATE_UNSET (-1) lies outside the 0–3 range of the other state constants, so it can tell a
     * state that was never assigned apart from STATE_NONE (0).
     */
    public static final int STATE_UNSET = -1;
    public static final String SELL_CALLBACK = "SELL_CALLBACK";

    BigInteger adjustNum(boolean isBuy, EQBasicStockInfo stockInfo, BigInteger originNum, String stockPrice, String zzc, BigInteger stepNum, String unit);

    double calculatePriceStep(String stockPrice, double currentPrice, EQBasicStockInfo stockInfo, double defaultPriceUnit);

    boolean checkStockAvailable(boolean isBuy, EQBasicStockInfo stockInfo);

    void clearNumber(boolean isBuy);

    void clearSetting(boolean isBuy, EQBasicStockInfo stockInfo);

    BigInteger getDefaultNum(EQBasicStockInfo stockInfo, BigInteger defaultNumUnit, String unitStr);

    String getPriceFromPankou(boolean isBuy, EQBasicStockInfo stockInfo, List<BasePankouDataModel> panKouDataList, String currentPrice, String upperLimitPrice, String lowerLimitPrice);

    boolean isDefaultSetting(boolean isBuy);

    boolean isNumberEnabled(boolean isBuy, EQBasicStockInfo stockInfo);

    void release();

    boolean isPankouDataValid(boolean isBuy, List<BasePankouDataModel> panKouDataList);

    boolean isPriceEnabled(boolean isBuy, EQBasicStockInfo stockInfo);

    boolean isPriceInLimit(boolean isBuy, String upperLimitPrice, String lowerLimitPrice);

    boolean isStockTradable(boolean isBuy, EQBasicStockInfo stockInfo);

    void notifyNumberChanged(boolean isBuy, boolean isNumberChanged);

    void refreshPrice(boolean isBuy);

    void resetPriceSetting(boolean isBuy);

    void updateSetting(boolean isBuy);

    /**
     * Numeric inputs arrive as strings and stepNum as a BigInteger, so an implementation must
     * parse price, maxBuy and both limits itself and decide how to treat empty or malformed text.
     */
    boolean validateNumber(boolean isBuy, String price, BigInteger stepNum, String unit, String maxBuy, String upperLimitPrice, String lowerLimitPrice);

    boolean validatePrice(boolean isBuy, String value);
}
