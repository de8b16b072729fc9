/*
 * Builds a landscape candlestick chart page on a white background. A kline unit holds a header
 * color text and a KlineGraph with its scales, floaters, loading view and date text. It sits above
 * a technical-indicator unit that holds its own color text, TechGraph, scale, floater and cover.
 * initView wires each piece to its parent unit and to the graph that draws it, then adds both
 * units to the inherited root group; onForeground later shows or hides the "history" date entry
 * based on the current stock's market.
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
import com.meituan.robust.PatchProxy;

public class ShGoldKlineHorizontalPage extends CurveSurfaceView implements GetHistoryFenShiUnitRootViewInterface {
    /**
     * Static hook read by PatchProxy at the top of each overridden method; when PatchProxy reports
     * the call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initView and read again in onForeground, so it must outlive layout construction;
     * it stays null until initView runs.
     */
    CurveDateText dateText;

    public ShGoldKlineHorizontalPage(Context context) {
        super(context);
    }

    public ShGoldKlineHorizontalPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ShGoldKlineHorizontalPage(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public ViewGroup getHistoryFenshiUnitRootView() {
        // Always returns null, so callers of this interface get no history fen-shi root view from
        // this page.
        return null;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass foreground work runs first, so stockInfo is in place before the market
        // check below.
        super.onForeground();
        // hide the history entry when the stock has no history fenshi
        if (this.dateText != null) {
            this.dateText.setGone(!HistoryFenshiUtil.isSupportedMarket(this.stockInfo));
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The chart starts at the widest zoom step that KlineWidthUtil reports, and all sizes
        // below come from the shared dimension table scaled by screen density.
        setBgColorRes(R.color.white_FFFFFF);
        this.zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        int[] dimens = CurveConfig.dimensionValues;
        float density = EQConstants.density;
        KlineUnit klineUnit = new KlineUnit();
        klineUnit.setOrientation(1);
        klineUnit.setmRid(this.curveType);
        klineUnit.setCurveSurfaceView(this);
        CurveViewGroup.CurveLayoutParams curveLayoutParams = new CurveViewGroup.CurveLayoutParams();
        // The kline unit takes 65 percent of the root group's height and the tech unit takes 35,
        // so the two heightPercent values add up to 100.
        curveLayoutParams.heightPercent = 65;
        curveLayoutParams.width = -1;
        curveLayoutParams.height = -1;
        klineUnit.setParams(curveLayoutParams);
        CurveViewGroup curveViewGroup = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams curveLayoutParams2 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams2.width = -1;
        curveLayoutParams2.height = -2;
        curveViewGroup.setParams(curveLayoutParams2);
        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveLayoutParams3 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams3.width = -1;
        curveLayoutParams3.height = -2;
        curveLayoutParams3.marginLeft = dimens[28];
        curveLayoutParams3.marginRight = dimens[45];
        curveLayoutParams3.marginTop = dimens[34];
        curveLayoutParams3.paddingBottom = dimens[34];
        curveColorText.setParams(curveLayoutParams3);
        curveColorText.setParent(klineUnit);
        curveColorText.setDrawMode(0);
        curveColorText.setTextAlignMode(2);
        // One size index is chosen once and used for both header color texts (here and in the tech
        // unit), so the two headers always match; it is index 4 when HexinUtils.isModuleEnabled()
        // is true, otherwise 54.
        int textSizeIndex = HexinUtils.isModuleEnabled() ? 4 : 54;
        curveColorText.setTextSize(dimens[textSizeIndex]);
        klineUnit.setCurveColorText(curveColorText);
        curveViewGroup.addChild(curveColorText);
        this.dateText = new CurveDateText();
        CurveViewGroup.CurveLayoutParams curveLayoutParams4 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams4.height = -2;
        curveLayoutParams4.width = -2;
        // A chained assignment gives the date text equal top and bottom margins of the dp_2
        // dimension.
        curveLayoutParams4.marginTop = curveLayoutParams4.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        this.dateText.setText(getResources().getString(R.string.history_text));
        this.dateText.setParams(curveLayoutParams4);
        this.dateText.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_9));
        this.dateText.setUnit(klineUnit);
        CurveText curveText = new CurveText();
        CurveViewGroup.CurveLayoutParams curveLayoutParams5 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams5.height = -2;
        curveLayoutParams5.width = -2;
        curveText.setParams(curveLayoutParams5);
        // The text passed to setCfqText is drawn two pixels smaller than dimens[4], so a value of
        // 30 gives 28.
        curveText.setTextSize(dimens[4] - 2);
        KlineGraph klineGraph = new KlineGraph(CurveCursor.Mode.Cursor, 4, 4);
        CurveViewGroup.CurveLayoutParams curveLayoutParams6 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams6.height = -1;
        curveLayoutParams6.width = -1;
        curveLayoutParams6.marginLeft = dimens[28];
        curveLayoutParams6.marginRight = dimens[45];
        curveLayoutParams6.marginTop = dimens[35];
        klineGraph.setParams(curveLayoutParams6);
        // The grid spacing is five density-independent units; for example, a density of 3.0 gives
        // 15 pixels. The same value is reused below as the vertical scale's top and bottom
        // padding.
        int i = (int) (5.0f * density);
        klineGraph.setGridSpace(i);
        // The gap is dimens[6] times 1.5, cut down to an int, so 10 becomes 15 and 7 becomes 10.
        klineGraph.setGap((int) (dimens[6] * 1.5));
        klineGraph.setActionId(6);
        // Clicks on the graph go to klineUnit with action id 6, while the tech graph below reports
        // action id 4 to its own unit.
        klineGraph.setOnCurveViewClickListener(klineUnit);
        klineGraph.setGraphMovingProcess(new GraphMovingImp(klineGraph));
        klineGraph.setCfqText(curveText);
        klineGraph.setParent(klineUnit);
        // The date text is attached to the graph only when the foldable screen is not expanded,
        // but it is still created and its visibility is still updated in onForeground.
        if (!ScreenFoldConfigure.isExpand()) {
            klineGraph.setCurveDateText(this.dateText);
        }
        // The kline graph also serves as the surface's line-drawing helper, so one object both
        // holds the candles and handles the drawing.
        setDrawLineHelper(klineGraph);
        klineUnit.setCurveGraph(klineGraph);
        CurveLoadingView curveLoadingView = new CurveLoadingView();
        CurveViewGroup.CurveLayoutParams curveLayoutParams7 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams7.height = -1;
        curveLayoutParams7.width = -2;
        curveLoadingView.setCurveSurfaceView(this);
        // The loading view gets its surface reference before it is handed to the graph.
        klineGraph.setLoadingView(curveLoadingView);
        CurveScale curveScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams curveLayoutParams8 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams8.width = dimens[0];
        curveLayoutParams8.height = -2;
        curveLayoutParams8.paddingTop = i;
        curveLayoutParams8.paddingBottom = i;
        curveScale.setParams(curveLayoutParams8);
        curveScale.setParent(klineUnit);
        curveScale.applyTextAlign(Paint.Align.LEFT);
        curveScale.setTextSize(dimens[44]);
        // This vertical price scale is added to the kline graph but parented to klineUnit,
        // matching how the floaters are wired.
        klineGraph.addCurveScale(curveScale);
        CurveFloater curveFloater = new CurveFloater(0);
        curveFloater.setParent(klineUnit);
        curveFloater.setShowWithCursor(true);
        klineGraph.setGraphMovingProcess(new GraphMovingImp(klineGraph));
        curveFloater.setTextSize(dimens[5]);
        curveFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        klineGraph.setLeftFloater(curveFloater);
        // The header group is added before the graph, so the color text comes first in the unit's
        // children.
        klineUnit.addChild(curveViewGroup);
        klineUnit.addChild(klineGraph);
        // The tech unit is built with the same curveType as the kline unit and also sets it as its
        // rid, so both units follow one chart type.
        TechUnit techUnit2 = new TechUnit(this.curveType);
        techUnit2.setOrientation(1);
        techUnit2.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams9 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams9.heightPercent = 35;
        curveLayoutParams9.width = -1;
        curveLayoutParams9.height = -1;
        techUnit2.setParams(curveLayoutParams9);
        CurveColorText curveColorText2 = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveLayoutParams10 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams10.width = -1;
        curveLayoutParams10.height = -2;
        curveLayoutParams10.marginTop = dimens[36];
        // The tech header has a bottom margin of two density-independent units; at a density of
        // 2.0 that is 4 pixels.
        curveLayoutParams10.marginBottom = (int) (density * 2.0f);
        curveLayoutParams10.marginLeft = dimens[28];
        curveColorText2.setParams(curveLayoutParams10);
        curveColorText2.setParent(techUnit2);
        curveColorText2.setTextSize(dimens[textSizeIndex]);
        techUnit2.setCurveColorText(curveColorText2);
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        CurveViewGroup.CurveLayoutParams curveLayoutParams11 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams11.height = -1;
        curveLayoutParams11.width = -1;
        curveLayoutParams11.marginTop = dimens[37];
        curveLayoutParams11.marginBottom = dimens[38];
        curveLayoutParams11.marginLeft = dimens[28];
        techGraph.setActionId(4);
        techGraph.setParams(curveLayoutParams11);
        techGraph.setParent(techUnit2);
        techGraph.setOnCurveViewClickListener(techUnit2);
        techUnit2.setCurveGraph(techGraph);
        techUnit2.addChild(curveColorText2);
        techUnit2.addChild(techGraph);
        CurveScale curveScale2 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams curveLayoutParams12 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams12.width = dimens[0];
        curveLayoutParams12.height = -2;
        // Unlike the price scale, the tech graph's vertical scale is set to dynamic, so its range
        // can follow the indicator values.
        curveScale2.setDynamicScale(true);
        curveScale2.setParams(curveLayoutParams12);
        curveScale2.setParent(techUnit2);
        curveScale2.applyTextAlign(Paint.Align.LEFT);
        curveScale2.setTextSize(dimens[44]);
        techGraph.addCurveScale(curveScale2);
        // The horizontal axis scale is flagged as a kline scale and added to the kline graph, with
        // the dp_2 dimension as top padding.
        CurveScale curveScale3 = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        curveScale3.setParams(new CurveViewGroup.CurveLayoutParams());
        curveScale3.setParent(klineUnit);
        curveScale3.setKline(true);
        curveScale3.setTextSize(dimens[44]);
        CurveViewGroup.CurveLayoutParams curveLayoutParams13 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams13.paddingTop = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        curveScale3.setParams(curveLayoutParams13);
        klineGraph.addCurveScale(curveScale3);
        // The bottom floater is the one clickable floater: taps send action id 30 to klineUnit,
        // which also supplies its data.
        CurveFloater curveFloater2 = new CurveFloater(1);
        curveFloater2.setActionId(30);
        curveFloater2.setOnCurveViewClickListener(klineUnit);
        curveFloater2.setParent(klineUnit);
        CurveViewGroup.CurveLayoutParams curveLayoutParams14 = new CurveViewGroup.CurveLayoutParams();
        curveFloater2.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater2.setParams(curveLayoutParams14);
        curveFloater2.setTextSize(dimens[5]);
        klineGraph.setBottomFloater(curveFloater2);
        curveFloater2.setDataSourceUnit(klineUnit);
        // The tech graph's left floater, like the kline one, appears only while the cursor is
        // shown and is right-aligned at the same text size.
        CurveFloater curveFloater3 = new CurveFloater(0);
        curveFloater3.setParent(techUnit2);
        curveFloater3.setShowWithCursor(true);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        curveFloater3.setTextSize(dimens[5]);
        curveFloater3.setAlign(CurveFloater.FloaterAlign.RIGHT);
        techGraph.setLeftFloater(curveFloater3);
        // The cover belongs to techUnit2 and is drawn through the tech graph.
        CurveCover curveCover = new CurveCover();
        curveCover.setParent(techUnit2);
        curveCover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(curveCover);
        // The inherited root group fills the page and receives the kline unit first and the tech
        // unit second, which sets their order within the vertical group.
        this.curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams curveLayoutParams15 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams15.width = -1;
        curveLayoutParams15.height = -1;
        this.curveViewGroup.setParams(curveLayoutParams15);
        this.curveViewGroup.addChild(klineUnit);
        this.curveViewGroup.addChild(techUnit2);
    }
}
