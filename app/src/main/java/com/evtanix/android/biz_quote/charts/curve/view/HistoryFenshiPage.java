/*
 * Builds and drives a page that stacks fenshiUnit above techUnit inside curveViewGroup, both
 * created once in initView. A kline unit and a kline CurveObj are handed in from outside. The
 * selected index dataPos picks a day from that CurveObj. getHistoryTime turns that day into the
 * end time pushed into fenshiUnit and also sets whether it counts as today. Foreground,
 * background, removal and detach callbacks reset cursors, listeners and head views on the units.
 * The height split between the two units switches between two weight pairs depending on whether
 * techUnit holds any indicators.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryCursorListener;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.biz_quote.core.component.KlineHeadView;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * 历史分时 的 整个 页面 包括 分时图 和 指标图
 */
public class HistoryFenshiPage extends CurveSurfaceView {
    /**
     * Checked by every PatchProxy.proxy guard below: when a call reports isSupported, the method
     * returns at once (or returns the supplied result) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int MARGIN_TINY = 5;
    private static final int HIDDEN_VISIBILITY = View.GONE;
    /**
     * Used both as the line count of the three fenshi scales and as the grid-space multiplier,
     * giving 3 * density.
     */
    private static final int SCALE_COUNT = 3;
    private static final int MARGIN_LARGE = 10;
    private static final int MARGIN_MEDIUM = 8;
    private static final int WEIGHT_MAIN = 68;
    private static final int WEIGHT_SECONDARY = 32;
    private static final int WEIGHT_FULL = 96;
    private static final int GRAPH_PADDING = 4;
    /**
     * Index 0 is the fenshiUnit height percent and index 1 the techUnit height percent. SHOW
     * splits 68/32 for a total of 100, while HIDE gives the fenshi unit 96 and the tech unit 0.
     * resetUnitParamWeight compares index 0 with the current fenshi percent to tell which pair is
     * in force.
     */
    private static final int[] SHOW_TECH_WEIGHTS = {WEIGHT_MAIN, WEIGHT_SECONDARY};
    protected static final int[] HIDE_TECH_WEIGHTS = {WEIGHT_FULL, 0};
    protected HistoryFenshiUnit fenshiUnit;
    protected TechUnit techUnit;
    private KlineUnit klineUnit;

    /**
     * Index into the kline CurveObj's day array. It is -1 after onRemove or detach, and any value
     * outside the array makes getHistoryTime treat the date as 0.
     */
    private int dataPos;//当前索引位置
    /**
     * Source of the day values read by getHistoryTime; while null, getHistoryTime returns an empty
     * string and leaves the today flag untouched.
     */
    private CurveObj klineCurveObj;

    public HistoryFenshiPage(Context context) {
        super(context);
    }

    public HistoryFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryFenshiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the fixed component tree. fenshiUnit gets a graph with left, right and horizontal
     * scales plus left, bottom and top floaters. techUnit gets a graph with a left floater, a
     * title and one left scale. Both start with the 68/32 split, which changeTechListShow may
     * later switch.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setIsNeedShadowBg(false);
        int[] fontSize = CurveConfig.dimensionValues;
        //间隔宽度
        int gap = (int) (EQConstants.density > 0 ? MARGIN_MEDIUM * EQConstants.density : MARGIN_LARGE);
        setPeriodAndNotify(20);
        // fenshiUnit has to be assigned before applyFenshiLayoutRate, which writes the params into
        // this field rather than into an argument.
        fenshiUnit = new HistoryFenshiUnit();
        fenshiUnit.setOrientation(LinearLayout.VERTICAL);
        fenshiUnit.setmRid(curveType);
        fenshiUnit.setHeadViewVisible(true);
        CurveViewGroup.CurveLayoutParams fenshiParams = new CurveViewGroup.CurveLayoutParams();
        // layout rate
        applyFenshiLayoutRate(SHOW_TECH_WEIGHTS, fenshiParams);

