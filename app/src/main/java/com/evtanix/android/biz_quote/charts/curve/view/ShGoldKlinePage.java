/*
 * Builds a chart surface with a K-line unit stacked above one or more indicator units, and keeps
 * it in step with quick-setting bus events while it is in the foreground. initView lays out the
 * K-line unit with its zoom toolbar, date text, scales and floater, then the first TechUnit, and
 * calls initTech for each further indicator the user has set; every unit is sized by a weight from
 * getCurveHeightStrategy. onForeground enables SettingConfig, shows or hides the date text by
 * market and adds two forever-observers to the quick-setting bus, and onBackground removes them.
 * The eventBusRegistered flag is the state that keeps adding and removing paired.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Observer;

import com.evtanix.android.biz_frame.startup.HexinApplication;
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

/**
 * Every overridden and private method starts with a PatchProxy.proxy check keyed by that method's
 * id; when it reports isSupported, a replacement has already run in place of the method, so the
 * method returns without executing its own body.
 */
public class ShGoldKlinePage extends CurveSurfaceView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int priceUnitWeight = 10;
    private static final int volumeUnitWeight = 5;
    private static final int defaultGraphWeight = 4;
    /**
     * True from registerQuickSettingEvent until unregisterQuickSettingEvent; both methods test it,
     * so repeated onForeground or onBackground calls add or remove the observers only once.
     */
    private boolean eventBusRegistered = false;
    /**
     * Assigned only in initView, and onForeground dereferences it, so initView must have run
     * before the page comes to the foreground.
     */
    private CurveDateText dateText;

    /**
     * The observers live in fields so the same instance given to observeForever can later be given
     * to removeObserver; a new lambda made at removal time would not match, and the registered
     * observer would stay attached.
     */
    private Observer<EQBasicStockInfo> klineOverlapObserver = (t) -> ShGoldKlinePage.this.onKlineOverlapChanged(t);
    private Observer<Object> klineTechSettingObserver = (t) -> ShGoldKlinePage.this.onKlineTechSettingChanged(t);

    public ShGoldKlinePage(Context context) {
        super(context);
    }

    public ShGoldKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShGoldKlinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Handles a K-line indicator setting event. Only an Integer payload equal to 26 resets the
     * indicators; any other payload, null included, skips that step but still runs the lines after
     * it.
     */
    private void onKlineTechSettingChanged(Object t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 9461, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("curveview", "EventBus: ShGoldKlinePage klineTechSettingObserver receive");
        if (t instanceof Integer) {
            int action = ((Integer) t).intValue();
            if (action == 26) {
                refreshKlineUnit();
            }
        }
        // SettingConfig is switched off and the superclass onForeground is called directly, not
        // this class's override, so SettingConfig stays disabled and the bus registration and
        // handleTechUnitCount in the override do not run again.
        SettingConfig.INSTANCE.setEnabled(false);
        super.onForeground();
    }

    /**
     * Resets and redraws indicators through the current KlineUnit; when getKlineUnit returns null
     * the call does nothing.
     */
    private void refreshKlineUnit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KlineUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            klineUnit.resetIndicatorAndRefresh();
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base background handling runs first, then the bus observers are detached; because they
        // were added with observeForever, no lifecycle owner removes them, and without this step
        // they would keep calling into this view.
        super.onBackground();
        unregisterQuickSettingEvent();
    }

    private void unregisterQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.eventBusRegistered) {
            Log.info("curveview", "EventBus: ShGoldKlinePage removeEventBus");
            BusAnno.Companion companion = BusAnno.Companion;
            EventsDefineAsQuickSettingEvent eventProxy = companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class);
            // Each removal uses its own proxy from createEventProxy, mirroring registration, and
            // the flag is cleared only after both observers are removed.
            eventProxy.observeStockSelected().removeObserver(klineOverlapObserver);
            EventsDefineAsQuickSettingEvent eventProxy2 = companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class);
            eventProxy2.klineTechSetting().removeObserver(klineTechSettingObserver);
            this.eventBusRegistered = false;
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // SettingConfig is enabled before super.onForeground, so the base foreground work runs
        // with it on; both event handlers switch it back off.
        SettingConfig.INSTANCE.setEnabled(true);
        super.onForeground();
        // The date text is shown only when HistoryFenshiUtil accepts the market of the current
        // stockInfo, and hidden otherwise.
        if (HistoryFenshiUtil.isSupportedMarket(stockInfo)) {
            dateText.setGone(false);
        } else {
            dateText.setGone(true);
        }
        // Called on every foreground; the flag checked in registerQuickSettingEvent keeps repeated
        // calls from adding the observers twice.
        registerQuickSettingEvent();
        handleTechUnitCount();
    }

    /**
     * 注册快速设置事件监听
     */
    private void registerQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // observeForever binds the observers to no lifecycle owner, so they receive events until
        // unregisterQuickSettingEvent removes them.
        if (!eventBusRegistered) {
            Log.info("curveview", "EventBus: ShGoldKlinePage initEventBus");
            BusAnno.Companion companion = BusAnno.Companion;
            EventsDefineAsQuickSettingEvent eventProxy = companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class);
            eventProxy.observeStockSelected().observeForever(klineOverlapObserver);
            EventsDefineAsQuickSettingEvent eventProxy2 = companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class);
            eventProxy2.klineTechSetting().observeForever(klineTechSettingObserver);
            eventBusRegistered = true;
        }
    }

    /**
     * A stock selected for overlay disables SettingConfig and rebuilds the vertical layout; the
     * EQBasicStockInfo payload itself is not read here.
     */
    private void onKlineOverlapChanged(EQBasicStockInfo t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 9462, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("curveview", "EventBus: ShGoldKlinePage klineOverlapObserver receive");
        SettingConfig.INSTANCE.setEnabled(false);
        refreshVerticalView();
    }

    @Override
    public String getCbasPrefix() {
        return "fenShi_fenshiKline";
    }

    /**
     * Builds one further indicator unit and appends it to curveViewGroup, with weight as its
     * height share, taken by initView from the height strategy. Inside it, a CurveColorText header
     * shows the indicator name and parameters and also serves as cursor listener; a query
     * CurveButton with action id 37 starts hidden; the TechGraph carries a right-aligned scale
     * without text, a bordered right-aligned floater and a CurveCover. The graph and the button
     * both report clicks to the TechUnit.
     */
    @Override
    public void initTech(TechUnit techUnit, int weight) {
        if (PatchProxy.proxy(new Object[]{techUnit, new Integer(weight)}, this, changeQuickRedirect, false, 9458, new Class[]{TechUnit.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int[] dimensions = CurveConfig.dimensionValues;
        techUnit.setOrientation(1);
        techUnit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams.heightPercent = weight;
        curveLayoutParams.width = -1;
        curveLayoutParams.height = -1;
        techUnit.setParams(curveLayoutParams);
        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveLayoutParams2 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams2.width = -1;
        curveLayoutParams2.height = -2;
        curveLayoutParams2.paddingBottom = CurveConfig.dimensionValues[52];
        curveLayoutParams2.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
        curveLayoutParams2.paddingRight = CurveConfig.dimensionValues[23];
        curveColorText.setParams(curveLayoutParams2);
        curveColorText.setParent(techUnit);
        curveColorText.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        curveColorText.setTextSize(CurveConfig.dimensionValues[54]);
        // Top gap kept free for the header text: two dp_5 offsets plus the header font height
        // truncated to int. It is measured after the typeface and size are set so it matches the
        // final font. With dp_5 at 10 px and a font height of 14.6 px, the gap is 2 * 10 + 14 = 34
        // px.
        int fontHeight = 2 * getResources().getDimensionPixelOffset(R.dimen.dp_5) + ((int) curveColorText.getFontHeight());
        curveColorText.setShowTechName(true);
        curveColorText.setShowParam(true);
        techUnit.setCursorListener(curveColorText);
        techUnit.setCurveColorText(curveColorText);
        CurveButton curveButton = new CurveButton();
        curveButton.setBitmapResId(com.evtanix.ifind.android.R.drawable.icon_query);
        curveButton.setDrawBackground(true);
        CurveViewGroup.CurveLayoutParams curveLayoutParams3 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams3.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        curveLayoutParams3.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        curveLayoutParams3.bottomOfParent = true;
        curveLayoutParams3.topOfParent = true;
        curveLayoutParams3.marginRight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        curveLayoutParams3.marginTop = getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
        curveLayoutParams3.level = 1;
        curveButton.setButtonPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_10));
        curveButton.setParams(curveLayoutParams3);
        curveButton.setActionId(37);
        curveButton.setOnCurveViewClickListener(techUnit);
        // Starts hidden.
        curveButton.setVisibleablity(View.GONE);
        curveButton.setParent(techUnit);
        techUnit.setTechDetailImageButton(curveButton);
        techUnit.addChild(curveButton);
        // TechCursor mode with integer arguments 2 and 1, the same as the first TechUnit in
        // initView; the graph's left margin dimensions[52] matches the K-line graph's.
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 1);
        CurveViewGroup.CurveLayoutParams curveLayoutParams4 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams4.height = -1;
        curveLayoutParams4.width = -1;
        curveLayoutParams4.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        curveLayoutParams4.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        curveLayoutParams4.marginLeft = dimensions[52];
        techGraph.setActionId(4);
        techGraph.setParams(curveLayoutParams4);
        // The header height computed above is passed as the first gap, so the drawn lines start
        // below the header text.
        techGraph.setGaps(fontHeight, 0);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);
        techGraph.setCurveColorText(curveColorText);
        // One vertical tick in gray_666666; setShowText(false) keeps it from drawing labels.
        CurveScale curveScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveScaleCommonParams curveScaleCommonParams = new CurveViewGroup.CurveScaleCommonParams(0);
        curveScaleCommonParams.width = dimensions[0];
        curveScaleCommonParams.height = -2;
        curveScale.setParams(curveScaleCommonParams);
        curveScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        curveScale.setParent(techUnit);
        curveScale.setShowText(false);
        curveScale.setTextSize(CurveConfig.dimensionValues[54]);
        curveScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_666666));
        curveScale.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        techGraph.addCurveScale(curveScale);
        CurveFloater curveFloater = new CurveFloater(0);
        curveFloater.setParent(techUnit);
        // Unlike the floater of the first TechUnit in initView, this one is given type 2.
        curveFloater.setType(2);
        curveFloater.setShowBorder(true);
        curveFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater.setTextSize(dimensions[5]);
        techGraph.setLeftFloater(curveFloater);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        CurveCover curveCover = new CurveCover();
        curveCover.setParent(techUnit);
        curveCover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(curveCover);
        // Units are added in call order, so initView's loop appends them by increasing index.
        this.curveViewGroup.addChild(techUnit);
    }

    /**
     * Builds the whole layout in a fixed order: the K-line unit, then the first TechUnit, then one
     * unit per further configured indicator. heightWeights from the strategy sizes them: index 0
     * the K-line unit, 1 the first TechUnit and i the unit with index i.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setDrawBg(false);
        zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        int[] dimensions = CurveConfig.dimensionValues;
        int[] heightWeights = getCurveHeightStrategy().getHeights();
        KlineUnit klineUnit = new KlineUnit();
        klineUnit.setOrientation(1);
        klineUnit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams.heightPercent = heightWeights[0];
        curveLayoutParams.width = -1;
        curveLayoutParams.height = -1;
        klineUnit.setParams(curveLayoutParams);
        // Inner group holding the zoom toolbar, with a bottom margin of dimensions[5]; the toolbar
        // is anchored to its bottom at level 1 and forwards clicks to the KlineUnit.
        CurveViewGroup klineViewGroup = new CurveViewGroup();
        klineViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams curveLayoutParams2 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams2.height = -1;
        curveLayoutParams2.width = -1;
        curveLayoutParams2.marginBottom = dimensions[5];
        klineViewGroup.setParams(curveLayoutParams2);
        klineUnit.setCurveViewGroup(klineViewGroup);
        CurveZoomToolBar curveZoomToolBar = new CurveZoomToolBar(getContext());
        CurveViewGroup.CurveLayoutParams curveLayoutParams3 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams3.height = dimensions[11];
        curveLayoutParams3.width = -1;
        curveLayoutParams3.bottomOfParent = true;
        curveLayoutParams3.marginLeft = dimensions[52];
        curveLayoutParams3.level = 1;
        curveZoomToolBar.setParams(curveLayoutParams3);
        curveZoomToolBar.setOnCurveViewClickListener(klineUnit);
        klineViewGroup.addChild(curveZoomToolBar);
        klineUnit.setCurveZoomToolBar(curveZoomToolBar);
        // Cursor mode with integer arguments 4 and 1. Its left margin dimensions[52] is the same
        // value used by the zoom toolbar and both indicator graphs.
        KlineGraph klineGraph = new KlineGraph(CurveCursor.Mode.Cursor, 4, 1);
        CurveViewGroup.CurveLayoutParams curveLayoutParams4 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams4.height = -1;
        curveLayoutParams4.width = -1;
        curveLayoutParams4.marginLeft = dimensions[52];
        curveLayoutParams4.level = 0;
        klineGraph.setParams(curveLayoutParams4);
        klineGraph.setGap(dimensions[5]);
        klineGraph.setActionId(6);
        klineGraph.setOnCurveViewClickListener(klineUnit);
        klineGraph.setParent(klineUnit);
        klineGraph.setGraphMovingProcess(new GraphMovingImp(klineGraph));
        // addZoneStatView receives the unit, inner group and graph before the date text and scales
        // are attached to the graph.
        addZoneStatView(dimensions, klineUnit, klineViewGroup, klineGraph);
        // The date text is always created and kept in dateText, but is attached to the graph only
        // when ScreenFoldConfigure reports the screen is not expanded; onForeground still toggles
        // its visibility either way.
        CurveDateText curveDateText = new CurveDateText();
        this.dateText = curveDateText;
        CurveViewGroup.CurveLayoutParams curveLayoutParams5 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams5.height = -2;
        curveLayoutParams5.width = -2;
        curveLayoutParams5.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        curveLayoutParams5.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        curveDateText.setText(getResources().getString(R.string.history_text));
        curveDateText.setParams(curveLayoutParams5);
        curveDateText.setOnCurveViewClickListener(klineUnit);
        curveDateText.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_9));
        curveDateText.setUnit(klineUnit);
        if (!ScreenFoldConfigure.isExpand()) {
            klineGraph.setCurveDateText(curveDateText);
        }
        // Vertical price scale with five ticks and left-aligned labels in gray_999999; the
        // horizontal scale after it has two ticks and is marked as a K-line scale.
        CurveScale curveScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        curveScale.setParams(new CurveViewGroup.CurveScaleCommonParams());
        curveScale.setParent(klineUnit);
        curveScale.setTotalScaleCount(5);
        curveScale.setScaleAlign(CurveScale.ScaleAlign.LEFT);
        curveScale.applyTextAlign(Paint.Align.LEFT);
        curveScale.setTextSize(CurveConfig.dimensionValues[54]);
        curveScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        curveScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        klineGraph.addCurveScale(curveScale);
        CurveScale curveScale2 = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams curveLayoutParams6 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams6.paddingLeft = dimensions[52];
        curveScale2.setParams(curveLayoutParams6);
        curveScale2.setParent(klineUnit);
        curveScale2.setKline(true);
        curveScale2.setTextTypeface(HexinApplication.getInstance().getTypeface());
        curveScale2.setTextSize(dimensions[54]);
        curveScale2.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        curveScale2.setTotalScaleCount(2);
        klineGraph.addCurveScale(curveScale2);
        CurveFloater curveFloater = new CurveFloater(0);
        curveFloater.setParent(klineUnit);
        curveFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater.setShowBorder(true);
        klineGraph.setGraphMovingProcess(new GraphMovingImp(klineGraph));
        curveFloater.setTextSize(dimensions[5]);
        klineGraph.setLeftFloater(curveFloater);
        this.curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams curveLayoutParams7 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams7.width = -1;
        curveLayoutParams7.height = -1;
        this.curveViewGroup.setParams(curveLayoutParams7);
        this.curveViewGroup.addChild(klineUnit);
        // The first indicator unit is built inline, not through initTech. It has the same header,
        // graph, scale, floater and cover, but no query button, no bottom margin on the graph, no
        // floater type and no index set.
        TechUnit techUnit = new TechUnit(this.curveType);
        techUnit.setOrientation(1);
        techUnit.setmRid(this.curveType);
        CurveViewGroup.CurveLayoutParams curveLayoutParams8 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams8.heightPercent = heightWeights[1];
        curveLayoutParams8.width = -1;
        curveLayoutParams8.height = -1;
        techUnit.setParams(curveLayoutParams8);
        CurveColorText curveColorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams curveLayoutParams9 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams9.width = -1;
        curveLayoutParams9.height = -2;
        curveLayoutParams9.paddingBottom = dimensions[52];
        curveLayoutParams9.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
        curveLayoutParams9.paddingRight = dimensions[23];
        curveColorText.setParams(curveLayoutParams9);
        curveColorText.setParent(techUnit);
        curveColorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        curveColorText.setTextSize(dimensions[54]);
        curveColorText.setShowTechName(true);
        curveColorText.setShowParam(true);
        techUnit.setCurveColorText(curveColorText);
        techUnit.setCursorListener(curveColorText);
        techUnit.setCurveColorText(curveColorText);
        // As in initTech, the header height is taken after its typeface and size are set, so the
        // graph's top gap fits the text.
        int fontHeight = 2 * getResources().getDimensionPixelOffset(R.dimen.dp_5) + ((int) curveColorText.getFontHeight());
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 1);
        CurveViewGroup.CurveLayoutParams curveLayoutParams10 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams10.height = -1;
        curveLayoutParams10.width = -1;
        curveLayoutParams10.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        curveLayoutParams10.marginLeft = dimensions[52];
        techGraph.setActionId(4);
        techGraph.setParams(curveLayoutParams10);
        techGraph.setGaps(fontHeight, 0);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);
        techGraph.setCurveColorText(curveColorText);
        CurveScale curveScale3 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveScaleCommonParams curveScaleCommonParams2 = new CurveViewGroup.CurveScaleCommonParams(0);
        curveScaleCommonParams2.width = dimensions[0];
        curveScaleCommonParams2.height = -2;
        curveScale3.setParams(curveScaleCommonParams2);
        curveScale3.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        curveScale3.setParent(techUnit);
        curveScale3.setShowText(false);
        curveScale3.setTextSize(CurveConfig.dimensionValues[54]);
        curveScale3.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_666666));
        techGraph.addCurveScale(curveScale3);
        CurveFloater curveFloater2 = new CurveFloater(0);
        curveFloater2.setParent(techUnit);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        curveFloater2.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloater2.setShowBorder(true);
        curveFloater2.setTextSize(dimensions[5]);
        techGraph.setLeftFloater(curveFloater2);
        CurveCover curveCover = new CurveCover();
        curveCover.setParent(techUnit);
        curveCover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(curveCover);
        this.curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams curveLayoutParams11 = new CurveViewGroup.CurveLayoutParams();
        curveLayoutParams11.width = -1;
        curveLayoutParams11.height = -1;
        this.curveViewGroup.setParams(curveLayoutParams11);
        this.curveViewGroup.addChild(techUnit);
        // 为其余已设置的指标逐个创建指标单元
        int settedTechCount = getSettedTechCount();
        // Starts at 2 because units 0 and 1 are built above, and reads heightWeights up to index
        // settedTechCount. With a count of 3, units 2 and 3 are added with heightWeights[2] and
        // heightWeights[3]; a count of 1 or less adds none.
        for (int i = 2; i <= settedTechCount; i++) {
            TechUnit techUnit2 = new TechUnit(this.curveType);
            techUnit2.setIndex(i);
            initTech(techUnit2, heightWeights[i]);
        }
    }


}
