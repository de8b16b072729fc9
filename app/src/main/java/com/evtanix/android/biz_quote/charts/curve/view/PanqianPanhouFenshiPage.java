/*
 * Builds a vertically stacked chart page. It holds an intraday price unit on top, one
 * technical-indicator unit under it, and further indicator units up to the configured count.
 * initView drives construction: it loads the height percentages first, then builds each unit with
 * its graph, scales, text and floater, and adds the unit to curveViewGroup. The XML "page"
 * attribute picks the "pre" or "post" request parameter for the price unit. While in the
 * foreground the page observes a quick-setting event, and each emitted value reruns onForeground.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 盘前盘后分时页面
 *
 */
public class PanqianPanhouFenshiPage extends CurveSurfaceView {
    /**
     * Every method first asks PatchProxy whether a redirect registered in this field handles the
     * call. When isSupported is true, the method returns the redirect's result and skips its
     * normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SCALE_COUNT_MAX also serves as the index of the floater text size in
     * CurveConfig.dimensionValues. SCALE_COUNT_SMALL is passed to both the FenshiGraph and
     * TechGraph constructors.
     */
    private static final int SCALE_COUNT_MAX = 5;
    private static final int SCALE_COUNT_SMALL = 4;
    private static final int FLOATER_ALIGN_INDEX = 2;
    /**
     * Used both as the first CurveScale constructor argument and as the index of the scale text
     * size in CurveConfig.dimensionValues.
     */
    private static final int SCALE_TEXT_INDEX = 3;
    private static final int DEFAULT_PADDING = 32;
    private static final int DEFAULT_TEXT_SIZE = 68;
    private static final String PRE_PARAM = "pre";
    /**
     * Values of the XML page attribute. Only MODE_POST selects "post"; any other value falls back
     * to PRE_PARAM.
     */
    private static final int MODE_PRE = 0;
    private static final int MODE_POST = 1;
    //盘前盘后单位
    private UsPrePostFenshiUnit prePostUnit;
    /**
     * Height percentages per unit: index 0 for the price unit, 1 for the first indicator unit, and
     * 2 up to techCount for the extra indicator units. The array therefore needs more entries than
     * the tech count.
     */
    private int[] curveHeights;
    /**
     * Tracks whether foregroundObserver is currently registered, so a repeated register or
     * unregister call does nothing.
     */
    private boolean subscribed = false;

    /**
     * Kept in a field so the exact instance given to observeForever can later be passed to
     * removeObserver. The emitted value is only forwarded and triggers onForeground.
     */
    private Observer<Integer> foregroundObserver = integer -> onQuickSettingChanged(integer);
    private int pageMode;

    public PanqianPanhouFenshiPage(Context paramContext) {
        this(paramContext, null);
    }

