package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.auction.AuctionUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.render.data.LineFistPointData;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line.BidLineDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line.ETFIOPVDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line.HKBidLineDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.Arrays;

/**
 * 系统指标数据处理
 * 盘口（委比、委差等）
 *
 */

public class BidIndicatorProcessor extends SystemIndicatorProcessor {
    private static final String TAG = "BidIndicatorProcessor";
    /**
     * Maps each indicator id to its calculator; the same ids 8036, 8051 and 8064 must appear in
     * getDrawerCreators so each computed line gets a drawer.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> CALCULATORS = ImmutableMap.of(
            8036, BidIndicatorProcessor::CurveObj_calculate_bid_line,
            8051, BidIndicatorProcessor::CurveObj_calculate_bid_line_hs,
            8064, BidIndicatorProcessor::CurveObj_calculateEtfBidIopvValue
    );

    /**
     * Fills a fixed 600-slot minute line from the time and price columns, carrying the last valid
     * nonzero price forward over gaps and invalid points.
     */
    private static void CurveObj_calculate_bid_line(@NonNull CurveObj curve, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct struct = curve.getBaseFile();
        if (struct == null) {
            Log.debug(TAG, "CurveObj_calculate_bid_line:struct == null");
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.debug(TAG, "CurveObj_calculate_bid_line:(dataIds == null || dataIds.length == 0)");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.debug(TAG, "CurveObj_calculate_bid_line:(saveDataIds == null || saveDataIds.length == 0) ");
            return;
        }
        double prevClose = curve.getPrevClose();
        boolean isAuctionCurve = AuctionUtil.INSTANCE.isAuctionCurve(curve);
        // Auction curves may lack a previous close, so only non-auction curves stop here when it
        // is invalid.
        if (CurveUtilTool.isInvalidValue(prevClose) && !isAuctionCurve) {
            Log.debug(TAG, "CurveObj_calculate_bid_line:CurveUtilTool.isNull(prevClose)");
            return;
        }
        double[] time = struct.getData(dataIds[0]);
        if (time == null || time.length == 0) {
            Log.verbose(TAG, "CurveObj_calculate_bid_line:(price == null || price.length == 0)");
            return;
        }
        double[] price = struct.getData(dataIds[1]);
        // Time and price are read pairwise by index, so unequal lengths would misalign minutes and
        // are rejected.
        if (price == null || price.length == 0 || time.length != price.length) {
            Log.verbose(TAG, "CurveObj_calculate_bid_line:(price == null || price.length == 0)");
            return;
        }
        // Column 12 is optional; when absent or of a different length, every point uses its price.
        double[] isSellBuy = struct.getData(12); // 0x0c
        int firstindex = struct.getFirstIndex(); // 第一个采样点
        int length = price.length;
        // A first index at or past the data length leaves no point to plot.
        if (firstindex >= length) {
            Log.verbose(TAG, "CurveObj_calculate_bid_line:firstIndex is error when calculate_bid_line firstIndex=" + firstindex + ", length=" + length);
            return;
        }
        CurveObj.EQCurveItemData curveitem = curve.buildCurveItem(saveDataIds[0], 600, 0, false);
        if (!isAuctionCurve) {
            // Auction curves get no first-point anchor at the previous close.
            curveitem.extData = new LineFistPointData(prevClose);
        }
        double[] zhubiData = curveitem.data;
        boolean symmetricalTag = true;
        if (firstindex > 0) {
            // With a leading gap, the existing tag is kept so the line stays symmetrical if no
            // valid price follows.
            symmetricalTag = curveitem.symmetricalTag;
            if (!isAuctionCurve) {
                for (int i = 0; i < firstindex; i++) {
                    zhubiData[i] = prevClose;
                }
            }
            Log.info(TAG, "CurveObj_calculate_bid_line: the firstIndex of struct large than 0. firstindex = " + firstindex);
        } else {
            if (!isAuctionCurve) {
                // 将第一点 开盘前的值 设置成 昨收
                zhubiData[0] = prevClose;
            }
        }
        // Starts at the previous close so minutes before the first valid price show it; for an
        // auction curve it may be invalid.
        double tempData = prevClose;
        for (int j = firstindex; j < length; j++) {
            int index = CurveUtil.getMinuteIndex(time[j]);
            // When column 12 holds a valid value at this point on a non-auction curve, the value
            // becomes Integer.MIN_VALUE, which the check below treats as invalid, so the earlier
            // price is repeated.
            double value = isSellBuy != null && isSellBuy.length == length && FSLIndicatorProcessor.isLastValueValid(isSellBuy, j) && !isAuctionCurve ? Integer
                    .MIN_VALUE : price[j];
            // Zero counts as no data: with prices 0, 10.5, 0 the slots get prevClose, 10.5, 10.5.
            if (!CurveUtilTool.isInvalidValue(value) && value != 0) {
                tempData = value;
                symmetricalTag = false;
            }
            // Minute indexes outside 0..599 are dropped instead of overflowing the array.
            if (index >= 0 && index < 600)
                zhubiData[index] = tempData;
        }
        // Stays true only when no valid nonzero price was seen.
        curveitem.symmetricalTag = symmetricalTag;
    }