        CurveViewGroup fenshiContainer = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams fenshiContainerParams = new CurveViewGroup.CurveLayoutParams();
        fenshiContainerParams.width = LayoutParams.MATCH_PARENT;
        fenshiContainerParams.height = LayoutParams.WRAP_CONTENT;
        fenshiContainer.setParams(fenshiContainerParams);
        //create fenshi graph
        FenshiGraph graph = new FenshiGraph(CurveCursor.Mode.Cursor, GRAPH_PADDING, GRAPH_PADDING);
        graph.setDrawShoupanLine(false);
        CurveViewGroup.CurveLayoutParams graphParams = new CurveViewGroup.CurveLayoutParams();

        graphParams.height = LayoutParams.MATCH_PARENT;
        graphParams.width = LayoutParams.MATCH_PARENT;
        // gap is 8 * density when density is positive and 10 otherwise, split evenly between both
        // sides. At density 3 that is 24, so each side gets 12.
        graphParams.marginLeft = gap / 2;
        graphParams.marginRight = gap / 2;
        graphParams.marginBottom = (int) (EQConstants.density * MARGIN_MEDIUM);

        graph.setParams(graphParams);
        graph.setGridSpace((int) (EQConstants.density * SCALE_COUNT));
        graph.setActionId(6);
        // The unit is both the graph's click listener and its parent, so graph and unit refer to
        // each other.
        graph.setOnCurveViewClickListener(fenshiUnit);
        graph.setParent(fenshiUnit);
        fenshiUnit.setCurveGraph(graph);
        //create curve left floater
        CurveFloater floaterLeft = new CurveFloater(0);
        floaterLeft.setParent(fenshiUnit);
        floaterLeft.setType(2);
        floaterLeft.verticalCenter = true;
        floaterLeft.setDynamicDirection(true);
        graph.setGraphMovingProcess(new GraphMovingImp(graph));
        floaterLeft.setAlign(CurveFloater.FloaterAlign.RIGHT);
        //绘制左侧罗盘 浮标 的 字体 大小
        floaterLeft.setTextSize(fontSize[49]);

        graph.setLeftFloater(floaterLeft);
        //create curve scale
        CurveScale scale = new CurveScale(SCALE_COUNT, CurveScale.ScaleOrientation.VERTICAL,
                false, false);

        // The left scale's width is taken from the shared dimension table instead of WRAP_CONTENT,
        // with 3 * density padding on each side.
        CurveViewGroup.CurveLayoutParams scaleParams = new CurveViewGroup.CurveLayoutParams();
        scaleParams.width = fontSize[0];
        scaleParams.height = LayoutParams.WRAP_CONTENT;
        scaleParams.paddingLeft = (int) (3 * EQConstants.density);
        scaleParams.paddingRight = (int) (3 * EQConstants.density);

        scale.setParams(scaleParams);
        scale.setParent(fenshiUnit);
        //绘制左侧 罗盘 字符 左对齐
        scale.applyTextAlign(Paint.Align.LEFT);
        scale.setOnlyShowPercentage(true);
        scale.setHiddenScaleIndex(1);
        //绘制左侧 罗盘 字符 的 文字大小
        scale.setTextSize(fontSize[44]);
        //添加左侧 罗盘
        graph.addCurveScale(scale);
        fenshiUnit.addChild(graph);

        //create right scale
        CurveScale rightScale = new CurveScale(SCALE_COUNT, CurveScale.ScaleOrientation.VERTICAL,
                false, true);
        CurveViewGroup.CurveLayoutParams rightScaleParams = new CurveViewGroup.CurveLayoutParams();
        rightScaleParams.paddingLeft = (int) (3 * EQConstants.density);
        rightScaleParams.paddingRight = (int) (3 * EQConstants.density);
        rightScale.setParams(rightScaleParams);
        rightScale.setParent(fenshiUnit);
        //绘制右侧 罗盘 字符 右对齐
        rightScale.setOnlyShowPercentage(true);
        rightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setHiddenScaleIndex(1);
        rightScale.setTextSize(fontSize[44]);
        //添加右侧 罗盘
        graph.addCurveScale(rightScale);

