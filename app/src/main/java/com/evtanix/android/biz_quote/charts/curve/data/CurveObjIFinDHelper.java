/*
 * Computes curve data for a few indicator types from a base data file and stores the results in an
 * IntHashtable keyed by draw data ID. calculateIndicator is the entry point: it checks the market
 * ID read from the file's extended data, then dispatches to a moving-average, volume or
 * transaction-count routine. The average and volume routines divide by a unit taken from getUnit
 * and get their output arrays from obtainItemData, which reuses and grows an existing table entry
 * or creates and registers a new one. Volume bars also get one color string per bar from the open
 * and close arrays, with a price threshold deciding a flat first bar.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.IntHashtable;

/**
 * 内部支持配置化的曲线指标计算接口类
 */

public class CurveObjIFinDHelper {

    public static final String TAG = "CurveObjIFinDHelper";

    /**
     * 按指标类型计算曲线数据
     *
     * @return 已处理该指标时返回true
     */
    public static boolean calculateIndicator(CurveLineParser.EQCurveLineDesc lineDesc, StuffCurveStruct baseFile,
                                             IntHashtable itemDataList) {
        // Stays false for any other tech type and whenever the market check fails, so the caller
        // can tell the indicator was not handled here.
        boolean success = false;
        switch (lineDesc.getTechType()) {
            case 8203:
                // getMarketId returns an empty string for a null file, so the market check can run
                // before the null check without throwing.
                if (StockMarketUtils.isIFindMarket(getMarketId(baseFile)) && baseFile != null) {
                    calculateKlineVol(lineDesc, getUnit(baseFile), baseFile, itemDataList);
                    success = true;
                }
                break;
            case 8230:
                if (StockMarketUtils.isIFindMarket(getMarketId(baseFile)) && baseFile != null) {
                    calculateKlineMa(lineDesc, getUnit(baseFile), baseFile, itemDataList);
                    success = true;
                }
                break;
            case 8401:
                if (StockMarketUtils.isIFindMarket(getMarketId(baseFile))) {
                    calculateKlineTransCount(lineDesc, baseFile, itemDataList);
                    success = true;
                }
                break;
            default:
                break;
        }
        return success;
    }

    /**
     * 日k线计算均线
     */
    private static void calculateKlineMa(CurveLineParser.EQCurveLineDesc lineDesc, int unit, StuffCurveStruct baseFile,
                                         IntHashtable itemDataList) {
        // Averages the last N source values at each position, N being techParam[0], and divides
        // the average by unit; every guard below returns before anything is written to
        // itemDataList.
        if (baseFile == null) {
            return;
        }
        if (unit <= 0) {
            return;
        }

        // 均线开关关闭时不计算均线
        boolean isNeedCalculateMovingAverage = QuoteRuntimeDataManager.INSTANCE.isMovingAverageOn();
        if (!isNeedCalculateMovingAverage && lineDesc.getTechType() == 8202) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds(); //存放计算所用到的源数据ID列表
        if (dataIds == null || dataIds.length == 0) {
            Log.error(TAG, "dataIds is null when calculateKline_ma");
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error(TAG, "saveDataIds is null when calculateKline_ma");
            return;
        }

        int[] techParam = lineDesc.getTechParam(); //N
        if (techParam == null || techParam.length == 0) {
            Log.error(TAG, "techParam is null when calculateKline_ma");
            return;
        }

        // 取第一个参数作为均线周期
        int als_mov_dayCount = techParam[0];
        if (als_mov_dayCount <= 0) {
            Log.error(TAG, "techParam is error when calculateKline_ma");
            return;
        }
        // s is the first index with a full window of N values, so earlier positions get the
        // sentinel instead of a partial average.
        int s = als_mov_dayCount - 1;

        // mapDataId turns source ID 13 into 18 before the lookup; other IDs pass through
        // unchanged.
        double[] rawData = (double[]) baseFile.getData(mapDataId(dataIds[0]));

        if (rawData instanceof double[]) {
            int dataLen = rawData.length;
            double sum;
            double avg;

            // addNum 0 reserves no extra slot past dataLen, and hasColor false creates no color
            // array.
            CurveObj.EQCurveItemData curveItemData = obtainItemData(saveDataIds[0], dataLen, 0, false, itemDataList);
            double[] data = curveItemData.data;

            for (int i = 0; i < dataLen; i++) {
                if (i < s) {
                    data[i] = 2.147483647E09;
                } else {
                    sum = 0;
                    int count = 0;
                    // Invalid values are skipped and the average uses only the valid count, e.g.
                    // N=5 and unit=100 with a window of 10, 20, invalid, 40, 50 gives sum 120,
                    // count 4, average 30, stored 0.3.
                    for (int j = 0; j < als_mov_dayCount; j++) {
                        double value = rawData[i - j]; //依次从后往前获取n个
                        if (!CurveObj.isInvalidValue(value)) {
                            sum += value;
                            count++;
                        }
                    }
                    if (count > 0) {
                        avg = sum / count;
                        data[i] = avg / unit;
                    } else {
                        data[i] = 2.147483647E09;
                    }
                }
            }

            curveItemData.setNeedFormat(true);
        }
    }

