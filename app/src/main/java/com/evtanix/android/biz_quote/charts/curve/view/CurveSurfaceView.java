/*
 * Renders a vertical stack of chart units held in curveViewGroup and turns raw touches into
 * cursor, scroll, fling, pinch-zoom and vertical-swipe actions; child 0 is read as the KlineUnit,
 * children 1 and 2 as tech units. Timed behaviour runs as WHAT_* messages on messageHandler: long
 * press, delayed cursor show or hide, the held-button move and zoom loops, and fling steps. Their
 * order is therefore set by message delays and by which messages each reset removes. Chart actions
 * leave through the CurveCtrlNew singleton tagged with pageKey, and the controller calls back
 * through notifyCurveCtrlInitComplete and the event listener. onForeground, onBackground,
 * onActivity and onRemove set up and tear down observers, popups, draw-line storage and the fling
 * helper, and pass the same events on to any additional curve views. Most methods first ask
 * PatchProxy whether the call is redirected and, if so, return its result without running their
 * own body.
 */
package com.evtanix.android.biz_quote.charts.curve.view;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.subbiz.cfxf.CFXFSettingUtil;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongFenshiComponent;
import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.UnitiveCurveUtils;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveEventActionListener;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.core.DrawLineStorageHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.helper.CurveDrawLineHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataProvider;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.klinesectionmask.KLineSectionMaskView;
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager;
import com.evtanix.android.biz_quote.charts.curve.tech.select.SelectTechRepository;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiContainer;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.LandKPageFlingHelper;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnBidShowOrCloseListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnHKBidShowListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo;
import com.evtanix.android.biz_quote.charts.curve.zonestat.view.ZoneStatContainerView;
import com.evtanix.android.biz_quote.charts.indicatorcover.TechCoverPresenter;
import com.evtanix.android.biz_quote.charts.pip.StandoutFenshiPage;
import com.evtanix.android.biz_quote.charts.v14.GGBasePage;
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.biz_quote.core.component.FenshiRefreshView;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.IOnDrawFinishListener;
import com.evtanix.android.biz_quote.core.templatemodule.curve.WrapContentCurrentItemViewPager;
import com.evtanix.android.biz_quote.core.templatemodule.curve.cusor.CursorUiStateHolder;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsQuoteCurveAreaEvent;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.biz_quote.dependproxy.ICurveRuntimeDataManager;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointDataManager;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.KlineToolBarTechListHelper;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.TechABHelper;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MultipleTechCurveHeightAdapter;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechCountHelper;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.indicator_api.multiple.IBottomTechDialog;
import com.evtanix.android.biz_quote.tech.multipletech.config.MultipleTechConfig;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.app.event.struct.EQMenuEventInfo;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.common.ui.component.EQMenuItem;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.rzrq.RZRQBSPointDRCJManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.guide.AHexinNewGuide;
import com.evtanix.util.guide.GuideConfig;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.util.guide.GuideUtils;
import com.evtanix.util.screenshot.ScreenshotObserverManager;
import com.fennevex.R;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;
import com.zenvivo.b2c.android.drawline.export.DrawLineApi;
import com.galdabex.component.PSCurveElement;
import com.galdabex.utils.PSConfig;

import com.zenvivo.b2c.android.future.drawlinestorage_api.core.AbsDrawLineStorage;
import com.zenvivo.event_capture_api.event.Action;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * 曲线View。
 */

