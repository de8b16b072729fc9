/*
 * Base for indicator processors: it holds the indicator model and the drawer that subclasses
 * share, and it supplies default behaviour for the processor interface. refresh and setTagMaxMin
 * act only when a drawer or model is present, and bindGraph does nothing here, so a subclass that
 * draws must create its drawer when a graph is bound.
 */
package com.evtanix.android.biz_quote.indicator.process.processor;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawer;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractIndicatorProcessor implements IndicatorProcessor {

    /**
     * Checked at the start of each patched method: when PatchProxy.proxy reports isSupported, the
     * patched result replaces the rest of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected IndicatorModel indicatorModel;
    /**
     * Set by subclasses when a graph is bound; refresh clears its series and nulls it, so
     * getDrawer returns null until a graph is bound again.
     */
    protected IndicatorDrawer drawer;

    @Override
    public IndicatorModel getModel() {
        return indicatorModel;
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a drawer, refresh has nothing to release and returns.
        if (drawer != null) {
            drawer.clearSeries();
            drawer = null;
        }
    }

    @Override
    public IndicatorDrawer getDrawer() {
        return drawer;
    }

    /**
     * Does nothing here; a subclass that draws overrides this to build its drawer.
     */
    @Override
    public void bindGraph(CurveGraph curveGraph) {
    }

    @Override
    public void updateUnit(CurveUnit unit, int virLeft, int virRight) {
        if (PatchProxy.proxy(new Object[]{unit, new Integer(virLeft), new Integer(virRight)}, this, changeQuickRedirect, false, 15174, new Class[]{CurveUnit.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null model makes the call a no-op.
        if (this.indicatorModel != null) {
            this.indicatorModel.setSelectedIndex(virLeft);
            this.indicatorModel.setType(virRight);
        }
    }

    @Override
    public void setModel(IndicatorModel indicatorModel) {
        this.indicatorModel = indicatorModel;
    }

    @Override
    public void setTagMaxMin(CurveObj.TagMaxMin tagMaxMin) {
        if (PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 15176, new Class[]{CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads through getModel rather than the field, so a subclass override of getModel decides
        // which model gets the tag.
        IndicatorModel indicatorModel2 = getModel();
        if (indicatorModel2 != null) {
            indicatorModel2.setTagMaxMin(tagMaxMin);
        }
    }
}
