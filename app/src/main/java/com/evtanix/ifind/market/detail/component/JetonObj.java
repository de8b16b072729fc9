/*
 * Builds a chip distribution for one bar of a price series, from parallel per-period arrays of
 * volume, amount, time, high, low and close plus share-capital dates and values. getResult is the
 * entry point and does the work in order. buildDataModels walks back from the requested bar,
 * discounting older volume by the turnover of newer periods, and calls setRange to reset the
 * result and fix its tick grid. buildLines and accumulateLines then spread each period's weight
 * over integer price keys merged into lineMap. The keys are sorted, fillStatistics derives
 * percentile prices and the share at or below the close, and the model is cached by timePos.
 */
package com.evtanix.ifind.market.detail.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JetonObj {

    /**
     * Caps both the periods walked back (at most 401 with share-capital data) and the ticks
     * setRange allows before widening tickUnits; getResult also uses it to compute offset.
     */
    public static final int MAX_STEPS = 400;
    /**
     * Evaluates to 30; the cumulative-turnover stop in buildDataModels applies only after more
     * than this many periods.
     */
    private static final int MIN_RATE_STEPS = MAX_STEPS - 370;
    private static final int FLAG_NONE = 0;

    /**
     * Read by PatchProxy.proxy at the top of most methods; when the returned result reports
     * isSupported, the method returns that result, or nothing, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int MODE_NONE = 0;
    /**
     * Evaluates to 30000; getResult passes it as the rate to buildDataModels when share-capital
     * values exist, otherwise 0, which turns off the share-capital lookup.
     */
    private static final int DEFAULT_AMOUNT = 3 * 10 * 10 * 100;
    /**
     * 使用当期成交股数计算
     */
    private static final int TYPE_VOLUME = 110;
    /**
     * 使用当期成交金额计算
     */
    private static final int TYPE_MONEY = 111;

    private static final int STEP_NONE = 0;
    private static final int STEP_ONE = 1;

    /**
     * Passed by getResult as techType; any non-zero value lets appendDataPoint compute an average
     * price, while FLAG_NONE leaves it 0 so buildLines spreads weight evenly.
     */
    public static final int DEFAULT_TECH_TYPE = STEP_ONE;

    /**
     * Only the initial capacity of resultCache.
     */
    public static final int HASH_CAPACITY = 281;

    /**
     * 最大百分比，满分
     */
    public static final int PERCENT_MAX = 100;
    private static final double PERCENT_SCALE = 100.0;
    /**
     * Raised to the precision to turn prices into integer keys, e.g. precision 2 maps 12.34 to
     * about 1234.
     */
    private static final double DECIMAL_BASE = 10.0;

    /**
     * 宽幅区域上界百分比
     */
    public static final int UPPER_WIDE_PERCENT = 95;

    /**
     * 宽幅区域下界百分比
     */
    public static final int LOWER_WIDE_PERCENT = PERCENT_MAX - UPPER_WIDE_PERCENT;

    /**
     * 窄幅区域上界百分比
     */
    public static final int UPPER_NARROW_PERCENT = 85;

    /**
     * 窄幅区域下界百分比
     */
    public static final int LOWER_NARROW_PERCENT = PERCENT_MAX - UPPER_NARROW_PERCENT;

    /**
     * 行情数据数组
     */
    private double[] volumes = null;
    /**
     * With volumes, highPrices, lowPrices, closePrices and times, indexed by period with the
     * newest last, since getResult maps timePos 1 to the last index; isDataValid requires all six
     * to be non-null and of one length.
     */
    private double[] amounts = null;
    private double[] highPrices = null;
    private double[] lowPrices = null;
    /**
     * Points at volumes or amounts depending on jetonType; reassigned on each buildDataModels call
     * and read as each period's weight source.
     */
    private double[] series = null;
    /**
     * Cast to int and compared with gbDates, so both need the same date encoding, and values must
     * not fall as the index rises for the backward share-capital walk to pick the right entry.
     */
    private double[] times = null;
    /**
     * Paired by index with gbDates, which must be ascending; both may be empty, and an empty array
     * or a zero first value makes getResult skip turnover decay.
     */
    private double[] gbValues = null;
    private double[] gbDates = null;
    private double[] closePrices = null;

    /**
     * 中位线百分比，按筹码分布图的50%比例划分
     */
    public static final int MEDIAN_PERCENT = PERCENT_MAX / 2;

    public static final int PRECISION_DEFAULT = 3;

    public static final int PRECISION_MIN = 2;

    /**
     * Decimal places used to turn prices into integer keys; defaults to 2.
     */
    private int precision = JetonObj.PRECISION_MIN;
    /**
     * 缓存数据
     */
    private Map<Integer, JetonResultModel> resultCache = new HashMap<Integer, JetonResultModel>(HASH_CAPACITY);
    /**
     * Flipped by getResult: a call with realPos below MAX_STEPS and the flag clear sets it and
     * reports an offset, the next call, or any call with a larger realPos, clears it and reports
     * offset 0; clear also resets it.
     */
    private volatile boolean needsRefresh = false;
    private String marketId;

    /**
     * Stores the array references as given, without validating them; validation happens on every
     * getResult through isDataValid.
     */
    public JetonObj(double[] volArray,
                    double[] moneyArray,
                    double[] timeArray,
                    double[] highPriceArray,
                    double[] lowerPriceArray,
                    double[] gbDate, double[] gbValue, double[] closePrice) {
        highPrices = highPriceArray;
        volumes = volArray;
        lowPrices = lowerPriceArray;
        amounts = moneyArray;
        times = timeArray;
        gbValues = gbValue;
        gbDates = gbDate;
        closePrices = closePrice;
    }

    /**
     * Turns period curPos into a JetonDataModel carrying its already decayed weight fJeton;
     * periods whose high does not exceed their low are dropped, so flat bars add no chips.
     */
    private void appendDataPoint(int curPos, List<JetonDataModel> jetonList, double fJeton, int techType) {
        if (PatchProxy.proxy(new Object[]{new Integer(curPos), jetonList, new Double(fJeton), new Integer(techType)}, this, changeQuickRedirect, false, 72123, new Class[]{int.class, List.class, double.class, int.class}, Void.TYPE).isSupported)
            return;
        double highPrice = highPrices[curPos];
        double lowPrice = lowPrices[curPos];
        double volume = volumes[curPos];
        int intPostion = (int) times[curPos];

        double share = 0.00;

        if (highPrice > lowPrice) {
            // With techType FLAG_NONE or zero volume the average stays 0, which buildLines treats
            // as no average and spreads the weight evenly.
            if (techType != FLAG_NONE && volume > 0) {

                double money = amounts[curPos];
                if (money > 0) {
                    // Amount over volume gives the period's average traded price, e.g. 20500 over
                    // 2000 gives 10.25.
                    share = money / volume;
                } else {
                    // Without a positive amount the midpoint of high and low stands in as the
                    // average.
                    share = (highPrice + lowPrice) / 2;
                }
            }

            JetonDataModel model = new JetonDataModel();
            model.share = share;
            model.amount = fJeton;
            model.highPrice = highPrice;
            model.lowPrice = lowPrice;
            // Both limits are 0, so isOutOfLimit drops no tick for models built here.
            model.limitLower = 0.0;
            model.limitUpper = 0.0;
            // The period's time value truncated to int, later copied into each JetonLine's index.
            model.timeIndex = intPostion;
            jetonList.add(model);
        }
    }

    /**
     * lprice is the integer key that accumulateLines merges on, fprice the price that is reported,
     * and lTime is copied into index.
     */
    private void addJetonLine(List<JetonLine> jetonLineList, int lprice, double fprice, double fjeton, int lTime) {
        if (PatchProxy.proxy(new Object[]{jetonLineList, new Integer(lprice), new Double(fprice), new Double(fjeton), new Integer(lTime)}, this, changeQuickRedirect, false, 72125, new Class[]{List.class, int.class, double.class, double.class, int.class}, Void.TYPE).isSupported)
            return;
        JetonLine line = new JetonLine();
        line.volume = fjeton;
        line.price = fprice;
        line.type = lprice;
        line.index = lTime;
        jetonLineList.add(line);
    }

    /**
     * Merges one period's lines into the result: a key already in lineMap has the incoming volume
     * added to the stored line, while a new key stores the incoming line object itself, so later
     * periods mutate it.
     */
    private void accumulateLines(JetonResultModel jetonResultModel, List<JetonLine> jetonLineList) {
        if (PatchProxy.proxy(new Object[]{jetonResultModel, jetonLineList}, this, changeQuickRedirect, false, 72126, new Class[]{JetonResultModel.class, List.class}, Void.TYPE).isSupported)
            return;
        if (jetonLineList == null || jetonLineList.size() <= 0 || jetonResultModel == null) {
            return;
        }
        int size = jetonLineList.size();
        for (int i = 0; i < size; i++) {
            JetonLine line = jetonLineList.get(i);
            int lineType = line.type;
            // Lines with a non-positive key, price or weight are skipped and add to no total.
            if (lineType <= 0 || line.price <= 0 || line.volume <= 0) {
                continue;
            }
            JetonLine oldLine = findLine(lineType, jetonResultModel);
            if (oldLine != null) {
                double sum = oldLine.volume + line.volume;
                oldLine.volume = sum;
                jetonResultModel.totalWeight += line.volume;

                // maxWeight and peakPrice follow the largest merged total; peakPrice holds the
                // integer key, not the price, and a tie keeps the earlier key.
                if (jetonResultModel.maxWeight < sum) {
                    jetonResultModel.maxWeight = sum;
                    jetonResultModel.peakPrice = oldLine.type;
                }
            } else {
                jetonResultModel.lineMap.put(line.type, line);
                jetonResultModel.lineCount++;
                jetonResultModel.totalWeight += line.volume;
                if (jetonResultModel.maxWeight < line.volume) {
                    jetonResultModel.maxWeight = line.volume;
                    jetonResultModel.peakPrice = line.type;
                }
            }
        }
    }

    /**
     * Spreads one period's weight over tick keys between its low and high; returns null when
     * isModelValid rejects the inputs, so setRange must already have set priceStep and tickUnits
     * on the result.
     */
    private List<JetonLine> buildLines(JetonDataModel jetonDataModel, JetonResultModel jetonResultModel) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jetonDataModel, jetonResultModel}, this, changeQuickRedirect, false, 72124, new Class[]{JetonDataModel.class, JetonResultModel.class}, List.class);
        if (proxyResult.isSupported)
            return (List) proxyResult.result;
        if (!isModelValid(jetonDataModel, jetonResultModel)) {
            return null;
        }


        double lowPrice = jetonDataModel.lowPrice;
        double highPrice = jetonDataModel.highPrice;
        double share = jetonDataModel.share;
        double amount = jetonDataModel.amount;
        double limitUpper = jetonDataModel.limitUpper;
        double limitLower = jetonDataModel.limitLower;
        int timeIndex = jetonDataModel.timeIndex;

        double averagePrice = share;
        // A zero average skips the clamp and later selects the even spread.
        if (averagePrice != 0.0) {
            // 出现异常分布的情况，均价不在最高和最低之内，用最高最低价的中值替代
            if (averagePrice > highPrice || averagePrice < lowPrice) {
                averagePrice = (highPrice + lowPrice) / 2;
            }
        }

        // 小数位数对应的放大倍数
        double minimumDecimalPrecision = Math.pow(DECIMAL_BASE, getPrecision());
        //取整处理
        int intHeightPrice = (int) (highPrice * minimumDecimalPrecision);
        int tickUnits = jetonResultModel.tickUnits;
        // intLowPrice and intAveragePrice are floored to multiples of tickUnits so keys from all
        // periods land on one grid; intHeightPrice is not snapped.
        int intLowPrice = (int) (lowPrice * minimumDecimalPrecision) / tickUnits * tickUnits;
        int intAveragePrice = (int) (averagePrice * minimumDecimalPrecision) / tickUnits * tickUnits;
        double adjustedAveragePrice = intAveragePrice / minimumDecimalPrecision;

        //循环次数
        int loopCount = (intHeightPrice - intLowPrice) / tickUnits + 1;
        // loopCount is the number of grid ticks from the snapped low up to the high, e.g. keys
        // 1000 to 1004 with tickUnits 1 give 5.
        if (loopCount <= 0) {
            return null;
        }

        List<JetonLine> jetonLineList = new ArrayList<JetonLine>();

        //均价不在价格区间内时，筹码平均分布
        if (intAveragePrice == 0 || intAveragePrice < intLowPrice || intAveragePrice > intHeightPrice) {
            // Each tick gets the same share; the price passed is lowPrice stepped by priceStep
            // rather than the key divided by the scale.
            double lowShare = amount / loopCount;
            int translateShare = 0;
            while (translateShare < loopCount) {
                if (!isOutOfLimit(limitUpper, limitLower, lowPrice)) {
                    addJetonLine(jetonLineList, intLowPrice, lowPrice, lowShare, timeIndex);
                }
                translateShare++;
                lowPrice += jetonResultModel.priceStep;
                intLowPrice += jetonResultModel.tickUnits;
            }
        } else {
            // 一半大于均价一半小于均价的筹码分布模式
            double layerShare = amount * 2 / loopCount;
            double translatePrice = lowPrice;
            int layerPos = 0;
            // Weights form a triangle peaking at the average: with keys 1000 to 1004, average key
            // 1002, tickUnits 1 and amount 100, loopCount is 5 and layerShare 40, giving about 0,
            // 20, 40, 20 and 0 across the five ticks.
            while (intLowPrice < intAveragePrice && layerPos < loopCount) {
                if (!isOutOfLimit(limitUpper, limitLower, translatePrice)) {
                    translatePrice = intLowPrice / minimumDecimalPrecision;

                    // 均价以下部分，筹码数量随价格线性递增
                    double tempShare = layerShare * (translatePrice - lowPrice) / (adjustedAveragePrice - lowPrice);
                    addJetonLine(jetonLineList, intLowPrice, translatePrice, tempShare, timeIndex);
                }
                layerPos++;
                intLowPrice += jetonResultModel.tickUnits;
            }
            // Reached only when the lower loop left ticks unused; the average tick gets the full
            // layerShare if it lies inside any set limits.
            if (layerPos < loopCount) {
                // 添加均价所在价位的筹码数量
                if (limitUpper <= 0 || limitUpper > adjustedAveragePrice) {
                    if (limitLower <= 0 || limitLower < adjustedAveragePrice) {
                        addJetonLine(jetonLineList, intAveragePrice, adjustedAveragePrice, layerShare, timeIndex);
                    }
                }

                // The upper side starts one tick above the average and falls linearly to zero at
                // highPrice.
                intAveragePrice += jetonResultModel.tickUnits;
                // 均价以上部分，筹码数量随价格线性递减
                layerPos++;
                while (intAveragePrice <= intHeightPrice && layerPos < loopCount) {
                    if (!isOutOfLimit(limitUpper, limitLower, translatePrice)) {
                        translatePrice = intAveragePrice / minimumDecimalPrecision;
                        double tempMoney = layerShare * (highPrice - translatePrice) / (highPrice - adjustedAveragePrice);
                        addJetonLine(jetonLineList, intAveragePrice, translatePrice, tempMoney, timeIndex);
                    }
                    layerPos++;
                    intAveragePrice += jetonResultModel.tickUnits;
                }
            }
        }
        return jetonLineList;
    }

    /**
     * Both groups must be non-null with matching lengths; the share-capital pair may be empty.
     */
    private boolean isDataValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72117, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (boolean) proxyResult.result;
        boolean baseValid = areSameLength(highPrices, lowPrices, volumes, amounts, closePrices, times) ? true : false;
        boolean gbValid = areSameLength(gbDates, gbValues) ? true : false;
        return baseValid && gbValid;
    }

    private JetonLine findLine(int lPrice, JetonResultModel jetonResultModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(lPrice), jetonResultModel}, this, changeQuickRedirect, false, 72129, new Class[]{int.class, JetonResultModel.class}, JetonLine.class);
        if (proxyResult.isSupported)
            return (JetonLine) proxyResult.result;
        // An empty or missing map yields null, which accumulateLines reads as a new key.
        if (jetonResultModel == null || jetonResultModel.lineMap.size() <= 0) {
            return null;
        }

        return jetonResultModel.lineMap.get(lPrice);
    }

    /**
     * Walks back from pos toward index 0, making one data model per period with its weight
     * discounted by the turnover of all newer periods already visited; it also fixes the grid
     * through setRange and records the close at pos. Returns null when the data is invalid or pos
     * lies outside the arrays.
     */
    private List<JetonDataModel> buildDataModels(int techType, double rate, int jetonType, int pos, JetonResultModel jetonResultModel) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(techType), new Double(rate), new Integer(jetonType), new Integer(pos), jetonResultModel}, this, changeQuickRedirect, false, 72122, new Class[]{int.class, double.class, int.class, int.class, JetonResultModel.class}, List.class);
        if (proxyResult.isSupported)
            return (List) proxyResult.result;
        if (!isDataValid()) {
            return null;
        }
        if (pos < 0 || pos >= volumes.length) {
            return null;
        }

        if (TYPE_VOLUME == jetonType) {
            //按当期成交股数计算
            series = this.volumes;
        } else if (TYPE_MONEY == jetonType) {
            //按当期成交金额计算
            series = this.amounts;
        }

        double[] tmpGbValues = new double[0];
        double[] tmpGbDates = new double[0];
        // A non-positive rate leaves the share-capital arrays empty, which turns off turnover
        // decay and caps the walk at 101 periods.
        if (rate > 0) {
            tmpGbValues = this.gbValues;
            tmpGbDates = this.gbDates;
        }

        double tmpGbValue = 0.0;
        int tmpGbDate = -1;
        double jo = 0.0;

        List<JetonDataModel> jetonList = new ArrayList<JetonDataModel>();

        double lowFloatPrice = 0.0;
        double heightFloatPrice = 0.0;

        int intDate = -1;

        // i walks the share-capital entries from the newest backwards, in step with index walking
        // backwards through times.
        int i = tmpGbValues.length - 1;
        double curJo = 1.0;
        int index = pos;
        // 已统计的周期数
        int loopCount = 0;

        while (index >= 0) {
            if (times.length >= index + 1) {
                intDate = (int) times[index];
            }

            double value = 0.0;
            double volume = series[index];
            double norm = this.volumes[index];

            if (tmpGbValues.length > 0) {
                // Moves to older share-capital entries until one dated no later than the current
                // period is found; that value then stays in use for older periods until their date
                // falls before it.
                while (i >= 0) {
                    if (tmpGbDate < 0 || tmpGbDate > intDate) {
                        tmpGbDate = (int) tmpGbDates[i];
                        tmpGbValue = tmpGbValues[i];
                    } else {
                        break;
                    }
                    i--;
                }
                if (tmpGbValue > 0) {
                    if (tmpGbDate <= intDate) {
                        //換手率算法：實際成交數/流通總股數，注意：這里總股數如果是歷史數據需要根據股本數據變動日期計算
                        value = norm / tmpGbValue;
                        // Turnover outside [0, 1) counts as zero, so that period neither decays
                        // older weight nor adds to jo.
                        if (value < 0.0 || value >= 1.0) {
                            value = 0.0;
                        }
                        jo += value;

                        // Stops once cumulative turnover exceeds rate, but only after more than
                        // MIN_RATE_STEPS periods.
                        if (jo > rate && loopCount > MIN_RATE_STEPS) {
                            break;
                        }
                    }

                }
            } else if (loopCount > PERCENT_MAX) {
                break;
            }

            // curJo is the product of (1 - turnover) over the newer periods, e.g. newest turnover
            // 0.1 and an older volume 2000 give that older period 2000 * 0.9 = 1800.
            double jeton = volume * curJo;

            //每日换手率从下到上循环累折旧
            curJo *= (1 - value);


            double highPrice = highPrices[index];
            double lowPrice = lowPrices[index];
            //记录区间最高价和最低价
            if (heightFloatPrice == 0 || highPrice > heightFloatPrice) {
                heightFloatPrice = highPrice;
            }
            // Zero or negative lows are ignored when tracking the range minimum.
            if (lowFloatPrice == 0 || (lowFloatPrice > lowPrice && lowPrice > 0)) {
                lowFloatPrice = lowPrice;
            }


            appendDataPoint(index, jetonList, jeton, techType);
            index--;

            // Counting the current period, the walk ends after 401 periods at most.
            if (++loopCount > MAX_STEPS) {
                break;
            }
        }

        // setRange resets the result, so it must run before any lines are accumulated; if it
        // rejects the range, priceStep and tickUnits keep a fresh model's zeros and every later
        // buildLines call returns null.
        setRange(heightFloatPrice, lowFloatPrice, jetonResultModel);
        jetonResultModel.closePrice = closePrices[pos];

        return jetonList;

    }

    /**
     * True when at least one array is given, none is null and all match the first one's length; a
     * single array passes on its own.
     */
    private boolean areSameLength(double[]... arrays) {
        if (arrays == null || arrays.length == 0) {
            return false;
        }
        double[] base = arrays[0];
        if (base == null) {
            return false;
        }
        for (int idx = 1; idx < arrays.length; idx++) {
            if (arrays[idx] == null || arrays[idx].length != base.length) {
                return false;
            }
        }
        return true;
    }

    private boolean isModelValid(JetonDataModel jetonDataModel, JetonResultModel jetonResultModel) {
        double lowPrice = jetonDataModel.lowPrice;
        double highPrice = jetonDataModel.highPrice;
        double amount = jetonDataModel.amount;
        // Rejects non-positive prices, an inverted range and zero weight, so each accepted period
        // has something to spread.
        if (lowPrice <= 0 || highPrice <= 0 || highPrice < lowPrice || amount <= 0) {
            return false;
        }
        if (jetonResultModel == null) {
            return false;
        }
        if (jetonResultModel.priceStep <= 0 || jetonResultModel.tickUnits <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Fixes the grid for the whole result: priceStep starts at one unit of the last decimal and,
     * when the range spans more than MAX_STEPS units, tickUnits widens by integer division. E.g.
     * precision 2 with scaled low 1000 and high 1800 gives difference 801, tickUnits 800 / 400 = 2
     * and priceStep 0.02; differences from 401 to 799 still give tickUnits 1.
     */
    private boolean setRange(double fTotalMax, double fTotalMin, JetonResultModel jetonResultModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(fTotalMax), new Double(fTotalMin), jetonResultModel}, this, changeQuickRedirect, false, 72127, new Class[]{double.class, double.class, JetonResultModel.class}, boolean.class);
        if (proxyResult.isSupported)
            return (boolean) proxyResult.result;
        if (fTotalMax <= 0 || fTotalMin <= 0) {
            return false;
        }
        if (fTotalMin > fTotalMax) {
            return false;
        }

        if (jetonResultModel == null) {
            return false;
        }

        resetResult(jetonResultModel);
        /**
         * 计算两个点之间的步长
         */
        int precision = getPrecision();
        jetonResultModel.priceStep = Math.pow(10, -precision);
        int lowFloatPrice0 = (int) (fTotalMin * Math.pow(10, precision));
        int heightFloatPrice0 = (int) (fTotalMax * Math.pow(10, precision));
        int difference = heightFloatPrice0 - lowFloatPrice0 + 1;

        if (difference == 0) {
            return false;
        }

        jetonResultModel.tickUnits = STEP_ONE;
        /**
         * 段数大于最大段数
         */
        if (difference > MAX_STEPS) {
            //每段包含的最小刻度数
            int maxPrice = (difference - 1) / MAX_STEPS;
            jetonResultModel.tickUnits = maxPrice;
            jetonResultModel.priceStep = jetonResultModel.tickUnits / Math.pow(10, precision);
        }

        jetonResultModel.rangeMin = fTotalMin;
        jetonResultModel.rangeMax = fTotalMax;

        return true;
    }

    /**
     * Clears the accumulators and lineMap before a rebuild; priceStep is left at 0, so setRange
     * sets it again afterwards.
     */
    private void resetResult(JetonResultModel jetonResultModel) {
        if (PatchProxy.proxy(new Object[]{jetonResultModel}, this, changeQuickRedirect, false, 72128, new Class[]{JetonResultModel.class}, Void.TYPE).isSupported)
            return;
        if (jetonResultModel == null) {
            return;
        }
        jetonResultModel.totalWeight = 0;
        jetonResultModel.lineCount = 0;

        jetonResultModel.minUnit = 1;
        jetonResultModel.maxWeight = 0;
        jetonResultModel.peakPrice = 0;
        jetonResultModel.tickUnits = 1;
        jetonResultModel.priceStep = 0.0;
        jetonResultModel.lineMap.clear();
    }

    /**
     * percent is the number of decimal places for the formatted ratios, not a percentile;
     * getResult passes PRECISION_MIN. sortedKeys must already be set, since every percentile
     * lookup walks it.
     */
    private void fillStatistics(int percent, JetonResultModel jetonResultModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(percent), jetonResultModel}, this, changeQuickRedirect, false, 72130, new Class[]{int.class, JetonResultModel.class}, Void.TYPE).isSupported)
            return;
        jetonResultModel.avgCostRatio = formatPercent(
                getVolumeRatioBelow(jetonResultModel.closePrice, jetonResultModel), percent);

        jetonResultModel.medianPrice = getPercentilePrice(MEDIAN_PERCENT, jetonResultModel);

        double lowerMedianPrice = getPercentilePrice(LOWER_NARROW_PERCENT, jetonResultModel);
        double upperMedianPrice = getPercentilePrice(UPPER_NARROW_PERCENT, jetonResultModel);

        // Relative width of the 15% to 85% band, e.g. prices 9 and 11 give (11 - 9) / (9 + 11) =
        // 0.1, shown as 10.00%; two zero prices give NaN, which formatPercent shows as zero.
        jetonResultModel.imbalanceRatio = formatPercent(
                (upperMedianPrice - lowerMedianPrice) / (lowerMedianPrice + upperMedianPrice), percent);
        jetonResultModel.lowPriceText = formatAmount(lowerMedianPrice);
        jetonResultModel.highPriceText = formatAmount(upperMedianPrice);

        double lowerWidePrice = getPercentilePrice(LOWER_WIDE_PERCENT, jetonResultModel);
        double upperWidePrice = getPercentilePrice(UPPER_WIDE_PERCENT, jetonResultModel);

        // Same measure over the 5% to 95% band.
        jetonResultModel.narrowRatio = formatPercent((upperWidePrice - lowerWidePrice) / (lowerWidePrice + upperWidePrice), percent);
        jetonResultModel.narrowLowText = formatAmount(lowerWidePrice);
        jetonResultModel.narrowHighText = formatAmount(upperWidePrice);
    }

    /**
     * Afterwards isDataValid fails, so getResult returns null until setData supplies new arrays.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72133, new Class[0], Void.TYPE).isSupported)
            return;
        highPrices = null;
        volumes = null;
        lowPrices = null;
        series = null;
        amounts = null;
        times = null;
        gbValues = null;
        gbDates = null;
        closePrices = null;
        resultCache.clear();
        needsRefresh = false;
    }

    /**
     * Picks the unit by absolute value: below 10000 as is, below 100000000 in ten-thousands with
     * 万, otherwise in hundred-millions with 亿; e.g. 123456 becomes 12.35万.
     */
    String formatAmount(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 72119, new Class[]{double.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        DecimalFormat df = new DecimalFormat("#0.00");
        double abs = Math.abs(value);
        try {
            if (abs < 10000) {
                return df.format(value);
            } else if (abs < 100000000) {
                return df.format(value / 10000.0) + "万";
            } else {
                return df.format(value / 100000000.0) + "亿";
            }

        } catch (Exception ex) {
            return String.valueOf(value);
        }
    }

    /**
     * Scales a fraction by 100 and formats it with precision decimals in the default locale, e.g.
     * 0.1234 with 2 gives 12.34%; NaN is shown as zero.
     */
    public String formatPercent(double value, int precision) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value), new Integer(precision)}, this, changeQuickRedirect, false, 72118, new Class[]{double.class, int.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        double percentValue = value * PERCENT_SCALE;
        if (Double.isNaN(percentValue)) {
            percentValue = 0.0;
        }
        return String.format("%." + precision + "f", percentValue) + "%";
    }

    /**
     * Walks sortedKeys in ascending order, adding weights until the running sum reaches percent of
     * totalWeight, and returns that tick's price; e.g. weights 10, 30, 60 with 50 percent give
     * target 50 and sums 10, 40, 100, so the third tick. Returns 0 for an empty result or a
     * percent outside 1 to 100.
     */
    public double getPercentilePrice(int percent, JetonResultModel jetonResultModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(percent), jetonResultModel}, this, changeQuickRedirect, false, 72132, new Class[]{int.class, JetonResultModel.class}, double.class);
        if (proxyResult.isSupported)
            return (double) proxyResult.result;
        if (jetonResultModel == null) {
            return 0.0;
        }
        if (jetonResultModel.totalWeight <= 0 || jetonResultModel.lineCount <= 0 || percent <= 0 || percent > PERCENT_MAX) {
            return 0.0;
        }
        // 指定百分比对应的筹码量
        double candidate = percent * jetonResultModel.totalWeight / PERCENT_MAX;
        double cumulative = 0;
        Object[] iterator = jetonResultModel.sortedKeys;
        int index = 0;
        for (; index < iterator.length; index++) {
            int key = (Integer) iterator[index];
            JetonLine val = jetonResultModel.lineMap.get(key);
            cumulative += val.volume;
            if (cumulative >= candidate) {
                break;
            }
        }

        // If rounding keeps the sum below the target, the loop runs past the end and the last key
        // is used.
        if (index >= jetonResultModel.lineMap.size()) {
            index--;
        }
        if (index >= 0) {
            Object key = iterator[index];
            JetonLine val = jetonResultModel.lineMap.get(key);
            return val.price;
        }

        return 0.0;
    }

    /**
     * timePos counts back from the newest period, so realPos = times.length - timePos; e.g. 500
     * periods and timePos 1 give realPos 499, the last index, while timePos 0 gives 500, which
     * buildDataModels rejects, leaving an empty model.
     */
    public JetonResultModel getResult(int timePos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(timePos)}, this, changeQuickRedirect, false, 72120, new Class[]{int.class}, JetonResultModel.class);
        if (proxyResult.isSupported)
            return (JetonResultModel) proxyResult.result;
        if (!isDataValid()) {
            return null;
        }
        if (timePos < 0 || timePos > times.length) {
            return null;
        }

        boolean needBuild = false;
        int realPos = times.length - timePos;
        JetonResultModel jetonResultModel = resultCache.get(timePos);
        // 需要创建Model重新计算
        if (jetonResultModel == null || timePos == STEP_ONE) {
            jetonResultModel = new JetonResultModel();
            needBuild = true;
            int jetonFlag = getDefaultTechType();
            // Turnover decay is used only when share-capital values exist and the first is
            // non-zero.
            double forwardShares = gbValues.length == 0 || gbValues[0] == 0 ?
                    FLAG_NONE : DEFAULT_AMOUNT;

            List<JetonDataModel> jetonDataModels = buildDataModels(jetonFlag, forwardShares, TYPE_VOLUME, realPos, jetonResultModel);
            if (jetonDataModels != null && jetonDataModels.size() > 0) {
                int dataListSize = jetonDataModels.size();
                for (int dataPos = 0; dataPos < dataListSize; dataPos++) {
                    JetonDataModel jd = jetonDataModels.get(dataPos);
                    List<JetonLine> lines = buildLines(jd, jetonResultModel);
                    accumulateLines(jetonResultModel, lines);
                }
            }
        }

        if (needBuild) {
            // sortedKeys must be filled and sorted before fillStatistics, whose percentile lookups
            // walk it in ascending key order.
            jetonResultModel.sortedKeys = jetonResultModel.lineMap.keySet().toArray();
            Arrays.sort(jetonResultModel.sortedKeys);
            fillStatistics(PRECISION_MIN, jetonResultModel);
            resultCache.put(timePos, jetonResultModel);
        }

        // offset is MAX_STEPS - realPos when realPos is below MAX_STEPS, e.g. realPos 150 gives
        // 250, but only on calls where needsRefresh was clear; it is written onto the cached model
        // as well.
        if (realPos < MAX_STEPS && !needsRefresh) {
            jetonResultModel.offset = MAX_STEPS - realPos;
            needsRefresh = true;
        } else {
            jetonResultModel.offset = 0;
            needsRefresh = false;
        }

        return jetonResultModel;
    }

    private int getDefaultTechType() {
        return DEFAULT_TECH_TYPE;
    }

    public int getPrecision() {
        return precision;
    }

    /**
     * Drops one cached model so the next getResult rebuilds it; setData leaves the cache
     * untouched, so earlier positions stay cached until this or clear.
     */
    public void removeCache(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 72121, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        if (resultCache != null) {
            resultCache.remove(pos);
        }
    }

    /**
     * Replaces the array references without clearing resultCache or resetting needsRefresh.
     */
    public void setData(double[] volArray,
                        double[] moneyArray,
                        double[] timeArray,
                        double[] highPriceArray,
                        double[] lowerPriceArray,
                        double[] gbDate, double[] gbValue, double[] closePrice) {
        highPrices = highPriceArray;
        volumes = volArray;
        lowPrices = lowerPriceArray;
        amounts = moneyArray;
        times = timeArray;
        gbValues = gbValue;
        gbDates = gbDate;

        closePrices = closePrice;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    /**
     * Affects only models built afterwards; cached models keep the keys and grid of the precision
     * in force when they were built.
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }

    /**
     * A limit of 0 or less counts as unset; a price is out only when above a set upper limit or
     * below a set lower limit.
     */
    private boolean isOutOfLimit(double fLimitUpper, double fLimitLower, double fMin) {
        // 设置了上限并且价格高于上限，视为无效
        if (fLimitUpper > 0 && fLimitUpper < fMin)
            return true;
            // 设置了下限并且价格低于下限，视为无效
        else if (fLimitLower > 0 && fLimitLower > fMin)
            return true;
        return false;
    }

    /**
     * Sums the weight on every key at or below the price scaled to a key and divides by
     * totalWeight; e.g. close 10.25 at precision 2 gives a key near 1025, and weight 40 at or
     * below it out of 100 gives 0.4. Every entry is checked, so sortedKeys is not needed.
     */
    public double getVolumeRatioBelow(double price, JetonResultModel jetonResultModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(price), jetonResultModel}, this, changeQuickRedirect, false, 72131, new Class[]{double.class, JetonResultModel.class}, double.class);
        if (proxyResult.isSupported)
            return (double) proxyResult.result;
        if (jetonResultModel == null) {
            return 0.0;
        }
        if (jetonResultModel.totalWeight <= 0 || jetonResultModel.lineCount <= 0) {
            return 0.0;
        }
        int intAveragePrice = (int) (price * Math.pow(10, getPrecision()));

        double balance = 0;
        for (Map.Entry<Integer, JetonLine> entry : jetonResultModel.lineMap.entrySet()) {
            int key = entry.getKey();
            JetonLine jetonLine = entry.getValue();
            if (key <= intAveragePrice) {
                double currentLineVolume = jetonLine.volume;
                balance += currentLineVolume;
            }
        }

        double ratio = balance / jetonResultModel.totalWeight;

        // A NaN sum maps to 0 and a negative ratio is made positive.
        ratio = Double.isNaN(balance) ? 0.0 : (ratio < 0.0 ? ratio * -1.0 : ratio);

        return ratio;
    }

    /**
     * 筹码分布数据模型.
     */
    public class JetonDataModel {
        // 成交均价
        double share;
        //筹码值
        double amount;
        double highPrice;
        double lowPrice;
        /**
         * Optional price limits read through isOutOfLimit; 0 means unset, which is what
         * appendDataPoint stores.
         */
        double limitLower;
        double limitUpper;
        int timeIndex;

        JetonDataModel() {
        }
    }

    /**
     * 筹码分布结果模型.
     */
    public class JetonResultModel {
        //收盘价及以下的筹码占比
        public String avgCostRatio;

        //密集区间幅度
        public String imbalanceRatio;
        //密集区间低位
        public String lowPriceText;
        //密集区间高位
        public String highPriceText;
        //窄幅区间幅度
        public String narrowRatio;
        //窄幅区间低位
        public String narrowLowText;
        //窄幅区间高位
        public String narrowHighText;
        //筹码总量
        public double totalWeight;
        //价位数量
        public int lineCount;
        public int minUnit;
        //集中筹码
        public double maxWeight;
        //集中筹码位置
        public int peakPrice;
        //筹码分布
        public Map<Integer, JetonLine> lineMap = new HashMap<Integer, JetonLine>();
        //筹码分布排序key
        public Object[] sortedKeys;
        //筹码分布价位间段大小
        public double priceStep;
        //筹码分布价位刻度单位
        public int tickUnits;
        //50%筹码对应的价位
        public double medianPrice;
        // 筹码所在分布坐标最小值
        public double rangeMin;
        // 筹码所在分布坐标最大值
        public double rangeMax;
        //收盘价
        public double closePrice;
        /**
         * Set by getResult from realPos and needsRefresh; 0 when the position has at least
         * MAX_STEPS earlier periods or on alternate calls.
         */
        public int offset;

        public JetonResultModel() {
        }
    }
}
