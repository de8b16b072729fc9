/*
 * Builds one drawer per line of a system indicator's graph model, paints those drawers onto a
 * canvas for the current zoom level, and passes per-line calculation to calculators registered by
 * type code. The constructor fills two lookup maps, first from SystemIndicatorConfig and then from
 * subclass hooks, and attaches a new SystemIndicatorModel. applyDataModel rebuilds the drawer list
 * whenever the graph model changes. draw2 then runs the drawers in list order while holding a lock
 * on the curve object, passing each drawer's result to the next. onSelect refreshes the color-text
 * items for a chosen position, and updateUnit refreshes the model's graph bounds.
 */
package com.evtanix.android.biz_quote.indicator.process.processor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveApmManager;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.SystemIndicatorConfig;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.model.SystemIndicatorModel;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator_api.process.ISystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统指标处理类
 */
public class SystemIndicatorProcessor extends AbstractIndicatorProcessor implements ISystemIndicatorProcessor, IIndicatorCalculator {

    /**
     * Holds the drawers in the same order as the graph model's lines, skipping lines that had no
     * creator. draw2 walks this list in order, so the order sets both the paint order and how draw
     * results chain.
     */
    private final ArrayList<BaseSystemIndicatorDrawer> drawers = new ArrayList<>();

    /**
     * Keyed by tech type only, because calculate2 looks calculators up by tech type alone.
     */
    private final HashMap<Integer, IIndicatorCalculator> calculators = new HashMap<>();
    /**
     * createLineDrawer looks up these keys by tech type and also by line type, so both codes share
     * one key space.
     */
    private final HashMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> drawerCreators = new HashMap<>();

    /**
     * A typed view of the inherited indicatorModel, set only when that model is a
     * SystemIndicatorModel; otherwise it keeps its previous value, which may be null.
     */
    private SystemIndicatorModel indicatorModel2;
    /**
     * The graph model last passed to applyDataModel, used only to skip a rebuild. getGraphModel
     * reads the indicator model's graph, not this field.
     */
    private CurveDataGraphModel graphModel;

    /**
     * The maps are filled before setModel, so they are ready before any model is attached.
     */
    public SystemIndicatorProcessor() {
        initCalculators();
        initDrawerCreators();
        setModel(new SystemIndicatorModel());
    }


    private void initDrawerCreators() {
        // Config entries go in first, so a subclass entry with the same key replaces them through
        // putAll.
        addDrawerCreators(SystemIndicatorConfig.drawerCreators);
        addDrawerCreators(getDrawerCreators());
    }

    private void addDrawerCreators(@Nullable ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> lineDrawerMap) {
        // A null map adds nothing; the default getDrawerCreators returns null.
        if (lineDrawerMap != null) drawerCreators.putAll(lineDrawerMap);
    }

    private void initCalculators() {
        // Same layering as the drawer creators: config entries first, then subclass entries that
        // override them by key.
        addCalculators(SystemIndicatorConfig.calculators);
        addCalculators(getCalculators());
    }

    private void addCalculators(ImmutableMap<Integer, IIndicatorCalculator> newCalculators) {
        if (newCalculators != null) calculators.putAll(newCalculators);
    }