        CurveScale horizontalScale = new CurveScale(SCALE_COUNT, CurveScale.ScaleOrientation.HORIZONTAL,
                true, false);
        CurveViewGroup.CurveLayoutParams hoParams = new CurveViewGroup.CurveLayoutParams();
        horizontalScale.setParams(hoParams);
        horizontalScale.setParent(fenshiUnit);
        horizontalScale.setKline(false);
        //create hor param
        CurveViewGroup.CurveLayoutParams scaleParams2 = new CurveViewGroup.CurveLayoutParams();
        scaleParams2.marginTop = (int) (2 * EQConstants.density);
        // The horizontal scale ends up with scaleParams2, which carries a top margin of 2 *
        // density.
        horizontalScale.setParams(scaleParams2);
        //绘制 水平 时间轴 的 文字大小
        horizontalScale.setTextSize(fontSize[49]);
        //添加时间轴 位置的 罗盘
        graph.addCurveScale(horizontalScale);
        //create floater bottom
        CurveFloater floaterBottom = new CurveFloater(1);
        floaterBottom.setParent(fenshiUnit);
        //绘制 底部浮标 字体 大小
        floaterBottom.setTextSize(fontSize[49]);
        floaterBottom.verticalCenter = true;
        //set bottom to graph
        graph.setBottomFloater(floaterBottom);
        //顶部 浮标
        CurveFloater floaterTop = new CurveFloater(3);
        floaterTop.setType(3);
        floaterTop.setParent(fenshiUnit);
        floaterTop.setTextSize(fontSize[49]);
        floaterTop.verticalCenter = true;
        floaterTop.setShowBorder(false);
        //set top to graph
        graph.setTopFloater(floaterTop);


        //======================= create technique unit ================
        techUnit = new TechUnit(curveType);
        // techUnit must exist before applyTechLayoutRate runs below, for the same reason as
        // fenshiUnit above.
        techUnit.setOrientation(LinearLayout.VERTICAL);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams techParams = new CurveViewGroup.CurveLayoutParams();
        // layout rate
        applyTechLayoutRate(EQConstants.density, SHOW_TECH_WEIGHTS, techParams);


        TechGraph techGraph = new TechGraph(CurveCursor.Mode.Cursor, 2, 4);
        CurveViewGroup.CurveLayoutParams technGraphParams = new CurveViewGroup.CurveLayoutParams();
        technGraphParams.width = LayoutParams.MATCH_PARENT;
        technGraphParams.height = LayoutParams.MATCH_PARENT;
        technGraphParams.marginLeft = gap / 2;
        technGraphParams.marginRight = gap / 2;
        technGraphParams.marginTop = (int) (5 * EQConstants.density);
        technGraphParams.marginBottom = (int) (1 * EQConstants.density);
        techGraph.setParams(technGraphParams);
        techGraph.setActionId(4);
        techGraph.setParent(techUnit);
        techGraph.setDrawScreenButton(false);
        techGraph.setOnCurveViewClickListener(techUnit);

