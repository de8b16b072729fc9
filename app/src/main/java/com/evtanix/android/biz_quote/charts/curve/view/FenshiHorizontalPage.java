/*
 * Builds the landscape intraday page as two vertically stacked units inside curveViewGroup. The
 * upper FenshiUnit, heightPercent 65, holds a header text, a no-real-time-data tip view and the
 * intraday graph with its price, percentage and time scales and two floaters. The lower TechUnit,
 * heightPercent 35, holds a header text and an indicator graph with a dynamic scale, a floater and
 * a cover. Each graph has its unit as both parent and click listener, so graph callbacks arrive at
 * that unit. refreshChiCang resets the trade client when BS points are enabled for the page's
 * stock.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 横屏分时页面
 */
public class FenshiHorizontalPage extends CurveSurfaceView implements IChiCangRefreshable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height percents of the upper intraday unit and the lower indicator unit; together they make
     * 100.
     */
    private static final int UPPER_PAGE_WEIGHT = 65;
    private static final int LOWER_PAGE_WEIGHT = 35;

    public FenshiHorizontalPage(Context context) {
        super(context);
    }

    public FenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // A supported patch result skips the whole build below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBgColorRes(R.color.land_curve_bg);
        // The same left margin is reused for both header texts and both graphs, and the same right
        // margin for both graphs.
        int mMarginLeft = CurveConfig.dimensionValues[28];
        int mMarginRightLand = CurveConfig.dimensionValues[45];
        int mMarginTop = CurveConfig.dimensionValues[29];

        FenshiUnit fenshiUnit = new FenshiUnit();
        fenshiUnit.setOrientation(LinearLayout.VERTICAL);
        fenshiUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParams1 = new CurveViewGroup.CurveLayoutParams();
        layoutParams1.heightPercent = UPPER_PAGE_WEIGHT;
        layoutParams1.width = -1;
        layoutParams1.height = -1;
        fenshiUnit.setParams(layoutParams1);

        //顶部文字
        CurveViewGroup drawLineViewContainer = new CurveViewGroup();
        // buttonLayoutParams is reassigned several times below; the container keeps this first
        // object.
        CurveViewGroup.CurveLayoutParams buttonLayoutParams = new CurveViewGroup.CurveLayoutParams();
        buttonLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        buttonLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        drawLineViewContainer.setParams(buttonLayoutParams);
        CurveColorText textIn = new CurveColorText();
        buttonLayoutParams = new CurveViewGroup.CurveLayoutParams();
        buttonLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        buttonLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonLayoutParams.marginLeft = mMarginLeft;
        buttonLayoutParams.marginRight = 5;
        buttonLayoutParams.marginTop = mMarginTop;
        textIn.setSingleLine(true);
        textIn.setParams(buttonLayoutParams);
        // The text's parent is the unit, while it is added as a child of the container.
        textIn.setParent(fenshiUnit);
        textIn.setTextSize(CurveConfig.dimensionValues[4]);
        fenshiUnit.setCurveColorText(textIn);
        drawLineViewContainer.addChild(textIn);

        //分时图
        FenshiGraph fenShiGraph = new FenshiGraph(CurveCursor.Mode.Cursor, 4, 4);
        CurveViewGroup.CurveLayoutParams graphLayoutParams = new CurveViewGroup.CurveLayoutParams();
        graphLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        graphLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        graphLayoutParams.marginLeft = mMarginLeft;
        graphLayoutParams.marginRight = mMarginRightLand;
        graphLayoutParams.marginTop = CurveConfig.dimensionValues[30];
        fenShiGraph.setParams(graphLayoutParams);
        // Action id 6 is not 20, so FenshiGraph's direct action-20 callback on UP never fires on
        // this page.
        fenShiGraph.setActionId(6);
        fenShiGraph.setGridModel(CurveConfig.getGridModel(curveType));
        // The unit is parent and click listener alike, so FenshiGraph's action 21 for the switch
        // button and 38 for mark drags arrive at this FenshiUnit.
        fenShiGraph.setOnCurveViewClickListener(fenshiUnit);
        fenShiGraph.setParent(fenshiUnit);
        // Draw-line mode on this page goes through the upper graph.
        setDrawLineHelper(fenShiGraph);


        // 上面的分时图
        fenshiUnit.setCurveGraph(fenShiGraph);

        //右侧浮窗
        CurveFloater infoFloater = new CurveFloater(0);
        infoFloater.setParent(fenshiUnit);
        infoFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        infoFloater.setBackgroundVisible(true);
        // GraphMovingImp receives the same graph it is installed on, as is done again for the
        // indicator graph below.
        fenShiGraph.setGraphMovingProcess(new GraphMovingImp(fenShiGraph));
        infoFloater.setTextSize(CurveConfig.dimensionValues[5]);
        fenShiGraph.setLeftFloater(infoFloater);
        //价格刻度
        CurveScale scale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL,
                false, false);
        CurveViewGroup.CurveLayoutParams scaleLayoutParams = new CurveViewGroup.CurveLayoutParams();
        scaleLayoutParams.width = CurveConfig.dimensionValues[0];
        scaleLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        scale.setParams(scaleLayoutParams);
        scale.setParent(fenshiUnit);
        scale.applyTextAlign(Paint.Align.LEFT);
        scale.setFenshiLeftScale(true);  //设置分时左侧坐标生成方式
        scale.setTextSize(CurveConfig.dimensionValues[44]);
        fenShiGraph.addCurveScale(scale);
        //百分比刻度
        scale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL,
                false, true);
        // This scale keeps a default CurveLayoutParams with no width set, unlike the price scale
        // above, which takes dimensionValues[0].
        scaleLayoutParams = new CurveViewGroup.CurveLayoutParams();
        scale.setParams(scaleLayoutParams);
        scale.setParent(fenshiUnit);
        scale.setOnlyShowPercentage(true); // 只显示百分比
        scale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        scale.setHiddenScaleIndex(1);
        scale.setTextSize(CurveConfig.dimensionValues[44]);
        fenShiGraph.addCurveScale(scale);

        // The tip view spans the whole unit at level 1 and is bound to the intraday graph.
        NoRealTimeDataTipsView noRealTimeDataTipsView = new NoRealTimeDataTipsView();
        CurveViewGroup.CurveLayoutParams tipsParams = new CurveViewGroup.CurveLayoutParams();
        tipsParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        tipsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tipsParams.level = 1;
        noRealTimeDataTipsView.setCurveGraph(fenShiGraph);
        noRealTimeDataTipsView.setParams(tipsParams);

        // Only the header container, tip view and graph become children of the unit; scales and
        // floaters reach it through the graph and their own setParent calls.
        fenshiUnit.addChild(drawLineViewContainer);
        fenshiUnit.addChild(noRealTimeDataTipsView);
        fenshiUnit.addChild(fenShiGraph);


        // The lower unit follows the same pattern with heightPercent 35 and holds the indicator
        // graph.
        TechUnit  backUnit = new TechUnit(curveType);
        backUnit.setOrientation(LinearLayout.VERTICAL);
        backUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.heightPercent = LOWER_PAGE_WEIGHT;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        backUnit.setParams(layoutParams);

        //技术指标按钮
        textIn = new CurveColorText();
        buttonLayoutParams = new CurveViewGroup.CurveLayoutParams();
        buttonLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        buttonLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        buttonLayoutParams.paddingBottom= CurveConfig.dimensionValues[52];
        buttonLayoutParams.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_3);
        buttonLayoutParams.marginTop = CurveConfig.dimensionValues[36] ;
        // Bottom margin is 2 dp scaled by screen density and truncated: a density of 2.75 gives 5
        // px.
        buttonLayoutParams.marginBottom = (int) (2* EQConstants.screenDensity);
        buttonLayoutParams.marginLeft = mMarginLeft;
        textIn.setParams(buttonLayoutParams);
        textIn.setParent(backUnit);
        textIn.setTextSize(CurveConfig.dimensionValues[4]);
        backUnit.setCurveColorText(textIn);


        TechGraph techGraph = new TechGraph(CurveCursor.Mode.Cursor, 2, 4);
        graphLayoutParams = new CurveViewGroup.CurveLayoutParams();
        graphLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        graphLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int startDataPadding = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        // Top margin is the configured value plus the 12 dp resource.
        graphLayoutParams.marginTop = CurveConfig.dimensionValues[37] + startDataPadding;
        graphLayoutParams.marginBottom = CurveConfig.dimensionValues[38];
        graphLayoutParams.marginLeft = mMarginLeft;
        graphLayoutParams.marginRight = mMarginRightLand;
        techGraph.setActionId(4);
        techGraph.setParams(graphLayoutParams);
        int small = getResources().getDimensionPixelOffset(R.dimen.dp_1);
        // Only the font height is truncated before 1 dp is added: a font height of 30.6 px with
        // dp_1 of 3 px gives 33, passed as the first gap.
        int textAreaHeight = (int) textIn.getFontHeight() + small;
        techGraph.setGaps(textAreaHeight, 0);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setParams(graphLayoutParams);
        //技术指标
        techGraph.setParent(backUnit);
        techGraph.setOnCurveViewClickListener(backUnit);

        // 下面的指标
        backUnit.setCurveGraph(techGraph);
        // The same text object is held by both backUnit and techGraph, and it is not added as a
        // child of backUnit.
        techGraph.setCurveColorText(textIn);
        backUnit.addChild(techGraph);
        scale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL,
                true, false);
        // CurveScaleCommonParams with argument 0 takes the place of the plain params here; width,
        // height and padding are set on it afterward.
        scaleLayoutParams = new CurveViewGroup.CurveScaleCommonParams(0);
        scaleLayoutParams.width = CurveConfig.dimensionValues[0];
        scaleLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        scaleLayoutParams.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_3);
        scale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        scale.setDynamicScale(true); // 应用动态刻度
        scale.setParams(scaleLayoutParams);
        scale.setParent(backUnit);
        scale.applyTextAlign(Paint.Align.RIGHT);
        scale.setTextSize(CurveConfig.dimensionValues[44]);
        techGraph.addCurveScale(scale);

        //时间线刻度start
        scale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL,
                true, false);
        scaleLayoutParams = new CurveViewGroup.CurveLayoutParams();
        scale.setParams(scaleLayoutParams);
        // Although built after the lower unit, the time scale belongs to the upper unit and graph.
        scale.setParent(fenshiUnit);
        scale.setKline(false);
        // A fresh params object with 2 dp left padding is passed to setParams after the first one,
        // before the scale is added.
        scaleLayoutParams = new CurveViewGroup.CurveLayoutParams();
        scaleLayoutParams.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        scale.setTextSize(CurveConfig.dimensionValues[44]);
        scale.setParams(scaleLayoutParams);
        fenShiGraph.addCurveScale(scale);

        //时间线刻度 end
        //信息浮动窗
        CurveFloater tipFloater = new CurveFloater(1);
        // Action id 30 and level 1 are given to the bottom tip floater of the upper graph.
        tipFloater.setActionId(30);
        tipFloater.setParent(fenshiUnit);
        buttonLayoutParams = new CurveViewGroup.CurveLayoutParams();
        buttonLayoutParams.level = 1;
        tipFloater.setParams(buttonLayoutParams);
        tipFloater.setTextSize(CurveConfig.dimensionValues[5]);
        fenShiGraph.setBottomFloater(tipFloater);


        // 下面指标的浮窗
        infoFloater = new CurveFloater(0);
        infoFloater.setParent(backUnit);
        infoFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        infoFloater.setBackgroundVisible(true);
        // The indicator floater is set up like the upper one: right aligned, background on,
        // installed as the graph's left floater.
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        infoFloater.setTextSize(CurveConfig.dimensionValues[5]);
        techGraph.setLeftFloater(infoFloater);

        // The cover has default params and parent backUnit and reaches the chart only through
        // techGraph.setCurveCover.
        CurveCover textCover = new CurveCover();
        textCover.setParent(backUnit);
        buttonLayoutParams = new CurveViewGroup.CurveLayoutParams();
        //指标背景
        textCover.setParams(buttonLayoutParams);
        techGraph.setCurveCover(textCover);

        // 添加子view
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        curveViewGroup.setParams(layoutParams);
        curveViewGroup.addChild(fenshiUnit);
        curveViewGroup.addChild(backUnit);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this,
                changeQuickRedirect, false, 9062,
                new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after every base measure pass, so the 60/40 weights are registered again each time
        // the page is measured.
        registerWeight(60, 40);
    }

    @Override
    public void refreshChiCang() {
        // 当前行情开启BS点时重置委托客户端
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getStockInfo supplies the stock checked here; for any other stock nothing is logged or
        // reset.
        if (BSPointUtils.isBsPointEnabled(getStockInfo())) {
            HXLog.xcsKbsLogger().i("FenshiBSPoints", "FenshiHorizontalPage refreshChiCang after receive push");
            WeiTuoUtil.resetWeituoClient();
        }
    }
}
