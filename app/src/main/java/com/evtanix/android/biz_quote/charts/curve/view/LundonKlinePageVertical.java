/*
 * Builds a vertical K-line page out of curve components and keeps it in step with quick-setting
 * events. initView stacks a K-line unit and a volume unit into curveViewGroup. The K-line unit
 * holds a zoom toolbar, a graph with a left price scale, a two-tick time scale and a floater.
 * initView then calls initTech once for each extra indicator pane, from index 2 up to the
 * configured count. Each pane's height percent comes from one heights array, by pane index.
 * onForeground enables SettingConfig and attaches two forever-observers to the quick-setting event
 * bus, and onBackground removes them; either event disables SettingConfig and redraws.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Observer;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * Lundon K线，多技术指标显示，k线、成交量
 */
public class LundonKlinePageVertical extends CurveSurfaceView {
    /**
     * Guards the two event-bus methods so each observer is attached once per foreground period and
     * removed only after it was attached. It is set true on register and false on unregister.
     */
    private boolean eventBusRegistered = false;

    public LundonKlinePageVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public LundonKlinePageVertical(Context context,
                                   AttributeSet attrs) {
        super(context, attrs);
    }
    public LundonKlinePageVertical(Context context) {
        super(context);
    }

    /**
     * add prefix to cbas.
     */
    @Override
    public String getCbasPrefix() {
        return "fenShi_fenshiKline";
    }

