package com.evtanix.android.biz_quote.charts.curve.view;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitContainerInterface;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.core.DrawLineStorageHelper;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.interfaces.DrawLineInterface;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataProvider;
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager;
import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.CurveHeightStrategy;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MultipleTechCurveHeightAdapter;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.TechCountHelper;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.indicator_api.multiple.IBottomTechDialog;
import com.evtanix.android.view.KlineVerticalToolBar;
import com.evtanix.common.ui.component.EQMenuItem;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.future.drawlinestorage_api.core.AbsDrawLineStorage;
import com.galdabex.component.PSCurveElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class CurveSurfaceView extends View implements CurveStatusInterface, CurveUnitContainerInterface, Component, OnPeroidTechL2ButtonListListener, TechUnit.OnTechChangeListener, CurveUnit.OnNotifyDrawListener, OnThemeChangeListener, DrawLineInterface, PreRequestActuator, PreRequestInfoUpdater, PreStopActuator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long TICK_DELAY_TIME = 500;
    protected List<CurveSurfaceView> additionalCurveViews;
    private int bgColorRes;
    private IBottomTechDialog bottomListDialog;
    protected EQBasicStockInfo stockInfo;
    private String pageKey;
    private PopupWindow techChangeGuidePop;
    private List<float[]> axisPosList = new ArrayList();
    private int activePointerId = -1;
    protected CurveSurfaceView mainCurveView;
    private int cursorIndex;
    private FenshiOverLayComponent.OverLayDataHolder overLayDataHolder;
    private boolean isHorizontalEnabled = true;
    private int currentWindowPos;
    protected int curveType;
    private int period = -1;
    protected int zoomIndex;
    private CurveCtrlInterface curveCtrl = null;
    public KlineVerticalToolBar mKlineVerticalToolBar;
    private FenshiKlineUnitiveContainer fenshiKlineContainer;
    protected CurveViewGroup curveViewGroup = new CurveViewGroup();
    private SparseIntArray drawCounts = new SparseIntArray();
    private PSCurveElement psCurveElement;
    private boolean alreadyPreStop = false;
    private DrawLineStorageHelper drawLineStorage = new DrawLineStorageHelper();
    @Nullable
    private PreTreatmentInfo pendingPreTreatmentInfo;
    private Integer requestFrameId = null;

    @Override
    public boolean hasAlreadyPreTreatment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8682, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Pre-treatment only counts while the time-sequence performance switch is on, so turning
        // the switch off makes this report false even after a pre-stop.
        return QuoteConfigure.getInstance().isTimeSeqPerfEnabled() && alreadyPreStop;
    }

    @Override
    public void doStopRequest(@NonNull PreTreatmentInfo info) {
        // Only a stop for this view's own period is handled; a null info or one for another period
        // leaves the view untouched.
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8684, new Class[]{PreTreatmentInfo.class}, Void.TYPE).isSupported || info == null || info.getPeriod() != getPeriod()) {
            return;
        }
        HXLog.quoteLogger().d("curveview", "curve doStopRequest class:{} stopPeriod:{}",
                getClass().getSimpleName(), getPeriod());
        // The info is kept before the controller removal so later handling can still reach it; the
        // pre-stop flag is set last, after removal.
        pendingPreTreatmentInfo = info;
        notifyCtrlRemove();
        setAlreadyPreStop(true);
    }

    public void forceZoomDown(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8480,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The kline unit is used without a null check here, so these zoom calls need the first
        // child of the root group to be a kline unit.
        CurveUnit klineUnit = getKlineUnit();
        klineUnit.notifyButtonStatusChanged(7, true);
        setZoomIndexDecrease();
        // With the cursor shown the window is kept near the cursor's bars; without it the window
        // jumps to the newest bars unless history is being browsed.
        if (klineUnit.isCursorVisible()) {
            // Rescale the window position so the same bars stay in view after zooming out: the old
            // position is scaled by the old level's spacing over the new level's, e.g. position
            // 100 with spacing 12 at the old level and 8 at the new gives 150.
            int prepos = (int) (getCurrentWindowPos() * getWidthWithSpace(zoomIndex + 1) / getWidthWithSpace(zoomIndex));
            currentWindowPos = klineUnit.calculateWindowPos(klineUnit.getCurveObj(), prepos);
        } else {
            KlineUnit kunit = getKlineUnit();
            if(kunit!=null && !kunit.isShowHistory()) {
                klineUnit.moveWindowPosToEnd();
            }
        }
        // Action 8 goes out after zooming down and action 7 after zooming up, both on channel 11
        // for this page.
        ActionEvent actionEvent = new ActionEvent(8);
        CurveCtrlNew.getInstance().dispatchAction(pageKey, 11, actionEvent);
    }

    public void forceZoomUp(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8479,new Class[0],Void.TYPE).isSupported){
            return;
        }
        CurveUnit klineUnit = getKlineUnit();
        klineUnit.notifyButtonStatusChanged(8, true);
        setZoomIndexIncrease();
        if (klineUnit.isCursorVisible()) {
            // Same rescaling for zooming in: position 90 with spacing 8 at the old level and 12 at
            // the new gives 60, so the window start follows the narrower view.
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
     * Walks every tech line of every unit in the config for this curve type and updates its
     * visibility for the given stock; nothing happens with no config or no units.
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

    public void forceMeasure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A zero width or height means no layout pass has happened yet, so the canvas is not
            // resized then; the page-fling setup and tech graph sync still run.
            if (getMeasuredHeight() != 0 && getMeasuredWidth() != 0) {
                curveViewGroup.setCanvasSize(getMeasuredWidth(), getMeasuredHeight());
                curveViewGroup.clear();
                curveViewGroup.dispatchMeasure(0, 0);
            }
            Log.logVerbose("curveview", "curveviewforceMeasure:ok");
            initPageFlingHelper();
        } catch (Exception e) {
            Log.logDebug("curveview", "curveviewforceMeasure:measure error!" + e.getMessage());
        }
        // Runs outside the try, so the tech graph state is synced even when measuring failed.
        syncTechGraphState();
    }

    public int getAdditionalID() {
        return this.activePointerId;
    }

    /**
     * Returns null, not an empty array, when there are no additional views; views without stock
     * info are skipped, and a repeated id keeps the last view's stock.
     */
    public SparseArray<EQBasicStockInfo> getAddtionalStockInfos() {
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

    /**
     * Collects every tech unit child in drawing order; the list is empty, never null, when there
     * is none.
     */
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
     * The child at index 2 is the second tech unit; null when there are too few children or that
     * child is not a tech unit.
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
     * Children are looked up by position: 0 is the kline unit, 1 and 2 are tech units. Any index
     * out of range gives null, not an exception.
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
     * Graph types never recorded give 0, the default of the sparse array.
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

    @Override
    public Handler getHandler() {
        return this.messageHandler;
    }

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

    /**
     * Ids with no matching tech config are dropped, so the menu may be shorter than the id list; a
     * null list gives an empty menu.
     */
    public ArrayList<EQMenuItem> getMenuList(List<Integer> techIds) {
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
     * Returns the tech id of the first tech unit found, or -1 when there is none.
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
     * The first unit that is not a tech unit, normally the main kline or fenshi graph.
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
     * Zoom levels run from 0 to the level count minus one.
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
        // Only a change in count rebuilds the units, so repeated calls with the same count do
        // nothing.
        if (isChanged) {
            adjustTechUnitCount();
            refreshVerticalView();
            onTechCountChange();
            // For curve types that need it, lifecycle event 2 is sent before the new tech count is
            // applied.
            if (CurveConfig.needsRefreshOnTechCountChange(this.curveType)) {
                dispatchLifecycleEvent(2);
                applyTechCountChange();
            }
        }
    }

    public void initSwitchButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE).isSupported || isNeedFilter()) {
            return;
        }
        for (CurveView view : this.curveViewGroup.getChilds()) {
            if (view instanceof CurveUnit) {
                CurveGraph graph = ((CurveUnit) view).getCurveGraph();
                // Buttons are set up only with horizontal mode on, never on kline graphs, on
                // fenshi graphs only where the curve type allows it, and on tablets some curve
                // types skip the unit at index 1.
                if (this.isHorizontalEnabled && ((!(graph instanceof FenshiGraph) || CurveConfig.isFenshiSwitchEnabled(this.curveType)) && !(graph instanceof KlineGraph) && (!CurveConfig.hidesSecondUnitSwitchOnTablet(this.curveType) || !UIFrameworkConfig.isTablet(HexinApplication.getApplication()) || this.curveViewGroup.getChildIndex(view) != 1))) {
                    // The graph may be null for a unit not yet set up; such units are skipped.
                    if (graph != null) {
                        graph.initButtons();
                    }
                }
            }
        }
    }

}
