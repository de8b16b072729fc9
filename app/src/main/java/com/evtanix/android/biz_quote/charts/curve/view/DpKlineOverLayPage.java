/*
 * Builds a two-pane overlay K-line layout: a K-line unit followed by one technical-indicator unit,
 * both added to the inherited curveViewGroup. initView first creates the empty K-line unit and
 * then passes it to createKlineGraph, which fills it with the graph and its left and bottom
 * scales. initView then builds the indicator unit with its color label, graph and one vertical
 * scale. Pane heights come from CurveConfig.ratioValues entries 0 and 1, and most sizes come from
 * fixed indexes of CurveConfig.dimensionValues, so both arrays must be filled and long enough
 * before initView runs.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup.CurveLayoutParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DpKlineOverLayPage extends CurveSurfaceView {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a replacement is
     * installed and reports isSupported, the guarded method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DpKlineOverLayPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public DpKlineOverLayPage(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DpKlineOverLayPage(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        // Skips the whole layout build when a replacement implementation handles initView.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        int[] dimensions = CurveConfig.dimensionValues;
        // Cursor margin in pixels, scaled by screen density, with a raw 5 used when the density is
        // not yet known (0 or below). For example, density 3.0 gives 15, and density 2.75 gives
        // 13.75, which truncates to 13.
        int cursorSize = (int) (EQConstants.screenDensity > 0 ? 5 * EQConstants.screenDensity : 5);
        int[] proportion = CurveConfig.ratioValues;
        //第一张图
        KlineUnit klineUnit = createKlineUnit();
        createKlineGraph(dimensions, klineUnit);
        // 副图
        TechUnit techUnit = new TechUnit(curveType);
        techUnit.setOrientation(LinearLayout.VERTICAL);
        techUnit.setmRid(curveType);
        CurveLayoutParams att = new CurveLayoutParams();
        // The indicator pane takes the second ratio entry; createKlineUnit already used the first
        // one for the K-line pane.
        att.heightPercent = proportion[1];
        att.width = LayoutParams.MATCH_PARENT;
        att.height = LayoutParams.MATCH_PARENT;
        techUnit.setParams(att);

        CurveColorText developText = new CurveColorText();
        CurveLayoutParams dAtt = new CurveLayoutParams();
        dAtt.width = LayoutParams.MATCH_PARENT;
        dAtt.height = LayoutParams.WRAP_CONTENT;
        dAtt.marginLeft = cursorSize;
        dAtt.paddingBottom = 3;
        dAtt.paddingLeft = dimensions[22];
        dAtt.paddingRight = dimensions[23];
        developText.setParams(dAtt);
        // The same label object is registered as the unit's cursor listener and, further down, on
        // the graph through setCurveColorText, so a single CurveColorText serves both.
        developText.setParent(techUnit);
        developText.setTextSize(dimensions[4]);
        developText.setShowCursorValue(true);
        techUnit.setCursorListener(developText);

        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 1);
        CurveLayoutParams tGraphAtt = new CurveLayoutParams();
        tGraphAtt.height = LayoutParams.MATCH_PARENT;
        tGraphAtt.width = LayoutParams.MATCH_PARENT;
        tGraphAtt.marginTop = 5;
        tGraphAtt.marginBottom = 5;
        tGraphAtt.marginLeft = 10;
        tGraphAtt.marginRight = 10;
        techGraph.setActionId(20);
        techGraph.setParams(tGraphAtt);
        techGraph.setParent(techUnit);
        // Clicks on the graph are routed to techUnit, which is also its parent and its registered
        // curve graph owner.
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);
        techGraph.setCurveColorText(developText);

        //纵向刻度
        CurveScale lCurveScale = new CurveScale(1,
                CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayoutParams scaleAtt = new CurveLayoutParams();
        scaleAtt.width = dimensions[0];
        scaleAtt.height = LayoutParams.WRAP_CONTENT;
        lCurveScale.setDynamicScale(true);
        lCurveScale.setParams(scaleAtt);
        lCurveScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        lCurveScale.setParent(techUnit);
        lCurveScale.setTextSize(dimensions[3]);
        // This single vertical scale is the only scale on the indicator graph; its width comes
        // from dimensions[0] and its text size from dimensions[3], the same size used for the
        // K-line scales.
        techGraph.addCurveScale(lCurveScale);

        // The root group inherited from CurveSurfaceView is configured only after both units are
        // complete. It then receives the K-line unit before the indicator unit.
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveLayoutParams caAtt = new CurveLayoutParams();
        caAtt.width = LayoutParams.MATCH_PARENT;
        caAtt.height = LayoutParams.MATCH_PARENT;
        curveViewGroup.setParams(caAtt);

        curveViewGroup.addChild(klineUnit);
        curveViewGroup.addChild(techUnit);

    }

    /**
     * Overridden with an empty body, so this page builds no toolbar of its own.
     */
    @Override
    public void initToolBar(){

    }

    /**
     * Wraps a new KlineGraph in a vertical CurveViewGroup placed inside klineUnit, then attaches a
     * left vertical scale and a bottom horizontal scale to the graph. dimensions[5] serves both as
     * the group's bottom margin and as the graph gap. The graph is returned after it is fully
     * wired to the unit.
     */
    private KlineGraph createKlineGraph(int[] dimensions, KlineUnit klineUnit) {
        CurveViewGroup krCurveGroup = new CurveViewGroup();
        krCurveGroup.setOrientation(LinearLayout.VERTICAL);
        CurveLayoutParams curveLayoutParams1 = new CurveLayoutParams();
        curveLayoutParams1.height = LayoutParams.MATCH_PARENT;
        curveLayoutParams1.width = LayoutParams.MATCH_PARENT;
        curveLayoutParams1.marginBottom = dimensions[5];
        krCurveGroup.setParams(curveLayoutParams1);

        KlineGraph klineGraph = new KlineGraph(CurveCursor.Mode.Cursor, 4, 1);
        CurveLayoutParams curveLayoutParams = new CurveLayoutParams();
        curveLayoutParams.height = LayoutParams.MATCH_PARENT;
        curveLayoutParams.width = LayoutParams.MATCH_PARENT;
        curveLayoutParams.marginLeft = 10;
        curveLayoutParams.marginRight = 10;
        curveLayoutParams.level = 0;
        klineGraph.setParams(curveLayoutParams);
        klineGraph.setGap(dimensions[5]);
        // Grid spacing has no density fallback, unlike cursorSize in initView; density 0 gives 0,
        // and density 3.0 gives 15.
        klineGraph.setGridSpace((int) (5 * EQConstants.screenDensity));
        klineGraph.setActionId(20);
        klineGraph.setOnCurveViewClickListener(klineUnit);
        klineGraph.setParent(klineUnit);
        krCurveGroup.addChild(klineGraph);

        // The unit holds the group as a child but points setCurveGraph straight at the graph, so
        // unit-level calls reach the graph without going through the group.
        klineUnit.addChild(krCurveGroup);
        klineUnit.setCurveGraph(klineGraph);

        //左侧刻度
        CurveScale lCurveScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayoutParams sAtt = new CurveLayoutParams();
        // Five density-scaled pixels of padding on each side, so 15 px at density 3.0, with
        // left-aligned text hugging the left edge.
        sAtt.paddingRight = (int) (EQConstants.screenDensity * 5);
        sAtt.paddingLeft = (int) (5 * EQConstants.screenDensity);
        lCurveScale.setParams(sAtt);
        lCurveScale.setScaleAlign(CurveScale.ScaleAlign.LEFT);
        lCurveScale.applyTextAlign(Paint.Align.LEFT);
        lCurveScale.setParent(klineUnit);
        lCurveScale.setTextSize(dimensions[3]);
        lCurveScale.setTotalScaleCount(5);
        klineGraph.addCurveScale(lCurveScale);

        //底部刻度
        CurveScale bottomScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayoutParams bottomLayoutParams = new CurveLayoutParams();
        // Padding for the bottom scale comes from dimensions[52], independent of the 10 px side
        // margins given to the graph.
        bottomLayoutParams.paddingLeft = dimensions[52];
        bottomScale.setParams(bottomLayoutParams);
        bottomScale.setParent(klineUnit);
        bottomScale.setKline(true);
        bottomScale.setTextSize(dimensions[3]);
        bottomScale.setTotalScaleCount(2);
        klineGraph.addCurveScale(bottomScale);

        return klineGraph;
    }

    /**
     * Creates the top unit, empty at this point, sized by ratioValues[0] and tagged with
     * curveType; createKlineGraph adds its children afterwards.
     */
    private KlineUnit createKlineUnit() {

        int[] proportion = CurveConfig.ratioValues;
        KlineUnit klineUnit = new KlineUnit();
        klineUnit.setOrientation(LinearLayout.VERTICAL);
        klineUnit.setmRid(curveType);
        CurveLayoutParams att = new CurveLayoutParams();
        att.heightPercent = proportion[0];
        att.width = LayoutParams.MATCH_PARENT;
        att.height = LayoutParams.MATCH_PARENT;
        klineUnit.setParams(att);

        return klineUnit;
    }
}
