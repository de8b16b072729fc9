/*
 * Turns one fund-flow table reply into display-ready amounts for four order-size categories, plus
 * inflow, outflow and their net. parseFromStruct reads each field, divides it by the current unit
 * and rounds it. It moves all four categories to the larger unit when any of them reaches 10000 in
 * the smaller one, then derives the net and the largest absolute category. The getters round or
 * format the stored values again by unitScale, so their results mean something only after
 * parseFromStruct or reset. The unit switch runs only while unitScale is WAN, so an instance
 * reused without reset keeps YI.
 */
package com.evtanix.ifind.market.detail.zijin.flow;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DataUnitUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FundFlowData {

    /**
     * Accepts an optional minus sign, digits, an optional dot and more digits; text such as "1E5",
     * "+3" or ".5" does not match and is read as 0.
     */
    private static final String NUMBER_PATTERN = "-?\\d+\\.?\\d*";
    public static final int WAN = 10000;
    public static final int YI = 100000000;
    public static final int HUNDRED = 100;
    private static final String TAG = "FundFlowData";
    public static final int DECIMAL_0 = 0;
    public static final int DECIMAL_1 = 1;
    public static final int DECIMAL_2 = 2;

    /**
     * 单位缩放：万/亿
     */
    private int unitScale = WAN;

    // 以下6个金额已应用 unitScale，便于统一显示
    private double superLargeAmount;
    private double largeAmount;
    private double mediumAmount;
    private double smallAmount;
    private double inflowAmount;
    private double outflowAmount;

    /**
     * Difference of the scaled inflow and outflow, in the same unit as both.
     */
    private double netAmount;
    /**
     * Largest absolute value among the four category amounts, 0 before any parse.
     */
    private double maxAbsAmount;

    /**
     * 把结构体中的资金数据解析到本模型中，同时根据金额大小自动决定单位（万/亿）。
     *
     * @param struct 资金流结构体
     * @return 当前使用的单位缩放值
     */
    public int parseFromStruct(StuffTableStruct struct) {
        // A null struct leaves every amount untouched and only reports the unit.
        if (struct == null) {
            return unitScale;
        }
        double superLarge = readNumber(struct, 36067);
        double large = readNumber(struct, 36068);
        double medium = readNumber(struct, 36069);
        double small = readNumber(struct, 36070);
        inflowAmount = readNumber(struct, 34388);
        outflowAmount = readNumber(struct, 34389);

        // 先按当前单位缩放并四舍五入
        superLargeAmount = roundByUnit(scaleAmount(superLarge, 1, 1, unitScale));
        largeAmount = roundByUnit(scaleAmount(large, 1, 1, unitScale));
        mediumAmount = roundByUnit(scaleAmount(medium, 1, 1, unitScale));
        smallAmount = roundByUnit(scaleAmount(small, 1, 1, unitScale));

        // 万：只要有一个值 >= 1 亿，就直接统一切换到亿
        if (unitScale == WAN) {
            // Only the four categories decide the switch; inflow and outflow follow whatever unit
            // results. Example: a raw super-large value of 250000000 becomes 25000.0 in WAN, which
            // reaches 10000, so it becomes 2.5 and unitScale becomes YI.
            final double maxVal = maxAbs(superLargeAmount, largeAmount, mediumAmount, smallAmount);
            if (maxVal >= WAN) {
                superLargeAmount /= WAN;
                largeAmount /= WAN;
                mediumAmount /= WAN;
                smallAmount /= WAN;
                unitScale = YI;
            }
        }

        // Inflow and outflow are scaled after the switch, so under YI a raw 300000000 is divided
        // by 100000000 directly and rounded to two places, giving 3.0.
        inflowAmount = roundByUnit(scaleAmount(inflowAmount, 1, 1, unitScale));
        outflowAmount = roundByUnit(scaleAmount(outflowAmount, 1, 1, unitScale));
        // BigDecimal works on the already rounded doubles, and the difference is rounded again by
        // unit; for example 3.0 minus 1.25 gives 1.75 under YI.
        netAmount = roundByUnit(new BigDecimal(inflowAmount).subtract(new BigDecimal(outflowAmount)).doubleValue());

        maxAbsAmount = maxAbs(smallAmount, superLargeAmount, largeAmount, mediumAmount);

        return unitScale;
    }

    public void reset() {
        superLargeAmount = 0;
        largeAmount = 0;
        mediumAmount = 0;
        smallAmount = 0;
        inflowAmount = 0;
        outflowAmount = 0;
        netAmount = 0;
        maxAbsAmount = 0;
        unitScale = WAN;
    }

    /**
     * 计算 flowNum * money / vol / unit，除数为 0 时返回 0。
     */
    private double scaleAmount(double flowNum, double money, double vol, double unit) {
        // A zero divisor yields 0 instead of infinity or NaN.
        if (vol == 0 || unit == 0) {
            return 0;
        }
        return flowNum * money / vol / unit;
    }

    /**
     * 对外提供面向UI展示的四舍五入值（不拼接单位）。
     */
    public String formatWithUnit(double value) {
        // Uses two decimals under YI and one under any other unit; the value is not rescaled here.
        int ci = unitScale == YI ? DECIMAL_2 : DECIMAL_1;
        return DataUnitUtils.INSTANCE.roundDoubleToString(ci, value, RoundingMode.HALF_UP);
    }

    private double readNumber(StuffTableStruct struct, int dataId) {
        String[] data = struct.getData(dataId);
        double value = 0.0d;
        // Only the first element is read; a missing or empty array is logged, while a present but
        // non-numeric string quietly yields 0.
        if (data != null && data.length >= DECIMAL_1) {
            String numberString = data[0];
            if (numberString != null && numberString.matches(NUMBER_PATTERN)) {
                value = Double.parseDouble(numberString);
            }
        } else {
            Log.debug(TAG, "getFundFlowData():data is empty");
        }
        return value;
    }

    /**
     * Returns -1 when the extra data is absent or not an Integer.
     */
    private int readExtInt(StuffTableStruct struct, int dataId) {
        Object data = struct.getExtData(dataId);
        if (data instanceof Integer) {
            return (Integer) data;
        }
        Log.debug(TAG, "getFundFlowData():data is empty");
        return -1;
    }

    private double maxAbs(double... values) {
        // Starts from 0, so an empty argument list yields 0 and the result is never negative; for
        // example (-5, 3) gives 5.
        double res = 0;
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                res = Math.max(Math.abs(res), Math.abs(values[i]));
            }
        }
        return res;
    }

    public int getUnitScale() {
        return unitScale;
    }

    /**
     * The category getters round the stored value again with roundForDisplay, while the inflow,
     * outflow and net getters return the stored value as parsed.
     */
    public double getSuperLargeAmount() {
        return roundForDisplay(superLargeAmount);
    }

    public String getSuperLargeAmountText() {
        return formatForDisplay(superLargeAmount);
    }

    public double getLargeAmount() {
        return roundForDisplay(largeAmount);
    }

    public String getLargeAmountText() {
        return formatForDisplay(largeAmount);
    }

    public double getMediumAmount() {
        return roundForDisplay(mediumAmount);
    }

    public String getMediumAmountText() {
        return formatForDisplay(mediumAmount);
    }

    public double getSmallAmount() {
        return roundForDisplay(smallAmount);
    }

    public String getSmallAmountText() {
        return formatForDisplay(smallAmount);
    }

    public double getInflowAmount() {
        return inflowAmount;
    }

    public String getInflowText() {
        return formatWithUnit(inflowAmount);
    }

    public double getOutflowAmount() {
        return outflowAmount;
    }

    public String getOutflowText() {
        return formatWithUnit(outflowAmount);
    }

    public double getNetAmount() {
        return netAmount;
    }

    public String getNetAmountText() {
        return formatWithUnit(netAmount);
    }

    public double getMaxAbsAmount() {
        return maxAbsAmount;
    }

    /**
     * 按当前单位四舍五入，用于图形展示。
     */
    private double roundForDisplay(double value) {
        // Under WAN, values of 100 or more in absolute size lose their decimal and smaller ones
        // keep one, so 123.4 gives 123 and 45.67 gives 45.7; under YI two decimals are always
        // kept.
        if (unitScale == WAN) {
            if (Math.abs(value) >= HUNDRED) {
                return roundToDecimal(value, DECIMAL_0);
            }
            return roundToDecimal(value, DECIMAL_1);
        }
        if (unitScale == YI) {
            return roundToDecimal(value, DECIMAL_2);
        }
        return roundToDecimal(value, DECIMAL_0);
    }

    private String formatForDisplay(double value) {
        // Chooses the same decimal counts as roundForDisplay but returns the formatted text
        // instead of a double.
        int decimals = DECIMAL_0;
        if (unitScale == WAN && Math.abs(value) < HUNDRED) {
            decimals = DECIMAL_1;
        } else if (unitScale == YI) {
            decimals = DECIMAL_2;
        }
        return DataUnitUtils.INSTANCE.roundDoubleToString(decimals, value, RoundingMode.HALF_UP);
    }

    /**
     * 按当前单位对应的精度四舍五入。
     */
    private double roundByUnit(double value) {
        // Precision used while parsing: one decimal for WAN and for any other unit, two for YI.
        if (unitScale == WAN) {
            return roundToDecimal(value, DECIMAL_1);
        }
        if (unitScale == YI) {
            return roundToDecimal(value, DECIMAL_2);
        }
        return roundToDecimal(value, DECIMAL_1);
    }

    private double roundToDecimal(double value, int decimal) {
        // The formatted text is parsed back with Double.parseDouble, which throws
        // NumberFormatException if the text is not a plain number.
        return Double.parseDouble(DataUnitUtils.INSTANCE.roundDoubleToString(
                decimal,
                value,
                RoundingMode.HALF_UP));
    }
}
