/*
 * Hosts one chart cell of a ranking list. It wraps a VerticalFormStockKlinePage together with a
 * date row (left and right date labels), an outlined period box with a title, and a loading
 * spinner. Callers set stock info and request parameters, then call onForegroundForTopUnit,
 * initWhenNoData or receiveData. Each of these shows or hides the spinner and the date row,
 * forwards to the kline page, and asks it to redraw. A 30-second loadingTimeoutTask hides the
 * spinner if data never arrives; receiveData, dismissLoading and onBackground cancel it. setDate
 * and setPeriodBoundary later show the date row and place the period box from pixel boundaries.
 */
package com.evtanix.android.biz_quote.core.component.formstock.formlist;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;

/**
 * 排行榜页面，图表视图
 */
public class FormStockPageContain extends RelativeLayout implements Component {
    /**
     * K线图表页面
     */
    private VerticalFormStockKlinePage klinePage;

    /**
     * 日期容器
     */
    private RelativeLayout dateContain;

    /**
     * 左日期、右日期
     */
    private TextView dateTimeLeft, dateTimeRight;

    /**
     * 区间容器
     */
    private RelativeLayout periodLayout;

    /**
     * 区间边界四个边框
     */
    private View leftVertical, leftHorizontal, rightVertical, rightHorizontal;

    /**
     * 统计周期
     */
    private TextView datePeriod;

    /**
     * Shown while a request is pending, and hidden by receiveData, dismissLoading or
     * loadingTimeoutTask.
     */
    private ProgressBar requestLoading;

    /**
     * 股票信息
     */
    private EQBasicStockInfo stockInfo;

    /**
     * k线请求参数
     */
    private double endTime, sectionEndTime, sectionStartTime;
    /**
     * Only klineCount is read in this class, by updateZoomIndex; the other values are stored and
     * passed on in setParams.
     */
    private int klineCount, sectionCount;

    /**
     * 震荡区间、统计周期宽度计算
     */
    private Paint textPaint = new Paint();

    public FormStockPageContain(Context context) {
        super(context);
    }

    public FormStockPageContain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormStockPageContain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The cast requires the layout to hold a VerticalFormStockKlinePage at this id. Every view
        // must be found before applyThemeColors runs, because it dereferences them all.
        klinePage = (VerticalFormStockKlinePage) findViewById(com.evtanix.ifind.android.R.id.kline_page);
        dateContain = findViewById(com.evtanix.ifind.android.R.id.date_contain);
        dateTimeLeft = findViewById(com.evtanix.ifind.android.R.id.date_time_left);
        dateTimeRight = findViewById(com.evtanix.ifind.android.R.id.date_time_right);
        periodLayout = findViewById(com.evtanix.ifind.android.R.id.period_layout);
        leftVertical = findViewById(com.evtanix.ifind.android.R.id.left_vertical);
        leftHorizontal = findViewById(com.evtanix.ifind.android.R.id.left_horizontal);
        rightVertical = findViewById(com.evtanix.ifind.android.R.id.right_vertical);
        rightHorizontal = findViewById(com.evtanix.ifind.android.R.id.right_horizontal);
        datePeriod = findViewById(com.evtanix.ifind.android.R.id.date_period);
        requestLoading = findViewById(com.evtanix.ifind.android.R.id.request_loading);
        applyThemeColors();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {
        // Unlike onForegroundForTopUnit, this neither recomputes zoom nor touches the spinner or
        // the timeout.
        applyThemeColors();
        klinePage.setStockInfo(stockInfo);
        klinePage.onForeground();
    }

    /**
     * 用于榜单上第一个图表视图
     */
    public void onForegroundForTopUnit() {
        applyThemeColors();
        updateZoomIndex();
        klinePage.setStockInfo(stockInfo);
        // If the page already holds data, it is reused and no request is sent. Otherwise a request
        // is flagged, the spinner replaces the date row, and the 30000 ms timeout is armed.
        if (klinePage.dataReceived()) {
            klinePage.setDataSelf();
            klinePage.setSendRequest(false);
            klinePage.notifyDraw();
        } else {
            klinePage.setSendRequest(true);
            requestLoading.setVisibility(View.VISIBLE);
            dateContain.setVisibility(View.GONE);
            GlobalHandler.postDelayed(loadingTimeoutTask, 30 * 1000);
        }
        klinePage.onForeground();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure so the bar width follows the width actually laid out.
        updateZoomIndex();
    }

