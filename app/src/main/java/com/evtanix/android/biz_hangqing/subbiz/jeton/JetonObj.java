/*
 * Builds a price-level chip distribution from per-bar price, volume and share-capital arrays.
 * getResultByTime picks an end bar, and collectDataModels walks backward from it, weighting each
 * bar's volume by the share left after newer bars' turnover. buildLinesForData then spreads each
 * bar's weight over integer price buckets, either in a triangle peaked at its average price or
 * evenly. accumulateLines merges those buckets into JetonResultModel.lines, and fillResultStats
 * derives the profit ratio, median cost and concentration bands from the sorted keys. Results are
 * cached per nBackStart in resultCache, and entries other than nBackStart 1 stay until removeCache
 * or clearData.
 */
package com.evtanix.android.biz_hangqing.subbiz.jeton;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hangqing.subbiz.JetonLine;
import com.meituan.robust.ChangeQuickRedirect;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class JetonObj {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int ZERO_FLAG = 0;
    private static final int ZERO_TYPE = 0;
    /**
     * Turnover-sum cutoff passed as dRatioRate when share-capital data is present; the backward
     * walk stops once the summed volume/capital ratios exceed it after more than MIN_ITERATIONS
     * bars.
     */
    private static final int GB_VALUE_LIMIT = 30000;
    private static final int MIN_ITERATIONS = 30;
    private static final int TYPE_VOLUME = 110;//成交量
    private static final int TYPE_MONEY  = 111;//成交金额
    private static final int TYPE_NONE = 0;
    private static final int TYPE_ONE = 1;
    public static final int MIN_PRECISION = 1;
    /**
     * Also caps how far collectDataModels walks back (it stops after MAX_LINES + 1 added bars) and
     * the bucket count that setupPriceRange aims for.
     */
    public static final int MAX_LINES = 400;//最大成交筹码线个数
    public static final int MAP_INITIAL_CAPACITY = 281;//缓存初始容量
    public static final int PERCENT_MAX = 100;//百分比的最大数

    private static final double PERCENT_SCALE = 100.0;//百分比计算比例
    private static final double DECIMAL_BASE = 10.0; // 小数位数基数
    public static final int UPPER_BAND_PCT = 95;     // 上限百分位（用于宽带计算）
    public static final int LOWER_BAND_PCT = 5;      // 下限百分位（用于宽带计算）
    public static final int NARROW_UPPER_PCT = 85;   // 窄带上限百分位
    public static final int NARROW_LOWER_PCT = 15;   // 窄带下限百分位
    public static final int MEDIAN_PCT = 50;         // 中位数百分位（平均成本）
    public static final int DEFAULT_PRECISION = 3;
    public static final int MIN_PRECISION_DIGITS = 2; // 百分比显示的小数位数

    //-----------------结果model---------------
    public class JetonResultModel{
        public int totalCount;
        public int lineCount;        // 筹码线条数
        public double totalJeton;    // 所有筹码线成交量总和
        public double maxJeton;      // 单条筹码线的最大成交量
        public int maxJetonIndex;    // 最大筹码线的价格索引
        public Object[] sortedKeys;  // 排序后的价格索引
        public double unitPrice;     // 最小单位价格
        public int unitInterval;     // 最小区间
        public double closePrice;    // 收盘价
        public double minPrice;      // 最小价格
        public double maxPrice;      // 最大价格

        // 显示参数
        public String profitRatio;     // 收盘价以下筹码占比
        public String narrowRatio;     // 窄带集中度
        public String narrowLowPrice;  // 窄带价格下限
        public String narrowHighPrice; // 窄带价格上限
        public String wideRatio;       // 宽带集中度
        public String wideLowPrice;    // 宽带价格下限
        public String wideHighPrice;   // 宽带价格上限
        public double averageCost;     // 平均成本（中位数）
        public int shortfallCount;     // 距最大筹码线天数的差额

        /**
         * Keyed by price scaled by 10^precision and aligned to unitInterval; each JetonLine holds
         * the bucket price in startValue and the summed weight in endValue.
         */
        public Map<Integer, JetonLine> lines = new HashMap<Integer, JetonLine>();
    }

    //-----------------数据model---------------
    public class JetonDataModel{
        /**
         * One bar's inputs for buildLinesForData: price range, average price (0 selects the even
         * spread), decayed weight in jetonValue, and time used as colorIndex; addJetonData leaves
         * both limits at 0, which isOutOfLimit treats as no limit.
         */
        double highPrice;
        double lowPrice;
        double avgPrice;
        double jetonValue;
        double limitUpper;
        double limitLower;
        int time;

        JetonDataModel() {}
    }

    /////////////////////////////////
    //原始数组成员变量
    private double[] volumes = null;
    private double[] amounts = null;
    private double[] highPrices = null;
    private double[] lowPrices = null;
    /**
     * collectDataModels points this at volumes for TYPE_VOLUME or amounts for TYPE_MONEY;
     * getResultByTime always asks for TYPE_VOLUME.
     */
    private double[] selectedValues = null;//按类型选取的成交量或成交额

    /**
     * Bar times kept as doubles, truncated to int when compared with gbDates and when stored as a
     * line's colorIndex.
     */
    private double[] times = null;
    /**
     * Share-capital values paired index for index with gbDates; hasValidData needs both non-null
     * and of equal length, but they may be empty, which turns off turnover decay.
     */
    private double[] gbValues = null;
    private double[] gbDates = null;
    private double[] closePrices = null;

    private String marketId;
    /**
     * Prices are multiplied by 10^precision to form bucket keys; cached results keep the precision
     * they were built with.
     */
    private int precision = 2; //精度：保留小数位

    //缓存
    private Map<Integer, JetonResultModel> resultCache = new HashMap<Integer, JetonResultModel>(MAP_INITIAL_CAPACITY);

    public JetonObj(double[] volumes, double[] amounts, double[] times, double[] highPrices,
                    double[] lowPrices, double[] gbDates, double[] gbValues, double[] closePrices) {
        this.highPrices = highPrices;
        this.volumes = volumes;
        this.lowPrices = lowPrices;
        this.amounts = amounts;
        this.times = times;
        this.gbValues = gbValues;
        this.gbDates = gbDates;
        this.closePrices =  closePrices;
    }

    /**
     * Replaces the arrays without touching resultCache, so a later getResultByTime for a cached
     * nBackStart other than 1 returns the result built from the old arrays.
     */
    public void setData(double[] volumes, double[] amounts, double[] times, double[] highPrices,
                        double[] lowPrices, double[] gbDates, double[] gbValues, double[] closePrices) {
        this.highPrices = highPrices;
        this.volumes = volumes;
        this.lowPrices = lowPrices;
        this.amounts = amounts;
        this.times = times;
        this.gbValues = gbValues;
        this.gbDates = gbDates;
        this.closePrices =  closePrices;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }
    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getPrecision() {
        return precision;
    }

    /**
     * 根据数据生成筹码线
     * @return 筹码计算结果，数据无效时返回null
     */
    public JetonResultModel getResultByTime(int nBackStart) {

        // Needs the six bar arrays to share one length and gbDates/gbValues to share another;
        // otherwise null.
        if (!hasValidData()) {
            return null;
        }

        final int nCount = times.length;

        // 参数范围校验
        if (nBackStart < 1 || nBackStart > times.length) {
            return null;
        }

        JetonResultModel jetonResultModel = null;
        // nBackStart counts back from the last bar: with 500 bars, nBackStart 1 gives nBackEnd 499
        // and nBackStart 500 gives 0.
        int nBackEnd = nCount - nBackStart;

        // 时间点筹码缓存
        if (null == resultCache.get(nBackStart) || (nBackStart == 1)) {
            // Index 1 is rebuilt on every call even when cached; other indexes are built once and
            // then reused.
            jetonResultModel = new JetonResultModel();
            List<JetonLine> jetonLineList;
            int nType = getMarketType();
            double dbRatioRate = 0;
            // A rate of 0 (no capital data, or a first value of zero) makes collectDataModels skip
            // turnover decay and stop after PERCENT_MAX + 1 bars; otherwise GB_VALUE_LIMIT is the
            // cutoff.
            if (gbValues != null && gbValues.length != 0) {
                if(gbValues[0] == 0){
                    dbRatioRate = ZERO_FLAG;
                }else{
                    dbRatioRate = GB_VALUE_LIMIT;
                }
            }
            // Besides the bar list, this resets the model and sets unitInterval, unitPrice, the
            // price range and closePrice, all of which buildLinesForData and fillResultStats read,
            // so it must run first.
            List<JetonDataModel> jetonDataList = collectDataModels(nType, dbRatioRate, TYPE_VOLUME, nBackEnd, jetonResultModel);

            // 生成筹码线，计算价格变量结果
            if (null != jetonDataList && jetonDataList.size() > 0) {
                int nDataSize = jetonDataList.size();
                // Bars arrive newest first, so each merged bucket keeps the colorIndex of the
                // newest bar that reached it.
                for (int i=0; i<nDataSize; ++i) {
                    jetonLineList = buildLinesForData(jetonDataList.get(i), jetonResultModel);
                    //统计筹码线总和
                    accumulateLines(jetonResultModel, jetonLineList);
                }
            }

            // 按照索引排序
            jetonResultModel.sortedKeys = jetonResultModel.lines.keySet().toArray();
            // getCostAtPercent walks these keys in ascending order, so sorting has to happen
            // before fillResultStats.
            Arrays.sort(jetonResultModel.sortedKeys);

            // 其他计算结果参数
            fillResultStats(MIN_PRECISION_DIGITS, jetonResultModel);

            resultCache.put(nBackStart, jetonResultModel);
        } else {
            jetonResultModel = resultCache.get(nBackStart);
        }

        // Fewer than MAX_LINES bars give the shortfall on every call. For example, nBackEnd 250
        // gives a shortfallCount of 150.
        if(nBackEnd < MAX_LINES) {
            jetonResultModel.shortfallCount = MAX_LINES - nBackEnd;
        }else{
            jetonResultModel.shortfallCount = 0;
        }

        return jetonResultModel;
    }

    /**
     * 从指定位置向前计算成本数据
     */
    private List<JetonDataModel> collectDataModels(int nKType, double dRatioRate, int nJetonType,
                                                   int nBackEnd, JetonResultModel jetonResultModel) {

        // nBackEnd must be a valid bar index; nJetonType only chooses which series is weighted.
        if (!hasValidData() || nBackEnd < 0 || nBackEnd >= volumes.length) {
            return null;
        }

        if (TYPE_VOLUME == nJetonType) {
            selectedValues = volumes;//初始化成交量数据成交量

        } else if (TYPE_MONEY == nJetonType){
            selectedValues = amounts;//初始化成交量数据成交额
        }

        double[] dbOrgRatioData = new double[0];
        double[] dbGbDateDatas = new double[0];
        // With a rate of 0, both arrays stay empty and the loop takes the fixed-count branch.
        if(dRatioRate > ZERO_FLAG){
            dbOrgRatioData = gbValues;
            dbGbDateDatas = gbDates;
        }

        // 记录结果数据
        List<JetonDataModel> jetonDatas = new ArrayList<JetonDataModel>();

        int nCount = 0;//已处理的天数
        double dbHighPrice = 0;//数据最高价
        double dbLowPrice = 0;//数据最低价
        double dbResultVol = 0;//n日的百分比后的成交量
        double dbGbValue = 0;
        double dbRatioSum = 0;//累计换手比例
        double dbRemainPercent = 1;
        int nTime = -1;
        int nGbTime = -1;
        // Index into the share-capital arrays; it starts at the end and only moves backward as the
        // bar index falls.
        int nGbCount = dbOrgRatioData.length - 1;
        for (int i = nBackEnd; i >= 0; i--) {

            if(times.length >= (i+1)){
                nTime = (int)times[i];
            }
            double dbIniData = selectedValues[i];
            double dbDataRatio = 0;
            double dbVolume = volumes[i];

            if(dbOrgRatioData.length > 0){
                // Steps back through gbDates until the loaded date is not after the bar's time, so
                // with ascending dates each bar gets the latest capital value on or before it; if
                // every date is after the bar, the check below fails and the ratio stays 0.
                while(nGbCount >= 0 ){
                    if(nGbTime >= 0 && nGbTime <= nTime){
                        break;
                    }
                    //获取复权和股本时间点
                    nGbTime = (int)dbGbDateDatas[nGbCount];
                    //获取股本数值
                    dbGbValue = dbOrgRatioData[nGbCount];
                    nGbCount--;
                }
                if(dbGbValue > 0 && nGbTime <= nTime){
                    // A ratio of 1 or more would make dbRemainPercent zero or negative for all
                    // older bars, so such values and negatives count as 0.
                    dbDataRatio = (double)dbVolume/dbGbValue;
                    if(dbDataRatio < 0 || dbDataRatio >= 1){
                        dbDataRatio = 0;
                    }
                    dbRatioSum = dbRatioSum + dbDataRatio;
                    //该阈值表示最多可以显示成交筹码线
                    if(dbRatioSum > dRatioRate && nCount > MIN_ITERATIONS){
                        // The bar that pushes the sum past the cutoff is not added.
                        break;
                    }
                }
            }else{
                if(nCount > PERCENT_MAX){
                    break;
                }
            }

            // A bar's weight is its value times the share left after all newer bars' turnover:
            // with ratios 0.1 and 0.2 on the two newest bars, their factors are 1 and 0.9, and the
            // third bar's is 0.72.
            dbResultVol = dbIniData * dbRemainPercent;
            dbRemainPercent *= 1.0 - dbDataRatio;

            //数据最高价
            double dbTempHighPrice = highPrices[i];
            //数据最低价
            double dbTempLowPrice = lowPrices[i];

            // The range covers every visited bar, including ones addJetonData drops for high <=
            // low; since && binds tighter than ||, a zero low is replaced by the next bar's low.
            if(dbHighPrice == ZERO_FLAG || dbTempHighPrice > dbHighPrice) {
                dbHighPrice = dbTempHighPrice;
            }
            if(dbLowPrice == ZERO_FLAG || dbLowPrice > dbTempLowPrice && dbTempLowPrice > ZERO_FLAG) {
                dbLowPrice = dbTempLowPrice;
            }

            addJetonData(i, jetonDatas, dbResultVol, nKType);
            nCount++;
            //控制最多筹码线天数
            if(nCount > MAX_LINES) {
                break;
            }

        }//向前递推成本数据

        // If the range is invalid, the fresh model keeps unitInterval and unitPrice at 0, and
        // buildLinesForData then yields no lines.
        setupPriceRange(dbHighPrice, dbLowPrice, jetonResultModel);

        //收盘价，计算收盘价所在成本比例
        jetonResultModel.closePrice = closePrices[nBackEnd];

        return jetonDatas;
    }

    /**
     * The two groups are checked separately, so the share-capital arrays may differ in length from
     * the bar arrays.
     */
    private boolean hasValidData() {
        boolean dbCheck = areArraysConsistent(highPrices, lowPrices, volumes, amounts, closePrices, times);
        boolean gbDataCheck = areArraysConsistent(gbDates, gbValues);
        if(dbCheck && gbDataCheck){
            return true;
        }
        return false;
    }

    /**
     * False when no arrays are given or the first is null; a single non-null array passes.
     */
    private boolean areArraysConsistent(double[]...arrays) {
        if (arrays == null || arrays.length == 0) {
            return false; // 没有参数或参数为null
        }
        // 检查是否为 null
        final double[] first = arrays[0];
        if (first == null) {
            return false;
        }

        // 检查所有参数是否与第一个参数具有相同的长度
        for (int i = 1; i < arrays.length; i++) {
            if (arrays[i] == null || arrays[i].length != first.length) {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取该天的日线数据
     */
    private void addJetonData(int i, List<JetonDataModel> jetonDatas, double dbResultValue, int nKType) {

        //当日股价
        double dbHighPrice = highPrices[i];
        double dbLowPrice = lowPrices[i];
        double dbVol = volumes[i];
        int nTime = (int)times[i];

        //数值控制
        if (dbHighPrice <= dbLowPrice) {
            // Such bars add no data but still count toward nCount and the price range in
            // collectDataModels.
            return;
        }

        double dbAvgPrice = ZERO_FLAG;
        //按成交额与成交量计算均价
        if (nKType == ZERO_TYPE || dbVol <= ZERO_FLAG) {
            dbAvgPrice = ZERO_FLAG;
        } else {
            double dbTemp = amounts[i];
            dbAvgPrice = dbTemp <= ZERO_FLAG ? (dbHighPrice + dbLowPrice)/2 : dbTemp / dbVol;
        }

        JetonDataModel jetonDataModel = new JetonDataModel();
        jetonDataModel.avgPrice = dbAvgPrice;
        jetonDataModel.jetonValue = dbResultValue;//筹码线总和
        jetonDataModel.highPrice = dbHighPrice;
        jetonDataModel.lowPrice = dbLowPrice;
        jetonDataModel.limitLower = ZERO_FLAG;
        jetonDataModel.limitUpper = ZERO_FLAG;
        //日期字段
        jetonDataModel.time = nTime;
        jetonDatas.add(jetonDataModel);
    }

    /**
     * 通过天的数据，生成筹码线段
     */
    private List<JetonLine> buildLinesForData(JetonDataModel jetonDataModel,
                                              JetonResultModel jetonResultModel) {

        // Returns null for an invalid bar or grid; accumulateLines ignores null lists.
        if(!isValidDataModel(jetonDataModel, jetonResultModel)) {
            return null;
        }

        double dbDataLowPrice = jetonDataModel.lowPrice;
        double dbDataHighPrice = jetonDataModel.highPrice;
        double dbDataAvgPrice = jetonDataModel.avgPrice;
        double dbResultTotal = jetonDataModel.jetonValue;
        double dbLimitUpper = jetonDataModel.limitUpper;
        double dbLimitLower = jetonDataModel.limitLower;

        int nTime = jetonDataModel.time;

        //数值计算越界控制
        dbDataAvgPrice = dbDataAvgPrice == 0 || dbDataAvgPrice <= dbDataHighPrice
                && dbDataAvgPrice >= dbDataLowPrice
                ? dbDataAvgPrice : (dbDataHighPrice + dbDataLowPrice) / 2.0f;

        // 价格放大为整数的倍数：10^precision
        double dbMultPrecision = Math.pow(DECIMAL_BASE, getPrecision());

        // Low and average are aligned down to a multiple of unitInterval by integer division,
        // while the high is only truncated: scaled low 1000, high 1010 and interval 3 give nSize
        // 10/3 + 1 = 4 and keys 1000, 1003, 1006, 1009.
        int nDataHighPrice = (int)(dbDataHighPrice * dbMultPrecision);
        int nDataLowPrice = (int)(dbDataLowPrice * dbMultPrecision)/jetonResultModel.unitInterval * jetonResultModel.unitInterval;
        int nDataAvgPrice = (int)(dbDataAvgPrice * dbMultPrecision)/jetonResultModel.unitInterval * jetonResultModel.unitInterval;

        //按最小区间对齐后的平均价
        dbDataAvgPrice = nDataAvgPrice/dbMultPrecision;

        int nSize = (nDataHighPrice - nDataLowPrice)/jetonResultModel.unitInterval + 1 ;

        //越界控制
        if(nSize <= 0) {
            return null;
        }

        ArrayList<JetonLine> jetonLineList = new ArrayList<JetonLine>();
        if(nDataAvgPrice != ZERO_FLAG && nDataAvgPrice >= nDataLowPrice && nDataAvgPrice <= nDataHighPrice) {
            // Triangle peaked at the average with height 2*total/nSize. With keys low 1000,
            // average 1002, high 1004, interval 1 and total 100: nSize is 5, dValue is 40, and the
            // lines get about 0, 20, 40, 20, 0; the zero ends are dropped later, so about 80 is
            // kept.
            double dValue = dbResultTotal * 2 / nSize;
            int i=0;
            double dbMinPrice = dbDataLowPrice;
            // Rising side: keys from the aligned low up to, but not including, the average, with
            // weight growing linearly from 0 at the low.
            while(nDataLowPrice < nDataAvgPrice && i < nSize ) {
                if(isOutOfLimit(dbLimitUpper, dbLimitLower, dbMinPrice)){
                    i++;
                    nDataLowPrice += jetonResultModel.unitInterval;
                    continue;
                }
                dbMinPrice = nDataLowPrice / dbMultPrecision;
                addJetonLine(jetonLineList
                        , nDataLowPrice, dbMinPrice
                        , (dbMinPrice - dbDataLowPrice)/(dbDataAvgPrice - dbDataLowPrice) * dValue, nTime);
                nDataLowPrice += jetonResultModel.unitInterval;
                i++;
            }
            // i counts emitted keys against nSize, so the average line and falling side are
            // skipped if the rising side used every slot.
            if(i < nSize) {
                // 均价未越过涨跌停价时添加均价线
                if (!(dbLimitUpper > ZERO_FLAG && dbLimitUpper <= dbDataAvgPrice)
                        && !(dbLimitLower > ZERO_FLAG && dbLimitLower >= dbDataAvgPrice)){
                    addJetonLine(jetonLineList, nDataAvgPrice, dbDataAvgPrice, dValue, nTime);
                }
                nDataAvgPrice += jetonResultModel.unitInterval;
                i++;
                // Falling side: weight shrinks linearly to 0 at the bar's raw high.
                while(nDataAvgPrice <= nDataHighPrice && i < nSize) {
                    if(isOutOfLimit(dbLimitUpper, dbLimitLower, dbMinPrice)){
                        i++;
                        nDataAvgPrice += jetonResultModel.unitInterval;
                        continue;
                    }
                    dbMinPrice = nDataAvgPrice / dbMultPrecision;
                    addJetonLine(jetonLineList, nDataAvgPrice, dbMinPrice
                            , (dbDataHighPrice - dbMinPrice)/(dbDataHighPrice - dbDataAvgPrice) * dValue, nTime);
                    nDataAvgPrice += jetonResultModel.unitInterval;
                    i++;
                }
            }
        }else{
            // Even spread when the average is 0 or outside the aligned range: each of nSize keys
            // gets total/nSize, and the price steps from the raw low by unitPrice while the key
            // steps by unitInterval.
            double dValue = dbResultTotal / nSize;
            for(int i=0; i<nSize; i++) {
                if(!isOutOfLimit(dbLimitUpper, dbLimitLower, dbDataLowPrice)){
                    addJetonLine(jetonLineList, nDataLowPrice, dbDataLowPrice, dValue, nTime);
                }
                dbDataLowPrice += jetonResultModel.unitPrice;
                nDataLowPrice += jetonResultModel.unitInterval;
            }
        }

        return jetonLineList;
    }

    /**
     * Valid only with positive low and high, high >= low, positive weight, and a grid already set
     * (unitPrice and unitInterval above 0).
     */
    private boolean isValidDataModel(JetonDataModel jetonDataModel, JetonResultModel jetonResultModel) {

        boolean isValid = false;

        double dbDataLowPrice = jetonDataModel.lowPrice;
        double dbDataHighPrice = jetonDataModel.highPrice;
        double dbResultTotal = jetonDataModel.jetonValue;
        //数值控制
        if (dbDataLowPrice <= 0 || dbDataHighPrice <= 0
                || dbDataHighPrice < dbDataLowPrice || dbResultTotal <= ZERO_FLAG) {

        }
        else if(jetonResultModel != null && jetonResultModel.unitPrice > ZERO_FLAG
                && jetonResultModel.unitInterval > ZERO_FLAG){
            isValid = true;
        }

        return isValid;
    }

    /**
     * 建立一条筹码线段
     */
    private void addJetonLine(List<JetonLine> jetonLineList
            , int nIndex, double jetonStartPrice, double jetonEndPrice, int nTime) {
        // jetonEndPrice carries the weight and becomes endValue; startValue holds the bucket
        // price, index the scaled key and colorIndex the bar time.
        JetonLine jetonLine = new JetonLine();
        jetonLine.endValue = jetonEndPrice;
        jetonLine.startValue = jetonStartPrice;
        jetonLine.index = nIndex;
        jetonLine.colorIndex = nTime;
        jetonLineList.add(jetonLine);
    }

    /**
     * 累计筹码线总和
     */
    private void accumulateLines(JetonResultModel jetonResultModel, List<JetonLine> jetonLineList) {

        //缓存结构为空则不进行统计
        if(jetonLineList == null || jetonLineList.size() <= 0 || jetonResultModel == null) {
            return;
        }

        int nListSize = jetonLineList.size();
        for(int i=0; i<nListSize; i++) {
            JetonLine jetonLine = jetonLineList.get(i);
            // Drops lines with a non-positive key, price or weight, which removes each triangle's
            // zero-weight end points.
            if(jetonLine.index <= 0 || jetonLine.startValue <= 0 || jetonLine.endValue <= 0){
                continue;
            }

            // An existing bucket absorbs the weight; for a new key, this JetonLine object itself
            // is stored and later merges add into it. maxJeton tracks the largest bucket total,
            // not the largest single line.
            JetonLine resultLine = getLineByPrice(jetonLine.index, jetonResultModel);
            if(resultLine != null) {
                resultLine.endValue = resultLine.endValue + jetonLine.endValue;
                //计算成交量总和
                jetonResultModel.totalJeton += jetonLine.endValue;
                if(jetonResultModel.maxJeton < resultLine.endValue) {
                    jetonResultModel.maxJeton = resultLine.endValue;
                    jetonResultModel.maxJetonIndex = resultLine.index;
                }
            }else {

                jetonResultModel.lines.put(jetonLine.index, jetonLine);
                jetonResultModel.lineCount ++;
                //计算成交量总和
                jetonResultModel.totalJeton += jetonLine.endValue;
                if(jetonResultModel.maxJeton < jetonLine.endValue) {
                    jetonResultModel.maxJeton = jetonLine.endValue;
                    jetonResultModel.maxJetonIndex = jetonLine.index;
                }
            }

        }
    }

    /**
     * 按价格索引获取已有的筹码线
     */
    private JetonLine getLineByPrice(int nPrice, JetonResultModel jetonResultModel) {
        // Null for an empty map or a missing key, which accumulateLines takes as a new bucket.
        if (jetonResultModel != null && jetonResultModel.lines.size() > 0) {
            return jetonResultModel.lines.get(nPrice);
        }
        return null;
    }

    /**
     * 当价格越过涨跌停价格的时候，不赋线段
     */
    private boolean isOutOfLimit(double fLimitUpper, double fLimitLower, double fMin) {
        if(fLimitUpper > ZERO_FLAG && fLimitUpper < fMin || fLimitLower > ZERO_FLAG && fLimitLower > fMin) {
            return true;
        }

        return false;
    }

    /**
     * 计算其他数据项
     */
    private void fillResultStats(int nUnit, JetonResultModel jetonResultModel) {

        // Needs lines, totalJeton, closePrice and sortedKeys already set. Concentration is (high -
        // low)/(high + low): band prices 9 and 11 give 2/20 = 0.1, shown as 10.00% with nUnit 2.
        double dbTemp = 0;
        //获取收盘价以下的筹码占比
        dbTemp = getRatioBelowPrice(jetonResultModel.closePrice, jetonResultModel);
        jetonResultModel.profitRatio = formatPercent(dbTemp, nUnit);

        double dbLowPrice = 0;
        double dbHighPrice = 0;

        //获取平均成本（中位数）
        jetonResultModel.averageCost = getCostAtPercent(MEDIAN_PCT, jetonResultModel);

        //窄带价格区间（15%-85%累计成交量）
        dbLowPrice = getCostAtPercent(NARROW_LOWER_PCT, jetonResultModel);
        dbHighPrice = getCostAtPercent(NARROW_UPPER_PCT, jetonResultModel);
        dbTemp = (dbHighPrice - dbLowPrice) / (dbLowPrice + dbHighPrice);
        jetonResultModel.narrowRatio = formatPercent(dbTemp, nUnit);
        jetonResultModel.narrowLowPrice = formatAmount(dbLowPrice);
        jetonResultModel.narrowHighPrice = formatAmount(dbHighPrice);

        //宽带价格区间（5%-95%累计成交量）
        dbLowPrice = getCostAtPercent(LOWER_BAND_PCT, jetonResultModel);
        dbHighPrice = getCostAtPercent(UPPER_BAND_PCT, jetonResultModel);
        dbTemp = (dbHighPrice - dbLowPrice) / (dbLowPrice + dbHighPrice);
        jetonResultModel.wideRatio = formatPercent(dbTemp, nUnit);

        jetonResultModel.wideLowPrice = formatAmount(dbLowPrice);
        jetonResultModel.wideHighPrice = formatAmount(dbHighPrice);

    }

    /**
     * 计算价格区间及最小区间
     */
    private boolean setupPriceRange(double fTotalMax, double fTotalMin, JetonResultModel jetonResultModel) {

        //数值控制
        if (fTotalMax <= ZERO_FLAG || fTotalMin <= ZERO_FLAG || fTotalMin > fTotalMax) {
            return false;
        }

        if(jetonResultModel == null) {
            return false;
        }

        //重置最小区间资源重置
        resetResult(jetonResultModel);

        //少于最大筹码线数，则采用最小单位价格计算
        //多余最大筹码线数，则通过比例价格获取最小区间进行计算
        double fPrecision = Math.pow(DECIMAL_BASE, getPrecision());
        // Without thinning, each bucket is one tick of 10^-precision. At precision 2, high 25.00
        // and low 10.00 give nHigh 2500, nLow 1000 and nCount 1501, which exceeds MAX_LINES, so
        // unitInterval becomes 1500/400 = 3 and unitPrice 0.03.
        jetonResultModel.unitPrice = Math.pow(DECIMAL_BASE, -(int)getPrecision());
        int nHigh = (int)((fPrecision * (double)fTotalMax));
        int nLow = (int)((fPrecision * (double)fTotalMin));
        int nCount = nHigh - nLow + 1;//相差的价格区间段数

        //震幅为零则退出
        if (nCount == 0) {
            return false;
        }

        jetonResultModel.unitInterval = 1;
        if(nCount > MAX_LINES) {
            // The integer division can leave more than MAX_LINES buckets: in the example above,
            // keys run from 1000 to 2500 in steps of 3, which is 501 keys.
            int nInterval = (nHigh - nLow) / MAX_LINES;
            jetonResultModel.unitInterval = nInterval;
            jetonResultModel.unitPrice = jetonResultModel.unitInterval / fPrecision;
        }

        jetonResultModel.minPrice = fTotalMin;
        jetonResultModel.maxPrice = fTotalMax;
        return true;
    }

    /**
     * 清除结果
     */
    private void resetResult(JetonResultModel jetonResultModel) {
        //属性清零
        if(jetonResultModel == null) {
            return;
        }

        //所有片段总成交量，筹码线条数
        jetonResultModel.totalJeton = 0.0f;
        jetonResultModel.lineCount = 0;
        jetonResultModel.totalCount = 1;
        //最大成交片及其价格索引
        jetonResultModel.maxJeton = 0.0f;
        jetonResultModel.maxJetonIndex = 0;

        //最小区间
        jetonResultModel.unitInterval = 1;
        //最小单位价格
        jetonResultModel.unitPrice = 0.0f;

        // The map must be empty here because accumulateLines merges into any bucket already
        // present.
        jetonResultModel.lines.clear();
    }

    /**
     * 获取不高于指定价格的筹码占比
     */
    public double getRatioBelowPrice(double dbPrice, JetonResultModel jetonResultModel) {

        // Sums the weight of every bucket whose key is at or below the price scaled and truncated
        // by 10^precision, then divides by totalJeton; iteration order does not matter for a sum.
        // Buckets 1000, 1001, 1002 holding 20, 40, 40 with price key 1001 give 60/100 = 0.6.
        if(jetonResultModel == null || jetonResultModel.totalJeton <= ZERO_FLAG || jetonResultModel.lineCount <= 0) {
            return ZERO_FLAG;
        }
        double fPrecision = Math.pow(DECIMAL_BASE, getPrecision());
        int nPrice = (int)(dbPrice * fPrecision);
        double fUnderValue = 0;
        double fTempValue = 0;
        Iterator<Entry<Integer, JetonLine>> it = jetonResultModel.lines.entrySet().iterator();
        while(it.hasNext()) {
            Entry<Integer, JetonLine> entry = it.next();
            int nKey = entry.getKey();
            JetonLine jetonLine = entry.getValue();
            if(nKey <= nPrice) {
                fTempValue += jetonLine.endValue;
            }
        }
        fUnderValue = fTempValue / (double)jetonResultModel.totalJeton;
        // A NaN sum yields 0, and a negative quotient is returned as its absolute value.
        if(Double.isNaN(fTempValue)) {
            fUnderValue = 0.0f;
        }

        if(fUnderValue < 0) {
            fUnderValue *= -1.0f;
        }

        return fUnderValue;
    }

    /**
     * 根据指定的百分比位置，返回对应的价格
     */
    public double getCostAtPercent(int nPercent, JetonResultModel jetonResultModel) {

        // Percent must be 1 to 100, and sortedKeys must match the keys of lines. Buckets 1000,
        // 1001, 1002 holding 20, 40, 40 give a 50% target of 50; the running sum reaches 60 at
        // 1001, so that bucket's startValue is returned.
        if(jetonResultModel == null
                || jetonResultModel.totalJeton <= ZERO_FLAG
                || jetonResultModel.lineCount <= 0
                || nPercent <= 0
                || nPercent > PERCENT_MAX) {

            return 0.0f;
        }

        double dbTotalValue = jetonResultModel.totalJeton;
        //目标累计筹码量
        dbTotalValue = dbTotalValue * nPercent / PERCENT_SCALE;
        int i = 0;
        double dbTempValue = 0;
        Object[] objects = jetonResultModel.sortedKeys;
        while (i < objects.length) {
            int nKey = ((Integer) objects[i]).intValue();
            //累加
            dbTempValue += jetonResultModel.lines.get(nKey).endValue;
            if (dbTempValue >= dbTotalValue) {
                break;
            }
            i++;
        }
        // When rounding keeps the sum below the target, the walk runs off the end and the last
        // bucket is used.
        if (i >= jetonResultModel.lines.size()) {
            i--;
        }
        if (i >= 0) {
            return jetonResultModel.lines.get(objects[i]).startValue;
        }

        return 0.0f;

    }

    /**
     * 获取均价计算类型
     */
    private int getMarketType() {
        // ZERO_TYPE for markets matched by these StockMarketUtils checks, which gives every bar a
        // zero average and so the even spread; TYPE_ONE uses amount/volume averages.
        return StockMarketUtils.isMarket16Or32OrK(marketId)
                || StockMarketUtils.isMarket176(marketId)
                || StockMarketUtils.isMarket88Checked(marketId) ? ZERO_TYPE : TYPE_ONE;
    }

    /**
     * The next getResultByTime for this index rebuilds the result from the current arrays.
     */
    public void removeCache(int nBackStart){
        // 清理缓存数据
        if(resultCache != null) {
            resultCache.remove(nBackStart);
        }
    }

    /**
     * 清理数据
     */
    public void clearData() {

        // With the arrays null, hasValidData fails and getResultByTime returns null until setData
        // supplies new arrays.
        this.highPrices = null;
        this.volumes = null;
        this.lowPrices = null;
        this.selectedValues = null;
        this.amounts = null;
        this.times = null;
        this.gbValues = null;
        this.gbDates = null;
        this.closePrices = null;

        // 清理缓存数据
        if(resultCache != null) {
            resultCache.clear();
        }
    }

    public String formatPercent(double value, int digits) {
        // String.format uses the default locale, so the decimal separator can vary; 0.1234 with
        // digits 2 gives 12.34%.
        double percent = value * PERCENT_SCALE;
        if (Double.isNaN(percent)) {
            percent = 0.0;
        }
        return String.format("%." + digits + "f", percent) + "%";
    }

    String formatAmount(double amount) {
        // 单位转换逻辑
        DecimalFormat df = new com.landevex.utils.DecimalFormat("#0.00");
        // The unit is chosen on magnitude, so negatives get the same suffix as positives; 25000
        // becomes 2.5 in the #0.00 pattern plus 万, and any formatting exception falls back to
        // String.valueOf.
        double absAmount = Math.abs(amount);

        try {
            if (absAmount < 10000) {
                return df.format(amount);  // 小于一万，直接显示
            } else if (absAmount < 100000000) {
                return df.format(amount / 10000) + "万";  // 小于一亿，显示万
            } else {
                return df.format(amount / 100000000) + "亿";  // 不小于一亿，显示亿
            }
        } catch (Exception e) {
            return String.valueOf(amount);
        }
    }
}
