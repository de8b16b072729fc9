/*
 * Shows a vertical two-pane history chart, a shaded price pane 120dp high over a 32dp indicator
 * pane, and reports to its parent which dates are visible and where a chosen section falls on
 * screen. setParams stores the window and section, onForeground hands the end time and count to
 * the price unit, and receiveData feeds each unit; the units call back into this view, which drops
 * the finished request, recomputes the visible range and section bounds, redraws and forwards to
 * its own listeners. Section bounds read xPosList, so calculateXpos must have run for the current
 * axis positions; a parent that is not a FormStockPageContain is told nothing.
 */
package com.evtanix.android.biz_quote.core.component.formstock.formlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.TechGraph;
import com.evtanix.android.biz_quote.core.component.formstock.formlist.HistoryKlineUnit.OnKlineDataReceive;
import com.evtanix.android.biz_quote.core.component.formstock.formlist.HistoryTechUnit.OnTechDataReceive;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VerticalFormStockKlinePage extends CurveSurfaceView implements HistoryKlineUnit
        .OnKlineDataReceive, HistoryTechUnit.OnTechDataReceive {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HistoryKlineUnit klineUnit;
    private TechGraph techGraph;
    private HistoryTechUnit techUnit;
    private FormstockShadeKlineGraph shadeKlineGraph;
    private OnKlineDataReceive klineDataReceive;
    private OnTechDataReceive techDataReceive;
    /**
     * Section limits, looked up as values in the price data's getData7 array; they must equal
     * entries there to be found.
     */
    private double sectionStartTime, sectionEndTime;
    private int sectionCount;
    /**
     * Requested end time; onForeground passes it to the price unit after dropping the fraction.
     */
    private double endTime;
    private int klineCount;

    //不处理fling事件
    @Override
    public void dispatchFlingEvent(MotionEvent e) {

    }


    public VerticalFormStockKlinePage(Context context) {
        super(context);
    }

    public VerticalFormStockKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalFormStockKlinePage(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Moves the shade graph's edges and, when the parent is a FormStockPageContain, passes the
     * pixel edges and bar count on; -1 for all three means no section is shown.
     */
    private void notifyPeriodBoundary(float left, float right, int count) {
        if (PatchProxy.proxy(new Object[]{new Float(left), new Float(right), new Integer(count)}, this,
                changeQuickRedirect, false, 12446, new Class[]{float.class, float.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        shadeKlineGraph.setLeftPos(left);
        shadeKlineGraph.setRightPos(right);
        ViewParent parent = getParent();
        if (parent instanceof FormStockPageContain) {
            ((FormStockPageContain) parent).setPeriodBoundary(left, right, count);
        }
    }


    /**
     * -1 for both values marks that the visible range could not be read.
     */
    private void notifyDateRange(double startTime, double endTime) {
        if (PatchProxy.proxy(new Object[]{new Double(startTime), new Double(endTime)}, this, changeQuickRedirect,
                false, 12447, new Class[]{double.class, double.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewParent parent = getParent();
        if (parent instanceof FormStockPageContain) {
            ((FormStockPageContain) parent).setDate(startTime, endTime);
        }
    }

    /**
     * Reads the visible range [start, end) from the graph model; end is exclusive, so the last
     * visible bar is getEnd() - 1, e.g. start 100 and end 160 report the values at 100 and 159,
     * while any index outside the array reports -1.
     */
    void updateSelectedPeriod(CurveDataBean dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 12445, new Class[]{CurveDataBean
                .class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataModel != null && dataModel.getCurveObj() != null) {
            CurveObj.EQCurveItemData eqCurveItemData7 = dataModel.getCurveObj().getEqCurveItemData(1);
            if (eqCurveItemData7 != null) {
                double[] dataSource = eqCurveItemData7.getData7();
                int start = dataModel.getGraphModel().getStart();
                int end = dataModel.getGraphModel().getEnd() - 1;

                if (start < 0 || start >= dataSource.length || end < 0 || end >= dataSource.length) {
                    notifyDateRange(-1, -1);
                } else {
                    notifyDateRange(dataSource[start], dataSource[end]);
                }

                // binarySearch needs dataSource in ascending order; a missing value yields a
                // negative insertion code, which stays negative after subtracting start and so
                // falls to the -1 branch. Indices are made relative to the first visible bar
                // because posList covers visible bars only.
                int binaryStart = Arrays.binarySearch(dataSource, sectionStartTime) - dataModel.getGraphModel().getStart();
                // The +1 picks the right edge of the end bar, since posList holds one more edge
                // than bars: section values at 110 and 119 with start 100 give 10 and 20, from the
                // left edge of visible bar 10 to the right edge of bar 19, ten bars.
                int binaryEnd = Arrays.binarySearch(dataSource, sectionEndTime) - dataModel.getGraphModel().getStart() + 1;

                // Without edges for the current zoom the date range is still reported but no
                // section bounds are sent.
                if (xPosList == null || zoomIndex >= xPosList.size() || zoomIndex < 0) {
                    return;
                }
                float[] posList = xPosList.get(zoomIndex);
                if (binaryStart >= 0 && binaryStart < posList.length && binaryEnd >= 0 && binaryEnd < posList.length) {
                    notifyPeriodBoundary(posList[binaryStart], posList[binaryEnd], binaryEnd - binaryStart);
                } else {
                    notifyPeriodBoundary(-1, -1, -1);
                }
            }
        } else {
            notifyDateRange(-1, -1);
            notifyPeriodBoundary(-1, -1, -1);
        }
    }


    /**
     * Bar edge x positions, one array per zoom level and indexed by zoom level; built by
     * calculateXpos.
     */
    private List<float[]> xPosList = new ArrayList<>();

    /**
     * Converts each zoom level's bar centres into bar edges by shifting each centre half a bar
     * width left and appending the right edge of the last bar, e.g. centres 5, 15, 25 with width
     * 10 give 0, 10, 20, 30. A null centre list adds a null entry so list indices stay equal to
     * zoom levels; a null axis list leaves xPosList empty.
     */
    public void calculateXpos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        xPosList.clear();
        List<float[]> axisPosList = getAxisPosList();
        if (axisPosList == null) {
            return;
        }
        for (int j = 0; j < axisPosList.size(); j++) {
            float[] posListTemp = axisPosList.get(j);
            float axisX = DynamicKlineWidthUtil.getWidthWithSpace(j, curveType);
            float[] posList = null;
            if (posListTemp != null) {
                posList = new float[posListTemp.length + 1];
                for (int i = 0; i < posListTemp.length; i++) {
                    posList[i] = posListTemp[i] - axisX / 2;
                }
                posList[posListTemp.length] = posListTemp[posListTemp.length - 1] + axisX / 2;
            }
            xPosList.add(posList);
        }
    }

    public boolean dataReceived() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12442, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // True only when both units hold a data model.
            return klineUnit.getDataModel() == null || techUnit.getDataModel() == null ? false : true;
        }
    }

    public HistoryKlineUnit.OnKlineDataReceive getKlineDataReceive() {
        return klineDataReceive;
    }

    public HistoryTechUnit.OnTechDataReceive getTechDataReceive() {
        return techDataReceive;
    }

    public List<float[]> getxPosList() {
        return xPosList;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isEnabled = false;
        zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        //第一个view
        klineUnit = new HistoryKlineUnit();
        //竖向布局
        klineUnit.setOrientation(1);
        klineUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams chodekUnitParams = new CurveViewGroup.CurveLayoutParams();
        chodekUnitParams.level = -1;
        chodekUnitParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
        klineUnit.setParams(chodekUnitParams);
        klineUnit.setDrawBg(false);
        //k线
        shadeKlineGraph = new FormstockShadeKlineGraph(null, 1, 1);
        CurveViewGroup.CurveLayoutParams chodekLayoutParams = new CurveViewGroup.CurveLayoutParams();
        chodekLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
        chodekLayoutParams.level = -1;
        chodekLayoutParams.heightPercent = 0;
        shadeKlineGraph.setParams(chodekLayoutParams);
        //设置网格，无间隔
        shadeKlineGraph.setGridSpaces(0, 0);
        shadeKlineGraph.setParent(klineUnit);
        klineUnit.addChild(shadeKlineGraph);
        klineUnit.setCurveGraph(shadeKlineGraph);


        techUnit = new HistoryTechUnit(curveType);
        techUnit.setOrientation(1);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams techUnitLayoutParams = new CurveViewGroup.CurveLayoutParams();
        techUnitLayoutParams.level = -1;
        techUnitLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_32);
        // The indicator pane is pushed down by the same 32dp as its own height.
        techUnitLayoutParams.paddingTop = getResources().getDimensionPixelOffset(R.dimen.dp_32);
        techUnit.setParams(techUnitLayoutParams);
        //指标

        techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 1, 1);
        CurveViewGroup.CurveLayoutParams techLayoutParams = new CurveViewGroup.CurveLayoutParams();
        techLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_32);
        techLayoutParams.level = -1;
        techGraph.setParams(techLayoutParams);
        techGraph.setParent(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);
        //最外层
        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams rootLayoutParams = new CurveViewGroup.CurveLayoutParams();
        rootLayoutParams.level = -1;
        rootLayoutParams.height = -1;
        curveViewGroup.setParams(rootLayoutParams);

        //增加
        curveViewGroup.addChild(klineUnit);
        curveViewGroup.addChild(techUnit);

        klineUnit.setKlineDataReceive(this);
        techUnit.setTechDataReceive(this);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        handleTouchSelf = true;
        setDrawBg(false);
        setBackgroundColor(0);
    }


    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        klineUnit.setEndTime((long) endTime + "");
        klineUnit.setKlineCount(klineCount);
        super.onForeground();
    }

    @Override
    public void onKlineDataReceive(CurveDataBean dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 12444, new Class[]{CurveDataBean
                .class}, Void.TYPE).isSupported) {
            return;
        }
        removeMainRequest();
        updateSelectedPeriod(dataModel);
        notifyDraw();
        if (klineDataReceive != null) {
            klineDataReceive.onKlineDataReceive(dataModel);
        }
    }

    @Override
    public void onTechDataReceive(CurveDataBean dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 12440, new Class[]{CurveDataBean
                .class}, Void.TYPE).isSupported) {
            return;
        }
        removeTechRequest();
        if (techDataReceive != null) {
            techDataReceive.onTechDataReceive(dataModel);
        }
    }

    /**
     * Recomputes the shade graph's axis positions and then reapplies the section bounds from the
     * price data already held.
     */
    public void reCalculateAxisPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shadeKlineGraph.calculateAxisPos();

        updateSelectedPeriod(klineUnit.getDataModel());
    }

    /**
     * Price data is fed before indicator data; each unit calls back into this view, so
     * onKlineDataReceive runs before the indicator bean is delivered.
     */
    public void receiveData(CurveDataBean klinebean, CurveDataBean techbean) {
        if (PatchProxy.proxy(new Object[]{klinebean, techbean}, this, changeQuickRedirect, false, 12441, new Class[]{CurveDataBean.class, CurveDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        klineUnit.receiveData(klinebean);
        techUnit.receiveData(techbean);
    }

    /**
     * Re-feeds each unit its own stored model, rebuilding scales, extremes and section bounds
     * without new data; a unit with no model clears its graph.
     */
    public void setDataSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        klineUnit.receiveData(klineUnit.getDataModel());
        techUnit.receiveData(techUnit.getDataModel());
    }

    public void setKlineDataReceive(HistoryKlineUnit.OnKlineDataReceive klineDataReceive) {
        this.klineDataReceive = klineDataReceive;
    }

    /**
     * Section end comes before section start in the argument list. The end time and count reach
     * the price unit on the next onForeground, and the section limits take effect on the next
     * updateSelectedPeriod.
     */
    public void setParams(double endTime, int count, double sectionEndTime, double sectionStartTime, int sectionCount) {
        this.endTime = endTime;
        this.klineCount = count;
        this.sectionEndTime = sectionEndTime;
        this.sectionStartTime = sectionStartTime;
        this.sectionCount = sectionCount;
    }

    public void setTechDataReceive(HistoryTechUnit.OnTechDataReceive techDataReceive) {
        this.techDataReceive = techDataReceive;
    }


}
