package com.evtanix.android.biz_quote.charts.curve.view;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.core.DrawLineStorageHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.helper.CurveDrawLineHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.LandKPageFlingHelper;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnBidShowOrCloseListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnHKBidShowListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo;
import com.evtanix.android.biz_quote.charts.indicatorcover.TechCoverPresenter;
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.IOnDrawFinishListener;
import com.evtanix.android.biz_quote.core.templatemodule.curve.WrapContentCurrentItemViewPager;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.biz_quote.indicator_api.multiple.IBottomTechDialog;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.struct.EQMenuEventInfo;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.evtanix.util.guide.GuideManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.component.PSCurveElement;
import com.galdabex.utils.PSConfig;

import java.util.List;

/**
 * Abstract chart surface that draws its panels through curveViewGroup and turns raw touches into
 * fling, cursor, pinch and time-scale actions. It also implements the page lifecycle
 * (onForeground, onBackground, onRemove, onActivity) and the pre-request hooks, so the order of
 * steps in those methods decides which state survives a page switch.
 */
public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface,
        Component, OnPeroidTechL2ButtonListListener, TechUnit.OnTechChangeListener
        , CurveUnit.OnNotifyDrawListener, OnThemeChangeListener
        , DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {

    private static final int DEFAULT_SIZE = 16;
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean mIsDown;
    protected CurveViewGroup curveViewGroup = new CurveViewGroup();
    protected boolean isCurveDirty;
    protected CurveDrawLineHelper drawLineHelper; // 通用绘线辅助类，主要由具体实现类进行操作
    private String pageKey; // 页面标识
    private boolean isMultiPoint; // 是否是多指操作，含多指操作时为true
    private PopupWindow guidePopWindow;
    private CurveCtrlInterface curveCtrl = null;

    private float lastPinchDistance = 0f;
    private boolean hasPendingRequest = false;
    private boolean isGuideActive = false;
    private LandKPageFlingHelper flingHelper = null;
    @Nullable
    private ToolbarViewModel toolbarViewModel;
    protected EQBasicStockInfo stockInfo;
    protected boolean isLongPressEnabled = false;
    protected boolean isEnabled = true;
    /**
     * 多指模式
     */
    public boolean mIsMultiPointModel;
    private boolean isDragging;
    /**
     * 预处理状态标记
     */
    protected boolean alreadyPreTreatment = false;
    private float downTouchX;
    private float downTouchY;
    private float lastTouchX;
    private float lastTouchY;
    private int touchMode;
    private IBottomTechDialog bottomListDialog;
    @Nullable
    private PreTreatmentInfo preTreatmentInfo;
    @Nullable
    private OnTouchSelfListener touchSelfListener;
    @Nullable
    private IOnDrawFinishListener drawFinishListener;
    private boolean drawBg = true; // 是否需要在onDraw中绘制当前view的背景
    protected boolean handleTouchSelf = false;
    @Nullable
    protected OnBidShowOrCloseListener bidShowListener = null;
    protected OnHKBidShowListener hkBidShowListener = null;
    public boolean isInScrollAbleTimeScale = false;
    private PopupWindow bidPopWindow;
    private int zoneStatDragStatus = 0;
    private int period = -1;

    private DrawLineStorageHelper drawLineStorage = new DrawLineStorageHelper(); // 绘线点的临时缓存
    private int bgColorRes;
    protected int curveType;
    private FenshiKlineUnitiveContainer fenshiKlineContainer;
    private PSCurveElement psCurveElement;
    private PopupWindow cursorPopWindow;
    private PopupWindow landGuidePopWindow;
    private ShowLandcurveGuidePopCallback guidePopCallback;
    private PopupWindow bottomPopWin;
    @Nullable
    private PreTreatmentInfo pendingPreTreatmentInfo;
    public KlineVerticalToolBar mKlineVerticalToolBar;
    private static final long TICK_DELAY_TIME = 500l;
    private float multiPointDistance;
    private PopupWindow techChangeGuidePop; // 指标切换引导气泡
    private GuideManager.OnGuideDismissListener guideDismissListener;
    private boolean hidden = false;
    private CFXFKlinePopWindow cfxfPopWin; // 长按k线分析指标
    private static boolean hasMeasured;

    public void notifyZoneStatDragCbas(int zoneDragStatus) {
        // Every method opens with this PatchProxy check. When a hot patch claims the method, the
        // original body is skipped completely, so no state below it changes for that call.
        if (PatchProxy.proxy(new Object[]{new Integer(zoneDragStatus)}, this, changeQuickRedirect, false, 8674, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String phyName = "";
        // Only drag statuses 4, 1 and 2 are reported. Any other value leaves phyName empty, and
        // the early return below then sends nothing.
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
        // For example, status 1 builds "tongji.left.pingyi".
        phyName = "tongji." + phyName + ".pingyi";
        HexinCBASUtil.sendOperateCbas(1, phyName, getStockInfo());
    }

    public void notifyZoneStatHeadInfoChange(@NonNull ZoneStatHeadInfo zoneStatHeadInfo) {
        if (PatchProxy.proxy(new Object[]{zoneStatHeadInfo}, this, changeQuickRedirect, false, 8670, new Class[]{ZoneStatHeadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is copied to a local before the null check, so the check and the call use the
        // same reference.
        ToolbarViewModel model = toolbarViewModel;
        if (model != null) {
            model.updateZoneStatHeadInfo(zoneStatHeadInfo);
        }
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting period to -1 makes the next period change in onPeroidOrTechChanage count as
        // different, even if it matches the period used before this view was reactivated.
        period = -1;
        clear();
        notifyUnitsActivity();
        // The view is measured again only when resetVerticalWeight reports that the weights
        // changed.
        if (resetVerticalWeight()) {
            forceMeasure();
        }
        notifyCtrlRemove(); // 通知Ctrl层做相关清理操作
        dispatchActivityToPage();
        resetUnitStatus();
        GuideManager.getInstance().dismissCurrentGuide(false);
        GuideManager.getInstance().reset();
        dispatchLifecycleEvent(9);
        TechCoverPresenter.getInstance().clearShownRecords();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Draw-line helpers are released only when landscape drawing is on and the curve type
        // passes MODE_512_K. In every other mode the line interface and cached points are kept.
        if (DrawLineManager.INSTANCE.isLandscapeDrawEnabled() // 释放画线工具所使用的辅助类对象
                && CurveConfig.MODE_512_K(curveType)) {
            DrawLineManager.INSTANCE.setLineInterface(null);
            drawLineStorage.clearAll();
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
        // These flags are set before the cleanup below, so a request arriving during teardown sees
        // the view as already pre-treated and with no pending request.
        alreadyPreTreatment = true;
        hasPendingRequest = false;
        isGuideActive = false;

        // The cursor is hidden only when no stock is waiting to be opened. When one is pending,
        // the landscape switch is cancelled instead and the cursor stays as it is.
        if (!MiddlewareProxy.hasPendingStock()) {
            // 隐藏十字光标
            setCursorVisibility(View.INVISIBLE, 150l);
        } else {
            MiddlewareProxy.onGoingToLand(false);
        }
        dismissPopWindow(guidePopWindow);
        dismissPopWindow(landGuidePopWindow);
        dismissPopWindow(bidPopWindow);
        dismissPopWindow(cursorPopWindow);
        dismissPopWindow(bottomPopWin);
        if (techChangeGuidePop != null) {
            dismissPopWindow(techChangeGuidePop);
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
        // This call is conditional, but notifyCtrlRemove is also called unconditionally just
        // below, so the Ctrl layer is notified at least once on every trip to the background.
        if (pendingPreTreatmentInfo == null || !isAlreadyPreStop()) {
            notifyCtrlRemove();
        }
        // The pre-stop flag is cleared after the check above reads it. Swapping these two steps
        // would make the check always see false.
        setAlreadyPreStop(false);
        notifyCtrlRemove();
        releaseOnBackground();
        dispatchLifecycleEvent(1);
        TechCoverPresenter.getInstance().clearShownRecords();
        resetBackgroundState();
        clearBackgroundViews();
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            ThemeManager.addThemeChangeListener(this);
        }
        // Pre-treatment is marked true at the start of this method and reset to false here, so the
        // flag is false again once the page has finished going to the background.
        setAlreadyPreTreatment(false);
        // 还原时间刻度滑动状态
        WrapContentCurrentItemViewPager.isInScrollAbleTimeScale = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8477, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.logVerbose("curveview", "curveview_onDraw:time1=" + System.currentTimeMillis() + this);
        // When projecting to a screen, the projection background color replaces the theme
        // background.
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
        // The content description is refreshed on every draw, so accessibility text follows the
        // data most recently drawn.
        setContentDescription(curveViewGroup.getmContentDes());
        Log.logVerbose("curveview", "curveview_onDraw:time2=" + System.currentTimeMillis() + this);

        // 绘制完成回调
        if (drawFinishListener != null) {
            drawFinishListener.onDrawFinish();
        }
    }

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
        // Hardware layering is explicitly turned off on API level 11 and above, where setLayerType
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The full initCurve step is skipped only when pre-treatment info exists and pre-treatment
        // has already run. Otherwise the normal initialization runs.
        if (preTreatmentInfo == null || !hasAlreadyPreTreatment()) {
            // 未预处理时正常执行初始化流程
            initCurve();
        }
        // The flag is reset after the check, so the next onForeground initializes again unless a
        // new pre-treatment happens first.
        setAlreadyPreTreatment(false);
        refreshOnAttach();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8486, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Panel sizes are recomputed on every measure pass, after super has set the measured size.
        forceMeasure();
        if (Log.verboseLogEnabled) {
            Log.logVerbose("curveview", "curveview_onMeasure:getMeasuredHeight()" + getMeasuredHeight() + ",getMeasuredWidth()" + getMeasuredWidth() + ",class="
                    + this);
        }
        // The width is passed to the title listeners only once it is non-zero, so early measure
        // passes with zero width are ignored.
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
        Log.logVerbose("curveview", "curveview_onNotifyDraw");
        invalidate();
    }

    @Override
    public void onNotifyDrawNow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.logVerbose("curveview", "curveview_onNotifyDrawNow");
        invalidate();
    }

    @Override
    public void onPeroidOrTechChanage(int type, int tech) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(tech)}, this, changeQuickRedirect, false, 8530, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            // Button statuses 9 and 10 on the K-line unit are set on every period or tech change,
            // before the type is checked.
            klineUnit.notifyButtonStatusChanged(9, true);
            klineUnit.notifyButtonStatusChanged(10, true);
        }

        switch (type) {
            case 1:
                // For type 1 the tech argument carries the new period. Nothing happens if the
                // period is unchanged.
                int changedPeriod = tech;
                if (changedPeriod != period) {
                    // 更新界面数据的周期
                    setPeriodAndNotify(changedPeriod);
                    Log.logInfo("AM_CURVE", "curveview_onPeroidOrTechChanage():period=" + changedPeriod);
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

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        prepareRemove();
        clear();
        // This adds the theme listener rather than removing it. The same call is also made in
        // onBackground when the setting is enabled.
        ThemeManager.addThemeChangeListener(this);
        doResetStatus();
        resetKlineUnit();
        stopScrolling();
        // The fling helper is released and detached before it is nulled, so that no pending fling
        // can call back into this view.
        if (flingHelper != null) {
            flingHelper.release();
            flingHelper.setCurveSurfaceView(null);
            flingHelper = null;
        }
        resetUnitStatus();
        dispatchLifecycleEvent(3);
        clearAdditionalCurveView();
        if (cfxfPopWin != null && cfxfPopWin.isShowing()) {
            cfxfPopWin.dismiss();
        }
    }

    /**
     * Runs the plain View touch handling, skipping the curve gesture logic in onTouchEvent.
     */
    public boolean onSuperTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8504, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTechChange(int techId) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 8536, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mKlineVerticalToolBar != null) {
            List<CurveView> childs = curveViewGroup.getChilds();
            // Only the last non-volume tech unit decides the text shown on the vertical toolbar.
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8499, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // When handleTouchSelf is set, all curve gesture handling is bypassed and the plain View
        // behavior applies.
        if (handleTouchSelf) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        Log.logVerbose("curveview", "curveview_CurveSurface_onTouch:x=" + x + ",y=" + y);
        // noMoveState means flinging is possible but the view is locked. In that state fling and
        // cursor dispatch are suppressed for down, move, up and cancel.
        boolean noMoveState = ableToFling() && isViewLock();
        boolean sendFlingEvent = !isInOverStatus();
        // mIsDown is cleared on every event and set back to true only on ACTION_DOWN, so it is
        // true only while handling the down event itself.
        mIsDown = false;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
                if (!noMoveState && !this.isMultiPoint) {
                    dispatchFlingEvent(event);
                }
                resetTouchState(event, !noMoveState && !isInScrollAbleTimeScale);
                break;
            case MotionEvent.ACTION_UP:
                // If the curve is not dirty and a self-touch listener exists, a tap-up is handed
                // to that listener and no fling or tap handling runs.
                if (!isCurveDirty && touchSelfListener != null) {
                    resetTouchState(event, false);
                    touchSelfListener.onTouchSelf();
                } else {
                    scheduleCursorHide();
                    // An up event is dispatched as a fling only when the view is not locked, not
                    // in multi-touch, and long press is not active together with the fling-allowed
                    // state.
                    if (!noMoveState && !this.isMultiPoint && !(isLongPressEnabled && sendFlingEvent)) {
                        dispatchFlingEvent(event);
                    }
                    boolean noDispatch = noMoveState;
                    // The tap result decides dispatch only when no long press has happened. After
                    // a long press, the lock state decides instead.
                    if (!isLongPressEnabled) {
                        noDispatch = handleTapUp(x, y);
                    }
                    // On the time scale, the up event is not dispatched unless the cursor is in
                    // its permanent state.
                    if (isInScrollAbleTimeScale && !isCursorPermanentState()) {
                        // 时间刻度滑动区域不分发事件
                        resetTouchState(event, false);
                    } else {
                        resetTouchState(event, !noDispatch);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downTouchY = y;
                downTouchX = x;
                lastTouchX = x;
                lastTouchY = y;
                isDragging = false;
                isLongPressEnabled = false;
                mIsDown = true;
                isCursorTouched(x, y);
                // Message 1 fires after 500 ms to check for a long press. Pointer down and up
                // remove it, so a second finger cancels a pending long press.
                touchHandler.sendEmptyMessageDelayed(1, TICK_DELAY_TIME); // 延时检测长按
                // A touch that starts on the time scale sets both the instance flag and the
                // pager's static flag. Only non-scale touches ask the parent not to intercept.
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
                    handleCursorTouch(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!noMoveState) {
                    // isCursorTouched is evaluated even when no fling is sent, because its result
                    // decides whether this move is treated as a drag near the cursor.
                    boolean lockViewLeft = isCursorTouched(x, y);
                    if (!isCurveDirty && !this.isMultiPoint && !lockViewLeft) {
                        dispatchFlingEvent(event);
                    }
                    if (!isInScrollAbleTimeScale) {
                        handleCursorTouch(event);
                    }
                }
                if (isInScrollAbleTimeScale) {
                    moveAction(event);
                }
                // The last position is updated after moveAction runs, so moveAction can still
                // compare against the previous point.
                lastTouchX = x;
                lastTouchY = y;
                if (this.isMultiPoint && isEnabled) {
                    moveAction(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 有一根非主要触点被按下
                // A second finger is ignored while a zone-stat drag is in progress, so that drag
                // keeps control.
                if (isZoneStatDragState()) {
                    HXLog.getLogger().d("curveview", "csv onTouchEvent mZoneStatDragStatus:{}", zoneStatDragStatus);
                    break;
                }
                // Long-press and other pending handler messages are removed when the second finger
                // lands.
                removeHandlerMessages(1, 3, 5, 6, 7);
                setIsMultiPoint(sendFlingEvent); // 进入多点触摸状态
                mIsMultiPointModel = true;
                isDragging = false;
                stopQuickMove();
                try {
                    // 不足两指时不计算间距
                    if (event.getPointerCount() < 2)
                        return true;

                    // This starting distance is the baseline for pinch scaling in the move steps
                    // that follow.
                    multiPointDistance = getPointerDistance(event);
                } catch (Exception ex) {
                    Log.logDebug("AM_CURVE", "curveview_onTouch():error msg=" + ex.getMessage());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                removeHandlerMessages(1, 3, 5);
                setIsMultiPoint(false);
                // The pinch baseline is reset so that the next pinch starts fresh instead of
                // scaling against a stale distance.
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
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 8595, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        int valueType = eqParam.getValueType();
        // Type 21 is treated as a basic stock only when its value is not an EQTechStockInfo. A
        // tech-stock value of any type goes to the tech branch below.
        if (valueType == 1
                || (valueType == 21 && !(eqParam.getValue() instanceof EQTechStockInfo))) {
            if (eqParam.getValue() instanceof EQBasicStockInfo) {
                clear();
                stockInfo = (EQBasicStockInfo) eqParam.getValue();
                updateDrawIds();
                applyStockParam(eqParam);
            }
        } else if (eqParam.getValue() instanceof EQTechStockInfo) {
            clear();
            stockInfo = (EQTechStockInfo) eqParam.getValue();
            // The tech is saved before the resets below, because they may change it. It is
            // restored after they run.
            int currentTech = ((EQTechStockInfo) stockInfo).getTech();
            resetTechId((EQTechStockInfo) stockInfo);
            applyTechTabParams((EQTechStockInfo) stockInfo);
            setTechStockInfoToUnit((EQTechStockInfo) stockInfo);
            ((EQTechStockInfo) (stockInfo)).setTech(currentTech);  // 恢复为原来的指标
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
            if (runtimeDataManager != null) {
                CurveRuntimeDataStruct dataStruct = runtimeDataManager.getCurveRuntimeDataStruct();
                if (dataStruct != null) {
                    String period = ((EQTechStockInfo) stockInfo).getMoreParamValue("period", null);
                    // The period is written to the runtime data only when it is valid for the
                    // market and the screen is not projecting, so parseInt receives a checked
                    // string.
                    if (isValidPeriod(period, ((EQTechStockInfo) stockInfo).mMarket) && !PSConfig.isProjecting) {
                        dataStruct.setPeriod(Integer.parseInt(period), ((EQTechStockInfo) stockInfo).mMarket);
                    }
                }
            }
        } else{
            if (valueType == 30) {
                // The cast assumes that a type 30 value is always an EQMenuEventInfo. Any other
                // value throws ClassCastException.
                EQMenuEventInfo menuEventInfo = (EQMenuEventInfo) eqParam.getValue();
                int type = getTechIdCategory(menuEventInfo.getMenuId());
                int options = menuEventInfo.getMenuId();
                if (type == 2) {
                    CurveCtrlNew.getInstance().notifyCFQKlineRequestSend(pageKey, getCFQStatus(menuEventInfo.getDataId()), getCurveDataGraphModelFromKlineUnit());
                }
                // Menu ids 6043 and 6085 both open the same money-flow frame with the current
                // tech.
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
        // This runs after every branch. It casts stockInfo to EQBasicStockInfo, the declared type
        // of the field.
        if (stockInfo != null) {
            filterCurvelines((EQBasicStockInfo) stockInfo);
            updateCursorData();
        }
    }

    /**
     * Delayed task that shows the landscape guide. It is removed in onBackground and checks that
     * the activity is alive before it shows anything.
     */
    public class ShowLandcurveGuidePopCallback implements Runnable {
        private ShowLandcurveGuidePopCallback() {}

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8715, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (isActivityAlive() && shouldShowLandGuide()) {
                createAndShowLandCurveGuidePopWin();
            }
        }
    }
}
