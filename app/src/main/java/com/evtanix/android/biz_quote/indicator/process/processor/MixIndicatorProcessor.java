/*
 * Combines several child indicator processors into one mixed indicator, so that drawing,
 * lifecycle, data binding and formula callbacks given to this processor are passed on to each
 * child in the order the children were added. Calls that only some children support are sent only
 * to children of the matching type. updateUnit merges the children's value ranges into one range
 * and gives it back to every child, so all curves share one vertical scale. onSelect fills the
 * mixed model's colour-text legend from each child for the selected data position. Children must
 * be added with addProcessor, and setModel must receive a MixIndicatorModel, before these calls do
 * anything.
 */
package com.evtanix.android.biz_quote.indicator.process.processor;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.process.model.FormulaIndicatorModel;
import com.evtanix.android.biz_quote.indicator.process.model.MixIndicatorModel;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator_api.process.IFormulaIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator_api.process.ISystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.formula.model.api.FormulaResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理混合指标
 */
public class MixIndicatorProcessor extends AbstractIndicatorProcessor implements IFormulaIndicatorProcessor, ISystemIndicatorProcessor, IIndicatorCalculator {
    private static final String TAG = "MixIndicatorProcessor";
    /**
     * Robust redirect field: each method passes it to PatchProxy.proxy along with its own method
     * number, and returns at once when a loaded patch reports that it handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only when setModel receives a MixIndicatorModel; while it is null, onSelect does
     * nothing.
     */
    private IndicatorModel mixModel;

    /**
     * Child processors in insertion order; every forwarding loop walks them in this order.
     */
    private List<IndicatorProcessor> processors = new ArrayList<>();

