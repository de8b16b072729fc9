package com.evtanix.android.biz_quote.charts.curve.view;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.subbiz.cfxf.CFXFSettingUtil;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.core.DrawLineStorageHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.helper.CurveDrawLineHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.tech.select.SelectTechRepository;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnBidShowOrCloseListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnHKBidShowListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.charts.v14.GGBasePage;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.templatemodule.curve.WrapContentCurrentItemViewPager;
import com.evtanix.android.biz_quote.core.templatemodule.curve.cusor.CursorUiStateHolder;
import com.evtanix.android.biz_quote.dependproxy.ICurveRuntimeDataManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.bitmap.BitmapCacheManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.evtanix.util.guide.AHexinNewGuide;
import com.evtanix.util.guide.GuideConfig;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.util.guide.GuideUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;
import com.zenvivo.event_capture_api.event.Action;
import com.galdabex.component.PSCurveElement;

import java.util.ArrayList;
import java.util.List;

public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface, Component, OnPeroidTechL2ButtonListListener
        , TechUnit.OnTechChangeListener, CurveUnit.OnNotifyDrawListener, OnThemeChangeListener
        , DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {
    private static final int DEFAULT_PERIOD = 5;
    private static final int DEFAULT_BOTTOM_PADDING = 16;
    private static final int LARGE_BOTTOM_PADDING = 24;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean hasShownLandGuide;
    private static boolean hasMeasured;

    protected int curveType;
    protected int zoomIndex;

    protected boolean alreadyPreTreatment = false;
    protected EQBasicStockInfo stockInfo;

    protected List<CurveSurfaceView> additionalCurveViews;
    protected boolean isCurveDirty;

    private float downTouchX;
    private float downTouchY;
    private float lastTouchX;
    private float lastTouchY;
    private boolean isDragging;
    private int touchSlopSquare;

    private int bottomPadding = DEFAULT_BOTTOM_PADDING;
    private int mBottomPadding = 0;

    private CurveCtrlInterface curveCtrl = null;
    private float multiPointDistance;
    private boolean isMultiPoint;
    private float lastPinchDistance = 0;
    protected boolean isEnabled = true;
    private int bgResourceIndex;
    public boolean mIsMultiPointModel;
    public boolean mIsCursorVisible = false;
    private PopupWindow bottomPopWin;

    private int period = -1;
    private GuideManager.HexinGuide hexinGuide;
    private PopupWindow guidePopWindow;
    private boolean isGuideActive = false;
    private PopupWindow landGuidePopWindow;
    private PSCurveElement psCurveElement;

    private List<float[]> axisPosList = new ArrayList<>();

    @Nullable
    protected OnBidShowOrCloseListener bidShowListener = null;
    protected OnHKBidShowListener hkBidShowListener = null;

    protected CurveDrawLineHelper drawLineHelper;
    private DrawLineStorageHelper drawLineStorage = new DrawLineStorageHelper();

    @Nullable
    private CursorUiStateHolder cursorUiStateHolder;

    private GuideManager.OnGuideDismissListener guideDismissListener;
    private String pageKey;

    private boolean additionCurveActived = true;

    private Observer<CurveCtrlNew> ctrlObserver = null;

    private boolean hidden = false;

    protected CurveViewGroup curveViewGroup = new CurveViewGroup();

    private void dispatchActivityToPage() {
        // Every method begins with a PatchProxy check: if a hot-fix patch claims this method id,
        // the patched body runs instead and the local body is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GGBasePage findGGBasePage = findGGBasePage(this);
        if (findGGBasePage != null) {
            findGGBasePage.onActivity();
        }
    }

    /**
     * Forwards a lifecycle event to the attached extra curve views: 1 sends them to background, 2
     * to foreground, 3 removes them, 9 activates them. Any other code is ignored, and nothing is
     * forwarded while additionCurveActived is false.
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
     * Clears all gesture state at the end of a touch sequence. Pending handler messages 1, 3, 4,
     * 5, 6, 7 and 8 are dropped so delayed cursor or scroll work cannot fire after the gesture is
     * over.
     */
    private void resetTouchState(MotionEvent motionEvent, boolean doDispatch) {
        if (PatchProxy.proxy(new Object[]{motionEvent, Byte.valueOf(doDispatch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8502, new Class[]{MotionEvent.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        removeHandlerMessages(1, 3, 5, 4, 6, 7, 8);
        this.mBottomPadding = 0;
        setIsMultiPoint(false);
        this.lastPinchDistance = 0.0f;
        // Touch-end listeners run only when the caller asks for it. They run before the
        // multi-point and dragging flags are cleared.
        if (doDispatch) {
            dispatchTouchEnd(motionEvent);
        }
        this.mIsMultiPointModel = false;
        this.isDragging = false;
        this.isCurveDirty = false;
        // This flag is static and shared by every pager, so it must be reset here or the time
        // scale would stay scrollable after this gesture.
        WrapContentCurrentItemViewPager.isInScrollAbleTimeScale = false;
        disallowParentIntercept();
    }

    private void observeCtrlChanges() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The previous observer is removed first, so repeated init calls keep only one
        // observeForever registration on the shared LiveData.
        unregisterCurveCtrlObserver();
        this.ctrlObserver = curveCtrlNew -> onCurveCtrlChanged(curveCtrlNew);
        CurveCtrlNew.getLiveInstance2().observeForever(ctrlObserver);
    }

    /**
     * Scrolls only for a single-finger swipe in the swipe direction while history is not shown.
     * Deltas are last minus current, so moving the finger right gives a negative x delta.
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
        removeHandlerMessages(1, 3, 5, 4);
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
     * Turns a move into a drag once the squared distance from the last point reaches
     * touchSlopSquare. For example, dx=3 and dy=4 gives 25, which starts a drag when the slop is 5
     * px (square 25).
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
                onDragStart();
            }
        }
        // A drag scrolls the curve only while no cursor is shown. Otherwise a dirty curve keeps
        // the cursor following the finger, and pending messages 3 and 5 are cancelled so it is not
        // hidden mid-move.
        if (!this.isMultiPoint && !this.mIsCursorVisible && this.isDragging && ableToFling() && !isShowingHistory() && isSwipeDirection(x, y, this.downTouchX, this.downTouchY, 0)) {
            removeHandlerMessages(1, 3, 5, 4);
            doCurveScroll(this.lastTouchX - x, this.lastTouchY - y);
        } else if (!this.isMultiPoint && this.isCurveDirty) {
            removeHandlerMessages(3, 5);
            if (!this.mIsCursorVisible) {
                setCursorVisible(showCursor());
            }
            updateViewWhenCursorShow();
        }
    }

    private void updateDrawLines() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.drawLineStorage.load(this, this.stockInfo, this.period);
    }

    private void resetViewState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        doResetStatus();
        // The padding goes to 24 for large-padding curve types and 16 for all others. These are
        // the same values as the LARGE_ and DEFAULT_BOTTOM_PADDING constants.
        this.bottomPadding = CurveConfig.isLargePaddingType(this.curveType) ? 24 : 16;
        registerScreenshotCallback();
    }

    private void toggleBidShow(int tag) {
        OnBidShowOrCloseListener onBidShowOrCloseListener;
        // Tag 0 opens or closes the bid with true, and any other tag with false. With no listener,
        // nothing happens.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tag)}, this, changeQuickRedirect, false, 8653, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || (onBidShowOrCloseListener = this.bidShowListener) == null) {
            return;
        }
        onBidShowOrCloseListener.closeOrOpenBid(tag == 0);
    }

    private void drawBackground(Canvas canvas) {
        // The background is drawn only while hidden is true. It starts at the land-curve left
        // margin minus the stock-list right padding.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8625, new Class[]{Canvas.class}, Void.TYPE).isSupported || !hidden) {
            return;
        }
        Bitmap groupResourceBitmap = BitmapCacheManager.getInstance().getGroupResourceBitmap(HexinApplication.getApplication(), -2, bgResourceIndex);
        // The cached bitmap can be absent or already recycled, and drawing a recycled bitmap
        // throws, so both cases skip drawing.
        if (groupResourceBitmap == null || groupResourceBitmap.isRecycled()) {
            return;
        }
        float dimensionPixelOffset = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_left_margin) - getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.land_curve_stocklist_padding_right);
        NinePatch ninePatch = new NinePatch(groupResourceBitmap, groupResourceBitmap.getNinePatchChunk(), null);
        ninePatch.draw(canvas, new RectF(dimensionPixelOffset, 0.0f, getWidth(), getHeight()));
    }

    /**
     * The CurveType attribute is required. A missing value (-1) throws, and in that case the
     * TypedArray is never recycled.
     */
    private void parseRidFromAttrs(Context context, AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 8471, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, com.evtanix.ifind.android.R.styleable.CurveType);
        this.curveType = obtainStyledAttributes.getInt(0, -1);
        Log.logInfo("curveview", "parseRidFromAttr():rid=" + this.curveType);
        if (this.curveType == -1) {
            throw new IllegalArgumentException("your rid is error!");
        }
        obtainStyledAttributes.recycle();
    }

    private void changeHKBidShowStatus(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8654, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OnHKBidShowListener onHKBidShowListener = this.hkBidShowListener;
        if (onHKBidShowListener != null) {
            onHKBidShowListener.changeHKBidShowStatus(str);
        }
    }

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
     * Only message 15 is handled when a kline unit exists, and only 14 when none exists. A cursor
     * pinned by the state holder is left alone unless history is showing.
     */
    private void handleDelayedCursorMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8482, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((getKlineUnit() != null && message.what == 15) || (getKlineUnit() == null && message.what == 14)) {
            CursorUiStateHolder cursorUiStateHolder = this.cursorUiStateHolder;
            if (cursorUiStateHolder == null || !cursorUiStateHolder.isPermanentlyShown() || isShowingHistory()) {
                // While the user is still touching (curve dirty), hiding is rescheduled instead of
                // applied, so the cursor does not vanish under the finger.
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
     * The order matters. Draw lines are saved and released before the helper registers again,
     * alreadyPreTreatment is reset, and the controller observer is set up before this view
     * registers as the status interface for pageKey.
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
     * arg1 == 0 means show the cursor. Analytics are sent only on the hidden-to-shown edge, so
     * repeated show messages are not counted twice.
     */
    private void handleCursorMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8483, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean wasCursorVisible = this.mIsCursorVisible;
        setCursorVisible(message.arg1 == 0);
        if (!wasCursorVisible && this.mIsCursorVisible) {
            HexinCBASUtil.sendOperateCbas(1, "guangbiao", getStockInfo());
            String cbasPrefix = getCbasPrefix();
            EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
            if (eQBasicStockInfo != null && !TextUtils.isEmpty(cbasPrefix)) {
                new NewCBASBuilder().addParam("secCode", this.stockInfo.mHexinCode).addParam("marketId", this.stockInfo.mMarket).addParam("stock", this.stockInfo.mStockCode).addParam("itemName", this.stockInfo.mStockName).send(cbasPrefix + "_viewDetail", Action.PRESS, false);
            }
        }
        notifyCursorVisible(this.mIsCursorVisible);
        // When the kline graph is in history mode, the history intraday view is shown instead of
        // updating the window position.
        if (getKlineUnit() != null && getKlineUnit().getCurveGraph() != null && getKlineUnit().getCurveGraph().isShowHistory()) {
            showHistoryFenshi();
        } else {
            notifyWindowPos(this.mIsCursorVisible);
        }
        CurveCtrlNew.getInstance().dispatchAction(this.pageKey, 6, new ActionEvent(6));
    }

    /**
     * Filter type 1 shows the line only for STAR 688 stocks or stocks matched by code. Type 2
     * shows it only for V1/V markets, and a null stock hides it. Lines of other types keep their
     * current hide state.
     */
    private void updateTechLineVisibility(TechLine techLine, EQBasicStockInfo eQBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{techLine, eQBasicStockInfo}, this, changeQuickRedirect, false, 8597, new Class[]{TechLine.class, EQBasicStockInfo.class}, Void.TYPE).isSupported || techLine == null || techLine.getLineDesc() == null) {
            return;
        }
        int filterType = techLine.getLineDesc().getFilterType();
        if (filterType == 1) {
            if (StockMarketUtils.isStar688Stock(eQBasicStockInfo) || StockMarketUtils.isStockByCode(eQBasicStockInfo)) {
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
     * The CFXF guide is queued only when the tech feature is enabled, the popup preference
     * (default true) is still set, and the QSX tech is selected. The same guide object is reused
     * across calls.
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
                    // Excluded curve types dismiss at once, so the guide queue is not blocked
                    // waiting for a popup that never shows.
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
     * Walks up the parent chain until it finds a GGBasePage. It returns null at the root or when
     * it meets a parent that is not a View.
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

    private void showKlineGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The kline guide is added only once: while the "kline_gg" flag is unset, for kline types,
        // and not for guide-excluded types.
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
                    // Building the config also creates and stores guidePopWindow, so this view
                    // holds a reference to the popup it shows.
                    curveSurfaceView.guidePopWindow = GuideUtils.createGuidePopWindow(curveSurfaceView.getContext(), createForStock, 0L, R.dimen.dp_220);
                    createForStock.setPopupWindow(CurveSurfaceView.this.guidePopWindow);
                    return createForStock;
                }
            });
        }
    }

    private int getCurrentPeriod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8529, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        // Falls back to period 5 when there is no runtime manager or no stock.
        return (runtimeDataManager == null || this.stockInfo == null) ? DEFAULT_PERIOD : runtimeDataManager.getCurveData().getPeriod(this.stockInfo.mMarket);
    }

    /**
     * Maps the current window index to an x pixel using the axis positions for the current zoom
     * level, offset by the graph's left edge. An index past the list, or no kline unit, yields 0.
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
            // axisPosList must already hold an entry for zoomIndex. Otherwise get throws
            // IndexOutOfBoundsException.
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

    private int getKlineInitPeriod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8534, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Curve type 107 always uses the default period. Otherwise the period comes from runtime
        // curve data for the stock's market, with an empty market used when there is no stock.
        int initPeriod = 5;
        if (this.curveType == 107) {
            return DEFAULT_PERIOD;
        }
        ICurveRuntimeDataManager runtimeDataManager = CurveNeedProxyUtil.INSTANCE.RuntimeDataManager_getInstance();
        if (runtimeDataManager != null) {
            CurveRuntimeDataStruct curveData = runtimeDataManager.getCurveData();
            EQBasicStockInfo stockInfo = getStockInfo();
            initPeriod = curveData.getPeriod(stockInfo != null ? stockInfo.mMarket : "");
        }
        return initPeriod;
    }

    private int getKlineInitTechId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8527, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The last argument is the child count minus one, so with 3 units the repository is asked
        // with 2.
        return new SelectTechRepository().getSelectTechId2(getMarket(), false, this.curveViewGroup.getChildCount() - 1);
    }
}
