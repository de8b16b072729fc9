/*
 * Builds a chart view that holds a single kline unit: its graph, a left-aligned vertical scale, a
 * horizontal scale and a price floater, all attached under rootViewGroup in initView. The graph
 * and scale colors are read from the theme in initView and read again in onForeground, so a theme
 * change shows when the view comes back to the foreground. Background drawing is switched off
 * after inflation and setNeedSwitchButton is passed false. A long press also sends a behavior
 * event built from MultiStockCBASUtil.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveFloater;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.KlineGraph;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.component.hangqing.multistock.MultiStockCBASUtil;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SingleKLineView extends CurveSurfaceView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are kept from initView so that onForeground can recolor them. They stay null until
     * initView runs, which is why onForeground checks each one.
     */
    @Nullable
    private CurveGraph klineGraph;

    @Nullable
    private CurveScale verticalScale;

    @Nullable
    private CurveScale horizontalScale;

    public SingleKLineView(Context context) {
        super(context);
    }

    public SingleKLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleKLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        // When PatchProxy reports the call as supported, the body below is skipped; every
        // overridden method here opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Background drawing is turned off only after the superclass has finished inflation.
        setDrawBg(false);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The inherited zoomIndex starts at the maximum index that KlineWidthUtil reports.
        zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        int[] dimensVals = CurveConfig.dimensionValues;
        KlineUnit klineUnit = new KlineUnit();
        // The unit takes the view's curveType as its id and does not toast when data arrives.
        klineUnit.setNeedToastDataReceive(false);
        klineUnit.setOrientation(1);
        klineUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams con = new CurveViewGroup.CurveLayoutParams();
        con.heightPercent = 100;
        con.width = -1;
        con.height = -1;
        klineUnit.setParams(con);
        CurveViewGroup curveViewGroup = new CurveViewGroup();
        curveViewGroup.setOrientation(1);
        con = new CurveViewGroup.CurveLayoutParams();
        con.height = -1;
        con.width = -1;
        // The group holding the graph reserves dp_14 at its bottom margin.
        con.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_14);
        curveViewGroup.setParams(con);
        klineGraph = new KlineGraph(CurveCursor.Mode.Cursor, 4, 1);
        con = new CurveViewGroup.CurveLayoutParams();
        con.height = -1;
        con.width = -1;
        con.level = 0;
        con.paddingBottom = getResources().getDimensionPixelSize(R.dimen.dp_2);
        con.paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_2);
        klineGraph.setParams(con);
        klineGraph.setGapHeight(dimensVals[5]);
        klineGraph.setActionId(6);
        // The graph sends clicks to klineUnit and uses it as its parent, and GraphMovingImp is
        // given the graph for its moving process.
        klineGraph.setOnCurveViewClickListener(klineUnit);
        klineGraph.setParent(klineUnit);
        klineGraph.setMovingProcess(new GraphMovingImp(klineGraph));
        klineGraph.setGridLineWidth(1);
        klineGraph.setUseNewColor(true);
        // These two colors are set again in onForeground from the current theme.
        klineGraph.setGridColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.white_000000_FFFFFF_68));
        klineGraph.setDottedLineColor(CommonThemeManager.getColor(getContext(), R.color.gray_1A000000));

        curveViewGroup.addChild(klineGraph);
        klineUnit.addChild(curveViewGroup);
        klineUnit.setCurveGraph(klineGraph);

        // The vertical scale uses left-aligned text, a small font and the application's typeface.
        // It is stored in verticalScale so onForeground can recolor it.
        CurveScale curveScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, true, false, true);
        CurveViewGroup.CurveScaleCommonParams scaleCommonParams = new CurveViewGroup.CurveScaleCommonParams();
        con.paddingBottom = getResources().getDimensionPixelSize(R.dimen.dp_2);
        curveScale.setParams(scaleCommonParams);
        curveScale.setScaleAlign(CurveScale.ScaleAlign.LEFT);
        curveScale.applyTextAlign(Paint.Align.LEFT);
        curveScale.setParent(klineUnit);
        curveScale.setTextSize(dimensVals[55]);
        curveScale.setSmallFontSize(true);
        curveScale.setScaleColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_80000000_80ffffff));
        Typeface typeface = HexinApplication.getInstance().getTypeface();
        curveScale.setTextTypeface(typeface);
        klineGraph.addCurveScale(curveScale);
        this.verticalScale = curveScale;
        // The horizontal scale is marked as kline, padded left by a configured dimension and
        // stored in horizontalScale for recoloring.
        curveScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        con = new CurveViewGroup.CurveLayoutParams();
        con.paddingLeft = dimensVals[52];
        curveScale.setParams(con);
        curveScale.setParent(klineUnit);
        curveScale.setKline(true);
        typeface = HexinApplication.getInstance().getTypeface();
        curveScale.setTextTypeface(typeface);
        curveScale.setTextSize(dimensVals[55]);
        curveScale.setScaleColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_80000000_80ffffff));
        curveScale.setTotalScaleCount(2);
        klineGraph.addCurveScale(curveScale);
        this.horizontalScale = curveScale;

        CurveFloater priceFloater = new CurveFloater(0);
        priceFloater.setParent(klineUnit);
        priceFloater.setType(2);
        priceFloater.setPriceFloater(true);
        // The floater background comes from plain resources rather than the theme manager, and
        // onForeground does not refresh it.
        priceFloater.setPriceFloaterBgColor(getContext().getResources().getColor(com.evtanix.ifind.android.R.color.color_3366ff));

        typeface = HexinApplication.getInstance().getTypeface();
        priceFloater.setTextTypeface(typeface);
        priceFloater.setTextSize(DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_20));
        priceFloater.verticalCenter = true;
        priceFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        priceFloater.setTextSize(dimensVals[5]);
        // The floater is attached as the graph's left floater while its own align is set to RIGHT.
        klineGraph.setLeftFloater(priceFloater);
        rootViewGroup.setOrientation(1);
        con = new CurveViewGroup.CurveLayoutParams();
        con.width = -1;
        con.height = -1;
        rootViewGroup.setParams(con);
        // The kline unit is added to the root group only after its whole subtree of group, graph,
        // scales and floater is built.
        rootViewGroup.addChild(klineUnit);
        setNeedSwitchButton(false);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs first; then the grid color, dotted-line color and both scale colors
        // are read again from the current theme.
        super.onForeground();
        if(klineGraph != null) {
            klineGraph.setGridColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.white_000000_FFFFFF_68));
            klineGraph.setDottedLineColor(CommonThemeManager.getColor(getContext(), R.color.gray_1A000000));
        }
        if(verticalScale != null) {
            verticalScale.setScaleColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_80000000_80ffffff));
        }
        if(horizontalScale != null) {
            horizontalScale.setScaleColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_80000000_80ffffff));
        }
    }

    @Override
    public void processLongPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default long-press handling runs before the behavior path is built and sent with
        // false.
        super.processLongPress();
        String buildKxianCursorPath = MultiStockCBASUtil.buildKxianCursorPath();
        HexinCBASUtil.sendBehaviorCbas(buildKxianCursorPath, false);
    }
}
