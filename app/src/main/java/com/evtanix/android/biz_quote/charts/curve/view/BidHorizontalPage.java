/*
 * Builds a two-part call-auction curve screen. The upper bid unit holds a title text and a bid
 * graph with a horizontal axis, and the lower technical unit holds a graph with a three-tick
 * vertical axis; the two split the height 65 to 35. initView assembles this tree into the
 * inherited curveViewGroup. parseRuntimeParam later refreshes both units' axis scales and picks
 * the title wording from the stock's market. The foreground and background callbacks schedule or
 * cancel the bid tasks on the view's handler when BidUtil reports switch state 0.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_quote.charts.curve.BidTask;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 集合竞价页面
 */

public class BidHorizontalPage extends CurveSurfaceView{

    /**
     * Each method first passes its arguments to PatchProxy.proxy with this field; when the
     * returned result is supported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 买卖盘口占比
     */
    private static final int bidUnitWeight = 65;
    /**
     * 指标占比
     */
    private static final int techUnitWeight = 35;
    /**
     * 盘口行数
     */
    private static final int bidGraphRows = 4;
    /**
     * 指标y轴刻度
     */
    private static final int axisScaleCount = 3;
    /**
     * 集合竞价标题
     */
    private static final String priceLabel = "集合竞价";
    /**
     * 集合匹配标题
     */
    private static final String matchLabel = "集合匹配";
    /**
     * 标题文本
     */
    @Nullable
    private CurveColorText colorText;
    /**
     * 盘口x轴
     */
    @Nullable
    private CurveScale bidAxisScale;

    public BidHorizontalPage(Context context) {
        super(context);
    }

