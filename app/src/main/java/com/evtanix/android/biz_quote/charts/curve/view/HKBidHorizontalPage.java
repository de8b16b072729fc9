/*
 * Builds a landscape bid chart as two stacked units inside curveViewGroup, a bid unit taking 65
 * percent of the height and an indicator unit taking 35, and ties the page to a
 * StockTradeStatusClient. parseRuntimeParam lets the superclass parse first, then refreshes scales
 * and hands the stock code and market to the client. request then either asks the client for data
 * or stops it, depending on whether HKBidUtil supports bid stage zero for the current stock. Going
 * to the background or being removed stops the client's subscription.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil;
import com.evtanix.android.biz_quote.core.component.fenshitab.StockTradeStatusClient;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.List;

public class HKBidHorizontalPage extends CurveSurfaceView implements UnitiveFrameidChangedListener, NetWorkClinet {
    /**
     * The context is passed as a lambda, so the client calls getContext() whenever it needs one
     * instead of holding a value fixed when this field is initialised.
     */
    private StockTradeStatusClient tradeStatusClient = new StockTradeStatusClient(getHandler(), () -> getContext());

    /**
     * Height percentages of the two units; 65 plus 35 fills the whole 100.
     */
    private static final int bidUnitHeight = 65;
    private static final int techUnitHeight = 35;
    /**
     * Passed to HKBidGraph as is, and reduced by 2 for the indicator TechGraph, which therefore
     * gets 2.
     */
    private static final int bidGraphCount = 4;
    private static final int scaleMode = 3;

    public HKBidHorizontalPage(Context context) {
        super(context);
    }

    public HKBidHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKBidHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Re-runs updateHKBidScale on every scale of the graph in the unit returned by getTechUnit. If
     * the unit, its graph or its scale list is null, it returns without changing anything.
     */
    private void refreshScales() {
        CurveUnit techUnit = getTechUnit();
        if (techUnit == null) {
            return;
        }
        CurveGraph curveGraph = techUnit.getCurveGraph();
        if (curveGraph == null) {
            return;
        }
        List<CurveScale> list = curveGraph.getCurveScaleList();
        if (list == null) {
            return;
        }
        for (CurveScale scale : list) {
            scale.updateHKBidScale();
        }
    }

    /**
     * Builds the chart tree: curveViewGroup holds bidUnit, which stacks a title group above a
     * group holding the bid graph, and indicateUnit, which holds the indicator graph. Scales are
     * attached to graphs with addCurveScale rather than added as children. The order of the two
     * final addChild calls puts the bid unit above the indicator unit.
     */
    @Override
    public void initView() {
        int[] dimensions = CurveConfig.dimensionValues;
        float dividingLineWidth = EQConstants.dividingLineWidth;
        //bid unit
        HKBidUnit bidUnit = new HKBidUnit();

        bidUnit.setOrientation(LinearLayout.VERTICAL);
        bidUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams bidUnitParams = new CurveViewGroup.CurveLayoutParams();
        bidUnitParams.heightPercent = bidUnitHeight;
        bidUnitParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        bidUnitParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        bidUnit.setParams(bidUnitParams);
        // bid step group
        CurveViewGroup bidStepGroup = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams bidStepGroupParams = new CurveViewGroup.CurveLayoutParams();
        bidStepGroupParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        bidStepGroupParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        bidStepGroup.setParams(bidStepGroupParams);

        //bid step title
        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams colorTextParams = new CurveViewGroup.CurveLayoutParams();
        colorTextParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        colorTextParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        colorTextParams.marginTop = dimensions[29];
        curveColorText.setParams(colorTextParams);
        // The title's parent is the unit itself, not the step group that lists it as a child, and
        // the unit also keeps it through setCurveColorText.
        curveColorText.setParent(bidUnit);

        curveColorText.setTextSize(dimensions[4]);
        curveColorText.setShowTopName(true);

        bidUnit.setCurveColorText(curveColorText);

        bidStepGroup.addChild(curveColorText);
        //bid graph
        HKBidGraph bidGraph = new HKBidGraph(CurveCursor.Mode.Cursor, bidGraphCount, 2);
        CurveViewGroup.CurveLayoutParams bidGraphParams = new CurveViewGroup.CurveLayoutParams();
        bidGraphParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        bidGraphParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        bidGraphParams.marginTop = dimensions[30];
        bidGraph.setParams(bidGraphParams);
        // Grid model and background colour come from curveType and the same colour resource as the
        // indicator graph, so both panels match.
        bidGraph.setGridModel(CurveConfig.getGridModel(curveType));
        bidGraph.setParent(bidUnit);
        bidGraph.setBgColorRes(R.color.bid_background_color);
        bidUnit.setCurveGraph(bidGraph);

        CurveViewGroup bidGroup = new CurveViewGroup();
        CurveViewGroup.CurveLayoutParams bidGroupParams = new CurveViewGroup.CurveLayoutParams();
        bidGroupParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        bidGroupParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        bidGroup.setParams(bidGroupParams);

        bidGroup.addChild(bidGraph);

        bidUnit.addChild(bidStepGroup);
        bidUnit.addChild(bidGroup);

        //indicate unit
        TechUnit indicateUnit = new TechUnit(curveType);
        indicateUnit.setOrientation(LinearLayout.VERTICAL);
        indicateUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams indicateUnitParams = new CurveViewGroup.CurveLayoutParams();
        indicateUnitParams.heightPercent = techUnitHeight;
        indicateUnitParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        indicateUnitParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Only the indicator unit has a left margin, of 2; the bid unit has none.
        indicateUnitParams.marginLeft = 2;
        indicateUnit.setParams(indicateUnitParams);
        //indicate graph
        TechGraph indicateGraph = new TechGraph(CurveCursor.Mode.TechCursor, bidGraphCount - 2, 2);
        CurveViewGroup.CurveLayoutParams indicateGraphParams = new CurveViewGroup.CurveLayoutParams();
        indicateGraphParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        indicateGraphParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The top margin is the sum of two configured dimension values and a 12dp resource offset,
        // leaving room above the indicator graph.
        indicateGraphParams.marginTop = dimensions[37]
                + getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_12)
                + dimensions[46];
        indicateGraph.setParams(indicateGraphParams);
        indicateGraph.setGridModel(CurveConfig.getGridModel(curveType));
        indicateGraph.setParent(indicateUnit);
        indicateGraph.setBgColorRes(R.color.bid_background_color);
        indicateUnit.setCurveGraph(indicateGraph);

        indicateUnit.addChild(indicateGraph);

        //indicate scales
        CurveScale indicateScale = new CurveScale(scaleMode, CurveScale.ScaleOrientation.VERTICAL, true, false);
        indicateScale.setParams(new CurveViewGroup.CurveLayoutParams());
        indicateScale.setParent(indicateUnit);
        indicateScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        indicateScale.applyTextAlign(Paint.Align.RIGHT);
        indicateScale.setDynamicScale(false);
        // Of three scale positions, indexes 0 and 2 are hidden, so only index 1 stays visible.
        indicateScale.setTotalScaleCount(3);
        indicateScale.setHiddenScaleIndexes(new int[]{0, 2});
        indicateScale.setTextSize(dimensions[44]);
        indicateGraph.addCurveScale(indicateScale);

        //bid graph scale, 横屏盘口
        CurveScale horizontalScale = new CurveScale(1, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        horizontalScale.setParams(new CurveViewGroup.CurveLayoutParams());
        horizontalScale.setParent(bidUnit);
        horizontalScale.setKline(false);
        horizontalScale.setTextSize(dimensions[44]);
        horizontalScale.setHKBidTimeScale(true);
        // Run once at build time so the time scale starts in its bid form; refreshScales calls the
        // same method on the scales it reaches after later parameter changes.
        horizontalScale.updateHKBidScale();
        bidGraph.addCurveScale(horizontalScale);

        curveViewGroup.setOrientation(LinearLayout.VERTICAL);

        CurveViewGroup.CurveLayoutParams curveViewParams = new CurveViewGroup.CurveLayoutParams();
        curveViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        curveViewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        curveViewGroup.setParams(curveViewParams);

        curveViewGroup.addChild(bidUnit);
        curveViewGroup.addChild(indicateUnit);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        tradeStatusClient.stopSubscription();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        setDrawBg(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onForeground() {
        // Only a visible page runs the superclass foreground work; onBackground has no such check,
        // so super.onBackground runs whatever the visibility.
        if (getVisibility() == View.VISIBLE) {
            super.onForeground();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        tradeStatusClient.stopSubscription();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // The superclass runs first and stockInfo is read only after it. If stockInfo is null, the
        // client keeps whatever stock it was given before.
        super.parseRuntimeParam(param);
        refreshScales();
        EQBasicStockInfo stock = stockInfo;
        if (stock != null) {
            tradeStatusClient.setStock(stock.mStockCode, stock.mMarket);
        }
    }

    @Override
    public void request() {
        // Uses the stock given to the client in parseRuntimeParam. For a stock HKBidUtil does not
        // support, any running subscription is stopped instead of sending a request.
        if (HKBidUtil.isBidStageZeroSupported(stockInfo)) {
            tradeStatusClient.sendRequest();
        } else {
            tradeStatusClient.stopSubscription();
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {

    }

    @Override
    public void updateCurFrameid(int curUnitiveFrameid) {
        // The page only relays the frame id; what it changes is up to the client.
        tradeStatusClient.updateCurFrameid(curUnitiveFrameid);
    }
}
