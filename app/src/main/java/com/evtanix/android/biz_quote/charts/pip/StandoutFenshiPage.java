/*
 * Builds the widget tree for a price-over-volume chart inside a curve surface. initView makes two
 * units and adds them to the inherited curveViewGroup in order. The first, at heightPercent 75,
 * holds a graph carrying a right-aligned vertical value scale and a horizontal time scale. The
 * second, at heightPercent 25, holds a technical graph. Each graph takes its unit as both parent
 * and click listener. Most margins and paddings scale with EQConstants.density, so initView needs
 * density set to size things in pixels. onTouchEvent runs the base handling but returns false, so
 * it never consumes the gesture itself.
 */
package com.evtanix.android.biz_quote.charts.pip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiGraph;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.android.biz_quote.charts.curve.view.TechGraph;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StandoutFenshiPage extends CurveSurfaceView {
    /**
     * Shared by every PatchProxy check in this class; each check passes it along with its own
     * method number and argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public StandoutFenshiPage(Context context) {
        super(context);
    }

    public StandoutFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandoutFenshiPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // When PatchProxy reports this call as supported, the method returns at once and none of
        // the chart tree below is built.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] dimForWindow = CurveConfig.dimensionValues;
        // The fallback of 10 is used only when density is not positive; otherwise it becomes
        // density*8, truncated. For example, density 2.75 gives 22, so the graph's left and bottom
        // margins are 11; with density 0 they are 5.
        int labelsize = 10;
        if (EQConstants.density > 0.0f) {
            labelsize = (int) (EQConstants.density * 8.0f);
        }
        // Price curve takes 75% of the height, the volume chart the remaining 25%
        FenshiUnit fenshiUnit = new FenshiUnit();
        fenshiUnit.setOrientation(1);
        fenshiUnit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams fenshiUnitparams = new CurveViewGroup.CurveLayoutParams();
        fenshiUnitparams.heightPercent = 75;
        fenshiUnitparams.width = -1;
        fenshiUnitparams.height = -1;
        fenshiUnit.setParams(fenshiUnitparams);
        FenshiGraph fenshiGraph = new FenshiGraph(null, 4, 4);
        CurveViewGroup.CurveLayoutParams fengshiGraphParams = new CurveViewGroup.CurveLayoutParams();
        fengshiGraphParams.height = -1;
        fengshiGraphParams.width = -1;
        fengshiGraphParams.marginLeft = labelsize / 2;
        fengshiGraphParams.marginBottom = labelsize / 2;
        // Unlike the left and bottom margins, this reads density directly, so it drops to 0 when
        // density is 0, while the left and bottom margins stay at 5.
        fengshiGraphParams.marginRight = (int) (EQConstants.density * 8.0f);
        fenshiGraph.setParams(fengshiGraphParams);
        fenshiGraph.setGap((int) (EQConstants.density * 3.0f));
        fenshiGraph.setActionId(6);
        // The graph is tied to its unit in both directions: the unit keeps it as child and curve
        // graph, and it sends its clicks back to the unit.
        fenshiGraph.setOnCurveViewClickListener(fenshiUnit);
        fenshiGraph.setParent(fenshiUnit);
        fenshiUnit.setCurveGraph(fenshiGraph);
        fenshiUnit.addChild(fenshiGraph);
        // Value scale along the vertical axis, drawn inside the plot and aligned right, with 3dp
        // padding above and below so the top and bottom labels are not clipped at the edges.
        CurveScale fenshiGraphHScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveViewGroup.CurveLayoutParams fenshiGraphHScaleParams = new CurveViewGroup.CurveLayoutParams();
        fenshiGraphHScaleParams.paddingTop = (int) (EQConstants.density * 3.0f);
        fenshiGraphHScaleParams.paddingBottom = (int) (EQConstants.density * 3.0f);
        fenshiGraphHScale.setParams(fenshiGraphHScaleParams);
        fenshiGraphHScale.setParent(fenshiUnit);
        fenshiGraphHScale.setTextInside(true);
        fenshiGraphHScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        fenshiGraphHScale.setScaleMode(1);
        // The text size comes from the shared CurveConfig.dimensionValues table; the time scale
        // below reads the same entry, so both scales match.
        fenshiGraphHScale.setTextSize(dimForWindow[47]);
        fenshiGraph.addCurveScale(fenshiGraphHScale);
        CurveScale timedesscale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        timedesscale.setParams(new CurveViewGroup.CurveLayoutParams());
        timedesscale.setParent(fenshiUnit);
        timedesscale.setDrawLine(false);
        CurveViewGroup.CurveLayoutParams timedesscaleparams = new CurveViewGroup.CurveLayoutParams();
        timedesscaleparams.marginTop = (int) (EQConstants.density * 2.0f);
        timedesscale.setParams(timedesscaleparams);
        timedesscale.setTextSize(dimForWindow[47]);
        fenshiGraph.addCurveScale(timedesscale);
        TechUnit volunit = new TechUnit(this.curveType);
        volunit.setOrientation(1);
        volunit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams volunitparams = new CurveViewGroup.CurveLayoutParams();
        volunitparams.heightPercent = 25;
        volunitparams.width = -1;
        volunitparams.height = -1;
        volunitparams.marginTop = (int) (EQConstants.density * 1.0f);
        volunit.setParams(volunitparams);
        TechGraph volgraph = new TechGraph(null, 2, 4);
        CurveViewGroup.CurveLayoutParams volgraphparams = new CurveViewGroup.CurveLayoutParams();
        volgraphparams.height = -1;
        volgraphparams.width = -1;
        // This right margin is a fixed 5 and does not scale with density, unlike the price graph's
        // right margin.
        volgraphparams.marginRight = 5;
        volgraphparams.marginLeft = labelsize / 2;
        volgraphparams.marginTop = (int) (EQConstants.density * 1.0f);
        volgraphparams.marginBottom = labelsize / 2;
        volgraph.setParams(volgraphparams);
        volgraph.setActionId(4);
        volgraph.setParent(volunit);
        volgraph.setOnCurveViewClickListener(volunit);
        volunit.addChild(volgraph);
        volunit.setCurveGraph(volgraph);
        this.curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams curveViewGroupParams = new CurveViewGroup.CurveLayoutParams();
        curveViewGroupParams.width = -1;
        curveViewGroupParams.height = -1;
        this.curveViewGroup.setParams(curveViewGroupParams);
        // The price unit is added before the volume unit, so it comes first among the group's
        // children.
        this.curveViewGroup.addChild(fenshiUnit);
        this.curveViewGroup.addChild(volunit);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Apart from the PatchProxy check, this only hands off to the base class.
        super.onForeground();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10173, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The base class still handles the event, but its result is dropped. Returning false
        // leaves the gesture unconsumed, so enclosing views can act on it. Under Android's
        // dispatch, a view that returns false for ACTION_DOWN gets no later events of that
        // gesture.
        super.onTouchEvent(event);
        return false;
    }
}
