/*
 * Base for reacting to chart moves. Subclasses fill the shared fields (ChiNext registration flag,
 * buy/sell deal text, ex-rights names) from the four abstract callbacks, and callers read them
 * back through the getters. onGraphMoveEnd runs all four callbacks for one window position. The
 * graph comes from setCurveGraph or a subclass constructor. getCurveUnit needs that graph to have
 * a CurveUnit parent and throws otherwise.
 */
package com.evtanix.android.biz_quote.charts.curve.view.imp;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnGraphMovingListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGraphMovingProcess implements OnGraphMovingListener {
    protected CurveGraph curveGraph;
    protected boolean chinextState = false;
    protected final TradeDealInfo tradeDealInfo = new TradeDealInfo();
    protected CFQinfo cfqInfo = new CFQinfo();

    @Override
    public void onGraphMoveEnd(int windowPos) {
        onGraphZoomed(windowPos);
        onGraphIndexChanged(windowPos);
        onGraphFlingStart(windowPos);
        onGraphScrolled(windowPos);
    }

    /**
     * The flag and the text are set separately, so hasDealInfo checks both before anything is
     * shown.
     */
    public static class TradeDealInfo {
        private boolean showTradeDealInfo = false;

        @Nullable
        private String dealText;

        @Nullable
        public String getDealText() {
            return dealText;
        }

        public boolean isShowTradeDealInfo() {
            return showTradeDealInfo;
        }

        public void setDealText(@Nullable String dealText) {
            this.dealText = dealText;
        }

        public void setShowTradeDealInfo(boolean showTradeDealInfo) {
            this.showTradeDealInfo = showTradeDealInfo;
        }
    }

    public static class CFQinfo {
        public boolean hasCfq = false;
        public List<String> cfqNames = new ArrayList<>();
    }

    public boolean isChinextRegistered() {
        return chinextState;
    }

    public boolean hasDealInfo() {
        // True only when the flag is on and the text is non-empty; a null or "" text keeps the
        // info hidden even with the flag set.
        return tradeDealInfo.isShowTradeDealInfo() && !TextUtils.isEmpty(tradeDealInfo.getDealText());
    }

    public String getDealText() {
        return tradeDealInfo.getDealText();
    }

    @Override
    public abstract void onGraphFlingStart(int index);

    @Override
    public abstract void onGraphScrolled(int index);

    public List<String> getCfqNames() {
        // Returns the live list, so later updates by the handlers change what the caller holds.
        return cfqInfo.cfqNames;
    }

    public boolean hasCfqNames() {
        // Needs the flag as well as a non-empty list, because the list is reused and can still
        // hold names from an earlier position.
        return cfqInfo.hasCfq && cfqInfo.cfqNames != null && !cfqInfo.cfqNames.isEmpty();
    }

    @Override
    public abstract void onGraphZoomed(int index);

    @Override
    public abstract void onGraphIndexChanged(int index);

    public CurveUnit getCurveUnit() {
        // Throws instead of returning null, so a graph that is absent or not inside a CurveUnit
        // ends the caller's work at once.
        if (curveGraph == null || !(curveGraph.getParent() instanceof CurveUnit)) {
            throw new NullPointerException("getCurveUnit() return null!");
        }
        return (CurveUnit) curveGraph.getParent();
    }

    public void setCurveGraph(CurveGraph curveGraph) {
        this.curveGraph = curveGraph;
    }

    public CurveDataGraphModel getGraphModel() {
        if (curveGraph == null) {
            return null;
        } else {
            return curveGraph.getGraphModel();
        }
    }
}