    /**
     * Subclass hook, called from the constructor before the subclass's own field initializers have
     * run, so an override cannot rely on those fields.
     */
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return null;
    }

    /**
     * Subclass hook with the same constructor-time timing as getCalculators; returning null keeps
     * only the config creators.
     */
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        return null;
    }

    /**
     * @param dataGraphModel graphModel
     */
    @Override
    public void applyDataModel(CurveDataGraphModel dataGraphModel) {
        // This is an identity check, so passing the same instance again keeps the current drawers,
        // while an equal but different instance still rebuilds them.
        if (graphModel == dataGraphModel) {
            return;
        }
        // The model is stored before the null checks, so a repeat call with the same null or
        // line-less model returns early at the identity check.
        graphModel = dataGraphModel;
        // A null model leaves the previous drawers in place.
        if (dataGraphModel == null) {
            HXLog.indicatorLogger().w(getLogTag(), "setGraphModel graphmodel is null");
            return;
        }

        List<TechLine> lineDescList = dataGraphModel.getLines();
        if (lineDescList == null) {
            HXLog.indicatorLogger().e(getLogTag(), "setGraphModel lineDesc is null");
            return;
        }
        // The list is cleared only once the line list is known to exist. Lines without a creator
        // are logged and skipped.
        drawers.clear();
        for (TechLine techLine : lineDescList) {
            final BaseSystemIndicatorDrawer lineDrawer = createLineDrawer(techLine.getLineDesc());
            if (lineDrawer != null) {
                drawers.add(lineDrawer);
            } else {
                HXLog.indicatorLogger().e(getLogTag(), "create line drawer error:indicatorKey={},lineType={}, techType={}.", indicatorModel2 != null ? indicatorModel2.getTitle() : null, techLine.getLineDesc().getLineType(), techLine.getLineDesc().getTechType());
            }
        }
    }

    @Override
    public void clear() {
        refresh();
    }


    /**
     * Records step 3 for the curve's instance only when a result exists and its code is 0; a null
     * result or any other code records nothing.
     */
    private static void reportDrawResult(CurveObj curveObj, CurveDrawResult curveDrawResult) {
        if (curveDrawResult != null && curveDrawResult.getResultCode() == 0) {
            CurveApmManager.INSTANCE.recordStep(curveObj.getInstanceId(), 3);
        }
    }

    @Override
    public void draw2(Canvas canvas, CurveGraph curveGraph) {
        if (curveGraph == null) {
            return;
        }
        // A graph-level response message replaces the whole chart.
        if (curveGraph.getRespMsg() != null) {
            curveGraph.drawMessage(curveGraph.getRespMsg().iconRes, curveGraph.getRespMsg().message, canvas);
            return;
        }
        CurveDataBean parentDataModel = curveGraph.getUnitDataModel();
        if (parentDataModel == null) {
            return;
        }
        CurveDataBean.ResponseMessage message = parentDataModel.getResponseMessage();
        if (message != null) {
            // Types 0 and 1 show a centered toast and drawing continues. Type 2 draws the message
            // instead of the curve. Any other type is ignored.
            switch (message.responseType) {
                case 0:
                case 1:
                    HXToast toast = HXToast.makeTyped(ApplicationUtil.getContext(), message.message, 1, 2000);
                    toast.setGravity(Gravity.CENTER);
                    toast.show();
                    break;
                case 2:
                    curveGraph.drawMessage(message.iconRes, message.message, canvas);
                    return;
            }
        }
        final CurveDataGraphModel curD = curveGraph.getGraphModel();
        final CurveObj curve = parentDataModel.getCurveObj();
        final CurveUnit unit = curveGraph.getParentUnit();
        List<float[]> axisPosList = unit.getAixsPosList();
        // Drawing needs a graph model, at least one axis-position array and a curve.
        if (curD == null || axisPosList == null || axisPosList.isEmpty() || curve == null) {
            HXLog.indicatorLogger().w(getLogTag(), "draw(): graphModel=" + curD + ", mAxisPosList is null or mAxisPosList is empty, curveObj=" + curve);
            return;
        }
        curve.setMarketId(unit.getStockInfo() == null ? null : unit.getStockInfo().mMarket);
        curve.setInstanceId(parentDataModel.getInstanceId());
        Paint paint = curveGraph.getGraphPaint();

        int width = curveGraph.getWidth();
        CurveDrawResult result = null;
        // The drawers read the curve inside this block, so any other code that locks the same
        // curve object cannot run alongside them.
        synchronized (curve) {
            int zoomIndex = unit.getPageZoomIndex();
            // The zoom index must lie in the range 0 to size-1. For example, with three axis
            // arrays, indexes 0, 1 and 2 draw, while 3 or -1 return without drawing.
            if (zoomIndex >= axisPosList.size()) {
                Log.debug("AM_CURVE", "drawCurve: zoomindex is bigger than mAxisPosList size()_zoomIndex=" + zoomIndex + ", size=" + axisPosList.size());
                return;
            }
            if (zoomIndex < 0) {
                HXLog.curveLogger().e(getLogTag(), "drawCurve invalid zoomindex:{}", zoomIndex);
                return;
            }
            float[] axisPos = axisPosList.get(zoomIndex); // 读取此刻的坐标列表
            int topLimit = curveGraph.getContentTop();
            int bottomLimit = curveGraph.getContentBottom();
            int startX = curD.getStart();
            int endX = curD.getEnd();
            // The first drawer receives a null result and each later drawer receives the one
            // before it, so only the last drawer's result is reported. With no drawers, the result
            // stays null and nothing is recorded.
            for (BaseSystemIndicatorDrawer drawer : drawers) {
                drawer.applyPaint(paint, curveGraph);
                result = drawer.draw(canvas, curveGraph, paint, curve, axisPos, zoomIndex, startX, endX, topLimit, bottomLimit, width, result);
            }
        }
        // The result is reported after the lock on the curve is released.
        reportDrawResult(curve, result);

    }

    @Override
    public void updateUnit(CurveUnit unit, int updateGraphSource, int minMaxMode) {
        super.updateUnit(unit, updateGraphSource, minMaxMode);
        // The base update always runs first, even when this method then returns early.
        if (indicatorModel2 == null || unit == null) {
            return;
        }
        CurveDataGraphModel graphModel = indicatorModel2.getDataGraph();
        CurveObj curveObj = indicatorModel2.getCurve();
        if (curveObj != null) {
            final int curveRid = curveObj.getRid();
            boolean upZoomIndex = false;
            // A zoom-index update is requested only for a rid in the config list, on the first
            // unit (index 0), when flag1 is not set for that rid.
            if (CurveConfig.isRidInList(curveRid)
                    && (unit.getIndex() == 0)
                    && !CurveConfig.hasFlag1(curveRid)) {
                upZoomIndex = true;
            }
            EQBasicStockInfo stockInfo = unit.getStockInfo();
            // Recomputes the curve data in the model's graph, then merges max/min bounds using the
            // unit's stock info.
            graphModel.updateCurve(upZoomIndex);
            graphModel.mergeMaxMinFromBid(stockInfo);
        }
    }


    /**
     * 创建线对应的绘制器，先按 techType 查找，再按 lineType 查找
     *
     * @param lineDesc lineDesc
     * @return drawer
     */
    @Nullable
    private BaseSystemIndicatorDrawer createLineDrawer(@NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        // Tech type is checked first, so a tech-type creator wins even when a line-type creator
        // also matches. A null return means neither code matched.
        DrawerCreator<? extends BaseSystemIndicatorDrawer> creator = drawerCreators.get(lineDesc.getTechType());
        if (creator != null) {
            return creator.create(lineDesc);
        }
        creator = drawerCreators.get(lineDesc.getLineType());
        if (creator != null) {
            return creator.create(lineDesc);
        }
        return null;
    }

    @Override
    public void setModel(IndicatorModel indicatorModel) {
        super.setModel(indicatorModel);
        // This checks the field the superclass set, not the argument. Any other model type leaves
        // indicatorModel2 unchanged.
        if (this.indicatorModel instanceof SystemIndicatorModel) {
            this.indicatorModel2 = (SystemIndicatorModel) this.indicatorModel;
        }
    }

    /**
     * @param currentPos 当前位置
     */
    @Override
    public void onSelect(int currentPos) {
        if (indicatorModel2 == null) {
            return;
        }
        final CurveColorTextModel colorText = indicatorModel2.getColorText();
        if (colorText == null) {
            return;
        }
        final int itemCount = colorText.getItemCount();
        final List<ColorTextItem> items = colorText.getItems();
        // The loop runs to the item count but skips indexes beyond the item list, lines with no
        // description, and a currentPos of -1.
        for (int i = 0; i < itemCount; i++) {
            final CurveLineParser.EQCurveLineDesc lineDesc = colorText.getLineDesc2(i);
            final int itemSize = items.size();
            if (lineDesc != null && currentPos != -1 && itemSize > i) {
                CurveUtil.decorateColorTextItem2(items.get(i), currentPos, lineDesc, indicatorModel.getCurve(), false);
            }
        }
        // Listeners are notified even when no item was changed.
        colorText.notifyDataChanged();
    }


    public CurveDataGraphModel getGraphModel() {
        if (indicatorModel2 != null) {
            return indicatorModel2.getDataGraph();
        }
        return null;
    }

    public String getLogTag() {
        return "SystemIndicatorProcessor";
    }

    @Override
    public void calculate2(@NonNull CurveObj curve, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        // Lines whose tech type has no registered calculator are left unchanged.
        IIndicatorCalculator calculator = calculators.get(lineDesc.getTechType());
        if (calculator != null) {
            calculator.calculate2(curve, lineDesc);
        }
    }
}
