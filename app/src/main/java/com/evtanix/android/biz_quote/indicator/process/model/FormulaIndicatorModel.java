/*
 * Holds one formula-driven indicator: a FormulaProcessor that supplies its legend and result,
 * fetched IndicatorData whose second item carries the plotted values, a parameter map and a
 * position index. Callers fill it through the setters. getType then prefers the curve's own data
 * count and falls back to the length of those values. reset clears fetched data and drawing state
 * but keeps processor, params and index for reuse. Each non-trivial method first hands its call to
 * PatchProxy.proxy and returns that result instead when it is supported.
 */
package com.evtanix.android.biz_quote.indicator.process.model;

import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorData;
import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorDataItem;
import com.evtanix.android.biz_quote.indicator.process.processor.formula.FormulaProcessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormulaIndicatorModel extends IndicatorAdapterModel {
    private IndicatorData indicatorData;
    private FormulaProcessor processor;
    private HashMap<String, String> params;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at -1 until setIndex assigns a position; within this class only getIndex reads it.
     */
    private int index = -1;

    public FormulaIndicatorModel() {
    }

    public FormulaIndicatorModel(String indicatorKey) {
        this.indicatorKey = indicatorKey;
    }

    @Override
    public int getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15157, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // An attached curve decides the count; with none, the count is the length of the values
        // list, so it is 0 when no data has been set.
        if (curveObj != null) {
            return curveObj.getEqDataCount();
        }
        List<Long> values = getValues();
        return values != null ? values.size() : 0;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public FormulaProcessor getProcessor() {
        return processor;
    }

    public int getIndex() {
        return index;
    }

    public IndicatorData getIndicatorData() {
        return indicatorData;
    }

    @Override
    public void setTagMaxMin(CurveObj.TagMaxMin tagMaxMin) {
        if (PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 15154, new Class[]{CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null tag is ignored, so the previous tag stays in place rather than being cleared.
        if (tagMaxMin == null) {
            return;
        }
        this.tagMaxMin = tagMaxMin;
        // The tag also reaches the curve as its scale tag, but only if a curve is already
        // attached; otherwise it lives only in the field.
        if (curveObj != null) {
            curveObj.setScaleTag(tagMaxMin);
        }
    }

    @Override
    public CurveColorTextModel getColorText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15153, new Class[0], CurveColorTextModel.class);
        if (result.isSupported) {
            return (CurveColorTextModel) result.result;
        }
        // Unlike the base class, the legend comes from the processor rather than the
        // colorTextModel field, so setColorText does not change what this returns.
        if (processor != null) {
            return processor.getTextModel();
        }
        return null;
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The processor is released but its reference stays, along with params, index and the key,
        // so the model can be filled again.
        if (processor != null) {
            processor.release2();
        }
        this.indicatorData = null;
        this.tagMaxMin = null;
        this.curveObj = null;
        this.start = 0;
        this.end = 0;
        this.graphModel = null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndicatorData(IndicatorData indicatorData) {
        this.indicatorData = indicatorData;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setProcessor(FormulaProcessor process) {
        this.processor = process;
    }

    public List<Long> getValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15156, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (indicatorData != null) {
            // Values come from the item at position 1 of the fetched data, cast from getDataValue
            // without checking the element type.
            IndicatorDataItem indicatorDataItem = indicatorData.getItems().get(1);
            if (indicatorDataItem != null) {
                return (List) indicatorDataItem.getDataValue();
            }
        }
        return new ArrayList();
    }

    public boolean hasFormula() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15158, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True once the processor reports a non-null result; a processor must be set before this
        // is called.
        return processor.getResult2() != null;
    }
}
