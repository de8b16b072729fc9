package com.evtanix.android.biz_quote.charts.curve.view;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongFenshiComponent;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveEventActionListener;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.LandKPageFlingHelper;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.charts.pip.StandoutFenshiPage;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsQuoteCurveAreaEvent;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.KlineToolBarTechListHelper;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：曲线的SurfaceView
 */

public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface, Component, OnPeroidTechL2ButtonListListener, TechUnit.OnTechChangeListener, CurveUnit.OnNotifyDrawListener, OnThemeChangeListener, DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {
    /**
     * Set only when a Robust hot-fix patch is loaded. Each method first calls PatchProxy.proxy
     * with this field, and when isSupported is true it returns the patched result without running
     * the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int ACTION_MOVE_RIGHT = 24;
    public KlineVerticalToolBar mKlineVerticalToolBar;
    private static boolean isFlingDisabled;
    protected CurveViewGroup curveViewGroup = new CurveViewGroup();
    private boolean isDragging;
    private float lastTouchX, lastTouchY;
    private int currentWindowPos;
    private static boolean hasMeasured;
    /**
     * 是否长按后绘制十字光标
     */
    protected boolean isCurveDirty;
    private String pageKey;
    private List<CurveUnit.OnCursorVisibleListener> cursorVisibleListeners;
    private PopupWindow cursorPopWindow;

    /**
     * Deferred task that shows the landscape-curve guide popup. It is posted with a delay, so it
     * checks again that the activity is alive and the guide is still wanted before showing it.
     */
    public class ShowLandcurveGuidePopCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ShowLandcurveGuidePopCallback() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8715, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (CurveSurfaceView.this.isActivityAlive() && CurveSurfaceView.this.shouldShowLandGuide()) {
                CurveSurfaceView.this.createAndShowLandCurveGuidePopWin();
            }
        }
    }

    protected int curveType;
    private ShowLandcurveGuidePopCallback guidePopCallback;
    private boolean hidden = false;
    private int bottomPadding = 16;
    protected boolean alreadyPreTreatment = false;
    protected int zoomIndex;
    private CurveCtrlInterface curveCtrl = null;
    protected boolean isLongPressEnabled = false;
    public boolean mIsCursorVisible = false;
    private boolean hasPendingRequest = false;
    private List<float[]> axisPosList = new ArrayList<>();
    private SparseIntArray drawCounts = new SparseIntArray();
    private float multiPointDistance;
    private int cursorIndex;
    private TouchMoveUpDownListener moveUpDownListener = null;
    private boolean isMultiPoint;
    private boolean guidePositionChanged = false;
    private LandKPageFlingHelper flingHelper = null;
    private boolean forbidKlineZoomUpAndDown = false;
    private boolean drawBg = true;
    private boolean sendRequest = true;
    private boolean additionCurveActived = true;
    private boolean additionalCurveView = false;
    private int zoneStatDragStatus = 0;
    private boolean alreadyPreStop2 = false;
    private CurveEventActionListener curveEventListener = (i, event) -> handleCurveEvent(i, event);

    /**
     * Finds and initializes the vertical K-line toolbar, then pushes the tech id list for this
     * curve type. Mode-68 curves get no toolbar.
     */
    public void initToolBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8521, new Class[0], Void.TYPE).isSupported || CurveConfig.isMode68(this.curveType)) {
            return;
        }
        // This assumes the parent is a ViewGroup. The toolbar is looked up in the grandparent
        // because it is a sibling of this view's container.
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
        // The tech list is pushed even when no toolbar was found.
        List<Integer> techIds = KlineToolBarTechListHelper.instance.getTechIds(this.curveType);
        setPeroidTechL2Values(techIds);
    }

    @Override // android.view.View
    public void invalidate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.logVerbose("curveview", "curveviewinvalidate  " + getVisibility());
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
     * this is always false, whatever alreadyPreStop2 holds.
     */
    public boolean isAlreadyPreStop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8683, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return QuoteConfigure.getInstance().isTimeSeqPerfEnabled() && this.alreadyPreStop2;
    }

    /**
     * With no K-line unit this is false, not true.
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8626, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // axisPosList must already hold an entry for zoomIndex, or get throws. The cursor is at
        // the end when the next index would pass either the last axis slot or the graph model's
        // end.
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
        // Window position 0 is the oldest bar.
        return this.currentWindowPos == 0;
    }

    public boolean isCursorVisible() {
        return this.mIsCursorVisible;
    }

    /**
     * Three children means the K-line plus two tech panes.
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
        // With no fling helper the view counts as normal, never as locked or over-scrolled.
        return this.flingHelper == null || this.flingHelper.isIdle();
    }

    @Override
    public boolean isInOverStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8550, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.flingHelper != null && this.flingHelper.hasTotalDistance();
    }

    public boolean isMultiPoint() {
        return this.isMultiPoint;
    }

    public boolean isMultiPointUp() {
        return this.isLongPressEnabled;
    }

    public boolean isNeedFilter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8475, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // For mode 65, filtering applies when the Tto switch is off or the module is enabled. The
        // other types are an allow-list of curve modes, overlay pages and rids.
        if (CurveConfig.isMode65(this.curveType)) {
            return !QuoteConfigure.getInstance().isTtoEnabled() || HexinUtils.isModuleEnabled();
        }
        return CurveConfig.isMode16(this.curveType) || CurveConfig.isMode256(this.curveType)
                || this instanceof DpFenshiOverLayPage || this instanceof DpKlineOverLayPage
                || this instanceof StandoutFenshiPage || this instanceof YidongFenshiComponent
                || FormStockUtil.isFormStockRid(this.curveType) || ForecastUtil.containsRid(this.curveType)
                || CurveConfig.isMode1(this.curveType) || CurveConfig.isMode96(this.curveType);
    }

    public boolean isNeedtoDealWithMoveUpDown(float curMotionX, float curMotionY, float downMotionX, float downMotionY) {
        Object[] args = {new Float(curMotionX), new Float(curMotionY), new Float(downMotionX), new Float(downMotionY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class floatType = Float.TYPE;
        Class[] paramTypes = {floatType, floatType, floatType, floatType};
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 8515, paramTypes, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A vertical gesture needs a listener, more than 20 px of vertical travel, and a swipe
        // direction check (direction 1) against the down point.
        return this.moveUpDownListener != null && Math.abs(curMotionY - downMotionY) > 20.0f && isSwipeDirection(curMotionX, curMotionY, downMotionX, downMotionY, 1);
    }

    public boolean isOnBackground() {
        return this.alreadyPreTreatment;
    }

    public boolean isScrollState() {
        return this.isDragging;
    }

    public boolean isSendRequest() {
        return this.sendRequest;
    }

    @Override
    public boolean isViewLock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8549, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.flingHelper != null && this.flingHelper.isLocked();
    }

    public boolean isZoneStatDragState() {
        // Only statuses 1, 2 and 4 count as dragging. Any other value, including 0, does not.
        int i = this.zoneStatDragStatus;
        return i == 1 || i == 2 || i == 4;
    }

    /**
     * 隐藏光标
     */
    public void makeCursorInvisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCursorVisibility(View.INVISIBLE, 0);
    }

    /**
     * Handles touch in three branches: a down event arms the cursor, a single-pointer move
     * scrolls, and a two-pointer move on a K-line curve zooms.
     */
    public void moveAction(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8505, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // 0 is MotionEvent.ACTION_DOWN. The show-cursor message (what=4) fires after 500 ms when
        // the cursor is hidden, acting as a long-press delay, and after 100 ms when it is already
        // visible.
        if (motionEvent.getAction() == 0) {
            if (showCursor()) {
                Message message = Message.obtain();
                message.arg1 = 0;
                message.what = 4;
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

        // 2 is MotionEvent.ACTION_MOVE.
        if (motionEvent.getAction() == 2) {
            // Pinch zoom needs multi-touch on a mode-2 curve with up/down zoom allowed. Any other
            // move is handled as a drag, and only when both the last and current points lie in the
            // same region.
            if (!this.isMultiPoint || !CurveConfig.isMode2(this.curveType) || forbidKlineZoomUpAndDown) {
                if (motionEvent.getAction() == 2 && isTouchInTopGraph(x, y) && isTouchInTopGraph(this.lastTouchX, this.lastTouchY)) {
                    handleTouchMove(motionEvent);
                    return;
                } else if (motionEvent.getAction() == 2 && isTouchOnHorizontalScale(x, y) && isTouchOnHorizontalScale(this.lastTouchX, this.lastTouchY)) {
                    handleScrollMove(motionEvent);
                    return;
                } else {
                    return;
                }
            }
            // Pending cursor/scroll messages are dropped so a pinch is not also read as a long
            // press or scroll.
            removeHandlerMessages(1, 3, 5, 4);
            KlineUnit klineUnit = getKlineUnit();
            if (klineUnit == null) {
                return;
            }
            // A zero or negative distance means there is no usable second pointer, so nothing
            // changes.
            float pointerDistance = getPointerDistance(motionEvent);
            if (pointerDistance > 0) {
                float distanceDelta = pointerDistance - multiPointDistance;
                // bottomPadding (16) is reused as the pinch threshold. After each step the
                // baseline is moved half a threshold past the current distance. Example: baseline
                // 100, distance 120 gives delta 20 > 16, so zoom in and the new baseline is 120 +
                // 8 = 128. A step in the other direction then needs the distance to drop below
                // 112.
                int threshold = bottomPadding;
                if (distanceDelta > threshold) {
                    multiPointDistance = pointerDistance + (threshold / 2);
                    // At max zoom the level is not changed. Button 7 is disabled and the view just
                    // redraws.
                    if (zoomIndex < getZoomMax()) {
                        setZoomIndexIncrease();
                        klineUnit.notifyButtonStatusChanged(8, true);
                        klineUnit.notifyButtonStatusChanged(25, true);
                        float widthWithSpace = getWidthWithSpace(zoomIndex);
                        // Keeps the same content under the window after a zoom by scaling the
                        // position by the old bar width over the new one. Example: position 40,
                        // old width 10, new width 20 gives 40 * 10 / 20 = 20. The result is then
                        // clamped by calculateWindowPos.
                        currentWindowPos = klineUnit.calculateWindowPos(klineUnit.getCurveObj(), (int) ((getCurrentWindowPos() * getWidthWithSpace(zoomIndex - 1)) / widthWithSpace));
                        CurveCtrlNew.getInstance().dispatchAction(this.pageKey, 11, new ActionEvent(7));
                        return;
                    }
                    klineUnit.notifyButtonStatusChanged(7, false);
                    notifyDraw();
                } else if (distanceDelta < (-threshold)) {
                    multiPointDistance = pointerDistance - (threshold / 2);
                    // Mirror of the zoom-in branch. At min zoom, button 8 is disabled instead.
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
     * Moves the cursor one bar for a key or button press. It acts only when motionEvent is 0.
     * actionId 23 moves left; any other id moves right, and 24 is the right action.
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
        // A window-position x of 0 is read as "not available", so the group's stored cursor x is
        // kept.
        if (cursorXByWindowPos != 0.0f) {
            cursorX = cursorXByWindowPos;
        }
        float widthWithSpace = getWidthWithSpace(this.zoomIndex);
        int cursorStep = (int) (widthWithSpace * 1.0f);
        // At the newest bar, a right move scrolls the data one bar and pulls the cursor back one
        // step. The increment below then returns it to the last bar, so the cursor stays put while
        // the data advances.
        if (isCursorArriveLastest() && getKlineUnit() != null && actionId == 24 && getTechUnit() != null) {
            getKlineUnit().moveRight(1, 0);
            cursorX -= cursorStep;
            this.curveViewGroup.setCursorXY(cursorX, cursorY);
        }
        // When a left move would overflow the left edge, the data scrolls left instead and the
        // cursor does not move. Every other case steps the cursor and the window position
        // together.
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
            klineUnit.getCurveGraph().moveToWindowPos(currentWindowPos);
            this.curveViewGroup.setCursorXY(cursorX, cursorY);
            klineUnit.setCurrentData(true);
        } else {
            getKlineUnit().moveLeft(1, 0);
        }
        // Event 6 carries the final cursor position, flagged as coming from the buttons rather
        // than a touch.
        ActionEvent actionEvent = new ActionEvent(6);
        actionEvent.putFloat("cursorX", cursorX);
        actionEvent.putFloat("cursorY", cursorY);
        actionEvent.putBoolean("fromjetonbtn", true);
        CurveCtrlNew.getInstance().dispatchAction(this.pageKey, 6, actionEvent);
    }

    @Override
    public void notifyCFQChanage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forces every curve unit to reload its current data, for example after the adjustment
        // mode changes.
        for (CurveView curveView : this.curveViewGroup.getChilds()) {
            if (curveView instanceof CurveUnit) {
                ((CurveUnit) curveView).setCurrentData(true);
            }
        }
    }

    public void notifyCtrlRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebinds this container to the controller under the current page key.
        CurveCtrlInterface curveCtrlInterface = this.curveCtrl;
        if (curveCtrlInterface != null) {
            curveCtrlInterface.bindUnitContainer(this.pageKey, this);
        }
    }

    /**
     * Broadcasts cursor visibility in a fixed order: curve units first, then registered listeners
     * (null entries are skipped), then the event bus.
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
        eventProxy.curveAreaObservable().dispatchCursorVisible(visible);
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
            bindCurveCtrl(pageKey, curveCtrlInterface);
            curveCtrlInterface.clearTweenListeners(pageKey, this.curveEventListener);
        }
        notifyUnitsForeground();
        // No draw has been recorded yet, so a measure pass is forced before the first refresh.
        if (this.drawCounts.size() <= 0) {
            forceMeasure();
        }
        if (isPlainCurveType()) {
            curveCtrlInterface.refreshPage(this.pageKey);
        }
        if (this.sendRequest) {
            curveCtrlInterface.getRequestCount2(pageKey);
        }
        Log.logInfo("curveview", "curveview_notifyCurveCtrlInitComplete_notifyRequestSend:RID=" + this.curveType);
    }

    @Override
    public void notifyDraw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.logVerbose("curveview", "curveview_notifyDraw");
        invalidate();
    }

    /**
     * Moves an open guide popup to the new coordinates. Indices 1 and 2 of the computed array are
     * used as x and y; a null array leaves the popup where it is.
     */
    public void notifyGuidePositionChanged(boolean isChanged) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8635, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.guidePositionChanged = isChanged;
        if (this.cursorPopWindow != null && this.cursorPopWindow.isShowing()) {
            int[] computeGuideCoordinates = computeGuideCoordinates(this.cursorPopWindow.getContentView().getHeight(), this.cursorPopWindow.getContentView().getWidth());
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
        Log.logVerbose("curveview", "curveviewnotifyMove");
        scheduleCursorHide();
    }

    /**
     * Does nothing until a controller is bound.
     */
    public void notifyRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8538, new Class[0], Void.TYPE).isSupported || this.curveCtrl == null) {
            return;
        }
        this.curveCtrl.refreshPage(this.pageKey);
        this.curveCtrl.getRequestCount2(this.pageKey);
    }

    @Override
    public void notifyResetMeasure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The return values of getTechUnit and getBottomTechUnit are discarded here.
        KlineUnit klineUnit = getKlineUnit();
        getTechUnit();
        getBottomTechUnit();
        boolean resetGraphParams = klineUnit != null ? klineUnit.resetGraphParams() : false;
        boolean techReset = false;
        // No short-circuit: every tech unit gets resetGraphParams called, even after an earlier
        // one reports a reset.
        for (int i = 0; i < curveViewGroup.getChildCount(); i++) {
            CurveView curveView = curveViewGroup.getChilds().get(i);
            if (curveView instanceof TechUnit && ((TechUnit) curveView).resetGraphParams()) {
                techReset = true;
            }
        }
        // Action 28 is sent once, however many units were reset.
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
     * Acts only when visible is false. It then snaps every curve unit's window back to the newest
     * data.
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
}
