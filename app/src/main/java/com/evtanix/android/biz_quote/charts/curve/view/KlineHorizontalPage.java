/*
 * Builds the landscape candlestick chart page as a tree of curve components. A kline unit holds a
 * title row and the candle graph, with that graph's price scale, floaters, tip texts and loading
 * view. Below it sits a tech unit with an indicator title, graph, right scale, cursor toolbar and
 * cover, and both units are added to the inherited curveViewGroup. initView does all the wiring
 * and calls initHistoryText before the candle graph is configured, so the shared history date text
 * already exists when the graph may take it. The lifecycle hooks then show or hide that date text
 * on foreground, clear a text cache on background, and reset the WeiTuoUtil client when
 * refreshChiCang is called for a stock with BS point support.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.data.SQDBCypherHelper;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiUtil;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.android.weituo.ykfx.yingqingcang.klineunit.interfaces.GetHistoryFenShiUnitRootViewInterface;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galdabex.utils.PSConfig;

/**
 * 横屏 K 线 Page
 */
public class KlineHorizontalPage extends CurveSurfaceView implements IChiCangRefreshable, GetHistoryFenShiUnitRootViewInterface {

    /**
     * Static redirect passed to each PatchProxy.proxy check in this class; whenever a check
     * reports the call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared history date text: it is created by initHistoryText, given to the candle graph in
     * initView only when the screen is not expanded, and shown or hidden in onForeground; it stays
     * null until initHistoryText has run.
     */
    CurveDateText mHistoryDateText;

    public KlineHorizontalPage(Context context) {
        super(context);
    }