    /**
     * 按相对分钟下标计算委比线，先写入临时数组再整体复制到曲线数据
     */
    private static void CurveObj_calculate_bid_line_hs(@NonNull CurveObj curve, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct struct = curve.getBaseFile();
        if (struct == null) {
            Log.debug(TAG, "CurveObj_calculate_bid_line:struct == null");
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.debug(TAG, "CurveObj_calculate_bid_line:(dataIds == null || dataIds.length == 0)");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.debug(TAG, "CurveObj_calculate_bid_line:(saveDataIds == null || saveDataIds.length == 0) ");
            return;
        }
        double prevClose = curve.getPrevClose();
        if (CurveUtilTool.isInvalidValue(prevClose)) {
            Log.debug(TAG, "CurveObj_calculate_bid_line:CurveUtilTool.isNull(prevClose)");
            return;
        }
        double[] time = struct.getData(dataIds[0]);
        if (time == null || time.length == 0) {
            Log.verbose(TAG, "CurveObj_calculate_bid_line:(price == null || price.length == 0)");
            return;
        }
        double[] price = struct.getData(dataIds[1]);
        if (price == null || price.length == 0 || time.length != price.length) {
            Log.verbose(TAG, "CurveObj_calculate_bid_line:(price == null || price.length == 0)");
            return;
        }
        // The line length comes from the curve's data span, not a fixed 600, and minute indexes
        // are relative to the curve.
        int dataSpan = CurveUtil.getDataSpan(curve);
        int firstindex = struct.getFirstIndex(); // 第一个采样点
        int length = price.length;
        if (firstindex >= length) {
            Log.verbose(TAG, "CurveObj_calculate_bid_line:firstIndex is error when calculate_bid_line firstIndex=" + firstindex + ", length=" + length);
            return;
        }
        CurveObj.EQCurveItemData curveitem = curve.buildCurveItem(saveDataIds[0], dataSpan, 0, false);
        double[] zhubiData = curveitem.data;
        // Writing into a zeroed scratch array and copying afterwards means every slot of the curve
        // data is overwritten; slots never reached stay 0.
        double[] tempData = new double[zhubiData.length];
        boolean symmetricalTag = true;
        if (firstindex > 0) {
            // 开头部分先用prevClose填充
            symmetricalTag = curveitem.symmetricalTag;
            for (int i = 0; i < firstindex; i++) {
                tempData[i] = prevClose;
            }
            Log.info(TAG, "CurveObj_calculate_bid_line: the firstIndex of struct large than 0. firstindex = " + firstindex);

        } else {
            tempData[0] = prevClose;
        }
        double tempPrice = prevClose;
        for (int j = firstindex; j < length; j++) {
            int index = CurveUtil.getRelativeMinuteIndex(time[j], curve);
            double value = price[j];
            if (!CurveUtilTool.isInvalidValue(value) && value != 0) {
                symmetricalTag = false;
                tempPrice = value;
            }
            // Indexes outside 0..dataSpan-1 are skipped; this also keeps writes inside the scratch
            // array when it is as long as the span.
            if (index >= 0 && index < dataSpan) {
                tempData[index] = tempPrice;
            }
        }
        for (int j = 0; j < zhubiData.length; j++) {
            zhubiData[j] = tempData[j];
        }
        curveitem.symmetricalTag = symmetricalTag;
    }

