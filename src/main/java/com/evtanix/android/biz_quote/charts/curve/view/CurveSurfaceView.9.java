package com.evtanix.android.biz_quote.charts.curve.view;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewParent;
import androidx.annotation.Nullable;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.helper.CurveDrawLineHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnBidShowOrCloseListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnHKBidShowListener;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.charts.v14.GGBasePage;
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.templatemodule.curve.IOnDrawFinishListener;
import com.evtanix.android.biz_quote.core.templatemodule.curve.cusor.CursorUiStateHolder;
import com.evtanix.android.biz_quote.indicator_api.multiple.IBottomTechDialog;
import com.evtanix.android.biz_quote.tech.multipletech.config.MultipleTechConfig;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.guide.GuideManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.component.PSCurveElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract chart view that owns a group of curve units, binds itself to a curve controller by page
 * key, and manages cursor visibility, guides, draw lines and pre-request state for those units.
 */
public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface, Component, OnPeroidTechL2ButtonListListener, TechUnit.OnTechChangeListener, CurveUnit.OnNotifyDrawListener, OnThemeChangeListener, DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_PERIOD = 5;
    private int additionalId = -1;
    private List<CurveUnit.OnCursorVisibleListener> cursorVisibleListeners;
    private CurveColorView colorView;
    private int currentWindowPos;
    private CurveCtrlInterface curveCtrl = null;
    protected int curveType;
    protected CurveViewGroup curveViewGroup = new CurveViewGroup();
    protected CurveDrawLineHelper drawLineHelper;
    private SparseIntArray drawCounts = new SparseIntArray();
    private boolean drawBg = true;
    @Nullable
    private IOnDrawFinishListener drawFinishListener;
    public KlineVerticalToolBar mKlineVerticalToolBar;
    public boolean mIsCursorVisible = false;
    private boolean additionalCurveView = false;
    private boolean additionCurveActived = true;
    private boolean forbidKlineZoomUpAndDown = false;
    private FenshiKlineUnitiveContainer fenshiKlineContainer;
    private int shadowBgRes;
    private IBottomTechDialog bottomListDialog;
    private boolean isDragging;
    private boolean needShadowBg = false;
    private float downTouchX;
    @Nullable
    private CursorUiStateHolder cursorUiStateHolder;
    protected boolean isCurveDirty;
    protected EQBasicStockInfo stockInfo;
    private List<float[]> axisPosList = new ArrayList<>();
    protected CurveSurfaceView mainCurveView;
    protected boolean handleTouchSelf = false;
    private int period = -1;

    @Nullable
    protected OnBidShowOrCloseListener bidShowListener = null;

    private int bgColorRes;
    private boolean cursorShowEnabled = true;
    private boolean needLoop = false;
    private boolean isMultiPoint;
    private boolean flingEnabled = true;
    private boolean needSwitchButton = true;
    private GuideManager.HexinGuide landGuide = null;
    private GuideManager.HexinGuide popGuide = null;
    private FenshiOverLayComponent.OverLayDataHolder overLayDataHolder;
    protected OnHKBidShowListener hkBidShowListener = null;
    private GuideManager.OnGuideDismissListener guideDismissListener;
    private PSCurveElement psCurveElement;
    private String pageKey;
    private boolean alreadyPreTreatment = false;
    private boolean alreadyPreStop = false;

    public void processLongPress() {
        // Every public method first offers the call to PatchProxy; when the proxy reports
        // isSupported the replacement has already run and the body here must be skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The curve is marked dirty and dragging is cleared before the cursor state is reset, so
        // the next draw does not resume a drag that the long press ended.
        this.isCurveDirty = true;
        this.isDragging = false;
        clearCursorState();
        if (getKlineUnit() != null) {
            // Re-post the delayed message 15 with arg1 4 (View.INVISIBLE) after the long press
            this.messageHandler.removeMessages(15);
            Message message = Message.obtain();
            message.what = 15;
            message.arg1 = 4;
            this.messageHandler.sendMessageDelayed(message, 4000);
        }
    }

    public void refreshVerticalView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Binding needs a controller; with none set this call does nothing.
        if (this.curveCtrl != null) {
            // The container is bound under the current page key and also as the default container,
            // so lookups by key and without a key both reach this view.
            this.curveCtrl.bindUnitContainer(this.pageKey, this);
            this.curveCtrl.bindDefaultContainer(this);
        }
    }

    public void registerPopGuide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8629, new Class[0], Void.TYPE).isSupported) {
            // The kline and cfxf guides are shown before the queued guides are registered.
            showKlineGuide();
            showCfxfGuide();
            // Each guide is created once and reused, so repeated calls queue the same instances
            // rather than new ones.
            if (this.popGuide == null) {
                this.popGuide = new GuideManager.HexinGuide() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void attachDismissListener(GuideManager.OnGuideDismissListener onGuideDismissListener) {
                        if (!PatchProxy.proxy(new Object[]{onGuideDismissListener}, this, changeQuickRedirect, false, 8709, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                            // The dismiss listener is stored before the branch so that
                            // notifyGuideDismiss in either path can reach it.
                            CurveSurfaceView.this.guideDismissListener = onGuideDismissListener;
                            // When no guide can be shown, dismissal is reported at once so the
                            // guide queue moves on instead of waiting on this entry.
                            if (!CurveSurfaceView.this.isGuideAvailable()) {
                                CurveSurfaceView.this.notifyGuideDismiss();
                            } else {
                                CurveSurfaceView.this.showCurveGuide();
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
                            // Curve types that skip the draw-line guide report dismissal straight
                            // away for the same reason.
                            if (CurveConfig.skipsDrawLineGuide(CurveSurfaceView.this.curveType)) {
                                CurveSurfaceView.this.notifyGuideDismiss();
                            } else {
                                CurveSurfaceView.this.showSwitchLandGuide("sp_key_draw_line_guide", com.evtanix.ifind.android.R.string.draw_line_guide);
                            }
                        }
                    }
                };
            }
            // The pop guide is always queued; the landscape draw-line guide is queued only for
            // curve types that support it.
            GuideManager.getInstance().addQueuedGuide(this.popGuide);
            if (CurveConfig.supportsDrawLineGuide(this.curveType)) {
                GuideManager.getInstance().addQueuedGuide(this.landGuide);
            }
        }
    }

    public void registerWeight(int... weights) {
        if (!PatchProxy.proxy(new Object[]{weights}, this, changeQuickRedirect, false, 8664, new Class[]{int[].class}, Void.TYPE).isSupported) {
            ViewParent parent = getParent();
            // Weights are passed on only when the parent is a SurfaceViewContainer; under any
            // other parent the call does nothing.
            if (parent instanceof SurfaceViewContainer) {
                ((SurfaceViewContainer) parent).registerSurfaceWeights(weights);
            }
        }
    }

    public void releaseCursor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8676, new Class[0], Void.TYPE).isSupported) {
            // Any pending delayed message 15 is dropped first, so a delayed change cannot override
            // this immediate hide once it has run.
            this.messageHandler.removeMessages(15);
            // Message 4 carries the cursor visibility in arg1; 4 is View.INVISIBLE
            Message message = Message.obtain();
            message.what = 4;
            message.arg1 = 4;
            this.messageHandler.sendMessage(message);
        }
    }

    public void removeMainRequest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8643, new Class[0], Void.TYPE).isSupported) {
            // Cancels the controller's requests for this page key; removeTechRequest below stops
            // them with stopRequests instead.
            CurveCtrlNew.getInstance().cancelRequests(getPageKey());
        }
    }

    public void removeMessageWhenDoFling() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8518, new Class[0], Void.TYPE).isSupported) {
            // Pending messages 1, 3, 5 and 4 are cleared when a fling starts, so queued cursor or
            // redraw work does not act on positions the fling is about to change.
            removeHandlerMessages(1, 3, 5, 4);
        }
    }

    public void removeOnCursorVisibleListener(CurveUnit.OnCursorVisibleListener onCursorVisibleListener) {
        if (!PatchProxy.proxy(new Object[]{onCursorVisibleListener}, this, changeQuickRedirect, false, 8619, new Class[]{CurveUnit.OnCursorVisibleListener.class}, Void.TYPE).isSupported) {
            List<CurveUnit.OnCursorVisibleListener> list = this.cursorVisibleListeners;
            // The listener list is created lazily on the first add, so it may still be null here.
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
        // A null stock, or one with no code, is ignored and the previous stockInfo is kept.
        if (!PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 8553, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported && stockInfo != null && stockInfo.mStockCode != null) {
            this.stockInfo = stockInfo;
            requestUnit();
        }
    }

    public void requestUnit() {
        // Nothing is requested until a page key is set, because the controller's page request is
        // keyed by it.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8552, new Class[0], Void.TYPE).isSupported && this.pageKey != null) {
            for (CurveView curveView : this.curveViewGroup.getChilds()) {
                if (curveView instanceof CurveUnit) {
                    // Index bar info is requested only for children that are CurveUnit and only
                    // once a stock is known; the page request below still goes out either way.
                    if (this.stockInfo != null) {
                        ((CurveUnit) curveView).requestIndexBarInfo(this.stockInfo);
                    }
                }
            }
            CurveCtrlNew.getInstance().requestPage(this.pageKey);
        }
    }

    public void resetTechId(EQTechStockInfo stockInfo) {
        // A tech id of -1 means unset and is replaced with the default for the market and curve
        // type; any other id is left alone.
        if (!PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 8603, new Class[]{EQTechStockInfo.class}, Void.TYPE).isSupported && stockInfo != null && stockInfo.getTech() == -1) {
            stockInfo.setTech(CurveUtil.getDefaultTechId(stockInfo.mMarket, this.curveType, false));
        }
    }

    public boolean resetVerticalWeight() {
        int[] weights;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8593, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // When multiple-tech mode is enabled the layout is left to it and this method reports that
        // nothing was reset.
        if (MultipleTechConfig.INSTANCE.isTechEnabled()) {
            return false;
        }
        if (CurveConfig.isVerticalWeightAdjustable(this.curveType)) {
            int childCount = this.curveViewGroup.getChildCount();
            // weights[i] is read for every child, so splitRatioThree must hold at least as many
            // entries as there are children in double-tech mode.
            if (isDoubleTechMode() && (weights = CurveConfig.splitRatioThree) != null) {
                for (int i = 0; i < childCount; i++) {
                    CurveView curveUnit = getCurveUnit(i);
                    if (curveUnit != null) {
                        curveUnit.getParams().weight = weights[i];
                    }
                }
                CurveView secondUnit = getCurveUnit(1);
                if (secondUnit != null) {
                    // The second unit is made visible with 0 (View.VISIBLE), since in double-tech
                    // mode it now has a weight.
                    secondUnit.setVisibleablity(0);
                }
                // The result is true only when the weights were rewritten for double-tech mode.
                return true;
            }
        }
        return false;
    }

    public void resetWindPos() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8520, new Class[0], Void.TYPE).isSupported) {
            CurveUnit klineUnit = getKlineUnit();
            if (klineUnit != null) {
                // The cursor position is read from the kline unit's root view and pushed to its
                // graph; if any link in that chain is null nothing is updated.
                CurveView rootView = klineUnit.getRootView();
                if (rootView != null) {
                    CurveGraph curveGraph = klineUnit.getCurveGraph();
                    if (curveGraph != null) {
                        curveGraph.updateCursorPosition(rootView.mCursorX, rootView.mCursorY);
                    }
                }
            }
        }
    }

    public void saveDrawCount(int index, int dataCount) {
        // A negative index or a count of zero or less is ignored, so drawCounts only holds
        // positive counts keyed by non-negative indexes.
        if (!(PatchProxy.proxy(new Object[]{new Integer(index), new Integer(dataCount)}, this, changeQuickRedirect, false, 8607, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || index < 0 || dataCount <= 0)) {
            this.drawCounts.put(index, dataCount);
        }
    }

    public void sendCurveAndHeadRequest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8537, new Class[0], Void.TYPE).isSupported) {
            // The curve request always goes out first; where the head request goes depends on
            // whether the module is enabled.
            notifyRequest();
            if (HexinUtils.isModuleEnabled()) {
                // With the module enabled the head request goes only through the unitive
                // container, and the GGBasePage route is never tried, even when the container is
                // null.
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
        // The XOR means the body runs only when the flag actually changes, so setting the same
        // value twice does not clear data or call onForeground again.
        if ((!PatchProxy.proxy(new Object[]{new Byte(additionCurveActived ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8663, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) && this.additionCurveActived ^ additionCurveActived) {
            if (!additionCurveActived) {
                // Addition data is cleared before the flag is stored, while it still reads as
                // active.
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
        // Null or empty lists are ignored. Non-empty ones are appended, not swapped in, so
        // positions add up across calls.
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
        if (!PatchProxy.proxy(new Object[]{new Integer(visibility), new Long(delayTime)}, this, changeQuickRedirect, false, 8578, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            Message message = Message.obtain();
            message.what = 4;
            // arg1 carries the visibility constant. Earlier messages of the same kind are not
            // removed, so several delayed changes can be queued together.
            message.arg1 = visibility;
            this.messageHandler.sendMessageDelayed(message, delayTime);
        }
    }

    public void setCursorVisible(boolean isCursorVisible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isCursorVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8617, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            CursorUiStateHolder holder = this.cursorUiStateHolder;
            // With no state holder set, only the mIsCursorVisible flag changes.
            if (holder != null) {
                if (isCursorVisible) {
                    // Showing goes through showTemporary on the holder, while hiding is a plain
                    // hide.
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
        // A helper is created only when landscape drawing is enabled; otherwise drawLineHelper
        // keeps its earlier value, which may be null.
        if (!PatchProxy.proxy(new Object[]{curveGraph}, this, changeQuickRedirect, false, 8582, new Class[]{CurveGraph.class}, Void.TYPE).isSupported && DrawLineManager.INSTANCE.isLandscapeDrawEnabled()) {
            CurveDrawLineHelper curveDrawLineHelper = new CurveDrawLineHelper(curveGraph);
            this.drawLineHelper = curveDrawLineHelper;
            // The same helper instance is kept here and given to the graph, so both work on one
            // draw-line state.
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
        if (!PatchProxy.proxy(new Object[]{new Byte(isMultiPoint ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8675, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.isMultiPoint = isMultiPoint;
            CurveUnit klineUnit = getKlineUnit();
            if (klineUnit != null) {
                klineUnit.updateIsMultiPoint(isMultiPoint);
            }
        }
    }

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
        // The toolbar is updated only when it is set and the tech id list is non-empty, and it is
        // wired back to this view as its period and tech button listener before the values are
        // set.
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
                // The list is created on first use; the same listener added twice is kept twice.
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
        // Draw lines are rebuilt only when the period actually changes. period starts at -1, so
        // the first real period always triggers an update.
        if (!PatchProxy.proxy(new Object[]{new Integer(period)}, this, changeQuickRedirect, false, 8531, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.period != period) {
            this.period = period;
            updateDrawLines();
        }
    }
}
