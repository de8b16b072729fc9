/*
 * Builds a portrait bid chart as two stacked units, a bid unit whose graph carries a horizontal
 * time scale and an indicator unit with a right-aligned vertical scale, and drives a
 * StockTradeStatusClient for the current stock. While visible in the foreground, the page observes
 * a quick-setting event; the value 19 makes it recompute the units' height shares from
 * getCurveHeightStrategy and re-measure. The eventBusRegistered flag keeps registration and
 * removal paired, and both onBackground and onRemove remove the observer and stop the client.
 * Requests subscribe or call sendRequest depending on requestSelf and on HKBidUtil's bid stage
 * zero check.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil;
import com.evtanix.android.biz_quote.core.component.fenshitab.StockTradeStatusClient;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;

public class HKBidVerticalPage extends CurveSurfaceView implements UnitiveFrameidChangedListener, NetWorkClinet {
    protected StockTradeStatusClient tradeStatusClient = new StockTradeStatusClient(getHandler(), () -> getContext());
    /**
     * False by default, so sendRequest uses the client's sendRequest until setRequestSelf(true)
     * switches it to startSubscription.
     */
    private boolean requestSelf;
    private boolean eventBusRegistered = false;
    /**
     * Kept in a field so the very same observer object is passed to observeForever and
     * removeObserver; a new method reference on each call would be a different object and would
     * not be removed.
     */
    private Observer<Integer> quickSettingObserver = this::onQuickSettingChanged;

    /**
     * Starting shares only, 68 plus 32 making 100; updateUnitHeights replaces them on relayout.
     */
    private static final int bidUnitHeight = 68; //分时盘口占比
    private static final int techUnitHeight = 32; //分时成交量占比
    private static final int bidGraphCount = 4;
    private static final int scaleMode = 3;

    public HKBidVerticalPage(Context context) {
        super(context);
    }

    public HKBidVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKBidVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the value 19 triggers a relayout; every other value is ignored.
     */
    private void onQuickSettingChanged(Integer integer) {
       if(integer == 19){
           refreshLayout();
       }
    }

    /**
     * Does nothing when not registered, so onBackground and onRemove can both call it without
     * removing the observer twice.
     */
    private void unregisterQuickSettingEvent() {
        if (eventBusRegistered) {
            Log.i("curveview", "EventBus: FenshiVerticalPage removeEventBus");
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).techCountSetting().removeObserver(quickSettingObserver);
            eventBusRegistered = false;
        }
    }

    private void registerQuickSettingEvent() {
        if (!eventBusRegistered) {
            Log.i("curveview", "EventBus: FenshiVerticalPage initEventBus");
            // observeForever is not tied to a lifecycle, so the observer stays active until
            // unregisterQuickSettingEvent removes it; the flag stops a second registration each
            // time the page returns to the foreground.
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).techCountSetting().observeForever(quickSettingObserver);
            eventBusRegistered = true;
        }
    }

    /**
     * Only a two-unit layout is adjusted: the first unit takes element 0 of the strategy's heights
     * and the second takes the rest, so the shares add up to 100. For example, 70 gives 70 and 30.
     * With any other child count the heights are left as they are.
     */
    private void updateUnitHeights() {
        int curveUnitCount = curveViewGroup.getChildCount();
        int[] sYunitstnum = getCurveHeightStrategy().getHeights();

        if (curveUnitCount == 2) {
            getCurveUnit(0).getParams().heightPercent = sYunitstnum[0];
            getCurveUnit(1).getParams().heightPercent = 100 - sYunitstnum[0];
        }
    }

    /**
     * 刷新各单元高度占比并重新测量
     */
    private void refreshLayout() {
        // Heights are updated before forceMeasure so the measure pass uses the new percentages.
        updateUnitHeights();
        forceMeasure();
    }

    /**
     * Same two-unit structure as the landscape page but without a title row: the bid unit holds
     * only its graph, the time scale is placed by padding, and both scales use the application
     * typeface.
     */
    @Override
    public void initView() {
        int[] dimensions = CurveConfig.dimensionValues;
        //bid unit
        HKBidUnit bidUnit = new HKBidUnit();
        bidUnit.setOrientation(LinearLayout.VERTICAL);
        bidUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams bidUnitParams = new CurveViewGroup.CurveLayoutParams();
        bidUnitParams.heightPercent = bidUnitHeight;
        bidUnitParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        bidUnitParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        bidUnit.setParams(bidUnitParams);

        //bid graph
        HKBidGraph bidGraph = new HKBidGraph(CurveCursor.Mode.Cursor, bidGraphCount, 2);
        CurveViewGroup.CurveLayoutParams bidGraphParams = new CurveViewGroup.CurveLayoutParams();
        bidGraphParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        bidGraphParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The 8dp gap below the bid graph and the 8dp gap above the indicator graph separate the
        // two panels.
        bidGraphParams.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_8);
        bidGraph.setParams(bidGraphParams);
        bidGraph.setGridModel(CurveConfig.getGridModel(curveType));
        bidGraph.setParent(bidUnit);
        bidGraph.setBgColorRes(R.color.gray_F5F5F5_FS_DIVIDE);
        bidUnit.setCurveGraph(bidGraph);

        bidUnit.addChild(bidGraph);

        //bid graph scale
        CurveScale horizontalScale = new CurveScale(1, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams scaleParams = new CurveViewGroup.CurveLayoutParams();
        scaleParams.paddingLeft = dimensions[52];
        scaleParams.paddingBottom = dimensions[52];
        horizontalScale.setParams(scaleParams);
        horizontalScale.setParent(bidUnit);
        horizontalScale.setKline(false);
        horizontalScale.setTextSize(dimensions[54]);
        horizontalScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        horizontalScale.setHKBidTimeScale(true);
        horizontalScale.updateHKBidScale();
        bidGraph.addCurveScale(horizontalScale);
        //indicate unit
        TechUnit indicateUnit = new TechUnit(curveType);

        indicateUnit.setOrientation(LinearLayout.VERTICAL);
        indicateUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams indicateUnitParams = new CurveViewGroup.CurveLayoutParams();
        indicateUnitParams.heightPercent = techUnitHeight;
        indicateUnitParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        indicateUnitParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        indicateUnit.setParams(indicateUnitParams);

        //indicate graph
        TechGraph indicateGraph = new TechGraph(CurveCursor.Mode.TechCursor, bidGraphCount - 2, 2);
        CurveViewGroup.CurveLayoutParams indicateGraphParams = new CurveViewGroup.CurveLayoutParams();
        indicateGraphParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        indicateGraphParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        indicateGraphParams.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_8);
        indicateGraphParams.marginBottom = 1;
        indicateGraph.setParams(indicateGraphParams);
        indicateGraph.setGridModel(CurveConfig.getGridModel(curveType));
        indicateGraph.setParent(indicateUnit);
        indicateGraph.setBgColorRes(R.color.gray_F5F5F5_FS_DIVIDE);
        indicateUnit.addChild(indicateGraph);
        indicateUnit.setCurveGraph(indicateGraph);

        //indicate scales
        CurveScale indicateScale = new CurveScale(scaleMode, CurveScale.ScaleOrientation.VERTICAL, true, false);
        indicateScale.setParams(new CurveViewGroup.CurveLayoutParams());
        indicateScale.setParent(indicateUnit);
        indicateScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        indicateScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        indicateScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        indicateScale.applyTextAlign(Paint.Align.RIGHT);
        indicateScale.setDynamicScale(false);
        // Of three scale positions, indexes 0 and 2 are hidden, leaving only index 1 visible.
        indicateScale.setTotalScaleCount(3);
        indicateScale.setHiddenScaleIndexes(new int[]{0, 2});
        indicateScale.setTextSize(dimensions[54]);
        indicateGraph.addCurveScale(indicateScale);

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
        // Only a visible page calls super.onBackground, mirroring onForeground. The observer is
        // removed whatever the visibility.
        if (getVisibility() == View.VISIBLE) {
            super.onBackground();
        }
        unregisterQuickSettingEvent();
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
        // An invisible page does nothing here: no superclass foreground work, no observer and no
        // relayout.
        if (getVisibility() == View.VISIBLE) {
            super.onForeground();
            // Registers before relayout so later events are caught, and relayouts at once so a
            // height setting changed while the observer was removed is applied now.
            registerQuickSettingEvent();
            refreshLayout();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        unregisterQuickSettingEvent();
        tradeStatusClient.stopSubscription();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Unlike the landscape page, scales are not refreshed here. A null stockInfo leaves the
        // client's stock as it was.
        super.parseRuntimeParam(param);
        EQBasicStockInfo stock = stockInfo;
        if (stock != null) {
            tradeStatusClient.setStock(stock.mStockCode, stock.mMarket);
        }
    }

    @Override
    public void request() {
        sendRequest();
    }

    public void sendRequest() {
        if (HKBidUtil.isBidStageZeroSupported(stockInfo)) {
            // For a supported stock, requestSelf picks startSubscription over a plain sendRequest;
            // for any other stock the subscription is stopped.
            if(requestSelf) {
                tradeStatusClient.startSubscription();
            } else {
                tradeStatusClient.sendRequest();
            }
        } else {
            tradeStatusClient.stopSubscription();
        }
    }

    /**
     * Like sendRequest but subscribes for a supported stock whatever requestSelf holds.
     */
    public void sendRequestByFlush() {
        if (HKBidUtil.isBidStageZeroSupported(stockInfo)) {
            tradeStatusClient.startSubscription();
        } else {
            tradeStatusClient.stopSubscription();
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {

    }

    @Override
    public void updateCurFrameid(int curUnitiveFrameid) {
        tradeStatusClient.updateCurFrameid(curUnitiveFrameid);
    }

    public void setRequestSelf(boolean requestSelf) {
        this.requestSelf = requestSelf;
    }

    /**
     * Stops only the subscription; the quick-setting observer stays registered until onBackground
     * or onRemove.
     */
    public void stopStockTradeStatusRequest() {
        if (tradeStatusClient != null) {
            tradeStatusClient.stopSubscription();
        }
    }
}
