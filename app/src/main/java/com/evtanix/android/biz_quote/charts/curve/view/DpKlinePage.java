/*
 * Builds the full K-line page. The first pane is a K-line unit with a zoom toolbar, a date label,
 * left and bottom scales and a floater. It is followed by a first indicator unit and then, through
 * initTech, any further indicator units, all added to the inherited curveViewGroup. Pane heights
 * come from getCurveHeightStrategy().getHeights(): index 0 for the K-line pane, 1 for the first
 * indicator and 2 upward for the extra ones. onForeground registers two quick-setting event
 * observers and onBackground removes them, while eventBusRegistered keeps each observer from being
 * added twice. The shared SettingConfig flag is turned on in onForeground and turned off whenever
 * either observer fires.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup.CurveLayoutParams;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup.CurveScaleCommonParams;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiUtil;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class DpKlinePage extends CurveSurfaceView {
    /**
     * Static hook read by every PatchProxy.proxy call here, including those inside the two
     * observer lambdas; a supported replacement makes the guarded code return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in initView and shown or hidden in onForeground, so onForeground depends on
     * initView having run first.
     */
    private CurveDateText dateText;

    /**
     * 标识事件总线是否已初始化
     */
    private boolean eventBusRegistered = false;

    /**
     * 叠加EventBus
     */
    private Observer<EQBasicStockInfo> klineOverlapObserver = info -> {
        // On each stock-selected event, this observer turns the shared quick-setting flag off and
        // redraws through refreshVerticalView; inside the lambda, this refers to the enclosing
        // page.
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 9023, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("curveview", "EventBus: DpKlinePage klineOverlapObserver receive");
        SettingConfig.INSTANCE.setEnabled(false);
        refreshVerticalView();
    };

    /**
     * Calls super.onForeground rather than this class's override, so the base refresh runs without
     * re-enabling SettingConfig, re-registering observers or recounting indicator units after the
     * flag was just turned off.
     */
    private Observer<Object> klineTechSettingObserver = info -> {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 9022, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("curveview", "EventBus: DpKlinePage klineTechSettingObserver receive");
        SettingConfig.INSTANCE.setEnabled(false);
        super.onForeground();
    };

    public DpKlinePage(Context context) {
        super(context);
    }

    public DpKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DpKlinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public String getCbasPrefix() {
        return "fenShi_fenshiKline";
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setDrawBg(false);
        zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        // The heights array fetched next must have at least settedTechCount + 1 entries and at
        // least 2, because indexes 0, 1 and then 2 through settedTechCount are read below.
        int[] dimensions = CurveConfig.dimensionValues;
        //各图的高度比例
        int[] splitRatioSum = getCurveHeightStrategy().getHeights();

        //第一张图
        KlineUnit klineUnit = new KlineUnit();
        klineUnit.setOrientation(LinearLayout.VERTICAL);
        klineUnit.setmRid(curveType);
        CurveLayoutParams att = new CurveLayoutParams();
        att.heightPercent = splitRatioSum[0];
        att.width = LayoutParams.MATCH_PARENT;
        att.height = LayoutParams.MATCH_PARENT;
        klineUnit.setParams(att);

        /*******************************************************
         * K线图
         *******************************************************/
        CurveViewGroup krCurveGroup = new CurveViewGroup();
        krCurveGroup.setOrientation(LinearLayout.VERTICAL);
        CurveLayoutParams curveLayoutParams1 = new CurveLayoutParams();
        curveLayoutParams1.height = LayoutParams.MATCH_PARENT;
        curveLayoutParams1.width = LayoutParams.MATCH_PARENT;
        curveLayoutParams1.marginBottom = dimensions[5];
        krCurveGroup.setParams(curveLayoutParams1);
        // The group is both registered on the unit through setCurveViewGroup and used as the
        // container for the zoom toolbar and, through addZoneStatView, for the graph.
        klineUnit.setCurveViewGroup(krCurveGroup);

        CurveZoomToolBar zoomToolBar = new CurveZoomToolBar(getContext());
        CurveLayoutParams curveLayoutParams2 = new CurveLayoutParams();
        curveLayoutParams2.height = dimensions[11];
        curveLayoutParams2.width = LayoutParams.MATCH_PARENT;
        // The toolbar is pinned to the bottom of its group, with a fixed height from
        // dimensions[11] and the same left margin, dimensions[52], as the graph.
        curveLayoutParams2.bottomOfParent = true;
        curveLayoutParams2.marginLeft = dimensions[52];
        curveLayoutParams2.level = 1;
        zoomToolBar.setParams(curveLayoutParams2);

        // Toolbar clicks go to klineUnit, which also keeps a direct reference through
        // setCurveZoomToolBar.
        zoomToolBar.setOnCurveViewClickListener(klineUnit);
        krCurveGroup.addChild(zoomToolBar);

        klineUnit.setCurveZoomToolBar(zoomToolBar);

        KlineGraph klineGraph = new KlineGraph(CurveCursor.Mode.Cursor, 4, 1);
        CurveLayoutParams curveLayoutParams = new CurveLayoutParams();
        curveLayoutParams.height = LayoutParams.MATCH_PARENT;
        curveLayoutParams.width = LayoutParams.MATCH_PARENT;
        curveLayoutParams.marginLeft = dimensions[52];
        curveLayoutParams.level = 0;
        klineGraph.setParams(curveLayoutParams);
        klineGraph.setGap(dimensions[5]);
        klineGraph.setActionId(6);
        klineGraph.setOnCurveViewClickListener(klineUnit);
        klineGraph.setParent(klineUnit);
        // Each graph gets its own GraphMovingImp bound to it; the indicator graphs below receive
        // separate instances.
        klineGraph.setGraphMovingProcess(new GraphMovingImp(klineGraph));
        addZoneStatView(dimensions, klineUnit, krCurveGroup, klineGraph);
        /************ 时间选择 ***************/
        dateText = new CurveDateText();
        CurveLayoutParams txtAtt = new CurveLayoutParams();
        txtAtt.height = LayoutParams.WRAP_CONTENT;
        txtAtt.width = LayoutParams.WRAP_CONTENT;
        txtAtt.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        txtAtt.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        dateText.setText(getResources().getString(R.string.history_text));
        dateText.setParams(txtAtt);
        dateText.setOnCurveViewClickListener(klineUnit);
        dateText.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_9));
        // The label keeps a link back to klineUnit, and its clicks also go to that unit.
        dateText.setUnit(klineUnit);
        //非展开态时在曲线图上添加日期
        if (!ScreenFoldConfigure.isExpand()) {
            klineGraph.setCurveDateText(dateText);
        }

        //左侧刻度
        CurveScale.ScaleOrientation scaleOrientation = CurveScale.ScaleOrientation.VERTICAL;
        CurveScale lCurveScale = new CurveScale(5, scaleOrientation, true, false);
        CurveLayoutParams sAtt = new CurveScaleCommonParams();
        lCurveScale.setParams(sAtt);
        lCurveScale.setParent(klineUnit);
        lCurveScale.setTextSize(dimensions[54]);
        lCurveScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        lCurveScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        lCurveScale.setTotalScaleCount(5);
        lCurveScale.setScaleAlign(CurveScale.ScaleAlign.LEFT);
        lCurveScale.applyTextAlign(Paint.Align.LEFT);
        klineGraph.addCurveScale(lCurveScale);

        //底部刻度
        CurveScale bottomScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayoutParams bottomLayoutParams = new CurveLayoutParams();
        bottomLayoutParams.paddingLeft = dimensions[52];
        bottomScale.setParams(bottomLayoutParams);
        bottomScale.setParent(klineUnit);
        bottomScale.setKline(true);
        bottomScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        bottomScale.setTextSize(dimensions[54]);
        bottomScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        bottomScale.setTotalScaleCount(2);
        klineGraph.addCurveScale(bottomScale);

        //浮动框
        CurveFloater floater = new CurveFloater(0);
        floater.setParent(klineUnit);
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setBackgroundVisible(true);
        floater.setTextSize(dimensions[5]);
        klineGraph.setLeftFloater(floater);

        // The root group is configured before the K-line unit is added, and the indicator units
        // are appended after it in build order.
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveLayoutParams caAtt = new CurveLayoutParams();
        caAtt.width = LayoutParams.MATCH_PARENT;
        caAtt.height = LayoutParams.MATCH_PARENT;
        curveViewGroup.setParams(caAtt);
        curveViewGroup.addChild(klineUnit);

        //副图
        TechUnit techUnit = new TechUnit(curveType);
        techUnit.setOrientation(LinearLayout.VERTICAL);
        techUnit.setmRid(curveType);
        CurveLayoutParams att2 = new CurveLayoutParams();
        att2.heightPercent = splitRatioSum[1];
        att2.width = LayoutParams.MATCH_PARENT;
        att2.height = LayoutParams.MATCH_PARENT;
        techUnit.setParams(att2);

        // 副图指标查看详情
        CurveButton detailButton = new CurveButton();
        detailButton.setBitmapResId(com.evtanix.ifind.android.R.drawable.icon_query);
        detailButton.setDrawBackground(true);
        CurveLayoutParams dAtt0 = new CurveLayoutParams();
        dAtt0.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        dAtt0.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        dAtt0.rightOfParent = true;
        dAtt0.topOfParent = true;
        dAtt0.marginRight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        dAtt0.marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
        dAtt0.level = 1;
        detailButton.setButtonPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_10));
        detailButton.setParams(dAtt0);
        detailButton.setActionId(37);
        detailButton.setOnCurveViewClickListener(techUnit);
        detailButton.setVisibleablity(View.GONE);
        detailButton.setParent(techUnit);
        techUnit.setTechDetailImageButton(detailButton);
        techUnit.addChild(detailButton);

        CurveColorText curveColorText = new CurveColorText();
        CurveLayoutParams dAtt = new CurveLayoutParams();
        dAtt.width = LayoutParams.MATCH_PARENT;
        dAtt.height = LayoutParams.WRAP_CONTENT;
        dAtt.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
        dAtt.paddingBottom = dimensions[52];
        curveColorText.setParams(dAtt);
        curveColorText.setParent(techUnit);
        curveColorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        curveColorText.setTextSize(dimensions[54]);
        curveColorText.setShowCursorValue(true);
        curveColorText.setShowParam(true);
        techUnit.setCursorListener(curveColorText);
        techUnit.setCurveColorText(curveColorText);
        // Label height plus twice the dp_5 offset, truncated to int. For example, a 14.6 px font
        // height becomes 14, and with dp_5 at 15 px the result is 44. The same value is used for
        // the graph's top gap and for the scale's top padding, so the graph and its scale share
        // one offset.
        int fontHeight = (int) curveColorText.getFontHeight() + 2 * getResources().getDimensionPixelOffset(R.dimen.dp_5);

        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 1);
        CurveLayoutParams tGraphAtt = new CurveLayoutParams();
        tGraphAtt.height = LayoutParams.MATCH_PARENT;
        tGraphAtt.width = LayoutParams.MATCH_PARENT;
        tGraphAtt.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_4);
        tGraphAtt.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_4);
        tGraphAtt.marginLeft = dimensions[52];
        techGraph.setActionId(4);
        techGraph.setParams(tGraphAtt);
        // The top gap reserves the label height computed above; the bottom gap is 0.
        techGraph.setGaps(fontHeight, 0);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);
        techGraph.setCurveColorText(curveColorText);

        //纵向刻度
        CurveScale lCurTechScale = new CurveScale(
                1,
                scaleOrientation,
                true,
                false);
        CurveLayoutParams scaleAtt = new CurveScaleCommonParams(0);
        scaleAtt.width = dimensions[0];
        scaleAtt.height = LayoutParams.WRAP_CONTENT;
        lCurTechScale.setParams(scaleAtt);
        lCurTechScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        lCurTechScale.setDynamicScale(true);
        lCurTechScale.setParent(techUnit);
        // Text is hidden on this scale even though the text size and typeface are still set.
        lCurTechScale.setShowText(false);
        lCurTechScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_666666));
        lCurTechScale.setTextSize(dimensions[54]);
        lCurTechScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        lCurTechScale.setTopPadding(fontHeight);
        techGraph.addCurveScale(lCurTechScale);

        //浮动框
        CurveFloater floater1 = new CurveFloater(0);
        floater1.setParent(techUnit);
        floater1.setType(2);
        floater1.setBackgroundVisible(true);
        floater1.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater1.setTextSize(dimensions[5]);
        techGraph.setLeftFloater(floater1);

        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));

        // Each indicator graph gets its own CurveCover parented to its unit, using default layout
        // params.
        CurveCover curveCover = new CurveCover();
        curveCover.setParent(techUnit);
        curveCover.setParams(new CurveLayoutParams());
        techGraph.setCurveCover(curveCover);

        curveViewGroup.addChild(techUnit);

        // Extra indicator units start at index 2. For example, a count of 3 builds units 2 and 3
        // with heights splitRatioSum[2] and splitRatioSum[3]; a count below 2 builds none.
        int settedTechCount = getSettedTechCount();
        for (int i = 2; i <= settedTechCount; i++) {
            TechUnit techUnit1 = new TechUnit(curveType);
            techUnit1.setIndex(i);
            initTech(techUnit1, splitRatioSum[i]);
        }
    }



    @Override
    public void initTech(TechUnit techUnit, int splitScale) {
        if (PatchProxy.proxy(new Object[]{techUnit, splitScale}, this, changeQuickRedirect, false, 9019, new Class[]{TechUnit.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        techUnit.setOrientation(LinearLayout.VERTICAL);
        techUnit.setmRid(curveType);
        CurveLayoutParams att = new CurveLayoutParams();
        att.heightPercent = splitScale;
        att.width = LayoutParams.MATCH_PARENT;
        att.height = LayoutParams.MATCH_PARENT;
        techUnit.setParams(att);
        final CurveColorText techText = new CurveColorText();
        CurveLayoutParams textAtt = new CurveLayoutParams();
        textAtt.width = LayoutParams.MATCH_PARENT;
        textAtt.height = LayoutParams.WRAP_CONTENT;
        textAtt.paddingBottom = CurveConfig.dimensionValues[52];
        textAtt.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_4);
        // Right padding comes from dimensions[23], which the first indicator label in initView
        // does not set.
        textAtt.paddingRight = CurveConfig.dimensionValues[23];
        techText.setParams(textAtt);
        techText.setParent(techUnit);
        techText.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        techText.setTextSize(CurveConfig.dimensionValues[54]);
        // Measured once the size and typeface above are set.
        int fontHeight = (int) techText.getFontHeight() + 2 * getResources().getDimensionPixelOffset(R.dimen.dp_5);
        techText.setShowCursorValue(true);
        techText.setShowParam(true);
        techUnit.setCursorListener(techText);
        techUnit.setCurveColorText(techText);

        CurveButton detailButton = new CurveButton();
        detailButton.setBitmapResId(com.evtanix.ifind.android.R.drawable.icon_query);
        detailButton.setDrawBackground(true);
        CurveLayoutParams dAtt0 = new CurveLayoutParams();
        dAtt0.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        dAtt0.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        dAtt0.rightOfParent = true;
        dAtt0.topOfParent = true;
        dAtt0.marginRight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        dAtt0.marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
        dAtt0.level = 1;
        detailButton.setButtonPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_10));
        detailButton.setParams(dAtt0);
        detailButton.setActionId(37);
        detailButton.setOnCurveViewClickListener(techUnit);
        detailButton.setVisibleablity(View.GONE);
        detailButton.setParent(techUnit);
        techUnit.setTechDetailImageButton(detailButton);
        techUnit.addChild(detailButton);

        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 1);
        CurveLayoutParams curveLayoutParams = new CurveLayoutParams();
        curveLayoutParams.height = LayoutParams.MATCH_PARENT;
        curveLayoutParams.width = LayoutParams.MATCH_PARENT;
        curveLayoutParams.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        curveLayoutParams.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        curveLayoutParams.marginLeft = CurveConfig.dimensionValues[52];
        techGraph.setActionId(4);
        techGraph.setParams(curveLayoutParams);
        // The gap uses this unit's own label height, so a typeface with different metrics changes
        // only this unit's offset.
        techGraph.setGaps(fontHeight, 0);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);
        techGraph.setCurveColorText(techText);

        CurveScale.ScaleOrientation scaleOrientation = CurveScale.ScaleOrientation.VERTICAL;

        CurveScale lCurveScale = new CurveScale(1, scaleOrientation, true, false);
        CurveLayoutParams scaleAtt = new CurveScaleCommonParams(0);
        scaleAtt.width = CurveConfig.dimensionValues[0];
        scaleAtt.height = LayoutParams.WRAP_CONTENT;
        lCurveScale.setParams(scaleAtt);
        lCurveScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        lCurveScale.setParent(techUnit);
        lCurveScale.setShowText(false);
        // The top padding matches the graph gap, so the scale lines up with the curve area of this
        // unit.
        lCurveScale.setTopPadding(fontHeight);
        lCurveScale.setTextSize(CurveConfig.dimensionValues[54]);
        lCurveScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_666666));
        lCurveScale.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        techGraph.addCurveScale(lCurveScale);
        //浮动框
        CurveFloater floater = new CurveFloater(0);
        floater.setParent(techUnit);
        floater.setType(2);
        floater.setBackgroundVisible(true);
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setTextSize(CurveConfig.dimensionValues[5]);
        techGraph.setLeftFloater(floater);

        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));

        CurveCover curveCover = new CurveCover();
        curveCover.setParent(techUnit);
        curveCover.setParams(new CurveLayoutParams());
        techGraph.setCurveCover(curveCover);

        // Appended to the end of the root group, so the units follow the order of the initTech
        // calls.
        curveViewGroup.addChild(techUnit);

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base background work runs first; the observers are removed afterwards, and only if
        // they were registered.
        super.onBackground();
        unregisterQuickSettingEvent();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 标记快捷设置要启用了
        SettingConfig.INSTANCE.setEnabled(true);

        // The flag is set before the base refresh, so anything that reads SettingConfig during
        // super.onForeground already sees it enabled.
        super.onForeground();
        // The date label is visible only when HistoryFenshiUtil supports the current stockInfo's
        // market.
        if (HistoryFenshiUtil.isSupportedMarket(stockInfo)) {
            dateText.setGone(false);
        } else {
            dateText.setGone(true);
        }
        // Observers are registered after the refresh; handleTechUnitCount runs last, once the
        // event wiring is in place.
        registerQuickSettingEvent();
        handleTechUnitCount();
    }

    /**
     * Adds both observers with observeForever, which keeps them attached with no lifecycle owner
     * until removeObserver is called, so every successful call must be paired with
     * unregisterQuickSettingEvent.
     */
    private void registerQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!eventBusRegistered) {
            Log.info("curveview", "EventBus: KlinePage initEventBus");
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockSelected().observeForever(klineOverlapObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).klineTechSetting().observeForever(klineTechSettingObserver);
            eventBusRegistered = true;
        }
    }

    /**
     * Removes exactly the two observer instances registered above; because the fields hold the
     * same lambda objects, removeObserver can find them.
     */
    private void unregisterQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (eventBusRegistered) {
            Log.info("curveview", "EventBus: KlinePage removeEventBus");
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockSelected().removeObserver(klineOverlapObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).klineTechSetting().removeObserver(klineTechSettingObserver);
            eventBusRegistered = false;
        }
    }

}
