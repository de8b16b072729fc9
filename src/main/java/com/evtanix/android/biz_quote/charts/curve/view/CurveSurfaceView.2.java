package com.evtanix.android.biz_quote.charts.curve.view;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.evtanix.android.base_common_ui.util.bubblelayout.BubbleLayout;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.LandKPageFlingHelper;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointDataManager;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.biz_quote.tech.multipletech.config.MultipleTechConfig;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.rzrq.RZRQBSPointDRCJManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.util.screenshot.ScreenshotObserverManager;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface,
        Component, OnPeroidTechL2ButtonListListener, TechUnit.OnTechChangeListener, CurveUnit.OnNotifyDrawListener,
        OnThemeChangeListener, DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long TICK_DELAY_TIME = 500L;

    protected int curveType;

    protected EQBasicStockInfo stockInfo;

    private boolean guidePositionChanged = false;

    private PopupWindow techChangeGuidePop;

    protected boolean alreadyPreTreatment = false;

    private static final int ACTION_MOVE_RIGHT = 24;

    private static boolean hasShownLandGuide;

    private float multiPointDistance;

    protected CurveViewGroup curveViewGroup = new CurveViewGroup();

    private float lastTouchY;
    private float downTouchY;

    private float downTouchX;

    private static final int DEFAULT_GUIDE_MARGIN = 16;

    private int mBottomPadding = 0;

    private CurveColorView colorView;

    private CurveCtrlInterface curveCtrl = null;

    private float lastPinchDistance = 0.0f;

    public boolean mIsCursorVisible = false;

    private SparseIntArray drawCounts = new SparseIntArray();

    private PopupWindow cursorPopWindow;

    private GuideManager.HexinGuide popGuide = null;

    private PopupWindow bottomPopWin;

    private GuideManager.OnGuideDismissListener guideDismissListener;

    private FenshiKlineUnitiveContainer unitiveContainer;

    private TouchMoveUpDownListener moveUpDownListener = null;

    private LandKPageFlingHelper flingHelper = null;

    private String pageKey;

    private static boolean isFlingDisabled;
    private static boolean hasMeasured;

    private boolean isGuideRequired() {
        // Every method first offers the call to PatchProxy; when the result reports isSupported,
        // its value is returned and the body below is skipped entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8637, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Landscape and portrait curves use different suppression flags, but both are suppressed
        // once preprocessing has already run for this view.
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

        // While the cursor popup is on screen no guide is shown, so the two popups never overlap.
        if (cursorPopWindow != null && cursorPopWindow.isShowing()) {
            return true;
        }

        // Each orientation keeps its own show counter in the same preference file; the guide is
        // suppressed once that counter reaches 2, and a missing counter reads as 0.
        int guideShowCount = CurveConfig.isLandscapeCurve(curveType) ? SPUtils.getIntDefault("sp_screen_switch_guide", "sp_key_land_fenshi", 0)
                : SPUtils.getIntDefault("sp_screen_switch_guide", "sp_key_draw_line_guide", 0);
        if (guideShowCount >= 2) {
            return true;
        }
        return false;
    }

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
        // The right padding is read from unit 0 only when a fenshi unit exists; otherwise the
        // offset stays 0 and the bubble aligns to the visible right edge minus drawSize minus 2.
        if (getFenshiUnit() != null) {
            fenshiWidth = getCurveUnit(0).getCurveGraph().getParams().rightPadding;
        }
        HexinUtils.computeGuideBubbleLocation(location, location1.right - drawSize - fenshiWidth - 2, drawSize, guideWidth);
        // Places the bubble above the drawing tool: for example, with bottom 1000, guideHeight 120
        // and drawSize 60 this gives 1000 - 120 - 60 - 3 = 817.
        location[2] = location1.bottom - guideHeight - drawSize - 3;
        // When the guide position has changed, the bubble is pushed down by the panel dimension
        // plus a 4dp margin.
        if (guidePositionChanged) {
            location[2] += offSet + margin;
        }
        // A bottom toolbar lifts the bubble by 24dp, converted to pixels with the screen density.
        if (CurveConfig.hasBottomToolBar(curveType)) {
            location[2] -= (int) (24.0f * EQConstants.density);
        }
    }

    private boolean isMultiTechMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8526, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With the global multiple-tech switch on, this check always answers false, whatever the
        // market or curve type.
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

    @SuppressWarnings("All")
    private void fillPortraitGuideLocation(int[] location, int drawSize, int guideHeight, int guideWidth) {
        if (PatchProxy.proxy(new Object[]{location, drawSize, guideHeight, guideWidth}, this, changeQuickRedirect, false, 8639, new Class[]{int[].class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect location1 = new Rect();
        getGlobalVisibleRect(location1);
        int offSet = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.scale_text_size);
        CurveZoomToolBar toolBar = getKlineUnit().getCurveZoomToolBar();
        HexinUtils.computeGuideBubbleLocation(location, toolBar.getWidth() / toolBar.getChildCount() + 10, drawSize, guideWidth);
        int statusBarHeight = UIFrameworkConfig.getStatusBarHeightForActivity(HexinApplication.getApplication(), MiddlewareProxy.getCurrentActivity());

        int titleBarHeight = UIFrameworkConfig.getTitleBarHeightForContext(getContext());
        int statusAndTitleHeight = statusBarHeight + titleBarHeight;
        // The vertical base starts at the bottom of the status and title bars, lifted by the guide
        // height, the draw size and a text-size offset; a share of the view height is then added
        // below.
        location[2] = statusAndTitleHeight - guideHeight - drawSize - offSet;

        // On tablets only the listed markets use 70% of the measured height, and every other
        // market uses 64%; phones always use 70%. Integer math truncates, so a height of 1000
        // gives 700 or 640.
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
        // Preprocessed data is reused only if it was prepared for the current period, the
        // view-specific validCondition holds, and prerequests are enabled for this curve type;
        // null info is never valid.
        return old == getPeriod() && validCondition() && !CurveConfig.isPreRequestDisabled(curveType);
    }

    private int[] computeGuideLocation(int guideHeight, int guideWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{guideHeight, guideWidth}, this, changeQuickRedirect, false, 8638, new Class[]{Integer.TYPE, Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Slots 0 and 1 hold the popup x and y, and slot 2 is the arrow position for the bubble.
        int[] location = new int[3];
        int drawSize = getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.kline_tool_draw_size);
        if (CurveConfig.isLandscapeCurve(curveType)) {
            fillLandscapeGuideLocation(location, drawSize, guideHeight, guideWidth);
        } else {
            fillPortraitGuideLocation(location, drawSize, guideHeight, guideWidth);
        }
        return location;
    }

    private void onTechCountChanged(Integer count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 8698, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.multipleSubsLogger().i("curveview", "techCountSettingObserver():count change");
        handleTechUnitCount();
    }

    /**
     * Clears the buy/sell point models of both units, unhooks their managers, and redraws, so a
     * view coming back from the background does not keep stale points.
     */
    private void clearBsPointModels() {
        //清除对错点数据模型
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.weituoLogger().i("FenshiBSPoints", "CurveSurfaceView onBackground clearBSPointDataModel()");
        // The fenshi and kline units are checked on their own, so either one may be missing
        // without skipping the other.
        if (getFenshiUnit() != null && getFenshiUnit().getCurveGraph() != null) {
            getFenshiUnit().getCurveGraph().setBsPointDataModel(null);
            RZRQBSPointDRCJManager.getInstance().clearListener();
            getFenshiUnit().refreshKline();
        }
        if (getKlineUnit() != null && getKlineUnit().getCurveGraph() != null) {
            HXLog.xcsKbsLogger().i("KlineBSPointUtils", "CurveSurfaceView onBackground clearKBSPointDataModel()");
            getKlineUnit().getCurveGraph().setKbsPointDataIfAbsent(null);
            getKlineUnit().invalidateBsPoints();
            KlineBSPointDataManager.getInstance().clearCallback();
        }
    }

    private void onEventAction(int eventId, ActionEvent event) {
        if (PatchProxy.proxy(new Object[]{eventId, event}, this, changeQuickRedirect, false, 8697, new Class[]{Integer.TYPE, ActionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.logVerbose("curveview", "curveviewonEventAction:ok");
        // Event 13 is deferred to the message handler as message 2; event 28 forces a measure at
        // once; any other id is ignored.
        switch (eventId) {
            case 13:
                messageHandler.sendEmptyMessage(2);
                break;
            case 28:
                forceMeasure();
                break;
            default:
                break;
        }
    }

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

    private void bindCurveCtrl(CurveCtrlNew curveCtrl) {
        if (PatchProxy.proxy(new Object[]{curveCtrl}, this, changeQuickRedirect, false, 8695, new Class[]{CurveCtrlNew.class}, Void.TYPE).isSupported) {
            return;
        }
        // The controller reference is stored before binding, so callbacks triggered during
        // bindDefaultContainer already see it.
        this.curveCtrl = curveCtrl;
        curveCtrl.bindDefaultContainer(this);
    }

    private void releaseScreenshotObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The screenshot listener is removed unless this page's rid is configured to keep it.
        if (ScreenshotObserverManager.getInstance() != null && !CurveConfig.keepsScreenshotObserver(getmRid())) {
            ScreenshotObserverManager.getInstance().setScreenshotListener(null);
        }
    }

    private void showQhCclGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bottomPopWin = HexinUtils.createGuidePopup(getContext(), com.evtanix.ifind.android.R.string.fenshi_qh_ccl_user_guide);
        View contentView = bottomPopWin.getContentView();
        int[] popViewSize = CommonUtils.getViewSize(contentView);
        // calcGuidePosition receives the popup's measured height; a null result means there is no
        // room for the guide, and it is then never shown.
        int[] location = calcGuidePosition(popViewSize[1]);

        if (location == null) {
            return;
        }
        BubbleLayout bubbleGuideLayout = contentView.findViewById(com.evtanix.ifind.market.R.id.bubble_guide_layout);
        // Index 2 of the computed location is the arrow offset inside the bubble, not a screen
        // coordinate.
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
                // The first-time flag is written as false only on dismiss, so a guide that is
                // created but never shown stays eligible next time.
                SPUtils.commitBooleanDefault("sp_name_qh_ccl_guide", "sp_key_qh_ccl_guide", false);
            }
        });
        // The popup is not shown during preprocessing, yet the listeners above are still attached.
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
     * Picks the layout by market before inflating: the S0 layout applies only to fenshi, T0 has
     * its own fenshi and kline layouts, and Z1 applies only to fenshi. Without stock info the
     * defaults are used.
     */
    private CurveSurfaceView createAdditionalCurveView(EQBasicStockInfo stockInfo, boolean isFenshi) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo, new Byte(isFenshi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8659, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, CurveSurfaceView.class);
        if (result.isSupported) {
            return (CurveSurfaceView) result.result;
        }
        int id = isFenshi ? com.evtanix.ifind.android.R.layout.additional_curve_fenshi : com.evtanix.ifind.android.R.layout.additional_curve_kline_dotline;
        if (this.stockInfo != null) {
            if (isFenshi && StockMarketUtils.isMarketInArray(this.stockInfo.mMarket,
                    ProtocalDef.marketCodesS0)) {
                id = com.evtanix.ifind.android.R.layout.kezhuanzhai_additional_curve_fenshi;
            } else if (StockMarketUtils.isMarketInArray(this.stockInfo.mMarket, ProtocalDef.marketCodesT0)) {
                if (isFenshi) {
                    id = com.evtanix.ifind.android.R.layout.hk_additional_curve_fenshi;
                } else {
                    id = com.evtanix.ifind.android.R.layout.hk_additional_curve_kline_dotline;
                }
            } else if (isFenshi && StockMarketUtils.isMarketInArray(this.stockInfo.mMarket, ProtocalDef.marketCodesZ1)) {
                id = com.evtanix.ifind.android.R.layout.hushen_fund_additional_cueve_fenshi;
            }
        }
        // Inflated without a parent; the caller must attach it. The view receives the stock passed
        // in, while the layout choice follows this view's own stock.
        CurveSurfaceView v = (CurveSurfaceView) LayoutInflater.from(getContext()).inflate(id, null);
        v.setStockInfo(stockInfo);
        v.setAdditionalCurveView(true);
        return v;
    }

    /**
     * 处理上下拉扯手势
     */
    private boolean handleMoveUpDown(float currentX, float currentY) {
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
            // Once the gesture qualifies as vertical, it is consumed only while the cursor is
            // hidden; with the cursor visible it returns false so the cursor can track the move.
            if (isNeedtoDealWithMoveUpDown(currentX, currentY, downTouchX, downTouchY)) {
                if (!mIsCursorVisible) {
                    // Direction comes from the down point: a positive delta means the finger moved
                    // down. moveUpDownListener must be set here or this call throws.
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

    private void hideKlineLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveUnit curveUnit = getKlineUnit();
        if (curveUnit == null) {
            return;
        }
        CurveGraph curveGraph = curveUnit.getCurveGraph();
        // Only kline graphs carry a loading popup; other graph types are left alone.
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
        // Resets the cursor to the origin, which here marks no cursor position.
        curveViewGroup.setCursorXY(0.0F, 0.0F);
    }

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
            // The guide applies only to market 88, B shares and market 129, and only when the
            // market id is valid.
            isQhCclMarket = (StockMarketUtils.isMarket88(market) || StockMarketUtils.isBStock(stock) || StockMarketUtils.isMarket129(market));
        }
        return isAllowed && firstTime && isQhCclMarket;
    }

    private void requestParentNoIntercept() {
        ViewParent parent;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        parent = getParent();
        if (parent != null) {
            // Stops the parent from taking over the gesture, such as scrolling, while this view
            // handles it.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void notifyCurveCtrlInit(String from, CurveCtrlInterface curveCtrl) {
        if (PatchProxy.proxy(new Object[]{from, curveCtrl}, this, changeQuickRedirect, false, 8542, new Class[]{String.class, CurveCtrlInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every CurveUnit child is told that the controller is ready; fenshi units also receive
        // the color view, if one exists.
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
        // Dismisses only a popup that is showing; null or hidden popups are ignored.
        if (p != null && p.isShowing()) {
            p.dismiss();
        }
    }

    private void postQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BusAnno.Companion
                .getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class)
                .observeSortMode()
                .post(2);
    }

    public MotionEvent mEvent = null;

    /**
     * 处理触屏事件
     */
    private void handleMotionEvent(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8492, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The last event is stored before the lock check, so mEvent is updated even when dispatch
        // is skipped.
        mEvent = event;
        // While fling is possible and the view is locked, the cursor animation owns the screen and
        // touch events are dropped.
        boolean isInCursorAnimationState = ableToFling() && isViewLock();
        if (isInCursorAnimationState) {
            return;
        }
        if (event != null) {
            curveViewGroup.dispatchEvent(event);
        }
    }
}
