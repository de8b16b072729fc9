/*
 * A CurveSurfaceView whose initView builds a fixed two-pane chart. The top pane holds a K-line
 * unit with a PIPKlineGraph and a horizontal scale and takes 75% of the height. The bottom pane
 * holds an indicator unit with a TechGraph and takes 25%. Both units go into the inherited
 * curveViewGroup in that order. Touches still reach the base class, but the view always reports
 * them as not consumed.
 */
package com.evtanix.android.biz_quote.charts.pip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.view.TechGraph;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;

/**
 * Description: 画中画小屏日K
 */
public class StandoutDPKlinePage extends CurveSurfaceView {

    public StandoutDPKlinePage(Context context) {
        super(context);
    }

    public StandoutDPKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandoutDPKlinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        zoomIndex = 9;
        int[] dimensionValues = CurveConfig.dimensionValues;
        float fontScale = EQConstants.screenDensity;
        // The margin is 8 screen-density units, or 10 px when the density is not positive. With
        // density 3 it is 24, so each side of both graphs gets 12.
        int margin = (int) (fontScale > 0 ? fontScale * 8 : 10);
        //生成单元
        KlineUnit unit = new KlineUnit();
        unit.setOrientation(LinearLayout.VERTICAL);
        // The rid is read from the inherited curveType at this point, so it needs to be set before
        // initView runs.
        unit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParam = new CurveViewGroup.CurveLayoutParams();
        // This 75 and the tech unit's 25 split the height between the two panes.
        layoutParam.heightPercent = 75;
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        unit.setParams(layoutParam);

        CurveViewGroup layout = new CurveViewGroup();
        layout.setOrientation(LinearLayout.VERTICAL);
        layoutParam = new CurveViewGroup.CurveLayoutParams();
        layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // An 8-density-unit bottom margin under the group that wraps the main graph.
        layoutParam.marginBottom = (int) (EQConstants.screenDensity * 8);
        layout.setParams(layoutParam);
        // No cursor mode, a grid of 4 rows and 1 column.
        PIPKlineGraph mainGraph = new PIPKlineGraph(null, 4, 1);
        layoutParam = new CurveViewGroup.CurveLayoutParams();
        layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.marginLeft = margin / 2;
        layoutParam.marginRight = margin / 2;
        layoutParam.level = 0;
        mainGraph.setParams(layoutParam);
        mainGraph.setGap(dimensionValues[5]);
        mainGraph.setGridSpace((int) (5 * EQConstants.screenDensity));
        // Action id 6, not 20, so PIPKlineGraph.dispatchEvent takes the icon and base-class path
        // rather than consuming every tap.
        mainGraph.setActionId(6);
        // The unit receives the graph's click callbacks and is also set as its parent.
        mainGraph.setOnCurveViewClickListener(unit);
        mainGraph.setParent(unit);
        // Supplies the graphMovingProcess that PIPKlineGraph checks before it draws cursor names.
        mainGraph.setGraphMovingProcess(new GraphMovingImp(mainGraph));

        layout.addChild(mainGraph);
        unit.addChild(layout);
        unit.setCurveGraph(mainGraph);

        // Horizontal scale attached to the main graph, with a top margin of 2 density units and
        // text size from dimensionValues[47].
        CurveScale scale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        layoutParam = new CurveViewGroup.CurveLayoutParams();
        layoutParam.marginTop = (int) (2 * EQConstants.screenDensity);
        scale.setParams(layoutParam);
        scale.setParent(unit);
        scale.setKline(true);
        scale.setTextSize(dimensionValues[47]);
        scale.setTotalScaleCount(2);

        mainGraph.addCurveScale(scale);
        //生成副图单元
        TechUnit techUnit = new TechUnit(curveType);
        techUnit.setOrientation(LinearLayout.VERTICAL);
        techUnit.setmRid(curveType);
        layoutParam = new CurveViewGroup.CurveLayoutParams();
        layoutParam.heightPercent = 25;
        layoutParam.marginTop = (int) (1 * fontScale);
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        techUnit.setParams(layoutParam);
        TechGraph graph = new TechGraph(null, 2, 1);

        layoutParam = new CurveViewGroup.CurveLayoutParams();
        layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // This bottom margin is 5 raw pixels, unlike the density-scaled margins elsewhere.
        layoutParam.marginBottom = 5;

        layoutParam.marginLeft = margin / 2;
        layoutParam.marginRight = margin / 2;
        graph.setParams(layoutParam);
        graph.setParent(techUnit);
        graph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(graph);
        techUnit.setCurveGraph(graph);
        //生成layout
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        layoutParam = new CurveViewGroup.CurveLayoutParams();
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        curveViewGroup.setParams(layoutParam);
        //放入单元
        curveViewGroup.addChild(unit);
        curveViewGroup.addChild(techUnit);
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class still handles the event, but returning false for ACTION_DOWN means
        // Android stops delivering the rest of that gesture to this view.
        super.onTouchEvent(event);
        return false;
    }
}