    /**
     * Builds one extra indicator pane and appends it to curveViewGroup after the panes added
     * before it. The pane is a TechUnit holding a value-text area, a hidden detail button and a
     * TechGraph. The graph gets a scale, a floater, a moving handler and a cover. dslRate becomes
     * the unit's height percent; initView passes dslRates[i] for pane i.
     */
    @Override
    public void initTech(TechUnit techUnit, int dslRate) {
        techUnit.setOrientation(1);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.setHeightPercent(dslRate);
        layoutParams.setWidth(-1);
        layoutParams.setHeight(-1);
        techUnit.setParams(layoutParams);

        //---- 添加值信息显示区域 start ----//
        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveColorTextLayoutParams = new CurveViewGroup.CurveLayoutParams();
        curveColorTextLayoutParams.setWidth(-1);
        curveColorTextLayoutParams.setHeight(-2);
        // The indexes read here (52, 23, 54) are the same ones the volume pane uses in initView,
        // so extra panes get the same text padding and size as the volume pane.
        int[] dic = CurveConfig.dimensionValues;
        curveColorTextLayoutParams.setPaddingBottom(dic[52]);
        curveColorTextLayoutParams.setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp_6));
        curveColorTextLayoutParams.setPaddingRight(dic[23]);
        curveColorText.setParams(curveColorTextLayoutParams);
        curveColorText.setParent(techUnit);
        curveColorText.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        curveColorText.setTextSize(dic[54]);
        // First gap value passed to graph.setGaps: two 5dp offsets plus the value text's font
        // height. For example, if dp_5 resolves to 10 px and the font height is 24, the gap is 10
        // + 10 + 24 = 44 px.
        int gap = getResources().getDimensionPixelOffset(R.dimen.dp_5) * 2 + (int) curveColorText.getFontHeight();
        curveColorText.setShowTechName(true);
        curveColorText.setShowTechValue(true);
        // One CurveColorText serves as the unit's cursor listener and its value display, and it is
        // handed to the graph below as well, so the unit and the graph share one text object.
        techUnit.setCursorListener(curveColorText);
        techUnit.setCurveColorText(curveColorText);

        CurveButton techDetailImageButton = new CurveButton();
        techDetailImageButton.setBitmapResId(com.evtanix.ifind.android.R.drawable.icon_query);
        techDetailImageButton.setDrawBackground(true);
        CurveViewGroup.CurveLayoutParams exampleTechBtnParams = new CurveViewGroup.CurveLayoutParams();
        exampleTechBtnParams.setWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dp_12));
        exampleTechBtnParams.setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.dp_12));
        exampleTechBtnParams.setRightOfParent(true);
        exampleTechBtnParams.setTopOfParent(true);
        exampleTechBtnParams.setMarginRight(getContext().getResources().getDimensionPixelSize(R.dimen.dp_4));
        exampleTechBtnParams.setMarginTop(getContext().getResources().getDimensionPixelSize(R.dimen.dp_6));
        exampleTechBtnParams.setLevel(1);
        techDetailImageButton.setButtonPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_10));
        techDetailImageButton.setParams(exampleTechBtnParams);
        // Taps on the button are reported to techUnit with action id 37; the graph in the same
        // unit reports with 4.
        techDetailImageButton.setActionId(37);
        techDetailImageButton.setOnCurveViewClickListener(techUnit);
        // The detail button starts hidden (GONE); its visibility is changed
        // elsewhere.
        techDetailImageButton.setVisibleablity(View.GONE);
        techDetailImageButton.setParent(techUnit);
        techUnit.setTechDetailImageButton(techDetailImageButton);
        techUnit.addChild(techDetailImageButton);
        //---- 添加指标的值信息显示区域 end ----//

        TechGraph graph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 1);
        CurveViewGroup.CurveLayoutParams graphLayoutParams = new CurveViewGroup.CurveLayoutParams();
        graphLayoutParams.setHeight(-1);
        graphLayoutParams.setWidth(-1);
        graphLayoutParams.setMarginTop(getResources().getDimensionPixelOffset(R.dimen.dp_4));
        graphLayoutParams.setMarginBottom(getResources().getDimensionPixelOffset(R.dimen.dp_4));
        graphLayoutParams.setMarginLeft(CurveConfig.dimensionValues[52]);
        graph.setActionId(4);
        graph.setParams(graphLayoutParams);
        // The second gap is zero; only the first carries the value-text height.
        graph.setGaps(gap, 0);
        graph.setParent(techUnit);
        graph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(graph);
        techUnit.setCurveGraph(graph);
        // 趋势图需要跟值信息显示区域关联
        graph.setCurveColorText(curveColorText);

        // This vertical scale is right-aligned with its text switched off. The K-line graph's
        // price scale is left-aligned.
        CurveScale scale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams scaleLayoutParams = new CurveViewGroup.CurveScaleCommonParams(0);
        scaleLayoutParams.setWidth(CurveConfig.dimensionValues[0]);
        scaleLayoutParams.setHeight(-2);
        scale.setParams(scaleLayoutParams);
        scale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        scale.setParent(techUnit);
        scale.setShowText(false);
        scale.setTextSize(CurveConfig.dimensionValues[54]);
        scale.setScaleColor(CommonThemeManager.getColor(getContext(),R.color.gray_666666));
        scale.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        graph.addCurveScale(scale);

        // The floater is set through setLeftFloater but aligned RIGHT with a visible background,
        // the same pairing the K-line and volume graphs use. Only these panes also call setType.
        CurveFloater floater = new CurveFloater(0);
        floater.setParent(techUnit);
        floater.setType(2);
        floater.setBackgroundVisible(true);
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setTextSize(CurveConfig.dimensionValues[5]);
        graph.setLeftFloater(floater);

        // Each graph gets its own GraphMovingImp, built around that graph.
        graph.setGraphMovingProcess(new GraphMovingImp(graph));

        CurveCover cover = new CurveCover();
        cover.setParent(techUnit);
        cover.setParams(new CurveViewGroup.CurveLayoutParams());
        graph.setCurveCover(cover);
        // Appended last. With techCount N, curveViewGroup's children are the K-line unit, the
        // volume unit, then panes 2..N in loop order.
        curveViewGroup.addChild(techUnit);
    }

    /**
     * Uses observeForever, which is not tied to any lifecycle, so the observers stay attached
     * until unregisterQuickSettingEvent removes them. That happens in onBackground.
     */
    private void registerQuickSettingEvent(){
        if (!eventBusRegistered) {
            Log.info("curveview", "EventBus: LundonKlinePageVertical initEventBus");
            BusAnno.Companion companion = BusAnno.Companion;
            // Stock-selected events go to klineOverlapObserver and tech-setting events go to
            // klineTechSettingObserver. Both fields are initialized at construction, before
            // onForeground can run.
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockSelected().observeForever(klineOverlapObserver);
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).klineTechSetting().observeForever(klineTechSettingObserver);
            eventBusRegistered = true;
        }
    }

    /**
     * Mirror of registerQuickSettingEvent. It removes the same observer instances, so the LiveData
     * objects stop holding references to this view.
     */
    private void unregisterQuickSettingEvent(){
        if (eventBusRegistered) {
            Log.info("curveview", "EventBus: LundonKlinePageVertical removeEventBus");
            BusAnno.Companion companion = BusAnno.Companion;
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockSelected().removeObserver(klineOverlapObserver);
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).klineTechSetting().removeObserver(klineTechSettingObserver);
            eventBusRegistered = false;
        }
    }

    /**
     * Kept in a field so the identical instance reaches removeObserver; a fresh lambda would not
     * match the one that was registered.
     */
    private Observer<EQBasicStockInfo> klineOverlapObserver = info ->{
        onKlineOverlapEvent(info);
    };

    private Observer<Object> klineTechSettingObserver = config ->{
        onKlineTechSettingEvent(config);
    };

    private void onKlineOverlapEvent(EQBasicStockInfo info){
        Log.info("curveview", "EventBus: LundonKlinePageVertical klineOverlapObserver receive");
        // Turns SettingConfig off before redrawing; only onForeground turns it back on.
        SettingConfig.INSTANCE.setEnabled(false);
        refreshVerticalView();
    }

    private void onKlineTechSettingEvent(Object config){
        Log.info("curveview", "EventBus: LundonKlinePageVertical klineTechSettingObserver receive");
        SettingConfig.INSTANCE.setEnabled(false);
        // Calls super.onForeground rather than this class's override. The page reloads without
        // re-enabling SettingConfig, re-registering observers or running handleTechUnitCount
        // again.
        super.onForeground();
    }

    @Override
    public void initView() {
        setDrawBg(false);
        // Resets zoomIndex to KlineWidthUtil's maximum every time the view tree is built.
        zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        int[] dic = CurveConfig.dimensionValues;
        // Height percents by pane index: [0] for the K-line unit, [1] for the volume unit and [i]
        // for extra pane i. The array needs at least max(2, techCount + 1) entries, or an
        // ArrayIndexOutOfBoundsException is thrown.
        int[] dslRates = this.getCurveHeightStrategy().getHeights();
        KlineUnit unit = new KlineUnit();
        unit.setOrientation(1);
        unit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams kUnitLayoutParams = new CurveViewGroup.CurveLayoutParams();
        kUnitLayoutParams.setHeightPercent(dslRates[0]);
        kUnitLayoutParams.setWidth(-1);
        kUnitLayoutParams.setHeight(-1);
        unit.setParams(kUnitLayoutParams);
        // Holds the zoom toolbar and is attached with setCurveViewGroup, not addChild. Its bottom
        // margin dic[5] equals the gap set on kGraph.
        CurveViewGroup kUnitViewGroup = new CurveViewGroup();
        kUnitViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams kGroupLayoutParams = new CurveViewGroup.CurveLayoutParams();
        kGroupLayoutParams.setHeight(-1);
        kGroupLayoutParams.setWidth(-1);
        kGroupLayoutParams.setMarginBottom(dic[5]);
        kUnitViewGroup.setParams(kGroupLayoutParams);
        unit.setCurveViewGroup(kUnitViewGroup);
        CurveZoomToolBar curveZoomToolBar = new CurveZoomToolBar(getContext());
        CurveViewGroup.CurveLayoutParams zoomToolbarLayoutParams = new CurveViewGroup.CurveLayoutParams();
        zoomToolbarLayoutParams.setHeight(dic[11]);
        zoomToolbarLayoutParams.setWidth(-1);
        zoomToolbarLayoutParams.setMarginLeft(dic[52]);
        zoomToolbarLayoutParams.setBottomOfParent(true);
        zoomToolbarLayoutParams.setLevel(1);
        curveZoomToolBar.setParams(zoomToolbarLayoutParams);
        // The toolbar sits at level 1, pinned to its parent's bottom, and reports taps to the
        // K-line unit.
        curveZoomToolBar.setOnCurveViewClickListener(unit);
        kUnitViewGroup.addChild(curveZoomToolBar);
        unit.setCurveZoomToolBar(curveZoomToolBar);


        // The K-line graph uses the plain Cursor mode, while the volume graph and extra pane
        // graphs use TechCursor.
        KlineGraph kGraph = new KlineGraph(CurveCursor.Mode.Cursor, 4, 1);
        CurveViewGroup.CurveLayoutParams kGraphLayoutParams = new CurveViewGroup.CurveLayoutParams();
        kGraphLayoutParams.setHeight(-1);
        kGraphLayoutParams.setWidth(-1);
        kGraphLayoutParams.setMarginLeft(dic[52]);
        kGraphLayoutParams.setLevel(0);
        kGraph.setParams(kGraphLayoutParams);
        kGraph.setGap(dic[5]);
        kGraph.setActionId(6);
        kGraph.setOnCurveViewClickListener(unit);
        kGraph.setParent(unit);
        kGraph.setGraphMovingProcess(new GraphMovingImp(kGraph));
        addZoneStatView(dic,unit,kUnitViewGroup,kGraph);
        // Left-aligned price scale whose total of 5 matches the constructor's 5; the horizontal
        // scale below uses 2 for both.
        CurveScale vscaler = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams vscalerLayoutParams = new CurveViewGroup.CurveScaleCommonParams();
        vscaler.setParams(vscalerLayoutParams);
        vscaler.setParent(unit);
        vscaler.setTotalScaleCount(5);
        vscaler.setScaleAlign(CurveScale.ScaleAlign.LEFT);
        vscaler.applyTextAlign(Paint.Align.LEFT);
        vscaler.setTextSize(dic[54]);
        vscaler.setScaleColor(CommonThemeManager.getColor(getContext(),R.color.gray_999999));
        vscaler.setTextTypeface(HexinApplication.getInstance().getTypeface());
        kGraph.addCurveScale(vscaler);

        CurveScale hscaler = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams hscalerLayoutParams = new CurveViewGroup.CurveLayoutParams();
        hscalerLayoutParams.setPaddingLeft(dic[52]);
        hscaler.setParams(hscalerLayoutParams);
        hscaler.setParent(unit);
        hscaler.setKline(true);
        hscaler.setTextTypeface(HexinApplication.getInstance().getTypeface());
        hscaler.setTextSize(dic[54]);
        hscaler.setScaleColor(CommonThemeManager.getColor(getContext(),R.color.gray_999999));
        hscaler.setTotalScaleCount(2);
        kGraph.addCurveScale(hscaler);

        CurveFloater rightFloater = new CurveFloater(0);
        rightFloater.setParent(unit);
        rightFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        rightFloater.setBackgroundVisible(true);
        kGraph.setGraphMovingProcess(new GraphMovingImp(kGraph));
        rightFloater.setTextSize(dic[5]);
        kGraph.setLeftFloater(rightFloater);
        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams curveViewGroupLayoutParams = new CurveViewGroup.CurveLayoutParams();
        curveViewGroupLayoutParams.setWidth(-1);
        curveViewGroupLayoutParams.setHeight(-1);
        curveViewGroup.setParams(curveViewGroupLayoutParams);
        // The K-line unit is added as curveViewGroup's first child.
        curveViewGroup.addChild(unit);


        // Built like initTech's panes but inline. It has no detail button, uses the app typeface
        // instead of the digital one, has no bottom margin on its graph and sets no floater type.
        TechUnit volUnit = new TechUnit(curveType);
        volUnit.setOrientation(1);
        volUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams techLayoutParams = new CurveViewGroup.CurveLayoutParams();
        techLayoutParams.setHeightPercent(dslRates[1]);
        techLayoutParams.setWidth(-1);
        techLayoutParams.setHeight(-1);
        volUnit.setParams(techLayoutParams);
        //---- 添加值信息显示区域 start ----//
        CurveColorText volCurveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveColorTextLayoutParams = new CurveViewGroup.CurveLayoutParams();
        curveColorTextLayoutParams.setWidth(-1);
        curveColorTextLayoutParams.setHeight(-2);
        curveColorTextLayoutParams.setPaddingBottom(dic[52]);
        curveColorTextLayoutParams.setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp_6));
        curveColorTextLayoutParams.setPaddingRight(dic[23]);
        volCurveColorText.setParams(curveColorTextLayoutParams);
        volCurveColorText.setParent(volUnit);
        volCurveColorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        volCurveColorText.setTextSize(dic[54]);
        volCurveColorText.setShowTechName(true);
        volCurveColorText.setShowTechValue(true);
        volUnit.setCurveColorText(volCurveColorText);
        volUnit.setCursorListener(volCurveColorText);
        volUnit.setCurveColorText(volCurveColorText);
        //---- 添加指标的值信息显示区域 end ----//
        int exampleTechCurveColorTextGap = getResources().getDimensionPixelOffset(R.dimen.dp_5) * 2 + (int) volCurveColorText.getFontHeight();
        // Same gap formula as in initTech: two 5dp offsets plus the value text's font height.
        TechGraph volGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 1);
        CurveViewGroup.CurveLayoutParams vGraphLayoutParams = new CurveViewGroup.CurveLayoutParams();
        vGraphLayoutParams.setHeight(-1);
        vGraphLayoutParams.setWidth(-1);
        vGraphLayoutParams.setMarginTop(getResources().getDimensionPixelSize(R.dimen.dp_4));
        vGraphLayoutParams.setMarginLeft(CurveConfig.dimensionValues[52]);
        volGraph.setActionId(4);
        volGraph.setParams(vGraphLayoutParams);
        volGraph.setGaps(exampleTechCurveColorTextGap, 0);
        volGraph.setParent(volUnit);
        volGraph.setOnCurveViewClickListener(volUnit);
        volUnit.addChild(volGraph);
        volUnit.setCurveGraph(volGraph);
        // 趋势图需要跟值信息显示区域关联
        volGraph.setCurveColorText(volCurveColorText);
        // Text is off and no typeface is set on this scale, unlike the scale in initTech.
        CurveScale volVscaler = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams volVscalerLayoutParams = new CurveViewGroup.CurveScaleCommonParams(0);
        volVscalerLayoutParams.setWidth(CurveConfig.dimensionValues[0]);
        // This sets the height on the volume pane's vertical scale params,
        // volVscalerLayoutParams.
        volVscalerLayoutParams.setHeight(-2);
        volVscaler.setParams(volVscalerLayoutParams);
        volVscaler.setParent(volUnit);
        volVscaler.setShowText(false);
        volVscaler.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        volVscaler.setTextSize(CurveConfig.dimensionValues[54]);
        volVscaler.setScaleColor(CommonThemeManager.getColor(getContext(),R.color.gray_666666));
        volGraph.addCurveScale(volVscaler);

        CurveFloater volRightFloater = new CurveFloater(0);
        volRightFloater.setParent(volUnit);
        volRightFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        volRightFloater.setBackgroundVisible(true);
        volGraph.setGraphMovingProcess(new GraphMovingImp(volGraph));
        volRightFloater.setTextSize(CurveConfig.dimensionValues[5]);
        volGraph.setLeftFloater(volRightFloater);
        // Only the volume graph and the extra pane graphs get a CurveCover; kGraph has none.
        CurveCover gCover = new CurveCover();
        gCover.setParent(volUnit);
        gCover.setParams(new CurveViewGroup.CurveLayoutParams());
        volGraph.setCurveCover(gCover);
        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams regionLayoutParams = new CurveViewGroup.CurveLayoutParams();
        regionLayoutParams.setWidth(-1);
        regionLayoutParams.setHeight(-1);
        curveViewGroup.setParams(regionLayoutParams);
        curveViewGroup.addChild(volUnit);
        // Extra panes start at 2 because 0 and 1 belong to the K-line and volume units. For
        // example, techCount 4 builds panes 2, 3 and 4 from dslRates[2..4], and techCount 1 builds
        // none.
        int techCount = getSettedTechCount();
        for (int i = 2; i <= techCount; i++) {
            TechUnit unituy = new TechUnit(curveType);
            unituy.setIndex(i);
            initTech(unituy, dslRates[i]);
        }
    }

    @Override
    public void onForeground() {
        // SettingConfig is enabled before super.onForeground, so the base refresh runs with it on;
        // either event handler turns it off again.
        SettingConfig.INSTANCE.setEnabled(true);
        super.onForeground();
        // Runs on every foreground; the eventBusRegistered flag keeps repeated calls from
        // attaching the observers twice.
        registerQuickSettingEvent();
        handleTechUnitCount();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Base background handling runs first; then the observers are detached so bus events no
        // longer reach this view.
        unregisterQuickSettingEvent();
    }
}
