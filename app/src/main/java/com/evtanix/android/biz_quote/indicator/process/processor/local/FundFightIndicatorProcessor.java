/*
 * Computes two fund-flow percentage lines from series in the curve object's base file. A fixed map
 * sends indicator 8024 to calculateFundFight and 8025 to calculateFundFightSmall. Each calculator
 * reads the ids named by the line description and divides flows by the positive total under ext
 * key 407. It writes one output series into the item built for the first draw id. Both choose
 * between a fuller and a reduced formula with the same membership-or-free check, and the second
 * also needs the items under 37078 to 37080 to already exist on the curve object.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class FundFightIndicatorProcessor extends SystemIndicatorProcessor {
    /**
     * Robust patch redirect: when a patch reports a method as supported, PatchProxy returns the
     * patch's result and the method body below the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FundFightIndicatorProcessor";

    /**
     * True when the platform proxy reports this feature as free; it is OR-ed with the VIP check,
     * so either one unlocks the fuller formula.
     */
    private static boolean isZjbyFree() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15450, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return CurveNeedProxyUtil.curveNeedProxyApi.CurveObj_isZJBYFree();
    }

    /**
     * Point j is (in0 + in1 - in2 - in3) / totalSeconds * 100 for members or when free, else (in0
     * - in2) / totalSeconds * 100, where inN is the series under dataIds[N]. Example: 300, 200,
     * 100 and 50 over 1000 give 35, or 20 with the reduced formula. If any check before the loop
     * fails, no item is built.
     */
    private static void calculateFundFight(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15448, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        //绘制资金比预数据源,绘制数据源 存储数据源，计算数据源
        //存储数据源为空，则不进行计算。
        if (curveObj.getBaseFile() == null) {
            return;
        }

        int[] dataIds = desc.getDataIds();
        // Four ids are read below, so fewer than four stops here with an error log.
        if (dataIds == null || dataIds.length < 4) {
            Log.error(TAG, "dataIds is null when calculateFenshi_fundfight");
            return;
        }
        int[] drawIds = desc.getDrawDataIds();
        if (drawIds == null || drawIds.length <= 0) {
            Log.error(TAG, "drawIds is null when calculateFenshi_fundfight");
            return;
        }

        StuffCurveStruct model = curveObj.getBaseFile();
        // Ext key 407 must hold a Double; any other type or null counts as 0, and a total of zero
        // or less returns early, which also keeps the divisions below from dividing by zero.
        Object totalSecondsObj = model.getExtData(407);
        double totalSeconds = (totalSecondsObj instanceof Double) ? (double) totalSecondsObj : 0d;
        if (totalSeconds <= 0) {
            return;
        }
        //获取 4个数据
        double[] indate1 = model.getData(dataIds[0]);
        double[] indate2 = model.getData(dataIds[1]);
        double[] indate3 = model.getData(dataIds[2]);
        double[] indate4 = model.getData(dataIds[3]);

        if (CurveObj.isEmptyArray(indate1) || CurveObj.isEmptyArray(indate2) || CurveObj.isEmptyArray(indate3) || CurveObj.isEmptyArray(indate4)) {
            Log.warn(TAG, "calculateFenshi_fundfight():data is empty");
            return;
        }

        //获取 4个数据 end

        //获取长度 和绘制des
        int dataLen = indate1.length;
        //用于区别会员计算公式和免费计算公式
        boolean isVipOrFree;

        isVipOrFree = CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isVipForZJBY() || isZjbyFree();

        //获取画线desc
        //创建一个存储绘制后的数据的结构体
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(drawIds[0], dataLen, 0, false);
        itemData.needFormat = true;
        double[] data = itemData.getData7();
        for (int j = 0; j < dataLen; j++) {
            // A point is computed only when all four inputs at j are valid; otherwise it gets
            // -2.147483648E9, the fixed value every rejected point receives here.
            if (!CurveObj.isInvalidValue(indate1[j]) && !CurveObj.isInvalidValue(indate2[j]) && !CurveObj.isInvalidValue(indate3[j]) && !CurveObj.isInvalidValue(indate4[j])) {
                if (isVipOrFree) {
                    data[j] = (indate1[j] + indate2[j] - indate3[j] - indate4[j]) / totalSeconds * 100;
                } else {
                    //免费用户
                    data[j] = (indate1[j] - indate3[j]) / totalSeconds * 100;
                }
            } else {
                data[j] = -2.147483648E9;
            }
        }
    }

    /**
     * Needs at least five data ids but reads only the first two: small-order inflow and outflow.
     * Members and free users get the negated sum of the items under 37078, 37079 and 37080, so 10,
     * 20 and 30 give -60. Others get (in0 - in1) / totalSeconds * 100, so 500 and 200 over 1000
     * give 30.
     */
    private static void calculateFundFightSmall(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15449, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        //绘制资金比预数据源,绘制数据源 存储数据源，计算数据源
        //存储数据源为空，则不进行计算。
        if (curveObj.getBaseFile() == null) {
            return;
        }

        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length < 5) {
            Log.error(TAG, "dataIds is null when calculateFenshi_fundfight_small");
            return;
        }
        int[] drawIds = desc.getDrawDataIds();

        if (drawIds == null || drawIds.length <= 0)        //无效的绘制，则不进行
        {
            Log.error(TAG, "drawIds is null when calculateFenshi_fundfight_small");
            return;
        }

        StuffCurveStruct model = curveObj.getBaseFile();
        Object totalSecondsObj = model.getExtData(407);
        double totalSeconds = (totalSecondsObj instanceof Double) ? (double) totalSecondsObj : 0d;
        if (totalSeconds <= 0) {
            return;
        }
        //获取小单绘制数据源
        double[] indate1 = model.getData(dataIds[0]);//小单流入
        double[] indate2 = model.getData(dataIds[1]);//小单流出

        if (CurveObj.isEmptyArray(indate1) || CurveObj.isEmptyArray(indate2)) {
            Log.warn(TAG, "calculateFenshi_fundfight_small():data is empty");
            return;
        }

        //获取小单绘制数据源 end

        //获取中小户数据源
        CurveObj.EQCurveItemData xiaoHuItem = curveObj.getEqCurveItemData(37078); //小户流入
        CurveObj.EQCurveItemData zhongHuItem = curveObj.getEqCurveItemData(37079);//中户流入
        CurveObj.EQCurveItemData zhuliItem = curveObj.getEqCurveItemData(37080); //主力流入

        //判空
        if (xiaoHuItem == null || zhongHuItem == null || zhuliItem == null) {
            return;
        }
        double[] indate3 = xiaoHuItem.getData7();
        double[] indate4 = zhongHuItem.getData7();
        double[] indate5 = zhuliItem.getData7();
        //再次判断，如果三个元素长度不同，不绘制线
        if (indate3.length != indate1.length) {
            return;
        }

        if (CurveObj.isEmptyArray(indate3) || CurveObj.isEmptyArray(indate4) || CurveObj.isEmptyArray(indate5)) {
            return;
        }
        if (indate3.length != indate4.length || indate3.length != indate5.length) {
            return;
        }

        //获取长度 和绘制des
        int dataLen = indate3.length;

        //获取画线desc
        //创建一个存储绘制后的数据的结构体
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(drawIds[0], dataLen, 0, false);
        itemData.needFormat = true;
        double[] data = itemData.getData7();

        //用于区别会员计算公式和免费计算公式
        boolean isVipOrFree = CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isVipForZJBY() || isZjbyFree();

        for (int j = 0; j < dataLen; j++) {
            //进行判断中小户非盘后阶段有正常值
            if (isVipOrFree) {
                if (CurveObj.isInvalidValue(indate3[j]) || CurveObj.isInvalidValue(indate4[j]) || CurveObj.isInvalidValue(indate5[j])) {
                    data[j] = -2.147483648E9;
                } else {
                    data[j] = -indate3[j] - indate4[j] - indate5[j];
                }
            } else {
                // Only the member branch screens inputs for invalid values; here both series are
                // used as they are.
                data[j] = (indate1[j] - indate2[j]) / totalSeconds * 100;
            }
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Static and immutable, so getCalculators returns this same map on every call.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> calculators5 = ImmutableMap.of(
            8024, FundFightIndicatorProcessor::calculateFundFight,

            8025, FundFightIndicatorProcessor::calculateFundFightSmall
    );

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return calculators5;
    }
}
