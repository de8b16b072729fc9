package com.evtanix.android.biz_quote.charts.curve.view;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_ui.util.bubblelayout.BubbleLayout;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.biz_quote.core.component.FenshiRefreshView;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.core.templatemodule.curve.cusor.CursorUiStateHolder;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.guide.GuideManager;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.component.PSCurveElement;
import java.util.List;

public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface, Component, OnPeroidTechL2ButtonListListener, TechUnit.OnTechChangeListener, CurveUnit.OnNotifyDrawListener, OnThemeChangeListener, DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {

    public static ChangeQuickRedirect changeQuickRedirect;


    public interface TouchMoveUpDownListener {
        void onMoveUp();
        void onMoveDown();
    }

    private static final int DEFAULT_PERIOD = 5;

    private PopupWindow cursorPopWindow;
    private FenshiKlineUnitiveContainer fenshiKlineContainer;
    private boolean hidden = false;

    protected boolean alreadyPreTreatment = false;
    public KlineVerticalToolBar mKlineVerticalToolBar;

    private PSCurveElement psCurveElement;

    private String pageKey;

    protected EQBasicStockInfo stockInfo;

    @Nullable
    private OnTouchSelfListener touchSelfListener;

    private CurveCtrlInterface curveCtrl = null;

    public interface OnTouchSelfListener{
        void onTouchSelf();
    }

    protected int curveType;

    private TouchMoveUpDownListener moveUpDownListener = null;

    private static boolean isFlingDisabled;

    private GuideManager.HexinGuide landGuide = null;

    private static final int ACTION_MOVE_RIGHT = 24;

    @Nullable
    private CursorUiStateHolder cursorUiStateHolder;

    public void setTechChangeGuidePop(PopupWindow techChangeGuidePop){
        this.techChangeGuidePop = techChangeGuidePop;
    }

    private static final int DEFAULT_GUIDE_MARGIN = 16;

    private GuideManager.OnGuideDismissListener guideDismissListener;

    private PopupWindow techChangeGuidePop;
    protected CurveViewGroup curveViewGroup = new CurveViewGroup();

    private FenshiRefreshView fenshiRefreshView;

    private PopupWindow guidePopWindow;

    private SparseIntArray idArray = new SparseIntArray();


    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }


    public void setPeroidTechL2Values(List<Integer> techIdValues) {
        if (PatchProxy.proxy(new Object[]{techIdValues}, this, changeQuickRedirect, false, 8522, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        int techId = this.getKlineInitTechId();
        // A null menu list stops the update before any toolbar is touched, so the toolbar,
        // container and projection element keep their previous values.
        if (this.getMenuList(techIdValues) == null){
            return;
        }
        // When the list is non-empty and the initial tech id is 0 or absent from it, the first
        // list entry is used instead, so the toolbars never get a selection missing from their own
        // list.
        if (techIdValues != null && !techIdValues.isEmpty() && (techId == 0 || techIdValues.indexOf(techId) == -1)) {
            techId = techIdValues.get(0);
        }
        int period = this.getCurrentPeriod();

        // The same tech id, period and list go to every target that is set; each target also gets
        // this view as its button-list listener, so selections from any of them come back here.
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
        // The ranges are inclusive on both ends. For example, 6022 through 6028 and 6604 through
        // 6610 both map to category 0, and 6603 maps to 1.
        if ((techId >= 6022 && techId <= 6028) || (techId >= 6604 && techId <= 6610)) {
            return 0;
        }
        if (techId >= 6600 && techId <= 6603) {
            return 1;
        }
        if (techId == 6089 || techId == 6090) {
            return 2;
        }
        // A tech id that matches several conditions takes the first category that matches, because
        // the checks return in order.
        if (techId == 6080 || (techId >= 6045 && techId <= 6052) || (techId >= 6059 && techId <= 6067)) {
            return 3;
        }
        return -1;
    }

    public void setRid(int curveType){
        this.curveType = curveType;
    }

    protected int zoomIndex;

    public void setRequestFrameId(Integer requestFrameId) {
        this.requestFrameId = requestFrameId;
    }

    private Integer requestFrameId = null;

    public void setZoneStatDragStatus(int zoneStatDragStatus){
        this.zoneStatDragStatus = zoneStatDragStatus;
    }

    private int zoneStatDragStatus = 0;

    public void setSendRequest(boolean sendRequest) {
        this.sendRequest = sendRequest;
    }

    private boolean sendRequest = true;


    public void setZoomIndex(int zoomIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(zoomIndex)}, this, changeQuickRedirect, false, 8613, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.zoomIndex = zoomIndex;
        Log.logVerbose("curveview", "setZoomIndex is " + zoomIndex);

        if(toolbarViewModel != null){
            toolbarViewModel.setZoomIndex(zoomIndex);
        }
    }

    public void updateDrawIds() {
    }

    public void setZoomIndexIncrease(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The index is changed without a bounds check; only updateZoomIndex compares it against
        // getZoomMin and getZoomMax.
        zoomIndex++;
        Log.logVerbose("curveview", "setZoomIndexIncrease mZoomIndex is " + zoomIndex);

        if(toolbarViewModel != null){
            toolbarViewModel.setZoomIndex(zoomIndex);
        }
    }

    public void setZoomIndexDecrease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zoomIndex--;
        Log.logVerbose("curveview", "setZoomIndexDecrease mZoomIndex is " + zoomIndex);

        if(toolbarViewModel != null){
            toolbarViewModel.setZoomIndex(zoomIndex);
        }
    }

    public void updateZoomIndex(int rightVisibleIndex){
        if (PatchProxy.proxy(new Object[]{new Integer(rightVisibleIndex)}, this, changeQuickRedirect, false, 8616, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.logVerbose("curveview", "updateZoomIndex is " + rightVisibleIndex);
        // This overwrites the zoom index directly and, unlike setZoomIndex, does not forward the
        // value to the toolbar view model.
        zoomIndex = rightVisibleIndex;
        CurveUnit curveUnit = getKlineUnit();
        // At or past the maximum zoom, button 7 is disabled and button 8 enabled; at or below the
        // minimum the reverse happens. Both checks need a non-null kline unit, and either one
        // clears the guide flag.
        if(zoomIndex >= getZoomMax() && curveUnit != null){
            curveUnit.notifyButtonStatusChanged(7, false);
            curveUnit.notifyButtonStatusChanged(8, true);
            isGuideActive = false;

        }
        // When the minimum equals the maximum, both branches run and this one runs last, so button
        // 7 ends up enabled and button 8 disabled.
        if(zoomIndex <= getZoomMin() && curveUnit != null){
            curveUnit.notifyButtonStatusChanged(8, false);
            curveUnit.notifyButtonStatusChanged(7, true);
            isGuideActive = false;

        }
    }

    /**
     * The base class uses 0 as the lower zoom bound; subclasses may override it.
     */
    public int getZoomMin() {
        return 0;
    }


    public void initTech(TechUnit cuveGraph, int peroid) {

    }

    public void setTechStockInfoToUnit(EQTechStockInfo eqTechStockInfo) {
        // Null tech stock info leaves every unit unchanged.
        if (PatchProxy.proxy(new Object[]{eqTechStockInfo}, this, changeQuickRedirect, false, 8604, new Class[]{EQTechStockInfo.class}, Void.TYPE).isSupported || eqTechStockInfo == null) {
            return;
        }
        for (CurveView curveView : curveViewGroup.getChilds()) {
            if (curveView instanceof TechUnit) {
                TechUnit unit = (TechUnit) curveView;
                // The first tech unit keeps its own tech id; only the units after it follow the
                // market and tech from the given stock info.
                if (!unit.isFirstTechUnit()) {
                    unit.setCurrentTechId(eqTechStockInfo.mMarket, eqTechStockInfo.getTech());
                }
            }
        }
    }


    public boolean validCondition() {
        return true;
    }

    private static boolean hasShownLandGuide;

    private boolean isGuideActive = false;

    private static boolean hasMeasured;

    public class ShowLandcurveGuidePopCallback implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ShowLandcurveGuidePopCallback() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8715, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The popup is created only while the activity is alive and the guide is still wanted,
            // because this runnable can run after the page has gone away.
            if (CurveSurfaceView.this.isActivityAlive() && CurveSurfaceView.this.shouldShowLandGuide()) {
                CurveSurfaceView.this.createAndShowLandCurveGuidePopWin();
            }
        }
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

    private float downTouchX;

    private boolean cursorShowEnabled = true;

    public boolean mIsCursorVisible = false;

    public boolean showCursor() {
        return cursorShowEnabled;
    }


    public CurveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseRidFromAttrs(context, attrs);
        initTouchSlop();
    }

    public CurveSurfaceView(Context context) {
        super(context);
    }

    public int getCFQStatus(int techId) {
        // Tech id 0x110 maps to 0 and 0x112 maps to 1; every other id maps to 10.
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

    public String getCbasPrefix() {
        return "";
    }

    public void setIsNeedShadowBg(boolean isNeed) {
        this.hidden = isNeed;
    }


    @Nullable
    private ToolbarViewModel toolbarViewModel;

    public void setViewModel(ToolbarViewModel viewModel) {
        if (PatchProxy.proxy(new Object[]{viewModel}, this, changeQuickRedirect, false, 8665, new Class[]{ToolbarViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        toolbarViewModel = viewModel;
        if (getKlineUnit() != null) {
            getKlineUnit().setToolbarViewModel(viewModel);
        } else {
            Log.logVerbose("curveview", "getKlineUnit() is null");
        }
    }

    public abstract void initView();


    public void showPrediction(CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 8600, new Class[]{CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = this.stockInfo;
        if (stockInfo == null) {
            return;
        }
        // The checks run in a fixed order: market first, then network, then matching stock data,
        // then period. Only the first failing check shows its toast.
        if (!StockMarketUtils.isH1Stock(stockInfo)) {
            ForecastUtil.showToastResId(getContext(), com.evtanix.ifind.android.R.string.prediction_select_error_market);
        } else if (!CommonUtils.isNetworkAvailable(HexinApplication.getApplication())) {
            ForecastUtil.showToastResId(getContext(), com.evtanix.ifind.android.R.string.forecast_no_network);
        } else {
            // The curve object has to belong to the stock shown now; a null object or a different
            // stock code shows the no-data toast.
            if (curveObj != null && TextUtils.equals(curveObj.getStockCode(), stockInfo.mStockCode)) {
                boolean isSupportPeriod = false;
                RuntimeDataManager dataManager = MiddlewareProxy.getRuntimeDataManager();
                if (dataManager != null) {
                    CurveRuntimeDataStruct curveRuntimeDataStruct = dataManager.getCurveData();
                    if (curveRuntimeDataStruct != null) {
                        // Prediction is allowed only when the stored curve period for this market
                        // is 5. If there is no data manager or no curve data, it counts as
                        // unsupported.
                        isSupportPeriod = (5 == curveRuntimeDataStruct.getPeriod(stockInfo.mMarket));
                    }
                }
                if (!isSupportPeriod) {
                    ForecastUtil.showToastResId(getContext(), com.evtanix.ifind.android.R.string.prediction_select_only_day);
                    return;
                }
                final EQAction action = EQGotoUnknownFrameAction.createEQAction(2744, this.stockInfo.mMarket);
                EQGotoParam param = new EQGotoParam(1, stockInfo);
                action.setParam(param);

                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            } else {
                ForecastUtil.showToastResId(getContext(), com.evtanix.ifind.android.R.string.prediction_select_no_data);
            }
        }
    }

    public void showSwitchLandGuide(final String ratid, int resId) {
        if (PatchProxy.proxy(new Object[]{ratid, new Integer(resId)}, this, changeQuickRedirect, false, 8636, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A suppressed guide still notifies the dismiss listener, so anyone waiting on the guide
        // sequence is not left hanging.
        if (isLandGuideSuppressed()) {
            notifyGuideDismiss();
            return;
        }
        cursorPopWindow = HexinUtils.createGuidePopup(getContext(), resId);
        View contentView = cursorPopWindow.getContentView();
        int[] decorViewSize = CommonUtils.getViewSize(contentView);
        int height = decorViewSize[1];
        int width = decorViewSize[0];
        // The popup content is measured first because the arrow position and the popup offsets are
        // computed from its height and width. Index 0 is the arrow position, and indexes 1 and 2
        // are the x and y used in showAtLocation.
        int[] arrows = computeGuideArrowPosition(height, width);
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
                // Each dismissal adds one to a per-ratid counter in the "sp_screen_switch_guide"
                // store, starting from 0 when no value exists.
                int result = SPUtils.getIntDefault("sp_screen_switch_guide", ratid, 0);
                SPUtils.commitIntDefault("sp_screen_switch_guide", ratid, (result + 1));

            }
        });
        // During pre-treatment the popup is built and wired up but not shown.
        if (!alreadyPreTreatment) {
            cursorPopWindow.showAtLocation(this, Gravity.NO_GRAVITY, arrows[1], arrows[2]);
        }

        // Both flags are static, so the choice made here affects every instance of this view.
        if (CurveConfig.MODE_68_l(curveType)) {
            hasMeasured = true;
        } else {
            isFlingDisabled = true;
        }
    }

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

    public void updateViewWhenCursorShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When cursor display is disabled, neither the visibility notice nor action 6 is sent.
        if (!cursorShowEnabled) {
            return;
        }
        notifyCursorVisible(mIsCursorVisible);
        CurveCtrlNew.getInstance().dispatchAction(pageKey, 6, new ActionEvent(6));

    }

    public void updateZoneStat(boolean zoneStat) {
        if (PatchProxy.proxy(new Object[]{new Byte(zoneStat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8671, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.zonestatLogger().d("curveview", "updateZoneStat zoneStat:{}", Boolean.valueOf(zoneStat));
        ActionEvent event = new ActionEvent(42);
        // The boolean travels in startX as 1 or 0, because the action event has no dedicated flag
        // field.
        event.startX = zoneStat ? 1 : 0;
        CurveCtrlNew.getInstance().dispatchAction(pageKey, 42, event);
    }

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


    boolean isCursorVisibleState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8666, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The state holder takes priority; without one, both this and the permanent-state check
        // fall back to mIsCursorVisible.
        if (cursorUiStateHolder != null) {
            return cursorUiStateHolder.isDrawYFloater2();
        }
        return mIsCursorVisible;

    }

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

    public void updateChildParam(boolean isAddMarignLeft, boolean isAddMarginRight) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAddMarignLeft ? (byte) 1 : (byte) 0), new Byte(isAddMarginRight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8651, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The two-argument form always draws the right edge.
        updateChildParam(isAddMarignLeft, isAddMarginRight, true);
    }

    public void updateChildParam(boolean isAddMarignLeft, boolean isAddMarginRight, boolean needDrawRightEdge) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAddMarignLeft ? (byte) 1 : (byte) 0), new Byte(isAddMarginRight ? (byte) 1 : (byte) 0), new Byte(needDrawRightEdge ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8652, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float density = EQConstants.density;
        // The margin is 4 dp in pixels when density is known, otherwise 8 px. For example, a
        // density of 3.0 gives 12.
        int margin = (int) (density > 0 ? density * 4.0f : 8);

        for (CurveView cv : curveViewGroup.getChilds()) {
            if (cv instanceof CurveUnit) {
                CurveUnit curveUnit = (CurveUnit) cv;
                CurveGraph curveGraph = curveUnit.getCurveGraph();

                CurveViewGroup.CurveLayoutParams layoutParams = curveGraph.getParams();
                // Both margins are reset before the flags are applied, so a side whose flag is
                // false always ends up at 0 rather than keeping an old margin.
                layoutParams.marginRight = 0;
                layoutParams.marginLeft = 0;
                if (isAddMarignLeft) {
                    layoutParams.marginLeft = margin;
                }
                if (isAddMarginRight) {
                    layoutParams.marginRight = margin;
                }
                curveGraph.setRightEdge(needDrawRightEdge);
                curveGraph.setParams(layoutParams);
            }
        }
        // One invalidate after the loop redraws every unit together instead of once per unit.
        this.invalidate();
    }

    @Nullable
    private PreTreatmentInfo preTreatmentInfo;

    @Override
    public void updatePreReqInfo(PreTreatmentInfo preTreatmentInfo) {
        if (PatchProxy.proxy(new Object[]{preTreatmentInfo}, this, changeQuickRedirect, false, 8679, new Class[]{PreTreatmentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pre-treatment info that is not usable is ignored, and the earlier value is kept.
        if (isPreTreatmentUsable(preTreatmentInfo)) {
            this.preTreatmentInfo = preTreatmentInfo;
        }
    }

    public void updateRequestTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fenshiRefreshView != null) {
            fenshiRefreshView.updateRequestTime();
        }
    }

}