    /**
     * Returns null when the child's model has no colour text, so that legend item is not
     * decorated. Otherwise it returns the result held by the model's own processor. The child's
     * model must be a FormulaIndicatorModel or the cast fails.
     */
    private FormulaResult getFormulaResult(FormulaIndicatorProcessor formulaIndicatorProcessor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{formulaIndicatorProcessor}, this, changeQuickRedirect, false, 15205, new Class[]{FormulaIndicatorProcessor.class}, FormulaResult.class);
        if (proxyResult.isSupported) {
            return (FormulaResult) proxyResult.result;
        }
        FormulaIndicatorModel formulaIndicatorModel = (FormulaIndicatorModel) formulaIndicatorProcessor.getModel();
        FormulaResult formulaResult = null;
        if (formulaIndicatorModel.getColorText() != null) {
            formulaResult = formulaIndicatorModel.getProcessor().getResult2();
        }
        return formulaResult;
    }

    /**
     * Expects the caller to have checked that the processor is a FormulaIndicatorProcessor. When
     * there is no formula result, the items keep what earlier passes wrote.
     */
    private void applyFormulaText(IndicatorProcessor indicatorProcessor, List<ColorTextItem> list, int dataPos, CurveColorTextModel curveColorTextModel) {
        if (PatchProxy.proxy(new Object[]{indicatorProcessor, list, new Integer(dataPos), curveColorTextModel}, this, changeQuickRedirect, false, 15204, new Class[]{IndicatorProcessor.class, List.class, Integer.TYPE, CurveColorTextModel.class}, Void.TYPE).isSupported) {
            return;
        }
        FormulaResult formulaResult = getFormulaResult((FormulaIndicatorProcessor) indicatorProcessor);
        if (formulaResult != null) {
            // The loop is bounded by the model's item count but reads from the given list, so the
            // list must hold at least that many items or get throws.
            for (int i = 0; i < curveColorTextModel.getItemCount(); i++) {
                CurveUtil.decorateFormulaItem(list.get(i), dataPos, "", formulaResult);
            }
        }
    }

    /**
     * Decorates the shared legend items once per child. A later child works on the same items
     * after an earlier one, so the order of addProcessor calls decides which pass runs last.
     */
    private void applyProcessorText(int dataPos, CurveColorTextModel curveColorTextModel) {
        List<ColorTextItem> items;
        if (PatchProxy.proxy(new Object[]{new Integer(dataPos), curveColorTextModel}, this, changeQuickRedirect, false, 15202, new Class[]{Integer.TYPE, CurveColorTextModel.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            items = curveColorTextModel.getItems();
            // System children do not use their own data here: applySystemText draws on the mixed
            // model's line descriptions and curve.
            if (indicatorProcessor instanceof SystemIndicatorProcessor) {
                applySystemText(items, dataPos, curveColorTextModel);
            } else if (indicatorProcessor instanceof FormulaIndicatorProcessor) {
                applyFormulaText(indicatorProcessor, items, dataPos, curveColorTextModel);
            }
        }
    }

    /**
     * For item i it uses line description i of the colour-text model. It skips items with no
     * description, and skips all items when dataPos is -1, which means no selection.
     */
    private void applySystemText(List<ColorTextItem> list, int dataPos, CurveColorTextModel curveColorTextModel) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(dataPos), curveColorTextModel}, this, changeQuickRedirect, false, 15203, new Class[]{List.class, Integer.TYPE, CurveColorTextModel.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            CurveLineParser.EQCurveLineDesc lineDesc = curveColorTextModel.getLineDesc2(i);
            int size = list.size();
            if (lineDesc != null && dataPos != -1 && size > i) {
                // Values come from this processor's own model curve, not a child's. Passing false
                // is the same for every item.
                CurveUtil.decorateColorTextItem2(list.get(i), dataPos, lineDesc, this.indicatorModel.getCurve(), false);
            }
        }
    }

    /**
     * Only children that implement ISystemIndicatorProcessor receive the data model. Other
     * children never see it.
     */
    @Override
    public void applyDataModel(CurveDataGraphModel curveDataGraphModel) {
        if (PatchProxy.proxy(new Object[]{curveDataGraphModel}, this, changeQuickRedirect, false, 15210, new Class[]{CurveDataGraphModel.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            if (indicatorProcessor instanceof ISystemIndicatorProcessor) {
                ((ISystemIndicatorProcessor) indicatorProcessor).applyDataModel(curveDataGraphModel);
            }
        }
    }

    /**
     * Releases every child. This processor holds no resources of its own here.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            indicatorProcessor.release();
        }
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            indicatorProcessor.clear();
        }
    }

    /**
     * Children draw onto the same canvas in insertion order, so a later child paints over an
     * earlier one where they overlap.
     */
    @Override
    public void draw2(Canvas canvas, CurveGraph curveGraph) {
        if (PatchProxy.proxy(new Object[]{canvas, curveGraph}, this, changeQuickRedirect, false, 15207, new Class[]{Canvas.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            indicatorProcessor.draw2(canvas, curveGraph);
        }
    }

    /**
     * Passes the stock code, market and period only to children that implement
     * IFormulaIndicatorProcessor.
     */
    @Override
    public void onFormulaRefresh(String code, String marketId, int period) {
        if (PatchProxy.proxy(new Object[]{code, marketId, new Integer(period)}, this, changeQuickRedirect, false, 15198, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            if (indicatorProcessor instanceof IFormulaIndicatorProcessor) {
                ((IFormulaIndicatorProcessor) indicatorProcessor).onFormulaRefresh(code, marketId, period);
            }
        }
    }

    /**
     * First lets every child update itself for the visible range. It then merges the ranges of
     * their models into one by taking the larger maximum and the smaller minimum. Example: child
     * ranges of 2 to 10 and -1 to 8 merge to -1 to 10, and then the centre is recomputed.
     */
    @Override
    public void updateUnit(CurveUnit curveUnit, int start, int end) {
        if (PatchProxy.proxy(new Object[]{curveUnit, new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 15206, new Class[]{CurveUnit.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.updateUnit(curveUnit, start, end);
        CurveObj.TagMaxMin tagMaxMin = null;
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            indicatorProcessor.updateUnit(curveUnit, start, end);
            IndicatorModel model = indicatorProcessor.getModel();
            if (model != null) {
                CurveObj.TagMaxMin otherMaxMin = model.getTagMaxMin2();
                HXLog.indicatorLogger().d(TAG, "calculateMaxMin():tagMaxMin={}, processor={}", otherMaxMin, indicatorProcessor);
                // The first non-null range object becomes the running result and is widened in
                // place afterwards. A child with a null model or a null range adds nothing.
                if (tagMaxMin == null) {
                    tagMaxMin = otherMaxMin;
                } else if (otherMaxMin != null) {
                    tagMaxMin.setMaxValue(Math.max(tagMaxMin.getMaxValue(), otherMaxMin.getMaxValue()));
                    tagMaxMin.setMinValue(Math.min(tagMaxMin.getMinValue(), otherMaxMin.getMinValue()));
                    tagMaxMin.updateCenter();
                }
            }
        }
        HXLog.indicatorLogger().d(TAG, "calculateMaxMin():destMaxMin={}", tagMaxMin);
        // When no child gave a range, the children keep their own ranges. Otherwise every child,
        // including those that gave none, gets the shared range.
        if (tagMaxMin != null) {
            for (IndicatorProcessor indicatorProcessor : this.processors) {
                indicatorProcessor.setTagMaxMin(tagMaxMin);
            }
        }
    }

    /**
     * Only children that are IIndicatorCalculator take part in the calculation, and all of them
     * get the same curve object and line description.
     */
    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15200, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            if (indicatorProcessor instanceof IIndicatorCalculator) {
                ((IIndicatorCalculator) indicatorProcessor).calculate2(curveObj, lineDesc);
            }
        }
    }

    /**
     * Unlike the overload with arguments, this one filters on the concrete
     * FormulaIndicatorProcessor class rather than on the interface.
     */
    @Override
    public void onFormulaRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            if (indicatorProcessor instanceof FormulaIndicatorProcessor) {
                ((FormulaIndicatorProcessor) indicatorProcessor).onFormulaRefresh();
            }
        }
    }

    /**
     * The base class stores the model first. mixModel is then read back from that stored field and
     * is left unchanged when the model is not a MixIndicatorModel.
     */
    @Override
    public void setModel(IndicatorModel indicatorModel) {
        if (PatchProxy.proxy(new Object[]{indicatorModel}, this, changeQuickRedirect, false, 15197, new Class[]{IndicatorModel.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setModel(indicatorModel);
        IndicatorModel currentModel = this.indicatorModel;
        if (currentModel instanceof MixIndicatorModel) {
            this.mixModel = currentModel;
        }
    }

    /**
     * Passes the same curve object to each formula child. isUpdate is passed through unchanged.
     */
    @Override
    public void onFormulaCurve(CurveObj curveObj, boolean isUpdate) {
        if (PatchProxy.proxy(new Object[]{curveObj, new Byte(isUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15199, new Class[]{CurveObj.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            if (indicatorProcessor instanceof IFormulaIndicatorProcessor) {
                ((IFormulaIndicatorProcessor) indicatorProcessor).onFormulaCurve(curveObj, isUpdate);
            }
        }
    }

    @Override
    public void bindGraph(CurveGraph curveGraph) {
        if (PatchProxy.proxy(new Object[]{curveGraph}, this, changeQuickRedirect, false, 15209, new Class[]{CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        for (IndicatorProcessor indicatorProcessor : this.processors) {
            indicatorProcessor.bindGraph(curveGraph);
        }
    }

    /**
     * Does nothing when mixModel was never set or has no colour text.
     */
    @Override
    public void onSelect(int dataPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataPos)}, this, changeQuickRedirect, false, 15201, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.mixModel == null) {
            return;
        }
        CurveColorTextModel colorText = this.mixModel.getColorText();
        if (colorText != null) {
            applyProcessorText(dataPos, colorText);
            // Listeners are notified only once, after every child has decorated the items.
            colorText.notifyDataChanged();
        }
    }

    /**
     * No null or duplicate check is made. A processor added twice gets every forwarded call twice.
     */
    public void addProcessor(IndicatorProcessor indicatorProcessor) {
        if (PatchProxy.proxy(new Object[]{indicatorProcessor}, this, changeQuickRedirect, false, 15196, new Class[]{IndicatorProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        this.processors.add(indicatorProcessor);
    }
}
