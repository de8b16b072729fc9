/*
 * Runs a formula-driven chart indicator from formula pre-parse through to drawing. A static block
 * initialises the formula library once, registers the field callback and sets colours and icons on
 * a renderer that every instance shares. The argument form of onFormulaRefresh pre-parses the
 * formula and then opens a one-count latch. onFormulaCurve waits up to one second on that latch,
 * turns the curve into formula input and passes it to applyFormulaData, which feeds the processor
 * and the drawer. updateUnit takes the max/min of the visible range, pushes it as the tag and
 * price range, and then rescales time; draw2 paints once a tag and a processor exist. The
 * no-argument onFormulaRefresh starts a new cycle by replacing the latch and the processor, and a
 * TimeConsumingMonitor records how long each named step takes.
 */
package com.evtanix.android.biz_quote.indicator.process.processor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.PlatFromTechDrawIconHelper;
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.TimeConsumingMonitor;
import com.evtanix.android.biz_quote.indicator.process.helper.StuffCurveStructTransform;
import com.evtanix.android.biz_quote.indicator.process.model.FormulaIndicatorModel;
import com.evtanix.android.biz_quote.indicator.process.processor.formula.FormulaCallbackFieldProcess;
import com.evtanix.android.biz_quote.indicator.process.processor.formula.FormulaProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.formula.HxFormulaIndicatorRender;
import com.evtanix.android.biz_quote.indicator.process.sdkimp.render.IndicatorColorDefine;
import com.evtanix.android.biz_quote.indicator_api.process.IFormulaIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel;
import com.evtanix.android.finance.chart.model.PriceRangeImpl;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.formula.model.api.FormulaResult;
import com.zenvivo.android.b2c.formula.model.api.IndicatorMaxMin;
import com.zenvivo.android.formula.FormulaInit;
import com.zenvivo.android.formula.callbacks.FormulaParseCallbackSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.json.JSONArray;

