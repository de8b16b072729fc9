package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.biz_quote.charts.curve.CfqLocation;
import com.evtanix.android.biz_quote.charts.curve.CostLineUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.AiSignalData;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.helper.CurveDrawLineHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.helper.DrawLineEventIntercepteHelper;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBaseModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveGraphSharingData;
import com.evtanix.android.biz_quote.charts.curve.data.CurveGridModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve.FiveDayFenshiGraph;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiContainer;
import com.evtanix.android.biz_quote.charts.curve.view.imp.BaseGraphMovingProcess;
import com.evtanix.android.biz_quote.core.templatemodule.curve.cusor.CursorUiStateHolder;
import com.evtanix.android.biz_quote.indicator.fetchdata.FormulaIndicatorHelper;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.evtanix.android.biz_quote.indicator.process.drawer.QuoteTopGraphicDraw;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.android.finance.chart.api.ChartApi;
import com.evtanix.android.finance.chart.gui.ChartView;
import com.evtanix.android.finance.chart.gui.ChartWidget;
import com.evtanix.android.finance.chart.model.ChartOptions;
import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.android.weituo.model.BSPointModel;
import com.evtanix.android.weituo.model.KBSPointModel;
import com.evtanix.android.weituo.ordermark.WTOrderMarkHandler;
import com.evtanix.android.weituo.ordermark.WTOrderMarkUtils;
import com.evtanix.android.weituo.yyb.AccountHK;
import com.evtanix.android.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.android.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.android.weituo.yyb.AccountUS;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.ListUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXMath;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;
import com.zenvivo.android.b2c.platform.CurveNeedProxyApi;
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam;
import com.zenvivo.b2c.android.drawline.export.DrawLineApi;
import com.galdabex.utils.PSConfig;
import com.galdabex.utils.PSUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Nearly every non-trivial method first calls PatchProxy.proxy with the static
 * changeQuickRedirect; when the returned result reports isSupported, that result is returned and
 * the body below is skipped, so the logic described in the following comments runs only when no
 * redirect handles the call.
 */
public abstract class CurveGraph extends CurveView {

    public static final String TAG = "CurveGraph";
    /**
     * getDataIndex multiplies the touch offset by this factor before dividing by the width, so the
     * fraction of the width survives integer division; a 250 px offset in a 500 px graph becomes
     * 500 per mille before it is scaled to the data count.
     */
    public static final int POSITION_PRECISION = 1000;
    /**
     * Milliseconds after the down event during which onTouchMove ignores moves while the history
     * view is shown.
     */
    private static final long FAST_MOVE_TIME = 60L;
    /**
     * Static redirect slot read by every PatchProxy.proxy call in this class; while it is null the
     * bodies run normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delay in milliseconds before onTouchDown acts on a down event in history mode; the posted
     * runnable checks that the surface is still pressed, so a quick tap that lifts within this
     * time does not move the cursor from the down handler.
     */
    private static final long DOWN_DELAY = 50L;
    /**
     * Bit values for kbsPointFlags; setKbsPointDataModel sets the literal 1, which equals
     * FLAG_KBS_POINT_SET.
     */
    private static final int FLAG_KBS_POINT_UNSET = 0;
    private static final int FLAG_KBS_POINT_SET = 1;

    /**
     * Delays in milliseconds before the delayed cursor-hide message fires: fenshi units use 2000,
     * K-line units 4000, and onTouchUp uses 5000 in landscape while the history view is shown.
     */
    public static final int CURSOR_HIDE_DELAY_FENSHI = 2000;
    public static final int CURSOR_HIDE_DELAY_KLINE = 4000;
    public static final int CURSOR_HIDE_DELAY_HISTORY = 5000;
    public static final int FLAG_DEFAULT = 1;

    /**
     * These five margins are final and assigned once in the static initializer below from a single
     * dimension resource.
     */
    public static final int LOGO_SKIP_MARGIN;
    public static final int LOGO_SKIP_MARGIN_DOUBLE;
    public static final int LOGO_SKIP_MARGIN_HALF;
    public static final int LOGO_SKIP_MARGIN_ONE_AND_HALF;
    public static final int LOGO_SKIP_MARGIN_TRIPLE;

    /**
     * Only stored and returned by this class; subclasses or callers use it.
     */
    protected BaseGraphMovingProcess graphMovingProcess;
    //交易点信息
    private BSPointDataModel bsPointDataModel;
    /**
     * When non-null, touch handling lets it decide whether a down shows a trade floater or moves
     * the cursor; with null, onTouchDown always moves the cursor and onTouchUp shows no trade
     * floater.
     */
    protected IDrawLineTradeHelp drawLineTradeHelp;
    private KBSPointDataModel kbsPointDataModel;
    /**
     * Top inset of the grid inside this graph; contain(), getContentTop and getValueByCursorY all
     * subtract it, and setGridSpace/setGridSpaces also copy it into the grid's top margin.
     */
    protected int topGridSpace;
    //闪电下单价格线
    private FlashOrderPriceLineModel flashOrderPriceLineModel;
    protected int bottomGridSpace;
    @Nullable
    private AiSignalData aiSignalData;
    /**
     * Extra inset inside the grid space; getContentTop adds it to topGridSpace, and extendMaxMin
     * widens the value range by the share of height it takes so the curve keeps this gap.
     */
    protected int topGap;
    /**
     * Left margin captured in onMeasure before the base measure runs; drawGridAndScales shifts the
     * grid by the difference to the default left margin when the layout params changed.
     */
    private int measureLeftOffset;
    protected int bottomGap;
    // 上面的floater
    private CurveFloater topFloater;
    protected CurveText cfqText;
    public HistoryFenshiContainer historyView;
    public CurveDashLine dashLine;
    private boolean needDrawThsLogo;
    private int logoPaddingRight;
    /**
     * When non-null, getMaxMin prefers this range over the curve's own scale tag; extendMaxMin
     * creates and refreshes it.
     */
    protected CurveObj.TagMaxMin extendedMaxMin;
    private GestureDetector gestureDetector;
    protected CurveColorText curveColorText;
    /**
     * Only stored and returned; distinct from respMsg below, which has its own accessors.
     */
    private CurveDataBean.ResponseMessage responseMessage;
    private ChartApi chartApi;
    private ChartView chartView;
    //底部floater
    private CurveFloater bottomFloater;
    protected CurveButton curveButton;
    protected ChinextRegisterRevolutionTips chinextText;
    protected float rectLeft;
    protected float rectRight;
    //左侧floater
    private CurveFloater leftFloater;
    /**
     * Result of shouldShowTradeOnUp at the last up event; the next down uses it to decide whether
     * the trade floater check runs, and moveCursorTo reads it to allow cursor moves in landscape
     * K-line history mode.
     */
    private boolean touchUpOnCursor;
    // Set while a touch that went down on a price-adjust (cfq) marker is still in progress.
    protected boolean isHistoryCursor;
    protected CurveButton screenSwitchButton;
    protected float rectTop;
    public CurveButton orderMarkMoveButton;
    protected float rectBottom;
    public CurveButton orderMarkCancelButton;
    protected TradeDealTips tradeDealTips;
    //日期时间指示器
    public CurveDateText curveDateText;
    protected CurveCover curveCover;
    public CurveButton orderMarkSecondMoveButton;
    protected List<CfqLocation> cfqLocations;
    public CurveButton orderMarkCloseButton;
    protected CurveDataGraphModel graphModel;
    public OrderMarkModel orderMarkModel;
    protected PlatFormTechData platFormTechData;
    protected int screenSwitchIconRes;
    protected CurveDataBean.ResponseMessage respMsg;
    //成本线信息
    private CostLineModel costLineModel;
    /**
     * Bit field; bit 1 is set by setKbsPointDataModel and blocks later
     * setKbsPointDataModelIfAbsent calls from replacing the model.
     */
    private int kbsPointFlags = 0;
    protected boolean extraFlag = false;
    protected boolean needShowMaxMinArrow = false;
    private boolean forceInitHistoryFenshiBtn = false;
    /**
     * For this and the next two colors, -1 means the theme default is used; any other value is a
     * color resource resolved through ThemeManager at draw time.
     */
    private int cursorColor = -1;
    private int priceFloaterColor = -1;
    private int floaterBorderColor = -1;
    /**
     * Empty means getDividerColor falls back to the default divider resource; otherwise it is a
     * key for ThemeManager.getCurveColor2.
     */
    private String dividerColorKey = "";
    protected int bgColorRes = -1;
    /**
     * Last handled touch action: 0 after a down, 2 after a move and 1 after an up, set after each
     * handler runs; drawFloaterContent passes it to the top floater.
     */
    private int touchAction = -1;
    private boolean needDrawAdditionalCurve = true;
    protected CurveDrawLineHelper drawLineHelper = null;
    // 背景网格栅格颜色
    private int curveGridColor = -1;
    // 分割线颜色
    private int dottedLineColor = -1;
    /**
     * -1 is the default; only stored and returned here through get/setCustomLineWidth.
     */
    private float customLineWidth = -1.0F;
    private boolean useNewColor = false;
    protected Rect contentRect = new Rect();
    /**
     * While true, dispatchEvent drops every touch and drawFloaterContent keeps the date text
     * hidden.
     */
    private boolean zoneStatSwitch = false;
    /**
     * Scales drawn and laid out with this graph; setCurveScaleList can replace or null it, and
     * addCurveScale recreates a list when it is null.
     */
    private List<CurveScale> curveScaleList;
    private CurveGrid curveGrid;
    /**
     * Stays null when the constructor got a null cursor mode; drawCursorAndFloaters,
     * layoutGraphChildren, setDrawCenter and setCursorUiState check for that.
     */
    protected CurveCursor curveCursor;
    protected Context appContext;
    // The K-line strategy tip; showKlineStrategy clears it once the strategy page was opened.
    private String klineStrategyTip;

    static {
        // Runs once when the class is loaded and reads resources from the running application, so
        // HexinApplication must already exist. With an offset of 12 px the five margins become 12,
        // 24, 6, 18 and 36.
        int dimensionPixelOffset = HexinApplication.getApplication().getResources()
                .getDimensionPixelOffset(R.dimen.logo_skip_margin_right);
        LOGO_SKIP_MARGIN = dimensionPixelOffset;
        LOGO_SKIP_MARGIN_DOUBLE = dimensionPixelOffset * 2;
        LOGO_SKIP_MARGIN_HALF = dimensionPixelOffset / 2;
        LOGO_SKIP_MARGIN_ONE_AND_HALF = dimensionPixelOffset * 3 / 2;
        LOGO_SKIP_MARGIN_TRIPLE = dimensionPixelOffset * 3;
    }

    /**
     * Delegates with isFenshiGraph set to false.
     */
    public CurveGraph(CurveCursor.Mode mode, int gridRow, int gridCol) {
        this(mode, gridRow, gridCol, false);
    }

    /**
     * A null mode builds no cursor, which turns off cursor drawing in this graph; grid and cursor
     * get fresh layout params so layout code can read their params without null checks.
     */
    public CurveGraph(CurveCursor.Mode mode, int gridRow, int gridCol, boolean isFenshiGraph) {
        mPaint.setAntiAlias(true);
        curveScaleList = new ArrayList<>();
        curveGrid = new CurveGrid(gridRow, gridCol, isFenshiGraph);
        curveGrid.setParams(new CurveViewGroup.CurveLayoutParams());
        if (mode != null) {
            curveCursor = new CurveCursor();
            curveCursor.setParams(new CurveViewGroup.CurveLayoutParams());
            // When the framework config asks for a custom cursor width, the screen density is used
            // as the stroke width; a density of 0 or less falls back to 2.
            if (UIFrameworkConfig.useCustomCursorWidth(HexinApplication.getApplication())) {
                float cursorWidth = EQConstants.screenDensity;
                cursorWidth = cursorWidth > 0.0f ? cursorWidth : 2.0f;
                curveCursor.setLineWidth(cursorWidth);
            }
        }
        // appContext has to be set before the next two calls, because the gesture detector and the
        // ChartView are both built with it.
        appContext = HexinApplication.getApplication();
        initGestureDetector();
        initChartApi();
    }

    /**
     * Called by dispatchEvent when a touch falls outside the graph outside history mode. Only an
     * up event schedules anything: any pending message with the same code is removed first, so at
     * most one hide is queued, then a delayed message with arg1 4 is sent, using code 15 and 4000
     * ms for K-line units and code 14 and 2000 ms otherwise.
     */
    private void scheduleCursorHide(MotionEvent event, CurveUnit curveUnit) {
        if (PatchProxy.proxy(new Object[]{event, curveUnit}, this, changeQuickRedirect, false, 8113, new Class[]{MotionEvent.class, CurveUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int what = isKlineUnit() ? 15 : 14;
            curveUnit.msgHandler.removeMessages(what);
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = 4;
            int delay = isKlineUnit() ? CURSOR_HIDE_DELAY_KLINE : CURSOR_HIDE_DELAY_FENSHI;
            curveUnit.msgHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * 成本线及闪电下单价格线
     */
    private void drawCostAndFlashOrderLine(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8138, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getParentUnit() == null) {
            return;
        }
        CurveObj curveObj = getCurveObj();
        if (curveObj == null) {
            return;
        }
        CurveLineParser.EQCurveLineDesc priceLineDesc = getCostLineDesc();
        if (priceLineDesc == null) {
            return;
        }
        int top = getContentTop();
        int bottom = getContentBottom();
        // drawCursorAndFloaters already saved and translated the canvas; restore pops that state
        // and save opens a new one, so the translation below starts from the outer canvas state
        // and the caller's final restore still balances.
        canvas.restore();
        canvas.save();
        canvas.translate(this.mLeft, this.mTop);
        CurveGraphLine.drawCostLine(canvas, mPaint, costLineModel, getOrderMarkModel(), curveObj, priceLineDesc, this.mWidth, top, bottom);

        //画闪电下单的价格线
        CurveLineParser.EQCurveLineDesc flashOrderLineDesc = getFlashOrderLineDesc();
        // The flash-order line is drawn only when the graph model also holds a line description of
        // that type.
        if (flashOrderLineDesc == null) {
            return;
        }
        // Same restore/save pair as above, so anything the cost-line drawing left on the canvas
        // transform is discarded before the second translate.
        canvas.restore();
        canvas.save();
        canvas.translate(this.mLeft, this.mTop);
        CurveGraphLine.drawFlashOrderLine(getCurveUnit().getCurveSurfaceView(), canvas, mPaint, getOrderMarkModel(), curveObj, flashOrderLineDesc, this.mWidth, top, bottom);
    }

    /**
     * Snaps the raw cursor X onto the current bar's axis position through adjustCursorX, resolves
     * the cursor color (cursorColor overrides the theme default unless -1), and draws with X
     * relative to mLeft because the canvas is already translated. Returns the snapped absolute X
     * so the date text is placed at the same bar.
     */
    private float drawCursor(CurveUnit curveUnit, float cursorX, float cursorY, Canvas canvas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveUnit, new Float(cursorX), new Float(cursorY), canvas}, this, changeQuickRedirect, false, 8111, new Class[]{CurveUnit.class, Float.TYPE, Float.TYPE, Canvas.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float cursorX2 = adjustCursorX(curveUnit, cursorX);
        int color = ThemeManager.getThemeColor(ApplicationUtil.getContext(), com.fennevex.R.color.curve_cursor);
        if (cursorColor != -1) {
            color = ThemeManager.getThemeColor(ApplicationUtil.getContext(), cursorColor);
        }
        this.curveCursor.drawCursor(this.mTop, this.mLeft, canvas, cursorX2 - this.mLeft, cursorY, color);
        return cursorX2;
    }

    private void refreshBottomFloater() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.bottomFloater != null) {
            this.bottomFloater.refresh();
        }
    }

    /**
     * Returns true only when there is no graph model and nothing is changed. Otherwise the left
     * floater is highlighted only for fenshi data on a K-line unit whose graph-model start is at
     * most 0 and not before the current window position; for example start 0 with window position
     * 0 highlights it, while window position 3 does not. Without a unit or data model the
     * highlight is left as it was.
     */
    private boolean updateLeftFloaterHighlight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8103, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveDataGraphModel model = getGraphModel();
        if (model == null) {
            return true;
        }
        int windowPos = model.getStart();
        boolean isRightDataEnd = windowPos >= getCurrentWindowPos();
        CurveUnit curveUnit = getParentUnit();
        if (curveUnit != null) {
            CurveDataBean dataModel = curveUnit.getDataModel();
            if (dataModel != null) {
                if (dataModel.isFenshiData() && windowPos <= 0 && isRightDataEnd && isKlineUnit()) {
                    leftFloater.setHighlight(true);
                } else {
                    leftFloater.setHighlight(false);
                }
            }
        }
        return false;
    }