    /**
     * 日k线计算成交笔数
     */
    private static void calculateKlineTransCount(CurveLineParser.EQCurveLineDesc lineDesc, StuffCurveStruct baseFile,
                                                 IntHashtable itemDataList) {
        if (baseFile == null) {
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            ElkLogUploadManager.logDebug("AM_LOG", "CurveObjIFinDHelper"
                    + "saveDataIds is null when calculateKline_trans_count");
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            ElkLogUploadManager.logDebug("AM_LOG", "CurveObjIFinDHelper"
                    + "dataIds is null when calculateKline_trans_count");
            return;
        }
        if (dataIds.length != saveDataIds.length) {
            ElkLogUploadManager.logDebug("AM_LOG", "CurveObjIFinDHelper"
                    + "length is different when calculateKline_trans_count");
            return;
        }

        // Reads source ID 18 whatever dataIds holds, and stores the returned array as the data of
        // a new item under key 18, replacing any existing entry there.
        double[] transCountData = (double[]) baseFile.getData(18);

        if (transCountData instanceof double[]) {
            int dataLen = transCountData.length;
            CurveObj.EQCurveItemData curveItemData = new CurveObj.EQCurveItemData(18);
            curveItemData.data = transCountData;
            itemDataList.put(18, curveItemData);
        }

    }

    /**
     * 日k线计算成交量，并按涨跌设置每根柱子的颜色
     */
    private static void calculateKlineVol(CurveLineParser.EQCurveLineDesc lineDesc, int unit, StuffCurveStruct baseFile,
                                          IntHashtable itemDataList) {
        // Divides each volume by unit and picks a color per bar; every guard below returns before
        // anything is written to itemDataList.
        if (baseFile == null) {
            return;
        }
        if (unit <= 0) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.error(TAG, "dataIds is null when calculateKline_vol");
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error(TAG, "saveDataIds is null when calculateKline_vol");
            return;
        }
        if (dataIds.length != saveDataIds.length) {
            Log.error(TAG, "length is different when calculateKline_vol");
            return;
        }

        String[] colors = lineDesc.getColors();
        // At least two colors are needed: index 0 for rising bars and flat bars that did not fall,
        // index 1 for the rest.
        if (colors == null || colors.length < 2) {
            Log.error(TAG, "colors is error when calculateKline_vol");
            return;
        }

        double[] openData = (double[]) baseFile.getData(7);
        if (openData == null) {
            Log.error(TAG, "open data is null when calculateKline_vol");
            return;
        }

        double[] closeData = (double[]) baseFile.getData(11);
        if (closeData == null) {
            Log.error(TAG, "close data is null when calculateKline_vol");
            return;
        }

        double[] volData = (double[]) baseFile.getData(mapDataId(dataIds[0]));

