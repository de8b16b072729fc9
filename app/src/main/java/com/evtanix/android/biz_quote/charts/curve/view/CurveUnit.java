/*
 * Drives one chart pane. It holds the pane's data and indicator processor, and keeps a start/end
 * window over the data that moves, zooms and over-scrolls shift. Controller callbacks arrive
 * through onEventAction, onCurveViewClicked, receiveData and the indicator listeners. Window
 * changes end in calculateMaxMin or calculatePlatFormTechMaxMin, which pass the range to
 * mIndicatorProcessor.updateUnit. Large tech ids use mPlatFormTechData, formula indicators use the
 * processor's own model, and other techs use the graph model from dataModel. Zoom index, draw
 * count, cursor and stock come from mCurveSurfaceView, and notifyCurveCtrlInitComplete registers
 * the listeners; most methods first ask PatchProxy.proxy and return its result when isSupported.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_ui.CurveCoverTech;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.subbiz.cfxf.CFXFSettingUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveEventActionListener;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveUnitInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.OnReceiveDataListener;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataProvider;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager;
import com.evtanix.android.biz_quote.charts.curve.tech.TechEventDealHelper;
import com.evtanix.android.biz_quote.charts.curve.tech.select.SelectTechRepository;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo;
import com.evtanix.android.biz_quote.charts.curve.zonestat.view.ZoneStatContainerView;
import com.evtanix.android.biz_quote.charts.pip.StandoutDPKlinePage;
import com.evtanix.android.biz_quote.charts.pip.StandoutFenshiPage;
import com.evtanix.android.biz_quote.core.component.KlineHeadView;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.FenShiHeadLineData;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.cusor.CursorUiStateHolder;
import com.evtanix.android.biz_quote.dependproxy.ICurveRuntimeDataManager;
import com.evtanix.android.biz_quote.indicator.fetchdata.FormulaIndicatorHelper;
import com.evtanix.android.biz_quote.indicator.fetchdata.IndicatorDataListener;
import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorData;
import com.evtanix.android.biz_quote.indicator.platformtech.OnPlatFormTechDataReceivedListener;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.evtanix.android.biz_quote.indicator.process.IndicatorProcessorGenerator;
import com.evtanix.android.biz_quote.indicator.process.model.FormulaIndicatorModel;
import com.evtanix.android.biz_quote.indicator.process.processor.FormulaIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.indicator_api.process.ISystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.android.component.curve.view.CurveUnitHelper;
import com.evtanix.android.dsl.hummer.export.component.ui.curve.HummerKlineTechUnit;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.UserGuzhiDataManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;
import com.galdabex.component.PSKlineHeadView;
import com.galdabex.utils.PSConfig;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.NotNull;

/**
 * Acts at once as data listener, event-action listener, click listener and indicator-data receiver
 * for the controller. Several methods test this with instanceof KlineUnit, TechUnit or
 * HummerKlineTechUnit and change behaviour when it matches, so those types share this class's
 * window logic but take different branches in isVolTechUnit, onEventAction, handlerOverScrollEvent
 * and getCurrentTechId.
 */
