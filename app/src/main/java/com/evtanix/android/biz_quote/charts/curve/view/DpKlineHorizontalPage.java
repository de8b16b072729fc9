/*
 * Builds a landscape K-line page: a K-line unit with 65% of the height sits over an indicator unit
 * with 35%, stacked vertically in curveViewGroup. The K-line unit holds a header row and the
 * candle graph. Its y and x scales, top and bottom floaters, loading view and history date text
 * are attached to the graph rather than added as children. The tech unit holds the indicator graph
 * and a cursor toolbar; its color text, y scale, floater and cover hang off the graph. The page
 * registers itself as the K-line unit's history root-view source, and onForeground hides the date
 * text for markets HistoryFenshiUtil does not support.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiUtil;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.weituo.ykfx.yingqingcang.klineunit.interfaces.GetHistoryFenShiUnitRootViewInterface;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;

public class DpKlineHorizontalPage extends CurveSurfaceView implements
        GetHistoryFenShiUnitRootViewInterface {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a field so onForeground can toggle its visibility after initView.
     */
    CurveDateText dateText;

    public DpKlineHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpKlineHorizontalPage(Context context) {
        super(context);
    }

    public DpKlineHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        setBgColorRes(R.color.white_FFFFFF);
        // Starts at the largest zoom index KlineWidthUtil reports.
        zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        int[] sizeConfig = CurveConfig.dimensionValues;
        float density = EQConstants.density;

        KlineUnit klineUnit = new KlineUnit();
        klineUnit.setOrientation(1);
        klineUnit.setmRid(curveType);

        // This page answers root-view requests from the unit; getHistoryFenshiUnitRootView returns
        // null.
        klineUnit.setHistoryRootViewListener(this);

        CurveViewGroup.CurveLayoutParams klineUnitParams = new CurveViewGroup.CurveLayoutParams();
        klineUnitParams.heightPercent = 65;// 纵向布局权重
        klineUnitParams.width = -1;
        klineUnitParams.height = -1;
        klineUnit.setParams(klineUnitParams);

        // Header row above the candle graph; it spans the width and takes the height of its
        // content.
        CurveViewGroup colorTextAndHistoryGroup = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams colorTextAndHistoryParams = new CurveViewGroup.CurveLayoutParams();
        colorTextAndHistoryParams.width = -1;
        colorTextAndHistoryParams.height = -2;
        colorTextAndHistoryGroup.setOrientation(2);
        colorTextAndHistoryGroup.setParams(colorTextAndHistoryParams);

        CurveColorText klineColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams colorTextParams = new CurveViewGroup.CurveLayoutParams();
        colorTextParams.width = -1;
        colorTextParams.height = -2;
        colorTextParams.marginLeft = sizeConfig[28];
        colorTextParams.marginTop = sizeConfig[34];
        colorTextParams.paddingRight = sizeConfig[34];
        klineColorText.setParams(colorTextParams);
        klineColorText.setLayoutMode(2);
        // Uses entry 4 when HexinUtils.isModuleEnabled() is true, otherwise 54; the same index
        // sizes the tech color text so both headers match.
        int colorTextSizeIndex = HexinUtils.isModuleEnabled() ? 4 : 54;
        klineColorText.setTextSize(sizeConfig[colorTextSizeIndex]);
        klineColorText.setParent(klineUnit);
        klineUnit.setCurveColorText(klineColorText);
        colorTextAndHistoryGroup.addChild(klineColorText);

        // Never added as a child; it reaches the graph only through setCurveDateText when
        // ScreenFoldConfigure.isExpand() is false, yet onForeground still toggles it.
        dateText = new CurveDateText();
        CurveViewGroup.CurveLayoutParams dateTextParams = new CurveViewGroup.CurveLayoutParams();
        dateTextParams.height = -2;
        dateTextParams.width = -2;
        dateTextParams.marginTop = dateTextParams.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        dateText.setText(getResources().getString(R.string.history_text));
        dateText.setParams(dateTextParams);
        dateText.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_9));
        dateText.setUnit(klineUnit);

        KlineGraph klineGraph = new KlineGraph(CurveCursor.Mode.Cursor,
                4,
                4);
        CurveViewGroup.CurveLayoutParams graphParams = new CurveViewGroup.CurveLayoutParams();
        graphParams.height = -1;
        graphParams.width = -1;
        graphParams.marginLeft = sizeConfig[28];
        graphParams.marginRight = sizeConfig[45];
        graphParams.marginTop = sizeConfig[35];
        klineGraph.setParams(graphParams);
        klineGraph.setActionId(6);
        // klineGraph之间的间隔，k纵坐标刻度上、下面的空余
        int GRID_SPACE = (int) (5 * density);
        klineGraph.setGridSpace(GRID_SPACE);
        // One and a half times entry 6, truncated; an entry of 11 yields 16.
        klineGraph.setGap((int) (sizeConfig[6] * 1.5));
        klineGraph.setOnCurveViewClickListener(klineUnit);
        klineGraph.setParent(klineUnit);
        if (!ScreenFoldConfigure.isExpand()){
            klineGraph.setCurveDateText(dateText);
        }
        // Line-drawing support is bound to the candle graph, not the indicator graph.
        setDrawLineHelper(klineGraph);
        klineUnit.setCurveGraph(klineGraph);

        // No layout params are set on the floater; it is attached only through the graph's
        // setLeftFloater.
        CurveFloater topFloater = new CurveFloater(0);
        topFloater.setParent(klineUnit);
        topFloater.setBackgroundVisible(true);
        klineGraph.setGraphMovingProcess(new GraphMovingImp(klineGraph));
        topFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        topFloater.setTextSize(sizeConfig[5]);
        klineGraph.setLeftFloater(topFloater);
        // The loading view keeps a reference to this surface view and is attached to the graph.
        CurveLoadingView curveLoadingView = new CurveLoadingView();
        CurveViewGroup.CurveLayoutParams curveLoadingViewParams = new CurveViewGroup.CurveLayoutParams();
        curveLoadingViewParams.height = -1;
        curveLoadingViewParams.width = -2;
        curveLoadingView.setCurveSurfaceView(this);
        klineGraph.setLoadingView(curveLoadingView);

        // Parented to klineUnit, though it is registered on klineGraph; its width comes from entry
        // 0.
        CurveScale klineYScale = new CurveScale(5,
                CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams YScaleParams = new CurveViewGroup.CurveLayoutParams();
        YScaleParams.width = sizeConfig[0];
        YScaleParams.height = -2;
        YScaleParams.paddingLeft = GRID_SPACE;
        YScaleParams.paddingRight = GRID_SPACE;
        klineYScale.setParams(YScaleParams);
        // scale直接放在klineUnit中
        klineYScale.setParent(klineUnit);
        // 设置文字左对齐
        klineYScale.applyTextAlign(Paint.Align.LEFT);
        klineYScale.setTextSize(sizeConfig[44]);
        klineYScale.setTotalScaleCount(5);
        klineGraph.addCurveScale(klineYScale);

        // Child order fixes the vertical order: header row, then graph.
        klineUnit.addChild(colorTextAndHistoryGroup);
        klineUnit.addChild(klineGraph);

        TechUnit techUnit = new TechUnit(curveType);
        techUnit.setOrientation(1);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams techUnitParams = new CurveViewGroup.CurveLayoutParams();
        techUnitParams.heightPercent = 35;// 纵向布局权重
        techUnitParams.width = -1;
        techUnitParams.height = -1;
        techUnit.setParams(techUnitParams);

        // Not added as a child; both the tech unit and the tech graph hold a reference to it.
        CurveColorText techUnitColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams colorTextParams2 = new CurveViewGroup.CurveLayoutParams();
        colorTextParams2.width = -1;
        colorTextParams2.height = -2;
        colorTextParams2.marginTop = sizeConfig[36];
        colorTextParams2.marginBottom = (int) (density * 2);
        colorTextParams2.marginLeft = sizeConfig[28];
        techUnitColorText.setParams(colorTextParams2);
        techUnitColorText.setParent(techUnit);
        techUnitColorText.setTextSize(sizeConfig[colorTextSizeIndex]);
        techUnit.setCurveColorText(techUnitColorText);
        // 技术指标图形
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor,
                2, 4);
        CurveViewGroup.CurveLayoutParams techGraphParams = new CurveViewGroup.CurveLayoutParams();
        techGraphParams.height = -1;
        techGraphParams.width = -1;
        int gap = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        techGraphParams.marginTop = gap
                + sizeConfig[37];
        techGraphParams.marginBottom = sizeConfig[38];
        techGraphParams.marginLeft = sizeConfig[28];
        techGraphParams.marginRight = sizeConfig[45];
        int offSet = getResources().getDimensionPixelOffset(R.dimen.dp_1);
        // The first gap is 1dp in pixels plus the color text's font height, with the second at 0.
        // The height is read after setTextSize above; for example, 3 + 30 gives 33.
        techGraph.setGaps(offSet + (int) techUnitColorText.getFontHeight(), 0);
        techGraph.setActionId(4);
        techGraph.setParams(techGraphParams);
        techGraph.setParent(techUnit);

        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.setCurveGraph(techGraph);
        techGraph.setCurveColorText(techUnitColorText);
        techUnit.addChild(techGraph);

        CurveScale techYScale = new CurveScale(1,
                CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams techScaleParams = new CurveViewGroup.CurveLayoutParams();
        techScaleParams.width = sizeConfig[0];
        techScaleParams.height = -2;
        // Dynamic scaling is switched on only for this indicator y scale.
        techYScale.setDynamicScale(true);
        techYScale.setParams(techScaleParams);
        // 文字右对齐
        techYScale.applyTextAlign(Paint.Align.RIGHT);
        techYScale.setParent(techUnit);
        techYScale.setTextSize(sizeConfig[44]);
        techGraph.addCurveScale(techYScale);

        // Level 1 is also given to the bottom floater. The margins here are raw 10 px and are not
        // scaled by density.
        CursorToolbar cursorToolbar = new CursorToolbar(getContext());
        CurveViewGroup.CurveLayoutParams cursorToolbarParams = new CurveViewGroup.CurveLayoutParams();
        cursorToolbarParams.height = sizeConfig[11];
        cursorToolbarParams.width = -1;
        cursorToolbarParams.marginTop = 10;
        cursorToolbarParams.marginLeft = 10;
        cursorToolbarParams.level = 1;
        cursorToolbar.setParams(cursorToolbarParams);
        cursorToolbar.setOnCurveViewClickListener(techUnit);
        cursorToolbar.setParent(techUnit);
        techUnit.addChild(cursorToolbar);
        techUnit.setCursorToolbar(cursorToolbar);

        CurveScale klineXScale = new CurveScale(2,
                CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams klineXScaleParams = new CurveViewGroup.CurveLayoutParams();
        klineXScale.setParams(klineXScaleParams);
        // scale直接放在klineUnit中
        klineXScale.setParent(klineUnit);
        klineXScale.setKline(true);
        klineXScale.setTextSize(sizeConfig[44]);
        // This second setParams call leaves fakeParams in effect, so the x scale gets a 2dp left
        // padding.
        CurveViewGroup.CurveLayoutParams fakeParams = new CurveViewGroup.CurveLayoutParams();
        fakeParams.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        klineXScale.setParams(fakeParams);
        klineGraph.addCurveScale(klineXScale);

        // Clicks on the bottom floater go to klineUnit with action id 30, and the floater reads
        // its data from the same unit.
        CurveFloater bottomFloater = new CurveFloater(1);
        bottomFloater.setActionId(30);
        bottomFloater.setOnCurveViewClickListener(klineUnit);
        bottomFloater.setParent(klineUnit);
        CurveViewGroup.CurveLayoutParams bottomFloaterParams = new CurveViewGroup.CurveLayoutParams();
        bottomFloaterParams.level = 1;
        bottomFloater.setParams(bottomFloaterParams);
        bottomFloater.setTextSize(sizeConfig[5]);
        klineGraph.setBottomFloater(bottomFloater);
        bottomFloater.setDataSourceUnit(klineUnit);
        // 技术指标头floater
        CurveFloater topFloaterOfTechUnit = new CurveFloater(0);
        topFloaterOfTechUnit.setParent(techUnit);
        topFloaterOfTechUnit.setBackgroundVisible(true);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        topFloaterOfTechUnit.setAlign(CurveFloater.FloaterAlign.RIGHT);
        topFloaterOfTechUnit.setTextSize(sizeConfig[5]);
        techGraph.setLeftFloater(topFloaterOfTechUnit);
        // 蒙层
        CurveCover cover = new CurveCover();
        cover.setParent(techUnit);
        CurveViewGroup.CurveLayoutParams coverparams = new CurveViewGroup.CurveLayoutParams();
        cover.setParams(coverparams);
        techGraph.setCurveCover(cover);

        // The two weights, 65 and 35, sum to 100.
        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams curveViewGroupParams = new CurveViewGroup.CurveLayoutParams();
        curveViewGroupParams.width = -1;
        curveViewGroupParams.height = -1;
        curveViewGroup.setParams(curveViewGroupParams);
        curveViewGroup.addChild(klineUnit);
        curveViewGroup.addChild(techUnit);

    }

    @Override
    public ViewGroup getHistoryFenshiUnitRootView() {
        return null;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (dateText != null) {
            // isSupportedMarket decides from stockInfo whether the date text stays visible.
            boolean isGone = !HistoryFenshiUtil.isSupportedMarket(stockInfo);
            dateText.setGone(isGone);
        }
    }
}
