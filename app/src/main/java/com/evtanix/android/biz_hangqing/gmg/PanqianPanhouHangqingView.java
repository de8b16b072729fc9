/*
 * Shows a quote panel of title, price, change, change percent, high, low and two volume-style
 * values, driven by the time-sharing data listener callback. onReceiveFenshiData keeps only curve
 * rid 78. buildDataModel then reads the curve's base struct by numeric keys into preformatted
 * strings held in a PanqianPanhouHangqingDataModel, and bindModel writes them into the TextViews,
 * coloring the price fields from the color type. Child views are looked up once in
 * onFinishInflate, so resetView, initTheme and bindModel must run only after inflation. The price
 * decimal count lives in a field across callbacks and feeds every price-style format.
 */
package com.evtanix.android.biz_hangqing.gmg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldTradeUtils;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.utils.DecimalFormat;
import com.fennevex.R;

import java.text.NumberFormat;

/**
 * 盘前/盘后行情视图。
 * <p>
 * 直接订阅 FenshiUnit 的分时数据（仅处理 rid=78 的曲线），
 * 自行完成数据填充。
 * </p>
 *
 * @see PanqianPanhouHangqingDataModel
 */
public class PanqianPanhouHangqingView extends LinearLayout implements FenshiUnit.IFenshiDataListener {

    /**
     * Neither constructor looks up child views; Android calls onFinishInflate only for XML
     * inflation, so an instance built in code keeps null view fields.
     */
    public PanqianPanhouHangqingView(Context context) {
        super(context);
    }

    public PanqianPanhouHangqingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ── 常量 ──

    /** 分时交易类型：盘中行情 */
    private static final int intradayType = 0;
    /** 分时交易类型：盘前行情 */
    private static final int preMarketType = 1;
    /** 分时交易类型：盘后行情 */
    private static final int postMarketType = 2;

    /** 盘中行情标题文案 */
    private static final String intradayTitle = "盘中行情";
    /** 盘前行情标题文案 */
    private static final String preMarketTitle = "盘前行情";
    /** 盘后行情标题文案 */
    private static final String postMarketTitle = "盘后行情";

    /** 亿单位后缀，表示数值达到或超过 1e8 时使用 */
    private static final String yiUnit = "亿";
    /** 亿单位阈值，用于将大额数值转换为“亿”展示 */
    private static final int yiValue = 100000000;
    /** 万单位阈值，用于将中等数值转换为“万”展示 */
    private static final int wanValue = 10000;
    /** 万单位后缀，表示数值达到或超过 1 万时使用 */
    private static final String wanUnit = "万";

    /** 缺失行情值展示文案，统一用于未获取到有效数据时的占位 */
    private static final String emptyValue = "--";

    /** 价格零值占位文案 */
    private static final String zeroPrice = "0.000";
    /** 涨跌幅缺失时的默认百分比展示文案 */
    private static final String zeroPercent = "0.00%";

    /** 未设定值 */
    private static final int unsetValue = -1;
    /** coloreType 绿色 */
    private static final int greenColorType = 2;
    /** coloreType 红色 */
    private static final int redColorType = 10;
    private static final int fallbackColorType = greenColorType;

    // ── 基础数据字段 key ──

    /** extData key：当前分时对应的行情底色枚举 */
    private static final int colorTypeKey = 33023;
    /** extData key：当前分时对应的交易类型枚举 */
    private static final int tradeTypeKey = 34357;

    /** 美股盘前/盘后曲线 rid */
    private static final int panhouCurveId = 78;

    /** price 默认保留小数位 */
    private static final int defaultDigits = 3;

    /**
     * These are filled by bindViews; until onFinishInflate runs they are null.
     */
    private TextView titleView;
    private TextView priceView;
    private TextView changeView;
    private TextView changePercentView;
    private TextView highValueView;
    private TextView lowValueView;
    private TextView volumeValueView;
    private TextView amountValueView;
    private TextView highLabelView;
    private TextView lowLabelView;
    private TextView volumeLabelView;
    private TextView amountLabelView;

    /** 价格保留小数位，随分时数据更新 */
    private int priceDecimals = defaultDigits;

