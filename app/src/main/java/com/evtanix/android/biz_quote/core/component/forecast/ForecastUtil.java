/*
 * Helpers for the smart forecast chart: they build chart beans from curve configuration, add a
 * forecast line to a copy of a stock's price series, trim series to a selected range, and format
 * percentages, dates, colours, toasts and a guide bubble for display. createForecastDataBean runs
 * the main path. cloneCurveDataBean copies the source bean, and createCurveDataUnitModel looks up
 * the tech config, which createCurveDataBean wraps. appendForecastData then writes a flat base
 * line and a scaled forecast line from the last price that getLastValue finds. The only shared
 * state is the two static ratio maps, filled once in static blocks and read by the ratio and width
 * methods.
 */
package com.evtanix.android.biz_quote.core.component.forecast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.CurveXMLParser;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataUnitModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.core.component.forecast.forecast.DataParse;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.uicomponents.toast.HXInteractionFrame;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.DecimalFormat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 智能预测通用工具类
 */

public class ForecastUtil {

	// tag
	public static final String TAG = "ForecastUtil";

	/**
	 * Only static members are used; the private constructor stops instances.
	 */
	private ForecastUtil() {}

	/**
	 * 30天数据
	 */
	public static final int DAYS_30 = 30;
	/**
	 * 60天数据
	 */
	public static final int DAYS_60 = 60;
	/**
	 * 90天数据
	 */
	public static final int DAYS_90 = 90;
	/**
	 * k线类型
	 */
	public static final int RID_KLINE_TYPE = 59;
	/**
	 * KLineRid
	 */
	public static final int RID_KLINE = 60;
	/**
	 * HOURLineRid
	 */
	public static final int RID_HOUR_LINE = 61;
	/**
	 * HOUR4DLineRid
	 */
	public static final int RID_HOUR4_LINE = 62;
	/**
	 * 预测时间取值
	 */
	public @interface TypeForecastTimeValue {
	}

	/**
	 * 默认方向
	 */
	public static final int DIRECTION_DEFAULT = 0;
	/**
	 * 方向向上
	 */
	public static final int DIRECTION_UP = 1;
	/**
	 * 方向向下
	 */
	public static final int DIRECTION_DOWN = 2;

	// 正百分号前缀
	private static final String PLUS = "+";
	// 负百分号前缀
	private static final String MINUS = "-";
	// 小数点后保留一位
	private static final String FORMAT_ONE_DECIMAL = "#0.0";
	// 小数点后保留两位
	private static final String FORMAT_TWO_DECIMALS = "#0.00";
	// 百分号
	private static final String PERCENT = "%";
	// 默认黑色字体的颜色值
	public static final String DEFAULT_TEXT_COLOR = "#99000000";
	// 默认数据
	public static final String DEFAULT_VALUE = "--";
	// 基准线数据ID
	private static final int ID_BASE_LINE = 1011;
	// 涨跌幅折线ID
	public static final int ID_FORECAST_LINE = 1012;
	// 数据个数上限
	public static final int MAX_DATA_COUNT = 120;
	// 5000
	public static final int VALUE_5000 = 5000;
	// 5
	public static final int KEY_DAYS_5 = 5;
	// 20
	public static final int KEY_DAYS_20 = 20;
	// 60
	public static final int KEY_DAYS_60 = 60;


	// 5 日：0.9，20 日：0.818，60 日：0.750
	private static Map<Integer, Double> UP_RATIO_MAP = new HashMap<Integer, Double>();
	static {
		// Each up ratio pairs with the down ratio for the same key, and the two add to 1 (e.g.
		// 0.818 + 0.182 for 20 days); getWidthByRatio uses them to split a width.
		UP_RATIO_MAP.put(KEY_DAYS_5, 0.900);
		UP_RATIO_MAP.put(KEY_DAYS_20, 0.818);
		UP_RATIO_MAP.put(KEY_DAYS_60, 0.750);
	}
	/**
	 * Keys not in these maps, such as 30, make every ratio lookup below fall back to 0.
	 */
	private static Map<Integer, Double> DOWN_RATIO_MAP = new HashMap<Integer, Double>();
	static {
		DOWN_RATIO_MAP.put(KEY_DAYS_5, 0.100);
		DOWN_RATIO_MAP.put(KEY_DAYS_20, 0.182);
		DOWN_RATIO_MAP.put(KEY_DAYS_60, 0.250);
	}