public class FormulaIndicatorProcessor extends AbstractIndicatorProcessor implements
        IFormulaIndicatorProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "FormulaIndicatorProcessor";
    private static final int ONE = 1;
    /**
     * Step names passed to the monitor; each recordStepStart is paired with a recordStepEnd under
     * the same name.
     */
    public static final String PRE_PARSE = "pre_parse";
    public static final String WAIT_PRE_PARSE = "wait_pre_parse";
    public static final String GET_DATA = "get_data";
    public static final String CALCULATE = "calculate";
    public static final String DRAW = "draw";
    /**
     * Typed view of indicatorModel. It is updated only when the new model is a
     * FormulaIndicatorModel; otherwise it keeps its earlier value.
     */
    private FormulaIndicatorModel model;
    /**
     * Count of one: it is opened by onFormulaRefresh(String, String, int), awaited by
     * onFormulaCurve, and replaced by the no-argument onFormulaRefresh for each new cycle.
     */
    private CountDownLatch latch;
    private final TimeConsumingMonitor monitor;
    /**
     * Compared with Double.compare, which tells -0.0 from 0.0, so only bounds that are exactly
     * -0.0 match.
     */
    private static final double NEGATIVE_ZERO = -0.0d;

    /**
     * Static, so all instances share one renderer whose colour and icon definitions the static
     * block sets once.
     */
    public static HxFormulaIndicatorRender renderer = new HxFormulaIndicatorRender();

    static {
        // A failed library init is only logged, so the class still loads and later formula calls
        // rely on whatever state the library is in.
        try {
            FormulaInit.init();
        } catch (Exception e) {
            HXLog.indicatorLogger().e(TAG, "loadLibrary error", e);
        }

        FormulaParseCallbackSet.setFieldCallback(FormulaCallbackFieldProcess::getFuncId2);

        HxFormulaIndicatorRender hxFormulaIndicatorRenderer = renderer;

        hxFormulaIndicatorRenderer.setColorDefine(new IndicatorColorDefine());
        // Resolves a draw icon by its integer code through the shared icon helper, unless a patch
        // supplies the bitmap.
        hxFormulaIndicatorRenderer.setIconDefine(code -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 15195, new Class[]{Integer.TYPE}, Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            return PlatFromTechDrawIconHelper.getInstance().getIcon(code);
        });
    }

    public FormulaIndicatorProcessor() {
        latch = new CountDownLatch(ONE);
        monitor = new TimeConsumingMonitor();
    }

    /**
     * Returns the data of curve item 1. It falls back to an empty array when there is no model, no
     * curve or no such item, so callers can test the length instead of checking for null.
     */
    private double[] getCurveData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15186, new Class[0], double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        if (model != null) {
            CurveDataBase curve = model.getCurve();
            if (curve == null) {
                return new double[0];
            }
            CurveObj.EQCurveItemData itemData = curve.getEqCurveItemData(1);
            if (itemData != null) {
                return itemData.data;
            }
        }
        return new double[0];
    }

    /**
     * Without a model this gives an empty list, so size() is 0 rather than a null dereference.
     */
    private List<Long> getTimeList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15187, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return model == null ? new ArrayList() : model.getValues();
    }

    /**
     * A result counts as calculated when it has a non-empty data map or a non-empty draw-function
     * list. onFormulaCurve uses this so that incremental updates are only requested on top of an
     * existing result.
     */
    private boolean hasCalculated(FormulaResult formulaResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formulaResult}, this, changeQuickRedirect, false, 15180, new Class[]{FormulaResult.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (formulaResult == null) {
            return false;
        } else {
            Map data = formulaResult.getData();
            if (data != null && !data.isEmpty()) {
                HXLog.indicatorLogger().i(TAG, "hasDoCalculate():dataMap size=" + data.size());
                return true;
            }
            List drawFunList = formulaResult.getDrawFuncList();
            if (drawFunList == null || drawFunList.isEmpty()) {
                return false;
            } else {
                HXLog.indicatorLogger().i(TAG, "hasDoCalculate():drawFuncList size="
                        + drawFunList.size());
                return true;
            }
        }
    }

    /**
     * The base setter always stores the generic model; the typed field follows only when the cast
     * is valid.
     */
    @Override
    public void setModel(IndicatorModel indicatorModel) {
        if (PatchProxy.proxy(new Object[]{indicatorModel}, this, changeQuickRedirect, false, 15177, new Class[]{IndicatorModel.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.indicatorLogger().i(TAG, "setIndicatorModel()...");
        super.setModel(indicatorModel);
        if (this.indicatorModel instanceof FormulaIndicatorModel) {
            this.model = (FormulaIndicatorModel) this.indicatorModel;
        }
    }

    private void updatePriceRange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assumes model is non-null; it is reached only from setTagMaxMin.
        CurveObj.TagMaxMin tagMaxMin = model.getTagMaxMin2();
        // Without a tag or a drawer there is nothing to apply, so the drawer's price range stays
        // as it was.
        if (tagMaxMin == null || drawer == null) {
            return;
        }
        drawer.applyPriceRange(new PriceRangeImpl(tagMaxMin.getMinValue(), tagMaxMin.getMaxValue()));
    }

    /**
     * Passes the axis positions for the current page zoom to the drawer with a point count. The
     * count is the number of curve points minus model.getEnd(), and it falls back to the time list
     * size when there are no curve points; for example, 200 points with an end of 50 gives 150. It
     * is called from updateUnit after the model null check, and the page zoom index must be valid
     * for the axis list or get throws.
     */
    private void updateTimeScale3(CurveUnit curveUnit) {
        if (PatchProxy.proxy(new Object[]{curveUnit}, this, changeQuickRedirect, false, 15185, new Class[]{CurveUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        List axisPosList = curveUnit.getAixsPosList();
        if (axisPosList == null || axisPosList.isEmpty()) {
            HXLog.indicatorLogger().w(TAG, "updateTimeScale():axisPosList is empty now");
            return;
        }
        double[] curveData2 = getCurveData();
        // A null or empty curve array falls back to the time list, which is itself empty when
        // there is no model.
        int length = (curveData2 != null && curveData2.length > 0 ? curveData2.length
                : getTimeList().size()) - model.getEnd();
        float[] axisPos = (float[]) axisPosList.get(curveUnit.getPageZoomIndex());
        if (drawer != null) {
            drawer.updateTimeScale2(axisPos, length);
        }
    }

    /**
     * Cancels any pending monitor timeout, resets the model and drops the drawer; the latch is
     * left as it is, so a later wait still depends on the next pre-parse.
     */
    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.indicatorLogger().i(TAG, "clear()...");
        monitor.cancelTimeout();
        if (model != null) {
            model.reset();
        }
        if (drawer != null) {
            drawer.clearSeries();
            drawer = null;
        }
    }

    @Override
    public void draw2(Canvas canvas, CurveGraph graph) {
        if (PatchProxy.proxy(new Object[]{canvas, graph}, this, changeQuickRedirect, false, 15188, new Class[]{Canvas.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null graph returns without logging, unlike a null model.
        if (model == null) {
            HXLog.indicatorLogger().i(TAG, "draw():model is null");
            return;
        } else if (graph == null) {
            return;
        }
        // A response message takes precedence: it is drawn in place of the indicator, and the
        // timing cycle is not finished.
        if (graph.getRespMsg() != null) {
            graph.drawMessage(graph.getRespMsg().iconRes,
                    graph.getRespMsg().message, canvas);
        } else if (drawer == null) {
            HXLog.indicatorLogger().w(TAG, "draw():indicatorDrawer is null");
        } else {
            List axisPosList = graph.getParentUnit().getAixsPosList();
            if (axisPosList == null || axisPosList.isEmpty()) {
                HXLog.indicatorLogger().w(TAG, "draw():axisPosList is empty now");
                return;
            }
            CurveObj.TagMaxMin tagMaxMin = model.getTagMaxMin2();
            FormulaProcessor processor = model.getProcessor();
            // Painting and monitor.finish happen only once both a tag range and a processor exist;
            // until then the frame draws nothing for the indicator.
            if (tagMaxMin != null && processor != null) {
                monitor.recordStepStart(DRAW);
                drawer.draw(canvas);
                monitor.recordStepEnd(DRAW);
                monitor.finish();
            }
        }
    }

    @Override
    public void onFormulaRefresh(String stockCode, String marketCode, int dataRequestID) {
        if (PatchProxy.proxy(new Object[]{stockCode, marketCode, new Integer(dataRequestID)}, this, changeQuickRedirect, false, 15178, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            monitor.start(stockCode, marketCode, dataRequestID, model.getTitle());
            monitor.recordStepStart(PRE_PARSE);
            FormulaProcessor processor = model.getProcessor();
            if (processor != null) {
                if (processor.getResult2() == null) {
                    HXLog.indicatorLogger().i(TAG, "preProcess():doPreParse, thread={}", Thread.currentThread().getName());
                    processor.preParse(stockCode, marketCode, dataRequestID, model.getParams());
                } else {
                    HXLog.indicatorLogger().i(TAG, "preProcess():result is ok, has parsed, thread={}", Thread.currentThread().getName());
                }
            }
            monitor.recordStepEnd(PRE_PARSE);
            monitor.recordStepStart(GET_DATA);
        }
        // Counted down even when there is no model, so a waiting onFormulaCurve is released
        // instead of timing out.
        latch.countDown();
    }

    @Override
    public void onFormulaRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        latch = new CountDownLatch(ONE);
        if (model != null) {
            model.reset();
            if (drawer != null) {
                drawer.clearSeries();
            }
            model.setProcessor(new FormulaProcessor(model.getTitle(), model.getIndex()));
        }
    }

    @Override
    public void updateUnit(CurveUnit unit, int virLeft, int virRight) {
        if (PatchProxy.proxy(new Object[]{unit, new Integer(virLeft), new Integer(virRight)}, this, changeQuickRedirect, false, 15182, new Class[]{CurveUnit.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base call updates the model's index and type before the range is read from its start
        // and end.
        super.updateUnit(unit, virLeft, virRight);
        if (model == null) {
            return;
        }
        FormulaProcessor processor = model.getProcessor();
        CurveObj.TagMaxMin tagMaxMin = null;
        if (processor != null) {
            // Max/min over the model's start..end window, as computed by the processor.
            IndicatorMaxMin maxMin = processor.getMaxMin(indicatorModel.getStart(), indicatorModel.getEnd());
            if (maxMin != null) {
                double maxValue = maxMin.getMax();
                double minValue = maxMin.getMin();
                // The middle value is the mean of the bounds: max 10 and min 2 give 6.
                tagMaxMin = new CurveObj.TagMaxMin(maxValue, minValue,
                        (maxValue + minValue) / 2.0d, false);
            }
        }

        if (tagMaxMin != null) {
            double minValue2 = tagMaxMin.getMinValue();
            double maxValue2 = tagMaxMin.getMaxValue();
            // When both bounds are exactly -0.0 the method returns here, skipping the tag,
            // scale-tag and time-scale updates.
            if (Double.compare(minValue2, NEGATIVE_ZERO) == 0 && Double.compare(maxValue2, NEGATIVE_ZERO) == 0) {
                return;
            }
            // Built again from the same bounds, so this TagMaxMin is stored both as the processor
            // tag and as the curve's scale tag.
            CurveObj.TagMaxMin tagMaxMin2 = new CurveObj.TagMaxMin(maxValue2, minValue2,
                    (maxValue2 + minValue2) / 2.0d, false);
            // The override also pushes the range to the drawer as its price range.
            setTagMaxMin(tagMaxMin2);
            if (model.getCurve() != null) {
                model.getCurve().setScaleTag(tagMaxMin2);
            }
            HXLog.indicatorLogger().d(TAG, "calculateMaxMin():maxmin={}", tagMaxMin2);
        }

        // Reached even when no max/min could be computed, so the time scale still follows the new
        // window.
        updateTimeScale3(unit);
    }

    @Override
    public void setTagMaxMin(CurveObj.TagMaxMin tagMaxMin) {
        if (PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 15183, new Class[]{CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base stores the tag on the model first; updatePriceRange then reads it back through
        // model.getTagMaxMin2.
        super.setTagMaxMin(tagMaxMin);
        updatePriceRange();
    }

    @Override
    public void onFormulaCurve(CurveObj curveObj, boolean isIncrement) {
        if (PatchProxy.proxy(new Object[]{curveObj, new Byte(isIncrement ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15181, new Class[]{CurveObj.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            HXLog.indicatorLogger().d(TAG, "dataProcess():isUpdate={}", Boolean.valueOf(isIncrement));
            monitor.recordStepEnd(GET_DATA);
            monitor.recordStepStart(WAIT_PRE_PARSE);
            // wait at most one second for the pre-parse step
            boolean await = !this.latch.await(ONE, TimeUnit.SECONDS);
            monitor.recordStepEnd(WAIT_PRE_PARSE);
            // True here means the latch did not open in time; the timeout is reported and this
            // curve data is dropped.
            if (await) {
                HXLog.indicatorLogger().e(TAG, "dataProcess():preProcess time out");
                monitor.reportTimeout();
                return;
            }
            // curveObj is dereferenced here, so it must not be null.
            if (model != null && curveObj.getBaseFile() != null) {
                monitor.recordStepStart(CALCULATE);
                FormulaProcessor processor = model.getProcessor();
                if (processor != null) {
                    // Incremental only when the caller asks for it and the processor already holds
                    // a calculated result; otherwise the transform produces full data.
                    boolean isIncr = hasCalculated(processor.getResult2()) && isIncrement;
                    HXLog.indicatorLogger().i(TAG, "dataProcess():isUpdate={}, isIncremental={}", Boolean.valueOf(isIncrement), Boolean.valueOf(isIncr));
                    // Time data comes from item 1 of the base file and is passed alongside the
                    // transformed formula input.
                    applyFormulaData(StuffCurveStructTransform.Companion.transform(curveObj.getBaseFile(), processor.getFields(), isIncr), curveObj.getBaseFile().getData(1));
                }
                monitor.recordStepEnd(CALCULATE);
            }
        } catch (InterruptedException e) {
            // The interrupt is logged and the curve data skipped; the thread's interrupt flag is
            // set again.
            HXLog.indicatorLogger().e(TAG, "dataProcess():InterruptedException={}", e);
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void bindGraph(CurveGraph curveGraph) {
        if (PatchProxy.proxy(new Object[]{curveGraph}, this, changeQuickRedirect, false, 15194, new Class[]{CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a new drawer for the graph and replaces the previous one without
        // clearing its series.
        drawer = new IndicatorDrawer(curveGraph);
    }

    @Override
    public void onSelect(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 15179, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (model == null || position == -1) {
            return;
        }

        CurveColorTextModel colorText = model.getColorText();
        FormulaProcessor processor = model.getProcessor();
        if (colorText == null || processor == null) {
            return;
        }

        String str = "";
        // The time value string is built only when logging is enabled; otherwise the items get an
        // empty string.
        if (Log.isEnabled()) {
            List<Long> values = model.getValues();
            // The bounds check keeps a selection past the end of the time list from throwing.
            if (values != null && position < values.size()) {
                str = String.valueOf(values.get(position));
            }
        }

        List<ColorTextItem> items = colorText.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            CurveUtil.decorateFormulaItem(items.get(i), position, str, processor.getResult2());
        }
        colorText.notifyDataChanged();
    }

    /**
     * Lets callers that calculate outside onFormulaCurve close the data-fetch step and time their
     * own calculation.
     */
    public void startCalculate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        monitor.recordStepEnd(GET_DATA);
        monitor.recordStepStart(CALCULATE);
    }

    public void endCalculate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        monitor.recordStepEnd(CALCULATE);
    }

    public void applyFormulaData(@Nonnull JSONArray fullFormulaData, @Nonnull double[] timeData) {
        // Feeds the formula data to the processor and hands its result, with the time data, to the
        // drawer; with no model or processor it does nothing. The CALCULATE step started here is
        // ended by the caller, in onFormulaCurve or through endCalculate.
        if (PatchProxy.proxy(new Object[]{fullFormulaData, timeData}, this, changeQuickRedirect, false, 15193, new Class[]{JSONArray.class, double[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            monitor.recordStepStart(CALCULATE);
            FormulaProcessor processor = model.getProcessor();
            if (processor != null) {
                processor.processData(fullFormulaData, timeData);
                FormulaResult result = processor.getResult2();
                // The processor still computes without a drawer; its result is then read later,
                // such as by onSelect.
                if (drawer != null) {
                    drawer.setData(timeData, result);
                }
            }
        }
    }
}
