/*
 * Carries the data behind the after-hours fixed-price trading view: stock info, a trend model of
 * arrays with a colour and a value, and a fixed-price indicator. The outer constructor only stores
 * the three parts it is given. The indicator's constructors store price, status and colour, and
 * call parseValue twice, volume first and amount second, to turn raw strings into a display value
 * plus a unit. The six-argument constructor also builds a title from a start time given in
 * seconds.
 */
package com.evtanix.ifind.market.detail.curve.kcb;

import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;

/**
 * @category 科创板盘后数据模型
 */
public class KCBPanHouDataModel {

    public EQBasicStockInfo stockInfo;
    public WeiTuoQuShiModel entrustTrendModel;
    public FixedPriceIndicatorDataModel fixedPriceIndicator;

    public KCBPanHouDataModel(EQBasicStockInfo stockInfo, WeiTuoQuShiModel entrustTrendModel, FixedPriceIndicatorDataModel fixedPriceIndicator) {
        this.stockInfo = stockInfo;
        this.entrustTrendModel = entrustTrendModel;
        this.fixedPriceIndicator = fixedPriceIndicator;
    }

    /**
     * @category 委托趋势模型数据。
     */
    public static class WeiTuoQuShiModel {

        /**
         * getTimeCount reports the length of this array, or 0 when it is null.
         */
        public long[] times;
        public String[] formattedTimes;
        public double[] buyPrices;
        public double[] sellPrices;
        public double[] fslValues;
        public String[] fslColors;
        public double xianShouValue;
        public int xianShouColor;
        public String[] startEndTimes;

        public WeiTuoQuShiModel(long[] times, String[] formattedTimes, double[] buyPrices, double[] sellPrices, double[] fslValues, String[] fslColors, double xianShouValue, int xianShouColor, String[] startEndTimes) {
            this.times = times;
            this.buyPrices = buyPrices;
            this.sellPrices = sellPrices;
            this.fslValues = fslValues;
            this.fslColors = fslColors;
            this.xianShouValue = xianShouValue;
            this.xianShouColor = xianShouColor;
            this.formattedTimes = formattedTimes;
            this.startEndTimes = startEndTimes;
        }

        public int getTimeCount() {
            return times != null ? times.length : 0;
        }
    }

    /**
     * @category 科创板固定价格交易模型数据。
     */
    public static class FixedPriceIndicatorDataModel {

        /**
         * These two private flags tell parseValue which pair of value and unit fields to fill.
         */
        private static final int TYPE_VOLUME = 0;
        private static final int TYPE_AMOUNT = 1;
        public static final int STATUS_CODE_10 = 10;
        public static final int CODE_74 = 74;
        public static final int CODE_34834 = 34834;
        public static final int CODE_4 = 4;
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;

        public static final int CODE_5 = 5;

        public static final int STATUS_CODE_6 = 6;

        public static final int STATUS_CODE_10_B = 10;
        public static final int CODE_11 = 11;
        public static final int CODE_1_B = 1;
        public static final int CODE_2_B = 2;
        public static final int CODE_3_B = 3;

        String price;
        String volumeValue;
        /**
         * This is the base unit, and parseValue puts any scale prefix in front of it. Because the
         * prefix is added to the current field, each type must be parsed only once per instance.
         */
        String volumeUnit = "手";
        String amountValue;
        String amountUnit = "元";
        /**
         * Both constructors overwrite this default of 1.
         */
        public int stockStatus = 1;
        int color;
        String title;

        public FixedPriceIndicatorDataModel(String price, String cjl, String cje, int stockStatus, int color) {
            this.price = price;
            parseValue(cjl, TYPE_VOLUME);
            parseValue(cje, TYPE_AMOUNT);
            this.stockStatus = stockStatus;
            this.color = color;
        }

        /**
         * This is the same as the five-argument constructor, except that it also sets a title. The
         * other constructor leaves the title null.
         */
        public FixedPriceIndicatorDataModel(String price, String cjl, String cje, int stockStatus, int color, int startTime) {
            this.price = price;
            parseValue(cjl, TYPE_VOLUME);
            parseValue(cje, TYPE_AMOUNT);
            this.stockStatus = stockStatus;
            this.color = color;
            this.title = buildTitle(startTime);
        }

        /**
         * startTime is in seconds and -1 marks it as absent. The multiply uses a long so the
         * milliseconds cannot overflow an int: 1,700,000,000 seconds times 1000 is far above the
         * int range.
         */
        private String buildTitle(int startTime) {
            StringBuilder titleStr = new StringBuilder();
            titleStr.append("盘后固定价格交易");

            if (startTime != -1) {
                titleStr.append(DateUtil.formatTimeOrNull(startTime * 1000L, "HH:mm"));
            } else {
                titleStr.append("15:05");
            }

            titleStr.append("开始");
            return titleStr.toString();
        }

        /**
         * On success the unit returned by CurveObj is prepended to the default unit, and the
         * buffer text becomes the value. If the data is not a number, the raw string becomes the
         * value and the unit stays bare.
         */
        private void parseValue(String data, int type) {
            try {
                double value = Double.parseDouble(data);
                StringBuffer buffer = new StringBuffer();
                if (type == TYPE_VOLUME) {
                    // Volume is divided by 100 before formatting, so "25000" becomes 250.0 in 手.
                    value = value / 100;
                }

                String unit = null;
                if (type == TYPE_VOLUME) {
                    unit = CurveObj.formatVolume(value, buffer);
                    // If the unit is null, the bare "手" stays; a prefix P gives "P手".
                    volumeUnit = unit != null ? (unit + volumeUnit) : volumeUnit;
                } else {
                    unit = CurveObj.formatAmount(value, buffer);
                    amountUnit = unit != null ? (unit + amountUnit) : amountUnit;
                }

                if (type == TYPE_VOLUME) {
                    volumeValue = buffer.toString();
                } else {
                    amountValue = buffer.toString();
                }
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
                if (type == TYPE_VOLUME) {
                    volumeValue = data;
                } else {
                    amountValue = data;
                }
            }
        }

        public String getAmountValue() {
            return amountValue;
        }

        public String getAmountText() {
            return amountUnit;
        }

        public String getVolumeValue() {
            return volumeValue;
        }

        public String getVolumeText() {
            return volumeUnit;
        }

        /**
         * Status 3 maps to 2, status 6 or 10 maps to 3, and anything else maps to 1. That includes
         * the default 1 and status values such as 0.
         */
        public int getStockStatusType() {
            if (!(stockStatus != 3)) {
                return 2;
            } else if (stockStatus == 6 || stockStatus == 10) {
                return 3;
            } else {
                return 1;
            }
        }

        public String getPrice() {
            return price;
        }

        public int getColor() {
            return color;
        }

    }
}
