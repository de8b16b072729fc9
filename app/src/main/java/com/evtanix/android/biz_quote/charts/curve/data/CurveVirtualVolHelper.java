/*
 * Estimates a virtual volume for the newest bar of a minute curve and keeps a small cache of
 * per-stock price limits behind a lazily created singleton. calculateVolume tries three estimators
 * in order: a turnover-based one, then a price-limit one, then a time-weighted EMA blend. It moves
 * to the next one whenever the previous result fails CurveObj.isInvalidValue; each estimator
 * returns 2.147483647E9 when it cannot estimate. The result is finally floored above the
 * second-to-last volume. putPriceLimit and getPriceLimit share priceLimitCache, which the
 * estimators do not read.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CurveVirtualVolHelper {
  public static class PriceLimit {
    double topPrice;
    double downPrice;

    public PriceLimit(double topPrice, double downPrice) {
      this.topPrice = topPrice;
      this.downPrice = downPrice;
    }

    public double getDownPrice() {
      return downPrice;
    }

    public double getTopPrice() {
      return topPrice;
    }
  }

  public static final double CUBE_COEFF = 8.836e-08; // 8.836E-08

  public static final double SQUARE_COEFF = 3.834e-05; // 3.834E-5

  public static final double LINEAR_COEFF = 8.118e-3; // 8.118E-3

  public static final double CONSTANT_TERM = 2.177e-2; // 2.177E-2

  public static final String SH_MAIN_PREFIX = "60"; // 上证主板股票前缀

  public static final String SZ_MAIN_PREFIX = "00"; // 深证主板股票前缀

  public static final double MAIN_UP_LIMIT_RATIO = 1.10; // 主板股票涨停阈值

  public static final double SPECIAL_UP_LIMIT_RATIO = 1.05; // 主板 ST 股票涨停阈值

  public static final double MAIN_DOWN_LIMIT_RATIO = 0.90; // 主板股票跌停阈值

  public static final double SPECIAL_DOWN_LIMIT_RATIO = 0.95; // 主板 ST 股票跌停阈值

  public static final String CHINEXT_PREFIX = "30"; // 创业板股票前缀

  public static final String STAR_PREFIX = "68"; // 科创板股票前缀

  public static final double GROWTH_UP_LIMIT_RATIO = 1.20; // 创业板和科创板股票涨停阈值

  public static final double GROWTH_DOWN_LIMIT_RATIO = 0.80; // 创业板和科创板股票跌停阈值

  /**
   * Both values are used as minute counts against fromBeginSecond: the first 31 minutes get the
   * warm-up ratio, and 241 is the full session length.
   */
  private static final int WARMUP_MINUTES = 31; // 预热时间
  private static final long TRADING_MINUTES = 241L; // 交易总分钟数

  private static final double EARLY_WEIGHT = 1.0 / 3.0; // 前期权重
  private static final double TIME_DECAY_WEIGHT = 0.3; // 后期权重衰减
  private static final double DEFAULT_VOL_FACTOR = 0.6; // 1分钟涨停的估算倍数

  private static final int MA_PERIOD = 5; // 均线周期

  /**
   * Writes go through the synchronized putPriceLimit, while getPriceLimit reads without locking,
   * which the concurrent map permits.
   */
  private final ConcurrentHashMap<String, CurveObj.PriceLimit> priceLimitCache = new ConcurrentHashMap<>();

  /**
   * calculateVolume multiplies realVol by this when an estimate does not exceed it.
   */
  private static final double UP_LIMIT_FACTOR = 1.10;

  // 兜底逻辑基于规则 - 根据分钟K成交量关系逻辑计算出来的值的预测
  private double estimateVolByLimit(
      CurveObj curveObj,
      StuffCurveStruct curveData,
      CurveObj.PriceLimit priceLimit,
      double[] volList,
      long fromBeginSecond,
      double realVolume) {

    // 解析涨跌停价
    CurveObj.PriceLimit effectiveLimit = resolvePriceLimit(priceLimit, volList, curveObj.getCurveName());
    if (effectiveLimit == null) {
      return 2.147483647E9;
    }

    // 检查价格是否触及涨跌停
    double[] highList = curveData.getData(8);
    double currentHigh = highList[highList.length - 1];
    double[] lowList = curveData.getData(9);
    double currentLow = lowList[lowList.length - 1];

    // 未触限价，不预测
    if (!(currentHigh >= effectiveLimit.topPrice) && !(currentLow <= effectiveLimit.downPrice)) {
      return 2.147483647E9;
    }

    // Example: fromBeginSecond 141 leaves 100 minutes, so the factor is 1 + 100 * 0.3 / 241 ≈
    // 1.124 times realVolume.
    long remainingMinutes = TRADING_MINUTES - fromBeginSecond;
    return realVolume * (1.0 + remainingMinutes * TIME_DECAY_WEIGHT / TRADING_MINUTES);
  }

  private double estimateVolByTimeWeight(long fromBeginSecond, double[] volList) {
    // 三次函数融合时间因子
    double timeFactor = timeFactor(fromBeginSecond);

    // 应用时间因子融合估算
    int lastVolIndex = volList.length - 1 - 1;
    double lastValue = volList[lastVolIndex];
    double averageAdjacent = calculateEma(volList, 0, lastVolIndex, MA_PERIOD);

    // 均线无效时不估算
    if (CurveObj.isInvalidValue(averageAdjacent)) {
      return 2.147483647E9;
    }

    double ratio;
    // Ratio grows linearly from 0 to about 1/3 over the warm-up, e.g. minute 15 gives 0.167;
    // afterwards it climbs to 1 at minute 241, since 1/3 + 209 * (2/3) / 209 = 1.
    if (fromBeginSecond <= WARMUP_MINUTES) { // 前 30 分钟
      ratio = fromBeginSecond / 30.0 * EARLY_WEIGHT;
    } else { // 剩余时间
      ratio = EARLY_WEIGHT + (fromBeginSecond - WARMUP_MINUTES - 1.0) * (1 - EARLY_WEIGHT) / 209.0;
    }
    // Blends the EMA with the latest volume scaled by the cubic time factor, leaning toward the
    // latest value as the session advances.
    return averageAdjacent * (1 - ratio) + ratio * lastValue / timeFactor;
  }

  private double calculateEma(double[] priceList, int startIndex, int endIndex, int period) {
    if (period <= 0 || startIndex < 0 || startIndex >= endIndex) {
      return 2.147483647E9;
    }

    // emaList is indexed by the absolute index, so this only lines up when startIndex is 0.
    double[] emaList = new double[endIndex - startIndex];
    for (int index = startIndex; index < endIndex; index++) {
      // Standard EMA with weight 2/(period+1); with period 5 each step is (2 * price + 4 *
      // previous) / 6. A -2.147483648E9 entry is carried through, and the next valid price
      // restarts the average from itself.
      if (index == 0) {
        emaList[index] = priceList[index];
      } else if (priceList[index] == -2.147483648E9) {
        emaList[index] = -2.147483648E9;
      } else {
        emaList[index] =
            emaList[index - 1] == -2.147483648E9
                ? priceList[index]
                : ((priceList[index] * 2 + (period - 1) * emaList[index - 1]) / (period + 1));
      }
    }
    // Returns the EMA at endIndex - 1.
    return emaList[emaList.length - 1];
  }

  /**
   * Cubic in minutes; e.g. t = 0 gives 0.02177 and t = 100 gives about 0.5385.
   */
  private double timeFactor(long t) {
    return CUBE_COEFF * t * t * t - SQUARE_COEFF * t * t + LINEAR_COEFF * t + CONSTANT_TERM;
  }

  /**
   * Holder idiom: INSTANCE is created when getInstance first touches Holder.
   */
  public static class Holder {
    private static final CurveVirtualVolHelper INSTANCE = new CurveVirtualVolHelper();

    private Holder() {}
  }

  public static CurveVirtualVolHelper getInstance() {
    return Holder.INSTANCE;
  }

  private CurveObj.PriceLimit resolvePriceLimit(
      CurveObj.PriceLimit priceLimit, double[] volList, String stockName) {
    // 优先使用传入的限价
    if (priceLimit != null) {
      return priceLimit;
    }
    // Takes the entry one before the last; calculateVolume passes closePriceList here, so this is
    // the prior close price.
    double previousClose = getValueBack(volList, volList.length - 1, 1);

    if (TextUtils.isEmpty(stockName)) {
      return null;
    }

    double upLimitRatio;
    double downLimitRatio;

    // Prefixes 60 and 00 get 10% limits, or 5% when StockMarketUtils flags the name as ST; other
    // prefixes get sentinel ratios.
    if (stockName.startsWith(SH_MAIN_PREFIX) || stockName.startsWith(SZ_MAIN_PREFIX)) {
      if (StockMarketUtils.isStStock(stockName)) { // st 股票
        upLimitRatio = SPECIAL_UP_LIMIT_RATIO;
        downLimitRatio = SPECIAL_DOWN_LIMIT_RATIO;
      } else {
        upLimitRatio = MAIN_UP_LIMIT_RATIO;
        downLimitRatio = MAIN_DOWN_LIMIT_RATIO;
      }
    } else { // 不是上证主板、深证主板的股票没有估算
      upLimitRatio = -2.147483647E9;
      downLimitRatio = 2.147483647E9;
    }
    // 创业板股票和科创板股票涨跌幅阈值增大
    if (stockName.startsWith(CHINEXT_PREFIX) || stockName.startsWith(STAR_PREFIX)) {
      upLimitRatio = GROWTH_UP_LIMIT_RATIO;
      downLimitRatio = GROWTH_DOWN_LIMIT_RATIO;
    }

    if (upLimitRatio != -2.147483647E9
        && downLimitRatio != 2.147483647E9) {
      // Rounded to whole numbers, e.g. previous close 1234 * 1.10 = 1357.4 becomes 1357.
      double upLimitPrice = Math.round(previousClose * upLimitRatio);
      double downLimitPrice = Math.round(previousClose * downLimitRatio);
      return new CurveObj.PriceLimit(upLimitPrice, downLimitPrice);
    }

    return null;
  }

  /**
   * 回溯取值.
   *
   * @param value 回溯的数组列表
   * @param currentIndex 当前索引
   * @param step 回溯步骤
   * @return 回溯数据
   */
  private double getValueBack(double[] value, int currentIndex, int step) {
    double undefinedValue = -2.147483648E9;
    if (value == null) {
      return undefinedValue;
    } else {
      // Returns value[currentIndex - step] only when step is positive and both bounds checks pass;
      // otherwise -2.147483648E9.
      boolean effectiveParam = value.length >= step && value.length >= currentIndex && step > 0;
      if (effectiveParam) {
        int index = currentIndex - step;
        if (index < 0 || currentIndex < 0) {
          return undefinedValue;
        }
        return value[index];
      }
      return undefinedValue;
    }
  }

  public synchronized void putPriceLimit(String stockCode, CurveObj.PriceLimit priceLimit) {
    // Past 100 entries, an offset from a Random seeded with 10 is raised by 5 if below 5, and then
    // that many keys are removed in keySet order; the loop stops at zero, so a non-positive offset
    // removes nothing.
    if (this.priceLimitCache.size() > 100) {
      // 超过 100 条时清理数据，防止 Map 过大
      Random random = new Random(10L);
      int offset = random.nextInt();
      if (offset < 5) {
        offset += 5;
      }
      Set<String> codes = this.priceLimitCache.keySet();
      for (String code : codes) {
        if (offset <= 0) {
          break;
        }
        this.priceLimitCache.remove(code);
        offset--;
      }
    }
    this.priceLimitCache.put(stockCode, priceLimit);
  }

  /**
   * 计算虚拟成交 .
   *
   * @return double 虚拟成交量
   */
  public double calculateVolume(
      CurveObj curveObj,
      StuffCurveStruct curveData,
      CurveObj.PriceLimit priceLimit,
      double[] volList,
      double[] closePriceList,
      long fromBeginSecond) {
    // Second-to-last volume; every estimate is compared against it.
    double realVol = volList[volList.length - 1 - 1];

    // 优先使用换手率反计算估算实际成交量
    double simVol = estimateVolByTurnover(curveData);
    if (CurveObj.isInvalidValue(simVol)) {
      // 按涨跌停估算虚拟成交量
      simVol =
          estimateVolByLimit(curveObj, curveData, priceLimit, closePriceList, fromBeginSecond, realVol);
    }

    if (CurveObj.isInvalidValue(simVol)) {
      // 兜底逻辑基于时间加权平均 - 不能低于上一分钟成交量
      simVol = estimateVolByTimeWeight(fromBeginSecond, volList);
    }
    // Example: realVol 1000 and estimate 900 become 1100. A sentinel from the last estimator
    // passes through unchanged unless realVol is at least as large.
    if (simVol <= realVol) {
      simVol = realVol * UP_LIMIT_FACTOR;
    }

    return simVol;
  }

  private double estimateVolByTurnover(StuffCurveStruct curveData) {
    double[] turnBackList = curveData.getData(34312);
    if (turnBackList != null
        && turnBackList.length > 0
        && !CurveObj.isInvalidValue(turnBackList[turnBackList.length - 1])) {
      // 0.6倍涨停系数估算
      if (turnBackList[turnBackList.length - 1] > DEFAULT_VOL_FACTOR) {
        double[] vol = curveData.getData(407);
        if (vol != null
            && vol.length > 0
            && !CurveObj.isInvalidValue(vol[vol.length - 1])) {
          return vol[vol.length - 1] * DEFAULT_VOL_FACTOR;
        }
      }
    }
    return 2.147483647E9;
  }

  public CurveObj.PriceLimit getPriceLimit(String stockCode) {
    return priceLimitCache.get(stockCode);
  }
}
