/*
 * Builds a compact two-part chart, a FenshiUnit price area over a TechUnit, with background
 * drawing turned off. initView creates every graph and scale once and adds the two units to
 * curveViewGroup in that order, split 70 to 30 by heightPercent. onTouchEvent passes touches to
 * the base class but never claims them.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SimpleFenshiView extends CurveSurfaceView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height shares of the two units: 70 for the FenshiUnit and 30 for the TechUnit, so the price
     * area gets 70 of every 100 parts of the height.
     */
    private static final int priceUnitWeight = 70;
    private static final int techUnitWeight = 30;

    public SimpleFenshiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setDrawBg(false);
        float density = EQConstants.screenDensity;
        int fontSize = getResources().getDimensionPixelSize(R.dimen.font_20);
        FenshiUnit fenshiUnit = new FenshiUnit();
        fenshiUnit.setOrientation(1);
        fenshiUnit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams.heightPercent = priceUnitWeight;
        curveLayoutParams.width = -1;
        curveLayoutParams.height = -1;
        fenshiUnit.setParams(curveLayoutParams);
        // Graph with no cursor mode and integer arguments 4 and 4; its bottom margin equals
        // font_20, the same size used for every scale's labels here.
        FenshiGraph fenshiGraph = new FenshiGraph(null, 4, 4);
        CurveViewGroup.CurveLayoutParams curveLayoutParams2 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams2.height = -1;
        curveLayoutParams2.width = -1;
        curveLayoutParams2.marginBottom = fontSize;
        fenshiGraph.setParams(curveLayoutParams2);
        // Three density-independent pixels truncated to int; at density 2.75, 3 * 2.75 = 8.25
        // gives 8 px. The same value sets the grid space and the side padding of the scales.
        int spacing = (int) (density * 3.0f);
        fenshiGraph.setGridSpace(spacing);
        fenshiGraph.setActionId(6);
        fenshiGraph.setOnCurveViewClickListener(fenshiUnit);
        fenshiGraph.setParent(fenshiUnit);
        fenshiUnit.setCurveGraph(fenshiGraph);
        fenshiUnit.addChild(fenshiGraph);
        // Left vertical scale with three ticks and left-aligned labels.
        CurveScale curveScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveViewGroup.CurveLayoutParams curveLayoutParams3 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams3.paddingLeft = spacing;
        curveLayoutParams3.paddingRight = spacing;
        curveScale.setParams(curveLayoutParams3);
        curveScale.setParent(fenshiUnit);
        curveScale.applyTextAlign(Paint.Align.LEFT);
        float textSize = fontSize;
        curveScale.setTextSize(textSize);
        fenshiGraph.addCurveScale(curveScale);
        // Right vertical scale that shows only percentages, is aligned right and hides the tick at
        // index 1.
        CurveScale curveScale2 = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveViewGroup.CurveLayoutParams curveLayoutParams4 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams4.paddingLeft = spacing;
        curveLayoutParams4.paddingRight = spacing;
        curveScale2.setParams(curveLayoutParams4);
        curveScale2.setParent(fenshiUnit);
        curveScale2.setOnlyShowPercentage(true);
        curveScale2.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        curveScale2.setHiddenScaleIndex(1);
        curveScale2.setTextSize(textSize);
        fenshiGraph.addCurveScale(curveScale2);
        // Horizontal scale with three ticks, not marked as a K-line scale.
        CurveScale curveScale3 = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        curveScale3.setParams(new CurveViewGroup.CurveLayoutParams());
        curveScale3.setParent(fenshiUnit);
        curveScale3.setKline(false);
        curveScale3.setParams(new CurveViewGroup.CurveLayoutParams());
        curveScale3.setTextSize(textSize);
        fenshiGraph.addCurveScale(curveScale3);
        TechUnit techUnit = new TechUnit(this.curveType);
        techUnit.setOrientation(1);
        techUnit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams5 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams5.heightPercent = techUnitWeight;
        curveLayoutParams5.width = -1;
        curveLayoutParams5.height = -1;
        techUnit.setParams(curveLayoutParams5);
        TechGraph techGraph = new TechGraph(null, 2, 4);
        CurveViewGroup.CurveLayoutParams curveLayoutParams6 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams6.height = -1;
        curveLayoutParams6.width = -1;
        techGraph.setParams(curveLayoutParams6);
        techGraph.setActionId(4);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.setCurveGraph(techGraph);
        techUnit.addChild(techGraph);
        // The indicator scale has one tick, is dynamic, and aligns its labels left with padding
        // equal to spacing.
        CurveScale curveScale4 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams curveLayoutParams7 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams7.paddingLeft = spacing;
        curveScale4.setParams(curveLayoutParams7);
        curveScale4.setParent(techUnit);
        curveScale4.setDynamicScale(true);
        curveScale4.applyTextAlign(Paint.Align.LEFT);
        curveScale4.setTextSize(textSize);
        techGraph.addCurveScale(curveScale4);
        this.curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams curveLayoutParams8 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams8.width = -1;
        curveLayoutParams8.height = -1;
        this.curveViewGroup.setParams(curveLayoutParams8);
        this.curveViewGroup.addChild(fenshiUnit);
        this.curveViewGroup.addChild(techUnit);
    }

    /**
     * Unless PatchProxy handles the call, the event goes to the superclass, but false is always
     * returned, so Android treats the view as not consuming it; after an ACTION_DOWN is refused
     * this way, the rest of that gesture is not delivered here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 9464, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        super.onTouchEvent(motionEvent);
        return false;
    }

    public SimpleFenshiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleFenshiView(Context context) {
        super(context);
    }

}
