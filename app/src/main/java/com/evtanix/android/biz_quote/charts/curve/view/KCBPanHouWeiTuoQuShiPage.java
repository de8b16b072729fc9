/*
 * Builds, in initView, a two-part vertical chart: an upper KCBPanHouWeiTuoQuShiUnit and a lower
 * TechUnit, each holding one graph that carries its own color text line, scales and floaters.
 * Every piece is linked both ways: setParent points it at its unit, and the graph or unit then
 * registers it, while each graph reports clicks to its own unit. Layout sizes come from app
 * resources and from the shared CurveConfig.dimensionValues array, and the two units get height
 * weights of 68 and 32. Both units go into the inherited curveViewGroup, upper unit first. The
 * class also stores a frame id and a FixedPriceIndicatorComponent, which are only exposed through
 * getters and setters.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.subbiz.kcb.FixedPriceIndicatorComponent;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KCBPanHouWeiTuoQuShiPage extends CurveSurfaceView {

    /**
     * Handed to every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * patched path replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weight for the upper unit; together with techUnitWeight it gives 68 + 32 = 100 across the
     * two heightPercent values.
     */
    private static final int unitWeight = 68;

    private static final int techUnitWeight = 32;

    /**
     * Defaults to 2205 and can be replaced through setFrameid; nothing in this class reads it
     * except the getter.
     */
    private int frameid = 2205;

    private FixedPriceIndicatorComponent fixedPriceIndicatorComponent;

    public KCBPanHouWeiTuoQuShiPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FixedPriceIndicatorComponent getFixedPriceIndicatorComponent() {
        return fixedPriceIndicatorComponent;
    }

    public int getFrameid() {
        return frameid;
    }

    /**
     * 初始化View，可继承后自定义初始化函数
     */
    @Override
    public void initView() {
        // If a Robust patch handles this call, nothing below runs and the group gets no units.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These two gaps are set on the upper graph and reused as the left and right padding of
        // its vertical scale.
        int gap_left = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_20);
        int gap_right = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_8);
        setBgColorRes(R.color.white_FFFFFF_CURVE_BG);
        // Indices 54, 52 and 5 of this shared array give the text sizes, the horizontal scale
        // paddings and the floater text sizes used below.
        int[] dimens = CurveConfig.dimensionValues;

        /********************************************K 线单元************************************************/
        KCBPanHouWeiTuoQuShiUnit kLineUnit = new KCBPanHouWeiTuoQuShiUnit();
        kLineUnit.setOrientation(LinearLayout.VERTICAL);
        // curveType is inherited and is used here as the request id, as the TechUnit constructor
        // argument and as the grid model key for both graphs.
        kLineUnit.setmRid(curveType);


        //设置KLine单元的宽高
        CurveViewGroup.CurveLayoutParams kLineUnitParams = new CurveViewGroup.CurveLayoutParams();
        // heightPercent carries the vertical share, while width and height are both MATCH_PARENT.
        kLineUnitParams.heightPercent = unitWeight;
        kLineUnitParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        kLineUnitParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        kLineUnit.setParams(kLineUnitParams);


        // Cursor mode sets this graph apart from the lower one, which is built with TechCursor.
        KCBPanHouWeiTuoQuShiGraph kLineUnitGraph = new KCBPanHouWeiTuoQuShiGraph(CurveCursor.Mode.Cursor, 2,
                LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams kLineUnitGraphParams = new CurveViewGroup.CurveLayoutParams();
        kLineUnitGraphParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        kLineUnitGraphParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        kLineUnitGraphParams.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_8);

        kLineUnitGraph.setParams(kLineUnitGraphParams);
        // The upper graph uses action id 6 and the tech graph uses 4, so the two graphs stay
        // distinct.
        kLineUnitGraph.setActionId(6);
        kLineUnitGraph.setGridModel(CurveConfig.getGridModel(curveType));
        kLineUnitGraph.setParent(kLineUnit);
        kLineUnitGraph.setGaps(gap_left, gap_right);
        // The unit is the click listener for its own graph, and the tech unit is set up the same
        // way.
        kLineUnitGraph.setOnCurveViewClickListener(kLineUnit);
        // The graph is registered twice, as the unit's curve graph and as a child the unit lays
        // out.
        kLineUnit.setCurveGraph(kLineUnitGraph);
        kLineUnit.addChild(kLineUnitGraph);

        //设置文字单元
        CurveColorText kLineUnitColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams kLineUnitColorTextParams = new CurveViewGroup.CurveScaleCommonParams();    //默认一个特殊的参数类型
        kLineUnitColorTextParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        kLineUnitColorTextParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        kLineUnitColorText.setParams(kLineUnitColorTextParams);
        kLineUnitColorText.setParent(kLineUnit);
        kLineUnitColorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        kLineUnitColorText.setTextSize(dimens[54]);
        kLineUnitColorText.setShowTechName(false);
        kLineUnitColorText.setSingleLine(true);
        // The graph and the unit get the same CurveColorText instance, not two copies.
        kLineUnitGraph.setCurveColorText(kLineUnitColorText);
        kLineUnit.setCurveColorText(kLineUnitColorText);

        //加入纵轴
        CurveScale kLineUnitVerticalScales = new CurveScale(2, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams kLineUnitVerticalScalesParams = new CurveViewGroup.CurveScaleCommonParams(0);
        kLineUnitVerticalScalesParams.paddingLeft = gap_left;
        kLineUnitVerticalScalesParams.paddingRight = gap_right;
        kLineUnitVerticalScales.setParams(kLineUnitVerticalScalesParams);
        kLineUnitVerticalScales.setParent(kLineUnit);//设置scale的父控件为KLine单元
        kLineUnitVerticalScales.setOnlyShowPercentage(true); //Scale只显示百分比
        kLineUnitVerticalScales.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        kLineUnitVerticalScales.setTextSize(dimens[54]);
        kLineUnitVerticalScales.setTextTypeface(HexinApplication.getInstance().getTypeface());
        kLineUnitVerticalScales.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        // Every scale added here is one that KCBPanHouWeiTuoQuShiUnit.receiveData reaches through
        // getCurveScaleList and refreshes with updateScale.
        kLineUnitGraph.addCurveScale(kLineUnitVerticalScales);

        //加入下轴 绘制K线图的X轴 Scale
        CurveScale kLineUnitHorizontalScales = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams kLineUnitHorizontalScalesParams = new CurveViewGroup.CurveLayoutParams();
        // Left, top and bottom padding all use dimens[52]; no right padding is set.
        kLineUnitHorizontalScalesParams.paddingLeft = dimens[52];
        kLineUnitHorizontalScalesParams.paddingBottom = dimens[52];
        kLineUnitHorizontalScalesParams.paddingTop = dimens[52];

        kLineUnitHorizontalScales.setParams(kLineUnitHorizontalScalesParams);
        kLineUnitHorizontalScales.setParent(kLineUnit);
        // setKline(false) together with setCKBPanhouTimeScale(true) moves this horizontal scale
        // from its K-line mode into the time-scale mode.
        kLineUnitHorizontalScales.setKline(false);
        kLineUnitHorizontalScales.setCKBPanhouTimeScale(true);
        kLineUnitHorizontalScales.setTextSize(dimens[54]);
        kLineUnitHorizontalScales.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        kLineUnitHorizontalScales.setTextTypeface(HexinApplication.getInstance().getTypeface());
        kLineUnitGraph.addCurveScale(kLineUnitHorizontalScales);

        //设置左侧的floater
        CurveFloater kLineUnitLeftFloater = new CurveFloater(0);
        kLineUnitLeftFloater.setParent(kLineUnit);//同scale，设置父控件为KLine单元
        kLineUnitLeftFloater.setType(2);
        kLineUnitLeftFloater.setShowBorder(true); //true表示显示虚线框
        // Each graph gets its own GraphMovingImp, which is bound to that graph.
        kLineUnitGraph.setGraphMovingProcess(new GraphMovingImp(kLineUnitGraph));

        kLineUnitLeftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT); //将Floater显示在右侧
        kLineUnitLeftFloater.setTextSize(dimens[5]);

        //加入左侧的floater
        kLineUnitGraph.setLeftFloater(kLineUnitLeftFloater);

        //设置底部的floater
        CurveFloater kLineUnitBottomFloater = new CurveFloater(1);
        kLineUnitBottomFloater.setParent(kLineUnit);//同scale，设置父控件为KLine单元
        kLineUnitBottomFloater.setTextSize(dimens[5]);
        CurveViewGroup.CurveLayoutParams kLineUnitBottomFloaterParams = new CurveViewGroup.CurveLayoutParams();
        kLineUnitBottomFloaterParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        kLineUnitBottomFloaterParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // getDimensionPixelOffset truncates rather than rounds, unlike the getDimensionPixelSize
        // margins used for the graphs.
        kLineUnitBottomFloaterParams.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        kLineUnitBottomFloater.setParams(kLineUnitBottomFloaterParams);
        kLineUnitGraph.setBottomFloater(kLineUnitBottomFloater);

        /********************************************技术指标单元************************************************/
        TechUnit techUnit = new TechUnit(curveType);
        techUnit.setOrientation(LinearLayout.VERTICAL);
        techUnit.setmRid(curveType);

        //设置TechUnit单元的宽高
        CurveViewGroup.CurveLayoutParams techUnitParams = new CurveViewGroup.CurveLayoutParams();
        // The remaining 32 of the 100 weight goes to this lower unit.
        techUnitParams.heightPercent = techUnitWeight;
        techUnitParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        techUnitParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        techUnit.setParams(techUnitParams);

        //初始化单元的Graph
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2,
                LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams techGraphParams = new CurveViewGroup.CurveLayoutParams();
        techGraphParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        techGraphParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The lower graph takes its dp_8 spacing as a top margin, while the upper graph uses a
        // bottom margin.
        techGraphParams.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_8);

        techGraph.setParams(techGraphParams);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techGraph.setActionId(4);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);

        // Unlike the upper text, this one is not switched to single-line mode.
        CurveColorText techUnitColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams techUnitColorTextParams = new CurveViewGroup.CurveScaleCommonParams();    //默认一个特殊的参数类型
        techUnitColorTextParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        techUnitColorTextParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        techUnitColorText.setParams(techUnitColorTextParams);
        techUnitColorText.setParent(techUnit);
        techUnitColorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        techUnitColorText.setTextSize(dimens[54]);
        techUnitColorText.setShowTechName(false);
        techGraph.setCurveColorText(techUnitColorText);
        techUnit.setCurveColorText(techUnitColorText);


        // This lower scale is built with first argument 1 and uses a dynamic scale; it has no
        // padding and no horizontal companion.
        CurveScale techLeftScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams techLeftScaleParams = new CurveViewGroup.CurveScaleCommonParams(0);
        techLeftScale.setParams(techLeftScaleParams);
        techLeftScale.setParent(techUnit);
        techLeftScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        techLeftScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        techLeftScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        // Both the scale alignment and the paint text alignment are set to right.
        techLeftScale.applyTextAlign(Paint.Align.RIGHT);
        techLeftScale.setDynamicScale(true);
        techLeftScale.setTextSize(dimens[54]);
        techGraph.addCurveScale(techLeftScale);

        //加入左侧的floater
        CurveFloater techLeftFloater = new CurveFloater(0);
        techLeftFloater.setParent(techUnit);
        techLeftFloater.setType(2);
        techLeftFloater.setShowBorder(true); //true表示显示虚线框
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));

        techLeftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT); //将Floater显示在右侧
        techLeftFloater.setTextSize(dimens[5]);
        techGraph.setLeftFloater(techLeftFloater);

        //设置父控件的方向
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);

        CurveViewGroup.CurveLayoutParams viewGroupParams = new CurveViewGroup.CurveLayoutParams();
        techUnitColorTextParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        techUnitColorTextParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        //向ViewGroup直接添加单元
        curveViewGroup.setParams(viewGroupParams);
        // The chart unit is added before the tech unit, so it sits above it in the vertical group.
        curveViewGroup.addChild(kLineUnit);
        curveViewGroup.addChild(techUnit);
    }

    public void setFixedPriceIndicatorComponent(FixedPriceIndicatorComponent fixedPriceIndicatorComponent) {
        this.fixedPriceIndicatorComponent = fixedPriceIndicatorComponent;
    }

    public void setFrameid(int frameid) {
        this.frameid = frameid;
    }

    /**
     * Like the other constructors, this only delegates to the superclass.
     */
    public KCBPanHouWeiTuoQuShiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KCBPanHouWeiTuoQuShiPage(Context context) {
        super(context);
    }
}
