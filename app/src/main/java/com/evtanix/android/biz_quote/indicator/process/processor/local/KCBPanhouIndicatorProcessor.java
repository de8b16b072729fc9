/*
 * Fills one chart item for indicator 8042 with after-hours fixed-price order data. The data comes
 * from the order model held on the curve object, not from the base file. The item is sized by the
 * model's sample count and built for the first draw id. Each data id then picks which model arrays
 * become the item's values, extra data and colours. Time strings become numbers through
 * parseTimes.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.KCBPanhouQushiClient;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KCBPanhouIndicatorProcessor extends SystemIndicatorProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "KCBPanhouIndicatorProcessor";

    /**
     * 将时间字符串去掉冒号后转换为数值，无法解析的记为0
     */
    private static double[] parseTimes(String[] times) {
        // Example: "09:30" becomes "0930" and parses to 930.0. A null or empty array gives null,
        // not an empty result.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{times}, null, changeQuickRedirect, true, 15456, new Class[]{String[].class}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }
        if (times == null || times.length == 0) {
            return null;
        }
        double[] result = new double[times.length];
        for (int i = 0; i < times.length; i++) {
            //剔除冒号
            String purgeColon = times[i].replace(":", "");
            try {
                result[i] = Double.parseDouble(purgeColon);
            } catch (NumberFormatException e) {
                result[i] = 0;
                Log.debug(TAG, "transFormTime() --> NumberFormatException times[i] = " + times[i]);
            }
        }
        return result;
    }

    //科创板盘后定价订单委托数据
    private static void calculateKcbPanhouData(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        // Robust patch redirect check; a supported patch replaces the whole calculation.
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15455, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        //存储数据源为空，则不进行计算。
        KCBPanhouQushiClient.KCBPanHouDataModel Model = curveObj.kcbPanHouData;
        // Without the order model there is nothing to show, so no item is built and earlier items
        // are not touched.
        if (Model == null || Model.weiTuoModel == null) {
            Log.debug(TAG, "calculateFenshi_kcb_panhoudata:mKCBPanHouDataModel == null");
            return;
        }

        //获取绘制数据源
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length < 1) {
            Log.debug(TAG, "calculateFenshi_kcb_panhoudata:(dataIds == null || dataIds.length < 0)");
            return;
        }

        //获取绘制desc
        int[] drawIds = desc.getDrawDataIds();
        if (drawIds == null || drawIds.length == 0) {
            Log.debug(TAG, "calculateFenshi_kcb_panhoudata:(saveDataIds == null || saveDataIds.length == 0) ");
            return;
        }

        //获取实际绘制数据
        int dataLen = Model.weiTuoModel.sampleCount();
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(drawIds[0], dataLen, 0, true);
        // Every matching id overwrites itemData.data, so with several value ids the last one in
        // dataIds wins; ids 1 and 49 both set extData in the same way.
        for (int i = 0, len = dataIds.length; i < len; i++) {
            switch (dataIds[i]) {
                case 1:
                    itemData.data = parseTimes(Model.weiTuoModel.formattedTimes);
                    itemData.extData = Model.weiTuoModel.startEndTimes;
                    break;
                case 25:
                    itemData.data = Model.weiTuoModel.buyPrices;
                    break;
                case 31:
                    itemData.data = Model.weiTuoModel.sellPrices;
                    break;
                // Sets extData and its colour only; values from other ids are kept.
                case 49:
                    //盘后定价最新价
                    itemData.extData = Model.weiTuoModel.latestPrice;
                    itemData.extDataColor = Model.weiTuoModel.latestColor;
                    break;
                case 75:
                    itemData.data = Model.weiTuoModel.fslValues;
                    itemData.color = Model.weiTuoModel.fslColors;
                    break;
                default:
                    break;

            }
        }

    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Held as one static reference and reused by every map getCalculators builds.
     */
    private static final IIndicatorCalculator calculator = KCBPanhouIndicatorProcessor::calculateKcbPanhouData;

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15454, new Class[]{}, ImmutableMap.class);
        if (proxyResult.isSupported) {
            return (ImmutableMap<Integer, IIndicatorCalculator>) proxyResult.result;
        }
        // Only a calculator is registered for 8042; this processor does not override
        // getDrawerCreators.
        return ImmutableMap.of(8042, calculator);
    }
}
