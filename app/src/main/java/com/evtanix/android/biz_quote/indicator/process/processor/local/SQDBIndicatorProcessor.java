/*
 * Turns signal codes from an ext-file series into per-bar values for one of several draw types,
 * aligned to the base file's bars by time, and registers the calculator under id 8258 and an
 * SQDBDrawer under id 109. Each base bar from the ext file's first index is matched to an ext time
 * with a forward-only cursor, and the low four bits of the matched code are read. Block types map
 * codes 1 and 2 to values and colours, while bar types store the code itself. Bars with no match,
 * an invalid code or an out-of-range index get -2.147483648E9.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.base_common_utils.PerformanceProxy;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.SQDBDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

/**
 * 散点定买
 */
public class SQDBIndicatorProcessor extends SystemIndicatorProcessor {
    private static final String logTag = "SQDBIndicatorProcessor";

    /**
     * These are the draw ids selected by drawIds[0]. The block type needs two colours and bars A
     * to C need one, while typeBarD has no colour check and no case in the switch below.
     */
    public static final int typeBlock = 33012;

    public static final int typeBarA = 34843;
    public static final int typeBarB = 34844;
    public static final int typeBarC = 34845;
    public static final int typeBarD = 34846;

    private static final IIndicatorCalculator calculator = SQDBIndicatorProcessor::calculateSqdb;

    private static void calculateSqdb(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        StuffCurveStruct extStruct = curveObj.getExtFile();
        if (struct == null || extStruct == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(logTag, "dataIds is null when calculateKline_sqdb");
            return;
        }

        int[] drawIds = lineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length == 0) {
            Log.verbose(logTag, "saveDataIds is null when calculateKline_sqdb");
            return;
        }
        // Only drawIds[0] and dataIds[0] are read below, but both arrays must still have the same
        // length.
        if (dataIds.length != drawIds.length) {
            Log.verbose(logTag, "length is different when calculateKline_sqdb");
            return;
        }

        String[] colors = lineDesc.getColors();
        if (drawIds[0] == typeBlock) {
            if (colors == null || colors.length < 2) {
                Log.verbose(logTag, "colors is error when calculateKline_sqdb");
                return;
            }
        } else if (drawIds[0] == typeBarA || drawIds[0] == typeBarB || drawIds[0] == typeBarC) {
            if (colors == null || colors.length < 1) {
                Log.verbose(logTag, "colors is error when calculateKline_sqdb");
                return;
            }
        }

        // Data id 1 is read from both files as their time series, and both must be double arrays.
        Object tempObj = struct.getData(1);
        double[] time = tempObj instanceof double[] ? (double[]) tempObj : null;
        tempObj = extStruct.getData(1);
        double[] extTime = tempObj instanceof double[] ? (double[]) tempObj : null;
        if (time == null || extTime == null) {
            Log.verbose(logTag, "time is null when calculateFenshi_bbd");
            return;
        }

        tempObj = extStruct.getData(dataIds[0]);
        double[] vol = tempObj instanceof double[] ? (double[]) tempObj : null;
        if (vol == null) {
            return;
        }

        int drawType = drawIds[0];
        // beginIndex comes from the ext file but indexes the base time array, so it must be below
        // the base bar count.
        int beginIndex = extStruct.getFirstIndex();


        int total = time.length;
        if (beginIndex >= total) {
            Log.verbose(logTag, "firstIndex is error when calculateKline_sqdb");
            return;
        }
        //占位
        CurveObj.EQCurveItemData curveItem = curveObj.buildCurveItem(drawType, total, 0, true);
        double[] d = curveItem.data;
        String[] _colors = curveItem.getColor();

        // This is the cursor into extTime. Each search starts at the slot after the previous
        // match, so matches can only move forward in extTime.
        int extIndex = 0;
        for (int i = beginIndex; i < total; i++) {
            int foundIndex = curveObj.findIndexOfValue(extIndex, curveObj.toRealTime(time[i]), extTime);

            if (foundIndex < 0) {
                d[i] = -2.147483648E9;
                continue;
            }
            // vol is read at extIndex - 1, the matched slot, because extIndex now points past it.
            extIndex = foundIndex + 1;
            try {
                if (CurveUtilTool.isInvalidValue(vol[(extIndex - 1)])) {
                    d[i] = -2.147483648E9;
                    continue;
                }
            } catch (Exception e) {
                // extFileErrorReported is a static flag on CurveObj, so only the first failure
                // across all curves is logged, while every failing bar is still marked invalid.
                if (!CurveObj.extFileErrorReported) {
                    PerformanceProxy.logInfo("ExtFileException", "SQDB, extTime.length = " + extTime.length + ", extStruct dataType = " + dataIds[0] + ", data.length = " + vol.length + ", index = " + (extIndex - 1));
                    CurveObj.extFileErrorReported = true;
                }
                d[i] = -2.147483648E9;
                continue;
            }
            switch (drawType) {
                case typeBlock:
                    // 取低 4 位作为信号类型
                    byte cmd = (byte) (((int) vol[(extIndex - 1)]) & 0x0F);
                    switch (cmd) {
                        case 1:
                            d[i] = 1;
                            _colors[i] = (colors[0]);
                            break;
                        case 2:
                            d[i] = 2;
                            _colors[i] = (colors[1]);
                            break;
                        case 3:
                        case 4:
                        default:
                            d[i] = -2.147483648E9;
                            break;
                    }
                    break;
                case typeBarA:
                case typeBarB:
                case typeBarC:
                    int control = ((int) vol[(extIndex - 1)]) & 0x0F;

                    // Low bits of 15 are stored as -1.0 instead; for example code 31 gives -1.0
                    // while code 20 gives 4. The switch has no case for typeBarD, which leaves
                    // d[i] as buildCurveItem set it.
                    if (15 == control) {
                        d[i] = -1.0;
                    } else {
                        d[i] = control;
                    }

                    _colors[i] = (colors[0]);
                    break;
            }
        }
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return ImmutableMap.of(8258, calculator);
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        return ImmutableMap.of(
                109,
                (DrawerCreator<SQDBDrawer>) SQDBDrawer::new
        );
    }

    @Override
    public String getLogTag() {
        return logTag;
    }
}
