package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Activity;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.UnitiveCurveUtils;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiContainer;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.LandKPageFlingHelper;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.TechABHelper;
import com.evtanix.android.biz_quote.tech.multipletech.config.MultipleTechConfig;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.guide.AHexinNewGuide;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.util.guide.GuideUtils;
import com.evtanix.util.screenshot.ScreenshotObserverManager;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract chart surface that hosts the curve units (k-line, fenshi, tech) in curveViewGroup and
 * relays touch, theme, quick-setting and prefetch events to them.
 */
public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface, Component, OnPeroidTechL2ButtonListListener, TechUnit.OnTechChangeListener, CurveUnit.OnNotifyDrawListener, OnThemeChangeListener, DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {
    private static final int ACTION_MOVE_RIGHT = 24;
    private static final int DEFAULT_PERIOD = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean hasMeasured = false;
    protected CurveViewGroup curveViewGroup = new CurveViewGroup();
    protected int curveType;
    protected int zoomIndex;
    protected EQBasicStockInfo stockInfo;
    private int currentWindowPos;
    private int touchSlopSquare;
    private float downTouchX;
    private int cursorIndex;
    private String pageKey;
    private int mBottomPadding = 0;
    public boolean mIsCursorVisible = false;
    private boolean hasPendingRequest = false;
    private boolean isGuideActive = false;
    private PopupWindow guidePopWindow;
    private CFXFKlinePopWindow cfxfPopWin;
    private LandKPageFlingHelper flingHelper = null;
    private int dragOffset = 0;
    private GuideManager.OnGuideDismissListener guideDismissListener;
    private Observer<CurveCtrlNew> ctrlObserver = null;
    private boolean isLoadingData = false;
    private Observer<Integer> mQuickSettingObserver = tabIndex -> onQuickSettingChanged(tabIndex);


    private void showHistoryFenshi() {


        // Every method first offers its call to PatchProxy; when a patch reports isSupported, the
        // patched body has already run and the code below must be skipped.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8485, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HistoryFenshiContainer container = getKlineUnit().getCurveGraph().historyContainer;
        HistoryFenshiPage h = container.getFenShiUnit();
        h.setDataPos(getKlineUnit().getDataPos());
        h.setKlineCurveObj(getKlineUnit().getCurveObj());
        // The history page shows its own cursor only while this view's cursor is hidden, so the
        // two cursors are never both visible.
        boolean isCursorVisible = !this.mIsCursorVisible;
        h.setCursorVisible(isCursorVisible);
        container.request();
    }

    private void scheduleCursorHide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8484, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (isCursorVisible() && getKlineUnit() != null) {
            // Drops any pending message 15 first so repeated calls restart the 4000 ms countdown
            // rather than queueing several hides.
            messageHandler.removeMessages(15);
            Message msg = Message.obtain();
            msg.what = 15;
            // arg1 is 4 and the delay is 4000 ms; both belong to the same hide request and should
            // be changed together.
            msg.arg1 = 4;
            messageHandler.sendMessageDelayed(msg, 4000);
        }
    }

    /**
     * Direction 0 asks for a horizontal swipe and 1 for a vertical one; any other value always
     * returns false.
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
            // A tie such as xDiff 5 and yDiff 5 counts as vertical, because the horizontal test
            // needs a strict greater-than.
            if (!(Math.abs(xDiff) > Math.abs(yDiff))) {
                return true;
            }
        }
        return false;
    }

    private void resetKlineUnit() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8569, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        KlineUnit k = getKlineUnit();
        if (k != null) {
            k.setHistoryDataReceiveListener(null);
        }
    }

    private void refreshVerticalWeight() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8525, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (isWeightRefreshable()) {
            if (changeVerticalWeight()) {
                forceMeasure();
            }
        }
    }

    private void registerQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8686, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // isLoadingData guards the observeForever call, so the observer is registered at most
        // once; a second registration would deliver each tab change twice.
        if (!isLoadingData) {
            // observeForever is not tied to a lifecycle, so unregisterQuickSettingEvent must run
            // when the view leaves the foreground, or the observer keeps this view reachable.
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeTabIndex().observeForever(mQuickSettingObserver);
            isLoadingData = true;
        }
    }

    private void reportScaleEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8500, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The statistics report is posted to GlobalHandler so the scale gesture does not wait for
        // it.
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

    private void prepareForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8585, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The quick-setting observer and the theme listener are attached here, each time the view
        // comes to the foreground.
        registerQuickSettingEvent();
        sendCurveEvent(2);
        ThemeManager.addThemeChangeListener(this);
        // The head view's market state is updated only for curve types that need a k-line head
        // update and only once stockInfo is set, because the state comes from stockInfo.mMarket.
        if (CurveConfig.needKlineHeadUpdate(curveType) && stockInfo != null) {
            KlineUnit klineUnit = getKlineUnit();
            if (klineUnit != null) {
                CurveHeadView mCurveHeadView = klineUnit.mCurveHeadView;
                if (mCurveHeadView != null) {
                    mCurveHeadView.setMarketState(UnitiveCurveUtils.getMarketState(stockInfo.mMarket));
                }
                klineUnit.notifyButtonStatusChanged(25, true);
            }
        }
        refreshCurveState();
    }

    /**
     * Returns {x, y, margin} for the guide popup, or null when no TechUnit is present. For
     * example, window y 300, canvas top 40, popup height 100 and 2dp = 4px give y = 300 + 40 - 100
     * - 4 = 236, which places the popup just above the first tech graph.
     */
    private int[] calcGuidePosition(int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 8649, new Class[]{int.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }

        int[] intArray = {0, 0, 0};

        CurveGraph topGraph = null;
        // Only the first TechUnit in child order is used as the anchor.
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
        // x comes from the graph's own left parameter and is not shifted by the view's window x,
        // unlike y.
        int baseXOffset = topGraph.getParams().left;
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
        // Removes the observer only when it was registered, which keeps register and unregister
        // balanced.
        if (isLoadingData) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeTabIndex().removeObserver(mQuickSettingObserver);
            isLoadingData = false;
        }
    }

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

        // ctrlObserver may never have been created; without this check a null would be passed to
        // removeObserver.
        if (ctrlObserver != null) {
            CurveCtrlNew.getLiveInstance2().removeObserver(ctrlObserver);
        }
    }

    private void detachAllCurveUnits() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8489, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Removing the draw listener, the message handler and the tech listener breaks each unit's
        // references back to this view; any later unit message sent through a null handler depends
        // on the unit code.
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

    private String getMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8528, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        EQBasicStockInfo stockInfo = getStockInfo();

        // Falls back to an empty market string when no stock is set, so callers never receive null
        // from this method.
        return stockInfo == null ? "" : stockInfo.mMarket;
    }

    private boolean isPlainCurveType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8540, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return !ForecastUtil.isForecastRid(curveType)
                && !FormStockUtil.isFormStockRid(curveType)
                && !CurveConfig.isSpecialCurveRid(curveType);
    }

    private void handleStockParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 8598, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only EQBasicStockInfo values are handled. A missing moreParams map, a missing pageId or
        // an operation other than "zsyc" leaves the prediction flags unchanged.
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

    private void applyTechTabParams(EQTechStockInfo t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8602, new Class[]{EQTechStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        int techid = t.getTech();
        TechABHelper.INSTANCE.resetTech(techid);
        HashMap<String, String> params = t.getMoreParams();
        String value = null;
        if (params != null) {
            // Without a "tab" entry the params map is not modified at all.
            value = params.get("tab");
        }
        if (value != null) {
            // A "pankou" tab additionally selects tabid 1. Every tab value sets tabtopmode and
            // pagetop to "1".
            if (value.equals("pankou")) {
                params.put("tabid", String.valueOf(1));
            }
            String b = "1";
            params.put("tabtopmode", b);
            params.put("pagetop", b);
        }
    }

    private void removeHandlerMessages(int... msgIds) {
        if (PatchProxy.proxy(new Object[]{msgIds}, this, changeQuickRedirect, false, 8517, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < msgIds.length; i++) {
            messageHandler.removeMessages(msgIds[i]);
        }
    }

    private void setPredictionByPage(@NonNull String strPageId) {
        if (PatchProxy.proxy(new Object[]{strPageId}, this, changeQuickRedirect, false, 8599, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // When isModuleEnabled returns true, no prediction flag is set on any unit.
        if (HexinUtils.isModuleEnabled()) {
            return;
        }

        if (HexinCBASUtil.isGroupTwoFrameId(strPageId)) {
            CurveUnit curveUnit = getFenshiUnit();
            if (curveUnit != null) {
                // Group-two page ids turn prediction on for the fenshi unit with mode 0, and
                // group-three ids turn it on for the k-line unit with mode 1; any other id changes
                // nothing.
                curveUnit.setNeedPrediction(true, 0);
            }
        } else if (HexinCBASUtil.isGroupThreeFrameId(strPageId)) {
            CurveUnit curveUnit = getKlineUnit();
            if (curveUnit != null) {
                curveUnit.setNeedPrediction(true, 1);
            }
        }
    }

    private void assignUnitIndexes() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8476, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Indexes count CurveUnit children only, in group order, starting at 0, so views that are
        // not units do not use up an index.
        int index = 0;
        for (CurveView curveView : curveViewGroup.getChilds()) {
            if (curveView instanceof CurveUnit) {
                CurveUnit curveUnit = (CurveUnit) curveView;
                curveUnit.setIndex(index++);
                curveUnit.setCurveSurfaceView(this);
            }
        }
    }

    private void syncTechGraphState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8692, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (!MultipleTechConfig.INSTANCE.isTechEnabled()) {
            return;
        }

        // Computed once and applied to every TechGraph, so all tech graphs share the same
        // cover-vertical state.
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

    private void initPageFlingHelper() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8584, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The helper is created once and reused, but its view and overscroll width are reset on
        // each call, since the measured width can change between calls.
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
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8573, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // No callback is added when the manager is missing or the rid is on the ignore list.
        if ((ScreenshotObserverManager.getInstance() == null) || CurveConfig.isScreenshotIgnoredRid(getmRid())) {
            return;
        }
        ScreenshotObserverManager.getInstance().addScreenshotCallback(() -> onScreenshot());
    }

    private void updatePeriodByConfig() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8533, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The period is set only when the feature is off or the screen is landscape. Curve types
        // without a k-line initial period get 21 or 20.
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
        // Only horizontal scales receive the direction click; vertical scales ignore it.
        for (CurveScale curveScale : curveGraph.getCurveScales()) {
            if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                curveScale.reportDirectClick(direct);
            }
        }
    }

    private void initTouchSlop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8472, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The slop is stored squared so callers can compare dx*dx + dy*dy with it directly and
        // skip the square root.
        touchSlopSquare = touchSlop * touchSlop;
    }

    private void showCfxfGuidePopWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8634, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A popup that is already showing is kept as it is, so repeated calls never stack two
        // guide windows.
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

                // Dismissing the popup, by its button or any other way, stores false under the
                // cfxf key and switches the tech unit to tech 1001.
                SPUtils.commitBooleanDefault("sp_name_cfxf_tech", "sp_key_cfxf_pop", false);
                CurveUnit cu = null;
                if (UIFrameworkConfig.isTablet(getContext())) {
                    // On a tablet the tech unit sits at index 2; on a phone it sits at index 1.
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

    private boolean isActivityAlive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8623, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Activity curActivity = MiddlewareProxy.getCurrentActivity();
        // A missing activity counts as not alive, as does one that is finishing.
        if (null == curActivity) {
            return false;
        }
        return !curActivity.isFinishing();
    }

    private void showNewGuide(AHexinNewGuide guide, GuideManager.OnGuideDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{guide, listener}, this, changeQuickRedirect, false, 8631, new Class[]{AHexinNewGuide.class, GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs an existing popup that is not already showing. When getKlineUnitPos returns null,
        // nothing is shown.
        if (guidePopWindow == null || guidePopWindow.isShowing()) {
            return;
        }
        int[] pos = getKlineUnitPos(this);

        if (pos != null) {
            // Half the popup width is passed as the arrow's x offset, which centres the arrow
            // under the popup.
            int centerX = guidePopWindow.getWidth() / 2;
            GuideUtils.showGuideAtLocation(guidePopWindow, this, listener, guide, centerX, ArrowDirection.TOP, pos[0], pos[1], 0);
        }
    }

    private boolean isLastTechGraphTallEnough() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8693, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        CurveViewGroup viewGroup = curveViewGroup;
        if (viewGroup == null) {
            return false;
        }

        // Only the last child is checked. With an empty group, index -1 would throw.
        CurveView curveView = viewGroup.getChilds().get(viewGroup.getChildCount() - 1);
        if (curveView instanceof TechUnit) {
            CurveGraph graph = ((TechUnit) curveView).getCurveGraph();
            int forecast = graph.mHeight;
            // The last tech graph counts as tall enough when its height is at least 64dp in
            // pixels.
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
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8656, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (CurveSurfaceView view : list) {
            view.setMainCurveView(this);
            // dragOffset is never reset here, so IDs keep increasing across calls; for example,
            // binding two views from 0 gives them IDs 0 and 1 and leaves dragOffset at 2.
            view.setAdditionalID(dragOffset++);
        }
    }

    private boolean isOffsetLeftOverflow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8512, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compares the window position one step to the left with this view's left edge; a result
        // below that edge counts as overflow.
        int nextOffset = currentWindowPos - 1;
        if (nextOffset < this.getLeft()) {
            return true;
        }
        return false;
    }
}