	// 预测线 overlap 标号
	public static final int[] FORECAST_RIDS = new int[] {
			59,
			60,
			61,
			62
	};

	/**
	 * 判断是否是预测线 overlap
	 * 
	 * @param rid
	 * @return
	 */
	public static boolean isForecastRid(int rid) {
		// Linear scan over the four rids 59 to 62, which are the same values as the RID_
		// constants; e.g. 61 matches and 63 returns false.
		for (int i = 0; i < FORECAST_RIDS.length; i++) {
			if (rid == FORECAST_RIDS[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 通过 ForecastStockModel 拿到 EQBasicStockInfo
	 * 
	 * @param sourceModel
	 * @return
	 */
	public static EQBasicStockInfo getStockInfo(DataParse.ForecastStockModel sourceModel) {
		if (sourceModel == null) {
			return null;
		}
		// Builds the stock info from name, code and market id only; a null model gives null
		// instead.
		EQBasicStockInfo detall = new EQBasicStockInfo(sourceModel.getStockName(),
				sourceModel.getStockCode(), sourceModel.getMarketId());
		return detall;
	}

	/**
	 * 是否是小时线
	 *
	 * @param rid
	 * @return
	 */
	public static boolean isHourLineRid(int rid) {
		// Only 61 and 62 count here; 59 and 60 are forecast rids but not hour lines.
		return rid == RID_HOUR_LINE || rid == RID_HOUR4_LINE;
	}

	/**
	 * 根据 CurveDataUnitModel 创建 CurveDataBean
	 *
	 * @param unitModel
	 * @return
	 */
	public static CurveDataBean createCurveDataBean(CurveDataUnitModel unitModel) {
		if (unitModel == null) {
			return null;
		}
		// Copies the unit model's identity, request and curve fields into a new bean and marks it
		// valid. It then stores the bean back on the model so each refers to the other. A null
		// model yields null, which createForecastDataBean treats as failure.
		CurveDataBean dataBean = new CurveDataBean();
		dataBean.setCurveObj(unitModel.getCurveObj());
		dataBean.setStockCode(unitModel.getStockCode());
		dataBean.setGraphModel(unitModel.getGraphModel());
		dataBean.setMarket(unitModel.getMarket());
		dataBean.setStockName(unitModel.getStockName());
		dataBean.setKlinePeriod(unitModel.getKlinePeriod());
		dataBean.setTechId(unitModel.getTechId());
		dataBean.setRid(unitModel.getRId());
		dataBean.setVid(unitModel.getVId());
		dataBean.setUnitIndex(unitModel.getUnitIndex());
		dataBean.setTechDataFrom(unitModel.getDataFrom());
		dataBean.setPageId(unitModel.getPageId());
		dataBean.setRequestParams(unitModel.getRequestInfo());
		dataBean.setResponseMessage(unitModel.getMsgCode());
		dataBean.setValid(true);
		unitModel.setCurveDataBean(dataBean);
		return dataBean;
	}

	/**
	 * @param vid
	 * @param rid
	 * @param techId
	 * @return
	 */
	public static CurveDataUnitModel createCurveDataUnitModel(int vid, int rid, int techId, int unitIndex, int klinePeriod) {
		// Looks up the rid's XML config, then the unit at unitIndex, then the tech by techId. The
		// rid and unit lookups are not null-checked, so the rid must have a config with that unit.
		// Only a missing techId is handled, by logging and returning null.
		CurveXMLParser instance = CurveXMLParser.getInstance();
		Map<Integer, CurveXmlConfig> ridToConfigMap = instance.getConfigMap();
		CurveXmlConfig xmlConfig = ridToConfigMap.get(rid);
		Map<Integer, CurveTech> techIdToCurveTechMap = xmlConfig.getUnit(unitIndex);
		CurveTech curveTech = techIdToCurveTechMap.get(techId);
		if (curveTech == null) {
			Log.debug(TAG, "query():Failed to get CurveConfig where techId=" + techId);
			return null;
		}

		// The model is built with the tech config and kline period, takes its data source from the
		// config, and takes the view, rid and unit ids from the arguments.
		CurveDataUnitModel model = new CurveDataUnitModel(techId, curveTech,
				klinePeriod, true);
		model.setDataFrom(curveTech.getTechdatafrom());

		model.setVId(vid);
		model.setRId(rid);
		model.setUnitIndex(unitIndex);
		model.setKlinePeriod(klinePeriod);

		return model;
	}

	/**
	 * 复制 CurveDataBean
	 * 
	 * @param dataBean
	 * @return
	 */
	private static CurveDataBean cloneCurveDataBean(CurveDataBean dataBean) {
		// A null input still yields a fresh empty bean rather than null. Stock code, name, market
		// and kline period are not set on the copy; the response message, curve object and graph
		// model go through their own copy helpers.
		CurveDataBean cloneDataBean = new CurveDataBean();
		if (dataBean != null) {
			cloneDataBean.setTechId(dataBean.getTechId());
			cloneDataBean.setDataType(dataBean.getDataType());
			cloneDataBean.setRequestId(dataBean.getRequestId());
			cloneDataBean.setRequestParams(dataBean.getRequestParams());
			cloneDataBean.setValid(dataBean.isValid());
			cloneDataBean.setVid(dataBean.getVid());
			cloneDataBean.setUnitIndex(dataBean.getUnitIndex());

			cloneDataBean.setTechDataFrom(dataBean.getTechDataFrom());
			cloneDataBean.setRid(dataBean.getRid());
			cloneDataBean.setPageId(dataBean.getPageId());

			cloneDataBean.setResponseMessage(CurveDataBean.ResponseMessage.copyMessage(dataBean.getResponseMessage(), null));
			cloneDataBean.setCurveObj(CurveObj.copyState(dataBean.getCurveObj(), null));
			cloneDataBean.setGraphModel(CurveDataGraphModel.copyOf(dataBean.getGraphModel()));
		}
		return cloneDataBean;
	}

	/**
	 * 进行预测曲线追加数据
	 * 
	 * @param srcDataBean
	 * @param scaleValue
	 */
	public static CurveDataBean appendForecastData(CurveDataBean srcDataBean, CurveDataBean newDataBean, double[] scaleValue) {
		// Any null argument returns newDataBean untouched, so callers always get the target bean
		// back.
		if (srcDataBean == null || newDataBean == null || scaleValue == null) {
			return newDataBean;
		}

		CurveDataGraphModel dataGraphModelNew = newDataBean.getGraphModel();
		CurveObj curveObjOld = srcDataBean.getCurveObj();
		// The source bean's own CurveObj instance goes into newDataBean and is written into below;
		// no new object is made here, so the source's series also gain the two new ids.
		CurveObj curveObjNew = curveObjOld;
		// 设置走势线的数据
		newDataBean.setCurveObj(curveObjNew);
		// 循环设置
		int count = dataGraphModelNew.getLineCount();

		// Each pass rebuilds the same two series from the same last value, so the result matches a
		// single pass. A line count of 0 adds no series, but newDataBean still takes the source's
		// curve object.
		for (int i = 0; i < count; i++) {
			// 确定基准最后一天的股价
			double dataSrcLast = getLastValue(srcDataBean);
			// 设置预测值
			double[] scaleDataSrc = new double[scaleValue.length + 1];
			double[] dataSrc = new double[scaleValue.length + 1];
			for (int j = 0; j < scaleValue.length; j++) {
				// Index 0 holds the last real price and each later index holds one scaled step.
				// For example, last 10.0 with scales {0.05, -0.02} gives forecast 10, 10.5, 9.8,
				// base 10, 10, 10, and an item count of 3.
				scaleDataSrc[j + 1] = dataSrcLast * (1 + scaleValue[j]);
				dataSrc[j + 1] = dataSrcLast;
			}
			scaleDataSrc[0] = dataSrcLast;
			dataSrc[0] = dataSrcLast;
			CurveObj.EQCurveItemData forecastItem = new CurveObj.EQCurveItemData(
					ID_BASE_LINE, dataSrc);
			CurveObj.EQCurveItemData forecastItemKline = new CurveObj.EQCurveItemData(
					ID_FORECAST_LINE, scaleDataSrc);
			// Puts the two series under fixed ids, replacing any earlier data under those ids.
			curveObjNew.putEqData(ID_BASE_LINE, forecastItem);
			curveObjNew.putEqData(ID_FORECAST_LINE, forecastItemKline);
			int increaseNumber = 1 + scaleValue.length;
			// Item count and receive count become scale length + 1, and start resets to 0, so the
			// chart draws just the forecast points from the first one.
			curveObjNew.setItemCount(increaseNumber);
			dataGraphModelNew.setStart(0);
			dataGraphModelNew.setReceiveCount(increaseNumber);
		}

		return newDataBean;
	}

	/**
	 * 拿到最后一条数据
	 * 
	 * @param dataBean
	 * @return
	 */
	public static double getLastValue(CurveDataBean dataBean) {
		// Returns -1 when the bean, its graph model, its curve object, the data item under id 11
		// or that item's array is null.
		if (dataBean == null) {
			return -1;
		} else {
			CurveDataGraphModel dataGraphModel = dataBean.getGraphModel();
			CurveDataBase curveDataBase = dataBean.getCurveObj();
			if (dataGraphModel == null || curveDataBase == null) {
				return -1;
			} else {
				CurveObj.EQCurveItemData dataItem = curveDataBase.getEqCurveItemData(11);

				if (dataItem == null) {
					return -1;
				} else {
					double[] values = dataItem.getData7();
					if (values == null) {
						return -1;
					}
					// A zero-length array is not checked, so the series must hold at least one
					// value.
					return values[values.length - 1];
				}
			}

		}
	}

	/**
	 * 格式化涨幅为百分比，非负数加 +
	 *
	 * @param srcText
	 * @return
	 */
	public static String formatSignedPercent(String srcText) {
		// Null or empty text gives "--", and so does text that Float.valueOf cannot parse.
		if (TextUtils.isEmpty(srcText)) {
			return DEFAULT_VALUE;
		}
		String formatText;
		float value = 0f;
		try {
			value = Float.valueOf(srcText);
			// The value is a ratio, scaled by 100 and formatted with one decimal, e.g. "0.05"
			// gives "5.0%".
			formatText = new DecimalFormat(FORMAT_ONE_DECIMAL).format(value * 100) + PERCENT;
		} catch (NumberFormatException numberFormatException) {
			Log.printStackTrace(numberFormatException);
			return DEFAULT_VALUE;
		}
		// 正数加+
		if (value >= 0 && !formatText.startsWith(PLUS)) {
			// Zero and positive values get a leading + unless the text already starts with one, so
			// "0.05" becomes "+5.0%" while "-0.05" stays "-5.0%".
			return PLUS + formatText;
		} else {
			return formatText;
		}
	}

	/**
	 * 格式化涨幅为百分比，保留一位小数
	 *
	 * @param srcText
	 * @return
	 */
	public static String formatPercent(String srcText) {
		if (TextUtils.isEmpty(srcText)) {
			return DEFAULT_VALUE;
		}
		String formatText;
		float value = 0f;
		try {
			value = Float.valueOf(srcText);
			// Same scaling as formatSignedPercent, but no sign is added for positives, e.g. "0.05"
			// gives "5.0%".
			formatText = new DecimalFormat(FORMAT_ONE_DECIMAL).format(value * 100) + PERCENT;
			return formatText;
		} catch (NumberFormatException numberFormatException) {
			Log.printStackTrace(numberFormatException);
			return DEFAULT_VALUE;
		}
	}

	/**
	 * 格式化涨幅为百分比，保留两位小数
	 *
	 * @param srcText
	 * @return
	 */
	public static String formatPercentTwoDecimals(String srcText) {
		if (TextUtils.isEmpty(srcText)) {
			return DEFAULT_VALUE;
		}
		String formatText;
		float value = 0f;
		try {
			value = Float.valueOf(srcText);
			// Two decimals instead of one, e.g. "0.05" gives "5.00%".
			formatText = new DecimalFormat(FORMAT_TWO_DECIMALS).format(value * 100) + PERCENT;
			return formatText;
		} catch (NumberFormatException numberFormatException) {
			Log.printStackTrace(numberFormatException);
			return DEFAULT_VALUE;
		}
	}

	/**
	 * 设置文字颜色
	 *
	 * @param context
	 * @param srcText
	 * @return
	 */
	public static int getTextColor(Context context, String srcText) {
		// Starts from the dark text colour, which is kept for empty text or "--".
		int color = ThemeManager.getThemeColor(context, com.fennevex.R.color.text_dark_color);
		if (TextUtils.isEmpty(srcText) || DEFAULT_VALUE.equals(srcText)) {
			// 自定义颜色
		} else if (!srcText.startsWith(MINUS)) {
			// Any other text not starting with "-", including "+5.0%" and "0.0%", takes
			// color_e93030; text starting with "-" takes the green curve colour.
			color = ThemeManager.getThemeColor(context, com.fennevex.R.color.color_e93030);
		} else {
			color = ThemeManager.getThemeColor(context, com.fennevex.R.color.theme_style_curve_green);
		}
		return color;
	}

	/**
	 * 设置日期
	 *
	 * @param srcText
	 * @return
	 */
	public static String formatDate(String srcText) {
		// Null or empty input is returned as is.
		if (TextUtils.isEmpty(srcText)) {
			return srcText;
		}
		String formatText;
		if (srcText.length() >= 8) {
			// Inserts dashes after the fourth and sixth characters and keeps the rest, e.g.
			// "12345678" gives "1234-56-78" and "1234567890" gives "1234-56-7890"; text shorter
			// than 8 is returned unchanged.
			formatText = srcText.substring(0, 4) + "-" + srcText.substring(4, 6)
					+ "-" + srcText.substring(6);
		} else {
			formatText = srcText;
		}
		return formatText;
	}

	/**
	 * 确定系数
	 * 
	 * @param days
	 * @return
	 */
	public static double getUpRatio(@TypeForecastTimeValue int days) {
		// Returns the up ratio for 5, 20 or 60 days and 0 for any other key, e.g. 20 gives 0.818.
		if (UP_RATIO_MAP != null && UP_RATIO_MAP.get(days) != null) {
			return UP_RATIO_MAP.get(days).doubleValue();
		}
		return 0d;
	}

	/**
	 * 确定系数
	 *
	 * @param days
	 * @return
	 */
	public static double getDownRatio(@TypeForecastTimeValue int days) {
		// The presence check reads the up map while the value comes from the down map. Both maps
		// hold the same keys, so 5, 20 and 60 give 0.1, 0.182 and 0.25, and other keys give 0.
		if (DOWN_RATIO_MAP != null && UP_RATIO_MAP.get(days) != null) {
			return DOWN_RATIO_MAP.get(days);
		}
		return 0d;
	}

	/**
	 * 确定具体值,通过百分比
	 *
	 * @param days
	 * @return
	 */
	public static int getWidthByRatio(@TypeForecastTimeValue int days, int totalWidth, boolean isUp) {
		// Picks the up or down ratio for days, using 0 when the key is missing, and scales
		// totalWidth by it.
		double coeff = 0;
		if (isUp) {
			if (UP_RATIO_MAP != null && UP_RATIO_MAP.get(days) != null) {
				coeff = UP_RATIO_MAP.get(days).doubleValue();
			} else {
				coeff = 0;
			}
		} else {
			if (DOWN_RATIO_MAP != null && DOWN_RATIO_MAP.get(days) != null) {
				coeff = DOWN_RATIO_MAP.get(days);
			} else {
				coeff = 0;
			}

		}
		// The cast truncates toward zero. For example, 60 days with width 500 gives 375 up and 125
		// down, 5 days with width 333 gives 299 up, and 30 days gives 0.
		int result = (int) (coeff * totalWidth);
		return result;
	}

	/**
	 * 确定具体值,通过向上的百分比
	 *
	 * @param days
	 * @return
	 */
	public static int getUpWidth(@TypeForecastTimeValue int days, int totalWidth) {
		return getWidthByRatio(days, totalWidth, true);
	}

	/**
	 * 确定具体值,通过向下的百分比
	 *
	 * @param days
	 * @return
	 */
	public static int getDownWidth(@TypeForecastTimeValue int days, int totalWidth) {
		return getWidthByRatio(days, totalWidth, false);
	}

	/**
	 * 创建预测引导气泡视图
	 * @param context
	 * @return
	 */
	public static View createGuideView(Context context) {
		// Inflates the guide layout without a parent, measures it with CommonUtils.getViewSize,
		// and sizes the bubble arrow from that width and height.
		View mRoot = LayoutInflater.from(context).inflate(
				R.layout.prediction_guide_popview, null);
		int[] wh = CommonUtils.getViewSize(mRoot);
		int width = wh[0];
		int height = wh[1];

		BubbleLayout bubbleLayout = (BubbleLayout) mRoot
				.findViewById(R.id.bubble_layout);
		// Integer arithmetic: width 480 and height 74 give padding 48, arrow position 432, arrow
		// width 25 and arrow height 12. Width 300 gives padding 30, position 270 and arrow width
		// 15 after truncation.
		int rightPadding = width * 48 /480;
		int arrowPostion = width - rightPadding;
		int arrowWidth = width * 25 / 480;
		int arrowHeight = height * 12 / 74;
		bubbleLayout.setArrowPosition(arrowPostion);
		bubbleLayout.setArrowWidth(arrowWidth);
		bubbleLayout.setArrowHeight(arrowHeight);
		// Requests a new layout pass so the changed arrow settings are applied.
		bubbleLayout.requestLayout();
		return mRoot;
	}

	/**
	 * 获取天数
	 *
	 * @param vo
	 * @return
	 */
	public static int getForecastDays(CurveDataBean vo) {


		// Returns -1 when the bean, its curve object or its graph model is null.
		if (vo == null || vo.getCurveObj() == null || vo.getGraphModel() == null) {
			return -1;
		}

		int index = vo.getCurveObj().getItemCount();

		// Buckets the item count down to 90, 60 or 30, e.g. 95 gives 90 and 45 gives 30. Counts
		// under 30, or 120 and above, are returned unchanged, e.g. 12 or 150.
		if (index >= DAYS_90 && index < 120) {
			return DAYS_90; // 90
		} else if (index >= DAYS_60 && index < DAYS_90) {
			return DAYS_60; // 60
		} else if (index >= DAYS_30 && index < DAYS_60) {
			return DAYS_30;// 30
		} else {
			return index;
		}

	}

	/**
	 * 显示吐司
	 *
	 * @param context
	 * @param stringRes
	 */
	public static void showToastRes(Context context, int stringRes) {
		// Does nothing while HXInteractionFrame reports it is showing; otherwise shows a short
		// toast at the bottom centre, raised by the dp_50 dimension.
		if (HXInteractionFrame.isShowing) {
			return;
		}
		Toast toast = Toast.makeText(context, context.getString(stringRes),
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_50));
		toast.show();
	}

	/**
	 * 显示吐司
	 *
	 * @param context
	 * @param string
	 */
	public static void showToast(Context context, String string) {
		// Same as showToastRes but takes ready text instead of a string resource.
		if (HXInteractionFrame.isShowing) {
			return;
		}
		Toast toast = Toast
				.makeText(context, string, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_50));
		toast.show();
	}


	/**
	 * 根据选中的数据范围重新计算数量
	 * 
	 * @param dataBean
	 * @param start
	 * @param end
	 * @return
	 */
	public static CurveDataBean cloneAndSubRange(CurveDataBean dataBean, int start, int end) {
		// Slices a copy built by cloneCurveDataBean rather than the caller's bean; subRange then
		// edits that copy in place.
		CurveDataBean cloneDataBean = cloneCurveDataBean(dataBean);
		return subRange(cloneDataBean, start, end);
	}

	/**
	 * 复制原数据并追加预测曲线
	 *
	 * @param dataBean
	 * @param scaleValue
	 * @return
	 */
	public static CurveDataBean createForecastDataBean(CurveDataBean dataBean, int vid, int rid, int techId,
			int unitIndex, int klinePeriod, double[] scaleValue) {
		// The source is copied first, so appendForecastData writes the forecast series into the
		// curve object set on the copy. Returns null when the tech config is missing. Otherwise it
		// returns the forecast bean, which now holds the copy's curve object.
		CurveDataBean cloneDataBean = cloneCurveDataBean(dataBean);
		CurveDataBean forecastDataBean = createCurveDataBean(
				createCurveDataUnitModel(vid, rid, techId, unitIndex, klinePeriod));
		if (forecastDataBean == null) {
			return null;
		}
		appendForecastData(cloneDataBean, forecastDataBean, scaleValue);
		return forecastDataBean;
	}

	/**
	 * 根据选中的数据范围重新计算数量
	 * 
	 * @param cloneDataBean
	 * @param start
	 * @param end
	 * @return
	 */
	public static CurveDataBean subRange(CurveDataBean cloneDataBean, int start, int end) {

		// Changes nothing unless the bean and its graph model are non-null and start is at least
		// 0; the same bean is returned in every case.
		if (cloneDataBean != null && start >= 0 && (cloneDataBean.getGraphModel() != null)) {
			CurveObj curveObjOld = cloneDataBean.getCurveObj();
			CurveDataGraphModel dataGraphModelOld = cloneDataBean.getGraphModel();
			// Links the graph model to the bean's curve object before slicing, even when that
			// object is null, in which case the method returns early just below.
			dataGraphModelOld.setCurveObj(curveObjOld);

			CurveObj curveObjNew = curveObjOld;
			CurveDataGraphModel dataGraphModelNew = dataGraphModelOld;
			// 循环设置
			int count = dataGraphModelNew.getLineCount();
			if (curveObjNew == null) {
				return cloneDataBean;
			}

			// For each line whose description names at least four draw data ids, those four series
			// and their colour arrays are sliced together.
			for (int i = 0; i < count; i++) {
				CurveLineParser.EQCurveLineDesc curveLineDesc = dataGraphModelNew.getLineDesc2(i);
				if (curveLineDesc != null) {
					int[] drawDataIds = curveLineDesc.getDrawDataIds();
					if (drawDataIds != null && drawDataIds.length >= 4) {
						CurveObj.EQCurveItemData itemData1 = curveObjNew.getEqCurveItemData(drawDataIds[0]);
						CurveObj.EQCurveItemData itemData2 = curveObjNew.getEqCurveItemData(drawDataIds[1]);
						CurveObj.EQCurveItemData itemData3 = curveObjNew.getEqCurveItemData(drawDataIds[2]);
						CurveObj.EQCurveItemData itemData4 = curveObjNew.getEqCurveItemData(drawDataIds[3]);

						double[] values1 = itemData1 != null ? itemData1.getData7() : null;
						double[] values2 = itemData2 != null ? itemData2.getData7() : null;
						double[] values3 = itemData3 != null ? itemData3.getData7() : null;
						double[] values4 = itemData4 != null ? itemData4.getData7() : null;
						String[] valueStrArr1 = itemData1 != null ? itemData1.getColor() : null;
						String[] valueStrArr2 = itemData2 != null ? itemData2.getColor() : null;
						String[] valueStrArr3 = itemData3 != null ? itemData3.getColor() : null;
						String[] valueStrArr4 = itemData4 != null ? itemData4.getColor() : null;

						// A line is skipped, leaving its data as is, if any of the four series or
						// colour arrays is missing, if their lengths differ, if start is at or
						// past the length, if end is past it, or if start exceeds end.
						if (values1 == null || values2 == null || values3 == null || values4 == null
								|| valueStrArr1 == null || valueStrArr2 == null || valueStrArr3 == null || valueStrArr4 == null) {
							continue;
						}

						// 都要相等
						if (values1.length != values2.length
								|| values2.length != values3.length
								|| values3.length != values4.length
								|| values4.length != valueStrArr1.length
								|| valueStrArr1.length != valueStrArr2.length
								|| valueStrArr2.length != valueStrArr3.length
								|| valueStrArr3.length != valueStrArr4.length) {
							continue;
						}
						// 开始位置边界处理
						if (start >= values1.length) {
							continue;
						}
						// 结束位置边界处理
						if (end > values1.length) {
							continue;
						}
						// start 一定不能大于 end
						if (start > end) {
							continue;
						}

						// 截取的数据
						double[] sourceData1 = Arrays.copyOfRange(values1, start, end);
						double[] sourceData2 = Arrays.copyOfRange(values2, start, end);
						double[] sourceData3 = Arrays.copyOfRange(values3, start, end);
						double[] sourceData4 = Arrays.copyOfRange(values4, start, end);
						String[] strArr1 = Arrays.copyOfRange(valueStrArr1, start, end);
						String[] strArr2 = Arrays.copyOfRange(valueStrArr2, start, end);
						String[] strArr3 = Arrays.copyOfRange(valueStrArr3, start, end);
						String[] strArr4 = Arrays.copyOfRange(valueStrArr4, start, end);

						// Writes the sliced arrays back onto the same item objects, then puts
						// those items again under their ids.
						itemData1.data = sourceData1;
						itemData2.data = sourceData2;
						itemData3.data = sourceData3;
						itemData4.data = sourceData4;

						itemData1.setColor(strArr1);
						itemData2.setColor(strArr2);
						itemData3.setColor(strArr3);
						itemData4.setColor(strArr4);

						// 重新设置
						curveObjNew.putEqData(drawDataIds[0], itemData1);
						curveObjNew.putEqData(drawDataIds[1], itemData2);
						curveObjNew.putEqData(drawDataIds[2], itemData3);
						curveObjNew.putEqData(drawDataIds[3], itemData4);

						// Counts are set for each sliced line, so the last line that passes the
						// checks decides the item, draw and receive counts. Start resets to 0
						// because the sliced data now begins at index 0.
						int range = end - start ;
						// 更新横坐标
						curveObjNew.setItemCount(range);
						// 更新实际显示条数
						curveObjNew.setShouldDrawCount(range);
						// 设置开始位置
						dataGraphModelNew.setStart(0);
						dataGraphModelNew.setReceiveCount(range);
					}
				}
			}
		}

		return cloneDataBean;
	}



}
