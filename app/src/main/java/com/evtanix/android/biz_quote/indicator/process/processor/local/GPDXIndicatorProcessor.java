/*
 * Builds the high-sell/low-buy signal series for indicator 8027 from price and signal series in
 * the base file. It also registers GPDXDrawer under the same id to draw what calculateGPDX fills.
 * The number of draw ids picks the mode. With exactly three, the price, high and low signal series
 * are copied one-to-one into items keyed 36040 to 36042. Otherwise five series are read, and the
 * item for the first draw id gets a marker code at each point where its signal is positive.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.GPDXDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GPDXIndicatorProcessor extends SystemIndicatorProcessor {
    /**
     * Robust patch redirect: a patch that reports a method as supported supplies its result and
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GPDXIndicatorProcessor";

    //定义高抛低吸符号标记
    private static final double MARKER_FIRST = 10;
    private static final double MARKER_SECOND = 11;
    private static final double MARKER_THIRD = 12;
    private static final double MARKER_FOURTH = 13;

    /**
     * Returns without building anything when the base file, the ids or the price series are
     * missing. Each mode also requires every series it uses to have the same length as the price
     * series, so one index walks them all.
     */
    private static void calculateGPDX(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15453, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        //绘制高抛低吸数据源,绘制数据源 存储数据源，计算数据源
        //存储数据源为空，则不进行计算。
        if (curveObj.getBaseFile() == null) {
            return;
        }
        //获取绘制数据源
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length <= 0) {
            Log.error(TAG, "dataIds is null when calcelateFenshi_gaopaodixi");
            return;
        }

        //获取绘制desc
        int[] drawIds = desc.getDrawDataIds();
        if (drawIds == null || drawIds.length <= 0) {
            Log.error(TAG, "drawIds is null when calcelateFenshi_gaopaodixi");
            return;
        }

        double[] indata1 = curveObj.getBaseFile().getData(dataIds[0]); //价格
        if (CurveObj.isEmptyArray(indata1)) {
            return;
        }
        int datalen = indata1.length;

        //获取实际绘制数据
        if (drawIds.length == 3) //标记用3个元素
        {
            double[] indata2 = curveObj.getBaseFile().getData(dataIds[1]); //高抛信号
            double[] indata3 = curveObj.getBaseFile().getData(dataIds[2]); //低吸信号

            if (CurveObj.isEmptyArray(indata2) || CurveObj.isEmptyArray(indata3)) {
                Log.warn(TAG, "calcelateFenshi_gaopaodixi():data is empty");
                return;
            }
            if (indata1.length != indata2.length || indata1.length != indata3.length) {
                Log.warn(TAG, "calcelateFenshi_gaopaodixi():data's length is not equal");
                return;
            }

            //获取实际绘制数据 end

            for (int i = 0; i < drawIds.length; i++) {
                double[] data = curveObj.buildCurveItem(drawIds[i], datalen, 0, false).getData7();

                for (int j = 0; j < datalen; j++) {
                    if (drawIds[i] == 36040) {
                        data[j] = indata1[j];
                    } else if (drawIds[i] == 36041) {
                        data[j] = indata2[j];
                    } else if (drawIds[i] == 36042) {
                        data[j] = indata3[j];
                    }
                }
            }
        }
        else //实际标记4个符号，
        {
            //获取实际绘制数据
            double[] indata2 = curveObj.getBaseFile().getData(dataIds[1]); //高抛信号
            double[] indata3 = curveObj.getBaseFile().getData(dataIds[2]); //低吸信号

            // This mode reads dataIds[0] to dataIds[4], so five data ids are needed.
            double[] indata4 = curveObj.getBaseFile().getData(dataIds[3]); //大单流入信号
            double[] indata5 = curveObj.getBaseFile().getData(dataIds[4]); //大单流出信号

            //判空
            if (CurveObj.isEmptyArray(indata1) || CurveObj.isEmptyArray(indata2) || CurveObj.isEmptyArray(indata3) || CurveObj.isEmptyArray(indata4) || CurveObj.isEmptyArray(indata5)) {
                Log.warn(TAG, "calcelateFenshi_gaopaodixi():data is empty");
                return;
            }
            //数据长度不一致
            if ((indata1.length != indata2.length) || (indata1.length != indata3.length) || (indata1.length != indata4.length) || (indata1.length != indata5.length)) {
                Log.warn(TAG, "calcelateFenshi_gaopaodixi():data's length is not equal");
                return;
            }

            //获取数据，待绘制数据
            CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(drawIds[0], datalen, 0, false);
            itemData.getExtData();
            double[] data = itemData.getData7();
            double[] data1 = new double[data.length];
            //满足信号时记录标记类型，前两种标记位置上移0.8倍绝对值，后两种标记位置下移0.1
            for (int j = 0; j < datalen; j++) {
                // Example: with drawIds[0] equal to 36045 and signal values 0, 3, 0, the output
                // becomes 0, 12, 0. A first draw id outside 36043 to 36046 leaves the built array
                // untouched.
                if (drawIds[0] == 36043) {
                    if (indata2[j] > 0) {
                        data[j] = MARKER_FIRST;
                        data1[j] = Math.abs(indata1[j]) * 0.8 + indata1[j];
                    }
                    else {
                        data[j] = 0;
                        data1[j] = -2.147483648E9;
                    }
                }
                else if (drawIds[0] == 36044) {
                    if (indata3[j] > 0) {
                        data[j] = MARKER_SECOND;
                        data1[j] = Math.abs(indata1[j]) * 0.8 + indata1[j];

                    }
                    else {
                        data[j] = 0;
                        data1[j] = -2.147483648E9;
                    }
                }
                else if (drawIds[0] == 36045) {
                    if (indata4[j] > 0) {
                        data[j] = MARKER_THIRD;
                        data1[j] = indata1[j] - 0.1;

                    }
                    else {
                        data[j] = 0;
                        data1[j] = -2.147483648E9;
                    }
                }
                else if (drawIds[0] == 36046) {
                    if (indata5[j] > 0) {
                        data[j] = MARKER_FOURTH;
                        data1[j] = indata1[j] - 0.1;
                    }
                    else {
                        data[j] = 0;
                        data1[j] = -2.147483648E9;
                    }
                }
            } //实际绘制数据 end
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Held as one static reference, so every map from getCalculators points at the same
     * calculator.
     */
    private static final IIndicatorCalculator calculator = GPDXIndicatorProcessor::calculateGPDX;

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15451, new Class[]{}, ImmutableMap.class);
        if (proxyResult.isSupported) {
            return (ImmutableMap<Integer, IIndicatorCalculator>) proxyResult.result;
        }
        // Builds a new map on each call, with indicator 8027 as its only entry.
        return ImmutableMap.of(8027, calculator);
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15452, new Class[]{}, ImmutableMap.class);
        if (proxyResult.isSupported) {
            return (ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>>) proxyResult.result;
        }
        // Uses the same key 8027 as getCalculators, which pairs the computed items with
        // GPDXDrawer.
        return ImmutableMap.<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>>of(8027, GPDXDrawer::new);
    }
}