    /**
     * Returns the first value that is valid and positive, or Integer.MAX_VALUE when the array is
     * null, empty or has none.
     */
    private static double findFirstValidPrice(double[] datas) {
        if (datas == null || datas.length == 0) {
            return Integer.MAX_VALUE;
        }
        for (int i = 0; i < datas.length; i++) {
            double data = datas[i];
            if (!CurveUtilTool.isInvalidValue(data) && data > 0) {
                return data;
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Only checks that the struct exists and both id arrays are non-empty; callers needing two
     * data ids must check that themselves.
     */
    public static boolean hasValidLineDesc(StuffCurveStruct patch, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (patch == null) {
            return false;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length < 1) {
            return false;
        }
        int[] drawDataIds = lineDesc.getDrawDataIds();
        return drawDataIds != null && drawDataIds.length != 0;
    }

    /**
     * Builds the 600-slot IOPV line, pre-filled with Integer.MIN_VALUE so minutes without data are
     * invalid rather than 0.
     */
    private static void fillEtfBidIopv(@NonNull CurveObj curve, int[] drawDataIds, int firstIndex, double[] price, double[] time) {
        int length = price.length;
        CurveObj.EQCurveItemData curveitem = curve.buildCurveItem(drawDataIds[0], 600, 0, false);
        double[] data = curveitem.data;
        Arrays.fill(data, Integer.MIN_VALUE);
        boolean isAuctionCurve = AuctionUtil.INSTANCE.isAuctionCurve(curve);
        double tempData;
        // Non-auction curves seed leading slots with the first valid IOPV rather than a previous
        // close; auction curves use the raw first value.
        if (!isAuctionCurve) {
            tempData = findFirstValidPrice(price);
        } else {
            if (price.length == 0) {
                tempData = Integer.MAX_VALUE;
            } else {
                tempData = price[0];
            }
        }
        boolean symmetricalTag = true;
        if (firstIndex > 0) {
            symmetricalTag = curveitem.symmetricalTag;
            for (int i = 0; i < firstIndex; i++) {
                data[i] = tempData;
            }
            Log.info(TAG, "CurveObj_calculateEtfBidIopvValue: the firstIndex of struct large than 0. firstindex = " + firstIndex);
        } else {
            if (!isAuctionCurve) {
                // 将第一点 开盘前的值 设置成 第一个有效的iopv
                data[0] = tempData;
            }
        }
        for (int i = firstIndex; i < length; i++) {
            double value = price[i];
            // Values at or below zero are skipped and the last valid value is carried forward.
            if (!CurveUtilTool.isInvalidValue(value) && !(value <= 0)) {
                tempData = value;
                symmetricalTag = false;
            }
            int index = CurveUtil.getMinuteIndex(time[i]);
            if (index >= 0 && index < data.length) {
                data[index] = tempData;
            }
        }
        // 竞价曲线：第180个位置无效时，用最后的有效值补上
        if (isAuctionCurve) {
            // The length check guards index 180; the slot gets the last carried value, which may
            // still be the seed.
            if (data.length > 180
                    && CurveUtilTool.isInvalidValue(data[180])) {
                data[180] = tempData;
            }
        }
        curveitem.symmetricalTag = symmetricalTag;
    }

    private static void CurveObj_calculateEtfBidIopvValue(@NonNull CurveObj curve, CurveLineParser.EQCurveLineDesc lineDesc) {
        // A remote switch, defaulting to on, can turn the whole IOPV line off.
        if (!CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("etf_iopv", true)) {
            return;
        }
        if (!hasValidLineDesc(curve.getBaseFile(), lineDesc)) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        // Needs two ids, time then value; hasValidLineDesc only ensures one.
        if (dataIds == null || dataIds.length < 2) {
            Log.debug(TAG, "CurveObj_calculateEtfBidIopvValue: null == iopvDataIds || iopvDataIds.length < 2");
            return;
        }
        int[] drawDataIds = lineDesc.getDrawDataIds();
        double[] time = curve.getBaseFile().getData(dataIds[0]);
        if (time == null || time.length == 0) {
            Log.verbose(TAG, "CurveObj_calculateEtfBidIopvValue:(time == null || time.length == 0)");
            return;
        }
        double[] price = curve.getBaseFile().getData(dataIds[1]);
        if (price == null || price.length == 0) {
            Log.verbose(TAG, "CurveObj_calculateEtfBidIopvValue:(iopvDataValues == null || iopvDataValues.length == 0)");
            return;
        }
        if (time.length != price.length) {
            Log.verbose(TAG, "CurveObj_calculateEtfBidIopvValue:(iopvTime.length != iopvDataValues.length)");
            return;
        }
        int firstindex = curve.getBaseFile().getFirstIndex(); // 第一个采样点
        int length = price.length;
        if (firstindex >= length) {
            Log.verbose(TAG, "calculateEtfBidIopvValue:firstIndex is error when calculateEtfBidIopvValue firstIndex=" + firstindex + ", length=" + length);
            return;
        }
        fillEtfBidIopv(curve, drawDataIds, firstindex, price, time);
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return CALCULATORS;
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        // Drawer ids must match the keys in CALCULATORS.
        return ImmutableMap.of(
                8036, BidLineDrawer::new,
                8051, HKBidLineDrawer::new,
                8064, ETFIOPVDrawer::new
        );
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