        if (volData instanceof double[]) {
            int dataLen = volData.length;
            // addNum 1 reserves one slot past dataLen, written as 0 after the loop, and hasColor
            // gives a color array of at least dataLen entries.
            CurveObj.EQCurveItemData curveItemData = obtainItemData(saveDataIds[0], dataLen, 1, true, itemDataList);
            double[] data = curveItemData.data;
            String[] colorArr = curveItemData.getColor();

            for (int i = 0; i < dataLen; i++) {
                // Positions past the end of any of the four arrays are left as they were, so
                // shorter open or close data cannot index out of range.
                if (openData.length > i && closeData.length > i && volData.length > i && colorArr.length > i) {
                    // Invalid volumes are copied unscaled, so they keep their marker value instead
                    // of being divided by unit.
                    if (CurveObj.isInvalidValue(volData[i])) {
                        data[i] = volData[i];
                    } else {
                        data[i] = volData[i] / unit;
                    }

                    // 收盘高于开盘，或平盘且收盘不低于前一日收盘时取第一个颜色
                    if (openData[i] < closeData[i]
                            || (i > 0 && openData[i] == closeData[i] && closeData[i] >= closeData[i - 1])) {
                        colorArr[i] = colors[0];
                    } else if (i == 0 && openData[i] == closeData[i]) {
                        setColorByClose(colorArr, colors, closeData[i], baseFile);
                    } else {
                        colorArr[i] = colors[1];
                    }
                }
            }

            curveItemData.setNeedFormat(true);
            // Index dataLen exists only because this routine asked obtainItemData for addNum 1.
            data[dataLen] = 0;
        }
    }

    /**
     * 获取封装好的item对象（包括byte颜色)
     *
     * @param addNum     扩容长度
     * @param hasColor   是否包含颜色数组
     */
    private static CurveObj.EQCurveItemData obtainItemData(int id, int length, int addNum, boolean hasColor,
                                                           IntHashtable itemDataList) {
        // Reuses the table entry for id when there is one, growing its arrays only when they are
        // too short, and otherwise creates and registers a new entry; on both paths joinCount ends
        // equal to addNum.
        CurveObj.EQCurveItemData ret;
        if (itemDataList.containsKey(id)) {
            Object obj = itemDataList.get(id);
            ret = (CurveObj.EQCurveItemData) obj;

            double[] tmp = ret.data;
            if (tmp == null) {
                ret.data = new double[length + addNum];
            } else if (length > (tmp.length - ret.getJoinCount())) {
                double[] data = new double[length + addNum];
                System.arraycopy(tmp, 0, data, 0, tmp.length - ret.getJoinCount());
                ret.data = data;
            }

            if (hasColor) {
                if (ret.getColor() == null) {
                    ret.setColor(new String[length]);
                } else if (length > ret.getColor().length) {
                    String[] tmpColors = ret.getColor();
                    String[] colors = new String[length];

                    System.arraycopy(tmpColors, 0, colors, 0, tmpColors.length);
                    ret.setColor(colors);
                }
            }
        } else {
            ret = new CurveObj.EQCurveItemData(id);
            ret.data = new double[length + addNum];
            if (hasColor) {
                ret.setColor(new String[length]);
            }
            ret.setJoinCount(addNum);
            itemDataList.put(id, ret);
        }

        ret.setJoinCount(addNum);
        return ret;
    }

    /**
     * 获得存放计算后数据的存储空间
     *
     * @param addNum 扩容长度
     */
    private static double[] obtainDataArray(int id, int length, int addNum, IntHashtable itemDataList) {
        return obtainItemData(id, length, addNum, false, itemDataList).data;
    }

    /**
     * 获取K线数相对分时的单位
     */
    private static int getUnit(StuffCurveStruct baseFile) {
        // The default of 100 stays when the extended value is missing, is not an Integer or is 0,
        // so callers never divide by zero.
        int unit = 100;
        Object unitObj = baseFile.getExtData(33286);

        if (unitObj instanceof Integer) {
            unitObj = (Integer) unitObj;
            if (0 == ((Integer) unitObj).intValue()) {
                Log.warn("CurveObjIFinDHelper", "calculatefenshi_getUnit:unit=0, terrible error, the server is error!");
            } else {
                unit = ((Integer) unitObj).intValue();
            }
        }
        return unit;
    }

    public static double getPriceLimit(StuffCurveStruct baseFile) {
        // Sentinel returned when baseFile is null; setColorByClose checks for exactly this value.
        double limitPrice = -2.147483648E09;
        int cfqType = MiddlewareProxy.getCfqSetting();

        if (baseFile != null) {
            // Adjust setting 10 reads the threshold from a different extended key than every other
            // setting.
            if (cfqType == 10) {
                limitPrice = baseFile.optExtDouble(1046);
            } else {
                limitPrice = baseFile.optExtDouble(33285);
            }
        }
        return limitPrice;
    }

    /**
     * 获取市场id
     */
    private static String getMarketId(StuffCurveStruct baseFile) {
        if (baseFile == null) {
            return "";
        }
        // Only a String value counts; anything else gives an empty string, the same as a null
        // file.
        Object objid = baseFile.getExtData(35036);
        if (objid instanceof String) {
            return (String) objid;
        }
        return "";
    }

    private static void setColorByClose(String[] colorArr, String[] colors, double closevalue, StuffCurveStruct baseFile) {
        double keyPrice = getPriceLimit(baseFile);
        // Without a threshold a flat first bar takes colors[0]; otherwise a close at or above the
        // threshold takes colors[0] and one below it takes colors[1]. Only index 0 is ever written
        // here.
        if (keyPrice == -2.147483648E09) {
            colorArr[0] = colors[0];
        } else {
            if (closevalue >= keyPrice) {
                colorArr[0] = colors[0];
            } else {
                colorArr[0] = colors[1];
            }
        }
    }

    /**
     * 数据ID 13 映射为 18，其余不变
     *
     * @param cid contentId
     * @return 映射后的contentId
     */
    private static int mapDataId(int cid) {
        switch (cid) {
            case 13:
                return 18;
            default:
                break;
        }
        return cid;
    }
}
