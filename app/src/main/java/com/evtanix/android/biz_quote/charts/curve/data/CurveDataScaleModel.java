/*
 * Builds the text labels for a chart's axes: value ticks (price, change amount or percentage) and
 * time or date ticks, each stored as a ColorTextItem holding a text and a color. generateScale
 * records the max, min and reference values and calls generateScaleItems only when those values
 * changed, no items exist or a recalculation was flagged; generateScaleItems then lays out
 * scaleCount ticks around the reference value and formats each one through formatScaleValue. The
 * time and date generators clear the list and append labels read from the curve data, often
 * putting the latest label first. All generators share items, kLineIndexes and itemCount, and
 * clearItems resets these together with the cached state of the last date generation. Colors are
 * chosen in updateColors from the single-color mode, the new-color flag and the stock type; many
 * methods first let a PatchProxy redirect return a result in place of their own body.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve.FiveDayParam;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXMath;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

//这个类存放了和分时图坐标刻度有关的数据，并按一定的规则生成对应的坐标刻度
public class CurveDataScaleModel extends CurveDataBaseModel {
    /**
     * Used only by formatMinutes to wrap negative minute counts into one day.
     */
    private static final int MINUTES_PER_DAY = 24 * 60;
    private static final float DEFAULT_RATIO = 0.5f;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_STEP = 4;
    /**
     * Example: a flat line at reference 10 widens to max 10.006 and min 9.994, so the axis still
     * has height.
     */
    public static final float PRICE_TOLERANCE = 0.0006f;  // 最大最小值与参考值相同时上下扩展的比例
    private static final int MAX_SCALE_COUNT = 5;
    private static final int MIN_SCALE_COUNT = 3;
    private static final int HOUR_STEP_FLAG = 4;
    private static final int MINUTE_STEP_FLAG = 5;
    private static final int SECOND_STEP_FLAG = 6;
    private static final int WEEK_STEP_FLAG = 7;
    private static final int MONTH_STEP_FLAG = 8;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MINUTES_PER_HOUR = 60;
    private static final int HOURS_PER_DAY = 24;
    private static final int MIN_GAP_COUNT = 10;
    private static final int MAX_PERCENT = 100;
    private static final String MARKET_OPEN_TIME = "09:15";
    private static final String BID_END_TIME = "09:25";
    private static final int MAX_SPAN_MINUTES = 600;
    private static final String DATE_PATTERN = "MM/dd";
    /**
     * Public, static and mutable, so every instance shares it. generateDateScaleByCount divides
     * the visible range into this many parts.
     */
    public static int DRAW_STEP = DEFAULT_STEP;
    /**
     * Static and shared by every instance: the first constructor call fills it with three
     * drawables, and addDrawable appends to this same list.
     */
    private static List<Drawable> drawables = new ArrayList<Drawable>();//刻度使用的图片资源
    //刻度数量
    private int scaleCount;
    /**
     * Upper end of the value axis from the last generateScale call, after any widening by
     * PRICE_TOLERANCE; the next call compares against it to decide whether to rebuild.
     */
    private double maxValue;
    private double minValue;
    //与价格相关的小数位
    private int decimal;
    // 重复刻度百分比的小数位
    private int dupDecimal = 2;
    // 是否允许显示重复刻度
    private boolean sub;
    //值后面的单位后缀
    private String unit;
    //当前值高于参考值对应的颜色
    private int upColor;
    //当前值低于参考值对应的颜色
    private int downColor;
    //参考值对应的颜色
    private int referenceColor;
    //参考价
    private double referenceValue;
    // 第一个交易时段所占比例
    private float ratio = DEFAULT_RATIO;
    //是否画重复刻度(百分比)
    private boolean dupScale;
    //只显示百分比
    private boolean onlyShowPercentage;
    //走势线描述
    private CurveLineParser.EQCurveLineDesc lineDesc;
    //参考值颜色对应的key
    private int referenceColorKey = R.color.curve_scale_default;
    //是否只显示1个颜色
    private boolean singleColor = true;
    //单颜色的值
    private int singleColorValue = -1;
    //刻度项数量
    private int itemCount = 0;
    //是否需要重新生成刻度数据
    private boolean needCalculate = false;
    //是否已经初始化过
    private boolean initialized;
    //是否显示涨跌额
    private boolean showRiseRange;
    //当前可见区域起始日期
    private String selectedDate = null;
    //上次生成刻度时的数据长度
    private int lastLength;
    //上次生成刻度时的第一个日期
    private double lastFirstValue;
    //上次生成刻度时的最后一个日期
    private double lastLastValue;
    //上次生成刻度时的可见数量
    private int lastRange;
    //刻度项
    private List<ColorTextItem> items = new ArrayList<ColorTextItem>();
    //是否以百分比显示
    public boolean percentage;
    //是否使用新的标准上下涨颜色
    private boolean useNewColors;
    //刻度项对应的K线下标
    private List<Integer> kLineIndexes = new ArrayList<Integer>();
    //刻度值需要除以的值
    private int divisor;
    /**
     * Decides whether updateColors swaps the up and down colors, and whether generateScale
     * refreshes colors when it rebuilds.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Loads the drawables only while the shared list is empty, so later instances reuse the first
     * set. This needs the application object to already exist.
     */
    public CurveDataScaleModel() {
        if (drawables.isEmpty()) {
            Resources res = HexinApplication.getApplication().getResources();
            drawables.add(res.getDrawable(R.drawable.dpqyb_qing));
            drawables.add(res.getDrawable(R.drawable.dpqyb_yun));
            drawables.add(res.getDrawable(R.drawable.dpqyb_yu));
        }
    }

    /**
     * Turns minutes from midnight into HH:mm and reuses sb as the buffer. Example: -30 becomes -30
     * % 1440 + 1440 = 1410, which is 23:30; 1500 gives hour 25, which wraps to 01:00.
     */
    private String formatMinutes(int mins, StringBuffer sb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mins), sb}, this, changeQuickRedirect,
                false, 7051, new Class[]{int.class, StringBuffer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mins < 0) {
            mins = mins % MINUTES_PER_DAY + MINUTES_PER_DAY;
        }
        sb.setLength(0);
        int hour = mins / MINUTES_PER_HOUR;
        if (hour >= HOURS_PER_DAY) {
            hour = hour % HOURS_PER_DAY;
        }
        if (hour < 10) {
            sb.append('0');
        }
        sb.append(hour);

        sb.append(':');
        int min = mins % MINUTES_PER_HOUR;
        if (min < 10) {
            sb.append('0');
        }
        sb.append(min);
        return sb.toString();
    }

    /**
     * Turns seconds from midnight into HH:mm and drops the remaining seconds; negative input is
     * clamped to 00:00. Example: 34200 s is 570 min, which is 09:30.
     */
    public static String formatSeconds(int seconds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true,
                7052, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        if (seconds < 0) {
            seconds = 0;
        }
        sb.setLength(0);
        int min = seconds / SECONDS_PER_MINUTE;
        int hour = min / MINUTES_PER_HOUR;
        if (hour >= HOURS_PER_DAY) {
            hour = hour % HOURS_PER_DAY;
        }
        if (hour < 10) {
            sb.append('0');
        }
        sb.append(hour);

        sb.append(':');
        min = min % MINUTES_PER_HOUR;
        if (min < 10) {
            sb.append('0');
        }
        sb.append(min);
        return sb.toString();
    }

    /**
     * Labels the last K line and then every step-th one before it, walking backwards. Example:
     * itemCount 10 and step 4 label indexes 9, 5 and 1, with count 0, 4 and 8. The parameter
     * itemCount is the number of data points and hides the field of the same name, which counts
     * the labels added.
     */
    private void addDateLabels(int itemCount, double[] values, int step, int dateFormat) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemCount), values, new Integer(step), new Integer(dateFormat)},
                this, changeQuickRedirect, false, 7039, new Class[]{int.class, double[].class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        //添加从1开始，每隔step个，倒叙输出
        for (int i = itemCount - 1; i >= 0; i--) {
            int count = itemCount - i - 1;
            if (count % step == 0) {
                addIndexedItem(i, null, 0, DateUtil.formatDateLabel(values[i], dateFormat, false),
                        referenceColor);
            }
        }
        // This second pass reads the field itemCount, the number of labels. It relies on the list
        // having been cleared beforehand, so that items and kLineIndexes hold one entry per label
        // in the same order.
        if (this.itemCount > 1 && items.size() > 1 && kLineIndexes.size() > 1) {
            //日期发生变化的刻度改为带日期的文本
            double prevDate = 0;
            // Items were appended from the newest K line to the oldest, so this loop runs from the
            // oldest label towards the newest. Each label for which DateUtil.isDateChanged reports
            // a change from the previous label gets the longer text that includes the date.
            for (int i = this.itemCount - 1; i >= 0; i--) {
                double kValue = values[kLineIndexes.get(i)];
                if (DateUtil.isDateChanged(prevDate, kValue)) {
                    String date = DateUtil.formatDateLabel(kValue, dateFormat, true);
                    items.get(i).setLabel(date);
                    items.get(i).setValue(date);
                }
                prevDate = kValue;
            }
        }
    }

    /**
     * True once labels exist and the item list agrees with the counter. The time-axis generators
     * use it to skip rebuilding labels that are already in place.
     */
    private boolean isItemsComplete() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7043, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return items.size() == itemCount && itemCount > 0 ? true : false;
    }

    /**
     * Accepts the result of a space split only when its first part is non-empty; the date
     * generator then keeps just that part.
     */
    private boolean isValidDateSplit(String[] split) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{split}, this, changeQuickRedirect, false, 7042,
                new Class[]{String[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (split == null || split.length <= 0 || TextUtils.isEmpty(split[0])) {
            return false;
        }
        return true;
    }

    /**
     * Builds one tick's text. The base text is the value with decimal digits plus unit. With
     * onlyShowPercentage it becomes either the change amount (with '+' forced on the top tick,
     * index 0) or the percentage change (with '+' when positive). dupScale adds a second line with
     * the percentage; otherwise the text is divided by divisor. Middle ticks pass index -1, so no
     * sign is forced on them.
     */
    private String formatScaleValue(double value, int index, int scaleCount, StringBuffer sb, StringBuffer temp) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Double(value), new Integer(index), new Integer(scaleCount), sb, temp}, this,
                changeQuickRedirect, false, 7057,
                new Class[]{double.class, int.class, int.class, StringBuffer.class, StringBuffer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // calcChangeRate returns 0 when neither percentage mode is on, and the later branches that
        // use percent do not run in that case.
        double percent = calcChangeRate(value);
        HXMath.formatDecimal(value, decimal, true, temp);
        sb.setLength(0);
        sb.append(temp);

        if (unit != null) {
            sb.append(unit);
        }

        if (onlyShowPercentage) {
            if (showRiseRange) {
                HXMath.formatDecimal(value - referenceValue, decimal, true, temp);
                if (index == 0) {
                    sb.setLength(0);
                    sb.append('+');
                    sb.append(temp);
                } else {
                    sb.setLength(0);
                    sb.append(temp);
                }
            } else {
                // A NaN percent comes only from a zero reference value; the tick then gets an
                // empty label instead of a number.
                if (Double.isNaN(percent)) {
                    return "";
                } else {
                    HXMath.formatDecimal(percent, 2, true, temp);
                    if (percent > 0) {
                        sb.setLength(0);
                        sb.append('+');
                        sb.append(temp);
                        sb.append('%');
                    } else {
                        sb.setLength(0);
                        sb.append(temp);
                        sb.append('%');
                    }
                }
            }
        }
        // Example: value 10.5 with reference 10 gives percent (10.5 - 10) / 10 * 100 = 5, so the
        // top tick gets a second line with '+', 5 and '%'. The reference tick itself gets no
        // percentage line.
        if (dupScale) {
            if (value != referenceValue) {
                if (Double.isNaN(percent)) {
                    return "";
                }
                HXMath.formatDecimal(percent, dupDecimal, true, temp);
                sb.append('\n');
                if (index == 0) {
                    sb.append('+');
                } else if (index == scaleCount - 1 && (temp.length() == 0 || temp.charAt(0) != '-')) {
                    sb.append('-');
                }
                sb.append(temp);
                sb.append('%');
            }
        } else if (!onlyShowPercentage) {
            // Divisor 0 and divisor 1 both leave the text unchanged. Otherwise the formatted text
            // is parsed again and divided, so a divisor of 100 turns 2500 into 25 before the text
            // is formatted once more.
            if (divisor != 1 && divisor != 0) {
                HXMath.formatDecimal(Double.valueOf(Double.valueOf(Double.parseDouble(sb.toString())).doubleValue() / divisor),
                        decimal, true, temp);
                sb.setLength(0);
                sb.append(temp.toString());
            }
        }
        return sb.toString();

    }

    /**
     * Share of the first trading session in the total session length, taken from the pairs [0..1]
     * and [2..3]. Example: 570, 690, 780, 900 give 120 / (120 + 120) = 0.5. It falls back to 0.5
     * when there are fewer than four entries or a span is not positive.
     */
    private float calcRatio(int[] minutes) {
        float ratio = 0.5f;
        if (minutes != null && minutes.length >= 4) {
            int above = minutes[1] - minutes[0];
            int below = minutes[3] - minutes[2];
            if (above > 0 && below > 0) {
                ratio = (float) ((1.0 * above) / (above + below));
            }
        }
        return ratio;
    }

    /**
     * Percentage change relative to the reference value. Example: value 9 with reference 10 gives
     * -10. Dividing by the absolute reference keeps the sign tied to the direction of the move
     * even when the reference is negative.
     */
    private double calcChangeRate(double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false,
                7058, new Class[]{double.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (!dupScale && !onlyShowPercentage) {
            return 0;
        }
        if (referenceValue == 0.0) {
            return Double.NaN;
        } else {
            double changeRate = (value - referenceValue) / Math.abs(referenceValue) * 1.0 * 100;
            return changeRate;
        }
    }

    /**
     * Appends ticks from top to bottom: max, the steps between max and reference, reference, the
     * steps between reference and min, then min. It stops as soon as scaleCount items exist.
     * Example: scaleCount 5 gives halfCount 2 and the ticks max, max - upDiff/2, ref, ref -
     * downDiff/2, min. With scaleCount 4 the same sequence stops before min.
     */
    private void generateScaleItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7056, new Class[0], void.class).isSupported) {
            return;
        }
        // This clears the dupScale field itself, so it stays off for later calls until setDupScale
        // turns it back on.
        if (referenceValue == 0.0 || !sub) {
            //无参考价或不允许时,不画重复刻度
            dupScale = false;
        }
        StringBuffer sb = new StringBuffer();
        StringBuffer tempBuffer = new StringBuffer();
        // Callers have already emptied the list, so with scaleCount 0 the axis is left with no
        // labels.
        if (scaleCount == 0) {
            Log.debug("AM_CURVE", "generateScaleItem(): scaleCount is 0!!!");
            return;
        }
        // 参考值上下各占一半
        int halfCount = scaleCount / 2;

        int index = 0;
        //======上========

        //最上面的刻度
        addValueItem(formatScaleValue(maxValue, 0, scaleCount, sb, tempBuffer),
                upColor);
        // index counts the items added so far. Example: with scaleCount 1 only the max tick is
        // added, and with scaleCount 2 the middle steps are skipped and only max and min are
        // added.
        if (++index >= scaleCount) {
            return;
        }
        // The step size is the distance from max to reference split into halfCount parts. The down
        // side below uses its own distance, so the ticks above and below the reference can have
        // different spacing.
        double upDiff = Math.abs(maxValue - referenceValue);
        for (int i = 1; i <= halfCount - 1; i++) {
            double change = maxValue - i * upDiff / halfCount;
            addValueItem(formatScaleValue(change, -1, scaleCount, sb, tempBuffer),
                    upColor);
            if (++index >= scaleCount) {
                return;
            }
        }
        //======中========
        if (scaleCount > 2) {
            addValueItem(formatScaleValue(referenceValue, -1, scaleCount, sb, tempBuffer),
                    referenceColor);
            if (++index >= scaleCount) {
                return;
            }
        }

        //======下========
        double downDiff = Math.abs(referenceValue - minValue);
        for (int j = 1; j <= halfCount - 1; j++) {
            double change = referenceValue - j * downDiff / halfCount;
            addValueItem(formatScaleValue(change, -1, scaleCount, sb, tempBuffer),
                    downColor);
            if (++index >= scaleCount) {
                return;
            }
        }
        //最下面的刻度
        addValueItem(formatScaleValue(minValue, scaleCount - 1, scaleCount, sb, tempBuffer),
                downColor);
    }

    public CurveLineParser.EQCurveLineDesc getLineDesc3() {
        return lineDesc;
    }

    /**
     * Order is [max, min], the same values used to build the ticks.
     */
    public double[] getScaleRange() {
        return new double[]{this.maxValue, this.minValue};
    }

    public int getReferenceColorKey() {
        return this.referenceColorKey;
    }

    public int getScaleCount() {
        return this.scaleCount;
    }

    /**
     * Returns null for an index outside 0..itemCount-1, because getItem returns null there.
     */
    public String getItemValue(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                7064, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ColorTextItem item = getItem(index);
        return item != null ? item.getValue() : null;
    }

    /**
     * Returns 0 when the index has no item.
     */
    public int getItemColor(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                7066, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        ColorTextItem item = getItem(index);
        return item != null ? item.getValueColor() : 0;
    }

    public boolean isSubScale() {
        return this.sub;
    }

    /**
     * Shows a single placeholder label with the market open time, unless labels already exist.
     * scaleCount is left unchanged.
     */
    public void generateEmptyScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7048, new Class[0], void.class).isSupported) {
            return;
        }
        if (items.size() == itemCount && itemCount > 0) {
            return;
        }
        clearItems();
        ratio = DEFAULT_RATIO;
        addValueItem(MARKET_OPEN_TIME,
                CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_999999));
    }

    /**
     * 集合竞价区的时间刻度：09:15 至 09:25
     */
    public void generateBidScale() {
        // Shows two labels, end first and then start, which matches the latest-first order used by
        // the intraday generator.
        if (isItemsComplete()) {
            return;
        }
        clearItems();
        ratio = DEFAULT_RATIO;
        scaleCount = 2;
        int color = CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_999999);
        addValueItem(BID_END_TIME, color);
        addValueItem(MARKET_OPEN_TIME, color);
    }

    /**
     * 港股竞价区的时间刻度：取曲线的交易时段（扩展数据32770，分钟）的起止时间
     */
    public void generateHKBidScale(CurveObj curveObj) {
        // Uses the last and the first entries of the session-minute array as the two labels. When
        // the data is missing or too short the method returns before clearItems, so the old labels
        // stay.
        if (curveObj == null || isItemsComplete()) {
            return;
        }
        Object value = curveObj.getBaseFile() != null ? curveObj.getBaseFile().getExtData(32770) : null;
        if (!(value instanceof int[]) || ((int[]) value).length < 2) {
            return;
        }
        int[] times = (int[]) value;
        clearItems();
        ratio = DEFAULT_RATIO;
        scaleCount = 2;
        int color = CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_999999);
        StringBuffer sb = new StringBuffer(5);
        addValueItem(formatMinutes(times[times.length - 1], sb), color);
        addValueItem(formatMinutes(times[0], sb), color);
    }

    //根据交易时间段生成分时图的时间刻度
    public void generateIntradayScale(CurveObj curveObj) {
        // Picks the label layout from the length of the session-minute array. With 8 or 6 entries
        // it shows only the overall end and start. With 4 entries it shows the end, times[1] and
        // the start, and sets ratio. With 2 entries it spaces labels evenly over the span. Any
        // other length leaves the list empty after clearItems.
        if (PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 7047,
                new Class[]{CurveObj.class}, void.class).isSupported) {
            return;
        }
        if (curveObj == null) {
            return;
        }
        if (isItemsComplete()) {
            //已经加载过刻度线了
            return;
        }
        clearItems();
        ratio = DEFAULT_RATIO;
        //默认刻度颜色,单色时使用指定的颜色
        int color = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.curve_scale_default);
        // The fixed single color is used only when a value has been set (not -1) and single-color
        // mode is on.
        if (singleColorValue != -1 && singleColor) {
            color = singleColorValue;
        }
        //分时图各交易时段的分钟数
        Object value = curveObj.getBaseFile() != null ? curveObj.getBaseFile().getExtData(32770) : null;
        if (value instanceof int[]) {
            int[] times = (int[]) value;
            StringBuffer sb = new StringBuffer(5);
            int timeNumber = times.length;
            switch (timeNumber) {
                case 8:
                    scaleCount = 2;
                    addValueItem(formatMinutes(times[7], sb), color);
                    addValueItem(formatMinutes(times[0], sb), color);
                    break;
                case 6:
                    scaleCount = 2;
                    addValueItem(formatMinutes(times[5], sb), color);
                    addValueItem(formatMinutes(times[0], sb), color);
                    break;
                case 4:
                    // Example: sessions 570-690 and 780-900 give ratio 0.5, which getRatio
                    // returns.
                    ratio = calcRatio(times);
                    scaleCount = 3;
                    addValueItem(formatMinutes(times[3], sb), color);
                    if (scaleCount > 3) {
                        int k = (scaleCount - 3) / 2 + 1;
                        int morning = times[3] - times[2];
                        for (int i = 1; i < k; i++) {
                            addValueItem(formatMinutes(times[3] - i * morning / k, sb), color);
                        }
                        addValueItem(formatMinutes(times[1], sb), color);
                        int afternoon = times[1] - times[0];
                        for (int i = 1; i < k; i++) {
                            addValueItem(formatMinutes(times[1] - i * afternoon / k, sb),
                                    color);
                        }
                    } else {
                        addValueItem(formatMinutes(times[1], sb), color);
                    }
                    addValueItem(formatMinutes(times[0], sb), color);
                    break;
                case 2:
                    // Example: 570 to 900 is a span of 330 minutes, which is at most 600, so there
                    // are two labels: 15:00 and 09:30. With a span of 720 and scaleCount 5, step
                    // is 4 and the labels fall every 180 minutes from the end. The integer
                    // division truncates the minutes.
                    int start = times[1] - times[0];
                    if (start <= 600) {   //时间间隔
                        scaleCount = 2;   //时间较少，刻度设为2条
                    }
                    addValueItem(formatMinutes(times[1], sb), color);
                    int step = scaleCount - 1;
                    for (int i = 1; i < step; i++) {
                        addValueItem(formatMinutes(times[1] - i * start / step, sb),
                                color);
                    }
                    addValueItem(formatMinutes(times[0], sb), color);
                    break;
            }
        }
    }

    //获取日历刻度
    public void generateDateScaleByData(CurveObj curveObj, CurveDataGraphModel graphModel) {
        // Adds labels at data indexes 4*step, 3*step, ..., 0, skipping any beyond the array, so
        // there are at most five labels, newest first. Example: step 240 gives indexes 960, 720,
        // 480, 240 and 0. The visible window is only validated here; it does not choose the
        // labels.
        if (PatchProxy.proxy(new Object[]{curveObj, graphModel}, this, changeQuickRedirect, false, 7041,
                new Class[]{CurveObj.class, CurveDataGraphModel.class}, void.class).isSupported) {
            return;
        }
        if (curveObj == null || graphModel == null) {
            return;
        }
        double[] dates = null;
        CurveObj.EQCurveItemData data = curveObj.getEqCurveItemData(1);
        if (data != null) {
            dates = data.getData7();
        }
        if (dates == null) {
            return;
        }
        int tempStart = graphModel.getStart();
        int tempEnd = graphModel.getEnd();
        if (tempStart < 0 || tempEnd - 1 < 0 || tempStart >= dates.length
                || tempEnd - 1 >= dates.length) {
            return;
        }
        setDecimal(0);
        clearItems();
        // Default for the points per label step; the base file, when present, overrides it.
        int step = FiveDayParam.getMinutesPerDay();
        if (curveObj.getBaseFile() != null) {
            step = CurveUtilTool.getPointsPerUnit(curveObj.getBaseFile());
        }
        int count = step * 4;
        while (count >= 0) {
            if (dates.length > count) {
                String date = DateUtil.formatDateNumber(dates[count]);
                if (date != null) {
                    // Keeps only the part before the first space, which drops any time part after
                    // the date.
                    String[] split = date.split(" ");
                    if (isValidDateSplit(split)) {
                        date = split[0];
                    }
                }
                addValueItem(date, referenceColor);
            }
            count = count - step;
        }
    }

    /**
     * Shows one label: the start of the curve's time range, formatted as HH:mm from seconds.
     */
    public void generateSecondScale(CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 7049,
                new Class[]{CurveObj.class}, void.class).isSupported) {
            return;
        }
        if (curveObj == null) {
            return;
        }
        if (items.size() == itemCount && itemCount > 0) {
            return;
        }
        clearItems();
        int[] range = CurveUtil.getTimeRange(curveObj);
        ratio = DEFAULT_RATIO;
        int color = CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_999999);
        addValueItem(formatSeconds(range[0]), color);
    }

    public void generateDateRangeScale(CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 7050,
                new Class[]{CurveObj.class}, void.class).isSupported) {
            return;
        }
        if (curveObj == null) {
            return;
        }
        if (items.size() == itemCount && itemCount > 0) {
            return;
        }
        // The list is cleared before the data is checked, so missing data leaves the axis with no
        // labels.
        clearItems();
        CurveObj.EQCurveItemData data = curveObj.getEqCurveItemData(1);
        if (data == null) {
            return;
        }
        Object extData = data.getExtData();
        if (extData instanceof String[]) {
            String[] range = (String[]) extData;
            if (range.length < 2) {
                return;
            }
            int color = CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_999999);
            // The second range entry is added first, which keeps the latest-first label order.
            addValueItem(range[1], color);
            addValueItem(range[0], color);
        }
    }

    //获取日历刻度
    public void generateDateScaleByCount(CurveObj curveObj, CurveDataGraphModel graphModel,
            int drawCount) {
        // Date labels for K-line charts, which are regenerated only when the data or the visible
        // range changes.
        if (PatchProxy.proxy(new Object[]{curveObj, graphModel, new Integer(drawCount)}, this, changeQuickRedirect,
                false, 7038, new Class[]{CurveObj.class, CurveDataGraphModel.class, int.class}, void.class).isSupported) {
            return;
        }
        if (curveObj == null || graphModel == null) {
            return;
        }
        double[] dates = null;
        CurveObj.EQCurveItemData data = curveObj.getEqCurveItemData(1);
        if (data != null) {
            dates = data.getData7();
        }
        if (dates == null || dates.length == 0) {
            return;
        }
        int tempStart = graphModel.getStart();
        int tempEnd = graphModel.getEnd();
        if (tempStart < 0 || tempEnd - 1 < 0 || tempStart >= dates.length
                || tempEnd - 1 >= dates.length) {
            return;
        }
        int range = tempEnd - tempStart;
        // This is a ceiling division. Example: a range of 50 with DRAW_STEP 4 gives 12 with
        // remainder 2, so step is 13.
        int step = range / DRAW_STEP;
        if (range % DRAW_STEP > 0) {
            step++;
        }
        setDecimal(0);
        int itemCount = dates.length;
        //首根K线
        double dateFirst = dates[0];
        //最后一根K线
        double dateLast = dates[dates.length - 1];
        int dateFormat = CurveUtilTool.getCurveExtInt(curveObj.getBaseFile());
        // selectedDate is updated on every valid call, even when the labels are not regenerated.
        selectedDate = DateUtil.formatDateLabel(dates[tempStart], dateFormat, true);
        // The cache check must come before clearItems, because clearItems also zeroes these lastX
        // fields; that zeroing is what forces a fresh build after any other generator has run.
        if (lastLength == itemCount && lastFirstValue == dateFirst && lastLastValue == dateLast
                && lastRange == range && this.itemCount > 0) {
            //数据未变化,不重新生成
            return;
        }
        clearItems();
        // With fewer points than drawCount, only the newest point gets a label.
        if (itemCount < drawCount) {
            addIndexedItem(itemCount - 1, null, 0,
                    DateUtil.formatDateLabel(dates[itemCount - 1], dateFormat, false), referenceColor);
        } else {
            addDateLabels(itemCount, dates, step, dateFormat);
        }
        // Recorded after the labels are built, for the next cache check.
        lastLength = itemCount;
        lastRange = range;
        lastFirstValue = dateFirst;
        lastLastValue = dateLast;
    }

    public void generateTimeScale(CurveObj curveObj, CurveDataGraphModel graphModel,
            int dateFormat) {
        // Two labels: the date of the last visible point, then the date of the first.
        if (PatchProxy.proxy(new Object[]{curveObj, graphModel, new Integer(dateFormat)}, this, changeQuickRedirect,
                false, 7037, new Class[]{CurveObj.class, CurveDataGraphModel.class, int.class}, void.class).isSupported) {
            return;
        }
        if (curveObj == null || graphModel == null) {
            return;
        }
        double[] dates = null;
        CurveObj.EQCurveItemData data = curveObj.getEqCurveItemData(1);
        if (data != null) {
            dates = data.getData7();
        }
        if (dates == null) {
            return;
        }
        int tempStart = graphModel.getStart();
        int tempEnd = graphModel.getEnd();
        if (tempStart < 0 || tempEnd - 1 < 0 || tempStart >= dates.length
                || tempEnd - 1 >= dates.length) {
            return;
        }
        setDecimal(0);
        clearItems();
        addValueItem(DateUtil.formatDateNumberByType(dates[tempEnd - 1], dateFormat), referenceColor);
        addValueItem(DateUtil.formatDateNumberByType(dates[tempStart], dateFormat), referenceColor);
    }

    //获取日历刻度
    public void generateTechScale(PlatFormTechData techData, int dateFormat) {
        // Same two-label layout as generateTimeScale, but the window comes from techData. The
        // dates come from the curve's array 1, or from the type data when that array is empty.
        if (PatchProxy.proxy(new Object[]{techData, new Integer(dateFormat)}, this, changeQuickRedirect, false,
                7040, new Class[]{PlatFormTechData.class, int.class}, void.class).isSupported) {
            return;
        }
        if (techData == null || techData.getType() <= 0) {
            return;
        }
        CurveObj curveObj = techData.getCurve();
        double[] dates = null;
        if (curveObj != null) {
            dates = curveObj.getDataArray(1);
        }
        if (dates == null || dates.length == 0) {
            dates = techData.getTypeData();
        }
        if (dates == null) {
            return;
        }
        int tempStart = techData.getStart();
        int tempEnd = techData.getEnd();
        if (tempStart < 0 || tempEnd - 1 < 0 || tempStart >= dates.length
                || tempEnd - 1 >= dates.length) {
            return;
        }
        setDecimal(0);
        clearItems();
        addValueItem(DateUtil.formatDateNumberByType(dates[tempEnd - 1], dateFormat), referenceColor);
        addValueItem(DateUtil.formatDateNumberByType(dates[tempStart], dateFormat), referenceColor);
    }

    public boolean isDupScale() {
        return this.dupScale;
    }

    /**
     * Linear search over kLineIndexes, which is filled only by addIndexedItem.
     */
    public boolean containsKLineIndex(int kLineIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(kLineIndex)}, this, changeQuickRedirect,
                false, 7044, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (int i = 0; i < this.kLineIndexes.size(); i++) {
            if (kLineIndex == this.kLineIndexes.get(i).intValue()) {
                return true;
            }
        }
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isOnlyShowPercentage() {
        return onlyShowPercentage;
    }

    public boolean isSingleColor() {
        return singleColor;
    }

    /**
     * Only stores the colors; existing items keep their colors until they are regenerated.
     */
    public void setColors(int upColor, int downColor, int referenceColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.referenceColor = referenceColor;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public void setDivisor(int divisor) {
        this.divisor = divisor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public void setDupDecimal(int dupDecimal) {
        this.dupDecimal = dupDecimal;
    }

    /**
     * Appends to the static list, so every instance sees the new drawable.
     */
    public void addDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 7059,
                new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        drawables.add(drawable);
    }

    public void setDupScale(boolean dupScale) {
        this.dupScale = dupScale;
    }

    /**
     * Only this method appends to kLineIndexes. The K-line lookups line up with items only when
     * every item since the last clear came through here, because addItem does not add an index.
     */
    public void addIndexedItem(int pos, String label, int labelColor, String value, int valueColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), label, new Integer(labelColor), value,
                        new Integer(valueColor)}, this, changeQuickRedirect, false, 7062,
                new Class[]{int.class, String.class, int.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        ColorTextItem item = new ColorTextItem(label, labelColor, value, valueColor);
        items.add(item);
        kLineIndexes.add(Integer.valueOf(pos));
        itemCount++;
    }

    public void setLineDesc(CurveLineParser.EQCurveLineDesc lineDesc) {
        this.lineDesc = lineDesc;
    }

    public void addValueItem(String itemText, int itemColor) {
        if (PatchProxy.proxy(new Object[]{itemText, new Integer(itemColor)}, this, changeQuickRedirect, false, 7063,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        addItem(null, 0, itemText, itemColor);
    }

    /**
     * Makes the next generateScale rebuild the ticks and refresh the colors even if max, min and
     * reference are unchanged.
     */
    public void setNeedCalculate(boolean calculate) {
        needCalculate = calculate;
    }

    public void addItem(String label, int labelColor, String value, int valueColor) {
        if (PatchProxy.proxy(new Object[]{label, new Integer(labelColor), value, new Integer(valueColor)}, this,
                changeQuickRedirect, false, 7061, new Class[]{String.class, int.class, String.class, int.class},
                void.class).isSupported) {
            return;
        }
        ColorTextItem item = new ColorTextItem(label, labelColor, value, valueColor);
        items.add(item);
        itemCount++;
    }

    public void setOnlyShowPercentage(boolean onlyShowPercentage) {
        this.onlyShowPercentage = onlyShowPercentage;
    }

    public void setReferenceColor(int referenceColor) {
        this.referenceColor = referenceColor;
    }

    public void setReferenceColorKey(int key) {
        this.referenceColorKey = key;
    }

    /**
     * singleColor为true时设置单线色
     *
     * @param color 单线色
     */
    public void setSingleColorValue(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 7055,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Ignored unless single-color mode is already on, so setSingleColor(true) must be called
        // first. updateColors only stores the colors; existing items are not recolored.
        if (singleColor) {
            singleColorValue = color;
            updateColors();
        }
    }

    /**
     * Also resets the cache fields of generateDateScaleByCount, so that its next call rebuilds the
     * labels.
     */
    public void clearItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7067, new Class[0], void.class).isSupported) {
            return;
        }
        items.clear();
        kLineIndexes.clear();
        itemCount = 0;
        lastRange = 0;
        lastLastValue = 0.0;
        lastFirstValue = 0.0;
        lastLength = 0;
    }

    public void setScaleCount(int count) {
        this.scaleCount = count;
    }

    public void generateScale(double maxValue, double minValue, double referenceValue,
            boolean appendDiff, boolean isPercentage) {
        if (PatchProxy.proxy(new Object[]{new Double(maxValue), new Double(minValue), new Double(referenceValue),
                        new Byte(appendDiff ? (byte) 1 : (byte) 0), new Byte(isPercentage ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 7053,
                new Class[]{double.class, double.class, double.class, boolean.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // setScaleCount must be called with a positive count first; otherwise the stored values
        // stay as they were.
        if (scaleCount <= 0) {
            //not inited;
            return;
        }
        //记录上个刻度的值
        double lastMaxValue = this.maxValue, lastMinValue = this.minValue, lastReferenceValue = this.referenceValue;
        // Widens a completely flat series. Example: 20, 20, 20 becomes max 20.012 and min 19.988.
        if (appendDiff && maxValue == minValue && minValue == referenceValue && referenceValue != 0) {
            maxValue = referenceValue * (1 + PRICE_TOLERANCE);
            minValue = referenceValue * (1 - PRICE_TOLERANCE);
        }
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.percentage = isPercentage;
        this.referenceValue = referenceValue;
        // Changed values, an empty list or a pending needCalculate trigger a rebuild. kLineIndexes
        // is not cleared on this path.
        if (lastMaxValue != maxValue || lastMinValue != minValue
                || lastReferenceValue != referenceValue || itemCount == 0 || needCalculate) {
            items.clear();
            itemCount = 0;
            // Fund and TBM stocks always refresh their colors here, because their up and down
            // colors are swapped in updateColors.
            if (needCalculate || StockMarketUtils.isFundOrTbmStock(stockInfo)) {
                // 需要设置颜色
                updateColors();
            }
            this.needCalculate = false;

            Log.printToConsole("CurveDataScale_generate():max=" + this.maxValue + ", min=" + this.minValue
                    + ", ref=" + this.referenceValue);
            generateScaleItems();
        }
    }

    public void setShowRiseRange(boolean showRiseRange) {
        this.showRiseRange = showRiseRange;
    }

    public void setSingleColor(boolean singleColor) {
        this.singleColor = singleColor;
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Returns the item whose position in kLineIndexes matches, or null when none matches.
     */
    public ColorTextItem getItemByKLineIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                7045, new Class[]{int.class}, ColorTextItem.class);
        if (result.isSupported) {
            return (ColorTextItem) result.result;
        }
        for (int i = 0; i < this.kLineIndexes.size(); i++) {
            if (index == this.kLineIndexes.get(i).intValue()) {
                return this.items.get(i);
            }
        }
        return null;
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }

    /**
     * Returns -1 when no label is attached to that K-line index.
     */
    public int indexOfKLineIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                7046, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        for (int i = 0; i < this.kLineIndexes.size(); i++) {
            if (index == this.kLineIndexes.get(i).intValue()) {
                return i;
            }
        }
        return -1;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getDecimal() {
        return this.decimal;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public int getDivisor() {
        return this.divisor;
    }

    public void setUseNewColors(boolean useNewUpAndDownColor) {
        this.useNewColors = useNewUpAndDownColor;
    }

    public Drawable getDrawable(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                7060, new Class[]{int.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // A negative index gives null; a non-negative index is passed straight to the shared list.
        return index >= 0 ? drawables.get(index) : null;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public int getDrawableCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7036, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return drawables != null ? drawables.size() : 0;
    }

    /**
     * 刷新颜色并重新生成刻度
     */
    public void reset() {
        // Rebuilds the value ticks from the stored max, min and reference values without
        // generateScale's change check, using the current scaleCount.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7068, new Class[0], void.class).isSupported) {
            return;
        }
        updateColors();
        if (items == null) {
            return;
        }
        items.clear();
        this.itemCount = 0;
        this.needCalculate = false;
        generateScaleItems(); // 重新生成文本
    }

    public String getDate() {
        return selectedDate;
    }

    /**
     * Recolors the existing items and stores the color for future ticks. Setting singleColorValue
     * also keeps the color in place when updateColors runs in single-color mode.
     */
    public void setAllColors(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 7069,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setValueColor(color);
        }
        singleColorValue = color;
        upColor = downColor = referenceColor = color;
    }

    public ColorTextItem getItem(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                7065, new Class[]{int.class}, ColorTextItem.class);
        if (result.isSupported) {
            return (ColorTextItem) result.result;
        }
        // Bounded by itemCount rather than the list size.
        return index >= 0 && index < itemCount ? items.get(index) : null;
    }

    public void setThreeColors(int upColor, int downColor, int midColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(upColor), new Integer(downColor), new Integer(midColor)}, this,
                changeQuickRedirect, false, 7070, new Class[]{int.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        // Acts only when there are exactly three items, which it treats as top, reference and
        // bottom, as generateScaleItems produces for scaleCount 3. Otherwise nothing changes,
        // including the stored colors.
        if (items == null || items.size() != 3) {
            return;
        }
        this.upColor = upColor;
        this.downColor = downColor;
        this.referenceColor = midColor;

        items.get(0).setValueColor(upColor);
        items.get(1).setValueColor(midColor);
        items.get(2).setValueColor(downColor);
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * In single-color mode all three colors are singleColorValue, or the theme default when it is
     * unset. Otherwise useNewColors chooses the resource set, fund and TBM stocks swap the up and
     * down resources, and the reference color comes from a fixed resource (new set) or from
     * referenceColorKey (old set). The colors are only stored; items pick them up when they are
     * rebuilt.
     */
    public void updateColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7054, new Class[0], void.class).isSupported) {
            return;
        }
        int upColor;
        int downColor;
        int referenceColor;
        if (singleColor) {
            // 单色，三种颜色相同
            upColor = (singleColorValue != -1) ? singleColorValue : ThemeManager
                    .getThemeColor(HexinApplication.getApplication(), R.color.curve_scale_default);
            downColor = referenceColor = upColor;
        } else {
            Application application = HexinApplication.getApplication();
            if (useNewColors) {
                if (StockMarketUtils.isFundOrTbmStock(stockInfo)) {
                    //上涨和下跌颜色是反着的
                    upColor = (CommonThemeManager
                            .getColor(application, R.color.color_green_07AB4B));
                    downColor = (CommonThemeManager.getColor(application,
                            com.evtanix.ifind.market.R.color.color_red_FF2436));
                } else {
                    upColor = (CommonThemeManager
                            .getColor(application, com.evtanix.ifind.market.R.color.color_red_FF2436));
                    downColor = (CommonThemeManager.getColor(application,
                            R.color.color_green_07AB4B));
                }
                referenceColor = (CommonThemeManager.getColor(application, R.color.white_000000_FFFFFF_48));
            } else {
                if (StockMarketUtils.isFundOrTbmStock(stockInfo)) {
                    upColor = (CommonThemeManager
                            .getColor(application, com.fennevex.R.color.green_009900));
                    downColor = (CommonThemeManager.getColor(application,
                            com.fennevex.R.color.red_E93030));
                } else {
                    upColor = (CommonThemeManager
                            .getColor(application, com.fennevex.R.color.red_E93030));
                    downColor = (CommonThemeManager.getColor(application,
                            com.fennevex.R.color.green_009900));
                }
                referenceColor = ThemeManager.getThemeColor(application, referenceColorKey);
            }
        }
        setColors(upColor, downColor, referenceColor);
    }
}
