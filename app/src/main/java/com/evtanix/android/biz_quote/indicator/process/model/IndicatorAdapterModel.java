/*
 * Shared base for indicator models that holds the key, start, end, max/min tag, color legends,
 * curve and graph exposed through IndicatorModel. Its setters and getters are plain, and
 * subclasses override them to forward or derive values.
 */
package com.evtanix.android.biz_quote.indicator.process.model;

import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

abstract public class IndicatorAdapterModel implements IndicatorModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String indicatorKey;
    /**
     * setSelectedIndex writes start and setType writes end, so these fields hold those two values.
     */
    protected int start;
    protected int end;
    protected CurveObj.TagMaxMin tagMaxMin;
    protected CurveColorTextModel colorTextModel;
    protected CurveObj curveObj;
    /**
     * Built lazily by getSecondaryColorText and reused afterwards.
     */
    protected CurveColorTextModel defaultColorTextModel;
    protected CurveDataGraphModel graphModel;

    @Override
    public CurveObj getCurve() {
        return curveObj;
    }

    @Override
    public void setDataGraph(CurveDataGraphModel graph) {
        this.graphModel = graph;
    }

    @Override
    public void setType(int type) {
        // The type value is stored as end and read back through getEnd.
        end = type;
    }

    @Override
    public void setCurve(CurveObj curveObj) {
        this.curveObj = curveObj;
    }

    public void setIndicatorKey(String indicatorKey) {
        this.indicatorKey = indicatorKey;
    }

    @Override
    public CurveDataGraphModel getDataGraph() {
        return graphModel;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public String getTitle() {
        return indicatorKey;
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        start = selectedIndex;
    }

    @Override
    public void setTagMaxMin(CurveObj.TagMaxMin tagMaxMin) {
        // Subclasses override this to route the tag to the curve instead of, or as well as, this
        // field.
        this.tagMaxMin = tagMaxMin;
    }

    @Override
    public CurveObj.TagMaxMin getTagMaxMin2() {
        return tagMaxMin;
    }

    @Override
    public CurveColorTextModel getColorText() {
        return colorTextModel;
    }

    @Override
    public void setColorText(CurveColorTextModel model) {
        this.colorTextModel = model;
    }

    @Override
    public CurveColorTextModel getSecondaryColorText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15159, new Class[0], CurveColorTextModel.class);
        if (result.isSupported) {
            return (CurveColorTextModel) result.result;
        }
        // Built once with a single placeholder item; later calls return the same instance, so a
        // caller's changes to it persist.
        if (defaultColorTextModel == null) {
            defaultColorTextModel = new CurveColorTextModel();
            defaultColorTextModel.addColorItem("--", 0, "--", 0);
        }
        return defaultColorTextModel;
    }
}
