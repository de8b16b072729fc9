/*
 * Builds the chart tree of a horizontal K-line page inside initView. A price unit holds a header
 * text group and a candle graph with its scales, floater, loading view and date text, and a
 * technical-indicator unit holds its own graph, scales, floater and cover. The two units take
 * heightPercent 65 and 35 and are added, price unit first, to the inherited curveViewGroup. Before
 * building, the page sets a white background and takes its zoom index from
 * KlineWidthUtil.getMaxZoomIndex(). Each graph gets its unit as both parent and click listener, so
 * clicks on a graph are reported to the unit that holds it.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LundonKlineHorizontalPage extends CurveSurfaceView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Date label that initView hands to the candle graph, only while
     * ScreenFoldConfigure.isExpand() returns false.
     */
    CurveDateText dateText;

    /**
     * The constructors only delegate to CurveSurfaceView; the chart children are created in
     * initView.
     */
    public LundonKlineHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LundonKlineHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LundonKlineHorizontalPage(Context context) {
        super(context);
    }


    @Override
    public void initView() {
        // When PatchProxy reports the call as supported, the whole layout below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBgColorRes(R.color.white_FFFFFF);
        // The screen-width branches in KlineWidthUtil give 7 or 9 here; with the default tables,
        // index 7 means candles 7F wide with a spacing of 10F.
        zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        // The numeric indexes below pick entries of this shared CurveConfig array; reusing entry
        // 28 for left margins and entry 45 for right margins gives the price and indicator areas
        // the same horizontal margins.
        int[] mDimensionValues = CurveConfig.dimensionValues;

        float fDensity = EQConstants.density;


        KlineUnit kLineUnit = new KlineUnit();
        kLineUnit.setOrientation(1);
        kLineUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams kLineUnitParams = new CurveViewGroup.CurveLayoutParams();
        kLineUnitParams.heightPercent = 65;
        kLineUnitParams.width = -1;
        kLineUnitParams.height = -1;
        kLineUnit.setParams(kLineUnitParams);




        CurveViewGroup mHeaderViewGroup = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams mHeaderViewGroupParams = new CurveViewGroup.CurveLayoutParams();
        mHeaderViewGroupParams.width = -1;
        mHeaderViewGroupParams.height = -2;
        mHeaderViewGroup.setOrientation(2);
        mHeaderViewGroup.setParams(mHeaderViewGroupParams);

        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams mCurveColorTextParams = new CurveViewGroup.CurveLayoutParams();
        mCurveColorTextParams.width = -1;
        mCurveColorTextParams.height = -2;
        mCurveColorTextParams.marginLeft = mDimensionValues[28];
        mCurveColorTextParams.marginTop = mDimensionValues[34];
        mCurveColorTextParams.paddingRight = mDimensionValues[34];
        curveColorText.setParams(mCurveColorTextParams);
        curveColorText.setLayoutType(2);
        // Tablets read entry 4 and other devices read entry 54; the same size is also applied to
        // the indicator title text.
        int titleIndex = HexinUtils.isTabletDevice() ? 4 : 54;
        curveColorText.setTextSize(mDimensionValues[titleIndex]);
        // The color text is parented to kLineUnit and registered on it, but for layout it is added
        // as a child of the header group.
        curveColorText.setParent(kLineUnit);
        kLineUnit.setCurveColorText(curveColorText);
        mHeaderViewGroup.addChild(curveColorText);


        // Action ids differ between the two graphs: 6 here and 4 on the indicator graph.
        KlineGraph kLineGraph = new KlineGraph(CurveCursor.Mode.Cursor, 4, 4);
        CurveViewGroup.CurveLayoutParams kLineGraphLp = new CurveViewGroup.CurveLayoutParams();
        kLineGraphLp.height = -1;
        kLineGraphLp.width = -1;
        kLineGraphLp.marginLeft = mDimensionValues[28];
        kLineGraphLp.marginRight = mDimensionValues[45];
        kLineGraphLp.marginTop = mDimensionValues[35];
        kLineGraph.setParams(kLineGraphLp);
        kLineGraph.setActionId(6);

        // With a density of 3 this is 15 pixels; the same value also becomes the left and right
        // padding of the vertical price scale.
        int gridSpace = (int)(5* fDensity);
        kLineGraph.setGridSpace(gridSpace);
        // The entry is scaled by 1.5 and truncated, so an entry of 11 gives 16.
        kLineGraph.setGap((int)(mDimensionValues[6] * 1.5));
        kLineGraph.setOnCurveViewClickListener(kLineUnit);
        kLineGraph.setParent(kLineUnit);
        // The date text is attached only when the screen is not in its expanded state; otherwise
        // the graph receives none from this method.
        if (!ScreenFoldConfigure.isExpand()) {
            kLineGraph.setCurveDateText(dateText);

        }
        // Only the candle graph is registered through setDrawLineHelper; the indicator graph is
        // not.
        setDrawLineHelper(kLineGraph);
        kLineUnit.setCurveGraph(kLineGraph);

        CurveLoadingView curveLoadingView = new CurveLoadingView();
        curveLoadingView.setCurveSurfaceView(this);
        CurveViewGroup.CurveLayoutParams loadingParams = new CurveViewGroup.CurveLayoutParams();
        loadingParams.height = -2;
        loadingParams.width = -2;

        kLineGraph.setLoadingView(curveLoadingView);
        CurveFloater curveFloater = new CurveFloater(0);
        curveFloater.setParent(kLineUnit);
        curveFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater.setFloaterEnabled(true);
        // Each graph gets its own GraphMovingImp, built around that graph.
        kLineGraph.setGraphMovingProcess(new GraphMovingImp(kLineGraph));
        curveFloater.setTextSize(mDimensionValues[5]);
        kLineGraph.setLeftFloater(curveFloater);

        // Vertical price scale with left-aligned text; the value 5 is passed both to the
        // constructor and to setTotalScaleCount.
        CurveScale curveScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams scaleLayoutParams = new CurveViewGroup.CurveLayoutParams();
        scaleLayoutParams.width = mDimensionValues[0];
        scaleLayoutParams.height = -2;
        scaleLayoutParams.paddingLeft = gridSpace;
        scaleLayoutParams.paddingRight = gridSpace;
        curveScale.setParams(scaleLayoutParams);
        curveScale.setParent(kLineUnit);
        curveScale.applyTextAlign(Paint.Align.LEFT);
        curveScale.setTextSize(mDimensionValues[44]);
        curveScale.setTotalScaleCount(5);
        kLineGraph.addCurveScale(curveScale);


        // The header group is added before the graph, so it comes first among kLineUnit's
        // children.
        kLineUnit.addChild(mHeaderViewGroup);
        kLineUnit.addChild(kLineGraph);


        //技术指标区
        TechUnit techUnit = new TechUnit(curveType);
        techUnit.setOrientation(1);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams techUnitParams = new CurveViewGroup.CurveLayoutParams();
        techUnitParams.heightPercent = 35;
        techUnitParams.width = -1;
        techUnitParams.height = -1;
        techUnit.setParams(techUnitParams);
        CurveColorText curvetechColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams techColortextlp = new CurveViewGroup.CurveLayoutParams();
        techColortextlp.width = -1;
        techColortextlp.height = -2;
        techColortextlp.marginTop = mDimensionValues[36];
        techColortextlp.marginBottom = (int)(2 * fDensity);
        techColortextlp.marginLeft = mDimensionValues[28];
        curvetechColorText.setParams(techColortextlp);
        curvetechColorText.setParent(techUnit);
        curvetechColorText.setTextSize(mDimensionValues[titleIndex]);
        techUnit.setCurveColorText(curvetechColorText);
        TechGraph techGraph = new TechGraph(
                CurveCursor.Mode.TechCursor, 2, 4);
        CurveViewGroup.CurveLayoutParams techGridap = new CurveViewGroup.CurveLayoutParams();
        techGridap.height = -1;
        techGridap.width = -1;
        // The top margin is 12 dp converted to pixels plus entry 37.
        int gridor = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        techGridap.marginTop = gridor + mDimensionValues[37];
        techGridap.marginBottom = mDimensionValues[38];
        techGridap.marginLeft = mDimensionValues[28];
        techGridap.marginRight = mDimensionValues[45];
        techGraph.setActionId(4);//技术指标区
        techGraph.setParams(techGridap);
        // The top gap is 1 dp plus the title's font height; this call comes after setTextSize on
        // curvetechColorText, so the font height is read once that size has been applied.
        techGraph.setGaps(getResources().getDimensionPixelOffset(R.dimen.dp_1) + (int)curvetechColorText.getFontHeight(), 0);

        techGraph.setActionId(4);//技术指标区
        techGraph.setParams(techGridap);

        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.setCurveGraph(techGraph);

        techGraph.setCurveColorText(curvetechColorText);
        techUnit.addChild(techGraph);

        CurveScale rightScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams rightScale1Layoutparams = new CurveViewGroup.CurveLayoutParams();
        rightScale1Layoutparams.width = mDimensionValues[0];
        rightScale1Layoutparams.height = -2;
        // A dynamic, right-aligned scale with count 1 for the indicator values; it uses the same
        // width entry 0 as the price scale.
        rightScale.setDynamicScale(true);
        rightScale.setParams(rightScale1Layoutparams);
        rightScale.applyTextAlign(Paint.Align.RIGHT);
        rightScale.setParent(techUnit);
        rightScale.setTextSize(mDimensionValues[44]);
        techGraph.addCurveScale(rightScale);
        // The horizontal scale is parented to kLineUnit and added to the candle graph, not to the
        // indicator graph.
        CurveScale scale1 = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams xScaleLayoutParams = new CurveViewGroup.CurveLayoutParams();
        xScaleLayoutParams.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        scale1.setParams(new CurveViewGroup.CurveLayoutParams());
        scale1.setParent(kLineUnit);
        scale1.setKline(true);
        scale1.setTextSize(mDimensionValues[44]);
        scale1.setParams(xScaleLayoutParams);
        kLineGraph.addCurveScale(scale1);

        CurveFloater floater = new CurveFloater(0);
        floater.setParent(techUnit);
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setFloaterEnabled(true);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        floater.setTextSize(mDimensionValues[5]);
        techGraph.setLeftFloater(floater);

        // The cover is parented to techUnit and attached only to the indicator graph.
        CurveCover mTechCover = new CurveCover();
        mTechCover.setParent(techUnit);
        mTechCover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(mTechCover);



        // The root group from CurveSurfaceView gets full-size params, and kLineUnit is added
        // before techUnit.
        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams params = new CurveViewGroup.CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        curveViewGroup.setParams(params);
        curveViewGroup.addChild(kLineUnit);
        curveViewGroup.addChild(techUnit);

    }


}
