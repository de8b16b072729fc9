/*
 * Builds a five-day intraday curve by joining cached history days with the latest curve. When a
 * non-real-time curve arrives and no history is cached, receive stores it and requests history
 * anchored at its first market time. The history callback then calls mergeHistoryDays with the
 * stored curve, and once history is cached every later curve is merged directly. Merging rebuilds
 * six data series as per-day history blocks followed by today's points, extends the per-day
 * point-count and market-time arrays by one entry for today, widens max/min, and passes the result
 * to dataReceive. historyStruct and unRealStruct are shared by receive, the history callback and
 * cancel.
 */
package com.evtanix.ifind.market.detail.data;

import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.curve.CurveObjRobustExcept;
import com.evtanix.ifind.market.detail.manager.MarketDialogProxy;
import com.evtanix.ifind.market.detail.request.BaseTcpRequest;
import com.evtanix.ifind.market.detail.request.FenshiHistoryDaysCurveRequest;
import com.evtanix.ifind.market.detail.request.IMarketRequest;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import java.math.BigDecimal;
import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

/**
 * Description: 负责分时的请求
 */

public class NetworkClientRequestFiveDays extends NetworkClientRequest {

    /**
     * Cached history curve; while it is non-null, receive merges each incoming curve with it
     * instead of requesting history. It is set at the start of mergeHistoryDays and cleared by
     * cancel or when history lacks an int[] under ext data 32784.
     */
    private StuffCurveStruct historyStruct = null;//5日分时历史数据

    /**
     * Latest curve held until history arrives; real-time updates received in the meantime are
     * folded into it through MarketUtil.unrealAndRealMerge, so the history callback merges the
     * most recent state.
     */
    private StuffCurveStruct unRealStruct = null;//用于存储之前接收到的五日分时的非实时数据

    private final FenshiHistoryDaysCurveRequest historyRequest;

    NetworkClientRequestFiveDays(String key, EQBasicStockInfo stockInfo, IMarketRequest marketRequest) {
        super(key, stockInfo, marketRequest);
        // Ext params are passed on only when the market request is a BaseTcpRequest; otherwise the
        // history request gets null.
        historyRequest = new FenshiHistoryDaysCurveRequest(marketRequest instanceof BaseTcpRequest ? ((BaseTcpRequest) marketRequest).getExtParams() : null);
    }