public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface, Component,
        OnPeroidTechL2ButtonListListener, TechUnit.OnTechChangeListener, CurveUnit.OnNotifyDrawListener, OnThemeChangeListener,
        DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in the outer class. Whenever the
     * returned result reports isSupported, the method returns that result, or simply returns,
     * instead of running the code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Posted from notifyCurveCtrlInitComplete with a 500 ms delay and removed again in
     * onBackground, so the landscape guide is only considered once the view has settled. The
     * activity check and shouldShowLandGuide run when the callback executes, not when it is
     * posted, because either can change during the delay.
     */
    public class ShowLandcurveGuidePopCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ShowLandcurveGuidePopCallback() {}

        @Override
        public void run() {
            // The proxy check and both live conditions must pass.
            // createAndShowLandCurveGuidePopWin also returns early on its own if its popup is
            // already showing, so a second run cannot stack a second popup.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    8715, new Class[0], Void.TYPE).isSupported
                    && CurveSurfaceView.this.isActivityAlive()
                    && CurveSurfaceView.this.shouldShowLandGuide()) {
                CurveSurfaceView.this.createAndShowLandCurveGuidePopWin();
            }
        }
    }

    /**
     * Same string as the literal "curveview" passed to the log calls throughout the class.
     */
    public static final String TAG = "curveview";

    public static final int DEFAULT_MOVE_STEP = 1;
    /**
     * Message codes switched on in messageHandler.handleMessage. Touch resets, fling start and
     * clear remove several of them in groups through removeHandlerMessages. A new code that must
     * not outlive a gesture therefore also has to join those removal lists.
     */
    public static final int WHAT_DRAW = 0;
    public static final int WHAT_LONG_PRESS = 1;
    public static final int WHAT_MEASURE = 2;
    public static final int WHAT_MOVE_BUTTON_ANIMATION = 3;
    public static final int WHAT_SET_CURSOR_VISIBILITY = 4;
    public static final int WHAT_UPDATE_STEP = 5;
    public static final int WHAT_ZOOM_UP = 6;
    public static final int WHAT_ZOOM_DOWN = 7;
    public static final int WHAT_CURSOR_MOVE = 8;
    public static final int WHAT_UPDATE_OVERSCROLL = 9;
    public static final int WHAT_UPDATE_FLING = 10;
    public static final int WHAT_OPEN_BID = 11;
    public static final int WHAT_CLOSE_BID = 12;
    public static final int WHAT_OPEN_OR_CLOSE_HK_BID = 13;
    public static final int WHAT_SET_FENSHI_CURSOR_VISIBILITY_DELAY = 14;
    public static final int WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY = 15;

    /**
     * Values for the direction argument of isSwipeDirection, which compares against the literals 0
     * and 1 directly rather than these names.
     */
    public static final int MOVE_DIRECTION_HORIZONTAL = 0;
    public static final int MOVE_DIRECTION_VERTICAL = 1;
    /**
     * Match the filter types read by updateTechLineVisibility: a type 1 line is shown only for the
     * two stock groups checked there, a type 2 line only for V1 or V markets.
     */
    public static final int FILTER_RULE_1 = 1;
    public static final int FILTER_RULE_2 = 2;
    /**
     * Same value as the 4000 ms hide delay that scheduleCursorHide and processLongPress pass as a
     * literal when they queue WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY.
     */
    public static final int KLINE_DELAY_TIME = 4000;
    public static final int KLINE_VERTICAL_PERIOD = 1;
    public static final int KLINE_VERTICAL_TECH = 2;

    /**
     * Same values as delays written as literals elsewhere: moveAction waits 500 ms before showing
     * a hidden cursor, and onBackground hides the cursor after 150 ms.
     */
    public static final long SHOW_CURSOR_TIME = 500;
    public static final long DISMISS_CURSOR_TIME = 150;
    public static final long LONG_PRESS_TIMEOUT = 500;
    /**
     * Fallback period returned by getCurrentPeriod when there is no runtime data manager or no
     * stock, and by getKlineInitPeriod for curve type 107.
     */
    private static final int DEFAULT_PERIOD = 5;
    private static final int DEFAULT_GUIDE_MARGIN = 16;
    /**
     * Same value as the actionId that moveCursorAction treats as a step to the right; 23 is its
     * step to the left.
     */
    private static final int ACTION_MOVE_RIGHT = 24;
    public static final int MOVE_UP_DOWN_MIN_OFFSET = 20;
    /**
     * Delay before WHAT_LONG_PRESS fires after ACTION_DOWN. Any reset that removes the message
     * before then, such as a second finger or the finger lifting, cancels the long press.
     */
    private static final long TICK_DELAY_TIME = 500L;
    /**
     * Static, so shared by every instance for the life of the process. Once any landscape guide
     * popup is dismissed, shouldShowLandGuide returns false everywhere until the process restarts,
     * whatever the stored count says.
     */
    private static boolean hasShownLandGuide;
    /**
     * Same 20 ms period that the held move-button loop and the cursor-move loop wait between
     * repeats.
     */
    public static final long MOVE_DELAY_TIME = 20L;
    /**
     * Static flag set by showSwitchLandGuide for curve types outside CurveConfig.isRidInList. For
     * non-landscape curves, isGuideRequired then treats the bubble guide as done for the rest of
     * the process. ableToFling does not read it.
     */
    private static boolean isFlingDisabled;

    /**
     * Read from the CurveType styleable in the two attribute constructors, which throw when the
     * attribute is missing. The context-only constructor leaves it at 0 until setRid changes it.
     */
    protected int curveType;
    protected EQBasicStockInfo stockInfo;

    /**
     * Child order carries meaning: getKlineUnit reads child 0, getTechUnit child 1 and
     * getBottomTechUnit child 2. The tech-count code counts every child but one as a tech unit, so
     * units must be added in that order.
     */
    protected CurveViewGroup curveViewGroup = new CurveViewGroup();

    /**
     * Set by processLongPress when the long-press message fires and cleared by resetTouchState.
     * While it is set, a move drags the cursor instead of scrolling, and the delayed hide message
     * is rescheduled rather than applied.
     */
    protected boolean isCurveDirty;

    /**
     * Either 16 or 24, chosen by CurveConfig.isLargePaddingType in resetViewState. moveAction uses
     * it as the pinch threshold in pixels.
     */
    private int bottomPadding = 16;
    /**
     * Extra candles per held-button tick. The loop sends moveStep + 1, and WHAT_UPDATE_STEP raises
     * moveStep every 500 ms up to 5, so the step grows from 1 to at most 6.
     */
    private int moveStep = 0;
    private PopupWindow popWindow;
    /**
     * Set only by the one-argument setIsNeedShadowBg; drawBackground paints its nine-patch only
     * while this is true.
     */
    private boolean hidden = false;

    private PopupWindow cursorPopWindow;
    private FenshiRefreshView fenshiRefreshView;
    protected boolean alreadyPreTreatment = false;
    private CurveColorView colorView;
    private CurveCtrlInterface curveCtrl = null;
    protected boolean isEnabled = true;
    protected boolean isLongPressEnabled = false;
    /**
     * Scroll distance in pixels that doCurveScroll has not yet turned into whole candle steps.
     * Pointer up and resetTouchState zero it, so a new gesture starts with no leftover distance.
     */
    private float lastPinchDistance = 0.0F;

    /**
     * Written through setCursorVisible, which also moves cursorUiStateHolder to a temporary or
     * hidden state. Assigning the field directly would leave the holder out of step.
     */
    public boolean mIsCursorVisible = false;
    // 移动按钮是否处于按住状态
    private boolean isMoveButtonPressed = false;
    // 缩放按钮是否处于按住状态
    private boolean isZoomButtonPressed = false;
    private int cursorIndex;
    private PopupWindow guidePopWindow;
    private PopupWindow landGuidePopWindow;

    /**
     * Current zoom level, used as the index into axisPosList and as the argument to the
     * KlineWidthUtil spacing. The button and pinch paths check it against getZoomMin() and
     * getZoomMax() before stepping. updateZoomIndex assigns it without forwarding to
     * toolbarViewModel, unlike the three zoom setters.
     */
    protected int zoomIndex;

    /**
     * One float array of x positions per zoom level, in zoom-index order. getCursorXByWindowPos
     * and isCursorArriveLastest index it with zoomIndex, so an entry must exist for the current
     * level before the cursor moves.
     */
    private List<float[]> axisPosList = new ArrayList<>();

    /**
     * Cleared at the start of every onTouchEvent and set again only for ACTION_DOWN, so it is true
     * only while a down event is being handled.
     */
    public boolean mIsDown;

    /**
     * Data counts saved per graph index through saveDrawCount. notifyCurveCtrlInitComplete forces
     * a measure only while this map is still empty.
     */
    private SparseIntArray drawCounts = new SparseIntArray();

    /**
     * Created by the first setOnCursorVisibleListener call. A listener added twice is called
     * twice, and removeOnCursorVisibleListener drops only one occurrence.
     */
    private List<CurveUnit.OnCursorVisibleListener> cursorVisibleListeners;

    /**
     * Set on ACTION_POINTER_DOWN and cleared only in resetTouchState, while isMultiPoint is also
     * cleared on ACTION_POINTER_UP. This one therefore stays true for the rest of any gesture that
     * ever had two fingers.
     */
    public boolean mIsMultiPointModel;  // 多点触控模式
    private boolean isMultiPoint;
    /**
     * Reference finger spacing for pinch zoom. It is set on ACTION_POINTER_DOWN and, after each
     * zoom step, moved half the threshold past the current spacing.
     */
    private float multiPointDistance;

    private ShowLandcurveGuidePopCallback guidePopCallback;  // 横屏引导提示框

    /**
     * Position of the last ACTION_DOWN; swipe-direction and vertical-swipe tests measure from
     * here. Drag and scroll deltas use lastTouchX and lastTouchY instead, which ACTION_MOVE
     * updates after handling each event.
     */
    private float downTouchX;
    private float downTouchY;
    private float lastTouchX;
    private float lastTouchY;
    boolean isDragging;
    /**
     * Kept squared so the drag and fling tests can compare dx*dx + dy*dy without a square root. It
     * is zero when the context-only constructor skipped initTouchSlop.
     */
    private int touchSlopSquare;
    /**
     * Index of the cursor candle inside the visible window. It indexes the current axisPosList
     * entry and is rescaled whenever zoom changes while the cursor is shown.
     */
    private int currentWindowPos;
    private int bgColorRes;
    /**
     * Must be set for vertical swipes to be reported; isNeedtoDealWithMoveUpDown returns false
     * while it is null.
     */
    private TouchMoveUpDownListener moveUpDownListener = null;
    /**
     * When true, fillLandscapeGuideLocation moves the landscape guide down by the panel height
     * plus 4 dp. notifyGuidePositionChanged sets it and repositions a bubble that is already
     * showing.
     */
    private boolean guidePositionChanged = false;

    private GuideManager.HexinGuide hexinGuide;
    private GuideManager.HexinGuide landGuide = null;
    private GuideManager.HexinGuide popGuide = null;

    /**
     * Extra curve views that follow this one through dispatchLifecycleEvent. Each gets this view
     * as mainCurveView and a distinct additional id from bindAdditionalViews.
     */
    protected List<CurveSurfaceView> additionalCurveViews;
    protected CurveSurfaceView mainCurveView;

    /**
     * Created by initPageFlingHelper on the first forceMeasure and reused afterwards. onRemove
     * releases it and sets it to null, so every use checks for null.
     */
    private LandKPageFlingHelper flingHelper = null;  // K线图Fling帮助类
    private boolean forbidKlineZoomUpAndDown = false;

    private boolean drawBg = true;

    /**
     * Next id handed out by bindAdditionalViews. It only grows, so ids stay distinct even after
     * clearAdditionalCurveView empties the list.
     */
    private int dragOffset = 0;
    private int activePointerId = -1;
    /**
     * When false, dispatchLifecycleEvent forwards nothing to the additional views.
     * setAdditionCurveActived flips it and reruns onForeground.
     */
    private boolean additionCurveActived = true;
    /**
     * Marks views inflated by createAdditionalCurveView. notifyCurveCtrlInitComplete then skips
     * toolbar, switch-button, guide and unit binding for them.
     */
    private boolean additionalCurveView = false;

    /**
     * Last event handed to handleMotionEvent. It is stored even when the fling lock then stops the
     * event from reaching the units.
     */
    public MotionEvent mEvent = null;

    /**
     * When false, notifyCurveCtrlInitComplete does not ask the controller for the request count.
     */
    private boolean sendRequest = true;
    /**
     * Set by doStopRequest and cleared in onBackground. It only counts through isAlreadyPreStop
     * and hasAlreadyPreTreatment, which also require the time-sequence performance switch.
     */
    private boolean alreadyPreStop = false;
    private boolean alreadyPreStop2 = false;

    /**
     * When true, onTouchEvent hands every event to View.onTouchEvent and none of the chart gesture
     * handling runs.
     */
    protected boolean handleTouchSelf = false;

    private PopupWindow bidPopWindow;

    @Nullable
    protected OnBidShowOrCloseListener bidShowListener = null;
    protected OnHKBidShowListener hkBidShowListener = null;

    private static boolean isHorizontalFlingDisabled;
    /**
     * Returned by showCursor. When false, ACTION_DOWN queues no show-cursor message and
     * updateViewWhenCursorShow does nothing.
     */
    private boolean cursorShowEnabled = true;
    /**
     * Combined with the minute-curve check in ableToFling; setIsAbleFling switches it.
     */
    private boolean flingEnabled = true;

    /**
     * Set on ACTION_DOWN when the touch lands on the horizontal time scale and copied to the
     * static flag in WrapContentCurrentItemViewPager. It lets ableToFling return true for other
     * curve types, and it routes moves to moveAction instead of the units.
     */
    public boolean isInScrollAbleTimeScale = false;

    private boolean isCtrlObserveEnabled = true;
    private Observer<CurveCtrlNew> curveCtrlObserver = null;

    /**
     * Values 1, 2 and 4 mean a zone-stat drag is in progress. A second finger is then ignored, and
     * notifyZoneStatDragCbas maps the same three values to its operation names.
     */
    private int zoneStatDragStatus = 0;
    private IBottomTechDialog bottomListDialog;
    /**
     * -1 means no period yet. onActivity resets it, so the next setPeriodAndNotify with any real
     * period reloads the draw lines.
     */
    private int period = -1;

    /**
     * Holds user-drawn lines per stock and period. initCurve saves, releases and clears it,
     * onBackground syncs it, and updateDrawLines reloads it whenever the period changes.
     */
    private DrawLineStorageHelper drawLineStorage = new DrawLineStorageHelper();

    private PopupWindow techChangeGuidePop;
    private GuideManager.OnGuideDismissListener guideDismissListener;

    /**
     * True while mQuickSettingObserver is registered on the tech-count channel. It makes the
     * register and unregister helpers idempotent, so repeated foreground calls add only one
     * observer.
     */
    private boolean isLoadingData = false;

    private Integer requestFrameId = null;

    @Nullable
    private ToolbarViewModel toolbarViewModel;

    @Nullable
    private IOnDrawFinishListener drawFinishListener;

    @Nullable
    private OnTouchSelfListener touchSelfListener;

    @Nullable
    private CursorUiStateHolder cursorUiStateHolder;

    @Nullable
    private KLineSectionMaskView kLineSectionMaskView;

    private CFXFKlinePopWindow cfxfPopWin;
    private FenshiOverLayComponent.OverLayDataHolder overLayDataHolder;

    protected CurveDrawLineHelper drawLineHelper;
    private PSCurveElement psCurveElement;

    //当前控制页面的key 用于给事件打标
    private String pageKey;

    /**
     * Kept only when isPreTreatmentValid accepts it in updatePreReqInfo. doPreRequest checks it
     * again before running initCurve early, and onForeground reads it to decide whether to skip
     * initCurve.
     */
    @Nullable
    private PreTreatmentInfo preTreatmentInfo;

    /**
     * Stored by doStopRequest; onBackground checks it together with isAlreadyPreStop before
     * rebinding the container.
     */
    @Nullable
    private PreTreatmentInfo pendingPreTreatmentInfo;

    /**
     * Receives tech changes and toolbar values alongside mKlineVerticalToolBar and psCurveElement.
     * When isModuleEnabled() holds, it also sends the head request in sendCurveAndHeadRequest.
     */
    private FenshiKlineUnitiveContainer fenshiKlineContainer;

    /**
     * Either injected by setKlineVerticalToolBar or found by id in the grandparent view during
     * initToolBar.
     */
    public KlineVerticalToolBar mKlineVerticalToolBar;

    /**
     * Reacts to tech-count setting changes by rechecking the unit count. It is registered and
     * removed under the isLoadingData flag.
     */
    private Observer<Integer> mQuickSettingObserver = integer -> onTechCountChanged(integer);

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the view, and all WHAT_* work runs there one message at a time. getHandler
     * returns this handler, so other code that asks the view for its handler also posts here.
     */
    protected Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // 按住移动按钮时持续发送移动事件，步长随按住时间增大
        private void handleMoveButtonAnimation(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8700, new Class[]{Message.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // The loop keeps going only while the button is still held and the controller's touch
            // action is not 1. Otherwise it clears the pressed flag and removes both its own
            // message and the step message.
            int touchState = CurveCtrlNew.getInstance().getTouchAction();
            if (CurveSurfaceView.this.isMoveButtonPressed && touchState != 1) {
                // arg1 carries the move action id and is copied into each follow-up message, so
                // the direction holds for the whole press.
                int arg1 = msg.arg1;
                ActionEvent event = new ActionEvent(arg1);
                event.startX = CurveSurfaceView.this.moveStep + 1;
                CurveCtrlNew.getInstance().dispatchAction(CurveSurfaceView.this.pageKey, 11, event);
                Message message = Message.obtain();
                message.what = WHAT_MOVE_BUTTON_ANIMATION;
                message.arg1 = arg1;
                // When a history chart is open on the KlineUnit, it follows the new data position
                // on every step.
                if (CurveSurfaceView.this.isShowingHistory()) {
                    CurveSurfaceView.this.getKlineUnit().getCurveGraph().historyView
                            .setDataPos(CurveSurfaceView.this.getKlineUnit().getDataPos());
                    CurveSurfaceView.this.getKlineUnit().getCurveGraph().historyView.requestDedaly();
                }
                // Another step is queued every 20 ms; each step moves moveStep + 1 candles.
                sendMessageDelayed(message, 20L);
            } else {
                CurveSurfaceView.this.isMoveButtonPressed = false;
                removeMessages(WHAT_MOVE_BUTTON_ANIMATION);
                removeMessages(WHAT_UPDATE_STEP);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8699, new Class[]{Message.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // Null guard only; unknown codes fall through to the default branch.
            if (msg != null) {
                switch (msg.what) {
                    case WHAT_DRAW:
                        CurveSurfaceView.this.notifyDraw();
                        break;
                    case WHAT_LONG_PRESS:
                        CurveSurfaceView.this.processLongPress();
                        break;
                    case WHAT_MEASURE:
                        // Measuring before the redraw lets the draw use the new layout.
                        CurveSurfaceView.this.forceMeasure();
                        CurveSurfaceView.this.notifyDraw();
                        break;
                    case WHAT_MOVE_BUTTON_ANIMATION:
                        handleMoveButtonAnimation(msg);
                        break;
                    case WHAT_SET_CURSOR_VISIBILITY:
                        CurveSurfaceView.this.handleCursorMessage(msg);
                        break;
                    case WHAT_UPDATE_STEP:
                        {
                            // Raises the step every 500 ms. From 0 it becomes 1, 2, 3, 4 and 5
                            // with a reschedule after each; the sixth message clamps it at 5 and
                            // stops rescheduling.
                            CurveSurfaceView.this.moveStep++;
                            if (CurveSurfaceView.this.moveStep > 5) {
                                CurveSurfaceView.this.moveStep = 5;
                                break;
                            }
                            sendEmptyMessageDelayed(WHAT_UPDATE_STEP, 500L);
                            break;
                        }
                    case WHAT_ZOOM_UP:
                        {
                            int touchState = CurveCtrlNew.getInstance().getTouchAction();
                            // Repeats every 80 ms while the zoom button is held. At getZoomMax()
                            // it turns button status 7 off, redraws, shows a toast, clears the
                            // pressed flag and returns without rescheduling.
                            if (CurveSurfaceView.this.isZoomButtonPressed && touchState != 1) {
                                CurveUnit klineUnit = CurveSurfaceView.this.getKlineUnit();
                                CurveSurfaceView view = CurveSurfaceView.this;
                                if (view.zoomIndex >= view.getZoomMax()) {
                                    klineUnit.notifyButtonStatusChanged(7, false);
                                    CurveSurfaceView.this.notifyDraw();
                                    CurveSurfaceView.this.isZoomButtonPressed = false;
                                    HXToast.makeTyped(HexinApplication.getApplication(), "\u4e0d\u80fd\u518d\u653e\u5927\u4e86", 2000, 1).show();
                                    return;
                                }
                                CurveSurfaceView.this.forceZoomUp();
                                Message message = Message.obtain();
                                message.what = WHAT_ZOOM_UP;
                                sendMessageDelayed(message, 80L);
                                break;
                            }
                            CurveSurfaceView.this.isZoomButtonPressed = false;
                            removeMessages(WHAT_ZOOM_UP);
                            break;
                        }
                    case WHAT_ZOOM_DOWN:
                        {
                            int touchState = CurveCtrlNew.getInstance().getTouchAction();
                            // Mirror of zoom-up: at getZoomMin() button status 8 is turned off.
                            // forceZoomDown turns 7 back on and forceZoomUp turns 8 back on, so 7
                            // tracks room to zoom up and 8 room to zoom down.
                            if (CurveSurfaceView.this.isZoomButtonPressed && touchState != 1) {
                                CurveUnit klineUnit = CurveSurfaceView.this.getKlineUnit();
                                CurveSurfaceView view = CurveSurfaceView.this;
                                if (view.zoomIndex <= view.getZoomMin()) {
                                    CurveSurfaceView.this.isZoomButtonPressed = false;
                                    klineUnit.notifyButtonStatusChanged(8, false);
                                    CurveSurfaceView.this.notifyDraw();
                                    HXToast.makeTyped(HexinApplication.getApplication(), "\u4e0d\u80fd\u518d\u7f29\u5c0f\u4e86", 2000, 1).show();
                                    return;
                                }
                                CurveSurfaceView.this.forceZoomDown();
                                Message message = Message.obtain();
                                message.what = WHAT_ZOOM_DOWN;
                                sendMessageDelayed(message, 80L);
                                break;
                            }
                            CurveSurfaceView.this.isZoomButtonPressed = false;
                            removeMessages(WHAT_ZOOM_DOWN);
                            break;
                        }
                    case WHAT_CURSOR_MOVE:
                        {
                            // arg1 is the move action id for moveCursorAction and arg2 the code
                            // passed as its first argument. The loop stops when the cursor hides
                            // or arg2 is 1, and moveCursorAction itself acts only when that code
                            // is 0.
                            int arg1 = msg.arg1;
                            int arg2 = msg.arg2;
                            CurveSurfaceView view = CurveSurfaceView.this;
                            if (view.mIsCursorVisible && arg2 != 1) {
                                view.moveCursorAction(arg2, arg1);
                                Message message = Message.obtain();
                                message.what = WHAT_CURSOR_MOVE;
                                message.arg1 = arg1;
                                message.arg2 = arg2;
                                sendMessageDelayed(message, 20L);
                                break;
                            }
                            removeMessages(WHAT_CURSOR_MOVE);
                            break;
                        }
                    case WHAT_UPDATE_OVERSCROLL:
                        {
                            // arg1 and arg2 become the over-scroll offsets of action 27. The fling
                            // helper is unlocked afterwards, so handleMotionEvent passes touches
                            // to the units again.
                            int arg1 = msg.arg1;
                            int arg2 = msg.arg2;
                            ActionEvent event = new ActionEvent(27);
                            event.startX = arg1;
                            event.startY = arg2;
                            CurveCtrlNew.getInstance().dispatchAction(CurveSurfaceView.this.getPageKey(), 27, event);
                            if (CurveSurfaceView.this.flingHelper != null) {
                                CurveSurfaceView.this.flingHelper.setLocked(false);
                            }
                            break;
                        }
                    case WHAT_UPDATE_FLING:
                        {
                            // arg1 is a horizontal distance in pixels, passed to doCurveScroll as
                            // if it came from a finger drag.
                            int arg1 = msg.arg1;
                            CurveSurfaceView.this.doCurveScroll(arg1, 0.0F);
                            break;
                        }
                    case WHAT_OPEN_BID:
                    case WHAT_CLOSE_BID:
                        // For these two message types, obj must be an Integer. For the case below
                        // it must be a String. Any other type fails the cast at run time.
                        CurveSurfaceView.this.toggleBidShow((Integer) msg.obj);
                        break;
                    case WHAT_OPEN_OR_CLOSE_HK_BID:
                        CurveSurfaceView.this.changeHKBidShowStatus((String) msg.obj);
                        break;
                    // Both delayed codes go to one handler, which then acts only on the code that
                    // matches whether a KlineUnit exists.
                    case WHAT_SET_FENSHI_CURSOR_VISIBILITY_DELAY:
                    case WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY:
                        CurveSurfaceView.this.handleDelayedCursorMessage(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private CurveEventActionListener curveEventActionListener = (i, event) -> onEventAction(i, event);

    /**
     * Parses curveType first, so a view without the CurveType attribute fails at inflation with
     * IllegalArgumentException; it then caches the squared touch slop.
     */
    public CurveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseRidFromAttrs(context, attrs);
        initTouchSlop();
    }

    /**
     * False when child 0 is not a KlineUnit.
     */
    private boolean isShowingHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8478, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getKlineUnit() != null && getKlineUnit().isShowHistory();
    }

    /**
     * True while the shared draw-line API is in editing state. handleMoveUpDown then ignores
     * vertical swipes so line drawing keeps the gesture.
     */
    private boolean isDrawLineActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8514, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return DrawLineApi.INSTANCE.getState().isEditing();
    }

    /**
     * True only when the tech unit at child 1 shows its cursor toolbar and the point hits one of
     * its buttons. ACTION_MOVE uses the result to keep fling events away while a finger is on
     * those buttons; ACTION_DOWN calls it and drops the result.
     */
    private boolean isCursorTouched(float f, float f2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f), new Float(f2)}, this,
                changeQuickRedirect, false, 8501, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (!proxy.isSupported) {
            CurveUnit techUnit = getTechUnit();
            CursorToolbar cursorToolbar = null;
            if (techUnit != null) {
                cursorToolbar = techUnit.getCursorToolbar();
            }
            if (cursorToolbar == null || !cursorToolbar.isShowing() || !cursorToolbar.isTouchOnButtons(f, f2)) {
                return false;
            }
            return true;
        }
        return ((Boolean) proxy.result).booleanValue();
    }

    /**
     * Points within 10 dp of the left edge never count. A direct hit on a shown horizontal scale
     * counts. A point above a scale is retried 5 dp lower, and one below its canvas bottom 5 dp
     * higher, which gives a 5 dp tolerance band; example: scale top 300 and y 297 is tested at
     * 302. A point between the edges that misses moves on to the next scale.
     */
    private boolean isTouchOnHorizontalScale(Float x, Float y) {
        Object[] objArr = {x, y};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Float.class;
        clsArr[1] = Float.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8496, clsArr, Boolean.TYPE);
        if (!proxy.isSupported) {
            if (x.floatValue() < getResources().getDimensionPixelSize(R.dimen.dp_10)) {
                return false;
            }
            CurveUnit klineUnit = getKlineUnit();
            if (klineUnit == null) {
                return false;
            }
            CurveGraph curveGraph = klineUnit.getCurveGraph();
            if (curveGraph == null) {
                return false;
            }
            List<CurveScale> curveScales = curveGraph.getCurveScaleList();
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_5);
            for (CurveScale curveScale : curveScales) {
                if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                    boolean hit = curveScale.contain(x.floatValue(), y.floatValue()) && curveScale.isTimeScaleShown();
                    if (hit) {
                        return hit;
                    }
                    if (y.floatValue() < curveScale.mTop) {
                        return curveScale.contain(x.floatValue(), y.floatValue() + ((float) dimensionPixelSize)) && curveScale.isTimeScaleShown();
                    }
                    if (y.floatValue() > curveScale.getBottomOfCanvas()) {
                        if (curveScale.contain(x.floatValue(), y.floatValue() - ((float) dimensionPixelSize)) && curveScale.isTimeScaleShown()) {
                            return true;
                        }
                        return false;
                    }
                }
            }
            return false;
        }
        return ((Boolean) proxy.result).booleanValue();
    }

    /**
     * Only the first horizontal scale is consulted; its right-area test, together with the shown
     * time scale, decides the result.
     */
    private boolean isTouchOnHorizontalScaleEdge(Float x, Float y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{x, y}, this,
                changeQuickRedirect, false, 8498, new Class[]{Float.class, Float.class}, Boolean.TYPE);
        if (!proxy.isSupported) {
            CurveUnit klineUnit = getKlineUnit();
            if (klineUnit == null) {
                return false;
            }
            CurveGraph curveGraph = klineUnit.getCurveGraph();
            if (curveGraph == null) {
                return false;
            }
            for (CurveScale curveScale : curveGraph.getCurveScaleList()) {
                if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                    return curveScale.isInRightArea(x, y) && curveScale.isTimeScaleShown();
                }
            }
            return false;
        }
        return ((Boolean) proxy.result).booleanValue();
    }

    /**
     * Negative coordinates are rejected before the graph test. The top graph is that of the first
     * unit that is not a TechUnit.
     */
    private boolean isTouchInTopGraph(float x, float y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this,
                changeQuickRedirect, false, 8555, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (!proxy.isSupported) {
            if (x < 0.0f || y < 0.0f) {
                return false;
            }
            CurveGraph topCurveGraph = getTopCurveGraph();
            if (topCurveGraph != null) {
                return topCurveGraph.contain(x, y);
            }
            return false;
        }
        return ((Boolean) proxy.result).booleanValue();
    }

    /**
     * Wires every unit to this view: context, root group, draw listener, owning view and message
     * handler, plus the tech-change listener for curve types that allow it. detachAllCurveUnits
     * undoes the listener and handler parts, and notifyCurveCtrlInitComplete runs this again for
     * main views.
     */
    private void bindChildUnits() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8487,
                new Class[0], Void.TYPE).isSupported) {
            for (CurveView curveView : curveViewGroup.getChilds()) {
                if (curveView instanceof CurveUnit) {
                    CurveUnit curveUnit = (CurveUnit) curveView;
                    curveUnit.setContext(getContext());
                    curveUnit.setRootView(curveViewGroup);
                    curveUnit.addDrawListener(this);
                    curveUnit.setCurveSurfaceView(this);
                    curveUnit.setMsgHandler(messageHandler);
                    if ((curveView instanceof TechUnit) && CurveConfig.supportsTechChange(curveType)) {
                        ((TechUnit) curveView).setOnTechChangeListener(this);
                    }
                }
            }
        }
    }

    /**
     * All conditions must hold. The stored count is raised on each dismissal, so the guide can
     * appear only at counts 0 and 1, at most twice across launches; hasShownLandGuide limits it
     * further to once per process.
     */
    private boolean shouldShowLandGuide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8541, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !MiddlewareProxy.isAvailable() && !GuideUtils.isNewGuideShow() && !PSConfig.isProjecting && HexinUtils.isModuleEnabled() && !hasShownLandGuide && SPUtils.getInt(getContext(), "sp_name_land_curve_guide", "sp_key_land_curve_guide_shown_counts", 0) <= 1;
    }

    /**
     * Distance between pointers 0 and 1; for example (0,0) and (30,40) give 50. A single pointer
     * gives 0, which moveAction treats as no pinch.
     */
    private float getPointerDistance(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8495, new Class[]{MotionEvent.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (motionEvent.getPointerCount() > 1) {
            float x = motionEvent.getX(0) - motionEvent.getX(1);
            float y = motionEvent.getY(0) - motionEvent.getY(1);
            return (float) Math.sqrt((double) ((x * x) + (y * y)));
        }
        return 0.0f;
    }

    /**
     * Called from handleMoveUpDown on ACTION_UP: onMoveDown when the finger ended lower than where
     * it went down, onMoveUp otherwise.
     */
    public interface TouchMoveUpDownListener {
        void onMoveUp();

        void onMoveDown();
    }

    /**
     * 触控监听
     */
    public static interface OnTouchSelfListener {

        /**
         * Called on ACTION_UP when no long press is active, after the touch state has been reset
         * without passing the event to the units.
         */
        void onTouchSelf();
    }

    private int mBottomPadding = 0;

    private PopupWindow bottomPopWin;

    private FenshiKlineUnitiveContainer unitiveContainer;

    /**
     * Static flag set by showSwitchLandGuide for curve types in CurveConfig.isRidInList. For
     * landscape curves, isGuideRequired then treats the bubble guide as already shown for the rest
     * of the process.
     */
    private static boolean hasMeasured;

    /**
     * True means showSwitchLandGuide skips its bubble and reports it dismissed. That happens when
     * the static flag for the orientation is set, while the view is in background or pre-treated,
     * when the bubble is already showing, or once the stored show count for the orientation
     * reaches 2.
     */
    private boolean isGuideRequired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8637, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (CurveConfig.isLandscapeCurve(curveType)) {
            boolean realCondition = (hasMeasured || alreadyPreTreatment);
            if (realCondition) {
                return true;
            }
        } else {
            if (isFlingDisabled || alreadyPreTreatment) {
                return true;
            }
        }

        if (cursorPopWindow != null && cursorPopWindow.isShowing()) {
            return true;
        }

        int guideShowCount = CurveConfig.isLandscapeCurve(curveType) ? SPUtils.getIntDefault("sp_screen_switch_guide", "sp_key_land_fenshi", 0)
                : SPUtils.getIntDefault("sp_screen_switch_guide", "sp_key_draw_line_guide", 0);
        if (guideShowCount >= 2) {
            return true;
        }
        return false;
    }

    /**
     * Places the landscape bubble near the bottom right of the visible rect. The helper works from
     * an anchor left of the right edge by the draw size, 2 px and, when a FenshiUnit exists, child
     * 0's right padding. Slot 2 becomes the bottom minus guide height, draw size and 3; a changed
     * guide position adds the panel height plus 4 dp, and a bottom toolbar lifts it by 24 dp.
     */
    @SuppressWarnings("All")
    private void fillLandscapeGuideLocation(int location[], int drawSize, int guideHeight, int guideWidth) {
        if (PatchProxy.proxy(new Object[]{location, drawSize, guideHeight, guideWidth}, this, changeQuickRedirect, false, 8640, new Class[]{int[].class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect location1 = new Rect();
        getGlobalVisibleRect(location1);
        int offSet = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.us_fenshi_panIno_heigh);

        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
        int fenshiWidth = 0;
        if (getFenshiUnit() != null) {
            fenshiWidth = getCurveUnit(0).getCurveGraph().getParams().paddingRight;
        }
        CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_calculateBubbleGuidePosition(location, location1.right - drawSize - fenshiWidth - 2, drawSize, guideWidth);
        location[2] = location1.bottom - guideHeight - drawSize - 3;
        if (guidePositionChanged) {
            location[2] += offSet + margin;
        }
        if (CurveConfig.hasBottomToolBar(curveType)) {
            location[2] -= (int) (24.0f * EQConstants.density);
        }
    }

    /**
     * Always false while the multiple-tech config is enabled or no stock is set. Otherwise true
     * for a multi-tech curve type or for any of the listed markets.
     */
    private boolean isMultiTechMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8526, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (MultipleTechConfig.INSTANCE.isTechEnabled()) {
            return false;
        }
        if (stockInfo != null) {
            String market = stockInfo.mMarket;
            return (CurveConfig.isMultiTechCurve(curveType) || StockMarketUtils
                    .isMarket88Checked(market) || StockMarketUtils.isMarket99(market) || StockMarketUtils
                    .isMarket98(market) || StockMarketUtils.isMarket97(market) || StockMarketUtils.isMarket216(market));
        }
        return false;
    }

    /**
     * Places the portrait bubble. The x anchor is one zoom-toolbar slot width plus 10 px. The y
     * value starts at the status plus title bar height minus guide height, draw size and scale
     * text size, then adds 70 percent of the measured height, or 64 percent on tablets outside the
     * listed markets (measured 1000 adds 640). getKlineUnit must be non-null here, because its
     * zoom toolbar is read without a check.
     */
    @SuppressWarnings("All")
    private void fillPortraitGuideLocation(int[] location, int drawSize, int guideHeight, int guideWidth) {
        if (PatchProxy.proxy(new Object[]{location, drawSize, guideHeight, guideWidth}, this, changeQuickRedirect, false, 8639, new Class[]{int[].class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect location1 = new Rect();
        getGlobalVisibleRect(location1);
        int offSet = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.scale_text_size);
        CurveZoomToolBar toolBar = getKlineUnit().getCurveZoomToolBar();
        CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_calculateBubbleGuidePosition(location, toolBar.getWidth() / toolBar.getChildCount() + 10, drawSize, guideWidth);
        int statusBarHeight = UIFrameworkConfig.getStatusBarHeightForActivity(HexinApplication.getApplication(), MiddlewareProxy.getCurrentActivity());

        int titleBarHeight = UIFrameworkConfig.getTitleBarHeightForContext(getContext());
        int statusAndTitleHeight = statusBarHeight + titleBarHeight;
        location[2] = statusAndTitleHeight - guideHeight - drawSize - offSet;

        if (UIFrameworkConfig.isTablet(HexinApplication.getApplication())) {
            if (stockInfo != null && (StockMarketUtils.isMarket218(stockInfo.mMarket)
                    || (StockMarketUtils.isMarket41(stockInfo.mMarket)
                    || (StockMarketUtils.isU1ToolMarket(stockInfo.mMarket) || StockMarketUtils.isUagmMarket(stockInfo.mMarket))))) {
                location[2] += getMeasuredHeight() * 7 / 10;
            } else {
                location[2] += getMeasuredHeight() * 64 / 100;
            }
        } else {
            location[2] += getMeasuredHeight() * 7 / 10;
        }
    }

    /**
     * Rejects null, an info recorded for another period, a veto from a subclass through
     * validCondition, and curve types with pre-request disabled.
     */
    private boolean isPreTreatmentValid(PreTreatmentInfo preTreatmentInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preTreatmentInfo
        }, this, changeQuickRedirect, false, 8680, new Class[]{PreTreatmentInfo.class
        }, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (preTreatmentInfo == null) {
            return false;
        }
        int old = preTreatmentInfo.getPeriod();
        return old == getPeriod() && validCondition() && !CurveConfig.isPreRequestDisabled(curveType);
    }

    private int[] computeGuideLocation(int guideHeight, int guideWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{guideHeight, guideWidth}, this, changeQuickRedirect, false, 8638, new Class[]{Integer.TYPE, Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Slot 0 is the arrow position for the bubble, and slots 1 and 2 hold the popup x and y.
        int[] location = new int[3];
        int drawSize = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.kline_tool_draw_size);
        // Landscape curves anchor the bubble to the bottom right of the view; other curves anchor
        // it to the zoom toolbar and the status and title bars.
        if (CurveConfig.isLandscapeCurve(curveType)) {
            fillLandscapeGuideLocation(location, drawSize, guideHeight, guideWidth);
        } else {
            fillPortraitGuideLocation(location, drawSize, guideHeight, guideWidth);
        }
        return location;
    }

    /**
     * The emitted count is only logged; handleTechUnitCount reads the stored setting again and
     * compares it with the child count.
     */
    private void onTechCountChanged(Integer count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 8698, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.multipleSubsLogger().i("curveview", "techCountSettingObserver():count change");
        handleTechUnitCount();
    }

    /**
     * Runs on background. It drops both point models and their callbacks, then redraws the
     * KlineUnit at once so stale points do not stay on screen.
     */
    private void clearBsPointModels() {
        //清除对错点数据模型
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.weituoLogger().i("FenshiBSPoints", "CurveSurfaceView onBackground clearBSPointDataModel()");
        if (getFenshiUnit() != null && getFenshiUnit().getCurveGraph() != null) {
            getFenshiUnit().getCurveGraph().setBsPointDataModel(null);
            RZRQBSPointDRCJManager.getInstance().clearListener();
            getFenshiUnit().onBackgroundKline();
        }
        if (getKlineUnit() != null && getKlineUnit().getCurveGraph() != null) {
            HXLog.xcsKbsLogger().i("KlineBSPointUtils", "CurveSurfaceView onBackground clearKBSPointDataModel()");
            getKlineUnit().getCurveGraph().setKbsPointDataModelIfAbsent(null);
            getKlineUnit().notifyDrawNow();
            KlineBSPointDataManager.getInstance().clearCallback();
        }
    }

    private void onEventAction(int eventId, ActionEvent event) {
        if (PatchProxy.proxy(new Object[]{eventId, event}, this, changeQuickRedirect, false, 8697, new Class[]{Integer.TYPE, ActionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "curveviewonEventAction:ok");
        // Event 13 is deferred to the message handler as WHAT_MEASURE; event 28 forces a measure at
        // once; any other id is ignored.
        switch (eventId) {
            case 13:
                messageHandler.sendEmptyMessage(WHAT_MEASURE);
                break;
            case 28:
                forceMeasure();
                break;
            default:
                break;
        }
    }

    /**
     * Runs in onRemove, so a stale runtime parameter is not left in the runtime data manager.
     */
    private void clearRuntimeParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setRuntimeParam(null);
        }
    }

    private void resetFenshiGraph() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getFenshiUnit() != null) {
            getFenshiUnit().resetGraph();
        }
    }

    /**
     * Runs each time the live controller instance emits. It replaces curveCtrl and makes this view
     * the controller's default container.
     */
    private void bindCurveCtrl(CurveCtrlInterface curveCtrl) {
        if (PatchProxy.proxy(new Object[]{curveCtrl}, this, changeQuickRedirect, false, 8695, new Class[]{CurveCtrlInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        this.curveCtrl = curveCtrl;
        curveCtrl.bindDefaultContainer(this);
    }

    /**
     * Counterpart of registerScreenshotCallback, run on background. Curve types for which
     * CurveConfig.keepsScreenshotObserver holds keep the listener registered.
     */
    private void releaseScreenshotObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ScreenshotObserverManager.getInstance() != null && !CurveConfig.keepsScreenshotObserver(getmRid())) {
            ScreenshotObserverManager.getInstance().setScreenshotListener(null);
        }
    }

    /**
     * Builds the bubble above the first tech graph. When calcGuidePosition finds no TechUnit it
     * returns before setting any listener or showing anything. Any dismissal reports the guide
     * dismissed and stores false under the first-time key, so shouldShowQhCclGuide returns false
     * afterwards. Nothing is shown while the view is in background.
     */
    private void showQhCclGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bottomPopWin = CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getBubbleGuidePop(getContext(), com.evtanix.ifind.android.R.string.fenshi_qh_ccl_user_guide);
        View contentView = bottomPopWin.getContentView();
        int[] popViewSize = CommonUtils.getViewSize(contentView);
        int[] location = calcGuidePosition(popViewSize[1]);

        if (location == null) {
            return;
        }
        BubbleLayout bubbleGuideLayout = contentView.findViewById(com.evtanix.ifind.market.R.id.bubble_guide_layout);
        bubbleGuideLayout.setArrowPosition(location[2]);
        contentView.setContentDescription(getResources().getString(com.evtanix.ifind.weituo.R.string.yindao));
        contentView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8704, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bottomPopWin != null) {
                    bottomPopWin.dismiss();
                }
            }
        });
        bottomPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8705, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (guideDismissListener != null && popGuide != null) {
                    guideDismissListener.onGuideDismissed(popGuide);
                }
                SPUtils.commitBooleanDefault("sp_name_qh_ccl_guide", "sp_key_qh_ccl_guide", false);
            }
        });
        if (!alreadyPreTreatment) {
            bottomPopWin.showAtLocation(CurveSurfaceView.this, Gravity.NO_GRAVITY, location[0], location[1]);
        }
    }

    /**
     * 获得表key
     */
    private String getBsPointKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8696, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return KlineBSPointUtils.getBSPointKey(this, stockInfo);
    }

    /**
     * Chooses the base layout from the isFenshi flag, then swaps it for three market groups:
     * MARKETS_19_35 and marketCodesZ1 only when isFenshi, HK labels for both kinds. The market
     * test reads this view's stockInfo, while the new view gets the argument. The layout is
     * inflated without a parent, so the caller must attach it.
     */
    private CurveSurfaceView createAdditionalCurveView(EQBasicStockInfo stockInfo, boolean isFenshi) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo, new Byte(isFenshi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8659, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, CurveSurfaceView.class);
        if (result.isSupported) {
            return (CurveSurfaceView) result.result;
        }
        int id = isFenshi ? com.evtanix.ifind.android.R.layout.additional_curve_fenshi : com.evtanix.ifind.android.R.layout.additional_curve_kline_dotline;
        if (this.stockInfo != null) {
            if (isFenshi && StockMarketUtils.isMarketInArray(this.stockInfo.mMarket,
                    ProtocalDef.MARKETS_19_35)) {
                id = com.evtanix.ifind.android.R.layout.kezhuanzhai_additional_curve_fenshi;
            } else if (StockMarketUtils.isMarketInArray(this.stockInfo.mMarket, ProtocalDef.HK_LABELS)) {
                if (isFenshi) {
                    id = com.evtanix.ifind.android.R.layout.hk_additional_curve_fenshi;
                } else {
                    id = com.evtanix.ifind.android.R.layout.hk_additional_curve_kline_dotline;
                }
            } else if (isFenshi && StockMarketUtils.isMarketInArray(this.stockInfo.mMarket, ProtocalDef.marketCodesZ1)) {
                id = com.evtanix.ifind.android.R.layout.hushen_fund_additional_cueve_fenshi;
            }
        }
        CurveSurfaceView v = (CurveSurfaceView) LayoutInflater.from(getContext()).inflate(id, null);
        v.setStockInfo(stockInfo);
        v.setAdditionalCurveView(true);
        return v;
    }

    /**
     * 处理上下拉扯手势
     */
    private boolean handleMoveUpDown(float currentX, float currentY) {
        // Returns true only when it reported a swipe, which makes ACTION_UP skip passing the event
        // to the units. A stable fling state, active line drawing or a visible cursor blocks the
        // report, and it only applies while isModuleEnabled() holds; isNeedtoDealWithMoveUpDown
        // guarantees the listener is set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentX, currentY}, this, changeQuickRedirect, false, 8513, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isHandledByFlingOrDrawLine = false;
        // fling 处于稳定状态或处于画线状态时，不分发上下滑动事件
        if ((flingHelper != null && flingHelper.isInStableStatus()) || isDrawLineActive()) {
            isHandledByFlingOrDrawLine = true;
        }
        if (!isHandledByFlingOrDrawLine && HexinUtils.isModuleEnabled()) {
            if (isNeedtoDealWithMoveUpDown(currentX, currentY, downTouchX, downTouchY)) {
                if (!mIsCursorVisible) {
                    if (currentY - downTouchY > 0) {
                        moveUpDownListener.onMoveDown();
                    } else {
                        moveUpDownListener.onMoveUp();
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Only a KlineGraph carries a loading popup; other graph types are left alone.
     */
    private void hideKlineLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveUnit curveUnit = getKlineUnit();
        if (curveUnit == null) {
            return;
        }
        CurveGraph curveGraph = curveUnit.getCurveGraph();
        if (curveGraph instanceof KlineGraph) {
            CurveLoadingView loadingView = ((KlineGraph) curveGraph).getLoadingView();
            if (loadingView != null) {
                loadingView.dismissPopup();
            }
        }
    }

    private void resetCursorXY() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        curveViewGroup.setCursorXY(0.0F, 0.0F);
    }

    /**
     * Needs the curve type allowed, the first-time flag still true (it defaults to true), and a
     * stock with a valid market in one of the three checked groups.
     */
    private boolean shouldShowQhCclGuide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8647, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isAllowed = CurveConfig.isCclGuideEnabled(curveType);
        boolean firstTime = SPUtils.getBooleanDefault(
                "sp_name_qh_ccl_guide", "sp_key_qh_ccl_guide", true);
        boolean isQhCclMarket = false;
        EQBasicStockInfo stock = getStockInfo();
        if (stock != null && stock.isMarketIdValiable()) {
            String market = stock.mMarket;
            isQhCclMarket = (com.evtanix.ifind.tool.util.StockMarketUtils.isMarket88(market) || StockMarketUtils.isBStock(stock) || StockMarketUtils.isMarket129(market));
        }
        return isAllowed && firstTime && isQhCclMarket;
    }

    /**
     * Called once a drag passes the touch slop, so an enclosing scrolling parent cannot take over
     * the gesture. resetTouchState, and ACTION_DOWN outside the time scale, hand interception back
     * through disallowParentIntercept.
     */
    private void requestParentNoIntercept() {
        ViewParent parent;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Besides forwarding the init call, it gives each FenshiUnit the colour head view when one was
     * set through setFenshiHeadView.
     */
    private void notifyCurveCtrlInit(String from, CurveCtrlInterface curveCtrl) {
        if (PatchProxy.proxy(new Object[]{from, curveCtrl}, this, changeQuickRedirect, false, 8542, new Class[]{String.class, CurveCtrlInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        for (CurveView view : curveViewGroup.getChilds()) {
            if (view instanceof CurveUnit) {
                ((CurveUnit) view).notifyCurveCtrlInitComplete(from, curveCtrl);
                if (view instanceof FenshiUnit && colorView != null) {
                    ((FenshiUnit) view).setColorView(colorView);
                }
            }
        }
    }

    private void dismissPopup(PopupWindow p) {
        if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 8624, new Class[]{PopupWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        if (p != null && p.isShowing()) {
            p.dismiss();
        }
    }

    /**
     * Posts the value 2 on the fenshi tech setting channel; handleTechUnitCount does this after a
     * count change for curve types that need a refresh.
     */
    private void postQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BusAnno.Companion
                .getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class)
                .fenshiTechSetting()
                .post(2);
    }

    /**
     * 处理触屏事件
     */
    private void handleMotionEvent(MotionEvent event) {
        // While fling is possible and the fling helper is locked, the event is only recorded;
        // otherwise it goes to curveViewGroup.dispatchEvent.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8492, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        mEvent = event;
        boolean isInCursorAnimationState = ableToFling() && isViewLock();
        if (isInCursorAnimationState) {
            return;
        }
        if (event != null) {
            curveViewGroup.dispatchEvent(event);
        }
    }

    private static final int DEFAULT_BOTTOM_PADDING = 16;

    private static final int LARGE_BOTTOM_PADDING = 24;

    /**
     * Index passed to BitmapCacheManager when drawBackground fetches its nine-patch.
     */
    private int bgResourceIndex;

    /**
     * Cleared in onBackground and when updateZoomIndex reaches either end; setZoomneedLoop sets
     * it.
     */
    private boolean isGuideActive = false;

    /**
     * Observer of the controller's live instance. observeCtrlChanges replaces it and
     * unregisterCurveCtrlObserver removes it.
     */
    private Observer<CurveCtrlNew> ctrlObserver = null;

    /**
     * Walks up to the nearest GGBasePage ancestor and calls its onActivity; nothing happens when
     * there is none.
     */
    private void dispatchActivityToPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GGBasePage findGGBasePage = findGGBasePage(this);
        if (findGGBasePage != null) {
            findGGBasePage.onActivity();
        }
    }

    /**
     * Codes: 1 background, 2 foreground, 3 remove, 9 activity; any other code is skipped for every
     * view. Nothing is forwarded when there are no additional views or they are deactivated.
     */
    private void dispatchLifecycleEvent(int event) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(event)}, this, changeQuickRedirect, false, 8661, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (additionalCurveViews != null && this.additionalCurveViews.size() != 0) {
            if (!this.additionCurveActived) {
                return;
            }
            for (CurveSurfaceView curveSurfaceView : this.additionalCurveViews) {
                if (event != 1) {
                    if (event != 2) {
                        if (event != 3) {
                            if (event != 9) {
                                continue;
                            }
                            curveSurfaceView.onActivity();
                        } else {
                            curveSurfaceView.onRemove();
                        }
                    } else {
                        curveSurfaceView.onForeground();
                    }
                } else {
                    curveSurfaceView.onBackground();
                }
            }
        }
    }

    /**
     * Called from notifyCurveCtrlInitComplete after any new bindings, so each unit sees the
     * foreground with the controller already set.
     */
    private void notifyUnitsForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (CurveView curveView : this.curveViewGroup.getChilds()) {
            if (curveView instanceof CurveUnit) {
                ((CurveUnit) curveView).onUnitForeground();
            }
        }
    }

    /**
     * Ends a gesture. The removed messages stop a pending long press, held move or zoom loop,
     * cursor show or cursor-move loop from firing after the finger lifts. The over-scroll and
     * fling messages are kept, so a fling already under way can finish.
     */
    private void resetTouchState(MotionEvent motionEvent, boolean doDispatch) {
        if (PatchProxy.proxy(new Object[]{motionEvent, Byte.valueOf(doDispatch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8502, new Class[]{MotionEvent.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        removeHandlerMessages(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP, WHAT_SET_CURSOR_VISIBILITY, WHAT_ZOOM_UP, WHAT_ZOOM_DOWN, WHAT_CURSOR_MOVE);
        this.mBottomPadding = 0;
        setIsMultiPoint(false);
        this.lastPinchDistance = 0.0f;
        // The end event reaches the units only when the caller asks for it, before the
        // multi-point and dragging flags are cleared.
        if (doDispatch) {
            handleMotionEvent(motionEvent);
        }
        this.mIsMultiPointModel = false;
        this.isDragging = false;
        this.isCurveDirty = false;
        // The static pager flag is cleared too, since the next touch elsewhere would otherwise see
        // the old value.
        WrapContentCurrentItemViewPager.isInScrollAbleTimeScale = false;
        disallowParentIntercept();
    }

    /**
     * Removes any earlier observer before adding the new one, so repeated initCurve calls leave a
     * single observer. observeForever keeps it alive until unregisterCurveCtrlObserver runs in
     * onBackground.
     */
    private void observeCtrlChanges() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unregisterCurveCtrlObserver();
        this.ctrlObserver = curveCtrlNew -> bindCurveCtrl(curveCtrlNew);
        CurveCtrlNew.getLiveInstance().observeForever(ctrlObserver);
    }

    /**
     * Scroll path for a finger on the time scale. Unlike handleTouchMove it needs no touch-slop
     * drag state, only a mostly horizontal move measured from the down point, and it scrolls by
     * the distance since the previous move.
     */
    private void handleScrollMove(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8507, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (this.isMultiPoint || !ableToFling() || isShowingHistory() || !isSwipeDirection(x, y, this.downTouchX, this.downTouchY, 0)) {
            return;
        }
        removeHandlerMessages(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP, WHAT_SET_CURSOR_VISIBILITY);
        doCurveScroll(this.lastTouchX - x, this.lastTouchY - y);
    }

    private void notifyUnitsActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (CurveView curveView : this.curveViewGroup.getChilds()) {
            if (curveView instanceof CurveUnit) {
                ((CurveUnit) curveView).onUnitActivity();
            }
        }
    }

    /**
     * Dragging starts when the move since the previous event reaches the touch slop; slop 8 gives
     * 64, and a move of (6, 6) gives 72, so it counts. A long press (isCurveDirty) prevents
     * dragging from starting.
     */
    private void handleTouchMove(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8506, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (!this.isDragging && !this.isCurveDirty && ableToFling()) {
            float dx = this.lastTouchX - x;
            float dy = this.lastTouchY - y;
            if ((dx * dx) + (dy * dy) >= this.touchSlopSquare) {
                this.isDragging = true;
                requestParentNoIntercept();
            }
        }
        // A drag scrolls the curve only while no cursor is shown. Otherwise a dirty curve keeps
        // the cursor following the finger, and quick-move messages are cancelled so it is not
        // hidden mid-move.
        if (!this.isMultiPoint && !this.mIsCursorVisible && this.isDragging && ableToFling() && !isShowingHistory() && isSwipeDirection(x, y, this.downTouchX, this.downTouchY, 0)) {
            removeHandlerMessages(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP, WHAT_SET_CURSOR_VISIBILITY);
            doCurveScroll(this.lastTouchX - x, this.lastTouchY - y);
        } else if (!this.isMultiPoint && this.isCurveDirty) {
            removeHandlerMessages(WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP);
            if (!this.mIsCursorVisible) {
                setCursorVisible(showCursor());
            }
            updateViewWhenCursorShow();
        }
    }

    /**
     * Reloads the stored lines for the current stock and period; setPeriodAndNotify calls it only
     * when the period really changes.
     */
    private void updateDrawLines() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.drawLineStorage.load(this, this.stockInfo, this.period);
    }

    /**
     * Finishes any fling, picks the pinch threshold for the curve type and registers the
     * screenshot callback; it runs at the end of prepareForeground.
     */
    private void resetViewState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        doResetStatus();
        this.bottomPadding = CurveConfig.isLargePaddingType(this.curveType) ? 24 : 16;
        registerScreenshotCallback();
    }

    /**
     * Both WHAT_OPEN_BID and WHAT_CLOSE_BID land here. The listener gets true for tag 0 and false
     * for any other tag; without a listener nothing happens.
     */
    private void toggleBidShow(int tag) {
        OnBidShowOrCloseListener onBidShowOrCloseListener;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tag)}, this, changeQuickRedirect, false, 8653, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || (onBidShowOrCloseListener = this.bidShowListener) == null) {
            return;
        }
        onBidShowOrCloseListener.closeOrOpenBid(tag == 0);
    }

    /**
     * Draws only while hidden is true and the cached bitmap is still alive. The nine-patch spans
     * from the left margin minus the stock-list padding to the full width and height.
     */
    private void drawBackground(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8625, new Class[]{Canvas.class}, Void.TYPE).isSupported || !hidden) {
            return;
        }
        Bitmap groupResourceBitmap = BitmapCacheManager.getInstance().getPageResourceBitmap(HexinApplication.getApplication(), -2, bgResourceIndex);
        if (groupResourceBitmap == null || groupResourceBitmap.isRecycled()) {
            return;
        }
        float dimensionPixelOffset = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_left_margin) - getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_stocklist_padding_right);
        NinePatch ninePatch = new NinePatch(groupResourceBitmap, groupResourceBitmap.getNinePatchChunk(), null);
        ninePatch.draw(canvas, new RectF(dimensionPixelOffset, 0.0f, getWidth(), getHeight()));
    }

    /**
     * Index 0 of the styleable holds the curve type; -1 is the default used to detect a missing
     * attribute.
     */
    private void parseRidFromAttrs(Context context, AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 8471, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, com.evtanix.ifind.android.R.styleable.CurveType);
        this.curveType = obtainStyledAttributes.getInt(0, -1);
        Log.info("curveview", "parseRidFromAttr():rid=" + this.curveType);
        if (this.curveType == -1) {
            throw new IllegalArgumentException("your rid is error!");
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * Forwards the string carried by WHAT_OPEN_OR_CLOSE_HK_BID; nothing happens without a
     * listener.
     */
    private void changeHKBidShowStatus(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 8654, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OnHKBidShowListener onHKBidShowListener = this.hkBidShowListener;
        if (onHKBidShowListener != null) {
            onHKBidShowListener.changeHKBidShowStatus(status);
        }
    }

    /**
     * Passes false, which lets the parent intercept touches again.
     */
    private void disallowParentIntercept() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Only WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY is handled when a kline unit exists, and only
     * WHAT_SET_FENSHI_CURSOR_VISIBILITY_DELAY when none exists. A cursor pinned by the state holder
     * is left alone unless history is showing.
     */
    private void handleDelayedCursorMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8482, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((getKlineUnit() != null && message.what == WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY) || (getKlineUnit() == null && message.what == WHAT_SET_FENSHI_CURSOR_VISIBILITY_DELAY)) {
            CursorUiStateHolder cursorUiStateHolder = this.cursorUiStateHolder;
            if (cursorUiStateHolder == null || !cursorUiStateHolder.isPermanentlyShown() || isShowingHistory()) {
                // During a long press the hide is pushed back by another 4000 ms instead of
                // applied, so the cursor stays while the finger is down.
                if (this.isCurveDirty) {
                    scheduleCursorHide();
                    return;
                } else {
                    handleCursorMessage(message);
                    return;
                }
            }
            HXLog.curveLogger().i("curveview", "processDelayReleaseCursor not execute due to cursorStatus");
        }
    }

    /**
     * Foreground setup. For draw-line types the storage is saved, released and cleared before the
     * helper registers again. The pre-treatment flag is cleared, the controller defaults to the
     * singleton and the controller observer is replaced. This view then registers as the status
     * interface for pageKey, and the controller drops its tech-cover cache for this curve type.
     */
    private void initCurve() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DrawLineManager.INSTANCE.isLandscapeDrawEnabled()) {
            if (CurveConfig.isDrawLineType(this.curveType)) {
                DrawLineManager.INSTANCE.setLineInterface(this);
                this.drawLineStorage.save();
                this.drawLineStorage.release();
                this.drawLineStorage.clear();
            }
            CurveDrawLineHelper curveDrawLineHelper = this.drawLineHelper;
            if (curveDrawLineHelper != null) {
                curveDrawLineHelper.register();
            }
        }
        this.alreadyPreTreatment = false;
        if (this.curveCtrl == null) {
            this.curveCtrl = CurveCtrlNew.getInstance();
        }
        observeCtrlChanges();
        CurveCtrlNew.getInstance().setStatusInterface(this.pageKey, this);
        CurveCtrlNew.getInstance().clearTechCoverCache(this.curveType);
    }

    /**
     * arg1 == View.VISIBLE means show the cursor. Analytics are sent only on the hidden-to-shown
     * edge, so repeated show messages are not counted twice.
     */
    private void handleCursorMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8483, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean wasCursorVisible = this.mIsCursorVisible;
        setCursorVisible(message.arg1 == View.VISIBLE);
        if (!wasCursorVisible && this.mIsCursorVisible) {
            HexinCBASUtil.sendOperateCbas(1, "guangbiao", getStockInfo());
            String cbasPrefix = getCbasPrefix();
            EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
            if (eQBasicStockInfo != null && !TextUtils.isEmpty(cbasPrefix)) {
                new NewCBASBuilder().addParam("secCode", this.stockInfo.mHexinCode).addParam("marketId", this.stockInfo.mMarket).addParam("stock", this.stockInfo.mStockCode).addParam("itemName", this.stockInfo.mStockName).send(cbasPrefix + "_viewDetail", Action.PRESS, false);
            }
        }
        notifyCursorVisible(this.mIsCursorVisible);
        // With history showing, the history page is refreshed instead. notifyWindowPos only acts
        // when the cursor has just been hidden, moving each unit's window to the end.
        if (getKlineUnit() != null && getKlineUnit().getCurveGraph() != null && getKlineUnit().getCurveGraph().isShowHistory()) {
            showHistoryFenshi();
        } else {
            notifyWindowPos(this.mIsCursorVisible);
        }
        // Action 6 is sent whether the cursor was shown or hidden.
        CurveCtrlNew.getInstance().dispatchAction(this.pageKey, 6, new ActionEvent(6));
    }

    /**
     * Only filter types 1 and 2 change visibility; lines with any other filter type keep their
     * current hide state.
     */
    private void updateTechLineVisibility(TechLine techLine, EQBasicStockInfo eQBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{techLine, eQBasicStockInfo}, this, changeQuickRedirect, false, 8597, new Class[]{TechLine.class, EQBasicStockInfo.class}, Void.TYPE).isSupported || techLine == null || techLine.getLineDesc() == null) {
            return;
        }
        int filterType = techLine.getLineDesc().getFilterType();
        if (filterType == 1) {
            if (StockMarketUtils.isStar688Stock(eQBasicStockInfo) || StockMarketUtils.isSzCode30Stock(eQBasicStockInfo)) {
                techLine.setHide(false);
                return;
            } else {
                techLine.setHide(true);
                return;
            }
        }
        if (filterType == 2) {
            if (eQBasicStockInfo != null && StockMarketUtils.isV1OrVMarket(eQBasicStockInfo.mMarket)) {
                techLine.setHide(false);
            } else {
                techLine.setHide(true);
            }
        }
    }

    /**
     * Queues a guide only when the feature is on, the first-time flag is still true and the tech
     * is selected. The same guide object is reused on later calls. When it runs, it reports itself
     * dismissed for excluded curve types and opens the popup otherwise.
     */
    private void showCfxfGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8633, new Class[0], Void.TYPE).isSupported || !CFXFSettingUtil.isTechFeatureEnabled()) {
            return;
        }
        if (!(SPUtils.getBooleanDefault("sp_name_cfxf_tech", "sp_key_cfxf_pop", true) && CFXFSettingUtil.isQsxTechSelected())) {
            return;
        }
        if (this.hexinGuide == null) {
            this.hexinGuide = new GuideManager.HexinGuide() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void attachDismissListener(GuideManager.OnGuideDismissListener onGuideDismissListener) {
                    if (PatchProxy.proxy(new Object[]{onGuideDismissListener}, this, changeQuickRedirect, false, 8713, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CurveSurfaceView.this.guideDismissListener = onGuideDismissListener;
                    if (CurveConfig.isGuideExcludedType(CurveSurfaceView.this.curveType) || CurveConfig.isCfxfGuideExcludedType(CurveSurfaceView.this.curveType)) {
                        CurveSurfaceView.this.notifyGuideDismiss();
                    } else {
                        CurveSurfaceView.this.showCfxfGuidePopWindow();
                    }
                }
            };
        }
        GuideManager.getInstance().addQueuedGuide(this.hexinGuide);
    }

    /**
     * Recursive walk up the parent chain; returns null as soon as a parent is not a View.
     */
    private GGBasePage findGGBasePage(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8628, new Class[]{View.class}, GGBasePage.class);
        if (result.isSupported) {
            return (GGBasePage) result.result;
        }
        if (view == null) {
            return null;
        }
        if (view.getParent() instanceof GGBasePage) {
            return (GGBasePage) view.getParent();
        }
        if (view.getParent() instanceof View) {
            return findGGBasePage((View) view.getParent());
        }
        return null;
    }

    /**
     * Applies only to k-line curve types that are not excluded, and only while the stored
     * "kline_gg" flag is false. getGuideConfig creates guidePopWindow, and showNewGuide does
     * nothing until it exists.
     */
    private void showKlineGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!GuideUtils.getSpBoolean("kline_gg", false) && CurveConfig.isKlineType(this.curveType) && !CurveConfig.isGuideExcludedType(this.curveType)) {
            GuideManager.getInstance().addNewGuide(new AHexinNewGuide() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void attachDismissListener(GuideManager.OnGuideDismissListener onGuideDismissListener) {
                    if (PatchProxy.proxy(new Object[]{onGuideDismissListener}, this, changeQuickRedirect, false, 8712, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CurveSurfaceView.this.showNewGuide(this, onGuideDismissListener);
                }

                @Override
                public GuideConfig getGuideConfig() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8711, new Class[0], GuideConfig.class);
                    if (result.isSupported) {
                        return (GuideConfig) result.result;
                    }
                    GuideConfig createForStock = GuideConfig.createForStock(CurveSurfaceView.this.getContext(), "kline_gg", "kxian_yindao.kxt", CurveSurfaceView.this.stockInfo);
                    CurveSurfaceView curveSurfaceView = CurveSurfaceView.this;
                    curveSurfaceView.guidePopWindow = GuideUtils.createGuidePopWindow(curveSurfaceView.getContext(), createForStock, 0L, R.dimen.dp_220);
                    createForStock.setPopupWindow(CurveSurfaceView.this.guidePopWindow);
                    return createForStock;
                }
            });
        }
    }

    /**
     * Stored period for the stock's market, or DEFAULT_PERIOD when there is no runtime data
     * manager or no stock.
     */
    private int getCurrentPeriod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8529, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        return (runtimeDataManager == null || this.stockInfo == null) ? DEFAULT_PERIOD : runtimeDataManager.getCurveData().getPeriod(this.stockInfo.mMarket);
    }

    /**
     * Example: positions [0, 10, 20] at the current zoom, window position 2 and graph left 40 give
     * 60. Out-of-range positions and a missing KlineUnit give 0, which moveCursorAction treats as
     * unknown and falls back to the group cursor x.
     */
    private float getCursorXByWindowPos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8510, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        int left = 0;
        int currentWindowPos = getCurrentWindowPos();
        CurveUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            float[] xList = this.axisPosList.get(this.zoomIndex);
            CurveView curveGraph = klineUnit.getCurveGraph();
            if (curveGraph != null) {
                left = curveGraph.mLeft;
            }
            if (currentWindowPos < xList.length) {
                return xList[currentWindowPos] + left;
            }
        }
        return 0.0f;
    }

    /**
     * First KlineUnit anywhere in the group, unlike getKlineUnit, which looks only at child 0.
     */
    private CurveDataGraphModel getKlineGraphModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8554, new Class[0], CurveDataGraphModel.class);
        if (result.isSupported) {
            return (CurveDataGraphModel) result.result;
        }
        for (CurveView curveView : this.curveViewGroup.getChilds()) {
            if (curveView instanceof KlineUnit) {
                return ((KlineUnit) curveView).getGraphModel();
            }
        }
        return null;
    }

    /**
     * Curve type 107 always gets DEFAULT_PERIOD. Otherwise it returns the stored period for the
     * market, or for "" when no stock is set, and 5 without a runtime data manager.
     */
    private int getKlineInitPeriod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8534, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int initPeriod = 5;
        if (this.curveType == 107) {
            return DEFAULT_PERIOD;
        }
        ICurveRuntimeDataManager runtimeDataManager = CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance();
        if (runtimeDataManager != null) {
            CurveRuntimeDataStruct curveData = runtimeDataManager.getCurveData();
            EQBasicStockInfo stockInfo = getStockInfo();
            initPeriod = curveData.getPeriod(stockInfo != null ? stockInfo.mMarket : "");
        }
        return initPeriod;
    }

    /**
     * The last argument is the number of tech units, counting every child but one as a tech unit.
     */
    private int getKlineInitTechId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8527, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return new SelectTechRepository().getSelectTechId2(getMarket(), false, this.curveViewGroup.getChildCount() - 1);
    }

    private boolean hasPendingRequest = false;

    private void showHistoryFenshi() {


        // Copies the k-line data position and curve object into the history page, passes it the
        // negation of mIsCursorVisible, then requests its data. getKlineUnit and its graph must
        // exist; handleCursorMessage checks that before calling.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8485, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HistoryFenshiContainer container = getKlineUnit().getCurveGraph().historyView;
        HistoryFenshiPage h = container.getFenShiUnit();
        h.setDataPos(getKlineUnit().getDataPos());
        h.setKlineCurveObj(getKlineUnit().getCurveObj());
        boolean isCursorVisible = !this.mIsCursorVisible;
        h.setCursorVisible(isCursorVisible);
        container.request();
    }

    /**
     * Only a view with a KlineUnit and a visible cursor gets the delayed hide; fenshi-only views
     * keep the cursor until something else hides it.
     */
    private void scheduleCursorHide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8484, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (isCursorVisible() && getKlineUnit() != null) {
            // Drops any pending WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY message first so repeated
            // calls restart the 4000 ms countdown rather than queueing several hides.
            messageHandler.removeMessages(WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY);
            Message msg = Message.obtain();
            msg.what = WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY;
            // arg1 is View.INVISIBLE and the delay is 4000 ms; both belong to the same hide
            // request and should be changed together.
            msg.arg1 = View.INVISIBLE;
            messageHandler.sendMessageDelayed(msg, 4000);
        }
    }

    /**
     * Direction 0 needs |dx| > |dy|. Direction 1 accepts |dx| <= |dy|, so a tie counts as
     * vertical. Any other direction gives false; example: dx 10 and dy 10 fails 0 and passes 1.
     */
    private boolean isSwipeDirection(float newX, float newY, float downX, float downY, int direction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newX,newY,downX,downY,direction}, this, changeQuickRedirect, false, 8516, new Class[]{float.class,float.class,float.class,float.class,int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float xDiff = newX - downX;
        float yDiff = newY - downY;
        if (direction == 0) {
            if (Math.abs(xDiff) > Math.abs(yDiff)) {
                return true;
            }
        } else if (direction == 1) {
            if (!(Math.abs(xDiff) > Math.abs(yDiff))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the KlineUnit's history data listener when the view is removed.
     */
    private void resetKlineUnit() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8569, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        KlineUnit k = getKlineUnit();
        if (k != null) {
            k.setOnHistoryDataReceiveListener(null);
        }
    }

    /**
     * Re-measures only when changeVerticalWeight actually changed the weights.
     */
    private void refreshVerticalWeight() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8525, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (isMultiTechMarket()) {
            if (changeVerticalWeight()) {
                forceMeasure();
            }
        }
    }

    /**
     * The flag prevents a second registration when foreground runs again without a background in
     * between.
     */
    private void registerQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8686, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!isLoadingData) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).techCountSetting().observeForever(mQuickSettingObserver);
            isLoadingData = true;
        }
    }

    /**
     * Posted to GlobalHandler, so the zoom report runs after the current touch event has been
     * handled.
     */
    private void reportScaleEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8500, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8706, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                HexinCBASUtil.sendOperateCbas(2, "suofang", getStockInfo());
            }
        });
    }

    /**
     * Order: observe tech-count changes, forward foreground to additional views, listen for theme
     * changes, refresh the head view and button 25 for types that need it, then reset the view
     * state.
     */
    private void prepareForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8585, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        registerQuickSettingEvent();
        dispatchLifecycleEvent(2);
        ThemeManager.addThemeChangeListener(this);
        // The head view's pankou-pop flag is updated only for curve types that need a k-line head
        // update and only once stockInfo is set, because the flag comes from stockInfo.mMarket.
        if (CurveConfig.needKlineHeadUpdate(curveType) && stockInfo != null) {
            KlineUnit klineUnit = getKlineUnit();
            if (klineUnit != null) {
                CurveHeadView mCurveHeadView = klineUnit.mCurveHeadView;
                if (mCurveHeadView != null) {
                    mCurveHeadView.setHasPankouPopWin(UnitiveCurveUtils.isMarketSupported(stockInfo.mMarket));
                }
                klineUnit.notifyButtonStatusChanged(25, true);
            }
        }
        resetViewState();
    }

    /**
     * Slot 0 is the top tech graph's left margin. Slot 1 is the window y of that graph's top minus
     * the popup height and 2 dp. Slot 2 is an arrow offset of 10 dp. Example: view at window y
     * 200, graph top 50, popup 80 and 2 dp = 4 give 166. Returns null when there is no TechUnit.
     */
    private int[] calcGuidePosition(int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 8649, new Class[]{int.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }

        int[] intArray = {0, 0, 0};

        CurveGraph topGraph = null;
        for (CurveView unit : curveViewGroup.getChilds()) {
            if (unit instanceof TechUnit) {
                topGraph = ((TechUnit) unit).getCurveGraph();
                break;
            }
        }

        if (topGraph == null) return null;

        int offset = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        int[] location = new int[2];

        getLocationInWindow(location);
        int baseXOffset = topGraph.getParams().marginLeft;
        int locationX = baseXOffset;
        int locationY = location[1] + topGraph.getTopOfCanvas() - height - offset;
        int dimen = getResources().getDimensionPixelOffset(R.dimen.dp_10);

        intArray[0] = locationX;
        intArray[1] = locationY;
        intArray[2] = dimen;
        return intArray;
    }

    private void unregisterQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8687, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (isLoadingData) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).techCountSetting().removeObserver(mQuickSettingObserver);
            isLoadingData = false;
        }
    }

    /**
     * Reports show state false to the listener stored by the guide that is currently running.
     */
    private void notifyGuideDismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8642, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (guideDismissListener != null) {
            guideDismissListener.onShowStateChanged(false);
        }
    }

    /**
     * 移除"视图整体属性变更事件"监听器
     */
    private void unregisterCurveCtrlObserver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8572, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (ctrlObserver != null) {
            CurveCtrlNew.getLiveInstance().removeObserver(ctrlObserver);
        }
    }

    /**
     * After this, units no longer notify draws or post messages until bindChildUnits runs again.
     */
    private void detachAllCurveUnits() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8489, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        for (CurveView curveView : curveViewGroup.getChilds()) {
            if (curveView instanceof CurveUnit) {
                CurveUnit curveUnit = (CurveUnit) curveView;
                curveUnit.removeDrawListener();
                curveUnit.setMsgHandler(null);
                if (curveView instanceof TechUnit) {
                    ((TechUnit) curveView).removeTechChangeListener();
                }
            }
        }
    }

    /**
     * Empty string when no stock is set, so callers always get a non-null market.
     */
    private String getMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8528, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        EQBasicStockInfo stockInfo = getStockInfo();

        return stockInfo == null ? "" : stockInfo.mMarket;
    }

    /**
     * notifyCurveCtrlInitComplete refreshes the page only for these types.
     */
    private boolean isPlainCurveType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8540, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !ForecastUtil.isForecastRid(curveType)
                && !FormStockUtil.isFormStockRid(curveType)
                && !CurveConfig.isSpecialRid(curveType);
    }

    /**
     * Only a stock with extra params whose operation is "zsyc" and which carries a pageId turns on
     * prediction.
     */
    private void handleStockParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 8598, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param.getValue() instanceof EQBasicStockInfo) {
            EQBasicStockInfo stockInfo = (EQBasicStockInfo) param.getValue();
            HashMap<String, String> params = stockInfo.getMoreParams();
            if (params == null) {
                return;
            }
            String pageId = params.get("pageId");
            String operation = params.get("operation");
            if (operation != null && operation.equals("zsyc") && pageId != null) {
                setPredictionByPage(pageId);
            }
        }
    }

    /**
     * With a "tab" param, tabtopmode and pagetop are set to "1", and tabid to "1" when the tab is
     * "pankou". Without it the params are untouched. The tech AB state is reset either way.
     */
    private void applyTechTabParams(EQTechStockInfo t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8602, new Class[]{EQTechStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        int techid = t.getTech();
        TechABHelper.INSTANCE.resetTech(techid);
        HashMap<String, String> params = t.getMoreParams();
        String value = null;
        if (params != null) {
            value = params.get("tab");
        }
        if (value != null) {
            if (value.equals("pankou")) {
                params.put("tabid", String.valueOf(1));
            }
            String b = "1";
            params.put("tabtopmode", b);
            params.put("pagetop", b);
        }
    }

    /**
     * Removes every listed code; removing a code with nothing queued has no effect.
     */
    private void removeHandlerMessages(int... msgIds) {
        if (PatchProxy.proxy(new Object[]{msgIds}, this, changeQuickRedirect, false, 8517, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < msgIds.length; i++) {
            messageHandler.removeMessages(msgIds[i]);
        }
    }

    /**
     * Does nothing when isModuleEnabled() holds. Page ids accepted by isWeituoFrameId turn on
     * prediction mode 0 for the FenshiUnit; ids accepted by isWeituoQueryFrameId turn on mode 1
     * for the KlineUnit.
     */
    private void setPredictionByPage(@NonNull String strPageId) {
        if (PatchProxy.proxy(new Object[]{strPageId}, this, changeQuickRedirect, false, 8599, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (HexinUtils.isModuleEnabled()) {
            return;
        }

        if (HexinCBASUtil.isWeituoFrameId(strPageId)) {
            CurveUnit curveUnit = getFenshiUnit();
            if (curveUnit != null) {
                curveUnit.setNeedPrediction(true, 0);
            }
        } else if (HexinCBASUtil.isWeituoQueryFrameId(strPageId)) {
            CurveUnit curveUnit = getKlineUnit();
            if (curveUnit != null) {
                curveUnit.setNeedPrediction(true, 1);
            }
        }
    }

    /**
     * Indexes count only CurveUnit children, so a non-unit child does not take an index.
     */
    private void assignUnitIndexes() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8476, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int index = 0;
        for (CurveView curveView : curveViewGroup.getChilds()) {
            if (curveView instanceof CurveUnit) {
                CurveUnit curveUnit = (CurveUnit) curveView;
                curveUnit.setIndex(index++);
                curveUnit.setCurveSurfaceView(this);
            }
        }
    }

    /**
     * Runs after each forceMeasure. Every TechGraph gets the same cover orientation, decided by
     * the height of the last child.
     */
    private void syncTechGraphState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8692, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (!MultipleTechConfig.INSTANCE.isTechEnabled()) {
            return;
        }

        boolean tallEnough = isLastTechGraphTallEnough();
        for (CurveView unit : curveViewGroup.getChilds()) {
            if (unit instanceof TechUnit) {
                CurveGraph graph = ((TechUnit) unit).getCurveGraph();
                if (graph instanceof TechGraph) {
                    ((TechGraph) graph).setCoverVertical(tallEnough);
                }
            }
        }
    }

    /**
     * The over-scroll width follows the measured width on every measure.
     */
    private void initPageFlingHelper() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8584, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (flingHelper == null) {
            flingHelper = new LandKPageFlingHelper(this);
        }
        flingHelper.setCurveSurfaceView(this);
        flingHelper.setOverScrollWidth(getMeasuredWidth());
    }

    /**
     * 注册截屏回调
     */
    private void registerScreenshotCallback() {
        // Skipped when there is no observer manager or the curve type is ignored.
        // releaseScreenshotObserver clears the listener again on background.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8573, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if ((ScreenshotObserverManager.getInstance() == null) || CurveConfig.isScreenshotIgnoredRid(getmRid())) {
            return;
        }
        ScreenshotObserverManager.getInstance().setScreenshotListener(() -> onScreenshot());
    }

    /**
     * 截屏回调: a screenshot taken while this curve is shown is recorded as an operation on the
     * curve's stock, like the cursor ("guangbiao") and zoom ("suofang") ones.
     */
    private void onScreenshot() {
        HexinCBASUtil.sendOperateCbas(1, "jieping", getStockInfo());
    }

    /**
     * Applies only when isTtoEnabled() is false or the screen is landscape. Types using the k-line
     * init period take it from runtime data; others get 21 or 20 according to
     * CurveConfig.useAlternatePeriod.
     */
    private void updatePeriodByConfig() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8533, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!QuoteConfigure.getInstance().isTtoEnabled() || CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isLandscape()) {
            if (CurveConfig.useKlineInitPeriod(curveType)) {
                setPeriodAndNotify(getKlineInitPeriod());
            } else {
                setPeriodAndNotify(CurveConfig.useAlternatePeriod(curveType) ? 21 : 20);
            }
        }
    }

    /**
     * 设置横向刻度的方向
     *
     * @param direct 刻度方向
     */
    private void setHorizontalScaleDirection(String direct) {
        // Every horizontal scale reports the direction string given by doCurveScroll or
        // doKlineQuickMove.
        if (PatchProxy.proxy(new Object[]{direct}, this, changeQuickRedirect, false, 8497, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveUnit curveUnit = getKlineUnit();
        if (curveUnit == null) {
            return;
        }
        CurveGraph curveGraph = curveUnit.getCurveGraph();
        if (curveGraph == null) {
            return;
        }
        for (CurveScale curveScale : curveGraph.getCurveScaleList()) {
            if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                curveScale.reportDirectClick(direct);
            }
        }
    }

    /**
     * Scaled for the device display, then squared for the comparisons in the drag and fling tests.
     */
    private void initTouchSlop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8472, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchSlopSquare = touchSlop * touchSlop;
    }

    /**
     * Does nothing while the popup already shows. Any dismissal stores false for the first-time
     * flag and switches the tech unit at child 2 on tablets, child 1 otherwise, to tech id 1001
     * when that child is a TechUnit.
     */
    private void showCfxfGuidePopWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8634, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (cfxfPopWin != null && cfxfPopWin.isShowing()) {
            return;
        }
        cfxfPopWin = new CFXFKlinePopWindow(getContext());
        cfxfPopWin.getContentView().setContentDescription(getResources().getString(com.evtanix.ifind.weituo.R.string.yindao));
        cfxfPopWin.setOnButtonClickListener(new CFXFKlinePopWindow.OnButtonClickListener() {
            @Override
            public void onButtonClick() {

                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8714, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                cfxfPopWin.dismiss();
            }
        });
        cfxfPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8701, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                SPUtils.commitBooleanDefault("sp_name_cfxf_tech", "sp_key_cfxf_pop", false);
                CurveUnit cu = null;
                if (UIFrameworkConfig.isTablet(getContext())) {
                    cu = getCurveUnit(2);
                } else {
                    cu = getCurveUnit(1);
                }
                if (cu instanceof TechUnit) {
                    cu.changeTechById(1001);
                }
            }
        });
        cfxfPopWin.showAtLocation(getRootView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * False when there is no current activity or it is finishing; the delayed landscape guide
     * relies on this to skip a dying screen.
     */
    private boolean isActivityAlive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8623, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Activity curActivity = MiddlewareProxy.getCurrentActivity();
        if (null == curActivity) {
            return false;
        }
        return !curActivity.isFinishing();
    }

    /**
     * Needs guidePopWindow created by getGuideConfig and not yet showing, and a KlineUnit with a
     * graph. The arrow points up from the popup's centre.
     */
    private void showNewGuide(AHexinNewGuide guide, GuideManager.OnGuideDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{guide, listener}, this, changeQuickRedirect, false, 8631, new Class[]{AHexinNewGuide.class, GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (guidePopWindow == null || guidePopWindow.isShowing()) {
            return;
        }
        int[] pos = getKlineUnitPos(this);

        if (pos != null) {
            int centerX = guidePopWindow.getWidth() / 2;
            GuideUtils.showGuideAtLocation(guidePopWindow, this, listener, guide, centerX, ArrowDirection.TOP, pos[0], pos[1], 0);
        }
    }

    /**
     * True when the last child is a TechUnit whose graph is at least 64 dp tall.
     */
    private boolean isLastTechGraphTallEnough() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8693, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        CurveViewGroup viewGroup = curveViewGroup;
        if (viewGroup == null) {
            return false;
        }

        CurveView curveView = viewGroup.getChilds().get(viewGroup.getChildCount() - 1);
        if (curveView instanceof TechUnit) {
            CurveGraph graph = ((TechUnit) curveView).getCurveGraph();
            int forecast = graph.mHeight;
            int actual = getContext().getResources().getDimensionPixelSize(R.dimen.dp_64);
            return forecast >= actual;
        } else {
            return false;
        }
    }

    /**
     * 将附加视图绑定到当前主图，并依次分配附加 ID
     */
    private void bindAdditionalViews(List<CurveSurfaceView> list) {
        // Ids come from dragOffset in list order; two views bound while it is 0 get 0 and 1.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8656, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (CurveSurfaceView view : list) {
            view.setMainCurveView(this);
            view.setAdditionalID(dragOffset++);
        }
    }

    /**
     * Compares the previous window position with this view's left edge in its parent. With a left
     * edge of 0, it is true only at position 0.
     */
    private boolean isOffsetLeftOverflow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8512, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int nextOffset = currentWindowPos - 1;
        if (nextOffset < this.getLeft()) {
            return true;
        }
        return false;
    }

    private static boolean isGuideChecked;

    /**
     * The expected count minus the existing tech units (children minus one) decides whether units
     * are removed from the end or created. New units go through initTech, which is empty here, so
     * a subclass must add them to the group. Each child's height percent is then reset from the
     * strategy; when units are added, the ratio array must hold at least expected count + 1
     * entries.
     */
    private void adjustTechUnitCount() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int expectTechCount = getSettedTechCount();
        int actualChildCount = curveViewGroup.getChildCount();
        int actualTechCount = actualChildCount - 1;


        if (expectTechCount < actualTechCount) {
            int diff = actualTechCount - expectTechCount;
            for (int i = 0; i < diff; i++) {
                curveViewGroup.removeLastChild();
            }
        } else if (expectTechCount > actualTechCount) {
            int diff = expectTechCount - actualTechCount;
            int[] splitRatios = getCurveHeightStrategy().getHeights();
            for (int i = 1; i <= diff; i++) {
                TechUnit techUnit = new TechUnit(curveType);
                techUnit.setIndex(actualTechCount + i);
                initTech(techUnit, splitRatios[actualTechCount + i]);
            }
        }

        actualChildCount = curveViewGroup.getChildCount();
        int[] splitRatios = getCurveHeightStrategy().getHeights();
        for (int i = 0; i < actualChildCount && i < splitRatios.length; i++) {
            CurveView curveView = getCurveUnit(i);
            if (curveView != null) {
                curveView.getParams().heightPercent = splitRatios[i];
            }
        }
        forceMeasure();
    }

    /**
     * 判断周期是否在当前市场支持的周期列表中
     *
     * @param period
     * @param marketId
     * @return
     */
    boolean isValidPeriod(String period, String marketId) {
        // A1 markets check the expanded period list and all others the default list. A non-integer
        // string such as "abc" fails before either list is read.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{period, marketId}, this, changeQuickRedirect, false, 8601, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (StringUtils.isInt(period) && HexinUtils.isValidMarketId(marketId)) {
            int[] periodValues;
            if (StockMarketUtils.isA1Market(marketId)) {
                periodValues = KlineVerticalToolBar.PERIOD_NAME_EXPAND_DATAID;
            } else {
                periodValues = KlineVerticalToolBar.PERIOD_NAME_DEFAULT_DATAID;
            }
            for (int id : periodValues) {
                if (id == Integer.parseInt(period)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fenshi curves can always fling while flingEnabled; other types only while the touch started
     * on the time scale.
     */
    public boolean ableToFling() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8503, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean isMin = CurveConfig.isMinuteCurve(curveType);
        return flingEnabled && (isMin || isInScrollAbleTimeScale);
    }

    public void addAdditionalCurveViews(List<CurveSurfaceView> curveViews) {
        // Null or empty input is ignored, and a list already fully contained adds nothing.
        // Otherwise the whole list is appended, so a view already present appears twice, and every
        // view in it is bound with a new id.
        if (PatchProxy.proxy(new Object[]{curveViews}, this, changeQuickRedirect, false, 8655, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveViews != null && curveViews.size() != 0) {
            if (additionalCurveViews == null) {
                additionalCurveViews = new ArrayList<>();
                additionalCurveViews.addAll(curveViews);
            } else if (additionalCurveViews.containsAll(curveViews)) {
                return;
            } else {
                additionalCurveViews.addAll(curveViews);
            }
            bindAdditionalViews(curveViews);
        }
    }

    /**
     * @param coorAxisPos 曲线图各坐标轴的每个数值在屏幕上的位置
     */
    public void addAxisPos(float[] coorAxisPos) {
        // Appends one zoom level's positions; null is ignored. The position in the list becomes
        // the zoom index later used to read it.
        if (PatchProxy.proxy(new Object[]{coorAxisPos}, this, changeQuickRedirect, false, 8609, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (coorAxisPos != null) {
            axisPosList.add(coorAxisPos);
        }
    }

    public void addKLineSectionMaskView(int width, KlineUnit parent, CurveViewGroup curveMain) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(width), parent, curveMain}, this, changeQuickRedirect, false, 8677, new Class[]{Integer.TYPE, KlineUnit.class, CurveViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        KLineSectionMaskView kLineSectionMaskView = new KLineSectionMaskView();
        CurveViewGroup.CurveLayoutParams curveLayoutParams = new CurveViewGroup.CurveLayoutParams();
        // A width and height of -1 fill the parent; the left margin skips the axis area given by
        // width. The mask starts hidden (View.GONE) until changeKLineSectionMaskViewStatus
        // shows it.
        curveLayoutParams.height = -1;
        curveLayoutParams.width = -1;
        curveLayoutParams.marginLeft = width;
        curveLayoutParams.level = 0;
        kLineSectionMaskView.setParams(curveLayoutParams);
        kLineSectionMaskView.setVisibleablity(View.GONE);
        kLineSectionMaskView.setActionId(6);
        kLineSectionMaskView.setParent(parent);
        curveMain.addChild(kLineSectionMaskView);
        this.kLineSectionMaskView = kLineSectionMaskView;
    }

    public void addRefreshViewReference(FenshiRefreshView fenshiRefreshView) {
        this.fenshiRefreshView = fenshiRefreshView;
    }

    /**
     * 添加联动曲线图 View
     */
    public void addStockInfoToAdditionalCurveViews(EQBasicStockInfo stockInfo, boolean needPreRequest) {
        // Always clears the previous extras first, and a null stock or empty code stops there.
        // needPreRequest is passed as isFenshi, so it selects the fenshi layout.
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(needPreRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8660, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        clearAdditionalCurveView();
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return;
        }
        List<CurveSurfaceView> additionalViews = new ArrayList<>();
        CurveSurfaceView associateCurve = createAdditionalCurveView(stockInfo, needPreRequest);
        additionalViews.add(associateCurve);
        addAdditionalCurveViews(additionalViews);
    }

    public void addZoneStatView(int[] coorAxisPos, KlineUnit parent, CurveViewGroup curveMain, CurveGraph curveGraph) {
        // coorAxisPos must hold at least 53 entries, because index 52 becomes the left margin. The
        // graph is added before the zone-stat view, so the view is drawn above it, and both are
        // bound back to the KlineUnit.
        if (PatchProxy.proxy(new Object[]{coorAxisPos, parent, curveMain, curveGraph}, this, changeQuickRedirect, false, 8673, new Class[]{int[].class, KlineUnit.class, CurveViewGroup.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        ZoneStatContainerView zoneStatView = new ZoneStatContainerView();
        CurveViewGroup.CurveLayoutParams params = new CurveViewGroup.CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.marginLeft = coorAxisPos[52];
        params.level = 0;
        zoneStatView.setParams(params);
        zoneStatView.setActionId(6);
        zoneStatView.setOnCurveViewClickListener(parent);
        zoneStatView.setParent(parent);

        curveMain.addChild(curveGraph);
        curveMain.addChild(zoneStatView);
        parent.addChild(curveMain);

        parent.setZoneStatContainerView(zoneStatView);
        parent.setCurveGraph(curveGraph);
    }

    public void adjustStockIndexEntrance(boolean reduceWidth) {
        if (PatchProxy.proxy(new Object[]{new Byte(reduceWidth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8580, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<CurveView> it = curveViewGroup.getChilds().iterator();
        while (it.hasNext()) {
            CurveView curveView = it.next();
            if (curveView instanceof CurveUnit) {
                ((CurveUnit) curveView).changeColorTextRightMargin(reduceWidth);
            }
        }
    }

    @Override
    public boolean baseStartPositionForMeasure() {
        // True only while a fling helper exists and reports being past the left edge.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8562, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return flingHelper != null && flingHelper.isOverLeftEdge();
    }

    public void changeKLineSectionMaskViewStatus(EQBasicStockInfo stockInfo, int coordinateXPos, boolean isInterval) {
        if (PatchProxy.proxy(new Object[]{stockInfo, Integer.valueOf(coordinateXPos), new Byte(isInterval ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8678, new Class[]{EQBasicStockInfo.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No-op until addKLineSectionMaskView has created the mask.
        if (kLineSectionMaskView == null) {
            return;
        }
        kLineSectionMaskView.updateVisibility(stockInfo, coordinateXPos, isInterval);
    }

    /**
     * 改变除成交量和第一个指标外的所有技术指标
     *
     * @param techId
     */
    public void changeTech(int techId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(techId)}, this, changeQuickRedirect, false, 8535, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reached from onPeroidOrTechChanage for type 2.
        Iterator<CurveView> it = curveViewGroup.getChilds().iterator();
        while (it.hasNext()) {
            CurveView curveView = it.next();
            if ((curveView instanceof TechUnit) && !((TechUnit) curveView).isVolTechUnit()) {
                if (!((TechUnit) curveView).isFirstTechUnit()) {
                    ((TechUnit) curveView).changeTechById(techId);
                }
            }
        }
    }

    /**
     * 双指标模式下隐藏第二个指标并重新分配各曲线的高度
     *
     * @return
     */
    public boolean changeVerticalWeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8594, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Returns false without change when the second child already has height 0, so repeated
        // calls do not re-measure. In double-tech mode, children 0 and 2 take the two configured
        // ratios, child 1 gets 0 and is hidden, and resetVerticalWeight reverses this.
        if (MultipleTechConfig.INSTANCE.isTechEnabled()) {
            return false;
        }
        if (!CurveConfig.supportsVerticalWeight(curveType)) {
            return false;
        }
        int count = curveViewGroup.getChildCount();
        boolean doubleTech = isDoubleTechMode();
        if (doubleTech) {
            int[] splitRatios = {CurveConfig.ratioValues[0], 0, CurveConfig.ratioValues[1]};
            CurveView techUnit1 = getCurveUnit(1);
            if (techUnit1 != null) {
                if (techUnit1.getParams().heightPercent == 0) {
                    return false;
                }
            }
            for (int i = 0; i < count; i++) {
                CurveView curve = getCurveUnit(i);
                if (curve != null) {
                    curve.getParams().heightPercent = splitRatios[i];
                }
            }
            CurveView techUnit = getCurveUnit(1);
            if (techUnit != null) {
                techUnit.setVisibleablity(View.GONE);
                if (techUnit instanceof TechUnit) {
                    ((TechUnit) techUnit).doCBASOnDataReceived();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Units are cancelled and a redraw queued before their listeners and handler are removed, so
     * they stay silent until bindChildUnits runs again.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearCurveState();
        Iterator<CurveView> it = curveViewGroup.getChilds().iterator();
        while (it.hasNext()) {
            CurveView curveView = it.next();
            if (curveView instanceof CurveUnit) {
                ((CurveUnit) curveView).cancel();
            }
        }
        notifyDraw();
        detachAllCurveUnits();
    }

    public void clearAdditionDatas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the FenshiUnit for fenshi curve types and the KlineUnit for all others.
        CurveUnit unit = CurveConfig.isFenshiCurve(curveType) ? getFenshiUnit() : getKlineUnit();
        if (unit != null) {
            unit.clearAddtionalDatas();
        }
    }

    /**
     * 清空联动曲线图 View
     */
    public void clearAdditionalCurveView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The views in the list get no lifecycle event here; only the list and the unit's extra
        // data are cleared.
        if (additionalCurveViews != null && additionalCurveViews.size() > 0) {
            additionalCurveViews.clear();
        }
        clearAdditionDatas();
    }

    public void clearAxisPosList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        axisPosList.clear();
    }

    public void createAndShowLandCurveGuidePopWin() {
        PopupWindow popWin;
        // Builds a full-screen focusable popup with a centred image, and a tap anywhere closes it.
        // The root colour follows theme type 0 or the night colour. Dismissal marks the guide as
        // shown for the process and raises the stored show count by one.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8627, new Class[0], Void.TYPE).isSupported || (popWin = landGuidePopWindow) != null && popWin.isShowing()) {
            return;
        }
        RelativeLayout root = new RelativeLayout(getContext());
        landGuidePopWindow = new PopupWindow(root);
        landGuidePopWindow.setHeight(-1);
        landGuidePopWindow.setWidth(-1);
        landGuidePopWindow.setFocusable(true);
        landGuidePopWindow.setTouchable(true);
        landGuidePopWindow.setOutsideTouchable(true);
        landGuidePopWindow.setBackgroundDrawable(new BitmapDrawable());
        if (ThemeManager.getThemeType() == 0) {
            root.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        } else {
            root.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_night)));
        }
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(com.evtanix.ifind.android.R.drawable.land_curve_guide_new);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(imageView, layoutParams);
        root.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8707, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (CurveSurfaceView.this.landGuidePopWindow != null) {
                    CurveSurfaceView.this.landGuidePopWindow.dismiss();
                }
            }
        });
        root.setContentDescription(getResources().getString(com.evtanix.ifind.weituo.R.string.yindao));
        landGuidePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8708, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hasShownLandGuide = true;
                int counts = SPUtils.getInt(getContext(), "sp_name_land_curve_guide", "sp_key_land_curve_guide_shown_counts", 0) + 1;
                SPUtils.commitInt(getContext(), "sp_name_land_curve_guide", "sp_key_land_curve_guide_shown_counts", counts);
            }
        });
        // The full-screen guide is shown centred over this view.
        landGuidePopWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    public void dispatchFlingEvent(MotionEvent event) {
        // Skipped without a fling helper, with a visible cursor, with history showing, or while
        // the helper is locked. Example: slop 8 (64), dx 10 and dy 3 give 100 > 64 and 100 > 9, so
        // the helper is told the move is horizontal.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8493, new Class[]{MotionEvent.class}, Void.TYPE).isSupported || flingHelper == null || mIsCursorVisible || isShowingHistory()) {
            return;
        }
        if (ableToFling() && isViewLock()) {
            return;
        }

        if (ableToFling()) {
            float currentX = event.getX();
            float currentY = event.getY();
            float deltaX = lastTouchX - currentX;
            float deltaY = lastTouchY - currentY;
            float deltaX2 = deltaX * deltaX;
            float deltaY2 = deltaY * deltaY;
            boolean isHorizontalScroll = deltaX2 > touchSlopSquare && deltaX2 > deltaY2;
            flingHelper.handleTouchEvent(event, isHorizontalScroll);
        }

    }

    /**
     * Accumulates distance and moves whole candles. Example: spacing 12, 5 px left over plus 20 px
     * gives 25, so two candles move and 1 px stays for the next call; -25 moves two the other way
     * and keeps -1 px. Positive distance sends move action 10 with the remainder in startY,
     * negative sends 9, both as controller action 11. On the time scale the direction is also
     * reported.
     */
    public void doCurveScroll(float distanceX, float rightCurrentOffset) {
        CurveDataGraphModel graphModel;
        KlineUnit klineUnit;
        Object[] objArr = {new Float(distanceX), new Float(rightCurrentOffset)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Float.TYPE;
        clsArr[1] = Float.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8565, clsArr, Void.TYPE).isSupported) {
            return;
        }
        graphModel = getKlineGraphModel();
        klineUnit = getKlineUnit();
        if (graphModel == null || klineUnit == null) {
            Log.debug("AM_CURVE", "curveview onScroll() terminal, unreasonable,for graphModel=" + graphModel + ", klineUnit=" + klineUnit);
            return;
        }
        lastPinchDistance += distanceX;
        float widthWithSpace = getWidthWithSpace(zoomIndex);
        int moveCount = (int) (Math.abs(lastPinchDistance) / widthWithSpace);
        lastPinchDistance -= (int) (lastPinchDistance / widthWithSpace) * widthWithSpace;
        if (distanceX > 0.0f && moveCount > 0) {
            ActionEvent event = new ActionEvent(10);
            event.startX = moveCount;
            event.startY = (int) lastPinchDistance;
            event.putString("move_type", "gesture");
            CurveCtrlNew.getInstance().dispatchAction(pageKey, 11, event);
            if (isInScrollAbleTimeScale) {
                setHorizontalScaleDirection("toright");
            }
        } else if (distanceX < 0.0f && moveCount > 0) {
            ActionEvent event2 = new ActionEvent(9);
            event2.startX = moveCount;
            event2.putString("move_type", "gesture");
            CurveCtrlNew.getInstance().dispatchAction(pageKey, 11, event2);
            if (isInScrollAbleTimeScale) {
                setHorizontalScaleDirection("toleft");
            }
        }
    }

    /**
     * Moves by the number of points past the graph end so the newest data comes into view; 300
     * points with end 240 moves 60. At the end nothing moves but "now" is still reported; missing
     * data returns before reporting.
     */
    public void doKlineQuickMove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveDataGraphModel graphModel = getKlineGraphModel();
        KlineUnit klineUnit = getKlineUnit();
        if (graphModel == null || klineUnit == null) {
            Log.debug("AM_CURVE", "curveview onScroll() terminal, unreasonable,for graphModel=" + graphModel + ", klineUnit=" + klineUnit);
            return;
        }
        CurveDataBase curveData = graphModel.getCurveObj();
        if (curveData == null) {
            return;
        }
        CurveObj.EQCurveItemData itemData = curveData.getEqCurveItemData(1);
        double[] klineData = itemData != null ? itemData.getData7() : null;
        if (klineData == null) {
            return;
        }
        int end = graphModel.getEnd();
        int moveCount = klineData.length - end;
        if (moveCount > 0) {
            ActionEvent event2 = new ActionEvent(10);
            event2.startX = moveCount;
            event2.startY = 0;
            event2.putString("move_type", "gesture");
            CurveCtrlNew.getInstance().dispatchAction(pageKey, 11, event2);
        }
        setHorizontalScaleDirection("now");
    }

    @Override
    public void doPreRequest() {
        // Runs initCurve early and marks the view pre-treated only when the stored info is still
        // valid for the current period.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isPreTreatmentValid(preTreatmentInfo)) {
            initCurve();
            setAlreadyPreTreatment(true);
        }
    }

    @Override
    public void doResetStatus() {
        // Finishes any fling in progress; resetViewState calls this first.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flingHelper != null) {
            flingHelper.onFlingFinish();
        }
    }

    /**
     * Stops a running fling and drops its queued over-scroll (9) and offset (10) messages, so no
     * scroll step reaches the view after it is torn down.
     */
    private void stopScrolling() {
        if (flingHelper != null) {
            flingHelper.stopFling();
        }
        removeHandlerMessages(WHAT_UPDATE_OVERSCROLL, WHAT_UPDATE_FLING);
    }

    /**
     * Ends the held-button move loop: WHAT_MOVE_BUTTON_ANIMATION moves the curve and
     * WHAT_UPDATE_STEP grows its step.
     */
    private void stopQuickMove() {
        isMoveButtonPressed = false;
        removeHandlerMessages(WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP);
    }

    /**
     * Drops pending long-press, cursor, move and zoom messages and puts the cursor back at no
     * position.
     */
    private void clearCurveState() {
        removeHandlerMessages(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_SET_CURSOR_VISIBILITY, WHAT_UPDATE_STEP, WHAT_ZOOM_UP, WHAT_ZOOM_DOWN, WHAT_CURSOR_MOVE);
        resetCursorXY();
    }

    private boolean isHorizontalEnabled = true;

    /**
     * Reads the pre-stop flag under the same switch as isAlreadyPreStop. onForeground skips
     * initCurve only when this is true and preTreatmentInfo is set.
     */
    @Override
    public boolean hasAlreadyPreTreatment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8682, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return QuoteConfigure.getInstance().isTimeSeqPerfEnabled() && alreadyPreStop;
    }

    @Override
    public void doStopRequest(@NonNull PreTreatmentInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8684, new Class[]{PreTreatmentInfo.class}, Void.TYPE).isSupported || info == null || info.getPeriod() != getPeriod()) {
            return;
        }
        HXLog.quoteLogger().d("curveview", "curve doStopRequest class:{} stopPeriod:{}",
                getClass().getSimpleName(), getPeriod());
        pendingPreTreatmentInfo = info;
        notifyCtrlRemove();
        setAlreadyPreStop(true);
    }

    /**
     * getKlineUnit must return a unit. With the cursor shown, the window position is scaled by old
     * over new spacing so the cursor stays on the same candle; position 20 with spacing 12 before
     * and 8 after gives 30. Without a cursor the window jumps to the end unless history is
     * showing. The controller then gets move action 8.
     */
    public void forceZoomDown(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8480,new Class[0],Void.TYPE).isSupported){
            return;
        }
        CurveUnit klineUnit = getKlineUnit();
        klineUnit.notifyButtonStatusChanged(7, true);
        setZoomIndexDecrease();
        if (klineUnit.isCursorVisible()) {
            int prepos = (int) (getCurrentWindowPos() * getWidthWithSpace(zoomIndex + 1) / getWidthWithSpace(zoomIndex));
            currentWindowPos = klineUnit.calculateWindowPos(klineUnit.getCurveObj(), prepos);
        } else {
            KlineUnit kunit = getKlineUnit();
            if(kunit!=null && !kunit.isShowHistory()) {
                klineUnit.moveWindowPosToEnd();
            }
        }
        ActionEvent actionEvent = new ActionEvent(8);
        CurveCtrlNew.getInstance().dispatchAction(pageKey, 11, actionEvent);
    }

    /**
     * Mirror of forceZoomDown: position 30 with spacing 8 before and 12 after gives 20, and the
     * controller gets move action 7.
     */
    public void forceZoomUp(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8479,new Class[0],Void.TYPE).isSupported){
            return;
        }
        CurveUnit klineUnit = getKlineUnit();
        klineUnit.notifyButtonStatusChanged(8, true);
        setZoomIndexIncrease();
        if (klineUnit.isCursorVisible()) {
            int prepos = (int) (getCurrentWindowPos() * getWidthWithSpace(zoomIndex - 1) / getWidthWithSpace(zoomIndex));
            currentWindowPos = klineUnit.calculateWindowPos(klineUnit.getCurveObj(), prepos);
        } else {
            KlineUnit kunit = getKlineUnit();
            if(kunit!=null && !kunit.isShowHistory()) {
                klineUnit.moveWindowPosToEnd();
            }
        }
        ActionEvent actionEvent = new ActionEvent(7);
        CurveCtrlNew.getInstance().dispatchAction(pageKey, 11, actionEvent);
    }

    /**
     * Shows or hides the configured tech lines for the given stock; a missing config or empty unit
     * list leaves everything as it is.
     */
    public void filterCurvelines(EQBasicStockInfo mStockInfo) {
        if (PatchProxy.proxy(new Object[]{mStockInfo}, this, changeQuickRedirect, false, 8596, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveXmlConfig curveXmlConfig = (CurveXmlConfig) CurveDataProvider.getInstance().getConfigMap().get(this.curveType);
        if (curveXmlConfig == null) {
            return;
        }
        List<HashMap<Integer, CurveTech>> lm = curveXmlConfig.getUnits();
        if (lm == null || lm.size() == 0) {
            return;
        }
        Iterator<HashMap<Integer, CurveTech>> it = lm.iterator();
        while (it.hasNext()) {
            for (CurveTech game : it.next().values()) {
                if (game.getLines() != null && game.getLines().size() != 0) {
                    Iterator<TechLine> iterNL = game.getLines().iterator();
                    while (iterNL.hasNext()) {
                        TechLine line = iterNL.next();
                        updateTechLineVisibility(line, mStockInfo);
                    }
                }
            }
        }
    }

    /**
     * The group is measured only once the view has a non-zero size, but the fling helper and tech
     * cover state are refreshed on every call. Measure errors are logged and swallowed.
     */
    public void forceMeasure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (getMeasuredHeight() != 0 && getMeasuredWidth() != 0) {
                curveViewGroup.setCanvasSize(getMeasuredWidth(), getMeasuredHeight());
                curveViewGroup.clear();
                curveViewGroup.dispatchMeasure(0, 0);
            }
            Log.verbose("curveview", "curveviewforceMeasure:ok");
            initPageFlingHelper();
        } catch (Exception e) {
            Log.debug("curveview", "curveviewforceMeasure:measure error!" + e.getMessage());
        }
        syncTechGraphState();
    }

    /**
     * -1 until bindAdditionalViews assigns an id.
     */
    public int getAdditionalID() {
        return this.additionalId;
    }

    public SparseArray<EQBasicStockInfo> getAddtionalStockInfos() {
        // Returns null, not an empty array, when there are no additional views. Views without a
        // stock are skipped, and entries are keyed by additional id.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8662, new Class[0], SparseArray.class);
        if (result.isSupported) {
            return (SparseArray) result.result;
        }
        if (this.additionalCurveViews == null || this.additionalCurveViews.size() == 0) {
            return null;
        }
        SparseArray<EQBasicStockInfo> arr = new SparseArray<>();
        Iterator eacher = this.additionalCurveViews.iterator();
        while (eacher.hasNext()) {
            CurveSurfaceView view = (CurveSurfaceView) eacher.next();
            EQBasicStockInfo s = view.getStockInfo();
            if (s != null) {
                arr.put(view.getAdditionalID(), s);
            }
        }
        return arr;
    }

    public List<CurveUnit> getAllTechUnits() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8694, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CurveUnit> units = new ArrayList<>();
        for (CurveView item : curveViewGroup.getChilds()) {
            if (item instanceof TechUnit) {
                units.add((CurveUnit) item);
            }
        }
        return units;
    }

    public List<float[]> getAxisPosList() {
        return this.axisPosList;
    }

    public int getBgColorRes() {
        return this.bgColorRes;
    }

    public IBottomTechDialog getBottomListDialog() {
        return this.bottomListDialog;
    }

    /**
     * Looks only at child 2.
     */
    public TechUnit getBottomTechUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8559, new Class[0], TechUnit.class);
        if (result.isSupported) {
            return (TechUnit) result.result;
        }
        CurveUnit topUnit = getCurveUnit(2);
        if (topUnit instanceof TechUnit) {
            return (TechUnit) topUnit;
        }
        return null;
    }

    public int getCurrentWindowPos() {
        return this.currentWindowPos;
    }

    public CurveCtrlInterface getCurveCtrlInterface() {
        return this.curveCtrl;
    }

    public CurveDataGraphModel getCurveDataGraphModelFromKlineUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8605, new Class[0], CurveDataGraphModel.class);
        if (result.isSupported) {
            return (CurveDataGraphModel) result.result;
        }
        for (CurveView view : curveViewGroup.getChilds()) {
            if (view instanceof KlineUnit) {
                return ((KlineUnit) view).getGraphModel();
            }
        }
        return null;
    }

    @NotNull
    public CurveHeightStrategy getCurveHeightStrategy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8685, new Class[0], CurveHeightStrategy.class);
        if (result.isSupported) {
            return (CurveHeightStrategy) result.result;
        }
        return MultipleTechCurveHeightAdapter.INSTANCE.getCurveHeightStrategy(this.curveType);
    }

    public CurveViewGroup getCurveRootView() {
        return curveViewGroup;
    }

    /**
     * Out-of-range indexes and children that are not CurveUnit give null.
     */
    public CurveUnit getCurveUnit(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 8563, new Class[]{Integer.TYPE}, CurveUnit.class);
        if (result.isSupported) {
            return (CurveUnit) result.result;
        }
        if (type < 0 || type >= curveViewGroup.getChildCount()) {
            return null;
        }
        CurveView view = (CurveView) curveViewGroup.getChilds().get(type);
        if (view instanceof CurveUnit) {
            return (CurveUnit) view;
        }
        return null;
    }

    public CurveViewGroup getCurveViewGroup() {
        return curveViewGroup;
    }

    /**
     * 0 for a graph index that was never saved.
     */
    public int getDrawCount(int graphType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(graphType)}, this, changeQuickRedirect, false, 8608, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.drawCounts.get(graphType);
    }

    @Override
    public AbsDrawLineStorage getDrawLineStorageDelegate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8591, new Class[0], AbsDrawLineStorage.class);
        if (result.isSupported) {
            return (AbsDrawLineStorage) result.result;
        }
        return this.drawLineStorage.getStorage();
    }

    @Nullable
    public FenshiUnit getFenshiUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8557, new Class[0], FenshiUnit.class);
        if (result.isSupported) {
            return (FenshiUnit) result.result;
        }
        for (CurveView view : curveViewGroup.getChilds()) {
            if (view instanceof FenshiUnit) {
                return (FenshiUnit) view;
            }
        }
        return null;
    }

    /**
     * Returns messageHandler, so code that asks the view for its handler posts into handleMessage
     * above.
     */
    @Override
    public Handler getHandler() {
        return this.messageHandler;
    }

    /**
     * Only child 0 is checked; a KlineUnit at any other index is not returned.
     */
    public KlineUnit getKlineUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8556, new Class[0], KlineUnit.class);
        if (result.isSupported) {
            return (KlineUnit) result.result;
        }
        CurveUnit topUnit = getCurveUnit(0);
        if (topUnit instanceof KlineUnit) {
            return (KlineUnit) topUnit;
        }
        return null;
    }

    // Screen point near the bottom-left of the given view's kline graph, or null without one
    @Nullable
    public int[] getKlineUnitPos(CurveSurfaceView surfaceView) {
        // Uses the given view's graph size but this view's screen location. x is an eighth of the
        // graph width, and y is this view's screen top plus the graph height minus 16 dp; a width
        // of 800 gives x 100.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 8632, new Class[]{CurveSurfaceView.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] result2 = new int[2];
        CurveUnit unit = surfaceView.getKlineUnit();
        if (unit == null || unit.getCurveGraph() == null) {
            return null;
        }
        CurveGraph topCurveGraph = unit.getCurveGraph();
        int[] location = new int[2];
        getLocationOnScreen(location);
        result2[0] = topCurveGraph.getWidth() / 8;
        result2[1] = location[1] + topCurveGraph.getHeight() - getResources().getDimensionPixelOffset(R.dimen.dp_16);
        return result2;
    }

    public KlineVerticalToolBar getKlineVerticalToolBar() {
        return this.mKlineVerticalToolBar;
    }

    /**
     * With getZoomMin at 0, this count sets how many zoom steps exist.
     */
    public int getLevelCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8645, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return KlineWidthUtil.getDefaultZoomCount();
    }

    public CurveSurfaceView getMainCurveView() {
        return this.mainCurveView;
    }

    public ArrayList<EQMenuItem> getMenuList(List<Integer> techIds) {
        // Null gives an empty list, and ids unknown to TechConfigManager are skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{techIds}, this, changeQuickRedirect, false, 8523, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<EQMenuItem> list = new ArrayList<>();
        if (techIds == null) {
            return list;
        }
        int size = techIds.size();
        for (int i = 0; i < size; i++) {
            int techId = techIds.get(i).intValue();
            Tech tech = TechConfigManager.Companion.getInstance().getTechById(techId, 0);
            if (tech != null) {
                list.add(new EQMenuItem(0, tech.getTechName(), null, 4, 0, techId, 0));
            }
        }
        return list;
    }

    public FenshiOverLayComponent.OverLayDataHolder getOverLayDataHolder() {
        return this.overLayDataHolder;
    }

    public PSCurveElement getPSCurveElement() {
        return this.psCurveElement;
    }

    public String getPageKey() {
        return this.pageKey;
    }

    public int getPeriod() {
        return this.period;
    }

    public Integer getRequestFrameId() {
        return this.requestFrameId;
    }

    public int getSettedTechCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8688, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return TechCountHelper.INSTANCE.getTechCount(this.curveType);
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    public PopupWindow getTechChangeGuidePop() {
        return this.techChangeGuidePop;
    }

    /**
     * Current tech id of the first TechUnit, or -1 when there is none.
     */
    public int getTechFromTechUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8606, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        for (CurveView view : curveViewGroup.getChilds()) {
            if (view instanceof TechUnit) {
                return ((TechUnit) view).getCurrentTechId();
            }
        }
        return -1;
    }

    public TechUnit getTechUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8558, new Class[0], TechUnit.class);
        if (result.isSupported) {
            return (TechUnit) result.result;
        }
        CurveUnit topUnit = getCurveUnit(1);
        if (topUnit instanceof TechUnit) {
            return (TechUnit) topUnit;
        }
        return null;
    }

    /**
     * Graph of the first unit that is not a TechUnit, whatever its index.
     */
    public CurveGraph getTopCurveGraph() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8564, new Class[0], CurveGraph.class);
        if (result.isSupported) {
            return (CurveGraph) result.result;
        }
        for (CurveView view : curveViewGroup.getChilds()) {
            if ((view instanceof CurveUnit) && !(view instanceof TechUnit)) {
                return ((CurveUnit) view).getCurveGraph();
            }
        }
        return null;
    }

    public float getWidthWithSpace(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 8646, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return KlineWidthUtil.getZoomSpacing(index);
    }

    public int getZoomIndex() {
        return this.zoomIndex;
    }

    /**
     * With getZoomMin at 0, valid zoom indexes run from 0 to the level count minus 1.
     */
    public int getZoomMax() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8650, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getLevelCount() - 1;
    }

    public FenshiKlineUnitiveContainer getmFenshiKlineUnitiveContainer() {
        return this.fenshiKlineContainer;
    }

    public int getmRid() {
        return this.curveType;
    }

    /**
     * Does nothing when the count already matches. Otherwise it adjusts units, rebinds to the
     * controller and lets the subclass react; for some types it also forwards foreground to
     * additional views and posts the setting event.
     */
    public void handleTechUnitCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CurveConfig.isMultipleTechSupported(this.curveType)) {
            HXLog.multipleSubsLogger().i("curveview", "handleTechUnitCount():this={} not support multiple tech", this);
            return;
        }
        HXLog.multipleSubsLogger().d("curveview", "handleTechUnitCount():do change");
        // the root group holds the kline unit plus one child per tech unit
        boolean isChanged = getSettedTechCount() != this.curveViewGroup.getChildCount() - 1;
        if (isChanged) {
            adjustTechUnitCount();
            refreshVerticalView();
            onTechCountChange();
            if (CurveConfig.needsRefreshOnTechCountChange(this.curveType)) {
                dispatchLifecycleEvent(2);
                postQuickSettingEvent();
            }
        }
    }

    /**
     * Skipped for filtered types. Buttons are set up for every graph except a KlineGraph: a
     * FenshiGraph only when its switch is enabled, and on tablets, for some types, not for child
     * 1.
     */
    public void initSwitchButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE).isSupported || isNeedFilter()) {
            return;
        }
        for (CurveView view : this.curveViewGroup.getChilds()) {
            if (view instanceof CurveUnit) {
                CurveGraph graph = ((CurveUnit) view).getCurveGraph();
                if (this.isHorizontalEnabled && ((!(graph instanceof FenshiGraph) || CurveConfig.isFenshiSwitchEnabled(this.curveType)) && !(graph instanceof KlineGraph) && (!CurveConfig.hidesSecondUnitSwitchOnTablet(this.curveType) || !UIFrameworkConfig.isTablet(HexinApplication.getApplication()) || this.curveViewGroup.getChildIndex(view) != 1))) {
                    if (graph != null) {
                        graph.initButtons();
                    }
                }
            }
        }
    }

    /**
     * Passed to the controller in notifyCurveCtrlInitComplete when a new attachment happens.
     */
    private CurveEventActionListener curveEventListener = (i, event) -> onEventAction(i, event);

    /**
     * When no vertical toolbar was set, it is looked up in the grandparent, so the view must then
     * have a parent and grandparent. Afterwards the tech ids for the curve type load the toolbar
     * values.
     */
    public void initToolBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8521, new Class[0], Void.TYPE).isSupported || CurveConfig.isRidInList(this.curveType)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (mKlineVerticalToolBar != null) {
            mKlineVerticalToolBar.setStockInfo(getStockInfo());
            mKlineVerticalToolBar.initPeriod(getStockInfo());
        } else {
            ViewGroup viewGroup2 = (ViewGroup) viewGroup.getParent();
            if (viewGroup2 != null) {
                mKlineVerticalToolBar = (KlineVerticalToolBar) viewGroup2.findViewById(com.evtanix.ifind.android.R.id.verticaltoolbar);
                if (mKlineVerticalToolBar != null) {
                    mKlineVerticalToolBar.setStockInfo(getStockInfo());
                    mKlineVerticalToolBar.initPeriod(getStockInfo());
                }
            }
        }
        List<Integer> techIds = KlineToolBarTechListHelper.INSTANCE.getTechIds(this.curveType);
        setPeroidTechL2Values(techIds);
    }

    @Override // android.view.View
    public void invalidate() {
        // Adds a verbose log with the visibility before the normal invalidate; notifyDraw and the
        // unit draw callbacks all end here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "curveviewinvalidate  " + getVisibility());
        super.invalidate();
    }

    public boolean isAdditionCurveActived() {
        return this.additionCurveActived;
    }

    public boolean isAdditionalCurveView() {
        return this.additionalCurveView;
    }

    /**
     * Pre-stop counts only while the time-sequence performance switch is on. With the switch off
     * this is always false, whatever alreadyPreStop holds.
     */
    public boolean isAlreadyPreStop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8683, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return QuoteConfigure.getInstance().isTimeSeqPerfEnabled() && this.alreadyPreStop;
    }

    /**
     * False when there is no KlineUnit at child 0.
     */
    public boolean isArriveLastKline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8672, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        KlineUnit klineUnit = getKlineUnit();
        return klineUnit != null ? klineUnit.isCursorArriveLastest() : false;
    }

    /**
     * 光标已经到最后一个点
     */
    public boolean isCursorArriveLastest() {
        // Example: with 60 positions at the current zoom, window position 59 is the last. It also
        // counts as last when the next position reaches the model's end.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8626, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        float[] axisPositions = this.axisPosList.get(this.zoomIndex);
        if (this.currentWindowPos + 1 >= axisPositions.length) {
            return true;
        }
        KlineUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            CurveDataGraphModel curveDataGraphModel = klineUnit.getGraphModel();
            if (curveDataGraphModel != null && this.currentWindowPos + 1 >= curveDataGraphModel.getEnd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 光标是否到达最小位置
     */
    public boolean isCursorArriveOldest() {
        // Only position 0 counts as oldest.
        return this.currentWindowPos == 0;
    }

    public boolean isCursorVisible() {
        return this.mIsCursorVisible;
    }

    /**
     * Exactly three children: the main unit and two tech units.
     */
    public boolean isDoubleTechMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8592, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.curveViewGroup.getChildCount() == 3;
    }

    public boolean isDrawBg() {
        return this.drawBg;
    }

    public boolean isInLongPressState() {
        return this.isCurveDirty;
    }

    @Override
    public boolean isInNormalStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8551, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True without a fling helper, so views that never measured count as normal.
        return this.flingHelper == null || this.flingHelper.isTouchState();
    }

    @Override
    public boolean isInOverStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8550, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False without a fling helper.
        return this.flingHelper != null && this.flingHelper.hasOverOffset();
    }

    public boolean isMultiPoint() {
        return this.isMultiPoint;
    }

    /**
     * Reports isLongPressEnabled, which is set on ACTION_POINTER_UP and cleared on ACTION_DOWN, so
     * it tells whether a second finger has lifted during the current gesture.
     */
    public boolean isMultiPointUp() {
        return this.isLongPressEnabled;
    }

    /**
     * For the types accepted by isRid57Or65Or100Or101 it depends on isTtoEnabled() and
     * isModuleEnabled(). For all others, any of the listed type checks, subclasses or flags means
     * filtering.
     */
    public boolean isNeedFilter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8475, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (CurveConfig.isRid57Or65Or100Or101(this.curveType)) {
            return !QuoteConfigure.getInstance().isTtoEnabled() || HexinUtils.isModuleEnabled();
        }
        return CurveConfig.isCurveType16(this.curveType) || CurveConfig.hasHighNibble256(this.curveType)
                || this instanceof DpFenshiOverLayPage || this instanceof DpKlineOverLayPage
                || this instanceof StandoutFenshiPage || this instanceof YidongFenshiComponent
                || FormStockUtil.isFormStockRid(this.curveType) || ForecastUtil.isForecastRid(this.curveType)
                || CurveConfig.hasFlag1(this.curveType) || CurveConfig.hasFlag96(this.curveType);
    }

    /**
     * Example: down at (100,100) and now at (110,130): the vertical move 30 exceeds 20 and |dx| 10
     * is not above 30, so it is true.
     */
    public boolean isNeedtoDealWithMoveUpDown(float curMotionX, float curMotionY, float downMotionX, float downMotionY) {
        Object[] args = {new Float(curMotionX), new Float(curMotionY), new Float(downMotionX), new Float(downMotionY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class floatType = Float.TYPE;
        Class[] paramTypes = {floatType, floatType, floatType, floatType};
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 8515, paramTypes, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.moveUpDownListener != null && Math.abs(curMotionY - downMotionY) > 20.0f && isSwipeDirection(curMotionX, curMotionY, downMotionX, downMotionY, 1);
    }

    /**
     * Reads alreadyPreTreatment, which is true after doPreRequest and only briefly during
     * onBackground, since that method sets it and clears it again at its end.
     */
    public boolean isOnBackground() {
        return this.alreadyPreTreatment;
    }

    public boolean isScrollState() {
        return this.isDragging;
    }

    public boolean isSendRequest() {
        return this.sendRequest;
    }

    /**
     * False without a fling helper.
     */
    @Override
    public boolean isViewLock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8549, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.flingHelper != null && this.flingHelper.isLocked();
    }

    public boolean isZoneStatDragState() {
        int i = this.zoneStatDragStatus;
        return i == 1 || i == 2 || i == 4;
    }

    /**
     * 隐藏光标
     */
    public void makeCursorInvisible() {
        // Goes through the handler with no delay, so it runs after any message already being
        // handled.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCursorVisibility(View.INVISIBLE, 0);
    }

    /**
     * Delegates a single move to the top-graph, time-scale or pinch path, or queues the cursor
     * show on a down event.
     */
    public void moveAction(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8505, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // The show-cursor message (WHAT_SET_CURSOR_VISIBILITY) fires after 500 ms when
        // the cursor is hidden, acting as a long-press delay, and after 100 ms when it is already
        // visible.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (showCursor()) {
                Message message = Message.obtain();
                message.arg1 = View.VISIBLE;
                message.what = WHAT_SET_CURSOR_VISIBILITY;
                if (!this.mIsCursorVisible) {
                    this.messageHandler.sendMessageDelayed(message, 500L);
                    return;
                } else {
                    this.messageHandler.sendMessageDelayed(message, 100L);
                    return;
                }
            }
            return;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // Single-finger moves, curve types without the pinch flag and a forbidden zoom all
            // take this branch. Moves that start and stay in the top graph go to handleTouchMove,
            // moves on the time scale to handleScrollMove, and the rest are ignored.
            if (!this.isMultiPoint || !CurveConfig.hasFlag2(this.curveType) || forbidKlineZoomUpAndDown) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && isTouchInTopGraph(x, y) && isTouchInTopGraph(this.lastTouchX, this.lastTouchY)) {
                    handleTouchMove(motionEvent);
                    return;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && isTouchOnHorizontalScale(x, y) && isTouchOnHorizontalScale(this.lastTouchX, this.lastTouchY)) {
                    handleScrollMove(motionEvent);
                    return;
                } else {
                    return;
                }
            }
            removeHandlerMessages(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP, WHAT_SET_CURSOR_VISIBILITY);
            KlineUnit klineUnit = getKlineUnit();
            if (klineUnit == null) {
                return;
            }
            // Pinch zoom. Example: threshold 16 and reference 200; spreading to 220 passes 16,
            // zooms one level up and moves the reference to 228, so the next step needs more than
            // 244. At the limit, button status 7 or 8 is turned off instead.
            float pointerDistance = getPointerDistance(motionEvent);
            if (pointerDistance > 0) {
                float distanceDelta = pointerDistance - multiPointDistance;
                int threshold = bottomPadding;
                if (distanceDelta > threshold) {
                    multiPointDistance = pointerDistance + (threshold / 2);
                    if (zoomIndex < getZoomMax()) {
                        setZoomIndexIncrease();
                        klineUnit.notifyButtonStatusChanged(8, true);
                        klineUnit.notifyButtonStatusChanged(25, true);
                        float widthWithSpace = getWidthWithSpace(zoomIndex);
                        currentWindowPos = klineUnit.calculateWindowPos(klineUnit.getCurveObj(), (int) ((getCurrentWindowPos() * getWidthWithSpace(zoomIndex - 1)) / widthWithSpace));
                        CurveCtrlNew.getInstance().dispatchAction(this.pageKey, 11, new ActionEvent(7));
                        return;
                    }
                    klineUnit.notifyButtonStatusChanged(7, false);
                    notifyDraw();
                } else if (distanceDelta < (-threshold)) {
                    multiPointDistance = pointerDistance - (threshold / 2);
                    if (zoomIndex > getZoomMin()) {
                        setZoomIndexDecrease();
                        klineUnit.notifyButtonStatusChanged(7, true);
                        float widthWithSpace2 = getWidthWithSpace(zoomIndex);
                        currentWindowPos = klineUnit.calculateWindowPos(klineUnit.getCurveObj(), (int) ((getCurrentWindowPos() * getWidthWithSpace(zoomIndex + 1)) / widthWithSpace2));
                        CurveCtrlNew.getInstance().dispatchAction(this.pageKey, 11, new ActionEvent(8));
                        return;
                    }
                    klineUnit.notifyButtonStatusChanged(8, false);
                    notifyDraw();
                }
            }
        }
    }

    /**
     * Acts only when the first argument is 0. Action 23 moves one spacing left and any other id
     * right; the step is the spacing truncated, so 12.6 gives 12. At the newest point, action 24
     * shifts the data right and pulls the cursor back one step first. At the left edge, action 23
     * shifts the data left and leaves the cursor. The new position is sent as action 6.
     */
    public void moveCursorAction(int motionEvent, int actionId) {
        Object[] args = {new Integer(motionEvent), new Integer(actionId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        Class[] paramTypes = {intType, intType};
        if (PatchProxy.proxy(args, this, redirect, false, 8511, paramTypes, Void.TYPE).isSupported || motionEvent != 0) {
            return;
        }
        float cursorX = this.curveViewGroup.mCursorX;
        float cursorY = this.curveViewGroup.mCursorY;
        float cursorXByWindowPos = getCursorXByWindowPos();
        if (cursorXByWindowPos != 0.0f) {
            cursorX = cursorXByWindowPos;
        }
        float widthWithSpace = getWidthWithSpace(this.zoomIndex);
        int cursorStep = (int) (widthWithSpace * 1.0f);
        if (isCursorArriveLastest() && getKlineUnit() != null && actionId == 24 && getTechUnit() != null) {
            getKlineUnit().moveRight(1, 0);
            cursorX -= cursorStep;
            this.curveViewGroup.setCursorXY(cursorX, cursorY);
        }
        if (!isOffsetLeftOverflow() || getKlineUnit() == null || actionId != 23 || getTechUnit() == null) {
            int currentWindowPos = getCurrentWindowPos();
            if (actionId == 23) {
                cursorX -= cursorStep;
                currentWindowPos--;
            } else {
                cursorX += cursorStep;
                currentWindowPos++;
            }
            KlineUnit klineUnit = getKlineUnit();
            if (klineUnit == null) {
                return;
            }
            klineUnit.getCurveGraph().applyWindowPos(currentWindowPos);
            this.curveViewGroup.setCursorXY(cursorX, cursorY);
            klineUnit.setCurrentData(true);
        } else {
            getKlineUnit().moveLeft(1, 0);
        }
        ActionEvent actionEvent = new ActionEvent(6);
        actionEvent.putFloat("cursorX", cursorX);
        actionEvent.putFloat("cursorY", cursorY);
        actionEvent.putBoolean("fromjetonbtn", true);
        CurveCtrlNew.getInstance().dispatchAction(this.pageKey, 6, actionEvent);
    }

    /**
     * Every unit reloads its current data after the CFQ setting changes.
     */
    @Override
    public void notifyCFQChanage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (CurveView curveView : this.curveViewGroup.getChilds()) {
            if (curveView instanceof CurveUnit) {
                ((CurveUnit) curveView).setCurrentData(true);
            }
        }
    }

    /**
     * Rebinds this view as the unit container for pageKey; nothing happens without a controller.
     */
    public void notifyCtrlRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveCtrlInterface curveCtrlInterface = this.curveCtrl;
        if (curveCtrlInterface != null) {
            curveCtrlInterface.bindUnitContainer(this.pageKey, this);
        }
    }

    /**
     * Notifies units first, then listeners in the order they were added, then posts the state on
     * the curve-area event bus.
     */
    public void notifyCursorVisible(boolean visible) {
        Object[] args = {new Byte(visible ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class booleanType = Boolean.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 8490, new Class[]{booleanType}, Void.TYPE).isSupported) {
            return;
        }
        for (CurveView curveView : curveViewGroup.getChilds()) {
            if (curveView instanceof CurveUnit) {
                ((CurveUnit) curveView).notifyCursorVisible(visible);
            }
        }
        if (cursorVisibleListeners != null) {
            for (int i = 0; i < cursorVisibleListeners.size(); i++) {
                CurveUnit.OnCursorVisibleListener onCursorVisibleListener = cursorVisibleListeners.get(i);
                if (onCursorVisibleListener != null) {
                    onCursorVisibleListener.onCursorVisible(visible);
                }
            }
        }
        EventsDefineAsQuoteCurveAreaEvent eventProxy = BusAnno.Companion
                .getInstance()
                .createEventProxy(EventsDefineAsQuoteCurveAreaEvent.class);
        eventProxy.curveAreaObservable().post(visible);
    }

    @Override
    public void notifyCurveCtrlInitComplete(String pageKey, CurveCtrlInterface curveCtrlInterface, boolean isNewAttach) {
        if (PatchProxy.proxy(new Object[]{pageKey, curveCtrlInterface, new Byte(isNewAttach ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8539, new Class[]{String.class, CurveCtrlInterface.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pageKey = pageKey;
        if (!this.additionalCurveView) {
            initToolBar();
            initSwitchButton();
            this.guidePopCallback = new ShowLandcurveGuidePopCallback();
            postDelayed(this.guidePopCallback, 500L);
            refreshVerticalWeight();
            bindChildUnits();
        }
        if (isNewAttach) {
            notifyCurveCtrlInit(pageKey, curveCtrlInterface);
            curveCtrlInterface.clearTweenListeners(pageKey, this.curveEventListener);
        }
        notifyUnitsForeground();
        if (this.drawCounts.size() <= 0) {
            forceMeasure();
        }
        if (isPlainCurveType()) {
            curveCtrlInterface.refreshPage(this.pageKey);
        }
        if (this.sendRequest) {
            curveCtrlInterface.getRequestCount(pageKey);
        }
        Log.info("curveview", "curveview_notifyCurveCtrlInitComplete_notifyRequestSend:RID=" + this.curveType);
    }

    @Override
    public void notifyDraw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "curveview_notifyDraw");
        invalidate();
    }

    /**
     * Only a bubble that is showing is moved; update takes slots 1 and 2 as x and y.
     */
    public void notifyGuidePositionChanged(boolean isChanged) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8635, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.guidePositionChanged = isChanged;
        if (this.cursorPopWindow != null && this.cursorPopWindow.isShowing()) {
            int[] computeGuideCoordinates = computeGuideLocation(this.cursorPopWindow.getContentView().getHeight(), this.cursorPopWindow.getContentView().getWidth());
            if (computeGuideCoordinates != null) {
                this.cursorPopWindow.update(computeGuideCoordinates[1], computeGuideCoordinates[2], this.cursorPopWindow.getWidth(), this.cursorPopWindow.getHeight());
            }
        }
    }

    @Override
    public void notifyMove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "curveviewnotifyMove");
        // Any move reported by the units restarts the 4000 ms cursor-hide countdown.
        scheduleCursorHide();
    }

    public void notifyRequest() {
        // Needs curveCtrl; it refreshes the page and then asks for the request count.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8538, new Class[0], Void.TYPE).isSupported || this.curveCtrl == null) {
            return;
        }
        this.curveCtrl.refreshPage(this.pageKey);
        this.curveCtrl.getRequestCount(this.pageKey);
    }

    /**
     * Every TechUnit is reset, not only up to the first that changed, and action 28 is sent once
     * if any reset changed something.
     */
    @Override
    public void notifyResetMeasure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KlineUnit klineUnit = getKlineUnit();
        getTechUnit();
        getBottomTechUnit();
        boolean resetGraphParams = klineUnit != null ? klineUnit.resetGraphParams() : false;
        boolean techReset = false;
        for (int i = 0; i < curveViewGroup.getChildCount(); i++) {
            CurveView curveView = curveViewGroup.getChilds().get(i);
            if (curveView instanceof TechUnit && ((TechUnit) curveView).resetGraphParams()) {
                techReset = true;
            }
        }
        if (resetGraphParams || techReset) {
            CurveCtrlNew.getInstance().dispatchAction(this.pageKey, 28, null);
        }
    }

    @Override // com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        invalidate();
    }

    /**
     * Acts only when visible is false, moving each unit's window back to the newest data.
     */
    public void notifyWindowPos(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8491, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || visible) {
            return;
        }
        for (CurveView curveView : curveViewGroup.getChilds()) {
            if (curveView instanceof CurveUnit) {
                ((CurveUnit) curveView).moveWindowPosToEnd();
            }
        }
    }

    private static final int DEFAULT_SIZE = 16;

    private int touchMode;

    /**
     * Status 1 gives "tongji.left.pingyi"; values other than 1, 2 and 4 report nothing.
     */
    public void notifyZoneStatDragCbas(int zoneDragStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(zoneDragStatus)}, this, changeQuickRedirect, false, 8674, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String phyName = "";
        switch (zoneDragStatus) {
            case 4:
                phyName = "qujian";
                break;
            case 1:
                phyName = "left";
                break;
            case 2:
                phyName = "right";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(phyName)) {
            return;
        }
        phyName = "tongji." + phyName + ".pingyi";
        HexinCBASUtil.sendOperateCbas(1, phyName, getStockInfo());
    }

    public void notifyZoneStatHeadInfoChange(@NonNull ZoneStatHeadInfo zoneStatHeadInfo) {
        if (PatchProxy.proxy(new Object[]{zoneStatHeadInfo}, this, changeQuickRedirect, false, 8670, new Class[]{ZoneStatHeadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a view model the head info is dropped.
        ToolbarViewModel model = toolbarViewModel;
        if (model != null) {
            model.setZoneStatHeadInfo(zoneStatHeadInfo);
        }
    }

    /**
     * Resets the period, clears units and messages and lets units react. It restores the
     * double-tech weights, rebinds, informs the page, resets the fenshi graph and drops any
     * current guide, then forwards to additional views and clears the shown cover records.
     */
    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        period = -1;
        clear();
        notifyUnitsActivity();
        if (resetVerticalWeight()) {
            forceMeasure();
        }
        notifyCtrlRemove(); // 通知Ctrl层做相关清理操作
        dispatchActivityToPage();
        resetFenshiGraph();
        GuideManager.getInstance().dismissCurrentGuide(false);
        GuideManager.getInstance().reset();
        dispatchLifecycleEvent(9);
        TechCoverPresenter.getInstance().clearShownRecords();
    }

    /**
     * Releases draw-line tools, observers and the fling. It hides the cursor after 150 ms unless a
     * stock is pending, dismisses popups and the bottom dialog, cancels the delayed guide and
     * rebinds the container. At its end alreadyPreTreatment and the pre-stop flag are both false
     * again.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DrawLineManager.INSTANCE.isLandscapeDrawEnabled() // 释放画线工具所使用的辅助类对象
                && CurveConfig.hasHighNibble512(curveType)) {
            DrawLineManager.INSTANCE.setLineInterface(null);
            drawLineStorage.sync();
            if (drawLineHelper != null) {
                drawLineHelper.release();
            }
        }
        unregisterCurveCtrlObserver();
        if (flingHelper != null) {
            flingHelper.setCurveSurfaceView(null);
        }
        stopScrolling();
        unregisterQuickSettingEvent();
        alreadyPreTreatment = true;
        hasPendingRequest = false;
        isGuideActive = false;

        if (!MiddlewareProxy.hasPendingStock()) {
            // 隐藏十字光标
            setCursorVisibility(View.INVISIBLE, 150l);
        } else {
            MiddlewareProxy.onGoingToLand(false);
        }
        dismissPopup(guidePopWindow);
        dismissPopup(landGuidePopWindow);
        dismissPopup(bidPopWindow);
        dismissPopup(cursorPopWindow);
        dismissPopup(bottomPopWin);
        if (techChangeGuidePop != null) {
            dismissPopup(techChangeGuidePop);
        }
        IBottomTechDialog dialog = bottomListDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (guidePopCallback != null) {
            removeCallbacks(guidePopCallback);
        }
        if (guideDismissListener != null) {
            guideDismissListener = null;
        }
        if (pendingPreTreatmentInfo == null || !isAlreadyPreStop()) {
            notifyCtrlRemove();
        }
        setAlreadyPreStop(false);
        notifyCtrlRemove();
        releaseScreenshotObserver();
        dispatchLifecycleEvent(1);
        TechCoverPresenter.getInstance().clearShownRecords();
        clearBsPointModels();
        hideKlineLoading();
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            ThemeManager.addThemeChangeListener(this);
        }
        setAlreadyPreTreatment(false);
        // 还原时间刻度滑动状态
        WrapContentCurrentItemViewPager.isInScrollAbleTimeScale = false;
    }

    /**
     * Paints the background colour first unless drawBg is off, using a fixed colour while
     * projecting. Then it draws the optional nine-patch and the units, copies the group's content
     * description for accessibility, and calls the finish listener last.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8477, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "curveview_onDraw:time1=" + System.currentTimeMillis() + this);
        if (drawBg) {
            if (PSConfig.isProjecting) { // 处于投屏状态
                canvas.drawColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
            } else {
                canvas.drawColor(CommonThemeManager.getColor(getContext(), bgColorRes));
            }
        }
        drawBackground(canvas); // 绘制与具体实现相关的背景内容
        // 面板是按照顺序绘制
        curveViewGroup.dispatchDraw(0, 0, canvas);
        setContentDescription(curveViewGroup.getmContentDes());
        Log.verbose("curveview", "curveview_onDraw:time2=" + System.currentTimeMillis() + this);

        // 绘制完成回调
        if (drawFinishListener != null) {
            drawFinishListener.onDrawFinish();
        }
    }

    /**
     * initView, supplied by the subclass, must fill curveViewGroup before the units are indexed
     * here.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bgColorRes = R.color.curve_bg;
        initView();
        assignUnitIndexes();
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * initCurve is skipped only when a pre-request already ran for valid info.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (preTreatmentInfo == null || !hasAlreadyPreTreatment()) {
            // 未预处理时正常执行初始化流程
            initCurve();
        }
        setAlreadyPreTreatment(false);
        prepareForeground();
    }

    /**
     * The group is measured after each framework measure. The bid listeners are told the width
     * only when it is non-zero.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8486, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        forceMeasure();
        if (Log.isEnabled()) {
            Log.verbose("curveview", "curveview_onMeasure:getMeasuredHeight()" + getMeasuredHeight() + ",getMeasuredWidth()" + getMeasuredWidth() + ",class="
                    + this);
        }
        if (bidShowListener != null && getMeasuredWidth() != 0) {
            bidShowListener.notifyShowTitle(getMeasuredWidth());
        }
        if (hkBidShowListener != null && getMeasuredWidth() != 0) {
            hkBidShowListener.notifyHeadLineTitle(getMeasuredWidth());
        }
    }

    @Override
    public void onNotifyDraw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "curveview_onNotifyDraw");
        invalidate();
    }

    @Override
    public void onNotifyDrawNow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "curveview_onNotifyDrawNow");
        invalidate();
    }

    /**
     * Buttons 9 and 10 are always turned on. For type 1 the second argument is a period; a new
     * period updates the lines, clears temporary points and sends action 2. Type 2 changes the
     * tech of the lower units.
     */
    @Override
    public void onPeroidOrTechChanage(int type, int tech) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(tech)}, this, changeQuickRedirect, false, 8530, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            klineUnit.notifyButtonStatusChanged(9, true);
            klineUnit.notifyButtonStatusChanged(10, true);
        }

        switch (type) {
            case 1:
                int changedPeriod = tech;
                if (changedPeriod != period) {
                    // 更新界面数据的周期
                    setPeriodAndNotify(changedPeriod);
                    Log.info("AM_CURVE", "curveview_onPeroidOrTechChanage():period=" + changedPeriod);
                    // 切换周期时清空临时存储的绘线点对象
                    drawLineStorage.clearTempPoints();
                    ActionEvent technChangeEvent = new ActionEvent(2);
                    technChangeEvent.putInt("period", changedPeriod);
                    CurveCtrlNew.getInstance().dispatchAction(pageKey, 2, technChangeEvent);
                }
                break;
            case 2:
                changeTech(tech);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the runtime parameter and units, stops listening for themes, finishes and stops any
     * fling, and releases the fling helper. It then resets the fenshi graph, forwards removal,
     * clears the extras and closes an open popup.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearRuntimeParam();
        clear();
        // This removes the theme listener; prepareForeground adds it again when the view comes
        // back to the foreground.
        ThemeManager.removeThemeChangeListener(this);
        doResetStatus();
        resetKlineUnit();
        stopScrolling();
        if (flingHelper != null) {
            flingHelper.release();
            flingHelper.setCurveSurfaceView(null);
            flingHelper = null;
        }
        resetFenshiGraph();
        dispatchLifecycleEvent(3);
        clearAdditionalCurveView();
        if (cfxfPopWin != null && cfxfPopWin.isShowing()) {
            cfxfPopWin.dismiss();
        }
    }

    /**
     * Lets subclasses reach the plain View touch handling without the chart logic below.
     */
    public boolean onSuperTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8504, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The vertical toolbar shows the tech of the last non-volume tech unit only; the container and
     * element are told about every change.
     */
    @Override
    public void onTechChange(int techId) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 8536, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mKlineVerticalToolBar != null) {
            List<CurveView> childs = curveViewGroup.getChilds();
            for (CurveView child : childs) {
                if (child instanceof TechUnit) {
                    TechUnit techUnit = (TechUnit) child;
                    if (!techUnit.isVolTechUnit()) {
                        if (techUnit.isLastTechUnit()) {
                            mKlineVerticalToolBar.setShowText(techId);
                        }
                    }
                }
            }
        }
        if (fenshiKlineContainer != null) {
            fenshiKlineContainer.notifyTechChangedByCurveViewClicked(techId);
        }
        if (psCurveElement != null) {
            psCurveElement.notifyTechChangedByCurveViewClicked(techId);
        }
    }

    /**
     * 触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // noMoveState holds while fling is possible and the helper is locked; sendFlingEvent is
        // false during over-scroll. Every action ends by returning true, so the view keeps
        // receiving the rest of the gesture.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8499, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (handleTouchSelf) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        Log.verbose("curveview", "curveview_CurveSurface_onTouch:x=" + x + ",y=" + y);
        boolean noMoveState = ableToFling() && isViewLock();
        boolean sendFlingEvent = !isInOverStatus();
        mIsDown = false;
        switch (action & MotionEvent.ACTION_MASK) {
            // Cancel passes the event to the units only when not locked and not on the time scale.
            case MotionEvent.ACTION_CANCEL:
                if (!noMoveState && !this.isMultiPoint) {
                    dispatchFlingEvent(event);
                }
                resetTouchState(event, !noMoveState && !isInScrollAbleTimeScale);
                break;
            case MotionEvent.ACTION_UP:
                // Without a long press and with a self-touch listener, the tap goes to that
                // listener and the units receive nothing. Otherwise the cursor hide is scheduled
                // and the fling and vertical-swipe handling run before the reset.
                if (!isCurveDirty && touchSelfListener != null) {
                    resetTouchState(event, false);
                    touchSelfListener.onTouchSelf();
                } else {
                    scheduleCursorHide();
                    // Once a second finger has lifted (isLongPressEnabled), the up reaches the
                    // fling helper only while over-scroll is active.
                    if (!noMoveState && !this.isMultiPoint && !(isLongPressEnabled && sendFlingEvent)) {
                        dispatchFlingEvent(event);
                    }
                    // noDispatch starts as the lock state; in gestures where no second finger
                    // lifted, handleMoveUpDown replaces it.
                    boolean noDispatch = noMoveState;
                    if (!isLongPressEnabled) {
                        noDispatch = handleMoveUpDown(x, y);
                    }
                    if (isInScrollAbleTimeScale && !isCursorPermanentState()) {
                        // 时间刻度滑动区域不分发事件
                        resetTouchState(event, false);
                    } else {
                        resetTouchState(event, !noDispatch);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Down resets positions and flags before anything else reads them.
                downTouchY = y;
                downTouchX = x;
                lastTouchX = x;
                lastTouchY = y;
                isDragging = false;
                isLongPressEnabled = false;
                mIsDown = true;
                isCursorTouched(x, y);
                // WHAT_LONG_PRESS fires after 500 ms to check for a long press. Pointer down and up
                // remove it, so a second finger cancels a pending long press.
                messageHandler.sendEmptyMessageDelayed(WHAT_LONG_PRESS, TICK_DELAY_TIME); // 延时检测长按
                // A down on the scale's right edge jumps to the newest data, and any other spot on
                // the scale stops a held move. Either way later moves go to moveAction instead of
                // the units.
                if (isTouchOnHorizontalScale(event.getX(), event.getY())) {
                    if (isTouchOnHorizontalScaleEdge(event.getX(), event.getY())) {
                        doKlineQuickMove();
                    } else {
                        stopQuickMove();
                    }
                    isInScrollAbleTimeScale = true;
                    WrapContentCurrentItemViewPager.isInScrollAbleTimeScale = true;
                } else {
                    isInScrollAbleTimeScale = false;
                    WrapContentCurrentItemViewPager.isInScrollAbleTimeScale = false;
                    disallowParentIntercept();
                }
                if (!noMoveState && !isInScrollAbleTimeScale) {
                    if (!this.isMultiPoint) {
                        dispatchFlingEvent(event);
                    }
                    handleMotionEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While unlocked, moves feed the fling helper unless a long press, two fingers or
                // the cursor toolbar hold them, and reach the units unless the touch started on
                // the time scale.
                if (!noMoveState) {
                    boolean lockViewLeft = isCursorTouched(x, y);
                    if (!isCurveDirty && !this.isMultiPoint && !lockViewLeft) {
                        dispatchFlingEvent(event);
                    }
                    if (!isInScrollAbleTimeScale) {
                        handleMotionEvent(event);
                    }
                }
                if (isInScrollAbleTimeScale) {
                    moveAction(event);
                }
                lastTouchX = x;
                lastTouchY = y;
                if (this.isMultiPoint && isEnabled) {
                    moveAction(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 有一根非主要触点被按下
                // A second finger is ignored during a zone-stat drag so the drag is not turned
                // into a pinch.
                if (isZoneStatDragState()) {
                    HXLog.curveLogger().d("curveview", "csv onTouchEvent mZoneStatDragStatus:{}", zoneStatDragStatus);
                    break;
                }
                removeHandlerMessages(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP, WHAT_ZOOM_UP, WHAT_ZOOM_DOWN);
                // During over-scroll sendFlingEvent is false, so the second finger does not enter
                // multi-point mode.
                setIsMultiPoint(sendFlingEvent); // 进入多点触摸状态
                mIsMultiPointModel = true;
                isDragging = false;
                stopQuickMove();
                try {
                    // 不足两指时不计算间距
                    if (event.getPointerCount() < 2)
                        return true;

                    multiPointDistance = getPointerDistance(event);
                } catch (Exception ex) {
                    Log.debug("AM_CURVE", "curveview_onTouch():error msg=" + ex.getMessage());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger ends pinch mode and marks isLongPressEnabled, which later
                // decides fling and swipe handling on ACTION_UP.
                removeHandlerMessages(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP);
                setIsMultiPoint(false);
                lastPinchDistance = 0f;
                isLongPressEnabled = true;
                reportScaleEvent();
                break;
        }
        return true;
    }

    /**
     * 解析运行时参数：value_type 1 时 value 为 EQBasicStockInfo，21 时为 EQTechStockInfo，30 时为 EQMenuEventInfo
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Every path that stores a stock clears the units first, so data from the previous stock
        // is not drawn with the new one.
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 8595, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        int valueType = eqParam.getValueType();
        if (valueType == 1
                || (valueType == 21 && !(eqParam.getValue() instanceof EQTechStockInfo))) {
            if (eqParam.getValue() instanceof EQBasicStockInfo) {
                clear();
                stockInfo = (EQBasicStockInfo) eqParam.getValue();
                updateDrawIds();
                handleStockParam(eqParam);
            }
        } else if (eqParam.getValue() instanceof EQTechStockInfo) {
            clear();
            stockInfo = (EQTechStockInfo) eqParam.getValue();
            int currentTech = ((EQTechStockInfo) stockInfo).getTech();
            resetTechId((EQTechStockInfo) stockInfo);
            applyTechTabParams((EQTechStockInfo) stockInfo);
            setTechStockInfoToUnit((EQTechStockInfo) stockInfo);
            ((EQTechStockInfo) (stockInfo)).setTech(currentTech);  // 恢复为原来的指标
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
            if (runtimeDataManager != null) {
                CurveRuntimeDataStruct dataStruct = runtimeDataManager.getCurveData();
                if (dataStruct != null) {
                    // A "period" extra is stored for the market only when it is in the market's
                    // period list and projection is off.
                    String period = ((EQTechStockInfo) stockInfo).getMoreParamValue("period", null);
                    if (isValidPeriod(period, ((EQTechStockInfo) stockInfo).mMarket) && !PSConfig.isProjecting) {
                        dataStruct.setPeriod(Integer.parseInt(period), ((EQTechStockInfo) stockInfo).mMarket);
                    }
                }
            }
        } else{
            // Menu ids in category 2 send a CFQ k-line request built from the data id; ids 6043
            // and 6085 both open frame 20007 with the current tech.
            if (valueType == 30) {
                EQMenuEventInfo menuEventInfo = (EQMenuEventInfo) eqParam.getValue();
                int type = getTechIdCategory(menuEventInfo.getMenuId());
                int options = menuEventInfo.getMenuId();
                if (type == 2) {
                    CurveCtrlNew.getInstance().notifyCFQKlineRequestSend(pageKey, getCFQStatus(menuEventInfo.getDataId()), getCurveDataGraphModelFromKlineUnit());
                }
                if (options == 6043) {
                    EQAction moneyFlowAction = new EQGotoFrameAction(1, 20007, false);
                    EQGotoParam gotoMoneyFlowParam = new EQGotoParam(0, getTechFromTechUnit());
                    moneyFlowAction.setParam(gotoMoneyFlowParam);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), moneyFlowAction);
                } else if (options == 6085) {
                    EQAction moneyFlowAction = new EQGotoFrameAction(1, 20007, false);
                    EQGotoParam gotoMoneyFlowParam = new EQGotoParam(0, getTechFromTechUnit());
                    moneyFlowAction.setParam(gotoMoneyFlowParam);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), moneyFlowAction);
                }
            }
        }
        // Every path, the menu one included, ends by refiltering lines and moving the cursor to
        // the group cursor position when a stock is set.
        if (stockInfo != null) {
            filterCurvelines((EQBasicStockInfo) stockInfo);
            resetWindPos();
        }
    }

    private int additionalId = -1;

    private int shadowBgRes;

    private boolean needShadowBg = false;

    private boolean needLoop = false;

    private boolean needSwitchButton = true;

    /**
     * Marks the long press, stops dragging and puts the group cursor at 0,0; with a KlineUnit it
     * also restarts the 4000 ms hide countdown.
     */
    public void processLongPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isCurveDirty = true;
        this.isDragging = false;
        resetCursorXY();
        if (getKlineUnit() != null) {
            // Re-post the delayed WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY message with arg1
            // View.INVISIBLE after the long press
            this.messageHandler.removeMessages(WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY);
            Message message = Message.obtain();
            message.what = WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY;
            message.arg1 = View.INVISIBLE;
            this.messageHandler.sendMessageDelayed(message, 4000);
        }
    }

    /**
     * Rebinds this view both as unit container for pageKey and as default container; nothing
     * happens without a controller.
     */
    public void refreshVerticalView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.curveCtrl != null) {
            this.curveCtrl.bindUnitContainer(this.pageKey, this);
            this.curveCtrl.bindDefaultContainer(this);
        }
    }

    /**
     * Queues the k-line and tech guides, then the pop guide, and the draw-line guide for types
     * that support it. The guide objects are created once and reused, so later calls queue the
     * same instances.
     */
    public void registerPopGuide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8629, new Class[0], Void.TYPE).isSupported) {
            showKlineGuide();
            showCfxfGuide();
            if (this.popGuide == null) {
                this.popGuide = new GuideManager.HexinGuide() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void attachDismissListener(GuideManager.OnGuideDismissListener onGuideDismissListener) {
                        if (!PatchProxy.proxy(new Object[]{onGuideDismissListener}, this, changeQuickRedirect, false, 8709, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                            CurveSurfaceView.this.guideDismissListener = onGuideDismissListener;
                            if (!CurveSurfaceView.this.shouldShowQhCclGuide()) {
                                CurveSurfaceView.this.notifyGuideDismiss();
                            } else {
                                CurveSurfaceView.this.showQhCclGuide();
                            }
                        }
                    }
                };
            }
            if (this.landGuide == null) {
                this.landGuide = new GuideManager.HexinGuide() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void attachDismissListener(GuideManager.OnGuideDismissListener onGuideDismissListener) {
                        if (!PatchProxy.proxy(new Object[]{onGuideDismissListener}, this, changeQuickRedirect, false, 8710, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                            CurveSurfaceView.this.guideDismissListener = onGuideDismissListener;
                            if (CurveConfig.skipsDrawLineGuide(CurveSurfaceView.this.curveType)) {
                                CurveSurfaceView.this.notifyGuideDismiss();
                            } else {
                                CurveSurfaceView.this.showSwitchLandGuide("sp_key_draw_line_guide", com.evtanix.ifind.android.R.string.draw_line_guide);
                            }
                        }
                    }
                };
            }
            GuideManager.getInstance().addQueuedGuide(this.popGuide);
            if (CurveConfig.supportsDrawLineGuide(this.curveType)) {
                GuideManager.getInstance().addQueuedGuide(this.landGuide);
            }
        }
    }

    /**
     * Weights reach the parent only when it is a SurfaceViewContainer.
     */
    public void registerWeight(int... weights) {
        if (!PatchProxy.proxy(new Object[]{weights}, this, changeQuickRedirect, false, 8664, new Class[]{int[].class}, Void.TYPE).isSupported) {
            ViewParent parent = getParent();
            if (parent instanceof SurfaceViewContainer) {
                ((SurfaceViewContainer) parent).registerSurfaceWeights(weights);
            }
        }
    }

    public void releaseCursor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8676, new Class[0], Void.TYPE).isSupported) {
            // Any pending delayed WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY message is dropped first,
            // so a delayed change cannot override this immediate hide once it has run.
            this.messageHandler.removeMessages(WHAT_SET_KLINE_CURSOR_VISIBILITY_DELAY);
            // WHAT_SET_CURSOR_VISIBILITY carries the cursor visibility in arg1
            Message message = Message.obtain();
            message.what = WHAT_SET_CURSOR_VISIBILITY;
            message.arg1 = View.INVISIBLE;
            this.messageHandler.sendMessage(message);
        }
    }

    public void removeMainRequest() {
        // Cancels the requests for pageKey; removeTechRequest stops them instead.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8643, new Class[0], Void.TYPE).isSupported) {
            CurveCtrlNew.getInstance().cancelRequests(getPageKey());
        }
    }

    public void removeMessageWhenDoFling() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8518, new Class[0], Void.TYPE).isSupported) {
            // Pending long-press, move, step and cursor messages are cleared when a fling starts, so
            // queued cursor or redraw work does not act on positions the fling is about to change.
            removeHandlerMessages(WHAT_LONG_PRESS, WHAT_MOVE_BUTTON_ANIMATION, WHAT_UPDATE_STEP, WHAT_SET_CURSOR_VISIBILITY);
        }
    }

    public void removeOnCursorVisibleListener(CurveUnit.OnCursorVisibleListener onCursorVisibleListener) {
        if (!PatchProxy.proxy(new Object[]{onCursorVisibleListener}, this, changeQuickRedirect, false, 8619, new Class[]{CurveUnit.OnCursorVisibleListener.class}, Void.TYPE).isSupported) {
            List<CurveUnit.OnCursorVisibleListener> list = this.cursorVisibleListeners;
            if (list != null) {
                list.remove(onCursorVisibleListener);
            }
        }
    }

    public void removeTechRequest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8644, new Class[0], Void.TYPE).isSupported) {
            CurveCtrlNew.getInstance().stopRequests(getPageKey());
        }
    }

    public void request(EQBasicStockInfo stockInfo) {
        // A null stock or stock code is ignored, and the current stock stays.
        if (!PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 8553, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported && stockInfo != null && stockInfo.mStockCode != null) {
            this.stockInfo = stockInfo;
            requestUnit();
        }
    }

    public void requestUnit() {
        // Needs pageKey, set by notifyCurveCtrlInitComplete or setPageKey; each unit requests its
        // index bar before the controller request count.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8552, new Class[0], Void.TYPE).isSupported && this.pageKey != null) {
            for (CurveView curveView : this.curveViewGroup.getChilds()) {
                if (curveView instanceof CurveUnit) {
                    if (this.stockInfo != null) {
                        ((CurveUnit) curveView).requestIndexBarInfo(this.stockInfo);
                    }
                }
            }
            CurveCtrlNew.getInstance().getRequestCount(this.pageKey);
        }
    }

    public void resetTechId(EQTechStockInfo stockInfo) {
        // Only a tech of -1 is replaced, using the value CurveUtil.getDisplayCountByTech returns
        // for the market and curve type.
        if (!PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 8603, new Class[]{EQTechStockInfo.class}, Void.TYPE).isSupported && stockInfo != null && stockInfo.getTech() == -1) {
            stockInfo.setTech(CurveUtil.getDisplayCountByTech(stockInfo.mMarket, this.curveType, false));
        }
    }

    public boolean resetVerticalWeight() {
        int[] weights;
        // Reverse of changeVerticalWeight: in double-tech mode every child takes its configured
        // column weight. Returns false when the multiple-tech config is on or the type is not
        // adjustable.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8593, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (MultipleTechConfig.INSTANCE.isTechEnabled()) {
            return false;
        }
        if (CurveConfig.isVerticalWeightAdjustable(this.curveType)) {
            int childCount = this.curveViewGroup.getChildCount();
            if (isDoubleTechMode() && (weights = CurveConfig.columnValues) != null) {
                for (int i = 0; i < childCount; i++) {
                    CurveView curveUnit = getCurveUnit(i);
                    if (curveUnit != null) {
                        curveUnit.getParams().heightPercent = weights[i];
                    }
                }
                CurveView secondUnit = getCurveUnit(1);
                if (secondUnit != null) {
                    // The second unit is made visible, since in double-tech
                    // mode it now has a weight.
                    secondUnit.setVisibleablity(View.VISIBLE);
                }
                return true;
            }
        }
        return false;
    }

    public void resetWindPos() {
        // Moves the KlineUnit graph cursor to the root group's cursor position; any missing link
        // leaves it alone.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8520, new Class[0], Void.TYPE).isSupported) {
            CurveUnit klineUnit = getKlineUnit();
            if (klineUnit != null) {
                CurveView rootView = klineUnit.getRootView();
                if (rootView != null) {
                    CurveGraph curveGraph = klineUnit.getCurveGraph();
                    if (curveGraph != null) {
                        curveGraph.moveCursorTo(rootView.mCursorX, rootView.mCursorY);
                    }
                }
            }
        }
    }

    public void saveDrawCount(int index, int dataCount) {
        // A negative index or a non-positive count is ignored, so the map only ever holds real
        // counts.
        if (!(PatchProxy.proxy(new Object[]{new Integer(index), new Integer(dataCount)}, this, changeQuickRedirect, false, 8607, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || index < 0 || dataCount <= 0)) {
            this.drawCounts.put(index, dataCount);
        }
    }

    public void sendCurveAndHeadRequest() {
        // Always refreshes the curve request. The head request then goes through the container
        // when isModuleEnabled() holds, otherwise through the nearest GGBasePage.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8537, new Class[0], Void.TYPE).isSupported) {
            notifyRequest();
            if (HexinUtils.isModuleEnabled()) {
                FenshiKlineUnitiveContainer fenshiKlineUnitiveContainer = this.fenshiKlineContainer;
                if (fenshiKlineUnitiveContainer != null) {
                    fenshiKlineUnitiveContainer.sendFenshiHeadRequest();
                    return;
                }
                return;
            }
            GGBasePage page = findGGBasePage(this);
            if (page != null) {
                page.sendFenshiHeadRequest();
            }
        }
    }

    public void setAdditionCurveActived(boolean additionCurveActived) {
        // Acts only when the value changes. Deactivation clears the extra data first, and
        // onForeground then runs again for the new state.
        if ((!PatchProxy.proxy(new Object[]{new Byte(additionCurveActived ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8663, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) && this.additionCurveActived ^ additionCurveActived) {
            if (!additionCurveActived) {
                clearAdditionDatas();
            }
            this.additionCurveActived = additionCurveActived;
            onForeground();
        }
    }

    public void setAdditionalCurveView(boolean additionalCurveView) {
        this.additionalCurveView = additionalCurveView;
    }

    public void setAdditionalID(int additionalID) {
        this.additionalId = additionalID;
    }

    public void setAlreadyPreStop(boolean alreadyPreStop) {
        this.alreadyPreStop = alreadyPreStop;
    }

    @Override
    public void setAlreadyPreTreatment(boolean alreadyPreReq) {
        this.alreadyPreTreatment = alreadyPreReq;
    }

    public void setAxisPosList(List<float[]> axisPosList) {
        // Appends to the existing list rather than replacing it; null or empty input is ignored.
        if (!PatchProxy.proxy(new Object[]{axisPosList}, this, changeQuickRedirect, false, 8610, new Class[]{List.class}, Void.TYPE).isSupported && axisPosList != null && axisPosList.size() > 0) {
            this.axisPosList.addAll(axisPosList);
        }
    }

    public void setBgColorRes(int bgColorRes) {
        this.bgColorRes = bgColorRes;
    }

    public void setBottomListDialog(IBottomTechDialog bottomListDialog) {
        this.bottomListDialog = bottomListDialog;
    }

    public void setCurrentWindowPos(int currentWindowPos) {
        this.currentWindowPos = currentWindowPos;
    }

    public void setCursorUiStateHolder(CursorUiStateHolder cursorUiStateHolder) {
        // Passes the holder to children 0, 1 and 2 when they are units; units added later do not
        // get it.
        if (!PatchProxy.proxy(new Object[]{cursorUiStateHolder}, this, changeQuickRedirect, false, 8668, new Class[]{CursorUiStateHolder.class}, Void.TYPE).isSupported) {
            this.cursorUiStateHolder = cursorUiStateHolder;
            CurveUnit klineUnit = getKlineUnit();
            if (klineUnit != null) {
                klineUnit.setCursorUiState(cursorUiStateHolder);
            }
            CurveUnit techUnit = getTechUnit();
            if (techUnit != null) {
                techUnit.setCursorUiState(cursorUiStateHolder);
            }
            CurveUnit bottomTechUnit = getBottomTechUnit();
            if (bottomTechUnit != null) {
                bottomTechUnit.setCursorUiState(cursorUiStateHolder);
            }
        }
    }

    public void setCursorVisibility(int visibility, long delayTime) {
        // Goes through WHAT_SET_CURSOR_VISIBILITY, so the change is applied by handleCursorMessage
        // with its reports and redraws.
        if (!PatchProxy.proxy(new Object[]{new Integer(visibility), new Long(delayTime)}, this, changeQuickRedirect, false, 8578, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            Message message = Message.obtain();
            message.what = WHAT_SET_CURSOR_VISIBILITY;
            message.arg1 = visibility;
            this.messageHandler.sendMessageDelayed(message, delayTime);
        }
    }

    public void setCursorVisible(boolean isCursorVisible) {
        // The holder, when present, gets a temporary show or a hide; a permanent show comes only
        // from showPermanentCursor.
        if (!PatchProxy.proxy(new Object[]{new Byte(isCursorVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8617, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            CursorUiStateHolder holder = this.cursorUiStateHolder;
            if (holder != null) {
                if (isCursorVisible) {
                    holder.showTemporary();
                } else {
                    holder.hide();
                }
            }
            this.mIsCursorVisible = isCursorVisible;
        }
    }

    public void setDrawBg(boolean drawBg) {
        this.drawBg = drawBg;
    }

    public void setDrawFinishListener(IOnDrawFinishListener drawFinishListener) {
        this.drawFinishListener = drawFinishListener;
    }

    public void setDrawLineHelper(CurveGraph curveGraph) {
        // Only when landscape drawing is enabled; the helper is then shared by this view and the
        // graph.
        if (!PatchProxy.proxy(new Object[]{curveGraph}, this, changeQuickRedirect, false, 8582, new Class[]{CurveGraph.class}, Void.TYPE).isSupported && DrawLineManager.INSTANCE.isLandscapeDrawEnabled()) {
            CurveDrawLineHelper curveDrawLineHelper = new CurveDrawLineHelper(curveGraph);
            this.drawLineHelper = curveDrawLineHelper;
            curveGraph.setDrawLineHelper(curveDrawLineHelper);
        }
    }

    public void setFenshiHeadView(CurveColorView fenshiHeadView) {
        this.colorView = fenshiHeadView;
    }

    public void setForbidKlineZoomUpAndDown(boolean forbidKlineZoomUpAndDown) {
        this.forbidKlineZoomUpAndDown = forbidKlineZoomUpAndDown;
    }

    public void setHandleTouchSelf(boolean mHandleTouchSelf) {
        this.handleTouchSelf = mHandleTouchSelf;
    }

    public void setIsAbleFling(boolean isAbleFling) {
        this.flingEnabled = isAbleFling;
    }

    public void setIsMultiPoint(boolean isMultiPoint) {
        // The KlineUnit at child 0 is kept in step with the flag.
        if (!PatchProxy.proxy(new Object[]{new Byte(isMultiPoint ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8675, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.isMultiPoint = isMultiPoint;
            CurveUnit klineUnit = getKlineUnit();
            if (klineUnit != null) {
                klineUnit.updateIsMultiPoint(isMultiPoint);
            }
        }
    }

    /**
     * Sets needShadowBg and shadowBgRes; drawBackground reads the separate hidden flag set by the
     * one-argument overload.
     */
    public void setIsNeedShadowBg(boolean need, int mBgRes) {
        this.needShadowBg = need;
        this.shadowBgRes = mBgRes;
    }

    public void setIsShowCursor(boolean isShowCursor) {
        this.cursorShowEnabled = isShowCursor;
    }

    public void setKlineVerticalToolBar(KlineVerticalToolBar mKlineVerticalToolBar) {
        this.mKlineVerticalToolBar = mKlineVerticalToolBar;
    }

    public void setKlineVerticalToolBarValues(int techId, List<Integer> techIdList) {
        KlineVerticalToolBar klineVerticalToolBar;
        // Needs a non-empty list and a toolbar; this view becomes the toolbar's period and tech
        // listener.
        if (!PatchProxy.proxy(new Object[]{new Integer(techId), techIdList}, this, changeQuickRedirect, false, 8524, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported && techIdList != null && !techIdList.isEmpty() && (klineVerticalToolBar = this.mKlineVerticalToolBar) != null) {
            klineVerticalToolBar.setOnPeroidTechL2ButtonListListener(this);
            this.mKlineVerticalToolBar.setValue(techId, getCurrentPeriod(), techIdList, null);
        }
    }

    public void setMainCurveView(CurveSurfaceView mMainCurveView) {
        this.mainCurveView = mMainCurveView;
    }

    public void setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
    }

    public void setNeedSwitchButton(boolean needSwitchButton) {
        this.needSwitchButton = needSwitchButton;
    }

    public void setOnBidShowOrCloseListener(OnBidShowOrCloseListener onBidShowOrCloseListener) {
        this.bidShowListener = onBidShowOrCloseListener;
    }

    public void setOnCursorVisibleListener(CurveUnit.OnCursorVisibleListener onCursorVisibleListener) {
        if (!PatchProxy.proxy(new Object[]{onCursorVisibleListener}, this, changeQuickRedirect, false, 8618, new Class[]{CurveUnit.OnCursorVisibleListener.class}, Void.TYPE).isSupported) {
            if (this.cursorVisibleListeners == null) {
                this.cursorVisibleListeners = new ArrayList<>();
            }
            this.cursorVisibleListeners.add(onCursorVisibleListener);
        }
    }

    public void setOnHKBidShowListener(OnHKBidShowListener onHKBidShowListener) {
        this.hkBidShowListener = onHKBidShowListener;
    }

    public void setOverLayDataHolder(FenshiOverLayComponent.OverLayDataHolder holder) {
        this.overLayDataHolder = holder;
    }

    public void setPSCurveElement(PSCurveElement mPSCurveElement) {
        this.psCurveElement = mPSCurveElement;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setPeriodAndNotify(int period) {
        // Reloads the draw lines only when the period actually changes.
        if (!PatchProxy.proxy(new Object[]{new Integer(period)}, this, changeQuickRedirect, false, 8531, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.period != period) {
            this.period = period;
            updateDrawLines();
        }
    }

    public void setTechChangeGuidePop(PopupWindow techChangeGuidePop){
        this.techChangeGuidePop = techChangeGuidePop;
    }

    private SparseIntArray idArray = new SparseIntArray();

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setPeroidTechL2Values(List<Integer> techIdValues) {
        // The tech id falls back to the first listed id when it is 0 or not in the list. The same
        // values then go to the toolbar, container and element that exist, with this view as their
        // listener.
        if (PatchProxy.proxy(new Object[]{techIdValues}, this, changeQuickRedirect, false, 8522, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        int techId = this.getKlineInitTechId();
        if (this.getMenuList(techIdValues) == null){
            return;
        }
        if (techIdValues != null && !techIdValues.isEmpty() && (techId == 0 || techIdValues.indexOf(techId) == -1)) {
            techId = techIdValues.get(0);
        }
        int period = this.getCurrentPeriod();

        if (mKlineVerticalToolBar != null) {
            mKlineVerticalToolBar.setOnPeroidTechL2ButtonListListener(this);
            mKlineVerticalToolBar.setValue(techId, period, techIdValues, null);
        }

        if (fenshiKlineContainer != null) {
            fenshiKlineContainer.setmOnPeroidTechL2ButtonListListener(this);
            fenshiKlineContainer.setValue(techId, period, techIdValues);
        }

        if (psCurveElement != null) {
            psCurveElement.setmOnPeroidTechL2ButtonListListener(this);
            psCurveElement.setValue(techId, period, techIdValues);
        }

    }

    // Maps a tech id to its category, or -1 when it belongs to none.
    private int getTechIdCategory(int techId) {
        // Example: 6089 gives 2, which parseRuntimeParam uses to send a CFQ request; 6601 gives 1
        // and 6030 gives -1.
        if ((techId >= 6022 && techId <= 6028) || (techId >= 6604 && techId <= 6610)) {
            return 0;
        }
        if (techId >= 6600 && techId <= 6603) {
            return 1;
        }
        if (techId == 6089 || techId == 6090) {
            return 2;
        }
        if (techId == 6080 || (techId >= 6045 && techId <= 6052) || (techId >= 6059 && techId <= 6067)) {
            return 3;
        }
        return -1;
    }

    public void setRid(int curveType){
        this.curveType = curveType;
    }

    public void setRequestFrameId(Integer requestFrameId) {
        this.requestFrameId = requestFrameId;
    }

    public void setZoneStatDragStatus(int zoneStatDragStatus){
        this.zoneStatDragStatus = zoneStatDragStatus;
    }

    public void setSendRequest(boolean sendRequest) {
        this.sendRequest = sendRequest;
    }

    public void setZoomIndex(int zoomIndex) {
        // Also forwards the level to toolbarViewModel when one is set.
        if (PatchProxy.proxy(new Object[]{new Integer(zoomIndex)}, this, changeQuickRedirect, false, 8613, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.zoomIndex = zoomIndex;
        Log.verbose("curveview", "setZoomIndex is " + zoomIndex);

        if(toolbarViewModel != null){
            toolbarViewModel.setZoomIndex(zoomIndex);
        }
    }

    /**
     * Empty here; parseRuntimeParam calls it after storing a new basic stock.
     */
    public void updateDrawIds() {
    }

    public void setZoomIndexIncrease(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zoomIndex++;
        Log.verbose("curveview", "setZoomIndexIncrease mZoomIndex is " + zoomIndex);

        if(toolbarViewModel != null){
            toolbarViewModel.setZoomIndex(zoomIndex);
        }
    }

    public void setZoomIndexDecrease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zoomIndex--;
        Log.verbose("curveview", "setZoomIndexDecrease mZoomIndex is " + zoomIndex);

        if(toolbarViewModel != null){
            toolbarViewModel.setZoomIndex(zoomIndex);
        }
    }

    /**
     * Assigns the level directly. At either end it turns one button status off and the other on,
     * and clears isGuideActive.
     */
    public void updateZoomIndex(int rightVisibleIndex){
        if (PatchProxy.proxy(new Object[]{new Integer(rightVisibleIndex)}, this, changeQuickRedirect, false, 8616, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("curveview", "updateZoomIndex is " + rightVisibleIndex);
        zoomIndex = rightVisibleIndex;
        CurveUnit curveUnit = getKlineUnit();
        if(zoomIndex >= getZoomMax() && curveUnit != null){
            curveUnit.notifyButtonStatusChanged(7, false);
            curveUnit.notifyButtonStatusChanged(8, true);
            isGuideActive = false;

        }
        if(zoomIndex <= getZoomMin() && curveUnit != null){
            curveUnit.notifyButtonStatusChanged(8, false);
            curveUnit.notifyButtonStatusChanged(7, true);
            isGuideActive = false;

        }
    }

    /**
     * Fixed lower bound for zoomIndex.
     */
    public int getZoomMin() {
        return 0;
    }

    /**
     * Empty here; adjustTechUnitCount calls it with each new unit and its height ratio.
     */
    public void initTech(TechUnit cuveGraph, int peroid) {

    }

    public void setTechStockInfoToUnit(EQTechStockInfo eqTechStockInfo) {
        // Every TechUnit except the first gets the market and tech from the given info.
        if (PatchProxy.proxy(new Object[]{eqTechStockInfo}, this, changeQuickRedirect, false, 8604, new Class[]{EQTechStockInfo.class}, Void.TYPE).isSupported || eqTechStockInfo == null) {
            return;
        }
        for (CurveView curveView : curveViewGroup.getChilds()) {
            if (curveView instanceof TechUnit) {
                TechUnit unit = (TechUnit) curveView;
                if (!unit.isFirstTechUnit()) {
                    unit.setCurrentTechId(eqTechStockInfo.mMarket, eqTechStockInfo.getTech());
                }
            }
        }
    }

    /**
     * Always true here; isPreTreatmentValid calls it so subclasses can veto pre-requests.
     */
    public boolean validCondition() {
        return true;
    }

    public void setmFenshiKlineUnitiveContainer(FenshiKlineUnitiveContainer mLandScapeCurvePageContainer) {
        fenshiKlineContainer = mLandScapeCurvePageContainer;
    }

    public void setmTouchMoveUpDownListener(TouchMoveUpDownListener mTouchMoveUpDownListener) {
        moveUpDownListener = mTouchMoveUpDownListener;
    }

    public void setZoomneedLoop(boolean zoomneedLoop) {
        isGuideActive = zoomneedLoop;
    }

    public boolean showCursor() {
        return cursorShowEnabled;
    }

    public CurveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseRidFromAttrs(context, attrs);
        initTouchSlop();
    }

    /**
     * Skips attribute parsing and touch slop, so curveType stays 0 and touchSlopSquare 0, which
     * makes any move count as a drag until those values are set.
     */
    public CurveSurfaceView(Context context) {
        super(context);
    }

    /**
     * 0x110 maps to 0, 0x112 to 1, and anything else to 10.
     */
    public int getCFQStatus(int techId) {
        int cqqStatus = 10;
        switch (techId) {
            case 0x110:
                cqqStatus = 0;
                break;
            case 0x112:
                cqqStatus = 1;
                break;
            default:
                break;
        }
        return cqqStatus;

    }

    public void setTouchSelfListener(@NonNull OnTouchSelfListener touchSelfListener) {
        this.touchSelfListener = touchSelfListener;
    }

    /**
     * Empty here, so handleCursorMessage sends no view-detail report unless a subclass returns a
     * prefix.
     */
    public String getCbasPrefix() {
        return "";
    }

    /**
     * Sets hidden, which is the flag drawBackground checks.
     */
    public void setIsNeedShadowBg(boolean isNeed) {
        this.hidden = isNeed;
    }

    public void setViewModel(ToolbarViewModel viewModel) {
        // A KlineUnit added after this call does not receive the model.
        if (PatchProxy.proxy(new Object[]{viewModel}, this, changeQuickRedirect, false, 8665, new Class[]{ToolbarViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        toolbarViewModel = viewModel;
        if (getKlineUnit() != null) {
            getKlineUnit().setToolbarViewModel(viewModel);
        } else {
            Log.verbose("curveview", "getKlineUnit() is null");
        }
    }

    public abstract void initView();

    /**
     * Checks run in order: stock set, market supported, network available, data for this stock,
     * stored period 5; each failure shows its own toast. Only when all pass does it open frame
     * 2744 with the stock.
     */
    public void showPrediction(CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 8600, new Class[]{CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = this.stockInfo;
        if (stockInfo == null) {
            return;
        }
        if (!StockMarketUtils.isH1Stock(stockInfo)) {
            ForecastUtil.showToastRes(getContext(), com.evtanix.ifind.android.R.string.prediction_select_error_market);
        } else if (!CommonUtils.isNetworkAvailable(HexinApplication.getApplication())) {
            ForecastUtil.showToastRes(getContext(), com.evtanix.ifind.android.R.string.forecast_no_network);
        } else {
            if (curveObj != null && TextUtils.equals(curveObj.getStockCode(), stockInfo.mStockCode)) {
                boolean isSupportPeriod = false;
                RuntimeDataManager dataManager = MiddlewareProxy.getRuntimeDataManager();
                if (dataManager != null) {
                    CurveRuntimeDataStruct curveRuntimeDataStruct = dataManager.getCurveData();
                    if (curveRuntimeDataStruct != null) {
                        isSupportPeriod = (5 == curveRuntimeDataStruct.getPeriod(stockInfo.mMarket));
                    }
                }
                if (!isSupportPeriod) {
                    ForecastUtil.showToastRes(getContext(), com.evtanix.ifind.android.R.string.prediction_select_only_day);
                    return;
                }
                final EQAction action = EQGotoUnknownFrameAction.createEQAction(2744, this.stockInfo.mMarket);
                EQGotoParam param = new EQGotoParam(1, stockInfo);
                action.setParam(param);

                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            } else {
                ForecastUtil.showToastRes(getContext(), com.evtanix.ifind.android.R.string.prediction_select_no_data);
            }
        }
    }

    /**
     * Skips and reports the guide dismissed when isGuideRequired says so. Slot 0 places the arrow,
     * and slots 1 and 2 place the bubble. Dismissal raises the stored count under the given key.
     * The static orientation flag is set even when the bubble was not shown because the view is in
     * background.
     */
    public void showSwitchLandGuide(final String ratid, int resId) {
        if (PatchProxy.proxy(new Object[]{ratid, new Integer(resId)}, this, changeQuickRedirect, false, 8636, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isGuideRequired()) {
            notifyGuideDismiss();
            return;
        }
        cursorPopWindow = CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getBubbleGuidePop(getContext(), resId);
        View contentView = cursorPopWindow.getContentView();
        int[] decorViewSize = CommonUtils.getViewSize(contentView);
        int height = decorViewSize[1];
        int width = decorViewSize[0];
        int[] arrows = computeGuideLocation(height, width);
        BubbleLayout bubbleLayout = (BubbleLayout) contentView.findViewById(com.evtanix.ifind.market.R.id.bubble_guide_layout);
        bubbleLayout.setArrowPosition(arrows[0]);

        contentView.setContentDescription(getResources().getString(com.evtanix.ifind.weituo.R.string.yindao));
        contentView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8702, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (cursorPopWindow != null) {
                    cursorPopWindow.dismiss();
                }

            }
        });
        cursorPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8703, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (guideDismissListener != null && landGuide != null) {
                    guideDismissListener.onGuideDismissed(landGuide);
                }
                int result = SPUtils.getIntDefault("sp_screen_switch_guide", ratid, 0);
                SPUtils.commitIntDefault("sp_screen_switch_guide", ratid, (result + 1));

            }
        });
        if (!alreadyPreTreatment) {
            cursorPopWindow.showAtLocation(this, Gravity.NO_GRAVITY, arrows[1], arrows[2]);
        }

        if (CurveConfig.isRidInList(curveType)) {
            hasMeasured = true;
        } else {
            isFlingDisabled = true;
        }
    }

    /**
     * Logs a warning instead when no state holder was set.
     */
    void showPermanentCursor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cursorUiStateHolder != null) {
            cursorUiStateHolder.showPermanent();
        } else {
            HXLog.curveLogger().w("curveview", "setShowPermanent mCursorUiState is null");
        }
    }

    /**
     * Re-announces the current cursor state and sends action 6 so the units redraw at the new
     * cursor position.
     */
    public void updateViewWhenCursorShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!cursorShowEnabled) {
            return;
        }
        notifyCursorVisible(mIsCursorVisible);
        CurveCtrlNew.getInstance().dispatchAction(pageKey, 6, new ActionEvent(6));

    }

    /**
     * Sends action 42 with startX 1 to turn zone statistics on and 0 to turn them off.
     */
    public void updateZoneStat(boolean zoneStat) {
        if (PatchProxy.proxy(new Object[]{new Byte(zoneStat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8671, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.zonestatLogger().d("curveview", "updateZoneStat zoneStat:{}", Boolean.valueOf(zoneStat));
        ActionEvent event = new ActionEvent(42);
        event.startX = zoneStat ? 1 : 0;
        CurveCtrlNew.getInstance().dispatchAction(pageKey, 42, event);
    }

    /**
     * The lock, unlock and page-inflate callbacks are empty here; OnNotifyProcess always returns
     * 0.
     */
    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String frameName) {
        return 0;
    }

    public void onTechCountChange() {
    }

    /**
     * Without a holder the plain cursor flag answers.
     */
    boolean isCursorVisibleState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8666, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (cursorUiStateHolder != null) {
            return cursorUiStateHolder.isDrawYFloater2();
        }
        return mIsCursorVisible;

    }

    /**
     * Without a holder the plain cursor flag answers; onTouchEvent uses this to let a time-scale
     * touch reach the units.
     */
    boolean isCursorPermanentState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8667, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (cursorUiStateHolder != null) {
            return cursorUiStateHolder.isDrawXFloater2();
        }
        return mIsCursorVisible;
    }

    /**
     * Same as the three-argument form with the right edge drawn.
     */
    public void updateChildParam(boolean isAddMarignLeft, boolean isAddMarginRight) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAddMarignLeft ? (byte) 1 : (byte) 0), new Byte(isAddMarginRight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8651, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateChildParam(isAddMarignLeft, isAddMarginRight, true);
    }

    /**
     * The margin is 4 dp, or 8 px when density is not positive; density 2.5 gives 10. Both margins
     * are reset to 0 first, so a false flag removes an earlier margin.
     */
    public void updateChildParam(boolean isAddMarignLeft, boolean isAddMarginRight, boolean needDrawRightEdge) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAddMarignLeft ? (byte) 1 : (byte) 0), new Byte(isAddMarginRight ? (byte) 1 : (byte) 0), new Byte(needDrawRightEdge ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8652, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float density = EQConstants.density;
        int margin = (int) (density > 0 ? density * 4.0f : 8);

        for (CurveView cv : curveViewGroup.getChilds()) {
            if (cv instanceof CurveUnit) {
                CurveUnit curveUnit = (CurveUnit) cv;
                CurveGraph curveGraph = curveUnit.getCurveGraph();

                CurveViewGroup.CurveLayoutParams layoutParams = curveGraph.getParams();
                layoutParams.marginRight = 0;
                layoutParams.marginLeft = 0;
                if (isAddMarignLeft) {
                    layoutParams.marginLeft = margin;
                }
                if (isAddMarginRight) {
                    layoutParams.marginRight = margin;
                }
                curveGraph.setDrawRightEdge(needDrawRightEdge);
                curveGraph.setParams(layoutParams);
            }
        }
        this.invalidate();
    }

    /**
     * Invalid info leaves the previously stored info in place.
     */
    @Override
    public void updatePreReqInfo(PreTreatmentInfo preTreatmentInfo) {
        if (PatchProxy.proxy(new Object[]{preTreatmentInfo}, this, changeQuickRedirect, false, 8679, new Class[]{PreTreatmentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPreTreatmentValid(preTreatmentInfo)) {
            this.preTreatmentInfo = preTreatmentInfo;
        }
    }

    /**
     * Does nothing until addRefreshViewReference has supplied the refresh view.
     */
    public void updateRequestTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fenshiRefreshView != null) {
            fenshiRefreshView.updateRequestTime();
        }
    }
}
