/*
 * Holds one snapshot of a security's fund flow. It stores net amounts for four order sizes, plus
 * inflow, outflow and their difference, converted from yuan into a display unit of ten thousand or
 * a hundred million. update reads each value from the first cell of a StuffTableStruct column,
 * divides it by the current unit and rounds it. It switches to the larger unit when any order-size
 * value reaches 10000 in the smaller one. The unit stays on the instance across updates until
 * reset puts it back to ten thousand. Order-size getters round again for display, while the other
 * getters return the stored values.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXMath;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.math.BigDecimal;

public class FundFlowData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FundFlowData";
    /**
     * Accepts an optional minus sign, then digits and an optional fraction, such as -12.5 or 3.
     * Text such as 1e5, .5 or +3 does not match and is read as 0.
     */
    private static final String NUMBER_PATTERN = "-?\\d+\\.?\\d*";//匹配数字的正则表达式

    public static final int WAN_UNIT = 10000;
    /**
     * One hundred million, which is ten thousand WAN_UNIT.
     */
    public static final int YI_UNIT = 10000 * 10000;

    //资金流向数据
    private double superOrder;//超大单净额
    private double largeOrder;//大单净额
    private double buyAmount;//流入资金
    private double sellAmount;//流出资金
    private double netAmount;//净额
    private double maxFlow;//最大值
    /**
     * Only update raises this to YI_UNIT, and only reset lowers it again.
     */
    private int unit = WAN_UNIT;//数据的单位，原始数据为元为单位,根据全局资金流向的最大值选择合适的单位

    private double mediumOrder;// 中单净额
    private double smallOrder; // 小单净额

    /**
     * Set to -1 when the table's extra data for the flag is not an Integer.
     */
    private int stockFlag;//股票标志
    /**
     * 数据无效常量
     */
    public static class ValueColorHolder {
        public String text = "--";
        public int color = -7829368;
    }

    /**
     * 格式化数字，按指定位数保留小数
     */
    private double formatDecimal(double value, int roundBit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value), new Integer(roundBit)}, this, changeQuickRedirect, false, 16809, new Class[]{Double.TYPE, Integer.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }

        // HXMath writes the rounded number as text into the buffer, and that text is parsed back.
        // Its output must therefore be plain decimal text that Double.parseDouble accepts.
        StringBuffer buffer = new StringBuffer();
        HXMath.formatDecimal(value, roundBit, false, buffer);
        double result = Double.parseDouble(buffer.toString());
        buffer.setLength(0);
        return result;
    }

    /**
     * 按当前单位保留小数位数
     *
     * @param value
     * @return
     */
    private double toUnitValue(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 16811, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }

        double result = 0;
        // Stored values keep one decimal in ten-thousand units and two in hundred-million units;
        // any other unit also gets one.
        if (unit == WAN_UNIT) {
            result = formatDecimal(value, 1);
        } else if (unit == YI_UNIT) {
            result = formatDecimal(value, 2);
        } else {
            result = formatDecimal(value, 1);
        }
        return result;
    }

    /**
     * 格式化数值的显示
     *
     * @param value
     * @return
     */
    private double formatValue(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 16810, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }

        double result = 0;
        if (unit == WAN_UNIT) {
            // In ten-thousand units, values of 100 or more drop the decimal: 123.4 shows with
            // none, while 12.3 keeps one. Hundred-million values keep two decimals, and any other
            // unit keeps none.
            if (Math.abs(value) >= 100) {
                result = formatDecimal(value, 0);
            } else {
                result = formatDecimal(value, 1);
            }
        } else if (unit == YI_UNIT) {
            result = formatDecimal(value, 2);
        } else {
            result = formatDecimal(value, 0);
        }
        return result;
    }

    private double maxAbsValue(double... vals) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vals}, this, changeQuickRedirect, false, 16806, new Class[]{double[].class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }

        // The result is never negative: it starts at 0 and keeps the largest absolute value, so
        // (-3, 2) gives 3. Null or empty input gives 0.
        double max = 0d;
        if (vals == null || vals.length <= 0) {
            return max;
        }
        for (int i = 0; i < vals.length; i++) {
            max = Math.max(Math.abs(max), Math.abs(vals[i]));
        }
        return max;
    }

    private double getDoubleData(StuffTableStruct infoTableNew, int colId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoTableNew, new Integer(colId)}, this, changeQuickRedirect, false, 16807, new Class[]{StuffTableStruct.class, Integer.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }

        double res = 0;
        String[] data = infoTableNew.getData(colId);
        // Only the column's first cell is used. A missing column, a null cell or text that fails
        // NUMBER_PATTERN all give 0, and only the missing-column case is logged.
        if (null != data && data.length >= 1) {
            String temp = data[0];
            if (null != temp && temp.matches(NUMBER_PATTERN)) {
                res = Double.parseDouble(temp);
            }
        } else {
            Log.debug(TAG, "getFundFlowData():data is empty");
        }
        return res;
    }

    /**
     * 获取整形的数据
     *
     * @param infoTableNew 数据
     * @param colId        扩展数据ID
     * @return
     */
    private int getIntExtData(StuffTableStruct infoTableNew, int colId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoTableNew, new Integer(colId)}, this, changeQuickRedirect, false, 16808, new Class[]{StuffTableStruct.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        int res = -1;
        Object data = infoTableNew.getExtData(colId);
        if (data instanceof Integer) {
            res = (Integer) data;
        } else {
            Log.debug(TAG, "getFundFlowData():data is empty");
        }
        return res;
    }

    public double getLargeOrder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16812, new Class[0], Double.TYPE);
        // Rounded for display with formatValue under the current unit on every read; the stored
        // field is untouched.
        return proxyResult.isSupported ? ((Double) proxyResult.result).doubleValue() : formatValue(this.largeOrder);
    }

    public int getUnit() {
        return this.unit;
    }

    public double getBuyAmount() {
        // Returned as update stored it, already rounded by toUnitValue.
        return this.buyAmount;
    }

    public double getNetAmount() {
        return this.netAmount;
    }

    public double getSellAmount() {
        return this.sellAmount;
    }

    public double getMaxFlow() {
        return this.maxFlow;
    }

    public double getMediumOrder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16813, new Class[0], Double.TYPE);
        return proxyResult.isSupported ? ((Double) proxyResult.result).doubleValue() : formatValue(this.mediumOrder);
    }

    public double getSmallOrder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16814, new Class[0], Double.TYPE);
        return proxyResult.isSupported ? ((Double) proxyResult.result).doubleValue() : formatValue(this.smallOrder);
    }

    public int getStockFlag() {
        return this.stockFlag;
    }

    public double getSuperOrder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16815, new Class[0], Double.TYPE);
        return proxyResult.isSupported ? ((Double) proxyResult.result).doubleValue() : formatValue(this.superOrder);
    }

    /**
     * 更新数据
     * @param infoTableNew
     */
    public int update(StuffTableStruct infoTableNew) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoTableNew}, this, changeQuickRedirect, false, 16805, new Class[]{StuffTableStruct.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        // Null input leaves every field as it was and just reports the current unit.
        if (null == infoTableNew) {
            return unit;
        }

        //超大单,大单,中单,小单净额
        superOrder = toUnitValue(scaleFlow(getDoubleData(infoTableNew, 36067), 1.0, 1.0, unit));
        // Every order size takes the same path as superOrder. With price and volume of 1,
        // scaleFlow divides the raw yuan figure by unit, and toUnitValue then rounds it: 250000000
        // yuan becomes 25000.0 in ten-thousand units.
        largeOrder = toUnitValue(scaleFlow(getDoubleData(infoTableNew, 36068), 1.0, 1.0, unit));
        mediumOrder = toUnitValue(scaleFlow(getDoubleData(infoTableNew, 36069), 1.0, 1.0, unit));
        smallOrder = toUnitValue(scaleFlow(getDoubleData(infoTableNew, 36070), 1.0, 1.0, unit));

        //选择合适的单位
        if (unit == WAN_UNIT && maxAbsValue(superOrder, largeOrder, mediumOrder, smallOrder) >= 10000) {
            // The switch only happens from ten thousand. Any order size of 10000 or more in that
            // unit (10^8 yuan) sends all four through a division by 10000, so 25000.0 becomes 2.5.
            // The quotients are not re-rounded here; the getters round them with formatValue.
            superOrder = superOrder / 10000d;
            largeOrder = largeOrder / 10000d;
            mediumOrder = mediumOrder / 10000d;
            smallOrder = smallOrder / 10000d;

            // Once switched, later updates divide raw values by 10^8 directly and skip this
            // branch.
            unit = YI_UNIT;
        }

        //流入,流出,净额
        buyAmount = toUnitValue(scaleFlow(getDoubleData(infoTableNew, 34388), 1.0, 1.0, unit));
        sellAmount = toUnitValue(scaleFlow(getDoubleData(infoTableNew, 34389), 1.0, 1.0, unit));
        // The subtraction goes through BigDecimal built from each double's decimal form, which
        // avoids binary noise. For example, 0.3 - 0.1 as doubles gives 0.19999999999999998, but
        // here it gives 0.2.
        netAmount = toUnitValue(BigDecimal.valueOf(buyAmount).subtract(BigDecimal.valueOf(sellAmount)).doubleValue());
        // Taken from the four order sizes only, already in the current unit; inflow and outflow
        // don't count.
        maxFlow = maxAbsValue(smallOrder, superOrder,largeOrder, mediumOrder);
        // The flag's column id comes from CurveNeedProxyUtil rather than a literal like the other
        // columns.
        stockFlag = getIntExtData(infoTableNew, CurveNeedProxyUtil.curveNeedProxyApi.HQDataConstant_HQ_STOCKFLAG());
        // The unit is returned so the caller can label the values.
        return unit;
    }

    private double scaleFlow(double flow, double price, double volume, double coef) {
        double scale = 0;
        // A zero volume or coefficient yields 0 instead of dividing by zero. With price and volume
        // of 1, the result is flow / coef.
        if (volume != 0 && coef != 0) {
            scale = flow * price / volume / coef;
        }
        return scale;
    }

    /**
     * 重置数据
     */
    public void reset() {
        //资金流向数据
        this.superOrder = 0;
        this.largeOrder = 0;
        this.buyAmount = 0;
        this.sellAmount = 0;
        this.netAmount = 0;
        this.maxFlow = 0;
        // The unit goes back to ten thousand, so the next update chooses it afresh; stockFlag
        // keeps its value.
        this.unit = WAN_UNIT;

        this.mediumOrder = 0;
        this.smallOrder = 0;
    }

    /**
     * 设置超大单的值
     *
     * @param superOrder
     */
    public void setSuperOrder(double superOrder) {
        // Stores the value as given, with no unit conversion or rounding, and does not recompute
        // maxFlow. getSuperOrder still rounds it with formatValue.
        this.superOrder = superOrder;
    }
}