    public BidHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BidHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 刷新指标画板上的所有刻度
     */
    private void refreshScales() {
        // Reruns refreshBidScale on the stored bid x-axis and on every scale of the technical
        // unit's graph, skipping any level that is null. parseRuntimeParam calls it after
        // super.parseRuntimeParam, so the labels are rebuilt against the new parameter.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7847, new Class[0], void.class).isSupported) {
            return ;
        }
        if (bidAxisScale != null) {
            bidAxisScale.refreshBidScale();
        }
        CurveUnit techUnit = getTechUnit();
        if (techUnit!=null){
            CurveGraph curveGraph = techUnit.getCurveGraph();
            if (curveGraph!=null){
                List<CurveScale> scales = curveGraph.getCurveScaleList();
                if (scales != null){
                    for (CurveScale scale : scales){
                        scale.refreshBidScale();
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7842, new Class[0], void.class).isSupported) {
            return;
        }
        // Shared dimension table; each index picked below feeds one margin or text size of this
        // layout.
        int[] dimens = CurveConfig.dimensionValues;

        BidUnit bidUnit = new BidUnit();
        bidUnit.setOrientation(1);
        bidUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParams =  new CurveViewGroup.CurveLayoutParams();
        // heightPercent gives this unit 65 of the 100 that it shares with the technical unit's 35,
        // set further down.
        layoutParams.heightPercent = bidUnitWeight;
        layoutParams.width = -1;
        layoutParams.height = -1;
        bidUnit.setParams(layoutParams);

        //标题的容器
        CurveViewGroup bidCurveViewGroup = new CurveViewGroup();
        //容器宽度占满整个CurveUnit，高度为自适应
        CurveViewGroup.CurveLayoutParams groupParams = new CurveViewGroup.CurveLayoutParams();
        groupParams.width = -1;
        groupParams.height = -2;
        bidCurveViewGroup.setParams(groupParams);

        //标题
        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams titleParams = new CurveViewGroup.CurveLayoutParams();
        titleParams.width = -1;
        //高度为自适应
        titleParams.height = -2;
        titleParams.marginTop = dimens[29];
        curveColorText.setParams(titleParams);
        curveColorText.setParent(bidUnit);
        curveColorText.setTextSize(dimens[4]);
        curveColorText.setShowTopName(true);
        // The text is handed both to the unit, which lets BidUnit.receiveData pass it a text
        // model, and to the title container, which places it in the layout.
        bidUnit.setCurveColorText(curveColorText);
        bidCurveViewGroup.addChild(curveColorText);
        // Kept so parseRuntimeParam can switch the title between the auction and match labels;
        // before initView runs it is null, which is why that use is null-checked.
        this.colorText = curveColorText;


        //盘口行情的画板
        BidGraph bidGraph = new BidGraph(CurveCursor.Mode.Cursor, bidGraphRows, 2);
        CurveViewGroup.CurveLayoutParams bidGraphParams = new CurveViewGroup.CurveLayoutParams();
        //填满父容器
        bidGraphParams.width = -1;
        bidGraphParams.height = -1;

        bidGraphParams.marginTop = dimens[30];
        bidGraph.setParams(bidGraphParams);
        bidGraph.setGridModel(CurveConfig.getGridModel(curveType));
        bidGraph.setParent(bidUnit);
        bidGraph.setBgColorRes(R.color.bid_background_color);
        // The unit must know its graph, because BidUnit.receiveData reaches the axis scales
        // through getCurveGraph.
        bidUnit.setCurveGraph(bidGraph);

        //添加标题容器和画板
        bidUnit.addChild(bidCurveViewGroup);
        // Children are added title container first, then graph, which is the order the unit lays
        // them out in.
        bidUnit.addChild(bidGraph);

        //x轴
        CurveScale bidAxisScale = new CurveScale(1, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams axisScaleParams = new CurveViewGroup.CurveLayoutParams();
        bidAxisScale.setParams(axisScaleParams);
        bidAxisScale.setParent(bidUnit);
        bidAxisScale.setKline(false);
        bidAxisScale.setTextSize(dimens[44]);
        //设置类型为盘口
        bidAxisScale.setBidBottom(true);
        // Computes the initial axis labels at build time; refreshScales repeats this call whenever
        // the runtime parameters change.
        bidAxisScale.refreshBidScale();
        bidGraph.addCurveScale(bidAxisScale);
        // Stored so refreshScales can reach this axis later, since it hangs off the bid graph
        // rather than the technical unit.
        this.bidAxisScale = bidAxisScale;

        //技术指标
        TechUnit btUnit = new TechUnit(curveType);
        btUnit.setOrientation(1);
        btUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParams1 =  new CurveViewGroup.CurveLayoutParams();
        layoutParams1.heightPercent = techUnitWeight;
        layoutParams1.width = -1;
        layoutParams1.height = -1;
        layoutParams1.marginLeft = 2;
        btUnit.setParams(layoutParams1);

        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 2);
        CurveViewGroup.CurveLayoutParams techGraphParams = new CurveViewGroup.CurveLayoutParams();
        techGraphParams.width = -1;
        techGraphParams.height = -1;
        Resources res = getResources();
        // getDimensionPixelOffset truncates the 12dp value to whole pixels; it is added on top of
        // dimens[37] for the graph's top margin.
        int topPaddingRes = res.getDimensionPixelOffset(com.fennevex.R.dimen.dp_12);
        techGraphParams.marginTop = dimens[37] + topPaddingRes;
        techGraphParams.marginBottom = dimens[38];

        techGraph.setParams(techGraphParams);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setParent(btUnit);
        techGraph.setBgColorRes(R.color.bid_background_color);
        btUnit.setCurveGraph(techGraph);

        //添加刻度表
        CurveScale techAxisScale = new CurveScale(axisScaleCount, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams scaleParams1 = new CurveViewGroup.CurveLayoutParams();
        techAxisScale.setParams(scaleParams1);
        techAxisScale.setParent(btUnit);
        techAxisScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        techAxisScale.applyTextAlign(Paint.Align.RIGHT);
        //不动坐标
        techAxisScale.setDynamicScale(false);
        // With three tick positions and indexes 0 and 2 hidden, only the middle label (index 1) is
        // drawn.
        techAxisScale.setTotalScaleCount(3);
        techAxisScale.setHiddenScaleIndexes(new int[]{0,2});
        techAxisScale.setTextSize(dimens[44]);
        techGraph.addCurveScale(techAxisScale);

        btUnit.addChild(techGraph);

        // The root group stacks the bid unit and the technical unit, and their heightPercent
        // values of 65 and 35 divide its full size.
        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams rootParams = new CurveViewGroup.CurveLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        curveViewGroup.setParams(rootParams);
        curveViewGroup.addChild(bidUnit);
        curveViewGroup.addChild(btUnit);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7844, new Class[0], void.class).isSupported) {
            return;
        }
        super.onBackground();
        // The superclass background work runs whatever the visibility. The bid tasks are cancelled
        // only when the switch state is 0, the same condition under which onForeground schedules
        // them.
        if (BidUtil.getBidSwitchState() == 0) {
            BidTask.cancelBidTasks(getHandler());
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7845, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Turns off the curve view's own background drawing and sets the Android view background
        // to transparent.
        setDrawBg(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7843, new Class[0], void.class).isSupported) {
            return;
        }
        // Bid tasks are scheduled when the switch state is 0 and stockInfo supports bidding, even
        // while the view is hidden; the superclass foreground work below runs only when the view
        // is VISIBLE.
        if (BidUtil.getBidSwitchState() == 0) {
            if (BidUtil.isSupportBid(stockInfo)){
                BidTask.scheduleBidTasks(getHandler());
            }
        }
        if (getVisibility() == View.VISIBLE){
            super.onForeground();
        }

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 7846, new Class[]{EQParam.class},
                void.class).isSupported) {
            return;
        }
        // The superclass parses the parameter first, so refreshScales and the title choice below
        // read the state it leaves, including stockInfo.
        super.parseRuntimeParam(eqParam);
        refreshScales();

        // The title is chosen by market: if stockInfo.mMarket is in ProtocalDef.MATCH_MARKET_CODES
        // the title shows matchLabel, otherwise priceLabel. With no stock, or before initView has
        // run, the title is left as it was.
        if (colorText != null && stockInfo != null) {
            boolean isMatchModel = StockMarketUtils.arrayContains(ProtocalDef.MATCH_MARKET_CODES,
                    stockInfo.mMarket);
            if (isMatchModel) {
                colorText.setBidName(matchLabel);
            } else {
                colorText.setBidName(priceLabel);
            }
        }
    }
}