public class CurveUnit extends CurveViewGroup implements OnReceiveDataListener, CurveEventActionListener,
        CurveUnitInterface, CurveView.OnCurveViewClickListener, OnPlatFormTechDataReceivedListener, IndicatorDataListener {
    /**
     * In this class only onColorTextChanged is called, from setSystemTechCurrentData, with the
     * colour text items at the cursor and whether the cursor is shown; onHeadTextChanged is not
     * called from this file.
     */
    public interface CursorChangeListener {
        void onColorTextChanged(List<ColorTextItem> list, boolean isCursorVisible);
        void onHeadTextChanged(CurveHeadTextModel curveHeadTextModel, boolean isStock);
    }

    /**
     * Fired from onCurveViewClicked when the click id is 20, and only when a listener has been
     * set.
     */
    public interface OnCurveZoneClickListener {
        void onCurveClick();
    }

    /**
     * notifyCursorVisible forwards to this listener; notifyCursorVisbileToAllUnit goes to the
     * surface view instead, so the two reach different receivers.
     */
    public interface OnCursorVisibleListener {
        void onCursorVisible(boolean visible);
    }

    /**
     * notifyDrawNow calls onNotifyDrawNow; onNotifyDraw is not called from this class. With no
     * listener set, requests to redraw are dropped silently.
     */
    public interface OnNotifyDrawListener {
        void onNotifyDraw();
        void onNotifyDrawNow();
    }

    /**
     * Only stored and returned here, through setJetonDataHanlder and getJetonDataHanlder; no
     * method in this file calls it.
     */
    public interface JetonDataHandler {
        void onPeriodChange();
        void onReceiveJetonData(CurveDataBean curveDataBean);
    }

    /**
     * notifyCurPosChanged passes itemCount minus the cursor's data position, so 100 items with the
     * cursor on index 97 report an offset of 3.
     */
    public interface onJetonCursorChanged {
        void onCursorPosChange(int offset);
    }

    /**
     * Held for other code through setKlineMeasureListener and getKlineMeasureListener; this class
     * never calls measureFinish.
     */
    public interface onKlineMeasureListener {
        void measureFinish();
    }
    /**
     * Ids that isCouldTech scans. For these, isShowXuanguButton returns true without further
     * checks and onSelectedStockClicked opens the xuangu tech page.
     */
    private static final int[] coludTechId = {7136, 7137, 7138, 7139};
    private static final int LAST = 1;
    private static final int MORE_CURVE_LENGTH = 20;
    private static final int NEXT = 2;
    public static final int PERIOD = 5;
    private static final int RESULT_LENGTH = 3;
    private static final String TAG = "CurveUnit";
    /**
     * Shared across all instances; each constructor advances it and copies it into mVid, so units
     * get distinct ids in creation order until it wraps back to 0.
     */
    private static volatile int V_ID = -1;
    protected static final int MAIN_TECH_INDICATORS = 0;
    protected static final int TECHNICAL_ANALYSIS_INDICATORS = 1;
    /**
     * Handed to the PatchProxy.proxy calls in this class; when the proxy reports isSupported, the
     * method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra graph models keyed by view id. They are kept here so that
     * addAdditionalDataToCurveModel can copy them onto whichever graph model dataModel currently
     * supplies; addAdditionalDataToCurveModel holds this map's lock while copying.
     */
    protected final SparseArray<CurveDataGraphModel> additionalCurveModels = new SparseArray<>();
    /**
     * Compared with mRid in isVolTechUnit, and there only on tablets.
     */
    protected int RID_DP_DJ_KLINE = 35;
    /**
     * Set only through setDataModel; receiveData does not store the bean it gets. getCurveObj,
     * getGraphModel, getColorTextModel, getDataStart and getDataEnd all read through this field
     * and return null or 0 when it is null.
     */
    protected CurveDataBean dataModel;
    protected OnNotifyDrawListener drawListener;
    protected CurveColorText landDisplayColorText;
    protected Context mContext;
    /**
     * Position in mTechList of the current tech; refreshTechByCurrentIndex resets it to 0 when it
     * runs past the list end.
     */
    protected int mCurrentIndex;
    protected String mCurrentMarketId;
    /**
     * Picks the data path in moveLeft, moveRight, zoomUp, setCurrentData, updateScale and
     * modifyOverScrollGraphModel. Ids that TechConfig reports as large go to mPlatFormTechData,
     * and the rest depend on whether mTech is a formula indicator.
     */
    protected int mCurrentTechId;
    protected OnCursorVisibleListener mCursorListener;
    protected OnCurveZoneClickListener mOnCurveZoneClickListener;
    protected CursorToolbar mCursorToolbar;
    protected CurveGraph mCurveGraph;
    protected CurveHeadView mCurveHeadView;
    protected CurveSurfaceView mCurveSurfaceView;
    protected CurveZoomToolBar mCurveZoomToolBar;
    protected FenShiHeadLineView mFenShiHeadLineView;
    /**
     * Receives the visible range through updateUnit and fills colour text through onSelect. cancel
     * can set it to null, and notifyCurveCtrlInitComplete builds a default one when it finds null.
     */
    protected IndicatorProcessor mIndicatorProcessor;
    /**
     * When false, cancel leaves mIndicatorProcessor in place instead of clearing it and setting it
     * to null.
     */
    private boolean isNeedClearIndicatorProcessor = true;
    /**
     * One-shot flag: setNeedPrediction sets it, and notifyPredictionShow reads it and then always
     * resets it to false.
     */
    private boolean isNeedPrediction = false;
    protected onJetonCursorChanged mJetonCursorChange;
    protected JetonDataHandler mJetonDataHanlder;
    protected KlineHeadView mKlineHeadView;
    protected onKlineMeasureListener mKlineMeasureListener;
    protected KlineUnit.OnHistoryDataReceiveListener mOnHistoryDataReceiveListener;
    protected PSKlineHeadView mPSKlineHeadView;
    protected String mPageKey;
    protected CurveViewGroup mRootView;
    protected CurveButton mSelectStockButton;
    protected CurveButton mTechDetailImageButton;
    protected String[] mTechNames;
    /**
     * receiveData clamps the cursor window only while this is 0.
     */
    protected int mTechType = 0;
    /**
     * Ordered tech ids that stepChangeTech cycles through and changeTechById searches;
     * refreshTechByCurrentIndex dereferences it and needs at least one entry.
     */
    protected List<Integer> mTechList;
    protected Tech mTech;
    protected String[] mShortTechNames;
    /**
     * Window state for large techs. Its start and end indices are the window, and its getType()
     * value is used as the data count bound throughout this class.
     */
    PlatFormTechData mPlatFormTechData;
    protected TextView mTvSelectStock;
    // 统计
    @Nullable
    protected ZoneStatContainerView mZoneStatContainerView;
    /**
     * Request id that decides the fenshi or kline behaviour through the CurveConfig checks; it
     * starts at -1 until setmRid is called.
     */
    protected int mRid = -1;
    /**
     * When true, getCurrentTechId returns mCurrentTechId directly and skips the repository lookup.
     */
    private boolean isUseFiledCurrentId;
    protected int mVid = -1;
    protected boolean notifyDrawNow = true;
    protected CurveColorText curveColorText;
    protected CurveImageButton leftButton;
    protected Handler msgHandler;
    protected CurveButton quickSettingButton;
    protected CurveImageButton rightButton;
    protected CurveText stockNameText;
    protected int mIndex = 0;
    /**
     * Reset to false in notifyCurveCtrlInitComplete; nothing else in this class reads it.
     */
    protected boolean useDefaultTech = false;
    CursorChangeListener mOnCursorChangeListener;

    /**
     * Wraps the shared counter to 0 once it reaches Integer.MAX_VALUE, so the increment cannot
     * overflow into negative ids.
     */
    public CurveUnit() {
        if (V_ID >= Integer.MAX_VALUE) {
            V_ID = 0;
        } else {
            V_ID++;
        }
        mVid = V_ID;
    }

    /**
     * Keeps the cursor inside the drawn bars by clamping it to the last slot of the smaller of the
     * data's drawable count and the zoom's draw count. For example, position 80 with 50 drawable
     * bars and 60 slots gives min(80, 49) = 49. A null object, a negative position, or a
     * non-positive size returns the position unchanged.
     */
    public int calculateWindowPos(CurveObj dataObj, int currentWindowPos) {
        Object[] args = {dataObj, new Integer(currentWindowPos)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = CurveObj.class;
        paramTypes[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8736, paramTypes, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (dataObj == null || currentWindowPos < 0) {
            return currentWindowPos;
        } else {
            int realDrawSize = dataObj.getShouldDrawCount();
            int needDrawSize = getDrawCount(getPageZoomIndex());
            if (needDrawSize <= 0 || realDrawSize <= 0) {
                return currentWindowPos;
            }
            return Math.min(currentWindowPos, Math.min(realDrawSize, needDrawSize) - 1);
        }
    }

    /**
     * Returns the pane to an empty state. It hides the cursor and broadcasts that to all units
     * through the surface view, then empties the colour text, graph data, head models and platform
     * data. The processor is cleared and dropped only when isNeedClearIndicatorProcessor is true,
     * so the next notifyCurveCtrlInitComplete builds a default one.
     */
    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8837, new Class[0], Void.TYPE).isSupported) {
            setCursorVisible(false);
            notifyCursorVisbileToAllUnit(false);
            if (this.curveColorText != null) {
                this.curveColorText.setColorTextModel(null);
            }
            if (this.mCurveGraph != null) {
                this.mCurveGraph.releaseData();
            }
            if (this.mCurveHeadView != null) {
                this.mCurveHeadView.setHeadTextModel(null);
            }
            if (this.mKlineHeadView != null) {
                this.mKlineHeadView.setHeadTextModel(null);
                this.mKlineHeadView.invalidate();
            }
            if (this.mPSKlineHeadView != null) {
                this.mPSKlineHeadView.setHeadTextModel(null);
                this.mPSKlineHeadView.invalidate();
            }
            if (this.mPlatFormTechData != null) {
                this.mPlatFormTechData.clear();
            }
            if (this.mFenShiHeadLineView != null) {
                this.mFenShiHeadLineView.invalidate();
            }
            // Setting the field to null after clear is what makes notifyCurveCtrlInitComplete
            // build a fresh default processor later.
            if (this.mIndicatorProcessor != null && this.isNeedClearIndicatorProcessor) {
                this.mIndicatorProcessor.clear();
                this.mIndicatorProcessor = null;
            }
        }
    }

    /**
     * Landscape removes the colour text's right margin. Portrait reserves the hidden drawing-text
     * width plus twice the landscape left margin. forceMeasure applies the new margin, and only
     * the portrait branch also asks for an immediate redraw.
     */
    public void changeColorTextRightMargin(boolean toLandScape) {
        if (!PatchProxy.proxy(new Object[]{new Byte(toLandScape ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8864, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (toLandScape) {
                if (this.mCurveSurfaceView != null && this.curveColorText != null) {
                    this.curveColorText.getParams().marginRight = 0;
                    this.mCurveSurfaceView.forceMeasure();
                }
            } else {
                if (!(this.mCurveSurfaceView == null || this.curveColorText == null)) {
                    this.curveColorText.getParams().marginRight = HexinApplication.getApplication().getResources().
                            getDimensionPixelOffset(R.dimen.draw_line_hide_text_width) +
                            HexinApplication.getApplication().getResources().getDimensionPixelOffset(R.dimen.land_curve_left_margin) * 2;
                    this.mCurveSurfaceView.forceMeasure();
                }
                notifyDrawNow();
            }
        }
    }

    /**
     * The hq page is opened by the tech's name before the id check, so it opens even when the id
     * is already current. A different id found in mTechList becomes current through
     * refreshTechByCurrentIndex; an id missing from the list, or a null list, is only logged and
     * leaves mCurrentTechId as it was.
     */
    public void changeTechById(int techId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 8749, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            String techName = TechEventDealHelper.getTechKey(techId);
            if (techName != null) {
                TechEventDealHelper.openHqPageByName(techName);
            }
            if (techId != this.mCurrentTechId) {
                if (this.mTechList != null) {
                    int index = this.mTechList.indexOf(Integer.valueOf(techId));
                    if (-1 != index) {
                        this.mCurrentIndex = index;
                        refreshTechByCurrentIndex();
                        return;
                    }
                    Log.debug("AM_CURVE", "CurveUnit_changeTechById(): can not find techid=" + techId + " in mTechList=" + this.mTechList);
                } else {
                    Log.debug("AM_CURVE", "CurveUnit_changeTechById(): mTechidList is null!");
                }
            }
        }
    }

    /**
     * Says whether a touch move should turn into an over-scroll at an edge. Direction 9 checks the
     * left edge and direction 10 the right edge. The checks use the window's start and end in
     * pixels, less any margin already added by over-scrolling. It returns false when the models
     * are missing, and it needs mCurveSurfaceView to be set.
     */
    public boolean checkNeedDoOverScrollOnTouchMove(int distanceDirection, int scrollDistance) {
        Object[] args = {new Integer(distanceDirection), new Integer(scrollDistance)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8801, paramTypes, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Pixels per bar, truncated to int, so fractional spacing is dropped from the edge tests
        // below.
        int stepWidth = (int) getWidthWithSpace(this.mCurveSurfaceView.getZoomIndex());
        if (!(getGraphModel() == null || getCurveObj() == null)) {
            int start = getGraphModel().getStart();
            int end = getGraphModel().getEnd();
            int dataCount = getCurveObj().getEqDataCount();
            if (distanceDirection == 9) {
                // Left edge: with start 0, stepWidth 10, scroll -15 and no extra left margin, 0 +
                // (-15) - 0 < 0 and start is 0, so the move over-scrolls.
                if ((start * stepWidth) + scrollDistance - (getCurveGraph().getParams().marginLeft - getCurveGraph().getDefaultLeftMargin()) < 0
                        && start == 0) {
                    return true;
                }
            } else if (distanceDirection == 10) {
                // Right edge: the pixel end plus the scroll must pass the data end, and the result
                // is true only if the window already ends at the last item.
                if (((end - dataCount) * stepWidth) + scrollDistance + (getCurveGraph().getParams().marginRight - getCurveGraph().getDefaultRightMargin()) > 0) {
                    return dataCount - end == 0;
                }
            }
        }
        return false;
    }

    /**
     * Empties the local map of extra models and, when a graph model exists, that model's own
     * copies, so the two stay consistent.
     */
    public void clearAddtionalDatas() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8884, new Class[0], Void.TYPE).isSupported) {
            this.additionalCurveModels.clear();
            if (getGraphModel() != null) {
                getGraphModel().clearAdditionalModels();
            }
        }
    }

    public void clearAixsPosList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8859, new Class[0], Void.TYPE).isSupported && this.mCurveSurfaceView != null) {
            this.mCurveSurfaceView.clearAxisPosList();
        }
    }

    /**
     * Detaches the model from the graph view without touching dataModel, so getGraphModel can
     * still return the old model afterwards.
     */
    public void clearGraphModel() {
        CurveGraph curveGraph;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8735, new Class[0], Void.TYPE).isSupported && (curveGraph = getCurveGraph()) != null) {
            curveGraph.setGraphModel(null);
        }
    }

    /**
     * Logs each label and value of the current colour text model, skipping quietly when the bean,
     * model or items are null.
     */
    public void dumpTextItems() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8872, new Class[0], Void.TYPE).isSupported && this.dataModel != null) {
            CurveColorTextModel model = this.dataModel.getShowTextModel();
            if (model != null) {
                List<ColorTextItem> items = model.getItems();
                if (items != null) {
                    for (ColorTextItem item : items) {
                        android.util.Log.i("ColorTextItem", "lab=" + item.getLabel() + ", value=" + item.getValue());
                    }
                }
            }
        }
    }

    /**
     * Builds a processor by indicator key with a null key and a false flag, using mIndex as the
     * slot; notifyCurveCtrlInitComplete relies on it when no processor exists.
     */
    public IndicatorProcessor generatorDefaultProcessor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8741, new Class[0], IndicatorProcessor.class);
        return proxy.isSupported ? (IndicatorProcessor) proxy.result : IndicatorProcessorGenerator.generateByIndicatorKey(this.mIndex, null, false);
    }

    public SparseArray<EQBasicStockInfo> getAddtionalStockInfos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8885, new Class[0], SparseArray.class);
        return proxy.isSupported ? (SparseArray) proxy.result : this.mCurveSurfaceView == null
                ? null : this.mCurveSurfaceView.getAddtionalStockInfos();
    }

    public List<float[]> getAixsPosList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8862, new Class[0], List.class);
        return proxy.isSupported ? (List) proxy.result : this.mCurveSurfaceView == null
                ? null : this.mCurveSurfaceView.getAxisPosList();
    }

    public CurveColorText getColorText() {
        return this.curveColorText;
    }

    public CurveColorTextModel getColorTextModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8855, new Class[0], CurveColorTextModel.class);
        return proxy.isSupported ? (CurveColorTextModel) proxy.result : this.dataModel != null ? this.dataModel.getShowTextModel() : null;
    }

    /**
     * Takes a copy of the list first, so the size check and the get see the same elements. It
     * returns null for a missing list or for a zoom index outside it.
     */
    public float[] getCurAxpos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8873, new Class[0], float[].class);
        if (proxy.isSupported) {
            return (float[]) proxy.result;
        }
        List<float[]> list = getAixsPosList();
        if (list == null) {
            return null;
        } else {
            list = new ArrayList<>(list);
            int pageZoomIndex = getPageZoomIndex();
            if (pageZoomIndex < 0 || list.size() <= pageZoomIndex) {
                return null;
            }
            return list.get(pageZoomIndex);
        }
    }

    /**
     * Falls back to 5 when no surface view is attached.
     */
    public int getCurrentPeriod() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8863, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() :
                this.mCurveSurfaceView != null ? this.mCurveSurfaceView.getPeriod() : 5;
    }

    /**
     * Resolves the tech id in order: the proxy result, then the field when isUseFiledCurrentId is
     * set, then a SelectTechRepository lookup. The lookup runs only for a TechUnit with stock info
     * while runtime curve data exists, and is keyed by market, whether mRid is fenshi, and the
     * unit's index. Every other case returns 0, even when mCurrentTechId holds a value.
     */
    public int getCurrentTechId() {
        boolean canUseFiled;
        int techId = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8725, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.isUseFiledCurrentId) {
            return this.mCurrentTechId;
        }
        ICurveRuntimeDataManager runtime = CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance();
        if (runtime != null) {
            if (runtime.getCurveData() != null) {
                canUseFiled = true;
            } else {
                canUseFiled = false;
            }
            if (!(!canUseFiled || getStockInfo() == null || !(this instanceof TechUnit))) {
                techId = new SelectTechRepository().
                        getSelectTechId2(getStockInfo().mMarket, CurveConfig.isFenshiRid(this.mRid), ((TechUnit) this).getIndex());
            }
        }
        return techId;
    }

    /**
     * Defaults to 0 with no surface view, which puts the cursor at the window's first slot.
     */
    public int getCurrentWindowPos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8758, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() :
                this.mCurveSurfaceView != null ? this.mCurveSurfaceView.getCurrentWindowPos() : 0;
    }

    public CursorToolbar getCursorToolbar() {
        return this.mCursorToolbar;
    }

    public CurveColorText getCurveColorText() {
        return this.curveColorText;
    }

    public CurveGraph getCurveGraph() {
        return this.mCurveGraph;
    }

    public int getCurveGraphDefaultLeftMargin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8774, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getCurveGraph() != null ? getCurveGraph().getDefaultLeftMargin() : 0;
    }

    public int getCurveGraphDefaultRightMargin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8775, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getCurveGraph() != null ? getCurveGraph().getDefaultRightMargin() : 0;
    }

    public CurveHeadView getCurveHeadView() {
        return this.mCurveHeadView;
    }

    public CurveObj getCurveObj() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8853, new Class[0], CurveObj.class);
        return proxy.isSupported ? (CurveObj) proxy.result : this.dataModel != null ? this.dataModel.getCurveObj() : null;
    }

    public CurveSurfaceView getCurveSurfaceView() {
        return this.mCurveSurfaceView;
    }

    public CurveZoomToolBar getCurveZoomToolBar() {
        return this.mCurveZoomToolBar;
    }

    public int getDataEnd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8766, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.dataModel != null) {
            CurveDataGraphModel model = this.dataModel.getGraphModel();
            if (model != null) {
                return model.getEnd();
            }
        }
        return 0;
    }

    public CurveDataBean getDataModel() {
        return this.dataModel;
    }

    /**
     * Turns the cursor slot into an absolute data index by adding the processor model's start.
     * When that index passes the processor curve's last item it is clamped. For example, slot 30
     * plus start 70 is 100, and with 95 items the result is 94. An empty or missing curve returns
     * the sum unclamped.
     */
    public int getDataPos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8757, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int dataPos = getCurrentWindowPos() + getDrawStart();
        CurveDataBase curveobj = null;
        if (this.mIndicatorProcessor != null) {
            if (this.mIndicatorProcessor.getModel() != null) {
                curveobj = this.mIndicatorProcessor.getModel().getCurve();
            }
        }
        if (curveobj == null || curveobj.getEqDataCount() <= 0 || dataPos < curveobj.getEqDataCount()) {
            return dataPos;
        }
        return curveobj.getEqDataCount() - 1;
    }

    /**
     * A visible cursor uses its data position; otherwise the last item of the given object is
     * used, which is -1 for an empty object and 0 for null.
     */
    public int getDataPosByCursor(CurveObj curveObj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 8756, new Class[]{CurveObj.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() :
                isCursorVisible() ? getDataPos() : curveObj != null ? curveObj.getItemCount() - 1 : 0;
    }

    public int getDataStart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8765, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.dataModel != null) {
            CurveDataGraphModel model = this.dataModel.getGraphModel();
            if (model != null) {
                return model.getStart();
            }
        }
        return 0;
    }

    public int getDirectCurrentTechId() {
        return this.mCurrentTechId;
    }

    /**
     * Returns -1 when no surface view is attached; moveWindowPosToEnd, setGraphValue,
     * setRealDataCurrenPosGraphValue and getStartEndPosWhenMeasure all treat -1 as meaning no draw
     * count.
     */
    public int getDrawCount(int pageZoomIndex) {
        Object[] args = {new Integer(pageZoomIndex)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8727, paramTypes, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() :
                this.mCurveSurfaceView != null ? this.mCurveSurfaceView.getDrawCount(pageZoomIndex) : -1;
    }

    /**
     * Start of the processor model's window, or 0 without one; getDataPos adds the cursor slot to
     * it.
     */
    public int getDrawStart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8764, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.mIndicatorProcessor != null) {
            IndicatorModel curveModel = this.mIndicatorProcessor.getModel();
            if (curveModel != null) {
                return curveModel.getStart();
            }
        }
        return 0;
    }

    public CurveDataGraphModel getGraphModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8854, new Class[0], CurveDataGraphModel.class);
        return proxy.isSupported ? (CurveDataGraphModel) proxy.result : this.dataModel != null ? this.dataModel.getGraphModel() : null;
    }

    public KlineHeadView getIndependentKlineHeadView() {
        return this.mKlineHeadView;
    }

    public int getIndex() {
        return this.mIndex;
    }

    public IndicatorProcessor getIndicatorProcessor() {
        return this.mIndicatorProcessor;
    }

    public onJetonCursorChanged getJetonCursorChange() {
        return this.mJetonCursorChange;
    }

    public JetonDataHandler getJetonDataHanlder() {
        return this.mJetonDataHanlder;
    }

    /**
     * Returns -1 when no KlineUnit child or graph model is found.
     */
    public int getKlineDrawEnd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8750, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        CurveDataGraphModel model = getKlineUnitGraphModel();
        return model != null ? model.getEnd() : -1;
    }

    public onKlineMeasureListener getKlineMeasureListener() {
        return this.mKlineMeasureListener;
    }

    /**
     * Scans the root view's children and uses the first KlineUnit found, so a later KlineUnit
     * child is ignored.
     */
    CurveDataGraphModel getKlineUnitGraphModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8751, new Class[0], CurveDataGraphModel.class);
        if (proxy.isSupported) {
            return (CurveDataGraphModel) proxy.result;
        }
        if (this.mRootView != null) {
            for (CurveView child : this.mRootView.getChilds()) {
                if (child instanceof KlineUnit) {
                    return ((KlineUnit) child).getGraphModel();
                }
            }
        }
        return null;
    }

    public CurveColorText getLandDisplayColorText() {
        return this.landDisplayColorText;
    }

    public CurveImageButton getLeftButton() {
        return this.leftButton;
    }

    public int getLevelCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8875, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : KlineWidthUtil.getDefaultZoomCount();
    }

    public CurveSurfaceView getMainCurveSurfaceView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8878, new Class[0], CurveSurfaceView.class);
        return proxy.isSupported ? (CurveSurfaceView) proxy.result :
                this.mCurveSurfaceView == null ? null : this.mCurveSurfaceView.getMainCurveView();
    }

    /**
     * Picks the fenshi unit when the main surface view's rid is fenshi and the kline unit
     * otherwise; null when there is no main surface view.
     */
    public CurveUnit getMainCurveUnit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8879, new Class[0], CurveUnit.class);
        if (proxy.isSupported) {
            return (CurveUnit) proxy.result;
        }
        CurveSurfaceView mainCurveView = getMainCurveSurfaceView();
        return mainCurveView == null ? null :
                CurveConfig.isFenshiRid(mainCurveView.getmRid()) ? mainCurveView.getFenshiUnit() : mainCurveView.getKlineUnit();
    }

    public String getPageKey() {
        return this.mPageKey;
    }

    /**
     * Falls back to zoom index 0 and logs when the surface view is missing.
     */
    public int getPageZoomIndex() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8746, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.mCurveSurfaceView != null) {
            return this.mCurveSurfaceView.getZoomIndex();
        }
        Log.debug("AM_CURVE", "CurveUnit_getPageZoomIndex(): curveSurfaceView is null");
        return 0;
    }

    /**
     * Gives the pixel shift that brings the window flush with a data edge, or Integer.MIN_VALUE
     * when the move does not cross one. The second argument is added as a pixel distance. For
     * example, type 9 with start 3, step 10 and distance -50 gives 30 - 50 < 0, so the result is
     * -30. It needs mCurveSurfaceView.
     */
    public int getPixelToBeside(int type, int distanceDirection) {
        Object[] args = {new Integer(type), new Integer(distanceDirection)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8800, paramTypes, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int stepWidth = (int) getWidthWithSpace(this.mCurveSurfaceView.getZoomIndex());
        if (!(getGraphModel() == null || getCurveObj() == null)) {
            int start = getGraphModel().getStart();
            int end = getGraphModel().getEnd();
            int dataCount = getCurveObj().getEqDataCount();
            if (type == 9) {
                if ((start * stepWidth) + distanceDirection < 0) {
                    return (-start) * stepWidth;
                }
            } else if (type == 10 && ((end - dataCount) * stepWidth) + distanceDirection > 0) {
                // Right edge example: end 90, 100 items, step 10 and distance 120 give -100 + 120
                // > 0, so the pane may move 100 pixels.
                return (dataCount - end) * stepWidth;
            }
        }
        return Integer.MIN_VALUE;
    }

    public float getWidthWithSpace(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 8874, new Class[]{Integer.TYPE}, Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : KlineWidthUtil.getZoomSpacing(index);
    }

    /**
     * Sizes a kline request to the screen. Screen width divided by bar spacing gives the bars that
     * fit, and that is added to the base in getModifyRequestCount. When the width or spacing is
     * unusable, 75 bars are assumed. Either result is also published through
     * CurveDataProvider.updateMaxKlineCount before returning.
     */
    public int getRequestCount(int adjustCount) {
        Object[] args = {new Integer(adjustCount)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8846, paramTypes, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int width = UIFrameworkConfig.getHexinScreenWidth(HexinApplication.getApplication());
        if (width > 0) {
            float widthSpace = getWidthWithSpace(getPageZoomIndex());
            if (widthSpace != -1.0f) {
                // For example, a 1080-pixel screen with 12-pixel spacing contributes 90 bars on
                // top of the base count.
                int requestCount = getModifyRequestCount(200, (int) (((float) width) / widthSpace), adjustCount);
                CurveDataProvider.updateMaxKlineCount(requestCount);
                return requestCount;
            }
        }
        int requestCount2 = getModifyRequestCount(200, 75, adjustCount);
        CurveDataProvider.updateMaxKlineCount(requestCount2);
        return requestCount2;
    }

    public CurveImageButton getRightButton() {
        return this.rightButton;
    }

    public CurveViewGroup getRootView() {
        return this.mRootView;
    }

    /**
     * Last valid offset inside the visible window, end - start - 1; start 40 and end 100 give 59.
     * The total count is only logged, and missing or empty data returns 0.
     */
    public int getScreenValidLastIndex() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8893, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        CurveDataBase model = getCurveObj();
        CurveDataGraphModel curveDataGraphModel = getGraphModel();
        if (model != null && model.getItemCount() > 0 && curveDataGraphModel != null) {
            int eqDataCount = model.getEqDataCount();
            int start = curveDataGraphModel.getStart();
            int end = curveDataGraphModel.getEnd();
            HXLog.curveLogger().d(TAG, "getScreenValidLastIndex total:{} start:{} end:{}", eqDataCount, start, end);
            return end - start - 1;
        }
        HXLog.curveLogger().d(TAG, "getScreenValidLastIndex param invalid");
        return 0;
    }

    public CurveButton getSelectStockButton() {
        return this.mSelectStockButton;
    }

    /**
     * Rebuilds a window of realDrawCount bars around the cursor and moves the cursor to match. If
     * the cursor sits before the last full window, the window begins at the cursor and the cursor
     * resets to 0: start 10, end 110, 60 bars and cursor 20 give 30 < 50, so 30..90 with cursor 0.
     * Otherwise the end is kept (at least realDrawCount) and the cursor is shifted back by the
     * bars dropped.
     */
    public int[] getStartEnd(int oldstart, int oldEnd, int realDrawCount) {
        Object[] args = {new Integer(oldstart), new Integer(oldEnd), new Integer(realDrawCount)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8815, paramTypes, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (this.mCurveSurfaceView != null) {
            if (getCurrentWindowPos() + oldstart < oldEnd - realDrawCount) {
                oldstart += getCurrentWindowPos();
                oldEnd = oldstart + realDrawCount;
                this.mCurveSurfaceView.setCurrentWindowPos(0);
            } else {
                if (oldEnd < realDrawCount) {
                    oldEnd = realDrawCount;
                }
                // For example, start 10, end 110, 60 bars and cursor 45 give offset 45 - (100 -
                // 60) = 5, and the window becomes 50..110.
                int offpos = getCurrentWindowPos() - (oldEnd - oldstart - realDrawCount);
                oldstart = oldEnd - realDrawCount;
                this.mCurveSurfaceView.setCurrentWindowPos(offpos);
            }
        }
        return new int[]{oldstart, oldEnd};
    }

    public CurveText getStockNameText() {
        return this.stockNameText;
    }

    public Tech getTech() {
        return this.mTech;
    }

    public CurveButton getTechDetailImageButton() {
        return this.mTechDetailImageButton;
    }

    public List<Integer> getTechList() {
        return this.mTechList;
    }

    /**
     * Looks up the allowed ids for a rid and tech type in a two-level map, and returns null when
     * either level is missing. Note that the fenshi test reads this.mRid, not the rid argument.
     */
    public List<Integer> getTechList(int rid, int techType, HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> totalTechMap) {
        Object[] args = {new Integer(rid), new Integer(techType), totalTechMap};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = HashMap.class;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8744, paramTypes, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (totalTechMap != null) {
            HashMap<Integer, ArrayList<Integer>> posAllowTechsMap = totalTechMap.get(rid);
            if (posAllowTechsMap != null) {
                ArrayList<Integer> mTechList = posAllowTechsMap.get(techType);
                if (mTechList != null) {
                    ArrayList<Integer> returnTechList = new ArrayList<>();
                    // Fenshi keeps the map's order and drops ids that CurveCoverTech disallows or
                    // that isIFinDFilterTechId excludes.
                    if (CurveConfig.isFenshiRid(this.mRid)) {
                        for (int techId : mTechList) {
                            if (CurveCoverTech.getInstance().isTechAllowed(techId) && !isIFinDFilterTechId(techId)) {
                                returnTechList.add(techId);
                            }
                        }
                        return returnTechList;
                    }
                    // Kline iterates every type-1 tech from the config manager, keeping those that
                    // are permitted or free, allowed and not excluded. Large techs are added even
                    // when absent from the map list; small techs only when the list contains them.
                    for (Tech tech : TechConfigManager.Companion.getInstance().getTechListByType(1)) {
                        if ((tech.isPermission() || !tech.isFee()) && CurveCoverTech.getInstance()
                                .isTechAllowed(tech.getTechId()) && !isIFinDFilterTechId(tech.getTechId())) {
                            TechConfig techConfig = TechConfig.INSTANCE;
                            if (techConfig.isLargeTech(tech)) {
                                returnTechList.add(tech.getTechId());
                            } else if (techConfig.isSmallTech(tech) && mTechList.contains(tech.getTechId())) {
                                returnTechList.add(tech.getTechId());
                            }
                        }
                    }
                    return returnTechList;
                }
            }
        }
        return null;
    }

    /**
     * The two ids excluded from both branches of getTechList.
     */
    public boolean isIFinDFilterTechId(int techId) {
        return techId == 7035 || techId == 7141;
    }

    public int getTechListSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8752, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mTechList != null ? this.mTechList.size() : 0;
    }

    /**
     * Builds the request with stock code, market and period taken from stockInfo, which must not
     * be null. Non-fenshi rids also send a kline count from getRequestCount(0), which updates the
     * provider's maximum as a side effect. Responses come back to this unit because it is set as
     * the data listener.
     */
    public RequestStruct getTechRequestStruct(int techId, int vid, int rid, EQBasicStockInfo stockInfo, int period, boolean isDefaultTech) {
        Object[] args = {new Integer(techId), new Integer(vid), new Integer(rid), stockInfo, new Integer(period), new Byte(isDefaultTech ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[6];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = EQBasicStockInfo.class;
        paramTypes[4] = Integer.TYPE;
        paramTypes[5] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8852, paramTypes, RequestStruct.class);
        if (proxy.isSupported) {
            return (RequestStruct) proxy.result;
        }
        RequestStruct requestStruct = new RequestStruct();
        requestStruct.setTechId(techId);
        requestStruct.setRequestId(rid);
        requestStruct.setVid(vid);
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("stockcode", stockInfo.mStockCode);
        requestParams.put("marketid", stockInfo.mMarket);
        requestParams.put("period", period + "");
        if (!CurveConfig.isFenshiRid(this.mRid)) {
            requestParams.put("klinecount", getRequestCount(0) + "");
        }
        if (isDefaultTech) {
            requestStruct.setDefaultTech(true);
        }
        requestStruct.setRequestParams(requestParams);
        requestStruct.setDataListener(this);
        return requestStruct;
    }

    public int getVid() {
        return this.mVid;
    }

    @Nullable
    public ZoneStatContainerView getZoneStatContainerView() {
        return this.mZoneStatContainerView;
    }

    public int getmRid() {
        return this.mRid;
    }

    /**
     * Action 7 zooms up, 8 zooms down, 9 and 10 move left and right. After each one the zone
     * statistics view, when present, refreshes its base time. zoomDown is empty in this class, so
     * action 8 changes only the zone statistics here.
     */
    public void handlerTweenZoomEvent(@Nonnull ActionEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8760, new Class[]{ActionEvent.class}, Void.TYPE)
                .isSupported) {
            HXLog.curveLogger().d(TAG, "commonCurveEvent curveUnit handlerTweenZoomEvent action:{}", event
                    .getAction());
            switch (event.getAction()) {
                case 7:
                    zoomUp();
                    if (getZoneStatContainerView() != null) {
                        getZoneStatContainerView().updateZoneStatBaseTime();
                        return;
                    }
                    return;
                case 8:
                    zoomDown();
                    if (getZoneStatContainerView() != null) {
                        getZoneStatContainerView().updateZoneStatBaseTime();
                        return;
                    }
                    return;
                case 9:
                    // startX is passed as moveLeft's first argument, which moveLeft forwards as
                    // the bar count to shift.
                    moveLeft(event.startX, event.startY);
                    if (getZoneStatContainerView() != null) {
                        getZoneStatContainerView().updateZoneStatBaseTime();
                        return;
                    }
                    return;
                case 10:
                    moveRight(event.startX, event.startY);
                    if (getZoneStatContainerView() != null) {
                        getZoneStatContainerView().updateZoneStatBaseTime();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public void hideTechDetailButtonVisible(CurveButton technicalDetailImageButton) {
        if (!PatchProxy.proxy(new Object[]{technicalDetailImageButton}, this, changeQuickRedirect, false, 8825,
                new Class[]{CurveButton.class}, Void.TYPE).isSupported) {
            if (technicalDetailImageButton != null) {
                technicalDetailImageButton.setVisibleablity(View.GONE);
            }
        }
    }

    public boolean inNormalStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8792, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        CurveSurfaceView curveSurfaceView = getCurveSurfaceView();
        return curveSurfaceView != null && curveSurfaceView.isInNormalStatus();
    }

    /**
     * On frame 2201 the overlay holder is first rebuilt from the user's guzhi list. It returns
     * null when the surface view or its overlay holder is missing.
     */
    public TitleLabelListStruct initTitleLabelListData(String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 8753, new Class[]{String.class}, TitleLabelListStruct.class);
        if (proxy.isSupported) {
            return (TitleLabelListStruct) proxy.result;
        }
        if (MiddlewareProxy.getCurrentFrameId() == 2201) {
            setOverLayTitleLabelData(this.mCurveSurfaceView);
        }
        if (this.mCurveSurfaceView == null || this.mCurveSurfaceView.getOverLayDataHolder() == null) {
            Log.info("CurveUnit", "mCurveSurfaceView is null Or mCurveSurfaceView.getOverLayDataHolder() == null");
            return null;
        }
        return CurveUnitHelper.buildTitleLabelList(stockCode, this.mCurveSurfaceView.getOverLayDataHolder());
    }

    public boolean isAdditionalCurve() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8877, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                this.mCurveSurfaceView != null && this.mCurveSurfaceView.isAdditionalCurveView();
    }

    /**
     * Linear scan of the four ids in coludTechId.
     */
    public boolean isCouldTech(int techId) {
        for (int tech : coludTechId) {
            if (techId == tech) {
                return true;
            }
        }
        return false;
    }

    public boolean isCursorArriveLastest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8793, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                this.mCurveSurfaceView != null && this.mCurveSurfaceView.isCursorArriveLastest();
    }

    public boolean isCursorArriveOldest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8794, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                this.mCurveSurfaceView != null && this.mCurveSurfaceView.isCursorArriveOldest();
    }

    public boolean isCursorVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8839, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                this.mCurveSurfaceView != null && this.mCurveSurfaceView.isCursorVisible();
    }

    public boolean isCurveGraphInOverScrollStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8791, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getCurveGraph() != null && getCurveGraph().isParamsChanged();
    }

    /**
     * The price floater follows the surface view's cursor-visible state; the time floater below
     * follows the permanent-cursor state.
     */
    boolean isDrawPriceFloater() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8888, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                getCurveSurfaceView() != null && getCurveSurfaceView().isCursorVisibleState();
    }

    boolean isDrawTimeFloater() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8889, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                getCurveSurfaceView() != null && getCurveSurfaceView().isCursorPermanentState();
    }

    /**
     * True only in double tech mode when this TechUnit is the root view's second child, at index
     * 1.
     */
    public boolean isFirstTechUnit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8857, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.mCurveSurfaceView == null) {
            return false;
        }
        if (this.mCurveSurfaceView.isDoubleTechMode()) {
            CurveViewGroup curveViewGroup = this.mCurveSurfaceView.getCurveRootView();
            if (curveViewGroup != null && curveViewGroup.getChilds().get(1) == this && (this instanceof TechUnit)) {
                return true;
            }
        }
        return false;
    }

    public boolean isFormulaIndicator() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8895, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : FormulaIndicatorHelper.isTechSupported(this.mTech);
    }

    public boolean isInLongPressState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8840, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                this.mCurveSurfaceView != null && this.mCurveSurfaceView.isInLongPressState();
    }

    /**
     * True when the root view has at least two children and this unit is the last of them.
     */
    public boolean isLastTechUnit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8858, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.mCurveSurfaceView == null) {
            return false;
        }
        CurveViewGroup curveViewGroup = this.mCurveSurfaceView.getCurveRootView();
        if (curveViewGroup == null) {
            return false;
        }
        int childSize = curveViewGroup.getChildCount();
        if (childSize <= 1 || curveViewGroup.getChilds().get(childSize - 1) != this) {
            return false;
        }
        return true;
    }

    public boolean isLongClicking() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8851, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                this.mCurveSurfaceView != null && this.mCurveSurfaceView.isInLongPressState();
    }

    public boolean isMultiPoint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8843, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                this.mCurveSurfaceView != null && this.mCurveSurfaceView.isMultiPoint();
    }

    public boolean isMultiPointUp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8842, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                this.mCurveSurfaceView != null && this.mCurveSurfaceView.isMultiPointUp();
    }

    public boolean isScrollState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8841, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                this.mCurveSurfaceView != null && this.mCurveSurfaceView.isScrollState();
    }

    public boolean isStandOutMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8887, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() :
                (getCurveSurfaceView() instanceof StandoutFenshiPage) || (getCurveSurfaceView() instanceof StandoutDPKlinePage);
    }

    /**
     * Marks volume-style panes, for which setScales never applies scale type 1. The cases are: rid
     * 35 on a tablet for a TechUnit, rid 37 for a TechUnit, rid 58 for any unit, and rid 107 for a
     * HummerKlineTechUnit. All of them need a surface view.
     */
    public boolean isVolTechUnit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8856, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.mCurveSurfaceView != null) {
            if (UIFrameworkConfig.isTablet(HexinApplication.getApplication()) &&
                    this.mRid == this.RID_DP_DJ_KLINE && (this instanceof TechUnit)) {
                return true;
            } else if (this.mRid == 37 && (this instanceof TechUnit)) {
                return true;
            } else if (this.mRid == 58) {
                return true;
            } else if (this.mRid == 107 && (this instanceof HummerKlineTechUnit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignored while the graph margins are shifted by over-scroll. The first argument is forwarded
     * as the number of bars to shift, and the helper is chosen by the current tech's data path.
     */
    public void moveLeft(int pageZoomIndex, int curWinPos) {
        Object[] args = {new Integer(pageZoomIndex), new Integer(curWinPos)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8786, paramTypes, Void.TYPE).isSupported &&
                !isCurveGraphInOverScrollStatus()) {
            if (TechConfig.INSTANCE.isLargeTechId(this.mCurrentTechId)) {
                moveLeftPlatFormTech(pageZoomIndex);
            } else if (FormulaIndicatorHelper.isTechSupported(this.mTech)) {
                moveFormulaIndicator(pageZoomIndex, true);
            } else {
                moveLeftNormalTech(pageZoomIndex);
            }
        }
    }

    /**
     * Same dispatch as moveLeft toward newer data; the helpers clamp the shift so the window stops
     * at the data end.
     */
    public void moveRight(int pageZoomIndex, int curWinPos) {
        Object[] args = {new Integer(pageZoomIndex), new Integer(curWinPos)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8796, paramTypes, Void.TYPE).isSupported &&
                !isCurveGraphInOverScrollStatus()) {
            if (TechConfig.INSTANCE.isLargeTechId(this.mCurrentTechId)) {
                moveRightPlatFormTech(pageZoomIndex);
            } else if (FormulaIndicatorHelper.isTechSupported(this.mTech)) {
                moveFormulaIndicator(pageZoomIndex, false);
            } else {
                moveRightNormalTech(pageZoomIndex);
            }
        }
    }

    /**
     * Puts the cursor on the last drawn bar. That is the draw count minus one, or the data's
     * drawable count minus one when the data is shorter, or 0 when nothing is drawable. For
     * example, 60 slots with 45 bars gives 44. A draw count of -1 leaves the cursor unchanged.
     */
    public void moveWindowPosToEnd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8763, new Class[0], Void.TYPE).isSupported &&
                this.mCurveSurfaceView != null) {
            int needDrawSize = getDrawCount(getPageZoomIndex());
            if (needDrawSize == -1) {
                Log.debug("CurveUnit", "moveWindowPosToEnd():drawCount is error!");
                return;
            }
            int windowPos = needDrawSize - 1;
            CurveDataBase dataObj = getCurveObj();
            if (dataObj != null) {
                int realDrawSize = dataObj.getShouldDrawCount();
                if (realDrawSize > 0 && needDrawSize >= realDrawSize) {
                    windowPos = realDrawSize - 1;
                } else if (realDrawSize <= 0) {
                    windowPos = 0;
                }
            }
            this.mCurveSurfaceView.setCurrentWindowPos(windowPos);
        }
    }

    /**
     * Reports the cursor's distance from the newest item to the given unit's jeton listener, then
     * lets the graph's bottom floater show more than text.
     */
    public void notifyCurPosChanged(KlineUnit candlestickUnit) {
        int size;
        if (!PatchProxy.proxy(new Object[]{candlestickUnit}, this, changeQuickRedirect, false, 8781, new Class[]{KlineUnit.class},
                Void.TYPE).isSupported && candlestickUnit != null) {
            onJetonCursorChanged cursorChanged = candlestickUnit.getJetonCursorChange();
            if (cursorChanged != null) {
                int dataPos = candlestickUnit.getDataPos();
                CurveDataBase curveObj = candlestickUnit.getCurveObj();
                if (curveObj != null) {
                    size = curveObj.getItemCount();
                } else {
                    size = 0;
                }
                cursorChanged.onCursorPosChange(size - dataPos);
            }
            if (this.mCurveGraph != null) {
                CurveFloater bottomFloater = this.mCurveGraph.getBottomFloater();
                if (bottomFloater != null) {
                    bottomFloater.setOnlyShowText(false);
                }
            }
        }
    }

    public void notifyCursorVisbileToAllUnit(boolean isVisible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this,
                changeQuickRedirect, false, 8844, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.mCurveSurfaceView != null) {
            this.mCurveSurfaceView.notifyCursorVisible(isVisible);
        }
    }

    public void notifyCursorVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this,
                changeQuickRedirect, false, 8845, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.mCursorListener != null) {
            this.mCursorListener.onCursorVisible(visible);
        }
    }

    /**
     * Must run before events reach this unit. It stores the page key, registers this unit for data
     * and event actions, and kline rids also get over-scroll, click, tween and move callbacks.
     * Stock-switch rids set up the name and buttons. A default processor is built and bound to the
     * graph when none exists, for example after cancel.
     */
    @Override
    public void notifyCurveCtrlInitComplete(String pageKey, CurveCtrlInterface curveCtrl) {
        if (!PatchProxy.proxy(new Object[]{pageKey, curveCtrl}, this, changeQuickRedirect, false, 8737,
                new Class[]{String.class, CurveCtrlInterface.class}, Void.TYPE).isSupported) {
            this.mPageKey = pageKey;
            this.useDefaultTech = false;
            curveCtrl.addDataListener(pageKey, this);
            curveCtrl.addEventActionListener(this.mPageKey, this);
            if (CurveConfig.isKlineRid(this.mRid)) {
                curveCtrl.addOverScrollListener(this.mPageKey, this);
                curveCtrl.addClickedListener(this.mPageKey, this);
                curveCtrl.addTweenListener(this.mPageKey, this);
                curveCtrl.addMoveListener(this.mPageKey, this);
            }
            if (CurveConfig.isStockSwitchRid(this.mRid)) {
                setSwitchButtonAndText();
            }
            if (this.mKlineHeadView != null) {
                this.mKlineHeadView.setStockInfo(getStockInfo());
            }
            if (this.mIndicatorProcessor == null) {
                this.mIndicatorProcessor = generatorDefaultProcessor();
                this.mIndicatorProcessor.bindGraph(getCurveGraph());
            }
        }
    }

    /**
     * Forwards the cursor step to the graph's moving process; nothing happens without a graph or
     * process.
     */
    public void notifyCurveGraphMoving(int step) {
        if (!PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 8762, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.mCurveGraph != null && this.mCurveGraph.getGraphMovingProcess() != null) {
            this.mCurveGraph.getGraphMovingProcess().onGraphMoveEnd(step);
        }
    }

    public void notifyDrawNow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8729, new Class[0], Void.TYPE).isSupported && this.drawListener != null) {
            this.drawListener.onNotifyDrawNow();
        }
    }

    /**
     * The flag is cleared whether or not the prediction was shown, so one request shows it at most
     * once.
     */
    void notifyPredictionShow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8876, new Class[0], Void.TYPE).isSupported) {
            if (this.isNeedPrediction && getCurveSurfaceView() != null) {
                getCurveSurfaceView().showPrediction(getCurveObj());
            }
            this.isNeedPrediction = false;
        }
    }

    public void notifyResetMeasure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8795, new Class[0], Void.TYPE).isSupported) {
            CurveSurfaceView curveSurfaceView = getCurveSurfaceView();
            if (curveSurfaceView != null) {
                curveSurfaceView.notifyResetMeasure();
            }
        }
    }

    public void notifyZoneStatCbas(int finalTouchSize) {
        if (!PatchProxy.proxy(new Object[]{new Integer(finalTouchSize)}, this, changeQuickRedirect, false, 8892, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported && this.mCurveSurfaceView != null) {
            this.mCurveSurfaceView.notifyZoneStatDragCbas(finalTouchSize);
        }
    }

    public void notifyZoneStatHeadInfoChange(@NonNull ZoneStatHeadInfo statHeadInfo) {
        if (!PatchProxy.proxy(new Object[]{statHeadInfo}, this, changeQuickRedirect, false, 8891,
                new Class[]{ZoneStatHeadInfo.class}, Void.TYPE).isSupported && this.mCurveSurfaceView != null) {
            this.mCurveSurfaceView.notifyZoneStatHeadInfoChange(statHeadInfo);
        }
    }

    /**
     * Routes clicks by id: 6 moves the cursor, 13 and 14 switch to the previous and next stock in
     * the title list, 15 jumps between the fenshi and kline frames, 18 opens stock selection, 19
     * re-requests curve and head data, and 20 calls the zone-click listener.
     */
    @Override
    public void onCurveViewClicked(CurveView view, int clickId, MotionEvent e) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(clickId), e}, this, changeQuickRedirect, false, 8767,
                new Class[]{CurveView.class, Integer.TYPE, MotionEvent.class}, Void.TYPE).isSupported) {
            switch (clickId) {
                case 6:
                    if (this.mCurveSurfaceView != null) {
                        this.mCurveSurfaceView.moveAction(e);
                        return;
                    }
                    return;
                case 13:
                    EQBasicStockInfo basicStockInfo = getStockInfo(1);
                    int frameId = MiddlewareProxy.getCurrentFrameId();
                    // A frame id of -1 means there is no current frame; both the frame and the
                    // neighbouring stock are needed before switching.
                    if (frameId != -1 && basicStockInfo != null) {
                        HexinCBASUtil.sendOperateCbas(1, "zuo", basicStockInfo);
                        switchStock(frameId, basicStockInfo);
                        return;
                    }
                    return;
                case 14:
                    EQBasicStockInfo stock = getStockInfo(2);
                    int re_frameId = MiddlewareProxy.getCurrentFrameId();
                    if (re_frameId != -1 && stock != null) {
                        HexinCBASUtil.sendOperateCbas(1, "you", stock);
                        switchStock(re_frameId, stock);
                        return;
                    }
                    return;
                case 15:
                    int frameId2 = getSwitchFrameId(this.mRid);
                    if (frameId2 == -1) {
                        return;
                    }
                    EQBasicStockInfo basicStockInfo2 = getStockInfo();
                    if (basicStockInfo2 != null) {
                        // The action is built first so that its target frame id can be reported
                        // with the event before it runs.
                        EQGotoFrameAction action = EQGotoUnknownFrameAction.createEQAction(frameId2, basicStockInfo2.mMarket);
                        HexinCBASUtil.sendGotoCbasWithStockInfo(1, CurveConfig.isSwitchableFenshiRid(this.mRid) ? "switchfenshi" :
                                "switchkxian", true, null, basicStockInfo2, new CbasJumpPageModel(
                                        String.valueOf(action.getGotoFrameId())));
                        action.setParam(new EQGotoParam(1, basicStockInfo2));
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.mContext), action);
                        return;
                    }
                    return;
                case 18:
                    onSelectedStockClicked();
                    return;
                case 19:
                    if (this.mCurveSurfaceView != null) {
                        this.mCurveSurfaceView.sendCurveAndHeadRequest();
                    }
                    HexinCBASUtil.reportFunctionPointForPage("refresh");
                    return;
                case 20:
                    if (this.mOnCurveZoneClickListener != null) {
                        this.mOnCurveZoneClickListener.onCurveClick();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Indicator data only resets the vertical scales here; the values go to the processor by
     * another route.
     */
    @Override
    public void onDataReceived(RequestStruct requestStruct, IndicatorData indicatorData) {
        if (!PatchProxy.proxy(new Object[]{requestStruct, indicatorData}, this, changeQuickRedirect, false,
                8871, new Class[]{RequestStruct.class, IndicatorData.class}, Void.TYPE).isSupported) {
            setScales(indicatorData);
        }
    }

    /**
     * Handles controller action codes: 2 changes the period, 6 refreshes the cursor data, 11
     * applies a tween zoom or move, and 27 applies an over-scroll. Other codes, including the 5
     * sent by refreshTechByCurrentIndex, do nothing in this class.
     */
    @Override
    public void onEventAction(int specificId, ActionEvent event) {
        Object[] args = {new Integer(specificId), event};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = ActionEvent.class;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8769, paramTypes, Void.TYPE).isSupported) {
            switch (specificId) {
                case 2:
                    if (event != null) {
                        handlePeriodChangeAction(event.getInt("period"));
                        return;
                    }
                    return;
                case 6:
                    // The first pass refreshes text without rescaling. A KlineUnit that is not in
                    // over status, or whose event came from the jeton button, repeats it with a
                    // rescale and tells the jeton listener.
                    setCurrentData(false);
                    if (this instanceof KlineUnit) {
                        boolean isFromJetonBtn = event != null && event.getBoolean("fromjetonbtn");
                        boolean isInOverStatus;
                        CurveSurfaceView curveSurfaceView = getCurveSurfaceView();
                        if (curveSurfaceView == null || !curveSurfaceView.isInOverStatus()) {
                            isInOverStatus = false;
                        } else {
                            isInOverStatus = true;
                        }
                        if (!isInOverStatus || isFromJetonBtn) {
                            setCurrentData(true);
                            notifyCurPosChanged((KlineUnit) this);
                            return;
                        }
                        return;
                    }
                    return;
                case 11:
                    if (event != null) {
                        Log.info("AM_CURVE", "CurveUnit_onEventAction:actionCode=" + specificId + ", value=" + event.startX + ",remain=" + event.startY);
                        handlerTweenZoomEvent(event);
                        // A switchable fenshi pane without history has one movable area, so a
                        // gesture move snaps the cursor to the end unless projecting.
                        boolean isFenShiModeMoveableAreaSole = CurveConfig.isSwitchableFenshiRid(this.mRid) && !getCurveGraph().isShowHistory();
                        if (!PSConfig.isProjecting && "gesture".equals(event.getString("move_type")) && isFenShiModeMoveableAreaSole) {
                            moveWindowPosToEnd();
                        }
                        boolean isZoom;
                        if (event.getAction() == 8 || event.getAction() == 7) {
                            isZoom = true;
                        } else {
                            isZoom = false;
                        }
                        // A zoom without history puts the cursor at the end and fully refreshes.
                        // Any zoom while history is shown, or with the cursor hidden, only
                        // rescales. Plain moves refresh with a rescale.
                        if (isZoom && !getCurveGraph().isShowHistory()) {
                            moveWindowPosToEnd();
                            setCurrentData(true);
                        } else if (isZoom && (getCurveGraph().isShowHistory() || !isCursorVisible())) {
                            updateScale();
                        } else {
                            setCurrentData(true);
                        }
                        if (this.mCurveSurfaceView == null || !(this instanceof KlineUnit)) {
                            return;
                        }
                        notifyCurPosChanged((KlineUnit) this);
                        return;
                    }
                    Log.debug("AM_CURVE", "CurveUnit_onEventAction: actionCode=" + specificId + "actionEvent is null!");
                    return;
                // After the margins change, the cursor goes to the last bar and the data is
                // refreshed with a rescale.
                case 27:
                    if (event != null) {
                        handlerOverScrollEvent(event.startX, event.startY);
                        moveWindowPosToEnd();
                        setCurrentData(true);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Platform tech data sets the scales with divisor 1 and the data's platform type as the
     * decimal count.
     */
    @Override
    public void onPlatFormTechDataReceived(RequestStruct requestStruct, @NotNull PlatFormTechData platFormTechData) {
        if (!PatchProxy.proxy(new Object[]{requestStruct, platFormTechData}, this, changeQuickRedirect, false,
                8865, new Class[]{RequestStruct.class, PlatFormTechData.class}, Void.TYPE).isSupported) {
            setScales(platFormTechData);
        }
    }

    /**
     * Ids in coludTechId open the xuangu tech page. Ids in SELECTION_CODES open the CFXF page with
     * the current period. Each jump is reported through HexinCBASUtil with the tech's permission
     * id. Any other id is only logged.
     */
    public void onSelectedStockClicked() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8768, new Class[0], Void.TYPE).isSupported) {
            if (isCouldTech(this.mCurrentTechId)) {
                CurveCtrlNew.getInstance().openXuanguTechPage(this.mContext, this.mCurrentTechId);
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, "xuangu." + HexinCBASUtil.getTechCbasName(this.mCurrentTechId),
                        true, null, getStockInfo(), new CbasJumpPageModel(String.valueOf(2400),
                                null, HexinCBASUtil.getTechPermissionId(this.mCurrentTechId)));
            } else if (CurveConfig.SELECTION_CODES.indexOfKey(this.mCurrentTechId) >= 0) {
                CurveCtrlNew.getInstance().notifyGoCFXFXGPage(this.mContext, this.mCurrentTechId, getCurrentPeriod());
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, "xuangu." + HexinCBASUtil.getTechCbasName(this.mCurrentTechId),
                        true, null, getStockInfo(), new CbasJumpPageModel(String.valueOf(2804), null,
                                HexinCBASUtil.getTechPermissionId(this.mCurrentTechId)));
            } else {
                Log.debug("CurveUnit", "current tech id=" + this.mCurrentTechId + " not in the mapping!");
            }
        }
    }

    /**
     * Shows the error on the graph and empties both the platform data and the processor, keeping
     * the processor object, then redraws at once.
     */
    @Override
    public void onTechDataRequestError(@NotNull CurveDataBean.ResponseMessage message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8866, new Class[]{CurveDataBean.ResponseMessage.class}, Void.TYPE).isSupported) {
            setResponseMessageToCurveGraph(message);
            if (this.mPlatFormTechData != null) {
                this.mPlatFormTechData.clear();
            }
            if (this.mIndicatorProcessor != null) {
                this.mIndicatorProcessor.clear();
            }
            notifyDrawNow();
        }
    }

    public void onUnitActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8822, new Class[0], Void.TYPE).isSupported) {
            setXGButtonVisible(this.mSelectStockButton, false, "");
        }
    }

    /**
     * Fenshi panes reapply their grid model whenever they come to the foreground.
     */
    public void onUnitForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8821, new Class[0], Void.TYPE).isSupported) {
            if (this.mCurveGraph != null && CurveConfig.isFenshiRid(this.mRid)) {
                this.mCurveGraph.setGridModel(CurveConfig.getGridModel(this.mRid));
            }
        }
    }

    /**
     * Keeps the zone statistics view in step with the cursor slot.
     */
    public void processZoneStat() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8761, new Class[0], Void.TYPE).isSupported &&
                getZoneStatContainerView() != null) {
            getZoneStatContainerView().updateZoneStatBaseTime();
            getZoneStatContainerView().updateCursorTime(getCurrentWindowPos());
        }
    }

    /**
     * Replaces the processor only when needed. The old one is kept when its model title equals the
     * tech key and isFormulaParamChange finds no difference. Otherwise a new processor is built
     * from the tech, or from the current tech id's name when tech is null, and bound to the graph.
     * When stock info or its code is missing no new processor is built, yet the current one is
     * still cleared.
     */
    public void reGeneratorProcessor(Tech tech) {
        if (!PatchProxy.proxy(new Object[]{tech}, this, changeQuickRedirect, false, 8738, new Class[]{Tech.class}, Void.TYPE)
                .isSupported) {
            //判断类型和key是否一致
            IndicatorProcessor oldProcessor = this.mIndicatorProcessor;
            EQBasicStockInfo stock = getStockInfo();
            if (!(stock == null || stock.mStockCode == null)) {
                boolean changeIndicator = true;
                IndicatorModel model = oldProcessor == null ? null : oldProcessor.getModel();
                if (tech != null && model != null && TextUtils.equals(model.getTitle(), tech.getTechKey())) {
                    changeIndicator = false;
                }
                if (!changeIndicator) {
                    // model is not null here, because changeIndicator only turns false when model
                    // was present.
                    Log.info("AM_CURVE", "CurveUnitreGeneratorProcessor(): indicator is not changed.IndicatorKey=" + model.getTitle());
                    if (isFormulaParamChange(tech, model)) {
                        Log.info("AM_CURVE", "CurveUnitreGeneratorProcessor(): indicator's param changed.IndicatorKey=" + model
                                .getTitle());
                    } else {
                        return;
                    }
                }
                if (tech != null) {
                    this.mIndicatorProcessor = IndicatorProcessorGenerator.generateByTech(this.mIndex, tech);
                } else {
                    this.mIndicatorProcessor = IndicatorProcessorGenerator.generateByIndicatorKey(this.mIndex, TechConfig.INSTANCE
                            .getTechName(this.mCurrentTechId), false);
                }
                this.mIndicatorProcessor.bindGraph(getCurveGraph());
            }
            // Reached whenever a new processor was built, or when no stock was available, so the
            // previous processor is released after the swap.
            if (oldProcessor != null) {
                oldProcessor.clear();
            }
        }
    }

    /**
     * Ignored without a graph view or a bean. The bean only resets the scales here and is not
     * stored into dataModel. For main techs (mTechType 0) with a visible cursor, the cursor is
     * pulled back inside the new data through calculateWindowPos.
     */
    @Override
    public void receiveData(CurveDataBean dataModel) {
        if (!PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 8730,
                new Class[]{CurveDataBean.class}, Void.TYPE).isSupported &&
                getCurveGraph() != null && dataModel != null) {
            setScales(dataModel);
            if (this.mTechType == 0) {
                int currentWindowPos = getCurrentWindowPos();
                int window = calculateWindowPos(dataModel.getCurveObj(), currentWindowPos);
                if (isCursorVisible() && window != currentWindowPos) {
                    setCurrentWindow(window);
                }
            }
        }
    }

    @Override
    public void receiveDESCData(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> totalTechMap) {
    }

    /**
     * Wraps mCurrentIndex to 0, takes the tech id at that index, and dispatches action 5 to
     * onEventAction. In this class's switch, 5 falls to the default and does nothing. mTechList
     * must be non-null and not empty.
     */
    public void refreshTechByCurrentIndex() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8747, new Class[0], Void.TYPE).isSupported) {
            if (this.mCurrentIndex >= this.mTechList.size()) {
                this.mCurrentIndex = 0;
            }
            this.mCurrentTechId = ((Integer) this.mTechList.get(this.mCurrentIndex)).intValue();
            Log.info("AM_CURVE", "CurveUnit_changeTech():mCurrentTechId=" + this.mCurrentTechId + ", mCurrentIndex=" + this.mCurrentIndex);
            onEventAction(5, new ActionEvent(0));
        }
    }

    public void removeCursorChangeListener() {
        this.mOnCursorChangeListener = null;
    }

    public void removeDrawListener() {
        this.drawListener = null;
    }

    /**
     * Restores the graph's default margins after an over-scroll and reports whether any margin had
     * changed.
     */
    public boolean resetGraphParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8776, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        CurveView mainCurve = getCurveGraph();
        if (mainCurve != null) {
            CurveViewGroup.CurveLayoutParams curveParams = mainCurve.getParams();
            int left = mainCurve.getDefaultLeftMargin();
            int right = mainCurve.getDefaultRightMargin();
            boolean changed = curveParams.marginLeft != left || curveParams.marginRight != right;
            if (changed) {
                curveParams.marginLeft = getCurveGraphDefaultLeftMargin();
                curveParams.marginRight = getCurveGraphDefaultRightMargin();
                return true;
            }
        }
        return false;
    }

    public void saveDrawCount(int pageZoomIndex, int drawCount) {
        Object[] args = {new Integer(pageZoomIndex), new Integer(drawCount)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8726, paramTypes, Void.TYPE).isSupported &&
                this.mCurveSurfaceView != null) {
            this.mCurveSurfaceView.saveDrawCount(pageZoomIndex, drawCount);
        }
    }

    public void setAixsPosList(List<float[]> mAixsList) {
        if (!PatchProxy.proxy(new Object[]{mAixsList}, this, changeQuickRedirect, false, 8861, new Class[]{List.class}, Void.TYPE).isSupported && this.mCurveSurfaceView != null) {
            this.mCurveSurfaceView.setAxisPosList(mAixsList);
        }
    }

    public void setContext(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * isClickPoint decides whether the scales are recomputed before the floater and colour texts
     * are refreshed. Formula indicators never rescale here.
     */
    public void setCurrentData(boolean isClickPoint) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isClickPoint ? (byte) 1 : 0)}, this,
                changeQuickRedirect, false, 8782, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (TechConfig.INSTANCE.isLargeTechId(this.mCurrentTechId)) {
                setPlatFormTechCurrentData(isClickPoint);
            } else if (FormulaIndicatorHelper.isTechSupported(this.mTech)) {
                setFormulaIndicatorCurrentData();
            } else {
                setSystemTechCurrentData(isClickPoint);
            }
        }
    }

    /**
     * Besides setting the fields, records the choice through CurveUtil.selectTech together with
     * the rid and this unit's index.
     */
    public void setCurrentTechId(String marketId, int techId) {
        if (!PatchProxy.proxy(new Object[]{marketId, new Integer(techId)}, this, changeQuickRedirect, false, 8724,
                new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.mCurrentTechId = techId;
            this.mCurrentMarketId = marketId;
            CurveUtil.selectTech(marketId, techId, this.mRid, getIndex());
        }
    }

    /**
     * Moves the cursor and keeps the zone statistics cursor time in step.
     */
    public void setCurrentWindow(int offPos) {
        if (!PatchProxy.proxy(new Object[]{new Integer(offPos)}, this, changeQuickRedirect, false, 8759, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.mCurveSurfaceView != null) {
                this.mCurveSurfaceView.setCurrentWindowPos(offPos);
            }
            if (getZoneStatContainerView() != null) {
                getZoneStatContainerView().updateCursorTime(offPos);
            }
        }
    }

    public void setCursorChangeListener(CursorChangeListener cursorChangeListener) {
        this.mOnCursorChangeListener = cursorChangeListener;
    }

    public void setCursorListener(OnCursorVisibleListener onCursorVisibleListener) {
        this.mCursorListener = onCursorVisibleListener;
    }

    public void setCursorToolbar(CursorToolbar cursorToolbar) {
        this.mCursorToolbar = cursorToolbar;
    }

    void setCursorUiState(@NonNull CursorUiStateHolder holder) {
        if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 8890, new Class[]{CursorUiStateHolder.class}, Void.TYPE)
                .isSupported) {
            if (this.mCurveGraph != null) {
                this.mCurveGraph.setCursorUiState(holder);
            }
        }
    }

    public void setCursorVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8838,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.mCurveSurfaceView != null) {
            this.mCurveSurfaceView.setCursorVisible(visible);
        }
    }

    public void setCurveColorText(CurveColorText cct) {
        this.curveColorText = cct;
    }

    public void setCurveGraph(CurveGraph curveGraph) {
        this.mCurveGraph = curveGraph;
    }

    public void setCurveHeadView(CurveHeadView curveHeadView) {
        this.mCurveHeadView = curveHeadView;
    }

    /**
     * Refreshes the head values at currentPos. Item 13 is then blanked to "--" when the rid hides
     * it and the stock's market is in the unmapped list. It is ignored for a null view, object or
     * model, or a negative position.
     */
    public void setCurveHeadViewData(CurveHeadView curveHeadview, int currentPos, CurveObj curveObj) {
        if (!PatchProxy.proxy(new Object[]{curveHeadview, new Integer(currentPos), curveObj}, this,
                changeQuickRedirect, false, 8834, new Class[]{CurveHeadView.class, Integer.TYPE, CurveObj.class}, Void.TYPE).isSupported &&
                curveHeadview != null && curveObj != null && currentPos >= 0 && curveHeadview.getHeadTextModel() != null) {
            curveHeadview.getHeadTextModel().updateValues(currentPos, curveObj);
            if (curveHeadview.getHeadTextModel().getColorTextItem(13) != null &&
                    CurveConfig.needHideHeadItem(getmRid()) && StockMarketUtils.isMarketInListNotMapped(getStockInfo())) {
                curveHeadview.getHeadTextModel().getColorTextItem(13).setValue("--");
            }
        }
    }

    public void setCurveSurfaceView(CurveSurfaceView curveSurfaceView) {
        this.mCurveSurfaceView = curveSurfaceView;
    }

    public void setCurveZoomToolBar(CurveZoomToolBar curveZoomToolBar) {
        this.mCurveZoomToolBar = curveZoomToolBar;
    }

    public void setDataModel(CurveDataBean model) {
        this.dataModel = model;
    }

    public void setFenShiHeadLineView(FenShiHeadLineView headLineView) {
        this.mFenShiHeadLineView = headLineView;
    }

    /**
     * Hands the bean's graph model to the graph view, and also to the processor when it is a
     * system indicator processor, so both draw from the same model.
     */
    public void setGraphModel(CurveDataBean model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 8734, new Class[]{CurveDataBean.class}, Void.TYPE)
                .isSupported) {
            CurveGraph mainCurve = getCurveGraph();
            if (mainCurve != null && model != null) {
                mainCurve.setGraphModel(model.getGraphModel());
                if (this.mIndicatorProcessor instanceof ISystemIndicatorProcessor) {
                    ((ISystemIndicatorProcessor) this.mIndicatorProcessor).applyDataModel(model.getGraphModel());
                }
            }
        }
    }

    /**
     * Anchors the window on new data. From receiveData the end is the item count and the
     * history-request flag is cleared; otherwise the current end is kept. The start becomes end
     * minus the draw count when the data is longer, else the old start is kept. For example, 300
     * items with 60 slots give 240..300.
     */
    public void setGraphValue(CurveDataGraphModel graphModel, CurveObj dataObj, boolean isFromReceiveData) {
        Object[] args = {graphModel, dataObj, new Byte(isFromReceiveData ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = CurveDataGraphModel.class;
        paramTypes[1] = CurveObj.class;
        paramTypes[2] = Boolean.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8810, paramTypes, Void.TYPE).isSupported) {
            if (graphModel != null && dataObj != null) {
                int dataCount = dataObj.getItemCount();
                int newEnd;
                if (isFromReceiveData) {
                    graphModel.setRequestingHistory(false);
                    newEnd = dataCount;
                } else {
                    newEnd = graphModel.getEnd();
                }
                graphModel.setCurveObj(dataObj);
                int zoomIndex = getPageZoomIndex();
                int needDrawSize = getDrawCount(zoomIndex);
                Log.info("TMP", "get draw count from klineunit isfromReceiveData:" + isFromReceiveData + ",need draw count=" + needDrawSize
                        + ", currentzoom=" + zoomIndex);
                if (needDrawSize != -1) {
                    int start = graphModel.getStart();
                    if (needDrawSize < newEnd) {
                        start = newEnd - needDrawSize;
                    }
                    calculateMaxMin(graphModel, start, newEnd);
                    Log.info("AM_CURVE", "CurveUnit_receiveData: start =" + start + ", end=" + dataCount + ", dataCount=" + dataCount);
                }
            }
        }
    }

    /**
     * Chooses the window after a measure from the old start/end, the counts and the draw count
     * through getStartEndPosWhenMeasure, then commits it with calculateMaxMin. A null result,
     * which a draw count of -1 produces, leaves the model untouched.
     */
    public void setGraphValueForMeasure(CurveDataGraphModel graphModel, CurveObj dataObj, boolean isContinueMeasure) {
        Object[] args = {graphModel, dataObj, new Byte(isContinueMeasure ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = CurveDataGraphModel.class;
        paramTypes[1] = CurveObj.class;
        paramTypes[2] = Boolean.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8811, paramTypes, Void.TYPE).isSupported) {
            if (graphModel != null && dataObj != null) {
                int dataCount = dataObj.getItemCount();
                int oldStart = graphModel.getStart();
                int oldEnd = graphModel.getEnd();
                int instcurvecount = dataObj.getEqDataCount();
                graphModel.setCurveObj(dataObj);
                int needDrawCount = getDrawCount(getPageZoomIndex());
                int[] startEndPos = getStartEndPosWhenMeasure(isContinueMeasure, instcurvecount, dataCount, oldStart, oldEnd, needDrawCount);
                if (startEndPos != null) {
                    calculateMaxMin(graphModel, startEndPos[0], startEndPos[1]);
                    Log.info("AM_CURVE", "CurveUnit_receiveData: start =" + startEndPos[0] + ", end=" + startEndPos[1] + ", dataCount=" + dataCount + ", needCount=" + needDrawCount);
                }
            }
        }
    }

    /**
     * The platform variant uses getType() as both counts and writes the chosen indices back into
     * the data, without calling calculatePlatFormTechMaxMin.
     */
    void setGraphValueForMeasure(PlatFormTechData platFormTechData, boolean isContinueMeasure) {
        if (!PatchProxy.proxy(new Object[]{platFormTechData, new Byte(isContinueMeasure ? (byte) 1 : 0)}, this,
                changeQuickRedirect, false, 8812, new Class[]{PlatFormTechData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (platFormTechData != null) {
                int dataCount = platFormTechData.getType();
                int oldStart = platFormTechData.getStartIndex();
                int oldEnd = platFormTechData.getEndIndex();
                int needDrawCount = getDrawCount(getPageZoomIndex());
                int[] startEndPos = getStartEndPosWhenMeasure(isContinueMeasure, dataCount, dataCount, oldStart, oldEnd, needDrawCount);
                if (startEndPos != null) {
                    platFormTechData.setStartIndex(startEndPos[0]);
                    platFormTechData.setEndIndex(startEndPos[1]);
                    Log.info("AM_CURVE", "CurveUnit_receiveData: start =" + startEndPos[0] + ", end=" + startEndPos[1] + ", dataCount=" + dataCount + ", needCount=" + needDrawCount);
                }
            }
        }
    }

    /**
     * Builds new head-line data by copying the current one and applying the updated text model, so
     * fields the model lacks keep their values. mFenshiHeadTextModel must not be null.
     */
    public void setIndependentFenshiCurveHeadData(int currentPos, CurveObj curveObj, CurveHeadTextModel mFenshiHeadTextModel) {
        if (!PatchProxy.proxy(new Object[]{new Integer(currentPos), curveObj, mFenshiHeadTextModel}, this,
                changeQuickRedirect, false, 8836, new Class[]{Integer.TYPE, CurveObj.class, CurveHeadTextModel.class}, Void.TYPE).isSupported) {
            if (!(this.mFenShiHeadLineView == null || curveObj == null || currentPos < 0)) {
                mFenshiHeadTextModel.updateValues(currentPos, curveObj);
                FenShiHeadLineData oldData = this.mFenShiHeadLineView.getFenShiHeadLineData();
                FenShiHeadLineData fenShiHeadLineData = new FenShiHeadLineData();
                fenShiHeadLineData.copyFrom(oldData);
                fenShiHeadLineData.applyHeadTextModel(mFenshiHeadTextModel);
                this.mFenShiHeadLineView.setCursorFenShiHeadLineData(fenShiHeadLineData);
            }
        }
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setIsNeedClearIndicatorProcessor(boolean isNeedClearIndicatorProcessor) {
        this.isNeedClearIndicatorProcessor = isNeedClearIndicatorProcessor;
    }

    public void setJetonCursorChangeListener(onJetonCursorChanged jetonCursorChange) {
        this.mJetonCursorChange = jetonCursorChange;
    }

    public void setJetonDataHanlder(JetonDataHandler jetonDataHanlder) {
        this.mJetonDataHanlder = jetonDataHanlder;
    }

    public void setKlineMeasureListener(onKlineMeasureListener mKlineMeasureListener) {
        this.mKlineMeasureListener = mKlineMeasureListener;
    }

    public void setLandDisplayColorText(CurveColorText landDisplayColorText) {
        this.landDisplayColorText = landDisplayColorText;
    }

    public void setLeftButton(CurveImageButton leftButton) {
        this.leftButton = leftButton;
    }

    public void setMsgHandler(Handler msgHandler) {
        this.msgHandler = msgHandler;
    }

    public void setNeedLoop(boolean needLoop) {
        if (!PatchProxy.proxy(new Object[]{new Byte(needLoop ? (byte) 1 : 0)}, this,
                changeQuickRedirect, false, 8849, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported &&
                this.mCurveSurfaceView != null) {
            this.mCurveSurfaceView.setNeedLoop(needLoop);
        }
    }

    /**
     * Id 0 is accepted only for fenshi rids and id 1 only for kline rids; any other pairing leaves
     * the flag unchanged.
     */
    public void setNeedPrediction(boolean need, int id) {
        if (!PatchProxy.proxy(new Object[]{new Byte(need ? (byte) 1 : 0), new Integer(id)}, this,
                changeQuickRedirect, false, 8723, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (CurveConfig.isFenshiRid(this.mRid) && id == 0) {
                this.isNeedPrediction = need;
            } else if (CurveConfig.isKlineRid(this.mRid) && id == 1) {
                this.isNeedPrediction = need;
            }
        }
    }

    public void setOnCurveZoneClickListener(OnCurveZoneClickListener clickListener) {
        this.mOnCurveZoneClickListener = clickListener;
    }

    /**
     * Same update and item-13 blanking as setCurveHeadViewData for the PS head view, followed by
     * an invalidate.
     */
    public void setPSKlineCurveHeadData(int currentPos, CurveObj curveObj) {
        if (!PatchProxy.proxy(new Object[]{new Integer(currentPos), curveObj}, this,
                changeQuickRedirect, false, 8835, new Class[]{Integer.TYPE, CurveObj.class}, Void.TYPE).isSupported &&
                this.mPSKlineHeadView != null && curveObj != null && currentPos >= 0 && this.mPSKlineHeadView.getHeadTextModel() != null) {
            this.mPSKlineHeadView.getHeadTextModel().updateValues(currentPos, curveObj);
            if (this.mPSKlineHeadView.getHeadTextModel().getColorTextItem(13) != null &&
                    CurveConfig.needHideHeadItem(getmRid()) && StockMarketUtils.isMarketInListNotMapped(getStockInfo())) {
                this.mPSKlineHeadView.getHeadTextModel().getColorTextItem(13).setValue("--");
            }
            this.mPSKlineHeadView.invalidate();
        }
    }

    public void setPageZoomIndex(int zoomIndex) {
        if (!PatchProxy.proxy(new Object[]{new Integer(zoomIndex)}, this, changeQuickRedirect, false, 8745, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.mCurveSurfaceView != null) {
                this.mCurveSurfaceView.setZoomIndex(zoomIndex);
            } else {
                Log.debug("AM_CURVE", "CurveUnit_setPageZoomIndex(): curveSurfaceView is null");
            }
        }
    }

    public void setQuickSettingButton(CurveButton quickSettingButton) {
        this.quickSettingButton = quickSettingButton;
    }

    /**
     * Fits the window to the first dayCount items, with dayCount capped at the item count. When
     * dayCount reaches the draw count, the window is the last drawCount bars of that span: 500
     * items, dayCount 200 and 60 slots give 140..200. Otherwise the end becomes the smaller of the
     * item count and the draw count, and the incoming offPos is the start when positive. An end
     * not above start is rejected by calculateMaxMin.
     */
    public void setRealDataCurrenPosGraphValue(CurveDataGraphModel graphModel, CurveObj dataObj, int offPos, int dayCount) {
        Object[] args = {graphModel, dataObj, new Integer(offPos), new Integer(dayCount)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = CurveDataGraphModel.class;
        paramTypes[1] = CurveObj.class;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = Integer.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8817, paramTypes, Void.TYPE).isSupported) {
            if (graphModel != null && dataObj != null) {
                int instCurveCount = dataObj.getItemCount();
                if (dayCount >= instCurveCount) {
                    dayCount = instCurveCount;
                }
                graphModel.setCurveObj(dataObj);
                int drawCount = getDrawCount(getPageZoomIndex());
                if (drawCount != -1) {
                    if (dayCount >= drawCount) {
                        offPos = dayCount - drawCount;
                    } else if (drawCount >= instCurveCount) {
                        dayCount = instCurveCount;
                    } else {
                        dayCount = drawCount;
                    }
                    int start = 0;
                    if (offPos > 0) {
                        start = offPos;
                    }
                    calculateMaxMin(graphModel, start, dayCount);
                    Log.info("AM_CURVE", "CurveUnitsetKlineRealDataGraphValue: start =" + start + ", end=" + instCurveCount + ", dataCount=" + instCurveCount);
                }
            }
        }
    }

    public void setRightButton(CurveImageButton rightButton) {
        this.rightButton = rightButton;
    }

    public void setRootView(CurveViewGroup rootViewGroup) {
        this.mRootView = rootViewGroup;
    }

    /**
     * For each vertical scale, applies the bean's divisor and decimals. Scale type 1 is used only
     * when the bean asks for it and this is not a volume pane. Dynamic scales also take the scale
     * count and hidden index. getCurveGraph() must not be null.
     */
    public void setScales(CurveDataBean dataModel) {
        if (!PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 8731, new Class[]{CurveDataBean.class}, Void.TYPE)
                .isSupported) {
            List<CurveScale> scales = getCurveGraph().getCurveScaleList();
            if (scales != null && dataModel != null) {
                for (CurveScale scale : scales) {
                    if (scale.getScaleOrientation() == CurveScale.ScaleOrientation.VERTICAL) {
                        scale.setScaleDivisor(dataModel.getDiv());
                        if (dataModel.getScaleType() == 1 && !isVolTechUnit()) {
                            scale.setScaleType(1);
                        } else {
                            scale.setScaleType(0);
                        }
                        scale.setDecimal(dataModel.getDecimal());
                        if (scale.isDynamicScale()) {
                            scale.setTotalScaleCount(dataModel.getScaleCount());
                            scale.setHiddenScaleIndex(dataModel.getHiddenIndex());
                        }
                    }
                }
            }
        }
    }

    public void setSelectStockButton(CurveButton selectStockButton) {
        this.mSelectStockButton = selectStockButton;
    }

    public void setStockNameText(CurveText stockNameText) {
        this.stockNameText = stockNameText;
    }

    /**
     * Shows the stock name and reveals the switch buttons only when the title list holds more than
     * one stock name.
     */
    private void setSwitchButtonAndText() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8740, new Class[0], Void.TYPE).isSupported) {
            if (this.stockNameText != null) {
                EQBasicStockInfo stockInfo = getStockInfo();
                if (stockInfo != null) {
                    this.stockNameText.setText(stockInfo.mStockName);
                }
                TitleLabelListStruct titleLabels = MiddlewareProxy.getTitleLabels();
                boolean hasMultipleStocks = titleLabels != null && titleLabels.getStockNames() != null
                        && titleLabels.getStockNames().size() > 1;
                setSwitchStockButtonVisible(hasMultipleStocks ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setSwitchStockButtonVisible(int visibility) {
        if (!PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 8742, new Class[]{Integer.TYPE}, Void.TYPE).isSupported &&
                this.leftButton != null && this.rightButton != null) {
            this.leftButton.setVisibleablity(visibility);
            this.rightButton.setVisibleablity(visibility);
        }
    }

    /**
     * Shows the select-stock text with its label when isShowXuanguButton allows. If the label is
     * empty the view is left as it was rather than hidden.
     */
    public void setTVXuanGu(CurveDataBean dataModel, CurveObj dataObj) {
        if (!PatchProxy.proxy(new Object[]{dataModel, dataObj}, this, changeQuickRedirect, false, 8826,
                new Class[]{CurveDataBean.class, CurveObj.class}, Void.TYPE).isSupported) {
            if (this.mTvSelectStock == null) {
                return;
            }
            if (isShowXuanguButton(dataModel, dataObj)) {
                String text = getXGButtonText(dataModel.getTechId());
                if (!TextUtils.isEmpty(text)) {
                    this.mTvSelectStock.setText(text);
                    this.mTvSelectStock.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            this.mTvSelectStock.setVisibility(View.GONE);
        }
    }

    /**
     * Message 2 is posted to msgHandler when the button becomes visible.
     */
    public void setTechDetailButtonVisible(CurveButton technicalDetailImageButton, int visibleablity) {
        if (!PatchProxy.proxy(new Object[]{technicalDetailImageButton, new Integer(visibleablity)}, this,
                changeQuickRedirect, false, 8824, new Class[]{CurveButton.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (technicalDetailImageButton != null) {
                technicalDetailImageButton.setVisibleablity(visibleablity);
                if (visibleablity == View.VISIBLE && this.msgHandler != null) {
                    this.msgHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    public void setTechDetailImageButton(CurveButton technicalDetailImageButton) {
        this.mTechDetailImageButton = technicalDetailImageButton;
    }

    /**
     * Points the processor's model at the view's colour text model, then onSelect fills it for
     * dataPos. A negative position, or a missing view, model or processor, does nothing.
     */
    public void setTextData(CurveColorText cct, int dataPos) {
        if (!PatchProxy.proxy(new Object[]{cct, new Integer(dataPos)}, this, changeQuickRedirect, false, 8832, new Class[]{CurveColorText.class, Integer.TYPE}, Void.TYPE).isSupported &&
                cct != null && this.mIndicatorProcessor != null && dataPos >= 0) {
            CurveColorTextModel model = cct.getColorTextModel();
            if (model != null) {
                if (this.mIndicatorProcessor.getModel() != null) {
                    this.mIndicatorProcessor.getModel().setColorText(model);
                }
                this.mIndicatorProcessor.onSelect(dataPos);
            }
        }
    }

    /**
     * Same as the CurveColorText version, then refreshView redraws the view even when it has no
     * text model.
     */
    public void setTextData(CurveColorView curveColorView, int dataPos) {
        if (!PatchProxy.proxy(new Object[]{curveColorView, new Integer(dataPos)}, this, changeQuickRedirect, false, 8833, new Class[]{CurveColorView.class, Integer.TYPE}, Void.TYPE).isSupported && curveColorView != null && dataPos >= 0 && this.mIndicatorProcessor != null) {
            CurveColorTextModel model = curveColorView.getTextViewModel();
            if (model != null) {
                if (this.mIndicatorProcessor.getModel() != null) {
                    this.mIndicatorProcessor.getModel().setColorText(model);
                }
                this.mIndicatorProcessor.onSelect(dataPos);
            }
            curveColorView.refreshView();
        }
    }

    public void setUseFiledCurrentId(boolean useFiledCurrentId) {
        this.isUseFiledCurrentId = useFiledCurrentId;
    }

    /**
     * Computes visibility and label from isShowXuanguButton and getXGButtonText; a hidden button
     * gets an empty label.
     */
    public void setXGButton(CurveButton xgButton, CurveDataBean dataModel, CurveObj dataObj) {
        if (!PatchProxy.proxy(new Object[]{xgButton, dataModel, dataObj}, this, changeQuickRedirect, false, 8823,
                new Class[]{CurveButton.class, CurveDataBean.class, CurveObj.class}, Void.TYPE).isSupported) {
            if (xgButton != null) {
                String text = "";
                boolean isVisible = false;
                if (isShowXuanguButton(dataModel, dataObj)) {
                    isVisible = true;
                    text = getXGButtonText(dataModel.getTechId());
                }
                setXGButtonVisible(xgButton, isVisible, text);
            }
        }
    }

    /**
     * A null text keeps the button's current label. Message 2 is posted to msgHandler on every
     * call with a button, whether it is shown or hidden.
     */
    public void setXGButtonVisible(CurveButton tvSelectStock, boolean isVisible, String text) {
        if (!PatchProxy.proxy(new Object[]{tvSelectStock, new Byte(isVisible ? (byte) 1 : 0), text}, this,
                changeQuickRedirect, false, 8827, new Class[]{CurveButton.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            if (tvSelectStock != null) {
                if (isVisible) {
                    if (text != null) {
                        tvSelectStock.setDisplayText(text);
                    }
                    tvSelectStock.setVisibleablity(View.VISIBLE);
                } else {
                    tvSelectStock.setVisibleablity(View.GONE);
                }
                if (this.msgHandler != null) {
                    this.msgHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    public void setZoneStatContainerView(ZoneStatContainerView zoneStatContainerViewOld) {
        this.mZoneStatContainerView = zoneStatContainerViewOld;
    }

    public void setZoomNeedLoop(boolean zoomneedLoop) {
        if (!PatchProxy.proxy(new Object[]{new Byte(zoomneedLoop ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8850,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.mCurveSurfaceView != null) {
            this.mCurveSurfaceView.setZoomneedLoop(zoomneedLoop);
        }
    }

    public void setmKlineHeadView(KlineHeadView mKlineHeadView) {
        this.mKlineHeadView = mKlineHeadView;
    }

    public void setmPSKlineHeadView(PSKlineHeadView mKlineHeadView) {
        this.mPSKlineHeadView = mKlineHeadView;
    }

    public void setmRid(int mRid) {
        this.mRid = mRid;
    }

    /**
     * A null view is ignored and the old one kept. Clicks on the new view call
     * onSelectedStockClicked, behind their own proxy check.
     */
    public void setmTvSelectStock(TextView mTvSelectStock) {
        if (!PatchProxy.proxy(new Object[]{mTvSelectStock}, this, changeQuickRedirect, false, 8886, new Class[]{TextView.class}, Void.TYPE).isSupported
                && mTvSelectStock != null) {
            this.mTvSelectStock = mTvSelectStock;
            this.mTvSelectStock.setOnClickListener(v -> {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8896, new Class[]{View.class}, Void.TYPE).isSupported) {
                    onSelectedStockClicked();
                }
            });
        }
    }

    /**
     * Needs at least two techs and advances cyclically, with a negative index or the last one
     * wrapping to 0; with three techs the order is 0, 1, 2, 0.
     */
    public void stepChangeTech() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8748, new Class[0], Void.TYPE).isSupported &&
                this.mTechList != null && this.mTechList.size() >= 2) {
            if (this.mCurrentIndex < 0 || this.mCurrentIndex >= this.mTechList.size() - 1) {
                this.mCurrentIndex = 0;
            } else {
                this.mCurrentIndex++;
            }
            refreshTechByCurrentIndex();
        }
    }

    public void updateIsMultiPoint(boolean isMultiPoint) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isMultiPoint ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8894, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            if (getZoneStatContainerView() != null) {
                getZoneStatContainerView().updateIsMultiPoint(isMultiPoint);
            }
        }
    }

    /**
     * For each line of type 140, the parameter name becomes the stock name followed by a colon, or
     * null when the name is empty.
     */
    void updateOverlapTextModel(CurveColorTextModel model, String stockName) {
        if (!PatchProxy.proxy(new Object[]{model, stockName}, this, changeQuickRedirect, false, 8883,
                new Class[]{CurveColorTextModel.class, String.class}, Void.TYPE).isSupported) {
            for (TechLine techLine : model.getLines()) {
                CurveLineParser.EQCurveLineDesc lineDesc = techLine.getLineDesc();
                if (lineDesc != null && lineDesc.getLineType() == 140) {
                    if (!TextUtils.isEmpty(stockName)) {
                        lineDesc.setParamName(stockName + ":");
                    } else {
                        lineDesc.setParamName(null);
                    }
                }
            }
        }
    }

    /**
     * Zoom-down window anchored on the end. An empty array signals invalid input and callers skip
     * it. An end of at least realDrawCount keeps the end. Otherwise the window starts at 0 and
     * spans the smaller of realDrawCount and dataCount; end 40, 60 slots and 100 items give 0..60.
     */
    public int[] updateStartEndByZoomDown(int realDrawCount, int end, int dataCount) {
        Object[] args = {new Integer(realDrawCount), new Integer(end), new Integer(dataCount)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8807, paramTypes, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (end <= 0 || realDrawCount <= 0 || dataCount <= 0) {
            Log.debug("AM_CURVE", "CurveUnit_updateStartEndByZoomDown(): end =" + end + ", dataCount =" + dataCount + ", needDrawCount=" + realDrawCount);
            return new int[0];
        } else if (end >= realDrawCount) {
            return new int[]{end - realDrawCount, end};
        } else {
            return new int[]{0, realDrawCount >= dataCount ? dataCount : realDrawCount};
        }
    }

    /**
     * Commits a normal-tech window. It requires 0 <= start < end and a curve on the graph model,
     * then writes start and end. The processor's model is pointed at this graph model and at the
     * curve from dataModel, which may differ from the graph model's own curve. The range is then
     * passed to updateUnit. Invalid ranges are dropped silently.
     */
    public void calculateMaxMin(CurveDataGraphModel graphModel, int start, int end) {
        Object[] args = {graphModel, new Integer(start), new Integer(end)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = CurveDataGraphModel.class;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8809, paramTypes, Void.TYPE).isSupported) {
            if (graphModel != null && start >= 0 && end > 0 && end > start && graphModel.getCurveObj() != null) {
                graphModel.setStart(start);
                graphModel.setEnd(end);
                if (this.mIndicatorProcessor != null) {
                    IndicatorModel model = this.mIndicatorProcessor.getModel();
                    if (model != null) {
                        model.setDataGraph(graphModel);
                        model.setCurve(getCurveObj());
                        this.mIndicatorProcessor.updateUnit(this, start, end);
                    }
                }
            }
        }
    }

    /**
     * Commits a platform-tech window once 0 <= start < end <= getType(). It sets the data as the
     * processor's model and passes the range to updateUnit, but does not write start and end into
     * the data; invalid ranges are only logged.
     */
    void calculatePlatFormTechMaxMin(PlatFormTechData data, int start, int end) {
        Object[] args = {data, new Integer(start), new Integer(end)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = PlatFormTechData.class;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8808, paramTypes, Void.TYPE).isSupported) {
            if (data == null) {
                return;
            }
            if (start < 0 || end > data.getType() ||
                    start >= end) {
                Log.debug("AM_CURVE", "CurveUnit_calculatePlatFormTechMaxMin--> start = " + start + " end = " + end + "dataCount = " + data
                        .getType());
            } else if (this.mIndicatorProcessor != null) {
                this.mIndicatorProcessor.setModel(data);
                this.mIndicatorProcessor.updateUnit(this, start, end);
            }
        }
    }

    /**
     * Compares the given tech's system child map with a formula model's parameter map. It is false
     * for a null tech, a non-formula model, or either map missing, so reGeneratorProcessor then
     * keeps its processor.
     */
    private boolean isFormulaParamChange(Tech oldTech, IndicatorModel formulaIndicatorModel) {
        Object[] args = {oldTech, formulaIndicatorModel};
        boolean changed = false;
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Tech.class;
        paramTypes[1] = IndicatorModel.class;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8739, paramTypes, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (oldTech == null) {
            return false;
        }
        if (formulaIndicatorModel instanceof FormulaIndicatorModel) {
            HashMap<String, String> newParam = ((FormulaIndicatorModel) formulaIndicatorModel).getParams();
            if (!(newParam == null || oldTech.getSystemTech() == null)) {
                changed = !oldTech.getSystemTech().getChildMap().equals(newParam);
            }
        }
        return changed;
    }

    public void notifyButtonStatusChanged(int eventId, boolean enable) {
    }

    public void requestIndexBarInfo(EQBasicStockInfo stockInfo) {
    }

    public void beforeSetXGButton(boolean isVisible) {
    }

    public void handlePeriodChangeAction(int period) {
    }

    @Override
    public void notifyNotSupportTech(Set<Integer> set) {
    }

    @Override
    public void onDataRequestError(CurveDataBean.ResponseMessage resMsg) {
    }

    public void onKlineArriveLastest(int offPos) {
    }

    public void onKlineArriveOldest(int offPos) {
    }

    /**
     * Left empty here, as are the other no-op hooks above; handlerTweenZoomEvent calls it for
     * action 8.
     */
    public void zoomDown() {
    }

    /**
     * The first argument is the edge code: 10 widens the right margin by a positive delta, and 9
     * widens the left margin by the size of a negative delta. For example, 9 with delta -30 sets
     * the left margin to the default plus 30. Each path then dispatches action 28 and re-windows
     * the data.
     */
    private void handlerOverScrollEvent(int pageZoomIndex, int scrollDetalX) {
        Object[] args = {new Integer(pageZoomIndex), new Integer(scrollDetalX)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8773, paramTypes, Void.TYPE).isSupported) {
            CurveView mainCurve = getCurveGraph();
            if (pageZoomIndex != 9) {
                if (pageZoomIndex == 10 && mainCurve != null) {
                    CurveViewGroup.CurveLayoutParams curveParams = mainCurve.getParams();
                    if (curveParams != null) {
                        curveParams.marginLeft = getCurveGraphDefaultLeftMargin();
                        int offset = scrollDetalX >= 0 ? scrollDetalX : 0;
                        curveParams.marginRight = getCurveGraphDefaultRightMargin() + offset;
                        if (this instanceof KlineUnit) {
                            ((KlineUnit) this).setScaleMargin(offset);
                        }
                        CurveCtrlNew.getInstance().dispatchAction(this.mPageKey, 28, null);
                        modifyOverScrollGraphModel(pageZoomIndex, scrollDetalX);
                    }
                }
            } else if (mainCurve != null) {
                CurveViewGroup.CurveLayoutParams params = mainCurve.getParams();
                if (params != null) {
                    params.marginRight = getCurveGraphDefaultRightMargin();
                    int offset = scrollDetalX > 0 ? 0 : scrollDetalX;
                    params.marginLeft = getCurveGraphDefaultLeftMargin() - offset;
                    if (this instanceof KlineUnit) {
                        ((KlineUnit) this).setScaleGap(offset);
                    }
                    CurveCtrlNew.getInstance().dispatchAction(this.mPageKey, 28, null);
                    modifyOverScrollGraphModel(pageZoomIndex, scrollDetalX);
                }
            }
        }
    }

    /**
     * Platform techs re-window mPlatFormTechData; all other techs, formula indicators included,
     * re-window the graph model.
     */
    private void modifyOverScrollGraphModel(int type, int moveDistance) {
        Object[] args = {new Integer(type), new Integer(moveDistance)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8777, paramTypes, Void.TYPE).isSupported) {
            if (TechConfig.INSTANCE.isLargeTechId(this.mCurrentTechId)) {
                modifyOverScrollPlatFormTech(type, moveDistance);
            } else {
                modifyOverScrollNormalTech(type, moveDistance);
            }
        }
    }

    /**
     * Skipped when the data is empty or no graph model exists; otherwise the over-scroll window is
     * committed through calculateMaxMin.
     */
    private void modifyOverScrollNormalTech(int overSetType, int overMoveDistance) {
        Object[] args = {new Integer(overSetType), new Integer(overMoveDistance)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8779, paramTypes, Void.TYPE).isSupported) {
            CurveDataBase curveObj = getCurveObj();
            CurveDataGraphModel graphModel = getGraphModel();
            if (curveObj != null && curveObj.getItemCount() > 0 && graphModel != null) {
                int[] startEnd = calculateStartEndForOverScroll(overSetType, overMoveDistance, graphModel.getStart(), graphModel.getEnd(), curveObj
                        .getItemCount());
                calculateMaxMin(graphModel, startEnd[0], startEnd[1]);
            }
        }
    }

    /**
     * Logs and skips when there is no platform data or its count is not positive.
     */
    private void modifyOverScrollPlatFormTech(int overSetType, int overMoveDistance) {
        Object[] args = {new Integer(overSetType), new Integer(overMoveDistance)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 8778, paramTypes, Void.TYPE).isSupported) {
            if (this.mPlatFormTechData == null || this.mPlatFormTechData.getType() <= 0) {
                Log.debug("AM_CURVE", "CurveUnit.modifyOverScrollPlatFormTech --> mPlatFormTechData == null || mPlatFormTechData.getDataCount() <= 0");
                return;
            }
            int[] startEnd = calculateStartEndForOverScroll(overSetType, overMoveDistance, this.mPlatFormTechData.getStartIndex(),
                    this.mPlatFormTechData.getEndIndex(), this.mPlatFormTechData.getType());
            calculatePlatFormTechMaxMin(this.mPlatFormTechData, startEnd[0], startEnd[1]);
        }
    }

    /**
     * Converts an over-scroll into a window. The distance is turned into whole bars;
     * mCurveSurfaceView must be set. Left with a negative distance pulls the start back, floored
     * at 0, and the end becomes start plus the draw count, capped at the data count. Right with a
     * non-negative distance recomputes the start from the bars beyond the end. Any other
     * combination keeps the old start and end. The returned end reuses the dataCount variable.
     */
    private int[] calculateStartEndForOverScroll(int overSetType, int overMoveDistance, int start, int end, int dataCount) {
        Object[] args = {new Integer(overSetType), new Integer(overMoveDistance), new Integer(start), new Integer(end), new Integer(dataCount)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = Integer.TYPE;
        paramTypes[4] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8780, paramTypes, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        float stepWidth = getWidthWithSpace(this.mCurveSurfaceView.getZoomIndex());
        // number of bars covered by the over-scroll distance
        int moveCount = (int) (Math.abs(overMoveDistance) / stepWidth);
        int needDrawCount = this.mCurveSurfaceView.getDrawCount(this.mCurveSurfaceView.getZoomIndex());
        int newEnd;
        if (overSetType != 9) {
            if (overSetType != 10 || overMoveDistance < 0) {
                dataCount = end;
            } else {
                int kIndex = moveCount - (dataCount - end);
                // With room for a full window and a short move, the window pins to the last
                // needDrawCount bars.
                if (dataCount - start >= needDrawCount && moveCount + needDrawCount < dataCount) {
                    start = dataCount - needDrawCount;
                    if (start < 0) {
                        start = 0;
                    }
                } else {
                    if (kIndex >= dataCount) {
                        kIndex = dataCount - 1;
                    }
                    start = kIndex <= 0 ? 0 : kIndex;
                }
                newEnd = needDrawCount + start;
                if (newEnd <= dataCount) {
                    dataCount = newEnd;
                }
            }
        } else if (overMoveDistance > 0) {
            dataCount = end;
        } else {
            // For example, distance -25 with spacing 10 gives 2 bars, so start 5 becomes 3 and,
            // with 60 slots and 100 items, the window is 3..63.
            start -= moveCount;
            if (start < 0) {
                start = 0;
            }
            newEnd = needDrawCount + start;
            if (newEnd <= dataCount) {
                dataCount = newEnd;
            }
        }
        return new int[]{start, dataCount};
    }

    /**
     * Decides whether the select-stock control appears for the bean's tech. Covered data, logged
     * as not paid, hides it. The four coludTechId ids always show it. Ids 1001 and 7131 need
     * period 5 and the CFXF feature enabled; 1001 also needs no response message. Id 7101 needs a
     * twice-requested bean, period 5 and isXFJCOpen.
     */
    private boolean isShowXuanguButton(CurveDataBean dataModel, CurveObj dataObj) {
        Object[] args = {dataModel, dataObj};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        paramTypes[0] = CurveDataBean.class;
        paramTypes[1] = CurveObj.class;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8828, paramTypes, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (dataModel == null || dataObj == null) {
            return false;
        }
        if (dataObj.isShowCover()) {
            Log.info("CurveUnit", "isShowXuanguButton():not pay");
            return false;
        }
        switch (dataModel.getTechId()) {
            case 1001:
                return getCurrentPeriod() == 5 && CFXFSettingUtil.isTechFeatureEnabled() && dataModel.getResponseMessage() == null;
            case 7136:
            case 7137:
            case 7138:
            case 7139:
                return true;
            case 7101:
                return dataModel.isRequestTwice() && getCurrentPeriod() == 5 && isXFJCOpen();
            case 7131:
                return getCurrentPeriod() == 5 && CFXFSettingUtil.isTechFeatureEnabled();
            default:
                return false;
        }
    }

    /**
     * True only when the CFXF setting reports tech type 1 and the feature enabled.
     */
    private boolean isXFJCOpen() {
        boolean isOpen = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8829, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (CFXFSettingUtil.getTechType() == 1 && CFXFSettingUtil.isTechFeatureEnabled()) {
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * Label from SELECTION_LABELS, or "" for an unmapped id, which setTVXuanGu treats as a reason
     * not to show it.
     */
    private String getXGButtonText(int techId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 8830, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String title = CurveConfig.SELECTION_LABELS.get(techId);
        Log.info("CurveUnit", "getXGButtonText():techId=" + techId + ", displayName=" + title);
        return title == null ? "" : title;
    }

    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8831, new Class[0], EQBasicStockInfo.class);
        return proxy.isSupported ? (EQBasicStockInfo) proxy.result :
                this.mCurveSurfaceView == null ? null : this.mCurveSurfaceView.getStockInfo();
    }

    /**
     * Maps switchable kline rids and switchable fenshi rids to their target frame ids, or -1 for
     * rids that cannot switch.
     */
    private int getSwitchFrameId(int type) {
        Object[] args = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8818, paramTypes, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int pageId = -1;
        if (CurveConfig.isSwitchableKlineRid(type)) {
            pageId = 5353;
        } else if (CurveConfig.isSwitchableFenshiRid(type)) {
            pageId = 5351;
        }
        return pageId;
    }

    /**
     * Jumps to the frame for the stock, carrying it as the parameter value. The action is marked
     * to replace the current frame and flagged as not running in the UI thread.
     */
    private void switchStock(int pageId, @NonNull EQBasicStockInfo stock) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pageId), stock}, this, changeQuickRedirect, false, 8819,
                new Class[]{Integer.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            EQGotoFrameAction gotoFrameAction = EQGotoUnknownFrameAction.createEQAction(pageId, stock.mMarket);
            EQGotoParam param = new EQGotoParam(1, null);
            param.gotoFlag = false;
            param.setValue(stock);
            gotoFrameAction.setRuningInUIThread(false);
            param.resetDefaults();
            gotoFrameAction.setParam(param);
            gotoFrameAction.setReplaceOld(true);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.mContext), gotoFrameAction);
        }
    }

    /**
     * Type 1 picks the previous title-list stock, wrapping to the last, and type 2 the next,
     * wrapping to 0; any other type picks the current one. The list's selected index is updated
     * for types 1 and 2. For example, five stocks at index 0 with type 1 give index 4. The market
     * id is set only when its list holds a String at that index.
     */
    private EQBasicStockInfo getStockInfo(int type) {
        Object[] args = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[1];
        paramTypes[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8820, paramTypes, EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        EQBasicStockInfo sInfo = getStockInfo();
        if (sInfo == null) {
            return null;
        }
        TitleLabelListStruct titlestruct = MiddlewareProxy.getTitleLabels();
        if (titlestruct == null) {
            return null;
        }
        com.evtanix.ifind.tool.data.List stockCodeList = titlestruct.getStockCodes();
        com.evtanix.ifind.tool.data.List stockNameList = titlestruct.getStockNames();
        com.evtanix.ifind.tool.data.List stockMarketIdList = titlestruct.getStockMarketIds();
        int currentIndex = stockCodeList.indexOf(sInfo.mStockCode);
        int index = 0;
        if (type == 1) {
            if (currentIndex > 0 && currentIndex <= stockNameList.size()) {
                index = currentIndex - 1;
            } else {
                index = stockCodeList.size() - 1;
            }
            titlestruct.setStockListIndex(index);
        } else if (type == 2) {
            if (stockNameList.size() - 1 > currentIndex) {
                index = currentIndex + 1;
                titlestruct.setStockListIndex(index);
            } else {
                titlestruct.setStockListIndex(0);
            }
        } else {
            index = currentIndex;
        }
        String stockName = stockNameList.getString(index);
        String stockCode = stockCodeList.getString(index);
        String marketId = null;
        if (!(stockMarketIdList == null || index < 0 || index >= stockMarketIdList.size())) {
            Object object = stockMarketIdList.getElement(index);
            if (object instanceof String) {
                marketId = (String) object;
            }
        }
        return new EQBasicStockInfo(stockName, stockCode, marketId);
    }

    /**
     * Builds the overlay holder from the user's guzhi stocks; with no stocks the view's existing
     * holder is kept.
     */
    private void setOverLayTitleLabelData(CurveSurfaceView selectfaceView) {
        if (!PatchProxy.proxy(new Object[]{selectfaceView}, this, changeQuickRedirect, false, 8754, new Class[]{CurveSurfaceView.class}, Void.TYPE).isSupported &&
                selectfaceView != null) {
            String[][] codeAndMarket = getUserGuzhiCodeAndMarket();
            if (codeAndMarket != null) {
                FenshiOverLayComponent.OverLayDataHolder dataHolder = new FenshiOverLayComponent.OverLayDataHolder();
                dataHolder.stockCodes = codeAndMarket[0];
                dataHolder.stockMarkets = codeAndMarket[1];
                dataHolder.stockNames = codeAndMarket[2];
                selectfaceView.setOverLayDataHolder(dataHolder);
            }
        }
    }

    /**
     * Returns a 3 x size array with codes, markets and names in rows 0, 1 and 2. Null list entries
     * leave null cells, and an empty or missing list returns null.
     */
    private String[][] getUserGuzhiCodeAndMarket() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8755, new Class[0], String[][].class);
        if (proxy.isSupported) {
            return (String[][]) proxy.result;
        }
        ArrayList<EQBasicStockInfo> guzhiStocks = UserGuzhiDataManager.getInstance().getStockList();
        if (guzhiStocks == null || guzhiStocks.size() <= 0) {
            return null;
        }
        int size = guzhiStocks.size();
        String[][] codeAndMarket = (String[][]) Array.newInstance(String.class, new int[]{3, size});
        for (int i = 0; i < size; i++) {
            EQBasicStockInfo stockInfo = guzhiStocks.get(i);
            if (stockInfo != null) {
                codeAndMarket[0][i] = stockInfo.mStockCode;
                codeAndMarket[1][i] = stockInfo.mMarket;
                codeAndMarket[2][i] = stockInfo.mStockName;
            }
        }
        return codeAndMarket;
    }

    /**
     * Picks the window after a measure; a draw count of -1 returns null. A kline pane's first
     * measure, with old start and end both 0, uses initialVisibleRange. Otherwise the right
     * over-step in bars decides between keeping the start inside the data and anchoring on the
     * end. When history is shown, the module is enabled and that over-step fits, getStartEnd keeps
     * the cursor's neighbourhood.
     */
    private int[] getStartEndPosWhenMeasure(boolean isContinue, int instcurvecount, int dataCount,
                                            int oldStart, int oldEnd, int needDrawCount) {
        Object[] args = {new Byte(isContinue ? (byte) 1 : 0), new Integer(instcurvecount), new Integer(dataCount), new Integer(oldStart), new Integer(oldEnd),
                new Integer(needDrawCount)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[6];
        paramTypes[0] = Boolean.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = Integer.TYPE;
        paramTypes[4] = Integer.TYPE;
        paramTypes[5] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8813, paramTypes, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (needDrawCount == -1) {
            return null;
        }
        if (isTimeScaleScrollable() && oldStart == 0 && oldEnd == 0 && dataCount > 0) {
            return initialVisibleRange(dataCount, needDrawCount);
        }
        int offPos = getCurrentRightOverStep();
        // remove is true when the over-step plus a full window would pass the instant data count,
        // and then the start comes from the over-step instead of the end.
        boolean remove = offPos + needDrawCount > instcurvecount;
        offPos -= instcurvecount - oldEnd;
        if (this.mCurveGraph != null && this.mCurveGraph.isShowHistory() && HexinUtils.isModuleEnabled() && !remove) {
            return getStartEnd(oldStart, oldEnd, needDrawCount);
        }
        int end = dataCount;
        // For example, 60 slots, old window 40..100 and 120 items give end 100 and start 40; in
        // continue mode the end is 40 + 60 = 100 as well, because it fits in 120.
        if (needDrawCount < oldEnd) {
            if (isContinue) {
                int continueEnd = oldStart + needDrawCount;
                if (continueEnd <= dataCount) {
                    end = continueEnd;
                }
            } else {
                end = oldEnd;
            }
        } else if (needDrawCount < dataCount) {
            end = needDrawCount;
        }
        int start;
        if (remove) {
            if (offPos >= end) {
                offPos = end - 1;
            }
            if (offPos <= 0) {
                offPos = 0;
            }
            start = offPos;
        } else {
            // When the data is shorter than the window this start can be negative, and
            // calculateMaxMin then rejects the range.
            start = end - needDrawCount;
        }
        return new int[]{start, end};
    }

    /**
     * Shows the newest bars, or pads past the data when it is short: 300 items with 60 slots give
     * 240..300, and 30 items give 0..60.
     */
    @NonNull
    private int[] initialVisibleRange(int dataCount, int needDrawCount) {
        int end;
        int start;
        if (dataCount >= needDrawCount) {
            end = dataCount;
            start = dataCount - needDrawCount;
        } else {
            end = needDrawCount;
            start = 0;
        }
        return new int[]{start, end};
    }


    /**
     * Only kline rids take the first-measure shortcut in getStartEndPosWhenMeasure.
     */
    private boolean isTimeScaleScrollable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8814, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return CurveConfig.isKlineRid(this.mRid);
    }

    /**
     * Extra right margin divided by bar spacing, truncated; a 45-pixel extra margin at 10-pixel
     * spacing is 4 bars.
     */
    private int getCurrentRightOverStep() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8816, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int overStep = 0;
        CurveView mainCurve = getCurveGraph();
        if (mainCurve != null) {
            overStep = (int) ((mainCurve.getParams().marginRight - mainCurve.getDefaultRightMargin()) / getWidthWithSpace(getPageZoomIndex()));
        }
        return overStep;
    }

    /**
     * Rid 107 always uses period 5. Otherwise the runtime curve data's period for the stock's
     * market is used, with "" passed when no stock is known.
     */
    private int getKlineInitPeriod() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8743, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int period = 5;
        if (this.mRid == 107) {
            return 5;
        }
        RuntimeDataManager runtime = MiddlewareProxy.getRuntimeDataManager();
        if (runtime != null) {
            CurveRuntimeDataStruct curveData = runtime.getCurveData();
            EQBasicStockInfo stockInfo = getStockInfo();
            period = curveData.getPeriod(stockInfo != null ? stockInfo.mMarket : "");
        }
        return period;
    }

    private String getMarketId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8847, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        EQBasicStockInfo info = getStockInfo();
        return info == null ? "" : info.mMarket;
    }

    /**
     * Ignores a null model. It records the model and, when a graph model exists, attaches it there
     * too and reruns receiveData on the current bean, so the scales and cursor clamp account for
     * it.
     */
    public void addAdditionalCurveDataModel(int viewId, CurveDataGraphModel model) {
        if (!PatchProxy.proxy(new Object[]{new Integer(viewId), model}, this, changeQuickRedirect, false, 8882,
                new Class[]{Integer.TYPE, CurveDataGraphModel.class}, Void.TYPE).isSupported && model != null) {
            this.additionalCurveModels.put(viewId, model);
            if (getGraphModel() != null) {
                getGraphModel().putAdditionalModel(viewId, model);
                if (this.dataModel != null) {
                    receiveData(this.dataModel);
                }
            }
        }
    }

    public void addAixsPos(float[] heightAndCount) {
        if (!PatchProxy.proxy(new Object[]{heightAndCount}, this, changeQuickRedirect, false, 8860, new Class[]{float[].class},
                Void.TYPE).isSupported && this.mCurveSurfaceView != null) {
            this.mCurveSurfaceView.addAxisPos(heightAndCount);
        }
    }

    /**
     * Copies every stored extra model onto the current graph model while holding the map's lock;
     * it does nothing when the map is empty or no graph model exists.
     */
    public void addAdditionalDataToCurveModel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8881, new Class[0], Void.TYPE).isSupported) {
            synchronized (this.additionalCurveModels) {
                if (!(additionalCurveModels.size() == 0 || getGraphModel() == null)) {
                    for (int i = 0; i < this.additionalCurveModels.size(); i++) {
                        getGraphModel().putAdditionalModel(this.additionalCurveModels.keyAt(i), this.additionalCurveModels.valueAt(i));
                    }
                }
            }
        }
    }

    /**
     * Registers this unit's graph model on the main chart unit under the surface view's additional
     * id.
     */
    public void addCurveModelToMainCurve() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8880, new Class[0], Void.TYPE).isSupported) {
            CurveUnit mainCurveUnit = getMainCurveUnit();
            if (mainCurveUnit != null) {
                mainCurveUnit.addAdditionalCurveDataModel(this.mCurveSurfaceView.getAdditionalID(), getGraphModel());
            }
        }
    }

    public void addDrawListener(OnNotifyDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    private void setScales(@NotNull PlatFormTechData data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8732, new Class[]{PlatFormTechData.class}, Void.TYPE)
                .isSupported) {
            List<CurveScale> scales = getCurveGraph().getCurveScaleList();
            if (scales != null) {
                for (CurveScale scale : scales) {
                    if (scale.getScaleOrientation() == CurveScale.ScaleOrientation.VERTICAL) {
                        scale.setScaleDivisor(1);
                        scale.setScaleType(0);
                        scale.setDecimal(data.getPlatformTechType());
                    }
                }
            }
        }
    }

    /**
     * Indicator data gets fixed scales: divisor 1, scale type 0 and two decimals.
     */
    private void setScales(IndicatorData data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8733, new Class[]{IndicatorData.class}, Void.TYPE)
                .isSupported) {
            List<CurveScale> scales = getCurveGraph().getCurveScaleList();
            if (scales != null) {
                for (CurveScale scale : scales) {
                    if (scale.getScaleOrientation() == CurveScale.ScaleOrientation.VERTICAL) {
                        scale.setScaleDivisor(1);
                        scale.setScaleType(0);
                        scale.setDecimal(2);
                    }
                }
            }
        }
    }

    /**
     * Formula indicators refresh the floater, the moving process and the colour text without
     * recomputing scales.
     */
    private void setFormulaIndicatorCurrentData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8783, new Class[0], Void.TYPE).isSupported) {
            if (this.mCurveGraph != null) {
                int position = getDataPos();
                this.mCurveGraph.updateFloaterText();
                notifyCurveGraphMoving(getCurrentWindowPos());
                setTextData(this.curveColorText, position);
            }
        }
    }

    /**
     * Does nothing without platform data or a graph; isClickPoint adds a rescale before the text
     * refresh.
     */
    private void setPlatFormTechCurrentData(boolean isClickPoint) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isClickPoint ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8785, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported &&
                this.mPlatFormTechData != null && this.mCurveGraph != null) {
            int position = getDataPos();
            if (isClickPoint) {
                updateScale();
            }
            this.mCurveGraph.updateFloaterText();
            notifyCurveGraphMoving(getCurrentWindowPos());
            setTextData(this.curveColorText, position);
        }
    }

    /**
     * Fills the unit's colour text before any rescale, then the graph's own colour text at the
     * same position, and finally tells the cursor listener about the unit's items and cursor
     * visibility. It does nothing without a graph model.
     */
    private void setSystemTechCurrentData(boolean isClickPoint) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isClickPoint ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8784, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            getCurveObj();
            CurveDataGraphModel graph = getGraphModel();
            if (graph != null) {
                int position = getDataPos();
                setTextData(this.curveColorText, position);
                if (this.mCurveGraph != null) {
                    if (isClickPoint) {
                        updateScale();
                    }
                    this.mCurveGraph.updateFloaterText();
                    notifyCurveGraphMoving(getCurrentWindowPos());
                    CurveColorText cct = this.mCurveGraph.getCurveColorText();
                    if (cct != null) {
                        setTextData(cct, position);
                    }
                }
                if (!(this.mOnCursorChangeListener == null || this.curveColorText == null || this.curveColorText.getColorTextModel() == null)) {
                    this.mOnCursorChangeListener.onColorTextChanged(this.curveColorText.getColorTextModel().getItems(), isCursorVisible());
                }
            }
        }
    }

    /**
     * Large techs rescale from the platform data and all others from the graph model.
     */
    private void updateScale() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8770, new Class[0], Void.TYPE).isSupported) {
            if (TechConfig.INSTANCE.isLargeTechId(this.mCurrentTechId)) {
                updatePlatformTechScale();
            } else {
                updateSystemTechScale();
            }
        }
    }

    /**
     * Each scale is updated from the graph model, and then the graph widens its max/min.
     */
    private void updateSystemTechScale() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8771, new Class[0], Void.TYPE).isSupported) {
            CurveDataGraphModel graph = getGraphModel();
            if (graph != null) {
                if (this.mCurveGraph != null) {
                    for (CurveScale scale : this.mCurveGraph.getCurveScaleList()) {
                        scale.updateScale(graph);
                    }
                    this.mCurveGraph.extendMaxMin();
                }
            }
        }
    }

    private void updatePlatformTechScale() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8772, new Class[0], Void.TYPE).isSupported &&
                this.mPlatFormTechData != null && this.mCurveGraph != null) {
            for (CurveScale scale : this.mCurveGraph.getCurveScaleList()) {
                scale.updateTechScale(this.mPlatFormTechData);
            }
        }
    }

    /**
     * Calls the onKlineArriveOldest hook when the window already starts at 0. In that case
     * updateStartEndByMoveLeft returns an empty array, so the window stays put.
     */
    private void moveLeftNormalTech(int step) {
        if (!PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 8788, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            CurveDataGraphModel graphModel = getGraphModel();
            if (graphModel != null) {
                int start = graphModel.getStart();
                int end = graphModel.getEnd();
                if (!isCurveGraphInOverScrollStatus()) {
                    if (start <= 0) {
                        onKlineArriveOldest(step);
                    }
                    int[] startEnd = updateStartEndByMoveLeft(step, start, end);
                    if (startEnd.length > 0) {
                        calculateMaxMin(graphModel, startEnd[0], startEnd[1]);
                    }
                }
            }
        }
    }

    /**
     * Skips an empty window or one ending at 0, then commits the shifted platform range.
     */
    private void moveLeftPlatFormTech(int step) {
        if (!PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 8789, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.mPlatFormTechData != null) {
                int start = this.mPlatFormTechData.getStartIndex();
                int end = this.mPlatFormTechData.getEndIndex();
                if (start == end || end <= 0) {
                    Log.debug("AM_CURVE", "CurveUnit_moveLeftPlatFormTech() -> start == end || end <= 0");
                    return;
                }
                int[] startEnd = updateStartEndByMoveLeft(step, start, end);
                if (startEnd.length > 0) {
                    calculatePlatFormTechMaxMin(this.mPlatFormTechData, startEnd[0], startEnd[1]);
                }
            }
        }
    }

    /**
     * Formula indicators shift the processor model's own window; a right move is bounded by the
     * model's getType() value.
     */
    private void moveFormulaIndicator(int step, boolean isMoveLeft) {
        if (!PatchProxy.proxy(new Object[]{new Integer(step), new Byte(isMoveLeft ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8787,
                new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported && !isCurveGraphInOverScrollStatus() &&
                (this.mIndicatorProcessor instanceof FormulaIndicatorProcessor)) {
            IndicatorModel indicatorModel = ((FormulaIndicatorProcessor) this.mIndicatorProcessor).getModel();
            if (indicatorModel != null) {
                int start = indicatorModel.getStart();
                int end = indicatorModel.getEnd();
                int[] startEnd;
                if (isMoveLeft) {
                    startEnd = updateStartEndByMoveLeft(step, start, end);
                } else {
                    startEnd = updateStartEndByMoveRight(step, start, end, indicatorModel.getType());
                }
                if (startEnd.length > 0) {
                    this.mIndicatorProcessor.updateUnit(this, startEnd[0], startEnd[1]);
                }
            }
        }
    }

    /**
     * Shifts the window back by step. For example, step 10 with 25..85 gives 15..75. When start or
     * end is below the step, both move back by start instead, so step 10 with 4..64 gives 0..60. A
     * start at or below 0 returns an empty array, and an end before the start is logged and
     * returned unchanged.
     */
    private int[] updateStartEndByMoveLeft(int step, int start, int end) {
        Object[] args = {new Integer(step), new Integer(start), new Integer(end)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8790, paramTypes, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (start <= 0) {
            return new int[0];
        }
        if (start >= step && end >= step) {
            start -= step;
            end -= step;
            Log.info("AM_CURVE", "CurveUnit moveLeft(), start > step, start=" + start + ", end=" + end + ", step=" + step);
        } else if (end >= start) {
            end -= start;
            Log.info("AM_CURVE", "CurveUnit moveLeft(), step >>>>>> start, start=" + 0 + ", end=" + end + ", moveStep=" + start);
            start = 0;
        } else {
            Log.debug("AM_CURVE", "moveLeft: calculate start,end error,end=" + end + ", step=" + start);
        }
        return new int[]{start, end};
    }

    /**
     * Calls onKlineArriveLastest when the window already reaches the data end;
     * updateStartEndByMoveRight then returns an empty array and nothing moves.
     */
    private void moveRightNormalTech(int step) {
        if (!PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 8797, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            CurveDataGraphModel graphModel = getGraphModel();
            if (graphModel != null) {
                CurveDataBase dataObj = getCurveObj();
                if (dataObj != null) {
                    int start = graphModel.getStart();
                    int end = graphModel.getEnd();
                    if (end >= dataObj.getEqDataCount()) {
                        onKlineArriveLastest(step);
                    }
                    int[] startEnd = updateStartEndByMoveRight(step, start, end, dataObj.getEqDataCount());
                    if (startEnd.length > 0) {
                        calculateMaxMin(graphModel, startEnd[0], startEnd[1]);
                    }
                }
            }
        }
    }

    /**
     * Skips an empty window or one ending at 0, and bounds the shift by the platform data's
     * getType() value.
     */
    private void moveRightPlatFormTech(int step) {
        if (!PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 8798, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.mPlatFormTechData != null) {
                int start = this.mPlatFormTechData.getStartIndex();
                int end = this.mPlatFormTechData.getEndIndex();
                if (start == end || end <= 0) {
                    Log.debug("AM_CURVE", "CurveUnit_moveRightPlatFormTech() -> start == end || end <= 0");
                    return;
                }
                int[] startEnd = updateStartEndByMoveRight(step, start, end, this.mPlatFormTechData.getType());
                if (startEnd.length > 0) {
                    calculatePlatFormTechMaxMin(this.mPlatFormTechData, startEnd[0], startEnd[1]);
                }
            }
        }
    }

    /**
     * Shifts forward, cutting the step so the end lands exactly on dataCount; end 95 with 100
     * items and step 10 moves by 5. A window already at the end, or a non-positive end or count,
     * returns an empty array.
     */
    private int[] updateStartEndByMoveRight(int step, int start, int end, int dataCount) {
        Object[] args = {new Integer(step), new Integer(start), new Integer(end), new Integer(dataCount)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8799, paramTypes, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (end <= 0 || dataCount <= 0 || end >= dataCount) {
            return new int[0];
        }
        int realStep = step;
        if (end + step >= dataCount) {
            realStep = dataCount - end;
        }
        int newStart = start + realStep;
        int newEnd = end + realStep;
        Log.info("AM_CURVE", "CurveUnit moveRight(), start=" + newStart + ", end=" + newEnd + ", step=" + step + ", realStep=" + realStep);
        return new int[]{newStart, newEnd};
    }

    /**
     * Zoom-up window anchored on the current end. An end of at least needDrawCount keeps the end;
     * otherwise the window starts at 0 and spans the smaller of needDrawCount and dataCount. A
     * non-positive draw count returns an empty array.
     */
    private int[] updateStartEndByzoomUp(int needDrawCount, int end, int dataCount) {
        Object[] args = {new Integer(needDrawCount), new Integer(end), new Integer(dataCount)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8806, paramTypes, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        if (needDrawCount <= 0) {
            Log.debug("AM_CURVE", "CurveUnit_zoomUp(): drawCount must over 0,but now it=" + needDrawCount);
            return new int[0];
        } else if (end >= needDrawCount) {
            return new int[]{end - needDrawCount, end};
        } else {
            return new int[]{0, needDrawCount <= dataCount ? needDrawCount : dataCount};
        }
    }

    /**
     * Logs and skips when the graph model or its curve is missing; otherwise it re-windows on the
     * graph model's end.
     */
    private void zoomUpNormalTech(int needDrawCount) {
        if (!PatchProxy.proxy(new Object[]{new Integer(needDrawCount)}, this, changeQuickRedirect, false, 8803, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            if (getGraphModel() == null) {
                Log.debug("AM_CURVE", "CurveUnit_zoomUpNormalTech() -> getGraphModel() == null");
            } else if (getGraphModel().getCurveObj() == null) {
                Log.debug("AM_CURVE", "CurveUnit_zoomUpNormalTech() -> getGraphModel().getCurveObj() == null");
            } else {
                int[] startEnd = updateStartEndByzoomUp(needDrawCount, getGraphModel().getEnd(), getGraphModel().getCurveObj().getItemCount());
                if (startEnd.length > 0) {
                    calculateMaxMin(getGraphModel(), startEnd[0], startEnd[1]);
                }
            }
        }
    }

    private void zoomUpPlatFormTech(int needDrawCount) {
        if (!PatchProxy.proxy(new Object[]{new Integer(needDrawCount)}, this, changeQuickRedirect, false, 8805, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            if (this.mPlatFormTechData == null) {
                Log.debug("AM_CURVE", "CurveUnit_zoomUpPlatFormTech() -> mPlatFormTechData == null");
                return;
            }
            int[] startEnd = updateStartEndByzoomUp(needDrawCount, this.mPlatFormTechData.getEndIndex(), this.mPlatFormTechData.getType());
            if (startEnd.length > 0) {
                calculatePlatFormTechMaxMin(this.mPlatFormTechData, startEnd[0], startEnd[1]);
            }
        }
    }

    /**
     * Both directions keep the end and re-fit the window to drawCount, bounded by the model's
     * getType() value, then pass it straight to the processor.
     */
    public void zoomFormulaIndicator(int drawCount, boolean isZoomUp) {
        if (!PatchProxy.proxy(new Object[]{new Integer(drawCount), new Byte(isZoomUp ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8804,
                new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported &&
                (this.mIndicatorProcessor instanceof FormulaIndicatorProcessor)) {
            IndicatorModel model = ((FormulaIndicatorProcessor) this.mIndicatorProcessor).getModel();
            if (model != null) {
                model.getStart();
                int end = model.getEnd();
                int[] startEnd;
                if (isZoomUp) {
                    startEnd = updateStartEndByzoomUp(drawCount, end, model.getType());
                } else {
                    startEnd = updateStartEndByZoomDown(drawCount, end, model.getType());
                }
                if (startEnd.length > 0) {
                    this.mIndicatorProcessor.updateUnit(this, startEnd[0], startEnd[1]);
                }
            }
        }
    }

    /**
     * The draw count is read once for the current zoom and handed to the helper for the current
     * tech's data path.
     */
    public void zoomUp() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8802, new Class[0], Void.TYPE).isSupported) {
            int needDrawCount = getDrawCount(getPageZoomIndex());
            if (TechConfig.INSTANCE.isLargeTechId(this.mCurrentTechId)) {
                zoomUpPlatFormTech(needDrawCount);
            } else if (FormulaIndicatorHelper.isTechSupported(this.mTech)) {
                zoomFormulaIndicator(needDrawCount, true);
            } else {
                zoomUpNormalTech(needDrawCount);
            }
        }
    }

    /**
     * The base is the larger of basicRequestCount and the period count plus 20, and zoomedCount is
     * added to it. When that total is still below adjustCount, adjustCount is added again. For
     * example, base 200, period count 250 and 90 zoomed bars give 360; with adjustCount 500 the
     * result is 860.
     */
    private int getModifyRequestCount(int basicRequestCount, int zoomedCount, int adjustCount) {
        Object[] args = {new Integer(basicRequestCount), new Integer(zoomedCount), new Integer(adjustCount)};
        ChangeQuickRedirect changeQuickRedirect = CurveUnit.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        paramTypes[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 8848, paramTypes, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int requestCount = Math.max(basicRequestCount, TechConfigManager.Companion.getInstance().getPeriodCount() + 20) + zoomedCount;
        if (requestCount < adjustCount) {
            return requestCount + adjustCount;
        }
        return requestCount;
    }

    public int getDrawCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8728, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int pageZoomIndex = getPageZoomIndex();
        return this.mCurveSurfaceView != null ? this.mCurveSurfaceView.getDrawCount(pageZoomIndex) : -1;
    }

    /**
     * Clears the graph's message only if it is of one of the types 0 to 3.
     */
    void clearResponseMessage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8867, new Class[0], Void.TYPE).isSupported) {
            clearResponseMessage(0);
            clearResponseMessage(1);
            clearResponseMessage(2);
            clearResponseMessage(3);
        }
    }

    /**
     * Clears the graph's response message only when its type matches respMsgtype.
     */
    void clearResponseMessage(int respMsgtype) {
        if (!PatchProxy.proxy(new Object[]{new Integer(respMsgtype)}, this, changeQuickRedirect, false, 8868, new Class[]{Integer.TYPE}, Void.TYPE).isSupported &&
                getResponseMessageType() == respMsgtype) {
            setResponseMessageToCurveGraph(null);
        }
    }

    private void setResponseMessageToCurveGraph(CurveDataBean.ResponseMessage responseMessage) {
        if (!PatchProxy.proxy(new Object[]{responseMessage}, this, changeQuickRedirect, false, 8869, new Class[]{CurveDataBean.ResponseMessage.class}, Void.TYPE)
                .isSupported) {
            CurveGraph curveGraph = getCurveGraph();
            if (curveGraph != null) {
                curveGraph.setRespMsg(responseMessage);
            }
        }
    }

    /**
     * Returns -1 when no graph or message exists, which no requested type 0 to 3 matches.
     */
    private int getResponseMessageType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8870, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        CurveGraph graph = getCurveGraph();
        if (graph != null) {
            CurveDataBean.ResponseMessage responseMessage = graph.getRespMsg();
            if (responseMessage != null) {
                return responseMessage.responseType;
            }
        }
        return -1;
    }
}