    public KlineHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates mHistoryDateText bound to the given kline unit, sized to its content, with a dp_2
     * margin above and below and a dp_9 text size. initView calls this before configuring the
     * candle graph, because it passes the resulting object to that graph.
     */
    public void initHistoryText(KlineUnit klineUnit) {
        if (PatchProxy.proxy(new Object[]{klineUnit}, this, changeQuickRedirect, false, 9283, new Class[]{KlineUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        mHistoryDateText = new CurveDateText();
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.height = -2;
        layoutParams.width = -2;
        layoutParams.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        // Copying marginBottom keeps the top and bottom margins equal.
        layoutParams.marginTop = layoutParams.marginBottom;
        mHistoryDateText.setText(getResources().getString(R.string.history_text));
        mHistoryDateText.setParams(layoutParams);
        mHistoryDateText.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_9));
        mHistoryDateText.setUnit(klineUnit);
    }

    /**
     * Builds the full component tree once: the kline unit and its graph pieces first, then the
     * tech unit and its pieces, and finally adds both to curveViewGroup in that order.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 投屏模式下默认宽度档位减 2
        if (PSConfig.isProjecting) {
            zoomIndex = KlineWidthUtil.defaultZoomIndex - 2;
        } else {
            zoomIndex = KlineWidthUtil.defaultZoomIndex;
        }
        // Sizes below are taken by index from the shared CurveConfig.dimensionValues table, while
        // scale is the screen density used to turn dp counts into pixels.
        int[] dimension = CurveConfig.dimensionValues;
        float scale = EQConstants.screenDensity;

        setBgColorRes(R.color.white_FFFFFF);
        // k 线 Unit
        KlineUnit klineUnit = new KlineUnit();
        // The page registers itself as the unit's history-root listener, and
        // getHistoryFenshiUnitRootView below answers that callback.
        klineUnit.setHistoryRootViewListener(this);
        klineUnit.setOrientation(LinearLayout.VERTICAL);
        klineUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParams3 = new CurveViewGroup.CurveLayoutParams();
        // heightPercent 65 here and 35 on techUnit add up to 100, and these two units are the only
        // children added to curveViewGroup.
        layoutParams3.heightPercent = 65;
        layoutParams3.width = -1;
        layoutParams3.height = -1;
        klineUnit.setParams(layoutParams3);
        // k 线图容器
        CurveViewGroup klineGraphContainer = new CurveViewGroup();
        klineGraphContainer.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams klineContainerLP = new CurveViewGroup.CurveLayoutParams();
        klineContainerLP.height = -1;
        klineContainerLP.width = -1;
        klineContainerLP.marginTop = dimension[35];
        klineGraphContainer.setParams(klineContainerLP);
        // k 线标题容器
        CurveViewGroup klineUnitContainer = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams containerLayoutParams = new CurveViewGroup.CurveLayoutParams();
        containerLayoutParams.width = -1; // 标题宽度fill_parent
        containerLayoutParams.height = -2;
        klineUnitContainer.setOrientation(2);
        klineUnitContainer.setParams(containerLayoutParams);
        //--k线标题
        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveColorTextLayoutParam = new CurveViewGroup.CurveLayoutParams();
        curveColorTextLayoutParam.width = -1; // 标题宽度fill_parent
        curveColorTextLayoutParam.height = -2;
        curveColorTextLayoutParam.marginLeft = dimension[28]; // 左边距
        curveColorTextLayoutParam.marginTop = dimension[34];
        curveColorTextLayoutParam.paddingBottom = dimension[34];
        curveColorText.setParams(curveColorTextLayoutParam);
        curveColorText.setParent(klineUnit);
        curveColorText.setDrawMode(0);
        curveColorText.setLayoutMode(2);
        // One index picks the text size for both the kline title and the tech title, so they
        // always match: index 4 when HexinUtils.isModuleEnabled() returns true, otherwise 54.
        int titleTextSizeIndex = HexinUtils.isModuleEnabled() ? 4 : 54;
        curveColorText.setTextSize(dimension[titleTextSizeIndex]);
        klineUnit.setCurveColorText(curveColorText);
        klineUnitContainer.addChild(curveColorText);
        // 指标标题 add 历史十字光标 dateText
        initHistoryText(klineUnit);
        //--k线图
        // 复权文字
        CurveText sqGraphCurveText = new CurveText();
        CurveViewGroup.CurveLayoutParams sqGraphCurveTextLayoutParam = new CurveViewGroup.CurveLayoutParams();
        sqGraphCurveTextLayoutParam.height = -2; // 高度 wrap_content
        sqGraphCurveTextLayoutParam.width = -2; // 宽度 wrap_content
        sqGraphCurveText.setParams(sqGraphCurveTextLayoutParam);
        // All three tip texts use dimension[4] minus 2 pixels, so they stay the same size as each
        // other.
        sqGraphCurveText.setTextSize(dimension[4] - 2); // 提示文字字体大小
        TradeDealTips tradeDealTips = new TradeDealTips();
        tradeDealTips.setTextSize(dimension[4] - 2);
        // 创业板注册制提示
        ChinextRegisterRevolutionTips chinextRegisterRevolutionTips = new ChinextRegisterRevolutionTips();
        chinextRegisterRevolutionTips.updateTextSize(dimension[4] - 2);


        KlineGraph klineGraph = new KlineGraph(CurveCursor.Mode.Cursor, 4, 4);
        CurveViewGroup.CurveLayoutParams graphLayoutParams = new CurveViewGroup.CurveLayoutParams();
        graphLayoutParams.height = -1;
        graphLayoutParams.width = -1;
        graphLayoutParams.marginLeft = dimension[28];
        klineGraph.setParams(graphLayoutParams);
        // The gap is 1.5 times dimension[6], truncated to an int; for example, 7 gives 10.5, which
        // is stored as 10.
        klineGraph.setGap((int) (1.5 * dimension[6]));
        // The candle graph reports clicks with action id 6 to klineUnit, while techGraph below
        // uses action id 4 with techUnit.
        klineGraph.setActionId(6);
        klineGraph.setOnCurveViewClickListener(klineUnit);
        klineGraph.setGraphMovingProcess(new GraphMovingImp(klineGraph));
        klineGraph.setCfqText(sqGraphCurveText);
        klineGraph.setChinextText(chinextRegisterRevolutionTips);
        klineGraph.setTradeDealTips(tradeDealTips);
        klineGraph.setParent(klineUnit);
        // The history date text is attached to the candle graph only when
        // ScreenFoldConfigure.isExpand() returns false. In the expanded case the graph gets none,
        // but mHistoryDateText is still created and still updated in onForeground.
        if (!ScreenFoldConfigure.isExpand()) {
            klineGraph.setCurveDateText(mHistoryDateText); // 指标标题 add 历史十字光标 dateText
        }
        // The candle graph, not techGraph, is the one passed to setDrawLineHelper.
        setDrawLineHelper(klineGraph);
        klineUnit.setCurveGraph(klineGraph);


        CurveLoadingView loadingView = new CurveLoadingView();
        CurveViewGroup.CurveLayoutParams loadingViewParams = new CurveViewGroup.CurveLayoutParams();
        loadingViewParams.height = -1;
        loadingViewParams.width = -2;
        // The loading view holds a reference to this surface view and is attached only to the
        // candle graph.
        loadingView.setCurveSurfaceView(this);
        klineGraph.setLoadingView(loadingView);
        //--k线图其他信息
        CurveScale klineGraphScaleLeft = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams klineGraphScaleLeftLayoutParams = new CurveViewGroup.CurveScaleCommonParams();
        klineGraphScaleLeftLayoutParams.width = dimension[0]; // 宽度
        klineGraphScaleLeftLayoutParams.height = -2; // 高度wrap content
        // Top and bottom padding are each 5 dp scaled by density and truncated; at a density of
        // 3.0 that gives 15 pixels each.
        klineGraphScaleLeftLayoutParams.paddingTop = (int) (5 * scale); // 上边距
        klineGraphScaleLeftLayoutParams.paddingBottom = klineGraphScaleLeftLayoutParams.paddingTop; // 下边距
        klineGraphScaleLeft.setParams(klineGraphScaleLeftLayoutParams);
        klineGraphScaleLeft.setParent(klineUnit);
        klineGraphScaleLeft.applyTextAlign(Paint.Align.LEFT);
        klineGraphScaleLeft.setTextSize(dimension[44]);
        klineGraph.addCurveScale(klineGraphScaleLeft);

        CurveFloater klineGraphLeftFloater = new CurveFloater(0);
        klineGraphLeftFloater.setParent(klineUnit);
        klineGraphLeftFloater.setTextSize(dimension[5]);
        klineGraphLeftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        klineGraph.setLeftFloater(klineGraphLeftFloater);
        // The left floater is right aligned with a dynamic direction, the same settings the tech
        // graph's floater gets below.
        klineGraphLeftFloater.setDynamicDirection(true);
        klineGraph.setGraphMovingProcess(new GraphMovingImp(klineGraph));

        klineGraphContainer.addChild(klineGraph);

        // klineUnit is vertical, so adding the title container before the graph container puts the
        // title row above the graph.
        klineUnit.addChild(klineUnitContainer);
        klineUnit.addChild(klineGraphContainer);
        klineUnit.setCurveGraph(klineGraph);
        // The section mask is added after the unit's children exist, and it uses the same
        // dimension[28] left offset as the graph and title margins.
        addKLineSectionMaskView(dimension[28], klineUnit, klineGraphContainer);
        // Tech Unit 技术指标
        TechUnit techUnit = new TechUnit(curveType);
        techUnit.setOrientation(LinearLayout.VERTICAL);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParams4 = new CurveViewGroup.CurveLayoutParams();
        layoutParams4.heightPercent = 35;
        layoutParams4.width = -1;
        layoutParams4.height = -1;
        techUnit.setParams(layoutParams4);

        // 技术指标标题
        CurveColorText techGraphCurveTitle = new CurveColorText();
        CurveViewGroup.CurveLayoutParams techGraphCurveTextLayoutParam = new CurveViewGroup.CurveLayoutParams();
        techGraphCurveTextLayoutParam.width = -1; // 标题宽度fill_parent
        techGraphCurveTextLayoutParam.height = -2; // 标题行高wrap_content
        techGraphCurveTextLayoutParam.paddingLeft = dimension[52];  //标题左边距
        techGraphCurveTextLayoutParam.paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_3);
        techGraphCurveTextLayoutParam.marginTop = dimension[36];  // 上边距
        // The bottom margin is 2 dp scaled by density, so at a density of 3.0 it is 6 pixels.
        techGraphCurveTextLayoutParam.marginBottom = (int) (2 * scale);
        techGraphCurveTextLayoutParam.marginLeft = dimension[28]; // 左边距
        techGraphCurveTitle.setParams(techGraphCurveTextLayoutParam);
        techGraphCurveTitle.setParent(techUnit);
        techGraphCurveTitle.setTextSize(dimension[titleTextSizeIndex]);
        techUnit.setCurveColorText(techGraphCurveTitle);

        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        CurveViewGroup.CurveLayoutParams techGraphLayoutParam = new CurveViewGroup.CurveLayoutParams();
        techGraphLayoutParam.height = -1;
        techGraphLayoutParam.width = -1;
        int bottomHeight = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        techGraphLayoutParam.marginTop = dimension[37] + bottomHeight;// 上边距
        techGraphLayoutParam.marginBottom = dimension[38];// 下边距
        techGraphLayoutParam.marginLeft = dimension[28];  // 左边距
        techGraph.setActionId(4);
        techGraph.setParams(techGraphLayoutParam);
        // startPos is a dp_1 offset plus the title's font height. It is read after the title's
        // text size has been set from titleTextSizeIndex, so the graph's top gap follows that
        // size.
        int titleHeight = getResources().getDimensionPixelOffset(R.dimen.dp_1);
        int startPos = titleHeight + (int) techGraphCurveTitle.getFontHeight();
        //		修改曲线上下padding
        techGraph.setGaps(startPos, 0);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);

        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);
        // The title is held by both techUnit, through setCurveColorText, and techGraph.
        techGraph.setCurveColorText(techGraphCurveTitle);

        CurveScale techScaleRight = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams techScaleRightLayoutParams = new CurveViewGroup.CurveScaleCommonParams(0);
        techScaleRightLayoutParams.width = dimension[0]; // 宽度
        techScaleRightLayoutParams.height = -2; // 高度wrap content
        techScaleRightLayoutParams.paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_3);
        techScaleRight.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        // Unlike the candle graph's left scale, this scale is right aligned and dynamic, and it
        // has top padding but no bottom padding.
        techScaleRight.setDynamicScale(true);
        techScaleRight.setParams(techScaleRightLayoutParams);
        techScaleRight.setParent(techUnit);
        techScaleRight.applyTextAlign(Paint.Align.RIGHT);
        techScaleRight.setTextSize(dimension[44]);
        techGraph.addCurveScale(techScaleRight);

        // 光标工具栏
        CursorToolbar cursorToolbar = new CursorToolbar(getContext());
        CurveViewGroup.CurveLayoutParams toolbarLayoutParams = new CurveViewGroup.CurveLayoutParams();
        toolbarLayoutParams.height = dimension[11];
        toolbarLayoutParams.width = -1;
        // These margins are fixed pixel counts, not values from dimension or scale, so they do not
        // change with density.
        toolbarLayoutParams.marginTop = 10;
        toolbarLayoutParams.marginLeft = 10;
        // level = 1 draws the toolbar over the tech graph instead of taking layout space.
        toolbarLayoutParams.level = 1;
        cursorToolbar.setParams(toolbarLayoutParams);
        // Toolbar clicks go to techUnit, which also holds the toolbar through setCursorToolbar.
        cursorToolbar.setOnCurveViewClickListener(techUnit);
        cursorToolbar.setParent(techUnit);
        techUnit.addChild(cursorToolbar);
        techUnit.setCursorToolbar(cursorToolbar);

        //--kline公用信息

        CurveFloater techGraphDynanicFloater = new CurveFloater(0);
        techGraphDynanicFloater.setParent(techUnit);
        techGraphDynanicFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        techGraphDynanicFloater.setDynamicDirection(true);
        // techGraph gets its own GraphMovingImp, just as the candle graph does.
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        techGraphDynanicFloater.setTextSize(dimension[5]);
        techGraph.setLeftFloater(techGraphDynanicFloater);

        // The cover is parented to techUnit with default layout params and is given only to
        // techGraph.
        CurveCover curveCover = new CurveCover();
        curveCover.setParent(techUnit);
        CurveViewGroup.CurveLayoutParams curveCoverParams = new CurveViewGroup.CurveLayoutParams();
        curveCover.setParams(curveCoverParams);
        techGraph.setCurveCover(curveCover);

        // This horizontal scale is parented to klineUnit, marked with setKline(true), and added to
        // the candle graph, so the horizontal axis belongs to the upper unit.
        CurveScale klineGraphScaleX = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        klineGraphScaleX.setParams(new CurveViewGroup.CurveLayoutParams());
        klineGraphScaleX.setParent(klineUnit);
        klineGraphScaleX.setKline(true);
        klineGraphScaleX.setTextSize(dimension[44]);
        // k线图和底部信息的竖直方向padding
		CurveViewGroup.CurveLayoutParams scaleXLayoutParams = new CurveViewGroup.CurveLayoutParams();
		scaleXLayoutParams.paddingTop = getResources().getDimensionPixelOffset(R.dimen.dp_2);
		klineGraphScaleX.setParams(scaleXLayoutParams);
		klineGraph.addCurveScale(klineGraphScaleX);

        // This is the candle graph's bottom floater. klineUnit is its click listener, parent and
        // data source, it reports clicks with action id 30, and it uses level 1, as the cursor
        // toolbar does.
        CurveFloater klineGraphCurveFloater_date = new CurveFloater(1);
        klineGraphCurveFloater_date.setActionId(30);
        klineGraphCurveFloater_date.setOnCurveViewClickListener(klineUnit);
        klineGraphCurveFloater_date.setParent(klineUnit);
        CurveViewGroup.CurveLayoutParams params = new CurveViewGroup.CurveLayoutParams();
        params.level = 1;
        klineGraphCurveFloater_date.setParams(params);
        klineGraphCurveFloater_date.setTextSize(dimension[5]);
        klineGraph.setBottomFloater(klineGraphCurveFloater_date);
        klineGraphCurveFloater_date.setDataSourceUnit(klineUnit);

        // curveViewGroup is the inherited root. Adding klineUnit before techUnit stacks the candle
        // unit above the tech unit.
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);//垂直排列
        CurveViewGroup.CurveLayoutParams params1 = new CurveViewGroup.CurveLayoutParams();
        params1.width = -1;
        params1.height = -1;
        curveViewGroup.setParams(params1);
        curveViewGroup.addChild(klineUnit);
        curveViewGroup.addChild(techUnit);
    }

    /**
     * Runs the inherited background handling first, then clears the text cache in
     * SQDBCypherHelper.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        SQDBCypherHelper.clearTextCache();
    }

    /**
     * After the inherited foreground handling, hides the history date text when HistoryFenshiUtil
     * does not support the current stock's market, and shows it otherwise. The null check covers
     * the case where initHistoryText has not run.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        if (mHistoryDateText != null) {
            mHistoryDateText.setGone(!HistoryFenshiUtil.isSupportedMarket(stockInfo));
        }
    }

    /**
     * Acts only for stocks that KlineBSPointUtils reports as supporting BS points: it logs the
     * refresh and resets the WeiTuoUtil client. For any other stock it does nothing.
     */
    @Override
    public void refreshChiCang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (KlineBSPointUtils.isSupportBSPoint(getStockInfo())) {
            HXLog.weituoLogger().i("KlineBSPointUtils", "Kline horizontal page refresh chicang after receive push");
            WeiTuoUtil.resetWeituoClient();
        }
    }

    /**
     * Always returns null, so this page supplies no root view through the listener it registered
     * on klineUnit.
     */
    @Override
    public ViewGroup getHistoryFenshiUnitRootView() {
        return null;
    }
}