    // ── View 生命周期 ──

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up once here, and every later bind or reset reuses these
        // references.
        bindViews();
    }

    // ── IFenshiDataListener ──

    /**
     * 收到分时数据回调。
     * <p>
     * 仅在 rid=78（盘前/盘后专用曲线）时处理，其余曲线直接忽略。
     * 将底层 {@link CurveObj} 组装为 {@link PanqianPanhouHangqingDataModel} 后绑定到 UI。
     * </p>
     *
     * @param curveDataBean 分时曲线数据容器
     */
    @Override
    public void onReceiveFenshiData(@NonNull CurveDataBean curveDataBean) {
        CurveObj curveObj = curveDataBean.getCurveObj();
        // A callback with no curve object, or one whose rid is not 78, returns before touching any
        // view, so the previous content stays on screen.
        if (curveObj == null || !isPanhouCurve(curveObj.getRid())) {
            return;
        }
        bindModel(buildDataModel(curveObj));
    }

    /** 判断当前曲线是否为需要处理的盘前/盘后专用曲线 */
    private boolean isPanhouCurve(int rid) {
        return rid == panhouCurveId;
    }

    // ── 数据重置 ──

    /**
     * 重置视图到未加载状态：价格/涨跌/各指标恢复为 default_str。
     */
    public void resetView() {
        // The title is blanked as well. Only price, change and percent are turned gray below; the
        // high, low, volume and amount views keep their current colors.
        titleView.setText(R.string.default_str);
        priceView.setText(R.string.default_str);
        changeView.setText(R.string.default_str);
        changePercentView.setText(R.string.default_str);
        highValueView.setText(R.string.default_str);
        lowValueView.setText(R.string.default_str);
        volumeValueView.setText(R.string.default_str);
        amountValueView.setText(R.string.default_str);

        int grayColor = CommonThemeManager.getColor(getContext(), R.color.gray_323232);
        priceView.setTextColor(grayColor);
        changeView.setTextColor(grayColor);
        changePercentView.setTextColor(grayColor);
    }

    /**
     * 从 {@link StuffCurveStruct} 的 extData（key=6）中提取昨收价，
     * 无有效值时返回无效标记值。
     */
    private double extractPrevClose(StuffCurveStruct curveStruct) {
        // The same sentinel is returned for a missing struct, a non-Double entry, zero, or a value
        // CurveUtilTool flags as an invalid marker. formatPriceText compares against exactly this
        // constant, so the two must change together.
        if (curveStruct == null) {
            return -2.147483648E9;
        }
        // 先取昨收作为首屏昨收价。
        Object prevCloseData = curveStruct.getExtData(6);
        // A non-Double entry becomes 0.0, which the zero check below then rejects.
        double prevClose = prevCloseData instanceof Double ? (Double) prevCloseData : 0.0;
        if (prevClose != 0 && !CurveUtilTool.isInvalidMarker(prevClose)) {
            return prevClose;
        }
        return -2.147483648E9;
    }

    // ── formatPriceText ──

    /**
     * 根据模型中的昨收做“无成交价兜底”：
     * 价格文字为 "--" 时退化显示昨收，避免首屏显示空白。
     */
    private String formatPriceText(PanqianPanhouHangqingDataModel model) {
        String priceText = model.getPriceText();
        if (TextUtils.equals(priceText, emptyValue)) {
            // 没有成交价时首屏有昨收价就退化展示昨收，避免可见空洞。
            double prevClose = model.getPrevClose();
            // Example: there is no valid last price, so the price text is "--". With prevClose
            // 12.5 and priceDecimals 3, the text becomes formatDecimal(12.5, 3). If prevClose is
            // the sentinel, "--" stays.
            if (prevClose != -2.147483648E9) {
                priceText = MoniGoldTradeUtils.formatDecimal(prevClose, priceDecimals == unsetValue ? defaultDigits : priceDecimals);
            }
        } else {
            priceText = model.getPriceText();
        }
        return priceText;
    }

    /** 将 extData 原值转为整型，非整型时返回未设定值 */
    private int toColorType(Object value) {
        // Only a boxed Integer counts. A null or any other type yields -1, which maps to the gray
        // color and the "--" title, and leaves priceDecimals unchanged.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return unsetValue;
    }

    /** 统一处理按精度格式化的文本字段（如高、低）。 */
    private String formatValue(Object value, int digits) {
        // A null, non-Double, zero or invalid value renders as "--", which setTextWithColor would
        // show in gray.
        if (value instanceof Double && isValidValue((Double) value)) {
            int safeDigits = digits == unsetValue ? defaultDigits : digits;
            return MoniGoldTradeUtils.formatDecimal((Double) value, safeDigits);
        }
        return emptyValue;
    }

    /** 取分时数组尾值作为实时价。 */
    private String formatLastValue(double[] values, int digits) {
        // Only the last element is checked: if it is zero or invalid the result is "--", even when
        // earlier points hold valid prices. This "--" is what formatPriceText watches in order to
        // fall back to the previous close.
        if (values == null || values.length == 0 || !isValidValue(values[values.length - 1])) {
            return emptyValue;
        }
        int safeDigits = digits == unsetValue ? defaultDigits : digits;
        return MoniGoldTradeUtils.formatDecimal(values[values.length - 1], safeDigits);
    }

    /**
     * Unlike formatValue, a missing or invalid value never becomes "--". It becomes zero formatted
     * at the same precision, so setTextWithColor colors it instead of graying it.
     */
    private String formatPriceOrZero(Object data, int digits) {
        if (data instanceof Double && isValidValue((Double) data)) {
            int safeDigits = digits == unsetValue ? defaultDigits : digits;
            return MoniGoldTradeUtils.formatDecimal((Double) data, safeDigits);
        }
        return MoniGoldTradeUtils.formatDecimal(0.0, digits == unsetValue ? defaultDigits : digits);
    }

    /**
     * Uses the default-locale percent format, which scales by 100, so 0.0123 becomes 1.23% with
     * the minimum of two fraction digits. Invalid input gives the fixed "0.00%" text, which is not
     * "--" and is therefore still colored.
     */
    private String formatPercent(Object data) {
        if (data instanceof Double && isValidValue((Double) data)) {
            NumberFormat format = NumberFormat.getPercentInstance();
            format.setMinimumFractionDigits(2);
            return format.format(((Double) data).doubleValue());
        }
        return zeroPercent;
    }

    /**
     * There are three bands. Below 10000 the value uses the plain "#" pattern; below 1e8 it is
     * divided by 10000, given two decimals and 万; otherwise it is divided by 1e8, given two
     * decimals and 亿. Example: 12345678 becomes 1234.5678 at two decimals plus 万, and 250000000
     * becomes 2.5 at two decimals plus 亿. Negative values fall in the first band.
     */
    private String formatVolume(Object data) {
        if (data instanceof Double && isValidValue((Double) data)) {
            double value = (Double) data;
            if (value < wanValue) {
                return new DecimalFormat("#").format(value);
            }
            if (value < yiValue) {
                return MoniGoldTradeUtils.formatDecimal(value / wanValue, 2) + wanUnit;
            }
            return MoniGoldTradeUtils.formatDecimal(value / yiValue, 2) + yiUnit;
        }
        return emptyValue;
    }

    private boolean isValidValue(Double data) {
        // Zero is rejected before the CurveUtilTool check, so a real zero reading also shows as
        // "--" or as the zero placeholder. The argument is unboxed here, so callers pass only
        // values that passed an instanceof check or a primitive.
        if (data == 0) {
            return false;
        }
        return !CurveUtilTool.isInvalidValue(data);
    }

    @NonNull
    private PanqianPanhouHangqingDataModel buildDataModel(CurveObj curveObj) {
        PanqianPanhouHangqingDataModel dataModel = new PanqianPanhouHangqingDataModel();
        StuffCurveStruct curveStruct = curveObj.getBaseFile();
        // With no base struct the model keeps Java defaults: null texts, prevClose 0, tradeType 0
        // and colorType 0. bindModel then shows the intraday title, null texts and the gray color.
        if (curveStruct != null) {
            // 先读取价格保留小数位，后续价格类文字统一按该精度展示。
            int colorType = toColorType(curveStruct.getExtData(32773));
            if (colorType != unsetValue) {
                priceDecimals = colorType;
            }
            // The previous close is stored as a number rather than text, so formatPriceText can
            // format it at bind time with the current precision.
            dataModel.setPrevClose(extractPrevClose(curveStruct));

            // getData(10) returns a series, and only its tail becomes the shown price.
            String priceText = formatLastValue(curveStruct.getData(10), priceDecimals);
            dataModel.setPriceText(priceText);
            dataModel.setChangeText(formatPriceOrZero(curveStruct.getExtData(34821), priceDecimals));
            dataModel.setChangePercentText(formatPercent(curveStruct.getExtData(34818)));
            // Keys 13 and 19 both go through the same 万/亿 banding in formatVolume.
            dataModel.setAmountText(formatVolume(curveStruct.getExtData(13)));
            dataModel.setVolumeText(formatVolume(curveStruct.getExtData(19)));
            dataModel.setHighText(formatValue(curveStruct.getExtData(8), priceDecimals));
            dataModel.setLowText(formatValue(curveStruct.getExtData(9), priceDecimals));
            // The trade type and the color type both go through toColorType, so a missing or
            // non-Integer entry gives -1 for each.
            dataModel.setTradeType(toColorType(curveStruct.getExtData(tradeTypeKey)));
            dataModel.setColorType(toColorType(curveStruct.getExtData(colorTypeKey)));
        }
        return dataModel;
    }

    /**
     * 将数据模型绑定到视图，价格类字段按颜色类型着色。
     */
    private void bindModel(@NonNull PanqianPanhouHangqingDataModel model) {
        String titleText = getTradeTypeLabel(model.getTradeType());
        titleView.setText(titleText);
        highValueView.setText(model.getHighText());
        lowValueView.setText(model.getLowText());
        volumeValueView.setText(model.getAmountText());
        amountValueView.setText(model.getVolumeText());

        // A single resolved color is shared by price, change and percent; setTextWithColor still
        // grays any of them whose text is exactly "--".
        int priceColor = resolveColor(model.getColorType());
        String priceText = formatPriceText(model);
        setTextWithColor(priceView, priceText, priceColor);
        setTextWithColor(changeView, model.getChangeText(), priceColor);
        setTextWithColor(changePercentView, model.getChangePercentText(), priceColor);
    }

    private void bindViews() {
        // Each lookup casts the view straight to TextView. A layout without one of these ids
        // leaves that field null, and of the methods that use these fields only setTextWithColor
        // checks for null.
        titleView = (TextView) findViewById(com.evtanix.ifind.android.R.id.panbie_name);
        priceView = (TextView) findViewById(com.evtanix.ifind.android.R.id.xianjia);
        changeView = (TextView) findViewById(com.evtanix.ifind.android.R.id.zhangdie);
        changePercentView = (TextView) findViewById(com.evtanix.ifind.android.R.id.zhangfu);
        highValueView = (TextView) findViewById(com.evtanix.ifind.android.R.id.gao_content);
        lowValueView = (TextView) findViewById(com.evtanix.ifind.android.R.id.di_content);
        volumeValueView = (TextView) findViewById(com.evtanix.ifind.android.R.id.liang_content);
        amountValueView = (TextView) findViewById(com.evtanix.ifind.android.R.id.e_content);
        highLabelView = (TextView) findViewById(com.evtanix.ifind.android.R.id.gao_name);
        lowLabelView = (TextView) findViewById(com.evtanix.ifind.android.R.id.di_name);
        volumeLabelView = (TextView) findViewById(com.evtanix.ifind.android.R.id.liang_name);
        amountLabelView = (TextView) findViewById(com.evtanix.ifind.android.R.id.e_name);
    }

    private int resolveColor(int colorType) {
        // 10 gives red, 2 gives green, and every other value, including -1 and 0, gives gray. The
        // result is a color int for setTextWithColor, not a type code.
        switch (colorType) {
            case redColorType:
                return ThemeManager.getThemeColor(getContext(), R.color.red_E93030);
            case greenColorType:
                return ThemeManager.getThemeColor(getContext(), R.color.green_009900);
            default:
                return ThemeManager.getThemeColor(getContext(), R.color.gray_323232);
        }
    }

    private String getTradeTypeLabel(int tradeType) {
        // 0 returns the literal intraday title, 1 and 2 read string resources, and anything else,
        // including -1, shows "--".
        switch (tradeType) {
            case intradayType:
                return intradayTitle;
            case preMarketType:
                return getContext().getString(com.evtanix.ifind.android.R.string.us_fenshi_pre_latest);
            case postMarketType:
                return getContext().getString(com.evtanix.ifind.android.R.string.us_fenshi_post_latest);
            default:
                return emptyValue;
        }
    }

    /**
     * The third argument is an already resolved color int. Text equal to "--" is forced to gray;
     * any other text, null included, takes the passed color.
     */
    private void setTextWithColor(TextView label, String text, int colorType) {
        if (label == null) {
            return;
        }
        label.setText(text);
        int textColor = CommonThemeManager.getColor(getContext(), R.color.gray_323232);
        if (!TextUtils.equals(text, emptyValue)) {
            textColor = colorType;
        }
        label.setTextColor(textColor);
    }

    /**
     * Only colors are reset here, not text. Price, change and percent turn gray through
     * CommonThemeManager, the values and title turn gray through ThemeManager, and the labels use
     * gray_666666. The next bindModel recolors the price fields.
     */
    public void initTheme() {
        int gray = CommonThemeManager.getColor(getContext(), R.color.gray_323232);
        priceView.setTextColor(gray);
        changeView.setTextColor(gray);
        changePercentView.setTextColor(gray);
        titleView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_323232));
        highValueView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_323232));
        lowValueView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_323232));
        volumeValueView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_323232));
        amountValueView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_323232));
        highLabelView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_666666));
        lowLabelView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_666666));
        volumeLabelView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_666666));
        amountLabelView.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_666666));
    }

    /**
     * Holds already formatted strings plus the raw previous close, trade type and color type. Only
     * the enclosing view can create it, through the private constructor, and bindModel reads one
     * instance per accepted callback.
     */
    public static class PanqianPanhouHangqingDataModel {
        String priceText;
        String changeText;
        String changePercentText;
        String highText;
        String lowText;
        String amountText;
        String volumeText;

        /** 昨收价（extData key=6），用于首屏无成交价时的兜底展示 */
        double prevClose;

        /** 当前交易类型（extData key=34357），用于顶部标题文案的切换 */
        int tradeType;

        /** 当前生效的颜色类型，由 colorkey(33023) 的枚举决定，控制涨跌色 */
        int colorType;

        private PanqianPanhouHangqingDataModel() {
        }

        int getColorType() {
            return colorType;
        }

        String getHighText() {
            return highText;
        }

        public String getLowText() {
            return lowText;
        }

        public String getAmountText() {
            return amountText;
        }

        public double getPrevClose() {
            return prevClose;
        }

        public String getPriceText() {
            return priceText;
        }

        int getTradeType() {
            return tradeType;
        }

        public String getVolumeText() {
            return volumeText;
        }

        public String getChangeText() {
            return changeText;
        }

        public String getChangePercentText() {
            return changePercentText;
        }

        void setColorType(int colorType) {
            this.colorType = colorType;
        }

        void setHighText(String highText) {
            this.highText = highText;
        }

        public void setLowText(String lowText) {
            this.lowText = lowText;
        }

        public void setAmountText(String amountText) {
            this.amountText = amountText;
        }

        public void setPrevClose(double prevClose) {
            this.prevClose = prevClose;
        }

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }

        void setTradeType(int tradeType) {
            this.tradeType = tradeType;
        }

        public void setVolumeText(String volumeText) {
            this.volumeText = volumeText;
        }

        public void setChangeText(String changeText) {
            this.changeText = changeText;
        }

        public void setChangePercentText(String changePercentText) {
            this.changePercentText = changePercentText;
        }

    }
}
