package com.evtanix.android.biz_quote.charts.curve.view;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveEventActionListener;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.core.DrawLineStorageHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.helper.CurveDrawLineHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.klinesectionmask.KLineSectionMaskView;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.LandKPageFlingHelper;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnBidShowOrCloseListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnHKBidShowListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.biz_quote.core.component.FenshiRefreshView;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.core.templatemodule.curve.IOnDrawFinishListener;
import com.evtanix.android.biz_quote.core.templatemodule.curve.cusor.CursorUiStateHolder;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.biz_quote.indicator_api.multiple.IBottomTechDialog;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.util.guide.GuideUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.drawline.export.DrawLineApi;
import com.galdabex.component.PSCurveElement;
import com.galdabex.utils.PSConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线View。
 */

public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface, Component,
        OnPeroidTechL2ButtonListListener, TechUnit.OnTechChangeListener, CurveUnit.OnNotifyDrawListener, OnThemeChangeListener,
        DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public class ShowLandcurveGuidePopCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ShowLandcurveGuidePopCallback() {}

        @Override
        public void run() {
            // The run-time check matters because this runnable may be posted and run later. By
            // then the activity may be gone, or the guide may already be unnecessary, so both
            // conditions are re-evaluated just before the popup is created. If a runtime patch
            // handles the call, nothing here runs.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    8715, new Class[0], Void.TYPE).isSupported
                    && CurveSurfaceView.this.isActivityAlive()
                    && CurveSurfaceView.this.shouldShowLandGuide()) {
                CurveSurfaceView.this.createAndShowLandCurveGuidePopWin();
            }
        }
    }

    public static final String TAG = "curveview";

    public static final int DEFAULT_MOVE_STEP = 1;
    /**
     * The WHAT_ values match the case labels in messageHandler. Changing a value here without
     * changing the switch breaks that message path.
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

    public static final int MOVE_DIRECTION_HORIZONTAL = 0;
    public static final int MOVE_DIRECTION_VERTICAL = 1;
    public static final int FILTER_RULE_1 = 1;
    public static final int FILTER_RULE_2 = 2;
    public static final int KLINE_DELAY_TIME = 4000;
    public static final int KLINE_VERTICAL_PERIOD = 1;
    public static final int KLINE_VERTICAL_TECH = 2;

    public static final long SHOW_CURSOR_TIME = 500;
    public static final long DISMISS_CURSOR_TIME = 150;
    public static final long LONG_PRESS_TIMEOUT = 500;
    private static final int DEFAULT_PERIOD = 5;
    private static final int DEFAULT_GUIDE_MARGIN = 16;
    private static final int ACTION_MOVE_RIGHT = 24;
    public static final int MOVE_UP_DOWN_MIN_OFFSET = 20;
    private static final long TICK_DELAY_TIME = 500L;
    /**
     * This flag is static as well. Once set, it suppresses the landscape guide for all views for
     * the rest of the process, regardless of the stored count.
     */
    private static boolean hasShownLandGuide;
    public static final long MOVE_DELAY_TIME = 20L;
    /**
     * This flag is static, so it is shared by every instance of the view, not set per chart.
     */
    private static boolean isFlingDisabled;

    protected int curveType;
    protected EQBasicStockInfo stockInfo;

    protected CurveViewGroup curveViewGroup = new CurveViewGroup();

    protected boolean isCurveDirty;

    private int bottomPadding = 16;
    private int moveStep = 0;
    private PopupWindow popWindow;
    private boolean hidden = false;

    private PopupWindow cursorPopWindow;
    private FenshiRefreshView fenshiRefreshView;
    protected boolean alreadyPreTreatment = false;
    private CurveColorView colorView;
    private CurveCtrlInterface curveCtrl = null;
    protected boolean isEnabled = true;
    protected boolean isLongPressEnabled = false;
    private float lastPinchDistance = 0.0F;

    public boolean mIsCursorVisible = false;
    // 移动按钮是否处于按住状态
    private boolean isMoveButtonPressed = false;
    // 缩放按钮是否处于按住状态
    private boolean isZoomButtonPressed = false;
    private int cursorIndex;
    private PopupWindow guidePopWindow;
    private PopupWindow landGuidePopWindow;

    protected int zoomIndex;

    private List<float[]> axisPosList = new ArrayList<>();

    public boolean mIsDown;

    private SparseIntArray drawCounts = new SparseIntArray();

    private List<CurveUnit.OnCursorVisibleListener> cursorVisibleListeners;

    public boolean mIsMultiPointModel;  // 多点触控模式
    private boolean isMultiPoint;
    private float multiPointDistance;

    private ShowLandcurveGuidePopCallback guidePopCallback;  // 横屏引导提示框

    private float downTouchX;
    private float downTouchY;
    private float lastTouchX;
    private float lastTouchY;
    private boolean isDragging;
    private int touchSlopSquare;
    private int currentWindowPos;
    private int bgColorRes;
    private TouchMoveUpDownListener moveUpDownListener = null;
    private boolean guidePositionChanged = false;

    private GuideManager.HexinGuide hexinGuide;
    private GuideManager.HexinGuide landGuide = null;
    private GuideManager.HexinGuide popGuide = null;

    protected List<CurveSurfaceView> additionalCurveViews;
    protected CurveSurfaceView mainCurveView;

    private LandKPageFlingHelper flingHelper = null;  // K线图Fling帮助类
    private boolean forbidKlineZoomUpAndDown = false;

    private boolean drawBg = true;

    private int dragOffset = 0;
    private int activePointerId = -1;
    private boolean additionCurveActived = true;
    private boolean additionalCurveView = false;

    public MotionEvent mEvent = null;

    private boolean sendRequest = true;
    private boolean alreadyPreStop = false;
    private boolean alreadyPreStop2 = false;

    protected boolean handleTouchSelf = false;

    private PopupWindow bidPopWindow;

    @Nullable
    protected OnBidShowOrCloseListener bidShowListener = null;
    protected OnHKBidShowListener hkBidShowListener = null;

    private static boolean isHorizontalFlingDisabled;
    private boolean cursorShowEnabled = true;
    private boolean flingEnabled = true;

    public boolean isInScrollAbleTimeScale = false;

    private boolean isCtrlObserveEnabled = true;
    private Observer<CurveCtrlNew> curveCtrlObserver = null;

    private int zoneStatDragStatus = 0;
    private IBottomTechDialog bottomListDialog;
    private int period = -1;

    private DrawLineStorageHelper drawLineStorage = new DrawLineStorageHelper();

    private PopupWindow techChangeGuidePop;
    private GuideManager.OnGuideDismissListener guideDismissListener;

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

    @Nullable
    private PreTreatmentInfo preTreatmentInfo;

    @Nullable
    private PreTreatmentInfo pendingPreTreatmentInfo;

    private FenshiKlineUnitiveContainer fenshiKlineContainer;

    public KlineVerticalToolBar mKlineVerticalToolBar;

    private Observer<Integer> mQuickSettingObserver = integer -> onQuickSettingChanged(integer);

    protected Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // 按住移动按钮时持续发送移动事件，步长随按住时间增大
        private void handleMoveButtonAnimation(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8700, new Class[]{Message.class},
                    Void.TYPE).isSupported) {
                return;
            }
            int touchState = CurveCtrlNew.getInstance().getTouchState();
            // Repeating stops as soon as the button is released or the controller touch state
            // becomes 1. Either one ends the loop on the next tick.
            if (CurveSurfaceView.this.isMoveButtonPressed && touchState != 1) {
                int arg1 = msg.arg1;
                ActionEvent event = new ActionEvent(arg1);
                // The step sent is moveStep + 1. moveStep only grows from 0 to 5 through the
                // step-update message, so each dispatched move advances 1 to 6 units, getting
                // faster the longer the button is held.
                event.arg1 = CurveSurfaceView.this.moveStep + 1;
                CurveCtrlNew.getInstance().dispatchEvent(CurveSurfaceView.this.pageKey, 11, event);
                Message message = Message.obtain();
                message.what = 3;
                message.arg1 = arg1;
                // In history mode the history panel is given the new data position after every
                // step, so it follows the movement while the button is held.
                if (CurveSurfaceView.this.isShowingHistory()) {
                    CurveSurfaceView.this.getKlineUnit().getCurveGraph().historyDataView
                            .setDataPos(CurveSurfaceView.this.getKlineUnit().getDataPos());
                    CurveSurfaceView.this.getKlineUnit().getCurveGraph().historyDataView.requestDedaly();
                }
                // The message reschedules itself every 20 ms with the same direction in arg1. This
                // repeat is the only thing that keeps the movement going.
                sendMessageDelayed(message, 20L);
            } else {
                // On release both the move loop and the step-growth loop are cancelled. moveStep
                // is not reset here, so the next press starts from whatever value it had reached.
                CurveSurfaceView.this.isMoveButtonPressed = false;
                removeMessages(3);
                removeMessages(5);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // If a runtime patch reports that it handled the message, the normal dispatch is
            // skipped entirely.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8699, new Class[]{Message.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // A null message is ignored rather than dispatched.
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        CurveSurfaceView.this.notifyDraw();
                        break;
                    case 1:
                        CurveSurfaceView.this.processLongPress();
                        break;
                    case 2:
                        CurveSurfaceView.this.forceMeasure();
                        CurveSurfaceView.this.notifyDraw();
                        break;
                    case 3:
                        handleMoveButtonAnimation(msg);
                        break;
                    case 4:
                        CurveSurfaceView.this.handleCursorVisibility(msg);
                        break;
                    case 5:
                        {
                            // The step grows by one every 500 ms. After five increments it reaches
                            // 5. The next tick clamps it back to 5 and does not reschedule, so
                            // growth stops after about 2.5 s of holding.
                            CurveSurfaceView.this.moveStep++;
                            if (CurveSurfaceView.this.moveStep > 5) {
                                CurveSurfaceView.this.moveStep = 5;
                                break;
                            }
                            sendEmptyMessageDelayed(5, 500L);
                            break;
                        }
                    case 6:
                        {
                            int touchState = CurveCtrlNew.getInstance().getTouchState();
                            if (CurveSurfaceView.this.isZoomButtonPressed && touchState != 1) {
                                CurveUnit klineUnit = CurveSurfaceView.this.getKlineUnit();
                                CurveSurfaceView view = CurveSurfaceView.this;
                                // Zooming in stops at getZoomMax(). At the limit, the zoom-in
                                // button is turned off, the view is redrawn, the pressed flag is
                                // cleared and a toast is shown. The method returns without
                                // rescheduling, which ends the loop.
                                if (view.zoomIndex >= view.getZoomMax()) {
                                    klineUnit.notifyButtonStatusChanged(7, false);
                                    CurveSurfaceView.this.notifyDraw();
                                    CurveSurfaceView.this.isZoomButtonPressed = false;
                                    HXToast.makeText(HexinApplication.getInstance(), "\u4e0d\u80fd\u518d\u653e\u5927\u4e86", 2000, 1).show();
                                    return;
                                }
                                CurveSurfaceView.this.forceZoomUp();
                                Message message = Message.obtain();
                                message.what = 6;
                                // While the button stays pressed, zooming repeats every 80 ms, so
                                // holding it zooms continuously until a limit is reached or the
                                // button is released.
                                sendMessageDelayed(message, 80L);
                                break;
                            }
                            CurveSurfaceView.this.isZoomButtonPressed = false;
                            removeMessages(6);
                            break;
                        }
                    case 7:
                        {
                            int touchState = CurveCtrlNew.getInstance().getTouchState();
                            if (CurveSurfaceView.this.isZoomButtonPressed && touchState != 1) {
                                CurveUnit klineUnit = CurveSurfaceView.this.getKlineUnit();
                                CurveSurfaceView view = CurveSurfaceView.this;
                                // This mirrors zoom-in: the loop ends at getZoomMin(), the
                                // zoom-out button is disabled and a toast is shown.
                                if (view.zoomIndex <= view.getZoomMin()) {
                                    CurveSurfaceView.this.isZoomButtonPressed = false;
                                    klineUnit.notifyButtonStatusChanged(8, false);
                                    CurveSurfaceView.this.notifyDraw();
                                    HXToast.makeText(HexinApplication.getInstance(), "\u4e0d\u80fd\u518d\u7f29\u5c0f\u4e86", 2000, 1).show();
                                    return;
                                }
                                CurveSurfaceView.this.forceZoomDown();
                                Message message = Message.obtain();
                                message.what = 7;
                                sendMessageDelayed(message, 80L);
                                break;
                            }
                            CurveSurfaceView.this.isZoomButtonPressed = false;
                            removeMessages(7);
                            break;
                        }
                    case 8:
                        {
                            int arg1 = msg.arg1;
                            int arg2 = msg.arg2;
                            CurveSurfaceView view = CurveSurfaceView.this;
                            // The cursor keeps moving every 20 ms only while it is visible and
                            // arg2 is not 1. When arg2 is 1 or the cursor is hidden, the queued
                            // repeats are removed. arg2 is passed as the first argument to
                            // moveCursorAction and arg1 as the second.
                            if (view.mIsCursorVisible && arg2 != 1) {
                                view.moveCursorAction(arg2, arg1);
                                Message message = Message.obtain();
                                message.what = 8;
                                message.arg1 = arg1;
                                message.arg2 = arg2;
                                sendMessageDelayed(message, 20L);
                                break;
                            }
                            removeMessages(8);
                            break;
                        }
                    case 9:
                        {
                            int arg1 = msg.arg1;
                            int arg2 = msg.arg2;
                            // The overscroll values are forwarded as event 27 to the controller
                            // for this page key. The fling helper's overscroll flag is cleared
                            // afterwards, so a new overscroll can start.
                            ActionEvent event = new ActionEvent(27);
                            event.arg1 = arg1;
                            event.arg2 = arg2;
                            CurveCtrlNew.getInstance().dispatchEvent(CurveSurfaceView.this.getPageKey(), 27, event);
                            if (CurveSurfaceView.this.flingHelper != null) {
                                CurveSurfaceView.this.flingHelper.setOverScrolling(false);
                            }
                            break;
                        }
                    case 10:
                        {
                            int arg1 = msg.arg1;
                            CurveSurfaceView.this.doCurveScroll(arg1, 0.0F);
                            break;
                        }
                    case 11:
                    case 12:
                        // For these two message types, obj must be an Integer. For type 13 below
                        // it must be a String. Any other type fails the cast at run time.
                        CurveSurfaceView.this.changeBidShowStatus((Integer) msg.obj);
                        break;
                    case 13:
                        CurveSurfaceView.this.changeHKBidShowStatus((String) msg.obj);
                        break;
                    case 14:
                    case 15:
                        CurveSurfaceView.this.handleCursorVisibilityDelay(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private CurveEventActionListener curveEventActionListener = (i, event) -> onCurveEventAction(i, event);

    public CurveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are parsed before the touch slop is initialised, in constructor order.
        parseRidFromAttrs(context, attrs);
        initTouchSlop();
    }

    private boolean isShowingHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8478, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This is false when there is no K-line unit, so callers need not null-check it
        // themselves.
        return getKlineUnit() != null && getKlineUnit().isShowHistory();
    }

    private boolean isDrawLineActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8514, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return DrawLineApi.instance.getState().isActive();
    }

    /**
     * This returns true only if the tech unit exists, has a cursor toolbar, that toolbar is
     * showing, and the point lies on one of its buttons.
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

    private boolean isTouchOnHorizontalScale(Float f, Float f2) {
        Object[] objArr = {f, f2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Float.class;
        clsArr[1] = Float.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 8496, clsArr, Boolean.TYPE);
        if (!proxy.isSupported) {
            // Touches within the leftmost 10 dp never count as being on the time scale.
            if (f.floatValue() < getResources().getDimensionPixelSize(R.dimen.dp_10)) {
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
            List<CurveScale> curveScales = curveGraph.getCurveScales();
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_5);
            // Only horizontal scales are considered. A direct hit needs the time scale to be
            // shown.
            for (CurveScale curveScale : curveScales) {
                if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                    boolean z = curveScale.contain(f.floatValue(), f2.floatValue()) && curveScale.isTimeScaleShown();
                    if (z) {
                        return z;
                    }
                    // A touch slightly above or below a horizontal scale still counts if shifting
                    // it 5 dp toward the scale makes it fall inside. The first horizontal scale
                    // the point lies above or below decides the result; later scales are not
                    // checked.
                    if (f2.floatValue() < curveScale.mTop) {
                        return curveScale.contain(f.floatValue(), f2.floatValue() + ((float) dimensionPixelSize)) && curveScale.isTimeScaleShown();
                    }
                    if (f2.floatValue() > curveScale.getBottomOfCanvas()) {
                        if (curveScale.contain(f.floatValue(), f2.floatValue() - ((float) dimensionPixelSize)) && curveScale.isTimeScaleShown()) {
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

    private boolean isTouchOnHorizontalScaleEdge(Float f, Float f2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{f, f2}, this,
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
            for (CurveScale curveScale : curveGraph.getCurveScales()) {
                if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                    // Only the first horizontal scale found is checked. Its right-area test
                    // decides the result, again only while the time scale is shown.
                    return curveScale.isInRightArea(f, f2) && curveScale.isTimeScaleShown();
                }
            }
            return false;
        }
        return ((Boolean) proxy.result).booleanValue();
    }

    private boolean isTouchInTopGraph(float f, float f2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f), new Float(f2)}, this,
                changeQuickRedirect, false, 8555, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (!proxy.isSupported) {
            // Negative coordinates are rejected before any graph lookup.
            if (f < 0.0f || f2 < 0.0f) {
                return false;
            }
            CurveGraph topCurveGraph = getTopCurveGraph();
            if (topCurveGraph != null) {
                return topCurveGraph.contain(f, f2);
            }
            return false;
        }
        return ((Boolean) proxy.result).booleanValue();
    }

    /**
     * Every CurveUnit child is wired to this view: context, root group, draw listener, owner view
     * and the shared message handler. Units post their messages through this same handler.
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
                    // The tech-change listener is attached only for curve types that support
                    // switching techs. For other types, tech units never call back onTechChange.
                    if ((curveView instanceof TechUnit) && CurveConfig.supportsTechChange(curveType)) {
                        ((TechUnit) curveView).setOnTechChangeListener(this);
                    }
                }
            }
        }
    }

    private boolean shouldShowLandGuide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8541, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The guide is shown only when all of the following hold: the middleware is unavailable,
        // no new-style guide is showing, no screen projection is active, the module is enabled,
        // the guide has not been shown in this process, and the stored shown count is at most 1.
        // With a count starting at 0, that allows at most two showings.
        return !MiddlewareProxy.isAvailable() && !GuideUtils.isNewGuideShow() && !PSConfig.isProjecting && HexinUtils.isModuleEnabled() && !hasShownLandGuide && SPUtils.getInt(getContext(), "sp_name_land_curve_guide", "sp_key_land_curve_guide_shown_counts", 0) <= 1;
    }

    private float getPointerDistance(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8495, new Class[]{MotionEvent.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // This is the Euclidean distance between the first two pointers. For example, pointers at
        // (0,0) and (3,4) give 5. With fewer than two pointers it returns 0, so callers must treat
        // 0 as "no pinch".
        if (motionEvent.getPointerCount() > 1) {
            float x = motionEvent.getX(0) - motionEvent.getX(1);
            float y = motionEvent.getY(0) - motionEvent.getY(1);
            return (float) Math.sqrt((double) ((x * x) + (y * y)));
        }
        return 0.0f;
    }

    public interface TouchMoveUpDownListener {
        void onMoveUp();

        void onMoveDown();
    }

    /**
     * 触控监听
     */
    public static interface OnTouchSelfListener {

        void onTouchSelf();
    }
}
