/*
 * Abstract base for one chart curve's data. It holds the curve's identity (code, period, market,
 * names), two StuffCurveStruct sources, and two id-keyed tables: one of TagMaxMin ranges and one
 * of EQCurveItemData. Packed time values pass through toRealTime, where isPlaceholderTime decides
 * whether unpackTime runs, and then into stuffTimes, stuffTimeLevel or stuffTimeOffset, which
 * write into a caller-supplied output array. getMinuteIndexes and getTotalMinutes read the base
 * file, so setBaseFile must come first. The static and instance formula helpers treat
 * Integer.MIN_VALUE as a missing value and usually return it, or -1, for bad arguments.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj.EQCurveItemData;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj.TagMaxMin;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.data.IntHashtable;

import java.util.ArrayList;

public abstract class CurveDataBase{

	
	private static final String TAG = "CurveDataBase";
	/** 时间级别 */
	public static final int[] TIME_LEVELS = { 7, 8, 9, 11 };

	/** 10的幂 */
	public static final int[] POWERS_OF_TEN = { 1, 10, 100, 1000,
			10000, 100000, 1000000, 10000000, 100000000
	};

	public static final int DATA_ID_127 = 127;

	public static final int DATA_ID_128 = 128;

	public static final int DATA_ID_129 = 129;

	public static final int DATA_ID_130 = 130;

	public static final int DATA_ID_131 = 131;

	public static final int DATA_ID_132 = 132;

	public static final int DATA_ID_133 = 133;

	public static final int DATA_ID_134 = 134;

	public static final int DATA_ID_135 = 135;

	public static final int DATA_ID_136 = 136;

	public static final int DATA_ID_137 = 137;

	public static final int DATA_ID_138 = 138;

	public static final int DATA_ID_139 = 139;

	public static final int DATA_ID_140 = 140;

	public static final int DATA_ID_141 = 141;

	public static final int DATA_ID_142 = 142;

	public static final int DATA_ID_143 = 143;

	public static final int DATA_ID_144 = 144;

	public static final int DATA_ID_145 = 145;

	public static final int DATA_ID_146 = 146;

	public static final int DATA_ID_147 = 147;

	public static final int DATA_ID_148 = 148;

	public static final int DATA_ID_149 = 149;

	public static final int DATA_ID_150 = 150;

	public static final int DATA_ID_151 = 151;

	public static final int DATA_ID_155 = 155;

	public static final int DATA_ID_152 = 152;

	public static final int DATA_ID_100 = 100;

	public static final int DATA_ID_153 = 153;

	public static final int DATA_ID_101 = 101;

	public static final int DATA_ID_154 = 154;

	public static final int DATA_ID_102 = 102;

	public static final int DATA_ID_156 = 156;

	public static final int DATA_ID_103 = 103;

	public static final int DATA_ID_157 = 157;  

	public static final int DATA_ID_104 = 104;

	public static final int FLAG_2 = 2;

	public static final int FLAG_MINUS_1 = -1;

	public static final int FLAG_0 = 0;

	public static final int FLAG_1 = 1;

	public static final int DATA_ID_105 = 105;

	public static final int DATA_ID_106 = 106;

	public static final int DATA_ID_107 = 107;

	public static final int DATA_ID_108 = 108;

	public static final int VALUE_10 = 10;

	public static final int DATA_ID_109 = 109;

	public static final int FLAG_MINUS_1_B = -1;

	public static final int FLAG_1_B = 1;

	public static final int DATA_ID_110 = 110;

	public static final int DATA_ID_111 = 111;

	public static final int VALUE_MINUS_10 = -10;

	public static final int DATA_ID_112 = 112;

	public static final int VALUE_10_B = 10;

	public static final int DATA_ID_113 = 113;

	public static final int VALUE_9 = 9;

	public static final int DATA_ID_114 = 114;

	public static final int VALUE_MINUS_9 = -9;

	public static final int DATA_ID_115 = 115;

	public static final int FLAG_0_B = 0;

	public static final int DATA_ID_116 = 116;

	public static final int FLAG_1_C = 1;

	public static final int DATA_ID_117 = 117;

	public static final int FLAG_0_C = 0;

	public static final int DATA_ID_118 = 118;

	public static final int FLAG_1_D = 1;

	public static final int DATA_ID_119 = 119;

	public static final int DATA_ID_120 = 120;

	public static final long TIME_BASE_1400000000 = 1400000000;

	public static final int DATA_ID_121 = 121;

	public static final long TIME_MASK_1610612736 = 1610612736;

	public static final int DATA_ID_122 = 122;

	public static final int DATA_ID_125 = 125;

	public static final int DATA_ID_126 = 126;

	/**
	 * Set by the constructors from CurveUtil.isTechRangeB on techType.
	 */
	protected boolean intraday; // 分时

	/**
	 * Set by the constructors from CurveUtil.isTechRangeD and changeable through setKline.
	 * Together with stockPeriod it makes isPlaceholderTime treat every time as already real.
	 */
	protected boolean kline; // K线

	boolean update;

	boolean reserved = false;

	boolean macdCloud; // 是macd 云状态 

	boolean showCover;
	
	int shouldDrawCount;
	
	boolean pending;

	// 股票代码
	protected String stockCode;

	protected int stockPeriod;
	
	// 曲线名称
	protected String curveName;

	/**
	 * Stays -1 until setInstanceId is called.
	 */
	private int instanceId = -1;
	// 数据源名称
	protected String sourceName;

	protected int srcStatCQ;

	protected int subType;

	protected int scaleType;
 
	protected String marketId;

	protected StuffCurveStruct baseFile;

	protected StuffCurveStruct extFile;

	/**
	 * Maps a data id to a TagMaxMin. Both constructors create it, and putTagMaxMin ignores null
	 * values, so getTagMaxMin returns null only for absent ids.
	 */
	protected IntHashtable tagMaxMinTable;

	/**
	 * Maps a data id to an EQCurveItemData. Id 1 is read as the time column by getEqDataCount and
	 * getMinuteIndexes.
	 */
	protected IntHashtable eqDataTable;

	protected CurveObj.TagMaxMin scaleTag;

	protected CurveExtraHttpData extraHttpData;

	protected int itemCount;

	protected CurveItemHttpData itemHttpData;

	int techType;

	private @Nullable QuoteLimitPriceInfo limitPriceInfo;

	protected CurveGraphSharingData sharingData;

	private @Nullable String[][] weituoValues;

	protected ArrayList<String> legends;

	protected ArrayList<String> labels;
	
	public KCBPanhouQushiClient.KCBPanHouDataModel kcbPanHouData;

	/**
	 * Derives intraday and kline from techType. This constructor leaves sharingData null until
	 * setSharingData is called.
	 */
	public CurveDataBase(int techType) {
		this.techType = techType;
		tagMaxMinTable = new IntHashtable();
		eqDataTable = new IntHashtable();
		intraday = CurveUtil.isTechRangeB(techType);
		kline = CurveUtil.isTechRangeD(techType);
	}

	public CurveDataBase(int techType,
			CurveGraphSharingData sharingData) {
		this.techType = techType;
		tagMaxMinTable = new IntHashtable();
		eqDataTable = new IntHashtable();
		
		intraday = CurveUtil.isTechRangeB(techType);
		kline = CurveUtil.isTechRangeD(techType);
		
		this.sharingData = sharingData;
	}
	
	/**
	 * Returns 1 when curve 1 crosses curve 2 from below at offset, Integer.MIN_VALUE when either
	 * value there is missing, and 0 otherwise, including for bad arguments. Example: numbers1
	 * {1,3}, numbers2 {2,2}, offset 1 gives 3 > 2 now and 1 < 2 before, so 1.
	 */
	public static double crossOver(double[] numbers1, double[] numbers2, int offset) {
		double retval = 0;
		if ((null != numbers1) && (null != numbers2) && (numbers1.length > 0) && (numbers2.length > 0) && (offset >= 0) && (offset < numbers1.length)
				&& (offset < numbers2.length)) {
			if ((numbers1[offset] == Integer.MIN_VALUE) || (numbers2[offset] == Integer.MIN_VALUE)) {
				retval = Integer.MIN_VALUE;
			} else if (numbers1[offset] == numbers2[offset]) {
				if (offset > 0) {
					if (numbers1[offset - 1] < numbers2[offset - 1]) {
						retval = 1; // 前一位置曲线1低于曲线2，满足交叉条件
					} else {
						retval = 0;
					}
				} else { // offset == 0
					// At index 0 there is no earlier point, so equal values count as a cross only
					// when curve 1 is nonzero and ends above curve 2 at the next index.
					if (((1 < numbers1.length) && (1 < numbers2.length)) && (numbers1[offset] != 0)) {
						if (numbers1[offset + 1] > numbers2[offset + 1]) {
							retval = 1; // 后一位置曲线1高于曲线2，满足交叉条件
						} else {
							retval = 0;
						}
					} else {
						retval = 0;
					}
				}
			} else if (numbers1[offset] > numbers2[offset]) {
				// When curve 1 is above at index 0, there is no earlier point that could prove a
				// crossing.
				if (offset - 1 < 0) {
					retval = 0;
				} else if (numbers1[offset - 1] < numbers2[offset - 1]) {
					retval = 1;
				} else {
					retval = 0;
				}
			} else { // numbers1[offset] < numbers2[offset])
				retval = 0;
			}
		} else {
			retval = 0;
		}
		return retval;
	}
	
	/**
	 * Returns the value `times` steps before offset, or Integer.MIN_VALUE when offset - times
	 * falls below zero or an argument is invalid. Since times > 0, the index read is always below
	 * numbers.length even when offset equals the length.
	 */
	public static double valueBefore(double[] numbers, int offset, int times) {
		double retval = Integer.MIN_VALUE;
		if ((null != numbers) && (numbers.length >= times) && (times > 0) && (numbers.length >= offset) && (offset - times >= 0) && (offset >= 0)) {
			retval = numbers[offset - times];
		}
		return retval;
	}

	// 将按位打包的时间解包为十进制数值，年份以1990为基准偏移
	public static double unpackTime(long L) {
		
		// Splits L into bit fields and places each at its own decimal position. Bits 0-5 go to
		// units, bits 6-10 to hundreds, bits 11-15 to 10^4, bits 16-19 to 10^6, and bits 20-27,
		// minus 90, to 10^8. Example: fields 114, 3, 15, 2 and 0 give 24*10^8 + 3*10^6 + 15*10^4 +
		// 200 = 2,403,150,200.
		double MD = ((L & 0x07C0L) >> 6) * POWERS_OF_TEN[2];
		double time = ((L & 0xF800L) >> 11) * POWERS_OF_TEN[4];
		double second = ((L & 0x3FL) + 0) * POWERS_OF_TEN[0];
		double msecond = (((L & 0xFF00000L) >> 20) - 90L) * POWERS_OF_TEN[8];
		double year = ((L & 0xF0000L) >> 16) * POWERS_OF_TEN[6];

		double R = msecond + MD + time + second + year;

		return R;
	}
 
	public String getMarketId() {
		return marketId;
	}

	/**
	 * Returns null when the table is empty or has no entry for dataId.
	 */
	public TagMaxMin getTagMaxMin(int dataId) {
		TagMaxMin tag = null;
		if (tagMaxMinTable != null && !tagMaxMinTable.isEmpty()) {
			Object obj = tagMaxMinTable.get(dataId);
			if (obj != null) {
				tag = (TagMaxMin) obj;
			}
		}
		return tag;
	}

	/**
	 * The double is truncated to long for both the placeholder test and the unpacking. A
	 * placeholder comes back as the original double, fraction included.
	 */
	public double toRealTime(double preData) {
		if (!isPlaceholderTime((long) preData)) {
			// 不是时间占位符
			return unpackTime((long) preData);
		} else {
			// 是占位符的
			return preData;
		}
	}

	public int getScaleType() {
		return scaleType;
	}

	public TagMaxMin getScaleTag() {
		return scaleTag;
	}

	public int getSubType() {
		return subType;
	}

	public int getShouldDrawCount() {
		return shouldDrawCount;
	}

	public int getSrcStatCQ() {
		return srcStatCQ;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getCurveName() {
		return curveName;
	}

	public int getStockPeriod() {
		return stockPeriod;
	}

	public int getTechType2() {
		return techType;
	}

	/**
	 * Counts the entries in the getData7 array of the item stored under id 1. The result is 0 when
	 * that item or its array is absent.
	 */
	public int getEqDataCount() {
		int count = 0;
		if (eqDataTable != null && !eqDataTable.isEmpty()) {
			Object obj = eqDataTable.get(1);
			if (obj != null && obj instanceof EQCurveItemData) {
				double[] time = ((EQCurveItemData) obj).getData7();
				if (time != null) {
					count = time.length;
				}
			}
		}
		return count;
	}

	public QuoteLimitPriceInfo getLimitPriceInfo() {
		return limitPriceInfo;
	}

	public String getSourceName() {
		return sourceName;
	}

	public @Nullable String[][] getWeituoValues2() {
		return weituoValues;
	}

	public CurveExtraHttpData getExtraHttpData() {
		return extraHttpData;
	}

	public boolean isSrcStatCQZero() {
		return srcStatCQ == 0 ? true : false;
	}

	public boolean isIntraday() {
		return intraday;
	}

	public boolean isUpdate() {
		return update;
	}

	public boolean isKline() {
		return kline;
	}
	
	public boolean isMacdCloud() {
		return macdCloud;
	}

	public boolean isPlaceholderTime(long time) {
		/*
		 * 返回true时时间值按原样使用，返回false时需要解包。
		 */
		boolean bRet = false;
		// For K-line curves whose period passes CurveUtil.isPeriodInRange, every value counts as
		// raw and is never unpacked.
		if (kline && CurveUtil.isPeriodInRange(stockPeriod) ) {
			bRet = true;
		} else if ((0x60000000L & time) == 0 || time <= TIME_BASE_1400000000) {
			bRet = false;
		} else {
			bRet = true;
		}
		return bRet;
	}

	public boolean isPending() {
		return pending;
	}

	public void removeEqData(int i) {
		if (eqDataTable != null && !eqDataTable.isEmpty()) {
			eqDataTable.remove(i);
		}
	}

	public void setBaseFile(StuffCurveStruct mBaseFile) {
		this.baseFile = mBaseFile;
	}

	/***********************************************************
	 * 计算offset之前最近一个值为1的位置与offset相隔的K线数
	 * 
	 * @param value
	 * @param offset
	 * @return 未找到时返回-2147483648
	 **********************************************************/
	public int barsSinceSignal(double[] value, int offset) {
		// Only entries strictly before offset are searched, so a 1 at offset itself is ignored.
		// Example: value {1,0,0} with offset 2 finds index 0 and returns 2.
		if ((null == value) || (value.length <= 0) || (offset < 0)
				|| (offset >= value.length)) {
			return Integer.MIN_VALUE;
		}
		for (int i = offset - 1; i >= 0; i--) {
			if (value[i] == FLAG_1) {
				return offset - i;
			}
		}
		return Integer.MIN_VALUE;
	}
	
	public void setItemCount(int count) {
		itemCount = count;
	}

	public void setSharingData(CurveGraphSharingData sharingDataP) {
		sharingData = sharingDataP;
	}

	public void setExtFile(StuffCurveStruct extFile) {
		this.extFile = extFile;
	}

	/**********************************************************
	 * 计算某个条件在本K线之前, recent个K线中, 已满足的次数
	 * @param value
	 * @param offset
	 * @param recent
	 * @param filter
	 * @return
	 **********************************************************/
	public int countMatches (double[] value, int offset, int recent, double filter) {
		// Returns -1 for invalid input, including offset 0, because the window starts one entry
		// before offset.
		if ((null == value) || (value.length < recent) || (recent <= 0)) {
			return -1;
		}
		// The current entry is excluded. Example: value {2,2,0,2}, offset 3, recent 2, filter 2
		// checks indexes 2 and 1 and returns 1.
		offset --;
		if (offset < 0) {
			return -1;
		}
		int nCount = 0;
		/*
		 * 此处需要将当前K线前的recent个K线中的，关联指标值为filter的个数计算出来
		 */
		for (; offset >= 0; offset--) {
			if (value[offset] == filter) {
				nCount++;
			}
			recent--;
			// The scan also stops at index 0, so fewer than recent entries are checked when offset
			// is small.
			if (0 == recent) break;
		}
		return nCount;
	}

	public void setInstanceId(int instancedId) {
		this.instanceId = instancedId;
	}

	/**********************************************************
	 * 判断offset（含）往前recent个K线中值为1的个数是否达到num
	 * 
	 * @param value
	 * @param offset
	 * @param recent
	 * @param num
	 * @return 达到返回1，否则返回0，遇到无效值返回-2147483648
	 **********************************************************/
	public int sumCondition(int value[], int offset, int recent, int num) {
		if ((null == value) || (value.length == 0) || (offset < 0)
				|| (offset >= value.length) || (recent <= 0)
				|| (recent > value.length)) {
			return Integer.MIN_VALUE;
		}
		// The window is offset - recent + 1 through offset, which is recent entries including
		// offset. When offset < recent it is clamped to start at 0 and covers offset + 1 entries.
		int startOffset = offset - recent;
		if (startOffset < 0) {
			startOffset = 0;
		} else {
			startOffset++;
		}
		int count = 0;
		for (; offset >= startOffset; offset--) {
			if (value[offset] == Integer.MIN_VALUE) {
				// 如果有一个不在数据区内，则肯定没有n个
				return Integer.MIN_VALUE;
			}
			if (value[offset] == FLAG_1) {
				count++;
			}
			// Returns as soon as the count reaches num, so a missing value further back is never
			// seen. If num is zero or less, the first non-missing entry already returns 1.
			if (count >= num) {
				return 1;
			}
		}
		return 0;
	}

	public void putEqData(int dataId, CurveObj.EQCurveItemData object) {
		// This put happens whenever the table exists, so the first entry can be added here too.
		if (eqDataTable != null) {
			eqDataTable.put(dataId, object);
		}

	}

	/***********************************************************
	 * 以offset为当前K线,取最近recent个K线： 当flag = 1 时统计大于filter的个数，
	 * 当flag = 2 时统计小于filter的个数，其他flag时统计等于filter的个数；
	 * 个数达到filterjust返回1，否则返回0
	 * @param value
	 * @param offset
	 * @param recent
	 * @param filter
	 * @param flag
	 * @param filterjust
	 * @return
	 **********************************************************/
	public int countCompare(double[] value, int offset, int recent,
			double filter, int flag, double filterjust) {
		// Unlike sumCondition, recent may exceed value.length, because the window start is clamped
		// to 0.
		if ((null == value) || (value.length == 0) || (offset < 0)
				|| (offset >= value.length) || (recent <= 0)) {
			return Integer.MIN_VALUE;
		}

		// Uses the same window as sumCondition: recent entries ending at offset, clamped at index
		// 0. Example: offset 4 with recent 3 scans indexes 4, 3 and 2.
		int startOffset = offset - recent;
		if (startOffset < 0) {
			startOffset = 0;
		} else {
			startOffset++;
		}

		int nCount = 0;
		if (flag == 1) {
			for (; offset >= startOffset; offset--) {
				if (value[offset] == Integer.MIN_VALUE) {
					// 如果有一个不在数据区内，则肯定没有n个
					return Integer.MIN_VALUE;
				}
				if (value[offset] > filter) {
					nCount++;
				}
				// filterjust is compared as a double, so a fractional threshold such as 1.5 needs
				// two matches.
				if (nCount >= filterjust) {
					return 1;
				}
			}
		} else if (flag == 2) {
			for (; offset >= startOffset; offset--) {
				if (value[offset] == Integer.MIN_VALUE) {
					// 如果有一个不在数据区内，则肯定没有n个
					return Integer.MIN_VALUE;
				}
				if (value[offset] < filter) {
					nCount++;
				}
				if (nCount >= filterjust) {
					return 1;
				}
			}
		} else {
			for (; offset >= startOffset; offset--) {
				if (value[offset] == Integer.MIN_VALUE) {
					// 如果有一个不在数据区内，则肯定没有n个
					return Integer.MIN_VALUE;
				}
				if (value[offset] == filter) {
					nCount++;
				}
				if (nCount >= filterjust) {
					return 1;
				}
			}
		}

		return 0;
	}
	
	public void setUpdate(boolean isupdate) {
		this.update = isupdate;
	}
	
	public void setKline(boolean kline) {
		this.kline = kline;
	}

	/**
	 * EMA (Exponential Moving Average ) 指数平均数指标。
	 * 
	 * @param closes
	 *            当前日期收盘价
	 * @param paramN
	 *            时间长度
	 * @return 指数平均值
	 */
	public double[] expMovingAverage(double[] closes, int paramN) {
		// Returns null for an empty array or a non-positive period. Otherwise the result has the
		// same length as closes.
		if ((null == closes) || (closes.length <= 0) || (paramN <= 0)) {
			return null;
		}
		double[] ema = new double[closes.length];
		for (int i = 0; i < closes.length; i++) {
			if (i == 0) {
				// The first element is copied even when it is Integer.MIN_VALUE. A following valid
				// close then restarts the average from that close.
				ema[i] = closes[i];
			} else if (closes[i] == Integer.MIN_VALUE) {
				ema[i] = Integer.MIN_VALUE;
			} else if (ema[i - 1] == Integer.MIN_VALUE) {
				ema[i] = closes[i];
			} else {
				// Each step is (previous * (N - 1) + 2 * close) / (N + 1). Example: N 3, previous
				// 10, close 14 gives (20 + 28) / 4 = 12.
				double newValue = ema[i - 1] * (paramN - 1d) + 2 * closes[i];
				ema[i] = newValue / (paramN + 1);
			}
		}
		return ema;
	}
	
	public void setMacdCloud(boolean isMacdClouddate) {
		this.macdCloud = isMacdClouddate;
	}

	/**
	 * 计算每个时间点在交易时段中对应的分钟下标。
	 * 
	 * @return 数组，下标是按时间顺序的指标，元素值是分钟下标。
	 */
	public double[] getMinuteIndexes() {
		// 获得基础文件
		StuffCurveStruct baseFile = this.baseFile;
		if (baseFile == null) {
			return null;
		}
		// 获得基础文件中的时间数据
		double[] times = null;
		// Column 1 of the base file is the time source. If it is null, times stays null and the
		// method returns null.
		double[] tempTimes = (double[]) baseFile.getData(1);
		if (tempTimes instanceof double[]) {
			// 转格式
			EQCurveItemData ei = getEqCurveItemData(1);
			// Prefers the data array of the item stored under id 1. Only when that is absent does
			// it reduce the raw times to their last four digits with stuffTimeLevel.
			if (ei != null) {
				times = ei.data;
				if (times == null) {
					times = new double[tempTimes.length];
					stuffTimeLevel(tempTimes, times, 4, 0);
				}
			} else {
				times = new double[tempTimes.length];
				stuffTimeLevel(tempTimes, times, 4, 0);
			}
		}
		if (times == null || times.length == 0) {
			return null;
		}
		double[] ret = new double[times.length];
		// 获得基础文件中的每日时间段数据（秒）
		Object timeExtData = baseFile.getExtData(0x8002);
		// The ext data under 0x8002 is read as an int array of second boundaries. If it is not an
		// int array, every result stays 0.
		if (timeExtData instanceof int[]) {
			int[] timeFragments = (int[]) timeExtData;
			// 遍历，查找下标
			int firstTime = 0;
			int midTime = 0;
			int segmentMinutes = 0;
			// With 4 entries, the first two pairs are used. With 6 entries, the first pair is
			// skipped and pairs two and three are used. Any other length leaves all three values
			// at 0, so each result becomes minute + 1.
			if (timeFragments.length == 4) {
				firstTime = timeFragments[0] / 60;
				midTime = timeFragments[2] / 60;
				segmentMinutes = (timeFragments[1] - timeFragments[0]) / 60;
			} else if (timeFragments.length == 6) {
				firstTime = timeFragments[2] / 60;
				midTime = timeFragments[4] / 60;
				segmentMinutes = (timeFragments[3] - timeFragments[2]) / 60;
			}
			int minute;
			for (int i = 0; i < times.length; i++) {
				// 计算分钟
				minute = (int) (times[i] / 100) * 60 + (int) (times[i] % 100);
				// Minutes in the first segment are counted 1-based from its start, and later
				// minutes continue after the first segment's length. Example: bounds
				// {34200,41400,46800,54000} give first 570, mid 780 and length 120. Then 1030 maps
				// to 61 and 1301 maps to 122.
				if (minute < midTime) {
					ret[i] = minute - firstTime + 1;
				} else {
					ret[i] = minute - midTime + segmentMinutes + 1;
				}
			}
		}
		// 返回结果
		return ret;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
	
	/**********************************************************
	 * 计算offset前情况取前recent个相关数据的最大值
	 * @param value
	 * @param offset
	 * @param recent
	 * @return
	 **********************************************************/
	public double maxOf(double[] value, int offset, int recent) {
		// Starts from -Integer.MAX_VALUE, which is also the result for invalid arguments. The
		// window includes offset itself and walks back recent entries or down to index 0. offset
		// is not checked against value.length.
		double max = -Integer.MAX_VALUE;
		if (null == value || (value.length < recent) || (recent <= 0) || (offset < 0)) {
			return max;
		}
		for (; offset >= 0; offset--) {
			//计算所有的y的最大值
			if (value[offset] > max) {
				max = value[offset];
			}
			recent--;
			if (recent == 0) {
				break;
			}
		}
		return max;
	}

	public void putTagMaxMin(int id, TagMaxMin maxMin) {
		if (tagMaxMinTable != null && maxMin != null) {
			tagMaxMinTable.put(id, maxMin);
		}
	}

	/**********************************************************
	 * 计算offset前情况取前recent个相关数据的最小值
	 * @param value
	 * @param offset
	 * @param recent
	 * @return
	 **********************************************************/
	public double minOf(double[] value, int offset, int recent) {
		// Mirrors maxOf: it starts from, and returns for invalid input, Integer.MAX_VALUE.
		double min = Integer.MAX_VALUE;
		if (null == value || (value.length < recent) || (recent <= 0) || (offset < 0)) {
			return min;
		}
		
		for (; offset >= 0; offset--) {
			//计算所有的y的最小值
			if (value[offset] < min) {
				min = value[offset];
			}
			recent--;
			if (recent == 0) {
				break;
			}
		}
		return min;
	}

	public void setScaleTag(TagMaxMin sacleTag) {
		this.scaleTag = sacleTag;
	}
	
	/**********************************************************
	 * 计算N日内移动平均值
	 * @param value
	 * @param offset
	 * @param days
	 * @return
	 **********************************************************/
	public double average(double[] value, int offset, int days) {
		// Requires a full window of days entries ending at offset. Any missing value in the window
		// makes the result Integer.MIN_VALUE. Example: {2,4,6} with offset 2 and days 2 gives (6 +
		// 4) / 2 = 5.
		if ((null == value) || (value.length == 0) || (offset < 0)
				|| (offset >= value.length) || (days <= 0)
				|| (days > value.length) || (offset < days - 1)) {
			return Integer.MIN_VALUE;
		}
		double avg = 0;
		int i = days;
		for (; offset >= 0; offset--) {
			if (value[offset] == Integer.MIN_VALUE) {
				return Integer.MIN_VALUE;
			}
			avg += value[offset];
			i--;
			if (i == 0) {
				break;
			}
		}
		return avg / days;
	}
	
	public void setShouldDrawCount(int shouldDrawCount) {
		this.shouldDrawCount = shouldDrawCount;
	}

	// 逐项取与下限floor的较大值
	public double[] maxWithFloor(int floor, double[] value) {
		// Returns a new array; the input is not changed. Example: floor 0 and {-1, 3} give {0, 3}.
		if (value == null || value.length == 0) {
			return null;
		}
		double[] result = new double[value.length];
		int size = value.length;
		for (int i = 0; i < size; i++) {
			if (value[i] > floor) {
				result[i] = value[i];
			} else {
				result[i] = floor;
			}
		}
		return result;
	}

	public void setShowCover(boolean showCover) {
		this.showCover = showCover;
	}
	
	public void setSrcStatCQ(int srcStatCQ) {
		this.srcStatCQ = srcStatCQ;
	}
	
	/**
	 * 计算最近N周期（含当前周期）的标准差
	 * 
	 * @param value	数据	
	 * @param offset
	 * @param cycle
	 * @return
	 */
	public double stdDev(double[] value, int offset, int cycle) {
		// Computes the population deviation, dividing by cycle rather than cycle - 1, over the
		// cycle entries ending at offset.
		if ((null == value) || (value.length == 0) || (offset < 0) || (offset >= value.length) || (cycle <= 0) || (cycle > value.length)
				|| (offset < cycle - 1)) {
			return (double)Integer.MIN_VALUE;
		}
		double avg = 0;	//平均值
		int i = offset;
		for (; i > offset - cycle; i--) {
			if (value[i] == Integer.MIN_VALUE) {
				return (double)Integer.MIN_VALUE;
			}
			avg += value[i];
		}
		avg /= cycle;
		double var = 0;
		for (i = offset; i > offset - cycle; i--) {
			// Missing values were already rejected in the first loop, so this pass can use the
			// window as it is. Example: {2,4,6} with offset 2 and cycle 3 gives mean 4 and
			// variance 8/3, so the result is about 1.633.
			var += (value[i] - avg) * (value[i] - avg);
		}
		return Math.sqrt(var / cycle);
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	/**********************************************************
	 * 将周期相隔N日的数求差分
	 * @param period
	 * @param value
	 * @return
	 **********************************************************/
	public double[] periodDifference(int period, double[] value) {
		if ((null == value) || (value.length == 0) || (period <= 0)) {
			return null;
		}

		int size = value.length;
		double[] peroiodDiff = new double[size];

		// Slot 0 holds value[period - 1], not a difference, or Integer.MIN_VALUE when period exceeds
		// the data. Later slots hold value[i] - value[i -
		// period], packed from index 1. Any unfilled tail is set to Integer.MIN_VALUE.
		peroiodDiff[0] = period <= size ? value[period - 1] : Integer.MIN_VALUE;

		int index = 1;
		// Example: value {1,2,3,4,5} with period 1 gives slot 0 = 1, then differences 1, 1, 1 at
		// slots 1-3, and slot 4 = Integer.MIN_VALUE. When period reaches half the size or more,
		// this loop does not run.
		for (int i = period; i < size - period; i++) {
			peroiodDiff[index] = value[i] - value[i - period];
			index++;
		}
		for (; index < size; index++) {
			peroiodDiff[index] = Integer.MIN_VALUE;
		}

		return peroiodDiff;
	}

	public void setStockPeriod(int stockPeriod) {
		this.stockPeriod = stockPeriod;
	}

	/**
	 * 对数据求和
	 * 
	 * @param numbers
	 *            数据
	 * @param offset
	 *            起始下标，向前累加
	 * @param days
	 *            有效天数n
	 * @return 和值，参数无效时返回-1
	 */
	public double sumOf(double[] numbers, int offset, int days) {
		// Sums numbers[offset] back through days entries, stopping early at index 0. Missing
		// values are not treated specially.
		if ((null == numbers) || (numbers.length < days) || (days <= 0)
				|| (offset < 0)) {
			return -1;
		}
		double sum = 0;
		for (; offset >= 0; offset--) {
			// 计算所有的y的和值
			sum += numbers[offset];
			days--;
			if (days == 0) {
				break;
			}
		}
		return sum;
	}

	public void setLimitPriceInfo(@Nullable QuoteLimitPriceInfo quoteLimitPriceInfo) {
		this.limitPriceInfo = quoteLimitPriceInfo;
	}
	
	public int getTotalMinutes() {
		StuffCurveStruct baseFile = this.baseFile;
		if (baseFile == null) {
			return -1;
		}
		int total = -1;
		// Sums every start/end pair of second boundaries and converts the total to whole minutes.
		// Example: {34200,41400,46800,54000} gives 14400 seconds, which is 240. The result is -1
		// when there is no base file, the data is not an int array, or the array is empty or has
		// an odd length.
		Object timeExtData = baseFile.getExtData(0x8002);
		if (timeExtData instanceof int[]) {
			int[] timeFragments = (int[]) timeExtData;
			if (timeFragments.length != 0 && timeFragments.length % 2 == 0) {
				int totalSecond = 0;
				for (int i = 0; i < timeFragments.length; i += 2) {
					int startTime = timeFragments[i];
					int endTime = timeFragments[i + 1] ;
					totalSecond += endTime - startTime;
				}
				total = totalSecond / 60;
			}
		}
		return total;
	}

	public void setWeituoValues(@Nullable String[][] weituoValues) {
		this.weituoValues = weituoValues;
	}

	public StuffCurveStruct getBaseFile() {
		return baseFile;
	}

	public boolean isShowCover() {
		return showCover;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void stuffTimes(double[] preData, double[] postData, int offset) {
		if ((preData == null) || (postData == null)) {
			return;
		}
		// t0 is 10^7 and t1 is 10^8. Together they set the bands that decide how each converted
		// time is scaled.
		long t0 = POWERS_OF_TEN[7];
		long t1 = POWERS_OF_TEN[8];
		for (int i = offset; i < preData.length; i++) {
			double t = toRealTime(preData[i]);
			// Values above 10^8 get 1990 * 10^8 added, which always lifts them into the 10^11 to
			// 10^12 band scaled below. Example: 2,403,150,200 becomes 201,403,150,200 and then,
			// times 100, 20,140,315,020,000.
			if (t > t1) {
				t += t1 * 1990;
			}
			// Values strictly between 10^7 and 10^8 are multiplied by 10^6. Anything outside both
			// bands, such as a value up to 10^7, is logged and written unchanged.
			if ((t > t0) && (t < t1)) {
				t *= 1000000L;
			} else if ((t > 100000000000L) && (t < 1000000000000L)) {
				t *= 100L;
			} else {
				HXLog.curveLogger().e(TAG, "stuffDrawLineTime():index={}, d={}, src value={}", i, t, preData[i]);
			}
			postData[i] = t;
		}
	}

	public CurveGraphSharingData getSharingData() {
		return sharingData;
	}

	public void stuffTimeLevel(double[] preData, double[] postData, int level, int offset) {
		if ((null == preData) || (null == postData)) {
			return;
		}
		// level indexes POWERS_OF_TEN, so only values greater than 10^level are cut down.
		int powerOfTen = POWERS_OF_TEN[level];

		StringBuffer sb = new StringBuffer();
		for (int i = offset; i < preData.length; i++) {
			double t = toRealTime(preData[i]);
			// Keeps the last level decimal digits of the truncated value. Example: level 4 and
			// 2,403,150,200 leave "0200", which parses as 200. The buffer is cleared each time so
			// it can be reused.
			if (t > powerOfTen) {
				// 只保留最后level位数字
				sb.append((long) t);
				sb.delete(0, sb.length() - level);
				t = Double.parseDouble(sb.toString());
				sb.setLength(0);
			}
			postData[i] = t;
		}
	}

	// 获取指标的业务数据
	public Object getEqData(int id) {
		// Returns the entry's getData7 array as an Object, or null when the table is empty or the
		// id is absent. Every stored value is cast to EQCurveItemData.
		Object eqData = null;
		if (eqDataTable != null && !eqDataTable.isEmpty()) {
			Object temp = eqDataTable.get(id);
			if (temp != null) {
				eqData = ((EQCurveItemData) temp).getData7();
			}
		}
		return eqData;
	}

	public void stuffTimeOffset(double[] preData, double[] postData, int level, int offset) {
		if ((preData == null) || (postData == null)) {
			return;
		}
		long size = POWERS_OF_TEN[level];
		for (int i = offset; i < preData.length; i++) {
			double value = toRealTime(preData[i]);
			// Same offset as in stuffTimes but without the later scaling. With level 8, a value
			// above 10^8 gets 1990 * 10^8 added, and smaller values pass through unchanged.
			if (value > size) {
				value += size * 1990;
			}
			postData[i] = value;
		}
	}

	public StuffCurveStruct getExtFile() {
		return extFile;
	}
	
	public int getInstanceId() {
		return instanceId;
	}

	@Nullable
	public CurveObj.EQCurveItemData getEqCurveItemData(int id) {
		EQCurveItemData eqData = null;
		if (eqDataTable != null && !eqDataTable.isEmpty()) {
			// Returns null when the table is empty or the id is absent.
			Object obj = eqDataTable.get(id);
			if (obj != null) {
				eqData = (EQCurveItemData) obj;
			}
		}
		return eqData;
	}

	public IntHashtable getEqDataTable() {
		return eqDataTable;
	}
}