    /**
     * Returns null without dispatching on missing inputs, a zero day-point count, a non-int[]
     * per-day array or mismatched array lengths. Otherwise it mutates lastestFenshiData in place,
     * sends it through dataReceive and returns it. A non-null first argument replaces the cached
     * history; a null one reuses the cache.
     */
    private StuffCurveStruct mergeHistoryDays(StuffCurveStruct curveStructHistoryDays, StuffCurveStruct lastestFenshiData) {
        synchronized (this) {
            if (null != curveStructHistoryDays) {
                setHistoryStruct(curveStructHistoryDays);
            }
            StuffCurveStruct curveStructHistoryDays1 = getHistoryStruct();
            String stockStr = "";
            if (null != stockInfo) {
                stockStr = "stockName = " + stockInfo.mStockName + " stockCode = " + stockInfo.mStockCode;
            }
            // A latest curve that already carries ext data 32784 ends the merge with null, the
            // same as a missing input.
            boolean containProductId = lastestFenshiData != null && lastestFenshiData.containsData(32784);
            if (lastestFenshiData == null || curveStructHistoryDays1 == null || containProductId) {
                Log.errorLocal("curve_fenshi_days",
                        stockStr + " ERROR  lastestFenshiData == null "
                                + (lastestFenshiData == null)
                                + " \r\n curveStructHistoryDays == null "
                                + (curveStructHistoryDays1 == null), true);
                return null;
            }
            int lastestPointCount = lastestFenshiData.getTotalPoint();
            int calculateDayPointCount = 0;
            // Points per day come from ext 32770 as start/end pairs: each pair adds end/60 -
            // start/60. For example, {34200, 41400, 46800, 54000} gives 120 + 120 = 240.
            Object minMaxTime = lastestFenshiData.getExtData(32770);
            Object dayPointCount = lastestFenshiData.getExtData(32786);
            int dayPointCountTemp;
            if (dayPointCount instanceof Integer) {
                dayPointCountTemp = (int) dayPointCount;
            } else {
                // The divisor falls back to 5 when ext 32786 is not an Integer.
                dayPointCountTemp = 5;
            }
            if (minMaxTime instanceof int[]) {
                int[] minMaxTimeTemp = (int[]) minMaxTime;
                // An odd-length array is ignored, which leaves the count at 0 and ends the merge
                // at the check below.
                if (minMaxTimeTemp.length % 2 == 0) {
                    int totalQJ = minMaxTimeTemp.length / 2;
                    int currenTLength;
                    for (int i = 0; i < totalQJ; i++) {
                        currenTLength = 2 * i;
                        calculateDayPointCount += minMaxTimeTemp[currenTLength + 1] / 60 - minMaxTimeTemp[currenTLength] / 60;
                    }
                }
            }
            if (calculateDayPointCount == 0) {
                Log.warn("curve_fenshi_days", stockStr + " ERROR  calculateDayPointCount == 0  lastestPointCount = " + lastestPointCount);
                return null;
            }
            // Rounds to slots of dayPointCountTemp plus an end point: 240 becomes 239, then 239/5
            // + 1 = 48, and the remainder 4 adds 1, giving 49.
            calculateDayPointCount -= 1;
            calculateDayPointCount = calculateDayPointCount / dayPointCountTemp + 1 + (calculateDayPointCount % dayPointCountTemp > 0 ? 1 : 0);
            Object fenshiHisDayArrObj = curveStructHistoryDays1.getExtData(32784);
            if (!(fenshiHisDayArrObj instanceof int[])) {
                setHistoryStruct(null);
                Log.warn("curve_fenshi_days", stockStr + "ERROR !(fenshiHisDayArrObj instanceof int[]) ");
                return null;
            }
            // The clone lets days be zeroed below without touching the history's own array, which
            // is still read for offsets when padding.
            int[] fenshiHisDayArr = ((int[]) fenshiHisDayArrObj).clone();
            // Total history slots before today's block. An entry of 0 or less counts as a full
            // padded day, so {49, 0, 49} with 49 points a day gives 147.
            int daysPointCountTemp = 0;
            if (((int[]) fenshiHisDayArrObj).length > 0) {
                for (int markTime : (int[]) fenshiHisDayArrObj) {
                    markTime = markTime <= 0 ? calculateDayPointCount : markTime;
                    daysPointCountTemp += markTime;
                }
            } else {
                daysPointCountTemp = calculateDayPointCount * fenshiHisDayArr.length;
            }
            // Type and ext tables of the history are merged into the latest curve first; the puts
            // that follow then set keys 6, 32770, 32784, 8 and 9 on the merged table.
            lastestFenshiData.mergeTypeTable(curveStructHistoryDays1);
            lastestFenshiData.mergeExtDataTable(curveStructHistoryDays1);

            double newestExtDataId6 = 0l;

            boolean isInvalid = false;
            double lastDataId6 = 0;

            Object newestExtDataIdObjId6 = curveStructHistoryDays1.getExtData(6);
            Object lastDataIdObjId6 = lastestFenshiData.getExtData(6);
            newestExtDataId6 = newestExtDataIdObjId6 instanceof Double ? (double) newestExtDataIdObjId6 : newestExtDataId6;
            lastDataId6 = (lastDataIdObjId6 instanceof Double ? (double) lastDataIdObjId6 : lastDataId6);
            // If history ext 6 is 0 or the min-int marker, the latest curve's ext 6 is used
            // instead. isInvalid is then set, which zeroes the history market times and moves
            // firstIndex later.
            if (newestExtDataId6 == 0 || CurveObjRobustExcept.isMinInt(newestExtDataId6)) {
                Object extData = lastestFenshiData.getExtData(6);
                if (extData instanceof Double) {
                    newestExtDataId6 = (double) extData;
                }
                isInvalid = true;
            }
            if (lastestFenshiData.getExtDataTable() != null) {
                lastestFenshiData.getExtDataTable().put(6, newestExtDataId6);
            }

            double[] lastestMarketTimeArr = lastestFenshiData.getData(1);
            if (lastestMarketTimeArr != null) {
                // The first market time of today is truncated to int via intValue to become the
                // last market-time entry.
                BigDecimal lastestMarketTime = BigDecimal.valueOf(lastestMarketTimeArr[0]);
                Object fenshiHisMarketTimeTypeArr = curveStructHistoryDays1.getExtData(32770);
                if (fenshiHisMarketTimeTypeArr instanceof int[]) {
                    int[] hisMarketTimeArr = (int[]) fenshiHisMarketTimeTypeArr;
                    // Each history day pairs one market time with one point count, so differing
                    // lengths cannot be merged.
                    if (hisMarketTimeArr.length != fenshiHisDayArr.length) {
                        Log.warn("curve_fenshi_days", stockStr + "ERROR  hisMarketTimeArr.length != fenshiHisDayArr.length  hisMarketTimeArr.length = " + hisMarketTimeArr.length + " fenshiHisDayArr.length = " + fenshiHisDayArr.length);
                        return null;
                    }
                    // A day with market time 0 gets point count 0 in the copy, so it is padded
                    // instead of copied. If every day is 0, the history is emptied: data table
                    // null, total point 0, and ext 32785 set to 0 on both curves.
                    boolean isZeroMarketTime = false;
                    if (hisMarketTimeArr.length > 0) {
                        isZeroMarketTime = true;
                        for (int i = 0; i < hisMarketTimeArr.length; i++) {
                            if (hisMarketTimeArr[i] != 0) {
                                isZeroMarketTime = false;
                            } else {
                                fenshiHisDayArr[i] = 0;
                            }
                        }
                        if (isZeroMarketTime) {
                            lastestFenshiData.getExtDataTable().put(32785, 0);
                            curveStructHistoryDays1.getExtDataTable().put(32785, 0);
                            curveStructHistoryDays1.getExtDataTable().put(32784, fenshiHisDayArr);
                            curveStructHistoryDays1.dataTable = null;
                            curveStructHistoryDays1.setTotalPoint(0);
                            isInvalid = true;
                            Log.warn("curve_fenshi_days", stockStr + " 历史市场时间全为0，清空历史数据");
                        }
                    }
                    // One slot longer than history, with today's time last: {a, b, c} plus t gives
                    // {a, b, c, t}.
                    int[] mergeMarketTimeArr1 = new int[fenshiHisDayArr.length + 1];
                    if (isInvalid) {
                        // When invalid, all history times are set to 0 before copying, so only
                        // today's entry stays nonzero.
                        Arrays.fill(hisMarketTimeArr, 0);
                    }
                    System.arraycopy(hisMarketTimeArr, 0, mergeMarketTimeArr1, 0, hisMarketTimeArr.length);
                    mergeMarketTimeArr1[mergeMarketTimeArr1.length - 1] = lastestMarketTime.intValue();
                    if (lastestFenshiData.getExtDataTable() == null) {
                        Log.warn("curve_fenshi_days", stockStr + " ERROR  lastestFenshiData.getExtDataTable() = null");
                        return null;
                    }
                    lastestFenshiData.getExtDataTable().put(32770, mergeMarketTimeArr1);
                }
            }

            // Today's point count is the larger of the calculated day length and the actual count:
            // {49, 0, 49} with 49 calculated and 30 actual gives {49, 0, 49, 49}.
            int[] mergeDataTempArr = new int[fenshiHisDayArr.length + 1];
            System.arraycopy(fenshiHisDayArr, 0, mergeDataTempArr, 0, fenshiHisDayArr.length);
            mergeDataTempArr[mergeDataTempArr.length - 1] = Math.max(calculateDayPointCount, lastestPointCount);
            lastestFenshiData.getExtDataTable().put(32784, mergeDataTempArr);

            // Uses the parameter rather than the cache, so max/min are only widened when history
            // is passed in.
            if (curveStructHistoryDays != null) {
                Object dataMaxObj = curveStructHistoryDays.getExtData(8);
                Object dataMinObj = curveStructHistoryDays.getExtData(9);
                if (dataMaxObj instanceof Double && dataMinObj instanceof Double) {
                    double dataMax = (double) dataMaxObj;
                    double dataMin = (double) dataMinObj;

                    Object newestdataMax = lastestFenshiData.getExtData(8);
                    Object newestdataMin = lastestFenshiData.getExtData(9);
                    if (newestdataMax instanceof Double && newestdataMin instanceof Double) {
                        double dataMaxTempRst = (double) newestdataMax;
                        double dataMinTempRst = (double) newestdataMin;

                        // Keeps the larger max and the smaller min, and ignores history values
                        // that CurveObjRobustExcept marks invalid.
                        dataMaxTempRst = (dataMax > dataMaxTempRst && !CurveObjRobustExcept.isInvalidNumber(dataMax)) ? dataMax : dataMaxTempRst;
                        dataMinTempRst = (dataMin < dataMinTempRst && !CurveObjRobustExcept.isInvalidNumber(dataMin)) ? dataMin : dataMinTempRst;

                        lastestFenshiData.getExtDataTable().put(8, dataMaxTempRst);
                        lastestFenshiData.getExtDataTable().put(9, dataMinTempRst);
                    }
                }
            }
            // Only non-real curves have their series rebuilt; a real curve just shifts firstIndex
            // by the history length.
            if (!lastestFenshiData.isRealData()) {
                int[] idArr = new int[]{1, 10, 13, 19, 54, 80};
                // Index of the first history day with points. It is set during the first series
                // processed and kept for the later ones.
                int i = -1;
                for (int k = 0; k < idArr.length; k++) {
                    // Sized for every history slot plus today's total points.
                    double[] dataArrTemp = new double[daysPointCountTemp + lastestPointCount];
                    double[] hisDataArr = curveStructHistoryDays1.getData(idArr[k]);
                    double[] lastestDataArr = lastestFenshiData.getData(idArr[k]);
                    // Missing history for an id is skipped when history has points; with zero
                    // points it is treated as empty.
                    if (hisDataArr == null) {
                        if (curveStructHistoryDays1.getTotalPoint() != 0) {
                            Log.warn("curve_fenshi_days", stockStr + " ERROR  hisDataArr == null 待合并的历史数据为空，id为 " + idArr[k]);
                            continue;
                        } else {
                            hisDataArr = new double[0];
                        }
                    }
                    if (lastestDataArr == null) {
                        continue;
                    }

                    Log.info("curve_fenshi_days", "fenshiHisDaysDataMerge(), index:" + k + "\tdataId:" + idArr[k] + "\tlastestDataArr:" + lastestDataArr.length + "\t" + lastestFenshiData.getTotalPoint());

                    int hisStartIndex = 0;
                    int totalStartIndex = 0;
                    // Days are laid out in order, with each padded day taking exactly
                    // calculateDayPointCount slots.
                    for (int j = 0; j < fenshiHisDayArr.length; j++) {//历史数据补充
                        int fenshiHisDayTemp = fenshiHisDayArr[j];
                        double[] mergeArr = new double[calculateDayPointCount];
                        if (i == -1 && fenshiHisDayTemp != 0) {
                            i = j;
                        }
                        if (fenshiHisDayTemp == 0) {
                            // 无数据的日期用无效值填充
                            for (int n = 0; n < calculateDayPointCount; n++) {
                                mergeArr[n] = -2.147483648E9;
                            }
                            // The block is placed at totalStartIndex, right after all earlier days.
                            System.arraycopy(mergeArr, 0, dataArrTemp, totalStartIndex, calculateDayPointCount);
                            totalStartIndex += calculateDayPointCount;
                            // The source offset advances by the original count clamped at 0, so a
                            // day zeroed because of market time 0 still skips its points in
                            // hisDataArr.
                            hisStartIndex += Math.max(0, ((int[]) fenshiHisDayArrObj)[j]);
                            continue;
                        }
                        double[] mergeArrTemp = new double[fenshiHisDayTemp];
                        System.arraycopy(hisDataArr, hisStartIndex, mergeArrTemp, 0, fenshiHisDayTemp);
                        hisStartIndex += fenshiHisDayTemp;
                        System.arraycopy(mergeArrTemp, 0, dataArrTemp, totalStartIndex, fenshiHisDayTemp);
                        totalStartIndex += fenshiHisDayTemp;
                    }

                    double last6IdDataTem = 0;
                    String errorMsg = stockStr + " ERROR  数据id为 " + idArr[k] + " 当日数据合并失败，dataArrTemp.length = "
                            + dataArrTemp.length + " 起始位置 " + fenshiHisDayArr.length * calculateDayPointCount + " 当日数组长度 " + lastestDataArr.length;
                    // For id 10, each invalid or zero value is replaced with the last valid one.
                    // The seed is the value before firstIndex, or the latest ext 6. With seed
                    // 10.0, {0, 10.2, invalid, 10.3} becomes {10.0, 10.2, 10.2, 10.3}. This only
                    // runs when the switch is on, which is the default, and newestExtDataId6 is
                    // valid and nonzero.
                    if (idArr[k] == 10) {//去掉头部错误数据
                        int firstIndex = lastestFenshiData.getFirstIndex();
                        last6IdDataTem = firstIndex > 0 ? lastestDataArr[firstIndex - 1] : lastDataId6;
                        // The copy needs room after the history slots; when it does not fit, only
                        // a warning is logged and today's slots stay 0.
                        if (dataArrTemp.length >= daysPointCountTemp + lastestDataArr.length) {
                            if (CodeSwitch.getSwitchFlagWithDefault("switch_fenshi_days_invalid", true) && newestExtDataId6 != 0d && !CurveObjRobustExcept.isInvalidNumber(newestExtDataId6)) {
                                for (int i2 = 0; i2 < lastestDataArr.length; i2++) {
                                    double isId2 = lastestDataArr[i2];
                                    if (!CurveObjRobustExcept.isInvalidNumber(isId2) && isId2 != 0) {
                                        last6IdDataTem = lastestDataArr[i2];
                                    }
                                    lastestDataArr[i2] = last6IdDataTem;
                                }
                            }
                            System.arraycopy(lastestDataArr, 0, dataArrTemp, daysPointCountTemp, lastestDataArr.length);
                        } else {
                            Log.warn("curve_fenshi_days", errorMsg);
                        }
                    } else if (dataArrTemp.length >= lastestDataArr.length + daysPointCountTemp) {
                        System.arraycopy(lastestDataArr, 0, dataArrTemp, daysPointCountTemp, lastestDataArr.length);
                    } else {
                        Log.warn("curve_fenshi_days", errorMsg);
                    }
                    // The whole array for this id is replaced by history plus today.
                    lastestFenshiData.replaceOrAppendData(idArr[k], dataArrTemp);
                }
                // Drawing starts at 0 when the first day has data, and after all history when no
                // day has data. Otherwise it starts at i full-length days: i = 2 with 49 points a
                // day gives 98.
                if (i == 0) {
                    lastestFenshiData.setDrawFirstIndex(i);
                } else if (i == -1) {
                    lastestFenshiData.setDrawFirstIndex(daysPointCountTemp);
                } else {
                    lastestFenshiData.setDrawFirstIndex(i * calculateDayPointCount);
                }
            } else {
                lastestFenshiData.setFirstIndex(lastestFenshiData.getFirstIndex() + daysPointCountTemp);
            }

            // With invalid history, firstIndex moves to the history's total point count when the
            // latest curve holds more points than that.
            if (isInvalid && !lastestFenshiData.isRealData()) {
                int totalPointTemp = curveStructHistoryDays1.getTotalPoint();
                if (lastestFenshiData.getTotalPoint() > totalPointTemp) {
                    lastestFenshiData.setFirstIndex(totalPointTemp);
                }
            }
            Log.info("curve_fenshi_days", stockStr + " 是否是实时数据 " + lastestFenshiData.isRealData() + " lastestFenshiData FirstIndex = " + lastestFenshiData.getFirstIndex() + " lastestFenshiData DrawFirstIndex " + lastestFenshiData.getDrawFirstIndex());
            dataReceive(getRequestKey(), lastestFenshiData);
            return lastestFenshiData;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        historyRequest.cancel();
        historyStruct = null;
    }

    public StuffCurveStruct getHistoryStruct() {
        return historyStruct;
    }

    public StuffCurveStruct getUnRealStruct() {
        return unRealStruct;
    }

    public void setHistoryStruct(StuffCurveStruct curveStructHistoryDays) {
        this.historyStruct = curveStructHistoryDays;
    }

    public void setUnRealStruct(StuffCurveStruct curveStructUnReal) {
        unRealStruct = curveStructUnReal;
    }

    @Override
    public void receive(StuffBaseStruct data) {//接收到的数据
        // The timeout is removed and the connection dialog stopped before any handling; non-curve
        // data is forwarded unchanged.
        handler.removeCallbacks(timeoutTask);
        MarketDialogProxy.stopConnection();
        if (!(data instanceof StuffCurveStruct)) {
            dataReceive(getRequestKey(), data);
            return;
        }

        StuffCurveStruct curveStruct = (StuffCurveStruct) data;
        if (historyStruct == null) {
            // Real-time data that arrives before history is only folded into unRealStruct, not
            // dispatched.
            if (data.isRealData()) {
                Log.info("curve_fenshi_days", "receive(),struct.isRealData()");
                synchronized (this) {
                    setUnRealStruct(MarketUtil.unrealAndRealMerge(getUnRealStruct(), curveStruct));
                }
            } else {
                // Data id 1 supplies the anchor time; without it, nothing is stored or requested.
                double[] dataArr = curveStruct.getData(1);
                if (dataArr != null) {
                    setUnRealStruct(curveStruct);
                    BigDecimal newestMarketTime = BigDecimal.valueOf(dataArr[0]);
                    // A pending history request is cancelled first, so at most one callback from
                    // this request object merges.
                    historyRequest.cancel();
                    historyRequest.requestCurve(getStockInfo(), newestMarketTime.toPlainString(), new FenshiHistoryDaysCurveRequest.IFenshiHistoryDaysReceiveListener() {
                        @Override
                        public void onCurveReceived(@Nullable StuffCurveStruct historyDayStruct) {
                            Log.info("curve_fenshi_days", "receive(), notifyReceive(), fenshiHisDaysDataMerge()");
                            // Merges with whatever unRealStruct holds when the callback runs. A
                            // null historyDayStruct falls back to the cache, and the merge returns
                            // null if that is null too.
                            mergeHistoryDays(historyDayStruct, getUnRealStruct());
                        }
                    });
                }
            }
        } else {
            Log.info("curve_fenshi_days", "receive(), fenshiHisDaysDataMerge()");
            // The cached history is passed as the first argument, so it is set again and also
            // drives the max/min widening.
            mergeHistoryDays(historyStruct, curveStruct);
        }
    }
}