    /**
     * 动态更新 ZoomIndex。
     * 根据实际宽度和 klineCount 计算。
     */
    private void updateZoomIndex() {
        int curveWidth = klinePage.getKlineUnit().getCurveGraph().getWidth();
        // Before layout the curve graph reports a width of 0. In that case the code uses the
        // screen width minus dp_16 on each side; for example, a 1080 px screen with dp_16 = 48 px
        // gives 984.
        if (curveWidth <= 0) {
            curveWidth = (int) (UIFrameworkConfig.getHexinScreenWidth(HexinApplication.getApplication()) - getResources().getDimension(R.dimen.dp_16) * 2);
        }
        int newZoomIndex = DynamicKlineWidthUtil.calculateZoomIndex(klineCount, curveWidth);
        klinePage.setZoomIndex(newZoomIndex);
        // Axis positions depend on the zoom index, so they are recalculated right after it
        // changes.
        klinePage.reCalculateAxisPos();
    }

    @Override
    public void onBackground() {
        klinePage.onBackground();
        //在后台的时候，移除此回调
        GlobalHandler.removeCallback(loadingTimeoutTask);
    }

    @Override
    public void onRemove() {
        klinePage.onRemove();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    /**
     * 加载超时后隐藏加载进度
     */
    private Runnable loadingTimeoutTask = new Runnable() {
        @Override
        public void run() {
            requestLoading.setVisibility(View.GONE);
        }
    };

    /**
     * 初始化页面（没有数据时候）
     */
    public void initWhenNoData() {
        // Shows an empty chart: no request flag, null beans passed to the page, and the spinner
        // kept until the timeout or a later receiveData or dismissLoading.
        requestLoading.setVisibility(View.VISIBLE);
        klinePage.setSendRequest(false);
        dateContain.setVisibility(View.GONE);
        klinePage.onForeground();
        klinePage.receiveData(null, null);
        GlobalHandler.postDelayed(loadingTimeoutTask, 30 * 1000);
        klinePage.notifyDraw();
    }

    /**
     * 接收数据
     */
    public void receiveData(CurveDataBean klineBean, CurveDataBean techBean) {
        // Theme, zoom and stock info are set before the beans are handed over, and notifyDraw runs
        // last, after the spinner is hidden and the timeout removed.
        applyThemeColors();
        updateZoomIndex();
        klinePage.setStockInfo(stockInfo);
        klinePage.setSendRequest(false);
        // The date row stays hidden until setDate or setPeriodBoundary makes it visible again.
        dateContain.setVisibility(View.GONE);
        klinePage.onForeground();
        klinePage.receiveData(klineBean, techBean);
        GlobalHandler.removeCallback(loadingTimeoutTask);
        requestLoading.setVisibility(View.GONE);
        klinePage.notifyDraw();
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Any fractional part of start and end is dropped before formatting. If either value is zero
     * or negative, both labels are hidden, but the row itself stays visible.
     */
    public void setDate(double start, double end) {
        dateContain.setVisibility(View.VISIBLE);
        if (start > 0 && end > 0) {
            //有值时显示左右日期
            dateTimeRight.setVisibility(View.VISIBLE);
            dateTimeLeft.setVisibility(View.VISIBLE);
            dateTimeLeft.setText(ForecastUtil.formatDate(String.valueOf((long) (start))));
            dateTimeRight.setText(ForecastUtil.formatDate(String.valueOf((long) (end))));
        } else {
            //否则隐藏这两个字段
            dateTimeLeft.setVisibility(View.GONE);
            dateTimeRight.setVisibility(View.GONE);
        }
    }

    /**
     * 设置震荡区间左右边界位置
     */
    public void setPeriodBoundary(final float left, final float right, final int period) {
        dateContain.setVisibility(View.VISIBLE);
        // A negative boundary, such as the -1 that FormstockShadeKlineGraph holds before positions
        // are set, hides the period box.
        if (left < 0 || right < 0) {
            periodLayout.setVisibility(GONE);
        } else {
            int width = getWidth();
            // Before this view is laid out, the full screen width is used for the right-edge
            // checks and the margins below.
            if (width <= 0) {
                width = UIFrameworkConfig.getHexinScreenWidth(HexinApplication.getApplication());
            }
            final int dimenDp16 = getResources().getDimensionPixelOffset(R.dimen.dp_16);
            periodLayout.setVisibility(View.VISIBLE);
            datePeriod.setText(String.format(getResources().getString(R.string.formstock_period_title), period));
            float realLeft, realRight;
            //区间宽度
            int boundaryWidth = (int) (right - left);
            int dimen20sp = getResources().getDimensionPixelOffset(R.dimen.font_20);
            // The width is measured at font_20 size with the shared textPaint, not with the
            // TextView's own paint.
            int titleWidth = (int) measureTextWidth(datePeriod, dimen20sp);
            if (titleWidth > boundaryWidth) {
                //标题长度大于实际边界宽度
                int margin = (titleWidth - boundaryWidth) / 2;
                realLeft = left - margin;
                realRight = right + margin;
                boundaryWidth = titleWidth;
                //隐藏边界线
                leftVertical.setVisibility(GONE);
                leftHorizontal.setVisibility(GONE);
                rightVertical.setVisibility(GONE);
                rightHorizontal.setVisibility(GONE);
            } else {
                realLeft = left;
                realRight = right;
                //是否显示底下边界线（区间宽度足够时显示）
                boolean showBottom = boundaryWidth > titleWidth + 2 * getResources().getDimensionPixelOffset(R.dimen.dp_8);
                leftVertical.setVisibility(View.VISIBLE);
                leftHorizontal.setVisibility(showBottom ? View.VISIBLE : View.GONE);
                rightVertical.setVisibility(View.VISIBLE);
                rightHorizontal.setVisibility(showBottom ? View.VISIBLE : View.GONE);
            }
            //左日期、右日期位置控制
            if (realLeft < measureTextWidth(dateTimeLeft, dimen20sp)/*临界值*/) {
                dateTimeLeft.setVisibility(GONE);
            } else {
                dateTimeLeft.setVisibility(View.VISIBLE);
            }

            // The right date is hidden when the box's right edge plus padding runs into the space
            // that the right label needs before the right padding.
            if ((realRight + dimenDp16) > (width - dimenDp16 - measureTextWidth(dateTimeRight, dimen20sp))) {
                dateTimeRight.setVisibility(GONE);
            } else {
                dateTimeRight.setVisibility(View.VISIBLE);
            }

            final RelativeLayout.LayoutParams params = (LayoutParams) periodLayout.getLayoutParams();
            // Both margins are shifted by dp_16. rightMargin is measured from the full width, so
            // it shrinks as realRight grows.
            int leftMargin = (int) realLeft + getResources().getDimensionPixelOffset(R.dimen.dp_16), rightMargin = (int) (width - realRight) - getResources().getDimensionPixelOffset(R.dimen.dp_16);
            // Params, including the width, change only when a margin differs, so repeated calls
            // with the same boundaries cause no relayout. Posting defers setLayoutParams out of
            // the current call.
            if (leftMargin != params.leftMargin || rightMargin != params.rightMargin) {
                params.leftMargin = leftMargin;
                params.rightMargin = rightMargin;
                params.width = boundaryWidth;
                // 异步布局
                periodLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        periodLayout.setLayoutParams(params);
                    }
                });
            }
        }
    }

    /**
     * These values are kept here and also forwarded unchanged to the kline page.
     */
    public void setParams(double endtime, int klineCount, double sectionEndtime, double sectionStarttime, int sectionCount) {
        this.endTime = endtime;
        this.klineCount = klineCount;
        this.sectionEndTime = sectionEndtime;
        this.sectionStartTime = sectionStarttime;
        this.sectionCount = sectionCount;
        klinePage.setParams(endtime, klineCount, sectionEndtime, sectionStarttime, sectionCount);
    }

    public void setKlineDataReceive(HistoryKlineUnit.OnKlineDataReceive klineDataReceive) {
        klinePage.setKlineDataReceive(klineDataReceive);
    }

    public void setTechDataReceive(HistoryTechUnit.OnTechDataReceive techDataReceive) {
        klinePage.setTechDataReceive(techDataReceive);
    }

    /**
     * 计算文本宽度
     */
    private float measureTextWidth(TextView textView, int size) {
        textPaint.setTextSize(size);
        // Adds 4 px to the measured width as slack for measurement error.
        return textPaint.measureText(textView.getText().toString()) + 4/*计算误差问题*/;
    }

    /**
     * 主题色设置
     */
    private void applyThemeColors() {
        // Colors are resolved through ThemeManager on each foreground and data pass, so a theme
        // switch reaches these views.
        dateTimeLeft.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_999999));
        dateTimeRight.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.gray_999999));

        int mainColor = ThemeManager.getThemeColor(getContext(), R.color.red_E93030);
        datePeriod.setTextColor(mainColor);
        leftVertical.setBackgroundColor(mainColor);
        leftHorizontal.setBackgroundColor(mainColor);
        rightVertical.setBackgroundColor(mainColor);
        rightHorizontal.setBackgroundColor(mainColor);
    }

    /**
     * 关闭加载中进度
     */
    public void dismissLoading() {
        // Called once a request returns without going through receiveData.
        requestLoading.setVisibility(View.GONE);
        //在请求回来之后，移除此回调
        GlobalHandler.removeCallback(loadingTimeoutTask);
    }

}