    /**
     * 绘制十字线及浮窗
     */
    private void drawCursorLayer(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8091, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isNoCursor()) {
            refreshBottomFloater();
            drawCursorAndFloaters(canvas);
        }
    }

    /**
     * Note the argument order: cursorY comes before cursorX. The cost and flash-order lines are
     * drawn here only when the unit draws a price floater, so they share its visibility.
     */
    private void drawFloaters(Canvas canvas, float cursorY, float cursorX) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(cursorY), new Float(cursorX)}, this, changeQuickRedirect, false, 8101, new Class[]{Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getCurveUnit().isDrawPriceFloater()) {
            drawCostAndFlashOrderLine(canvas);
            int floaterBgColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.curve_floater_bg);
            int floaterBorderColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.curve_float_border);
            int priceFloatTextColor = getPriceFloaterColor();
            // priceFloaterColor replaces the floater background color only; the text color still
            // comes from getPriceFloaterColor.
            if (priceFloaterColor != -1) {
                floaterBgColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), priceFloaterColor);
            }
            if (this.floaterBorderColor != -1) {
                floaterBorderColor = ThemeManager.getThemeColor(HexinApplication.getApplication(), this.floaterBorderColor);
            }
            drawFloaterContent(canvas, cursorY, cursorX, floaterBgColor, floaterBorderColor, priceFloatTextColor);
        }
        // With the cursor hidden, the date text stays visible only in landscape while the history
        // view is shown; in portrait it is hidden.
        if (!getCurveUnit().isCursorVisible() && this.curveDateText != null) {
            if (HexinUtils.isLandscapeScreen()) {
                this.curveDateText.setVisible(isShowHistory());
            } else {
                this.curveDateText.setVisible(false);
            }
        }
    }

    /**
     * The left price floater is drawn only while cursorY lies inside the unit's canvas top and
     * bottom, and it receives floatTextColor in the slot where the bottom floater receives
     * bgColor. The bottom and top floaters are drawn for every cursor Y. The date text is shown in
     * portrait only, and never while zone statistics are on.
     */
    private void drawFloaterContent(Canvas canvas, float cursorY, float cursorX, int bgColor, int borderColor, int floatTextColor) {
        Object[] objArr = {canvas, new Float(cursorY), new Float(cursorX), new Integer(bgColor), new Integer(borderColor), new Integer(floatTextColor)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 8102, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //十字线左侧所指价格点
        if (this.leftFloater != null) {
            updateLeftFloaterHighlight();
            if (cursorY >= getCurveUnit().getTopOfCanvas() && cursorY <= getCurveUnit().getBottomOfCanvas()) {
                this.leftFloater.drawFloater(canvas, cursorX, cursorY, floatTextColor, borderColor, this.mWidth, true);
            }
        }
        //十字线底侧所指时间点
        if (this.bottomFloater != null) {
            this.bottomFloater.drawFloater(canvas, cursorX, cursorY, bgColor, borderColor, this.mWidth, false);
        }
        if (this.topFloater != null) {
            this.topFloater.drawBsPointFloater(canvas, cursorX, cursorY, bgColor, borderColor, touchAction);
        }
        if (this.curveDateText != null) {
            this.curveDateText.setVisible(!HexinUtils.isLandscapeScreen() && !isZoneStatSwitch());
        }
    }

    /**
     * Prefers the value stored on the curve object; without one it uses the global setting when a
     * runtime data manager exists, and 10 otherwise. getFuquanBitmap picks one icon for 1, another
     * for 10 and a third for any other value.
     */
    private int getFuquanType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8145, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        CurveDataBase curveObj = getCurveObj();
        if (curveObj != null) {
            return curveObj.getSrcStatCQ();
        }
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            return MiddlewareProxy.getCfqSetting();
        }
        return 10;
    }

    /**
     * Fills the platform tech's color text: item 0 gets the time at the unit's data position and
     * item 1 the change percentage. getPlatformColorTextItems guarantees at least two items. The
     * curve comes from the K-line unit's graph model when there is one, else from the tech data; a
     * missing curve, time array or an out-of-range position leaves both items unchanged.
     */
    private void setPlatformTimeFloaterText(PlatFormTechData techData, CurveUnit curveUnit) {
        if (PatchProxy.proxy(new Object[]{techData, curveUnit}, this, changeQuickRedirect, false, 8154, new Class[]{PlatFormTechData.class, CurveUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        List<ColorTextItem> itemList = getPlatformColorTextItems(techData, curveUnit);
        if (itemList == null) {
            return;
        }

        // The platform tech type doubles as the number of decimals for both values below.
        int decimal = techData.getPlatformTechType();
        CurveObj curveObj = (getCurveUnit().getKlineUnitGraphModel() != null) ? getCurveUnit().getKlineUnitGraphModel().getCurveObj() : null;
        if (curveObj == null) {
            curveObj = techData.getCurve();
        }
        if (curveObj == null) {
            return;
        }
        // 时间
        double[] time = getTimeArray(techData, curveObj);
        if (time == null) {
            return;
        }
        int dataPos = curveUnit.getDataPos();
        if (dataPos < 0 || dataPos >= time.length) {
            Log.debug("AM_CURVE", "CurveGraph.setFloaterTextData dataPos = " + dataPos + " time.length = " + time.length);
            return;
        }
        // Only a formatted value above 10000 is treated as a date: it is converted through
        // toRealTime and adjustScaledPrice and formatted as a date number. A value of 5000, for
        // example, leaves item 0 as it was.
        StringBuffer outStr = new StringBuffer();
        HXMath.formatDecimal(time[dataPos], decimal, true, outStr);
        if (Double.parseDouble(outStr.toString()) / 10000.0 > 1.0) {
            String time1 = DateUtil.formatDateNumberByType(CurveObj.adjustScaledPrice(curveObj.toRealTime(Double.parseDouble(outStr.toString()))), 0);
            outStr.setLength(0);
            outStr.append(time1);
            itemList.get(0).setValue(outStr.toString());
            itemList.get(0).setValueColor(ThemeManager.getCurveColor2("grey"));
        }

        // 涨跌幅
        CurveObj.EQCurveItemData zdfItemData = curveObj.getEqCurveItemData(36908);
        if (zdfItemData == null) {
            return;
        }
        double[] zdf = zdfItemData.getData7();
        // The array must reach dataPos; a non-negative value gets a leading plus sign and every
        // value a percent sign, so 1.5 formatted with two decimals shows as +1.50%.
        if (zdf != null && zdf.length > dataPos) {
            outStr.setLength(0);
            HXMath.formatDecimal(zdf[dataPos], decimal, true, outStr);
            if (zdf[dataPos] >= 0.0) {
                outStr.insert(0, '+');
            }
            outStr.append('%');
            itemList.get(1).setValue(outStr.toString());
            CurveUtil.applyItemColor(itemList.get(1), zdfItemData, dataPos, null, curveObj);
        }
    }

    /**
     * 获取左侧floater宽度
     */
    private float getLeftFloaterWidth() {
        // 0 when there is no left floater or it measured no text; otherwise text width plus
        // padding. drawCursorAndFloaters passes this as the cursor's X offset so the crosshair
        // line starts beside the floater.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8100, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (this.leftFloater == null) {
            return 0.0f;
        }
        float textWidth = this.leftFloater.getMaxTextWidth();
        if (textWidth == 0.0f) {
            return 0.0f;
        }
        return textWidth + this.leftFloater.getPadding();
    }

    /**
     * Returns at once when no platform tech data is set; the time floater text is refreshed even
     * without a left floater.
     */
    private void updatePlatformFloater() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8149, new Class[0], Void.TYPE).isSupported || platFormTechData == null) {
            return;
        }
        if (this.leftFloater != null) {
            setPlatformFloaterText(this.leftFloater, platFormTechData);
        }
        CurveUnit curveUnit = getCurveUnit();
        setPlatformTimeFloaterText(platFormTechData, curveUnit);
    }

    /**
     * Decodes the themed logo bitmap from resources on every call and aligns it to the given right
     * and bottom edges, inset by logoPaddingRight and 1 dp. With right 1080, a 100 px bitmap and a
     * padding of 20, the bitmap's left edge is at 960.
     */
    private void drawThsLogo(int right, int bottom, Canvas canvas) {
        Object[] objArr = {new Integer(right), new Integer(bottom), canvas};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 8208, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(HexinApplication.getApplication().getResources(),
                CommonThemeManager.getDrawableRes(HexinApplication.getApplication(), R.drawable.curve_ths_icon));
        if (bitmap == null) {
            HXLog.curveLogger().e(TAG, "drawTHSLogo error: bitmap == null");
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        //右对齐、底部对齐
        canvas.drawBitmap(bitmap, right - bitmapWidth - logoPaddingRight,
                bottom - bitmapHeight - appContext.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_1), null);
    }

    /**
     * The translation by the default left margin is not undone here; drawGridAndScales calls this
     * last before its own restore, so the shift only affects the top graphic.
     */
    private void drawTopGraphic(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8096, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.translate(getDefaultLeftMargin(), 0.0F);
        QuoteTopGraphicDraw.drawTopGraphic(canvas, this);
    }

    /**
     * Prefers a visible linked tech curve and falls back to the first visible tech unit's curve;
     * null when neither exists.
     */
    private CurveObj getCostLineCurveObj() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8133, new Class[0], CurveObj.class);
        if (result.isSupported) {
            return (CurveObj) result.result;
        }
        CurveObj curveObj = getLinkedTechCurveObj();
        return curveObj == null ? findVisibleTechCurveObj() : curveObj;
    }

    /**
     * Scans children from last to first, so when several visible tech units carry a linked tech
     * id, the last one in child order is returned; null when none matches.
     */
    private CurveObj findLinkedTechCurveObj(List<CurveView> childList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{childList}, this, changeQuickRedirect, false, 8135, new Class[]{List.class}, CurveObj.class);
        if (result.isSupported) {
            return (CurveObj) result.result;
        }
        CurveObj curveObj = null;
        for (int i2 = childList.size() - 1; i2 >= 0; i2--) {
            CurveView child = childList.get(i2);
            if (child instanceof TechUnit && child.getVisibleAblity() == View.VISIBLE) {
                CurveObj techCurveObj = ((TechUnit) child).getCurveObj();
                if (techCurveObj != null && (isLinkedTechId(techCurveObj.getTechType2()) || isSingleLinkedTechId(techCurveObj.getTechType2()))) {
                    return techCurveObj;
                }
            }
        }
        return curveObj;
    }

    /**
     * Returns an empty sharing object when no cost-line curve is found, so callers never get null.
     */
    private CurveGraphSharingData getSharingData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8132, new Class[0], CurveGraphSharingData.class);
        if (result.isSupported) {
            return (CurveGraphSharingData) result.result;
        }
        CurveGraphSharingData sharingData = new CurveGraphSharingData();
        CurveDataBase curveObj = getCostLineCurveObj();
        return curveObj != null ? curveObj.getSharingData() : sharingData;
    }

    /**
     * null when the unit has no root group or the group has no children.
     */
    private CurveObj getLinkedTechCurveObj() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8134, new Class[0], CurveObj.class);
        if (result.isSupported) {
            return (CurveObj) result.result;
        }
        CurveObj curveObj = null;
        CurveViewGroup mRootCurveViewGroup = getCurveUnit().mRootView;
        if (mRootCurveViewGroup != null) {
            List<CurveView> childList = mRootCurveViewGroup.getChilds();
            if (childList != null && !childList.isEmpty()) {
                curveObj = findLinkedTechCurveObj(childList);
            }
        }
        return curveObj;
    }

    /**
     * Prefers the range widened by extendMaxMin; otherwise the curve's scale tag, or null when
     * there is no curve object.
     */
    private CurveObj.TagMaxMin getMaxMin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8110, new Class[0], CurveObj.TagMaxMin.class);
        if (result.isSupported) {
            return (CurveObj.TagMaxMin) result.result;
        }
        if (this.extendedMaxMin != null) {
            return this.extendedMaxMin;
        }
        return getCurveObj() != null ? getCurveObj().getScaleTag() : null;
    }

    /**
     * Uses the curve's data array 1 and falls back to the tech data's own type data when that
     * array is null or empty; the result can still be null.
     */
    private double[] getTimeArray(PlatFormTechData techData, CurveObj curveObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{techData, curveObj}, this, changeQuickRedirect, false, 8155, new Class[]{PlatFormTechData.class, CurveObj.class}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        double[] time = curveObj.getDataArray(1);
        if (time == null || time.length == 0) {
            time = techData.getTypeData();
        }
        return time;
    }

    /**
     * Only runs when the unit has a data model: the left floater gets the model's
     * left-float-button text, and the show-text model's items are recomputed for the unit's
     * current data position.
     */
    private void updateTechFloater() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveDataBean curveDataBean = getUnitDataModel();
        if (curveDataBean != null) {
            if (this.leftFloater != null) {
                setFloaterText(this.leftFloater, curveDataBean.getLeftFloatButtonModel());
            }
            CurveUnit unit = getCurveUnit();
            if (curveDataBean.getShowTextModel() != null) {
                CurveUtil.getColorTextItems(curveDataBean.getShowTextModel(), unit.getCurveObj(), unit.getDataPos());
            }
        }
    }

    @org.jetbrains.annotations.Nullable
    private List<ColorTextItem> getPlatformColorTextItems(PlatFormTechData techData, CurveUnit curveUnit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{techData, curveUnit}, this, changeQuickRedirect, false, 8156, new Class[]{PlatFormTechData.class, CurveUnit.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (curveUnit == null) {
            return null;
        }
        if (techData == null) {
            return null;
        }
        CurveColorTextModel colorTextModel = techData.getColorText();
        if (colorTextModel == null) {
            return null;
        }
        List<ColorTextItem> itemList = colorTextModel.getItems();
        if (itemList.size() < 2) {
            return null;
        }
        return itemList;
    }

    /**
     * Left edge the graph would have with its original margins; with mLeft 60, current marginLeft
     * 60 and original marginLeft 40 this gives 40. Without both param sets it is mLeft.
     */
    private int getOriginalLeft() {
        CurveViewGroup.CurveLayoutParams curveLayoutParams = this.mOriginalParams;
        if (curveLayoutParams != null) {
            CurveViewGroup.CurveLayoutParams curveLayoutParams2 = this.mParams;
            if (curveLayoutParams2 != null) {
                return (this.mLeft - curveLayoutParams2.marginLeft) + curveLayoutParams.marginLeft;
            }
        }
        return this.mLeft;
    }

    /**
     * Walks the root group's children in order and returns the curve of the first visible
     * TechUnit; null when the root group or its list is missing or no visible tech unit exists.
     */
    private CurveObj findVisibleTechCurveObj() {
        CurveObj curveObj;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8131, new Class[0], CurveObj.class);
        if (result.isSupported) {
            return (CurveObj) result.result;
        }
        CurveViewGroup mRootCurveViewGroup = getCurveUnit().mRootView;
        if (mRootCurveViewGroup != null) {
            List<CurveView> childList = mRootCurveViewGroup.getChilds();
            if (childList == null) {
                return null;
            }
            Iterator<CurveView> it = childList.iterator();
            while (true) {
                if (it.hasNext()) {
                    CurveView child = it.next();
                    if ((child instanceof TechUnit) && child.mVisibleablity == View.VISIBLE) {
                        curveObj = ((TechUnit) child).getCurveObj();
                        break;
                    }
                } else {
                    curveObj = null;
                    break;
                }
            }
            return curveObj;
        }
        return null;
    }

    /**
     * Width the graph would have with its original left and right margins, taken from the full
     * canvas width; layoutGraphChildren uses it while isParamsChanged is true so grid and scales
     * keep their original size.
     */
    private int getOriginalWidth() {
        CurveViewGroup.CurveLayoutParams curveLayoutParams = this.mOriginalParams;
        if (curveLayoutParams != null) {
            CurveViewGroup.CurveLayoutParams curveLayoutParams2 = this.mParams;
            if (curveLayoutParams2 != null) {
                // Example: canvas 1000, mLeft 60, current margin 60, original margins 40 gives
                // original left 40 and width 1000-40-40 = 920.
                return (this.mCanvasWidth - ((this.mLeft - curveLayoutParams2.marginLeft) + curveLayoutParams.marginLeft)) - curveLayoutParams.marginRight;
            }
        }
        return this.mWidth;
    }

    // 成本线
    private CurveLineParser.EQCurveLineDesc getCostLineDesc() {
        // Null when there is no graph model or none of its lines has type 0x79; that null stops
        // drawCostAndFlashOrderLine.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8140, new Class[0], CurveLineParser.EQCurveLineDesc.class);
        if (result.isSupported) {
            return (CurveLineParser.EQCurveLineDesc) result.result;
        }
        return findLineDesc(0x79);
    }

    /**
     * Replaces the raw X with the axis position of the unit's current window index in the active
     * zoom array, offset by mLeft; with positions [5, 15, 25], window index 1 and mLeft 40 the
     * cursor snaps to 55. Without a list, or with a zoom index past its end, the raw X is
     * returned.
     */
    private float adjustCursorX(CurveUnit curveUnit, float cursorX) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveUnit, new Float(cursorX)}, this, changeQuickRedirect, false, 8106, new Class[]{CurveUnit.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        int zoomIndex = curveUnit.getPageZoomIndex();
        List<float[]> axisPosList = curveUnit.getAixsPosList();
        if (axisPosList != null && zoomIndex <= axisPosList.size() - 1) {
            int currentWindowPos = curveUnit.getCurrentWindowPos();
            float axisX = getAxisX(cursorX, axisPosList.get(zoomIndex), currentWindowPos);
            cursorX = this.mLeft + axisX;
        }
        return cursorX;
    }

    /**
     * Converts the root view's cursor X into a clamped data index and compares it with the unit's
     * current window position; false when there are no axis positions. A missing root view counts
     * as X 0, which getDataIndex accepts only when mLeft is 0.
     */
    private boolean isCursorAtCurrentWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8173, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveUnit curveUnit = getCurveUnit();
        float mCursorX = curveUnit.getRootView() != null ? curveUnit.getRootView().mCursorX : 0.0f;
        int dataTotalCount = getAxisPosCount();
        if (dataTotalCount > 0) {
            return clampWindowPos(dataTotalCount, getDataIndex(mCursorX, this.mLeft, this.mWidth, dataTotalCount)) == curveUnit.getCurrentWindowPos();
        }
        return false;
    }

    /**
     * 0 when the parent unit or its surface view is missing; otherwise the surface's background
     * color resource resolved through the theme.
     */
    private int getSurfaceBgColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8097, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        CurveUnit mainUnit = getParentUnit();
        if (mainUnit == null) {
            return 0;
        }
        CurveSurfaceView mainSurface = mainUnit.getCurveSurfaceView();
        if (mainSurface == null) {
            return 0;
        }
        return CommonThemeManager.getColor(HexinApplication.getApplication(), mainSurface.getBgColorRes());
    }

    /**
     * Builds the chart view with no attributes and default options; layoutGraphChildren reads
     * chartApi's widget on every layout, so this must run in the constructor.
     */
    private void initChartApi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chartView = new ChartView(appContext, null);
        chartApi = new ChartApi(chartView, new ChartOptions());
    }

    /**
     * A null item or line description leaves the item untouched. The max/min range is copied
     * before it is divided by the line's divisor so the shared range stays unchanged; with max
     * 200, min 100 and a divisor of 100 the price is read from the range 1 to 2.
     */
    private void setPriceText(CurveLineParser.EQCurveLineDesc curveLineDesc, ColorTextItem colorTextItem, int decimal, float cursorY) {
        if (PatchProxy.proxy(new Object[]{curveLineDesc, colorTextItem, new Integer(decimal), new Float(cursorY)}, this, changeQuickRedirect, false, 8161, new Class[]{CurveLineParser.EQCurveLineDesc.class, ColorTextItem.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == colorTextItem) {
            return;
        }
        // Tech graphs show grey here; setPriceTextColor below may still recolor, and it sets grey
        // for tech graphs as well.
        if (this instanceof TechGraph) {
            colorTextItem.setValueColor(ThemeManager.getCurveColor2("grey"));
        }
        StringBuffer buff = new StringBuffer();
        CurveObj.TagMaxMin maxmin_copy = getMaxMin();
        if (maxmin_copy != null) {
            maxmin_copy = maxmin_copy.copy();
        }
        if (curveLineDesc != null) {
            if (curveLineDesc.getParamDiv() != 1 && maxmin_copy != null) {
                double value = maxmin_copy.getMaxValue();
                maxmin_copy.setMaxValue(value / curveLineDesc.getParamDiv());
                value = maxmin_copy.getMinValue();
                maxmin_copy.setMinValue(value / curveLineDesc.getParamDiv());
            }
            double val_ = getValueByCursorY(cursorY, maxmin_copy); //得到对应的价格
            // A NaN price leaves the item's previous text and color unchanged.
            if (!Double.isNaN(val_)) {
                HXMath.formatDecimal(val_, decimal, true, buff);
                appendUnit(buff);
                colorTextItem.setValue(buff.toString());
                setPriceTextColor(maxmin_copy, decimal, buff, colorTextItem);
            }
        }
    }

    /**
     * The detector is fed only from dispatchEvent in landscape draw-line mode, so these taps never
     * reach it otherwise.
     */
    private void initGestureDetector() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.gestureDetector = new GestureDetector(this.appContext, new GestureDetector.SimpleOnGestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8212, new Class[]{MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                DrawLineParam param = DrawLineParamBuilder.buildParamWithEvent(CurveGraph.this, motionEvent);
                if (param != null) {
                    DrawLineApi.INSTANCE.getGesture().isLineHit(param);
                    DrawLineManager manager = DrawLineManager.INSTANCE;
                    manager.notifyDraw();
                    if (manager.getLineInterface() != null) {
                        manager.getLineInterface().notifyDraw();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Floater type 1 fills the model from the unit's current data position, types 0 and 2 fill it
     * from the cursor's Y; other types and null inputs change nothing.
     */
    private void setFloaterText(CurveFloater floater, CurveColorTextModel model) {
        if (PatchProxy.proxy(new Object[]{floater, model}, this, changeQuickRedirect, false, 8152, new Class[]{CurveFloater.class, CurveColorTextModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (floater == null || model == null) {
            return;
        }
        CurveUnit unit = getCurveUnit();
        int floatType = floater.getType();
        if (floatType == 1) {
            CurveUtil.getColorTextItems(model, unit.getCurveObj(), unit.getDataPos());
        } else if (floatType == 0 || floatType == 2) {
            setColorTextByCursor(unit, model);
        }
    }

    /**
     * Same price-at-cursor mapping as setPriceText but against the indicator's own range, always
     * grey, and without the up/down coloring or divisor scaling.
     */
    private void setIndicatorPriceText(ColorTextItem colorTextItem, int decimal, float cursorY, CurveObj.TagMaxMin maxmin_copy) {
        if (PatchProxy.proxy(new Object[]{colorTextItem, new Integer(decimal), new Float(cursorY), maxmin_copy}, this, changeQuickRedirect, false, 8160, new Class[]{ColorTextItem.class, Integer.TYPE, Float.TYPE, CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        if (colorTextItem == null || maxmin_copy == null) {
            return;
        }
        colorTextItem.setValueColor(ThemeManager.getCurveColor2("grey"));
        double val_ = getValueByCursorY(cursorY, maxmin_copy);
        StringBuffer buff = new StringBuffer();
        if (!Double.isNaN(val_)) {
            HXMath.formatDecimal(val_, decimal, true, buff);
            appendUnit(buff);
            colorTextItem.setValue(buff.toString());
        }
    }

    /**
     * Places the date text at the cursor X and below the graph height and shows it. topOffset and
     * canvasRight are set only when the unit has a head view or the history button was forced, and
     * topOffset only in portrait.
     */
    private void updateDateText(float cursorX) {
        if (PatchProxy.proxy(new Object[]{new Float(cursorX)}, this, changeQuickRedirect, false, 8107, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.curveDateText != null) {
            this.curveDateText.mLeft = (int) cursorX;
            this.curveDateText.mTop = getHeight();
            this.curveDateText.setVisible(true);
            if ((getCurveUnit().getCurveHeadView() != null || getCurveUnit().getIndependentKlineHeadView() != null) || forceInitHistoryFenshiBtn) {
                if (!HexinUtils.isLandscapeScreen()) {
                    this.curveDateText.topOffset = getTopOfCanvas();
                }
                this.curveDateText.canvasRight = getWidth();
            }
        }
    }

    /**
     * Axis floaters get the price at the cursor Y from the tech data's own range using the tech
     * type as decimals; time floaters get the time and change text; other floater types are left
     * alone.
     */
    private void setPlatformFloaterText(CurveFloater floater, PlatFormTechData techData) {
        if (PatchProxy.proxy(new Object[]{floater, techData}, this, changeQuickRedirect, false, 8153, new Class[]{CurveFloater.class, PlatFormTechData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (floater == null || techData == null) {
            return;
        }
        CurveUnit unit = getCurveUnit();
        if (floater.getType() == CurveFloater.TYPE_LEFT_AXIS || floater.getType() == CurveFloater.TYPE_RIGHT_AXIS) {
            CurveColorTextModel colorTextModel = techData.getTagColorModel();
            if (colorTextModel == null) {
                return;
            }
            List<ColorTextItem> itemList = colorTextModel.getItems();
            if (itemList.size() == 0) {
                return;
            }
            int decimal = techData.getPlatformTechType();
            float cursorY = unit.getRootView().mCursorY;
            setPlatformPriceText(itemList.get(0), decimal, cursorY, techData);
        } else if (floater.getType() == CurveFloater.TYPE_TIME) {
            setPlatformTimeFloaterText(techData, unit);
        }
    }

    /**
     * Unlike setPriceText, the range comes from the platform tech data, so the value matches that
     * tech's own scale rather than the graph's.
     */
    private void setPlatformPriceText(ColorTextItem colorTextItem, int decimal, float cursorY, PlatFormTechData techData) {
        if (PatchProxy.proxy(new Object[]{colorTextItem, new Integer(decimal), new Float(cursorY), techData}, this, changeQuickRedirect, false, 8159, new Class[]{ColorTextItem.class, Integer.TYPE, Float.TYPE, PlatFormTechData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (colorTextItem == null || techData == null || techData.getTagMaxMin() == null) {
            return;
        }
        colorTextItem.setValueColor(ThemeManager.getCurveColor2("grey"));
        double value = getValueByCursorY(cursorY, techData.getTagMaxMin());
        StringBuffer buff = new StringBuffer();
        if (!Double.isNaN(value)) {
            HXMath.formatDecimal(value, decimal, true, buff);
            appendUnit(buff);
            colorTextItem.setValue(buff.toString());
        }
    }

    /**
     * Only axis floaters are filled; decimals come from the left scale when positive, else 2, and
     * the range from the indicator model's second max/min.
     */
    private void setIndicatorFloaterText(CurveFloater floater, IndicatorProcessor indicatorProcessor) {
        if (PatchProxy.proxy(new Object[]{floater, indicatorProcessor}, this, changeQuickRedirect, false, 8151, new Class[]{CurveFloater.class, IndicatorProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (floater == null || indicatorProcessor == null) {
            return;
        }
        CurveUnit unit = getCurveUnit();
        if (floater.getType() == CurveFloater.TYPE_LEFT_AXIS || floater.getType() == CurveFloater.TYPE_RIGHT_AXIS) {
            CurveColorTextModel colorTextModel = indicatorProcessor.getModel().getSecondaryColorText();
            if (colorTextModel == null) {
                return;
            }
            List<ColorTextItem> itemList = colorTextModel.getItems();
            if (itemList.size() == 0) {
                return;
            }
            int decimal = getScaleDecimal() > 0 ? getScaleDecimal() : 2;
            float cursorY = unit.getRootView().mCursorY;
            setIndicatorPriceText(itemList.get(0), decimal, cursorY, indicatorProcessor.getModel().getTagMaxMin2());
        }
    }

    // 分时和五日分时按涨跌区分颜色，其余为灰色
    private void setPriceTextColor(CurveObj.TagMaxMin maxmin_copy, int decimal, StringBuffer buff, ColorTextItem itemText) {
        if (PatchProxy.proxy(new Object[]{maxmin_copy, new Integer(decimal), buff, itemText}, this, changeQuickRedirect, false, 8163, new Class[]{CurveObj.TagMaxMin.class, Integer.TYPE, StringBuffer.class, ColorTextItem.class}, Void.TYPE).isSupported || maxmin_copy == null) {
            return;
        }
        if ((this instanceof FenshiGraph) || (this instanceof FiveDayFenshiGraph)) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                double val_ = maxmin_copy.getCenterValue();
                HXMath.formatDecimal(val_, decimal, true, stringBuffer);
                BigDecimal first = new BigDecimal(stringBuffer.toString());
                BigDecimal second = new BigDecimal(buff.toString());
                int result = first.compareTo(second);
                if (result > 0) {
                    itemText.setValueColor(ThemeManager.getCurveColor2("green"));
                } else if (result < 0) {
                    itemText.setValueColor(ThemeManager.getCurveColor2("red"));
                } else {
                    itemText.setValueColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.curve_cursor));
                }
            } catch (Exception e2) {
                Log.printStackTrace(e2);
            }
        } else {
            itemText.setValueColor(ThemeManager.getCurveColor2("grey"));
        }
    }

    /**
     * Does nothing unless the unit has an indicator processor and this graph has a left floater.
     */
    private void updateIndicatorFloater() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getCurveUnit().mIndicatorProcessor == null) {
            return;
        }
        if (this.leftFloater != null) {
            setIndicatorFloaterText(this.leftFloater, getCurveUnit().mIndicatorProcessor);
        }
    }

    //成本线
    private void updateCostLine(boolean isUnderCursor) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUnderCursor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8139, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || !isUnderCursor) {
            return;
        }
        CurveUnit unit = getParentUnit();
        if (unit != null) {
            int top = getContentTop();
            int bottom = getContentBottom();
            CostLineUtils.recordCostLineDisplay(unit.getStockInfo(), top + 1, bottom - 1, getCostLineDesc(), getCurveObj());
        }
    }

    /**
     * Turns off the global cost-line and cost-text flags, then rebuilds the cost line model for
     * the unit's stock, passing whether this is a K-line graph.
     */
    private void resetCostLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setShowChenBenLine(false);
            manager.setShowCostText(false);
        }

        CurveUnit unit = getParentUnit();
        if (unit != null) {
            this.costLineModel = CostLineUtils.buildCostLineModel(costLineModel, unit.getStockInfo(), this instanceof KlineGraph, true);
        }
    }

    /**
     * True only when the unit's surface view exists and reports its normal status; false with no
     * unit or surface.
     */
    private boolean inNormalStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8123, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveUnit curveUnit = getCurveUnit();
        if (curveUnit == null) {
            return false;
        }
        CurveSurfaceView curveSurfaceView = curveUnit.getCurveSurfaceView();
        if (curveSurfaceView != null && curveSurfaceView.isInNormalStatus()) {
            return true;
        }
        return false;
    }

    /**
     * A trade floater needs both a left floater to anchor to and a trade helper.
     */
    private boolean hasTradeFloater() {
        return (this.leftFloater == null || drawLineTradeHelp == null) ? false : true;
    }

    /**
     * True for a stock or index K-line unit id when the unit is the tech unit at index 1.
     */
    private boolean isSwitchableTechUnit(CurveUnit curveUnit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveUnit}, this, changeQuickRedirect, false, 8200, new Class[]{CurveUnit.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (CurveConfig.isStockKlineRid(curveUnit.mRid) || CurveConfig.isIndexKlineRid(curveUnit.mRid)) && isFirstSubTechUnit(curveUnit);
    }

    /**
     * Returns the first line of the graph model whose line type matches; null when there is no
     * model or no match.
     */
    private CurveLineParser.EQCurveLineDesc findLineDesc(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 8142, new Class[]{Integer.TYPE}, CurveLineParser.EQCurveLineDesc.class);
        if (result.isSupported) {
            return (CurveLineParser.EQCurveLineDesc) result.result;
        }
        CurveDataBaseModel model = this.graphModel;
        if (model == null) {
            return null;
        }
        int lineCount = model.getLineCount();
        for (int i2 = 0; i2 < lineCount; i2++) {
            CurveLineParser.EQCurveLineDesc desc = this.graphModel.getLineDesc2(i2);
            if (desc != null && desc.getLineType() == type) {
                return desc;
            }
        }
        return null;
    }

    // 将光标纵坐标限制在上下间距之内
    private float clampCursorY(float originY) {
        int top = this.mTop;
        int limit;
        if (originY < top + topGap) {
            limit = top + topGap;
        } else {
            int height = this.mHeight;
            if (!(originY > height - bottomGap)) {
                return originY;
            }
            limit = height - bottomGap;
        }
        return limit;
    }

    /**
     * True only for a TechUnit reporting index 1.
     */
    private boolean isFirstSubTechUnit(CurveUnit curveUnit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveUnit}, this, changeQuickRedirect, false, 8201, new Class[]{CurveUnit.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (curveUnit instanceof TechUnit) {
            return ((TechUnit) curveUnit).getIndex() == 1;
        }
        return false;
    }

    /**
     * Parses the formatted number back; from an absolute value of 100000 up it lets
     * CurveObj.formatAmountUnit work on the buffer and appends the unit string it returns. Text
     * that does not parse as a number is left as it is.
     */
    private void appendUnit(StringBuffer stringBuffer) {
        if (PatchProxy.proxy(new Object[]{stringBuffer}, this, changeQuickRedirect, false, 8162, new Class[]{StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            double val_ = Double.valueOf(stringBuffer.toString());
            //大于10W单位发生变化
            if (Math.abs(val_) >= 100000.0D) {
                String unit_ = CurveObj.formatAmountUnit(val_, stringBuffer);
                if (null != unit_) {
                    stringBuffer.append(unit_);
                }
            }
        } catch (NumberFormatException e2) {
        }
    }

    /**
     * -1 when there is no left vertical scale; callers fall back to 2 decimals, or to the line
     * description's decimals in setColorTextByY.
     */
    private int getScaleDecimal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8146, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        CurveScale curveScale = getLeftVerticalScale();
        if (curveScale != null) {
            return curveScale.getScaleDecimal();
        }
        return -1;
    }

    /**
     * True only when the unit's surface view has a K-line unit that is showing its history view.
     */
    private boolean isKlineShowHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8171, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurveUnit().mCurveSurfaceView != null && getCurveUnit().mCurveSurfaceView.getKlineUnit() != null && getCurveUnit().mCurveSurfaceView.getKlineUnit().isShowHistory();
    }

    /**
     * Keeps a position inside both the curve's drawable count and the axis-position count, then
     * floors it at 0. With 100 axis positions and 60 drawable points, 80 becomes 59; an invalid
     * index of -1 becomes 0.
     */
    private int clampWindowPos(int dataTotalCount, int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataTotalCount), new Integer(pos)}, this, changeQuickRedirect, false, 8175, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        CurveDataBase curveObj = getCurveObj();
        if (curveObj != null) {
            int validCount = curveObj.getShouldDrawCount();
            if (validCount > 0 && pos >= validCount) {
                pos = validCount - 1;
            }
        }
        if (pos >= dataTotalCount) {
            pos = dataTotalCount - 1;
        }
        return pos >= 0 ? pos : 0;
    }

    private boolean isLastTechUnit(CurveUnit curveUnit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveUnit}, this, changeQuickRedirect, false, 8202, new Class[]{CurveUnit.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return curveUnit.isLastTechUnit();
    }

    /**
     * Checks run in a fixed order: history shown wins with true, scrolling gives false, a long
     * press defers to inNormalStatus, dragging gives false, an enabled trade helper gives true,
     * and only then does the precomputed cursor test apply. That test needs a hidden cursor,
     * normal status, no multi-point up and the cursor at the current window.
     */
    private boolean shouldShowTradeOnUp(CurveUnit curveUnit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveUnit}, this, changeQuickRedirect, false, 8117, new Class[]{CurveUnit.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isUnderCursor = !curveUnit.isCursorVisible() && inNormalStatus() && !curveUnit.isMultiPointUp() && isCursorAtCurrentWindow();
        if (isShowHistory()) {
            return true;
        }
        if (curveUnit.isScrollState()) {
            return false;
        }
        if (curveUnit.isInLongPressState()) {
            return inNormalStatus();
        }
        if (getCurveUnit().mCurveSurfaceView.isDragging) {
            return false;
        }
        IDrawLineTradeHelp dh = drawLineTradeHelp;
        if (dh != null && dh.isTradeEnabled()) {
            return true;
        }
        return isUnderCursor;
    }

    /**
     * For strategy K-line unit ids a stored preference of true returns at once, leaving any
     * existing button; otherwise only the last tech unit gets a strategy button with action 22 and
     * other units clear it. Units that need a landscape switch get a button with action 21.
     * Whatever button results is sized square from dimension slot 11.
     */
    private void initScreenSwitchButton(CurveUnit curveUnit) {
        if (PatchProxy.proxy(new Object[]{curveUnit}, this, changeQuickRedirect, false, 8198, new Class[]{CurveUnit.class}, Void.TYPE).isSupported) {
            return;
        }

        if (CurveConfig.isStrategyKlineRid(curveUnit.mRid)) {
            if (SPUtils.getBooleanDefault("sp_kline_strategy", "sp_key_kline_strategy", false)) {
                return;
            }
            if (isLastTechUnit(curveUnit)) {
                screenSwitchButton = new CurveButton();
                screenSwitchIconRes = R.drawable.btn_kline_strategy;
                screenSwitchButton.setActionId(22);
                screenSwitchButton.setBitmapResId(CommonThemeManager.getDrawableRes(ApplicationUtil.getContext(), screenSwitchIconRes));
            } else {
                screenSwitchButton = null;
                screenSwitchIconRes = 0;
            }

        } else if (needLandSwitchButton(curveUnit)) {
            screenSwitchButton = new CurveButton();
            screenSwitchIconRes = R.drawable.curvezoomtoolbar_btn_switch_land;
            screenSwitchButton.setActionId(21);
            screenSwitchButton.setBitmapResId(CommonThemeManager.getDrawableRes(HexinApplication.getApplication(), screenSwitchIconRes));
        }
        if (screenSwitchButton != null) {
            CurveViewGroup.CurveLayoutParams curveLayoutParams = new CurveViewGroup.CurveLayoutParams();
            curveLayoutParams.width = CurveConfig.dimensionValues[11];
            curveLayoutParams.height = CurveConfig.dimensionValues[11];
            screenSwitchButton.mWidth = CurveConfig.dimensionValues[11];
            screenSwitchButton.mHeight = CurveConfig.dimensionValues[11];
            screenSwitchButton.setParams(curveLayoutParams);
        }
    }

    /**
     * Disables trading first, then captures the price text at the cursor before any cursor move,
     * so the trade check compares against the price the cursor showed at the down. The click
     * listener receives code 6 after the cursor or trade state is updated.
     */
    private void onTouchDown(final float tempX, final float mCurrentX, final MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{new Float(tempX), new Float(mCurrentX), event}, this, changeQuickRedirect, false, 8121, new Class[]{Float.TYPE, Float.TYPE, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (drawLineTradeHelp != null) {
            drawLineTradeHelp.setTradeEnabled(false);
        }
        final String curveTag = getCursorPriceText();

        // In history mode the work runs after DOWN_DELAY and only if the surface still reports a
        // press, so a tap that lifts within the delay is left to the up handler.
        if (isShowHistory()) {
            // 延迟处理，按下后可能立刻抬起
            getCurveUnit().mCurveSurfaceView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8213, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (getCurveUnit().mCurveSurfaceView.mIsDown) { // 依然处于按压
                        if (hasTradeFloater() && touchUpOnCursor) {
                            IDrawLineTradeHelp dh = drawLineTradeHelp;
                            // The trade floater is enabled only when the helper's check accepts
                            // this floater, price and touch position.
                            dh.setTradeEnabled(dh.checkTradeFloater(leftFloater, curveTag, tempX, mCurrentX));
                        } else {
                            moveCursorTo(tempX, mCurrentX);
                        }
                        // Whatever path ran above, a helper that ended up with trading disabled
                        // still moves the cursor.
                        IDrawLineTradeHelp dh = drawLineTradeHelp;
                        if (dh != null && !dh.isTradeEnabled()) {
                            moveCursorTo(tempX, mCurrentX);
                        }
                        onCurveViewClickListener.onCurveViewClicked(CurveGraph.this, 6, event);
                    }
                }
            }, DOWN_DELAY);

        } else {
            // In draw-line mode a down consumed by the drawing gesture skips cursor, trade and
            // click handling entirely.
            if (isDrawLineMode() && handleDrawLineDown(event)) {
                return;
            }
            if (hasTradeFloater() && touchUpOnCursor) {
                IDrawLineTradeHelp dh = drawLineTradeHelp;
                dh.setTradeEnabled(dh.checkTradeFloater(leftFloater, curveTag, tempX, mCurrentX));
            }
            // Without a trade helper the cursor always follows the down; with one, the check below
            // moves it only when trading stayed disabled.
            if (drawLineTradeHelp == null) {
                moveCursorTo(tempX, mCurrentX);
            }
            IDrawLineTradeHelp dh = drawLineTradeHelp;
            if (dh != null && !dh.isTradeEnabled()) {
                moveCursorTo(tempX, mCurrentX);
            }
            onCurveViewClickListener.onCurveViewClicked(this, 6, event);
        }
    }

    /**
     * Only acts in landscape. An interceptor for the curve's market and stock gets the down first;
     * otherwise a gesture that can start drawing turns off fling on the surface and redraws.
     * Returns false when no parameters could be built or neither path took the event.
     */
    private boolean handleDrawLineDown(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8122, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveNeedProxyApi lu = CurveNeedProxyUtil.curveNeedProxyApi;
        if (!lu.HexinUtils_isLandscape()) {
            return false;
        }
        DrawLineParam param = DrawLineParamBuilder.buildParamWithEvent(this, motionEvent);
        CurveObj curveObj = getCurveObj();
        if (param != null) {
            if (curveObj == null || !DrawLineEventIntercepteHelper.consumeDownEvent(curveObj.getMarketId(), curveObj.getStockCode(), param)) {
                if (DrawLineApi.INSTANCE.getGesture().canStartDrawing(param)) {
                    DrawLineManager manager = DrawLineManager.INSTANCE;
                    getCurveUnit().getCurveSurfaceView().setIsAbleFling(false);
                    manager.notifyDraw();
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves are ignored during multi-point mode, and in history mode during the first
     * FAST_MOVE_TIME after the down. Fenshi graphs report a long move to the trade helper once the
     * press lasts over 500 ms with trading disabled; other graphs mark the helper as moving.
     */
    private void onTouchMove(MotionEvent event, float tempX, float mCurrentX) {
        if (PatchProxy.proxy(new Object[]{event, new Float(tempX), new Float(mCurrentX)}, this, changeQuickRedirect, false, 8119, new Class[]{MotionEvent.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long eventTime = event.getEventTime();
        long downTime = event.getDownTime();
        boolean isMovingFast = eventTime - downTime < FAST_MOVE_TIME;
        if ((!isShowHistory() || !isMovingFast) && !getCurveUnit().mCurveSurfaceView.mIsMultiPointModel) {
            if (isDrawLineMode() && handleDrawLineMove(event)) {
                return;
            }

            if (this instanceof FenshiGraph) {
                if (drawLineTradeHelp != null && !drawLineTradeHelp.isTradeEnabled()) {
                    //按下时间超过了0.5s
                    boolean touchTime = eventTime - downTime > 500;
                    drawLineTradeHelp.setLongMove(touchTime);
                }
            } else {
                if (drawLineTradeHelp != null) {
                    drawLineTradeHelp.setMoving(true);
                }
            }

            moveCursorTo(tempX, mCurrentX);

            // After the cursor moved, a fenshi graph with a shown price line passes the new cursor
            // price to the trade helper.
            if (hasTradeFloater() && drawLineTradeHelp.isPriceLineShown() && (this instanceof FenshiGraph)) {
                drawLineTradeHelp.updatePrice(getCursorPriceText());
            }

            onCurveViewClickListener.onCurveViewClicked(this, 6, event);
        }
    }

    /**
     * True for a switchable tech unit or a unit whose id is 44.
     */
    private boolean needLandSwitchButton(CurveUnit curveUnit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveUnit}, this, changeQuickRedirect, false, 8199, new Class[]{CurveUnit.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isSwitchableTechUnit(curveUnit) || curveUnit.mRid == 44;
    }

    /**
     * Only in landscape; true when the gesture can drag a line at this point, after asking the
     * manager to redraw, so the caller skips cursor movement.
     */
    private boolean handleDrawLineMove(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8118, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveNeedProxyApi lu = CurveNeedProxyUtil.curveNeedProxyApi;
        if (!lu.HexinUtils_isLandscape()) {
            return false;
        }
        DrawLineParam param = DrawLineParamBuilder.buildParamWithEvent(this, motionEvent);
        if (param != null && DrawLineApi.INSTANCE.getGesture().canDragLine(param)) {
            DrawLineManager manager = DrawLineManager.INSTANCE;
            manager.notifyDraw();
            return true;
        }
        return false;
    }

    /**
     * Uses the root view's cursor Y; without a root view nothing changes.
     */
    private void setColorTextByCursor(CurveUnit curveUnit, CurveColorTextModel colorTextModel) {
        if (PatchProxy.proxy(new Object[]{curveUnit, colorTextModel}, this, changeQuickRedirect, false, 8157, new Class[]{CurveUnit.class, CurveColorTextModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveUnit.getRootView() != null) {
            float cursorY = curveUnit.getRootView().mCursorY;
            setColorTextByY(curveUnit, colorTextModel, cursorY);
        }
    }

    /**
     * Handles history mode touches that fall outside the graph; only up events are considered.
     */
    private void handleHistoryTouchUp(MotionEvent event, float tempX, float mCurrentX, CurveUnit curveUnit) {
        if (PatchProxy.proxy(new Object[]{event, new Float(tempX), new Float(mCurrentX), curveUnit}, this, changeQuickRedirect, false, 8114, new Class[]{MotionEvent.class, Float.TYPE, Float.TYPE, CurveUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }

        // Only an up event that lands horizontally outside the graph, while the surface allows a
        // cursor, reports the cursor visibility through WHAT_SET_CURSOR_VISIBILITY.
        if (!isOutOfHorizontalRange(tempX, mCurrentX) || curveUnit.msgHandler == null || !getCurveUnit().getCurveSurfaceView().showCursor()) {
            return;
        }
        // 通知光标显示状态
        Message msg = Message.obtain();
        msg.what = 4;
        // arg1 0 is sent when the surface's cursor is visible and 4 when it is hidden, the same
        // pair onTouchUp uses.
        msg.arg1 = getCurveUnit().mCurveSurfaceView.isCursorVisible() ? 0 : 4;
        curveUnit.msgHandler.sendMessage(msg);
    }

    /**
     * Looks at the latest account of kind 119: both margin account steps check the margin cost
     * cache flag, Hong Kong and US accounts check the shared cost cache flag, and any other
     * account type or a missing runtime manager gives false.
     */
    private boolean isWeituoLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8136, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        boolean z = false;
        if (account instanceof AccountRZRQStepOne) { //融资融券
            RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
            if (manager != null && manager.isRzrqChengbenCacheUpdated()) {
                z = true;
            }
            return z;
        } else if (!(account instanceof AccountRZRQStepTwo)) {
            if (account instanceof AccountHK) { //港股
                RuntimeDataManager manager2 = MiddlewareProxy.getRuntimeDataManager();
                if (manager2 != null && manager2.isHkusChengbenCacheUpdated()) {
                    z = true;
                }
                return z;
            } else if (!(account instanceof AccountUS)) {
                return false;
            } else { //美股
                RuntimeDataManager manager3 = MiddlewareProxy.getRuntimeDataManager();
                if (manager3 != null && manager3.isHkusChengbenCacheUpdated()) {
                    z = true;
                }
                return z;
            }
        } else {
            RuntimeDataManager manager4 = MiddlewareProxy.getRuntimeDataManager();
            if (manager4 != null && manager4.isRzrqChengbenCacheUpdated()) {
                z = true;
            }
            return z;
        }
    }

    //闪电下单价格线
    private CurveLineParser.EQCurveLineDesc getFlashOrderLineDesc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8141, new Class[0], CurveLineParser.EQCurveLineDesc.class);
        if (result.isSupported) {
            return (CurveLineParser.EQCurveLineDesc) result.result;
        }
        return findLineDesc(0x8f);
    }

    /**
     * Only in landscape: the draw-line helper cancels its pending point, and the result is true
     * only when a drawing gesture is active and a line interface exists to redraw. onTouchUp stops
     * early on true.
     */
    public boolean cancelDrawLine() {
        boolean handled = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8116, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveNeedProxyApi lu = CurveNeedProxyUtil.curveNeedProxyApi;
        if (lu.HexinUtils_isLandscape()) {
            CurveDrawLineHelper helper = drawLineHelper;
            if (helper != null) {
                helper.onPointCancel();
            }
            if (DrawLineApi.INSTANCE.getGesture().isGestureActive()) {
                DrawLineManager drawLineManager = DrawLineManager.INSTANCE;
                if (drawLineManager.getLineInterface() != null) {
                    drawLineManager.getLineInterface().notifyDraw();
                    handled = true;
                }
            }
        }
        return handled;
    }

    public OrderMarkModel getOrderMarkModel() {
        return orderMarkModel;
    }

    public void setLogoPaddingRight(int logoPaddingRight) {
        this.logoPaddingRight = logoPaddingRight;
    }

    /**
     * Right margin differences are checked first, so a change of both margins reports 10; a
     * left-only change reports 9 and no change or missing params -1.
     */
    public int getParamsChangeType() {
        CurveViewGroup.CurveLayoutParams curveLayoutParams = this.mOriginalParams;
        if (curveLayoutParams != null) {
            CurveViewGroup.CurveLayoutParams curveLayoutParams2 = this.mParams;
            if (curveLayoutParams2 != null) {
                if (curveLayoutParams.marginRight != curveLayoutParams2.marginRight) {
                    return 10;
                }
                if (curveLayoutParams.marginLeft != curveLayoutParams2.marginLeft) {
                    return 9;
                }
            }
        }
        return -1;
    }

    public void clearDrawLineTradeHelp() {
        drawLineTradeHelp = null;
    }

    public void setNeedDrawAdditionalCurve(boolean needDrawAdditionalCurve) {
        this.needDrawAdditionalCurve = needDrawAdditionalCurve;
    }

    public Paint getGraphPaint() {
        return mPaint;
    }

    public Context getHostContext() {
        return appContext;
    }

    /**
     * Whether the unit of this graph shows one of the special curve ids (CurveConfig.isSpecialRid).
     */
    public boolean isSpecialRid() {
        CurveUnit unit = getParentUnit();
        return unit != null && CurveConfig.isSpecialRid(unit.getmRid());
    }

    public void setKlineStrategyTip(String tip) {
        this.klineStrategyTip = tip;
    }

    /**
     * Saves and translates the canvas to the graph's origin for all cursor and floater drawing.
     * The cursor is drawn only when visible and built; in landscape history mode with a hidden
     * cursor the X is still snapped so the date text follows. Floaters are drawn in every case, at
     * 0,0 when there is no root view.
     */
    public void drawCursorAndFloaters(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8099, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        canvas.translate(mLeft, mTop);
        CurveUnit unit = getCurveUnit();
        boolean isShowCursor = unit.isCursorVisible();
        float mCursorX = 0;
        float mCursorY = 0;

        CurveView rootview = unit.getRootView();
        if (rootview != null) {
            mCursorX = rootview.mCursorX;
            mCursorY = rootview.mCursorY;
            if (curveCursor != null && isShowCursor) {
                // The cursor gets the left floater's width as offset only while its Y is inside
                // the unit's canvas, matching when drawFloaterContent draws that floater.
                if (mCursorY >= getCurveUnit().getTopOfCanvas() && mCursorY <= getCurveUnit().getBottomOfCanvas() && leftFloater != null) {
                    float barContentW = getLeftFloaterWidth();
                    curveCursor.setOffsetX(barContentW);
                    curveCursor.setOffsetXPosition(leftFloater.getType());
                }
                mCursorX = drawCursor(unit, mCursorX, mCursorY, canvas);
                updateDateText(mCursorX);
            } else if (HexinUtils.isLandscapeScreen() && isShowHistory()) {
                mCursorX = adjustCursorX(unit, rootview.mCursorX);
                updateDateText(mCursorX);
            }
        }
        drawFloaters(canvas, mCursorY, mCursorX);

        canvas.restore();
    }

    public CurveDataBean.ResponseMessage getRespMsg() {
        return respMsg;
    }

    public void setBsPointDataModel(BSPointDataModel bsPointDataModel) {
        this.bsPointDataModel = bsPointDataModel;
    }

    public void setNeedDrawThsLogo(boolean needDrawTHSLogo) {
        needDrawThsLogo = needDrawTHSLogo;
    }

    public PlatFormTechData getPlatFormTechData() {
        return platFormTechData;
    }

    public void setBgColorRes(int bgColorRes) {
        this.bgColorRes = bgColorRes;
    }

    public void setNeedShowMaxMinArrow(boolean needShowMaxMinArrow) {
        this.needShowMaxMinArrow = needShowMaxMinArrow;
    }

    // 光标所在位置的价格文本
    public String getCursorPriceText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8120, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        CurveView rootview = getCurveUnit().getRootView();
        double exact = rootview != null ? getValueByCursorY(rootview.mCursorY, getMaxMin()) : 0.0;
        return formatPrice(exact);
    }

    public void setCfqText(CurveText cFQText) {
        cfqText = cFQText;
    }

    public void setOrderMarkModel(OrderMarkModel orderMarkModel) {
        this.orderMarkModel = orderMarkModel;
    }

    public void setChinextText(ChinextRegisterRevolutionTips chinextText) {
        this.chinextText = chinextText;
    }

    // 绘制背景、网格及刻度
    public void drawGridAndScales(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas}, this, changeQuickRedirect, false, 8094, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if (bgColorRes != -1) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), bgColorRes));
            int left = this.mLeft;
            int top_ = this.mTop;
            canvas.drawRect(left, top_, left + this.mWidth, top_ + this.mHeight, mPaint);
        }
        canvas.save();
        canvas.translate(this.mLeft, this.mTop);
        int curveColor = getDividerColor();
        // A custom grid color replaces both divider and dotted colors; otherwise two theme greys
        // are used. dottedLineColor below can still override the dotted color in either case.
        if (curveGridColor != -1) {
            curveGrid.setDividerColor(curveGridColor);
            curveGrid.setDottedLineColor(curveGridColor);
        } else {
            int curveColor1 = CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE);
            curveGrid.setDividerColor(curveColor1);

            curveColor1 = CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_DDDDDD);
            curveGrid.setDottedLineColor(curveColor1);
        }

        if (dottedLineColor != -1) {
            curveGrid.setDottedLineColor(dottedLineColor);
        }
        // The middle line is drawn for configured unit ids and for id 107.
        if (CurveConfig.isDrawMiddleLineRid(getCurveUnit().getmRid()) || getCurveUnit().getmRid() == 107) {
            curveGrid.setDrawMiddleLine(true);
        } else {
            curveGrid.setDrawMiddleLine(false);
        }

        int localLeftMargin = getDefaultLeftMargin();
        // When margins changed and the measured left offset exceeds the default margin, the grid
        // is drawn shifted left by the difference and the shift is undone right after; with a
        // default of 40 and a measured 60 the grid moves 20 px left.
        if (isParamsChanged() && measureLeftOffset > localLeftMargin) {
            canvas.translate(localLeftMargin - measureLeftOffset, 0);
            curveGrid.drawGrid(topOfCanvas, leftOfCanvas, canvas, curveColor, shouldDrawGrid());
            canvas.translate(measureLeftOffset - localLeftMargin, 0);
        } else {
            curveGrid.drawGrid(topOfCanvas, leftOfCanvas, canvas, curveColor, shouldDrawGrid());
        }
        IndicatorProcessor indProcess = getCurveUnit().getIndicatorProcessor();
        // With an indicator processor it draws first, then every scale, then the top graphic.
        // Without one, a scale is drawn when it is a data scale with a model, or otherwise when it
        // is marked always-draw or force-draw.
        if (indProcess != null) {
            indProcess.draw2(canvas, this);
            //绘制刻度线
            drawScales(canvas);
            drawTopGraphic(canvas);
        } else {
            //绘制刻度线
            for (CurveScale curveScale : curveScaleList) {
                if (curveScale == null || !curveScale.isDataScale() || curveScale.getScaleModel() == null) {
                    if (curveScale != null && (curveScale.isAlwaysDraw() || curveScale.isForceDraw())) {
                        curveScale.drawScale(canvas);
                    }
                } else {
                    curveScale.drawScale(canvas);
                }
            }
        }
        canvas.restore();
    }

    //左侧floater
    public CurveFloater getLeftFloater() {
        return leftFloater;
    }

    public void setCostLineModel(CostLineModel costLineModel) {
        this.costLineModel = costLineModel;
    }

    public void setRespMsg(CurveDataBean.ResponseMessage respMsg) {
        this.respMsg = respMsg;
    }

    /**
     * Draws every non-null scale, with no data-scale or force-draw filtering.
     */
    public void drawScales(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8095, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        for (CurveScale scale : curveScaleList) {
            if (scale != null) {
                scale.drawScale(canvas);
            }
        }
    }

    /**
     * Resolves the floater background resource; drawFloaters passes it as the text color of the
     * left price floater.
     */
    public int getPriceFloaterColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8105, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.curve_floater_bg);
    }

    /**
     * In landscape K-line history mode the cursor moves only when the last up ended on the cursor.
     * The unit's current window is set from the X mapped to a clamped data index; Y is clamped to
     * the gaps only for the after-hours trend graph. The root view stores the raw X, not the
     * snapped axis position.
     */
    public void moveCursorTo(float currentX, float currentY) {
        if (PatchProxy.proxy(new Object[]{new Float(currentX), new Float(currentY)}, this, changeQuickRedirect, false, 8170, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isKlineShowHistory() && !touchUpOnCursor && HexinUtils.isLandscapeScreen()) {
            return;
        }

        int dataCount = getAxisPosCount();
        CurveUnit unit = getCurveUnit();
        if (dataCount > 0) {
            unit.setCurrentWindow(
                    clampWindowPos(dataCount, getDataIndex(currentX, this.mLeft, this.mWidth, dataCount)));
        }

        if (this instanceof KCBPanHouWeiTuoQuShiGraph) {
            currentY = clampCursorY(currentY);
        }
        if (unit.getRootView() != null) {
            unit.getRootView().setCursorXY(currentX, currentY);
        }
    }

    public void setPlatFormTechData(PlatFormTechData techData) {
        platFormTechData = techData;
    }

    /**
     * Not drawn while projecting. The button is placed in the bottom-right corner 2 px in from
     * both edges, and its bitmap resource is resolved again on each draw so theme changes apply.
     */
    public void drawScreenSwitchButton(int leftOfCanvas, int topOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftOfCanvas), new Integer(topOfCanvas), canvas}, this, changeQuickRedirect, false, 8204, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PSUtils.isProjecting()) {
            return;
        }
        if (screenSwitchButton != null) {
            screenSwitchButton.setBitmapResId(CommonThemeManager.getDrawableRes(HexinApplication.getApplication(), screenSwitchIconRes));
            int buttonTop = topOfCanvas + getHeight() - screenSwitchButton.mHeight - 2;
            int buttonLeft = leftOfCanvas + getWidth() - screenSwitchButton.mWidth - 2;
            screenSwitchButton.mLeft = buttonLeft;
            screenSwitchButton.mTop = buttonTop;
            appContext.getResources().getDimensionPixelSize(R.dimen.kline_tool_draw_size);

            // The strategy icon is drawn at its own size from the top-left point; any other icon
            // is centred in a 24 dp box.
            if (screenSwitchIconRes == R.drawable.btn_kline_strategy) {
                screenSwitchButton.drawAtTopLeft(buttonTop, buttonLeft, canvas);
            } else {
                int iconW = appContext.getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_24);
                screenSwitchButton.drawWithLayout(buttonTop, buttonLeft, canvas, iconW, iconW, Gravity.CENTER);
            }
        }
    }

    /**
     * Same clamping as moveCursorTo but for an index given directly; with no axis positions the
     * window is left unchanged.
     */
    public void applyWindowPos(int curWindowsPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(curWindowsPos)}, this, changeQuickRedirect, false, 8176, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveUnit unit = getCurveUnit();
        int dataCount = getAxisPosCount();
        if (dataCount > 0) {
            unit.setCurrentWindow(
                    clampWindowPos(dataCount, curWindowsPos));
        }
    }

    /**
     * Positive when the graph moved right: original left margin 40 with current 60 gives -20, and
     * an unchanged left with right margin grown from 0 to 30 gives 30. Only the first differing
     * margin, left checked first, is reported.
     */
    public int getParamsOffset() {
        CurveViewGroup.CurveLayoutParams curveLayoutParams = this.mOriginalParams;
        if (curveLayoutParams != null) {
            CurveViewGroup.CurveLayoutParams curveLayoutParams2 = this.mParams;
            if (curveLayoutParams2 != null) {
                if (curveLayoutParams.marginLeft != curveLayoutParams2.marginLeft) {
                    return curveLayoutParams.marginLeft - curveLayoutParams2.marginLeft;
                }
                if (curveLayoutParams.marginRight != curveLayoutParams2.marginRight) {
                    return curveLayoutParams2.marginRight - curveLayoutParams.marginRight;
                }
            }
        }
        return 0;
    }

    public void setCursorColor(int color) {
        cursorColor = color;
    }

    public void setLeftFloater(CurveFloater floater) {
        leftFloater = floater;
    }

    // 图标与文本居中展示
    public void drawMessage(int resId, String text, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), text, canvas}, this, changeQuickRedirect, false, 8130, new Class[]{Integer.TYPE, String.class, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if (text == null || canvas == null) {
            return;
        }

        int padding = HexinApplication.getApplication().getResources().getDimensionPixelOffset(com.evtanix.ifind.weituo.R.dimen.default_360dp_of_5);
        Bitmap itemIcon = BitmapCacheManager.getInstance().getResourceBitmap(HexinApplication.getApplication(), CommonThemeManager.getDrawableRes(HexinApplication.getApplication(), resId));
        mPaint.setAntiAlias(true);
        int iconWidth = 0;
        if (itemIcon != null && !itemIcon.isRecycled()) {
            iconWidth = itemIcon.getWidth();
        }
        if (PSConfig.isProjection) {
            mPaint.setTextSize(HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.view_ps_ten));
        } else {
            mPaint.setTextSize(HexinApplication.getApplication().getResources().getDimensionPixelSize(com.ralnovo.android.R.dimen.default_360dp_of_14));
        }
        float textWidth = iconWidth + padding + mPaint.measureText(text);
        float left = (mWidth - textWidth) / 2.0f;
        int height = this.mHeight;
        float top = height / 2 - iconWidth / 2;
        float textY = height / 2 + getFontHeight() / 3.0f;
        CurveView cover = this.curveCover;

        if (cover != null && cover.mVisibleablity == View.VISIBLE) {
            left = (mWidth - textWidth - cover.mWidth) / 2.0f;
        }
        if (itemIcon != null && !itemIcon.isRecycled()) {
            canvas.drawBitmap(itemIcon, null, new Rect((int) left, (int) top, (int) (left + iconWidth), (int) (top + iconWidth)), mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.zx_bar_edittext_textColor));
        canvas.drawText(text, left + iconWidth + padding, textY, mPaint);
    }

    public CurveDataBean.ResponseMessage getResponseMessage() {
        return responseMessage;
    }

    public void setCurveButton(CurveButton curveButton) {
        this.curveButton = curveButton;
    }

    public void setResponseMessage(CurveDataBean.ResponseMessage responseMessage) {
        this.responseMessage = responseMessage;
    }

    public CurveButton getScreenSwitchButton() {
        return screenSwitchButton;
    }

    public void setCurveCover(CurveCover curveCover) {
        this.curveCover = curveCover;
    }

    public void setScreenSwitchButton(CurveButton screenSwitchButton) {
        this.screenSwitchButton = screenSwitchButton;
    }

    public BSPointDataModel getBsPointDataModel() {
        return bsPointDataModel;
    }

    /**
     * This and the other cover setters do nothing when no cover is attached.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 8179, new Class[]{Bitmap.class}, Void.TYPE).isSupported || this.curveCover == null) {
            return;
        }
        this.curveCover.setDownloadedBitmap(bitmap);
    }

    /**
     * Sets bit 1 of kbsPointFlags, so later setKbsPointDataModelIfAbsent calls keep this model,
     * even when it is null.
     */
    public void setKbsPointDataModel(KBSPointDataModel kbsPointDataModel) {
        this.kbsPointDataModel = kbsPointDataModel;
        this.kbsPointFlags |= 1;
    }

    public void setCoverMainText(String mainText) {
        if (PatchProxy.proxy(new Object[]{mainText}, this, changeQuickRedirect, false, 8180, new Class[]{String.class}, Void.TYPE).isSupported || this.curveCover == null) {
            return;
        }
        this.curveCover.setMainText(mainText);
    }

    public void setShouPanLineColor(int shouPanLineColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(shouPanLineColor)}, this, changeQuickRedirect, false, 8193, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        curveGrid.setShoupanLineColor(shouPanLineColor);
    }

    /**
     * Bar width is the distance between the first two axis positions of the active zoom level, so
     * positions 10 and 22 give 12. With fewer than two positions it falls back to the dynamic
     * width for such unit ids, else 2.
     */
    public float getBarWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8177, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        CurveUnit unit = getCurveUnit();
        int zoomIndex = unit.getPageZoomIndex();
        List<float[]> axisPosList = unit.getAixsPosList();
        if (axisPosList != null && zoomIndex >= 0 && zoomIndex < axisPosList.size()) {
            float[] axisPosArray = axisPosList.get(zoomIndex);
            if (axisPosArray != null && axisPosArray.length > 1) {
                return axisPosArray[1] - axisPosArray[0];
            }
        }
        if (CurveConfig.isDynamicWidthRid(unit.mRid)) {
            return DynamicKlineWidthUtil.getWidth(zoomIndex, unit.mRid);
        } else {
            return 2.0f;
        }
    }

    public void setCoverResId(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 8178, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.curveCover == null) {
            return;
        }
        this.curveCover.setCoverResId(resId);
    }

    public void setShouPanLineDash(float[] shouPanLineDash) {
        if (PatchProxy.proxy(new Object[]{shouPanLineDash}, this, changeQuickRedirect, false, 8194, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }

        curveGrid.setShoupanLineDash(shouPanLineDash);
    }

    /**
     * The first TechUnit in child order is skipped whatever its visibility; the next visible
     * TechUnit after it supplies the curve. For children [hidden tech, visible tech] the second
     * one's curve is returned.
     */
    public CurveObj getSecondVisibleTechCurveObj() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8126, new Class[0], CurveObj.class);
        if (result.isSupported) {
            return (CurveObj) result.result;
        }
        boolean isFirstUnit = false;
        CurveViewGroup mRootCurveViewGroup = getCurveUnit().mRootView;
        if (mRootCurveViewGroup != null) {
            List<CurveView> childList = mRootCurveViewGroup.getChilds();
            if (childList != null) {
                for (CurveView child : childList) {
                    if (child instanceof TechUnit) {
                        if (isFirstUnit && child.mVisibleablity == View.VISIBLE) {
                            return ((TechUnit) child).getCurveObj();
                        }
                        isFirstUnit = true;
                    }
                }
            }
        }
        return null;
    }

    public void setCoverSubText(String subText) {
        if (PatchProxy.proxy(new Object[]{subText}, this, changeQuickRedirect, false, 8181, new Class[]{String.class}, Void.TYPE).isSupported || this.curveCover == null) {
            return;
        }
        this.curveCover.setSubText(subText);
    }

    public void setDrawColumnLineAsDot(boolean shouldDrawColumnLineAsDot) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldDrawColumnLineAsDot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8191, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        curveGrid.setColumnLineAsDot(shouldDrawColumnLineAsDot);
    }

    /**
     * Decodes a new bitmap on every call; the caller owns the result.
     */
    public Bitmap getFuquanBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8144, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Context context = HexinApplication.getApplication();
        switch (getFuquanType()) {
            case 1:
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.hfq_icon);
            case 10:
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.qfq_icon);
            default:
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.cq_icon);
        }
    }

    public CurveFloater getBottomFloater() {
        return bottomFloater;
    }

    public void setCoverTechId(int techId) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 8182, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.curveCover == null) {
            return;
        }
        this.curveCover.setTechId(techId);
    }

    public void setDrawRowLineAsDot(boolean shouldDrawRowLineAsDot) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldDrawRowLineAsDot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8190, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        curveGrid.setRowLineAsDot(shouldDrawRowLineAsDot);
    }

    public List<CfqLocation> getCfqLocations() {
        return cfqLocations;
    }

    public void setCurveGridColor(int curveGridColor) {
        this.curveGridColor = curveGridColor;
    }

    public ChartApi getChartApi() {
        return chartApi;
    }

    public int getTopGap() {
        return topGap;
    }

    public void setCurveScaleList(List<CurveScale> curveScaleList) {
        this.curveScaleList = curveScaleList;
    }

    public void setBottomFloater(CurveFloater floater) {
        bottomFloater = floater;
    }

    /**
     * Returns the curve of the first visible TechUnit in child order; null when the root group,
     * its list or any visible tech unit is missing.
     */
    public CurveObj getFirstVisibleTechCurveObj() {
        CurveObj curveObj;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8127, new Class[0], CurveObj.class);
        if (result.isSupported) {
            return (CurveObj) result.result;
        }
        CurveViewGroup mRootCurveViewGroup = getCurveUnit().mRootView;
        if (mRootCurveViewGroup != null) {
            List<CurveView> childList = mRootCurveViewGroup.getChilds();
            if (childList == null) {
                return null;
            }
            Iterator<CurveView> it = childList.iterator();
            while (true) {
                if (it.hasNext()) {
                    CurveView child = it.next();
                    if ((child instanceof TechUnit) && child.mVisibleablity == View.VISIBLE) {
                        curveObj = ((TechUnit) child).getCurveObj();
                        break;
                    }
                } else {
                    curveObj = null;
                    break;
                }
            }
            return curveObj;
        }
        return null;
    }

    public void setDottedLineColor(int dottedLineColor) {
        this.dottedLineColor = dottedLineColor;
    }

    public void setTradeDealTips(TradeDealTips tip) {
        tradeDealTips = tip;
    }

    public void setEdgeLineWidth(float width) {
        if (PatchProxy.proxy(new Object[]{new Float(width)}, this, changeQuickRedirect, false, 8195, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        curveGrid.setGridLineWidth(width);
    }

    public void setUseNewColor(boolean useNewColor) {
        this.useNewColor = useNewColor;
    }

    /**
     * Unlike getParentUnit, which returns null, this throws a NullPointerException when the direct
     * parent is not a CurveUnit.
     */
    @NonNull
    public CurveUnit getCurveUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8165, new Class[0], CurveUnit.class);
        if (result.isSupported) {
            return (CurveUnit) result.result;
        }
        CurveView parent = getParent();
        if (parent instanceof CurveUnit) {
            return (CurveUnit) parent;
        }
        throw new NullPointerException("CurveGraph has no Unit Parent");
    }

    public void setDrawHorizontalEdge(boolean isDrawHorizontalEdge) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDrawHorizontalEdge ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8187, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        curveGrid.setHorizontalEdges(isDrawHorizontalEdge);
    }

    /**
     * Turning the switch on releases the surface's cursor at once; turning it off does not bring
     * the cursor back.
     */
    public void setZoneStatSwitch(boolean zoneStatSwitch) {
        if (PatchProxy.proxy(new Object[]{new Byte(zoneStatSwitch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8210, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.zoneStatSwitch = zoneStatSwitch;
        if (zoneStatSwitch) {
            CurveSurfaceView curveSurfaceView = getCurveUnit().getCurveSurfaceView();
            if (curveSurfaceView != null) {
                curveSurfaceView.releaseCursor();
            }
        }
    }

    public CostLineModel getCostLineModel() {
        return costLineModel;
    }

    /**
     * Walks up any number of parent levels to the nearest CurveUnit and returns its data model;
     * null when no ancestor is a unit.
     */
    public CurveDataBean getUnitDataModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8169, new Class[0], CurveDataBean.class);
        if (result.isSupported) {
            return (CurveDataBean) result.result;
        }
        CurveView curveView = getParent();
        while (true) {
            if (curveView != null && !(curveView instanceof CurveUnit)) {
                curveView = curveView.getParent();
            } else if (curveView != null) {
                return ((CurveUnit) curveView).getDataModel();
            } else {
                return null;
            }
        }
    }

    public void setDrawLineHelper(@NonNull CurveDrawLineHelper helper) {
        drawLineHelper = helper;
    }

    public void setPriceFloaterColor(int color) {
        priceFloaterColor = color;
    }

    /**
     * Linear map from Y to value over the usable height. In the general case, with mHeight 300,
     * grid spaces 10 and 10, mTop 0, range 100 to 240 and Y 150: height 280, 150-10 is 140 from
     * the top, so 100 + (140/280)*140 = 170. NaN comes back for a null range or a usable height of
     * 0 or less.
     */
    public double getValueByCursorY(float tempCursorY, CurveObj.TagMaxMin maxmin_copy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(tempCursorY), maxmin_copy}, this, changeQuickRedirect, false, 8164, new Class[]{Float.TYPE, CurveObj.TagMaxMin.class}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (maxmin_copy != null) {
            double bottom = maxmin_copy.getMinValue();
            double span = maxmin_copy.getMaxValue() - bottom;
            int h2 = this.mHeight - this.topGridSpace - this.bottomGridSpace;
            // The after-hours trend graph and tech graphs also take the gaps off the height and
            // the cursor, and do not subtract topGridSpace from the cursor. With mHeight 300, grid
            // spaces 10, gaps 20, range 100 to 240 and Y 150: height 240, Y 130, value 100 +
            // (140/240)*(240-130) ≈ 164.17.
            if (this instanceof KCBPanHouWeiTuoQuShiGraph || (this instanceof TechGraph)) {
                h2 = (this.mHeight - this.topGridSpace) - this.bottomGridSpace;
                int gap = this.topGap;
                h2 = (h2 - gap) - this.bottomGap;
                tempCursorY -= gap;
                if (h2 > 0) {
                    return bottom + (span / h2) * (h2 - (tempCursorY - this.mTop));
                }
            }
            if (h2 <= 0) {
                return Double.NaN;
            }
            tempCursorY -= this.mTop;
            return bottom + (span / h2) * (h2 - (tempCursorY - this.topGridSpace));
        }
        return Double.NaN;
    }

    public void setDrawRightEdge(boolean isDrawRightEdge) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDrawRightEdge ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8189, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        curveGrid.setRightEdge(isDrawRightEdge);
    }

    public void setFloaterBorderColor(int color) {
        floaterBorderColor = color;
    }

    /**
     * Returns the fallback temp when currentPos lies outside the array, otherwise that axis
     * position.
     */
    public float getAxisX(float temp, float[] axisPos, int currentPos) {
        return (currentPos >= axisPos.length || currentPos < 0) ? temp : axisPos[currentPos];
    }

    /**
     * Returns 0 when there is no axis list or the zoom index is past its end. In landscape with a
     * history view the history view's data position is used, shifted to be relative to the draw
     * start when it lies inside the drawn range; otherwise the unit's window position is used.
     */
    public float getCurrentAxisX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8104, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        int p = getCurveUnit().getPageZoomIndex();
        if (getCurveUnit().getAixsPosList() == null) {
            return 0.f;
        }
        if (p >= getCurveUnit().getAixsPosList().size()) {
            return 0.f;
        }
        float[] axisPos = (float[]) getCurveUnit().getAixsPosList().get(p);
        int currentPos;
        if (HexinUtils.isLandscapeScreen() && this.historyView != null) {
            currentPos = this.historyView.getDataPos();
            if (currentPos >= getCurveUnit().getDrawStart() && currentPos <= getCurveUnit().getKlineDrawEnd()) {
                currentPos -= getCurveUnit().getDrawStart();
            }
        } else {
            currentPos = getCurrentWindowPos();
        }
        return getAxisX(0, axisPos, currentPos);
    }

    public void setDrawVerticalEdge(boolean isDrawVerticalEdge) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDrawVerticalEdge ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8188, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        curveGrid.setVerticalEdges(isDrawVerticalEdge);
    }

    /**
     * Uses the left scale's decimals when positive, else 2; NaN yields an empty string.
     */
    public String formatPrice(double price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(price)}, this, changeQuickRedirect, false, 8207, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer valueSb = new StringBuffer();
        int decimal = 2;
        if (getScaleDecimal() > 0) {
            decimal = getScaleDecimal();
        }
        if (!Double.isNaN(price)) {
            HXMath.formatDecimal(price, decimal, true, valueSb);
        }
        return valueSb.toString();
    }

    public void setFlashOrderPriceLineModel(FlashOrderPriceLineModel flashOrderPriceLineModel) {
        this.flashOrderPriceLineModel = flashOrderPriceLineModel;
    }

    /**
     * The floater source is chosen in priority order: large platform techs, then techs the formula
     * indicator helper supports, then the unit's data model.
     */
    public void updateFloaterText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveUnit unit = getCurveUnit();
        if (TechConfig.INSTANCE.isLargeTechId(unit.mCurrentTechId)) {
            updatePlatformFloater();
        } else if (FormulaIndicatorHelper.isTechSupported(getCurveUnit().mTech)) {
            updateIndicatorFloater();
        } else {
            updateTechFloater();
        }
    }

    /**
     * Relative to the graph's own top, unlike the cursor Y values, which include mTop; mHeight
     * 300, bottomGridSpace 10 and bottomGap 5 give 285.
     */
    public int getContentBottom() {
        return (this.mHeight - this.bottomGridSpace) - this.bottomGap;
    }

    /**
     * X is tested against the full width and Y against the area inside the grid spaces, with
     * inclusive bounds.
     */
    @Override
    public boolean contain(float x, float y) {
        int realLeft = this.mLeft;
        if (x < realLeft || x > realLeft + this.mWidth) {
            return false;
        }
        int realTop = this.mTop;
        return y >= ((float) (this.topGridSpace + realTop)) && y <= ((float) ((realTop + this.mHeight) - this.bottomGridSpace));
    }

    public CurveButton getCurveButton() {
        return curveButton;
    }

    /**
     * Returns false without doing anything while zone statistics are on. Touches outside the
     * graph, or any touch while no click listener is set, are handled as outside events and return
     * false; everything else returns true so the event counts as consumed.
     */
    @Override
    public boolean dispatchEvent(final MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8112, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (zoneStatSwitch) {
            return false;
        }
        CurveUnit curveUnit = getCurveUnit();
        final float tempX = event.getX();
        // Despite its name this holds the Y coordinate and is passed on as the vertical position.
        final float mCurrentX = event.getY();
        boolean isContainCurveView = contain(tempX, mCurrentX);
        if (!isContainCurveView || onCurveViewClickListener == null) {
            // Outside touches in history mode may report cursor visibility; otherwise an up
            // schedules the cursor hide, and draw-line mode cancels the helper's pending point.
            if (isShowHistory()) {
                handleHistoryTouchUp(event, tempX, mCurrentX, curveUnit);
            } else {
                scheduleCursorHide(event, curveUnit);
                if (isDrawLineMode()) {
                    CurveDrawLineHelper helper = drawLineHelper;
                    if (helper != null) {
                        helper.onPointCancel();
                    }
                }
            }
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(tempX, mCurrentX, event);
                // touchAction is updated after each handler runs, so the handlers themselves still
                // see the previous action.
                touchAction = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event, tempX, mCurrentX);
                touchAction = 2;
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event, tempX, mCurrentX, curveUnit);
                touchAction = 1;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDrawLineMode()) {
                    cancelDrawLine();
                }
                break;
            default:
                break;
        }
        // The gesture detector only sees events in landscape draw-line mode, after the action
        // handlers ran.
        if (isDrawLineMode() && CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isLandscape()) {
            GestureDetector detector = gestureDetector;
            if (detector != null) {
                detector.onTouchEvent(event);
            }
        }
        return true;
    }

    /**
     * Drawing order matters: the base view first, then background, grid and scales, then drawn
     * lines above them, then cursor and floaters on top, and the logo last.
     */
    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas}, this, changeQuickRedirect, false, 8090, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(topOfCanvas, leftOfCanvas, canvas);
        Log.info("AM_PS", "draw() called with: topOfCanvas = [" + topOfCanvas + "], leftOfCanvas = [" + leftOfCanvas + "], canvas = [" + canvas + "], width = [" + canvas.getWidth() + "], height = [" + canvas.getHeight() + "]");
        // 绘制网格，及左右坐标轴刻度内容
        drawGridAndScales(topOfCanvas, leftOfCanvas, canvas);
        DrawLineParamBuilder.drawLine(this, canvas);
        //绘制十字线及浮窗
        drawCursorLayer(canvas);
        if (needDrawThsLogo) {
            drawThsLogo(leftOfCanvas + this.mWidth, topOfCanvas + this.mHeight, canvas);
        }
    }

    public CurveCover getCurveCover() {
        return curveCover;
    }

    /**
     * Buttons are created only when the direct parent is a CurveUnit; order-mark buttons are
     * rebuilt on each call.
     */
    public void initButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveView parent = this.mParent;
        if (parent != null && (parent instanceof CurveUnit)) {
            initScreenSwitchButton((CurveUnit) parent);
            initOrderMarkButtons();
        }
    }

    public List<CurveScale> getCurveScaleList() {
        return curveScaleList;
    }

    public boolean isNoCursor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8093, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return CurveConfig.isNoCursorRid(getCurveUnit().getmRid());
    }

    public int getContentTop() {
        return this.topGridSpace + this.topGap;
    }

    /**
     * Uses one value for both the top and bottom gap; setGaps sets them separately.
     */
    public void setGap(int topGapHeight) {
        this.topGap = topGapHeight;
        this.bottomGap = topGapHeight;
    }

    public SparseArray<EQBasicStockInfo> getAddtionalStockInfos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8206, new Class[0], SparseArray.class);
        if (result.isSupported) {
            return (SparseArray) result.result;
        }
        if (getCurveUnit() == null) {
            return null;
        }
        return getCurveUnit().getAddtionalStockInfos();
    }

    /**
     * Delegates to the unit, so graphs of one unit share the position.
     */
    public int getCurrentWindowPos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8172, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getCurveUnit().getCurrentWindowPos();
    }

    public CurveColorText getCurveColorText() {
        return curveColorText;
    }

    /**
     * In this class the curve comes only from the unit's indicator processor model; without one it
     * is null, which turns off the cost line, max/min lookup and clamping against the drawable
     * count.
     */
    public CurveObj getCurveObj() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8167, new Class[0], CurveObj.class);
        if (result.isSupported) {
            return (CurveObj) result.result;
        }
        IndicatorProcessor indicatorProcessor = getCurveUnit().getIndicatorProcessor();
        if (indicatorProcessor != null && indicatorProcessor.getModel() != null) {
            return indicatorProcessor.getModel().getCurve();
        }
        return null;
    }

    public CurveDataBean getDataModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8166, new Class[0], CurveDataBean.class);
        if (result.isSupported) {
            return (CurveDataBean) result.result;
        }
        CurveUnit curveUnit = getCurveUnit();
        if (curveUnit != null) {
            return curveUnit.getDataModel();
        }
        return null;
    }

    public CurveDataGraphModel getGraphModel() {
        return graphModel;
    }

    public CurveUnit getParentUnit() {
        CurveView parent = this.mParent;
        if (parent == null || !(parent instanceof CurveUnit)) {
            return null;
        }
        return (CurveUnit) parent;
    }

    public void setGaps(int topGap, int bottomGap) {
        this.topGap = topGap;
        this.bottomGap = bottomGap;
    }

    // 网格、光标及刻度的尺寸位置计算
    public void layoutGraphChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int w = this.mWidth;
        int left = this.mLeft;

        if (isParamsChanged()) {
            w = getOriginalWidth();
            left = getOriginalLeft();
        }
        int h = this.mHeight;
        curveGrid.mWidth = w;
        curveGrid.mHeight = h;

        if (this.curveCursor != null) {
            this.curveCursor.mWidth = w;
            this.curveCursor.mHeight = h;
        }
        ChartWidget mKlineWidget = chartApi.getChartWidget();
        int mCanvasWidth = this.mCanvasWidth;

        mKlineWidget.setLayout(mCanvasWidth, h,
                0, mCanvasWidth - w);
        List<CurveScale> scaleList = curveScaleList;
        for (CurveScale curveScale : scaleList) {
            if (null != curveScale) {
                // Horizontal scales are placed directly below the graph; vertical scales take the
                // graph's height and top.
                if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                    curveScale.resetLayout();
                    curveScale.mWidth = w;
                    curveScale.mLeft = left;
                    curveScale.mTop = this.mTop + h;
                } else {
                    curveScale.mHeight = h;
                    curveScale.mTop = this.mTop;
                    // A left-aligned scale with left-aligned text sits at the graph's left with
                    // zero width; with right-aligned text it starts at 0 and takes its params
                    // width. Right-aligned scales end at the graph's original right edge.
                    if (curveScale.getScaleAlign() == CurveScale.ScaleAlign.LEFT) {
                        if (curveScale.getTextAlign() == Paint.Align.LEFT) {
                            curveScale.mLeft = left;
                            curveScale.mWidth = 0;
                        } else if (curveScale.getTextAlign() == Paint.Align.RIGHT) {
                            curveScale.mLeft = 0;
                            curveScale.mWidth = curveScale.getParams().width;
                        }
                    } else if (curveScale.getScaleAlign() == CurveScale.ScaleAlign.RIGHT) {
                        curveScale.mWidth = curveScale.getParams().width;
                        curveScale.mLeft = this.mOriginalParams.marginLeft + w - curveScale.mWidth;
                    }
                }
            }
        }
    }

    /**
     * Returns -1 for a negative X, negative left, X left of the graph, or a non-positive width or
     * count. With left 50, width 500, X 300 and 100 items: (250*1000)/500 = 500, then 100*500/1000
     * = 50. X past the right edge is capped at the last index.
     */
    public int getDataIndex(float mCurrentX, int left, int width, int dataCount) {
        if (mCurrentX < 0 || left < 0 || left > mCurrentX || width <= 0 || dataCount <= 0) {
            return -1;
        }
        int pos = (int) (((mCurrentX - left) * POSITION_PRECISION) / width);
        pos = (dataCount * pos) / POSITION_PRECISION;
        if (pos >= dataCount - 1) {
            pos = dataCount - 1;
        }
        return pos;
    }

    /**
     * True only when landscape drawing is enabled in the manager and the draw-line state reports
     * drawing.
     */
    public boolean isDrawLineMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8211, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        DrawLineManager manager = DrawLineManager.INSTANCE;
        return manager.isLandscapeDrawEnabled() && DrawLineApi.INSTANCE.getState().isDrawing();
    }

    public void setGraphModel(CurveDataGraphModel curveDataGraphModel) {
        graphModel = curveDataGraphModel;
    }

    // 按上下间距扩展最大最小值
    public void extendMaxMin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.topGap > 0) {
            int h2 = this.mHeight - this.topGap * 2 - this.topGridSpace * 2;
            if (getCurveObj() != null) {
                CurveObj.TagMaxMin maxmin = getCurveObj().getScaleTag();
                if (maxmin != null) {
                    double dif = maxmin.getMaxValue() - maxmin.getMinValue();
                    if (dif == 0) {
                        dif = 1;
                    }

                    float per = (float) (this.topGap * dif) / h2;

                    if (getLeftVerticalScale() != null) {
                        if (extendedMaxMin == null) {
                            extendedMaxMin = new CurveObj.TagMaxMin();
                        }
                        extendedMaxMin.setMaxValue(maxmin.getMaxValue() + per);
                        extendedMaxMin.setMinValue(maxmin.getMinValue() - per);
                        extendedMaxMin.updateCenter();
                        getLeftVerticalScale().updateMaxMinScale(extendedMaxMin);
                    }
                }
            }
        }
    }

    /**
     * History mode is defined only by a history view being attached.
     */
    public boolean isShowHistory() {
        return historyView != null;
    }

    /**
     * Number of axis positions at the active zoom level; 0 when there is no list or the zoom index
     * is out of range, which is also logged.
     */
    public int getAxisPosCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8174, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        CurveUnit curveUnit = getCurveUnit();
        int zoomIndex = curveUnit.getPageZoomIndex();
        List<float[]> axisPosList = curveUnit.getAixsPosList();
        if (axisPosList != null) {
            if (zoomIndex >= 0 && zoomIndex < axisPosList.size()) {
                return axisPosList.get(zoomIndex).length;
            }
            Log.debug("AM_CURVE", "CurveGraph_setCurrentPos(): error: mZoomIndex=" + zoomIndex + ", mAxisPosList size=" + axisPosList.size());
        }
        return 0;
    }

    public void setGraphMovingProcess(BaseGraphMovingProcess baseGraphMovingProcess) {
        graphMovingProcess = baseGraphMovingProcess;
    }

    /**
     * Creates the list again when setCurveScaleList had set it to null.
     */
    public void addCurveScale(CurveScale curveScale) {
        if (PatchProxy.proxy(new Object[]{curveScale}, this, changeQuickRedirect, false, 8183, new Class[]{CurveScale.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveScaleList == null) {
            curveScaleList = new ArrayList<>();
        }
        curveScaleList.add(curveScale);
    }

    public IDrawLineTradeHelp getDrawLineTradeHelp() {
        return drawLineTradeHelp;
    }

    public void setDividerColorKey(String colorKey) {
        dividerColorKey = colorKey;
    }

    public void setDrawLineTradeHelp(IDrawLineTradeHelp dh) {
        drawLineTradeHelp = dh;
    }

    public boolean isFenshiUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8129, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getParentUnit() instanceof FenshiUnit;
    }

    public void setGridLineWidth(float width) {
        if (PatchProxy.proxy(new Object[]{new Float(width)}, this, changeQuickRedirect, false, 8192, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        curveGrid.setGridLineWidth(width);
    }

    public FlashOrderPriceLineModel getFlashOrderPriceLineModel() {
        return flashOrderPriceLineModel;
    }

    public void setGridModel(CurveGridModel curveGridModel) {
        if (PatchProxy.proxy(new Object[]{curveGridModel}, this, changeQuickRedirect, false, 8186, new Class[]{CurveGridModel.class}, Void.TYPE).isSupported) {
            return;
        }

        curveGrid.setGridModel(curveGridModel);
    }

    /**
     * True when both param sets exist and either horizontal margin differs; vertical margins are
     * not compared.
     */
    public boolean isParamsChanged() {
        CurveViewGroup.CurveLayoutParams curveLayoutParams = this.mOriginalParams;
        boolean isStatusChanged = false;
        if (curveLayoutParams != null) {
            CurveViewGroup.CurveLayoutParams curveLayoutParams2 = this.mParams;
            if (curveLayoutParams2 != null && (curveLayoutParams.marginLeft != curveLayoutParams2.marginLeft || curveLayoutParams.marginRight != curveLayoutParams2.marginRight)) {
                isStatusChanged = true;
            }
        }
        return isStatusChanged;
    }

    /**
     * Applies one value to both grid spaces and the grid margins, and enables the grid's draw
     * space, which setGridSpaces does not do.
     */
    public void setGridSpace(int gridSpace) {
        if (PatchProxy.proxy(new Object[]{new Integer(gridSpace)}, this, changeQuickRedirect, false, 8184, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.topGridSpace = gridSpace;
        this.bottomGridSpace = gridSpace;
        this.curveGrid.getParams().marginTop = gridSpace;
        this.curveGrid.getParams().marginBottom = gridSpace;
        this.curveGrid.setDrawSpace(true);
    }

    public boolean isBaseStartPositionForMeasure() {
        CurveSurfaceView curveSurfaceView;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8124, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveUnit unit = getCurveUnit();
        if (unit != null && (curveSurfaceView = unit.getCurveSurfaceView()) != null) {
            return curveSurfaceView.baseStartPositionForMeasure();
        }
        return false;
    }

    public BaseGraphMovingProcess getGraphMovingProcess() {
        return graphMovingProcess;
    }

    public void setGridSpaces(int top, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(top), new Integer(bottom)}, this, changeQuickRedirect, false, 8185, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.topGridSpace = top;
        this.bottomGridSpace = bottom;
        this.curveGrid.getParams().marginTop = top;
        this.curveGrid.getParams().marginBottom = bottom;
    }

    /**
     * marginLeft is read before the base measure so drawGridAndScales can compare the offset used
     * for rendering with the default margin. Axis positions are recomputed only when the width
     * changed, because they depend on it.
     */
    @Override
    public void onMeasure(int topOfCanvas, int leftOfCanvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas)}, this, changeQuickRedirect, false, 8089, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int oldWidth = this.mWidth;
        this.measureLeftOffset = this.mParams.marginLeft;//取渲染时的左偏移量
        super.onMeasure(topOfCanvas, leftOfCanvas);

        layoutGraphChildren();

        if (this.mWidth != oldWidth) {
            Log.info("AM_CURVE", "onMeasure on Graph mWidth != oldWidth");
            calculateAxisPos();
        }
    }

    /**
     * Keeps the same list object across resets, so references held elsewhere see it emptied.
     */
    public void resetCfqLocations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8143, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (cfqLocations == null) {
            cfqLocations = new ArrayList<>();
        } else {
            cfqLocations.clear();
        }
    }

    /**
     * A non-empty dividerColorKey is looked up as a curve color; otherwise a fixed theme grey is
     * used.
     */
    public int getDividerColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8098, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!TextUtils.isEmpty(dividerColorKey)) {
            return ThemeManager.getCurveColor2(dividerColorKey);
        }
        return CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_DDDDDD_CURVE_DIVIDE);
    }

    public boolean isKlineUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8128, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getParentUnit() instanceof KlineUnit;
    }

    public void setTopFloater(CurveFloater floater) {
        topFloater = floater;
    }

    public int getBottomGridSpace() {
        return this.bottomGridSpace;
    }

    public void setCurveDateText(CurveDateText curveDateText) {
        this.curveDateText = curveDateText;
    }

    /**
     * Drops the graph model and platform tech data, clears each scale and the color text model;
     * extendedMaxMin, floaters and the point models are kept.
     */
    public void releaseData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8168, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        graphModel = null;
        platFormTechData = null;
        List<CurveScale> scaleList = curveScaleList;
        if (scaleList != null) {
            for (CurveScale scale : scaleList) {
                scale.clear();
            }
        }
        if (curveColorText != null) {
            curveColorText.setColorTextModel(null);
        }
    }

    public int getTopGridSpace() {
        return this.topGridSpace;
    }

    /**
     * Inclusive bounds test against the rect fields, which start at 0 until they are assigned.
     */
    public boolean isInRect(float mCurrentX, float mCurrentY) {
        if (mCurrentX < rectLeft || mCurrentX > rectRight || mCurrentY < rectTop || mCurrentY > rectBottom) {
            return false;
        }
        return true;
    }

    public void setHistoryView(HistoryFenshiContainer historyView) {
        this.historyView = historyView;
    }

    /**
     * Creates four buttons with action ids 38 to 41, reusing the move icon for the second move
     * button.
     */
    public void initOrderMarkButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.orderMarkMoveButton = WTOrderMarkUtils.createButton(38, R.drawable.order_mark_move, true);
        this.orderMarkCancelButton = WTOrderMarkUtils.createButton(39, R.drawable.order_mark_cancel, true);
        this.orderMarkSecondMoveButton = WTOrderMarkUtils.createButton(40, R.drawable.order_mark_move, true);
        this.orderMarkCloseButton = WTOrderMarkUtils.createButton(41, R.drawable.order_mark_close, true);
    }

    public CurveFloater getTopFloater() {
        return topFloater;
    }

    public void setEdgeFlags(int edgeFlags) {
        if (PatchProxy.proxy(new Object[]{new Integer(edgeFlags)}, this, changeQuickRedirect, false, 8196, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        curveGrid.setEdgeFlags(edgeFlags);
    }

    public void setCursorUiState(@NonNull CursorUiStateHolder cursorUiStateHolder) {
        if (!PatchProxy.proxy(new Object[]{cursorUiStateHolder}, this, changeQuickRedirect, false, 8209, new Class[]{CursorUiStateHolder.class}, Void.TYPE).isSupported && curveCursor != null) {
            curveCursor.setUiStateHolder(cursorUiStateHolder);
        }
    }

    public void setCurveColorText(CurveColorText curveText) {
        curveColorText = curveText;
    }

    /**
     * Returns the first horizontal scale in list order, or null.
     */
    public CurveScale getHorizontalScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8109, new Class[0], CurveScale.class);
        if (result.isSupported) {
            return (CurveScale) result.result;
        }
        for (CurveScale scale : curveScaleList) {
            if (scale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                return scale;
            }
        }
        return null;
    }

    public boolean isUseNewColor() {
        return useNewColor;
    }

    public void setDrawCenter(boolean isDrawCenter) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDrawCenter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8086, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (curveCursor == null) {
            return;
        }

        curveCursor.setDrawCenter(isDrawCenter);
    }

    public KBSPointDataModel getKbsPointDataModel() {
        return kbsPointDataModel;
    }

    public boolean isZoneStatSwitch() {
        return zoneStatSwitch;
    }

    public void setForceInitHistoryFenshiBtn(boolean isForceInitHistoryFenshiBtn) {
        forceInitHistoryFenshiBtn = isForceInitHistoryFenshiBtn;
    }

    public AiSignalData getAiSignalData() {
        return aiSignalData;
    }

    public boolean isNeedDrawAdditionalCurve() {
        return needDrawAdditionalCurve;
    }

    /**
     * Because this setter does not set the flag, repeated calls keep replacing the model until
     * setKbsPointDataModel has been called once.
     */
    public void setKbsPointDataModelIfAbsent(KBSPointDataModel kbsPointDataModel) {
        if ((this.kbsPointFlags & 1) == 1) {
            // 已经设置过，不再覆盖
            return;
        }
        this.kbsPointDataModel = kbsPointDataModel;
    }

    /**
     * Returns the first vertical left-aligned scale in list order, or null.
     */
    public CurveScale getLeftVerticalScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8108, new Class[0], CurveScale.class);
        if (result.isSupported) {
            return (CurveScale) result.result;
        }
        for (CurveScale scale : curveScaleList) {
            if (scale.getScaleOrientation() == CurveScale.ScaleOrientation.VERTICAL && scale.getScaleAlign() == CurveScale.ScaleAlign.LEFT) {
                return scale;
            }
        }
        return null;
    }

    public void setAiSignalData(@Nullable AiSignalData aiSignalData) {
        this.aiSignalData = aiSignalData;
    }

    public float getCustomLineWidth() {
        return customLineWidth;
    }

    public boolean isNeedShowMaxMinArrow() {
        return needShowMaxMinArrow;
    }

    /**
     * Reads only the first scale's model; null when the list is empty or that scale has no model.
     */
    public double[] getScaleValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8205, new Class[0], double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        List<CurveScale> scaleList = getCurveScaleList();
        if (scaleList != null && scaleList.size() != 0) {
            CurveDataScaleModel dsm = scaleList.get(0).getScaleModel();
            if (dsm == null) {
                return null;
            }
            return dsm.getScaleRange();
        }
        return null;
    }

    /**
     * Decimals come from the left scale; when there is none, the first line description decides,
     * using the curve's subtype when it uses server decimals and its own decimal count otherwise.
     * Once set, that value is reused for every later line, so the first line's choice applies to
     * all.
     */
    public void setColorTextByY(CurveUnit curveUnit, CurveColorTextModel colorTextModel, float cursorY) {
        if (PatchProxy.proxy(new Object[]{curveUnit, colorTextModel, new Float(cursorY)}, this, changeQuickRedirect, false, 8158, new Class[]{CurveUnit.class, CurveColorTextModel.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveDataBase curveObj = curveUnit.getCurveObj();
        if (curveObj != null && colorTextModel != null) {
            int textCount = colorTextModel.getLineCount();
            int decimal = getScaleDecimal();
            for (int i2 = 0; i2 < textCount; i2++) {
                CurveLineParser.EQCurveLineDesc lineDesc = colorTextModel.getLineDesc2(i2);
                ColorTextItem itemText = colorTextModel.getItem(i2);
                if (decimal == -1) {
                    if (lineDesc.useServerDecimal()) {
                        decimal = curveObj.getSubType();
                    } else {
                        decimal = lineDesc.getParamDec();
                    }
                }

                setPriceText(lineDesc, itemText, decimal, cursorY);
            }
        }
    }

    /**
     * The parameters arrive as X then Y, though named mCurrentX and mCurrentY. An up consumed by
     * draw-line cancel returns at once; otherwise touchUpOnCursor is stored before moveCursorTo
     * runs, because moveCursorTo reads it in landscape history mode.
     */
    public void onTouchUp(MotionEvent event, float mCurrentX, float mCurrentY, CurveUnit curveUnit) {
        if (PatchProxy.proxy(new Object[]{event, new Float(mCurrentX), new Float(mCurrentY), curveUnit}, this, changeQuickRedirect, false, 8115, new Class[]{MotionEvent.class, Float.TYPE, Float.TYPE, CurveUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDrawLineMode() && cancelDrawLine()) {
            return;
        }

        boolean isUp = shouldShowTradeOnUp(curveUnit);

        updateCostLine(isUp);

        touchUpOnCursor = isUp;
        // 多点触控模式下，不显示十字光标
        boolean isMultiPointModel = getCurveUnit().mCurveSurfaceView.mIsMultiPointModel;
        if (!isMultiPointModel && isShowHistory()) {
            moveCursorTo(mCurrentX, mCurrentY);
            onCurveViewClickListener.onCurveViewClicked(this, 6, event);
        }
        // Reports cursor state to the unit: arg1 0 when the up should show the trade floater, 4
        // otherwise; nothing is sent in multi-point mode or when the surface does not show a
        // cursor.
        if (curveUnit.msgHandler != null && getCurveUnit().getCurveSurfaceView().showCursor() && !isMultiPointModel) {
            Message msg = Message.obtain();
            msg.what = 4;
            msg.arg1 = isUp ? 0 : 4;
            curveUnit.msgHandler.sendMessage(msg);
        }
        if (drawLineTradeHelp != null && isUp && !(this instanceof TechGraph)) {
            drawLineTradeHelp.showTradeFloater(getCursorPriceText(), event.getRawY(), leftFloater);
        }
        // Fling is re-enabled on every up that reaches this point, undoing handleDrawLineDown
        // turning it off.
        getCurveUnit().getCurveSurfaceView().setIsAbleFling(true);
        if (curveUnit.msgHandler == null) {
            return;
        }
        // Any pending hide message is replaced by a new one; landscape history mode waits the
        // longer history delay.
        int what = isKlineUnit() ? 15 : 14;
        curveUnit.msgHandler.removeMessages(what);
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = 4;
        int delay = isKlineUnit() ? CURSOR_HIDE_DELAY_KLINE : CURSOR_HIDE_DELAY_FENSHI;
        if (HexinUtils.isLandscapeScreen() && isShowHistory()) {
            delay = CURSOR_HIDE_DELAY_HISTORY;
        }
        curveUnit.msgHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Only X is tested; the Y parameter is ignored, with inclusive edges.
     */
    public boolean isOutOfHorizontalRange(float mCurrentX, float mCurrentY) {
        if (mCurrentX < this.mLeft || mCurrentX > this.mLeft + this.mWidth) {
            return true;
        }
        return false;
    }

    public void setCustomLineWidth(float lineWidth) {
        customLineWidth = lineWidth;
    }

    /**
     * These four tech ids and the single id in the next method are the ones findLinkedTechCurveObj
     * accepts.
     */
    private boolean isLinkedTechId(int techId) {
        return techId == 7136 || techId == 7137 || techId == 7139 || techId == 7138;
    }

    private boolean isSingleLinkedTechId(int techId) {
        return techId == 7135;
    }

    /**
     * Passed to the grid on every draw; subclasses can return false to skip the grid lines.
     */
    public boolean shouldDrawGrid() {
        return true;
    }

    /**
     * Called from onMeasure whenever the measured width changed.
     */
    public abstract void calculateAxisPos();

    /**
     * Holds the account and its K-line buy/sell points; a null list means not loaded yet, while an
     * empty list means loaded without points.
     */
    public static class KBSPointDataModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean currentKlineHasBSPoint = false;
        public BaseAccount account;
        public List<KBSPointModel> pointList;

        public KBSPointDataModel(BaseAccount baseAccount, List<KBSPointModel> kbsPointModelList) {
            this.account = baseAccount;
            this.pointList = kbsPointModelList;
        }

        /**
         * Loaded once a point list arrived, even an empty one.
         */
        public boolean isLoaded() {
            return this.pointList != null;
        }

        /**
         * True only for a non-empty point list.
         */
        public boolean hasPoints() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8215, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return !ListUtils.isEmptyList(this.pointList);
        }

        public boolean isCurrentKlineHasBSPoint() {
            return this.currentKlineHasBSPoint;
        }

        public void setCurrentKlineHasBSPoint(boolean currentklineHasBSPoint) {
            this.currentKlineHasBSPoint = currentklineHasBSPoint;
        }
    }

    /**
     * Same loaded and points rules as the K-line model, for plain buy/sell points.
     */
    public static class BSPointDataModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public BaseAccount account;
        public List<BSPointModel> pointList;

        public BSPointDataModel(BaseAccount baseAccount, List<BSPointModel> bsPointModelList) {
            this.account = baseAccount;
            this.pointList = bsPointModelList;
        }

        /**
         * Loaded once a point list arrived, even an empty one.
         */
        public boolean isLoaded() {
            return this.pointList != null;
        }

        public boolean hasPoints() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8214, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return !ListUtils.isEmptyList(this.pointList);
        }
    }

    /**
     * Label rectangle and text origin for one order price; valid is set by layoutCoordinate once
     * the price maps into the chart, visible by the placement pass, and foldedList collects labels
     * merged under this one.
     */
    public static class WTTextCoordinate {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float left;
        public float top;
        public float right;
        public float bottom;
        public float textX;
        public float textY;
        public String price;
        public OrderInfo orderInfo;
        public boolean folded = false;
        public boolean alignLeft = true;
        public List<WTTextCoordinate> foldedList = new ArrayList<>();
        public boolean visible = true;
        public boolean valid = false;

        /**
         * Labels without order info count as buys.
         */
        public boolean isBuy() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8223, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            OrderInfo info = this.orderInfo;
            return info != null ? info.isBuy() : true;
        }
    }

    /**
     * Built once per order list: the constructor collects one label per order with a price and
     * sorts them; layout then positions them either merged into folded groups or as buys then
     * sells that avoid each other.
     */
    public static class OrderMarkModel {
        public static final int MARK_TYPE_NORMAL = 0;
        public static final int MARK_TYPE_MOVE = 1;
        public static final int MARK_TYPE_CANCEL = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int MARK_TYPE_CLOSE = 3;
        public WTTextCoordinate avoidCoordinate;
        public boolean visible;
        public boolean mergeMode;
        public List<WTTextCoordinate> coordinates;
        public List<WTTextCoordinate> foldedCoordinates;
        public boolean alignLeft;
        public int paddingBetweenRect;
        public boolean enabled;
        public Set<String> buyOrderPrice;
        public Set<String> sellOrderPrice;
        public List<OrderInfo> orderList;

        public OrderMarkModel(EQBasicStockInfo stockInfo, Set<String> buyOrderPrice, Set<String> sellOrderPrice,
                int paddingBetweenRect, List<OrderInfo> orderList) {
            // Defaults are assigned first, then the constructor arguments overwrite the padding
            // and price sets.
            this.visible = true;
            this.mergeMode = false;
            this.coordinates = new ArrayList<>();
            this.foldedCoordinates = new ArrayList<>();
            this.alignLeft = true;
            this.paddingBetweenRect = 4;
            this.enabled = true;
            this.buyOrderPrice = buyOrderPrice;
            this.sellOrderPrice = sellOrderPrice;
            this.paddingBetweenRect = paddingBetweenRect;
            this.orderList = orderList;
            // Labels sit on the left unless the time-window check with these arguments reports
            // true, which moves them to the right edge.
            this.alignLeft = !WeituoDateTimeManager.getInstance().isInLimitWindow(true, 0, 0, 11, 30, 3);
            // Merge mode needs the global merge switch and a stock outside the special markets.
            this.mergeMode = WTOrderMarkHandler.getInstance().isMergeMode() && !StockMarketUtils.isSpecialMarketStock(stockInfo);
            initCoordinates();
        }

        /**
         * Marks the label invalid when the price has no Y in range, then centres the text on the
         * price's Y and keeps the rect inside the limits and width. With ascent -24 and descent 6,
         * text height is 30, so price Y 100 gives baseline 109 and rect top 79. Right-aligned, a
         * 60 px price in width 400 starts at 340; its rect would end at 406, so it moves to 334
         * with left 328 and right 400.
         */
        private void layoutCoordinate(WTTextCoordinate wtTextCoordinate, String price, int topLimit, int bottomLimit,
                CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc, Paint paint, int width) {
            Object[] os = {wtTextCoordinate, price, new Integer(topLimit), new Integer(bottomLimit), curveObj, desc,
                    paint, new Integer(width)};
            if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 8219, new Class[]{WTTextCoordinate.class, String.class, Integer.TYPE, Integer.TYPE, CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Paint.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            wtTextCoordinate.valid = false;
            float priceY = CurveGraphLine.getPriceY(price, topLimit, bottomLimit, curveObj, desc);
            if (priceY == -1.0F) {
                return;
            }
            float textHeight = paint.descent() - paint.ascent();
            float measureText = paint.measureText(price);
            float halfHeight = textHeight / 2.0F;
            float textY = priceY - paint.descent() + halfHeight;
            float textX;
            if (!alignLeft) {
                textX = width - measureText - 0.0F;
            } else {
                textX = 0.0F;
            }
            float descent = paint.descent();
            float rectTop = textY - textHeight;
            // A label too close to the top or bottom limit moves half a text height inward; only
            // one half-height step is applied per edge.
            if (rectTop + descent < topLimit) {
                rectTop += halfHeight;
                textY += halfHeight;
            }
            if (textY + descent > bottomLimit) {
                rectTop -= halfHeight;
                textY -= halfHeight;
            }
            if (textX - descent < 0.0F) {
                textX += descent - textX;
            }
            float rectRight = textX + measureText + descent;
            float maxRight = width;
            if (rectRight > maxRight) {
                textX -= rectRight - maxRight;
            }
            wtTextCoordinate.left = textX - descent;
            wtTextCoordinate.top = rectTop + descent;
            wtTextCoordinate.right = measureText + textX + descent;
            wtTextCoordinate.bottom = descent + textY;
            wtTextCoordinate.textX = textX;
            wtTextCoordinate.textY = textY;
            wtTextCoordinate.valid = true;
        }

        // 合并模式下，重叠的标记折叠到同一组
        private void layoutMerged(int topLimit, int bottomLimit, CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc,
                Paint paint, int width) {
            Object[] os = {new Integer(topLimit), new Integer(bottomLimit), curveObj, desc, paint, new Integer(width)};
            if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 8218, new Class[]{Integer.TYPE, Integer.TYPE, CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Paint.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The stack gap is 50 px downward for labels in the upper half and 50 px upward in the
            // lower half. Each label that folds into a group is placed a further step from the
            // group head, so folded members sit at 50, 100 and so on from it.
            if (!ListUtils.isEmptyList(coordinates)) {
                WTTextCoordinate groupHead = coordinates.get(0);
                float firstY = groupHead.textY;
                float middleY = (topLimit + bottomLimit) / 2;
                float gap = firstY > middleY ? -50.0F : 50.0F;
                groupHead.foldedList.clear();
                Iterator<WTTextCoordinate> iterator = coordinates.iterator();
                float lastRectY = -1.0F;
                float gapStep = gap;
                while (iterator.hasNext()) {
                    WTTextCoordinate coordinate = iterator.next();
                    layoutCoordinate(coordinate, coordinate.price, topLimit, bottomLimit, curveObj, desc, paint, width);
                    // placeMerged returns the previous bottom for labels that overlap it, and also
                    // for invalid labels, so both join the current group's folded list.
                    float rectY = placeMerged(coordinate, lastRectY, gap, groupHead);
                    if (lastRectY == rectY) {
                        groupHead.folded = true;
                        groupHead.foldedList.add(coordinate);
                        gap += gapStep;
                        continue;
                    }
                    // A label that does not overlap starts a new group, with its own direction
                    // chosen from its own Y.
                    gap = coordinate.textY > middleY ? -50.0F : 50.0F;
                    coordinate.foldedList.clear();
                    lastRectY = rectY;
                    gapStep = gap;
                    groupHead = coordinate;
                }
            }
        }

        /**
         * When the label overlaps the reserved label vertically, it moves sideways by that label's
         * width plus padding: to the right when labels align left, to the left otherwise. A 70 px
         * reserved label with padding 4 moves the label 74 px.
         */
        private void avoidOverlap(WTTextCoordinate wtTextCoordinate) {
            WTTextCoordinate avoid = this.avoidCoordinate;
            if (avoid != null && avoid.top - wtTextCoordinate.bottom < 0.0F && avoid.bottom - wtTextCoordinate.top > 0.0F) {
                float avoidWidth = avoid.right - avoid.left;
                if (alignLeft) {
                    float left = wtTextCoordinate.left;
                    int padding = this.paddingBetweenRect;
                    wtTextCoordinate.left = left + (padding + avoidWidth);
                    wtTextCoordinate.right += padding + avoidWidth;
                    wtTextCoordinate.textX += padding + avoidWidth;
                } else {
                    float left = wtTextCoordinate.left;
                    int padding = this.paddingBetweenRect;
                    wtTextCoordinate.left = left - (padding + avoidWidth);
                    wtTextCoordinate.right -= padding + avoidWidth;
                    wtTextCoordinate.textX -= padding + avoidWidth;
                }
            }
        }

        /**
         * A label whose top lies above the previous kept bottom is hidden and stacked relative to
         * the group head by gap; otherwise its bottom becomes the new reference. An invalid label
         * returns the reference unchanged.
         */
        private float placeMerged(WTTextCoordinate wtTextCoordinate, float lastRectY, float gap, WTTextCoordinate lastCoordinate) {
            Object[] os = {wtTextCoordinate, new Float(lastRectY), new Float(gap), lastCoordinate};
            PatchProxyResult result = PatchProxy.proxy(os, this, changeQuickRedirect, false, 8221, new Class[]{WTTextCoordinate.class, Float.TYPE, Float.TYPE, WTTextCoordinate.class}, Float.TYPE);
            if (result.isSupported) {
                return (Float) result.result;
            }
            if (!wtTextCoordinate.valid) {
                return lastRectY;
            }
            wtTextCoordinate.visible = true;
            avoidOverlap(wtTextCoordinate);
            if (lastRectY >= 0.0F && wtTextCoordinate.top - lastRectY < 0.0F) {
                wtTextCoordinate.visible = false;
                wtTextCoordinate.top = lastCoordinate.top + gap;
                wtTextCoordinate.bottom = lastCoordinate.bottom + gap;
                wtTextCoordinate.textY = lastCoordinate.textY + gap;
                return lastRectY;
            }
            return wtTextCoordinate.bottom;
        }

        /**
         * A label overlapping the previous visible label of the same side is hidden. A sell label
         * that overlaps a visible buy label is shifted right past it when labels align left; when
         * they align right, the buy label is shifted left by the sell label's width instead.
         */
        private float place(WTTextCoordinate wtTextCoordinate, float lastRectY, boolean isBuy,
                List<WTTextCoordinate> buyRects) {
            Object[] os = {wtTextCoordinate, new Float(lastRectY), new Byte(isBuy ? (byte) 1 : (byte) 0), buyRects};
            PatchProxyResult result = PatchProxy.proxy(os, this, changeQuickRedirect, false, 8220, new Class[]{WTTextCoordinate.class, Float.TYPE, Boolean.TYPE, List.class}, Float.TYPE);
            if (result.isSupported) {
                return (Float) result.result;
            }
            if (!wtTextCoordinate.valid) {
                return lastRectY;
            }
            wtTextCoordinate.visible = true;
            if (lastRectY >= 0.0F && wtTextCoordinate.top - lastRectY < 0.0F) {
                wtTextCoordinate.visible = false;
                return lastRectY;
            }
            avoidOverlap(wtTextCoordinate);
            if (!isBuy && buyRects != null) {
                for (WTTextCoordinate coordinate : buyRects) {
                    if (coordinate.visible && wtTextCoordinate.top - coordinate.bottom < 0.0F
                            && wtTextCoordinate.bottom - coordinate.top > 0.0F) {
                        if (alignLeft) {
                            float buyWidth = coordinate.right - coordinate.left;
                            float left = wtTextCoordinate.left;
                            int padding = this.paddingBetweenRect;
                            wtTextCoordinate.left = left + (padding + buyWidth);
                            wtTextCoordinate.right += padding + buyWidth;
                            wtTextCoordinate.textX += padding + buyWidth;
                            continue;
                        }
                        float sellWidth = wtTextCoordinate.right - wtTextCoordinate.left;
                        float left = coordinate.left;
                        int padding = this.paddingBetweenRect;
                        coordinate.left = left - (padding + sellWidth);
                        coordinate.right -= padding + sellWidth;
                        coordinate.textX -= padding + sellWidth;
                    }
                }
            }
            return wtTextCoordinate.bottom;
        }

        /**
         * Orders without a price are skipped; the comparator swaps its arguments, so labels end up
         * in the reverse of compareNumericStrings' own order.
         */
        private void initCoordinates() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8216, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            List<OrderInfo> list = this.orderList;
            if (list != null) {
                for (OrderInfo info : list) {
                    // A null order or price is skipped. The other orders are still marked and
                    // sorted.
                    if (info != null && info.orderPrice != null) {
                        WTTextCoordinate coordinate = new WTTextCoordinate();
                        coordinate.price = info.orderPrice;
                        coordinate.alignLeft = alignLeft;
                        coordinate.orderInfo = info;
                        coordinates.add(coordinate);
                        continue;
                    }
                    continue;
                }
                Collections.sort(coordinates, (coordinate1, coordinate2) -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{coordinate1, coordinate2}, null,
                            changeQuickRedirect, true, 8222,
                            new Class[]{WTTextCoordinate.class, WTTextCoordinate.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    return StringUtils.compareNumericStrings(coordinate2.price, coordinate1.price);
                });
            }
        }

        /**
         * Buy labels are laid out and placed first and collected, so sell labels can be placed
         * against them; each side tracks its own last bottom, starting from -1 for no previous
         * label.
         */
        public void layout(int topLimit, int bottomLimit, CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc,
                Paint paint, int width) {
            Object[] os = {new Integer(topLimit), new Integer(bottomLimit), curveObj, desc, paint, new Integer(width)};
            if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 8217, new Class[]{Integer.TYPE, Integer.TYPE, CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Paint.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (mergeMode) {
                layoutMerged(topLimit, bottomLimit, curveObj, desc, paint, width);
            } else {
                List<WTTextCoordinate> buyRects = new ArrayList<>();
                float lastBuyY = -1.0F;
                for (WTTextCoordinate coordinate : coordinates) {
                    if (coordinate.isBuy()) {
                        layoutCoordinate(coordinate, coordinate.price, topLimit, bottomLimit, curveObj, desc, paint, width);
                        lastBuyY = place(coordinate, lastBuyY, true, buyRects);
                        buyRects.add(coordinate);
                    }
                }
                float lastSellY = -1.0F;
                for (WTTextCoordinate coordinate : coordinates) {
                    if (!coordinate.isBuy()) {
                        layoutCoordinate(coordinate, coordinate.price, topLimit, bottomLimit, curveObj, desc, paint, width);
                        lastSellY = place(coordinate, lastSellY, false, buyRects);
                    }
                }
            }
        }
    }

    /**
     * Plain holder for the cost line's visibility, label, side, whether it is in a K-line and
     * color index.
     */
    public static class CostLineModel {
        public boolean isShowLine = true;
        public boolean isShowTextLeft = true;
        public boolean isShowChengben = false;
        public boolean isInKLine = false;
        public int colorIndex = 0;
        public String costStr;
        // Set when the label may sit on the content edge instead of being shifted inside it.
        public boolean ignoreBounds = false;

        public CostLineModel(boolean isShowLine, String costStr, boolean isShowTextLeft, boolean isShowChengben,
                boolean isInKLine, int colorIndex) {
            this.isShowLine = isShowLine;
            this.costStr = costStr;
            this.isShowTextLeft = isShowTextLeft;
            this.isShowChengben = isShowChengben;
            this.isInKLine = isInKLine;
            this.colorIndex = colorIndex;
        }
    }

    /**
     * State of one flash-order price line: price, side, the label rect, its buttons, selection and
     * the alpha used when drawing.
     */
    public static class FlashOrderPriceLineModel {
        public static final int TYPE_BUY = 0;
        public static final int TYPE_SELL = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
        public WTTextCoordinate coordinate;
        private String orderPrice;
        private boolean buy;
        public List<CurveButton> buttons = new ArrayList<>();
        public boolean selected = false;
        private float currentAlpha = 1.0F;

        /**
         * 0 for buy and 1 for sell, matching TYPE_BUY and TYPE_SELL.
         */
        public int getPriceType() {
            if (buy) {
                return 0;
            }
            return 1;
        }

        // 按当前透明度替换颜色的alpha通道
        public int applyAlpha(int color) {
            // Keeps the RGB bits and replaces the alpha with currentAlpha scaled to 0..255 and
            // truncated; alpha 0.5 gives 127, so 0xFF336699 becomes 0x7F336699.
            return color & 0xffffff | (int) (currentAlpha * 255.0F) << 24 & ~0xffffff;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public boolean isBuy() {
            return buy;
        }

        public void setBuy(boolean buy) {
            this.buy = buy;
        }

        public void setCurrentAlpha(float mCurrentAlpha) {
            currentAlpha = mCurrentAlpha;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }
    }
}
