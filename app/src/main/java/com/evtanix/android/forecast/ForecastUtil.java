/*
 * Static helpers for a stock forecast screen: they turn gain ratios and date strings into display
 * text, pick a text colour from a gain's sign, size the chart container's two parts from
 * per-horizon width ratios, and build chart models. A forecast chart comes from
 * getCurveDataBeanTop. It clones the source model, builds a fresh unit model from the parsed curve
 * configuration, and has curveDataTranslate write a flat base series and a projected trend series
 * that both start at the last value of the source's data item 11. getCurveDataBeanBottom clones a
 * model and trims its drawn series to an index window through processCurveUnitModel. Each method
 * first offers its call to Robust's PatchProxy and runs its own body only when no patch supports
 * it. The two width-ratio maps are filled once in the static initializer and only read afterwards.
 */
package com.evtanix.android.forecast;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.forecast.forecast.DataParse;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveGraphModel;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveTech;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.CurveXMLParser;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ForecastUtil {

    /**
     * Robust hot-patch hook shared by every method below; PatchProxy consults it to decide whether
     * a patched body replaces a method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 日志 TAG
     */
    public static final String TAG = ForecastUtil.class.getSimpleName();

    /**
     *  基准线
     */
    private static final int BASE_LINE = 1011;

    /**
     *  趋势线
     */
    public static final int TREND_LINE = 1012;

    /**
     * Forecast horizons; these three are the only keys of leftWidthMap and rightWidthMap, so any
     * other value gets a ratio and a width of 0.
     */
    public static final int FORECAST_TIME_FIVE = 5;
    public static final int FORECAST_TIME_TWENTY = 20;
    public static final int FORECAST_TIME_SIXTY = 60;

    private ForecastUtil() {

    }

    /**
     * DecimalFormat pattern with at least one integer digit and at most one fraction digit, so
     * 12.34 prints as "12.3" and 0 prints as "0.0".
     */
    private static final String FORMAT = "#0.0";

    /**
     * Two-fraction-digit variant used by formatPercentForTwoDecimal; 5 prints as "5.00".
     */
    private static final String FORMAT_TWO_DECIMAL = "#0.00";

    private static final String SYMBOL_ADD = "+" ;

    private static final String SYMBOL_DEL = "-" ;

    private static final String SYMBOL_PERCENT = "%";

    /**
     * Placeholder returned for empty or unparsable input; getColor treats it like an empty gain.
     */
    public static final String DEFAULT_STR = "--";

    /**
     * Exclusive upper bound of the band that getCurveDataBeanCount rounds down to 90.
     */
    public static final int MAX_KLINE_COUNT = 120;

    /**
     * 分时预测使用 K 线根数
     */
    public static final int FENSHI_KLINE_COUNT = 60;

    /**
     * Lowest band in getCurveDataBeanCount: counts from 30 up to 59 become 30.
     */
    public static final int MIN_KLINE_COUNT = 30;

    /**
     * Counts from 90 up to 119 become 90 in getCurveDataBeanCount.
     */
    public static final int NINETY_KLINE_COUNT = 90;

    public static final int PREDICTION_RESULT_MAX_RID = 61;
    public static final int PREDICTION_RESULT_MIN_RID = 62;
    public static final int PREDICTION_RESULT_SELECT_RID = 60;
    public static final int PREDICTION_SELECT_RID = 59;

    public static final int [] PREDICTION_RID = {PREDICTION_SELECT_RID,PREDICTION_RESULT_SELECT_RID,
            PREDICTION_RESULT_MAX_RID,PREDICTION_RESULT_MIN_RID};

    /**
     * 预测前TOP 位置
     */
    public static final int TOP_STOCK_FIRST = 0;

    /**
     * 预测前TOP 位置
     */
    public static final int TOP_STOCK_MAX = 1;

    /**
     * Fraction of the container width given to the left part for each horizon; each left/right
     * pair sums to 1 (0.9 + 0.1, 0.818 + 0.182, 0.75 + 0.25).
     */
    private static Map<Integer,Double> leftWidthMap= new HashMap<>();
    private static Map<Integer,Double> rightWidthMap= new HashMap<>();

    static {
        leftWidthMap.put(FORECAST_TIME_FIVE,0.9);
        leftWidthMap.put(FORECAST_TIME_TWENTY,0.818);
        leftWidthMap.put(FORECAST_TIME_SIXTY,0.75);
        rightWidthMap.put(FORECAST_TIME_FIVE,0.1);
        rightWidthMap.put(FORECAST_TIME_TWENTY,0.182);
        rightWidthMap.put(FORECAST_TIME_SIXTY,0.25);
    }

    /**
     * K 线拉取时长(时间超时)
     */
    public static final int SOCK_REQUEST_TIMEOUT = 5000;

    /**
     * 根据涨幅获得其颜色
     */
    public static int getColor(Context context, String zhangfu) {
        // Robust dispatch: if a patch supplies this method, its boxed result is returned and the
        // body below never runs; the same preamble opens the other methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,zhangfu}, null, changeQuickRedirect, true, 41038, new Class[]{Context.class,String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Empty text or the "--" placeholder gets the neutral text colour; text starting with a
        // minus gets the drop colour, and everything else, including "0.0%" and non-numeric text,
        // gets the rise colour.
        if (TextUtils.isEmpty(zhangfu) || DEFAULT_STR.equals(zhangfu)) {
            return ThemeManager.getSkinColor(context, com.evtanix.form.R.color.ifind_text_dark_color);
        } else if (zhangfu.startsWith(SYMBOL_DEL)) {
            return ThemeManager.getSkinColor(context, R.color.common_stock_drop_color);
        } else {
            return ThemeManager.getSkinColor(context, R.color.common_stock_rise_color);
        }
    }

    /**
     * 格式化涨幅百分比（*****%）
     */
    public static String format(String gain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gain}, null, changeQuickRedirect, true, 41039, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input gives "--" before any parsing.
        if (TextUtils.isEmpty(gain)) {
            return DEFAULT_STR;
        }
        try {
            // The gain arrives as a ratio and is scaled by 100: "0.0523" becomes 5.23, is
            // formatted to "5.2" and gets the percent sign.
            float percent = Float.valueOf(gain);
            String value = new DecimalFormat(FORMAT).format(percent * 100) + ForecastUtil.SYMBOL_PERCENT;
            // Only non-negative values get a plus sign, and the startsWith check keeps it from
            // being doubled: "0.0523" ends as "+5.2%", "0" as "+0.0%", while a negative value
            // keeps DecimalFormat's own minus.
            if (percent >= 0 && !value.startsWith(ForecastUtil.SYMBOL_ADD)) {
                value = ForecastUtil.SYMBOL_ADD + value;
            }
            return value;
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
            return ForecastUtil.DEFAULT_STR;
        }
    }

    /**
     * 格式化年份（****）-》（****-**-**）
     */
    public static String formatDate(String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 41042, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only strings of eight or more characters are split: "12345678" becomes "1234-56-78",
        // anything past the eighth character stays on the last part, and shorter, empty or null
        // input is returned unchanged.
        if (!TextUtils.isEmpty(date) && date.length() >= 8) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
        return date;
    }

    /**
     * 格式化涨幅百分比（****%）
     */
    public static String formatPercent(String gain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gain}, null, changeQuickRedirect, true, 41040, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(gain)) {
            return DEFAULT_STR;
        }
        try {
            // Same ratio-to-percent scaling as format but with no plus sign: "0.0523" gives "5.2%"
            // and "-0.01" gives "-1.0%".
            float percent = Float.valueOf(gain);
            return new DecimalFormat(FORMAT).format(percent * 100) + ForecastUtil.SYMBOL_PERCENT;
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
            return ForecastUtil.DEFAULT_STR;
        }
    }

    /**
     * 格式化涨幅百分比（**.**%）
     * 保留两位小数
     */
    public static String formatPercentForTwoDecimal(String gain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gain}, null, changeQuickRedirect, true, 41041, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(gain)) {
            return DEFAULT_STR;
        }
        try {
            float percent = Float.valueOf(gain);
            // Two fraction digits: "0.05236" is scaled to 5.236 and gives "5.24%".
            return new DecimalFormat(FORMAT_TWO_DECIMAL).format(percent * 100) + ForecastUtil.SYMBOL_PERCENT;
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
            return ForecastUtil.DEFAULT_STR;
        }
    }

    //构造直线 数据结构
    public static CurveUnitModel buildCurveDataUnitModelObj(int vid, int rid, int techId, int unitIndex, int cycleType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vid, rid, techId, unitIndex, cycleType}, null, changeQuickRedirect, true, 41057, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, CurveUnitModel.class);
        if (result.isSupported) {
            return (CurveUnitModel) result.result;
        }
        CurveUnitModel unitModel;
        CurveTech techData;
        // The configuration for rid comes from the shared parser singleton; an unknown rid, a
        // missing unit at unitIndex, or a missing techId within that unit each make this method
        // return null.
        CurveConfig configData = (CurveConfig) CurveXMLParser.getInstance().getConfigs().get(rid);
        if (configData == null) {
            return null;
        }
        HashMap<Integer, CurveTech> techs = configData.getUnit(unitIndex);
        if (techs != null) {
            techData = techs.get(Integer.valueOf(techId));
            if (techData == null) {
                Log.debug(TAG, "query():Failed to get CurveConfig where techId=" + techId);
                return null;
            }
        } else {
            return null;
        }
        // The new model carries only the tech id plus the lines and tech name from the
        // configuration; no curve data is set on it here.
        unitModel = new CurveUnitModel(techId);
        unitModel.setTechLines2(techData.getLines());
        unitModel.setTechName(techData.getTechName());
        return unitModel;
    }

    /**
     * 获取 CurveUnitModel 副本
     */
    public static CurveUnitModel cloneCurveUnitModel(CurveUnitModel mCurrentModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mCurrentModel}, null, changeQuickRedirect, true, 41058, new Class[]{CurveUnitModel.class}, CurveUnitModel.class);
        if (result.isSupported) {
            return (CurveUnitModel) result.result;
        }
        if (mCurrentModel == null) {
            return null;
        }
        CurveUnitModel dataBean = null;
        try {
            // clone() gives the base copy; if it throws, the stack trace is printed and the method
            // returns null.
            dataBean = (CurveUnitModel) mCurrentModel.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (dataBean == null) return null;
        // Curve data goes through CurveObj.copy into a new CurveObj and the graph model through
        // CurveGraphModel.duplicate, while the cursor, scale, extra-text and time-scale models,
        // tech lines and flags are set straight from the source's getters.
        CurveObj curveObj = new CurveObj(7101);
        dataBean.setCursorModel(mCurrentModel.getCursorModel());
        dataBean.setCurveObj(CurveObj.copy(mCurrentModel.getCurveObj(), curveObj));
        dataBean.setFloaterX(mCurrentModel.getFloaterX());
        dataBean.setFloaterY(mCurrentModel.getFloaterY());
        dataBean.setGraphModel(CurveGraphModel.duplicate(mCurrentModel.getGraphModel()));
        dataBean.setScaleModels(mCurrentModel.getScaleModels());
        dataBean.setExtraTextModel(mCurrentModel.getExtraTextModel());
        dataBean.setTechId(mCurrentModel.getTechId());
        dataBean.setTechName(mCurrentModel.getTechName());
        dataBean.setTechLines2(mCurrentModel.getTechLines2());
        dataBean.setHasCQ(mCurrentModel.getHasCQ());
        dataBean.setPremiumTech(mCurrentModel.isPremiumTech());
        dataBean.setTimeScaleModel(mCurrentModel.getTimeScaleModel());
        dataBean.setStat(mCurrentModel.getStat());
        dataBean.setAllDataReceived(mCurrentModel.isAllDataReceived());
        return dataBean;
    }

    public static CurveUnitModel curveDataTranslate(CurveUnitModel beanSrc,
                                                    CurveUnitModel beanDest, double[] change) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{beanSrc, beanDest, change}, null, changeQuickRedirect, true, 41054, new Class[]{CurveUnitModel.class, CurveUnitModel.class, double[].class}, CurveUnitModel.class);
        if (result.isSupported) {
            return (CurveUnitModel) result.result;
        }
        // Any null argument leaves beanDest as it was and returns it.
        if (beanSrc == null || beanDest == null || change == null) {
            return beanDest;
        }
        // A fresh graph model and a new CurveObj filled from the source replace the destination's
        // own, so the two series below are written onto beanDest's objects only.
        CurveGraphModel model = new CurveGraphModel();
        beanDest.setGraphModel(model);
        // 构建 dataObj
        CurveObj dataObj = new CurveObj(7101);
        CurveObj.copy(beanSrc.getCurveObj(), dataObj);
        beanDest.setCurveObj(dataObj);
        // 获取基线，趋势线坐标位置信息
        model.addTechLines(beanDest.getTechLines2());
        // With no tech lines the loop does not run and dataObj gets neither series; otherwise each
        // pass writes the same two items and indices.
        int n = beanDest.getTechLines2().size();
        for (int k = 0; k < n; ++k) {
            // 确定基线位置
            double closeValue = getCloseLastValue(beanSrc);
            // 趋势线
            double[] closeValues = new double[change.length + 1];
            // 基准线
            double[] baseValues = new double[change.length + 1];
            int len = change.length + 1;
            for (int i = 0; i < change.length; i++) {
                // 计算收盘点位置 预测的百分比传递过来
                closeValues[i + 1] = closeValue * (change[i] + 1);
                baseValues[i + 1] = closeValue;
            }
            closeValues[0] = closeValue;
            baseValues[0] = closeValue;
            // 基线数据存入bean
            CurveObj.EQCurveItemData baseData = new CurveObj.EQCurveItemData(BASE_LINE, baseValues);
            CurveObj.EQCurveItemData closeData = new CurveObj.EQCurveItemData(TREND_LINE, closeValues);

            // 插入dataObj
            dataObj.putItemData(BASE_LINE, baseData);
            dataObj.putItemData(TREND_LINE, closeData);

            // 重新设置信息
            dataObj.setDataLength(len);
            model.setStartIndex(0);
            model.setEndIndex(len);
        }
        return beanDest;
    }

    /**
     * 获取趋势线的每一个点信息和单位模型
     */
    public static CurveUnitModel getCurveDataBeanTop(CurveUnitModel beanSrc,
                                                     int vid, int rid, int techId, int unitIndex, int cycleType, double[] change) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{beanSrc, vid, rid, techId, unitIndex, cycleType, change}, null, changeQuickRedirect, true, 41053, new Class[]{CurveUnitModel.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, double[].class}, CurveUnitModel.class);
        if (result.isSupported) {
            return (CurveUnitModel) result.result;
        }
        // The source is cloned so curveDataTranslate reads from the clone; a null clone makes
        // curveDataTranslate return the destination without the two series.
        CurveUnitModel beanSrcClone = cloneCurveUnitModel(beanSrc);
        CurveUnitModel beanDestObj = buildCurveDataUnitModelObj(vid, rid, techId, unitIndex, cycleType);
        beanDestObj = cloneCurveUnitModel(beanDestObj);
        // A null here means the configuration lookup failed or the clone could not be made, and
        // the caller gets null.
        if (beanDestObj == null) {
            return null;
        }
        ForecastUtil.curveDataTranslate(beanSrcClone, beanDestObj, change);
        return beanDestObj;
    }

    /**
     * 获取基准线的最后一个值
     */
    public static double getCloseLastValue(CurveUnitModel beanSrc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{beanSrc}, null, changeQuickRedirect, true, 41055, new Class[]{CurveUnitModel.class}, Double.TYPE);
        if (result.isSupported) {
            return (double) result.result;
        }
        // Returns -1 when the model, its graph model, its curve object, data item 11 or that
        // item's values are missing.
        if (beanSrc == null) return -1;
        CurveGraphModel model = beanSrc.getGraphModel();
        CurveObj dataObj = beanSrc.getCurveObj();
        if (model == null || dataObj == null) return -1;
        CurveObj.EQCurveItemData dataItem = dataObj.getItemData(11);
        if (dataItem == null) return -1;
        double[] data = dataItem.getValues();
        if (data == null) return -1;
        // Reads the last element: values {9.8, 10.0} give 10.0.
        return data[data.length - 1];
    }

    /**
     * 重新裁剪基准线，截取 startIndex 到 num 之间的数据
     */
    public static CurveUnitModel getCurveDataBeanBottom(CurveUnitModel beanSrc, int startIndex, int num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{beanSrc, startIndex, num}, null, changeQuickRedirect, true, 41052, new Class[]{CurveUnitModel.class, Integer.TYPE, Integer.TYPE}, CurveUnitModel.class);
        if (result.isSupported) {
            return (CurveUnitModel) result.result;
        }
        // The trim runs on the clone returned by cloneCurveUnitModel; a null input passes through
        // as null.
        beanSrc = cloneCurveUnitModel(beanSrc);
        beanSrc = processCurveUnitModel(beanSrc, startIndex, num);
        return beanSrc;
    }

    /**
     * Trims, in place, the four series each tech line draws to the window [startIndex, num) and
     * resets the visible range to start at 0; num is an exclusive end index, not a count, and
     * beanSrc itself is returned whether or not anything changed.
     */
    public static CurveUnitModel processCurveUnitModel(CurveUnitModel beanSrc, int startIndex, int num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{beanSrc, startIndex, num}, null, changeQuickRedirect, true, 41056, new Class[]{CurveUnitModel.class, Integer.TYPE, Integer.TYPE}, CurveUnitModel.class);
        if (result.isSupported) {
            return (CurveUnitModel) result.result;
        }
        int endIndex = num;
        // A null model, a negative start, a missing graph model or a missing curve object returns
        // the model untouched.
        if (beanSrc == null || startIndex < 0) return beanSrc;
        if (beanSrc.getGraphModel() == null) return beanSrc;
        CurveObj dataObj = beanSrc.getCurveObj();
        CurveGraphModel beanGraphModel = beanSrc.getGraphModel();
        // The graph model is bound to the same curve object whose items are rewritten below.
        beanGraphModel.setCurveObj(dataObj);
        int lineCount = beanGraphModel.getTechLineCount();
        // 重新设置 index 从startIndex 到 endIndex
        if (null == dataObj) {
            return beanSrc;
        }
        for (int m = 0; m < lineCount; ++m) {
            CurveLineParser.EQCurveLineDesc lineDesc = beanGraphModel.getLineDesc4(m);
            if (lineDesc == null) {
                continue;
            }
            int[] dataIds = lineDesc.getDrawDataIds();
            // Lines whose description names fewer than four data ids are skipped; the first four
            // ids name the series that are trimmed together.
            if (dataIds == null || dataIds.length < 4) {
                continue;
            }
            CurveObj.EQCurveItemData dataItemLeft =
                    dataObj.getItemData(dataIds[0]);
            CurveObj.EQCurveItemData dataItemRight =
                    dataObj.getItemData(dataIds[1]);
            CurveObj.EQCurveItemData dataItemUp =
                    dataObj.getItemData(dataIds[2]);
            CurveObj.EQCurveItemData dataItemLow =
                    dataObj.getItemData(dataIds[3]);

            double[] dataValuesLeft = (dataItemLeft != null) ? dataItemLeft.getValues() : null;
            double[] dataValuesRight = (dataItemRight != null) ? dataItemRight.getValues() : null;
            double[] dataValuesUp = (dataItemUp != null) ? dataItemUp.getValues() : null;
            double[] dataValuesLow = (dataItemLow != null) ? dataItemLow.getValues() : null;
            int[] subIdsLeft = (dataItemLeft != null) ? dataItemLeft.getSubIds() : null;
            int[] subIdsRight = (dataItemRight != null) ? dataItemRight.getSubIds() : null;
            int[] subIdsUp = (dataItemUp != null) ? dataItemUp.getSubIds() : null;
            int[] subIdsLow = (dataItemLow != null) ? dataItemLow.getSubIds() : null;

            // A line is left untouched unless all four items exist with values and sub-ids and all
            // eight arrays share one length, so the series stay aligned after trimming.
            if (dataValuesLeft == null || dataValuesRight == null ||
                    dataValuesUp == null || dataValuesLow == null ||
                    subIdsLeft == null || subIdsRight == null ||
                    subIdsUp == null || subIdsLow == null ||
                    dataValuesLeft.length != dataValuesRight.length ||
                    dataValuesRight.length != dataValuesUp.length ||
                    dataValuesUp.length != dataValuesLow.length ||
                    dataValuesLow.length != subIdsLeft.length ||
                    subIdsLeft.length != subIdsRight.length
                    || subIdsRight.length != subIdsUp.length
                    || subIdsUp.length != subIdsLow.length) {
                continue;
            }

            // The window is checked against each line: with length 120, startIndex 60 and num 120
            // keep indices 60 to 119 (60 points), while num 121 or startIndex 120 skips the line;
            // startIndex equal to num passes and empties the series.
            if (startIndex >= dataValuesLeft.length ||
                    endIndex > dataValuesLeft.length ||
                    startIndex > endIndex) {
                continue;
            }

            // 数据截取
            dataValuesLeft = Arrays.copyOfRange(dataValuesLeft, startIndex, endIndex);
            dataValuesRight = Arrays.copyOfRange(dataValuesRight, startIndex, endIndex);
            dataValuesUp = Arrays.copyOfRange(dataValuesUp, startIndex, endIndex);
            dataValuesLow = Arrays.copyOfRange(dataValuesLow, startIndex, endIndex);

            subIdsLeft = Arrays.copyOfRange(subIdsLeft, startIndex, endIndex);
            subIdsRight = Arrays.copyOfRange(subIdsRight, startIndex, endIndex);
            subIdsUp = Arrays.copyOfRange(subIdsUp, startIndex, endIndex);
            subIdsLow = Arrays.copyOfRange(subIdsLow, startIndex, endIndex);

            // 改写数据
            dataItemLeft.values = dataValuesLeft;
            dataItemRight.values = dataValuesRight;
            dataItemUp.values = dataValuesUp;
            dataItemLow.values = dataValuesLow;
            dataItemLeft.setSubIds(subIdsLeft);
            dataItemRight.setSubIds(subIdsRight);
            dataItemUp.setSubIds(subIdsUp);
            dataItemLow.setSubIds(subIdsLow);

            // 修改 dataObj
            dataObj.putItemData(dataIds[0], dataItemLeft);
            dataObj.putItemData(dataIds[1], dataItemRight);
            dataObj.putItemData(dataIds[2], dataItemUp);
            dataObj.putItemData(dataIds[3], dataItemLow);

            // Every trimmed line sets the same length and indices because the window is the same
            // for all lines; if no line passes the checks, length and indices are not changed.
            int len = endIndex - startIndex;
            dataObj.setDataLength(len);
            beanGraphModel.setStartIndex(0);
            beanGraphModel.setEndIndex(len);
        }
        return beanSrc;
    }

    /**
     * 获取曲线数据条数（按 K 线档位取整）
     */
    public static int getCurveDataBeanCount(CurveUnitModel bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 41046, new Class[]{CurveUnitModel.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // A missing model, curve object or graph model gives -1.
        if (bean == null || bean.getCurveObj() == null || bean.getGraphModel() == null)
            return -1;
        // Counts are rounded down into bands: 95 gives 90, 75 gives 60, 45 gives 30; counts of 120
        // or more and under 30 are returned as they are, so 130 stays 130 and 20 stays 20.
        int curveLen = bean.getCurveObj().getDataCount();
        if (curveLen >= ForecastUtil.NINETY_KLINE_COUNT && curveLen < MAX_KLINE_COUNT) {
            return 90;
        }
        if (curveLen >= FORECAST_TIME_SIXTY && curveLen < ForecastUtil.NINETY_KLINE_COUNT) {
            return FORECAST_TIME_SIXTY;
        }
        if (curveLen >= ForecastUtil.MIN_KLINE_COUNT && curveLen < FORECAST_TIME_SIXTY) {
            return ForecastUtil.MIN_KLINE_COUNT;
        }
        return curveLen;
    }

    /**
     * 转化 ForecastStockModel 对象
     */
    public static EQBasicStockInfo buildStock(DataParse.ForecastStockModel forecastStockModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{forecastStockModel}, null, changeQuickRedirect, true, 41043, new Class[]{DataParse.ForecastStockModel.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // Null input gives null rather than an empty stock object.
        if (forecastStockModel == null) {
            return null;
        }
        return new EQBasicStockInfo(forecastStockModel.getStockName(), forecastStockModel.getStockCode(), forecastStockModel.getMarketId());
    }

    /**
     * 获取当前 K 线容器左侧比例
     */
    public static double getContainerLeftRatio(@TypeForecastTimeValue int time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 41047, new Class[]{Integer.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (double) result.result;
        }
        // Horizons other than 5, 20 and 60 have no entry and yield 0.
        return leftWidthMap != null && leftWidthMap.get(time) != null ? leftWidthMap.get(time) : 0;
    }

    /**
     * 获取当前 K 线容器右侧比例
     */
    public static double getContainerRightRatio(@TypeForecastTimeValue int time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 41048, new Class[]{Integer.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (double) result.result;
        }
        // Gives the right-side share, such as 0.182 for horizon 20, and 0 for a horizon without an
        // entry.
        return rightWidthMap != null && leftWidthMap.get(time) != null ? rightWidthMap.get(time) : 0;
    }

    /**
     * 获取当前曲线容器左侧宽度
     */
    public static int getCurveContainerLeftWidth(@TypeForecastTimeValue int time, int widthContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time, widthContainer}, null, changeQuickRedirect, true, 41049, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return calculationWidth(time, widthContainer, true);
    }

    /**
     * 获取当前曲线容器右侧宽度
     */
    public static int getCurveContainerRightWidth(@TypeForecastTimeValue int time, int widthContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time, widthContainer}, null, changeQuickRedirect, true, 41050, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return calculationWidth(time, widthContainer, false);
    }

    /**
     * 计算宽
     */
    public static int calculationWidth(@TypeForecastTimeValue int time, int widthContainer, boolean isLeft) {
        // The boolean argument is handed to PatchProxy boxed as a Byte of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time, widthContainer, new Byte(isLeft ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 41051, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        int width = 0;
        if (isLeft) {
            // Width is the container width times the ratio, truncated toward zero: 360 at horizon
            // 20 gives (int)(360 * 0.818) = 294 on the left and (int)(360 * 0.182) = 65 on the
            // right, so the two parts can sum to one less than the container; an unknown horizon
            // gives 0.
            width = leftWidthMap.get(time) != null ? (int) (widthContainer * leftWidthMap.get(time)) : 0;
        } else {
            width = rightWidthMap.get(time) != null ? (int) (widthContainer * rightWidthMap.get(time)) : 0;
        }
        return width;
    }

    /**
     * Marks horizon parameters; it declares no retention, target or allowed values, so any int can
     * still be passed.
     */
    public @interface TypeForecastTimeValue {

    }

    /**
     * 显示 toast
     */
    public static void showToast(Context context, int stringId) {
        if (PatchProxy.proxy(new Object[]{context, stringId}, null, changeQuickRedirect, true, 41044, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The resource id is resolved through context before showing; the same 2000 duration
        // argument is used as in the String overload.
        ToastUtil.showTextToastOnMain(context, context.getString(stringId), 2000);
    }

    /**
     * 显示 toast
     */
    public static void showToast(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 41045, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showTextToastOnMain(context, message, 2000);
    }
}
