package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.subbiz.cfxf.CFXFSettingUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.List;

public class CurveObj extends CurveDataBase implements ICurveDataRepo {

    private String stockCode2;

    private static final long MINUTES_PER_DAY = 241;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_SINGLE = 1;

    private static final int DEFAULT_FLAG = 1;

    public static final int TYPE_THREE = 3;
    public static final long SCALE_FACTOR = 10000000l;
    public static final String TAG = "CurveObj";
    public static final String EXT_FILE_EXCEPTION = "ExtFileException";
    public static final double EPSILON = 0.00001;

    public static final int DEFAULT_PERIOD_LIMIT = 8;

    private int dataOffset;

    private void calculateRiseFallAmount(CurveLineParser.EQCurveLineDesc info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7198,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }

        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null)
            return;

        int[] dataIds = info.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.v(TAG, "dataIds is error when calculateFenshi_zhangdie");
            return;
        }
        int[] saveDataIds = info.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.v(TAG, "saveDataIds is null when calculateFenshi_zhangdie");
            return;
        }
        String[] color = info.getColors();
        if (color == null || color.length < 3) {
            Log.v(TAG, "color is error when calculateFenshi_zhangdie");
            return;
        }

        double fZhangdie = getPrevClose();
        if (CurveUtilTool.isInvalidValue(fZhangdie)) {
            return;
        }

        double[] data = baseFile.getData(dataIds[0]);
        if (!(data instanceof double[])) {
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        int dataLen = data.length;
        if (firstIndex >= dataLen || dataLen == 0) {
            Log.v(TAG, "firstIndex is error when calculateFenshi_zhangdie");
            return;
        }

        // Prices at or above the previous close are taken from color[0], prices below it from
        // color[1], and prices equal to it from color[2]; the guard above ensures all three exist.
        EQCurveItemData curveItem = buildCurveItem(saveDataIds[0], dataLen, 0, true);
        double[] saveData = curveItem.data;
        String[] saveColor = curveItem.color;

        // Slots before firstIndex keep whatever buildCurveItem put there. Only the range from
        // firstIndex to the end is filled.
        for (int i = firstIndex; i < dataLen; i++) {
            if (data[i] == 0 || CurveUtilTool.isInvalidValue(data[i])) {
                // A zero or invalid source price is stored as 0x7fffffff, which is positive, so
                // that slot also gets color[0].
                saveData[i] = 0x7fffffff;
            } else {
                // Absolute change from the previous close. For example, a price of 10.50 against a
                // previous close of 10.00 gives 0.50.
                saveData[i] = data[i] - fZhangdie;
            }

            if (saveData[i] > 0) {
                saveColor[i] = color[0];
            } else if (saveData[i] < 0) {
                saveColor[i] = color[1];
            } else {
                saveColor[i] = color[2];
            }
        }
    }

    private boolean applyReverseRights(CQBaseStruct cq, double[] open, double[] high,
                                       double[] low, double[] close, double[] timeArray) {
        Class doubleArrayClass = double[].class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cq, open, high, low, close, timeArray}, this,
                changeQuickRedirect, false, 7141,
                new Class[]{CQBaseStruct.class, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        double[] allotPrices = cq.getRightsAdjusted();
        double[] bonusPerShares = cq.getExRightsValue();
        int[] timeStamps = cq.getZqTime();  // 除权日期
        if (allotPrices == null || bonusPerShares == null || timeStamps == null)
            return false;
        int ACount = cq.getCount();
        int dataLen = timeArray.length;
        int ZQdate;
        for (int i = 0; i < ACount; i++) {
            ZQdate = timeStamps[i];
            for (int j = 0; j < dataLen; j++) {
                double tempTime = timeArray[j];
                // Timestamps above 1e8 carry a time-of-day suffix. Dividing by 10000 reduces them
                // to the same scale as the ex-rights dates in ZQdate.
                if (tempTime > 1e8) {
                    tempTime /= 10000.0;
                }
                // Bars on or after each ex-rights date are adjusted. Events are applied from first
                // to last, so a bar after several dates is adjusted once per event, in order.
                if (tempTime >= ZQdate) {
                    //在除权日后
                    if (!isInvalidValue(open[j]))
                        open[j] = (open[j] - bonusPerShares[i]) / allotPrices[i];
                    if (!isInvalidValue(high[j])) high[j] = (high[j] - bonusPerShares[i])
                            / allotPrices[i];
                    if (!isInvalidValue(low[j])) low[j] = (low[j] - bonusPerShares[i]) / allotPrices[i];
                    if (!isInvalidValue(close[j]))
                        close[j] = (close[j] - bonusPerShares[i]) / allotPrices[i];
                }
            }
        }
        // The arrays are altered in place, so this state records which adjustment the data now
        // reflects.
        baseFile.setSrcChuQuanState(0);
        return true;
    }


    private void calculateFenshiChangePercent(CurveLineParser.EQCurveLineDesc info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7199,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }

        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null)
            return;

        int[] dataIds = info.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.v(TAG, "dataIds is error when calculateFenshi_zhangfu");
            return;
        }
        int[] saveDataIds = info.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.v(TAG, "saveDataIds is null when calculateFenshi_zhangfu");
            return;
        }

        String[] color = info.getColors();
        if (color == null || color.length < 3) {
            Log.v(TAG, "color is error when calculateFenshi_zhangfu");
            return;
        }

        double fZhangdie = getPrevClose();
        // A zero previous close is rejected here because it is the divisor below. The
        // absolute-change variant accepts zero.
        if (CurveUtilTool.isInvalidValue(fZhangdie) || fZhangdie == 0) {
            return;
        }

        double[] data = baseFile.getData(dataIds[0]);
        if (!(data instanceof double[])) {
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        int dataLen = data.length;
        if (firstIndex >= dataLen || dataLen == 0) {
            Log.v(TAG, "firstIndex is error when calculateFenshi_zhangfu");
            return;
        }

        EQCurveItemData curveItem = buildCurveItem(saveDataIds[0], dataLen, 0, true);
        double[] saveData = curveItem.data;
        String[] saveColor = curveItem.color;

        for (int i = firstIndex; i < dataLen; i++) {
            if (data[i] == 0 || CurveUtilTool.isInvalidValue(data[i])) {
                saveData[i] = 0x7fffffff;
            } else {
                // Percentage change. For example, a price of 10.50 against a previous close of
                // 10.00 gives 5.0.
                saveData[i] = (data[i] - fZhangdie) * 100 / Math.abs(fZhangdie);
            }

            if (saveData[i] > 0) {
                saveColor[i] = color[0];
            } else if (saveData[i] < 0) {
                saveColor[i] = color[1];
            } else {
                saveColor[i] = color[2];
            }
        }
    }


    private boolean applyForwardRights(CQBaseStruct cq, double[] open, double[] high, double[] low, double[] close, double[] timeArray) {
        Class doubleArrayClass = double[].class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cq, open, high, low, close, timeArray}, this,
                changeQuickRedirect, false, 7139,
                new Class[]{CQBaseStruct.class, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        double[] allotPrices = cq.getRightsAdjusted();
        double[] bonusPerShares = cq.getExRightsValue();
        int[] timeStamps = cq.getZqTime();  // 除权日期
        if (allotPrices == null || bonusPerShares == null || timeStamps == null)
            return false;
        int ACount = cq.getCount();
        int dataLen = timeArray.length;
        int ZQTime;
        // Events are walked from last to first. This is the exact inverse of the first-to-last
        // order in applyReverseRights, so the two functions undo each other.
        for (int i = ACount - 1; i >= 0; i--) {
            ZQTime = timeStamps[i];
            for (int j = 0; j < dataLen; j++) {
                double tempTime = timeArray[j];
                if (tempTime > 1e8) {
                    tempTime /= 10000.0;
                }
                if (tempTime >= ZQTime) {
                    if (!isInvalidValue(open[j]))
                        open[j] = (open[j] * allotPrices[i] + bonusPerShares[i]);
                    if (!isInvalidValue(high[j]))
                        high[j] = (high[j] * allotPrices[i] + bonusPerShares[i]);
                    if (!isInvalidValue(low[j]))
                        low[j] = (low[j] * allotPrices[i] + bonusPerShares[i]);
                    if (!isInvalidValue(close[j]))
                        close[j] = (close[j] * allotPrices[i] + bonusPerShares[i]);
                }
            }
        }
        baseFile.setSrcChuQuanState(1);
        return true;
    }

    /**
     * Returns true when data is null or any value is positive. When every value is zero or
     * negative, all slots are set to 0x7fffffff so that no bars are drawn. curveItem.data must be
     * at least as long as data.
     */
    private boolean resetEmptyVolume(EQCurveItemData curveItem, double[] data) {
        if (data == null)
            return true;
        boolean hasData = false;
        for (int i = 0; i < data.length; i++) {
            if (data[i] > 0) {
                hasData = true;
                break;
            }
        }
        if (hasData)
            return hasData;
        else {
            double[] fVolume = curveItem.data;
            for (int i = 0; i < data.length; i++) {
                fVolume[i] = 0x7fffffff;
            }
        }
        return hasData;
    }


    private void calculateMainForceIndex(CurveLineParser.EQCurveLineDesc info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7213,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }

        StuffCurveStruct baseFile = this.baseFile;
        StuffCurveStruct extFile = this.extFile;
        if (baseFile == null || extFile == null)
            return;
        double[] data201 = null;
        double[] data202 = null;
        double[] data203 = null;
        double[] data204 = null;

        int[] dataIds = info.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.v(TAG, "dataIds is error when calculateKline_zlmm");
            return;
        }
        for (int i = 0; i < dataIds.length; i++) {
            int id = dataIds[i];
            double[] data = extFile.getData(id);
            if (!(data instanceof double[])) {
                continue;
            }
            switch (id) {
                case 201:
                    data201 = data;
                    break;
                case 202:
                    data202 = data;
                    break;
                case 203:
                    data203 = data;
                    break;
                case 204:
                    data204 = data;
                    break;
            }
        }
        // All four extFile series (201 to 204) are required. The two outputs combine their
        // day-to-day differences.
        if (data201 == null || data203 == null || data204 == null || data202 == null) {
            Log.v(TAG, "data is null when calculateKline_zljg");
            return;
        }

        double[] data = baseFile.getData(1);
        if (!(data instanceof double[])) {
            data = null;
        }
        double[] dataDs = baseFile.getData(10);
        if (!(dataDs instanceof double[])) {
            dataDs = null;
        }
        double[] time = extFile.getData(1);
        if (!(time instanceof double[])) {
            time = null;
        }
        if (data == null || time == null || dataDs == null) {
            Log.v(TAG, "time is null when calculateKline_zljg");
            return;
        }

		// Each element of the baseFile series 1 is matched against the extFile time series, so the
		// two baseFile series must have the same length.
		if (dataDs.length != data.length) {
			Log.v(TAG, "data error");
			return;
        }

        int length = data.length;
        int curveItemCount = 2;
        double[][] itemsData = new double[curveItemCount][];
        int[] saveIds = {37074, 37075};
        for (int i = 0; i < curveItemCount; i++) {
            EQCurveItemData curveItem = buildCurveItem(saveIds[i], length, 0, false);
            curveItem.symmetricalTag = false;
            curveItem.needFormat = true;
            itemsData[i] = curveItem.data;
        }
        for (int i = 0; i < length; i++) {
            double currTime = toRealTime(data[i]);
            int dateIndex = findIndexOfValue(0, currTime, time);
            // The matched index also indexes the 20x series, so it is bounded by the bar count.
            // Bars that are unmatched or out of range get the 0x80000000 marker.
            if (dateIndex < 0 || dateIndex >= length) {
                itemsData[0][i] = 0x80000000;
                itemsData[1][i] = 0x80000000;
            } else if (hasMissingData(data203, data201, data204, data202, dateIndex)
                    || (isInvalidValue2(data203[dateIndex]) || isInvalidValue2(data201[dateIndex]))
                    || (isInvalidValue2(data204[dateIndex]) || isInvalidValue2(data202[dateIndex]))) {
                itemsData[0][i] = 0x80000000;
                itemsData[1][i] = 0x80000000;
            } else {
                double bigNetInflow = 0;
                double netFundFlow = 0;

                // The series are cumulative, so each day's flow is the difference from the
                // previous day. For example, 203 going from 120 to 150 together with 201 going
                // from 80 to 90 gives 40.
                if (dateIndex > 0 && dateIndex < length) {
                    bigNetInflow = data203[dateIndex] - data203[dateIndex - 1] + data201[dateIndex] - data201[dateIndex - 1];
                    // The 202 and 204 deltas are negated and summed to give the second output
                    // series.
                    netFundFlow = -(data202[dateIndex] - data202[dateIndex - 1]) - (data204[dateIndex] - data204[dateIndex - 1]);
                } else if (dateIndex == 0) {
                    bigNetInflow = data203[dateIndex] - 0 + data201[dateIndex] - 0;
                    netFundFlow = -(data202[dateIndex] - 0) - (data204[dateIndex] - 0);
                }
                itemsData[0][i] = bigNetInflow;
                itemsData[1][i] = netFundFlow;
            }
        }
    }


    private boolean applyRightsByExtData(CQBaseStruct cq, double[] open, double[] high,
                                         double[] low, double[] close, double[] timeArray) {
        Class doubleArrayClass = double[].class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cq, open, high, low, close, timeArray}, this,
                changeQuickRedirect, false, 7140,
                new Class[]{CQBaseStruct.class, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Ext data 32769 holds the period type. Without an Integer value, no adjustment is made
        // and false is returned.
        Object objValue = baseFile.getExtData(32769);
        if (objValue instanceof Integer == false) {
            return false;
        }
        int cutType = ((Integer) objValue).intValue();
        double[] allotPrices = cq.getRightsAdjusted();
        double[] bonusPerShares = cq.getExRightsValue();
        int[] timeStamps = cq.getZqTime();  // 除权日期
        if (allotPrices == null || bonusPerShares == null || timeStamps == null)
            return false;
        int ACount = cq.getCount();
        int dataLen = timeArray.length;
        boolean isMidInDay = CurveUtil.isPeriodMidRange(cutType);
        for (int i = 0; i < ACount; i++) {
            int ZQTime = timeStamps[i];
            // Bars are walked from newest to oldest. Bars dated before the ex-rights date are
            // converted to post-event terms.
            for (int j = dataLen - 1; j >= 0; j--) {
                long tempTime = (long) timeArray[j];
                // This uses integer division on a long, so the time-of-day fraction is dropped,
                // unlike the double division used elsewhere.
                if (tempTime > 100000000) {
                    tempTime /= 10000;
                }
                boolean beforeZQ = tempTime < ZQTime;
                // 除权日落在上一根与本根之间时，本根收盘价不调整
                boolean afterZQ = false;
                if (isMidInDay) {
                    // For multi-day periods, a bar whose span contains the ex-rights date, or
                    // whose date equals it, is also treated as before the event.
                    double lastTime = j > 0 ? timeArray[j - 1] : tempTime;
                    if (lastTime > 100000000) {
                        lastTime /= 10000;
                    }

                    // A date strictly between the previous bar and this bar means the bar
                    // straddles the event. Its open, high and low are adjusted, but its close is
                    // not.
                    afterZQ = ZQTime > lastTime && ZQTime < tempTime;
                    beforeZQ = beforeZQ || afterZQ || tempTime == ZQTime;
                }
                if (beforeZQ) {
                    if (!isInvalidValue(open[j]))
                        open[j] = (open[j] - bonusPerShares[i]) / allotPrices[i];
                    if (!isInvalidValue(high[j])) high[j] = (high[j] - bonusPerShares[i])
                            / allotPrices[i];
                    if (!isInvalidValue(low[j]))
                        low[j] = (low[j] - bonusPerShares[i]) / allotPrices[i];
                    // The close is left unadjusted when the bar straddles the date, as the comment
                    // above states.
                    if (!afterZQ && !isInvalidValue(close[j]))
                        close[j] = (close[j] - bonusPerShares[i]) / allotPrices[i];
                }
            }
        }
        baseFile.setChuQuanState(false);
        baseFile.setSrcChuQuanState(10);
        return true;
    }

    private boolean isLatestDataChanged(StuffCurveStruct newCurveStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newCurveStruct}, this, changeQuickRedirect, false, 7258,
                new Class[]{StuffCurveStruct.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean isChanged = false;
        if (newCurveStruct == null) {
            return isChanged;
        }
        double[] timeData = newCurveStruct.getData(1);
        if (timeData == null || timeData.length == 0) {
            return isChanged;
        }
        double lastTime = timeData[0];
        // Only the first element of time series 1 is compared. A change in any later element is
        // not detected here.
        double[] tempTimeDatas = baseFile.getData(1);
        if (tempTimeDatas == null || tempTimeDatas.length <= 0) {
            return isChanged;
        }
        if (tempTimeDatas[0] != lastTime) {
            isChanged |= true;
        }
        return isChanged;
    }

    private void calculateDividedVolume(CurveLineParser.EQCurveLineDesc info, int share, boolean isNeedCheck) {
        if (PatchProxy.proxy(new Object[]{info, new Integer(share), new Byte(isNeedCheck ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 7200,
                new Class[]{CurveLineParser.EQCurveLineDesc.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }

        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null)
            return;

        int[] dataIds = info.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.v(TAG, "dataIds is error when calculateFenshi_zongshou");
            return;
        }
        int[] saveDataIds = info.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.v(TAG, "saveDataIds is null when calculateFenshi_zongshou");
            return;
        }
        double fZhangdie = getPrevClose();
        if (CurveUtilTool.isInvalidValue(fZhangdie)) {
            return;
        }

        double[] data = baseFile.getData(dataIds[0]);
        if (!(data instanceof double[])) {
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        int dataLen = data.length;
        if (firstIndex >= dataLen || dataLen == 0) {
            Log.v(TAG, "firstIndex is error when calculateFenshi_zongshou");
            return;
        }
        EQCurveItemData curveItem = buildCurveItem(saveDataIds[0], dataLen, 0, false);
        double[] saveData = curveItem.data;
        for (int i = firstIndex; i < dataLen; i++) {
            // When isNeedCheck is set, the last five slots are hidden. For example, with dataLen =
            // 100, indices 95 to 99 become 0x7fffffff.
            if (isInvalidValue(data[i]) || (isNeedCheck && i >= dataLen - 5)) {
                saveData[i] = 0x7fffffff;
            } else {
                // Volume is divided by share. For example, 12000 / 100 = 120. The caller must pass
                // a non-zero share, or an integer zero would produce infinity.
                saveData[i] = data[i] / share;
            }
        }
        curveItem.needFormat = true;
    }

    private boolean applyRightsByDateReverse(CQBaseStruct cq, double[] open, double[] high,
                                             double[] low, double[] close, double[] timeArray) {

        Class doubleArrayClass = double[].class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cq, open, high, low, close, timeArray}, this,
                changeQuickRedirect, false, 7142,
                new Class[]{CQBaseStruct.class, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Object objValue = baseFile.getExtData(32769);
        if (objValue instanceof Integer == false) {
            return false;
        }
        int cutType = ((Integer) objValue).intValue();
        double[] allotPrices = cq.getRightsAdjusted();
        double[] bonusPerShares = cq.getExRightsValue();
        int[] timeStamps = cq.getZqTime();  // 除权日期
        if (allotPrices == null || bonusPerShares == null || timeStamps == null)
            return false;

        int ACount = cq.getCount();
        int dataLen = timeArray.length;
        double tempTime;
        double lastTempTime;
        int ZQTime;
        boolean isMidInDay = CurveUtil.isPeriodMidRange(cutType);
        // This forward-adjusts bars before each event, walking events from last to first. It is
        // the counterpart of applyRightsByExtData.
        for (int i = ACount - 1; i >= 0; i--) {
            ZQTime = timeStamps[i];
            for (int j = dataLen - 1; j >= 0; j--) {
                tempTime = timeArray[j];
                if (tempTime > 1e8) {
                    tempTime /= 10000.0;
                }
                boolean beforeZQ = tempTime < ZQTime;
                // 除权日落在上一根与本根之间时，本根收盘价不调整
                boolean afterZQ = false;
                if (isMidInDay) {
                    lastTempTime = j > 0 ? timeArray[j - 1] : tempTime;
                    if (lastTempTime > 1e8) {
                        // Unlike tempTime, the previous bar's time also gets 19900000 added after
                        // scaling. This makes the straddle comparison below use a shifted value
                        // for packed timestamps.
                        lastTempTime = lastTempTime / 10000.0 + 19900000;
                    }

                    afterZQ = ZQTime > lastTempTime && ZQTime < tempTime;
                    beforeZQ = beforeZQ || afterZQ || tempTime == ZQTime;
                }
                if (beforeZQ) {
                    if (!isInvalidValue(open[j]))
                        open[j] = (open[j] * allotPrices[i] + bonusPerShares[i]);
                    if (!isInvalidValue(high[j]))
                        high[j] = (high[j] * allotPrices[i] + bonusPerShares[i]);
                    if (!isInvalidValue(low[j]))
                        low[j] = (low[j] * allotPrices[i] + bonusPerShares[i]);
                    // A bar that straddles the ex-rights date keeps its close, matching the rule
                    // in the comment above.
                    if (!afterZQ && !isInvalidValue(close[j]))
                        close[j] = (close[j] * allotPrices[i] + bonusPerShares[i]);
                }
            }
        }
        // The state flags are set to the opposite of those set by applyRightsByExtData, so they
        // reflect the direction just applied.
        baseFile.setChuQuanState(true);
        baseFile.setSrcChuQuanState(0);

        return true;
    }


    private boolean hasMaxMinLines(List<TechLine> techLines) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{techLines}, this, changeQuickRedirect, false, 7131,
                new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean hasMaxMinLine = false;
        // Returns true if any line with a known data id has a positive class id and requests
        // max/min calculation. techLines must not be null.
        for (int i = 0, size = techLines.size(); i < size; i++) {
            TechLine techLine = techLines.get(i);
            CurveLineParser.EQCurveLineDesc info = techLine.getLineDesc();
            if (info == null) {
                continue;
            }
            if (hasKnownDataId(info.getDataIds())) {
                if (info.getClassId() >  0 && info.needCalculateMaxMin()) {
                    hasMaxMinLine = true;
                }
            }
        }
        return hasMaxMinLine;
    }

    // 用户开启了该K线设置且当前股票符合条件时返回 true
    private boolean isKlineDkSettingEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7251,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The check applies only when user info is present and CFXFSettingUtil.isQsxPermitted() is
        // false. The setting is stored per phone number.
        if (!MiddlewareProxy.isUserInfoMissing() && !CFXFSettingUtil.isQsxPermitted()) {
            String token = UserInfoProvider.INSTANCE.getPhoneNumber();
            if (!TextUtils.isEmpty(token)) {
                // The flag is enabled only when the stored value equals DEFAULT_FLAG (1). A
                // missing key reads as 0, which means off.
                boolean phoneNumberEnabled = SPUtils.getInt(HexinApplication.getApplication(), "sp_cfq_setting", "sp_key_kline_dk_setting_" + token, 0) == DEFAULT_FLAG;
                if (!phoneNumberEnabled) {
                    return false;
                }
                // Even with the setting on, the result depends on stockCode2 being in the market
                // list.
                return HexinUtils.isInMarketList(stockCode2);
            }
        }
        return false;
    }

}