    public PanqianPanhouFenshiPage(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    /**
     * Reads the page attribute, defaulting to MODE_PRE when it is absent or no attribute set is
     * given. recycle must follow the read to return the TypedArray to the framework.
     */
    public PanqianPanhouFenshiPage(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        TypedArray paramAttr = paramContext.obtainStyledAttributes(paramAttributeSet, com.evtanix.ifind.android.R.styleable.PanqianPanhouFenshiPage);
        pageMode = paramAttr.getInt(com.evtanix.ifind.android.R.styleable.PanqianPanhouFenshiPage_page, MODE_PRE);
        paramAttr.recycle();

    }

    /**
     * Adds a right-side vertical scale that shows only percentages, is right aligned and hides
     * scale index 1. It gets dp_3 padding on both sides, like the left scale.
     */
    private void addRightScale(FenshiUnit paramCurveSurfaceViewUnit, CurveGraph paramCurveGraph) {
        //刻度 右
        if (PatchProxy.proxy(new Object[]{paramCurveSurfaceViewUnit, paramCurveGraph}, this, changeQuickRedirect, false, 9437, new Class[]{FenshiUnit.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveScale rightScale = new CurveScale(SCALE_TEXT_INDEX, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        layoutParams.paddingRight = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        rightScale.setParams(layoutParams);
        rightScale.setParent(paramCurveSurfaceViewUnit);
        rightScale.setOnlyShowPercentage(true);
        rightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setHiddenScaleIndex(1);
        rightScale.setTextSize(CurveConfig.dimensionValues[SCALE_TEXT_INDEX]);
        paramCurveGraph.addCurveScale(rightScale);
    }


    /**
     * Installs a GraphMovingImp on the graph and a right-aligned price floater through
     * setLeftFloater. The floater text size comes from dimensionValues at index SCALE_COUNT_MAX.
     */
    private void addFloater(FenshiUnit unit, CurveGraph curveGraph) {
        if (PatchProxy.proxy(new Object[]{unit, curveGraph}, this, changeQuickRedirect, false, 9439, new Class[]{FenshiUnit.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        //浮标
        CurveFloater priceFloater = new CurveFloater(0);
        priceFloater.setParent(unit);
        priceFloater.setType(FLOATER_ALIGN_INDEX);
        priceFloater.setFloaterEnabled(true);
        curveGraph.setGraphMovingProcess(new GraphMovingImp(curveGraph));
        priceFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        priceFloater.setTextSize(CurveConfig.dimensionValues[SCALE_COUNT_MAX]);
        curveGraph.setLeftFloater(priceFloater);
    }


    /**
     * Adds the left vertical scale. It differs from the right one in its last constructor flag and
     * left text alignment, and it does not restrict itself to percentages.
     */
    private void addLeftScale(FenshiUnit paramCurveSurfaceViewUnit, CurveGraph paramCurveGraph) {
        if (PatchProxy.proxy(new Object[]{paramCurveSurfaceViewUnit, paramCurveGraph}, this, changeQuickRedirect, false, 9436, new Class[]{FenshiUnit.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveScale leftScale = new CurveScale(SCALE_TEXT_INDEX, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        layoutParams.paddingRight = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        leftScale.setParams(layoutParams);
        leftScale.setParent(paramCurveSurfaceViewUnit);
        leftScale.applyTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize(CurveConfig.dimensionValues[SCALE_TEXT_INDEX]);
        paramCurveGraph.addCurveScale(leftScale);
    }

    /**
     * Adds indicator name and value text for the first indicator unit. It is attached only to the
     * graph, not added as a child of the unit, unlike the price unit's text.
     */
    private void addTechColorText(TechUnit paramCurveSurfaceViewUnit, CurveGraph paramCurveGraph) {
        if (PatchProxy.proxy(new Object[]{paramCurveSurfaceViewUnit, paramCurveGraph}, this, changeQuickRedirect, false, 9444, new Class[]{TechUnit.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveColorText colorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.marginLeft = 5;
        layoutParams.paddingLeft = CurveConfig.dimensionValues[22];
        layoutParams.paddingRight = CurveConfig.dimensionValues[23];
        colorText.setParams(layoutParams);
        colorText.setParent(paramCurveSurfaceViewUnit);
        colorText.setShowTechName(true);
        colorText.setShowTechValue(true);
        colorText.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_12));
        paramCurveGraph.setCurveColorText(colorText);
    }

    /**
     * The graph must be created first, because the text and the scale both attach to the graph it
     * returns.
     */
    private void setupTechGraph(TechUnit paramCurveSurfaceViewUnit) {
        if (PatchProxy.proxy(new Object[]{paramCurveSurfaceViewUnit}, this, changeQuickRedirect, false, 9442, new Class[]{TechUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveGraph curveGraph = createTechGraph(paramCurveSurfaceViewUnit);
        addTechColorText(paramCurveSurfaceViewUnit, curveGraph);
        addTechScale(paramCurveSurfaceViewUnit, curveGraph);
    }

    /**
     * Adds one dynamic right-aligned scale with a constructor count of 1. This is the only scale
     * of the first indicator unit.
     */
    private void addTechScale(TechUnit paramCurveSurfaceViewUnit, CurveGraph paramCurveGraph) {
        if (PatchProxy.proxy(new Object[]{paramCurveSurfaceViewUnit, paramCurveGraph}, this, changeQuickRedirect, false, 9445, new Class[]{TechUnit.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        //添加刻度
        CurveScale rightScale1 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);

        rightScale1.setParams(new CurveViewGroup.CurveLayoutParams());
        rightScale1.setParent(paramCurveSurfaceViewUnit);
        rightScale1.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale1.applyTextAlign(Paint.Align.RIGHT);
        rightScale1.setDynamicScale(true);
        rightScale1.setTextSize(CurveConfig.dimensionValues[SCALE_TEXT_INDEX]);
        paramCurveGraph.addCurveScale(rightScale1);
    }

    /**
     * Adds the horizontal time axis under the price graph, with setKline(false) and the same text
     * size index as the vertical scales.
     */
    private void addHorizontalScale(FenshiUnit paramCurveSurfaceViewUnit, CurveGraph paramCurveGraph) {
        //下面时间滴刻度
        if (PatchProxy.proxy(new Object[]{paramCurveSurfaceViewUnit, paramCurveGraph}, this, changeQuickRedirect, false, 9438, new Class[]{FenshiUnit.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveScale bottomScale = new CurveScale(SCALE_TEXT_INDEX, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        bottomScale.setParams(new CurveViewGroup.CurveLayoutParams());
        bottomScale.setParent(paramCurveSurfaceViewUnit);
        bottomScale.setKline(false);
        bottomScale.setTextSize(CurveConfig.dimensionValues[SCALE_TEXT_INDEX]);
        paramCurveGraph.addCurveScale(bottomScale);
    }

    /**
     * Gives the left margin of the price color text. It uses the dp_4 resource when
     * EQConstants.density is positive, else a fixed 5 px fallback.
     */
    private int getTextPadding() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9433, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return EQConstants.density > 0.0f ? getResources().getDimensionPixelOffset(R.dimen.dp_4) : 5;
    }
    /**
     * Creates the price unit and records it in prePostUnit for setIReceiveDataListener. It then
     * adds the color text as a child before addFenshiGraphs adds the graph.
     */
    @NonNull
    private FenshiUnit buildFenshiUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9430, new Class[0], FenshiUnit.class);
        if (result.isSupported) {
            return (FenshiUnit) result.result;
        }
        //盘前盘后
        UsPrePostFenshiUnit createPrePostUnit = createPrePostUnit();
        prePostUnit = createPrePostUnit;
        addFenshiColorText(createPrePostUnit);
        addFenshiGraphs(createPrePostUnit);
        return createPrePostUnit;
    }
    /**
     * Builds the first indicator unit without adding it anywhere; initView adds it, whereas
     * initTech adds later units itself.
     */
    @NonNull
    private TechUnit buildTechUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9440, new Class[0], TechUnit.class);
        if (result.isSupported) {
            return (TechUnit) result.result;
        }
        TechUnit createTechUnit = createTechUnit();
        setupTechGraph(createTechUnit);
        return createTechUnit;
    }

    /**
     * Ignores the value and reruns onForeground. The registration step there does nothing while
     * subscribed is true.
     */
    private void onQuickSettingChanged(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 9447, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        onForeground();
    }
    /**
     * The TechGraph fills the unit below a dp_8 top margin, uses action id 4, and reports clicks
     * to the unit. It is registered both as a child and as the unit's curve graph.
     */
    @NonNull
    private CurveGraph createTechGraph(TechUnit unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 9443, new Class[]{TechUnit.class}, CurveGraph.class);
        if (result.isSupported) {
            return (CurveGraph) result.result;
        }
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, SCALE_COUNT_SMALL);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.height = -1;
        layoutParams.width = -1;
        layoutParams.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        layoutParams.marginBottom = 1;
        techGraph.setParams(layoutParams);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setActionId(4);
        techGraph.setParent(unit);
        techGraph.setOnCurveViewClickListener(unit);
        unit.addChild(techGraph);
        unit.setCurveGraph(techGraph);
        return techGraph;
    }

    /**
     * The price graph fills the unit above a dp_10 bottom margin and uses action id 6. Its grid
     * model is picked by curveType, as for the indicator graphs.
     */
    @NonNull
    private CurveGraph createFenshiGraph(FenshiUnit paramCurveSurfaceViewUnit) {
        //添加分时图
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramCurveSurfaceViewUnit}, this, changeQuickRedirect, false, 9435, new Class[]{FenshiUnit.class}, CurveGraph.class);
        if (result.isSupported) {
            return (CurveGraph) result.result;
        }
        FenshiGraph fenshiGraph = new FenshiGraph(CurveCursor.Mode.Cursor, SCALE_COUNT_SMALL, SCALE_COUNT_SMALL);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.height = -1;
        layoutParams.width = -1;
        layoutParams.marginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        fenshiGraph.setParams(layoutParams);
        fenshiGraph.setActionId(6);
        fenshiGraph.setGridModel(CurveConfig.getGridModel(curveType));
        fenshiGraph.setOnCurveViewClickListener(paramCurveSurfaceViewUnit);
        fenshiGraph.setParent(paramCurveSurfaceViewUnit);
        paramCurveSurfaceViewUnit.setCurveGraph(fenshiGraph);
        paramCurveSurfaceViewUnit.addChild(fenshiGraph);
        return fenshiGraph;
    }
    /**
     * The price unit requests data with the string from getRequestParam. Its height percent is
     * curveHeights[0], so loadCurveHeights must already have run.
     */
    @NonNull
    private UsPrePostFenshiUnit createPrePostUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9431, new Class[0], UsPrePostFenshiUnit.class);
        if (result.isSupported) {
            return (UsPrePostFenshiUnit) result.result;
        }
        UsPrePostFenshiUnit usPrePostFenshiUnit = new UsPrePostFenshiUnit(getRequestParam());
        usPrePostFenshiUnit.setOrientation(1);
        usPrePostFenshiUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams fenshiLayoutParams = new CurveViewGroup.CurveLayoutParams();
        fenshiLayoutParams.heightPercent = curveHeights[0];
        fenshiLayoutParams.width = -1;
        fenshiLayoutParams.height = -1;
        usPrePostFenshiUnit.setParams(fenshiLayoutParams);
        return usPrePostFenshiUnit;
    }

    /**
     * Uses curveHeights[1] as its height percent and a 2 px left margin. Both curveType arguments
     * match those of the extra units built in initView.
     */
    @NonNull
    private TechUnit createTechUnit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9441, new Class[0], TechUnit.class);
        if (result.isSupported) {
            return (TechUnit) result.result;
        }
        TechUnit unit = new TechUnit(curveType);
        unit.setOrientation(1);
        unit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.heightPercent = curveHeights[1];
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.marginLeft = 2;
        unit.setParams(layoutParams);
        return unit;
    }

    /**
     * Replaces curveHeights from the current height strategy. initView calls it before any unit is
     * built, because the unit builders index into the array.
     */
    private void loadCurveHeights() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.curveHeights = getCurveHeightStrategy().getHeights();
    }

    /**
     * Example: pageMode 1 gives "post"; pageMode 0, or any other value, gives "pre".
     */
    private String getRequestParam() {
        return  MODE_POST != pageMode ? PRE_PARAM : "post";
    }

    /**
     * Stops observing after super.onBackground, so quick-setting events no longer rerun
     * onForeground while the page is in the background.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        unregisterQuickSettingEvent();
    }

    /**
     * Runs super first, then subscribes, then handleTechUnitCount. The subscription made here is
     * undone in onBackground.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        registerQuickSettingEvent();
        handleTechUnitCount();
    }

    @Override
    public boolean isNeedFilter() {
        return true;
    }

    /**
     * observeForever is not bound to a lifecycle, so the observer stays until this removeObserver
     * call. The flag is cleared only when a removal actually happens.
     */
    private void unregisterQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (subscribed) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().removeObserver(foregroundObserver);
            subscribed = false;
        }
    }

    /**
     * Registers with observeForever only when not yet subscribed, so calling onForeground
     * repeatedly never adds the observer twice.
     */
    private void registerQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!subscribed) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().observeForever(foregroundObserver);
            subscribed = true;
        }
    }


    /**
     * Adds an invisible color text, 1 unit high and as wide as the screen, with its left margin
     * from getTextPadding. It is added both as a child and as the unit's color text.
     */
    private void addFenshiColorText(FenshiUnit paramCurveSurfaceViewUnit) {
        if (PatchProxy.proxy(new Object[]{paramCurveSurfaceViewUnit}, this, changeQuickRedirect, false, 9432, new Class[]{FenshiUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        //参数
        CurveColorText colorText = new CurveColorText();
        colorText.setVisibleablity(View.INVISIBLE);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.width = UIFrameworkConfig.getHexinScreenWidth(HexinApplication.getApplication());
        layoutParams.height = 1;
        layoutParams.marginLeft = getTextPadding();
        layoutParams.paddingLeft = CurveConfig.dimensionValues[24];
        layoutParams.paddingRight = CurveConfig.dimensionValues[25];
        colorText.setParams(layoutParams);
        colorText.setTextSize(CurveConfig.dimensionValues[4]);
        colorText.setParent(paramCurveSurfaceViewUnit);
        paramCurveSurfaceViewUnit.addChild(colorText);
        paramCurveSurfaceViewUnit.setCurveColorText(colorText);

    }

    /**
     * Creates the graph first, then the left, right and horizontal scales, then the floater. Each
     * of these attaches to the returned graph, so the graph must exist before them.
     */
    private void addFenshiGraphs(FenshiUnit paramCurveSurfaceViewUnit) {
        if (PatchProxy.proxy(new Object[]{paramCurveSurfaceViewUnit}, this, changeQuickRedirect, false, 9434, new Class[]{FenshiUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        CurveGraph curveGraph = createFenshiGraph(paramCurveSurfaceViewUnit);
        addLeftScale(paramCurveSurfaceViewUnit, curveGraph);
        addRightScale(paramCurveSurfaceViewUnit, curveGraph);
        addHorizontalScale(paramCurveSurfaceViewUnit, curveGraph);
        addFloater(paramCurveSurfaceViewUnit, curveGraph);

    }

    /**
     * Builds a complete extra indicator unit whose height percent is paramInt. The unit gets a
     * graph, a color text that also serves as its cursor listener, a gray dynamic right scale in
     * the digital typeface, a cover and a floater. It then adds the unit to curveViewGroup itself.
     */
    @Override
    public void initTech(TechUnit unit, int paramInt) {
        if (PatchProxy.proxy(new Object[]{unit, new Integer(paramInt)}, this, changeQuickRedirect, false, 9426, new Class[]{TechUnit.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: density 3.0 gives dp10 = 24 and a left margin of 12. A non-positive density
        // falls back to 10, giving a margin of 5.
        int dp10 = (int) ((EQConstants.density > 0.0f ? 8.0f * EQConstants.density : 10.0f));
        unit.setOrientation(1);
        unit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams flTechParam = new CurveViewGroup.CurveLayoutParams();
        flTechParam.height = -1;
        flTechParam.width = -1;
        flTechParam.heightPercent = paramInt;
        unit.setParams(flTechParam);
        //技术图
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, SCALE_COUNT_SMALL);
        CurveViewGroup.CurveLayoutParams layoutParams = new CurveViewGroup.CurveLayoutParams();
        layoutParams.height = -1;
        layoutParams.width = -1;
        layoutParams.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_8);
        layoutParams.marginLeft = dp10 / 2;
        techGraph.setParams(layoutParams);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setActionId(4);
        techGraph.setParent(unit);
        techGraph.setOnCurveViewClickListener(unit);
        unit.addChild(techGraph);
        unit.setCurveGraph(techGraph);
        //参数
        CurveColorText colorText = new CurveColorText();
        CurveViewGroup.CurveLayoutParams colorTextP = new CurveViewGroup.CurveScaleCommonParams();
        colorTextP.width = -1;
        colorTextP.height = -2;
        colorText.setParams(colorTextP);
        colorText.setParent(unit);
        colorText.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        colorText.setTextSize(ApplicationUtil.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_12));
        colorText.setShowTechValue(true);
        colorText.setShowTechName(true);

        techGraph.setCurveColorText(colorText);
        unit.setCursorListener(colorText);
        CurveScale rightScale1 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        rightScale1.setParams(new CurveViewGroup.CurveScaleCommonParams(0));
        rightScale1.setParent(unit);
        rightScale1.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale1.applyTextAlign(Paint.Align.RIGHT);
        rightScale1.setDynamicScale(true);
        rightScale1.setTextSize(CurveConfig.dimensionValues[54]);
        rightScale1.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        rightScale1.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        techGraph.addCurveScale(rightScale1);

        CurveCover curveCover = new CurveCover();
        curveCover.setParent(unit);
        curveCover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(curveCover);

        CurveFloater priceFloater = new CurveFloater(0);
        priceFloater.setParent(unit);
        priceFloater.setType(FLOATER_ALIGN_INDEX);
        priceFloater.setFloaterEnabled(true);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        priceFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        priceFloater.setTextSize(CurveConfig.dimensionValues[SCALE_COUNT_MAX]);
        techGraph.setLeftFloater(priceFloater);
        curveViewGroup.addChild(unit);
    }
    /**
     * Sets up the whole page in order: tech count, heights, then the root group's vertical
     * full-size layout, then units from top to bottom.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //Tech个数
        int techCount = getSettedTechCount();
        // Must come before any unit is built, since each builder reads curveHeights.
        loadCurveHeights();
        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams surfaceCurveViewParam = new CurveViewGroup.CurveLayoutParams();
        surfaceCurveViewParam.width = -1;
        surfaceCurveViewParam.height = -1;
        curveViewGroup.setParams(surfaceCurveViewParam);
        //盘前盘后
        curveViewGroup.addChild(buildFenshiUnit());
        //技术图
        curveViewGroup.addChild(buildTechUnit());
        // Example: with techCount 3, the page holds the price unit, the first indicator unit, then
        // units with index 2 and 3 using curveHeights[2] and curveHeights[3]. With techCount 1 or
        // less, only the first indicator unit is added.
        for (int i = 2; i <= techCount; i++) {
            TechUnit curveSurfaceViewUnit = new TechUnit(curveType);
            curveSurfaceViewUnit.setIndex(i);
            initTech(curveSurfaceViewUnit, curveHeights[i]);
        }
        setDrawBg(false);
    }

    /**
     * Forwards the listener to the price unit. prePostUnit is null until initView has built it, so
     * calling this earlier throws a NullPointerException.
     */
    public void setIReceiveDataListener(UsPrePostFenshiUnit.IReceiveDataListener iReceiveDataListener) {
        if (PatchProxy.proxy(new Object[]{iReceiveDataListener}, this, changeQuickRedirect, false, 9446, new Class[]{UsPrePostFenshiUnit.IReceiveDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        prePostUnit.setListener(iReceiveDataListener);
    }
}