        techUnit.addChild(techGraph);
        //set graph to tech unit
        techUnit.setCurveGraph(techGraph);
        //create left curve floater
        CurveFloater floaterTechLeft = new CurveFloater(0);
        floaterTechLeft.setParent(techUnit);
        floaterTechLeft.setType(2);
        floaterTechLeft.setDynamicDirection(true);
        floaterTechLeft.verticalCenter = true;
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));

        floaterTechLeft.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floaterTechLeft.setTextSize(fontSize[49]);

        techGraph.setLeftFloater(floaterTechLeft);

        NoShowParamCurveColorText techTitle = new NoShowParamCurveColorText();
        CurveViewGroup.CurveLayoutParams paramsTech = new CurveViewGroup.CurveLayoutParams();
        paramsTech.width = LayoutParams.MATCH_PARENT;
        paramsTech.height = LayoutParams.WRAP_CONTENT;
        paramsTech.marginLeft = 2;
        paramsTech.paddingLeft = fontSize[23];
        paramsTech.paddingRight = fontSize[23];
        paramsTech.marginRight = 2;
        techTitle.setShowTopName(false);
        techTitle.setParams(paramsTech);
        techTitle.setParent(techUnit);
        techTitle.setTextSize(fontSize[49]);
        techGraph.setCurveColorText(techTitle);
        // techTitle is both drawn by the tech graph and registered as techUnit's cursor listener,
        // so it receives that unit's cursor changes.
        techUnit.setCursorListener(techTitle);


        // tech left scale
        CurveScale techLeftScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams techLeftScaleParams = new CurveViewGroup.CurveLayoutParams();
        techLeftScale.setParams(techLeftScaleParams);
        techLeftScale.setParent(techUnit);
        techLeftScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        techLeftScale.applyTextAlign(Paint.Align.RIGHT);
        techLeftScale.setDynamicScale(true);
        techLeftScale.setTextSize(fontSize[49]);

        techGraph.addCurveScale(techLeftScale);
        //curveviewgroup
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        // curveViewGroup comes from the superclass; here it is made vertical and set to fill the
        // page.
        CurveViewGroup.CurveLayoutParams cgParams = new CurveViewGroup.CurveLayoutParams();
        cgParams.width = LayoutParams.MATCH_PARENT;
        cgParams.height = LayoutParams.MATCH_PARENT;
        //add fenshi unit and technique unit
        curveViewGroup.setParams(cgParams);
        // The order of addChild sets the vertical order, with fenshiUnit on top and techUnit
        // below. changeTechListShow only acts while both are still children.
        curveViewGroup.addChild(fenshiUnit);
        curveViewGroup.addChild(techUnit);
    }

    /**
     * Stores weights[0] as the height percent in params and assigns them to fenshiUnit, so the
     * field must be non-null. Width and height stay MATCH_PARENT, and the percent decides the
     * share.
     */
    private void applyFenshiLayoutRate(int[] weights, CurveViewGroup.CurveLayoutParams params) {
        if (PatchProxy.proxy(new Object[]{weights, params}, this, changeQuickRedirect, false, 9210, new Class[]{int[].class, CurveViewGroup.CurveLayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        params.heightPercent = weights[0];
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        fenshiUnit.setParams(params);
    }

    /**
     * Same as applyFenshiLayoutRate but for techUnit with weights[1], plus a top margin of one
     * density unit truncated toward zero (3 at density 3, 1 at density 1.5). Called with
     * HIDE_TECH_WEIGHTS, it sets a 0 percent height.
     */
    private void applyTechLayoutRate(float density, int[] weights, CurveViewGroup.CurveLayoutParams params) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(density), weights, params}, this, changeQuickRedirect, false, 9209, new Class[]{Float.TYPE, int[].class, CurveViewGroup.CurveLayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        params.heightPercent = weights[1];
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        params.marginTop = (int) (density * 1.0f);
        techUnit.setParams(params);
    }

    /**
     * The end time is pushed into fenshiUnit before super.onForeground runs. getHistoryTime sets
     * the today flag at the same point. changeTechListShow runs last to pick the height split.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateFenshiTime();
        setDrawBg(false);
        setCursorVisible(false);
        if (fenshiUnit != null) {
            fenshiUnit.setHeadViewVisible(true);
            if (fenshiUnit.getCurveGraph() != null) {
                // Passes null to setBsPointDataModel on the fenshi graph every time the page comes
                // to the foreground.
                fenshiUnit.getCurveGraph().setBsPointDataModel(null);
            }
        }
        super.onForeground();
        changeTechListShow();
    }

    /**
     * getHistoryTime has a side effect here: besides returning the date string, it sets
     * fenshiUnit's today flag. An empty string is passed as the end time when no date is
     * available.
     */
    private void updateFenshiTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9211, new Class[0], Void.TYPE).isSupported || fenshiUnit == null) {
            return;
        }
        fenshiUnit.setEndTime(getHistoryTime());
    }

    /**
     * Once super.onBackground has run, the shared kline unit gets back its own cursor and
     * head-view state.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        refreshKlineState();

    }

    /**
     * Restores the kline unit for its own display. The cursor is shown only when
     * HexinUtils.isModuleEnabled() is false, the head-view cursor and time are shown, and the data
     * is flagged as current. Every TechUnit child of the kline unit's root view also gets
     * setCurrentData(true). Does nothing while no kline unit was set.
     */
    private void refreshKlineState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KlineUnit klineUnit = this.klineUnit;
        if (klineUnit != null) {
            klineUnit.setCursorVisible(!HexinUtils.isModuleEnabled());
            CurveHeadView curveHeadView = klineUnit.getCurveHeadView();
            if (curveHeadView != null) {
                curveHeadView.setCursorVisible(true);
            }
            KlineHeadView indexKlineHeadView = klineUnit.getIndependentKlineHeadView();
            if (indexKlineHeadView != null) {
                indexKlineHeadView.setShowTime(true);
            }
            // The window is moved to the end before notifyCurPosChanged, so the notification
            // carries the end position, with the unit itself as the source.
            klineUnit.moveWindowPosToEnd();
            klineUnit.setCurrentData(true);
            klineUnit.notifyCurPosChanged(klineUnit);

            CurveViewGroup parent = klineUnit.getRootView();
            if (parent != null) {
                for (CurveView view : parent.getChilds()) {
                    if (view instanceof TechUnit) {
                        ((TechUnit) view).setCurrentData(true);
                    }
                }
            }
        }
    }

    /**
     * Kept for refreshKlineState and forwarded to fenshiUnit. If called before initView or after
     * onRemove or detach, only the field is stored.
     */
    public void setKlineUnit(KlineUnit klineUnit) {
        if (PatchProxy.proxy(new Object[]{klineUnit}, this, changeQuickRedirect, false, 9204, new Class[]{KlineUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        this.klineUnit = klineUnit;
        if (fenshiUnit != null) {
            fenshiUnit.setKlineUnit(klineUnit);
        }
    }

    /**
     * Forwarded as fenshiUnit's top text view; ignored once fenshiUnit is null.
     */
    public void setNoDataTextView(TextView noDataTextView) {
        if (PatchProxy.proxy(new Object[]{noDataTextView}, this, changeQuickRedirect, false, 9219, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fenshiUnit != null) {
            fenshiUnit.setTopTextView(noDataTextView);
        }
    }

    /**
     * Goes through setCursorListener2 on fenshiUnit; onRemove and detach set it back to null.
     */
    public void setCursorListener(HistoryCursorListener historyCursorListener) {
        if (PatchProxy.proxy(new Object[]{historyCursorListener}, this, changeQuickRedirect, false, 9215, new Class[]{HistoryCursorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fenshiUnit != null) {
            fenshiUnit.setCursorListener2(historyCursorListener);
        }
    }

    /**
     * Acts only when both units exist and are still children of curveViewGroup. Any indicator in
     * techUnit selects the 68/32 split with techUnit VISIBLE, and an empty list selects 96/0 with
     * GONE.
     */
    public void changeTechListShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9207, new Class[0], Void.TYPE).isSupported || techUnit == null || fenshiUnit == null || curveViewGroup == null) {
            return;
        }
        if (curveViewGroup.getChildIndex(fenshiUnit) >= 0
                && curveViewGroup.getChildIndex(techUnit) >= 0) {
            float density = EQConstants.density;
            if (techUnit.getTechListSize() > 0) {
                resetUnitParamWeight(density, SHOW_TECH_WEIGHTS, View.VISIBLE);
            } else {
                resetUnitParamWeight(density, HIDE_TECH_WEIGHTS, GONE);
            }
        }
    }

    /**
     * Returns early when fenshiUnit's percent already equals weights[0], so a repeated pair never
     * triggers requestLayout. Example: the current value is 68 and HIDE gives 96, so both params
     * are rewritten, techUnit goes GONE and layout is requested; a second HIDE call then stops at
     * the check. fenshiUnit and techUnit are used without null checks, so it must only run while
     * both exist, as changeTechListShow ensures.
     */
    public void resetUnitParamWeight(float density, int[] weights, int visibility) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(density), weights, Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 9208, new Class[]{Float.TYPE, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveViewGroup.CurveLayoutParams fenshiParams = fenshiUnit.getParams();
        if (fenshiParams.heightPercent == weights[0]) {
            return;
        }
        applyFenshiLayoutRate(weights, fenshiParams);
        CurveViewGroup.CurveLayoutParams techParams = techUnit.getParams();
        applyTechLayoutRate(density, weights, techParams);
        techUnit.setVisibleablity(visibility);
        requestLayout();
    }

    /**
     * Stores the index and moves fenshiUnit's cursor to the same position. The end time is not
     * refreshed here; it is recomputed from dataPos on the next onForeground.
     */
    public void setDataPos(int pos) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pos)}, this, changeQuickRedirect, false, 9205, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.dataPos = pos;
        if (fenshiUnit != null) {
            fenshiUnit.setCursorPos(pos);
        }
    }

    public int getDataPos() {
        return this.dataPos;
    }

    /**
     * Read by getHistoryTime on each call.
     */
    public void setKlineCurveObj(CurveObj curveObj) {
        this.klineCurveObj = curveObj;
    }

    /**
     * Reads the day at dataPos from getData7 of klineCurveObj's item 1, truncated to an int. It
     * compares that value against the current service-or-local date formatted as yyyyMMdd and
     * parsed to an int.
     */
    public String getHistoryTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9214, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String time = "";
        if (klineCurveObj == null) {
            return time;
        }
        CurveObj.EQCurveItemData eqCurveItemData = klineCurveObj.getEqCurveItemData(1);
        double[] mDay = null;
        if (eqCurveItemData != null) {
            mDay = eqCurveItemData.getData7();
        }
        int date = 0;
        // An out-of-range dataPos, including the -1 set on removal, leaves date at 0.
        if (mDay != null && dataPos < mDay.length && dataPos >= 0) {
            date = (int) mDay[dataPos];
        }

        long currentTime = WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true);
        // SimpleDateFormat here uses the device's default time zone.
        String currentDate = new SimpleDateFormat("yyyyMMdd").format(new Date(currentTime));
        int currentDateInt = 0;
        try {
            currentDateInt = Integer.parseInt(currentDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int len = mDay == null ? 0 : mDay.length;
        // The day counts as today only when it is the last entry and not earlier than the current
        // date. Example: with 10 entries, dataPos 9 and a date equal to the current date give
        // setToday(true), while dataPos 8 gives false whatever the date.
        if (currentDateInt <= date
                && len > 0 && dataPos == len - 1) {
            if (fenshiUnit != null) {
                fenshiUnit.setToday(true);
            }
        } else {
            if (fenshiUnit != null) {
                fenshiUnit.setToday(false);
            }
        }
        // A date of 0 (no data or an out-of-range index) is returned as the empty string instead
        // of "0".
        if (date != 0) {
            time = String.valueOf(date);
        }
        Log.verbose("curveview", " HistoryFenshiPage  getHistoryTime  date: " + time
                + "  dataPos: " + dataPos);
        return time;
    }

    /**
     * Null before initView and after onRemove or detach.
     */
    @Nullable
    public HistoryFenshiUnit getHistoryFenshiUnit() {
        return fenshiUnit;
    }

    /**
     * Detach cleanup runs only when HexinUtils.isModuleEnabled() is false; otherwise fenshiUnit
     * keeps its links until onRemove.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (!HexinUtils.isModuleEnabled()) {
            handleWhenDetachedFromWindow();
        }
    }

    /**
     * setDataPos(-1) runs while fenshiUnit still exists, so its cursor is reset too. Then the
     * cursor is made visible, the listener and kline unit are cleared, the head view is hidden and
     * the field is dropped. Later setters that check fenshiUnit then do nothing; techUnit is kept.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        setDataPos(-1);
        if (fenshiUnit != null) {
            fenshiUnit.setCursorVisible2(true);
            fenshiUnit.setCursorListener2(null);
            fenshiUnit.setHeadViewVisible(false);
            fenshiUnit.setKlineUnit(null);
            fenshiUnit = null;
        }
    }

    /**
     * Same teardown as onRemove but without super.onRemove. A second run after either one finds
     * fenshiUnit null and only resets dataPos to -1.
     */
    public void handleWhenDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setDataPos(-1);
        if (fenshiUnit != null) {
            fenshiUnit.setCursorVisible2(true);
            fenshiUnit.setHeadViewVisible(false);
            fenshiUnit.setCursorListener2(null);
            fenshiUnit.setKlineUnit(null);
            fenshiUnit = null;
        }
    }
}
