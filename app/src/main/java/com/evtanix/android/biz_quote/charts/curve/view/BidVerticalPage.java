/*
 * Builds the second call-auction curve page: a bid unit holding only a bid graph with a horizontal
 * axis, stacked above a technical unit whose three-tick vertical axis shows only its middle label.
 * The two units take their height percentages from getCurveHeightStrategy() rather than fixed
 * shares. updateUnitHeights applies those percentages at build time, on each visible foreground,
 * and when a layout event reports type 19. While the page is visible and in the foreground it
 * observes two quick-setting events, and a tech-setting event of type 10 reruns onForeground. Bid
 * tasks on the view's handler are scheduled and cancelled under the same switch-state condition as
 * in BidHorizontalPage.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Observer;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.BidTask;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BidVerticalPage extends CurveSurfaceView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 买卖盘口占比
     */
    private static final int bidUnitWeight = 68;
    /**
     * 指标占比
     */
    private static final int techUnitWeight = 32;
    /**
     * 盘口行数
     */
    private static final int bidGraphRows = 4;

    /**
     * 指标axis刻度线
     */
    private static final int axisScaleCount = 3;

    /**
     * Guards the observer pair so that each observer is added at most once and removed only after
     * being added; registerQuickSettingEvent and unregisterQuickSettingEvent flip it.
     */
    private boolean eventBusRegistered = false;
    /**
     * The observers are held in fields so removeObserver receives the same instances that
     * observeForever registered; a fresh lambda would not match them.
     */
    private Observer<Integer> techSettingObserver = type -> onTechSettingChanged(type);
    private Observer<Integer> layoutObserver = type -> onHeightStrategyChanged(type);

    public BidVerticalPage(Context context) {
        super(context);
    }

    public BidVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BidVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void onHeightStrategyChanged(Integer type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7861, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unboxes the event value; only layout type 19 triggers a height update, and all other
        // values are ignored.
        int curveLayoutType = type;
        if (curveLayoutType == 19) {
            updateUnitHeights();
        }
    }

    private void onTechSettingChanged(Integer type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7862, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.curveLogger().i("curveview", "EventBus: BidVerticalPage mFenshiTechSettingObserver receive " + type);
        // Integer.equals(10) compares by value. A match reruns onForeground, which reschedules the
        // bid tasks and, when the page is visible, reapplies the heights; the observer
        // registration inside it is skipped because eventBusRegistered is already true.
        if (type.equals(10)) {
            onForeground();
        }
    }

    private void unregisterQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes both observers only if they were registered, then clears the flag so a later
        // foreground can add them again.
        if (eventBusRegistered) {
            HXLog.curveLogger().i("curveview", "EventBus: BidVerticalPage removeEventBus");
            BusAnno.Companion companion = BusAnno.Companion;
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().removeObserver(techSettingObserver);
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).techCountSetting().removeObserver(layoutObserver);
            eventBusRegistered = false;
        }
    }

    private void registerQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!eventBusRegistered) {
            HXLog.curveLogger().i("curveview", "EventBus: BidVerticalPage initEventBus");
            BusAnno.Companion companion = BusAnno.Companion;
            // observeForever binds the observers to no lifecycle owner, so they stay active until
            // unregisterQuickSettingEvent removes them in onBackground.
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().observeForever(techSettingObserver);
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).techCountSetting().observeForever(layoutObserver);
            eventBusRegistered = true;
        }
    }

    private void updateUnitHeights() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a tree with exactly two units is resized: the first unit takes heights[0] percent
        // and the second takes the rest, so heights[0] = 70 gives 70 and 30. forceMeasure runs in
        // every case.
        int childCount = curveViewGroup.getChildCount();
        int[] curveUnitWeight = getCurveHeightStrategy().getHeights();
        if (childCount == 2) {
            getCurveUnit(0).getParams().heightPercent = curveUnitWeight[0];
            getCurveUnit(1).getParams().heightPercent = 100 - curveUnitWeight[0];
        }
        forceMeasure();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] dimens = CurveConfig.dimensionValues;
        // The initial split comes from the height strategy: index 0 is the bid unit's percent, and
        // the technical unit gets 100 minus it.
        int[] curveUnitWeight = getCurveHeightStrategy().getHeights();

        BidUnit bidUnit = new BidUnit();
        bidUnit.setOrientation(1);
        bidUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.heightPercent = curveUnitWeight[0];
        layoutParams.width = -1;
        layoutParams.height = -1;
        bidUnit.setParams(layoutParams);

        //盘口行情的画板
        BidGraph bidGraph = new BidGraph(CurveCursor.Mode.Cursor, bidGraphRows, 2);
        CurveViewGroup.CurveLayoutParams bidGraphParams = new CurveViewGroup.CurveLayoutParams();
        //填满父容器
        bidGraphParams.width = -1;
        bidGraphParams.height = -1;

        // The bid graph's bottom margin and the technical graph's top margin both use 8dp, rounded
        // to whole pixels by getDimensionPixelSize.
        bidGraphParams.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_8);

        bidGraph.setParams(bidGraphParams);
        bidGraph.setGridModel(CurveConfig.getGridModel(curveType));
        bidGraph.setParent(bidUnit);
        bidGraph.setBgColorRes(R.color.gray_F5F5F5_FS_DIVIDE);
        bidUnit.setCurveGraph(bidGraph);

        //添加画板
        bidUnit.addChild(bidGraph);

        //x轴
        CurveScale bidAxisScale = new CurveScale(1, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams axisScaleParams = new CurveViewGroup.CurveLayoutParams();
        axisScaleParams.paddingLeft = dimens[52];
        axisScaleParams.paddingBottom = dimens[52];
        bidAxisScale.setParams(axisScaleParams);
        bidAxisScale.setParent(bidUnit);
        bidAxisScale.setKline(false);
        bidAxisScale.setTextSize(dimens[54]);
        // Uses the application-wide typeface, as the technical axis below also does.
        bidAxisScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        //设置类型为盘口
        bidAxisScale.setBidBottom(true);
        // The labels are computed once here; this scale is not kept in a field, so nothing in this
        // class refreshes it later.
        bidAxisScale.refreshBidScale();
        bidGraph.addCurveScale(bidAxisScale);

        //技术指标
        TechUnit btUnit = new TechUnit(curveType);
        btUnit.setOrientation(1);
        btUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParams1 = new CurveViewGroup.CurveLayoutParams();
        layoutParams1.heightPercent = 100 - curveUnitWeight[0];
        layoutParams1.width = -1;
        layoutParams1.height = -1;
        btUnit.setParams(layoutParams1);

        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 2);
        CurveViewGroup.CurveLayoutParams techGraphParams = new CurveViewGroup.CurveLayoutParams();
        techGraphParams.width = -1;
        techGraphParams.height = -1;

        techGraphParams.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_8);
        techGraphParams.marginBottom = 1;

        techGraph.setParams(techGraphParams);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setParent(btUnit);
        techGraph.setBgColorRes(R.color.gray_F5F5F5_FS_DIVIDE);
        btUnit.addChild(techGraph);
        btUnit.setCurveGraph(techGraph);


        //添加刻度表
        CurveScale techAxisScale = new CurveScale(axisScaleCount, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams scaleParams1 = new CurveViewGroup.CurveLayoutParams();
        techAxisScale.setParams(scaleParams1);
        techAxisScale.setParent(btUnit);
        techAxisScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        techAxisScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        techAxisScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        techAxisScale.applyTextAlign(Paint.Align.RIGHT);
        //不动坐标
        techAxisScale.setDynamicScale(false);
        // With three tick positions and indexes 0 and 2 hidden, only the middle label is drawn, in
        // the theme color set above.
        techAxisScale.setTotalScaleCount(3);
        int[] index = new int[]{0, 2};
        techAxisScale.setHiddenScaleIndexes(index);
        techAxisScale.setTextSize(dimens[54]);
        techGraph.addCurveScale(techAxisScale);


        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams rootParams = new CurveViewGroup.CurveLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        curveViewGroup.setParams(rootParams);
        curveViewGroup.addChild(bidUnit);
        curveViewGroup.addChild(btUnit);

        // Runs after both units are added, so childCount is 2 and the strategy heights are
        // applied, followed by forceMeasure.
        updateUnitHeights();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Here only the superclass work depends on visibility. The bid tasks are cancelled
        // whenever the switch state is 0, and the quick-setting observers are removed whatever the
        // visibility.
        if (getVisibility() == VISIBLE) {
            super.onBackground();
        }
        if (BidUtil.getBidSwitchState() == 0) {
            BidTask.cancelBidTasks(getHandler());
        }
        unregisterQuickSettingEvent();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7858, new Class[0], Void.TYPE).isSupported) {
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scheduling depends on switch state 0 and bid support for stockInfo, not on visibility.
        if (BidUtil.getBidSwitchState() == 0) {
            if (BidUtil.isSupportBid(stockInfo)) {
                BidTask.scheduleBidTasks(getHandler());
            }
        }
        // Only a VISIBLE page runs the superclass foreground work, starts observing quick-setting
        // events and reapplies the height strategy. A hidden page therefore gets no height or
        // tech-setting events until it is foregrounded while visible.
        if (getVisibility() == View.VISIBLE) {
            super.onForeground();
            registerQuickSettingEvent();
            updateUnitHeights();
        }
    }
}
